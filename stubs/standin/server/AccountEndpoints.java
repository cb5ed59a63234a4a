// Stands in for the app's backend: the accounts. Logging in with phone and password or with an SMS
// code, registering, resetting the password, changing the phone number, nickname and avatar,
// security info, logging out and cancelling the account, logging in with Alipay and binding a phone
// to it, binding an Alipay account to a user in the security centre. SMS codes stand in for the SMS
// gateway: each request makes a new code, printed as "SMS to <phone>: <code>", after the captcha is
// passed. Alipay's sign-in service is not rebuilt: the authorisation request names a new target_id,
// which the stand-in Alipay app (AuthTask) answers as its auth code, and a code issued here stands
// for ALIPAY_USER, the Alipay account of the phone.
package standin.server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountEndpoints {
    private static final String COMMON = "user-web/restapi/common/ytUsers/";
    private static final String USERS = "user-web/restapi/ytUsers/";
    private static final Random RANDOM = new Random();
    private static final String ALIPAY_USER = "2088000000000001";

    public static void register() {
        // The app posts the password's MD5 in lowercase hex in the form body; the demo user's password is 123456.
        Accounts.register("13800000000", "e10adc3949ba59abbe56e057f20f883e");
        Server.on("POST", COMMON + "login", r -> {
            Map<String, Object> user = Accounts.user(r.param("phoneNum"));
            if (user == null || !String.valueOf(user.get("password")).equalsIgnoreCase(r.form().get("password"))) {
                return Server.fail(101, "手机号或密码错误");
            }
            return Accounts.login(user);
        });
        Server.on("GET", COMMON + "getValidateCode", r -> sendCode(r, r.param("phoneNum")));
        Server.on("GET", USERS + "getValidateCodeByOldMobile", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            return user == null ? notLoggedIn() : sendCode(r, (String) user.get("phoneNum"));
        });
        Server.on("GET", USERS + "getValidateCodeByNewMobile", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            if (!user.get("phoneNum").equals(Server.map("phoneTokens").get(String.valueOf(r.param("checkToken"))))) {
                return Server.fail(101, "请先验证原手机号");
            }
            if (Accounts.user(r.param("phoneNum")) != null) return Server.fail(101, "该手机号已注册");
            return sendCode(r, r.param("phoneNum"));
        });
        Server.on("GET", COMMON + "checkValidateCode", r ->
                codeMatches(r.param("phoneNum"), r.param("valCode")) ? Server.ok(null) : wrongCode());
        // The old number's code gives a token that allows the new number to be set.
        Server.on("POST", USERS + "checkValidateCodeOldMobile", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            if (!codeMatches((String) user.get("phoneNum"), r.param("valCode"))) return wrongCode();
            String token = UUID.randomUUID().toString();
            Server.map("phoneTokens").put(token, user.get("phoneNum"));
            return Server.ok(token);
        });
        Server.on("GET", USERS + "checkValidateCodeAndUpdateMobile", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            String phone = r.param("phoneNum");
            if (user == null) return notLoggedIn();
            if (!user.get("phoneNum").equals(Server.map("phoneTokens").remove(String.valueOf(r.param("token"))))) {
                return Server.fail(101, "请先验证原手机号");
            }
            if (!codeMatches(phone, r.param("valCode"))) return wrongCode();
            Map<String, String> sessions = Server.map("sessions");
            sessions.replaceAll((token, owner) -> owner.equals(user.get("phoneNum")) ? phone : owner);
            Server.<String, Map<String, Object>>map("users").remove(user.get("phoneNum"));
            user.put("phoneNum", phone);
            Server.<String, Map<String, Object>>map("users").put(phone, user);
            return Server.ok(null);
        });
        Server.on("GET", COMMON + "checkIsReg", r -> Server.ok(Accounts.user(r.param("phoneNum")) != null));
        Server.on("POST", COMMON + "reg", r -> {
            String phone = r.param("phoneNum");
            if (Accounts.user(phone) != null) return Server.fail(101, "您的手机号码已经注册");
            if (!codeMatches(phone, r.param("valCode"))) return wrongCode();
            Accounts.register(phone, r.form().get("password"));
            return Server.ok("注册成功");
        });
        // A code logs in; a number not yet registered becomes a new account without a password.
        Server.on("GET", COMMON + "loginByToken", r -> {
            String phone = r.param("phoneNum");
            if (!codeMatches(phone, r.param("token"))) return wrongCode();
            Map<String, Object> user = Accounts.user(phone);
            return Accounts.login(user != null ? user : Accounts.register(phone, null));
        });
        Server.on("POST", COMMON + "updatePassword", r -> {
            Map<String, Object> user = Accounts.user(r.param("phoneNum"));
            if (user == null) return Server.fail(101, "您的手机号码暂未注册,请注册");
            if (!codeMatches(r.param("phoneNum"), r.param("valCode"))) return wrongCode();
            user.put("password", r.form().get("password"));
            return Server.ok(null);
        });
        Server.on("GET", USERS + "updateInfo", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            user.put("userNick", r.param("userNick"));
            return Server.ok(true);
        });
        // The avatar is the file part of the multipart body; it is served back at logoImg.
        Server.on("POST", USERS + "updateHead", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            String text = new String(r.body, StandardCharsets.ISO_8859_1);
            byte[] image = Arrays.copyOfRange(r.body, text.indexOf("\r\n\r\n") + 4, text.lastIndexOf("\r\n--"));
            String path = "avatar/" + Server.nextId() + ".jpg";
            Server.on("GET", r.host, path, request -> new Server.Reply(200, "image/jpeg", image));
            user.put("logoImg", Server.url() + "/" + r.host + "/" + path);
            return Server.ok(new LinkedHashMap<>());
        });
        Server.on("GET", COMMON + "getSecurityInfo", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasPassword", user.get("password") != null);
            info.put("authLoginVOList", Arrays.asList(auth(user, "wx"), auth(user, "alipay")));
            return Server.ok(info);
        });
        Server.on("GET", USERS + "logout", r -> {
            Accounts.logout(r);
            return Server.ok(null);
        });
        // Cancelling the account: the code sent to its number confirms it.
        Server.on("GET", USERS + "logoutUser", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            if (!codeMatches((String) user.get("phoneNum"), r.param("phoneCode"))) return wrongCode();
            Server.<String, String>map("sessions").values().removeIf(user.get("phoneNum")::equals);
            Server.map("users").remove(user.get("phoneNum"));
            return Server.ok(null);
        });
        Server.on("GET", "user-web/restapi/common/corpUnion/selectLoginLogo", r -> Server.ok(null));
        Server.on("GET", COMMON + "getAuthInfo", r -> {
            String target = "T" + Server.nextId();
            Server.map("alipayCodes").put(target, ALIPAY_USER);
            return Server.ok("apiname=com.alipay.account.auth&app_id=" + r.param("appId") + "&pid=" + r.param("pid") + "&target_id=" + target);
        });
        // The account the Alipay account is bound to logs in; without one, 511 asks for a phone to bind.
        Server.on("GET", COMMON + "aliOauthLogin", r -> {
            Object openId = Server.map("alipayCodes").remove(String.valueOf(r.param("code")));
            if (openId == null) return Server.fail(101, "支付宝授权失败");
            Map<String, Object> holder = holder("alipay", openId);
            if (holder != null) return Accounts.login(holder);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("appId", r.param("appId"));
            data.put("openid", openId);
            data.put("openUnionid", openId);
            return Server.envelope(true, 511, "请绑定手机号", data);
        });
        // The security centre binds the authorised account (type wx or alipay) to the logged-in user;
        // one that another user holds is refused with 604. Unbinding forgets it.
        Server.on("GET", USERS + "bindOauthLogin", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            Object openId = Server.map("alipayCodes").remove(String.valueOf(r.param("code")));
            if (openId == null) return Server.fail(101, "授权失败");
            Map<String, Object> holder = holder(r.param("type"), openId);
            if (holder != null && holder != user) return Server.fail(604, "该账号已绑定其他手机号");
            user.put(r.param("type"), openId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickname", user.get("userNick"));
            info.put("logoImg", user.get("logoImg"));
            return Server.ok(info);
        });
        Server.on("GET", COMMON + "unbindOauthLogin", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            return Server.ok(user.remove(r.param("type")) != null);
        });
        // The phone's code binds the WeChat or Alipay account (type wx or alipay) to its account, a new one if none, and logs in.
        Server.on("GET", COMMON + "bindPhoneNum", r -> {
            String phone = r.param("phoneNum");
            if (!codeMatches(phone, r.param("phoneCode"))) return wrongCode();
            Map<String, Object> user = Accounts.user(phone);
            if (user == null) user = Accounts.register(phone, null);
            user.put(r.param("type"), r.param("openId"));
            return Accounts.login(user);
        });
    }

    /** The user the WeChat or Alipay account (type wx or alipay) is bound to, or null. */
    private static Map<String, Object> holder(String type, Object openId) {
        for (Map<String, Object> user : Server.<String, Map<String, Object>>map("users").values()) {
            if (openId.equals(user.get(type))) return user;
        }
        return null;
    }

    /** Sends a new code once the captcha is passed; without its answer the app is asked for it. */
    private static Object sendCode(Request r, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return Server.fail(101, "请输入正确的手机号");
        if (r.param("sessionId") == null || r.param("sessionId").isEmpty()) return Server.fail(435, "请完成安全验证");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Server.map("smsCodes").put(phone, code);
        Server.log("SMS to " + phone + ": " + code);
        return Server.ok(null);
    }

    private static boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(Server.map("smsCodes").get(phone));
    }

    private static Object wrongCode() {
        return Server.fail(101, "验证码错误");
    }

    private static Object notLoggedIn() {
        return Server.fail(202, "未登录");
    }

    private static Map<String, Object> auth(Map<String, Object> user, String type) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("type", type);
        vo.put("authorized", user.containsKey(type));
        return vo;
    }
}
