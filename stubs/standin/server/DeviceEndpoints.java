// Stands in for the app's backend: the health devices - the device list of the device home,
// measurement reports (for the user's patients, kept by MineEndpoints) with their latest values per device group, the height
// metric, and uploaded recordings.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceEndpoints {
    /** The unit the service shows with a measured value, by the value's name. */
    private static final Map<String, Object> UNITS = map("收缩压(SBP)", "mmHg", "舒张压(DBP)", "mmHg",
            "心率", "次/分", "血糖", "mmol/L", "血氧饱和度", "%", "体重", "kg", "身高", "cm");

    public static void register() {
        String[][] devices = {{"bloodPressure", "totometer"}, {"bloodSugar", "glucose"}, {"bloodOxygen", "oximeter"},
                {"weightFat", "weight"}, {"fetalHeart", "fetalheart"}, {"urinalysis", "urinalysis"}};
        for (String[] route : devices) {
            Server.list("measureDevices").add(map("newImage", Server.url() + "/s.medapp.example/tms/h5/img/icon_history_" + route[1] + ".png",
                    "url", "yuantuhuiyi://huiyi.app/" + route[0]));
        }
        // The device pages the app opens, in the main config (one map every area can add keys to).
        String pages = Server.url() + "/s.medapp.example/melmebex/h5-cli/device/";
        Map<String, Object> device = map("video", pages + "video.html");
        for (String kind : new String[] {"Bp", "Bs", "Oxy", "Wf", "Ot"}) {
            device.put("result" + kind, pages + "result-" + kind.toLowerCase() + ".html");
            device.put("statistics" + kind, pages + "result-" + kind.toLowerCase() + "statistics.html");
        }
        Server.<String, Object>map("mainConfig").put("device", device);
        Server.on("GET", "s.medapp.example", "tms/h5/main_config.json", r -> Server.map("mainConfig"));

        Server.on("GET", "tms/h5/measureDeviceList.php", r -> Server.ok(Server.list("measureDevices")));
        // The device pictures: the app's placeholder art.
        Server.on("GET", "s.medapp.example", "tms/h5/img/*", r -> new Server.Reply(200, "image/png",
                java.nio.file.Files.readAllBytes(new java.io.File("src/main/res/mipmap", r.path.substring(11)).toPath())));
        Server.on("POST", "dc.medapp.example", "device/device/report/commitReport", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(102, "请先登录");
            JsonObject report = r.json();
            report.addProperty("reportId", String.valueOf(Server.nextId()));
            report.addProperty("phone", (String) user.get("phoneNum"));
            report.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            Server.<JsonObject>list("reports").add(report);
            return Server.ok(map("reportId", report.get("reportId").getAsString()));
        });
        Server.on("GET", "dc.medapp.example", "device/device/report/getLatestHistoryData", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(102, "请先登录");
            Map<Integer, Map<String, Object>> latest = new LinkedHashMap<>();
            for (JsonObject report : reports(user, r.param("idNo"), r.param("patientName"))) {
                List<Map<String, Object>> values = new ArrayList<>();
                for (JsonElement item : report.getAsJsonArray("dataList")) {
                    String name = item.getAsJsonObject().get("childName").getAsString();
                    values.add(map("childName", name, "value", item.getAsJsonObject().get("value").getAsString(),
                            "unit", UNITS.containsKey(name) ? UNITS.get(name) : ""));
                }
                if (report.has("slice") && !report.get("slice").getAsString().isEmpty()) {
                    values.add(map("childName", "时间段", "value", report.get("slice").getAsString(), "unit", ""));
                }
                int group = report.get("groupName").getAsInt();
                latest.put(group, map("groupId", group, "time", report.get("time").getAsString(), "dataList", values));
            }
            return Server.ok(new ArrayList<>(latest.values()));
        });
        Server.on("GET", "dc.medapp.example", "device/device/report/queryMetric", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(102, "请先登录");
            String value = null;
            for (JsonObject report : reports(user, r.param("idNo"), r.param("patientName"))) {
                for (JsonElement item : report.getAsJsonArray("dataList")) {
                    JsonObject data = item.getAsJsonObject();
                    if (data.get("childName").getAsString().equals(r.param("metricName"))) value = data.get("value").getAsString();
                }
            }
            return Server.ok(value == null ? null : map("value", value));
        });
        Server.on("POST", "dc.medapp.example", "device/device/report/uploadVideoToOSS", r -> {
            String name = Server.nextId() + fileName(r);
            Server.<String, byte[]>map("deviceFiles").put(name, filePart(r.body));
            return Server.ok(map("ossUrl", Server.url() + "/dc.medapp.example/oss/" + name));
        });
        Server.on("GET", "dc.medapp.example", "oss/*", r -> {
            byte[] file = Server.<String, byte[]>map("deviceFiles").get(r.path.substring(4));
            return file == null ? Server.Reply.text(404, "text/plain", "no file") : new Server.Reply(200, "application/octet-stream", file);
        });
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** The user's reports on one patient, oldest first. */
    private static List<JsonObject> reports(Map<String, Object> user, String idNo, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject report : Server.<JsonObject>list("reports")) {
            if (report.get("phone").getAsString().equals(user.get("phoneNum")) && String.valueOf(report.get("idNo").getAsString()).equals(idNo)
                    && report.get("name").getAsString().equals(name)) found.add(report);
        }
        return found;
    }

    /** The file name of the multipart body's file part. */
    private static String fileName(Request r) {
        String text = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int at = text.indexOf("filename=\"");
        return at < 0 ? "" : "-" + text.substring(at + 10, text.indexOf('"', at + 10));
    }

    /** The bytes of the multipart body's file part. */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return java.util.Arrays.copyOfRange(body, start, end);
    }
}
