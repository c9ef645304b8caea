// Part of the stand-in for the app's backend, which can't be had.
package backend;

import app.upstairs.hasanati.utilities.Constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * State and endpoints of the stand-in backend. Every request runs under the instance lock. Rows are
 * Gson objects; keys starting with "_" are internal and never sent, and strings starting with
 * "/media/" are sent as URLs of this server.
 */
final class Api {
    record Res(int code, String type, byte[] body) {
    }

    private static final class Fail extends RuntimeException {
        final int code;
        final JsonObject body;

        Fail(int code, JsonObject body) {
            super(null, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    private static final class Req {
        Matcher m;
        Map<String, String> q;
        JsonObject body;
        JsonObject user;

        long id(int group) {
            return Long.parseLong(m.group(group));
        }

        long uid() {
            return user.get("id").getAsLong();
        }
    }

    private interface Handler {
        JsonElement handle(Req r);
    }

    private record Route(String method, Pattern path, int auth, Handler handler) {
    }

    private static final int NONE = 0, APP = 1, USER = 2, ANY = 3;
    /** The secret AppRepository.authenticateApp sends with Constants.APP_CLIENT_ID. */
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static String seedText;

    final String base;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> userTokens = new HashMap<>();
    private final Set<String> appTokens = new HashSet<>();
    private final Map<String, Long> clientCodes = new HashMap<>();
    private final Map<String, String> purchases = new HashMap<>();
    private Map<String, List<JsonObject>> db;

    Api(String base) {
        this.base = base;
        reset();
        String a = "api/app/";
        // app, catalogue
        route("POST", "oauth/token", NONE, this::appToken);
        route("GET", a + "app", APP, r -> ok("app", one("app")));
        route("GET", "api/countries", NONE, r -> arr(t("countries")));
        route("GET", a + "app_static_contents", APP, r -> ok("appStaticContents", filter(t("app_static_contents"), query(r))));
        route("GET", a + "app_subscription_plans", APP, r -> ok("appSubscriptionPlans", filter(t("app_subscription_plans"), query(r))));
        route("GET", a + "app_subscription_plans/plan_discounts", APP,
                r -> ok("appSubscriptionPlanDiscounts", filter(t("app_subscription_plan_discounts"), query(r))));
        route("GET", a + "app_subscription_plans/coupons", APP, r -> ok("appSubscriptionCouponDiscounts", filter(coupons(), query(r))));
        route("GET", a + "app_subscription_plans/coupons/validate/([^/]+)/(\\d+)", APP, this::validateCoupon);
        route("GET", a + "app_courses", APP, r -> ok("appCourses", filter(map(t("app_courses"), this::courseOut), query(r))));
        route("GET", a + "app_courses/bundles", APP, r -> ok("appCourseBundles", filter(t("app_course_bundles"), query(r))));
        route("GET", a + "app_courses/reviews", APP, r -> ok("appCourseReviews", filter(t("app_course_reviews"), query(r))));
        route("GET", a + "app_courses/(\\d+)/exams", APP, this::exams);
        route("GET", a + "app_courses/nodes", APP, this::courseNodes);
        route("GET", a + "app_courses/tracks/(\\d+)", APP, r -> need("tracks", r.id(1), 404, "track_not_found"));
        route("GET", a + "app_courses/(\\d+)/tracks", APP, this::courseTracks);
        route("GET", a + "course/([^/]+)/materials", APP, this::materials);
        route("GET", a + "course/material/extra/(\\d+)", APP,
                r -> ok("courseMaterial", need("course_materials", r.id(1), 404, "material_not_found")));
        route("GET", a + "app_course_paths", APP, r -> ok("appCoursePaths", filter(t("app_course_paths"), query(r))));
        route("GET", a + "app_course_path_nodes", APP, r -> ok("appCoursePathNodes", filter(pathNodes(), query(r))));
        route("GET", a + "app_course_path_nodes/groups/(\\d+)", APP, r -> ok("appCoursePathNodes",
                pathNodes().stream().filter(n -> eq(n.get("app_course_path_node_group_id"), r.id(1))).collect(Collectors.toList())));
        route("GET", a + "app_achievements", APP, r -> ok("appAchievements", filter(t("app_achievements"), query(r))));
        // users
        route("GET", a + "app_users", APP, r -> ok("appUsers", map(t("app_users"), this::userPublic)));
        route("POST", a + "app_users/authenticate", APP, this::login);
        route("POST", a + "app_users/create", APP, this::register);
        route("GET", a + "app_users/check-username/(.+)", APP, r -> ok("message",
                userBy("username", r.m.group(1)) != null ? "username_taken" : "username_available"));
        route("POST", a + "app_users/create-reset-code", APP, this::createResetCode);
        route("GET", a + "app_users/check-reset-code/(.+)", APP, r -> {
            resetCode(r.m.group(1));
            return ok("message", "code_valid");
        });
        route("POST", a + "app_users/reset-using-code", APP, this::resetUsingCode);
        route("POST", a + "app_users/social-login", APP, this::socialLogin);
        route("POST", a + "app_users/update/(\\d+)", APP, this::updateUser);
        route("GET", a + "app_user", USER, r -> ok("appUser", userOut(r.user)));
        route("POST", a + "app_users/reset-using-current", USER, this::changePassword);
        route("GET", a + "app_users/addresses", USER, r -> ok("addresses", own("user_addresses", "addressable_id", r)));
        route("POST", a + "app_users/addresses/create", USER, r -> saveAddress(r, null));
        route("POST", a + "app_users/addresses/update/(\\d+)", USER, r -> saveAddress(r, owned("user_addresses", "addressable_id", r)));
        // payments and subscriptions
        route("GET", a + "payments/payment_profiles", USER, r -> ok("paymentProfiles", profiles(own("payment_profiles", "userable_id", r))));
        route("POST", a + "payments/payment_profiles/create", USER, r -> saveProfile(r, null));
        route("POST", a + "payments/payment_profiles/update/(\\d+)", USER, r -> saveProfile(r, owned("payment_profiles", "userable_id", r)));
        route("DELETE", a + "payments/payment_profiles/delete/(\\d+)", USER, r -> {
            t("payment_profiles").remove(owned("payment_profiles", "userable_id", r));
            return o("status", "success", "message", "payment_profile_deleted");
        });
        route("GET", a + "app_user_subscriptions", USER, r -> ok("appUserSubscriptions",
                filter(map(own("app_user_subscriptions", "owner_id", r), this::subOut), query(r))));
        route("POST", a + "app_user_subscriptions/create", USER, this::createSubscription);
        route("POST", a + "app_user_subscriptions/create-using-client-code", USER, this::clientCode);
        route("POST", a + "app_user_subscriptions/update/(\\d+)", USER, this::updateSubscription);
        route("GET", a + "app_user_subscriptions/periods", USER, this::periods);
        route("POST", a + "app_user_subscriptions/periods/create", APP, this::createPeriod);
        route("GET", a + "app_user_subscriptions/active_coupons", USER, this::activeCoupons);
        route("POST", a + "app_user_subscriptions/active_coupons/create", USER, this::createActiveCoupon);
        route("GET", a + "app_subscription_plan_course_path", USER, this::planCoursePaths);
        // reviews, progress, achievements, scores
        route("POST", a + "app_courses/reviews/create", USER, r -> saveReview(r, null));
        route("POST", a + "app_courses/reviews/update/(\\d+)", USER, r -> saveReview(r, owned("app_course_reviews", "app_user_id", r)));
        route("GET", a + "app_user_path_nodes", USER, r -> ok("appUserPathNodes", filter(userPathNodes(r.uid()), query(r))));
        route("POST", a + "app_user_path_nodes/create", USER, r -> saveUserPathNode(r, null));
        route("POST", a + "app_user_path_nodes/update/(\\d+)", USER, r -> saveUserPathNode(r, owned("app_user_path_nodes", "app_user_id", r)));
        route("GET", a + "app_course_app_users/progress_nodes", USER, this::progress);
        route("POST", a + "app_course_app_users/progress_nodes/create", USER, this::createProgress);
        route("DELETE", a + "app_course_app_users/progress_nodes/reset/(\\d+)/(\\d+)", USER, this::resetProgress);
        route("GET", a + "app_achievements/user_achievements", USER, r -> ok("appUserAchievements", own("app_user_achievements", "app_user_id", r)));
        route("POST", a + "app_achievements/user_achievements/create", USER, this::reachAchievement);
        route("POST", a + "app_achievements/check-and-save", USER, this::checkAndSave);
        route("GET", a + "app_course_paths/multiple-scores/(\\d+(?:,\\d+)*)", USER, this::multipleScores);
        route("GET", a + "app_course_paths/(\\d+)/scores", ANY, this::scores);
    }

    // ---------------------------------------------------------------- plumbing

    synchronized void reset() {
        db = new HashMap<>();
        JsonObject seed = JsonParser.parseString(seedText()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            List<JsonObject> rows = new ArrayList<>();
            if (e.getValue().isJsonArray()) e.getValue().getAsJsonArray().forEach(x -> rows.add(x.getAsJsonObject()));
            else rows.add(e.getValue().getAsJsonObject());
            db.put(e.getKey(), rows);
        }
        prepare();
        userTokens.clear();
        appTokens.clear();
        clientCodes.clear();
        purchases.clear();
    }

    synchronized void registerClientCode(String code, long planId) {
        clientCodes.put(code.trim(), planId);
    }

    synchronized void registerPurchase(String purchaseToken, String productId) {
        purchases.put(purchaseToken, productId);
    }

    private static synchronized String seedText() {
        if (seedText != null) return seedText;
        try {
            String prop = System.getProperty("hasanati.seed");
            Path file = Path.of(prop != null ? prop : "stubs/server/seed.json");
            if (Files.exists(file)) return seedText = Files.readString(file, StandardCharsets.UTF_8);
            try (InputStream in = Api.class.getResourceAsStream("/seed.json")) {
                if (in == null) throw new IllegalStateException("seed.json not found: " + file.toAbsolutePath());
                return seedText = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Fills the values the seed leaves to be derived: defaults, track ids, counts, course links. */
    private void prepare() {
        for (JsonObject p : t("app_subscription_plans")) {
            def(p, "discount_active", 0);
            def(p, "share_users_limit", 0);
        }
        for (JsonObject n : t("app_course_path_nodes")) {
            def(n, "is_locked", 0);
            def(n, "is_skip_node", 0);
            def(n, "is_required", 1);
            def(n, "is_enabled", 1);
            def(n, "time_wait_seconds", 0);
            def(n, "score_coefficient", 1.0);
        }
        for (JsonObject trk : t("tracks")) {
            int activities = 0, milestones = 0, order = 0;
            double total = 0;
            for (JsonElement e : trk.getAsJsonArray("nodes")) {
                JsonObject n = e.getAsJsonObject(), node = n.getAsJsonObject("node");
                n.add("track_id", trk.get("id"));
                def(n, "order", ++order);
                n.add("node_id", node.get("id"));
                if ("activity".equals(str(n, "node_type"))) {
                    activities++;
                    total += num(node, "score");
                    node.add("type", o("type", node.get("activity_type")));
                    node.add("activity_id", node.getAsJsonObject("activity").get("id"));
                } else {
                    milestones++;
                }
            }
            trk.addProperty("activitiesCount", activities);
            trk.addProperty("milestonesCount", milestones);
            trk.addProperty("totalScore", total);
            for (JsonObject pn : t("app_course_path_nodes")) {
                if (!"track".equals(str(pn, "nodeable_type")) || num(pn, "nodeable_id") != num(trk, "id")) continue;
                JsonObject course = byId("app_courses", num(byId("app_course_paths", num(pn, "app_course_path_id")), "app_course_id"));
                trk.add("_course", course.get("id"));
                trk.add("course_code", course.get("course_code"));
                trk.add("course_language", language(str(course, "lang")));
                def(trk, "order", (long) num(pn, "order"));
                break;
            }
        }
    }

    synchronized Res handle(String method, String path, String rawQuery, Headers headers, byte[] in) {
        String p = path.replaceFirst("^/+", "");
        try {
            Route route = null;
            boolean known = false;
            Req r = new Req();
            for (Route rt : routes) {
                Matcher m = rt.path().matcher(p);
                if (!m.matches()) continue;
                known = true;
                if (rt.method().equals(method)) {
                    route = rt;
                    r.m = m;
                    break;
                }
            }
            if (route == null) throw fail(known ? 405 : 404, known ? "method_not_allowed" : "not_found");
            String auth = headers.getFirst("Authorization");
            String token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
            boolean app = token != null && appTokens.contains(token), user = token != null && userTokens.containsKey(token);
            if (route.auth() == APP && !app || route.auth() == USER && !user || route.auth() == ANY && !app && !user) {
                throw fail(401, "Unauthenticated.");
            }
            if (user) r.user = byId("app_users", userTokens.get(token));
            r.q = params(rawQuery);
            r.body = body(headers.getFirst("Content-Type"), in);
            return json(200, route.handler().handle(r));
        } catch (Fail f) {
            return json(f.code, f.body);
        } catch (RuntimeException e) {
            return json(500, err("server_error: " + e));
        }
    }

    private void route(String method, String path, int auth, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), auth, handler));
    }

    private Res json(int code, JsonElement body) {
        return new Res(code, "application/json; charset=utf-8", GSON.toJson(export(body)).getBytes(StandardCharsets.UTF_8));
    }

    /** Copy for the wire: internal keys dropped, seed media paths made absolute. */
    private JsonElement export(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(export(x)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().stream().filter(x -> !x.getKey().startsWith("_"))
                    .forEach(x -> o.add(x.getKey(), export(x.getValue())));
            return o;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() && p.getAsString().startsWith("/media/") ? new JsonPrimitive(base + p.getAsString().substring(1)) : p;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (kv.isEmpty()) continue;
            q.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
        }
        return q;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** The request body as an object: JSON, urlencoded form or multipart form (text parts). */
    private static JsonObject body(String type, byte[] in) {
        JsonObject o = new JsonObject();
        String ct = type == null ? "" : type.toLowerCase(Locale.ROOT);
        if (in.length == 0) return o;
        String all = new String(in, StandardCharsets.ISO_8859_1);
        if (ct.startsWith("multipart/") || all.startsWith("--")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            String boundary = b.find() ? b.group(1) : all.substring(2, Math.max(2, all.indexOf("\r\n")));
            for (String part : all.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String value = part.substring(split + 4).replaceFirst("\r\n$", "");
                o.addProperty(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return o;
        }
        String text = new String(in, StandardCharsets.UTF_8);
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            params(text).forEach(o::addProperty);
            return o;
        }
        JsonElement e = parse(text);
        if (!e.isJsonObject()) throw fail(400, "invalid_json");
        return e.getAsJsonObject();
    }

    /** Lenient parse: trailing commas (as in the app's coupon filter) are dropped first. */
    private static JsonElement parse(String text) {
        try {
            JsonReader reader = new JsonReader(new StringReader(text.replaceAll(",\\s*([}\\]])", "$1")));
            reader.setStrictness(Strictness.LENIENT);
            return JsonParser.parseReader(reader);
        } catch (JsonParseException e) {
            throw fail(400, "invalid_json");
        }
    }

    private static JsonObject query(Req r) {
        String s = r.q.get("query");
        if (s == null || s.isBlank()) return new JsonObject();
        JsonElement e = parse(s);
        if (!e.isJsonObject()) throw fail(422, "invalid_query");
        return e.getAsJsonObject();
    }

    /**
     * Keeps the rows matching every filter key the rows know: a list key ("ids", "langs",
     * "app_course_ids") matches its singular field, a scalar key its field; 0/1 equal false/true.
     * Keys the rows do not have are ignored.
     */
    private static List<JsonObject> filter(List<JsonObject> rows, JsonObject q) {
        List<JsonObject> out = new ArrayList<>(rows);
        for (Map.Entry<String, JsonElement> f : q.entrySet()) {
            String k = f.getKey();
            JsonElement v = f.getValue();
            String field = v.isJsonArray() ? (k.equals("ids") ? "id" : k.endsWith("s") ? k.substring(0, k.length() - 1) : k) : k;
            if (rows.stream().noneMatch(r -> r.has(field) || r.has("_" + field))) continue;
            Set<String> want = new HashSet<>();
            if (v.isJsonArray()) v.getAsJsonArray().forEach(x -> want.add(norm(x)));
            else want.add(norm(v));
            out.removeIf(r -> !want.contains(norm(r.has(field) ? r.get(field) : r.get("_" + field))));
        }
        return out;
    }

    private static String norm(JsonElement e) {
        if (e == null || e.isJsonNull()) return "null";
        if (!e.isJsonPrimitive()) return e.toString();
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean() ? "1" : "0";
        try {
            return new BigDecimal(p.getAsString().trim()).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException x) {
            return p.getAsString();
        }
    }

    private static boolean eq(JsonElement e, long v) {
        return norm(e).equals(String.valueOf(v));
    }

    // ---------------------------------------------------------------- JSON and table helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v);
        return new JsonPrimitive(v.toString());
    }

    private static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        items.forEach(x -> a.add(el(x)));
        return a;
    }

    private static JsonObject ok(Object... kv) {
        return o("status", "success", "results", o(kv));
    }

    private static JsonObject err(String message) {
        return o("status", "error", "message", message);
    }

    private static Fail fail(int code, String message) {
        return new Fail(code, err(message));
    }

    private static Fail invalid(String field, String message) {
        JsonObject e = o("message", message, field, List.of(message));
        return new Fail(422, o("status", "error", "message", message, "results", List.of(o("message", message)), "errors", List.of(e)));
    }

    private static void def(JsonObject o, String k, Object v) {
        if (!o.has(k) || o.get(k).isJsonNull()) o.add(k, el(v));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String text(JsonObject o, String k) {
        String s = str(o, k);
        return s == null || s.isBlank() ? null : s.trim();
    }

    private static double num(JsonObject o, String k) {
        String s = str(o, k);
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private List<JsonObject> t(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    private JsonObject one(String table) {
        return t(table).get(0);
    }

    private JsonObject byId(String table, double id) {
        for (JsonObject row : t(table)) if (row.get("id").getAsDouble() == id) return row;
        return null;
    }

    private JsonObject need(String table, double id, int code, String message) {
        JsonObject row = byId(table, id);
        if (row == null) throw fail(code, message);
        return row;
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private List<JsonObject> own(String table, String ownerKey, Req r) {
        return where(table, x -> num(x, ownerKey) == r.uid());
    }

    /** The row with the path id of the request, which must belong to the caller. */
    private JsonObject owned(String table, String ownerKey, Req r) {
        JsonObject row = need(table, r.id(1), 404, "not_found");
        if (num(row, ownerKey) != r.uid()) throw fail(403, "forbidden");
        return row;
    }

    private JsonObject insert(String table, JsonObject row) {
        long next = t(table).stream().mapToLong(Api::id).max().orElse(0) + 1;
        JsonObject out = o("id", next);
        row.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        out.addProperty("created_at", fmt(System.currentTimeMillis()));
        out.addProperty("updated_at", out.get("created_at").getAsString());
        t(table).add(out);
        return out;
    }

    private static void touch(JsonObject row) {
        row.addProperty("updated_at", fmt(System.currentTimeMillis()));
    }

    private static List<JsonObject> map(List<JsonObject> rows, java.util.function.Function<JsonObject, JsonObject> f) {
        return rows.stream().map(f).collect(Collectors.toList());
    }

    private static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    private static String fmt(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(millis);
    }

    private static long time(String s) {
        if (s == null) return 0;
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f, Locale.US).parse(s).getTime();
            } catch (ParseException ignored) {
                // next format
            }
        }
        return 0;
    }

    private void checkSelf(Req r, String key) {
        if (r.body.has(key) && !r.body.get(key).isJsonNull() && num(r.body, key) != r.uid()) throw fail(403, "forbidden");
    }

    // ---------------------------------------------------------------- app and users

    private JsonElement appToken(Req r) {
        JsonObject b = r.body;
        if (!"client_credentials".equals(str(b, "grant_type"))
                || !String.valueOf(Constants.APP_CLIENT_ID).equals(norm(b.get("client_id")))
                || !CLIENT_SECRET.equals(str(b, "client_secret"))) {
            throw new Fail(401, o("error", "invalid_client", "error_description", "Client authentication failed",
                    "message", "Client authentication failed"));
        }
        String token = token();
        appTokens.add(token);
        return o("token_type", "Bearer", "expires_in", 31536000L, "access_token", token);
    }

    private String token() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    private String issue(JsonObject user) {
        String token = token();
        userTokens.put(token, id(user));
        return token;
    }

    private static String hash(String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject userBy(String field, String value) {
        for (JsonObject u : t("app_users")) if (value != null && value.trim().equalsIgnoreCase(str(u, field))) return u;
        return null;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject out = copy(u);
        List<JsonObject> addresses = where("user_addresses", a -> num(a, "addressable_id") == id(u));
        if (!addresses.isEmpty()) out.add("address", addresses.get(addresses.size() - 1));
        out.addProperty("payment_profiles_count", where("payment_profiles", p -> num(p, "userable_id") == id(u)).size());
        return out;
    }

    private JsonObject userPublic(JsonObject u) {
        return o("id", u.get("id"), "username", u.get("username"), "name", u.get("name"));
    }

    private JsonObject language(String alpha2) {
        for (JsonObject l : t("languages")) if (Objects.equals(alpha2, str(l, "alpha2"))) return l;
        return null;
    }

    private JsonElement login(Req r) {
        String login = text(r.body, "email");
        if (login == null) login = text(r.body, "username");
        JsonObject u = userBy("username", login);
        if (u == null) u = userBy("email", login);
        String password = str(r.body, "password");
        if (u == null || password == null || !hash(password).equals(str(u, "_pw"))) throw fail(401, "invalid_credentials");
        return ok("access_token", issue(u));
    }

    /** Checks username, email and password of a create or update; self is the user being updated. */
    private void validate(JsonObject b, JsonObject self, boolean creating) {
        JsonObject errors = new JsonObject();
        String username = text(b, "username"), email = text(b, "email"), password = str(b, "password");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) add(errors, "email", "email_invalid");
        else if (email != null && userBy("email", email) != null && userBy("email", email) != self) add(errors, "email", "email_already_taken");
        if (username == null && creating) add(errors, "username", "username_required");
        else if (username != null && userBy("username", username) != null && userBy("username", username) != self) {
            add(errors, "username", "username_taken");
        }
        if ((password != null || creating) && (password == null || password.length() < 8)) add(errors, "password", "password_too_short");
        if (errors.size() == 0) return;
        String first = errors.entrySet().iterator().next().getValue().getAsJsonArray().get(0).getAsString();
        errors.addProperty("message", first);
        throw new Fail(422, o("status", "error", "message", first, "results", List.of(o("message", first)), "errors", List.of(errors)));
    }

    private static void add(JsonObject errors, String field, String message) {
        errors.add(field, arr(List.of(message)));
    }

    /** Copies the profile fields of a RegisterRequest or social app_user onto the user row. */
    private void applyProfile(JsonObject u, JsonObject b) {
        for (String k : new String[]{"username", "email", "name", "birthdate", "gender", "image", "device_token", "country", "client",
                "google_token", "facebook_token", "default_payment_profile_id", "default_payment_profile_type"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) u.add(k, b.get(k).isJsonPrimitive() && b.get(k).getAsJsonPrimitive().isString()
                    ? new JsonPrimitive(b.get(k).getAsString().trim()) : b.get(k));
        }
        JsonObject lang = language(text(b, "language_alpha2"));
        if (lang != null) {
            u.add("preferred_language", lang.get("alpha2"));
            u.add("language_id", lang.get("id"));
        }
        if (b.has("password") && !b.get("password").isJsonNull()) u.addProperty("_pw", hash(str(b, "password")));
        touch(u);
    }

    private JsonObject newUser(JsonObject b) {
        JsonObject u = insert("app_users", o("app_id", one("app").get("id"), "is_active", 1, "birthdate", "0000-00-00"));
        applyProfile(u, b);
        def(u, "name", str(u, "username"));
        return u;
    }

    private JsonElement register(Req r) {
        validate(r.body, null, true);
        return ok("access_token", issue(newUser(r.body)));
    }

    private JsonElement socialLogin(Req r) {
        String provider = text(r.body, "provider_name"), providerId = text(r.body, "provider_id");
        if (provider == null || providerId == null) throw fail(422, "provider_required");
        String key = provider.toLowerCase(Locale.ROOT) + ":" + providerId;
        JsonObject u = userBy("_social", key);
        if (u == null) {
            JsonObject au = r.body.has("app_user") && r.body.get("app_user").isJsonObject() ? r.body.getAsJsonObject("app_user").deepCopy() : new JsonObject();
            au.remove("password");
            def(au, "username", provider.toLowerCase(Locale.ROOT) + "_" + providerId);
            String email = text(au, "email");
            if (userBy("username", str(au, "username")) != null || email != null && userBy("email", email) != null) {
                throw fail(422, "already exist");
            }
            u = newUser(au);
            u.addProperty("_social", key);
        }
        return ok("access_token", issue(u));
    }

    private JsonElement updateUser(Req r) {
        JsonObject u = need("app_users", r.id(1), 404, "user_not_found");
        validate(r.body, u, false);
        applyProfile(u, r.body);
        return ok("appUser", userOut(u));
    }

    private JsonElement changePassword(Req r) {
        String current = str(r.body, "current"), next = str(r.body, "new");
        if (current == null || !hash(current).equals(str(r.user, "_pw"))) return err("current_password_incorrect");
        if (next == null || next.length() < 8) throw invalid("new", "password_too_short");
        r.user.addProperty("_pw", hash(next));
        touch(r.user);
        return o("status", "success", "message", "password_changed");
    }

    private JsonElement createResetCode(Req r) {
        JsonObject u = userBy("email", text(r.body, "email"));
        if (u == null) throw invalid("email", "email_not_found");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        t("_reset_codes").removeIf(c -> num(c, "user") == id(u));
        t("_reset_codes").add(o("code", code, "user", id(u), "expires", System.currentTimeMillis() + 3_600_000L));
        return ok("message", "code_created", "code_insecure", code);
    }

    private JsonObject resetCode(String code) {
        for (JsonObject c : t("_reset_codes")) {
            if (c.get("code").getAsString().equals(code == null ? null : code.trim()) && num(c, "expires") > System.currentTimeMillis()) return c;
        }
        throw invalid("code", "code_invalid");
    }

    private JsonElement resetUsingCode(Req r) {
        JsonObject c = resetCode(str(r.body, "code"));
        String password = str(r.body, "password");
        if (password == null || password.length() < 8) throw invalid("password", "password_too_short");
        JsonObject u = byId("app_users", num(c, "user"));
        u.addProperty("_pw", hash(password));
        touch(u);
        t("_reset_codes").remove(c);
        return ok("message", "password_reset");
    }

    private JsonElement saveAddress(Req r, JsonObject row) {
        JsonObject b = r.body;
        if (b.has("country_id") && !b.get("country_id").isJsonNull() && byId("countries", num(b, "country_id")) == null) {
            throw invalid("country_id", "country_not_found");
        }
        if (row == null) row = insert("user_addresses", o("addressable_id", r.uid(), "addressable_type", "app_user"));
        for (String k : new String[]{"country_id", "region", "city", "street", "post_code", "phone_number", "mobile_number"}) {
            if (b.has(k) && !b.get(k).isJsonNull()) row.add(k, b.get(k));
        }
        touch(row);
        return ok("addresses", List.of(row), "message", "address_saved");
    }

    // ---------------------------------------------------------------- catalogue

    private JsonObject courseOut(JsonObject c) {
        JsonObject out = copy(c);
        long cid = id(c);
        out.add("app_subscription_plan_ids", arr(where("app_subscription_plans",
                p -> "app_course".equals(str(p, "subscribable_type")) && num(p, "subscribable_id") == cid).stream().map(Api::id).collect(Collectors.toList())));
        out.addProperty("tracks_count", where("app_course_path_nodes", n -> num(n, "app_course_path_id") == num(c, "active_app_course_path_id")
                && "track".equals(str(n, "nodeable_type"))).size());
        List<JsonObject> reviews = where("app_course_reviews", x -> num(x, "app_course_id") == cid);
        if (!reviews.isEmpty()) out.addProperty("app_course_rating", reviews.stream().mapToDouble(x -> num(x, "rating")).average().orElse(0));
        out.addProperty("app_course_app_users_count", where("app_course_users", x -> num(x, "app_course_id") == cid).size());
        return out;
    }

    private List<JsonObject> pathNodes() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : t("app_course_path_nodes")) {
            JsonObject x = copy(n);
            String type = str(n, "nodeable_type");
            String table = "track".equals(type) ? "tracks" : "appAchievement".equals(type) ? "app_achievements" : "exams";
            x.add("nodeable", byId(table, num(n, "nodeable_id")));
            x.add("_app_course_id", byId("app_course_paths", num(n, "app_course_path_id")).get("app_course_id"));
            out.add(x);
        }
        out.sort(Comparator.comparingDouble((JsonObject x) -> num(x, "app_course_path_id")).thenComparingDouble(x -> num(x, "order")));
        return out;
    }

    /** Track ids of a course, in path order. */
    private List<Long> courseTrackIds(long courseId) {
        return pathNodes().stream().filter(n -> num(n, "_app_course_id") == courseId && "track".equals(str(n, "nodeable_type")))
                .map(n -> (long) num(n, "nodeable_id")).distinct().collect(Collectors.toList());
    }

    private JsonElement courseTracks(Req r) {
        JsonObject c = need("app_courses", r.id(1), 404, "course_not_found");
        List<JsonObject> tracks = courseTrackIds(id(c)).stream().map(i -> byId("tracks", i)).collect(Collectors.toList());
        return o("code", c.get("course_code"), "title", c.get("title"), "description", c.get("description"),
                "image", c.getAsJsonObject("image_media") == null ? null : c.getAsJsonObject("image_media").get("url"),
                "language", language(str(c, "lang")), "tracksCount", tracks.size(),
                "activitiesCount", tracks.stream().mapToLong(x -> (long) num(x, "activitiesCount")).sum(), "tracks", tracks);
    }

    private JsonElement courseNodes(Req r) {
        JsonObject q = query(r);
        List<JsonObject> tracks = new ArrayList<>();
        if (q.has("track_ids") && q.get("track_ids").isJsonArray()) {
            q.getAsJsonArray("track_ids").forEach(x -> {
                JsonObject trk = byId("tracks", x.getAsDouble());
                if (trk != null && !tracks.contains(trk)) tracks.add(trk);
            });
        } else {
            tracks.addAll(t("tracks"));
        }
        String title = text(q, "activity_title");
        Set<String> types = new HashSet<>();
        if (q.has("activity_types") && q.get("activity_types").isJsonArray()) q.getAsJsonArray("activity_types").forEach(x -> types.add(x.getAsString()));
        JsonObject nodes = new JsonObject();
        for (JsonObject trk : tracks) {
            JsonArray found = new JsonArray();
            for (JsonElement e : trk.getAsJsonArray("nodes")) {
                JsonObject n = e.getAsJsonObject(), node = n.getAsJsonObject("node");
                if ("activity".equals(str(n, "node_type")) && (title == null || title.equalsIgnoreCase(str(node, "title")))
                        && (types.isEmpty() || types.contains(str(node, "activity_type")))) {
                    found.add(n);
                }
            }
            if (found.size() > 0) nodes.add(str(trk, "title").replace(',', ' ') + "," + id(trk), found);
        }
        return ok("nodes", nodes);
    }

    private JsonElement exams(Req r) {
        JsonObject c = need("app_courses", r.id(1), 404, "course_not_found");
        return ok("exams", map(where("exams", x -> num(x, "app_course_id") == id(c)), x -> {
            JsonObject out = copy(x);
            out.add("course_code", c.get("course_code"));
            out.add("course_name", c.get("title"));
            out.add("course_language", language(str(c, "lang")));
            def(out, "activities_count", 0);
            return out;
        }));
    }

    private JsonElement materials(Req r) {
        String code = r.m.group(1);
        if (where("app_courses", c -> code.equals(str(c, "course_code"))).isEmpty()) throw fail(404, "course_not_found");
        return ok("courseMaterials", where("course_materials", x -> code.equals(str(x, "course_code"))));
    }

    // ---------------------------------------------------------------- subscriptions

    private static String sku(JsonObject plan) {
        return str(plan, "subscribable_type") + "_" + id(plan);
    }

    /** The price the app shows for a plan (AppSubscriptionPlan.planPrice). */
    private static double planPrice(JsonObject plan) {
        double price = num(plan, "price_usd");
        if (num(plan, "discount_active") == 1) {
            if ("alternative_price".equals(str(plan, "discount_unit"))) price = num(plan, "discount_value");
            else if ("percentage".equals(str(plan, "discount_unit"))) price -= price * num(plan, "discount_value") / 100;
        }
        return Math.round(price * 100) / 100.0;
    }

    private JsonObject subOut(JsonObject s) {
        JsonObject out = copy(s);
        out.addProperty("is_active", time(str(s, "expires_on")) > System.currentTimeMillis());
        return out;
    }

    private JsonObject plan(double planId) {
        return need("app_subscription_plans", planId, 422, "plan_not_found");
    }

    /** Starts or extends the user's subscription to the plan by one validity term. */
    private JsonObject grant(long userId, JsonObject plan, double price, JsonObject sub) {
        if (sub == null) {
            for (JsonObject s : t("app_user_subscriptions")) {
                if (num(s, "owner_id") == userId && num(s, "app_subscription_plan_id") == id(plan)) sub = s;
            }
        }
        if (sub == null) sub = insert("app_user_subscriptions", o("app_subscription_plan_id", id(plan), "auto_renews", 1, "owner_id", userId));
        long now = System.currentTimeMillis();
        long start = num(sub, "app_subscription_plan_id") == id(plan) ? Math.max(now, time(str(sub, "expires_on"))) : now;
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(start);
        String unit = String.valueOf(str(plan, "validity_unit")).toLowerCase(Locale.ROOT);
        int value = Math.max(1, (int) num(plan, "validity_value"));
        end.add(unit.startsWith("day") ? Calendar.DAY_OF_MONTH : unit.startsWith("week") ? Calendar.WEEK_OF_YEAR
                : unit.startsWith("year") ? Calendar.YEAR : Calendar.MONTH, value);
        sub.add("app_subscription_plan_id", plan.get("id"));
        sub.addProperty("expires_on", fmt(end.getTimeInMillis()));
        sub.addProperty("price_usd", price);
        sub.addProperty("_term_start", fmt(start));
        sub.addProperty("_paid_on", fmt(now));
        touch(sub);
        return sub;
    }

    /** Takes the user's pending purchase grant for the plan, if any. */
    private JsonObject takeGrant(long userId, long planId) {
        for (JsonObject g : t("_grants")) {
            if (num(g, "user") == userId && num(g, "plan") == planId) {
                t("_grants").remove(g);
                return g;
            }
        }
        return null;
    }

    private JsonElement saveProfile(Req r, JsonObject row) {
        String provider = text(r.body, "payment_provider_name");
        JsonObject data = r.body.has("profile_data") && r.body.get("profile_data").isJsonObject() ? r.body.getAsJsonObject("profile_data") : null;
        if (row != null && provider == null) provider = str(row, "_provider");
        if (data == null) throw invalid("profile_data", "profile_data_required");
        JsonObject fields;
        JsonObject plan = null;
        if (Constants.GOOGLE.equalsIgnoreCase(provider)) {
            String token = text(data, "purchase_token"), product = text(data, "product_id");
            if (token == null || product == null || !product.equals(purchases.get(token))) throw invalid("purchase_token", "purchase_not_verified");
            if (!where("payment_profiles", p -> token.equals(str(p, "purchase_token"))).isEmpty()) throw invalid("purchase_token", "purchase_already_used");
            plan = t("app_subscription_plans").stream().filter(p -> sku(p).equals(product)).findFirst()
                    .orElseThrow(() -> invalid("product_id", "product_not_found"));
            fields = o("purchase_token", token, "product_id", product);
        } else if ("paytabs".equalsIgnoreCase(provider)) {
            fields = o("pt_customer_email", data.get("pt_customer_email"), "pt_customer_password", data.get("pt_customer_password"),
                    "pt_token", data.get("pt_token"), "card_brand", data.get("card_brand"), "last_4_digits", data.get("last_4_digits"));
        } else {
            throw invalid("payment_provider_name", "payment_provider_not_supported");
        }
        if (row == null) row = insert("payment_profiles", o("userable_id", r.uid(), "userable_type", "app_user", "_provider", provider.toLowerCase(Locale.ROOT)));
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) row.add(e.getKey(), e.getValue());
        touch(row);
        if (plan != null) t("_grants").add(o("user", r.uid(), "plan", id(plan), "price", planPrice(plan)));
        if (r.user.get("default_payment_profile_id") == null || r.user.get("default_payment_profile_id").isJsonNull()) {
            r.user.add("default_payment_profile_id", row.get("id"));
            r.user.add("default_payment_profile_type", row.get("_provider"));
        }
        return ok("paymentProfiles", profiles(List.of(row)), "message", "payment_profile_saved");
    }

