/*
 * Holds the one shared, mutable set of settings and readings that the watch face draws. The
 * instance is built when the class loads. Its fields start at the defaults of the constants
 * classes, and those classes, driven by ConstantsDataUtil, overwrite them from stored preferences.
 * Drawing code, tap handling and the tests read and write the public fields directly. None of them
 * is synchronized or volatile.
 */
package watch.richface.shared.settings;

import android.graphics.Color;

import watch.richface.shared.fit.FitnessDataSummary;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchFaceConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.PresetColor;
import watch.richface.shared.settings.enums.WatchOption;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Process-wide state that the watch face draws: the settings (loaded by the constants classes,
 * starting at their defaults) and the current data.
 */
public final class ConfigData {

    /**
     * Built once at class load. get() returns this same object every time, so every caller reads
     * and mutates one state.
     */
    private static final ConfigData INSTANCE = new ConfigData();

    // Colours (PresetColor ordinals, and the border colour int)
    public int backgroundColor = PresetColor.PRESET_COLOR_1.ordinal();
    public int backgroundAmbientColor = PresetColor.PRESET_COLOR_1.ordinal();
    public int textColor = PresetColor.PRESET_COLOR_1.ordinal();
    /**
     * Unlike the three ordinal fields above, this is an ARGB int. The test expects it to become
     * the chosen preset's bgColor after a colour tap.
     */
    public int borderColor = Color.BLACK;

    // Face settings
    public boolean use24hFormat = WatchFaceConstants.DEFAULT_VALUE_USE_24H_FORMAT;
    public boolean leadingZero = WatchFaceConstants.DEFAULT_VALUE_LEADING_ZERO;
    public String dateFormat = WatchFaceConstants.DEFAULT_VALUE_DATE_FORMAT;
    public boolean fullAmbient = WatchFaceConstants.DEFAULT_VALUE_FULL_AMBIENT;
    public boolean colorOnTap = WatchFaceConstants.DEFAULT_VALUE_COLOR_ON_TAP;
    /**
     * Private, unlike its neighbours, so it is read and written only through isPremium and
     * setPremium. WatchFaceConstants sets it from the stored premium preference.
     */
    private boolean premium = WatchFaceConstants.DEFAULT_VALUE_BUY_PREMIUM;
    /**
     * No constants class loads this one, so it starts at CLOCK and is changed only by code that
     * assigns it, such as the view taps the test exercises.
     */
    public WatchOption viewOption = WatchOption.CLOCK;
    public boolean locked = false;

    // Complication types by slot (ComplicationType names)
    public String topComplication = ComplicationConstants.KEY_DEFAULT_VALUE_TOP_COMPLICATION;
    public String rightComplication = ComplicationConstants.KEY_DEFAULT_VALUE_RIGHT_COMPLICATION;
    public String bottomComplication = ComplicationConstants.KEY_DEFAULT_VALUE_BOTTOM_COMPLICATION;
    public String leftComplication = ComplicationConstants.KEY_DEFAULT_VALUE_LEFT_COMPLICATION;

    // Fit settings and data (durations in minutes, distance in the configured unit)
    public String googleFitUpdateTime = GoogleFitConstants.DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME;
    public String distanceUnit = GoogleFitConstants.DEFAULT_VALUE_DISTANCE_UNIT;
    public boolean loggedFromPhone = false;
    public int goalSteps = GoogleFitConstants.DEFAULT_VALUE_GOALS_STEPS;
    public int goalDistance = GoogleFitConstants.DEFAULT_VALUE_GOALS_DISTANCE;
    public int goalCalories = GoogleFitConstants.DEFAULT_VALUE_GOALS_CALORIES;
    public int goalWalking = GoogleFitConstants.DEFAULT_VALUE_GOALS_WALKING;
    public int goalRunning = GoogleFitConstants.DEFAULT_VALUE_GOALS_RUNNING;
    public int goalBiking = GoogleFitConstants.DEFAULT_VALUE_GOALS_BIKING;
    /**
     * Null until setFitData parses a summary.
     */
    public FitnessDataSummary fitnessDataSummary;
    /**
     * Today's totals, which setFitData derives from the newest day of the summary. Until then they
     * stay at 0.
     */
    public int currentSteps;
    public float currentCalories;
    public float currentDistance;
    public float currentWalkingDuration;
    public float currentRunningDuration;
    public float currentBikingDuration;

    // Weather
    public String weatherUnit = WeatherConstants.DEFAULT_VALUE_WEATHER_UNIT;
    public String weatherUpdateTime = WeatherConstants.DEFAULT_VALUE_WEATHER_UPDATE_TIME;
    /**
     * Starts as an empty object rather than null, so reading it before any weather arrives gives
     * Celsius and 0 degrees. The test expects 0°C to be drawn from exactly this.
     */
    public CurrentWeatherData currentWeatherData = new CurrentWeatherData();

    // Watch and counters
    public int watchBatteryLevel;
    /**
     * Filled from the PHONE_BATTERY_LEVEL preference, and 0 until one is stored.
     */
    public int phoneBatteryLevel = WatchFaceConstants.DEFAULT_VALUE_PHONE_BATTERY_LEVEL;
    public int builtInSteps;
    public int heartRate;
    public boolean readingHeartRate;
    public int currentCoffee;
    public int currentWater;
    public boolean isStopWatchRunning;

    private ConfigData() {
    }

    public static ConfigData get() {
        return INSTANCE;
    }

    /**
     * True only when the stored premium setting says so.
     */
    public boolean isPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }
}
