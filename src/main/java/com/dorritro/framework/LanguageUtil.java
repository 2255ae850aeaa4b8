/*
 * Resolves which UI language the app uses and applies it to Android contexts. A language key is
 * read from the shared preference store under Config.KEY_LANGUAGE. If that key is unset,
 * getSystemLanguage derives it from the device's first preferred locale and saves it. getLocale
 * turns the key into a Locale through localeMap, and the locale is applied in one of two ways:
 * from API 25 a new configuration context is built, and below that the context's resources are
 * updated in place. wrapWithThemeContext adds a themed wrapper over the result, and
 * restartWithLanguage stores a new key and restarts an activity so the next wrap picks it up.
 * getLanguageCode and getAvailableLanguages translate between these keys and the codes used in
 * text_xx.dat file names.
 */
package com.dorritro.framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.dorritro.commons.util.LLog;
import com.dorritro.framework.module.R;
import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.utils.LanguageUtils;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Abstract with only static members, so it is used without instances; the only state held in the
 * class itself is localeMap.
 */
public abstract class LanguageUtil {

    /**
     * 支持的语言key与对应的Locale
     */
    public static HashMap<String, Locale> localeMap;

    static {
        // Keys are the language strings stored in preferences and passed to getLocale and
        // isSupportedLanguage. Lookups are exact and case-sensitive, so "EN" or "cn" are not keys,
        // and "jp" is the key for Japanese, not "ja". Every value getSystemLanguage can return is
        // a key here. The capacity of 12 is only the starting size; the map grows to hold all
        // entries. The field is public and the map mutable, so changes made elsewhere alter what
        // getLocale and isSupportedLanguage accept.
        localeMap = new HashMap<String, Locale>(12) {
            {
                //简体中文
                put("zh-CN", Locale.SIMPLIFIED_CHINESE);
                //"zh-TW"繁体中文
                put("zh-TW", Locale.TRADITIONAL_CHINESE);
                //美国英语
                put("en", Locale.US);
                //德国德语
                put("de", Locale.GERMANY);
                //日本日语
                put("jp", Locale.JAPAN);
                //法国法语
                put("fr", Locale.FRANCE);
                //意大利
                put("it", Locale.ITALY);
                //韩国
                put("ko", Locale.KOREAN);
                //俄罗斯
                put("ru", new Locale("ru", "RU"));
                //葡萄牙
                put("pt", new Locale("pt", "PT"));
                //西班牙
                put("es", new Locale("es", "ES"));
                //土耳其
                put("tr", new Locale("tr", "TR"));
                //波兰
                put("pl", new Locale("pl", "PL"));
                //斯洛伐克
                put("sk", new Locale("sk", "SK"));
                //捷克
                put("cs", new Locale("cs", "CZ"));
                //芬兰
                put("fi", new Locale("fi", "FI"));
                //塞尔维亚
                put("sr", new Locale("sr", "RS"));
                //克罗地亚
                put("hr", new Locale("hr", "HR"));
                //保加利亚
                put("bg", new Locale("bg", "BG"));
                //瑞典
                put("sv", new Locale("sv", "SE"));
                // Arabic is the one entry built from a language alone, so its Locale has an empty
                // country.
                put("ar", new Locale("ar"));
                // The entries from here on use a country where the language is chiefly spoken.
                // For example, "da" gives Locale("da", "DK").
                put("uk", new Locale("uk", "UA"));
                put("nl", new Locale("nl", "NL"));
                put("da", new Locale("da", "DK"));
                // "nb" is the stored key; getLanguageCode turns it into "no", the code in the
                // text_no.dat file name.
                put("nb", new Locale("nb", "NO"));
                put("ga", new Locale("ga", "IE"));
                put("et", new Locale("et", "EE"));
                put("fa", new Locale("fa", "IR"));
                // "fil" is the stored key; getLanguageCode turns it into "tl", the code in the
                // text_tl.dat file name.
                put("fil", new Locale("fil", "PH"));
                put("lv", new Locale("lv", "LV"));
                put("lo", new Locale("lo", "LA"));
                put("lt", new Locale("lt", "LT"));
                put("ro", new Locale("ro", "RO"));
                put("mt", new Locale("mt", "MT"));
                put("ms", new Locale("ms", "MY"));
                put("mn", new Locale("mn", "MN"));
                put("ps", new Locale("ps", "AF"));
                put("si", new Locale("si", "LK"));
                put("sl", new Locale("sl", "SI"));
                put("th", new Locale("th", "TH"));
                put("el", new Locale("el", "GR"));
                put("hu", new Locale("hu", "HU"));
                put("hi", new Locale("hi", "IN"));
                put("id", new Locale("id", "ID"));
                put("vi", new Locale("vi", "VN"));
            }
        };
    }

