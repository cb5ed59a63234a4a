// Stands in for the app's backend: the accounts all areas share. Users are kept by phone number;
// a login starts a session whose token travels in the "token" cookie, the way the app's cookie
// jar carries the real server's session.
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Accounts {
    public static final String COOKIE = "token";

    private Accounts() {
    }

    /** The user with this phone number, or null. */
    public static Map<String, Object> user(String phone) {
        return Server.<String, Map<String, Object>>map("users").get(phone);
    }

    /** Adds a user; the nickname starts as the phone number with its middle hidden; rcUserId is the IM account. */
    public static Map<String, Object> register(String phone, String password) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("userId", Server.nextId());
        user.put("phoneNum", phone);
        user.put("password", password);
        user.put("userNick", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
        user.put("logoImg", "");
        user.put("rcUserId", "user_" + user.get("userId"));
        Server.<String, Map<String, Object>>map("users").put(phone, user);
        return user;
    }

    /** The logged-in user of a request, by its session cookie; null when not logged in. */
    public static Map<String, Object> userOf(Request request) {
        String token = request.cookie(COOKIE);
        String phone = token == null ? null : Server.<String, String>map("sessions").get(token);
        return phone == null ? null : user(phone);
    }

    /** Starts a session: the app's login answer with the session cookie set. */
    public static Server.Reply login(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Server.<String, String>map("sessions").put(token, (String) user.get("phoneNum"));
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.put("sessionId", token);
        data.put("hasPassword", user.get("password") != null);
        return Server.Reply.json(Server.ok(data)).header("Set-Cookie", COOKIE + "=" + token + "; Path=/");
    }

    public static void logout(Request request) {
        String token = request.cookie(COOKIE);
        if (token != null) Server.<String, String>map("sessions").remove(token);
    }
}
