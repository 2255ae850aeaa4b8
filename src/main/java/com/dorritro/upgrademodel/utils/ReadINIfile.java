/*
 * Reads an INI-style text file into a list of lines, then turns that list into a map from each
 * section header to its key/value pairs. readLinesFromFile produces the input that
 * parseAllSections expects. Section names and keys come back lowercased, and section names keep
 * their brackets, e.g. "[language]".
 */
package com.dorritro.upgrademodel.utils;

import com.blankj.utilcode.util.GsonUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class ReadINIfile {
    //利用Map<String,Map<String,String>>的集合进行存储section,key,value
    public static HashMap<String,Map<String,String>> parseAllSections(ArrayList<String> linesList) {
        // Any line containing '[' counts as a header; the trimmed text becomes the map key and the
        // raw text is kept so indexOf can find the exact line again.
        List<String> list_section=new ArrayList<>();
        List<String> list_section_raw=new ArrayList<>();
        for (String value:linesList){
            if (value.contains("[")) {
                list_section.add(value.trim());
                list_section_raw.add(value);
            }
        }
        Map<String,List<String>> map_section=new HashMap<>();
        for (int i=0;i<list_section.size();i++){
            // A section body runs from the line after its header to just before the next header,
            // or to the end of the list; lines before the first header belong to no section and
            // are dropped.
            int start
                    =linesList.indexOf(list_section_raw.get(i))+1;
            int end=0;
            if (i==list_section.size()-1){
               end=linesList.size();
            }else {
                end=linesList.indexOf(list_section_raw.get(i+1));
            }
            // subList is a view of linesList, not a copy; headers with the same trimmed text
            // replace the earlier entry.
            List<String> list=linesList.subList(start,end-1+1);
            map_section.put(list_section.get(i),list);
        }

        HashMap<String,Map<String,String>> lineMap= new HashMap<>();
        for (String section_name:map_section.keySet()){
            List<String> list_section_value=map_section.get(section_name);
            Map<String,String> allMap = new HashMap<>();

            for(String line : list_section_value) {
                String[] Key_value = line.split("=");
                // Only lines that split into exactly two parts are kept, so "a=b=c" is skipped,
                // and so is "key=" because split drops the trailing empty part.
                if(Key_value.length != 2) {
                    continue;
                }

                if ("[Language]".equalsIgnoreCase(section_name)){
                    ULog.warn("bcf","ReadINIfile--parseAllsection--Key_value="
                            + GsonUtils.toJson(Key_value));
                    String key = Key_value[0].trim().toLowerCase(Locale.ENGLISH);
                    String value = Key_value[1].trim().toUpperCase(Locale.ENGLISH);
                    ULog.warn("bcf","ReadINIfile--parseAllsection--车型ini语言显示名称--key="+key+"--value="+value);
                    allMap.put(key, value);
                }else {
                    allMap.put(Key_value[0].trim().toLowerCase(Locale.ENGLISH), Key_value[1].trim());
                }

            }
            lineMap.put(section_name.toLowerCase(Locale.ENGLISH), allMap);
        }
        return lineMap;
    }



    public static ArrayList<String> readLinesFromFile(String Filepath) throws IOException {
        FileReader fileReader = new FileReader(Filepath);
        BufferedReader bufReader = new BufferedReader(fileReader);
        String lineString=null;
        ArrayList<String> linesList = new ArrayList<String>();
        try {
            while((lineString=bufReader.readLine()) != null) {
                if(lineString.isEmpty()) {
                    continue;
                }
                // A ';' anywhere in the line drops the whole line, not just the text after it.
                if(lineString.contains(";")) {
                    continue;
                }

                linesList.add(lineString);
            }
        } finally {
            bufReader.close();
        }
        return linesList;
    }
}
