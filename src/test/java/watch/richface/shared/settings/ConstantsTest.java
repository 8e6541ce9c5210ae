/*
 * Robolectric tests for the settings getters that read SharedPreferences. With nothing stored they
 * return fixed defaults, and after PreferencesUtil.savePrefs they return the stored value mapped
 * to its type. They also check that a colour preset id outside the PresetColor range falls back to
 * the first preset, both when read and when copied into ConfigData.
 */
package watch.richface.shared.settings;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.PresetColor;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void gettersReadStoredValuesElseDefaults() {
        // With nothing stored, the defaults are a 6000-step goal, miles, and a coffee counter in
        // the top slot.
        assertEquals(6000, GoogleFitConstants.getGoals(context, GoogleFitConstants.KEY_GOALS_STEPS));
        assertEquals(DistanceUnit.MILES, GoogleFitConstants.getDistanceUnit(context));
        assertEquals(ComplicationType.COFFEE_COUNTER, ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_TOP_COMPLICATION));

        PreferencesUtil.savePrefs(context, GoogleFitConstants.KEY_GOALS_STEPS, 8000);
        // Unit and complication are stored as enum names and read back as enum constants.
        PreferencesUtil.savePrefs(context, GoogleFitConstants.KEY_DISTANCE_UNIT, "KM");
        PreferencesUtil.savePrefs(context, ComplicationConstants.KEY_TOP_COMPLICATION, "STOPWATCH");

        assertEquals(8000, GoogleFitConstants.getGoals(context, GoogleFitConstants.KEY_GOALS_STEPS));
        assertEquals(DistanceUnit.KM, GoogleFitConstants.getDistanceUnit(context));
        assertEquals(ComplicationType.STOPWATCH, ComplicationConstants.getInstance().getComplicationType(context, ComplicationConstants.KEY_TOP_COMPLICATION));
    }

    @Test
    public void unknownPresetIdGivesTheFirstPreset() {
        PreferencesUtil.savePrefs(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR, 99);
        // 99 lies past the last preset, so the lookup gives PRESET_COLOR_1. setConfigValue then
        // writes its ordinal, 0, into backgroundColor.
        assertEquals(PresetColor.PRESET_COLOR_1, ColorConstants.getInstance().getColorBgHueSatByKey(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR));
        ColorConstants.getInstance().setConfigValue(context, ColorConstants.KEY_BG_INTERACTIVE_COLOR);
        assertEquals(PresetColor.PRESET_COLOR_1.ordinal(), ConfigData.get().backgroundColor);
    }
}
