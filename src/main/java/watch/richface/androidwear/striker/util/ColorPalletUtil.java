package watch.richface.androidwear.striker.util;

import android.content.Context;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.enums.PresetColor;

/**
 * Moves the face to the next colour preset.
 */
public final class ColorPalletUtil {

    private ColorPalletUtil() {
    }

    /**
     * Sets the next preset (after the last, the first) as background and text colour, and stores
     * it as the colour settings, which the face listens to.
     */
    public static void setColorPallet(Context context) {
        int next = (ConfigData.get().backgroundColor + 1) % PresetColor.values().length;
        ConfigData.get().backgroundColor = next;
        ConfigData.get().textColor = next;
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_TEXT_INTERACTIVE_COLOR, next);
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR, next);
    }
}
