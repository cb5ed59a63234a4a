// Stands in for the app's backend: logging in with phone and password.
package standin.server;

import java.util.Map;

public class AccountEndpoints {
    public static void register() {
        // The app sends the password's MD5 in lowercase hex; the demo user's password is 123456.
        Accounts.register("13800000000", "e10adc3949ba59abbe56e057f20f883e");
        Server.on("GET", "user-web/restapi/common/ytUsers/login", r -> {
            Map<String, Object> user = Accounts.user(r.param("phoneNum"));
            if (user == null || !String.valueOf(user.get("password")).equalsIgnoreCase(r.param("password"))) {
                return Server.fail(101, "手机号或密码错误");
            }
            return Accounts.login(user);
        });
        Server.on("GET", "user-web/restapi/ytUsers/logout", r -> {
            Accounts.logout(r);
            return Server.ok(true);
        });
    }
}
