// Stand-in for the app's backend (the real server can't be had): a small HTTP server on 127.0.0.1 that answers every
// endpoint the app calls from the data file stubs/server-data.json, keeping sessions, favorites, history, issues and
// detached devices while it runs. Also serves, through the JVM's HTTP proxy properties, api.tvmaze.com,
// storage.googleapis.com and www.youtube.com. Plain Java 17 (com.sun.net.httpserver) and gson.
package com.garrilia.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    /**
     * The live state is kept in the JVM's system properties map, made only of java.util types, so that every class
     * loader (Robolectric loads classes per sandbox) sees the same one.
     */
    private static final String STATE = "backend.state";

    private BackendServer() {
    }

    public static void main(String[] args) throws InterruptedException {
        ensureStarted();
        System.out.println("Backend replacement listening on " + base());
        Thread.currentThread().join();
    }

    /** Starts the server once per JVM; a server already bound to the port counts as started. */
    public static void ensureStarted() {
        synchronized (System.getProperties()) {
            if ("true".equals(System.getProperty("backend.started"))) return;
            state();
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 50);
                server.createContext("/", BackendServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-replacement");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (BindException e) {
                // another class loader or process already serves this port
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("backend.started", "true");
        }
    }

    static int port() {
        return Integer.parseInt(System.getProperty("backend.port", "8089"));
    }

    static String base() {
        return "http://127.0.0.1:" + port();
    }

    // ---- inspection helpers for tests (live state) ----

    /** The favorites the server holds for this user name. */
    public static List<Map<String, Object>> favorites(String userName) {
        return ofUser("favorites", userName);
    }

    /** The history records the server holds for this user name. */
    public static List<Map<String, Object>> history(String userName) {
        return ofUser("histories", userName);
    }

    /** Every issue reported so far. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> issues() {
        Map<String, Object> st = state();
        synchronized (st) {
            return (List<Map<String, Object>>) copy(st.get("issues"));
        }
    }

    /** Whether this user's device was detached while the server runs. */
    public static boolean detached(String userName) {
        Map<String, Object> st = state();
        synchronized (st) {
            return list(st, "detached").contains(userName);
        }
    }

    /** Forgets every issued token: the next authenticated call answers 401. */
    public static void revokeTokens() {
        Map<String, Object> st = state();
        synchronized (st) {
            map(st, "tokens").clear();
        }
    }

    /** Back to the data file: sessions, favorites, history, issues and devices as at start. */
    public static void reset() {
        Map<String, Object> st = state();
        synchronized (st) {
            st.clear();
            st.putAll(load());
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> ofUser(String key, String userName) {
        Map<String, Object> st = state();
        synchronized (st) {
            Map<String, Object> user = Api.userByName(st, userName);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Object o : list(st, key)) {
                Map<String, Object> m = (Map<String, Object>) o;
                if (user != null && user.get("id").equals(m.get("user"))) out.add((Map<String, Object>) copy(m));
            }
            return out;
        }
    }

    // ---- state ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> state() {
        synchronized (System.getProperties()) {
            Object st = System.getProperties().get(STATE);
            if (st == null) {
                st = load();
                System.getProperties().put(STATE, st);
            }
            return (Map<String, Object>) st;
        }
    }

    private static Map<String, Object> load() {
        String text;
        try {
            text = Files.readString(Path.of(System.getProperty("backend.data", "stubs/server-data.json")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        text = text.replace("${base}", base());
        Matcher m = Pattern.compile("\\$\\{(dmy|iso):(-?\\d+)}").matcher(text);
        StringBuilder sb = new StringBuilder();
        LocalDate today = LocalDate.now();
        while (m.find()) {
            LocalDate d = today.plusDays(Long.parseLong(m.group(2)));
            m.appendReplacement(sb, m.group(1).equals("dmy")
                    ? d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) : d + "T12:00:00.000Z");
        }
        m.appendTail(sb);
        Map<String, Object> data = asMap(parse(sb.toString()));
        Map<String, Object> st = new HashMap<>();
        st.put("data", data);
        st.put("tokens", new HashMap<String, Object>());
        st.put("favorites", data.remove("favorites"));
        st.put("histories", data.remove("histories"));
        st.put("issues", new ArrayList<>());
        st.put("detached", new ArrayList<>());
        st.put("seq", 100L);
        st.put("media", mediaPaths(data));
        return st;
    }

    /** Every media folder and image the data links to: the server answers for these only. */
    private static Set<String> mediaPaths(Map<String, Object> data) {
        List<String> links = new ArrayList<>();
        strings(data, links);
        String tvBase = (String) asMap(data.get("setting")).get("tvUrlBase");
        for (Object c : (List<?>) data.get("channels")) {
            Map<String, Object> ch = asMap(c);
            if ("I".equals(ch.get("linkInternal"))) links.add(tvBase + "/" + ch.get("link"));
        }
        String bucket = "/" + data.get("storageBucket") + "/";
        Set<String> out = new LinkedHashSet<>();
        for (String s : links) {
            String rel = s.contains("/media/") ? s.substring(s.indexOf("/media/") + 7)
                    : s.startsWith(bucket) ? s.substring(bucket.length())
                    : s.contains("/img/") ? "img/" + s.substring(s.indexOf("/img/") + 5) : null;
            if (rel == null) continue;
            out.add(rel.endsWith(".m3u8") ? rel.substring(0, rel.lastIndexOf('/')) : rel);
        }
        return out;
    }

    private static void strings(Object o, List<String> out) {
        if (o instanceof String) out.add((String) o);
        else if (o instanceof Map) for (Object v : ((Map<?, ?>) o).values()) strings(v, out);
        else if (o instanceof List) for (Object v : (List<?>) o) strings(v, out);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Map<String, Object> st, String key) {
        return (Map<String, Object>) st.get(key);
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> st, String key) {
        return (List<Object>) st.get(key);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    static String nextId(Map<String, Object> st, String prefix) {
        long n = (Long) st.get("seq") + 1;
        st.put("seq", n);
        return prefix + n;
    }

    // ---- JSON as plain java.util values ----

    /** The JSON text as maps, lists, strings, longs, doubles and booleans; null if it is not JSON. */
    static Object parse(String text) {
        try {
            return text == null || text.isBlank() ? null : toJava(JsonParser.parseString(text));
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), toJava(x.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(toJava(x)));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String s = p.getAsString();
            return s.matches("-?\\d+") ? (Object) Long.parseLong(s) : (Object) Double.parseDouble(s);
        }
        return p.getAsString();
    }

    static String json(Object o) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(o);
    }

    static Object copy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<?, ?>) o).forEach((k, v) -> m.put((String) k, copy(v)));
            return m;
        }
        if (o instanceof List) {
            List<Object> l = new ArrayList<>();
            ((List<?>) o).forEach(v -> l.add(copy(v)));
            return l;
        }
        return o;
    }

    // ---- HTTP ----

    /** One request: the host it was meant for (proxied requests carry another one), path, query, body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final String rawQuery;
        final Map<String, String> query = new HashMap<>();
        final String body;
        final String auth;

        Req(HttpExchange ex) throws IOException {
            URI uri = ex.getRequestURI();
            String h = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
            method = ex.getRequestMethod();
            path = uri.getRawPath();
            rawQuery = uri.getRawQuery();
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
                }
            }
            body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            auth = ex.getRequestHeaders().getFirst("Authorization");
        }

        boolean flag(String name) {
            return "true".equalsIgnoreCase(query.get(name));
        }

        private static String dec(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /** One answer. */
    static final class Res {
        final int code;
        final String type;
        final byte[] body;

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Res json(int code, Object o) {
            return new Res(code, "application/json; charset=utf-8", BackendServer.json(o).getBytes(StandardCharsets.UTF_8));
        }

        static Res error(int code, String message) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("message", message);
            return json(code, m);
        }

        static Res text(int code, String type, String text) {
            return new Res(code, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            res = route(new Req(ex));
        } catch (RuntimeException e) {
            res = Res.error(500, "Error interno: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", res.type);
        ex.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    private static Res route(Req q) {
        switch (q.host) {
            case "api.tvmaze.com":
                return Hosts.tvmaze(q);
            case "storage.googleapis.com":
                return Hosts.storage(q);
            case "www.youtube.com":
            case "youtube.com":
            case "m.youtube.com":
                return Hosts.youtube(q);
            default:
                break;
        }
        if (q.path.equals("/auth/local") || q.path.startsWith("/api/")) return Api.route(q);
        if (q.path.startsWith("/media/")) return Hosts.media(q.path.substring(7), q.rawQuery);
        if (q.path.startsWith("/guide/")) return Hosts.guide(q.path.substring(7));
        if (q.path.startsWith("/lists/")) return Hosts.m3u(q.path.substring(7));
        if (q.path.startsWith("/img/")) return Hosts.image(q.path.substring(1));
        return Res.error(404, "No encontrado: " + q.path);
    }
}
