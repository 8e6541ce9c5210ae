/*
 * Supplies default values and preference lookups for the watch face's background and text colors
 * in interactive and ambient mode. When the shared instance is built, each of the four color keys
 * is registered with a PresetColor ordinal as its default. setConfigValue reads one key's stored
 * int through PreferencesUtil, falling back to that default, and writes a resolved ordinal into
 * the shared ConfigData. getColorByKey and getColorBgHueSatByKey run the same lookup for callers
 * that want the raw int or the PresetColor.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Watchface color settings constants
 */

public class ColorConstants extends CommonConstants {

    /**
     * Defaults are kept as enum ordinals, the same int form that setConfigValue writes into
     * ConfigData; all four start as PRESET_COLOR_1.
     */
    private static final int DEFAULT_VALUE_BG_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    private static final int DEFAULT_VALUE_BG_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    private static final int DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR = PresetColor.PRESET_COLOR_1.ordinal();
    private static final int DEFAULT_VALUE_TEXT_AMBIENT_COLOR = PresetColor.PRESET_COLOR_1.ordinal();

    private static ColorConstants instance = null;
    public static final String KEY_BG_INTERACTIVE_COLOR = "BG_INTERACTIVE_COLOR";
    public static final String KEY_BG_AMBIENT_COLOR = "BG_AMBIENT_COLOR";
    public static final String KEY_TEXT_INTERACTIVE_COLOR = "TEXT_INTERACTIVE_COLOR";
    public static final String KEY_TEXT_AMBIENT_COLOR = "TEXT_AMBIENT_COLOR";
    /**
     * This key gets no default in loadValues, so getDefaultValue returns null for it, and the
     * (int) cast in getColorByKey would then throw NullPointerException.
     */
    public static final String KEY_COLOR_PRESET = "KEY_COLOR_PRESET";

    protected ColorConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    /**
     * Called from the CommonConstants constructor, so it can use only static data such as the
     * DEFAULT_VALUE constants, which are set before any instance exists.
     */
    @Override
    protected void loadValues() {
        putKeyValue(KEY_BG_INTERACTIVE_COLOR, DEFAULT_VALUE_BG_INTERACTIVE_COLOR);
        putKeyValue(KEY_BG_AMBIENT_COLOR, DEFAULT_VALUE_BG_AMBIENT_COLOR);
        putKeyValue(KEY_TEXT_INTERACTIVE_COLOR, DEFAULT_VALUE_TEXT_INTERACTIVE_COLOR);
        putKeyValue(KEY_TEXT_AMBIENT_COLOR, DEFAULT_VALUE_TEXT_AMBIENT_COLOR);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData data = ConfigData.get();
        // A key outside the four registered color keys falls through the switch and leaves
        // ConfigData unchanged.
        switch (key) {
            case KEY_BG_INTERACTIVE_COLOR:
                // The stored int, or the registered ordinal if none is stored, goes through
                // PresetColor.getPresetColorById, and the ordinal of the preset it returns is what
                // ConfigData keeps.
                data.backgroundColor =  PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (int) ColorConstants.getInstance().getDefaultValue(key))).ordinal();
                break;
            case KEY_BG_AMBIENT_COLOR:
                data.backgroundAmbientColor = PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (int) ColorConstants.getInstance().getDefaultValue(key))).ordinal();
                break;
            case KEY_TEXT_INTERACTIVE_COLOR:
                data.backgroundColor =  PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (int) ColorConstants.getInstance().getDefaultValue(key))).ordinal();
                break;
            case KEY_TEXT_AMBIENT_COLOR:
                data.backgroundAmbientColor = PresetColor.getPresetColorById(PreferencesUtil.getPrefs(context, key, (int) ColorConstants.getInstance().getDefaultValue(key))).ordinal();
                break;
        }
    }

    /**
     * Creates the instance on the first call; later calls return the same object with its default
     * map already filled.
     */
    public static ColorConstants getInstance() {
        if (instance == null) {
            instance = new ColorConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * Returns the raw stored int or the registered default, without passing it through PresetColor
     * as setConfigValue does.
     */
    public int getColorByKey(Context context, String key){
        return PreferencesUtil.getPrefs(context, key, (int) ColorConstants.getInstance().getDefaultValue(key));
    }
    public PresetColor getColorBgHueSatByKey(Context context, String key){
        return PresetColor.getPresetColorById(getColorByKey(context, key));
    }
}
