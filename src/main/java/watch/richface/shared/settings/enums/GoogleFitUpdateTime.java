package watch.richface.shared.settings.enums;

/**
 * How often the fit data is requested; getTime() is in seconds.
 */
public enum GoogleFitUpdateTime {
    MIN_30(30 * 60),
    HOUR_1(60 * 60),
    HOUR_3(3 * 60 * 60);

    private final long time;

    GoogleFitUpdateTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the update time with that name, MIN_30 for an unknown name.
     */
    public static GoogleFitUpdateTime getTimeByName(String name) {
        for (GoogleFitUpdateTime updateTime : values()) {
            if (updateTime.name().equals(name)) {
                return updateTime;
            }
        }
        return MIN_30;
    }
}
