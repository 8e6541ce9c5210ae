package watch.richface.androidwear.striker.util;

import android.os.Build;

public final class WearDeviceUtil {

    private WearDeviceUtil() {
    }

    /**
     * True from Wear OS 2 (Android 7.0) on, where permissions are asked at run time.
     */
    public static boolean isWear2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
