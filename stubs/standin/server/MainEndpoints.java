// Stands in for the app's backend (see Server): what the way from the splash to the main window
// calls - the cities and their hospital unions, the map service's location of the caller's IP,
// the app's own IP lookup.
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainEndpoints {

    public static void register() {
        union("29", "青岛", "青岛市医联体", "山东", "qingdao", true, 1, 36.07, 120.38);
        union("3", "杭州", "杭州市医联体", "浙江", "hangzhou", true, 1, 30.27, 120.16);
        union("7", "北京", "北京市医联体", "北京", "beijing", true, 0, 39.90, 116.41);
        union("12", "上海", "上海市医联体", "上海", "shanghai", false, 1, 31.23, 121.47);
        union("15", "济南", "济南市医联体", "山东", "jinan", false, 1, 36.65, 117.12);
        // Which city the map service places an address in; a local address is not placed.
        Server.<String, String>map("ipCities").put("115.28.0.1", "29");

        Server.on("GET", "user-web/restapi/common/corp/unionList", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unions", Server.list("unions"));
            return Server.ok(data);
        });
        Server.on("GET", "apis.map.qq.com", "ws/location/v1/ip", r -> {
            Map<String, Object> union = unionOfIp(r.param("ip") != null ? r.param("ip") : r.remoteAddress());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", union == null ? 375 : 0);
            answer.put("message", union == null ? "局域网IP无法定位" : "query ok");
            if (union != null) {
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("lat", union.get("lat"));
                location.put("lng", union.get("lng"));
                Map<String, Object> adInfo = new LinkedHashMap<>();
                adInfo.put("city", union.get("city") + "市");
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("location", location);
                result.put("ad_info", adInfo);
                answer.put("result", result);
            }
            return answer;
        });
    }

    static Map<String, Object> unionOfIp(String ip) {
        String id = Server.<String, String>map("ipCities").get(ip);
        for (Map<String, Object> union : Server.<Map<String, Object>>list("unions")) {
            if (union.get("id").equals(id)) return union;
        }
        return null;
    }

    static void union(String id, String city, String name, String province, String keyword, boolean hot,
            int supportChange, double lat, double lng) {
        Map<String, Object> union = new LinkedHashMap<>();
        union.put("id", id);
        union.put("name", name);
        union.put("status", 1);
        union.put("city", city);
        union.put("province", province);
        union.put("keyword", keyword);
        union.put("tips", "");
        union.put("isHotCity", hot ? "1" : "0");
        union.put("hotUnionSort", Server.list("unions").size());
        union.put("cityQueryName", city + "市");
        union.put("supportAreaSelect", true);
        union.put("pageLogo", "");
        union.put("hasSupportChangeArea", supportChange);
        union.put("lat", lat);
        union.put("lng", lng);
        Server.<Map<String, Object>>list("unions").add(union);
    }
}