    private JsonObject profiles(List<JsonObject> rows) {
        return o("google", rows.stream().filter(p -> "google".equals(str(p, "_provider"))).collect(Collectors.toList()),
                "paytabs", rows.stream().filter(p -> "paytabs".equals(str(p, "_provider"))).collect(Collectors.toList()));
    }

    private JsonElement createSubscription(Req r) {
        checkSelf(r, "owner_id");
        JsonObject plan = plan(num(r.body, "app_subscription_plan_id"));
        JsonObject g = takeGrant(r.uid(), id(plan));
        JsonObject sub;
        if (g != null) {
            sub = grant(r.uid(), plan, num(g, "price"), null);
        } else {
            sub = where("app_user_subscriptions", s -> num(s, "owner_id") == r.uid() && num(s, "app_subscription_plan_id") == id(plan)
                    && time(str(s, "expires_on")) > System.currentTimeMillis()).stream().findFirst()
                    .orElseThrow(() -> invalid("app_subscription_plan_id", "payment_required"));
        }
        if (r.body.has("auto_renews") && !r.body.get("auto_renews").isJsonNull()) sub.addProperty("auto_renews", (int) num(r.body, "auto_renews"));
        return ok("appUserSubscription", subOut(sub), "message", g != null ? "subscription_created" : "already_subscribed");
    }

