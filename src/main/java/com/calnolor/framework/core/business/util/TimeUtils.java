/*
 * Static helpers that convert between epoch milliseconds, Date and Calendar objects and text in
 * the fixed patterns below, and that build relative "time ago" labels, ages, weekday names and
 * clock-style durations. Most methods build a SimpleDateFormat on each call. getTime,
 * stringToDate(String) and the two list scans reuse the three static formatter instances instead.
 * Most parse failures are absorbed: the stack trace is printed and the method falls back to null,
 * an empty string or the current time, depending on the method. The static formatters are the only
 * state, and calls need no particular order.
 */
package com.calnolor.framework.core.business.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * TimeUtils 时间处理工具方法
 */
public class TimeUtils {
    public static final String DATE_FORMAT_DATE_CH_STRING = "yyyy年MM月dd日 HH:mm";

    public static final String DATE_FORMAT_DAY_CH_STRING = "yyyy年MM月dd日";

    public static final String DATE_FORMAT_HM_STRING = "HH:mm";

    public static final String DATE_FORMAT_HMS_STRING = "HH:mm:ss";

    public static final String DATE_FORMAT_MD_STRING = "MM/dd";

    public static final String DATE_FORMAT_MONTH_CH_STRING = "yyyy年MM月";

    public static final String DATE_FORMAT_MONTH_STRING = "yyyy-MM";

    public static final String DATE_FORMAT_M_D_CH_STRING = "MM月dd日";

    public static final String DATE_FORMAT_RECORD_STRING = "yyyy/MM/dd HH:mm:ss";

    public static final String DATE_FORMAT_TIME_STRING = "yyyy-MM-dd HH:mm:ss";

    public static final String DATE_FORMAT_DAY_STRING = "yyyy-MM-dd";

