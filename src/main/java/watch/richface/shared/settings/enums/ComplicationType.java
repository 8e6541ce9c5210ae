package watch.richface.shared.settings.enums;

/**
 * What a complication slot shows: EXTERNAL data from a provider, or one of the built-in
 * components.
 */
public enum ComplicationType {
    EXTERNAL,
    WEATHER,
    COFFEE_COUNTER,
    WATER_COUNTER,
    BUILT_IN_STEPS,
    WATCH_BATTERY,
    PHONE_BATTERY,
    WATCH_AND_PHONE_BATTERY,
    FIT_STEPS,
    FIT_DISTANCE,
    FIT_CALORIES,
    FIT_WALKING,
    FIT_RUNNING,
    FIT_BIKING,
    FIT_STATS,
    HEART_RATE,
    STOPWATCH,
    DATE;

    /**
     * Returns the type with that name, or null for an unknown name.
     */
    public static ComplicationType getComplicationByName(String name) {
        for (ComplicationType type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return null;
    }
}
