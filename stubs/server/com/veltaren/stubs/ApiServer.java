// Stand-in for the course API server, used by the tests and the start command.
// It serves a small data set (class path resource /api-data.json) over plain HTTP on 127.0.0.1.
package com.veltaren.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads users, courses, enrolments, flagged user ids and a country-by-address table once from the
 * resource, then routes every request by method and path and answers JSON, mapping HttpError to
 * its status and other runtime exceptions to 500 with a detail message. Login matches plain email
 * and password; authenticated calls find the user by bearer token. Paid enrolment adds or
 * un-archives an enrolment under a lock on the enrolments map, which course listing reads under
 * the same lock. Visit queries, enrolment forms and device events go to synchronized lists that
 * tests read back as copies.
 */
public class ApiServer {
    private static final String VISITOR_COOKIE = "__udmyvstr";
    private static final Pattern FRAUD = Pattern.compile("/api-1\\.1/users/(\\d+)/fraud");
    private static final Pattern ENROL = Pattern.compile("/api-1\\.1/courses/(\\d+)/enroll-paid");
    private static final Pattern COURSE = Pattern.compile("/api-1\\.1/courses/(\\d+)");
    private static final Pattern MY_COURSES = Pattern.compile("/api-2\\.0/users/me/(subscribed|archived)-courses");

    private record User(long id, String email, String password, String token) { }
    private record Course(long id, String title, String currency, Long priceMicros) { }

    /** One enrolment of a user; archived may change when a paid enrolment re-activates it. */
    private static final class Enrolment {
        final long courseId;
        boolean archived;
        Enrolment(long courseId, boolean archived) { this.courseId = courseId; this.archived = archived; }
    }

    private static final class HttpError extends RuntimeException {
        final int status;
        HttpError(int status, String detail) { super(detail); this.status = status; }
    }

    private final Gson gson = new Gson();
    private final List<User> users = new ArrayList<>();
    private final Map<Long, Course> courses = new HashMap<>();
    private final Map<Long, List<Enrolment>> enrolments = new HashMap<>(); // guarded by itself
    private final Set<Long> flagged = new HashSet<>();
    private final Map<String, String> countries = new HashMap<>();
    private final List<Map<String, String>> visits = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> enrolRequests = Collections.synchronizedList(new ArrayList<>());
    private final List<Map<String, String>> devices = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private ExecutorService executor;

    public ApiServer(int port) {
        loadData();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
    }

