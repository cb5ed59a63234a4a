// Stands in for the app's backend (see Server): what the start calls - the splash ad per union and
// its show/click reports, the union config map (festival animation, map key; other areas add their
// entries to the "configMap" store), the usage reports (SPM) and the caller's IP by address.
// The main config is the static file www/s.medapp.example/tms/h5/main_config.json.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StartEndpoints {

    public static void register() {
        splashAd("29", 101, "start/splash-ad-qd.png", "https://s.medapp.example/tms/h5/ad-101.html");
        splashAd("3", 102, "start/splash-ad.png", "");
        // The festival animation is off until the switch is set to "开".
        config("29", "openscreenAnimation", "newYear", "{\"newYear\":\"关\"}");
        config("29", "animationLink", Server.url() + "/s.medapp.example/tms/h5/festival/new-year.json", "");
        config("", "addressKey", "STANDIN-MAP-KEY", "");

        Server.on("GET", "aolsee-web/adApi/open/findAppOpenScreenAd.json", r -> {
            Map<String, Object> ad = Server.<String, Map<String, Object>>map("splashAds").get(r.param("unionId"));
            return ad == null ? Server.fail(404, "无开屏广告") : Server.ok(ad);
        });
        Server.on("GET", "aolsee-web/adApi/open/addAppAdResult.json", r -> {
            List<Map<String, String>> reports = Server.list("adReports");
            reports.add(new LinkedHashMap<>(r.query));
            return Server.ok(String.valueOf(reports.size()));
        });
        Server.on("GET", "user-web/restapi/corpconfig/common/getConfigMap", r -> {
            Map<String, Object> found = new LinkedHashMap<>();
            Map<String, Map<String, Object>> union = Server.<String, Map<String, Map<String, Object>>>map("configMap")
                    .getOrDefault(r.param("unionId") == null ? "" : r.param("unionId"), new LinkedHashMap<>());
            for (String name : String.valueOf(r.param("configNames")).split(",")) {
                if (union.containsKey(name)) found.put(name, union.get(name));
            }
            return Server.ok(found);
        });
        Server.on("GET", "apptrace", r -> {
            Map<String, String> report = new LinkedHashMap<>(r.query);
            report.put("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(r.query.get("time")))));
            Server.<Map<String, String>>list("spm").add(report);
            return Server.ok(true);
        });
        Server.on("GET", "analysis/apptrace/spm", r -> {
            int pv = 0;
            Set<String> visitors = new HashSet<>();
            for (Map<String, String> report : Server.<Map<String, String>>list("spm")) {
                if (report.get("spm").equals(r.param("type")) && report.get("date").equals(r.param("tag"))) {
                    pv++;
                    visitors.add(report.get("uuid"));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("date", r.param("tag"));
            data.put("spm", r.param("type"));
            data.put("pv", pv);
            data.put("uv", visitors.size());
            return Server.ok(data);
        });
        // The caller's address as the public IP service reports it (a script setting returnCitySN).
        Server.on("GET", "pv.sohu.com", "cityjson", r -> Server.Reply.text(200, "application/javascript",
                "var returnCitySN = {\"cip\": \"" + r.remoteAddress() + "\", \"cid\": \"00\", \"cname\": \"未知\"};"));
    }

    static void splashAd(String unionId, int adId, String image, String redirect) {
        Map<String, Object> sizes = new LinkedHashMap<>();
        for (String size : new String[] {"320x480", "480x800", "640x960", "640x1136", "720x1280", "750x1334",
                "1080x1920", "1080x2160", "1242x2208", "1242x2688"}) {
            sizes.put("y" + size, Server.url() + "/img.medapp.example/" + image);
        }
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("adId", adId);
        ad.put("contentId", adId * 10L);
        ad.put("imageSizeUrl", sizes);
        ad.put("redirecUrl", redirect);
        ad.put("type", 1);
        Server.<String, Map<String, Object>>map("splashAds").put(unionId, ad);
    }

    /** Stores one entry of a union's config map ("" for the entries asked without a union). */
    public static void config(String unionId, String name, String value, String optionValue) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("id", Server.nextId());
        entry.put("unionId", unionId.isEmpty() ? 0 : Integer.parseInt(unionId));
        entry.put("name", name);
        entry.put("value", value);
        entry.put("optionValue", optionValue);
        entry.put("type", "1");
        entry.put("corpId", 0);
        entry.put("groups", "");
        entry.put("description", "");
        Server.<String, Map<String, Map<String, Object>>>map("configMap").computeIfAbsent(unionId, k -> new LinkedHashMap<>()).put(name, entry);
    }
}