    private JsonElement clientCode(Req r) {
        checkSelf(r, "owner_id");
        String code = text(r.body, "code");
        Long planId = code == null ? null : clientCodes.get(code);
        if (planId == null) throw invalid("code", "client_code_invalid");
        String used = code + "|" + r.uid();
        if (!where("_used_codes", u -> used.equals(str(u, "key"))).isEmpty()) throw invalid("code", "client_code_already_used");
        JsonObject plan = plan(planId);
        t("_used_codes").add(o("key", used));
        JsonObject sub = grant(r.uid(), plan, 0.0, null);
        period(sub);
        return ok("message", "client_code_applied", "appUserSubscription", subOut(sub), "appSubscriptionPlan", plan);
    }

    private JsonElement updateSubscription(Req r) {
        checkSelf(r, "owner_id");
        JsonObject sub = owned("app_user_subscriptions", "owner_id", r);
        if (r.body.has("app_subscription_plan_id") && num(r.body, "app_subscription_plan_id") != num(sub, "app_subscription_plan_id")) {
            JsonObject plan = plan(num(r.body, "app_subscription_plan_id"));
            JsonObject g = takeGrant(r.uid(), id(plan));
            if (g == null) throw invalid("app_subscription_plan_id", "payment_required");
            grant(r.uid(), plan, num(g, "price"), sub);
        }
        if (r.body.has("auto_renews") && !r.body.get("auto_renews").isJsonNull()) sub.addProperty("auto_renews", (int) num(r.body, "auto_renews"));
        touch(sub);
        return ok("appUserSubscription", subOut(sub), "message", "subscription_updated");
    }

