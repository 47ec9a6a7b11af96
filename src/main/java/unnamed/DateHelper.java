package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates of history records: ISO-8601 UTC as the server writes them, or looser forms.
 */
public class DateHelper {
    public static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public static Date parse(String date) throws ParseException {
        // Only the strict form with milliseconds; any other text throws ParseException.
        return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(date);
    }

    /**
     * Tries the looser forms; a date none of them reads gives the epoch.
     */
    public static Date parseLenient(String date) {
        // A pattern need only match the start of the text, so order matters. For example, a time
        // with milliseconds fails the first two forms and reads as midnight of its day.
        for (String pattern : FORMATS) {
            try {
                return format(pattern).parse(date);
            } catch (Exception e) {
                // next form
            }
        }
        return new Date(0);
    }

    public static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        // Read as UTC, so the zoneless forms give the same instant on any device.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
