/*
 * Reads INI text into a map from lower-cased section header to that section's key/value map.
 * readIniLines returns the file's lines that are non-empty and contain no ';'. parseIniSections or
 * parseIniWithLanguage then treats each line containing '[' as a header, and uses headerLine to
 * find where each section starts and ends. Within a section they keep only lines that split on '='
 * into exactly two parts. parseIniSections keeps trimmed keys as written, while
 * parseIniWithLanguage lower-cases every key and upper-cases values in the [Language] section.
 */
package com.dorritro.commons.util;

import com.blankj.utilcode.util.GsonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 *  读ini文件
 */
public abstract class ReadINIfile {

    /**
     * 解析配置文件所有 section, [Language] 中的值转为大写.
     * @param ls 读取的文件行
     * @return HashMap<String, HashMap<String,String>>
     */
    public static HashMap<String, HashMap<String,String>> parseIniWithLanguage(ArrayList<String> ls) {
        // Any line containing '[' counts as a header, even "k=[x]", and its whole trimmed text,
        // brackets included, becomes the section key; lines before the first header belong to no
        // section.
        List<String> section = new ArrayList<String>();
        for (String y : ls) {  //先添加[ ]
            if (y.contains("[")) {
                section.add(y.trim());
            }
        }

        HashMap<String, List<String>> inifile = new HashMap<String, List<String>>();
        for (int p = 0; p <= section.size() - 1; p++) {  //依次给hashmap添加对应数据,key 为带中括号的 section 行
            int j=0;
            if(p==section.size()-1){  //最后一个数据,因为从0开始到最后=总数-1
                j=ls.size();
            }else{
                j= headerLine(ls, p + 1);
            }
            // j-1+1 is j, the exclusive end. Example: for ls = [A], x=1, [B], y=2, section 0 takes
            // subList(1, 2) = x=1 and section 1 takes subList(3, ls.size() = 4) = y=2.
            List<String> subls = ls.subList(headerLine(ls, p)+1, j-1+1);  // 该 section 之后到下一个 section 之前的行
            // A repeated header string replaces the earlier section's lines in this HashMap.
            inifile.put(section.get(p), subls);
        }

        HashMap<String,HashMap<String,String>> inifile2=new HashMap<>();

        for(String key: inifile.keySet()){ //遍历所有section
            List<String> getline = inifile.get(key); //单个section中的所有数据
            HashMap<String,String> everyiniFile=new HashMap<>();  //每次遍历,每个section
            for (String line : getline) {
                // 解析每一行数据
                String[] key_value = line.split("=");
                // split("=") drops trailing empty strings, so "a=" gives one part and "a=b=c"
                // gives three; both are skipped, as are lines with no '='.
                if(key_value.length ==2){
                    // key is the trimmed header line, so this matches "[language]" in any letter
                    // case but not a header with extra text on its line.
                    if("[Language]".equalsIgnoreCase(key)){

                        LLogNoWrite.logW("bcf","ReadINIfile--parseAllsection--Key_value="+ GsonUtils.toJson(key_value));

                        // For the line "Name = en" under [Language] this stores "name" mapped to
                        // "EN".
                        String lowcaseKey=key_value[0].trim().toLowerCase(Locale.ENGLISH);
                        String upperVaule=key_value[1].trim().toUpperCase(Locale.ENGLISH);
                        //最新日志显示
                        LLogNoWrite.logW("bcf","ReadINIfile--parseAllsection--车型ini语言显示名称--key="+lowcaseKey+"--value="+upperVaule);
                        everyiniFile.put(lowcaseKey, upperVaule);

                    }else{

                        // Outside [Language], keys are lower-cased and values are only trimmed.
                        String lowcaseKey=key_value[0].trim().toLowerCase(Locale.ENGLISH);
                        everyiniFile.put(lowcaseKey, key_value[1].trim());

                    }
                }
            }

            // Section keys keep their brackets, so "[Language]" is stored as "[language]".
            String lowcase=key.toLowerCase(Locale.ENGLISH);

            inifile2.put(lowcase, everyiniFile);  //KEY--每个数值
        }

        return inifile2;

    }

    /**
     * 读配置文件.
     * @param ls 读取的文件行
     * @return HashMap<String, HashMap<String,String>>
     */
    public static HashMap<String, HashMap<String,String>> parseIniSections(ArrayList<String> ls) {
        List<String> section = new ArrayList<String>();
        for (String y : ls) {  //先添加[ ]
            if (y.contains("[")) {
                section.add(y.trim());
            }
        }

        HashMap<String, List<String>> inifile = new HashMap<String, List<String>>();
        for (int p = 0; p <= section.size() - 1; p++) {  //依次给hashmap添加对应数据,key 为带中括号的 section 行
            int j=0;
            if(p==section.size()-1){  //最后一个数据,因为从0开始到最后=总数-1
                j=ls.size();
            }else{
                j= headerLine(ls, p + 1);
            }
            List<String> subls = ls.subList(headerLine(ls, p)+1, j-1+1);  // 该 section 之后到下一个 section 之前的行
            inifile.put(section.get(p), subls);
        }

        HashMap<String,HashMap<String,String>> inifile2=new HashMap<>();

        for(String key: inifile.keySet()){ //遍历所有section
            List<String> getline = inifile.get(key); //单个section中的所有数据
            HashMap<String,String> everyiniFile=new HashMap<>();  //每次遍历,每个section
            for (String line : getline) {
                // 解析每一行数据
                String[] key_value = line.split("=");
                if(key_value.length ==2){

                    // Keys keep their case here, unlike in parseIniWithLanguage, so lookups must
                    // match the file's spelling.
                    everyiniFile.put(key_value[0].trim(), key_value[1].trim());
                }
            }

            String lowcase=key.toLowerCase(Locale.ENGLISH);

            inifile2.put(lowcase, everyiniFile);  //KEY--每个数值
        }

        return inifile2;

    }

    /** 第 n 个 section 行在 ls 中的下标 */
    private static int headerLine(List<String> ls, int n) {
        for (int i = 0; i < ls.size(); i++) {
            // n is decremented only on header lines, so this returns the index of the n-th '['
            // line counting from 0, or ls.size() when there are fewer headers.
            if (ls.get(i).contains("[") && n-- == 0) {
                return i;
            }
        }
        return ls.size();
    }

    /**
     * 读取指定路径的 INI 文件的所有行
     *
     * @param filePath 文件路径
     */
    public static ArrayList<String> readIniLines(final String filePath) throws IOException {

        FileReader file = new FileReader(filePath);
        BufferedReader reader = new BufferedReader(file);

        //存放数据原始数据
        ArrayList<String> arr = new ArrayList<>();

        String line;

        while ((line = reader.readLine()) != null) {
            // A line containing ';' anywhere is dropped whole, including a key/value line with ';'
            // inside its value.
            if (!line.isEmpty()) {
                //跳过含 ; 的注释行
                if (!line.contains(";")) {
                    arr.add(line);
                }
            }
        }

        reader.close();
        file.close();

        return arr;
    }


}
