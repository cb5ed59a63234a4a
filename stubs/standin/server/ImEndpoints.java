// Stands in for the app's backend: online consultations with doctors (picture/text and video), the
// IM user sigs for the chat, and the chat's order data. Seeded with a few doctors and the demo
// user's consultations, whose chat so far (the patient's consultation card, the doctor's greeting)
// is in the IM host (ImHost), where the doctor's side of a chat is played in.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImEndpoints {
    /** Patient messages a picture/text consultation allows. */
    static final int PATIENT_MESSAGES = 20;

    public static void register() {
        Map<String, Object> zhang = doctor("doctor_2001", "张明", "主任医师", "男", "HXNK", "呼吸内科", "D2001", 4.9f);
        Map<String, Object> li = doctor("doctor_2002", "李静", "副主任医师", "女", "XENK", "小儿内科", "D2002", 4.7f);
        doctor("doctor_2003", "王芳", "主治医师", "女", "HXNK", "呼吸内科", "D2003", 4.6f);
        Map<String, Object> user = Accounts.user("13800000000");
        long now = System.currentTimeMillis();
        Map<String, Object> open = consultation(user, zhang, now - 3600_000L, "咳嗽三天，夜间加重，无发热");
        open.put("graphicStatus", 3);
        open.put("conversationStatus", 1);
        open.put("registerStatus", 2);
        Map<String, Object> done = consultation(user, li, now - 5 * 86400_000L, "孩子皮疹两天");
        done.put("graphicStatus", 5);
        done.put("conversationStatus", 3);
        Map<String, Object> unpaid = consultation(user, zhang, now - 600_000L, "喉咙痛");
        unpaid.put("graphicStatus", 1);
        // submitted to the department, no doctor has taken it yet
        Map<String, Object> waiting = consultation(user, zhang, now - 1200_000L, "胸闷气短");
        waiting.put("graphicStatus", 2);
        for (String key : new String[] {"rcDoctId", "doctIm", "doctName", "doctCode", "doctProfe", "doctorSex", "doctPictureUrl", "rates"}) waiting.remove(key);
        Map<String, Object> video = consultation(user, li, now - 86400_000L, "复诊开药");
        video.put("videoStatus", 1);
        video.put("medDate", String.valueOf(now + 86400_000L));
        video.put("appointLogId", Server.nextId());
        // two other patients booked before the demo user in the same session of the doctor
        for (String phone : new String[] {"13900000001", "13900000002"}) {
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("phoneNum", phone);
            Map<String, Object> booked = consultation(other, li, now - 2 * 86400_000L, "复诊");
            booked.put("videoStatus", 1);
            booked.put("medDate", video.get("medDate"));
            booked.put("appointLogId", Server.nextId());
        }

        String patient = (String) user.get("rcUserId");
        ImHost.sendCustom(patient, "doctor_2001", card(open), true);
        ImHost.sendText("doctor_2001", patient, "您好，我是张明医生，已看到您的问诊信息，请问咳嗽有痰吗？");

        Server.on("GET", "user-web/restapi/ListInquiryByCode", r -> {
            Map<String, Object> me = Accounts.userOf(r);
            if (me == null) return notLoggedIn();
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> c : consultations()) {
                if (me.get("phoneNum").equals(c.get("phone")) && matches(c, r, "conversationStatus", "corpId", "deptCode",
                        "doctCode", "inquiryType", "videoStatus")) found.add(c);
            }
            return Server.ok(found);
        });
        Server.on("GET", "user-web/restapi/getVideoToken", r -> {
            Map<String, Object> me = Accounts.userOf(r);
            if (me == null) return notLoggedIn();
            if (!String.valueOf(me.get("rcUserId")).equals(r.param("userId"))) return Server.fail(403, "账号不一致");
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("token", ImHost.issueSig(r.param("userId")));
            return Server.ok(token);
        });
        Server.on("GET", "user-web/restapi/getGcInquiryDetail", r -> {
            Map<String, Object> c = own(r, r.param("id"));
            return c == null ? Server.fail(404, "问诊不存在") : Server.ok(c);
        });
        Server.on("GET", "user-web/restapi/drugConsult/queryRestPatientMessage", r -> {
            Map<String, Object> c = own(r, r.param("inquiryId"));
            if (c == null) return Server.fail(404, "问诊不存在");
            int rest = Math.max(0, (int) c.get("restPatientNum") - Integer.parseInt(r.param("patientNum")));
            c.put("restPatientNum", rest);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("restPatientNum", rest);
            answer.put("inquiryType", String.valueOf(c.get("inquiryType")));
            return Server.ok(answer);
        });
        Server.on("GET", "user-web/restapi/hasOrderOn", r -> {
            if (Accounts.userOf(r) == null) return notLoggedIn();
            Map<String, Object> c = latest(r, r.param("rcDoctId"));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("hasOrderOn", c != null && (int) c.get("conversationStatus") != 3);
            if (c != null) {
                answer.put("id", String.valueOf(c.get("id")));
                answer.put("conversationStatus", c.get("conversationStatus"));
                answer.put("doctName", c.get("doctName"));
            }
            return Server.ok(answer);
        });
        Server.on("GET", "user-web/restapi/updateRcChatStatusNew", r -> {
            Map<String, Object> c = latest(r, r.param("rcDoctId"));
            if (c == null) return Server.fail(404, "问诊不存在");
            c.put("conversationStatus", Integer.parseInt(r.param("status")));
            return Server.ok(new LinkedHashMap<>());
        });
        Server.on("GET", "user-web/restapi/ytUsers/getWaitQueueInfo", r -> {
            Map<String, Object> me = Accounts.userOf(r);
            Map<String, Object> mine = null;
            for (Map<String, Object> c : consultations()) {
                if (me != null && me.get("phoneNum").equals(c.get("phone"))
                        && String.valueOf(c.get("appointLogId")).equals(r.param("appointLogId"))) mine = c;
            }
            if (mine == null) return Server.fail(101, "暂无候诊信息");
            // the booked video consultations of the doctor's session, first booked first
            List<Map<String, Object>> queue = new ArrayList<>();
            for (Map<String, Object> c : consultations()) {
                int status = (int) c.get("videoStatus");
                if (status >= 1 && status <= 3 && mine.get("rcDoctId").equals(c.get("rcDoctId"))
                        && c.get("medDate").equals(mine.get("medDate"))) queue.add(c);
            }
            queue.sort((a, b) -> Long.compare((long) a.get("submitDate"), (long) b.get("submitDate")));
            int ahead = queue.indexOf(mine);
            Map<String, Object> answer = new LinkedHashMap<>();
            for (String key : new String[] {"corpId", "corpName", "deptCode", "deptName", "doctCode", "doctName"}) {
                answer.put(key, mine.get(key));
            }
            answer.put("doctLogo", mine.get("doctPictureUrl"));
            answer.put("doctTech", mine.get("doctProfe"));
            answer.put("orderNo", ahead + 1);
            answer.put("waitNum", ahead);
            answer.put("queueStatus", ahead == 0 ? 2 : 1);
            return Server.ok(answer);
        });
        Server.on("GET", "cactus/restapi/common/getInquiryFee", r -> {
            Map<String, Object> d = Server.<String, Map<String, Object>>map("inquiryDoctors").get(r.param("rcDoctId"));
            return d == null ? Server.fail(404, "医生不存在") : Server.ok(d);
        });
        Server.on("GET", "user-web/restapi/common/ListInquiryDoct", r -> {
            List<Map<String, Object>> doctors = new ArrayList<>();
            for (Map<String, Object> d : Server.<String, Map<String, Object>>map("inquiryDoctors").values()) {
                if (r.param("corpId") == null || r.param("corpId").equals(String.valueOf(d.get("corpId")))) doctors.add(d);
            }
            int size = Integer.parseInt(r.param("pageSize"));
            // a page past the last is answered as the last page
            int page = Math.max(1, Math.min(Integer.parseInt(r.param("currentPage")), (doctors.size() + size - 1) / size));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("currentPage", page);
            answer.put("pageSize", size);
            answer.put("totalRecordNum", doctors.size());
            answer.put("totalPageNum", (doctors.size() + size - 1) / size);
            answer.put("records", doctors.subList(Math.min(doctors.size(), (page - 1) * size), Math.min(doctors.size(), page * size)));
            return Server.ok(answer);
        });
    }

    private static Map<String, Object> doctor(String rcDoctId, String name, String title, String sex, String deptCode,
                                              String deptName, String doctCode, float rates) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("rcDoctId", rcDoctId);
        d.put("doctIm", rcDoctId);
        d.put("doctName", name);
        d.put("doctProfe", title);
        d.put("doctorSex", sex);
        d.put("doctPictureUrl", "");
        d.put("corpId", 1001);
        d.put("corpName", HospitalEndpoints.corp("1001").get("name"));
        d.put("deptCode", deptCode);
        d.put("deptName", deptName);
        d.put("doctCode", doctCode);
        d.put("inquiryFee", 2000);
        d.put("rates", rates);
        Server.<String, Map<String, Object>>map("inquiryDoctors").put(rcDoctId, d);
        return d;
    }

    /** A consultation of the user with the doctor, neither picture/text nor video yet. */
    private static Map<String, Object> consultation(Map<String, Object> user, Map<String, Object> doctor, long submitDate,
                                                    String illness) {
        Map<String, Object> c = new LinkedHashMap<>(doctor);
        c.put("id", Server.nextId());
        c.put("phone", user.get("phoneNum"));
        c.put("userId", user.get("userId"));
        c.put("rcUserId", user.get("rcUserId"));
        c.put("patientId", 1);
        c.put("patientName", "张三");
        c.put("patientSex", "男");
        c.put("patientAge", 35);
        c.put("illnessDesc", illness);
        c.put("submitDate", submitDate);
        c.put("inquiryType", 1);
        c.put("inquiryWay", 1);
        c.put("graphicStatus", 0);
        c.put("videoStatus", 0);
        c.put("conversationStatus", 0);
        c.put("isVisit", 0);
        c.put("registerStatus", 0);
        c.put("restPatientNum", PATIENT_MESSAGES);
        c.put("canCancelInquiryOrder", false);
        consultations().add(c);
        return c;
    }

    /** The consultation card the app sends when a consultation starts (a userInfoCustom message). */
    private static String card(Map<String, Object> c) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", c.get("id"));
        info.put("patientId", c.get("patientId"));
        info.put("name", c.get("patientName"));
        info.put("gender", c.get("patientSex"));
        info.put("age", String.valueOf(c.get("patientAge")));
        info.put("illnessDesc", c.get("illnessDesc"));
        info.put("inquiryStatus", "未就诊");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", "app:userInfoCustom");
        message.put("content", Server.GSON.toJson(info));
        return Server.GSON.toJson(message);
    }

    private static List<Map<String, Object>> consultations() {
        return Server.list("consultations");
    }

    /** True when every given parameter the request carries equals the consultation's value. */
    private static boolean matches(Map<String, Object> c, Request r, String... names) {
        for (String name : names) {
            if (r.param(name) != null && !r.param(name).equals(String.valueOf(c.get(name)))) return false;
        }
        return true;
    }

    /** The logged-in user's consultation with this id, or null. */
    private static Map<String, Object> own(Request r, String id) {
        Map<String, Object> me = Accounts.userOf(r);
        for (Map<String, Object> c : consultations()) {
            if (me != null && me.get("phoneNum").equals(c.get("phone")) && String.valueOf(c.get("id")).equals(id)) return c;
        }
        return null;
    }

    /** The logged-in user's latest consultation with the doctor, or null. */
    private static Map<String, Object> latest(Request r, String rcDoctId) {
        Map<String, Object> me = Accounts.userOf(r);
        Map<String, Object> found = null;
        for (Map<String, Object> c : consultations()) {
            if (me != null && me.get("phoneNum").equals(c.get("phone")) && rcDoctId != null && rcDoctId.equals(c.get("rcDoctId"))
                    && (found == null || (long) c.get("submitDate") > (long) found.get("submitDate"))) found = c;
        }
        return found;
    }

    private static Object notLoggedIn() {
        return Server.fail(401, "未登录");
    }
}
