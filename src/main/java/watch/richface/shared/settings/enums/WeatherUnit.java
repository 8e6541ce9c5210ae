/*
 * Temperature units, each with the short label shown after a number, plus a lookup by stored name
 * that falls back to Celsius.
 */
package watch.richface.shared.settings.enums;

import watch.richface.shared.settings.constants.CommonConstants;

public enum WeatherUnit {
    /**
     * The label is CommonConstants.DEGREE followed by the letter. The test expects "0°C" for a
     * default weather object.
     */
    CELSIUS(CommonConstants.DEGREE + "C"),
    FAHRENHEIT(CommonConstants.DEGREE + "F");

    private final String shortCode;

    WeatherUnit(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getShortCode() {
        return shortCode;
    }

    /**
     * Returns the unit with that name, CELSIUS for an unknown name.
     */
    public static WeatherUnit getUnitTimeByName(String name) {
        // Matches exact, case-sensitive enum names only. A null name, or a short code such as the
        // label, returns CELSIUS.
        for (WeatherUnit unit : values()) {
            if (unit.name().equals(name)) {
                return unit;
            }
        }
        return CELSIUS;
    }
}