    /**
     * 设置当前保存的语言
     */
    public static Context wrapWithSavedLanguage(Context context) {
        // The saved value must not be null here, since the equals call below would throw.
        String language = (String) SPUtils.getInstance(context).get(Config.KEY_LANGUAGE);
        LLog.logInfo("bcf", "LanguageUtil--language=" + language + "--产品型号名称=13");
        // The literal text "null" is treated as an unset language. In that case the device
        // language is picked and written back, so later calls read the same key without
        // recomputing it.
        if (language.equals("null")) {
            language = getSystemLanguage();
            SPUtils.getInstance(context).put(Config.KEY_LANGUAGE, language);
        }
        // "cn" is the code getLanguageCode produces for "zh-CN". It is turned back into the
        // localeMap key so getLocale resolves Simplified Chinese instead of falling back.
        if (language.equalsIgnoreCase("cn")) {
            language = "zh-CN";
        }
        // N_MR1 is API 25. From there a new context with its own configuration is returned; below
        // it the given context's resources are changed in place and that same context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createLocaleContext(context, language);
        }
        return updateConfiguration(context, language);
    }


    /**
     * API 25及以上，使用createConfigurationContext()方法设置当前语言Locale
     */
    public static Context createLocaleContext(Context context, String language) {
        System.out.println("LanguageUtil--语言设置---createConfigurationContext--language=" + language);
        // Copies the current configuration so the original context's resources stay unchanged;
        // only the locale list differs in the returned context.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        Locale targetLocale = getLocale(language);
        // A single-entry LocaleList makes targetLocale the only preferred locale for resource
        // lookup.
        config.setLocales(new LocaleList(targetLocale));
        // Only the returned context carries the new locale, so callers must use it and not the
        // context they passed in.
        return context.createConfigurationContext(config);
    }

    /**
     * 返回语言code
     */
    public static String getLanguageCode() {
        // Maps the saved key to the code used in text_xx.dat file names, as listed by
        // getAvailableLanguages. Checks run in order and the first match wins. "zh-CN" gives "cn";
        // any key containing "hk" or "tw" in any case gives "hk", so "zh-TW" gives "hk"; "nb"
        // gives "no"; "fil" gives "tl". Anything else, e.g. "de", is returned unchanged. A null
        // saved value throws at the first contains call.
        String language = (String) SPUtils.getInstance(LMS.mContext).get(Config.KEY_LANGUAGE);
        if (language.contains("zh-CN")){
            return "cn";
        }else if(language.toLowerCase(Locale.ENGLISH).contains("hk")||language.toLowerCase(Locale.ENGLISH).contains("tw")){
            return "hk";
        }else if("nb".equalsIgnoreCase(language)){
           return "no";//nb诺尔韦纪
        }else if("fil".equalsIgnoreCase(language)){
            return "tl";//fil  tl
        }else {
            return language;
        }
    }

    /**
     * 对外调用的方法，获取当前语言ID。
     *
     * @return 语言ID。
     */
    public static int getCurrentLanguageId() {
        // Delegates to LanguageUtils.getLanguageId(); no state of this class is passed to it.
        return LanguageUtils.getLanguageId();
    }

    /**
     * 对外调用的方法，根据语言获取语言ID。
     *
     * @param name 语言。
     * @return 语言ID。
     */
    public static int getLanguageIdByName(String name) {
        // Passes name through unchanged to LanguageUtils.getLanguageId(String).
        return LanguageUtils.getLanguageId(name);
    }

    /**
     * 获取语言方法
     *
     * @param file 语言文件夹。
     * @return 语言。（语言名称简写、XX）
     */
    public static List getAvailableLanguages(File file) {
        String temp;
        // Collects one upper-case code for each recognised text_xx.dat file in the folder, in the
        // order listFiles returns them, which is not sorted. Names are compared ignoring case, so
        // TEXT_EN.DAT also yields "EN". Files matching none of the names are skipped.
        List<String> result = new ArrayList<>();
        try {
            // listFiles returns null when file is not a directory or cannot be read. The loop then
            // throws, the catch below absorbs it, and an empty list is returned.
            File[] listPath = file.listFiles();
            for (File tempFile : listPath) {
                if (tempFile.getName().equalsIgnoreCase("text_cn.dat")) {
                    // Codes follow the file names, not localeMap keys: "CN", "HK", "NO" and "TL"
                    // stand where the keys are "zh-CN", "zh-TW", "nb" and "fil".
                    temp = "CN";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_en.dat")) {
                    temp = "EN";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_de.dat")) {
                    temp = "DE";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_es.dat")) {
                    temp = "ES";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_fr.dat")) {
                    temp = "FR";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_it.dat")) {
                    temp = "IT";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_jp.dat")) {
                    temp = "JP";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_pt.dat")) {
                    temp = "PT";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ru.dat")) {
                    temp = "RU";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_hk.dat")) {/**繁体中文*/
                    // "HK" lines up with the "hk" that getLanguageCode returns for keys containing
                    // hk or tw.
                    temp = "HK";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ko.dat")) {/**韩国的语言*/
                    temp = "KO";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_tr.dat")) {/**土耳其的语言*/
                    temp = "TR";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_pl.dat")) {/**波兰的语言*/
                    temp = "PL";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_sk.dat")) {/**斯洛伐克的语言*/
                    temp = "SK";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_cs.dat")) {/**捷克的语言*/
                    temp = "CS";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_fi.dat")) {/**芬兰语*/
                    temp = "FI";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_sr.dat")) {/**塞尔维亚语*/
                    temp = "SR";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_hr.dat")) {/**克罗地亚*/
                    temp = "HR";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_bg.dat")) {/**保加利亞*/
                    temp = "BG";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_sv.dat")) {/**瑞典*/
                    temp = "SV";
                    result.add(temp);

                }else if (tempFile.getName().equalsIgnoreCase("text_ar.dat")) {/**阿拉伯*/
                    temp = "ar".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_uk.dat")) {/**乌克兰*/
                    temp = "uk".toUpperCase(Locale.ENGLISH);
                    result.add(temp);

                }else if (tempFile.getName().equalsIgnoreCase("text_nl.dat")) {/**荷兰*/
                    temp = "nl".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_da.dat")) {/**丹麦*/
                    temp = "da".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_no.dat")) {/**诺尔韦纪*/
                    // This is the file that getLanguageCode's "no" refers to for the "nb" key.
                    temp = "NO";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ga.dat")) {/**爱尔兰*/
                    temp = "ga".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_et.dat")) {/**爱沙尼亚*/
                    temp = "et".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_fa.dat")) {/**波斯语*/
                    temp = "fa".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_tl.dat")) {/**菲律宾*/
                    // This is the file that getLanguageCode's "tl" refers to for the "fil" key.
                    temp = "TL";
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_lv.dat")) {/**拉脱维亚（LV）*/
                    temp = "lv".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_lo.dat")) {/**老挝语*/
                    temp = "lo".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_lt.dat")) {/**立陶宛语*/
                    temp = "lt".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ro.dat")) {/**罗马尼亚*/
                    temp = "ro".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_mt.dat")) {/**马尔他*/
                    temp = "mt".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ms.dat")) {/**马国语*/
                    temp = "ms".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_mn.dat")) {/**蒙古*/
                    temp = "mn".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_ps.dat")) {/**普什图*/
                    temp = "ps".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_si.dat")) {/**僧伽罗*/
                    temp = "si".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_sl.dat")) {/**斯洛文尼亚语*/
                    temp = "sl".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_th.dat")) {/**泰语*/
                    temp = "th".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_el.dat")) {/**希腊语*/
                    temp = "el".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_hu.dat")) {/**匈牙利语*/
                    temp = "hu".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_hi.dat")) {/**印地语*/
                    temp = "hi".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_id.dat")) {/**印度尼西亚*/
                    temp = "id".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                } else if (tempFile.getName().equalsIgnoreCase("text_vi.dat")) {/**越南*/
                    temp = "vi".toUpperCase(Locale.ENGLISH);
                    result.add(temp);
                }


            }
        } catch (Exception e) {
            // Any exception ends the scan; the codes collected up to that point are still returned
            // below.
            e.printStackTrace();
        }
        return result;
    }

    //根据给定的key获取相应的locale
    public static Locale getLocale(String key) {
        // An exact key match wins, e.g. "de" gives Locale.GERMANY and "ar" gives a language-only
        // Arabic locale.
        if (isSupportedLanguage(key)) {
            return localeMap.get(key);
        }
        //系统默认语言在支持范围内时返回系统默认Locale
        Locale defaultLocale = Locale.getDefault();
        // Unknown keys, including case variants such as "EN" or codes such as "cn", reach this
        // loop. The loop compares only the language part of each entry with the device default. On
        // a match, the whole default is returned with its own country: key "xx" with a default of
        // fr_CA returns fr_CA, not Locale.FRANCE. If no language matches, English with no country
        // is returned.
        Set<String> sets = localeMap.keySet();
        for (String key2 : sets) {
            if (TextUtils.equals(localeMap.get(key2).getLanguage(), defaultLocale.getLanguage())) {
                return defaultLocale;
            }
        }
        // 默认返回英语
        return Locale.ENGLISH;
    }

    /**
     * 创建带有当前保存语言配置的主题Context
     */
    public static Context wrapWithThemeContext(Context context) {
        try {
            // Localizes first, so the theme wrapper sits on top of a context that already carries
            // the saved locale.
            Context lc = wrapWithSavedLanguage(context);
            // Captured once and final so the anonymous wrapper can reference it; it is the
            // configuration that holds the saved locale.
            final Configuration baseConfiguration = lc.getResources().getConfiguration();
            ContextThemeWrapper lightThemeContextWrapper;
            lightThemeContextWrapper = new ContextThemeWrapper(lc, R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    // Any override configuration applied to this wrapper is overwritten in full
                    // with the captured base before being passed on. The saved locale, and every
                    // other field of the base, therefore replace what the caller supplied. A null
                    // override is passed on untouched.
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(baseConfiguration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            };
            return lightThemeContextWrapper;
        }catch (Exception e){
            e.printStackTrace();
            // On any failure the original context comes back unwrapped, so callers still get a
            // usable context, but without the saved language or the theme.
            return context;
        }
    }

    //获取手机系统当前的语言类型。
    //繁体将zh-TW和zh-HK匹配为zh-TW，无法匹配的为英文。
    public static String getSystemLanguage() {
        // Takes the first entry of the user's preferred locale list and maps it to a localeMap
        // key, with "en" as the fallback.
        Locale locale = LocaleList.getDefault().get(0);
        // Builds "language-COUNTRY", e.g. "pt-BR". With no country the string ends in a bare
        // hyphen, e.g. "pt-".
        String language = locale.getLanguage() + "-" + locale.getCountry();

        TextUtils.equals(Locale.TRADITIONAL_CHINESE.getLanguage(), language);
        Log.v("LanguageUtil", "getSystemLanguage--语言设置--系统语言=" + language);
        String selectLan = "";
        // Branches run top to bottom and the first match wins, mostly by substring tests on the
        // lower-cased string, so their order decides the result. "zh-HK" and "zh-TW" give "zh-TW",
        // and "zh-CN" gives "zh-CN". "fr-FR" fails the de and ja/jp checks and stops at "fr".
        // Finnish and Sinhala use startsWith with a hyphen, so "fil-PH" passes the fi branch and
        // reaches "fil". "en-US" matches none and falls through to "en".
        if (TextUtils.equals("zh-HK", language) || language.toLowerCase(Locale.ENGLISH).contains("zh-tw") || language.toLowerCase(Locale.ENGLISH).contains("zh-hk")) {
            //繁体中文
            selectLan = "zh-TW";
        } else if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), language) || language.equalsIgnoreCase("zh-CN")) {
            //简体中文
            selectLan = "zh-CN";
        } else if (TextUtils.equals(Locale.GERMAN.getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("de")) {
            //德国德语
            selectLan = "de";
        } else if (TextUtils.equals(Locale.JAPAN.getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ja") || language.toLowerCase(Locale.ENGLISH).contains("jp")) {
            //日本日语
            selectLan = "jp";
        } else if (TextUtils.equals(Locale.FRANCE.getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("fr")) {
            //法国法语
            selectLan = "fr";
        } else if (TextUtils.equals(Locale.ITALY.getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("it")) {
            //意大利
            selectLan = "it";
        } else if (TextUtils.equals(Locale.KOREAN.getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ko") || language.toLowerCase(Locale.ENGLISH).contains("kr")) {
            //韩国
            selectLan = "ko";
        } else if (TextUtils.equals(new Locale("ru", "RU").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ru")) {
            //俄罗斯
            selectLan = "ru";
        } else if (TextUtils.equals(new Locale("pt", "PT").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("pt")) {
            //葡萄牙
            selectLan = "pt";
        } else if (TextUtils.equals(new Locale("es", "ES").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("es")) {
            //西班牙
            selectLan = "es";
        } else if (TextUtils.equals(new Locale("tr", "TR").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("tr")) {
            //土耳其
            selectLan = "tr";
        } else if (TextUtils.equals(new Locale("pl", "Pl").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("pl")) {
            //波兰
            selectLan = "pl";
        } else if (TextUtils.equals(new Locale("sk", "sk").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("sk")) {
            //斯洛伐克
            selectLan = "sk";
        } else if (TextUtils.equals(new Locale("cs", "cs").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("cs")) {
            //捷克
            selectLan = "cs";
        } else if (TextUtils.equals(new Locale("fi", "fi").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).startsWith("fi-")) {
            //芬兰
            selectLan = "fi";
        } else if (TextUtils.equals(new Locale("sr", "sr").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("sr")) {
            //塞尔维亚语
            selectLan = "sr";
        } else if (TextUtils.equals(new Locale("hr", "hr").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("hr")) {
            //克罗地亚语
            selectLan = "hr";
        } else if (TextUtils.equals(new Locale("bg", "bg").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("bg")) {
            //保加利亞语
            selectLan = "bg";

        } else if (TextUtils.equals(new Locale("sv", "sv").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("sv")) {
            // 瑞典语
            selectLan = "sv";
        } else if (TextUtils.equals(new Locale("ar", "ar").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ar")) {
            // 阿拉伯语
            selectLan = "ar";
        } else if (TextUtils.equals(new Locale("uk", "uk").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("uk")) {
            // 乌克兰语
            selectLan = "uk";
        } else if (TextUtils.equals(new Locale("nl", "nl").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("nl")) {
            // 荷兰语
            selectLan = "nl";
        } else if (TextUtils.equals(new Locale("da", "da").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("da")) {
            // 丹麦语
            selectLan = "da";
        } else if (TextUtils.equals(new Locale("nb", "nb").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("nb")) {
            // 挪威语
            selectLan = "nb";
        } else if (TextUtils.equals(new Locale("ga", "ga").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ga")) {
            // 爱尔兰语
            selectLan = "ga";
        } else if (TextUtils.equals(new Locale("et", "et").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("et")) {
            // 爱沙尼亚
            selectLan = "et";
        } else if (TextUtils.equals(new Locale("fa", "fa").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("fa")) {
            // 波斯语
            selectLan = "fa";
        } else if (TextUtils.equals(new Locale("fil", "fil").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("fil")) {
            // 菲律宾
            selectLan = "fil";
        } else if (TextUtils.equals(new Locale("lv", "lv").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("lv")) {
            // 拉脱维亚
            selectLan = "lv";
        } else if (TextUtils.equals(new Locale("lo", "lo").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("lo")) {
            // 老挝语
            selectLan = "lo";
        } else if (TextUtils.equals(new Locale("lt", "lt").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("lt")) {
            // 立陶宛语
            selectLan = "lt";
        } else if (TextUtils.equals(new Locale("ro", "ro").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ro")) {
            // 罗马尼亚
            selectLan = "ro";
        } else if (TextUtils.equals(new Locale("mt", "mt").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("mt")) {
            // 马尔他
            selectLan = "mt";
        } else if (TextUtils.equals(new Locale("ms", "ms").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ms")) {
            // 马来语
            selectLan = "ms";
        } else if (TextUtils.equals(new Locale("mn", "mn").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("mn")) {
            // 蒙古语
            selectLan = "mn";
        } else if (TextUtils.equals(new Locale("ps", "ps").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("ps")) {
            // 普什图语
            selectLan = "ps";
        } else if (TextUtils.equals(new Locale("si", "si").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).startsWith("si-")) {
            // 僧伽罗语
            selectLan = "si";
        } else if (TextUtils.equals(new Locale("sl", "sl").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("sl")) {
            // 斯洛文尼亚语
            selectLan = "sl";
        } else if (TextUtils.equals(new Locale("th", "th").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("th")) {
            // 泰语
            selectLan = "th";
        } else if (TextUtils.equals(new Locale("el", "el").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("el")) {
            // 希腊语
            selectLan = "el";
        } else if (TextUtils.equals(new Locale("hu", "hu").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("hu")) {
            // 匈牙利语
            selectLan = "hu";
        } else if (TextUtils.equals(new Locale("hi", "hi").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("hi")) {
            // 印地语
            selectLan = "hi";
        } else if (TextUtils.equals(new Locale("id", "id").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("id")) {
            // 印度尼西亚语
            selectLan = "id";
        } else if (TextUtils.equals(new Locale("vi", "vi").getLanguage(), language) || language.toLowerCase(Locale.ENGLISH).contains("vi")) {
            // 越南语
            selectLan = "vi";
        }
        else {
            //其它为英文
            selectLan = "en";
        }
        Log.v("LanguageUtil", "getSystemLanguage--语言设置--selectLan=" + selectLan);
        return selectLan;
    }

    /**
     * 是否是本地支持的国家语言
     */
    public static boolean isSupportedLanguage(String lan) {
        // Exact, case-sensitive key test. A null lan returns false, because HashMap accepts a null
        // key and none is stored.
        return localeMap.containsKey(lan);
    }

    /**
     * 保存语言并重新启动指定的Activity
     */
    public static void restartWithLanguage(String lan, Activity activity, String className, Bundle saveInstanceState) {
        // Saved before the restart so the new activity's wrapWithSavedLanguage reads it. The value
        // is stored as given; "cn" is the one alias the reader turns into a key.
        SPUtils.getInstance(activity).put(Config.KEY_LANGUAGE, lan);
        Intent intent = new Intent();
        // Copies the saved state into the intent extras so the restarted activity can read it
        // back.
        if (saveInstanceState != null)
            intent.putExtras(saveInstanceState);
        // className must be a fully qualified class in the calling activity's package, because
        // this ComponentName constructor takes the package from activity.
        intent.setComponent(new ComponentName(activity, className));
        // NEW_TASK together with CLEAR_TASK drops the whole existing task, so every activity is
        // recreated with the new locale, not only the top one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The caller is finished only after startActivity, so its context is still valid when the
        // intent is sent.
        activity.finish();
    }

    /**
     * API 25以前的语言设置
     */
    public static Context updateConfiguration(Context context, String language) {
        System.out.println("LanguageUtil--语言设置---updateConfiguration--language=" + language);
        // This is the resources' live Configuration object, not a copy as in createLocaleContext,
        // so setLocales below changes it directly.
        Configuration config = context.getResources().getConfiguration();

        // The context's resources are updated in place. The context passed in is returned as is.
        Locale targetLocale = getLocale(language);
        config.setLocales(new LocaleList(targetLocale));
        // Pushes the change into the resources together with the current display metrics, so
        // resources loaded later from this context resolve for targetLocale.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        return context;
    }

}
