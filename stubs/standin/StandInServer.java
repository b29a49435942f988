/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1. It keeps its
 * state in memory, loaded from network.json beside it, and computes every answer from that state and
 * the request. Paths follow the app's Retrofit interfaces (networks/{networkId}/...).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** One call: the path's groups, the query and the JSON body. */
    public static final class Request {
        final Matcher path;
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;
        final String authorization;

        Request(Matcher path, String rawQuery, JsonElement body, String authorization) {
            this.path = path;
            this.body = body;
            this.authorization = authorization;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        int intParam(int group) {
            return Integer.parseInt(path.group(group));
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** An answer other than 200 with a JSON body. */
    public static final class Status extends RuntimeException {
        final int code;

        Status(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object answer(Request request);
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile("/" + path);
            this.handler = handler;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    public final JsonObject data;
    /** The BI tags the app has sent, in order. */
    public final JsonArray biTags = new JsonArray();
    /** The users' favourites. */
    public final Favorites favorites;
    /** The users' mobility services and bookings. */
    public final Maas maas;
    /** The users' tokens given at login. */
    private final Map<String, JsonObject> tokens = new HashMap<>();

    /** Starts a server on [port] of 127.0.0.1 (0: any free port) with the data of network.json. */
    public StandInServer(int port) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(
                StandInServer.class.getResourceAsStream("network.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        route("GET", "networks/(\\d+)", this::network);
        route("GET", "networks/(\\d+)/lines", r -> listed(r, "lines"));
        route("GET", "networks/(\\d+)/carsharingstations", this::carSharingStations);
        route("POST", "networks/(\\d+)/bi/tags", this::receiveBiTags);
        route("GET", "networks/(\\d+)/layouts", this::layouts);
        route("GET", "networks/(\\d+)/journeyoptions", r -> {
            network(r.intParam(1));
            return data.get("journeyOptions");
        });
        route("GET", "networks/(\\d+)/banners", r -> {
            network(r.intParam(1));
            return data.get("banners");
        });
        route("GET", "networks/(\\d+)/brands/([^/]+)/zones", r -> {
            network(r.intParam(1));
            JsonElement zones = data.getAsJsonObject("brandZones").get(r.path.group(2));
            if (zones == null) throw new Status(404, "No zones of brand " + r.path.group(2));
            return zones;
        });
        route("GET", "logos/([\\w-]+\\.png)", this::logo);
        route("POST", "networks/(\\d+)/users/token", this::token);
        route("GET", "networks/(\\d+)/users/me", r -> withoutPassword(user(r)));
        favorites = new Favorites(this);
        new Journeys(this);
        maas = new Maas(this);
        new Places(this).routeOtherKinds();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    /** The network's configuration: id, name, modes, options, brands and layouts. */
    private Object network(Request request) {
        return network(request.intParam(1));
    }

    JsonObject network(int id) {
        JsonObject network = data.getAsJsonObject("network");
        if (network.get("id").getAsInt() != id) throw new Status(404, "No network " + id);
        return network;
    }

    /** The network's items of [key], with the data's timestamp. */
    private JsonObject listed(Request request, String key) {
        network(request.intParam(1));
        JsonObject answer = new JsonObject();
        answer.add("timestamp", data.get("timestamp"));
        answer.add(key, data.getAsJsonArray(key));
        return answer;
    }

    /** The stations updated after the request's timestamp (all of them for none). */
    private JsonObject carSharingStations(Request request) {
        network(request.intParam(1));
        String since = request.query.getOrDefault("timestamp", "");
        JsonArray stations = new JsonArray();
        for (JsonElement station : data.getAsJsonArray("carsharingstations")) {
            if (station.getAsJsonObject().get("lastupdate").getAsString().compareTo(since) > 0) stations.add(station);
        }
        JsonObject answer = new JsonObject();
        answer.add("timestamp", data.get("timestamp"));
        answer.add("carsharingstations", stations);
        return answer;
    }

    /**
     * The services hub's layout with the time it was made; 304 when the app already has that one
     * (its lastUpdate is not older). The partners' logos are given at this server's address.
     */
    private Object layouts(Request request) {
        network(request.intParam(1));
        String update = data.get("layoutsUpdate").getAsString();
        String known = request.query.get("lastUpdate");
        if (known != null && known.compareTo(update) >= 0) throw new Status(304, "Not modified");
        JsonObject rocket = data.getAsJsonObject("rocket").deepCopy();
        for (JsonElement section : rocket.getAsJsonArray("sections")) {
            JsonArray cards = section.getAsJsonObject().getAsJsonArray("cards");
            for (JsonElement card : cards == null ? new JsonArray() : cards) {
                JsonArray partners = card.getAsJsonObject().getAsJsonArray("partners");
                JsonArray urls = new JsonArray();
                for (JsonElement partner : partners == null ? new JsonArray() : partners) urls.add(url() + partner.getAsString());
                card.getAsJsonObject().add("partners", urls);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("lastUpdate", update);
        answer.add("rocket", rocket);
        return answer;
    }

    /** The image of a partner's logo, from the logos beside this file. */
    private Object logo(Request request) {
        try (java.io.InputStream image = StandInServer.class.getResourceAsStream("logos/" + request.path.group(1))) {
            if (image == null) throw new Status(404, "No logo " + request.path.group(1));
            return image.readAllBytes();
        } catch (IOException e) {
            throw new Status(500, e.getMessage());
        }
    }

    /** A token for the user whose login and password the body holds; 401 for a wrong password. */
    private Object token(Request request) {
        network(request.intParam(1));
        JsonObject login = request.body.getAsJsonObject();
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("login").equals(login.get("login")) && user.get("password").equals(login.get("password"))) {
                String token = "token-" + user.get("id").getAsString() + "-" + (tokens.size() + 1);
                tokens.put(token, user);
                JsonObject answer = new JsonObject();
                answer.addProperty("accessToken", token);
                answer.addProperty("tokenType", "Bearer");
                return answer;
            }
        }
        throw new Status(401, "Wrong login or password");
    }

    /** The user whose token the request carries; 401 without a known one. */
    JsonObject user(Request request) {
        network(request.intParam(1));
        JsonObject user = userOrNull(request);
        if (user == null) throw new Status(401, "Not logged in");
        return user;
    }

    /** Ends every session: the tokens given so far are refused from now on. */
    public void expireSessions() {
        tokens.clear();
    }

    /** The user whose token the request carries, if any. */
    JsonObject userOrNull(Request request) {
        return tokens.get(request.authorization == null ? "" : request.authorization.replaceFirst("^Bearer ", ""));
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    /** Records the BI tags of the body. */
    private Object receiveBiTags(Request request) {
        network(request.intParam(1));
        biTags.addAll(request.body.getAsJsonArray());
        return null;
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        byte[] image = null;
        try {
            Route route = null;
            Matcher matcher = null;
            for (Route r : routes) {
                matcher = r.path.matcher(exchange.getRequestURI().getPath());
                if (r.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    route = r;
                    break;
                }
            }
            if (route == null) throw new Status(404, "No route for " + exchange.getRequestURI());
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request request = new Request(matcher, exchange.getRequestURI().getRawQuery(),
                    text.isEmpty() ? null : JsonParser.parseString(text), exchange.getRequestHeaders().getFirst("Authorization"));
            Object answer = route.handler.answer(request);
            if (answer instanceof byte[]) image = (byte[]) answer;
            body = answer == null || image != null ? "" : gson.toJson(answer);
        } catch (Status status) {
            code = status.code;
            body = gson.toJson(Map.of("message", status.getMessage()));
        } catch (RuntimeException e) {
            code = 400;
            body = gson.toJson(Map.of("message", String.valueOf(e.getMessage())));
        }
        byte[] bytes = image != null ? image : code == 304 ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image != null ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
