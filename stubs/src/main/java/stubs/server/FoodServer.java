/*
 * STAND-IN: a local stand-in for the app's servers (the merchant web services, the account
 * service, the device/mail services and the support page), which cannot be reached here. It is
 * not part of the app. It answers the same requests from seed data
 * (stubs/server/seed.json) and from what the app sends, which it keeps in memory.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local HTTP server answering the app's requests.
 * <ul>
 * <li>merchant web services, form POSTs: /merchant/ws/restaurant/... and /merchant/ws/order/...</li>
 * <li>account service (Retrofit): /api/ws/appusers/SignIn, SignInGetData, ValidateEmail, SignUp,
 * RequestSignIn, UpdateAccount, DeleteDeviceID</li>
 * <li>device and mail services: /sampleapp (reachability), /sampleapp/ws/appusers/CheckMail,
 * ChangePassword, ChangeUserPassword, ResetPassword, UpdateName, RegisterDeviceID (parameters
 * joined to the path with '&amp;', no '?'), /sampleservices/newmail-template.php</li>
 * <li>/support/support.html and the placeholder images under /images/</li>
 * </ul>
 * Success answers carry result_code 1; wrong input gets result_code 0 and an error message.
 */
public final class FoodServer {

    private static final String RESOURCES = "/stubs/server/";
    /** Key the app encrypts passwords with; the server keeps passwords the way the app sends them. */
    private static final String PASSWORD_KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private final HttpServer http;
    private final ExecutorService workers;
    private final JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /** One endpoint: returns the JSON to send, or a {@link Reply} for other content. */
    private interface Handler {
        Object handle(Req req) throws Refused;
    }

    /** Wrong input: answered with result_code 0 and this message. */
    static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** A non-JSON answer. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A request: its route path, its parameters (query and form body; the last value wins). */
    private static final class Req {
        final String path;
        final Map<String, String> params;
        final String base;

        Req(String path, Map<String, String> params, String base) {
            this.path = path;
            this.params = params;
            this.base = base;
        }

        String get(String key) {
            String value = params.get(key);
            return value == null ? null : value.trim();
        }

        String get(String key, String fallback) {
            String value = get(key);
            return value == null || value.isEmpty() ? fallback : value;
        }

        String need(String key) throws Refused {
            String value = get(key);
            if (value == null || value.isEmpty() || value.equals("null")) {
                throw new Refused("Missing field: " + key);
            }
            return value;
        }

        boolean arabic() {
            return "ar".equals(get("language"));
        }
    }

    private FoodServer(int port) throws IOException {
        data = loadSeed();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        workers = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "food-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        registerRoutes();
    }

