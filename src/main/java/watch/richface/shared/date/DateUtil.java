/*
 * Each method reads fields of the Calendar it is given, in that calendar's time zone, and names
 * are localised with the device's default locale. Nothing is cached, so each call reflects the
 * calendar's current time.
 */
package watch.richface.shared.date;

import java.util.Calendar;
import java.util.Locale;

import watch.richface.shared.settings.constants.CommonConstants;

/**
 * Date and time fields of a Calendar, as the face shows them.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static String getDayOfWeekShort(Calendar calendar) {
        // Calendar.getDisplayName returns null when no name is available for the locale.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }

    public static String getDayOfMonthAsString(Calendar calendar) {
        // There is no zero padding, so the 5th gives "5".
        return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static String getMonthShort(Calendar calendar) {
        return calendar.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    }

    /**
     * 0 for January.
     */
    public static int getMonthAsIndex(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    /**
     * 0 to 23 in 24-hour format, otherwise 1 to 12.
     */
    public static int getHoursForDigital(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return calendar.get(Calendar.HOUR_OF_DAY);
        }
        int hour = calendar.get(Calendar.HOUR);
        // Calendar.HOUR runs from 0 to 11, so noon and midnight read 0 and are shown as 12; for
        // example, 00:30 gives 12 and 13:05 gives 1.
        return hour == 0 ? 12 : hour;
    }

    public static int getMinutes(Calendar calendar) {
        return calendar.get(Calendar.MINUTE);
    }

    public static int getSeconds(Calendar calendar) {
        return calendar.get(Calendar.SECOND);
    }

    /**
     * AM or PM, and an empty string in 24-hour format.
     */
    public static String getHourFormat(Calendar calendar, boolean use24hFormat) {
        if (use24hFormat) {
            return "";
        }
        return calendar.get(Calendar.AM_PM) == Calendar.AM ? CommonConstants.AM : CommonConstants.PM;
    }
}