    private JsonElement periods(Req r) {
        Set<Long> mine = own("app_user_subscriptions", "owner_id", r).stream().map(Api::id).collect(Collectors.toSet());
        return ok("appUserSubscriptionPeriods", filter(where("app_user_subscription_periods",
                p -> mine.contains((long) num(p, "app_user_subscription_id"))), query(r)));
    }

    /** Records the term the last grant gave the subscription; it never extends anything. */
    private JsonElement createPeriod(Req r) {
        JsonObject sub = need("app_user_subscriptions", num(r.body, "app_user_subscription_id"), 422, "subscription_not_found");
        int before = t("app_user_subscription_periods").size();
        JsonObject p = period(sub);
        return o("status", "success", "message", before == t("app_user_subscription_periods").size() ? "period_exists" : "period_created",
                "results", o("appUserSubscriptionPeriod", p));
    }

    /** The period of the subscription's current term, recorded once (a client code's term is recorded when it is granted). */
    private JsonObject period(JsonObject sub) {
        for (JsonObject p : t("app_user_subscription_periods")) {
            if (num(p, "app_user_subscription_id") == id(sub) && Objects.equals(str(p, "expires_on"), str(sub, "expires_on"))) return p;
        }
        return insert("app_user_subscription_periods", o("app_user_subscription_id", id(sub), "starts_on", sub.get("_term_start"),
                "expires_on", sub.get("expires_on"), "paid_on", sub.get("_paid_on"), "price_usd", sub.get("price_usd"), "failed_payment_attempts", 0));
    }

