/*
 * Registers the weather update interval and the temperature unit, both stored as enum name
 * strings, and copies them into ConfigData by key. It follows the same pattern as the face
 * settings: defaults through putKeyValue, a switch on the key in setConfigValue, and one lazily
 * created instance.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

/**
 * Weather settings constants: the update interval and the temperature unit, both stored as enum
 * names.
 */
public class WeatherConstants extends CommonConstants {

    /**
     * These enums do not override toString, so the defaults are their names. These are exactly
     * what getTimeByName and getUnitTimeByName look up.
     */
    public static final String DEFAULT_VALUE_WEATHER_UPDATE_TIME = WeatherUpdateTime.MIN_30.toString();
    public static final String DEFAULT_VALUE_WEATHER_UNIT = WeatherUnit.CELSIUS.toString();

    public static final String KEY_WEATHER_UPDATE_TIME = "WEATHER_UPDATE_TIME";
    public static final String KEY_WEATHER_UNIT = "WEATHER_UNIT";

    private static WeatherConstants instance = null;

    protected WeatherConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_WEATHER_UPDATE_TIME, DEFAULT_VALUE_WEATHER_UPDATE_TIME);
        putKeyValue(KEY_WEATHER_UNIT, DEFAULT_VALUE_WEATHER_UNIT);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData data = ConfigData.get();
        // Keys not listed leave ConfigData unchanged.
        switch (key) {
            case KEY_WEATHER_UPDATE_TIME:
                data.weatherUpdateTime = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
            case KEY_WEATHER_UNIT:
                data.weatherUnit = PreferencesUtil.getPrefs(context, key, (String) getDefaultValue(key));
                break;
        }
    }

    public static WeatherConstants getInstance() {
        if (instance == null) {
            instance = new WeatherConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Reads the preference directly, not ConfigData.weatherUpdateTime, so it sees the stored value
     * even before loadConfigData has run. A missing or unknown name maps to MIN_30, which is 1800
     * seconds.
     */
    public WeatherUpdateTime getUpdateTime(Context context) {
        return WeatherUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_WEATHER_UPDATE_TIME, (String) getDefaultValue(KEY_WEATHER_UPDATE_TIME)));
    }
}
