/*
 * Moves what the phone sends into the shared ConfigData. A settings DataMap is first written to
 * preferences. Then each key goes to whichever constants class lists it in its default map, and
 * that class reads the stored value back into ConfigData. loadConfigData does the same for every
 * registered key. Fit and weather payloads arrive as JSON strings, and one Gson parses them
 * straight into ConfigData, with today's fit totals taken from the newest day.
 */
package watch.richface.shared.settings;

import android.content.Context;

import com.google.android.gms.wearable.DataMap;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import watch.richface.shared.fit.ActivitiesData;
import watch.richface.shared.fit.DailyFitnessDataSummary;
import watch.richface.shared.fit.DistanceUtil;
import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.CommonConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchFaceConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Stores the settings that come from the phone and applies them, and the fit and weather data, to
 * ConfigData.
 */
public final class ConstantsDataUtil {

    public static final String KEY_WEATHER_DATA = "WEATHER_DATA";

    /**
     * Gson instances can be shared across threads, so one instance serves both payloads.
     */
    private static final Gson GSON = new Gson();

    private ConstantsDataUtil() {
    }

    /**
     * Builds a new list of the five singletons on each call. The order decides which class applies
     * a key first if two classes register the same key.
     */
    private static List<CommonConstants> getAllConstants() {
        return Arrays.asList(ColorConstants.getInstance(), ComplicationConstants.getInstance(),
                GoogleFitConstants.getInstance(), WeatherConstants.getInstance(), WatchFaceConstants.getInstance());
    }

    /**
     * Saves every entry as a preference under its own type.
     */
    public static void saveAllDataToPreference(Context context, DataMap dataMap) {
        for (String key : dataMap.keySet()) {
            PreferencesUtil.savePrefs(context, key, dataMap.get(key));
        }
    }

    /**
     * Saves every entry and applies each to ConfigData at once.
     */
    public static void setConstantsValueFromDataMap(Context context, DataMap dataMap) {
        // Saving must come first, because setConfigValue reads the value back from preferences,
        // not from the map. In the other order the old stored value would be applied.
        saveAllDataToPreference(context, dataMap);
        for (String key : dataMap.keySet()) {
            setConfigValue(context, key);
        }
    }

    /**
     * Applies the stored value of the key to ConfigData, through the constants class that
     * registers it; other keys change nothing.
     */
    public static void setConfigValue(Context context, String key) {
        for (CommonConstants constants : getAllConstants()) {
            // The loop does not stop at the first match, so every class that registers the key
            // applies it. Keys that no class registers have no effect.
            if (constants.getDefaultValueMap().containsKey(key)) {
                constants.setConfigValue(context, key);
            }
        }
    }

    /**
     * Loads every registered setting into ConfigData.
     */
    public static void loadConfigData(Context context) {
        for (CommonConstants constants : getAllConstants()) {
            for (String key : constants.getDefaultValueMap().keySet()) {
                constants.setConfigValue(context, key);
            }
        }
    }

    /**
     * Reads the fit summary and sets today's values from its newest day.
     */
    public static void setFitData(DataMap dataMap) {
        ConfigData data = ConfigData.get();
        // The parsed object replaces any previous summary before today's values are worked out
        // from it.
        FitnessDataSummary summary = GSON.fromJson(dataMap.getString(GoogleFitConstants.KEY_GOOGLE_FIT_DATA), FitnessDataSummary.class);
        data.fitnessDataSummary = summary;

        DailyFitnessDataSummary today = null;
        // Keeps the day with the largest start time. For start times 100, 300 and 200 it picks
        // 300. On equal start times the earlier entry wins, because the comparison is strict.
        for (DailyFitnessDataSummary day : summary.getDataSummaries()) {
            if (today == null || day.getStartTime() > today.getStartTime()) {
                today = day;
            }
        }
        // With no days, the summary is still stored, but the current totals keep their previous
        // values.
        if (today == null) {
            return;
        }
        // A missing part counts as 0 rather than keeping the previous value.
        data.currentSteps = today.getSteps() != null ? today.getSteps().getStepsCount() : 0;
        data.currentCalories = today.getCalories() != null ? today.getCalories().getCalories() : 0;
        float metres = today.getDistance() != null ? today.getDistance().getDistance() : 0;
        // The raw distance is converted here according to the unit setting. Only the exact name KM
        // gives kilometres; any other value, including null, gives miles.
        data.currentDistance = DistanceUnit.KM.toString().equals(data.distanceUnit)
                ? DistanceUtil.convertDistanceInKm(metres) : DistanceUtil.convertDistanceInMiles(metres);
        data.currentWalkingDuration = getActivityValue(today, "walking");
        data.currentRunningDuration = getActivityValue(today, "running");
        data.currentBikingDuration = getActivityValue(today, "biking");
    }

    private static float getActivityValue(DailyFitnessDataSummary day, String type) {
        ActivitiesData activity = day.getActivity(type);
        // A day with no activity of that type gives 0.
        return activity != null ? activity.getValue() : 0;
    }

    /**
     * Reads the weather JSON that Sender.sendWeatherDataToWear puts under WEATHER_DATA.
     */
    public static void setWeatherData(DataMap dataMap) {
        // Replaces the whole weather object. Its unit comes from the JSON, or stays CELSIUS when
        // the JSON has no unit field.
        ConfigData.get().currentWeatherData = GSON.fromJson(dataMap.getString(KEY_WEATHER_DATA), CurrentWeatherData.class);
    }
}
