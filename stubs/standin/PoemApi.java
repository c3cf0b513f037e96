// Stand-in for the backend's poem endpoints: lists, search, filter, sections, a poem, comments, likes, sending and recitation uploads.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class PoemApi {
    static final int PAGE = 5;

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("poem_list/offline", r -> State.page(poems(r, byId()), r, PAGE));
        routes.put("last_poems/offline", r -> State.page(poems(r, byId().reversed()), r, PAGE));
        routes.put("last_poems/search", r -> {
            String term = String.valueOf(r.p("term"));
            return rows(p -> State.str(p, "title").contains(term) || State.str(p, "body").contains(term), byId().reversed());
        });
        routes.put("grouping/poem", r -> State.table("groupings"));
        routes.put("poems_by_catid", PoemApi::filter);
        routes.put("section_list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : State.rows("sections")) {
                JsonObject o = s.deepCopy();
                o.addProperty("count", rows(p -> State.str(p, "sectionid").equals(State.str(s, "id")), byId()).size());
                out.add(o);
            }
            out.sort(Comparator.comparingInt(o -> o.get("ordering").getAsInt()));
            return out;
        });
        routes.put("load_poem_new", r -> {
            JsonObject p = State.find("poems", "id", r.p("article_id"));
            if (p == null) return fail();
            p.addProperty("hits", p.get("hits").getAsInt() + 1);
            return view(p);
        });
        routes.put("load_comment", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.rows("comments")) {
                if (!State.str(c, "poem_id").equals(r.p("article_id"))) continue;
                JsonObject u = State.find("users", "id", State.str(c, "user_id"));
                JsonObject o = new JsonObject();
                o.addProperty("name", u == null ? "" : State.str(u, "name"));
                o.addProperty("body", State.str(c, "body"));
                o.addProperty("time", State.str(c, "date"));
                out.add(o);
            }
            return out;
        });
        routes.put("comment_user", r -> {
            if (State.find("users", "id", r.p("user_id")) == null || State.find("poems", "id", r.p("poem_id")) == null
                    || r.p("body") == null || r.p("body").isEmpty()) return fail();
            JsonObject c = new JsonObject();
            c.addProperty("id", State.nextId("comments"));
            c.addProperty("poem_id", r.i("poem_id", 0));
            c.addProperty("user_id", r.i("user_id", 0));
            c.addProperty("body", r.p("body"));
            c.addProperty("date", LocalDate.now().toString());
            State.table("comments").add(c);
            return ok("comment saved");
        });
        routes.put("favorite", r -> {
            JsonObject p = State.find("poems", "id", r.p("article_id"));
            JsonObject f = fav(r.p("user_id"), r.p("article_id"));
            JsonObject out = new JsonObject();
            boolean add = "ADD".equals(r.p("mode"));
            if (p == null || State.find("users", "id", r.p("user_id")) == null || (!add && !"DELETE".equals(r.p("mode")))) {
                out.addProperty("success", "false");
                return out;
            }
            if (add && f == null) {
                f = new JsonObject();
                f.addProperty("user_id", r.i("user_id", 0));
                f.addProperty("poem_id", r.i("article_id", 0));
                State.table("poem_favs").add(f);
                p.addProperty("total_fav", p.get("total_fav").getAsInt() + 1);
            } else if (!add && f != null) {
                State.table("poem_favs").remove(f);
                p.addProperty("total_fav", p.get("total_fav").getAsInt() - 1);
            }
            out.addProperty("success", "true");
            return out;
        });
        routes.put("send_poem", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            JsonObject cat = State.find("categories", "id", r.p("catid"));
            JsonObject sec = cat == null ? null : State.find("sections", "id", State.str(cat, "section_id"));
            if (u == null || r.p("title") == null || r.p("body") == null) return fail();
            JsonObject p = new JsonObject();
            int id = State.nextId("poems");
            p.addProperty("id", id);
            p.addProperty("title", r.p("title"));
            p.addProperty("body", r.p("body"));
            p.addProperty("poet_id", r.i("user_id", 0));
            p.addProperty("full_name", State.str(u, "name"));
            p.addProperty("sectionid", sec == null ? 0 : sec.get("id").getAsInt());
            p.addProperty("catid", r.i("catid", 0));
            p.addProperty("sname", sec == null ? "" : State.str(sec, "title"));
            p.addProperty("cname", cat == null ? "" : State.str(cat, "title"));
            p.add("groupings", new JsonArray());
            p.addProperty("sabk", "");
            p.addProperty("hits", 0);
            p.addProperty("total_fav", 0);
            p.addProperty("state", "1");
            p.addProperty("approved", 0);
            p.addProperty("user_id", r.i("user_id", 0));
            p.addProperty("updated_add", LocalDate.now().toString());
            State.table("poems").add(p);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.addProperty("poem_id", id);
            return out;
        });
        routes.put("upload_file", r -> {
            JsonObject p = State.find("poems", "id", r.p("poem_id"));
            byte[] data = r.files.get("file");
            if (p == null || data == null || data.length == 0) return fail();
            String path = "uploads/sabk/" + p.get("id").getAsString() + "_" + r.p("name");
            JsonObject f = new JsonObject();
            f.addProperty("poem_id", p.get("id").getAsInt());
            f.addProperty("path", path);
            f.addProperty("data", Base64.getEncoder().encodeToString(data));
            State.table("uploads").add(f);
            p.addProperty("sabk", path);
            return ok("uploaded");
        });
    }

    /**
     * The list of poem_list and last_poems: a category narrows it when given (mode "poet" sends "0" as a placeholder),
     * a grouping (gid) and a poet when given and not "0".
     */
    private static List<JsonObject> poems(StubServer.Req r, Comparator<JsonObject> order) {
        String catid = r.p("catid"), gid = r.p("gid"), poet = r.p("poet_id");
        boolean anyCat = catid == null || catid.isEmpty() || catid.equals("0") && "poet".equals(r.p("mode"));
        return rows(p -> (anyCat || State.str(p, "catid").equals(catid)) && (blank(gid) || inGroups(p, Set.of(gid)))
                && (blank(poet) || State.str(p, "poet_id").equals(poet)), order);
    }

    /** poems_by_catid: catid holds a JSON array of grouping ids (none = all); mode "fav" or "poet_follower" narrows to the user's. */
    private static Object filter(StubServer.Req r) {
        Set<String> ids = new HashSet<>();
        for (JsonElement e : new JsonParser().parse(r.p("catid")).getAsJsonArray()) ids.add(e.getAsString());
        String user = r.p("user_id"), mode = String.valueOf(r.p("mode"));
        return rows(p -> (ids.isEmpty() || inGroups(p, ids))
                && (!mode.equals("fav") || fav(user, State.str(p, "id")) != null)
                && (!mode.equals("poet_follower") || follows(user, State.str(p, "poet_id"))), byId().reversed());
    }

    private static List<JsonObject> rows(Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : State.rows("poems")) {
            if (p.get("approved").getAsInt() == 1 && keep.test(p)) out.add(view(p));
        }
        out.sort(order);
        return out;
    }

    /** A poem as the app's models read it, with its poet's picture and counts and its comment count. */
    static JsonObject view(JsonObject p) {
        JsonObject o = p.deepCopy();
        String poet = State.str(p, "poet_id");
        JsonObject poetRow = State.find("poets", "id", poet);
        o.addProperty("profile", poetRow == null || !poetRow.has("profile") ? "" : State.str(poetRow, "profile"));
        int followers = 0, poems = 0, sabks = 0, comments = 0;
        for (JsonObject f : State.rows("follows")) if (State.str(f, "poet_id").equals(poet)) followers++;
        for (JsonObject q : State.rows("poems")) {
            if (!State.str(q, "poet_id").equals(poet) || q.get("approved").getAsInt() != 1) continue;
            poems++;
            if (State.str(q, "sabk").length() > 10) sabks++;
        }
        for (JsonObject c : State.rows("comments")) if (State.str(c, "poem_id").equals(State.str(p, "id"))) comments++;
        o.addProperty("followers", followers);
        o.addProperty("poems_num", poems);
        o.addProperty("sabks_num", sabks);
        o.addProperty("count_comment", comments);
        return o;
    }

    static JsonObject fav(String user, String poem) {
        for (JsonObject f : State.rows("poem_favs")) if (State.str(f, "user_id").equals(user) && State.str(f, "poem_id").equals(poem)) return f;
        return null;
    }

    private static boolean follows(String user, String poet) {
        for (JsonObject f : State.rows("follows")) if (State.str(f, "user_id").equals(user) && State.str(f, "poet_id").equals(poet)) return true;
        return false;
    }

    private static boolean inGroups(JsonObject p, Set<String> ids) {
        for (JsonElement g : p.getAsJsonArray("groupings")) if (ids.contains(g.getAsString())) return true;
        return false;
    }

    private static Comparator<JsonObject> byId() {
        return Comparator.comparingInt(o -> o.get("id").getAsInt());
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty() || s.equals("0");
    }

    private static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject fail() {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        return o;
    }
}
