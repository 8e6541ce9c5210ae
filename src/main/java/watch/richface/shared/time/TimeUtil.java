package watch.richface.shared.time;

import java.util.Calendar;
import java.util.Locale;

/**
 * Formats times for the charts and the digital clock.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The short weekday name of the time, set on the given Calendar.
     */
    public static String getWeekName(long timeInMillis, Calendar calendar) {
        calendar.setTimeInMillis(timeInMillis);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * Minutes as "45m", or "1h 5m" from an hour on.
     */
    public static String formatTimeUnit(long minutes) {
        return minutes < 60 ? minutes + "m" : (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /**
     * Pads to two digits: 5 gives "05".
     */
    public static String formatTwoDigitNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }
}
