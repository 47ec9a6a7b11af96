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

    static Res route(Req request) {
        Map<String, Object> state = BackendServer.state();
        synchronized (state) {
            return route(request, state);
        }
    }

    private static Res route(Req request, Map<String, Object> state) {
        boolean get = request.method.equals("GET"), post = request.method.equals("POST"), put = request.method.equals("PUT");
        if (request.path.equals("/auth/local") && post) return auth(state, request);
        if (request.path.equals("/api/users/valide") && post) return validate(state, request);
        if (request.path.equals("/api/users") && post) return validate(state, request);
        Map<String, Object> user = signedIn(state, request);
        if (user == null) return Res.error(401, "Sesión no válida, inicie sesión de nuevo");
        String[] segments = request.path.substring(5).split("/");
        String id = segments.length > 1 ? segments[segments.length - 1] : null;
        switch (segments[0]) {
            case "users":
                if (get && segments.length == 2) return own(user, id) ? Res.json(200, userView(state, user)) : forbidden();
                if (put && segments.length == 3 && segments[1].equals("detachDevice")) return detach(state, user, id);
                break;
            case "settings":
                if (get && segments.length == 2 && segments[1].equals("short")) return Res.json(200, copy(data(state).get("setting")));
                break;
            case "movies":
            case "documentaries":
            case "musics":
            case "discoveries":
            case "series":
                if (get && segments.length == 1) return catalogue(state, request, user, segments[0]);
                if (get && segments.length == 2) return byId(state, segments[0], id, false);
                if (get && segments.length == 3 && segments[0].equals("series") && segments[1].equals("episodes")) {
                    return byId(state, segments[0], id, true);
                }
                break;
            case "radios":
                if (get && segments.length == 1) return listedOf(state, user, "radios", favoriteMarks(state, user, "Radio", "radios", "favorite"));
                break;
            case "channels":
                if (get && segments.length == 1) return channels(state, request, user);
                break;
            case "channel_lists":
                if (get && segments.length == 1) return channelLists(state, request, user);
                break;
            case "favorites":
                return favorites(state, request, user, segments);
            case "histories":
                return histories(state, request, user, segments);
            case "issues":
                if (post && segments.length == 1) return issue(state, request, user);
                break;
            default:
                break;
        }
        return Res.error(404, "No encontrado: " + request.method + " " + request.path);
    }

    // ---- users and sessions ----

    private static Res auth(Map<String, Object> state, Req request) {
        Map<String, Object> body = asMap(BackendServer.parse(request.body));
        String name = first(body, "username", "userName", "name", "email");
        Map<String, Object> user = userByName(state, name);
        if (user == null || !user.get("password").equals(body.get("password"))) return Res.error(401, BAD_LOGIN);
        String token = UUID.randomUUID().toString().replace("-", "");
        map(state, "tokens").put(token, user.get("name"));
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("token", token);
        result.put("expire", 86400);
        return Res.json(200, result);
    }

    /** api/users/valide and api/users: checks name and password, registers the device, answers the user. */
    private static Res validate(Map<String, Object> state, Req request) {
        Map<String, Object> body = asMap(BackendServer.parse(request.body));
        Map<String, Object> user = userByName(state, first(body, "name"));
        if (user == null || !user.get("password").equals(body.get("password"))) return Res.error(401, BAD_LOGIN);
        for (String key : DEVICE) {
            Object value = body.get(key);
            if (value instanceof String && !((String) value).isEmpty()) user.put(key, value);
        }
        return Res.json(200, userView(state, user));
    }

    private static Res detach(Map<String, Object> state, Map<String, Object> user, String id) {
        if (!own(user, id)) return forbidden();
        for (String key : DEVICE) user.remove(key);
        if (!list(state, "detached").contains(user.get("name"))) list(state, "detached").add(user.get("name"));
        return Res.error(200, "Dispositivo desvinculado de la cuenta");
    }

    private static Map<String, Object> signedIn(Map<String, Object> state, Req request) {
        if (request.auth == null || !request.auth.startsWith("Bearer ")) return null;
        Object name = map(state, "tokens").get(request.auth.substring(7).trim());
        return name == null ? null : userByName(state, (String) name);
    }

    static Map<String, Object> userByName(Map<String, Object> state, String name) {
        for (Object item : (List<?>) data(state).get("users")) {
            if (asMap(item).get("name").equals(name)) return asMap(item);
        }
        return null;
    }

    /** The user as the app's User entity reads it, with the app settings. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> userView(Map<String, Object> state, Map<String, Object> user) {
        Map<String, Object> view = (Map<String, Object>) copy(user);
        view.put("setting", copy(data(state).get("setting")));
        return view;
    }

    private static boolean own(Map<String, Object> user, String id) {
        return user.get("id").equals(id);
    }

    private static Res forbidden() {
        return Res.error(403, "No autorizado para otro usuario");
    }

    // ---- catalogues ----

    /** Children profile: children's titles only; adult titles only with porn=true; special ones unless specialContent=false. */
    private static Res catalogue(Map<String, Object> state, Req request, Map<String, Object> user, String key) {
        List<Object> out = new ArrayList<>();
        for (Object item : (List<?>) data(state).get(key)) {
            Map<String, Object> title = asMap(item);
            if (request.flag("parentalControl") && !is(title, "children")) continue;
            if (is(title, "adult") && !request.flag("porn")) continue;
            if (is(title, "special") && request.query.containsKey("specialContent") && !request.flag("specialContent")) continue;
            out.add(copy(title));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, out);
        result.put("user", userView(state, user));
        return Res.json(200, result);
    }

    @SuppressWarnings("unchecked")
    private static Res byId(Map<String, Object> state, String key, String id, boolean episodes) {
        for (Object item : (List<?>) data(state).get(key)) {
            if (!id.equals(asMap(item).get("_id"))) continue;
            Map<String, Object> found = (Map<String, Object>) copy(item);
            if (episodes && found.get("episodes") instanceof List) {
                ((List<Object>) found.get("episodes")).sort(Comparator.comparingLong((Object episode) -> number(asMap(episode).get("season")))
                        .thenComparingLong(episode -> number(asMap(episode).get("episode"))));
            }
            return Res.json(200, found);
        }
        return Res.error(404, "No encontrado: " + id);
    }

    private static Res channels(Map<String, Object> state, Req request, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object item : favoriteMarks(state, user, "Channel", "channels", "isFavorite")) {
            Map<String, Object> channel = asMap(item);
            if (is(channel, "isAdult") && !request.flag("adult")) continue;
            if (request.flag("children") && !is(channel, "children")) continue;
            out.add(channel);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("channels", out);
        result.put("channelGuides", copy(data(state).get("channelGuides")));
        result.put("user", userView(state, user));
        return Res.json(200, result);
    }

    private static Res channelLists(Map<String, Object> state, Req request, Map<String, Object> user) {
        List<Object> out = new ArrayList<>();
        for (Object item : (List<?>) data(state).get("channelLists")) {
            if (is(asMap(item), "adult") && (!request.flag("adult") || request.flag("children"))) continue;
            out.add(copy(item));
        }
        return listedOf(state, user, "channelLists", out);
    }

    private static Res listedOf(Map<String, Object> state, Map<String, Object> user, String key, List<Object> items) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put(key, items);
        result.put("user", userView(state, user));
        return Res.json(200, result);
    }

    /** Copies of the items, the ones this user keeps as favorites (of that media type) marked in the given field. */
    private static List<Object> favoriteMarks(Map<String, Object> state, Map<String, Object> user, String mediaType,
                                              String key, String field) {
        List<Object> out = new ArrayList<>();
        for (Object item : (List<?>) data(state).get(key)) {
            Map<String, Object> marked = asMap(copy(item));
            marked.put(field, findFavorite(state, user.get("id"), mediaType, (String) marked.get("_id")) != null);
            out.add(marked);
        }
        return out;
    }

    // ---- favorites ----

    private static Res favorites(Map<String, Object> state, Req request, Map<String, Object> user, String[] segments) {
        List<Object> all = list(state, "favorites");
        if (request.method.equals("GET") && segments.length == 1) {
            String userId = request.query.getOrDefault("userId", (String) user.get("id"));
            if (!own(user, userId)) return forbidden();
            List<Object> out = new ArrayList<>();
            for (Object item : all) {
                Map<String, Object> favorite = asMap(item);
                if (userId.equals(favorite.get("user")) && (!request.query.containsKey("mediaType")
                        || request.query.get("mediaType").equals(favorite.get("mediaType")))) out.add(copy(favorite));
            }
            return Res.json(200, out);
        }
        if (request.method.equals("POST") && segments.length == 1) {
            Map<String, Object> body = asMap(BackendServer.parse(request.body));
            String userId = blankOr(first(body, "user"), (String) user.get("id"));
            String contentId = first(asMap(body.get("content")), "contentId");
            if (!own(user, userId)) return forbidden();
            if (contentId.isEmpty() || first(body, "mediaType").isEmpty()) {
                return Res.error(400, "Favorito sin contenido o tipo");
            }
            body.put("user", userId);
            if (first(body, "date").isEmpty()) body.put("date", Instant.now().toString());
            Map<String, Object> favorite = findFavorite(state, userId, (String) body.get("mediaType"), contentId);
            if (favorite != null) {
                body.put("_id", favorite.get("_id"));
                favorite.clear();
                favorite.putAll(body);
                return Res.json(200, copy(favorite));
            }
            body.put("_id", BackendServer.nextId(state, "f"));
            all.add(body);
            return Res.json(201, copy(body));
        }
        if (request.method.equals("DELETE") && segments.length == 4 && segments[1].equals("byContent")) {
            if (!own(user, segments[3])) return forbidden();
            int count = 0;
            for (Iterator<Object> iterator = all.iterator(); iterator.hasNext(); ) {
                Map<String, Object> favorite = asMap(iterator.next());
                if (segments[3].equals(favorite.get("user")) && segments[2].equals(asMap(favorite.get("content")).get("contentId"))) {
                    iterator.remove();
                    count++;
                }
            }
            return count == 0 ? Res.error(404, "Favorito no encontrado") : Res.error(200, "Favorito eliminado");
        }
        return Res.error(404, "No encontrado: " + request.method + " " + request.path);
    }

    private static Map<String, Object> findFavorite(Map<String, Object> state, Object userId, String mediaType, String contentId) {
        for (Object item : list(state, "favorites")) {
            Map<String, Object> favorite = asMap(item);
            if (favorite.get("user").equals(userId) && mediaType.equals(favorite.get("mediaType"))
                    && contentId.equals(asMap(favorite.get("content")).get("contentId"))) return favorite;
        }
        return null;
    }

    // ---- history ----

    private static Res histories(Map<String, Object> state, Req request, Map<String, Object> user, String[] segments) {
        List<Object> all = list(state, "histories");
        if ((request.method.equals("POST") || request.method.equals("PUT")) && segments.length == 1) {
            Map<String, Object> body = asMap(BackendServer.parse(request.body));
            String userId = blankOr(first(body, "user", "userId"), (String) user.get("id"));
            String contentId = first(body, "_id", "id", "contentId");
            if (!own(user, userId)) return forbidden();
            if (contentId.isEmpty()) return Res.error(400, "Historial sin contenido");
            body.remove("id");
            body.remove("contentId");
            body.remove("userId");
            body.put("_id", contentId);
            body.put("user", userId);
            if (first(body, "date").isEmpty()) body.put("date", Instant.now().toString());
            Map<String, Object> history = findHistory(state, userId, contentId);
            if (history != null) {
                history.putAll(body);
                return Res.json(200, copy(history));
            }
            all.add(body);
            return Res.json(request.method.equals("POST") ? 201 : 200, copy(body));
        }
        String userId = request.query.getOrDefault("userId", (String) user.get("id"));
        if (!own(user, userId)) return forbidden();
        if (request.method.equals("GET") && segments.length == 2 && segments[1].equals("byuser")) {
            List<Object> out = new ArrayList<>();
            for (Object item : all) {
                Map<String, Object> history = asMap(item);
                if (!userId.equals(history.get("user")) || (request.query.containsKey("mediaType")
                        && !request.query.get("mediaType").equals(history.get("mediaType")))) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"_id", "mediaType", "date", "position", "view", "favorite", "preference"}) {
                    row.put(key, history.get(key));
                }
                out.add(row);
            }
            return Res.json(200, out);
        }
        if (request.method.equals("PUT") && segments.length == 2 && segments[1].equals("status")) {
            String contentId = request.query.getOrDefault("contentId", ""), episode = request.query.get("episode");
            int count = 0;
            for (Object item : all) {
                Map<String, Object> history = asMap(item);
                boolean hit = episode != null ? episode.equals(history.get("_id"))
                        : contentId.equals(history.get("_id")) || contentId.equals(history.get("preference"));
                if (userId.equals(history.get("user")) && hit) {
                    history.put("view", false);
                    history.put("position", 0L);
                    count++;
                }
            }
            return count == 0 ? Res.error(404, "Historial no encontrado") : Res.error(200, "Marcado como no visto");
        }
        return Res.error(404, "No encontrado: " + request.method + " " + request.path);
    }

    private static Map<String, Object> findHistory(Map<String, Object> state, String userId, String contentId) {
        for (Object item : list(state, "histories")) {
            Map<String, Object> history = asMap(item);
            if (userId.equals(history.get("user")) && contentId.equals(history.get("_id"))) return history;
        }
        return null;
    }

    // ---- issues ----

    private static Res issue(Map<String, Object> state, Req request, Map<String, Object> user) {
        Map<String, Object> body = asMap(BackendServer.parse(request.body));
        if (first(body, "title", "issueType", "reference").isEmpty()) return Res.error(400, "Reporte vacío");
        body.put("_id", BackendServer.nextId(state, "i"));
        body.put("date", Instant.now().toString());
        if (first(body, "userId").isEmpty()) body.put("userId", user.get("id"));
        if (first(body, "userName").isEmpty()) body.put("userName", user.get("name"));
        list(state, "issues").add(body);
        return Res.json(201, copy(body));
    }

    // ---- helpers ----

    private static Map<String, Object> data(Map<String, Object> state) {
        return map(state, "data");
    }

    private static boolean is(Map<String, Object> fields, String key) {
        return Boolean.TRUE.equals(fields.get(key));
    }

    /** The first of these fields holding a non-empty value, as text ("" if none). */
    private static String first(Map<String, Object> fields, String... keys) {
        for (String key : keys) {
            Object value = fields.get(key);
            if (value != null && !value.toString().isEmpty()) return value.toString();
        }
        return "";
    }

    private static String blankOr(String value, String fallback) {
        return value.isEmpty() ? fallback : value;
    }

    private static long number(Object value) {
        String digits = String.valueOf(value).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
