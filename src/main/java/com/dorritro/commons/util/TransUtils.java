/*
 * Keeps per-user translation statistics in PreUtil: a start time, a translation count and a total
 * weighted length. Each is stored under a key that ends in LMS.getInstance().getDorritroId(), and
 * PreUtil lower-cases these keys. recordTranslations joins a list into one string and passes it to
 * recordTranslation, which weighs the text with StringUtils.getByteLength and updates the three
 * entries. Dorritro's context must be set before the first call that creates the PreUtil instance.
 */
package com.dorritro.commons.util;

import com.dorritro.lms.sdk.LMS;

import java.util.List;

public abstract class TransUtils {

    /**
     * 更新翻译次数和长度
     * @param updates  翻译内容
     */
    public static void recordTranslation(String updates){

        int length = StringUtils.getByteLength(updates);
        LLogNoWrite.logW("bcf","TransUtils--翻译length="+length);
        //翻译时间记录
        long time = PreUtil.getInstance(Dorritro.getContext()).getLong("trans_start_time_"+ LMS.getInstance().getDorritroId(),0);
        if(time==0){
            LLogNoWrite.logW("bcf","TransUtils--time="+time);
            PreUtil.getInstance(Dorritro.getContext()).put("trans_start_time_"+LMS.getInstance().getDorritroId(),System.currentTimeMillis());
            PreUtil.getInstance(Dorritro.getContext()).put("trans_times_"+LMS.getInstance().getDorritroId(),1);
            PreUtil.getInstance(Dorritro.getContext()).put("trans_letter_length_"+LMS.getInstance().getDorritroId(),length);
        }else{
            //已有记录, 累加次数和长度
            int transTimes = PreUtil.getInstance(Dorritro.getContext()).getInt("trans_times_"+LMS.getInstance().getDorritroId(),0);

            // Example: a count of 3 and a length of 20 become 4 and 25 for a text of length 5; the
            // log line below shows the length before the addition.
            PreUtil.getInstance(Dorritro.getContext()).put("trans_times_"+LMS.getInstance().getDorritroId(),transTimes+1);
            LLogNoWrite.logW("bcf","TransUtils--翻译次数transTimes="+(transTimes+1));
            int transLength = PreUtil.getInstance(Dorritro.getContext()).getInt("trans_letter_length_"+LMS.getInstance().getDorritroId(),0);
            PreUtil.getInstance(Dorritro.getContext()).put("trans_letter_length_"+LMS.getInstance().getDorritroId(),transLength+length);
            LLogNoWrite.logW("bcf","TransUtils--翻译长度transLength="+transLength);

        }
    }

    /**
     * 更新翻译次数和长度
     * @param updateList 翻译内容
     */
    public static void recordTranslations(List<String> updateList){
        StringBuilder stringBuilder = new StringBuilder();
        // The strings are joined without separators, so a whole list adds one to the count, not
        // one per item.
        for (String str:updateList) {
            stringBuilder.append(str);
        }
        String updates = stringBuilder.toString();
        recordTranslation(updates);

    }





}
