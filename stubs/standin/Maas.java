/*
 * Part of the stand-in server (StandInServer): the users' mobility services. It keeps in memory the
 * providers each user has an account with, and the bookings of the vehicles of the data: booked,
 * used, locked, returned or cancelled; it refuses what their state forbids, and a user who pays
 * with none of the payment methods the data gives him.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps in memory each login's set of provider accounts and a list of bookings, seeded from a deep
 * copy of the data's maas bookings, and registers routes that change them. A booking is opened as
 * BOOKED by book (taxis skip the vehicle check) or as IN_USE by unlock, which first needs the
 * body's sopId to match one of the user's sops (402 otherwise). Lock moves IN_USE to LOCKED,
 * giveBack moves IN_USE or LOCKED to RETURNED, and cancel moves BOOKED to CANCELLED. A vehicle
 * counts as taken while any booking of it is BOOKED, IN_USE or LOCKED, which gives 409 on a second
 * booking. New ids are "bk-" plus the list's size at creation. The public stateOf and
 * providersOf(String) let a caller read this state.
 */
public final class Maas {

    private final StandInServer server;
    private final Map<String, Set<String>> providers = new HashMap<>();
    /** Every booking: id, login, brandId, vehicleId, state. */
    private final List<JsonObject> bookings = new ArrayList<>();

    Maas(StandInServer server) {
        this.server = server;
        for (JsonElement booking : server.data.getAsJsonObject("maas").getAsJsonArray("bookings")) bookings.add(booking.getAsJsonObject().deepCopy());
        server.route("GET", "networks/(\\d+)/maas/providers", r -> {
            JsonArray list = new JsonArray();
            providersOf(r).forEach(list::add);
            return list;
        });
        server.route("POST", "networks/(\\d+)/maas/providers/([^/]+)", r -> {
            if (!providersOf(r).add(r.path.group(2))) throw new StandInServer.Status(409, "ACCOUNT_EXISTS");
            return null;
        });
        server.route("DELETE", "networks/(\\d+)/maas/providers/([^/]+)", r -> {
            if (!providersOf(r).remove(r.path.group(2))) throw new StandInServer.Status(404, "NO_ACCOUNT");
            return null;
        });
        server.route("GET", "networks/(\\d+)/maas/sops", r -> sops(server.user(r)));
        server.route("POST", "networks/(\\d+)/maas/bookings", this::book);
        server.route("DELETE", "networks/(\\d+)/maas/bookings/([^/]+)", this::cancel);
        server.route("POST", "networks/(\\d+)/maas/unlock", this::unlock);
        server.route("POST", "networks/(\\d+)/maas/lock", this::lock);
        server.route("POST", "networks/(\\d+)/maas/return", this::giveBack);
    }

    private Set<String> providersOf(StandInServer.Request request) {
        return providers.computeIfAbsent(server.user(request).get("login").getAsString(), k -> new LinkedHashSet<>());
    }

    private static JsonArray sops(JsonObject user) {
        return user.has("sops") ? user.getAsJsonArray("sops") : new JsonArray();
    }

    /** The vehicle of the brand with that id or that code. */
    private JsonObject vehicle(String brandId, String id, String code) {
        for (JsonElement element : server.data.getAsJsonObject("maas").getAsJsonArray("vehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (vehicle.get("brandId").getAsString().equals(brandId)
                    && (vehicle.get("id").getAsString().equals(id) || vehicle.get("code").getAsString().equals(code))) return vehicle;
        }
        throw new StandInServer.Status(404, "NO_VEHICLE");
    }

    private boolean taken(String vehicleId) {
        for (JsonObject booking : bookings) {
            if (vehicleId.equals(booking.get("vehicleId").getAsString()) && List.of("BOOKED", "IN_USE", "LOCKED").contains(booking.get("state").getAsString())) return true;
        }
        return false;
    }

