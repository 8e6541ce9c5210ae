package watch.richface.shared.weather.model;

import java.util.ArrayList;
import java.util.List;

import watch.richface.shared.settings.enums.WeatherUnit;

/**
 * The current weather and the forecast. Temperatures are kept in Celsius and shown in unit.
 */
public class CurrentWeatherData {

    public String unit = WeatherUnit.CELSIUS.toString();
    /**
     * Index into the weather_images array.
     */
    public int symbol;
    private float temp;
    private List<Forecast> forecast = new ArrayList<>();

    /**
     * The current temperature in unit, rounded.
     */
    public int getCurrentTemp() {
        return Math.round(toUnit(temp));
    }

    /**
     * A Celsius temperature in unit.
     */
    public float toUnit(float celsius) {
        return WeatherUnit.FAHRENHEIT.equals(WeatherUnit.getUnitTimeByName(unit)) ? celsius * 9f / 5f + 32f : celsius;
    }

    public List<Forecast> getForecast() {
        return forecast;
    }

    /**
     * One forecast entry: its time in milliseconds and temperature in Celsius.
     */
    public static class Forecast {
        private long time;
        private float temp;

        public long getTime() {
            return time;
        }

        public float getTemp() {
            return temp;
        }
    }
}
