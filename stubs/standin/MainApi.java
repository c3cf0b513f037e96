// Stand-in for the backend's main-screen endpoints: banners, Hijri calendar, user sync, search, app counts, feedback, favourites.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class MainApi {
    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("get_banner_image/offline", r -> State.rows("banners"));
        routes.put("hijri", r -> {
            List<JsonObject> out = State.rows("hijri");
            out.sort((a, b) -> a.get("ordering").getAsInt() - b.get("ordering").getAsInt());
            return out;
        });
        routes.put("event_user", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : events(r.p("user_id"))) {
                JsonObject o = new JsonObject();
                o.add("id", e.get("id"));
                o.add("title", e.get("title"));
                out.add(o);
            }
            return out;
        });
        routes.put("poemEvent_user", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject pivot : pivots(r.p("user_id"))) {
                JsonObject p = State.find("poems", "id", State.str(pivot, "article_id"));
                if (p != null) out.add(PoemApi.view(p));
            }
            return out;
        });
        routes.put("event/poemEventPivot_user", r -> pivots(r.p("user_id")));
        routes.put("fav_user", r -> favs(r.p("user_id"), p -> true));
        routes.put("load_fav/offline", r -> State.page(favs(r.p("user_id"), p -> true), r, PoemApi.PAGE));
        routes.put("load_fav/cat/offline", r -> State.page(favs(r.p("user_id"), p -> State.str(p, "catid").equals(r.p("catid"))), r, PoemApi.PAGE));
        routes.put("search/poems", r -> {
            String term = String.valueOf(r.p("term"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : State.rows("poems")) {
                if (approved(p) && (State.str(p, "title").contains(term) || State.str(p, "body").contains(term))) out.add(PoemApi.view(p));
            }
            return State.page(out, r, PoemApi.PAGE);
        });
        routes.put("get_details_app", r -> {
            int poems = 0, sabks = 0;
            for (JsonObject p : State.rows("poems")) {
                if (!approved(p)) continue;
                poems++;
                if (!State.str(p, "sabk").isEmpty()) sabks++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("users_count", State.table("users").size());
            o.addProperty("sabk_count", sabks);
            o.addProperty("poem_count", poems);
            o.addProperty("poet_count", State.table("poets").size());
            return o;
        });
        routes.put("all_comments", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.rows("app_comments")) {
                JsonObject o = new JsonObject();
                o.addProperty("name", State.str(c, "name"));
                o.addProperty("comment", State.str(c, "comment"));
                o.addProperty("date", State.str(c, "date"));
                out.add(o);
            }
            Collections.reverse(out);
            return out;
        });
        routes.put("get_comment", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("success", u != null && r.p("body") != null && !r.p("body").isEmpty());
            if (!o.get("success").getAsBoolean()) return o;
            JsonObject c = new JsonObject();
            c.addProperty("id", State.nextId("app_comments"));
            c.addProperty("user_id", u.get("id").getAsInt());
            c.addProperty("name", State.str(u, "name"));
            c.addProperty("comment", r.p("body"));
            c.addProperty("date", LocalDate.now().toString());
            State.table("app_comments").add(c);
            o.addProperty("message", "comment saved");
            return o;
        });
    }

    private static List<JsonObject> events(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : State.rows("events")) if (State.str(e, "user_id").equals(user)) out.add(e);
        return out;
    }

    /** The poem rows (id, article_id, event_id, ordering) of the user's sessions. */
    private static List<JsonObject> pivots(String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : events(user)) {
            for (JsonObject p : State.rows("event_poems")) if (State.str(p, "event_id").equals(State.str(e, "id"))) out.add(p);
        }
        return out;
    }

    /** The user's favourite poems, in the order they were liked, as the poem models read them. */
    private static List<JsonObject> favs(String user, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : State.rows("poem_favs")) {
            JsonObject p = State.find("poems", "id", State.str(f, "poem_id"));
            if (State.str(f, "user_id").equals(user) && p != null && keep.test(p)) out.add(PoemApi.view(p));
        }
        return out;
    }

    private static boolean approved(JsonObject p) {
        return p.get("approved").getAsInt() == 1;
    }
}
