/*
 * Divides a metre count by the unit's length; for example, 5000 m is 5 km or about 3.107 miles.
 */
package watch.richface.shared.fit;

/**
 * Converts distances in metres.
 */
public final class DistanceUtil {

    private static final float METRES_IN_KM = 1000f;
    /**
     * This is the international mile, exactly 1609.344 metres.
     */
    private static final float METRES_IN_MILE = 1609.344f;

    private DistanceUtil() {
    }

    public static float convertDistanceInKm(float metres) {
        return metres / METRES_IN_KM;
    }

    public static float convertDistanceInMiles(float metres) {
        return metres / METRES_IN_MILE;
    }
}
