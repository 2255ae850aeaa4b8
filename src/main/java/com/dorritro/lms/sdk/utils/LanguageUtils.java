/*
 * Chooses the app's display language, stores it under Config.KEY_LANGUAGE through SPUtils, and
 * turns it into a Context whose resources use the matching Locale. attachBaseContext reads the
 * stored code, or on first use derives one from the device with getSystemLanguage, then resolves
 * it to a Locale through getLocaleByLanguage and the mAllLanguages table. The localized context
 * comes from createConfigurationContext on API 25 and newer, or from updateConfiguration on older
 * releases. switchLanguage writes a new code and restarts an activity, so code that reads the
 * stored value afterwards, such as attachBaseContext, sees it. Further mappings turn codes into a
 * short form (getCurrentLanguage) or an integer id (getLanguageId), and getLanguages lists the
 * codes whose text_*.dat files exist in a directory.
 */
package com.dorritro.lms.sdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.dorritro.lms.sdk.Config;
import com.dorritro.lms.sdk.LMS;
import com.dorritro.lms.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;


public class LanguageUtils {

    private static final String TAG = "LanguageUtil";

    public static Context attachBaseContext(Context ctx) {
        String language = (String) SPUtils.getInstance(ctx).get(Config.KEY_LANGUAGE);
        TLog.w("bcf","LanguageUtil--language="+language);
        // The string "null" marks that no language has been chosen yet; the derived code is
        // persisted so later reads, including getCurrentLanguage, see the same value.
        if (language.equals("null")) {
            language= getSystemLanguage();
            SPUtils.getInstance(ctx).put(Config.KEY_LANGUAGE,language);
        }

        // "cn" is not a key of mAllLanguages; without this rewrite it would fall through to the
        // device-default branch of getLocaleByLanguage instead of Simplified Chinese.
        if(language.equalsIgnoreCase("cn")){
            language="zh-CN";
        }

        // API 25 and newer get a new context built from a copied configuration; older releases
        // change the given context's resources in place and return that same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(ctx, language);
        } else
            return updateConfiguration(ctx, language);
    }

    /**
     * Uses the given code directly, with no read or write of the stored preference and no "cn"
     * rewrite, so callers should pass a key of mAllLanguages or accept the fallback locale.
     */
    public static Context attachBaseContext(Context ctx, String language) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(ctx, language);
        } else
            return updateConfiguration(ctx, language);
    }

    /**
     * Copies the current configuration before changing it, so the resources of ctx keep their
     * locale; only the returned context carries the new one, and callers must use the return
     * value.
     */
    public static Context createConfigurationContext(Context ctx, String cl) {
        System.out.println("LanguageUtil--语言设置---createConfigurationContext--language="+cl);
        Configuration configuration = new Configuration(ctx.getResources().getConfiguration());
        Locale locale = getLocaleByLanguage(cl);
        // Replaces the whole locale list with this single locale, so the device's other preferred
        // languages no longer take part in resource selection for this context.
        configuration.setLocales(new LocaleList(locale));
        ctx = ctx.createConfigurationContext(configuration);
        return ctx;
    }

    /**
     * Returns the stored code in short form: "zh-CN" becomes "cn", and any code containing "hk" or
     * "tw" in any case becomes "hk", e.g. "zh-TW" gives "hk"; other codes such as "de" pass
     * through unchanged. Preferences are read through LMS.mContext.
     */
    public static String getCurrentLanguage() {
        String language = (String) SPUtils.getInstance(LMS.mContext).get(Config.KEY_LANGUAGE);

        if (language.contains("zh-CN")) {
            language ="cn";
        }
        if (language.toLowerCase(Locale.ENGLISH).contains("hk") ||
                language.toLowerCase(Locale.ENGLISH).contains("tw")) {
            language ="hk";
        }
        return language;
    }

    /**
     * Delegates to getLanguageId(String) with the language reported by LMS.getInstance(), so an
     * empty value there maps to 7 like English.
     */
    public static int getLanguageId() {
        String language = LMS.getInstance().getLanguage();
        return getLanguageId(language);
    }

    /**
     * 获取传入路径下的下载的数据库语言文件
     *
     * @param srcDada 下载的语言包的数据库
     */
    public static List<String> getLanguages(File srcDada) {
        List<String> languages = new ArrayList<>();

        // listFiles returns null when srcDada is not a readable directory, and requireNonNull then
        // throws NullPointerException; an existing empty directory yields an empty list.
        File[] files = srcDada.listFiles();
        Objects.requireNonNull(files);
        // Names are matched case-insensitively against a fixed text_<code>.dat set and other files
        // are ignored; the result follows listFiles order, which the File API does not sort. Codes
        // are upper case, and Traditional Chinese appears as "HK" rather than the "zh-TW" key used
        // elsewhere.
        for (File f : files) {
            if (f.getName().equalsIgnoreCase("text_cn.dat")) {
                languages.add("CN");
            } else if (f.getName().equalsIgnoreCase("text_en.dat")) {
                languages.add("EN");
            } else if (f.getName().equalsIgnoreCase("text_de.dat")) {
                languages.add("DE");
            } else if (f.getName().equalsIgnoreCase("text_es.dat")) {
                languages.add("ES");
            } else if (f.getName().equalsIgnoreCase("text_fr.dat")) {
                languages.add("FR");
            } else if (f.getName().equalsIgnoreCase("text_it.dat")) {
                languages.add("IT");
            } else if (f.getName().equalsIgnoreCase("text_jp.dat")) {
                languages.add("JP");
            } else if (f.getName().equalsIgnoreCase("text_nl.dat")) {
                languages.add("NL");
            } else if (f.getName().equalsIgnoreCase("text_pt.dat")) {
                languages.add("PT");
            } else if (f.getName().equalsIgnoreCase("text_ru.dat")) {
                languages.add("RU");
            } else if (f.getName().equalsIgnoreCase("text_hk.dat")) {
                languages.add("HK");
            } else if (f.getName().equalsIgnoreCase("text_ko.dat")) {
                languages.add("KO");
            } else if (f.getName().equalsIgnoreCase("text_tr.dat")) {
                languages.add("TR");
            } else if (f.getName().equalsIgnoreCase("text_pl.dat")) {
                languages.add("PL");
            }else if (f.getName().equalsIgnoreCase("text_sk.dat")) {
                languages.add("SK");
            }else if (f.getName().equalsIgnoreCase("text_cs.dat")) {
                languages.add("CS");
            }else if (f.getName().equalsIgnoreCase("text_fi.dat")) {
                languages.add("FI");
            }else if (f.getName().equalsIgnoreCase("text_sr.dat")) {
                languages.add("SR");
            }else if (f.getName().equalsIgnoreCase("text_hr.dat")) {
                languages.add("HR");
            }else if (f.getName().equalsIgnoreCase("text_bg.dat")){
                languages.add("BG");
            }
        }

        return languages;
    }

    /**
     * Sets the locale on the resources' configuration, updates the resources with it and returns
     * the same context object.
     */
    public static Context updateConfiguration(Context ctx, String lastLanguage) {
        System.out.println("LanguageUtil--语言设置---updateConfiguration--language="+lastLanguage);
        // Unlike createConfigurationContext, this mutates the Configuration object held by the
        // resources and pushes it back, so everything sharing these Resources sees the new locale.
        Configuration configuration = ctx.getResources().getConfiguration();
        Locale locale = getLocaleByLanguage(lastLanguage);
        configuration.setLocales(new LocaleList(locale));
        ctx.getResources().updateConfiguration(configuration, ctx.getResources().getDisplayMetrics());
        return ctx;
    }

    /**
     * 返回应用当前语言配置的上下文，失败时返回原上下文
     */
    public static Context getNewLocalContext(Context ctx) {
        try {
            // Goes through attachBaseContext, so it uses the stored language and may persist the
            // device language on first use.
            Context localContext = attachBaseContext(ctx);
            // Captured once so the wrapper below can reapply exactly this localized configuration
            // later.
            final Configuration localConfiguration = localContext.getResources().getConfiguration();
            return new ContextThemeWrapper(localContext, R.style.Theme_AppCompat_Empty) {
                @Override
                public void applyOverrideConfiguration(Configuration overrideConfiguration) {
                    // Any override handed to the wrapper is overwritten with the localized
                    // configuration before being applied, so the wrapper keeps the stored locale
                    // rather than the caller's values; a null override is passed on unchanged.
                    if (overrideConfiguration != null) {
                        overrideConfiguration.setTo(localConfiguration);
                    }
                    super.applyOverrideConfiguration(overrideConfiguration);
                }
            };
        } catch (Exception e) {
            // Any exception while building the context returns the original ctx, without the
            // stored locale applied.
            e.printStackTrace();
            return ctx;
        }
    }

    /**
     * Maps each supported language code to the Locale used for resources. Keys are the codes
     * stored under Config.KEY_LANGUAGE and returned by getSystemLanguage, which produces only keys
     * of this map; "he" and "km" are present but never produced by it. Japanese uses the key "jp"
     * and Traditional Chinese "zh-TW". The capacity argument is only an initial size; the map
     * grows as entries are added.
     */
    private static HashMap<String, Locale> mAllLanguages = new HashMap<String, Locale>(12) {{
        put("zh-CN", Locale.SIMPLIFIED_CHINESE);
        put("zh-TW", Locale.TRADITIONAL_CHINESE);
        put("en", Locale.US);
        put("de", Locale.GERMANY);
        put("jp", Locale.JAPAN);
        put("fr", Locale.FRANCE);
        put("it", Locale.ITALY);
        put("ko", Locale.KOREAN);
        put("ru", new Locale("ru", "RU"));
        put("pt", new Locale("pt", "PT"));
        put("es", new Locale("es", "ES"));
        put("tr", new Locale("tr", "TR"));
        put("pl", new Locale("pl", "PL"));
        put("sk", new Locale("sk", "SK"));
        put("cs", new Locale("cs", "CZ"));
        put("fi", new Locale("fi", "FI"));
        put("sr", new Locale("sr", "RS"));
        put("hr", new Locale("hr", "HR"));
        put("bg", new Locale("bg", "BG"));

        put("ar", new Locale("ar"));
        put("da", new Locale("da", "DK"));
        put("el", new Locale("el", "GR"));
        put("et", new Locale("et", "EE"));
        put("fa", new Locale("fa", "IR"));
        put("fil", new Locale("fil", "PH"));
        put("ga", new Locale("ga", "IE"));
        put("hi", new Locale("hi", "IN"));
        put("hu", new Locale("hu", "HU"));
        put("id", new Locale("id", "ID"));
        put("lo", new Locale("lo", "LA"));
        put("lt", new Locale("lt", "LT"));
        put("ro", new Locale("ro", "RO"));
        put("lv", new Locale("lv", "LV"));
        put("mn", new Locale("mn", "MN"));
        put("mt", new Locale("mt", "MT"));
        put("ms", new Locale("ms", "MY"));
        put("nl", new Locale("nl", "NL"));
        put("nb", new Locale("nb", "NO"));
        put("ps", new Locale("ps", "AF"));
        put("si", new Locale("si", "LK"));
        put("sl", new Locale("sl", "SI"));
        put("sv", new Locale("sv", "SE"));
        put("th", new Locale("th", "TH"));
        put("vi", new Locale("vi", "VN"));
        put("he", new Locale("he", "IL"));
        put("km", new Locale("km", "KH"));
        put("uk", new Locale("uk", "UA"));
    }};

    /**
     * An exact key gives its mapped locale. Otherwise the device default is kept when its language
     * equals that of any mapped locale, else Locale.ENGLISH is used. Example: "xx" with default
     * fr_FR returns fr_FR, region included; with default sw_KE no mapped locale has language "sw",
     * so English. A null code is not a key of the HashMap and takes the fallback branch.
     */
    public static Locale getLocaleByLanguage(String language) {
        Locale locale;
        if (isSupportLanguage(language)) {
            locale = mAllLanguages.get(language);
        } else {        // 系统语言受支持时使用系统语言，否则使用英文
            locale = Locale.getDefault();
            boolean request = false;
            for (String languageKey : mAllLanguages.keySet()) {
                if (TextUtils.equals(mAllLanguages.get(languageKey).getLanguage(), locale.getLanguage())) {
                    request = true;
                    break;
                }
            }
            if (!request) {
                locale = Locale.ENGLISH;
            }
        }
        return locale;
    }
    private static boolean isSupportLanguage(String language) {
        return mAllLanguages.containsKey(language);
    }

    public static void switchLanguage(String language, Activity activity, String tag, Bundle bundle) {
        // Saved before the restart so that anything the new activity reads from preferences
        // already holds the new code.
        SPUtils.getInstance(activity).put(Config.KEY_LANGUAGE,language);

        /**
         * 设置语言类型
         */
        Intent intent = new Intent();
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        // tag is the class name of the activity to start in the caller's package; the optional
        // bundle becomes its extras.
        intent.setComponent(new ComponentName(activity, tag));
        // NEW_TASK with CLEAR_TASK removes the existing task's activities before the new one
        // starts, so screens built with the old language are gone; finish() then closes the
        // calling activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();

    }

    /**
     * 动态获取语言
     */
    public static String getSystemLanguage() {
        String systemLanguage;
        // Builds "lang-COUNTRY" from the first entry of the device's preferred locale list, e.g.
        // "en-US", then maps it to a key of mAllLanguages. The Chinese variants are tested first:
        // "zh-HK" or anything containing zh-tw or zh-hk becomes "zh-TW", and "zh-CN" stays
        // "zh-CN".
        Locale locale = LocaleList.getDefault().get(0);
        systemLanguage = locale.getLanguage() + "-" + locale.getCountry();

        TextUtils.equals(Locale.TRADITIONAL_CHINESE.getLanguage(), systemLanguage);

        System.out.println("=系统语言="+systemLanguage);
       if(TextUtils.equals(("zh-HK"), systemLanguage)) {
           systemLanguage = "zh-TW";
       }else   if(systemLanguage.toLowerCase(Locale.ENGLISH).contains("zh-tw") || systemLanguage.toLowerCase(Locale.ENGLISH).contains("zh-hk")) {
            systemLanguage = "zh-TW";
        }else if (TextUtils.equals(Locale.SIMPLIFIED_CHINESE.getLanguage(), systemLanguage)|| systemLanguage.equalsIgnoreCase("zh-CN")) {
            systemLanguage = "zh-CN";
        } else if (TextUtils.equals(Locale.GERMAN.getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("de")) {
            systemLanguage = "de";
        } else if (TextUtils.equals(Locale.JAPAN.getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ja")||
                systemLanguage.toLowerCase(Locale.ENGLISH).contains("jp")) {
            systemLanguage = "jp";
        } else if (TextUtils.equals(Locale.FRANCE.getLanguage(), systemLanguage)  || systemLanguage.toLowerCase(Locale.ENGLISH).contains("fr")) {
            systemLanguage = "fr";
        } else if (TextUtils.equals(Locale.ITALY.getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("it")) {
            systemLanguage = "it";
        } else if (TextUtils.equals(Locale.KOREAN.getLanguage(), systemLanguage)  || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ko")||
                systemLanguage.toLowerCase(Locale.ENGLISH).contains("kr")) {
            systemLanguage = "ko";
        } else if (TextUtils.equals(new Locale("ru", "RU").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ru")) {
            systemLanguage = "ru";
        } else if (TextUtils.equals(new Locale("pt", "PT").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("pt") ) {
            systemLanguage = "pt";
        } else if (TextUtils.equals(new Locale("es", "ES").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("es")) {
            systemLanguage = "es";
        } else if (TextUtils.equals(new Locale("tr", "TR").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("tr")) {
            systemLanguage = "tr";
        } else if (TextUtils.equals(new Locale("pl", "Pl").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("pl")) {
            systemLanguage = "pl";
        } else if (TextUtils.equals(new Locale("sk", "sk").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("sk")) {
            systemLanguage = "sk";
        }else if (TextUtils.equals(new Locale("cs", "cs").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("cs")) {//捷克共和国
            systemLanguage = "cs";
        }else if (TextUtils.equals(new Locale("fi", "fi").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).startsWith("fi-")) {//Finnish 芬兰语
            systemLanguage = "fi";
        }  else if (TextUtils.equals(new Locale("sr", "sr").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("sr")) {//塞尔维亚语-SR
            systemLanguage = "sr";
        }  else if (TextUtils.equals(new Locale("hr", "hr").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("hr")) {//克罗地亚语-HR
            systemLanguage = "hr";
        }  else if (TextUtils.equals(new Locale("bg", "bg").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("bg")) {//保加利亚语-BG
            systemLanguage = "bg";
        }  else if (TextUtils.equals(new Locale("sv", "sv").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("sv")) {
            systemLanguage = "sv";
        }  else if (TextUtils.equals(new Locale("ar", "ar").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ar")) {
            systemLanguage = "ar";
        } else if (TextUtils.equals(new Locale("uk", "uk").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("uk")) {
            systemLanguage = "uk";
        } else if (TextUtils.equals(new Locale("nl", "nl").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("nl")) {
            systemLanguage = "nl";
        } else if (TextUtils.equals(new Locale("da", "da").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("da")) {
            systemLanguage = "da";
        } else if (TextUtils.equals(new Locale("nb", "nb").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("nb")) {
            systemLanguage = "nb";
        } else if (TextUtils.equals(new Locale("ga", "ga").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ga")) {
            systemLanguage = "ga";
        } else if (TextUtils.equals(new Locale("et", "et").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("et")) {
            systemLanguage = "et";
        } else if (TextUtils.equals(new Locale("fa", "fa").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("fa")) {
            systemLanguage = "fa";
        } else if (TextUtils.equals(new Locale("fil", "fil").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("fil")) {
            systemLanguage = "fil";
        } else if (TextUtils.equals(new Locale("lv", "lv").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("lv")) {
            systemLanguage = "lv";
        } else if (TextUtils.equals(new Locale("lo", "lo").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("lo")) {
            systemLanguage = "lo";
        } else if (TextUtils.equals(new Locale("lt", "lt").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("lt")) {
            systemLanguage = "lt";
        } else if (TextUtils.equals(new Locale("ro", "ro").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ro")) {
            systemLanguage = "ro";
        } else if (TextUtils.equals(new Locale("mt", "mt").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("mt")) {
            systemLanguage = "mt";
        } else if (TextUtils.equals(new Locale("ms", "ms").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ms")) {
            systemLanguage = "ms";
        } else if (TextUtils.equals(new Locale("mn", "mn").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("mn")) {
            systemLanguage = "mn";
        } else if (TextUtils.equals(new Locale("ps", "ps").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("ps")) {
            systemLanguage = "ps";
        } else if (TextUtils.equals(new Locale("si", "si").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).startsWith("si-")) {
            systemLanguage = "si";
        } else if (TextUtils.equals(new Locale("sl", "sl").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("sl")) {
            systemLanguage = "sl";
        } else if (TextUtils.equals(new Locale("th", "th").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("th")) {
            systemLanguage = "th";
        } else if (TextUtils.equals(new Locale("el", "el").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("el")) {
            systemLanguage = "el";
        } else if (TextUtils.equals(new Locale("hu", "hu").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("hu")) {
            systemLanguage = "hu";
        } else if (TextUtils.equals(new Locale("hi", "hi").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("hi")) {
            systemLanguage = "hi";
        } else if (TextUtils.equals(new Locale("id", "id").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("id")){
            systemLanguage = "id";
        } else if (TextUtils.equals(new Locale("vi", "vi").getLanguage(), systemLanguage) || systemLanguage.toLowerCase(Locale.ENGLISH).contains("vi")) {
            systemLanguage = "vi";
        } else {
            systemLanguage = "en";
        }
        // When ConstantUtil.APP_CHANNEL_CHINESE equals "international", the detected language is
        // replaced by "zh-CN" whatever the device locale is.
        if("international".equals(ConstantUtil.APP_CHANNEL_CHINESE)){
               systemLanguage="zh-CN";
        }


        return systemLanguage;
    }

    /**
     * Maps a code to an integer id, accepting the long forms ("zh-CN", "zh-TW"), the short forms
     * from getCurrentLanguage ("cn", "hk") and the upper-case codes from getLanguages. Null or
     * empty input and any code not listed return 7, the same as "en".
     */
    public static int getLanguageId(String language) {
        TLog.w("bcf","language=="+language);
        if (TextUtils.isEmpty(language)) {
            return 7;
        }
        // Lower-casing with Locale.ENGLISH keeps the match independent of the device locale; under
        // a Turkish default "IT" would lower-case to a dotless ı and miss "it". Example: "JP"
        // becomes "jp" and returns 5; "zh-TW" becomes "zh-tw" and returns 2.
        switch (language.toLowerCase(Locale.ENGLISH)) {
            case "en":
                return 7;
            case "cn":
            case "zh-cn":
                return 1;
            case "tw":
            case "hk":
            case "zh-hk":
            case "zh-tw":
                return 2;
            case "fr":
                return 4;
            case "de":
                return 3;
            case "ja":
            case "jp":
                return 5;
            case "ru":
                return 20;
            case "ko":
                return 15;
            case "it":
                return 14;
            case "pt":
                return 19;
            case "es":
                return 10;
            case "tr":
                return 23;
            case "pl":
                return 18;
            case "sk":
                return 48;
            case "cs":
                return 6;
            case "fi":
                return 11;
            case "sr":
                return 50;
            case "hr":
                return 36;
            case "bg":
                return 28;
            case "sv":
                return 22;
            case "ar":
                return 24;
            case "uk":
                return 55;
            case "nl":
                return 16;
            case "da":
                return 8;
            case "nb":
                return 17;
            case "ga":
                return 34;
            case "et":
                return 30;
            case "fa":
                return 32;
            case "fil":
                return 64;
            case "lv":
                return 41;
            case "lo":
                return 60;
            case "lt":
                return 40;
            case "ro":
                return 46;
            case "mt":
                return 44;
            case "ms":
                return 43;
            case "mn":
                return 61;
            case "ps":
                return 62;
            case "si":
                return 63;
            case "sl":
                return 21;
            case "th":
                return 26;
            case "el":
                return 9;
            case "hu":
                return 13;
            case "hi":
                return 35;
            case "id":
                return 37;
            case "vi":
                return 25;
            case "he":
                return 12;
            case "km":
                return 65;
        }
        return 7;
    }

}
