/*
 * Part of the stand-in server (StandInServer): the network's places by kind and id, its stops built
 * from the stop areas of the data, and their departures computed from each line's timetable and
 * the current time.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Places {

    /** How many departures of a line and direction the schedules give. */
    private static final int NEXT_DEPARTURES = 3;

    private final StandInServer server;

    Places(StandInServer server) {
        this.server = server;
        server.route("GET", "networks/(\\d+)/(stopareas|stoppoints)/([^/]+)/schedules", this::schedules);
        server.route("GET", "networks/(\\d+)/stopareas/([^/]+)", r -> stopArea(stopAreaOf(r, r.path.group(2))));
        server.route("GET", "networks/(\\d+)/stoppoints/([^/]+)", r -> stopPoint(stopAreaWithPoint(r, r.path.group(2)), r.path.group(2)));
        server.route("GET", "networks/(\\d+)/clusteredstoppoints/([^/]+)", r -> cluster(stopAreaOf(r, r.path.group(2))));
        server.route("GET", "networks/(\\d+)/proximity", this::proximity);
        server.route("GET", "networks/(\\d+)/places/history", this::history);
        server.route("POST", "networks/(\\d+)/qrcodes/action", this::qrCode);
        server.route("GET", "networks/(\\d+)/places", this::search);
    }

    /**
     * What the body's QR code stands for: a stop point's or a stop area's schedules when it is the
     * id of one, the link of the data's qrLinks that it names, else 404.
     */
    private Object qrCode(StandInServer.Request request) {
        server.network(request.intParam(1));
        String code = request.body.getAsJsonObject().get("qrCode").getAsString();
        JsonObject action = new JsonObject();
        for (JsonElement element : server.data.getAsJsonArray("stopAreas")) {
            JsonObject area = element.getAsJsonObject();
            if (area.get("id").getAsString().equals(code)) {
                action.addProperty("action", "STOPAREA_SCHEDULES");
                action.addProperty("stopAreaId", code);
            }
            for (JsonElement point : area.getAsJsonArray("stopPoints")) {
                if (point.getAsJsonObject().get("id").getAsString().equals(code)) {
                    action.addProperty("action", "STOPPOINTS_ID_SCHEDULES");
                    action.addProperty("stopPointId", code);
                }
            }
        }
        JsonElement link = server.data.getAsJsonObject("qrLinks").get(code);
        if (link != null) {
            action.addProperty("action", "WEB");
            action.add("url", link);
        }
        if (!action.has("action")) throw new StandInServer.Status(404, "No QR code " + code);
        JsonObject answer = new JsonObject();
        answer.add("action", action);
        return answer;
    }

    /** The searches answered so far, which number their lists. */
    private int searches;

    /** The places the search finds, by kind: the stop areas, the addresses and the places of some kinds. */
    private Map<String, JsonArray> searchable() {
        Map<String, JsonArray> kinds = new LinkedHashMap<>();
        kinds.put("stopArea", server.data.getAsJsonArray("stopAreas"));
        kinds.put("address", server.data.getAsJsonArray("addresses"));
        JsonObject places = server.data.getAsJsonObject("places");
        kinds.put("park", places.getAsJsonArray("parks"));
        kinds.put("parkAndRide", places.getAsJsonArray("parkandrides"));
        kinds.put("rideSharingStation", places.getAsJsonArray("ridesharingstations"));
        kinds.put("pointOfSale", places.getAsJsonArray("pointsofsale"));
        kinds.put("pointOfInterest", places.getAsJsonArray("pointsofinterest"));
        return kinds;
    }

    /** A place as the search gives it: its id and kind, and the place under the name of its kind. */
    private static JsonObject found(String kind, JsonObject place) {
        JsonObject nested = place.deepCopy();
        if (kind.equals("stopArea")) {
            JsonArray modes = new JsonArray();
            modes.add(place.get("mode"));
            nested.add("modes", modes);
        }
        if (kind.equals("pointOfInterest")) {
            JsonObject coordinates = new JsonObject();
            coordinates.add("lat", place.get("lat"));
            coordinates.add("lon", place.get("lon"));
            nested.add("coordinates", coordinates);
        }
        JsonObject answer = new JsonObject();
        answer.add("id", place.get("id"));
        answer.addProperty("type", kind.toUpperCase(java.util.Locale.ROOT));
        answer.add(kind, nested);
        return answer;
    }

    /** The places whose name holds the text searched, nearest to the position given first (else by name), up to the limit. */
    private Object search(StandInServer.Request request) {
        server.network(request.intParam(1));
        String text = request.query.getOrDefault("search", "").toLowerCase(java.util.Locale.ROOT);
        List<JsonObject> matches = new ArrayList<>();
        searchable().forEach((kind, places) -> {
            for (JsonElement place : places) {
                if (place.getAsJsonObject().get("name").getAsString().toLowerCase(java.util.Locale.ROOT).contains(text)) {
                    matches.add(found(kind, place.getAsJsonObject()));
                }
            }
        });
        String lat = request.query.get("lat"), lon = request.query.get("lon");
        matches.sort(lat == null || lon == null
                ? Comparator.comparing(place -> name(place))
                : Comparator.comparingDouble(place -> distance(place, Double.parseDouble(lat), Double.parseDouble(lon))));
        JsonArray places = new JsonArray();
        matches.stream().limit(Long.parseLong(request.query.getOrDefault("limit", "10"))).forEach(places::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", "search-" + ++searches);
        answer.add("places", places);
        return answer;
    }

    private static JsonObject nested(JsonObject found) {
        return found.getAsJsonObject(found.keySet().stream().filter(key -> !key.equals("id") && !key.equals("type")).findFirst().get());
    }

    private static String name(JsonObject found) {
        return nested(found).get("name").getAsString();
    }

    private static double distance(JsonObject found, double lat, double lon) {
        JsonObject place = nested(found);
        return Math.hypot(place.get("lat").getAsDouble() - lat, (place.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat)));
    }

    /** The places of the user's history ("kind:id" in the data), latest first. */
    private Object history(StandInServer.Request request) {
        JsonObject user = server.user(request);
        JsonArray places = new JsonArray();
        JsonElement history = server.data.getAsJsonObject("placeHistory").get(user.get("login").getAsString());
        Map<String, JsonArray> kinds = searchable();
        for (JsonElement entry : history == null ? new JsonArray() : history.getAsJsonArray()) {
            String[] kindAndId = entry.getAsString().split(":");
            for (JsonElement place : kinds.get(kindAndId[0])) {
                if (place.getAsJsonObject().get("id").getAsString().equals(kindAndId[1])) places.add(found(kindAndId[0], place.getAsJsonObject()));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("places", places);
        return answer;
    }

    /** The places inside the area of the query by kind, stop areas as clusters, each with its distance from the area's centre. */
    private Object proximity(StandInServer.Request request) {
        server.network(request.intParam(1));
        double minLat = Double.parseDouble(request.query.get("minLat")), maxLat = Double.parseDouble(request.query.get("maxLat"));
        double minLon = Double.parseDouble(request.query.get("minLon")), maxLon = Double.parseDouble(request.query.get("maxLon"));
        double lat = (minLat + maxLat) / 2, lon = (minLon + maxLon) / 2;
        JsonObject answer = new JsonObject();
        JsonArray clusters = new JsonArray();
        for (JsonElement area : server.data.getAsJsonArray("stopAreas")) clusters.add(area.getAsJsonObject());
        JsonObject kinds = server.data.getAsJsonObject("places").deepCopy();
        kinds.add("clusteredstoppoints", clusters);
        for (String kind : kinds.keySet()) {
            JsonArray inside = new JsonArray();
            for (JsonElement element : kinds.getAsJsonArray(kind)) {
                JsonObject place = element.getAsJsonObject();
                double placeLat = place.get("lat").getAsDouble(), placeLon = place.get("lon").getAsDouble();
                if (placeLat < minLat || placeLat > maxLat || placeLon < minLon || placeLon > maxLon) continue;
                JsonObject near = kind.equals("clusteredstoppoints") ? cluster(place) : place.deepCopy();
                near.addProperty("distance", Math.round(Math.hypot((placeLat - lat) * 111_320, (placeLon - lon) * 111_320 * Math.cos(Math.toRadians(lat)))));
                inside.add(near);
            }
            answer.add(kind, inside);
        }
        return answer;
    }

    /** The lookups of the other kinds of place; registered last, after every more precise route. */
    void routeOtherKinds() {
        server.route("GET", "networks/(\\d+)/(\\w+)/([^/]+)", this::place);
    }

    private Object place(StandInServer.Request request) {
        server.network(request.intParam(1));
        JsonArray places = server.data.getAsJsonObject("places").getAsJsonArray(request.path.group(2));
        for (JsonElement place : places == null ? new JsonArray() : places) {
            if (place.getAsJsonObject().get("id").getAsString().equals(request.path.group(3))) return place;
        }
        throw new StandInServer.Status(404, "No " + request.path.group(2) + " " + request.path.group(3));
    }

    private JsonObject stopAreaOf(StandInServer.Request request, String id) {
        server.network(request.intParam(1));
        for (JsonElement area : server.data.getAsJsonArray("stopAreas")) {
            if (area.getAsJsonObject().get("id").getAsString().equals(id)) return area.getAsJsonObject();
        }
        throw new StandInServer.Status(404, "No stop area " + id);
    }

    private JsonObject stopAreaWithPoint(StandInServer.Request request, String stopPointId) {
        server.network(request.intParam(1));
        for (JsonElement area : server.data.getAsJsonArray("stopAreas")) {
            for (JsonElement point : area.getAsJsonObject().getAsJsonArray("stopPoints")) {
                if (point.getAsJsonObject().get("id").getAsString().equals(stopPointId)) return area.getAsJsonObject();
            }
        }
        throw new StandInServer.Status(404, "No stop point " + stopPointId);
    }

    private JsonObject line(String id) {
        for (JsonElement line : server.data.getAsJsonArray("lines")) {
            if (line.getAsJsonObject().get("id").getAsString().equals(id)) return line.getAsJsonObject();
        }
        throw new StandInServer.Status(500, "No line " + id);
    }

    private JsonArray lines(Iterable<JsonElement> ids) {
        JsonArray lines = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject line = line(id.getAsString()).deepCopy();
            line.add("mode", line.get("mode"));
            lines.add(line);
        }
        return lines;
    }

    /** The stop area with the lines of all its stop points. */
    private JsonObject stopArea(JsonObject area) {
        JsonObject stop = stop(area, area);
        JsonArray ids = new JsonArray();
        for (JsonElement point : area.getAsJsonArray("stopPoints")) {
            for (JsonElement id : point.getAsJsonObject().getAsJsonArray("lines")) if (!ids.contains(id)) ids.add(id);
        }
        stop.add("lines", lines(ids));
        return stop;
    }

    private JsonObject stopPoint(JsonObject area, String id) {
        for (JsonElement element : area.getAsJsonArray("stopPoints")) {
            JsonObject point = element.getAsJsonObject();
            if (point.get("id").getAsString().equals(id)) {
                JsonObject stop = stop(point, area);
                stop.add("lines", lines(point.getAsJsonArray("lines")));
                stop.add("stopArea", stopArea(area));
                return stop;
            }
        }
        throw new StandInServer.Status(404, "No stop point " + id);
    }

    private static JsonObject stop(JsonObject stop, JsonObject area) {
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"id", "name", "lat", "lon"}) answer.add(key, stop.get(key));
        answer.add("city", area.get("city"));
        answer.add("mode", area.get("mode"));
        return answer;
    }

    /** The stop area as a cluster of stop points: each line at its stop point, with its next departures. */
    private JsonObject cluster(JsonObject area) {
        JsonObject cluster = stop(area, area);
        JsonArray lines = new JsonArray();
        for (JsonElement element : area.getAsJsonArray("stopPoints")) {
            for (JsonElement id : element.getAsJsonObject().getAsJsonArray("lines")) {
                JsonObject line = new JsonObject();
                line.add("line", line(id.getAsString()));
                line.add("stopPoint", stopPoint(area, element.getAsJsonObject().get("id").getAsString()));
                lines.add(line);
            }
        }
        cluster.add("lines", lines);
        JsonArray departures = new JsonArray();
        for (JsonObject entry : timetable(area, null, null)) departures.addAll(times(entry));
        cluster.add("upcomingDepartures", departures);
        return cluster;
    }

    /** The next departures at the stop area or stop point, of one line or all, by line and direction. */
    private Object schedules(StandInServer.Request request) {
        boolean ofArea = request.path.group(2).equals("stopareas");
        String id = request.path.group(3);
        JsonObject area = ofArea ? stopAreaOf(request, id) : stopAreaWithPoint(request, id);
        String lineId = request.query.get("lineId");
        JsonArray lines = new JsonArray();
        for (JsonObject entry : timetable(area, ofArea ? null : id, lineId)) {
            JsonObject direction = new JsonObject();
            direction.addProperty("display", entry.get("destination").getAsString());
            direction.add("direction", entry.get("direction"));
            JsonObject directionTimes = new JsonObject();
            directionTimes.add("direction", direction);
            directionTimes.add("times", times(entry));
            JsonArray directions = new JsonArray();
            directions.add(directionTimes);
            JsonObject line = new JsonObject();
            line.add("times", new JsonArray());
            line.add("directions", directions);
            lines.add(line);
        }
        JsonArray types = new JsonArray();
        types.add("LINE");
        JsonObject stopArea = new JsonObject();
        stopArea.add("types", types);
        stopArea.add("lines", lines);
        JsonArray stopAreas = new JsonArray();
        stopAreas.add(stopArea);
        JsonObject answer = new JsonObject();
        answer.add("stopAreas", stopAreas);
        return answer;
    }

    private static List<JsonObject> timetable(JsonObject area, String stopPointId, String lineId) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement element : area.getAsJsonArray("timetable")) {
            JsonObject entry = element.getAsJsonObject();
            if ((stopPointId == null || entry.get("stopPoint").getAsString().equals(stopPointId))
                    && (lineId == null || entry.get("line").getAsString().equals(lineId))) entries.add(entry);
        }
        return entries;
    }

    /** The next departures of a timetable entry: every few minutes from its first to its last, from now on. */
    private static JsonArray times(JsonObject entry) {
        OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        LocalTime first = LocalTime.parse(entry.get("first").getAsString());
        LocalTime last = LocalTime.parse(entry.get("last").getAsString());
        int every = entry.get("every").getAsInt();
        List<OffsetDateTime> next = new ArrayList<>();
        for (int day = 0; day < 2 && next.size() < NEXT_DEPARTURES; day++) {
            OffsetDateTime date = now.toLocalDate().plusDays(day).atTime(first).atOffset(ZoneOffset.UTC);
            OffsetDateTime end = now.toLocalDate().plusDays(day).atTime(last).atOffset(ZoneOffset.UTC);
            for (; !date.isAfter(end) && next.size() < NEXT_DEPARTURES; date = date.plusMinutes(every)) {
                if (date.isAfter(now)) next.add(date);
            }
        }
        next.sort(Comparator.naturalOrder());
        JsonArray times = new JsonArray();
        for (OffsetDateTime date : next) {
            JsonObject time = new JsonObject();
            time.add("lineId", entry.get("line"));
            time.addProperty("dateTime", date.format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")));
            time.addProperty("realTime", false);
            time.add("destinationDisplay", entry.get("destination"));
            times.add(time);
        }
        return times;
    }
}
