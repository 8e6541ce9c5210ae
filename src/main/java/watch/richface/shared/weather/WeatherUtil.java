package watch.richface.shared.weather;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import watch.richface.shared.R;
import watch.richface.shared.weather.model.CurrentWeatherData;

/**
 * Asks the weather service, whose address is the weather_service_url setting, for the weather at
 * a location.
 */
public final class WeatherUtil {

    private static final String TAG = "WeatherUtil";
    private static final int TIMEOUT_MILLIS = 10000;
    private static final Gson GSON = new Gson();

    private WeatherUtil() {
    }

    /**
     * The current weather and forecast at the location, or null when there is no location or no
     * answer.
     */
    public static CurrentWeatherData getWeather(Context context, Location location) {
        if (location == null) {
            return null;
        }
        String query = String.format(Locale.US, "%s?lat=%.4f&lon=%.4f", context.getString(R.string.weather_service_url),
                location.getLatitude(), location.getLongitude());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(query).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "getWeather: answer " + connection.getResponseCode());
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return GSON.fromJson(reader, CurrentWeatherData.class);
            }
        } catch (IOException e) {
            Log.w(TAG, "getWeather: no answer from " + query, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The JSON that ConstantsDataUtil.setWeatherData reads back on the watch.
     */
    public static String getConvertedCurrentWeatherDataAsJson(CurrentWeatherData data) {
        return GSON.toJson(data);
    }
}
