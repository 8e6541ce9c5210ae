/*
 * Stand-in for the weather service, which can't be had here: a small HTTP server on this machine
 * that answers GET /weather?lat=..&lon=.. with the weather of the data file's entry nearest to
 * that location, as the JSON that WeatherUtil reads.
 *
 * Data file: one line a place, "latitude,longitude,temperature,symbol,forecast", temperatures in
 * Celsius, symbol an index into weather_images, forecast the temperatures of the next days
 * separated by ';'. Lines starting with '#' are comments.
 *
 * Start: java stubs/server/weather/WeatherServer.java stubs/server/weather/weather-data.csv [port]
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WeatherServer {

    public static final int DEFAULT_PORT = 8089;

    private WeatherServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        start(Path.of(args[0]), port);
        System.out.println("Weather stand-in on http://localhost:" + port + "/weather");
    }

    public static HttpServer start(Path dataFile, int port) throws IOException {
        List<String[]> places = new ArrayList<>();
        for (String line : Files.readAllLines(dataFile)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                places.add(line.split(","));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/weather", exchange -> answer(exchange, places));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, List<String[]> places) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        String body;
        int status;
        try {
            String[] place = nearest(places, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
            body = toJson(place);
            status = 200;
        } catch (RuntimeException e) {
            body = "{\"error\":\"lat and lon are required\"}";
            status = 400;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] nearest(List<String[]> places, double lat, double lon) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : places) {
            double dLat = Double.parseDouble(place[0]) - lat;
            double dLon = (Double.parseDouble(place[1]) - lon) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = place;
            }
        }
        return best;
    }

    private static String toJson(String[] place) {
        long day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        StringBuilder forecast = new StringBuilder();
        String[] temps = place[4].split(";");
        for (int i = 0; i < temps.length; i++) {
            if (i > 0) forecast.append(',');
            forecast.append(String.format(Locale.US, "{\"time\":%d,\"temp\":%s}", day + (i + 1) * 86400000L, temps[i].trim()));
        }
        return String.format(Locale.US, "{\"temp\":%s,\"symbol\":%s,\"forecast\":[%s]}", place[2].trim(), place[3].trim(), forecast);
    }
}
