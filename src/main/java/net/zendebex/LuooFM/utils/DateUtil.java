/*
 * Turns Unix timestamps in seconds, given as longs or numeric strings, and yyyy-MM-dd strings into
 * display text: Chinese relative phrases, dates, month-day, time of day and date ranges. Each
 * pattern is held in a ThreadLocal, so every thread builds and reuses its own SimpleDateFormat,
 * which is not thread-safe to share. String timestamps go through parseTimestamp, which multiplies
 * by 1000. Bad input generally yields null, or 0 for daysSince, instead of an exception.
 */
package net.zendebex.LuooFM.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * Each pattern follows the same ThreadLocal shape: the first get() on a thread calls
     * initialValue, which delegates to create(). Later calls on that thread reuse the instance.
     */
    private static final ThreadLocal<SimpleDateFormat> cnMonthDayFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("MM月dd日");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> monthDayFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("MM-dd");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        ;
    };

    private static final ThreadLocal<SimpleDateFormat> cnDateFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy年MM月dd日");
        }

        ;
    };


    private static final ThreadLocal<SimpleDateFormat> dateTimeFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> minuteFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> timeFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("HH:mm");
        }

        ;
    };

    private static final ThreadLocal<SimpleDateFormat> weekdayFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("EEEE");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> cnMonthDayWeekFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("MM月dd日 EEE");
        }

        ;
    };
    /**
     * Locale.ENGLISH keeps the day and month names in English; the other patterns use the device's
     * default locale.
     */
    private static final ThreadLocal<SimpleDateFormat> englishMonthDayFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("EEE, MMM d", Locale.ENGLISH);
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> dayOfMonthFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("dd");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> yearFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy");
        }

        ;
    };
    private static final ThreadLocal<SimpleDateFormat> yearMonthFormat = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return create();
        }

        protected SimpleDateFormat create() {
            return new SimpleDateFormat("yyyy-MM");
        }

        ;
    };
    /**
     * Milliseconds per day, hour and minute. The int product 86,400,000 fits in an int before it
     * widens to long.
     */
    private static long dayMillis = 1000 * 60 * 60 * 24;
    private static long hourMillis = 1000 * 60 * 60;
    private static long minuteMillis = 1000 * 60;

    public static String formatMinute(String timestamp) {
        Date date = parseTimestamp(timestamp);
        return minuteFormat.get().format(date);
    }

    /**
     * Returns null for null or non-numeric text. For example, "123" becomes a Date at 123000 ms.
     */
    public static Date parseTimestamp(String timestamp) {
        try {
            return new Date(Long.parseLong(timestamp) * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String formatRelativeSeconds(long seconds) {
        return formatRelativeDate(new Date(seconds * 1000));
    }

    public static String formatRelativeTimestamp(String timestamp) {
        return formatRelativeDate(parseTimestamp(timestamp));
    }

    /**
     * The age diffTime is checked in order. Up to 60 s gives 刚刚, and a future date, whose negative
     * diff passes every check, gives the same. Up to one hour gives N分钟前, for example 90 s giving
     * 1. Up to 24 h gives N小时前, so exactly 24 h gives 24小时前. After that, whole 24-hour periods are
     * counted: 1 is 昨天, 2 is 前天 and 3 to 5 is N天前. Older dates show MM-dd within the current year,
     * otherwise yyyy-MM-dd.
     */
    public static String formatRelativeDate(Date date) {
        Calendar now = Calendar.getInstance();
        long remoteTime = date.getTime();
        long currentTime = now.getTimeInMillis();
        long diffTime = now.getTimeInMillis() - date.getTime();
        int diffDays = (int) ((currentTime - remoteTime) / dayMillis);

        String result = null;
        if (diffTime <= dayMillis) {
            int hours = (int) (diffTime / hourMillis);
            if (diffTime <= hourMillis) {
                if (diffTime <= minuteMillis) {
                    result = "刚刚";
                } else {
                    int min = (int) Math.max(diffTime / minuteMillis, 1);
                    result = min + "分钟前";
                }
            } else {
                result = hours + "小时前";
            }
        } else if (diffDays == 1) {
            result = "昨天";
        } else if (diffDays == 2) {
            result = "前天";
        } else if (diffDays > 2 && diffDays <= 5) {
            result = diffDays + "天前";
        } else if (isSameYear(now.getTime(), date)) {
            result = monthDayFormat.get().format(date);
        } else {
            result = dateFormat.get().format(date);
        }
        return result;
    }

    /**
     * Compares the four-digit year strings formatted in the default time zone.
     */
    public static boolean isSameYear(Date d1, Date d2) {
        String d3 = yearFormat.get().format(d2);
        String d4 = yearFormat.get().format(d1);
        return d4.equals(d3);
    }

    /**
     * The catch turns a null date from a bad timestamp into a null result.
     */
    public static String formatDate(String timestamp) {
        try {
            Date date = parseTimestamp(timestamp);
            return dateFormat.get().format(date);
        } catch (Exception ex) {
            return null;
        }
    }

    public static String formatDateSeconds(long seconds) {
        return formatDateValue(new Date(seconds * 1000));
    }

    /**
     * Parses yyyy-MM-dd and reformats it; for example, 2020-03-05 becomes 03-05, and unparsable
     * text gives null.
     */
    public static String formatMonthDay(String text) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(text);
            return monthDayFormat.get().format(date);
        } catch (Exception ex) {
            // ignore
            return null;
        }
    }

    /**
     * For example, 2020-03-05 becomes 05.
     */
    public static String formatDayOfMonth(String text) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(text);
            return dayOfMonthFormat.get().format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            // ignore
            return null;
        }
    }

    public static String formatDateValue(Date date) {
        try {
            return dateFormat.get().format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Text whose first "-" comes after the first character is parsed as yyyy-MM-dd. Anything else,
     * including a leading minus sign, is read as seconds. Days are counted by dividing epoch
     * milliseconds by 86,400,000, so the boundaries are UTC midnights rather than local ones. Any
     * failure, including null input, returns 0, the same as today.
     */
    public static int daysSince(String timestamp) {
        try {
            Date date;
            // strings containing "-" are parsed as yyyy-MM-dd, others as timestamps in seconds
            if (timestamp.indexOf("-") > 0) {
                date = new SimpleDateFormat("yyyy-MM-dd").parse(timestamp);
            } else {
                date = parseTimestamp(timestamp);
            }

            Calendar now = Calendar.getInstance();

            long nowDayCount = now.getTimeInMillis() / 86400000;
            long dateDayCount = date.getTime() / 86400000;


            return (int) (nowDayCount - dateDayCount);
        } catch (Exception ex) {
        }
        return 0;
    }

    @SuppressLint("SimpleDateFormat")
    public static boolean isWithinMinute(long item, long last) {
        return (item - last < (60));
    }

    /**
     * diffDays counts whole 24-hour periods, not calendar days. So 23:00 yesterday, seen at 08:00
     * today, is 9 h old and still gets the time-of-day form, 晚上 23:00. Hours 0 to 7 keep the
     * default 早上, 8 to 11 give 上午, 12 to 17 give 下午, and 18 to 23 give 晚上. Older times show
     * yyyy-MM-dd HH:mm.
     */
    public static String formatTimeOfDay(long seconds) {
        Date date = new Date(seconds * 1000);

        Calendar now = Calendar.getInstance();
        long remoteTime = date.getTime();
        long currentTime = now.getTimeInMillis();
        int diffDays = (int) ((currentTime - remoteTime) / dayMillis);

        String result;
        if (diffDays == 0) {
            int hours = date.getHours();
            String timeOfDay = "早上 ";
            if (hours >= 18 && hours < 24) {
                timeOfDay = "晚上 ";
            } else if (hours >= 12 && hours < 18) {
                timeOfDay = "下午 ";
            } else if (hours >= 8 && hours < 12) {
                timeOfDay = "上午 ";
            }

            result = timeOfDay + timeFormat.get().format(date);
        } else {
            result = minuteFormat.get().format(date);
        }
        return result;
    }

    /**
     * When both seconds values fall on the same local date, the result is one date followed by
     * prefix 至 postfix. Otherwise it is both dates joined by 至.
     */
    public static String formatDateRange(long seconds1, long seconds2, String prefix, String postfix) {
        Date date1 = new Date(seconds1 * 1000);
        Date date2 = new Date(seconds2 * 1000);

        String str1 = dateFormat.get().format(date1);
        String str2 = dateFormat.get().format(date2);

        if (str1 == null) return null;

        if (str1.equals(str2)) {
            return str1 + " " + prefix + " 至 " + postfix;
        } else {
            return str1 + " 至 " + str2;
        }
    }

    public static String formatChineseMonthDay(long seconds) {
        Date date = new Date(seconds * 1000);
        return cnMonthDayFormat.get().format(date);
    }

    public static String currentTimeString() {
        return String.valueOf(currentTimeSeconds());
    }

    /**
     * Integer division drops the milliseconds, so the value is truncated to whole seconds.
     */
    public static long currentTimeSeconds() {
        return new Date().getTime() / 1000;
    }
}
