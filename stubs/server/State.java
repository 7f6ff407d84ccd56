// Stand-in for the app's backend (part of stubs/server): the server's whole state, kept in memory and seeded at
// start from seed.json (what the app cannot create itself). Tests read and change it through the public fields.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class State {

    /** One stored thing (user, store, product, post, ...): field name to value, as in the JSON. */
    public static class Rec extends LinkedHashMap<String, Object> {
        /** The field as a string; "" when absent. */
        public String s(String k) {
            Object v = get(k);
            if (v instanceof Double && (Double) v % 1 == 0) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : String.valueOf(v);
        }

        public Rec set(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) put((String) kv[i], kv[i + 1]);
            return this;
        }

        @SuppressWarnings("unchecked")
        public List<Object> list(String k) {
            Object v = get(k);
            return v instanceof List ? (List<Object>) v : new ArrayList<>();
        }
    }

    /** The seed file as read: catalogues (categories, topics, areas, filters, help, config ...) are served from it. */
    public final JsonObject seed;
    public final List<Rec> users, stores, products, posts, comments, replies, questions, answers, reviews, messages;
    public final List<Rec> wishes = new ArrayList<>(), applies = new ArrayList<>(), chats = new ArrayList<>(),
            ads = new ArrayList<>();
    /** Relations: "like:d:<post>", "collect:d:<post>", "like:c:<comment>", "like:a:<answer>", "follow:<uid>",
     *  "read:<message>" to the set of user ids that hold them. */
    public final Map<String, Set<String>> rel = new HashMap<>();
    /** token to user id */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone to {code, millis when made} */
    public final Map<String, String[]> sms = new HashMap<>();
    /** uploaded objects by request path */
    public final Map<String, byte[]> objects = new HashMap<>();
    private int nextId = 10000;

    public State(JsonObject seed) {
        this.seed = seed;
        users = table("users");
        stores = table("stores");
        products = table("products");
        posts = table("posts");
        comments = table("comments");
        replies = table("replies");
        questions = table("questions");
        answers = table("answers");
        reviews = table("reviews");
        messages = table("messages");
        if (seed.has("rel")) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("rel").entrySet()) {
                for (JsonElement uid : e.getValue().getAsJsonArray()) mark(e.getKey(), uid.getAsString(), true);
            }
        }
    }

    /** Reads /server/seed.json from the classpath, else stubs/server/seed.json from the working directory. */
    public static State load() throws java.io.IOException {
        InputStream in = State.class.getResourceAsStream("/server/seed.json");
        if (in == null) in = new FileInputStream(new File("stubs/server/seed.json"));
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(r, JsonObject.class));
        }
    }

    private List<Rec> table(String name) {
        List<Rec> t = seed.has(name) ? new Gson().fromJson(seed.get(name), new TypeToken<List<Rec>>() { }.getType()) : null;
        return t == null ? new ArrayList<>() : t;
    }

    public JsonArray seedList(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    public static Rec find(List<Rec> table, String key, String value) {
        if (value == null || value.isEmpty()) return null;
        for (Rec r : table) if (value.equals(r.s(key))) return r;
        return null;
    }

    public Rec user(String id) {
        return find(users, "id", id);
    }

    public Rec tokenUser(String token) {
        return token == null || token.isEmpty() ? null : user(tokens.get(token));
    }

    /** The store a user owns (any status), or null. */
    public Rec storeOf(String uid) {
        return find(stores, "member_id", uid);
    }

    public boolean has(String relation, String uid) {
        Set<String> s = rel.get(relation);
        return s != null && uid != null && s.contains(uid);
    }

    public void mark(String relation, String uid, boolean on) {
        if (on) rel.computeIfAbsent(relation, k -> new HashSet<>()).add(uid);
        else if (rel.containsKey(relation)) rel.get(relation).remove(uid);
    }

    /** Flips a relation; answers the new state. */
    public boolean toggle(String relation, String uid) {
        boolean on = !has(relation, uid);
        mark(relation, uid, on);
        return on;
    }

    public int count(String relation) {
        Set<String> s = rel.get(relation);
        return s == null ? 0 : s.size();
    }

    /** How many users the given user follows. */
    public int following(String uid) {
        int n = 0;
        for (Map.Entry<String, Set<String>> e : rel.entrySet()) {
            if (e.getKey().startsWith("follow:") && e.getValue().contains(uid)) n++;
        }
        return n;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
