// Stands in for the app's backend: the "mine" area - each user's patients and their electronic
// health cards, appointment records, lab and imaging reports, bills, no-show records, personal
// health data, message settings and the personal center. Every row carries the phone number of the
// user it belongs to; a request sees only its logged-in user's rows.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MineEndpoints {
    private static final String USERS = "user-web/restapi/ytUsers/";
    private static final String PHONE = "13800000000";

    public static void register() {
        Map<String, Object> zhang = patient(PHONE, "张三", "110101198001010011", 1, "1980-01-01", true);
        Map<String, Object> li = patient(PHONE, "李四", "110101199203040022", 2, "1992-03-04", false);
        bill("挂号费", zhang, 1200, 2, -2, "挂号费");
        bill("门诊缴费", li, 8650, 1, -1, "西药费");
        bill("退费", zhang, 1200, 3, 0, "挂号费");
        record(zhang, 1, 4, "待取号", 1, 1, "内科", "王医生", 1200);
        record(li, 2, 1, "挂号成功", 2, 0, "儿科", "赵医生", 1000);
        record(zhang, 1, 5, "已就诊", 3, -3, "眼科", "钱医生", 2500);
        inspect(zhang, "血常规", time(-5, 8), true);
        inspect(li, "肝功能", time(-1, 8), false);
        pacs(zhang, "胸部X线", time(-4, 14), "两肺纹理清晰，未见明显实质性病变。", "胸部未见明显异常");
        noShows(zhang, true, "内科", "外科", "骨科");
        noShows(li, false, "皮肤科");
        health(zhang, "体检报告", "1", hospital(), time(-10, 9), "血压", "收缩压", "120", "mmHg", "舒张压", "80", "mmHg");
        health(li, "手机健康报告", "0", "手机录入", time(-2, 9), "血糖", "空腹血糖", "5.6", "mmol/L");
        Server.map("cancelReasons").put("reg", Arrays.asList(map("name", "不想去了", "type", "1"), map("name", "挂错科室", "type", "2")));
        Server.map("cancelReasons").put("appoint", Arrays.asList(map("name", "时间冲突", "type", "3"), map("name", "病情好转", "type", "4")));

        Server.on("GET", "user-web/restapi/patient/getList", r -> answer(r, user -> mine("patients", user)));

        // Electronic health cards: one per patient; the QR text changes with every request.
        Server.on("GET", "user-web/restapi/wechatEHC/getCardListByOpenId", r -> answer(r, user -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> patient : mine("patients", user)) cards.add(card(patient));
            return cards;
        }));
        Server.on("GET", "user-web/restapi/wechatEHC/getDynamicQRCode", r -> answer(r, user -> {
            Map<String, Object> patient = find(mine("patients", user), "id", r.param("patientId"));
            return patient == null ? Server.fail(101, "就诊人不存在") : card(patient);
        }));

        // Bills, newest first, one page at a time.
        Server.on("GET", "user-web/restapi/pay/query/billlist", r -> answer(r, user -> {
            List<Map<String, Object>> bills = mine("bills", user);
            bills.sort((a, b) -> Long.compare((Long) b.get("gmtCreate"), (Long) a.get("gmtCreate")));
            int size = Integer.parseInt(r.param("pageSize"));
            int page = page(r, size, bills.size());
            return map("currentPage", page, "pageSize", size, "totalItem", bills.size(),
                    "data", bills.subList((page - 1) * size, Math.min(page * size, bills.size())));
        }));
        Server.on("GET", "user-web/restapi/pay/query/billdetail", r -> answer(r, user -> {
            Map<String, Object> bill = find(mine("bills", user), "id", r.param("id"));
            return bill == null ? Server.fail(101, "账单不存在") : bill;
        }));

        // Appointment records by tab: 0 all, 1 waiting for the number, 2 waiting for the visit,
        // 3 waiting for the review. A cancelled record stays only under "all".
        Server.on("GET", "user-web/restapi/reservation/getRegPagesByStatus", r -> answer(r, user -> {
            List<Map<String, Object>> records = records(user, Integer.parseInt(r.param("statusType")));
            int size = Integer.parseInt(r.param("pageSize"));
            int page = page(r, size, records.size());
            Map<String, Object> pages = map("currentPage", page, "pageSize", size,
                    "totalPageNum", (records.size() + size - 1) / size, "totalRecordNum", records.size(),
                    "records", records.subList((page - 1) * size, Math.min(page * size, records.size())));
            return map("regPages", pages, "regCancelReasonList", Server.map("cancelReasons").get("reg"),
                    "appointRegCancelReasonList", Server.map("cancelReasons").get("appoint"));
        }));
        Server.on("GET", "user-web/restapi/reservation/countByQuery", r ->
                answer(r, user -> records(user, Integer.parseInt(r.param("statusType"))).size()));
        Server.on("GET", "user-web/restapi/reservation/cancelAppointReg", r -> answer(r, user -> {
            Map<String, Object> record = find(mine("records", user), "idStr", r.param("id"));
            if (record == null || !Boolean.TRUE.equals(record.get("canCancel"))) return Server.fail(101, "该订单不能取消");
            record.putAll(map("statusDes", "已取消", "statusType", 0, "canCancel", false, "canQueue", false,
                    "cancelReasonType", Integer.parseInt(r.param("reasonId"))));
            return true;
        }));

        // Lab (inspect) and imaging (pacs) reports, newest first; the old endpoints give the bare list.
        Server.on("GET", USERS + "inspectList", r -> answer(r, user -> map("title", null, "list", reports("inspects", user, "checkUpDate"))));
        Server.on("GET", USERS + "viewPatientInspect", r -> answer(r, user -> reports("inspects", user, "checkUpDate")));
        Server.on("GET", USERS + "pacsList", r -> answer(r, user -> map("title", null, "list", reports("pacs", user, "reportDate"))));
        Server.on("GET", USERS + "viewPatientPacs", r -> answer(r, user -> reports("pacs", user, "reportDate")));
        Server.on("GET", USERS + "viewMyInspectDetail", r -> answer(r, user -> {
            Map<String, Object> report = find(mine("inspects", user), "repId", r.param("repId"));
            return report == null ? Server.fail(101, "报告不存在") : read(report);
        }));
        Server.on("GET", USERS + "viewPacsDetail", r -> answer(r, user -> {
            Map<String, Object> report = find(mine("pacs", user), "checkNo", r.param("checkNo"));
            return report == null ? Server.fail(101, "报告不存在") : read(report);
        }));

        Server.on("GET", USERS + "breakAppointmentList", r -> answer(r, user -> mine("noShows", user)));

        // Personal health data: the list filters on the day of the record and has no records when
        // none match; the save stores what the add screen sent (a URL-encoded AddHealthData) as a
        // handset report of now.
        Server.on("GET", USERS + "healthDataList", r -> answer(r, user -> {
            List<Map<String, Object>> records = new ArrayList<>();
            String begin = r.param("beginTime"), end = r.param("endTime");
            for (Map<String, Object> record : mine("healthRecords", user)) {
                String day = ((String) record.get("date")).substring(0, 10);
                if (begin == null || begin.isEmpty() || day.compareTo(begin) >= 0 && day.compareTo(end) <= 0) records.add(record);
            }
            records.sort((a, b) -> ((String) b.get("date")).compareTo((String) a.get("date")));
            return map("currentPage", 1, "pageSize", records.size(), "totalItem", records.size(),
                    "records", records.isEmpty() ? null : records);
        }));
        Server.on("GET", USERS + "healthDataDetail", r -> answer(r, user -> {
            Map<String, Object> record = find(mine("healthRecords", user), "id", r.param("id"));
            return record == null ? Server.fail(101, "健康数据不存在") : record;
        }));
        Server.on("GET", USERS + "saveHealthData", r -> answer(r, user -> {
            com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(r.param("data")).getAsJsonObject();
            Map<String, List<Object>> groups = new LinkedHashMap<>();
            for (com.google.gson.JsonElement e : data.getAsJsonArray("childList")) {
                com.google.gson.JsonObject child = e.getAsJsonObject();
                groups.computeIfAbsent(child.get("groupName").getAsString(), k -> new ArrayList<>()).add(map(
                        "childName", child.get("childName").getAsString(), "dataStr", child.get("dataStr").getAsString(),
                        "unit", child.has("unit") ? child.get("unit").getAsString() : ""));
            }
            List<Object> groupList = new ArrayList<>();
            groups.forEach((name, children) -> groupList.add(map("groupName", name, "childList", children)));
            Map<String, Object> owner = map("phone", user.get("phoneNum"), "patientName", data.get("patientName").getAsString());
            health(owner, "手机健康报告", "0", "手机录入", System.currentTimeMillis(), groupList);
            return true;
        }));

        // Message settings: the medical guide switch, and whether app messages are turned away.
        Server.on("GET", USERS + "queryMedicareList", r -> answer(r, MineEndpoints::settings));
        Server.on("GET", USERS + "updateMedicareList", r -> answer(r, user -> {
            settings(user).put("medicalGuider", Integer.parseInt(r.param("medicalGuider")));
            return null;
        }));
        // Both answer whether app messages are received: the app shows the switch on for true, and
        // turning it on sends reject=0.
        Server.on("GET", "aolsee-web/open/app/msg/reject", r -> answer(r, user -> {
            settings(user).put("reject", Integer.parseInt(r.param("reject")));
            return receives(user);
        }));
        Server.on("GET", "aolsee-web/open/app/msg/isReject", r -> answer(r, MineEndpoints::receives));

        // The personal center's head counts the user's own patients and health records; the older
        // head answers a guest too, with nothing counted. Its menu links to the app's own screens:
        // the main menu shows each section's first four, the secondary menu all of them.
        Server.on("GET", "user-web/restapi/common/personalCenter/head/new", r -> answer(r, MineEndpoints::head));
        Server.on("GET", "user-web/restapi/needLogin/personalCenter/head", r -> Server.ok(head(Accounts.userOf(r))));
        Server.on("GET", "user-web/restapi/common/personalCenter/all", r -> {
            boolean main = Boolean.parseBoolean(r.param("main"));
            return Server.ok(Arrays.asList(
                    section("我的服务", 1, main, function("就诊记录", "record", true), function("报告单", "report", true),
                            function("账单", "bill", true), function("爽约记录", "blackList", true),
                            function("健康档案", "healthyData", true), function("消息设置", "messageSet", true)),
                    section("健康管理", 3, main, function("诊疗包", "devices?title=none", true), function("母婴健康", "momBaby", false),
                            function("产检预约", "inspectAppointList", true), function("食物指南", "foodClassify", false)),
                    section("其他", 1, main, function("设置", "setting", false), function("帮助与反馈", null, false))));
        });
        MainEndpoints.appAd(20, "home/banner-3.png", "https://s.medapp.example/tms/h5/activity/20.html");
    }

    private static Map<String, Object> head(Map<String, Object> user) {
        int patients = user == null ? 0 : mine("patients", user).size();
        int records = user == null ? 0 : mine("healthRecords", user).size();
        String pages = Server.url() + "/s.medapp.example/medapp/h5-cli/1.0/";
        return map("isLogin", user != null, "nickName", user == null ? "" : user.get("userNick"),
                "headImg", user == null ? "" : user.get("logoImg"), "phoneNum", "",
                "patientNum", patients, "hasPatient", patients > 0, "patientListUrl", pages + "patient-list.html",
                "addPatientUrl", pages + "patient-add.html", "hasEcard", true, "applyECardHistory", false,
                "applyECardUrl", pages + "ecard-apply.html", "hasHealthProfile", records > 0, "healthProfileNum", records,
                "healthProfileUrl", "yuantuhuiyi://huiyi.app/healthyData", "hasHealthAccount", false, "healthAccountNum", 0,
                "healthAccountUrl", "");
    }

    /** A menu section; the main menu holds its first four functions and has "more" when it has others. */
    @SafeVarargs
    private static Map<String, Object> section(String name, int type, boolean main, Map<String, Object>... functions) {
        List<Map<String, Object>> children = Arrays.asList(functions);
        return map("configName", name, "configType", type, "main", main, "hasMore", main && children.size() > 4,
                "children", main ? children.subList(0, Math.min(4, children.size())) : children);
    }

    /** A menu function opening an app route; one without a route isn't online yet. */
    private static Map<String, Object> function(String name, String route, boolean needLogin) {
        return map("functionName", name, "functionIcon", MainEndpoints.image("home/icon-blue.png"),
                "functionUrl", route == null ? "" : "yuantuhuiyi://huiyi.app/" + route, "needLogin", needLogin,
                "complate", route == null ? 0 : 1);
    }

    private interface UserHandler {
        Object handle(Map<String, Object> user);
    }

    /** The handler's answer for the logged-in user; 202 "未登录" without one. */
    private static Object answer(Request r, UserHandler handler) {
        Map<String, Object> user = Accounts.userOf(r);
        if (user == null) return Server.fail(202, "未登录");
        Object data = handler.handle(user);
        return data instanceof Map && ((Map<?, ?>) data).containsKey("resultCode") ? data : Server.ok(data);
    }

    private static List<Map<String, Object>> mine(String kind, Map<String, Object> user) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : Server.<Map<String, Object>>list(kind)) {
            if (row.get("phone").equals(user.get("phoneNum"))) rows.add(row);
        }
        return rows;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> row : rows) if (String.valueOf(row.get(key)).equals(value)) return row;
        return null;
    }

    /** The page asked for, or the last one when it asks past the end: the app then stops loading more. */
    private static int page(Request r, int size, int total) {
        return Math.max(1, Math.min(Integer.parseInt(r.param("currentPage")), (total + size - 1) / size));
    }

    private static List<Map<String, Object>> records(Map<String, Object> user, int statusType) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : mine("records", user)) {
            if (statusType == 0 || record.get("statusType").equals(statusType)) records.add(record);
        }
        return records;
    }

    private static List<Map<String, Object>> reports(String kind, Map<String, Object> user, String time) {
        List<Map<String, Object>> reports = mine(kind, user);
        reports.sort((a, b) -> Long.compare((Long) b.get(time), (Long) a.get(time)));
        return reports;
    }

    /** A report that is opened counts as read. */
    private static Map<String, Object> read(Map<String, Object> report) {
        report.put("read", true);
        return report;
    }

    private static Map<String, Object> settings(Map<String, Object> user) {
        return Server.<Object, Map<String, Object>>map("messageSettings")
                .computeIfAbsent(user.get("phoneNum"), k -> map("medicalGuider", 0, "reject", 0));
    }

    private static boolean receives(Map<String, Object> user) {
        return Integer.valueOf(0).equals(settings(user).get("reject"));
    }

    private static Map<String, Object> card(Map<String, Object> patient) {
        return map("patientId", String.valueOf(patient.get("id")), "name", patient.get("patientName"),
                "idNumber", patient.get("idNo"), "ecardType", 1, "ecardStyle", 0,
                "qrCodeText", "EHC:" + patient.get("id") + ":" + System.currentTimeMillis());
    }

    // ---- seeding and storing ----

    private static Map<String, Object> row(String kind, Map<String, Object> patient, Object... pairs) {
        Map<String, Object> row = map(pairs);
        row.put("phone", patient.get("phone"));
        row.put("patientId", patient.get("id"));
        row.put("patientName", patient.get("patientName"));
        Server.<Map<String, Object>>list(kind).add(row);
        return row;
    }

    private static Map<String, Object> patient(String phone, String name, String idNo, int sex, String birthday, boolean isDefault) {
        Map<String, Object> patient = map("id", Server.nextId(), "patientName", name, "idNo", idNo, "sex", sex,
                "default", isDefault, "def", isDefault, "idType", 1, "phone", phone);
        try {
            patient.put("birthday", new SimpleDateFormat("yyyy-MM-dd").parse(birthday).getTime());
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(birthday, e);
        }
        Server.<Map<String, Object>>list("patients").add(patient);
        return patient;
    }

    private static void bill(String subject, Map<String, Object> patient, long fee, int channel, int day, String item) {
        long time = time(day, 10);
        row("bills", patient, "id", Server.nextId(), "subject", subject, "corpId", 1001, "corpName", hospital(),
                "billFee", fee, "fee", fee, "feeChannel", channel, "status", "退费".equals(subject) ? 500 : 300, "orderSource", 3,
                "gmtCreate", time, "createTime", format(time, "yyyy-MM-dd HH:mm:ss"),
                "platfomFeeItemList", Arrays.asList(map("itemName", item, "itemFee", fee, "isSelfFee", true)));
    }

    private static void record(Map<String, Object> patient, int regMode, int type, String statusDes, int statusType,
                               int day, String dept, String doctor, int amount) {
        long id = Server.nextId();
        long begin = time(day, 9);
        row("records", patient, "id", id, "idStr", String.valueOf(id), "corpId", 1001, "corpName", hospital(),
                "deptName", dept, "deptCode", "D" + id, "doctName", doctor, "doctCode", "E" + id, "regMode", regMode,
                "type", type, "regType", type, "statusDes", statusDes, "statusType", statusType, "statusInfoDes", "",
                "benefitRegAmount", amount, "regAmount", amount, "medBegTime", begin, "medAmPm", 1,
                "medDateBeg", begin, "medDateEnd", begin + 3 * 3600_000L, "medEndTime", begin + 3 * 3600_000L,
                "canCancel", statusType == 1 || statusType == 2, "canQueue", statusType == 2, "canEvaluate", statusType == 3);
    }

    /** A lab report of a patient (also the mothers' reports MuyingEndpoints lists). */
    static void inspect(Map<String, Object> patient, String name, long time, boolean done) {
        long id = Server.nextId();
        List<Object> steps = new ArrayList<>();
        String[] names = {"待采集", "已送检", "正在检验", "检验完成"};
        for (int i = 0; i < (done ? 4 : 2); i++) {
            steps.add(map("statusDes", names[i], "msg", names[i], "status", i, "time", time + i * 3600_000L));
        }
        row("inspects", patient, "repId", "R" + id, "corpId", 1001, "corpName", hospital(), "inspectTypeName", name,
                "inspectType", "LAB", "statusDes", done ? "已出报告" : "检验中", "status", done ? 2 : 1, "read", false,
                "checkUpDate", time, "inspectDate", time, "checkUpDept", "检验科", "checkUpDoctor", "孙医生",
                "expectedTime", done ? 0 : time + 24 * 3600_000L, "canUnfoldedStatusList", true, "statusList", steps,
                "checkUpDetailList", done ? Arrays.asList(
                        map("itemName", "白细胞计数", "itemAbbr", "WBC", "itemRealValue", "6.5", "itemRefRange", "3.5-9.5", "itemMark", "", "viewItemMark", ""),
                        map("itemName", "血红蛋白", "itemAbbr", "HGB", "itemRealValue", "168", "itemRefRange", "130-175", "itemMark", "", "viewItemMark", ""))
                        : new ArrayList<>());
    }

    static void pacs(Map<String, Object> patient, String item, long time, String findings, String diagnosis) {
        row("pacs", patient, "checkNo", "P" + Server.nextId(), "corpId", 1001, "corpName", hospital(), "checkItem", item,
                "statusDes", "已出报告", "read", false, "reportDate", time, "checkDate", time, "inspecDate", time,
                "inspecDeptName", "放射科", "auditDoctName", "周医生", "checkDesc", findings,
                "diagnosis", diagnosis, "checkResult", "未见异常", "suggestion", "");
    }

    /** A patient's no-show records, each with its unread notice; a blacklisted patient has a blacklist period. */
    private static void noShows(Map<String, Object> patient, boolean black, String... depts) {
        List<Object> blacks = new ArrayList<>();
        for (int i = 0; i < depts.length; i++) {
            long day = time(-20 + i * 3, 8);
            blacks.add(map("id", (int) Server.nextId(), "corpName", hospital(), "deptName", depts[i], "doctName", "吴医生",
                    "medDate", format(day, "yyyy-MM-dd"), "medAmPm", "1", "startTime", "08:00",
                    "endTime", "11:30", "complainStatus", 1, "patientName", patient.get("patientName")));
            MainEndpoints.message((String) patient.get("phone"), 60, "爽约提醒", patient.get("patientName") + "于" + format(day, "MM-dd") + "在"
                    + hospital() + depts[i] + "的预约未按时就诊，已记爽约一次", 1);
        }
        row("noShows", patient, "name", patient.get("patientName"), "num", depts.length, "blackFlag", black,
                "blackStartTime", black ? format(time(-5, 0), "yyyy-MM-dd") : "",
                "blackEndTime", black ? format(time(85, 0), "yyyy-MM-dd") : "", "blacks", blacks);
    }

    /** A health record of one group of values given as name, value, unit triples. */
    private static void health(Map<String, Object> patient, String reportName, String sourceType, String source,
                               long time, String group, String... values) {
        List<Object> children = new ArrayList<>();
        for (int i = 0; i + 2 < values.length; i += 3) {
            children.add(map("childName", values[i], "dataStr", values[i + 1], "unit", values[i + 2]));
        }
        health(patient, reportName, sourceType, source, time, Arrays.asList(map("groupName", group, "childList", children)));
    }

    private static void health(Map<String, Object> patient, String reportName, String sourceType, String source,
                               long time, List<Object> groupList) {
        row("healthRecords", patient, "id", Server.nextId(), "name", patient.get("patientName"),
                "reportName", reportName, "sourceType", sourceType, "icpCode", source,
                "date", format(time, "yyyy-MM-dd HH:mm"), "groupList", groupList);
    }

    /** The hospital of the seeded rows, from the one store of hospitals. */
    private static String hospital() {
        return (String) HospitalEndpoints.corp("1001").get("name");
    }

    private static long time(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
