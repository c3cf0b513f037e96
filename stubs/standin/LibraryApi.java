// Stand-in for the backend's ebook, course and subscription endpoints: lists, comments, factors and recorded purchases.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zarinpal.ewallets.purchase.ZarinPal;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LibraryApi {
    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("ebook/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : State.rows("ebooks")) {
                JsonObject o = e.deepCopy();
                JsonArray posts = o.remove("posts").getAsJsonArray();
                int sabks = 0;
                for (JsonElement p : posts) if (!p.getAsJsonObject().get("sabk").getAsString().isEmpty()) sabks++;
                o.addProperty("poems_num", posts.size());
                o.addProperty("sabks_num", sabks);
                out.add(o);
            }
            return out;
        });
        routes.put("ebook/list/poems", r -> {
            JsonObject e = State.find("ebooks", "grouping_id", r.p("gid"));
            if (e == null) return result(false, "message", "no_ebook");
            boolean bought = bought(r.p("user_id"), "ebook", r.p("gid"));
            JsonArray posts = new JsonArray();
            for (JsonElement p : e.getAsJsonArray("posts")) {
                JsonObject o = p.getAsJsonObject().deepCopy();
                o.addProperty("state", bought ? "1" : "0");
                if (!bought) o.addProperty("body", "");
                posts.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("is_bought", bought);
            out.add("posts", posts);
            return out;
        });
        routes.put("buy_application/ganjineh", r -> {
            JsonObject e = State.find("ebooks", "grouping_id", r.p("gid"));
            if (e == null || State.find("users", "id", r.p("user_id")) == null) return result(false, "msg", "کتاب یا کاربر یافت نشد");
            if (bought(r.p("user_id"), "ebook", r.p("gid"))) return result(false, "msg", "شما این کتاب را از قبل خریداری کرده اید");
            return factor(r.p("user_id"), "ebook", r.p("gid"), e.get("price").getAsInt());
        });
        routes.put("buy_application/pay_info_ebook", r -> {
            JsonObject f = pay(r, "refID", "ebook");
            return result(f != null, "message", f != null ? "purchase_recorded" : "factor_not_payable");
        });

        routes.put("get_sedasazi1_general", r -> {
            JsonObject c = State.find("courses", "mode", r.p("mode"));
            if (c == null) return result(false, "message", "no_course");
            JsonObject o = pick(c, "title", "teacher_name", "title_img", "teacher_img");
            o.addProperty("isBought", bought(r.p("user_id"), "course", r.p("mode")) ? 1 : 0);
            return o;
        });
        routes.put("get_sedasazi1_des", r -> {
            JsonObject c = State.find("courses", "mode", r.p("mode"));
            return c == null ? result(false, "message", "no_course")
                    : pick(c, "description_one", "description_two", "description_three", "description_four", "teaser");
        });
        routes.put("get_sedasazi1", r -> {
            JsonObject c = State.find("courses", "mode", r.p("mode"));
            if (c == null) return new ArrayList<>();
            int bought = bought(r.p("user_id"), "course", r.p("mode")) ? 1 : 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement l : c.getAsJsonArray("lessons")) {
                JsonObject o = l.getAsJsonObject().deepCopy();
                o.addProperty("isBought", bought);
                if (bought == 0 && o.get("isFree").getAsInt() != 1) o.remove("medium_quality_path");
                out.add(o);
            }
            return out;
        });
        routes.put("get_sedasazi1_comments", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : State.rows("course_comments")) {
                if (c.get("mode").getAsString().equals(r.p("mode"))) out.add(pick(c, "name", "comment", "date", "comment_reply", "date_reply"));
            }
            return out;
        });
        routes.put("send_comment_seda1", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            String body = r.p("body");
            if (u == null || State.find("courses", "mode", r.p("mode")) == null || body == null || body.isEmpty()) {
                return result(false, "message", "نظر ثبت نشد");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", State.nextId("course_comments"));
            c.addProperty("mode", r.p("mode"));
            c.add("user_id", u.get("id"));
            c.addProperty("name", u.has("name") ? u.get("name").getAsString() : u.get("mobile").getAsString());
            c.addProperty("comment", body);
            c.addProperty("date", LocalDate.now().toString());
            State.table("course_comments").add(c);
            return result(true, "message", "نظر شما ثبت شد");
        });
        routes.put("buy_sedasazi1", r -> {
            JsonObject c = State.find("courses", "mode", r.p("mode"));
            if (c == null || State.find("users", "id", r.p("user_id")) == null || bought(r.p("user_id"), "course", r.p("mode"))) {
                return result(false, "message", "not_payable");
            }
            return factor(r.p("user_id"), "course", r.p("mode"), c.get("price").getAsInt());
        });
        routes.put("pay_info_sedasazi1", r -> {
            JsonObject f = pay(r, "ref_id", "course");
            Map<String, Object> m = result(f != null, "message", null);
            if (f != null) m.put("mode", f.get("item").getAsString());
            return m;
        });

        routes.put("subscribe/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : State.rows("subscription_plans")) out.add(pick(p, "id", "title", "amount"));
            return out;
        });
        routes.put("subscribe/buy", r -> {
            JsonObject plan = State.find("subscription_plans", "id", r.p("subscribe_id"));
            if (plan == null || State.find("users", "id", r.p("user_id")) == null) return result(false, "message", "not_payable");
            return factor(r.p("user_id"), "subscribe", plan.get("id").getAsString(), plan.get("price").getAsInt());
        });
        routes.put("subscribe/buy/info", r -> {
            JsonObject f = pay(r, "ref_id", "subscribe");
            if (f == null) return result(false, "message", "factor_not_payable");
            JsonObject plan = State.find("subscription_plans", "id", f.get("item").getAsString());
            JsonObject s = State.find("subscriptions", "user_id", r.p("user_id"));
            if (s == null) {
                s = new JsonObject();
                s.add("user_id", f.get("user_id"));
                s.addProperty("count_sms", 0);
                State.table("subscriptions").add(s);
            }
            LocalDate from = LocalDate.now();
            if (s.has("expire_at") && LocalDate.parse(s.get("expire_at").getAsString()).isAfter(from)) from = LocalDate.parse(s.get("expire_at").getAsString());
            s.addProperty("expire_at", from.plusDays(plan.get("days").getAsInt()).toString());
            s.addProperty("count_sms", s.get("count_sms").getAsInt() + plan.get("sms").getAsInt());
            return result(true, "message", "subscription_extended");
        });
        routes.put("subscribe/show", r -> {
            JsonObject s = State.find("subscriptions", "user_id", r.p("user_id"));
            if (s != null) return pick(s, "count_sms", "expire_at");
            JsonObject none = new JsonObject();
            none.addProperty("count_sms", 0);
            return none;
        });
    }

    private static boolean bought(String userId, String kind, String item) {
        for (JsonObject p : State.rows("purchases")) {
            if (p.get("user_id").getAsString().equals(userId) && p.get("kind").getAsString().equals(kind)
                    && p.get("item").getAsString().equals(item)) return true;
        }
        return false;
    }

    private static Map<String, Object> factor(String userId, String kind, String item, int price) {
        JsonObject f = new JsonObject();
        int id = State.nextId("factors");
        f.addProperty("id", id);
        f.addProperty("user_id", Integer.parseInt(userId));
        f.addProperty("kind", kind);
        f.addProperty("item", item);
        f.addProperty("price", price);
        f.addProperty("paid", false);
        State.table("factors").add(f);
        Map<String, Object> m = result(true, "message", null);
        m.put("factor_id", id);
        m.put("price", price);
        return m;
    }

    /** Records the user's own unpaid factor of this kind as paid with a ref id the gateway reported paid, and the purchase it pays for. */
    private static synchronized JsonObject pay(StubServer.Req r, String refParam, String kind) {
        JsonObject f = State.find("factors", "id", r.p("factor_id"));
        String ref = r.p(refParam);
        if (f == null || f.get("paid").getAsBoolean() || !f.get("kind").getAsString().equals(kind)
                || !f.get("user_id").getAsString().equals(r.p("user_id")) || !ZarinPal.reportedPaid(ref)) return null;
        f.addProperty("paid", true);
        f.addProperty("ref_id", ref);
        if (!kind.equals("subscribe")) {
            JsonObject p = new JsonObject();
            p.add("user_id", f.get("user_id"));
            p.addProperty("kind", kind);
            p.add("item", f.get("item"));
            p.add("factor_id", f.get("id"));
            State.table("purchases").add(p);
        }
        return f;
    }

    private static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (row.has(k)) o.add(k, row.get(k));
        return o;
    }

    private static Map<String, Object> result(boolean success, String key, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        if (message != null) m.put(key, message);
        return m;
    }
}
