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
        routes.put("poets_page", r -> State.page(poets(p -> true), r, PAGE));
        routes.put("poets_page/search", r -> {
            String name = String.valueOf(r.p("name")).trim().toLowerCase();
            return poets(p -> (State.str(p, "name") + " " + State.str(p, "family")).toLowerCase().contains(name));
        });
        routes.put("poet_follow", PoetApi::follow);
        routes.put("maddahan_list", r -> State.page(State.rows("maddahan"), r, PAGE));
        routes.put("maddahan_list/maddah", r -> {
            JsonObject maddah = State.find("maddahan", "id", r.p("maddah_id"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : State.rows("maddah_poems")) {
                if (maddah == null || !State.str(m, "maddah_id").equals(State.str(maddah, "id"))) continue;
                JsonObject o = m.deepCopy();
                o.addProperty("name", State.str(maddah, "name"));
                o.addProperty("image", State.str(maddah, "profile_image"));
                out.add(o);
            }
            return State.page(out, r, PAGE);
        });
    }

    /** Poets in id order, with their counts computed from the poems and follows tables. */
    private static List<JsonObject> poets(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject poet : State.rows("poets")) {
            if (!keep.test(poet)) continue;
            JsonObject o = poet.deepCopy();
            int poems = 0, sabks = 0, hits = 0;
            for (JsonObject p : State.rows("poems")) {
                if (!State.str(p, "poet_id").equals(State.str(poet, "id")) || p.get("approved").getAsInt() != 1) continue;
                poems++;
                if (State.str(p, "sabk").length() > 10) sabks++;
                hits += p.get("hits").getAsInt();
            }
            o.addProperty("poems", poems);
            o.addProperty("sabk", sabks);
            o.addProperty("total_hits", hits);
            o.addProperty("followers", followers(State.str(poet, "id")).size());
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
        for (JsonObject f : followers(poet)) if (State.str(f, "user_id").equals(user)) row = f;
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
        for (JsonObject f : State.rows("follows")) if (State.str(f, "poet_id").equals(poet)) out.add(f);
        return out;
    }
}
