/*
 * Base for the settings-constant singletons: each subclass registers its preference keys and
 * default values in loadValues, which the constructor runs on the map it is given. Callers later
 * read those defaults with getDefaultValue when they query stored preferences. Subclasses also
 * implement setConfigValue, which copies one stored setting into shared configuration. The class
 * also holds shared string constants for text formatting, message paths built from PATH, and
 * intent extra and action names.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

/**
 * Watchface common settings constants
 */

public abstract class CommonConstants {

    /**
     * The empty map from this initializer is replaced in the constructor, so the map in use is
     * always the one the subclass passes in.
     */
    ArrayMap<String, Object> defaultValueMap = new ArrayMap<>();

    protected CommonConstants(ArrayMap<String, Object> defaultValueMap) {
        this.defaultValueMap = defaultValueMap;
        // Runs the subclass's loadValues before the subclass constructor body and its instance
        // field initializers, so implementations must rely on static data only. A second
        // putKeyValue for the same key overwrites the earlier default.
        loadValues();
    }

    public abstract void setConfigValue(Context context, String key);

    /**
     * Registers the default value for the key
     *
     * @param key preference key
     * @param value default value of the preference
     */
    protected void putKeyValue(String key, Object value) {
        defaultValueMap.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong T fails only at the caller: casting a registered String
     * default to int throws ClassCastException there.
     */
    @SuppressWarnings("unchecked")
    public <T> T getDefaultValue(String key) {
        // A key that was never registered yields null.
        if (defaultValueMap.containsKey(key))
            return (T) defaultValueMap.get(key);
        else
            return null;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes alter the defaults that every
     * later lookup sees.
     */
    public ArrayMap<String, Object> getDefaultValueMap() {
        return defaultValueMap;
    }

    protected abstract void loadValues();

    public  static final String PERCENTAGE = "%";
    public  static final String SLASH = "/";
    public  static final String DASH = "-";
    public  static final String COLON = ":";
    public  static final String ZERO = "0";
    public static final String STOPPED = "stopped";
    /**
     * EMPTY holds one space character, not an empty string.
     */
    public static final String EMPTY = " ";
    public static final String AM = "AM";
    public static final String PM = "PM";
    public static final String DEGREE = "\u00b0";
    public static final String POINT = ".";
    public static final String COMMA = ",";
    public static final String WEAR_2 = "wear2";
    public static final String STARTED = "started";
    public static final String PATH = "/striker_wear";

    /**
     * Each message path is PATH plus a suffix, e.g. START_WATCH_FACE_PATH is
     * "/striker_wear_start_watchface".
     */
    public static final String START_WATCH_FACE_PATH = PATH+"_start_watchface";
    public static final String STOP_WATCH_FACE_PATH = PATH+"_stop_watchface";
    public static final String REQUEST_WEATHER_PATH = PATH+"_request_weather";
    public static final String WEATHER_DATA_PATH = PATH+"_weather_data";
    public static final String SETTINGS_DATA_PATH = PATH+"_settings_data";
    public static final String  REQUEST_GOOGLE_FIT_PATH = PATH+"_request_google_fit";
    public static final String OPEN_SETTINGS_ON_PHONE_PATH = PATH+"_open_settings_on_phone";
    public static final String PHONE_BATTERY_PATH = PATH + "_phone_battery_data";
    public static final String GOOGLE_FIT_DATA_PATH = PATH+"_google_fit_data";

    protected static final String EXTRA = "EXTRA_";
    /**
     * Resolves to "EXTRA_INTERACTIVE"; the action names below are built the same way from ACTION,
     * e.g. "ACTION_UPDATE_WEATHER".
     */
    public static final String INTERACTIVE = EXTRA+"INTERACTIVE";

    protected static final String ACTION = "ACTION_";
    public static final String ACTION_UPDATE_WEATHER = ACTION+"UPDATE_WEATHER";
    public static final String ACTION_UPDATE_GOOGLE_FIT = ACTION + "UPDATE_GOOGLE_FIT";
    public static final String KEY_CONFIG_DATA = "KEY_CONFIG_DATA";
    public static final String PREMIUM_SKU = "premium_striker_sku";
    public static final String FIT_DATA_FROM_PHONE = "FIT_DATA_FROM_PHONE";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_BUY_PREMIUM = "BUY_PREMIUM";
    public static final String REGISTER_TOKEN = "token";
}
