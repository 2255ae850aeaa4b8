/*
 * Converts between GMT "yyyy-MM-dd HH:mm:ss" strings, epoch milliseconds and text formatted for a
 * time zone, taking the server clock from LMS as "now". parseGmtTime reads a string as
 * milliseconds, and formatTime renders milliseconds in a named zone. formatGmtTime chains the two
 * through the zone returned by TimeGMTTools.getCurrentGmtOffset. checkMessageAge compares a
 * message time with the server time and reports a category through MsgCallBackListener.
 */
package com.dorritro.commons.util;

import android.text.TextUtils;

import com.dorritro.lms.sdk.LMS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class TimeGMTUtils {

    /**
     * 格式化时间
     *
     * @param time     时间戳
     * @param timeZone "GMT+01:00"
     * @param format   "yyyy-MM-dd HH:mm:ss"
     * @return
     */
    public static String formatTime(long time, String timeZone, String format) {
        Date date = new Date(time);
        // The pattern uses the default locale, and TimeZone.getTimeZone returns GMT for any ID it
        // cannot parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        return simpleDateFormat.format(date);
    }

    /**
     * 获取服务器当前时间(GMT)
     * @return
     */
    public static String getServiceTimeString(){
        // Locale.ENGLISH keeps the output in ASCII digits whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/GMT0:00"));
        String time = simpleDateFormat.format(LMS.getInstance().getServiceTimes());
        return time;
    }

    /**
     * 将服务的全球化时间（GMT 标准时间） 转为指定时间
     *
     * @param strTime 服务的全球化时间（GMT 标准时间）
     * @param format  "yyyy-MM-dd HH:mm:ss"
     * @return 自定义格式化时间 如：yyyy-MM-dd HH:mm:ss E
     */
    public static String formatGmtTime(String strTime, String format) {

        String time;
        try {
            // Null or empty input returns "" before any parsing.
            if (TextUtils.isEmpty(strTime)) { return ""; }

            //时间戳
            long timeNumber = parseGmtTime(strTime, "GMT+00:00", "yyyy-MM-dd HH:mm:ss");
            // The offset is chosen for that instant, and formatTime renders the same instant in
            // it.
            String timeZone = TimeGMTTools.getCurrentGmtOffset(timeNumber);
            time = formatTime(timeNumber, timeZone, format);

        } catch (Exception ex) {
            time = "";
            ex.printStackTrace();

        }

        return time;
    }

    /**
     * 按服务器时间判断消息时间距今多久, 结果通过回调返回
     * @param strTime  yyyy-MM-dd HH:mm:ss 格式的 GMT 时间
     * @param msgBackListener
     */
    public static void checkMessageAge(String strTime,  MsgCallBackListener msgBackListener) {

        try {
            //消息时间
            long timeNumber = parseGmtTime(strTime, "GMT+00:00", "yyyy-MM-dd HH:mm:ss");
            LLogNoWrite.logW("bcf","TimeGMTUtils--消息时间1="+timeNumber+"--服务器时间="+LMS.getInstance().getServiceTimes());

            Calendar calendarMSG=Calendar.getInstance();
            // The message string and the GMT-formatted server time are both parsed in the device's
            // default zone. Both calendars therefore hold GMT wall-clock fields, and only their
            // year and day of year are compared. A string this parse cannot read throws, which
            // ends in type 4.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendarMSG.setTime(sdf.parse(strTime));
            int year = calendarMSG.get(Calendar.YEAR);
            int day = calendarMSG.get(Calendar.DAY_OF_YEAR);
            int hour= calendarMSG.get(Calendar.HOUR_OF_DAY);
            int minute= calendarMSG.get(Calendar.MINUTE);
            int second= calendarMSG.get(Calendar.SECOND);

            SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);  //英语表示转为英语标准格式
            sdf2.setTimeZone(TimeZone.getTimeZone("Etc/GMT0:00"));
            String time2 = sdf2.format(LMS.getInstance().getServiceTimes());

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf3=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            calendar.setTime(sdf3.parse(time2));
            int year2 = calendar.get(Calendar.YEAR);
            int day2 = calendar.get(Calendar.DAY_OF_YEAR);
            int hour2= calendar.get(Calendar.HOUR_OF_DAY);
            int minute2= calendar.get(Calendar.MINUTE);
            int second2= calendar.get(Calendar.SECOND);

          // A message later in the same year gives a negative day difference and falls through to
          // type 0; a message from the previous year's last day reports type 4.
          if(year2==year&&(day2-day)<=1){

              // Calendar days count here, not elapsed time: a message at 23:59 with the server at
              // 00:01 the next day reports type 3.
              if((day2-day)==1){  //如果相差一天
                  if(msgBackListener!=null)
                  msgBackListener.onResult(3,0);
              }else{

                  // Example: a message at 10:00 with the server at 12:00 differs by 7,200,000 ms,
                  // more than 3,600,000, giving type 2.
                  if((LMS.getInstance().getServiceTimes()-timeNumber)>60*1000*60){  //大于1小时
                      if(msgBackListener!=null)
                      msgBackListener.onResult(2,0);
                  }else if((LMS.getInstance().getServiceTimes()-timeNumber)>60*1000){ //大于1分钟
                      if(msgBackListener!=null)
                          msgBackListener.onResult(1,(int)((LMS.getInstance().getServiceTimes()-timeNumber)/60/1000));
                  }
                  else{

                      if(msgBackListener!=null)
                      msgBackListener.onResult(0,0);
                  }
              }


          }else{

              if(msgBackListener!=null)
              msgBackListener.onResult(4,0);
          }

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception, including one thrown by onResult itself, reports type 4.
            if(msgBackListener!=null)
                msgBackListener.onResult(4,0);

        }

    }

    /**
     * 将时间字符串转时间戳
     * @param timeFormat 时区, 如 GMT+00:00
     * @param format yyyy-MM-dd HH:mm:ss
     * @param timeStr 时间字符串, 解析失败时用当前时间
     */
    public static  long parseGmtTime(String timeStr, String timeFormat, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Preset to the current device time, which is returned when parsing fails.
        Date date = new Date();
        try {
            // The zone is set before parsing so the text is read as wall-clock time in that zone.
            sdf.setTimeZone(TimeZone.getTimeZone(timeFormat));
            date = sdf.parse(timeStr);

        } catch (ParseException e) {
            e.printStackTrace();

        }
        long timestamp = date.getTime();
        return timestamp;


    }

    /**
     * checkMessageAge calls onResult directly on the calling thread.
     */
    public interface MsgCallBackListener {

        /**
         *
         * @param type 0:1分钟以内;1:1小时以内 min为分钟;2:1小时之前;3:昨天;4:更早或解析失败;
         * @param min  type 为 1 时的分钟数
         */
        void onResult(int type,int min);
    }



}