    /**
     * Shared formatters built once with the default locale and time zone. DEFAULT_DATE_FORMAT
     * backs getTime(long) and stringToDate(String), and DATE_FORMAT_DAY backs both list scans.
     */
    public static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            DATE_FORMAT_TIME_STRING);

    public static final SimpleDateFormat DATE_FORMAT_DAY = new SimpleDateFormat(
            DATE_FORMAT_DAY_STRING);

    public static final SimpleDateFormat DATE_FORMAT_MONTH = new SimpleDateFormat(
            DATE_FORMAT_MONTH_STRING);

    /**
     * Throwing here makes even reflective instantiation fail, so the class is used only through
     * its static members.
     */
    private TimeUtils() {
        throw new AssertionError();
    }

    /**
     *
     * 毫秒换算成yyyy-MM-dd HH:mm:ss
     * @param millis
     * @return 格式化后的时间
     */
    public static String getTime(long millis) {
        return getTime(millis, DEFAULT_DATE_FORMAT);
    }

    /**
     *
     * 毫秒、时间格式 换算成String
     * @param millis
     * @param formatter
     * @return 格式化后的时间
     */
    public static String getTime(long millis, SimpleDateFormat formatter) {
        // The formatter's own pattern and time zone decide the text; the same millis can render
        // differently through two formatters.
        return formatter.format(new Date(millis));
    }

    /**
     * 获取毫秒时间
     * @return
     */
	public static long getCurrentTimeInLong() {
		return System.currentTimeMillis();
	}

	/**
	 * 获取字符型时间(yyyy-MM-dd HH:mm:ss)
	 * @return
	 */
	public static String getCurrentTimeInString() {
		// Always uses the yyyy-MM-dd HH:mm:ss pattern of DEFAULT_DATE_FORMAT.
		return getTime(getCurrentTimeInLong());
	}

	/**
	 * 获取字符型时间
	 * @return
	 */
	public static String getCurrentTimeInString(SimpleDateFormat formatter) {
		return getTime(getCurrentTimeInLong(), formatter);
	}

	/**
	 * 将年月日转换成时间戳
	 * @param format
	 * @param dateTime
	 * @return
	 */
	public static long getDateTimeLong(String format, String dateTime) {
		// A new formatter per call, built with the default locale.
		SimpleDateFormat sdf = new SimpleDateFormat(format);
	    // Starts as the current moment, so when parsing fails the call returns the time it was
	    // made rather than signalling an error.
	    Date date = new Date();
	    try {
	        date = sdf.parse(dateTime);
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    return date.getTime();
	}

    /**
     * 根据用户生日计算年龄
     * 生日格式必须为：yyyy-MM-dd
     */
    public static int getAge(String strBirthday) {
        // Empty input yields 0. Otherwise the first four characters must be a year, or
        // substring/parseInt throws.
        if (StringUtils.isEmpty(strBirthday)) return 0;
        int iBirthdayYear = Integer.parseInt(strBirthday.substring(0, 4));
        GregorianCalendar calendar = new GregorianCalendar();
        int iCurrentYear = calendar.get(Calendar.YEAR);
        // Age starts as the plain year difference and is cut by one if this year's birthday has
        // not come yet.
        int iAge = iCurrentYear - iBirthdayYear;
        // Month and day are read only from strings of at least 10 characters, at offsets 5-6 and
        // 8-9. Shorter strings give the bare year difference. Example: birth month 8 day 15 with
        // today at month 3 gives current year minus birth year, minus 1.
        if (strBirthday.length() >= 10) {
            int iBirthdayMonth = Integer.parseInt(strBirthday.substring(5, 7));
            int iBirthdayDay = Integer.parseInt(strBirthday.substring(8, 10));
            // Calendar.MONTH is zero-based, so +1 aligns it with the 1-12 month in the string.
            int iCurrentMonth = calendar.get(Calendar.MONTH) + 1;
            int iCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);
            if (iCurrentMonth < iBirthdayMonth
                    || (iCurrentMonth == iBirthdayMonth && iCurrentDay < iBirthdayDay)) {
                iAge--;
            }
        }
        return iAge;
    }

     /**
     * 获取日期的星期
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        // Names ordered Sunday first, matching Calendar.DAY_OF_WEEK, which runs 1 (Sunday) to 7
        // (Saturday).
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        // A null date leaves the calendar on the current time, so today's weekday is returned.
        if (date != null) {
            cal.setTime(date);
        }

        // Maps 1..7 to array index 0..6; e.g. Wednesday (4) gives index 3. The w < 0 guard clamps
        // to Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 获取指定日历对象的星期
     * @param cal 日历对象
     * @return
     */
    public static String getWeekOfDate(Calendar cal) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // Reads the weekday in the calendar's own time zone; a null calendar throws.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }

    /**
     * 根据日期字符串获取日期是星期几
     * @param formatType 日期格式，如 yyyy-MM-dd
     * @param strDate 日期字符串
     * @return
     */
    public static String getWeekOfDate(String formatType, String strDate) {
        SimpleDateFormat format = new SimpleDateFormat(formatType, Locale.CHINA);
        // If parsing fails, date stays at the current moment, so today's weekday is returned.
        Date date = new Date();
        try {
            date = format.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;

        return weekDays[w];
    }

    /**
     * 毫秒数转换成指定格式的日期字符串
     *
     * @param formatType
     *            yyyyMMdd
     * @param millSec
     *            毫秒数
     * @return
     */
    public static String transferLongToDate(String formatType, Long millSec) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatType);
        // millSec is unboxed here, so a null argument throws NullPointerException.
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * 将字符串(yyyy-MM-dd HH:mm:ss)转为日期
     *
     * @param user_time
     * @return
     */
    public static Date stringToDate(String user_time) {
        Date d = null;
        // The ParsePosition overload returns null on failure instead of throwing. It also stops at
        // the end of the pattern, so trailing text is ignored.
        ParsePosition pos = new ParsePosition(0);
        d = DEFAULT_DATE_FORMAT.parse(user_time, pos);
        return d;
    }

    /**
     * 将字符串按指定格式转为日期
     *
     * @param user_time
     * @param format
     * @return
     */
    public static Date stringToDate(String user_time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date d = null;
        try {
            // Returns null when the text cannot be parsed.
            d = sdf.parse(user_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    /**
     *
     * 日期格式转换
     * @param inputFormat 输入日期格式
     * @param outFormat 输出日期格式
     * @param date 待转换日期
     */
    public static String transitionDate(String inputFormat, String outFormat, String date) {
        // Only the exact empty string short-circuits; other unparseable text is handled below.
        if ("".equals(date)) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(inputFormat, Locale.CHINA);
        SimpleDateFormat format2 = new SimpleDateFormat(outFormat, Locale.CHINA);
        // Stays at the current moment if parsing fails, so bad input yields the current time in
        // outFormat.
        Date parse = new Date();
        try {
            parse = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format2.format(parse);
    }

    /**
     * 通过日期字符串判断多长时间以前
     *
     */
    public static String timeToLogic(String date, String formatType) {
        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.DAY_OF_MONTH);

        long currSec = cal.getTimeInMillis();
        // Parsing goes through stringToDate, so unparseable text makes the method return an empty
        // string.
        Date beforeD = stringToDate(date, formatType);
        if (beforeD == null) {
            return "";
        }
        cal.setTime(beforeD);
        long beforeSec = cal.getTimeInMillis();
        // Whole seconds elapsed, truncated toward zero. Example: a date 7,300 s in the past falls
        // in the hour bucket and prints 7300/3600 = 2 hours.
        long time = (currSec - beforeSec) / 1000;

        StringBuffer sb = new StringBuffer();
        if (time > 0 && time < 60) {
            return sb.append(time + "秒前").toString();
        } else if (time >= 60 && time < 60 * 60) {
            time = time / 60;
            return sb.append(time + "分钟前").toString();
        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {
            time = time / 3600;
            return sb.append(time + "小时前").toString();
        } else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (time >= 60 * 60 * 24 * 2 && time < 60 * 60 * 24 * 3) {
            return sb.append("前天").toString();
        } else if (time >= 60 * 60 * 24 * 3) {
            return sb.append(time / (60 * 60 * 24) + "天前").toString();
        }
        // Reached only when time <= 0, meaning the date is now or in the future. The date is then
        // re-rendered with the yyyy-MM-dd HH:mm:ss pattern in both directions, regardless of
        // formatType.
        return transitionDate(DATE_FORMAT_TIME_STRING, DATE_FORMAT_TIME_STRING, date);
    }

    /**
     * 通过时间毫秒数判断多长时间以前
     *
     */
    public static String timestampToLogic(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.get(Calendar.DAY_OF_MONTH);

        long currSec = cal.getTimeInMillis();
        long beforeSec = timestamp;
        // Example: a timestamp 300,000 s old is at least three days, so it prints 300000/86400 = 3
        // days ago.
        long time = (currSec - beforeSec) / 1000;

        StringBuffer sb = new StringBuffer();
        if (time > 0 && time < 60) {
            return sb.append(time + "秒前").toString();
        } else if (time >= 60 && time < 60 * 60) {
            time = time / 60;
            return sb.append(time + "分钟前").toString();
        } else if (time >= 60 * 60 && time < 60 * 60 * 24) {
            time = time / 3600;
            return sb.append(time + "小时前").toString();
        } else if (time >= 60 * 60 * 24 && time < 60 * 60 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (time >= 60 * 60 * 24 * 2 && time < 60 * 60 * 24 * 3) {
            return sb.append("前天").toString();
        } else if (time >= 60 * 60 * 24 * 3) {
            return sb.append(time / (60 * 60 * 24) + "天前").toString();
        }
        // Returned when the timestamp is less than one second old or lies in the future.
        return "";
    }

    /**
     * 通过开始时间点列表查找最早开始日期
     *
     * @param period  yyyy-MM-dd 格式的日期列表
     * @return 最早开始日期
     */
    public static String getUltimateStartDateFromList(List<String> period) {
        if(ListUtils.isEmpty(period))return "";
        Date date = null;
        for (int i = 0; i < period.size(); i++) {
            String dateStr = period.get(i);
            Date current;
            try {
                // DateFormat.parse reads from the start of the string and may ignore trailing
                // characters. A null entry makes the parse throw NullPointerException, caught
                // below, so bad entries are skipped.
                current = DATE_FORMAT_DAY.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            } catch (NullPointerException e){
                e.printStackTrace();
                continue;
            }
            // Strictly after means that among equal dates the first one found is kept.
            if (current != null && (null == date || date.after(current))) {
                date = current;
            }
        }
        if (date != null){
            return DATE_FORMAT_DAY.format(date);
        }
        // Empty when no entry in the list could be parsed.
        return "";
    }

    /**
     * 通过开始时间点列表查找最晚开始日期
     *
     * @return 最晚开始日期
     */
    public static String getUltimateEndDateFromList(List<String> period) {
        if (ListUtils.isEmpty(period))
            return "";
        Date date = null;
        for (int i = 0; i < period.size(); i++) {
            String dateStr = period.get(i);
            Date current;
            try {
                current = DATE_FORMAT_DAY.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            } catch (NullPointerException e){
                e.printStackTrace();
                continue;
            }
            // Mirror of the start-date scan, keeping the latest date; among equal dates the first
            // one wins.
            if (current != null
                    && (null == date || date.before(current))) {
                date = current;
            }
        }
        if (date != null) {
            return DATE_FORMAT_DAY.format(date);
        }
        return "";
    }

    /**
     * Renders a yyyy-MM-dd HH:mm string as a short publish label relative to now. The default
     * label "刚刚" is returned for anything under one minute old, for future times and when parsing
     * fails.
     */
    public static String formatPublishTime(String datetime) {
        String publish = "刚刚";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = df.parse(datetime);
            Date curDate = new Date();
            long ms = curDate.getTime() - date.getTime();
            // Example: 150,000 ms elapsed gives 150000/60000 = 2 minutes. At 86,400,000 ms (one
            // day) or more, the input text is returned unchanged.
            if (ms >= 60000L) {
                if (ms < 3600000) {
                    publish = ms / 60000 + "分钟前";
                } else if (ms < 86400000L) {
                    publish = ms / 3600000 + "小时前";
                } else {
                    publish = datetime;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return publish;
    }

    /**
     * time to format
     * <p/>format long value to string;
     * @param seconds seconds
     * @return string format of times long.
     */
    public static String formatSecondsTime(long seconds) {
        // Only durations in (0, 86400) seconds are formatted; zero, negatives and a full day or
        // more fall through to "00:00".
        if (seconds > 0 && seconds < 24 * 60 * 60) {

            // Example: 3725 s splits into 1 h, 2 min, 5 s and prints "1:02:05"; 125 s has no hour
            // and prints "02:05".
            long sec = seconds % 60;
            long min = seconds / 60 % 60;
            long hour = seconds / 60 / 60;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());

            if (hour > 0) {

                return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
            } else {
                return formatter.format("%02d:%02d", min, sec).toString();
            }
        }
        return "00:00";
    }

    public static String formatMillisecondsTime(long milliseconds) {
        // 24*60*60*1000 = 86,400,000 fits in an int, so the bound does not overflow.
        if (milliseconds > 0 && milliseconds < 24 * 60 * 60* 1000) {
            // Milliseconds are truncated to whole seconds; e.g. 125,500 ms becomes 125 s and
            // prints "02:05".
            long seconds = milliseconds / 1000;
            long sec = seconds % 60;
            long min = seconds / 60 % 60;
            long hour = seconds / 60 / 60;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter formatter = new Formatter(stringBuilder, Locale.getDefault());
            if (hour > 0) {
                return formatter.format("%d:%02d:%02d", hour, min, sec).toString();
            } else {
                return formatter.format("%02d:%02d", min, sec).toString();
            }
        }
        return "00:00";
    }

    public static String times(String strtime) {
        // The argument must be epoch milliseconds in decimal; other text makes parseLong throw
        // NumberFormatException.
        long logTime = Long.parseLong(strtime);
        Date date = new Date(logTime);
        // Formats the calendar day in the default time zone as eight digits.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        return format.format(date);

    }
}
