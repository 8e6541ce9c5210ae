package watch.richface.shared.settings.enums;

/**
 * How often the weather is updated; getTime() is in seconds.
 */
public enum WeatherUpdateTime {
    MIN_30(30 * 60),
    HOUR_1(60 * 60),
    HOUR_3(3 * 60 * 60);

    private final long time;

    WeatherUpdateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the update time with that name, MIN_30 for an unknown name.
     */
    public static WeatherUpdateTime getTimeByName(String name) {
        for (WeatherUpdateTime updateTime : values()) {
            if (updateTime.name().equals(name)) {
                return updateTime;
            }
        }
        return MIN_30;
    }
}
