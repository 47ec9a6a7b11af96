/*
 * Static helpers that format and parse dates with SimpleDateFormat in the default locale and
 * compare parsed timestamps with the current time. parseDateTime feeds isPastDate and
 * isDateInRange, and isDateInRange hands the parsed pair to isDateInRangeOf. Each method builds
 * its own formatter, so no formatter state is shared between calls.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static Date startOfDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date.getTime());
        return cal.getTime();
    }

    /**
     * Pattern "hh" is the 12-hour clock, so the AM/PM marker from "a" is needed to tell morning
     * from evening.
     */
    public static String formatTime(Date date){
        SimpleDateFormat simpleDate =  new SimpleDateFormat("hh:mm:ss a", Locale.getDefault());
        return simpleDate.format(date);
    }

    public static String formatDate(Date date){
        SimpleDateFormat simpleDate =  new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
        return simpleDate.format(date);
    }

    /**
     * Expects day/month/year separated by slashes; text that does not start with that shape throws
     * ParseException.
     */
    public static Date parseDate(String strDate) throws ParseException {
        SimpleDateFormat format =  new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        return format.parse(strDate);
    }

    /**
     *  parse date in yyyyMMddHHmmss format with timezone to date object.
     * @param strDate date to parse
     * @return Date object
     * @throws ParseException if the date does not match the format
     */
    public static Date parseDateTime(String strDate) throws ParseException {
        // Input must be fourteen digits (year, month, day, 24-hour time to seconds), a space, then
        // a time-zone name.
        SimpleDateFormat format =  new SimpleDateFormat("yyyyMMddHHmmss zz", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(strDate);
    }

    public static int daysBetween(Date first, Date last){
        long startDay = first.getTime();
        long endDay = last.getTime();
        // One day in milliseconds, 86,400,000, which still fits in an int.
        long c = 1000 * 60 * 60 * 24;
        // Whole days are truncated and one is added, so the count is inclusive: the same instant
        // gives 1, and two days apart at the same clock time gives 172,800,000 / 86,400,000 + 1 =
        // 3.
        return  (int) ((endDay - startDay) / c) + 1;
    }

    public static boolean isPastDate(String dateString) throws ParseException {
        Date date =  parseDateTime(dateString);
        Date now = new Date();
        return  now.after(date);
    }

    public static boolean isDateInRange(String dateString, String finishDate) throws ParseException{
        Date date = parseDateTime(dateString);
        Date finish = parseDateTime(finishDate);
        return isDateInRangeOf(date,finish);
    }

    /**
     * True when the current time is at or after date and strictly before finish.
     */
    public static boolean isDateInRangeOf(Date date, Date finish) throws ParseException {
        Date today = new Date();
        date = startOfDay(date);
        finish = startOfDay(finish);
        return (today.after(date) || today.equals(date)) && today.before(finish);
    }


}
