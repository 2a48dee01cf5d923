/*
 * Reads the data file once, when start is called, and answers every path through one root handler.
 * answer picks the reply by path, and ok or error wraps it in a JSON body with code and message;
 * only ok adds data. An unknown path gets code 404 inside an HTTP 200. A RuntimeException from any
 * branch, such as a locate call without lat, becomes HTTP 500 with the same kind of body. Replies
 * that stamp isLocate, dates or hours work on deep copies, so the loaded data stays as read. Hours
 * wrap past midnight: at 22:00 the fourth entry gets (22 + 3) % 24, so "01:00".
 */
package weather.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's weather API server (the maker's backend, not reachable here): answers every
 * call of WeatherApiService over HTTP on the loopback address, from the cities and weather of
 * weather-data.json kept beside this file. Forecast and yesterday dates are counted from today and
 * the hours from the current hour at request time. Activation always refuses; a donate order
 * always answers unpaid (status 100, no code).
 * <p>
 * Run: {@code java weather.server.WeatherServer PORT [DATA_FILE]}.
 */
public class WeatherServer {

    public static final String DATA_FILE = "stubs/weather/server/weather-data.json";

    private static final Gson GSON = new Gson();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : DATA_FILE);
        System.out.println("Weather server on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /**
     * Starts serving DATA_FILE (relative to the project directory); port 0 takes a free port.
     * The returned server tells the bound port ({@code getAddress().getPort()}) and stops with
     * {@code stop(0)}.
     */
    public static HttpServer start(int port) throws IOException {
        return start(port, DATA_FILE);
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                send(exchange, 200, answer(data, exchange));
            } catch (RuntimeException e) {
                send(exchange, 500, error(500, String.valueOf(e)));
            }
        });
        server.start();
        return server;
    }

    private static JsonObject answer(JsonObject data, HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (exchange.getRequestURI().getPath()) {
            case "/app/version":
                return ok(data.get("version"));
            case "/app/config":
                return ok(data.get("config"));
            case "/app/donate/config":
                return ok(data.get("donateConfig"));
            case "/app/access-text":
                return ok(data.get("accessText"));
            case "/app/donate/apply": {
                JsonObject body = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                JsonObject apply = new JsonObject();
                apply.add("orderNo", body == null ? null : body.get("orderNo"));
                apply.addProperty("status", 100);
                return ok(apply);
            }
            case "/app/activate":
                return error(403, "激活码无效");
            case "/city/list":
                return ok(cities(data, ""));
            case "/city/search":
                return ok(cities(data, query.getOrDefault("keyword", "").trim().toLowerCase()));
            case "/city/locate":
                return ok(nearest(data, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng"))));
            case "/weather":
                return weather(data, query.get("cityId"));
            default:
                return error(404, "未知接口");
        }
    }

    /** Cities whose name contains the keyword or whose pinyin starts with it ("" gives all). */
    private static JsonArray cities(JsonObject data, String keyword) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("name").getAsString().contains(keyword)
                    || city.get("pinyin").getAsString().startsWith(keyword)) {
                result.add(withoutWeather(city));
            }
        }
        return result;
    }

    private static JsonObject nearest(JsonObject data, double lat, double lng) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject position = e.getAsJsonObject().getAsJsonObject("position");
            double dLat = position.get("lat").getAsDouble() - lat;
            double dLng = position.get("lng").getAsDouble() - lng;
            if (dLat * dLat + dLng * dLng < bestDistance) {
                bestDistance = dLat * dLat + dLng * dLng;
                best = e.getAsJsonObject();
            }
        }
        JsonObject city = withoutWeather(best);
        city.addProperty("isLocate", true);
        return city;
    }

    private static JsonObject weather(JsonObject data, String cityId) {
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            if (!city.get("areaId").getAsString().equals(cityId)) {
                continue;
            }
            JsonObject weather = city.getAsJsonObject("weather").deepCopy();
            weather.addProperty("id", cityId);
            LocalDate today = LocalDate.now();
            weather.getAsJsonObject("yesterday").addProperty("date", today.minusDays(1).toString());
            JsonArray forecasts15d = weather.getAsJsonArray("forecasts15d");
            JsonArray forecasts = new JsonArray();
            for (int i = 0; i < forecasts15d.size(); i++) {
                forecasts15d.get(i).getAsJsonObject().addProperty("date", today.plusDays(i).toString());
                if (i < 7) {
                    forecasts.add(forecasts15d.get(i));
                }
            }
            weather.add("forecasts", forecasts);
            int hour = LocalTime.now().getHour();
            JsonArray hours = weather.getAsJsonArray("hours");
            for (int i = 0; i < hours.size(); i++) {
                hours.get(i).getAsJsonObject().addProperty("time", String.format("%02d:00", (hour + i) % 24));
            }
            return ok(weather);
        }
        return error(404, "城市不存在：" + cityId);
    }

    private static JsonObject withoutWeather(JsonObject city) {
        JsonObject copy = city.deepCopy();
        copy.remove("weather");
        return copy;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject response = new JsonObject();
        response.addProperty("code", 0);
        response.addProperty("message", "ok");
        response.add("data", data);
        return response;
    }

    private static JsonObject error(int code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        return response;
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    query.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