    public void start() {
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Map<String, String>> visitRequests() { return copy(visits); }
    public List<Map<String, String>> enrolmentRequests() { return copy(enrolRequests); }
    public List<Map<String, String>> deviceRegistrations() { return copy(devices); }

    private static List<Map<String, String>> copy(List<Map<String, String>> list) {
        synchronized (list) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Map<String, String> m : list) out.add(new LinkedHashMap<>(m));
            return out;
        }
    }

    // ---- data loading ----

    private void loadData() {
        InputStream in = ApiServer.class.getResourceAsStream("/api-data.json");
        if (in == null) throw new IllegalStateException("class path resource /api-data.json not found");
        JsonObject data;
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.add(new User(u.get("id").getAsLong(), str(u, "email"), str(u, "password"), str(u, "token")));
        }
        for (JsonElement e : data.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            Long micros = c.has("localPriceAmountMicros") ? c.get("localPriceAmountMicros").getAsLong() : null;
            Course course = new Course(c.get("id").getAsLong(), str(c, "title"), str(c, "localPriceCurrencyCode"), micros);
            courses.put(course.id(), course);
        }
        if (data.has("courseRanges")) {
            for (JsonElement e : data.getAsJsonArray("courseRanges")) {
                JsonObject r = e.getAsJsonObject();
                long first = r.get("firstId").getAsLong();
                for (long id = first; id < first + r.get("count").getAsLong(); id++) {
                    courses.put(id, new Course(id, str(r, "titlePrefix") + id, null, null));
                }
            }
        }
        for (JsonElement e : data.getAsJsonArray("enrolments")) {
            JsonObject en = e.getAsJsonObject();
            long userId = en.get("userId").getAsLong();
            boolean archived = en.has("archived") && en.get("archived").getAsBoolean();
            long from = en.has("courseId") ? en.get("courseId").getAsLong() : en.get("fromCourseId").getAsLong();
            long to = en.has("courseId") ? from : en.get("toCourseId").getAsLong();
            for (long id = from; id <= to; id++) {
                enrolments.computeIfAbsent(userId, k -> new ArrayList<>()).add(new Enrolment(id, archived));
            }
        }
        for (JsonElement e : data.getAsJsonArray("flaggedUserIds")) flagged.add(e.getAsLong());
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("countries").entrySet()) {
            countries.put(e.getKey(), e.getValue().getAsString());
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            body = route(ex, ex.getRequestMethod().toUpperCase(), ex.getRequestURI().getPath());
        } catch (HttpError e) {
            status = e.status;
            body = detail(e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = detail(String.valueOf(e));
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange ex, String method, String path) throws IOException {
        Matcher m;
        if (method.equals("POST") && path.equals("/api-1.1/auth/login")) {
            Map<String, String> form = form(ex);
            for (User u : users) {
                if (u.email().equals(form.get("email")) && u.password().equals(form.get("password"))) {
                    JsonObject json = userJson(u);
                    json.addProperty("accessToken", u.token());
                    return json;
                }
            }
            throw new HttpError(401, "Incorrect email or password.");
        }
        if (method.equals("GET") && path.equals("/api-1.1/users/me")) {
            return userJson(auth(ex));
        }
        if (method.equals("GET") && (m = FRAUD.matcher(path)).matches()) {
            auth(ex);
            long id = Long.parseLong(m.group(1));
            for (User u : users) {
                if (u.id() == id && flagged.contains(id)) return userJson(u);
            }
            throw notFound();
        }
        if (method.equals("GET") && path.equals("/api-1.1/visits/me")) {
            return visit(ex);
        }
        if (method.equals("POST") && (m = ENROL.matcher(path)).matches()) {
            User user = auth(ex);
            Course course = courses.get(Long.parseLong(m.group(1)));
            if (course == null) throw notFound();
            Map<String, String> record = new LinkedHashMap<>(form(ex));
            record.put("courseId", String.valueOf(course.id()));
            record.put("userId", String.valueOf(user.id()));
            enrolRequests.add(record);
            synchronized (enrolments) {
                List<Enrolment> list = enrolments.computeIfAbsent(user.id(), k -> new ArrayList<>());
                Enrolment found = null;
                for (Enrolment en : list) if (en.courseId == course.id()) found = en;
                if (found == null) list.add(new Enrolment(course.id(), false));
                else found.archived = false;
            }
            return courseJson(course, false);
        }
        if (method.equals("GET") && (m = COURSE.matcher(path)).matches()) {
            Course course = courses.get(Long.parseLong(m.group(1)));
            if (course == null) throw notFound();
            return courseJson(course, false);
        }
        if (method.equals("POST") && path.equals("/api-1.1/devices")) {
            Map<String, String> form = form(ex);
            Map<String, String> record = new LinkedHashMap<>();
            if (form.containsKey("event")) record.put("event", form.get("event"));
            if (form.containsKey("params")) record.put("params", form.get("params"));
            devices.add(record);
            return new JsonObject();
        }
        if (method.equals("GET") && (m = MY_COURSES.matcher(path)).matches()) {
            return myCourses(auth(ex), m.group(1).equals("archived"), parse(ex.getRequestURI().getRawQuery()));
        }
        throw notFound();
    }

    private JsonObject visit(HttpExchange ex) {
        visits.add(parse(ex.getRequestURI().getRawQuery()));
        String visitor = null;
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0 && part.substring(0, eq).trim().equals(VISITOR_COOKIE)) {
                    visitor = part.substring(eq + 1).trim();
                }
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("hash", randomHash());
        JsonObject visitorJson = new JsonObject();
        visitorJson.addProperty("hash", visitor != null ? visitor : randomHash());
        json.add("visitor", visitorJson);
        String country = countries.get(ex.getRemoteAddress().getAddress().getHostAddress());
        if (country != null) {
            JsonObject countryJson = new JsonObject();
            countryJson.addProperty("id", country);
            json.add("country", countryJson);
        }
        return json;
    }

    private JsonObject myCourses(User user, boolean archived, Map<String, String> query) {
        int page = intParam(query, "page", 1);
        int size = intParam(query, "page_size", 20);
        List<Course> list = new ArrayList<>();
        synchronized (enrolments) {
            for (Enrolment en : enrolments.getOrDefault(user.id(), List.of())) {
                if (en.archived == archived) list.add(courses.get(en.courseId));
            }
        }
        JsonArray results = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(list.size(), from + size); i++) {
            results.add(courseJson(list.get((int) i), archived));
        }
        JsonObject json = new JsonObject();
        json.addProperty("count", list.size());
        json.add("results", results);
        return json;
    }

    private static int intParam(Map<String, String> query, String name, int fallback) {
        try {
            int value = Integer.parseInt(query.getOrDefault(name, String.valueOf(fallback)).trim());
            return value >= 1 ? value : fallback;
        } catch (NumberFormatException e) {
            throw new HttpError(400, "Invalid " + name + ".");
        }
    }

    private User auth(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header != null && header.startsWith("Bearer ")) {
            String token = header.substring("Bearer ".length()).trim();
            for (User u : users) if (u.token().equals(token)) return u;
        }
        throw new HttpError(401, "Invalid token.");
    }

    private static JsonObject userJson(User u) {
        JsonObject json = new JsonObject();
        json.addProperty("id", u.id());
        json.addProperty("email", u.email());
        return json;
    }

    private static JsonObject courseJson(Course c, boolean archived) {
        JsonObject json = new JsonObject();
        json.addProperty("id", c.id());
        json.addProperty("title", c.title());
        if (c.currency() != null) json.addProperty("localPriceCurrencyCode", c.currency());
        if (c.priceMicros() != null) json.addProperty("localPriceAmountMicros", c.priceMicros());
        json.addProperty("archived", archived);
        return json;
    }

    private static JsonObject detail(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("detail", message);
        return json;
    }

    private static HttpError notFound() { return new HttpError(404, "Not found."); }

    private static String randomHash() { return UUID.randomUUID().toString().replace("-", ""); }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Parses a URL-encoded query string or form body; keeps the order in which the fields were sent. */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> out = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return out;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }
}
