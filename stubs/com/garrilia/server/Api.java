// Part of the backend replacement (stand-in for the app's server): sign-in (auth/local) and every api/* endpoint of
// the app's Retrofit services, answered from the data file and the live per-user state.
package com.garrilia.server;

import static com.garrilia.server.BackendServer.asMap;
import static com.garrilia.server.BackendServer.copy;
import static com.garrilia.server.BackendServer.list;
import static com.garrilia.server.BackendServer.map;

import com.garrilia.server.BackendServer.Req;
import com.garrilia.server.BackendServer.Res;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Api {
    private static final String BAD_LOGIN = "Usuario o contraseña incorrectos";
    private static final String[] DEVICE = {"macEth", "macWifi", "model", "product", "description", "sdkVersion",
            "appVersion", "macAddress"};

    private Api() {
    }

    static Res route(Req q) {
        Map<String, Object> st = BackendServer.state();
        synchronized (st) {
            return route(q, st);
        }
    }

    private static Res route(Req q, Map<String, Object> st) {
        boolean get = q.method.equals("GET"), post = q.method.equals("POST"), put = q.method.equals("PUT");
        if (q.path.equals("/auth/local") && post) return auth(st, q);
        if (q.path.equals("/api/users/valide") && post) return validate(st, q);
        if (q.path.equals("/api/users") && post) return validate(st, q);
        Map<String, Object> user = signedIn(st, q);
        if (user == null) return Res.error(401, "Sesión no válida, inicie sesión de nuevo");
        String[] s = q.path.substring(5).split("/");
        String id = s.length > 1 ? s[s.length - 1] : null;
        switch (s[0]) {
            case "users":
                if (get && s.length == 2) return own(user, id) ? Res.json(200, userView(st, user)) : forbidden();
                if (put && s.length == 3 && s[1].equals("detachDevice")) return detach(st, user, id);
                break;
            case "settings":
                if (get && s.length == 2 && s[1].equals("short")) return Res.json(200, copy(data(st).get("setting")));
                break;
            case "movies":
            case "documentaries":
            case "musics":
            case "discoveries":
            case "series":
                if (get && s.length == 1) return catalogue(st, q, user, s[0]);
                if (get && s.length == 2) return byId(st, s[0], id, false);
                if (get && s.length == 3 && s[0].equals("series") && s[1].equals("episodes")) {
                    return byId(st, s[0], id, true);
                }
                break;
            case "radios":
                if (get && s.length == 1) return listedOf(st, user, "radios", favoriteMarks(st, user, "Radio", "radios", "favorite"));
                break;
            case "channels":
                if (get && s.length == 1) return channels(st, q, user);
                break;
            case "channel_lists":
                if (get && s.length == 1) return channelLists(st, q, user);
                break;
            case "favorites":
                return favorites(st, q, user, s);
            case "histories":
                return histories(st, q, user, s);
            case "issues":
                if (post && s.length == 1) return issue(st, q, user);
                break;
            default:
                break;
        }
        return Res.error(404, "No encontrado: " + q.method + " " + q.path);
    }

    // ---- users and sessions ----

    private static Res auth(Map<String, Object> st, Req q) {
        Map<String, Object> b = asMap(BackendServer.parse(q.body));
        String name = first(b, "username", "userName", "name", "email");
        Map<String, Object> user = userByName(st, name);
        if (user == null || !user.get("password").equals(b.get("password"))) return Res.error(401, BAD_LOGIN);
        String token = UUID.randomUUID().toString().replace("-", "");
        map(st, "tokens").put(token, user.get("name"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("token", token);
        r.put("expire", 86400);
        return Res.json(200, r);
    }

    /** api/users/valide and api/users: checks name and password, registers the device, answers the user. */
    private static Res validate(Map<String, Object> st, Req q) {
        Map<String, Object> b = asMap(BackendServer.parse(q.body));
        Map<String, Object> user = userByName(st, first(b, "name"));
        if (user == null || !user.get("password").equals(b.get("password"))) return Res.error(401, BAD_LOGIN);
        for (String k : DEVICE) {
            Object v = b.get(k);
            if (v instanceof String && !((String) v).isEmpty()) user.put(k, v);
        }
        return Res.json(200, userView(st, user));
    }

    private static Res detach(Map<String, Object> st, Map<String, Object> user, String id) {
        if (!own(user, id)) return forbidden();
        for (String k : DEVICE) user.remove(k);
        if (!list(st, "detached").contains(user.get("name"))) list(st, "detached").add(user.get("name"));
        return Res.error(200, "Dispositivo desvinculado de la cuenta");
    }

    private static Map<String, Object> signedIn(Map<String, Object> st, Req q) {
        if (q.auth == null || !q.auth.startsWith("Bearer ")) return null;
        Object name = map(st, "tokens").get(q.auth.substring(7).trim());
        return name == null ? null : userByName(st, (String) name);
    }

    static Map<String, Object> userByName(Map<String, Object> st, String name) {
        for (Object o : (List<?>) data(st).get("users")) {
            if (asMap(o).get("name").equals(name)) return asMap(o);
        }
        return null;
    }

    /** The user as the app's User entity reads it, with the app settings. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> userView(Map<String, Object> st, Map<String, Object> user) {
        Map<String, Object> u = (Map<String, Object>) copy(user);
        u.put("setting", copy(data(st).get("setting")));
        return u;
    }

    private static boolean own(Map<String, Object> user, String id) {
        return user.get("id").equals(id);
    }

    private static Res forbidden() {
        return Res.error(403, "No autorizado para otro usuario");
    }

    // ---- catalogues ----

    /** Children profile: children's titles only; adult titles only with porn=true; special ones unless specialContent=false. */
    private static Res catalogue(Map<String, Object> st, Req q, Map<String, Object> user, String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) data(st).get(key)) {
            Map<String, Object> m = asMap(o);
            if (q.flag("parentalControl") && !is(m, "children")) continue;
            if (is(m, "adult") && !q.flag("porn")) continue;
            if (is(m, "special") && q.query.containsKey("specialContent") && !q.flag("specialContent")) continue;
            out.add(copy(m));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, out);
        r.put("user", userView(st, user));
        return Res.json(200, r);
    }

    @SuppressWarnings("unchecked")
    private static Res byId(Map<String, Object> st, String key, String id, boolean episodes) {
        for (Object o : (List<?>) data(st).get(key)) {
            if (!id.equals(asMap(o).get("_id"))) continue;
            Map<String, Object> m = (Map<String, Object>) copy(o);
            if (episodes && m.get("episodes") instanceof List) {
                ((List<Object>) m.get("episodes")).sort(Comparator.comparingLong((Object e) -> number(asMap(e).get("season")))
                        .thenComparingLong(e -> number(asMap(e).get("episode"))));
            }
            return Res.json(200, m);
        }
        return Res.error(404, "No encontrado: " + id);
    }

    private static Res channels(Map<String, Object> st, Req q, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object o : favoriteMarks(st, user, "Channel", "channels", "isFavorite")) {
            Map<String, Object> m = asMap(o);
            if (is(m, "isAdult") && !q.flag("adult")) continue;
            if (q.flag("children") && !is(m, "children")) continue;
            out.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("channels", out);
        r.put("channelGuides", copy(data(st).get("channelGuides")));
        r.put("user", userView(st, user));
        return Res.json(200, r);
    }

    private static Res channelLists(Map<String, Object> st, Req q, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) data(st).get("channelLists")) {
            if (is(asMap(o), "adult") && (!q.flag("adult") || q.flag("children"))) continue;
            out.add(copy(o));
        }
        return listedOf(st, user, "channelLists", out);
    }

    private static Res listedOf(Map<String, Object> st, Map<String, Object> user, String key, List<Object> items) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put(key, items);
        r.put("user", userView(st, user));
        return Res.json(200, r);
    }

    /** Copies of the items, the ones this user keeps as favorites (of that media type) marked in the given field. */
    private static List<Object> favoriteMarks(Map<String, Object> st, Map<String, Object> user, String mediaType,
                                              String key, String field) {
        List<Object> out = new ArrayList<>();
        for (Object o : (List<?>) data(st).get(key)) {
            Map<String, Object> m = asMap(copy(o));
            m.put(field, findFavorite(st, user.get("id"), mediaType, (String) m.get("_id")) != null);
            out.add(m);
        }
        return out;
    }

    // ---- favorites ----

    private static Res favorites(Map<String, Object> st, Req q, Map<String, Object> user, String[] s) {
        List<Object> all = list(st, "favorites");
        if (q.method.equals("GET") && s.length == 1) {
            String uid = q.query.getOrDefault("userId", (String) user.get("id"));
            if (!own(user, uid)) return forbidden();
            List<Object> out = new ArrayList<>();
            for (Object o : all) {
                Map<String, Object> f = asMap(o);
                if (uid.equals(f.get("user")) && (!q.query.containsKey("mediaType")
                        || q.query.get("mediaType").equals(f.get("mediaType")))) out.add(copy(f));
            }
            return Res.json(200, out);
        }
        if (q.method.equals("POST") && s.length == 1) {
            Map<String, Object> b = asMap(BackendServer.parse(q.body));
            String uid = blankOr(first(b, "user"), (String) user.get("id"));
            String cid = first(asMap(b.get("content")), "contentId");
            if (!own(user, uid)) return forbidden();
            if (cid.isEmpty() || first(b, "mediaType").isEmpty()) {
                return Res.error(400, "Favorito sin contenido o tipo");
            }
            b.put("user", uid);
            if (first(b, "date").isEmpty()) b.put("date", Instant.now().toString());
            Map<String, Object> f = findFavorite(st, uid, (String) b.get("mediaType"), cid);
            if (f != null) {
                b.put("_id", f.get("_id"));
                f.clear();
                f.putAll(b);
                return Res.json(200, copy(f));
            }
            b.put("_id", BackendServer.nextId(st, "f"));
            all.add(b);
            return Res.json(201, copy(b));
        }
        if (q.method.equals("DELETE") && s.length == 4 && s[1].equals("byContent")) {
            if (!own(user, s[3])) return forbidden();
            int n = 0;
            for (Iterator<Object> it = all.iterator(); it.hasNext(); ) {
                Map<String, Object> f = asMap(it.next());
                if (s[3].equals(f.get("user")) && s[2].equals(asMap(f.get("content")).get("contentId"))) {
                    it.remove();
                    n++;
                }
            }
            return n == 0 ? Res.error(404, "Favorito no encontrado") : Res.error(200, "Favorito eliminado");
        }
        return Res.error(404, "No encontrado: " + q.method + " " + q.path);
    }

    private static Map<String, Object> findFavorite(Map<String, Object> st, Object uid, String mediaType, String cid) {
        for (Object o : list(st, "favorites")) {
            Map<String, Object> f = asMap(o);
            if (f.get("user").equals(uid) && mediaType.equals(f.get("mediaType"))
                    && cid.equals(asMap(f.get("content")).get("contentId"))) return f;
        }
        return null;
    }

    // ---- history ----

    private static Res histories(Map<String, Object> st, Req q, Map<String, Object> user, String[] s) {
        List<Object> all = list(st, "histories");
        if ((q.method.equals("POST") || q.method.equals("PUT")) && s.length == 1) {
            Map<String, Object> b = asMap(BackendServer.parse(q.body));
            String uid = blankOr(first(b, "user", "userId"), (String) user.get("id"));
            String cid = first(b, "_id", "id", "contentId");
            if (!own(user, uid)) return forbidden();
            if (cid.isEmpty()) return Res.error(400, "Historial sin contenido");
            b.remove("id");
            b.remove("contentId");
            b.remove("userId");
            b.put("_id", cid);
            b.put("user", uid);
            if (first(b, "date").isEmpty()) b.put("date", Instant.now().toString());
            Map<String, Object> h = findHistory(st, uid, cid);
            if (h != null) {
                h.putAll(b);
                return Res.json(200, copy(h));
            }
            all.add(b);
            return Res.json(q.method.equals("POST") ? 201 : 200, copy(b));
        }
        String uid = q.query.getOrDefault("userId", (String) user.get("id"));
        if (!own(user, uid)) return forbidden();
        if (q.method.equals("GET") && s.length == 2 && s[1].equals("byuser")) {
            List<Object> out = new ArrayList<>();
            for (Object o : all) {
                Map<String, Object> h = asMap(o);
                if (!uid.equals(h.get("user")) || (q.query.containsKey("mediaType")
                        && !q.query.get("mediaType").equals(h.get("mediaType")))) continue;
                Map<String, Object> r = new LinkedHashMap<>();
                for (String k : new String[]{"_id", "mediaType", "date", "position", "view", "favorite", "preference"}) {
                    r.put(k, h.get(k));
                }
                out.add(r);
            }
            return Res.json(200, out);
        }
        if (q.method.equals("PUT") && s.length == 2 && s[1].equals("status")) {
            String cid = q.query.getOrDefault("contentId", ""), episode = q.query.get("episode");
            int n = 0;
            for (Object o : all) {
                Map<String, Object> h = asMap(o);
                boolean hit = episode != null ? episode.equals(h.get("_id"))
                        : cid.equals(h.get("_id")) || cid.equals(h.get("preference"));
                if (uid.equals(h.get("user")) && hit) {
                    h.put("view", false);
                    h.put("position", 0L);
                    n++;
                }
            }
            return n == 0 ? Res.error(404, "Historial no encontrado") : Res.error(200, "Marcado como no visto");
        }
        return Res.error(404, "No encontrado: " + q.method + " " + q.path);
    }

    private static Map<String, Object> findHistory(Map<String, Object> st, String uid, String cid) {
        for (Object o : list(st, "histories")) {
            Map<String, Object> h = asMap(o);
            if (uid.equals(h.get("user")) && cid.equals(h.get("_id"))) return h;
        }
        return null;
    }

    // ---- issues ----

    private static Res issue(Map<String, Object> st, Req q, Map<String, Object> user) {
        Map<String, Object> b = asMap(BackendServer.parse(q.body));
        if (first(b, "title", "issueType", "reference").isEmpty()) return Res.error(400, "Reporte vacío");
        b.put("_id", BackendServer.nextId(st, "i"));
        b.put("date", Instant.now().toString());
        if (first(b, "userId").isEmpty()) b.put("userId", user.get("id"));
        if (first(b, "userName").isEmpty()) b.put("userName", user.get("name"));
        list(st, "issues").add(b);
        return Res.json(201, copy(b));
    }

    // ---- helpers ----

    private static Map<String, Object> data(Map<String, Object> st) {
        return map(st, "data");
    }

    private static boolean is(Map<String, Object> m, String key) {
        return Boolean.TRUE.equals(m.get(key));
    }

    /** The first of these fields holding a non-empty value, as text ("" if none). */
    private static String first(Map<String, Object> m, String... keys) {
        for (String k : keys) {
            Object v = m.get(k);
            if (v != null && !v.toString().isEmpty()) return v.toString();
        }
        return "";
    }

    private static String blankOr(String s, String fallback) {
        return s.isEmpty() ? fallback : s;
    }

    private static long number(Object o) {
        String d = String.valueOf(o).replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Long.parseLong(d);
    }
}
