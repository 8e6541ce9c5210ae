/*
 * Maps the four complication slots to the complication type chosen for each, which is stored as a
 * preference string. The slot keys are the strings "0" to "3", and each is registered with the
 * name of a default ComplicationType when the singleton is built. setConfigValue copies one slot's
 * stored name, or its default, into the matching ConfigData field. getComplicationTypeName and
 * getComplicationType give callers either the name or the ComplicationType it resolves to. The
 * remaining constants are names for intent extras and a placeholder prefix.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.ComplicationType;

/**
 * Class for keeping complication settings constants and utility
 */
public class ComplicationConstants extends CommonConstants {

    // Unique IDs for each complication position.
    public static final String KEY_TOP_COMPLICATION = "0";
    /**
     * These strings are the preference keys themselves. If one is renamed, the value stored under
     * the old key is no longer read and the slot falls back to its default.
     */
    public static final String KEY_RIGHT_COMPLICATION = "1";
    public static final String KEY_BOTTOM_COMPLICATION = "2";
    public static final String KEY_LEFT_COMPLICATION = "3";

    /**
     * Defaults are the enum's toString form, the same kind of string that getComplicationType
     * passes to ComplicationType.getComplicationByName.
     */
    public static final String KEY_DEFAULT_VALUE_TOP_COMPLICATION = ComplicationType.COFFEE_COUNTER.toString();
    public static final String KEY_DEFAULT_VALUE_RIGHT_COMPLICATION = ComplicationType.WEATHER.toString();
    public static final String KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION = ComplicationType.BUILT_IN_STEPS.toString();
    public static final String KEY_DEFAULT_VALUE_LEFT_COMPLICATION = ComplicationType.WATCH_BATTERY.toString();

    public static final String PREFIX_PLACEHOLDER = "placeHolder_";

    public static final String KEY_COMPLICATION_PROVIDER_NAME = "EXTRA_COMPLICATION_PROVIDER_NAME_";
    public static final String EXTRA_COMPLICATION_POSITION_PREF = "EXTRA_COMPLICATION_POSITION_PREF";
    public static final String EXTRA_COMPLICATION_POSITION_ID = "EXTRA_COMPLICATION_POSITION_ID";

    public static final String EXTRA_COMPLICATION_SUPPORTED_TYPES = "EXTRA_COMPLICATION_SUPPORTED_TYPES";
    private static ComplicationConstants instance = null;


    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private ComplicationConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_TOP_COMPLICATION, KEY_DEFAULT_VALUE_TOP_COMPLICATION);
        putKeyValue(KEY_RIGHT_COMPLICATION, KEY_DEFAULT_VALUE_RIGHT_COMPLICATION);
        putKeyValue(KEY_BOTTOM_COMPLICATION, KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION);
        putKeyValue(KEY_LEFT_COMPLICATION, KEY_DEFAULT_VALUE_LEFT_COMPLICATION);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData data = ConfigData.get();
        // Any key other than the four slot keys leaves ConfigData unchanged.
        switch (key) {
            case KEY_TOP_COMPLICATION:
                // getDefaultValue reads this object's own map, and since only getInstance can
                // construct the class, this is the singleton's map.
                data.topComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_RIGHT_COMPLICATION:
                data.rightComplication =  PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_BOTTOM_COMPLICATION:
                data.bottomComplication =  PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_LEFT_COMPLICATION:
                data.leftComplication = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
        }
    }

    /**
     * Only the four slot keys have registered defaults; any other key passes null as the fallback.
     */
    public String getComplicationTypeName(Context context, String key){
        return PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
    }

    public ComplicationType getComplicationType(Context context, String key){
        // The stored or default name is resolved to an enum value by
        // ComplicationType.getComplicationByName.
        return ComplicationType.getComplicationByName(getComplicationTypeName(context, key));
    }

    /**
     * Creates the instance on the first call, which fills the default map through loadValues;
     * later calls return that same object.
     */
    public static ComplicationConstants getInstance() {
        if (instance == null) {
            instance = new ComplicationConstants(new ArrayMap<>());
        }
        return instance;
    }
}
