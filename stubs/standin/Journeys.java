/*
 * Part of the stand-in server (StandInServer): journeys planned between two places of the data (a
 * ride on a line that stops near both, at its fare, with the walks to and from it, or the way at a
 * mode's speed), the next departures of a line between two stops, each user's history of journeys,
 * and the ride-sharing journeys of the data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Journeys {

    /** Times are in UTC, written with their offset as the app reads them. */
    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    /** How far a stop may be from a place to walk to it, in metres. */
    private static final double WALK_TO_STOP = 1200;
    private static final double WALK_SPEED = 5000 / 60.0;
    private static final double RIDE_SPEED = 20000 / 60.0;
    /** The speeds, in metres a minute, of the modes that go the whole way alone. */
    private static final Map<String, Double> SPEEDS = Map.of("WALK", WALK_SPEED, "BIKE", 15000 / 60.0, "CAR", 30000 / 60.0);

    private final StandInServer server;
    /** Each user's journeys searched, latest last, with when. */
    private final Map<String, List<JsonObject>> histories = new HashMap<>();

    Journeys(StandInServer server) {
        this.server = server;
        server.route("GET", "networks/(\\d+)/journeys/history/details", this::historyDetails);
        server.route("GET", "networks/(\\d+)/journeys/history/kpis", this::kpis);
        server.route("DELETE", "networks/(\\d+)/journeys/history", r -> histories.remove(server.user(r).get("login").getAsString()));
        server.route("POST", "networks/(\\d+)/journeys/(\\w+)", this::plan);
        server.route("GET", "networks/(\\d+)/journeySchedules", this::schedules);
        server.route("GET", "ridesharing/users/(\\d+)/journeys", this::userJourneys);
        server.route("GET", "ridesharing/activeweek", this::activeWeek);
        server.route("POST", "v3/ridesharing/journeys", this::adJourneys);
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        return Math.hypot((lat2 - lat1) * 111_320, (lon2 - lon1) * 111_320 * Math.cos(Math.toRadians(lat1)));
    }

    private static double distance(JsonObject a, JsonObject b) {
        return distance(a.get("lat").getAsDouble(), a.get("lon").getAsDouble(), b.get("lat").getAsDouble(), b.get("lon").getAsDouble());
    }

    private static JsonObject place(JsonObject point) {
        JsonObject place = new JsonObject();
        place.add("name", point.get("name"));
        place.add("lat", point.get("lat"));
        place.add("lon", point.get("lon"));
        return place;
    }

    private static JsonObject path(String mode, JsonObject start, JsonObject end, LocalDateTime from, LocalDateTime to) {
        JsonObject path = new JsonObject();
        path.addProperty("mode", mode);
        path.add("start", place(start));
        path.add("end", place(end));
        path.addProperty("startdatetime", from.format(FORMAT));
        path.addProperty("arrivaldatetime", to.format(FORMAT));
        path.addProperty("duration", java.time.Duration.between(from, to).getSeconds());
        path.addProperty("distance", Math.round(distance(start, end)));
        return path;
    }

    /** The minutes it takes from [a] to [b] at [speed]. */
    private static long minutes(JsonObject a, JsonObject b, double speed) {
        return (long) Math.ceil(distance(a, b) / speed);
    }

    private static LocalDateTime walk(LocalDateTime from, JsonObject a, JsonObject b) {
        return from.plusMinutes(minutes(a, b, WALK_SPEED));
    }

    private static LocalDateTime nextDeparture(JsonObject area, String line, String direction, LocalDateTime after) {
        return departure(area, line, direction, after, false);
    }

    /**
     * A departure of [line] in [direction] at the stop area, from its timetable: the first not
     * before [time], or with [last] the last not after it.
     */
    private static LocalDateTime departure(JsonObject area, String line, String direction, LocalDateTime time, boolean last) {
        LocalDateTime best = null;
        for (JsonElement element : area.getAsJsonArray("timetable")) {
            JsonObject entry = element.getAsJsonObject();
            if (!entry.get("line").getAsString().equals(line) || !entry.get("direction").getAsString().equals(direction)) continue;
            LocalTime first = LocalTime.parse(entry.get("first").getAsString()), end = LocalTime.parse(entry.get("last").getAsString());
            for (int day = -1; day < 2; day++) {
                for (LocalDateTime at = time.toLocalDate().plusDays(day).atTime(first);
                     !at.isAfter(time.toLocalDate().plusDays(day).atTime(end)); at = at.plusMinutes(entry.get("every").getAsInt())) {
                    if (last ? !at.isAfter(time) && (best == null || at.isAfter(best)) : !at.isBefore(time) && (best == null || at.isBefore(best))) best = at;
                }
            }
        }
        return best;
    }

    /**
     * The direction in which [line] runs from [start] to [end]: OUTWARD in the order of its stops,
     * RETURN in the reverse; null when it does not stop at both.
     */
    private String direction(String line, JsonObject start, JsonObject end) {
        List<String> stops = new ArrayList<>();
        JsonArray ids = line(line).getAsJsonArray("stops");
        if (ids != null) ids.forEach(id -> stops.add(id.getAsString()));
        int from = stops.indexOf(start.get("id").getAsString()), to = stops.indexOf(end.get("id").getAsString());
        return from < 0 || to < 0 || from == to ? null : from < to ? "OUTWARD" : "RETURN";
    }

    private static List<String> lines(JsonObject area) {
        List<String> lines = new ArrayList<>();
        for (JsonElement point : area.getAsJsonArray("stopPoints")) {
            for (JsonElement line : point.getAsJsonObject().getAsJsonArray("lines")) if (!lines.contains(line.getAsString())) lines.add(line.getAsString());
        }
        return lines;
    }

    private JsonObject line(String id) {
        for (JsonElement line : server.data.getAsJsonArray("lines")) if (line.getAsJsonObject().get("id").getAsString().equals(id)) return line.getAsJsonObject();
        throw new StandInServer.Status(500, "No line " + id);
    }

    private JsonObject journey(JsonObject from, JsonObject to, List<JsonObject> paths, int cost) {
        JsonObject journey = new JsonObject();
        String id = UUID.randomUUID().toString();
        journey.addProperty("id", id);
        journey.addProperty("uuid", id);
        journey.add("from", place(from));
        journey.add("to", place(to));
        JsonArray array = new JsonArray();
        paths.forEach(array::add);
        journey.add("paths", array);
        String start = paths.get(0).get("startdatetime").getAsString(), end = paths.get(paths.size() - 1).get("arrivaldatetime").getAsString();
        journey.addProperty("realstartdatetime", start);
        journey.addProperty("arrivaldatetime", end);
        journey.addProperty("duration", java.time.Duration.between(LocalDateTime.parse(start, FORMAT), LocalDateTime.parse(end, FORMAT)).getSeconds());
        JsonObject pricing = new JsonObject();
        pricing.addProperty("totalCost", cost);
        pricing.addProperty("currency", "EUR");
        pricing.addProperty("fareAvailability", "YES");
        JsonArray fares = new JsonArray();
        for (JsonObject path : paths) {
            if (path.has("vehiclejourney")) {
                JsonObject fare = new JsonObject();
                fare.add("start", path.get("start"));
                fare.add("end", path.get("end"));
                fare.addProperty("unavailable", false);
                fares.add(fare);
            }
        }
        pricing.add("fareInformation", fares);
        journey.add("pricing", pricing);
        return journey;
    }

    /**
     * The journeys from the body's place to its other one in the path's mode, leaving at its time
     * (now without one), or arriving by it when the body asks so: for public transport, a ride on
     * each line that stops near both, with the walks around it, and the walk all the way; for
     * walking, cycling or driving, the way there at the mode's speed.
     */
    private Object plan(StandInServer.Request request) {
        server.network(request.intParam(1));
        String mode = request.path.group(2);
        if (!mode.equals("PT") && !SPEEDS.containsKey(mode)) throw new StandInServer.Status(400, "Unknown mode " + mode);
        JsonObject body = request.body.getAsJsonObject();
        JsonObject from = body.getAsJsonObject("from"), to = body.getAsJsonObject("to");
        boolean arriveBy = body.has("arrival") && body.get("arrival").getAsBoolean();
        LocalDateTime time = body.has("dateTime") && !body.get("dateTime").isJsonNull()
                ? utc(body.get("dateTime").getAsString()) : LocalDateTime.now(ZoneOffset.UTC).withSecond(0).withNano(0);
        Map<String, JsonArray> groups = new java.util.LinkedHashMap<>();
        if (mode.equals("PT")) {
            JsonArray transit = new JsonArray();
            for (JsonElement a : server.data.getAsJsonArray("stopAreas")) {
                JsonObject start = a.getAsJsonObject();
                if (distance(from, start) > WALK_TO_STOP) continue;
                for (JsonElement b : server.data.getAsJsonArray("stopAreas")) {
                    JsonObject end = b.getAsJsonObject();
                    if (end == start || distance(end, to) > WALK_TO_STOP) continue;
                    for (String line : lines(start)) {
                        String direction = direction(line, start, end);
                        if (direction == null) continue;
                        long minutes = Math.max(2, (long) Math.ceil(distance(start, end) / RIDE_SPEED));
                        LocalDateTime departure = arriveBy
                                ? departure(start, line, direction, time.minusMinutes(minutes(end, to, WALK_SPEED) + minutes), true)
                                : nextDeparture(start, line, direction, walk(time, from, start));
                        if (departure == null) continue;
                        LocalDateTime leave = arriveBy ? departure.minusMinutes(minutes(from, start, WALK_SPEED)) : time;
                        LocalDateTime arrival = departure.plusMinutes(minutes);
                        JsonObject ride = path(line(line).get("mode").getAsString(), start, end, departure, arrival);
                        JsonObject vehicle = new JsonObject();
                        vehicle.addProperty("id", line + "-" + departure.format(FORMAT));
                        vehicle.add("line", line(line));
                        ride.add("vehiclejourney", vehicle);
                        transit.add(journey(from, to, List.of(path("WALK", from, start, leave, walk(leave, from, start)), ride,
                                path("WALK", end, to, arrival, walk(arrival, end, to))), line(line).get("fare").getAsInt()));
                    }
                }
            }
            groups.put(mode, transit);
        }
        String alone = mode.equals("PT") ? "WALK" : mode;
        long minutes = minutes(from, to, SPEEDS.get(alone));
        LocalDateTime leave = arriveBy ? time.minusMinutes(minutes) : time;
        groups.put(alone, new JsonArray());
        groups.get(alone).add(journey(from, to, List.of(path(alone, from, to, leave, leave.plusMinutes(minutes))), 0));
        JsonObject user = server.userOrNull(request);
        JsonArray found = groups.values().stream().filter(journeys -> journeys.size() > 0).findFirst().get();
        if (user != null) {
            JsonObject searched = found.get(0).getAsJsonObject();
            searched.addProperty("searchedAt", System.currentTimeMillis());
            histories.computeIfAbsent(user.get("login").getAsString(), k -> new ArrayList<>()).add(searched);
        }
        JsonArray answerGroups = new JsonArray();
        groups.forEach((type, journeys) -> {
            JsonObject g = new JsonObject();
            g.addProperty("type", type);
            g.add("journeys", journeys);
            answerGroups.add(g);
        });
        JsonObject answer = new JsonObject();
        answer.addProperty("id", UUID.randomUUID().toString());
        answer.add("groups", answerGroups);
        return answer;
    }

    /** A time the app gives, with its offset, in UTC. */
    private static LocalDateTime utc(String time) {
        return java.time.OffsetDateTime.parse(time).withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime();
    }

    /** The user's journeys searched between the query's from and to (ms), latest first, a page of them. */
    private List<JsonObject> history(StandInServer.Request request) {
        long from = Long.parseLong(request.query.getOrDefault("from", "0")), to = Long.parseLong(request.query.getOrDefault("to", String.valueOf(Long.MAX_VALUE)));
        List<JsonObject> journeys = new ArrayList<>();
        for (JsonObject journey : histories.getOrDefault(server.user(request).get("login").getAsString(), List.of())) {
            long at = journey.get("searchedAt").getAsLong();
            if (at >= from && at <= to) journeys.add(0, journey);
        }
        return journeys;
    }

    private Object historyDetails(StandInServer.Request request) {
        List<JsonObject> journeys = history(request);
        int skip = Integer.parseInt(request.query.getOrDefault("skip", "0")), limit = Integer.parseInt(request.query.getOrDefault("limit", "10"));
        JsonArray page = new JsonArray();
        journeys.stream().skip(Math.max(0, skip)).limit(limit).forEach(page::add);
        return page;
    }

    /** By mode, the user's journeys searched in the period that use it: how many, and the metres and seconds of that mode. */
    private Object kpis(StandInServer.Request request) {
        Map<String, JsonObject> byMode = new java.util.LinkedHashMap<>();
        for (JsonObject journey : history(request)) {
            java.util.Set<String> counted = new java.util.HashSet<>();
            for (JsonElement element : journey.getAsJsonArray("paths")) {
                JsonObject path = element.getAsJsonObject();
                JsonObject kpi = byMode.computeIfAbsent(path.get("mode").getAsString(), mode -> {
                    JsonObject k = new JsonObject();
                    k.addProperty("mode", mode);
                    k.addProperty("journeys", 0);
                    k.addProperty("distance", 0);
                    k.addProperty("duration", 0);
                    return k;
                });
                if (counted.add(path.get("mode").getAsString())) kpi.addProperty("journeys", kpi.get("journeys").getAsInt() + 1);
                kpi.addProperty("distance", kpi.get("distance").getAsLong() + path.get("distance").getAsLong());
                kpi.addProperty("duration", kpi.get("duration").getAsLong() + path.get("duration").getAsLong());
            }
        }
        JsonArray answer = new JsonArray();
        byMode.values().forEach(answer::add);
        return answer;
    }

    private JsonObject stopArea(String id) {
        for (JsonElement area : server.data.getAsJsonArray("stopAreas")) if (area.getAsJsonObject().get("id").getAsString().equals(id)) return area.getAsJsonObject();
        throw new StandInServer.Status(404, "No stop area " + id);
    }

    /**
     * The next departures of the query's line from its stop area to the other, in the query's
     * direction if it gives one (none when the line runs the other way), after its time (now
     * without one).
     */
    private Object schedules(StandInServer.Request request) {
        server.network(request.intParam(1));
        JsonObject start = stopArea(request.query.get("stopAreaId")), end = stopArea(request.query.get("toStopAreaId"));
        String line = request.query.get("lineId");
        String direction = direction(line, start, end), asked = request.query.get("direction");
        String after = request.query.get("startDateTime");
        LocalDateTime time = after == null ? LocalDateTime.now(ZoneOffset.UTC) : utc(after);
        long ride = Math.max(2, (long) Math.ceil(distance(start, end) / RIDE_SPEED));
        JsonArray schedules = new JsonArray();
        for (int i = 0; direction != null && (asked == null || asked.equals(direction)) && i < 3; i++) {
            LocalDateTime departure = nextDeparture(start, line, direction, time);
            if (departure == null) break;
            JsonObject schedule = new JsonObject();
            schedule.addProperty("departureDateTime", departure.format(FORMAT));
            schedule.addProperty("arrivalDateTime", departure.plusMinutes(ride).format(FORMAT));
            schedules.add(schedule);
            time = departure.plusMinutes(1);
        }
        JsonObject answer = new JsonObject();
        answer.add("schedules", schedules);
        return answer;
    }

    /** A user journey of the data, leaving this week on its weekday at its time. */
    private static JsonObject thisWeek(JsonObject userJourney) {
        JsonObject journey = userJourney.deepCopy();
        LocalDate day = LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.valueOf(userJourney.get("weekday").getAsString())));
        journey.addProperty("departureDateTimeIso8601", day.atTime(LocalTime.parse(userJourney.get("time").getAsString())).format(FORMAT));
        return journey;
    }

    private JsonArray userJourneysOf(long userId) {
        JsonArray journeys = new JsonArray();
        for (JsonElement journey : server.data.getAsJsonObject("rideSharing").getAsJsonArray("userJourneys")) {
            if (journey.getAsJsonObject().get("userId").getAsLong() == userId) journeys.add(thisWeek(journey.getAsJsonObject()));
        }
        return journeys;
    }

    /** The ride-sharing journeys of the user of the path, or only the one of the query's id. */
    private Object userJourneys(StandInServer.Request request) {
        String only = request.query.get("userJourneyId");
        JsonArray journeys = new JsonArray();
        for (JsonElement journey : userJourneysOf(Long.parseLong(request.path.group(1)))) {
            if (only == null || journey.getAsJsonObject().get("id").getAsString().equals(only)) journeys.add(journey);
        }
        JsonObject answer = new JsonObject();
        answer.add("userJourneys", journeys);
        return answer;
    }

    /** Whether the journey's place [key] is the body's place of that key, when the body gives its id. */
    private static boolean at(JsonObject journey, JsonObject body, String key) {
        JsonElement id = body.has(key) ? body.getAsJsonObject(key).get("id") : null;
        return id == null || id.isJsonNull() || id.equals(journey.getAsJsonObject(key).get("id"));
    }

    /** The days of this week on which the user of the token shares a ride. */
    private Object activeWeek(StandInServer.Request request) {
        JsonObject user = server.userOrNull(request);
        if (user == null || !user.has("rideSharingUserId")) throw new StandInServer.Status(401, "Not logged in");
        JsonArray days = new JsonArray();
        for (JsonElement journey : userJourneysOf(user.get("rideSharingUserId").getAsLong())) {
            String day = journey.getAsJsonObject().get("departureDateTimeIso8601").getAsString().substring(0, 10);
            if (!days.contains(new com.google.gson.JsonPrimitive(day))) days.add(day);
        }
        JsonObject answer = new JsonObject();
        answer.add("activeDays", days);
        return answer;
    }

    /** The journeys that the body's ad offers between its places (any place without an id): its user journeys of this week. */
    private Object adJourneys(StandInServer.Request request) {
        JsonObject body = request.body.getAsJsonObject();
        String ad = body.get("ridesharingAdId").getAsString();
        JsonArray journeys = new JsonArray();
        for (JsonElement element : server.data.getAsJsonObject("rideSharing").getAsJsonArray("userJourneys")) {
            JsonObject userJourney = thisWeek(element.getAsJsonObject());
            if (!userJourney.get("adId").getAsString().equals(ad) || !at(userJourney, body, "from") || !at(userJourney, body, "to")) continue;
            JsonObject journey = new JsonObject();
            journey.add("id", userJourney.get("id"));
            journey.add("uuid", userJourney.get("id"));
            journey.add("from", userJourney.get("from"));
            journey.add("to", userJourney.get("to"));
            journey.add("realstartdatetime", userJourney.get("departureDateTimeIso8601"));
            journeys.add(journey);
        }
        JsonObject answer = new JsonObject();
        answer.add("journeys", journeys);
        answer.addProperty("journeycount", journeys.size());
        return answer;
    }
}
