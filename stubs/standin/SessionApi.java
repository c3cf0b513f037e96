// Stand-in for the backend's session (event) endpoints: a user's sessions, their ordered poems, deleting one, its PDF by SMS.
package standin;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class SessionApi {
    private static final int PAGE = 5;

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("event/get_events", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : State.rows("events")) {
                if (!State.str(e, "user_id").equals(r.p("user_id"))) continue;
                JsonObject o = new JsonObject();
                o.add("id", e.get("id"));
                o.add("title", e.get("title"));
                out.add(o);
            }
            return State.page(out, r, PAGE);
        });
        routes.put("event/delete_event", r -> {
            boolean found = State.table("events").removeIf(e -> State.str(e, "id").equals(r.p("event_id")));
            State.table("event_poems").removeIf(p -> State.str(p, "event_id").equals(r.p("event_id")));
            return result(found, found ? "event deleted" : "event not found");
        });
        routes.put("event/sample/pdf", r -> {
            JsonObject user = State.find("users", "mobile", r.p("mobile"));
            JsonObject event = State.find("events", "id", r.p("event_id"));
            if (user == null || event == null || !State.str(event, "user_id").equals(State.str(user, "id"))) return result(false, "مجلس یافت نشد");
            JsonObject s = State.find("subscriptions", "user_id", State.str(user, "id"));
            if (s == null || !s.has("expire_at") || LocalDate.parse(State.str(s, "expire_at")).isBefore(LocalDate.now())) {
                return result(false, "اشتراک فعالی ندارید");
            }
            if (s.get("count_sms").getAsInt() < 1) return result(false, "اعتبار پیامک شما تمام شده است");
            s.addProperty("count_sms", s.get("count_sms").getAsInt() - 1);
            return result(true, "لینک فایل PDF به شماره " + r.p("mobile") + " ارسال شد");
        });
        // One path for three calls: with ordering it moves a poem, with page it pages the poems, else it lists them all.
        routes.put("event/get_event_poems", r -> {
            if (r.p("ordering") != null) {
                for (JsonObject p : State.rows("event_poems")) {
                    if (State.str(p, "event_id").equals(r.p("event_id")) && State.str(p, "article_id").equals(r.p("poem_id"))) {
                        p.addProperty("ordering", r.i("ordering", 0));
                        return result(true, "ordering saved");
                    }
                }
                return result(false, "poem not in event");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : State.rows("event_poems")) {
                JsonObject poem = State.find("poems", "id", State.str(p, "article_id"));
                if (!State.str(p, "event_id").equals(r.p("event_id")) || poem == null) continue;
                JsonObject o = PoemApi.view(poem);
                o.add("event_id", p.get("event_id"));
                o.add("ordering", p.get("ordering"));
                out.add(o);
            }
            out.sort(Comparator.comparingInt(o -> o.get("ordering").getAsInt()));
            return r.p("page") == null ? out : State.page(out, r, PAGE);
        });
    }

    private static JsonObject result(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }
}
