// Stand-in for the backend's account endpoints: login, SMS codes, sign-up, password reset, profile, Google sign-in.
package standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AccountApi {
    static final long CODE_LIFE_MS = 120_000;
    private static final SecureRandom random = new SecureRandom();

    public static String lastCode(String mobile) {
        JsonObject u = State.find("users", "mobile", mobile);
        return u == null || !u.has("sms_code") ? null : u.get("sms_code").getAsString();
    }

    static void register(Map<String, StubServer.Handler> routes) {
        routes.put("login", r -> {
            JsonObject u = State.find("users", "mobile", r.p("username"));
            boolean ok = u != null && u.has("password") && u.get("password").getAsString().equals(r.f("password"));
            return ok ? auth(u, "login_successfull") : fail("wrong_login");
        });
        routes.put("send_code", r -> {
            JsonObject u = State.find("users", "mobile", r.p("mobile"));
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", State.nextId("users"));
                u.addProperty("mobile", r.p("mobile"));
                State.table("users").add(u);
            }
            newCode(u);
            return smsStatus(true, "sms_sent", null);
        });
        routes.put("send_sms_code", r -> {
            JsonObject u = State.find("users", "mobile", r.p("mobile"));
            String err = checkCode(u, r.p("sms_code"));
            return err != null ? fail(err) : auth(u, "login_successfull");
        });
        routes.put("editpersonal", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            if (u == null) return fail("no_User");
            u.addProperty("name", r.p("name"));
            u.addProperty("password", r.f("password"));
            return auth(u, "Updated");
        });
        routes.put("check_mobile", r -> {
            JsonObject u = State.find("users", "mobile", r.p("mobile"));
            if (u == null) return smsStatus(false, "no_User", null);
            // As in send_code, no text goes out: the code waits on the row for reset_pass_code.
            newCode(u);
            return smsStatus(true, "sms_sent", u.get("id"));
        });
        routes.put("reset_pass_code", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            String err = checkCode(u, r.p("sms_code"));
            if (err != null) return fail(err);
            u.addProperty("reset_allowed", true);
            return auth(u, "code_accepted");
        });
        routes.put("reset_pass_conf", r -> {
            JsonObject u = State.find("users", "id", r.p("user_id"));
            if (u == null || r.f("password") == null || r.f("password").isEmpty() || u.remove("reset_allowed") == null) return fail("failed");
            u.addProperty("password", r.f("password"));
            return auth(u, "login_successfull");
        });
        routes.put("edituser", r -> {
            String name = r.p("name");
            if (r.p("user_id") == null || name == null || name.isEmpty()) return fail("Invalid_param");
            JsonObject u = State.find("users", "id", r.p("user_id"));
            if (u == null) return fail("no_User");
            u.addProperty("name", name);
            if (r.f("password") != null && !r.f("password").isEmpty()) u.addProperty("password", r.f("password"));
            return auth(u, "Updated");
        });
        routes.put("login_google", r -> {
            String email = r.p("email");
            if (email == null || email.isEmpty()) return fail("Invalid_param");
            JsonObject u = State.find("users", "email", email);
            if (u == null) {
                u = new JsonObject();
                u.addProperty("id", State.nextId("users"));
                u.addProperty("email", email);
                State.table("users").add(u);
            }
            return auth(u, "login_successfull");
        });
    }

    private static void newCode(JsonObject u) {
        u.addProperty("sms_code", String.valueOf(10000 + random.nextInt(90000)));
        u.addProperty("code_time", System.currentTimeMillis());
    }

    private static String checkCode(JsonObject u, String code) {
        if (u == null || !u.has("sms_code") || !u.get("sms_code").getAsString().equals(code)) return "wrong_code";
        if (System.currentTimeMillis() - u.get("code_time").getAsLong() > CODE_LIFE_MS) return "expired";
        u.remove("sms_code");
        return null;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", false);
        m.put("message", message);
        return m;
    }

    private static Map<String, Object> smsStatus(boolean sent, String message, Object userId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sms_status", sent);
        m.put("message", message);
        m.put("user_id", userId);
        return m;
    }

    private static Map<String, Object> auth(JsonObject u, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("message", message);
        m.put("user_id", u.get("id"));
        for (String k : new String[]{"name", "mobile", "email"}) if (u.has(k)) m.put(k, u.get(k));
        return m;
    }
}
