package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server's state: one JSON document loaded from data.json, kept in memory. Each top-level array is
 * a collection of records in the form the app reads them; keys that start with "_" are the server's own
 * (owner, password, state) and never leave it.
 */
final class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX");
    final JsonObject root;

    Store(JsonObject root) {
        this.root = root;
    }

    static Store load(String resource) {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException(resource + " is not on the class path");
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current time in the format the app's date adapter (RFC 3339) reads. */
    static String now() {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).format(TIME);
    }

    static String daysFromNow(int days) {
        return OffsetDateTime.now(ZoneOffset.ofHours(8)).plusDays(days).format(TIME);
    }

    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    List<JsonObject> list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    List<JsonObject> where(String name, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : list(name)) if (test.test(o)) out.add(o);
        return out;
    }

    JsonObject find(String name, String key, Object value) {
        for (JsonObject o : list(name)) if (eq(o.get(key), value)) return o;
        return null;
    }

    /** The record, or a failure with msg (code 400) when there is none. */
    JsonObject must(String name, String key, Object value, String msg) {
        JsonObject o = find(name, key, value);
        if (o == null) throw StubServer.fail(msg);
        return o;
    }

    JsonObject add(String name, JsonObject o) {
        list(name);
        root.getAsJsonArray(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        root.getAsJsonArray(name).remove(o);
    }

    long nextId(String name, String key) {
        long max = 0;
        for (JsonObject o : list(name)) if (o.has(key) && !o.get(key).isJsonNull()) max = Math.max(max, o.get(key).getAsLong());
        return max + 1;
    }

    static boolean eq(JsonElement e, Object v) {
        if (e == null || e.isJsonNull()) return v == null;
        if (v == null || !e.isJsonPrimitive()) return false;
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (v instanceof Number) return p.isNumber() ? p.getAsLong() == ((Number) v).longValue() : p.getAsString().equals(String.valueOf(v));
        if (v instanceof Boolean) return p.isBoolean() && p.getAsBoolean() == (Boolean) v;
        return p.getAsString().equals(String.valueOf(v));
    }

    // Small readers for records.

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsLong();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : !"0".equals(e.getAsString()) && !"false".equals(e.getAsString()));
    }

    /** A JSON object from key, value pairs; values may be JSON elements, strings, numbers, booleans or null. */
    static JsonObject of(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    /** Sets key, value pairs on o (values as in {@link #of}) and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(json(x));
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** Sorts records by a key, latest (largest) first; records without it last. */
    static List<JsonObject> desc(List<JsonObject> items, String key) {
        items.sort(java.util.Comparator.comparing((JsonObject o) -> String.valueOf(s(o, key))).reversed());
        return items;
    }

    /** A copy of a record without the server's own "_" keys, at every depth. */
    static JsonElement pub(JsonElement e) {
        if (e == null) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pub(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
            if (!en.getKey().startsWith("_")) o.add(en.getKey(), pub(en.getValue()));
        return o;
    }

    static JsonArray pubAll(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(pub(o));
        return a;
    }
}
