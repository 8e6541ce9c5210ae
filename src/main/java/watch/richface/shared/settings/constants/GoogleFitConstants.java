/*
 * Holds preference keys, defaults and lookups for fitness settings: the update interval, the
 * distance unit, a login-on-phone flag, and goals for steps, distance, calories, walking, running
 * and biking. loadValues registers nine defaults in the singleton's map. setConfigValue reads one
 * of those keys through PreferencesUtil with its default and stores the result in the matching
 * ConfigData field. The static helpers getGoogleUpdateTime, getDistanceUnit and getGoals run the
 * same lookups for callers, turning the two enum settings from stored names into
 * GoogleFitUpdateTime and DistanceUnit values. The class also defines message paths built from
 * PATH.
 */
package watch.richface.shared.settings.constants;

import android.content.Context;
import android.util.ArrayMap;

import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;

/**
 * Class for keeping google fit settings constants and utility
 */

public class GoogleFitConstants extends CommonConstants {

    /**
     * Enum settings default to the constant's toString form; this is the name handed to
     * getTimeByName or getUnitTimeByName when nothing else is supplied.
     */
    public static final String DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME = GoogleFitUpdateTime.MIN_30.toString();
    public static final String DEFAULT_VALUE_DISTANCE_UNIT = DistanceUnit.MILES.toString();
    /**
     * Goal defaults are plain ints. The map boxes them as Integer, and readers unbox them with an
     * (int) cast.
     */
    public static final int DEFAULT_VALUE_GOALS_STEPS = 6000;
    public static final int DEFAULT_VALUE_GOALS_DISTANCE = 10;
    public static final int DEFAULT_VALUE_GOALS_CALORIES = 2000;
    public static final int DEFAULT_VALUE_GOALS_WALKING = 30;
    public static final int DEFAULT_VALUE_GOALS_RUNNING = 30;
    public static final int DEFAULT_VALUE_GOALS_BIKING = 30;


    private static GoogleFitConstants instance = null;
    public static final String KEY_GOALS_STEPS = "KEY_GOALS_STEPS";
    public static final String KEY_GOALS_DISTANCE = "KEY_GOALS_DISTANCE";
    public static final String KEY_GOALS_CALORIES = "KEY_GOALS_CALORIES";
    public static final String KEY_GOALS_WALKING = "KEY_GOALS_WALKING";
    public static final String KEY_GOALS_RUNNING = "KEY_GOALS_RUNNING";
    public static final String KEY_GOALS_BIKING = "KEY_GOALS_BIKING";
    public static final String KEY_GOOGLE_UPDATE_TIME = "GOOGLE_UPDATE_TIME";
    public static final String KEY_DISTANCE_UNIT = "DISTANCE_UNIT";
    /**
     * The stored key string differs from the constant's name (LOGGED_IN rather than LOGIN), so
     * code must refer to the constant.
     */
    public static final String KEY_GOOGLE_FIT_LOGIN_ON_PHONE = "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE";
    /**
     * ACCOUNT_EMAIL, KEY_GOOGLE_LOGIN and KEY_GOOGLE_FIT_DATA get no default in loadValues, so
     * getDefaultValue returns null for them.
     */
    public static final String ACCOUNT_EMAIL = "ACCOUNT_EMAIL";
    public static final String KEY_GOOGLE_LOGIN = "KEY_GOOGLE_LOGIN";
    public static final String KEY_GOOGLE_FIT_DATA = "GOOGLE_FIT_DATA";




    public static final String GOALS_PREF = "GOALS_PREF";
    /**
     * Resolves to "/striker_wear_open_google_fit_on_phone", following the same PATH-plus-suffix
     * scheme as the paths in CommonConstants.
     */
    public static final String OPEN_GOOGLE_FIT_AUTHENTICATION_PATH = PATH+"_open_google_fit_on_phone";
    public static final String GOOGLE_FIT_UPDATE_PATH = PATH+"_update_google_fit_on_phone";

    /**
     * Protected, so a subclass can build its own instance with a separate map, but getInstance
     * only ever hands out the one it created.
     */
    protected GoogleFitConstants(ArrayMap<String, Object> defaultValueMap) {
        super(defaultValueMap);
    }

