package watch.richface.shared.settings.enums;

public enum DistanceUnit {
    KM,
    MILES;

    /**
     * Returns the unit with that name, MILES for an unknown name.
     */
    public static DistanceUnit getUnitTimeByName(String name) {
        for (DistanceUnit unit : values()) {
            if (unit.name().equals(name)) {
                return unit;
            }
        }
        return MILES;
    }
}
