// Stands in for the app's backend: recharging a patient's hospital account. The logged-in user's
// patients and their accounts (balances in cents), the pay types, pre-charge orders for Alipay and
// WeChat Pay, and their status. The payment hosts are not rebuilt: an order is paid only when the
// host's notification arrives at its notify_url (a test's own call), which raises the balance.
package standin.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PayEndpoints {
    private static final String API = "user-web/restapi/";

    public static void register() {
        String demoUser = String.valueOf(Accounts.user("13800000000").get("userId"));
        Map<String, Object> zhang = patient(demoUser, "张三", "330102198001011234", true);
        Map<String, Object> li = patient(demoUser, "李四", "330102199002022345", false);
        card(zhang, "就诊卡", "0012345678", 5000, false);
        card(zhang, "医保卡", "3301000001", 1200, true);
        card(li, "就诊卡", "0087654321", 0, false);

        Server.on("GET", API + "patient/getList", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return notLoggedIn();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : Server.<Map<String, Object>>list("patients")) {
                if (p.get("userId").equals(user.get("userId"))) mine.add(p);
            }
            return Server.ok(mine);
        });
        Server.on("GET", API + "card/noBalanceList", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            return patient == null ? refusal(r) : Server.ok(cardsOf(patient));
        });
        Server.on("GET", API + "card/get", r -> {
            Map<String, Object> card = find("cards", r.param("id"));
            if (card == null || patientOf(r, String.valueOf(card.get("patientId"))) == null) {
                return Server.fail(101, "账户不存在");
            }
            return Server.ok(card);
        });
        // Every hospital here takes Alipay and WeChat Pay.
        Server.on("GET", API + "pay/type", r -> {
            Map<String, Object> types = new LinkedHashMap<>();
            types.put("aliPay", Collections.singletonMap("status", true));
            types.put("wxPay", Collections.singletonMap("status", true));
            return Server.ok(types);
        });
        // The pre-charge order tops up the patient's first account; feeChannel 1 is Alipay, 2 WeChat.
        Server.on("GET", API + "account/preCharge", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            if (patient == null) return refusal(r);
            List<Map<String, Object>> cards = cardsOf(patient);
            if (cards.isEmpty()) return Server.fail(101, "该就诊人没有可充值的账户");
            int fee;
            try {
                fee = Integer.parseInt(r.param("fee"));
            } catch (NumberFormatException e) {
                fee = 0;
            }
            if (fee <= 0) return Server.fail(101, "请输入正确的充值金额");
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("id", Server.nextId());
            order.put("outTradeNo", "RC" + order.get("id"));
            order.put("feeChannel", Integer.parseInt(r.param("feeChannel")));
            order.put("status", 101);
            String notifyUrl = Server.url() + "/" + r.host + "/" + API + "pay/notify";
            order.put("data", "2".equals(r.param("feeChannel"))
                    ? weiXinOrder(order, notifyUrl) : aliOrder(order, fee, notifyUrl));
            Server.map("orders").put(String.valueOf(order.get("id")), order);
            Server.map("orderCharges").put(String.valueOf(order.get("outTradeNo")), new Object[] {cards.get(0), fee});
            return Server.ok(order);
        });
        Server.on("GET", API + "pay/query/status", r -> {
            Map<String, Object> order = Server.<String, Map<String, Object>>map("orders").get(String.valueOf(r.param("id")));
            return order == null ? Server.fail(101, "订单不存在") : Server.ok(Collections.singletonMap("status", String.valueOf(order.get("status"))));
        });
        // The payment host's notification: a paid order credits its account once.
        Server.on("POST", API + "pay/notify", r -> {
            Object[] charge = Server.<String, Object[]>map("orderCharges").remove(String.valueOf(r.param("out_trade_no")));
            if (charge != null && "TRADE_SUCCESS".equals(r.param("trade_status"))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> card = (Map<String, Object>) charge[0];
                card.put("balance", (Integer) card.get("balance") + (Integer) charge[1]);
                for (Map<String, Object> order : Server.<String, Map<String, Object>>map("orders").values()) {
                    if (order.get("outTradeNo").equals(r.param("out_trade_no"))) order.put("status", 300);
                }
            }
            return Server.Reply.text(200, "text/plain", charge != null ? "success" : "fail");
        });
    }

    private static Map<String, Object> patient(String userId, String name, String idNo, boolean def) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", Server.nextId());
        p.put("userId", Long.parseLong(userId));
        p.put("patientName", name);
        p.put("idType", 1);
        p.put("idNo", idNo);
        p.put("def", def);
        Server.<Map<String, Object>>list("patients").add(p);
        return p;
    }

    private static void card(Map<String, Object> patient, String name, String no, int balance, boolean hasDetail) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", Server.nextId());
        c.put("patientId", patient.get("id"));
        c.put("cardName", name);
        c.put("cardNo", no);
        c.put("balance", balance);
        c.put("hasDetail", hasDetail);
        Server.<Map<String, Object>>list("cards").add(c);
    }

    /** The patient of that id when it belongs to the request's user; null otherwise. */
    private static Map<String, Object> patientOf(Request r, String id) {
        Map<String, Object> user = Accounts.userOf(r);
        Map<String, Object> patient = find("patients", id);
        return user == null || patient == null || !patient.get("userId").equals(user.get("userId")) ? null : patient;
    }

    private static Map<String, Object> find(String list, String id) {
        for (Map<String, Object> item : Server.<Map<String, Object>>list(list)) {
            if (String.valueOf(item.get("id")).equals(id)) return item;
        }
        return null;
    }

    private static List<Map<String, Object>> cardsOf(Map<String, Object> patient) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> c : Server.<Map<String, Object>>list("cards")) {
            if (c.get("patientId").equals(patient.get("id"))) cards.add(c);
        }
        return cards;
    }

    private static Map<String, Object> aliOrder(Map<String, Object> order, int fee, String notifyUrl) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("partner", "2088000000000000");
        info.put("seller_id", "pay@medapp.example");
        info.put("out_trade_no", order.get("outTradeNo"));
        info.put("subject", "账户充值");
        info.put("body", "账户充值");
        info.put("total_fee", fee);
        info.put("notify_url", notifyUrl);
        info.put("service", "mobile.securitypay.pay");
        info.put("payment_type", "1");
        info.put("_input_charset", "utf-8");
        info.put("it_b_pay", "30m");
        info.put("return_url", "m.alipay.com");
        info.put("sign_type", "RSA");
        info.put("sign", UUID.randomUUID().toString());
        return info;
    }

    private static Map<String, Object> weiXinOrder(Map<String, Object> order, String notifyUrl) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appid", "wx0000000000000000");
        info.put("partner", "1900000000");
        info.put("mch_id", "1900000000");
        info.put("prepayId", "wx" + order.get("outTradeNo"));
        info.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("signType", "MD5");
        info.put("paySign", UUID.randomUUID().toString().replace("-", ""));
        info.put("notify_url", notifyUrl);
        return info;
    }

    private static Object notLoggedIn() {
        return Server.fail(202, "未登录");
    }

    /** Why patientOf found nothing: no login, or no such patient of this user. */
    private static Object refusal(Request r) {
        return Accounts.userOf(r) == null ? notLoggedIn() : Server.fail(101, "就诊人不存在");
    }
}
