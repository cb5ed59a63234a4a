// Stands in for what the in-app browser's H5 bridge reaches outside the page: the real-name
// verification token and ticket of the app's backend, and the bank-card OCR web service (a host
// that isn't rebuilt: it can't read the picture and answers the card laid on its scanner, see
// OCR_CARD).
package standin.server;

import java.util.LinkedHashMap;
import java.util.Map;

public class BrowserEndpoints {
    /** The map holding the card number the OCR stand-in reports for any picture. */
    public static final String OCR_CARD = "ocrCard";

    public static void register() {
        Server.map(OCR_CARD).put("number", "6222020200112233445");

        // A verification ticket for the person named; stored with who asked for it.
        Server.on("GET", "user-web/restapi/common/identify/getToken", r -> {
            if (r.param("idNo") == null || r.param("idNo").isEmpty() || r.param("name") == null || r.param("name").isEmpty()) {
                return Server.fail(101, "请填写身份证号和姓名");
            }
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("ticketId", r.param("ticketId"));
            ticket.put("idNo", r.param("idNo"));
            ticket.put("name", r.param("name"));
            ticket.put("unionId", r.param("unionId"));
            ticket.put("token", "T" + Server.nextId());
            Server.<Map<String, Object>>list("identifyTickets").add(ticket);
            return Server.ok(ticket.get("token"));
        });

        // The ticket of a verification the server issued a token for, to the person it names (the
        // face check between them is a host not rebuilt).
        Server.on("GET", "user-web/restapi/patient/authenticate/ticket", r -> {
            for (Map<String, Object> ticket : Server.<Map<String, Object>>list("identifyTickets")) {
                if (String.valueOf(ticket.get("ticketId")).equals(r.param("ticketId")) && ticket.get("idNo").equals(r.param("idNo"))
                        && ticket.get("name").equals(r.param("name"))) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("name", ticket.get("name"));
                    answer.put("identificationNumber", ticket.get("idNo"));
                    return Server.ok(answer);
                }
            }
            return Server.fail(101, "未查询到认证信息");
        });

        Server.on("POST", "api06.aliyun.venuscn.com", "ocr/bank-card", r -> {
            String auth = r.header("Authorization");
            if (auth == null || !auth.startsWith("APPCODE ")) {
                return Server.Reply.json(answer(401, "Unauthorized", null));
            }
            String pic = r.form().get("pic");
            if (pic == null || pic.isEmpty()) {
                return Server.Reply.json(answer(400, "pic is empty", null));
            }
            Map<String, Object> data = new LinkedHashMap<>(Server.<String, Object>map(OCR_CARD));
            return Server.Reply.json(answer(200, "success", data));
        });
    }

    private static Map<String, Object> answer(int ret, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("ret", ret);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