    @Override
    protected void loadValues() {
        putKeyValue(KEY_GOOGLE_UPDATE_TIME, DEFAULT_VALUE_GOOGLE_FIT_UPDATE_TIME);
        putKeyValue(KEY_DISTANCE_UNIT, DEFAULT_VALUE_DISTANCE_UNIT);

        // Registered as a Boolean because setConfigValue unboxes this default with a (boolean)
        // cast.
        putKeyValue(KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
        // Each goal key must map to an Integer, because setConfigValue and getGoals cast the
        // default with (int), and any other boxed type throws ClassCastException.
        putKeyValue(KEY_GOALS_STEPS, DEFAULT_VALUE_GOALS_STEPS);
        putKeyValue(KEY_GOALS_WALKING, DEFAULT_VALUE_GOALS_WALKING);
        putKeyValue(KEY_GOALS_RUNNING, DEFAULT_VALUE_GOALS_RUNNING);
        putKeyValue(KEY_GOALS_BIKING, DEFAULT_VALUE_GOALS_BIKING);
        putKeyValue(KEY_GOALS_DISTANCE, DEFAULT_VALUE_GOALS_DISTANCE);
        putKeyValue(KEY_GOALS_CALORIES, DEFAULT_VALUE_GOALS_CALORIES);
    }

    @Override
    public void setConfigValue(Context context, String key) {
        ConfigData data = ConfigData.get();
        // Keys not handled here, including the three with no registered default, leave ConfigData
        // unchanged.
        switch (key) {
            case KEY_GOOGLE_UPDATE_TIME:
                // Defaults are read through getInstance rather than this; the two give the same
                // map when this object is the singleton.
                data.googleFitUpdateTime = PreferencesUtil.getPrefs(context, key, (String) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_DISTANCE_UNIT:
                data.distanceUnit = PreferencesUtil.getPrefs(context, key, (String) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOOGLE_FIT_LOGIN_ON_PHONE:
                // Only this case reads a boolean; the cast relies on the false registered in
                // loadValues.
                data.loggedFromPhone = PreferencesUtil.getPrefs(context, key, (boolean) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_STEPS:
                data.goalSteps = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_WALKING:
                data.goalWalking = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_RUNNING:
                data.goalRunning = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_BIKING:
                data.goalBiking = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_DISTANCE:
                data.goalDistance = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
            case KEY_GOALS_CALORIES:
                data.goalCalories = PreferencesUtil.getPrefs(context, key, (int) GoogleFitConstants.getInstance().getDefaultValue(key));
                break;
        }
    }

    /**
     * Creates the instance on the first call, which runs loadValues; later calls reuse it, and the
     * static helpers below depend on it for their defaults.
     */
    public static GoogleFitConstants getInstance() {
        if (instance == null) {
            instance = new GoogleFitConstants(new ArrayMap<>());
        }
        return instance;
    }

    /**
     * With nothing stored, the fallback passed to getTimeByName is the MIN_30 name registered in
     * loadValues.
     */
    public static GoogleFitUpdateTime getGoogleUpdateTime(Context context)
    {
        return GoogleFitUpdateTime.getTimeByName(PreferencesUtil.getPrefs(context, KEY_GOOGLE_UPDATE_TIME, (String )GoogleFitConstants.getInstance().getDefaultValue(KEY_GOOGLE_UPDATE_TIME)));
    }

    public static DistanceUnit getDistanceUnit(Context context)
    {
        // Same lookup pattern as getGoogleUpdateTime, with the MILES name as the fallback passed
        // to getUnitTimeByName.
        return DistanceUnit.getUnitTimeByName(PreferencesUtil.getPrefs(context, KEY_DISTANCE_UNIT, (String )GoogleFitConstants.getInstance().getDefaultValue(KEY_DISTANCE_UNIT)));
    }

    /**
     * goalKey should be one of the six goal keys, e.g. KEY_GOALS_STEPS passes 6000 as the
     * fallback. A key with no registered default makes the (int) cast throw NullPointerException,
     * and KEY_DISTANCE_UNIT's String default throws ClassCastException.
     */
    public static int getGoals(Context context, String goalKey)
    {
        return PreferencesUtil.getPrefs(context, goalKey, (int) GoogleFitConstants.getInstance().getDefaultValue(goalKey));
    }
}
