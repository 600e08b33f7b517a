package com.jalroza.huoban.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Date formatting, parsing and arithmetic on the date texts the app shows and sends.
 * <p>
 * Texts are read in any of these forms: "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
 * (also with one-digit month or day), "yyyy-MM", the same with "/" or the Chinese 年月日, "HH:mm",
 * "HH:mm:ss", a Date.toString() text, or a number of milliseconds (or seconds) since 1970.
 * Dates without a time of day count as that day's 00:00.
 */
public class DateUtils {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy-MM",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "yyyy/MM",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM.dd",
            "yyyy年MM月dd日 HH:mm:ss", "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日", "yyyy年MM月",
            "HH:mm:ss", "HH:mm"
    };

    /** Date.toString(): "EEE MMM dd HH:mm:ss zzz yyyy". */
    private static final Pattern DATE_TO_STRING =
            Pattern.compile("^[A-Za-z]{3} [A-Za-z]{3} \\d{1,2} \\d{1,2}:\\d{2}:\\d{2} \\S+ \\d{4}$");
    private static final Pattern DIGITS = Pattern.compile("^\\d{10,13}$");

    private static final String[] WEEK_FULL = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] WEEK_SHORT = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Days of the week.
     */
    public enum Week {
        SUNDAY("星期日"), MONDAY("星期一"), TUESDAY("星期二"), WEDNESDAY("星期三"),
        THURSDAY("星期四"), FRIDAY("星期五"), SATURDAY("星期六");

        private final String chineseName;

        Week(String chineseName) {
            this.chineseName = chineseName;
        }

        public String getChineseName() {
            return chineseName;
        }
    }

    /** A parsed text and the pattern that read it. */
    private static class Parsed {
        final Date date;
        final String pattern;

        Parsed(Date date, String pattern) {
            this.date = date;
            this.pattern = pattern;
        }
    }

    // ---------------------------------------------------------------- parsing and formatting

    private static Parsed parse(String text) {
        if (text == null) {
            return null;
        }
        String s = text.trim();
        if (s.length() == 0) {
            return null;
        }
        if (DIGITS.matcher(s).matches()) {
            long value = Long.parseLong(s);
            return new Parsed(new Date(s.length() == 10 ? value * 1000 : value), DATE_TIME);
        }
        if (DATE_TO_STRING.matcher(s).matches()) {
            // The zone token is the device zone that printed it, so the fields are read in the
            // device zone again.
            String[] parts = s.split(" ");
            String noZone = parts[0] + " " + parts[1] + " " + parts[2] + " " + parts[3] + " " + parts[5];
            Date date = parseExact(noZone, "EEE MMM dd HH:mm:ss yyyy", Locale.US);
            return date == null ? null : new Parsed(date, DATE_TIME);
        }
        for (String pattern : PATTERNS) {
            Date date = parseExact(s, pattern, Locale.getDefault());
            if (date != null) {
                return new Parsed(date, pattern);
            }
        }
        return null;
    }

    private static Date parseExact(String text, String pattern, Locale locale) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        if (date == null || position.getIndex() != text.length()) {
            return null;
        }
        return date;
    }

    private static Parsed parseOrThrow(String text) {
        Parsed parsed = parse(text);
        if (parsed == null) {
            throw new IllegalArgumentException("Unparseable date: " + text);
        }
        return parsed;
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private static Calendar calendarOf(String text) {
        return calendar(parseOrThrow(text).date);
    }

    /** The date part as a day number, so that day differences ignore daylight saving. */
    private static long dayNumber(Calendar c) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    private static Calendar dateOnly(Calendar c) {
        Calendar d = Calendar.getInstance();
        d.clear();
        d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return d;
    }

    /**
     * date in the given pattern ("" for a null date).
     */
    public static String toFormatTime(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The date text rewritten in the given pattern, for example "2018-05-06 08:30:00" with "MM-dd"
     * gives "05-06". Throws IllegalArgumentException when the text cannot be read as a date.
     */
    public static String getString(String date, String pattern) {
        return toFormatTime(parseOrThrow(date).date, pattern);
    }

    public static String getString(Date date, String pattern) {
        return toFormatTime(date, pattern);
    }

    // ---------------------------------------------------------------- now

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getThis() {
        return getThis(DATE_TIME);
    }

    /** Now in the given pattern. */
    public static String getThis(String pattern) {
        return toFormatTime(new Date(), pattern);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getThisDate() {
        return getThis(DATE);
    }

    /** The time of day now as "HH:mm:ss". */
    public static String getThisTime() {
        return getThis("HH:mm:ss");
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDate() {
        return getThis(DATE);
    }

    /** Now in the given pattern. */
    public static String getCurrentDate(String pattern) {
        return getThis(pattern);
    }

    /**
     * Today's day of the week: "星期三" when full, else "周三".
     */
    public static String getWeek(boolean full) {
        int index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        return full ? WEEK_FULL[index] : WEEK_SHORT[index];
    }

    /**
     * The day of the week of the date text.
     */
    public static Week getWeek(String date) {
        return Week.values()[calendarOf(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Whether the date text falls on today.
     */
    public static boolean IsToday(String date) {
        Parsed parsed = parse(date);
        if (parsed == null) {
            return false;
        }
        return dayNumber(calendar(parsed.date)) == dayNumber(Calendar.getInstance());
    }

    /**
     * The time of day of the date text as "HH:mm".
     */
    public static String getTime(String date) {
        return toFormatTime(parseOrThrow(date).date, "HH:mm");
    }

    // ---------------------------------------------------------------- fields

    /** The year of the date text, or 0 when it cannot be read. */
    public static int getYear(String date) {
        return field(date, Calendar.YEAR, 0);
    }

    /** The month (1 to 12) of the date text, or 0 when it cannot be read. */
    public static int getMonth(String date) {
        return field(date, Calendar.MONTH, 1);
    }

    /** The hour (0 to 23) of the date text, or 0 when it cannot be read. */
    public static int getHour(String date) {
        return field(date, Calendar.HOUR_OF_DAY, 0);
    }

    /** The minute of the date text, or 0 when it cannot be read. */
    public static int getMinute(String date) {
        return field(date, Calendar.MINUTE, 0);
    }

    private static int field(String date, int field, int offset) {
        Parsed parsed = parse(date);
        if (parsed == null) {
            return 0;
        }
        return calendar(parsed.date).get(field) + offset;
    }

    // ---------------------------------------------------------------- comparisons

    /**
     * Whether first is later than second. False when either cannot be read.
     */
    public static boolean timeCompare(String first, String second) {
        Parsed a = parse(first);
        Parsed b = parse(second);
        return a != null && b != null && a.date.after(b.date);
    }

    /**
     * Whether first is not earlier than second (later or the same). False when either cannot be
     * read.
     */
    public static boolean timeCompare2(String first, String second) {
        Parsed a = parse(first);
        Parsed b = parse(second);
        return a != null && b != null && !a.date.before(b.date);
    }

    /**
     * Days from start to end, by calendar date ("2018-01-01" to "2018-01-31" gives 30). Throws
     * IllegalArgumentException when either cannot be read.
     */
    public static long daysOfTwo_2(String start, String end) {
        return dayNumber(calendarOf(end)) - dayNumber(calendarOf(start));
    }

    /**
     * Days from the first date to the second, by calendar date; negative when the second is
     * earlier. Throws IllegalArgumentException when either cannot be read.
     */
    public static int getIntervalDays(String from, String to) {
        return (int) (dayNumber(calendarOf(to)) - dayNumber(calendarOf(from)));
    }

    /**
     * Whole months covered by the range begin to end, end day included: 2018-01-01 to 2018-03-31
     * gives 3. Negative ranges give a negative count.
     */
    public static int getMonth(Date end, Date begin) {
        Calendar b = dateOnly(calendar(begin));
        Calendar e = dateOnly(calendar(end));
        e.add(Calendar.DAY_OF_MONTH, 1);
        int months = (e.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - b.get(Calendar.MONTH);
        Calendar t = (Calendar) b.clone();
        t.add(Calendar.MONTH, months);
        if (months > 0 && t.after(e)) {
            months--;
        } else if (months < 0 && t.before(e)) {
            months++;
        }
        return months;
    }

    /**
     * The length of the range begin to end, end day included, as [years, months, days]:
     * 2018-01-01 to 2018-12-31 gives [1, 0, 0], 2018-01-01 to 2018-02-15 gives [0, 1, 15]. Adding
     * the years, then the months, then the days to begin and stepping back one day gives end
     * again. An end before begin gives [0, 0, 0]; texts that cannot be read give an empty list.
     */
    public static List<Integer> getDiffDates(String begin, String end) {
        List<Integer> diff = new ArrayList<>();
        Parsed pb = parse(begin);
        Parsed pe = parse(end);
        if (pb == null || pe == null) {
            return diff;
        }
        Calendar b = dateOnly(calendar(pb.date));
        Calendar e = dateOnly(calendar(pe.date));
        e.add(Calendar.DAY_OF_MONTH, 1);
        int years = 0;
        int months = 0;
        int days = 0;
        if (!e.before(b)) {
            years = e.get(Calendar.YEAR) - b.get(Calendar.YEAR);
            Calendar t = (Calendar) b.clone();
            t.add(Calendar.YEAR, years);
            if (t.after(e)) {
                years--;
                t = (Calendar) b.clone();
                t.add(Calendar.YEAR, years);
            }
            months = (e.get(Calendar.YEAR) - t.get(Calendar.YEAR)) * 12 + e.get(Calendar.MONTH) - t.get(Calendar.MONTH);
            Calendar u = (Calendar) t.clone();
            u.add(Calendar.MONTH, months);
            if (u.after(e)) {
                months--;
                u = (Calendar) t.clone();
                u.add(Calendar.MONTH, months);
            }
            days = (int) (dayNumber(e) - dayNumber(u));
        }
        diff.add(years);
        diff.add(months);
        diff.add(days);
        return diff;
    }

    // ---------------------------------------------------------------- arithmetic

    /**
     * The date n days after the date text (n may be negative). Throws IllegalArgumentException
     * when the text cannot be read.
     */
    public static Date getAfterDayDate(String date, int days) {
        Calendar c = calendarOf(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** The date text moved by n years, written in the same form as given. */
    public static String addYear(String date, int years) {
        return add(date, Calendar.YEAR, years);
    }

    /** The date text moved by n months (a missing day goes to the month's last day). */
    public static String addMonth(String date, int months) {
        return add(date, Calendar.MONTH, months);
    }

    /** The date text moved by n days. */
    public static String addDay(String date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    /** The day before the date text ("2018-03-01" gives "2018-02-28"). */
    public static String getSpecifiedDayBefore(String date) {
        return add(date, Calendar.DAY_OF_MONTH, -1);
    }

    private static String add(String date, int field, int amount) {
        Parsed parsed = parseOrThrow(date);
        Calendar c = calendar(parsed.date);
        c.add(field, amount);
        return toFormatTime(c.getTime(), parsed.pattern);
    }
}