    private List<JsonObject> coupons() {
        long now = System.currentTimeMillis();
        return map(t("app_subscription_coupon_discounts"), c -> {
            JsonObject x = copy(c);
            x.addProperty("_is_expired", time(str(c, "expires_on")) <= now ? 1 : 0);
            x.addProperty("_has_started", time(str(c, "starts_on")) <= now ? 1 : 0);
            return x;
        });
    }

    /** Null when the coupon can be used on the plan now, else the reason. */
    private String couponProblem(JsonObject c, double planId) {
        if (num(c, "is_enabled") != 1) return "coupon_disabled";
        if (num(c, "_has_started") != 1 || num(c, "_is_expired") == 1) return "coupon_expired";
        if (str(c, "app_subscription_plan_id") != null && num(c, "app_subscription_plan_id") != planId) return "coupon_not_for_plan";
        long uses = where("app_active_coupons", a -> num(a, "app_subscription_coupon_discount_id") == id(c)).size();
        if (str(c, "users_limit") != null && uses >= num(c, "users_limit")) return "coupon_limit_reached";
        return null;
    }

    private JsonElement validateCoupon(Req r) {
        JsonObject c = coupons().stream().filter(x -> r.m.group(1).equalsIgnoreCase(str(x, "coupon_code"))).findFirst()
                .orElseThrow(() -> invalid("code", "coupon_not_found"));
        String problem = couponProblem(c, r.id(2));
        if (problem != null) throw invalid("code", problem);
        return o("status", "success", "message", "coupon_valid", "results", o("appSubscriptionCouponDiscount", c));
    }

