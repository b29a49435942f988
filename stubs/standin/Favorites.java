/*
 * Part of the stand-in server (StandInServer): the users' favourite places, lines and schedules, kept
 * in memory per user (the user of the request's token), and the devices subscribed to alerts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Favorites {

    /** One user's favourites by id, and trip planner. */
    public static final class Store {
        public final Map<String, JsonObject> places = new LinkedHashMap<>();
        final Map<String, JsonObject> lines = new LinkedHashMap<>();
        final Map<String, JsonObject> schedules = new LinkedHashMap<>();
        JsonObject tripPlanner;
    }

    private final StandInServer server;
    public final Map<String, Store> stores = new HashMap<>();
    final Set<String> subscribers = new HashSet<>();

    Favorites(StandInServer server) {
        this.server = server;
        server.route("POST", "networks/(\\d+)/alerting/subscribers", this::subscribe);
        server.route("GET", "networks/(\\d+)/favorites/places", r -> sorted(store(r).places));
        server.route("POST", "networks/(\\d+)/favorites/places", this::addPlace);
        server.route("PUT", "networks/(\\d+)/favorites/places/([^/]+)", this::updatePlace);
        server.route("DELETE", "networks/(\\d+)/favorites/places/([^/]+)", r -> remove(store(r).places, r));
        server.route("PUT", "networks/(\\d+)/favorites/order", this::order);
        server.route("GET", "networks/(\\d+)/favorites/lines", r -> sorted(store(r).lines));
        server.route("POST", "networks/(\\d+)/favorites/lines", r -> add(store(r).lines, line(r.body.getAsJsonObject())));
        server.route("DELETE", "networks/(\\d+)/favorites/lines/([^/]+)", r -> remove(store(r).lines, r));
        server.route("GET", "networks/(\\d+)/favorites/schedules", r -> sorted(store(r).schedules));
        server.route("POST", "networks/(\\d+)/favorites/schedules/(\\w+)", r -> add(store(r).schedules, schedule(store(r), r.body.getAsJsonObject())));
        server.route("DELETE", "networks/(\\d+)/favorites/schedules/([^/]+)", r -> remove(store(r).schedules, r));
        server.route("POST", "networks/(\\d+)/favorites/sync", this::sync);
    }

    /** The favourites of the user of [request]; 401 without a user. */
    Store store(StandInServer.Request request) {
        return stores.computeIfAbsent(server.user(request).get("id").getAsString(), id -> new Store());
    }

    private Object subscribe(StandInServer.Request request) {
        server.network(request.intParam(1));
        String id = "subscriber-" + (subscribers.size() + 1);
        subscribers.add(id);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        return answer;
    }

    private static JsonArray sorted(Map<String, JsonObject> favorites) {
        List<JsonObject> list = new ArrayList<>(favorites.values());
        list.sort((a, b) -> Integer.compare(a.get("order").getAsInt(), b.get("order").getAsInt()));
        JsonArray answer = new JsonArray();
        list.forEach(answer::add);
        return answer;
    }

    private static Object add(Map<String, JsonObject> favorites, JsonObject favorite) {
        String id = favorite.get("id").getAsString();
        if (favorites.containsKey(id)) throw new StandInServer.Status(409, "Favorite already exists");
        favorites.put(id, favorite);
        return favorite;
    }

    private static Object remove(Map<String, JsonObject> favorites, StandInServer.Request request) {
        if (favorites.remove(request.path.group(2)) == null) throw new StandInServer.Status(404, "No favorite " + request.path.group(2));
        return null;
    }

    /** A place added: 409 when its id is a favourite already, or when the user has a place of its home or work icon. */
    private Object addPlace(StandInServer.Request request) {
        Store store = store(request);
        JsonObject place = place(request.body.getAsJsonObject(), request.body.getAsJsonObject().get("id").getAsString());
        String picto = place.get("picto").getAsString();
        if ((picto.equals("HOME") || picto.equals("WORK"))
                && store.places.values().stream().anyMatch(p -> p.get("picto").getAsString().equals(picto))) {
            throw new StandInServer.Status(409, "Favorite already exists");
        }
        return add(store.places, place);
    }

    private Object updatePlace(StandInServer.Request request) {
        Store store = store(request);
        String id = request.path.group(2);
        JsonObject old = store.places.get(id);
        if (old == null) throw new StandInServer.Status(404, "No favorite " + id);
        JsonObject place = place(request.body.getAsJsonObject(), id);
        place.add("order", old.get("order"));
        store.places.put(id, place);
        return place;
    }

    private Object order(StandInServer.Request request) {
        Store store = store(request);
        JsonObject body = request.body.getAsJsonObject();
        reorder(store.places, body.getAsJsonArray("places"));
        reorder(store.lines, body.getAsJsonArray("lines"));
        reorder(store.schedules, body.getAsJsonArray("schedules"));
        return null;
    }

    private static void reorder(Map<String, JsonObject> favorites, JsonArray orders) {
        if (orders == null) return;
        for (JsonElement element : orders) {
            JsonObject favorite = favorites.get(element.getAsJsonObject().get("id").getAsString());
            if (favorite != null) favorite.add("order", element.getAsJsonObject().get("order"));
        }
    }

    /** The user's favourites merged with the device's (those the server has win), with the user's trip planner. */
    private Object sync(StandInServer.Request request) {
        Store store = store(request);
        JsonObject body = request.body.getAsJsonObject();
        String subscriber = body.getAsJsonObject("subscriber").get("subscriberId").getAsString();
        if (!subscribers.contains(subscriber)) throw new StandInServer.Status(400, "Unknown subscriber " + subscriber);
        JsonObject favorites = body.getAsJsonObject("favorites");
        for (JsonElement place : favorites.getAsJsonArray("places")) {
            JsonObject request_ = place.getAsJsonObject();
            store.places.putIfAbsent(request_.get("id").getAsString(), place(request_, request_.get("id").getAsString()));
        }
        for (JsonElement line : favorites.getAsJsonArray("lines")) {
            store.lines.putIfAbsent(line.getAsJsonObject().get("id").getAsString(), line(line.getAsJsonObject()));
        }
        for (Map.Entry<String, JsonElement> kind : favorites.getAsJsonObject("schedules").entrySet()) {
            for (JsonElement schedule : kind.getValue().getAsJsonArray()) {
                JsonObject entity = schedule(store, schedule.getAsJsonObject());
                store.schedules.putIfAbsent(entity.get("id").getAsString(), entity);
            }
        }
        if (store.tripPlanner == null) store.tripPlanner = body.getAsJsonObject("preferences").getAsJsonObject("tripPlanner");
        JsonObject all = new JsonObject();
        all.add("places", sorted(store.places));
        all.add("lines", sorted(store.lines));
        all.add("schedules", sorted(store.schedules));
        JsonObject preferences = new JsonObject();
        preferences.add("tripPlanner", store.tripPlanner);
        JsonObject answer = new JsonObject();
        answer.add("favorites", all);
        answer.add("preferences", preferences);
        return answer;
    }

    /** The favourite place of a request: its place built from its address. */
    private static JsonObject place(JsonObject request, String id) {
        JsonObject address = request.has("address") ? request.getAsJsonObject("address") : new JsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("id", request.get("id").getAsString());
        data.add("type", request.get("type"));
        data.add("name", address.has("name") ? address.get("name") : request.get("label"));
        data.add("city", address.get("city"));
        data.add("lat", address.get("lat"));
        data.add("lon", address.get("lon"));
        data.add("address", address);
        JsonObject place = new JsonObject();
        place.addProperty("id", id);
        place.add("label", request.get("label"));
        place.add("picto", request.get("picto"));
        place.add("order", request.has("order") ? request.get("order") : new com.google.gson.JsonPrimitive(0));
        place.add("type", request.get("type"));
        place.add("city", address.get("city"));
        place.add("postCode", address.get("postCode"));
        place.add("data", data);
        place.add("modes", new JsonArray());
        place.addProperty("canBeDeleted", true);
        return place;
    }

    private static JsonObject line(JsonObject request) {
        JsonObject line = new JsonObject();
        line.add("id", request.get("id"));
        line.add("order", request.has("order") ? request.get("order") : new com.google.gson.JsonPrimitive(0));
        line.add("data", request.get("data"));
        return line;
    }

    /** The favourite schedule of a request, with an id of its own when it has none. */
    private static JsonObject schedule(Store store, JsonObject request) {
        JsonObject schedule = request.deepCopy();
        if (!schedule.has("id") || schedule.get("id").isJsonNull()) schedule.addProperty("id", "schedule-" + (store.schedules.size() + 1));
        if (!schedule.has("order")) schedule.addProperty("order", store.schedules.size());
        return schedule;
    }
}