    private JsonObject open(String login, String brandId, String vehicleId, String state) {
        JsonObject booking = new JsonObject();
        booking.addProperty("id", "bk-" + bookings.size());
        booking.addProperty("login", login);
        booking.addProperty("brandId", brandId);
        booking.addProperty("vehicleId", vehicleId);
        booking.addProperty("state", state);
        bookings.add(booking);
        JsonObject answer = new JsonObject();
        answer.add("bookingId", booking.get("id"));
        return answer;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    /** A car booked (free ones only), or a taxi. */
    private Object book(StandInServer.Request request) {
        String login = server.user(request).get("login").getAsString();
        JsonObject body = request.body.getAsJsonObject();
        String brandId = text(body, "brandId");
        if ("TAXI".equals(text(body, "kind"))) return open(login, brandId, "", "BOOKED");
        JsonObject vehicle = vehicle(brandId, text(body, "vehicleId"), null);
        if (taken(vehicle.get("id").getAsString())) throw new StandInServer.Status(409, "VEHICLE_NOT_AVAILABLE");
        return open(login, brandId, vehicle.get("id").getAsString(), "BOOKED");
    }

    private JsonObject bookingOf(String login, String brandId, List<String> states) {
        for (JsonObject booking : bookings) {
            if (booking.get("login").getAsString().equals(login) && booking.get("brandId").getAsString().equals(brandId)
                    && states.contains(booking.get("state").getAsString())) return booking;
        }
        return null;
    }

    private Object cancel(StandInServer.Request request) {
        String login = server.user(request).get("login").getAsString();
        for (JsonObject booking : bookings) {
            if (booking.get("id").getAsString().equals(request.path.group(2)) && booking.get("login").getAsString().equals(login)
                    && booking.get("brandId").getAsString().equals(request.query.get("brandId")) && booking.get("state").getAsString().equals("BOOKED")) {
                booking.addProperty("state", "CANCELLED");
                return null;
            }
        }
        throw new StandInServer.Status(404, "NO_BOOKING");
    }

    /** The vehicle of the body's id or code in use, paid with one of the user's payment methods. */
    private Object unlock(StandInServer.Request request) {
        JsonObject user = server.user(request);
        JsonObject body = request.body.getAsJsonObject();
        String sop = text(body, "sopId");
        boolean paid = false;
        for (JsonElement element : sops(user)) paid |= element.getAsJsonObject().get("id").getAsString().equals(sop);
        if (!paid) throw new StandInServer.Status(402, "NO_SOP");
        JsonObject vehicle = vehicle(text(body, "brandId"), text(body, "vehicleId"), text(body, "code"));
        if (taken(vehicle.get("id").getAsString())) throw new StandInServer.Status(409, "VEHICLE_NOT_AVAILABLE");
        return open(user.get("login").getAsString(), text(body, "brandId"), vehicle.get("id").getAsString(), "IN_USE");
    }

    /** The user's vehicle in use of the body's code locked. */
    private Object lock(StandInServer.Request request) {
        JsonObject body = request.body.getAsJsonObject();
        String login = server.user(request).get("login").getAsString();
        JsonElement vehicle = vehicle(text(body, "brandId"), null, text(body, "code")).get("id");
        for (JsonObject booking : bookings) {
            if (booking.get("login").getAsString().equals(login) && booking.get("vehicleId").equals(vehicle) && booking.get("state").getAsString().equals("IN_USE")) {
                booking.addProperty("state", "LOCKED");
                return null;
            }
        }
        throw new StandInServer.Status(404, "NO_VEHICLE");
    }

    /** The user's vehicle of the brand, in use or locked, given back; impossible without one. */
    private Object giveBack(StandInServer.Request request) {
        JsonObject booking = bookingOf(server.user(request).get("login").getAsString(), text(request.body.getAsJsonObject(), "brandId"), List.of("IN_USE", "LOCKED"));
        if (booking == null) throw new StandInServer.Status(400, "BOOKING_RETURN_IMPOSSIBLE");
        booking.addProperty("state", "RETURNED");
        return null;
    }

    /** The state of the booking [id], for the one who checks. */
    public String stateOf(String id) {
        for (JsonObject booking : bookings) if (booking.get("id").getAsString().equals(id)) return booking.get("state").getAsString();
        return null;
    }

    /** The providers the user [login] has an account with. */
    public Set<String> providersOf(String login) {
        return providers.getOrDefault(login, Set.of());
    }
}