    private JsonObject activeCouponOut(JsonObject a) {
        JsonObject x = copy(a);
        long now = System.currentTimeMillis();
        x.add("_owner_id", byId("app_user_subscriptions", num(a, "app_user_subscription_id")).get("owner_id"));
        x.addProperty("_has_started", time(str(a, "starts_on")) <= now ? 1 : 0);
        x.addProperty("_has_expired", time(str(a, "expires_on")) <= now ? 1 : 0);
        return x;
    }

    private JsonElement activeCoupons(Req r) {
        return ok("appActiveSubscriptionCouponDiscounts", filter(t("app_active_coupons").stream().map(this::activeCouponOut)
                .filter(a -> num(a, "_owner_id") == r.uid()).collect(Collectors.toList()), query(r)));
    }

    private JsonElement createActiveCoupon(Req r) {
        JsonObject sub = need("app_user_subscriptions", num(r.body, "app_user_subscription_id"), 422, "subscription_not_found");
        if (num(sub, "owner_id") != r.uid()) throw fail(403, "forbidden");
        JsonObject c = coupons().stream().filter(x -> id(x) == num(r.body, "app_subscription_coupon_discount_id")).findFirst()
                .orElseThrow(() -> invalid("app_subscription_coupon_discount_id", "coupon_not_found"));
        String problem = couponProblem(c, num(sub, "app_subscription_plan_id"));
        if (problem == null && !where("app_active_coupons", a -> num(a, "app_user_subscription_id") == id(sub)).isEmpty()) problem = "coupon_already_applied";
        if (problem != null) throw invalid("app_subscription_coupon_discount_id", problem);
        JsonObject a = insert("app_active_coupons", o("app_subscription_coupon_discount_id", id(c), "app_user_subscription_id", id(sub),
                "starts_on", fmt(System.currentTimeMillis()), "expires_on", c.get("expires_on"),
                "discount_value", Math.round(num(c, "discount_value")), "discount_unit", c.get("discount_unit")));
        return ok("appActiveSubscriptionCouponDiscount", a, "message", "coupon_applied");
    }

