/*
 * Converts raw measurement values and unit names into display form for one of two unit systems,
 * picked by the stored "unit" preference ("0" gives type 0, anything else type 1). Unit rules come
 * from a JSON list kept in preferences: loadUnitBeans reads that list and buildUnitMap keys it by
 * source unit. convertValue handles the three temperature units with fixed formulas and every
 * other unit by map lookup and a multiplication factor. It returns the formatted value together
 * with its target unit.
 */
package com.dorritro.commons.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.dorritro.commons.base.entity.UnitDBBean;
import com.dorritro.lms.sdk.utils.SPUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public abstract class UnitUtils {

    public static java.util.HashMap getUnitMap() {
        String s = (String) SPUtils.getInstance(Dorritro.getContext()).get("unit", "0");
        int i = "0".equals(s) ? 0 : 1;
        HashMap map = buildUnitMap(i);
        return map;
    }

    public static HashMap buildUnitMap(int type) {
        HashMap<String, UnitDBBean> map = new HashMap<>();
        try {
            List<UnitDBBean> list = loadUnitBeans(type);
            for (UnitDBBean bean : list) {
                // Keyed by source unit, so when two entries share a preUnit the later one replaces
                // the earlier. An exception in mid-loop keeps the entries added so far.
                map.put(bean.getPreUnit(), bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static List<UnitDBBean> loadUnitBeans(int type) {
        try {
            String source;
            // Type 0 reads the "unit_metric" list; every other value reads "unit_british".
            if (type == 0) {
                source = PreUtil.getInstance(Dorritro.getContext()).getString("unit_metric");
            } else {
                source = PreUtil.getInstance(Dorritro.getContext()).getString("unit_british");
            }
            LLogNoWrite.logD("bcf", source);
            // A missing or empty preference gives an empty list and so no lookup rules. A parse
            // failure also falls through to the empty list below.
            if (TextUtils.isEmpty(source)) {
                return new ArrayList<>();
            }
            Type type_ = new TypeToken<List<UnitDBBean>>() {
            }.getType();
            List<UnitDBBean> list = GsonUtils.fromJson(source, type_);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Returns {displayValue, displayUnit}. A value that fails isNumeric is passed through
     * unchanged but is still paired with the target unit. An exception outside the inner tries
     * returns the raw value, paired with the bean's afterUnit if a bean was found and with preunit
     * otherwise.
     */
    public static String[] convertValue(int type, HashMap unitMap, String preunit, String preValue) {
        String[] data;
        UnitDBBean bean = null;
        try {
            // With no unit there is nothing to convert, so both inputs come back as given.
            if (TextUtils.isEmpty(preunit)) {
                return new String[]{preValue, preunit};
            }
            if (type == 0) {
                //公制
                switch (preunit) {
                    case "deg.C":
                        // Already Celsius, so the value is only rounded to 3 places: "21.50"
                        // becomes "21.5".
                        data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3), 3) : preValue, "°C"};
                        return data;
                    case "deg.F":
                        try {
                            // Fahrenheit to Celsius: "212" gives (212 - 32) / 1.8 = 100.0, rounded
                            // to 5 places and printed as "100" once trailing zeros are stripped.
                            data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp((Double.parseDouble(preValue) - 32) / 1.8, 5), 5) : preValue, "°C"};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = new String[]{preValue, "°C"};
                        }
                        return data;
                    case "K":
                        try {
                            // Kelvin to Celsius: "300" gives 26.850000000000023, which rounding to
                            // 5 places turns into "26.85".
                            data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue) - 273.15, 5), 5) : preValue, "°C"};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = new String[]{preValue, "°C"};
                        }
                        return data;
                    default:
                        break;
                }
                //可在数据库中查
                bean = (UnitDBBean) unitMap.get(preunit);
                if (bean == null) {
                    // Unknown unit: the value is rounded to 3 places and the unit is kept.
                    return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3),3) : preValue, preunit};
                }
                // An identity mapping skips the factor and only rounds to 3 places.
                if (preunit.equals(bean.getAfterUnit())) {
                    return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3),3) : preValue, bean.getAfterUnit()};
                }
                // Scales by the bean's factor, parsed from its string on each call: "2" with
                // factor "0.5" gives "1". A factor that does not parse throws here, and the outer
                // catch returns the raw value with afterUnit.
                return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue) * Double.parseDouble(bean.getCalcFactor()),5),5) : preValue, bean.getAfterUnit()};
            } else {
                // 英美制
                switch (preunit) {
                    case "deg.C":
                        try {
                            // Celsius to Fahrenheit: "100" gives 100 * 1.8 + 32 = 212.0, printed
                            // as "212".
                            data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue) * 1.8 + 32, 5), 5) : preValue, "°F"};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = new String[]{preValue, "°F"};
                        }
                        return data;
                    case "deg.F":
                        data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3), 3) : preValue, "°F"};
                        return data;
                    case "K":
                        try {
                            // Goes through Celsius first: "273.15" gives 0 * 1.8 + 32, printed as
                            // "32".
                            data = new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp((Double.parseDouble(preValue) - 273.15) * 1.8 + 32, 5), 5) : preValue, "°F"};
                        } catch (Exception e) {
                            e.printStackTrace();
                            data = new String[]{preValue, "°F"};
                        }
                        return data;
                    default:
                        break;
                }
                //可在数据库中查
                bean = (UnitDBBean) unitMap.get(preunit);
                if (bean == null) {
                    return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3),3)  : preValue, preunit};
                }
                if (preunit.equals(bean.getAfterUnit())) {
                    return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue), 3),3): preValue, bean.getAfterUnit()};
                }
                return new String[]{isNumeric(preValue) ? formatDecimal(roundHalfUp(Double.parseDouble(preValue) * Double.parseDouble(bean.getCalcFactor()),5),5) : preValue, bean.getAfterUnit()};
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bean == null) {
                return new String[]{preValue, preunit};
            }
            return new String[]{preValue, bean.getAfterUnit()};
        }
    }


    /**
     * 四舍五入保留小数
     */
    public static double roundHalfUp(double value, int scale) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 1.005 at scale 2 gives 1.01.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入到指定位数并去除无用的0
     */
    public static String formatDecimal(double value ,int scale) {
        try {
            // new BigDecimal takes the double's exact binary value. Each caller in this class
            // rounds with roundHalfUp first, so that noise lies below the kept places.
            // stripTrailingZeros drops padding and toPlainString avoids exponent form, so
            // 100.00000 prints "100" and not "1E+2".
            return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // Reached for NaN or infinite input, which BigDecimal rejects, so the plain "NaN" or
            // "Infinity" text is returned.
            return String.valueOf(value);
        }
    }

    /**
     * Picks the type here on every call, but unitMap comes from the caller. That map must be built
     * for the same system, as getUnitMap does.
     */
    public static String[] convertByPreference(HashMap unitMap, String preunit, String preValue) {
        String s = (String) SPUtils.getInstance(Dorritro.getContext()).get("unit", "0");
        int i = "0".equals(s) ? 0 : 1;
        String[] strings = convertValue(i, unitMap, preunit, preValue);
        return strings;
    }

    /**
     * Gives the unit that convertValue would pair with the value, without converting anything.
     */
    public static String getUnitSymbol(int type, HashMap unitMap, String preunit) {
        if (type == 0) {
            //公制
            switch (preunit) {
                case "deg.C":
                    return "°C";
                case "deg.F":
                    return "°C";
                case "K":
                    return "°C";
                default:
                    break;
            }
        } else {
            //英美制
            switch (preunit) {
                case "deg.C":
                    return "°F";
                case "deg.F":
                    return "°F";
                case "K":
                    return "°F";
                default:
                    break;
            }
        }
        //可在数据库中查
        if (unitMap.containsKey(preunit)) {
            return ((UnitDBBean) unitMap.get(preunit)).getAfterUnit();
        } else {
            return preunit;
        }
    }

    public static boolean isNumeric(String value) {
        // Needs an optional sign, digits, and an optional point followed by digits. "-3.5"
        // matches, while ".5", "3.", "1e3" and "" do not, and convertValue passes such values
        // through as they are.
        return Pattern.matches("^[-+]?\\d+(\\.\\d+)?$", value);
    }



    /**
     * Reports which maps know preunit: 2 for both, 0 for unitSaeMap only, 1 for unitMap only, 3
     * for neither.
     */
    public static int getUnitSource(String preunit, HashMap<String, UnitDBBean> unitSaeMap, HashMap<String, UnitDBBean> unitMap) {
        if (unitSaeMap.containsKey(preunit) && unitMap.containsKey(preunit)) {
            return 2;
        } else if (unitSaeMap.containsKey(preunit)) {
            return 0;
        } else if (unitMap.containsKey(preunit)) {
            return 1;
        } else {
            return 3;
        }
    }

}
