// Stand-in for the backend's poet and reciter endpoints: poets page and search, follows, reciters and their recitations.
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class PoetApi {
    static final int PAGE = 5;

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("poets_page", r -> page(poets(p -> true), r));
        routes.put("poets_page/search", r -> {
            String name = String.valueOf(r.p("name")).trim().toLowerCase();
            return poets(p -> (str(p, "name") + " " + str(p, "family")).toLowerCase().contains(name));
        });
        routes.put("poet_follow", PoetApi::follow);
        routes.put("maddahan_list", r -> page(snapshot("maddahan"), r));
        routes.put("maddahan_list/maddah", r -> {
            JsonObject maddah = State.find("maddahan", "id", r.p("maddah_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : snapshot("maddah_poems")) {
                if (maddah == null || !str(m, "maddah_id").equals(str(maddah, "id"))) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("name", str(maddah, "name"));
                o.addProperty("image", str(maddah, "profile_image"));
                out.add(o);
            }
            return page(out, r);
        });
    }

    /** Poets in id order, with their counts computed from the poems and follows tables. */
    private static List<JsonObject> poets(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject poet : snapshot("poets")) {
            if (!keep.test(poet)) continue;
            JsonObject o = poet.deepCopy();
            int poems = 0, sabks = 0, hits = 0;
            for (JsonObject p : snapshot("poems")) {
                if (!str(p, "poet_id").equals(str(poet, "id")) || p.get("approved").getAsInt() != 1) continue;
                poems++;
                if (str(p, "sabk").length() > 10) sabks++;
                hits += p.get("hits").getAsInt();
            }
            o.addProperty("poems", poems);
            o.addProperty("sabk", sabks);
            o.addProperty("total_hits", hits);
            o.addProperty("followers", followers(str(poet, "id")).size());
            out.add(o);
        }
        return out;
    }

    /** poet_follow: mode follow, unfollow or follow_status; msg tells the user's state afterwards. */
    private static Object follow(StubServer.Req r) {
        String user = r.p("user_id"), poet = r.p("poet_id"), mode = String.valueOf(r.p("mode"));
        JsonObject out = new JsonObject();
        if (State.find("users", "id", user) == null || State.find("poets", "id", poet) == null
                || !(mode.equals("follow") || mode.equals("unfollow") || mode.equals("follow_status"))) {
            out.addProperty("success", false);
            out.addProperty("msg", "Failed");
            return out;
        }
        JsonObject row = null;
        for (JsonObject f : followers(poet)) if (str(f, "user_id").equals(user)) row = f;
        if (mode.equals("follow") && row == null) {
            row = new JsonObject();
            row.addProperty("user_id", Integer.parseInt(user));
            row.addProperty("poet_id", Integer.parseInt(poet));
            State.table("follows").add(row);
        } else if (mode.equals("unfollow") && row != null) {
            State.table("follows").remove(row);
            row = null;
        }
        out.addProperty("success", true);
        out.addProperty("msg", row == null ? "UnFollowed" : "Followed");
        out.addProperty("number_of_followers", followers(poet).size());
        return out;
    }

    private static List<JsonObject> followers(String poet) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : snapshot("follows")) if (str(f, "poet_id").equals(poet)) out.add(f);
        return out;
    }

    private static List<JsonObject> page(List<JsonObject> all, StubServer.Req r) {
        int from = (Math.max(r.i("page", 1), 1) - 1) * PAGE;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size())));
    }

    private static List<JsonObject> snapshot(String table) {
        List<JsonObject> t = State.table(table);
        synchronized (t) { return new ArrayList<>(t); }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
