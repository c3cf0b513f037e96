// Stand-in for the backend's database: named tables of JSON rows, seeded from stubs/standin/seed/*.json.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class State {
    private static final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();

    public static List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public static synchronized void reset() throws Exception {
        tables.clear();
        File[] files = new File("stubs/standin/seed").listFiles((d, n) -> n.endsWith(".json"));
        for (File f : files) {
            try (Reader in = new FileReader(f, java.nio.charset.StandardCharsets.UTF_8)) {
                for (Map.Entry<String, JsonElement> t : new JsonParser().parse(in).getAsJsonObject().entrySet()) {
                    for (JsonElement row : t.getValue().getAsJsonArray()) table(t.getKey()).add(row.getAsJsonObject());
                }
            }
        }
    }

    public static int nextId(String table) {
        int max = 0;
        synchronized (table(table)) {
            for (JsonObject row : table(table)) if (row.has("id")) max = Math.max(max, row.get("id").getAsInt());
        }
        return max + 1;
    }

    public static JsonObject find(String table, String field, Object value) {
        if (value == null) return null;
        synchronized (table(table)) {
            for (JsonObject row : table(table)) {
                if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(String.valueOf(value))) return row;
            }
        }
        return null;
    }

    /** A copy of the table's rows, safe to walk while other requests change the table. */
    public static List<JsonObject> rows(String table) {
        List<JsonObject> t = table(table);
        synchronized (t) { return new ArrayList<>(t); }
    }

    /** The field as a string, "" when it is absent or null. */
    public static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The request's page (from 1) of the rows, size rows a page; empty past the end. */
    public static List<JsonObject> page(List<JsonObject> all, StubServer.Req r, int size) {
        int from = (Math.max(r.i("page", 1), 1) - 1) * size;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }
}