    private JsonElement planCoursePaths(Req r) {
        JsonObject q = query(r);
        Set<String> ids = new HashSet<>();
        if (q.has("app_user_subscription_ids") && q.get("app_user_subscription_ids").isJsonArray()) q.getAsJsonArray("app_user_subscription_ids").forEach(x -> ids.add(norm(x)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : own("app_user_subscriptions", "owner_id", r)) {
            if (!ids.isEmpty() && !ids.contains(norm(s.get("id")))) continue;
            for (JsonObject pp : where("app_subscription_plan_course_paths", x -> num(x, "app_subscription_plan_id") == num(s, "app_subscription_plan_id"))) {
                JsonObject x = copy(pp);
                x.add("app_client_id", byId("app_subscription_plans", num(pp, "app_subscription_plan_id")).get("app_client_id"));
                x.add("appCoursePath", byId("app_course_paths", num(pp, "app_course_path_id")));
                out.add(x);
            }
        }
        return ok("appSubscriptionPlanCoursePaths", out);
    }

    // ---------------------------------------------------------------- reviews, progress, achievements, scores

    private JsonElement saveReview(Req r, JsonObject row) {
        double courseId = row != null ? num(row, "app_course_id") : num(r.body, "app_course_id");
        if (byId("app_courses", courseId) == null) throw invalid("app_course_id", "course_not_found");
        if (row == null && !where("app_course_reviews", x -> num(x, "app_user_id") == r.uid() && num(x, "app_course_id") == courseId).isEmpty()) {
            throw invalid("app_course_id", "review_already_exists");
        }
        int rating = r.body.has("rating") ? (int) num(r.body, "rating") : row == null ? 0 : (int) num(row, "rating");
        if (rating < 1 || rating > 5) throw invalid("rating", "rating_invalid");
        if (row == null) row = insert("app_course_reviews", o("app_course_id", (long) courseId, "app_user_id", r.uid(), "is_approved", 0));
        row.addProperty("rating", rating);
        if (r.body.has("content") && !r.body.get("content").isJsonNull()) row.add("content", r.body.get("content"));
        touch(row);
        return ok("appCourseReview", row, "message", "review_saved");
    }

    private List<JsonObject> userPathNodes(long userId) {
        return map(where("app_user_path_nodes", n -> num(n, "app_user_id") == userId), n -> {
            JsonObject x = copy(n);
            x.add("_app_course_path_id", byId("app_course_path_nodes", num(n, "app_course_path_node_id")).get("app_course_path_id"));
            return x;
        });
    }

    private JsonElement saveUserPathNode(Req r, JsonObject row) {
        checkSelf(r, "app_user_id");
        double pathNodeId = r.body.has("app_course_path_node_id") ? num(r.body, "app_course_path_node_id") : row == null ? 0 : num(row, "app_course_path_node_id");
        if (byId("app_course_path_nodes", pathNodeId) == null) throw invalid("app_course_path_node_id", "path_node_not_found");
        if (row != null && pathNodeId != num(row, "app_course_path_node_id")) throw invalid("app_course_path_node_id", "path_node_mismatch");
        if (row == null && !where("app_user_path_nodes", n -> num(n, "app_user_id") == r.uid() && num(n, "app_course_path_node_id") == pathNodeId).isEmpty()) {
            throw invalid("app_course_path_node_id", "already exist");
        }
        if (row == null) row = insert("app_user_path_nodes", o("app_user_id", r.uid(), "app_course_path_node_id", (long) pathNodeId));
        row.addProperty("score", Math.round(num(r.body, "score")));
        touch(row);
        return ok("appUserPathNode", row, "message", "user_path_node_saved");
    }

    private JsonElement progress(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject p : filter(own("progress_nodes", "_user", r), query(r))) {
            groups.computeIfAbsent(norm(p.get("_track_id")), k -> new JsonArray()).add(p);
        }
        JsonObject out = new JsonObject();
        groups.forEach(out::add);
        return ok("progressNodes", out);
    }

    private JsonElement createProgress(Req r) {
        double nodeId = num(r.body, "node_id");
        JsonObject trk = null, node = null;
        for (JsonObject x : t("tracks")) {
            for (JsonElement e : x.getAsJsonArray("nodes")) {
                if (e.getAsJsonObject().get("id").getAsDouble() == nodeId) {
                    trk = x;
                    node = e.getAsJsonObject();
                }
            }
        }
        if (node == null) throw invalid("node_id", "node_not_found");
        double course = num(trk, "_course");
        if (r.body.has("app_course_id") && num(r.body, "app_course_id") != course) throw invalid("app_course_id", "node_not_in_course");
        String result = text(r.body, "result");
        if (!List.of("correct", "incorrect", "halfcorrect").contains(result)) throw invalid("result", "result_invalid");
        double score = num(r.body, "score");
        if (score < 0 || score > num(node.getAsJsonObject("node"), "score")) throw invalid("score", "score_invalid");
        if (!where("progress_nodes", p -> num(p, "_user") == r.uid() && num(p, "node_id") == nodeId).isEmpty()) {
            return err("progress_node_already_exists");
        }
        JsonObject enrolment = where("app_course_users", x -> num(x, "app_course_id") == course && num(x, "app_user_id") == r.uid())
                .stream().findFirst().orElseGet(() -> insert("app_course_users", o("app_course_id", (long) course, "app_user_id", r.uid())));
        JsonObject p = insert("progress_nodes", o("app_course_app_user_id", enrolment.get("id"), "node_id", (long) nodeId, "result", result,
                "score", score, "_user", r.uid(), "_track_id", trk.get("id"), "_course", (long) course));
        return ok("appCourseAppUserNode", p);
    }