    /** Starts a server on the port (0 picks a free one). */
    public static FoodServer start(int port) {
        try {
            FoodServer server = new FoodServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** The live store: seed data plus users, devices, addresses, orders, reviews and mails. */
    public JsonObject data() {
        return data;
    }

    /** args[0]: the port. Runs until killed. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FoodServer server = start(port);
        System.out.println("Food server listening on http://127.0.0.1:" + server.port());
    }

    // ------------------------------------------------------------------ seed and store

    private JsonObject loadSeed() throws IOException {
        JsonObject seed;
        try (InputStream in = FoodServer.class.getResourceAsStream(RESOURCES + "seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            String clear = str(user, "password");
            user.addProperty("password", clear.isEmpty() ? "" : encrypt(clear));
        }
        JsonArray orders = new JsonArray();
        for (JsonElement o : seed.getAsJsonArray("orders")) {
            orders.add(seedOrder(seed, o.getAsJsonObject()));
        }
        seed.add("orders", orders);
        seed.add("devices", new JsonArray());
        seed.add("mails", new JsonArray());
        JsonObject counters = new JsonObject();
        counters.addProperty("users", maxId(seed.getAsJsonArray("users"), "UserID"));
        counters.addProperty("addresses", maxId(seed.getAsJsonArray("addresses"), "addressId"));
        counters.addProperty("orders", maxId(orders, "orderId"));
        counters.addProperty("reviews", maxId(seed.getAsJsonArray("reviews"), "reviewId"));
        seed.add("counters", counters);
        return seed;
    }

    /** Builds a stored order from a seeded one: its cart under the app's cart keys, and amounts. */
    private JsonObject seedOrder(JsonObject seed, JsonObject o) {
        JsonObject rest = byKey(seed.getAsJsonArray("restaurants"), "id", str(o, "restId"));
        JsonArray menu = new JsonArray();
        for (JsonElement c : o.getAsJsonArray("cart")) {
            JsonObject line = c.getAsJsonObject();
            JsonObject item = findItem(rest, str(line, "menuId"));
            String type = str(line, "subtype");
            double rate = basePrice(item, type);
            JsonArray groups = new JsonArray();
            for (JsonElement g : item.getAsJsonArray("itemAddonss")) {
                JsonObject group = g.getAsJsonObject();
                JsonArray chosen = new JsonArray();
                for (JsonElement s : group.getAsJsonArray("subAddOnsData")) {
                    JsonObject sub = s.getAsJsonObject();
                    if (line.getAsJsonArray("subAddOns").contains(sub.get("subAddOnId"))) {
                        double price = addOnPrice(sub.get("addOnsPrice"), type);
                        rate += price;
                        chosen.add(cartSub(sub, price));
                    }
                }
                if (chosen.size() > 0) {
                    JsonObject cartGroup = new JsonObject();
                    cartGroup.addProperty("addOnId", str(group, "addOnsId"));
                    cartGroup.addProperty("name", str(group, "name"));
                    cartGroup.add("subAddOnsData", chosen);
                    groups.add(cartGroup);
                }
            }
            int quantity = Integer.parseInt(str(line, "quantity"));
            JsonObject addons = new JsonObject();
            addons.addProperty("menuId", str(item, "id"));
            addons.addProperty("menuName", str(item, "itemName"));
            addons.addProperty("menuPriceType", str(item, "itemPriceType"));
            addons.addProperty("menuPriceSubType", type);
            addons.addProperty("menuPrice", String.valueOf(basePrice(item, type)));
            addons.add("itemAddonss", groups);
            JsonArray menuAddons = new JsonArray();
            menuAddons.add(addons);
            JsonObject cartLine = new JsonObject();
            cartLine.addProperty("menuId", str(item, "id"));
            cartLine.addProperty("itemName", str(item, "itemName"));
            cartLine.addProperty("itemImage", str(item, "itemImage"));
            cartLine.addProperty("quantity", String.valueOf(quantity));
            cartLine.addProperty("rate", String.valueOf(round(rate)));
            cartLine.addProperty("price", String.valueOf(round(rate * quantity)));
            cartLine.addProperty("specialRequest", "");
            cartLine.add("menuAddons", menuAddons);
            menu.add(cartLine);
        }
        JsonObject order = o.deepCopy();
        order.remove("cart");
        order.add("menu", menu);
        boolean pickUp = "1".equals(str(o, "isPickUp"));
        fillAmounts(order, rest, subTotal(menu), pickUp ? null : location(rest, str(o, "locationId")));
        order.addProperty("orderUniqueId", "ORD" + str(o, "orderId"));
        return order;
    }

    private static JsonObject cartSub(JsonObject sub, double price) {
        JsonObject cartSub = new JsonObject();
        cartSub.addProperty("subAddOnId", str(sub, "subAddOnId"));
        cartSub.addProperty("subAddOnName", str(sub, "subAddOnName"));
        cartSub.addProperty("subAddOnPrice", String.valueOf(price));
        cartSub.addProperty("subAddOnType", str(sub, "subAddOnType"));
        return cartSub;
    }

    private static int maxId(JsonArray list, String key) {
        int max = 0;
        for (JsonElement e : list) {
            max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), key)));
        }
        return max;
    }

    private String nextId(String counter) {
        JsonObject counters = data.getAsJsonObject("counters");
        int next = counters.get(counter).getAsInt() + 1;
        counters.addProperty(counter, next);
        return String.valueOf(next);
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String raw = exchange.getRequestURI().getRawPath();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                raw = raw + "?" + query;
            }
            // The device and mail services join their parameters to the path with '&' and no '?'.
            int cut = indexOfAny(raw, '?', '&');
            String path = cut < 0 ? raw : raw.substring(0, cut);
            Map<String, String> params = new LinkedHashMap<>();
            if (cut >= 0) {
                parseForm(raw.substring(cut + 1), params);
            }
            byte[] body = readAll(exchange.getRequestBody());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (contentType == null || contentType.contains("form"))) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            Req req = new Req(path.replaceAll("/+$", ""), params, base);

            Object result;
            Handler handler = routes.get(req.path);
            if (handler == null && req.path.startsWith("/images/")) {
                result = image(req.path.substring("/images/".length()));
            } else if (handler == null) {
                result = new Reply(404, "application/json", error("Unknown endpoint " + req.path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (data) {
                    try {
                        result = handler.handle(req);
                    } catch (Refused refused) {
                        result = req.path.startsWith("/api/ws/") ? accountResult(0, refused.getMessage()) : error(refused.getMessage());
                    }
                }
            }
            Reply reply = result instanceof Reply ? (Reply) result
                    : new Reply(200, "application/json; charset=utf-8", gson.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (RuntimeException e) {
            byte[] msg = error("Server error: " + e).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, msg.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(msg);
            }
        } finally {
            exchange.close();
        }
    }

    private static int indexOfAny(String s, char a, char b) {
        int i = s.indexOf(a);
        int j = s.indexOf(b);
        return i < 0 ? j : j < 0 ? i : Math.min(i, j);
    }

    /** Form decoding as a web server does it; a value that does not decode stays as sent. */
    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key).trim(), decode(value));
        }
    }

    private static String decode(String s) {
        if (s.matches("\\+\\d.*")) {
            // A phone code such as +973, which the app sends without encoding.
            return "+" + decode(s.substring(1));
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private Reply image(String name) throws IOException {
        if (!name.matches("[A-Za-z0-9_]+\\.png")) {
            return new Reply(404, "text/plain", new byte[0]);
        }
        try (InputStream in = FoodServer.class.getResourceAsStream(RESOURCES + "images/" + name)) {
            if (in == null) {
                return new Reply(404, "text/plain", new byte[0]);
            }
            return new Reply(200, "image/png", readAll(in));
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 0);
        o.addProperty("error_msg", message);
        return o;
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result_code", 1);
        if (message != null) {
            o.addProperty("success_msg", message);
        }
        return o;
    }

    private static Reply text(String type, String body) {
        return new Reply(200, type, body.getBytes(StandardCharsets.UTF_8));
    }

    // ------------------------------------------------------------------ routes

    private void registerRoutes() {
        String m = "/merchant/ws/restaurant/";
        routes.put(m + "getCountriesList", this::countries);
        routes.put(m + "getCityList", this::cities);
        routes.put(m + "getPlaceList", this::places);
        routes.put(m + "getAllRestaurantList", this::restaurantList);
        routes.put(m + "getRestaurantCuisineList", this::cuisineList);
        routes.put(m + "getUserReview", this::userReviews);
        routes.put(m + "sendUserReview", this::sendReview);
        routes.put(m + "getZoneOfferList", this::zoneOffers);
        routes.put(m + "setUserAddress", this::addAddress);
        routes.put(m + "setUserAddressUpdate", this::updateAddress);
        routes.put(m + "deleteUserAddress", this::deleteAddress);
        routes.put(m + "loginUser", this::loginUser);
        routes.put(m + "getRestaurantLocationOffers", this::restaurantOffers);
        routes.put(m + "UpdateCountry", this::updateCountry);
        String o = "/merchant/ws/order/";
        routes.put(o + "getOrderStatus", this::orderStatus);
        routes.put(o + "validatedOrder", this::validateOrder);
        routes.put(o + "sendUserOrder", this::sendOrder);

        String a = "/api/ws/appusers/";
        routes.put(a + "SignIn", this::signIn);
        routes.put(a + "SignInGetData", this::signInGetData);
        routes.put(a + "ValidateEmail", this::validateEmail);
        routes.put(a + "SignUp", this::signUp);
        routes.put(a + "RequestSignIn", this::requestSignIn);
        routes.put(a + "UpdateAccount", this::updateAccount);
        routes.put(a + "DeleteDeviceID", this::deleteDevice);

        routes.put("/sampleapp", req -> text("text/plain", "OK"));
        String w = "/sampleapp/ws/appusers/";
        routes.put(w + "CheckMail", this::checkMail);
        routes.put(w + "ChangePassword", this::changePassword);
        routes.put(w + "ChangeUserPassword", this::changeUserPassword);
        routes.put(w + "ResetPassword", this::resetPassword);
        routes.put(w + "UpdateName", this::updateName);
        routes.put(w + "RegisterDeviceID", this::registerDevice);
        routes.put("/sampleservices/newmail-template.php", this::mailTemplate);
        routes.put("/support/support.html", this::supportPage);
    }

    // ------------------------------------------------------------------ places

    private JsonObject countries(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("countryId", str(c, "countryId"));
            out.addProperty("countryName", local(c, "countryName", req));
            out.addProperty("phoneCode", str(c, "phoneCode"));
            out.addProperty("currency", str(c, "currency"));
            list.add(out);
        }
        JsonObject res = ok(null);
        res.add("country", list);
        return res;
    }

    private JsonObject cities(Req req) throws Refused {
        String countryId = req.need("countryId");
        country(countryId);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (countryId.equals(str(c, "countryId"))) {
                JsonObject out = new JsonObject();
                out.addProperty("cityId", str(c, "cityId"));
                out.addProperty("cityName", local(c, "cityName", req));
                list.add(out);
            }
        }
        JsonObject res = ok(null);
        res.add("city", list);
        return res;
    }

    private JsonObject places(Req req) throws Refused {
        String cityId = req.need("city_id");
        city(cityId);
        JsonArray list = new JsonArray();
        JsonArray blocks = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            if (cityId.equals(str(p, "cityId"))) {
                JsonObject out = new JsonObject();
                out.addProperty("locationId", str(p, "locationId"));
                out.addProperty("locationName", local(p, "locationName", req));
                out.addProperty("cityId", cityId);
                list.add(out);
                for (JsonElement b : p.getAsJsonArray("blocks")) {
                    JsonObject block = new JsonObject();
                    block.addProperty("blockID", b.getAsString());
                    block.addProperty("locationId", str(p, "locationId"));
                    blocks.add(block);
                }
            }
        }
        JsonObject res = ok(null);
        res.add("place", list);
        res.add("blocks", blocks);
        return res;
    }

    private JsonObject country(String id) throws Refused {
        JsonObject c = byKey(data.getAsJsonArray("countries"), "countryId", id);
        if (c == null) {
            throw new Refused("Unknown country " + id);
        }
        return c;
    }

    private JsonObject city(String id) throws Refused {
        JsonObject c = byKey(data.getAsJsonArray("cities"), "cityId", id);
        if (c == null) {
            throw new Refused("Unknown city " + id);
        }
        return c;
    }

    private JsonObject place(String id) throws Refused {
        JsonObject p = byKey(data.getAsJsonArray("places"), "locationId", id);
        if (p == null) {
            throw new Refused("Unknown location " + id);
        }
        return p;
    }

    // ------------------------------------------------------------------ restaurants

    private JsonObject restaurant(String id) throws Refused {
        JsonObject r = byKey(data.getAsJsonArray("restaurants"), "id", id);
        if (r == null) {
            throw new Refused("Unknown restaurant " + id);
        }
        return r;
    }

    /** The restaurant's delivery entry for a location, or null when it does not deliver there. */
    private static JsonObject location(JsonObject rest, String locationId) {
        return byKey(rest.getAsJsonArray("locations"), "locationId", locationId);
    }

    private String url(Req req, String image) {
        return req.base + "/images/" + image;
    }

    private String rating(JsonObject rest) {
        int count = 0;
        double sum = 0;
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (str(rest, "id").equals(str(review, "rest_id"))) {
                count++;
                sum += Double.parseDouble(str(review, "rating"));
            }
        }
        return count == 0 ? str(rest, "rating") : String.format(Locale.US, "%.1f", sum / count);
    }

    private JsonObject restaurantList(Req req) throws Refused {
        String cityId = req.need("cityId");
        String locationId = req.need("locationId");
        city(cityId);
        JsonObject place = place(locationId);
        if (!cityId.equals(str(place, "cityId"))) {
            throw new Refused("Location " + locationId + " is not in city " + cityId);
        }
        JsonArray featured = new JsonArray();
        JsonArray premium = new JsonArray();
        List<String> cuisineIds = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject zone = location(r, locationId);
            if (zone == null) {
                continue;
            }
            JsonObject f = new JsonObject();
            f.addProperty("id", Integer.parseInt(str(r, "id")));
            f.addProperty("companyName", str(r, "companyName"));
            f.addProperty("companyLogo", url(req, str(r, "logo")));
            f.addProperty("imageRatio16_3", url(req, str(r, "banner")));
            f.addProperty("rating", rating(r));
            f.addProperty("restCuisines", String.join(",", strings(r.getAsJsonArray("restCuisines"))));
            f.addProperty("isOffer", r.getAsJsonArray("offers").size() > 0 ? 1 : 0);
            for (String key : new String[]{"isAvailable", "isBusy", "deliveryStatus", "deliveryTime",
                    "dealsAndPromotions", "advanceReservation", "acceptCreditCards"}) {
                f.addProperty(key, str(r, key));
            }
            f.addProperty("minOrderPrice", str(zone, "minOrderAmount"));
            f.addProperty("deliveryCharge", str(zone, "deliveryCharge"));
            featured.add(f);
            if (r.get("isPremium").getAsBoolean()) {
                JsonObject p = new JsonObject();
                p.addProperty("id", str(r, "id"));
                p.addProperty("companyName", str(r, "companyName"));
                p.addProperty("companyLogo", url(req, str(r, "logo")));
                p.addProperty("imageRatio1_1", url(req, str(r, "square")));
                p.addProperty("isAvailable", str(r, "isAvailable"));
                p.addProperty("isBusy", str(r, "isBusy"));
                premium.add(p);
            }
            for (String c : strings(r.getAsJsonArray("restCuisines"))) {
                if (!cuisineIds.contains(c)) {
                    cuisineIds.add(c);
                }
            }
        }
        if (featured.size() == 0) {
            throw new Refused("No restaurants deliver to this location yet");
        }
        JsonArray categories = new JsonArray();
        // The app shows the first category, named All, by default: its empty id is contained in
        // every restaurant's cuisine list.
        JsonObject all = new JsonObject();
        all.addProperty("cuisineId", "");
        all.addProperty("name", req.arabic() ? "\u0627\u0644\u0643\u0644" : "All");
        categories.add(all);
        for (JsonElement e : data.getAsJsonArray("cuisineCategories")) {
            if (cuisineIds.contains(str(e.getAsJsonObject(), "cuisineId"))) {
                categories.add(e.deepCopy());
            }
        }
        JsonObject res = ok(null);
        res.add("featured", featured);
        // With no premium restaurant there, the answer has no premium list.
        if (premium.size() > 0) {
            res.add("premium", premium);
        }
        res.add("cuisineCategory", categories);
        return res;
    }

    /** The restaurant's details that both the menu and the repeat-order answers carry. */
    private JsonObject restaurantDetails(Req req, JsonObject r) {
        JsonObject res = ok(null);
        res.addProperty("restId", str(r, "id"));
        res.addProperty("companyName", str(r, "companyName"));
        res.addProperty("companyLogo", url(req, str(r, "logo")));
        res.addProperty("imageRatio16_3", url(req, str(r, "banner")));
        res.addProperty("imageRatio1_1", url(req, str(r, "square")));
        res.addProperty("restProfileImg", url(req, str(r, "logo")));
        for (String key : new String[]{"isAvailable", "isBusy", "isPickupActive", "deliveryStatus", "deliveryTime",
                "serviceTax", "vatTax", "prepresionTime", "advanceReservation", "acceptCreditCards", "openTime", "closeTime"}) {
            res.addProperty(key, str(r, key));
        }
        // Restaurant-wide minimum order and delivery charge: the lowest over its delivery locations.
        double minOrder = Double.MAX_VALUE;
        double charge = Double.MAX_VALUE;
        JsonArray locations = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("locations")) {
            JsonObject zone = e.getAsJsonObject();
            JsonObject out = zone.deepCopy();
            JsonObject place = byKey(data.getAsJsonArray("places"), "locationId", str(zone, "locationId"));
            out.addProperty("locationName", place == null ? "" : local(place, "locationName", req));
            locations.add(out);
            minOrder = Math.min(minOrder, Double.parseDouble(str(zone, "minOrderAmount")));
            charge = Math.min(charge, Double.parseDouble(str(zone, "deliveryCharge")));
        }
        res.addProperty("minOrderPrice", locations.size() == 0 ? "0" : amount(minOrder));
        res.addProperty("deliveryCharge", locations.size() == 0 ? "0" : amount(charge));
        res.add("location", locations);
        res.add("branches", r.getAsJsonArray("branches").deepCopy());
        JsonArray offers = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject().deepCopy();
            offer.addProperty("offerImage", url(req, str(offer, "offerImage")));
            offers.add(offer);
        }
        res.add("offers", offers);
        return res;
    }

    private JsonObject cuisineList(Req req) throws Refused {
        JsonObject r = restaurant(req.need("restId"));
        String cuisineId = req.get("cuisineId", "0");
        JsonObject res = restaurantDetails(req, r);
        JsonArray sections = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("menu")) {
            JsonObject section = e.getAsJsonObject();
            if (!"0".equals(cuisineId) && !cuisineId.equals(str(section, "id"))) {
                continue;
            }
            JsonObject out = section.deepCopy();
            for (JsonElement i : out.getAsJsonArray("menu")) {
                JsonObject item = i.getAsJsonObject();
                item.addProperty("itemImage", url(req, str(item, "itemImage")));
            }
            sections.add(out);
        }
        res.add("cuisine", sections);
        JsonArray restCuisines = new JsonArray();
        for (String id : strings(r.getAsJsonArray("restCuisines"))) {
            JsonObject c = byKey(data.getAsJsonArray("cuisineCategories"), "cuisineId", id);
            if (c != null) {
                restCuisines.add(c.deepCopy());
            }
        }
        res.add("restaurantCuisines", restCuisines);
        JsonArray reviews = reviewsOf(str(r, "id"));
        JsonArray latest = new JsonArray();
        for (int i = 0; i < Math.min(3, reviews.size()); i++) {
            latest.add(reviews.get(i));
        }
        res.add("review", latest);
        res.addProperty("reviewCount", String.valueOf(reviews.size()));
        return res;
    }

    private JsonObject restaurantOffers(Req req) throws Refused {
        return restaurantDetails(req, restaurant(req.need("restId")));
    }

    private JsonObject zoneOffers(Req req) throws Refused {
        String cityId = req.need("cityId");
        String locationId = req.need("locationId");
        city(cityId);
        place(locationId);
        JsonArray offers = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (location(r, locationId) == null) {
                continue;
            }
            for (JsonElement o : r.getAsJsonArray("offers")) {
                JsonObject offer = o.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("restId", Integer.parseInt(str(r, "id")));
                out.addProperty("offerId", str(offer, "offerId"));
                out.addProperty("companyName", str(r, "companyName"));
                out.addProperty("companyLogo", url(req, str(r, "logo")));
                out.addProperty("offerImage", url(req, str(offer, "offerImage")));
                out.addProperty("title", str(offer, "title"));
                out.addProperty("description", str(offer, "description"));
                out.addProperty("offerTo", str(offer, "offerTo"));
                out.addProperty("isAvailable", str(r, "isAvailable"));
                out.addProperty("isBusy", str(r, "isBusy"));
                offers.add(out);
            }
        }
        JsonObject res = ok(null);
        res.add("offers", offers);
        return res;
    }

    // ------------------------------------------------------------------ reviews

    /** A restaurant's reviews, newest first. */
    private JsonArray reviewsOf(String restId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            if (restId.equals(str(e.getAsJsonObject(), "rest_id"))) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> str(y, "created_at").compareTo(str(x, "created_at")));
        JsonArray out = new JsonArray();
        for (JsonObject review : list) {
            out.add(review.deepCopy());
        }
        return out;
    }

    private JsonObject userReviews(Req req) throws Refused {
        JsonObject r = restaurant(req.need("restId"));
        JsonObject res = ok(null);
        res.add("user_rating", reviewsOf(str(r, "id")));
        return res;
    }

    private JsonObject sendReview(Req req) throws Refused {
        JsonObject user = user(req.need("userId"));
        JsonObject r = restaurant(req.need("restId"));
        String orderId = req.need("orderUniqueId");
        String feedback = req.need("feedback");
        int rating;
        try {
            rating = (int) Math.round(Double.parseDouble(req.need("rating")));
        } catch (NumberFormatException e) {
            throw new Refused("Rating must be a number");
        }
        if (rating < 1 || rating > 5) {
            throw new Refused("Please rate from 1 to 5 stars");
        }
        JsonObject order = byKey(data.getAsJsonArray("orders"), "orderUniqueId", orderId);
        if (order == null || !str(order, "userId").equals(str(user, "UserID")) || !str(order, "restId").equals(str(r, "id"))) {
            throw new Refused("Unknown order " + orderId);
        }
        if (byKey(data.getAsJsonArray("reviews"), "orderUniqueId", orderId) != null) {
            throw new Refused("You have already reviewed this order");
        }
        JsonObject review = new JsonObject();
        review.addProperty("reviewId", nextId("reviews"));
        review.addProperty("rest_id", str(r, "id"));
        review.addProperty("userId", str(user, "UserID"));
        review.addProperty("userName", str(user, "FullName"));
        review.addProperty("rating", String.valueOf(rating));
        review.addProperty("feedback", feedback);
        review.addProperty("orderUniqueId", orderId);
        review.addProperty("created_at", now());
        data.getAsJsonArray("reviews").add(review);
        return ok("Thank you for your review");
    }

    // ------------------------------------------------------------------ users and addresses

    private JsonObject user(String id) throws Refused {
        JsonObject u = byKey(data.getAsJsonArray("users"), "UserID", id);
        if (u == null) {
            throw new Refused("Unknown user " + id);
        }
        return u;
    }

    private JsonObject userByEmail(String email) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), "UserEmail").equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject addressOut(JsonObject a, Req req) {
        JsonObject out = a.deepCopy();
        out.remove("userId");
        JsonObject country = byKey(data.getAsJsonArray("countries"), "countryId", str(a, "countryId"));
        JsonObject city = byKey(data.getAsJsonArray("cities"), "cityId", str(a, "cityId"));
        JsonObject place = byKey(data.getAsJsonArray("places"), "locationId", str(a, "locationId"));
        out.addProperty("countryName", country == null ? "" : local(country, "countryName", req));
        out.addProperty("cityName", city == null ? "" : local(city, "cityName", req));
        out.addProperty("locationName", place == null ? "" : local(place, "locationName", req));
        return out;
    }

    /** The user's addresses in a country. */
    private JsonArray addresses(String userId, String countryId, Req req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (userId.equals(str(a, "userId")) && countryId.equals(str(a, "countryId"))) {
                out.add(addressOut(a, req));
            }
        }
        return out;
    }

    private JsonObject loginUser(Req req) throws Refused {
        JsonObject u = user(req.need("UserID"));
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", str(u, "UserID"));
        profile.addProperty("fullName", str(u, "FullName"));
        profile.addProperty("email", str(u, "UserEmail"));
        JsonObject country = byKey(data.getAsJsonArray("countries"), "countryId", str(u, "CountryId"));
        profile.addProperty("country", country == null ? str(u, "Country") : local(country, "countryName", req));
        profile.addProperty("countryId", str(u, "CountryId"));
        profile.addProperty("phoneCode", str(u, "PhoneCode"));
        profile.addProperty("mobile", str(u, "UserMobile"));
        profile.addProperty("secondaryNumber", str(u, "SecondaryNumber"));
        profile.add("address", addresses(str(u, "UserID"), str(u, "CountryId"), req));
        JsonObject res = ok(null);
        res.add("profile", profile);
        return res;
    }

    private static final String[] ADDRESS_FIELDS = {"addressTitle", "countryId", "cityId", "locationId", "block",
            "street", "buildingName", "floor", "landmark", "phoneCode", "contactNumber"};

    /** Reads and checks an address from the request into the given object. */
    private void readAddress(Req req, JsonObject into) throws Refused {
        for (String key : new String[]{"addressTitle", "countryId", "cityId", "locationId", "block", "contactNumber"}) {
            req.need(key);
        }
        JsonObject city = city(req.get("cityId"));
        JsonObject place = place(req.get("locationId"));
        country(req.get("countryId"));
        if (!str(city, "countryId").equals(req.get("countryId")) || !str(place, "cityId").equals(req.get("cityId"))) {
            throw new Refused("The city or area does not belong to the chosen country");
        }
        for (String key : ADDRESS_FIELDS) {
            String value = req.get(key, "");
            into.addProperty(key, value.equals("null") ? "" : value);
        }
    }

    private JsonObject addressAnswer(String userId, String countryId, String addressId, String message, Req req) {
        JsonObject res = ok(message);
        res.addProperty("newAddressId", addressId);
        res.add("addressData", addresses(userId, countryId, req));
        return res;
    }

    private JsonObject addAddress(Req req) throws Refused {
        JsonObject u = user(req.need("userId"));
        JsonObject address = new JsonObject();
        readAddress(req, address);
        address.addProperty("addressId", nextId("addresses"));
        address.addProperty("userId", str(u, "UserID"));
        data.getAsJsonArray("addresses").add(address);
        return addressAnswer(str(u, "UserID"), str(address, "countryId"), str(address, "addressId"), "Address added", req);
    }

    private JsonObject ownedAddress(JsonObject user, String addressId) throws Refused {
        JsonObject a = byKey(data.getAsJsonArray("addresses"), "addressId", addressId);
        if (a == null || !str(a, "userId").equals(str(user, "UserID"))) {
            throw new Refused("Unknown address " + addressId);
        }
        return a;
    }

    private JsonObject updateAddress(Req req) throws Refused {
        JsonObject u = user(req.need("userId"));
        JsonObject a = ownedAddress(u, req.need("addressId"));
        JsonObject changed = new JsonObject();
        readAddress(req, changed);
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
            a.add(e.getKey(), e.getValue());
        }
        return addressAnswer(str(u, "UserID"), str(a, "countryId"), str(a, "addressId"), "Address updated", req);
    }

    private JsonObject deleteAddress(Req req) throws Refused {
        JsonObject u = user(req.need("userId"));
        JsonObject a = ownedAddress(u, req.need("addressId"));
        data.getAsJsonArray("addresses").remove(a);
        return addressAnswer(str(u, "UserID"), str(a, "countryId"), str(a, "addressId"), "Address deleted", req);
    }

    private JsonObject updateCountry(Req req) throws Refused {
        JsonObject result;
        try {
            JsonObject u = user(req.need("userId"));
            JsonObject c = country(req.need("countryid"));
            u.addProperty("CountryId", str(c, "countryId"));
            u.addProperty("Country", str(c, "countryName"));
            result = ok("Country changed to " + local(c, "countryName", req));
            result.add("addressData", addresses(str(u, "UserID"), str(c, "countryId"), req));
        } catch (Refused refused) {
            result = error(refused.getMessage());
        }
        JsonObject res = new JsonObject();
        res.addProperty("result_code", result.get("result_code").getAsInt());
        res.add("result", result);
        return res;
    }

    // ------------------------------------------------------------------ orders

    private static JsonObject findItem(JsonObject rest, String menuId) {
        for (JsonElement s : rest.getAsJsonArray("menu")) {
            JsonObject item = byKey(s.getAsJsonObject().getAsJsonArray("menu"), "id", menuId);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** The item's price of a type, read as the app reads it (last price group, any case); NaN if none. */
    private static double basePrice(JsonObject item, String type) {
        JsonArray prices = item.getAsJsonArray("itemPrices");
        if (prices.size() == 0 || type == null) {
            return Double.NaN;
        }
        JsonObject map = prices.get(prices.size() - 1).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : map.entrySet()) {
            if (e.getKey().equalsIgnoreCase(type)) {
                return Double.parseDouble(e.getValue().getAsString());
            }
        }
        return Double.NaN;
    }

    /** A sub add-on's price for an item price type, read as the app reads addOnsPrice. */
    private static double addOnPrice(JsonElement price, String type) {
        JsonObject map = null;
        if (price != null && price.isJsonObject()) {
            map = price.getAsJsonObject();
        } else if (price != null && price.isJsonArray() && price.getAsJsonArray().size() > 0) {
            JsonArray list = price.getAsJsonArray();
            map = list.get(list.size() - 1).getAsJsonObject();
        } else if (price != null && price.isJsonPrimitive()) {
            map = new JsonObject();
            map.add("addOnsPrice", price);
        }
        if (map != null) {
            for (Map.Entry<String, JsonElement> e : map.entrySet()) {
                String value = e.getValue().getAsString();
                if (e.getKey().equalsIgnoreCase(type) && !value.isEmpty()) {
                    return Double.parseDouble(value);
                }
            }
        }
        return 0;
    }

    private static double subTotal(JsonArray menu) {
        double sum = 0;
        for (JsonElement e : menu) {
            JsonObject line = e.getAsJsonObject();
            sum += Double.parseDouble(str(line, "rate")) * Integer.parseInt(str(line, "quantity"));
        }
        return round(sum);
    }

    /** Checked cart: the lines with their names, whether items are gone or prices changed. */
    private static final class Cart {
        final JsonArray lines = new JsonArray();
        boolean gone;
        boolean changed;
        double subTotal;
    }

    private Cart checkCart(JsonObject rest, String menuJson) throws Refused {
        JsonArray menu;
        try {
            menu = JsonParser.parseString(menuJson).getAsJsonObject().getAsJsonArray("menu");
        } catch (RuntimeException e) {
            throw new Refused("The cart could not be read");
        }
        if (menu == null || menu.size() == 0) {
            throw new Refused("The cart is empty");
        }
        Cart cart = new Cart();
        for (JsonElement e : menu) {
            JsonObject line = e.getAsJsonObject().deepCopy();
            int quantity;
            double rate;
            try {
                quantity = Integer.parseInt(str(line, "quantity"));
                rate = Double.parseDouble(str(line, "rate"));
            } catch (NumberFormatException ex) {
                throw new Refused("Wrong quantity or rate in the cart");
            }
            if (quantity < 1) {
                throw new Refused("Wrong quantity in the cart");
            }
            JsonObject item = findItem(rest, str(line, "menuId"));
            JsonArray menuAddons = line.getAsJsonArray("menuAddons");
            if (item == null || menuAddons == null || menuAddons.size() == 0) {
                cart.gone = true;
                continue;
            }
            JsonObject chosen = menuAddons.get(0).getAsJsonObject();
            String type = str(chosen, "menuPriceSubType");
            double expected = basePrice(item, type);
            if (Double.isNaN(expected)) {
                cart.changed = true;
                continue;
            }
            JsonArray groups = chosen.getAsJsonArray("itemAddonss");
            if (groups != null) {
                for (JsonElement g : groups) {
                    JsonArray subs = g.getAsJsonObject().getAsJsonArray("subAddOnsData");
                    if (subs == null) {
                        continue;
                    }
                    for (JsonElement s : subs) {
                        JsonObject sub = findSub(item, str(s.getAsJsonObject(), "subAddOnId"));
                        if (sub == null) {
                            cart.changed = true;
                        } else {
                            expected += addOnPrice(sub.get("addOnsPrice"), type);
                        }
                    }
                }
            }
            if (Math.abs(expected - rate) > 0.0005) {
                cart.changed = true;
            }
            line.addProperty("itemName", str(item, "itemName"));
            cart.lines.add(line);
            cart.subTotal += expected * quantity;
        }
        cart.subTotal = round(cart.subTotal);
        return cart;
    }

    private static JsonObject findSub(JsonObject item, String subId) {
        for (JsonElement g : item.getAsJsonArray("itemAddonss")) {
            JsonObject sub = byKey(g.getAsJsonObject().getAsJsonArray("subAddOnsData"), "subAddOnId", subId);
            if (sub != null) {
                return sub;
            }
        }
        return null;
    }

    /**
     * The order's amounts as the cart computes them: offer on the subtotal (catId 1 flat, 2
     * percentage up to its maximum) once the minimum is reached, service tax on what is left,
     * then the delivery charge of the location (none for pick-up).
     */
    private static void fillAmounts(JsonObject order, JsonObject rest, double subTotal, JsonObject zone) {
        double offer = 0;
        String offerId = "0";
        for (JsonElement e : rest.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            String cat = str(o, "catId");
            if (!cat.equals("1") && !cat.equals("2")) {
                continue;
            }
            if (subTotal >= Double.parseDouble(str(o, "minimumPurchase"))) {
                offerId = str(o, "offerId");
                double discount = Double.parseDouble(str(o, "discountAmount"));
                offer = cat.equals("1") ? discount : discount * subTotal / 100;
                double max = Double.parseDouble(str(o, "maximumPurchase"));
                if (cat.equals("2") && max < offer) {
                    offer = max;
                }
            }
            break;
        }
        double afterOffer = subTotal - offer;
        double service = Double.parseDouble(str(rest, "serviceTax")) * afterOffer / 100;
        double delivery = zone == null ? 0 : Double.parseDouble(str(zone, "deliveryCharge"));
        order.addProperty("subTotal", amount(subTotal));
        order.addProperty("offerId", offerId);
        order.addProperty("offerAmount", amount(offer));
        order.addProperty("serviceTaxPercent", str(rest, "serviceTax"));
        order.addProperty("serviceTax", amount(service));
        order.addProperty("deliveryCharge", amount(delivery));
        order.addProperty("totalAmount", amount(afterOffer + service + delivery));
        order.addProperty("zoneId", zone == null ? "0" : str(zone, "zoneId"));
    }

    /** Checks an order request; returns the checked cart. Refuses what cannot be ordered. */
    private Cart checkOrder(Req req, JsonObject user, JsonObject rest) throws Refused {
        String menu = req.need("menu");
        // The validation request sends no isPickUp: a pick-up shows there as zoneId 0.
        boolean pickUp = "1".equals(req.get("isPickUp")) || (req.get("isPickUp") == null && "0".equals(req.get("zoneId")));
        if (!"1".equals(str(rest, "isAvailable"))) {
            throw new Refused(str(rest, "companyName") + " is closed now");
        }
        if ("1".equals(str(rest, "isBusy"))) {
            throw new Refused(str(rest, "companyName") + " is busy now, please try later");
        }
        Cart cart = checkCart(rest, menu);
        if (pickUp) {
            if (!"1".equals(str(rest, "isPickupActive"))) {
                throw new Refused("Pick-up is not offered by " + str(rest, "companyName"));
            }
            if (req.get("branchId") != null && byKey(rest.getAsJsonArray("branches"), "branchId", req.get("branchId")) == null) {
                throw new Refused("Please choose a branch to pick up from");
            }
        } else {
            JsonObject address = ownedAddress(user, req.need("address"));
            JsonObject zone = location(rest, str(address, "locationId"));
            if (zone == null) {
                throw new Refused(str(rest, "companyName") + " does not deliver to this address");
            }
            if (!cart.gone && !cart.changed && cart.subTotal < Double.parseDouble(str(zone, "minOrderAmount"))) {
                throw new Refused("The minimum order for this area is " + str(zone, "minOrderAmount"));
            }
        }
        return cart;
    }

    private JsonObject validateOrder(Req req) throws Refused {
        JsonObject user = user(req.need("userId"));
        JsonObject rest = restaurant(req.need("restId"));
        Cart cart = checkOrder(req, user, rest);
        JsonObject res = ok(cart.gone ? "Some items are no longer available"
                : cart.changed ? "Prices have changed, please review your cart" : "Your order can be placed");
        res.addProperty("isDeleteCart", cart.gone ? "1" : "0");
        res.addProperty("isUpdated", cart.changed ? "1" : "0");
        return res;
    }

    private JsonObject sendOrder(Req req) throws Refused {
        JsonObject user = user(req.need("userId"));
        JsonObject rest = restaurant(req.need("restId"));
        Cart cart = checkOrder(req, user, rest);
        if (cart.gone || cart.changed) {
            throw new Refused("Your cart is out of date, please order again");
        }
        boolean pickUp = "1".equals(req.get("isPickUp"));
        JsonObject order = new JsonObject();
        String id = nextId("orders");
        order.addProperty("orderId", id);
        order.addProperty("orderUniqueId", "ORD" + id);
        order.addProperty("userId", str(user, "UserID"));
        order.addProperty("restId", str(rest, "id"));
        order.addProperty("status", "0");
        order.addProperty("createdOn", now());
        order.addProperty("isPickUp", pickUp ? "1" : "0");
        order.addProperty("deliveryCheck", req.get("deliveryCheck", "1"));
        order.addProperty("deliveryDateTime", req.get("deliveryDateTime", ""));
        JsonObject zone = null;
        if (pickUp) {
            order.addProperty("addressId", "0");
            order.addProperty("locationId", req.get("locationId", ""));
        } else {
            JsonObject address = ownedAddress(user, req.get("address"));
            zone = location(rest, str(address, "locationId"));
            order.addProperty("addressId", str(address, "addressId"));
            order.addProperty("locationId", str(address, "locationId"));
        }
        order.addProperty("branchId", req.get("branchId", "0"));
        order.addProperty("paymentMode", req.get("paymentMode", ""));
        order.addProperty("contactNumber", req.get("contactNumber", ""));
        order.add("menu", cart.lines);
        fillAmounts(order, rest, cart.subTotal, zone);
        data.getAsJsonArray("orders").add(order);

        JsonObject details = new JsonObject();
        details.addProperty("orderId", str(order, "orderUniqueId"));
        details.addProperty("orderDate", str(order, "createdOn"));
        details.addProperty("deliveryTime", "2".equals(str(order, "deliveryCheck")) && !str(order, "deliveryDateTime").isEmpty()
                ? str(order, "deliveryDateTime") : str(rest, "deliveryTime"));
        details.addProperty("subTotal", str(order, "subTotal"));
        details.addProperty("offerAmount", str(order, "offerAmount"));
        details.addProperty("serviceCharge", str(order, "serviceTax"));
        details.addProperty("deliveryCharge", str(order, "deliveryCharge"));
        details.addProperty("totalAmount", str(order, "totalAmount"));
        JsonObject res = ok("Your order " + str(order, "orderUniqueId") + " has been placed");
        res.add("orderDetails", details);
        return res;
    }

    /** A stored order as the order screens read it. */
    private JsonObject orderOut(JsonObject order, Req req) {
        JsonObject rest = byKey(data.getAsJsonArray("restaurants"), "id", str(order, "restId"));
        JsonObject out = order.deepCopy();
        out.remove("userId");
        out.addProperty("companyName", str(rest, "companyName"));
        out.addProperty("companyLogo", url(req, str(rest, "logo")));
        out.addProperty("restProfileImg", url(req, str(rest, "logo")));
        out.addProperty("deliveryTime", str(rest, "deliveryTime"));
        JsonObject address = byKey(data.getAsJsonArray("addresses"), "addressId", str(order, "addressId"));
        JsonObject place = byKey(data.getAsJsonArray("places"), "locationId", str(order, "locationId"));
        out.addProperty("city", place == null ? str(rest, "cityId") : str(place, "cityId"));
        out.addProperty("country", str(rest, "countryId"));
        out.addProperty("addressTitle", address == null ? "" : str(address, "addressTitle"));
        for (JsonElement e : out.getAsJsonArray("menu")) {
            JsonObject line = e.getAsJsonObject();
            String image = str(line, "itemImage");
            if (!image.startsWith("http")) {
                line.addProperty("itemImage", url(req, image));
            }
        }
        return out;
    }

    private JsonObject orderStatus(Req req) throws Refused {
        JsonObject user = user(req.need("userId"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("orders")) {
            if (str(e.getAsJsonObject(), "userId").equals(str(user, "UserID"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort((x, y) -> str(y, "createdOn").compareTo(str(x, "createdOn")));
        JsonArray status = new JsonArray();
        JsonArray history = new JsonArray();
        for (JsonObject order : mine) {
            status.add(orderOut(order, req));
            history.add(orderOut(order, req));
        }
        JsonObject res = ok(null);
        res.add("orderStatus", status);
        res.add("orderHistory", history);
        return res;
    }

    // ------------------------------------------------------------------ account service

    private static JsonObject accountResult(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("result_code", code);
        result.addProperty("result_message", message);
        JsonObject res = new JsonObject();
        res.add("result", result);
        return res;
    }

    /** The user as the app's UserDetails reads it (no password). */
    private static JsonObject details(JsonObject u) {
        JsonObject out = u.deepCopy();
        out.remove("password");
        out.remove("resetKey");
        out.remove("SocialID");
        // The app's UserDetails reads these under its own JSON keys.
        String[][] keys = {{"UserID", "userId"}, {"UserEmail", "email"}, {"Gender", "gender"}, {"FullName", "firstName"},
                {"Country", "country"}, {"UserMobile", "primaryNumber"}, {"OSType", "deviceType"},
                {"AccDate", "createdOn"}, {"UserStatus", "status"}};
        for (String[] k : keys) {
            if (out.has(k[0])) {
                out.add(k[1], out.remove(k[0]));
            }
        }
        return out;
    }

    private JsonObject signIn(Req req) throws Refused {
        String email = req.need("UserEmail");
        String password = req.need("UserPassword");
        JsonObject u = userByEmail(email);
        if (u == null || !"1".equals(str(u, "AccountType"))) {
            throw new Refused("Wrong email or password");
        }
        if (!str(u, "password").isEmpty() && password.equals(str(u, "password"))) {
            u.addProperty("PassStatus", "0");
        } else if (!str(u, "resetKey").isEmpty() && password.equals(encrypt(str(u, "resetKey")))) {
            // Signed in with the security code from the reset mail: the app asks for a new password.
            u.addProperty("PassStatus", "1");
        } else {
            throw new Refused("Wrong email or password");
        }
        JsonObject res = accountResult(1, "Signed in");
        res.add("UserDetails", details(u));
        return res;
    }

    private JsonObject signInGetData(Req req) throws Refused {
        JsonObject u = userByEmail(req.need("UserEmail"));
        if (u == null) {
            throw new Refused("Unknown email");
        }
        JsonObject res = accountResult(1, "Account data");
        res.add("UserDetails", details(u));
        res.add("AllFriendList", new JsonArray());
        res.add("AllFameFollowList", new JsonArray());
        return res;
    }

    private JsonObject validateEmail(Req req) throws Refused {
        String email = req.need("UserEmail");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Refused("Please enter a valid email");
        }
        if (userByEmail(email) != null) {
            throw new Refused("This email is already registered");
        }
        return accountResult(1, "Email is available");
    }

    private JsonObject signUp(Req req) throws Refused {
        String email = req.need("UserEmail");
        String name = req.need("FullName");
        String accountType = req.need("AccountType");
        JsonObject country = country(req.need("CountryId"));
        if (userByEmail(email) != null) {
            throw new Refused("This email is already registered");
        }
        String password = req.get("UserPassword", "");
        if ("1".equals(accountType) && password.isEmpty()) {
            throw new Refused("Missing field: UserPassword");
        }
        String socialId = req.get("SocialID", "0");
        if (!"1".equals(accountType) && "0".equals(socialId)) {
            throw new Refused("Missing field: SocialID");
        }
        JsonObject u = new JsonObject();
        String id = nextId("users");
        u.addProperty("UserID", id);
        u.addProperty("UserEmail", email);
        u.addProperty("password", password);
        u.addProperty("FullName", name);
        u.addProperty("Gender", "");
        u.addProperty("DateOfBirth", "");
        u.addProperty("Country", str(country, "countryName"));
        u.addProperty("CountryId", str(country, "countryId"));
        u.addProperty("PhoneCode", str(country, "phoneCode"));
        u.addProperty("UserMobile", "");
        u.addProperty("SecPhoneCode", "");
        u.addProperty("SecondaryNumber", "");
        u.addProperty("AccountType", accountType);
        u.addProperty("SocialID", socialId);
        u.addProperty("OSType", req.get("OSType", ""));
        u.addProperty("PassStatus", "0");
        u.addProperty("UserStatus", "1");
        u.addProperty("AccDate", now());
        data.getAsJsonArray("users").add(u);
        JsonObject res = accountResult(1, "Account created");
        res.addProperty("UserID", id);
        return res;
    }

    /**
     * Social sign-in: 1 with the user when the social account is known, 2 when the email is new
     * (the app then asks for the profile and signs up), 3 when the email belongs to another kind
     * of account (the app offers to link it).
     */
    private JsonObject requestSignIn(Req req) throws Refused {
        String socialId = req.need("SocialID");
        String type = req.need("AccountType");
        String email = req.get("UserEmail", "");
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (type.equals(str(u, "AccountType")) && socialId.equals(str(u, "SocialID"))) {
                JsonObject res = accountResult(1, "Signed in");
                res.add("UserDetails", details(u));
                return res;
            }
        }
        JsonObject byEmail = email.isEmpty() ? null : userByEmail(email);
        if (byEmail == null) {
            return accountResult(2, "New account");
        }
        return accountResult(3, "This email is registered with another sign-in");
    }

    private JsonObject updateAccount(Req req) throws Refused {
        String socialId = req.need("SocialID");
        String type = req.need("AccountType");
        JsonObject u = userByEmail(req.need("UserEmail"));
        if (u == null) {
            throw new Refused("Unknown email");
        }
        u.addProperty("AccountType", type);
        u.addProperty("SocialID", socialId);
        JsonObject res = accountResult(1, "Account linked");
        res.add("UserDetails", details(u));
        return res;
    }

    private JsonObject deleteDevice(Req req) throws Refused {
        String deviceId = req.need("deviceid");
        JsonObject device = byKey(data.getAsJsonArray("devices"), "deviceId", deviceId);
        if (device == null) {
            throw new Refused("Unknown device");
        }
        data.getAsJsonArray("devices").remove(device);
        return accountResult(1, "Device removed");
    }

    // ------------------------------------------------------------------ device and mail services

    private JsonObject checkMail(Req req) throws Refused {
        JsonObject u = userByEmail(req.need("email"));
        if (u == null) {
            throw new Refused("Email not found");
        }
        JsonObject res = ok(null);
        res.addProperty("mail", str(u, "UserEmail"));
        return res;
    }

    /** The device services wrap their outcome in "result". */
    private static JsonObject wrapped(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("result_code", String.valueOf(code));
        result.addProperty(code == 1 ? "success_msg" : "error_msg", message);
        JsonObject res = new JsonObject();
        res.add("result", result);
        return res;
    }

    private JsonObject changePassword(Req req) throws Refused {
        String key = req.need("Key");
        JsonObject u = userByEmail(req.need("UserEmail"));
        if (u == null) {
            return wrapped(0, "Email not found");
        }
        u.addProperty("resetKey", key);
        return wrapped(1, "Security code saved");
    }

    private JsonObject changeUserPassword(Req req) throws Refused {
        JsonObject u = user(req.need("UserID"));
        String password = req.need("UserPassword");
        if (!req.need("OldPassword").equals(str(u, "password"))) {
            return wrapped(0, "The old password is wrong");
        }
        u.addProperty("password", password);
        return wrapped(1, "Password changed");
    }

    private JsonObject resetPassword(Req req) throws Refused {
        JsonObject u = user(req.need("UserID"));
        u.addProperty("password", req.need("UserPassword"));
        u.remove("resetKey");
        u.addProperty("PassStatus", "0");
        return wrapped(1, "Password reset");
    }

    private JsonObject updateName(Req req) throws Refused {
        JsonObject u = user(req.need("UserID"));
        u.addProperty("FullName", req.need("FullName"));
        return wrapped(1, "Name updated");
    }

    private JsonObject registerDevice(Req req) throws Refused {
        JsonObject u = user(req.need("userid"));
        String deviceId = req.need("deviceid");
        JsonObject device = byKey(data.getAsJsonArray("devices"), "deviceId", deviceId);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceId", deviceId);
            data.getAsJsonArray("devices").add(device);
        }
        device.addProperty("userId", str(u, "UserID"));
        device.addProperty("os", req.get("os", ""));
        return wrapped(1, "Device registered");
    }

    /** Records the password-reset mail it would send (to the user with this email, with the code). */
    private Reply mailTemplate(Req req) throws Refused {
        JsonObject u = userByEmail(req.need("id"));
        if (u == null || str(u, "resetKey").isEmpty()) {
            return text("text/plain", "0");
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("to", str(u, "UserEmail"));
        mail.addProperty("subject", "Your security code");
        mail.addProperty("body", "Dear " + str(u, "FullName") + ", sign in with the security code "
                + str(u, "resetKey") + " and choose a new password.");
        mail.addProperty("sentOn", now());
        data.getAsJsonArray("mails").add(mail);
        return text("text/plain", "1");
    }

    private Reply supportPage(Req req) {
        JsonObject s = data.getAsJsonObject("support");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Support</title></head><body>"
                + "<h1>Customer support</h1><p>Email: <a href=\"mailto:" + str(s, "email") + "\">" + str(s, "email")
                + "</a></p><p>Phone: <a href=\"tel:" + str(s, "phone").replace(" ", "") + "\">" + str(s, "phone")
                + "</a></p><p>Hours: " + str(s, "hours") + "</p></body></html>";
        return text("text/html; charset=utf-8", html);
    }

    // ------------------------------------------------------------------ helpers

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The Arabic form of a name when the app asks in Arabic and the seed has one. */
    private static String local(JsonObject o, String key, Req req) {
        String ar = str(o, key + "_ar");
        return req.arabic() && !ar.isEmpty() ? ar : str(o, key);
    }

    private static JsonObject byKey(JsonArray list, String key, String value) {
        if (list == null || value == null) {
            return null;
        }
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<String> strings(JsonArray list) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list) {
            out.add(e.getAsString());
        }
        return out;
    }

    private static double round(double value) {
        return Math.round(value * 1000) / 1000.0;
    }

    private static String amount(double value) {
        return String.format(Locale.US, "%.3f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The app's password encryption (AES with a key derived from the shared key text, Base64). */
    static String encrypt(String text) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(PASSWORD_KEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