    private JsonElement resetProgress(Req r) {
        long course = r.id(1);
        need("app_courses", course, 404, "course_not_found");
        if (r.id(2) != r.uid()) throw fail(403, "forbidden");
        t("progress_nodes").removeIf(p -> num(p, "_user") == r.uid() && num(p, "_course") == course);
        Set<Long> nodes = pathNodes().stream().filter(n -> num(n, "_app_course_id") == course).map(Api::id).collect(Collectors.toSet());
        t("app_user_path_nodes").removeIf(n -> num(n, "app_user_id") == r.uid() && nodes.contains((long) num(n, "app_course_path_node_id")));
        return o("status", "success", "message", "progress_reset");
    }

    private JsonElement reachAchievement(Req r) {
        checkSelf(r, "app_user_id");
        JsonObject a = need("app_achievements", num(r.body, "app_achievement_id"), 422, "achievement_not_found");
        reachPathNodes(r.uid(), id(a));
        if (!where("app_user_achievements", x -> num(x, "app_user_id") == r.uid() && num(x, "app_achievement_id") == id(a)).isEmpty()) {
            throw invalid("app_achievement_id", "achievement_already_reached");
        }
        JsonObject ua = insert("app_user_achievements", o("app_user_id", r.uid(), "app_achievement_id", id(a), "score", num(r.body, "score")));
        return ok("appUserAchievement", ua, "message", "achievement_reached");
    }

    /**
     * Records, once, the user's path node of each course path node that holds the achievement, dated as the user's
     * latest node before it on that path (the achievement is reached when that lesson ends).
     */
    private void reachPathNodes(long userId, long achievementId) {
        for (JsonObject pn : t("app_course_path_nodes")) {
            if (!"appAchievement".equals(str(pn, "nodeable_type")) || num(pn, "nodeable_id") != achievementId) continue;
            List<JsonObject> mine = where("app_user_path_nodes", n -> num(n, "app_user_id") == userId);
            if (mine.stream().anyMatch(n -> num(n, "app_course_path_node_id") == id(pn))) continue;
            JsonObject before = null;
            double beforeOrder = -1;
            for (JsonObject n : mine) {
                JsonObject cn = byId("app_course_path_nodes", num(n, "app_course_path_node_id"));
                if (num(cn, "app_course_path_id") == num(pn, "app_course_path_id") && num(cn, "order") < num(pn, "order") && num(cn, "order") > beforeOrder) {
                    before = n;
                    beforeOrder = num(cn, "order");
                }
            }
            JsonObject row = insert("app_user_path_nodes", o("app_user_id", userId, "app_course_path_node_id", id(pn), "score", 0));
            if (before != null) {
                row.add("created_at", before.get("created_at"));
                row.add("updated_at", before.get("created_at"));
            }
        }
    }

    /** Whether the user meets the achievement's rule (path_node, tracks_completed, total_score). */
    private boolean reached(JsonObject a, long userId) {
        String rule = String.valueOf(str(a, "rule"));
        double course = num(a, "achievable_id"), need = num(a, "rule_data");
        Set<Long> done = t("app_user_path_nodes").stream().filter(n -> num(n, "app_user_id") == userId)
                .map(n -> (long) num(n, "app_course_path_node_id")).collect(Collectors.toSet());
        List<JsonObject> nodes = pathNodes();
        switch (rule) {
            case "path_node":
                for (JsonObject pn : nodes) {
                    if (!"appAchievement".equals(str(pn, "nodeable_type")) || num(pn, "nodeable_id") != id(a)) continue;
                    List<JsonObject> before = nodes.stream().filter(n -> num(n, "app_course_path_id") == num(pn, "app_course_path_id")
                            && num(n, "order") < num(pn, "order") && "track".equals(str(n, "nodeable_type"))).collect(Collectors.toList());
                    if (!before.isEmpty() && before.stream().allMatch(n -> done.contains(id(n)))) return true;
                }
                return false;
            case "tracks_completed":
                return nodes.stream().filter(n -> num(n, "_app_course_id") == course && "track".equals(str(n, "nodeable_type"))
                        && done.contains(id(n))).count() >= need;
            case "total_score":
                return t("progress_nodes").stream().filter(p -> num(p, "_user") == userId && num(p, "_course") == course
                        && "correct".equals(str(p, "result"))).mapToDouble(p -> num(p, "score")).sum() >= need;
            default:
                return false;
        }
    }

    private JsonElement checkAndSave(Req r) {
        List<JsonObject> saved = new ArrayList<>();
        for (JsonObject a : new ArrayList<>(t("app_achievements"))) {
            boolean has = !where("app_user_achievements", x -> num(x, "app_user_id") == r.uid() && num(x, "app_achievement_id") == id(a)).isEmpty();
            boolean reached = reached(a, r.uid());
            if (reached) reachPathNodes(r.uid(), id(a));
            if (!has && reached) {
                saved.add(insert("app_user_achievements", o("app_user_id", r.uid(), "app_achievement_id", id(a), "score", 0)));
            }
        }
        return ok("message", "autosave_successful", "appUserAchievements", saved);
    }

    private JsonObject score(JsonObject user, long pathId) {
        long total = Math.round(userPathNodes(id(user)).stream().filter(n -> num(n, "_app_course_path_id") == pathId)
                .mapToDouble(n -> num(n, "score")).sum());
        return o("totalScore", total, "app_user_id", user.get("id"), "app_user", userPublic(user));
    }

    private JsonElement scores(Req r) {
        long pathId = r.id(1);
        need("app_course_paths", pathId, 404, "path_not_found");
        if (!r.q.containsKey("limit")) {
            if (r.user == null) throw fail(401, "Unauthenticated.");
            return ok("scores", List.of(score(r.user, pathId)));
        }
        int limit;
        try {
            limit = Math.max(1, Math.min(100, Integer.parseInt(r.q.get("limit").trim())));
        } catch (NumberFormatException e) {
            throw invalid("limit", "limit_invalid");
        }
        List<JsonObject> board = t("app_users").stream().filter(u -> userPathNodes(id(u)).stream().anyMatch(n -> num(n, "_app_course_path_id") == pathId))
                .map(u -> score(u, pathId)).sorted(Comparator.comparingDouble((JsonObject s) -> -num(s, "totalScore")))
                .limit(limit).collect(Collectors.toList());
        return ok("scores", board);
    }

    private JsonElement multipleScores(Req r) {
        JsonObject results = new JsonObject();
        Matcher m = Pattern.compile("\\d+").matcher(r.m.group(1));
        for (int i = 0; i < 100 && m.find(); i++) {
            long pathId = Long.parseLong(m.group());
            results.add(String.valueOf(pathId), o("scores", byId("app_course_paths", pathId) == null ? List.of() : List.of(score(r.user, pathId))));
        }
        return o("status", "success", "results", results);
    }
}
