// Stands in for the app's backend (see Server): what the way from the splash to the main window
// calls - the cities and their hospital unions, where an IP address is (the map service's and the
// app's own lookup), the home page's service windows, banners, the cities' districts (the home's
// hospitals are HospitalEndpoints'), reminders and registered doctors (none stored: the home list
// has no row type for them), the window services, the latest app release, the user's messages
// with their unread counts and no-show notices for the main window's start (MineEndpoints adds one
// for each no-show record it keeps), the start-up pop-up ad, and the news classifies the news tab
// lists (MessageEndpoints counts and pages the message catalogs, NewsEndpoints the news).
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads fixed sample data into the Server's named stores, then registers GET handlers that answer
 * from those stores by name, so records a handler reads are the ones seeded here or added later
 * through release and message. Per-user stores are keyed by the logged-in user's phone number
 * through ofUser, which gives an empty list when no one is logged in. unionOfIp maps an address
 * through the ipUnions table to one of the seeded unions, and both location routes answer from
 * that union's fields.
 */
public class MainEndpoints {

    public static void register() {
        union("29", "青岛", "青岛市医联体", "山东", "qingdao", true, 1, 36.07, 120.38);
        union("3", "杭州", "杭州市医联体", "浙江", "hangzhou", true, 1, 30.27, 120.16);
        union("7", "北京", "北京市医联体", "北京", "beijing", true, 0, 39.90, 116.41);
        union("12", "上海", "上海市医联体", "上海", "shanghai", false, 1, 31.23, 121.47);
        union("15", "济南", "济南市医联体", "山东", "jinan", false, 1, 36.65, 117.12);
        // Which union the lookups place an address in; a local address is not placed.
        Server.<String, String>map("ipUnions").put("115.28.0.1", "29");
        districts("青岛市", "市南区", "市北区", "崂山区", "黄岛区");
        districts("杭州市", "西湖区", "上城区");
        banner(9001, "home/banner-1.png", "https://s.medapp.example/tms/h5/news/9001.html");
        banner(9002, "home/banner-2.png", "https://s.medapp.example/tms/h5/news/9002.html");
        banner(9003, "home/banner-3.png", "");
        windows();
        elderMenus();
        remind("13800000000", 2, "挂号提醒", 1001, "您已预约#c#明天上午#c#内科门诊，请按时就诊", "2024-06-01 08:30:00", 1);
        remind("13800000000", 3, "缴费提醒", 1001, "您有#c#1笔#c#门诊费用待缴", "2024-06-01 09:10:00", 1);
        remind("13800000000", 10, "报告提醒", 1002, "您的#c#血常规#c#报告已出", "2024-05-30 16:00:00", 1);
        remind("13800000000", 1, "排队提醒", 1002, "前面还有#c#3#c#人", "2024-05-30 10:00:00", 0);
        release("3.40.25", 1, "当前版本");
        message("13800000000", 1, "挂号成功", "您已成功预约市第一人民医院内科门诊", 1);
        message("13800000000", 1, "就诊提醒", "请于明天上午到市第一人民医院内科就诊", 0);
        messageCatalog(101, "健康资讯");
        appAd(43, "home/banner-2.png", "https://s.medapp.example/tms/h5/activity/43.html");
        newsClassify(1, "1", "推荐");
        newsClassify(2, "1", "健康");
        news(1, 1, "夏季如何预防中暑", "高温天气注意补水，避免正午外出。");
        news(1, 2, "儿童疫苗接种时间表", "按时接种，守护健康。");
        news(2, 1, "高血压患者的饮食建议", "少盐少油，多吃蔬菜水果。");

        Server.on("GET", "user-web/restapi/common/corp/unionList", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("unions", Server.list("unions"));
            return Server.ok(data);
        });
        // Unlike Tencent's IP location service, which locates any public address and needs a key
        // parameter, this handler ignores any key and places only the addresses seeded in
        // ipUnions; every other address, public or not, gets the 375 local-address answer that the
        // real service gives only for LAN addresses.
        Server.on("GET", "apis.map.qq.com", "ws/location/v1/ip", r -> {
            Map<String, Object> union = unionOfIp(r.param("ip") != null ? r.param("ip") : r.remoteAddress());
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("status", union == null ? 375 : 0);
            answer.put("message", union == null ? "局域网IP无法定位" : "query ok");
            if (union != null) {
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("location", map("lat", union.get("lat"), "lng", union.get("lng")));
                // The real service's ad_info also carries nation, province, district and adcode,
                // and its result also carries the ip; here only the city is given, built as the
                // union's city name plus 市.
                result.put("ad_info", map("city", union.get("city") + "市"));
                answer.put("result", result);
            }
            return answer;
        });
        Server.on("GET", "user-web/restapi/common/v3/ip", r -> {
            Map<String, Object> union = unionOfIp(r.param("ip"));
            if (union == null) return Server.fail(101, "无法定位该IP");
            double lat = (double) union.get("lat");
            double lng = (double) union.get("lng");
            return Server.ok(map("province", union.get("province"), "city", union.get("city") + "市", "adcode", union.get("id"),
                    "infocode", "10000", "rectangle", lng + "," + lat + ";" + (lng + 0.2) + "," + (lat + 0.2), "status", "1", "info", "OK"));
        });
        Server.on("GET", "user-web/restapi/common/v3/config/district", r -> {
            List<String> names = Server.<String, List<String>>map("districts").get(r.param("keywords"));
            if (names == null) return Server.ok(map("districts", new ArrayList<>()));
            List<Object> children = new ArrayList<>();
            for (String name : names) children.add(map("name", name, "districts", new ArrayList<>()));
            return Server.ok(map("districts", Arrays.asList(map("name", r.param("keywords"), "districts", children))));
        });
        Server.on("GET", "user-web/restapi/common/platform/appIndexNew", r -> Server.ok(map("serviceWindows", Server.map("homeWindows"))));
        Server.on("GET", "user-web/restapi/common/platform/windowService", r -> Server.ok(Server.list("windowServices")));
        Server.on("GET", "aolsee-web/adApi/open/findAppBannerMinAd.json", r -> Server.ok(Server.list("homeBanners")));
        Server.on("GET", "user-web/restapi/common/ytUsers/remindList", r -> Server.ok(ofUser(r, "reminds")));
        Server.on("GET", "user-web/restapi/common/ytUsers/regedDoctList", r -> Server.ok(ofUser(r, "regedDoctors")));
        Server.on("GET", "aolsee-web/app/version/getLatest.json", r -> {
            Map<String, Object> latest = null;
            for (Map<String, Object> release : Server.<Map<String, Object>>list("releases")) {
                if (latest == null || newer((String) release.get("lastestVersionNumber"), (String) latest.get("lastestVersionNumber"))) {
                    latest = release;
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>(latest);
            answer.put("isUpdate", newer((String) latest.get("lastestVersionNumber"), r.param("version")));
            return Server.ok(answer);
        });
        Server.on("GET", "user-web/restapi/ytUsers/message", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> message : ofUser(r, "userMessages")) {
                if (r.param("msgType") == null || r.param("msgType").isEmpty()
                        || r.param("msgType").equals(String.valueOf(message.get("msgType")))) found.add(message);
            }
            return Server.ok(found);
        });
        Server.on("GET", "user-web/restapi/ytUsers/message/setRead", r -> {
            List<String> ids = Arrays.asList(String.valueOf(r.param("ids")).split(","));
            for (Map<String, Object> message : ofUser(r, "userMessages")) {
                if (ids.contains(String.valueOf(message.get("id")))) message.put("newMsg", 0);
            }
            return Server.ok(true);
        });
        Server.on("GET", "user-web/restapi/common/page/getPage", r -> Server.ok(Server.list("elderMenus")));
        Server.on("GET", "user-web/restapi/common/corp/listNewForOldMan", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> h : HospitalEndpoints.corps()) {
                Map<String, Object> item = HospitalEndpoints.homeItem(h);
                if (HospitalEndpoints.inUnion(r, h) && (Integer) h.get("parentCorpId") == 0) found.add(map("corpId", String.valueOf(h.get("corpId")),
                        "name", h.get("name"), "corpLogo", item.get("corpLogo"), "corpTags", item.get("corpTags"), "dis", 0.0, "lat", h.get("lat"),
                        "lng", h.get("lng"), "star", false));
            }
            return Server.ok(found);
        });
        Server.on("GET", "aolsee-web/adApi/open/findAppAd.json", r -> {
            Map<String, Object> ad = Server.<String, Map<String, Object>>map("appAds").get(r.param("id"));
            return Server.ok(ad == null ? map("lastUpdateTime", 0, "adList", new ArrayList<>()) : ad);
        });
        Server.on("GET", "aolsee-web/open/app/classify/list", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> classify : Server.<Map<String, Object>>list("newsClassifys")) {
                if (classify.get("type").equals(r.param("type"))) found.add(map("id", classify.get("id"), "name", classify.get("name")));
            }
            return Server.ok(found);
        });
    }

    /** Whether version a ("major.minor.patch") is newer than b. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < 3; i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    /** The records of the request's logged-in user in a store kept by phone number; none when not logged in. */
    static List<Map<String, Object>> ofUser(Request r, String store) {
        Map<String, Object> user = Accounts.userOf(r);
        if (user == null) return new ArrayList<>();
        return Server.<String, List<Map<String, Object>>>map(store).computeIfAbsent((String) user.get("phoneNum"), k -> new ArrayList<>());
    }

    static Map<String, Object> unionOfIp(String ip) {
        String id = Server.<String, String>map("ipUnions").get(ip);
        for (Map<String, Object> union : Server.<Map<String, Object>>list("unions")) {
            if (union.get("id").equals(id)) return union;
        }
        return null;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    static String image(String path) {
        return Server.url() + "/img.medapp.example/" + path;
    }

    static void union(String id, String city, String name, String province, String pinyin, boolean hot,
            int supportChange, double lat, double lng) {
        Server.<Map<String, Object>>list("unions").add(map("id", id, "name", name, "status", 1, "city", city,
                "province", province, "keyword", city + "," + pinyin, "tips", "", "isHotCity", hot ? "1" : "0",
                "hotUnionSort", Server.list("unions").size(), "cityQueryName", city + "市", "supportAreaSelect", true,
                "pageLogo", "", "hasSupportChangeArea", supportChange, "lat", lat, "lng", lng));
    }

    static void districts(String city, String... names) {
        Server.<String, List<String>>map("districts").put(city, Arrays.asList(names));
    }

    static void banner(long adId, String image, String redirect) {
        Server.<Map<String, Object>>list("homeBanners").add(map("adId", adId, "contentId", adId * 10, "imgUrl", image(image),
                "redirecUrl", redirect, "type", 1));
    }

    static Map<String, Object> window(String code, String name, String icon, String nativeName, String href) {
        return map("code", code, "windowName", name, "windowDes", "", "windowImage", image("home/icon-" + icon + ".png"),
                "nativeHref", nativeName == null ? "" : "yuantuhuiyi://huiyi.app/" + nativeName,
                "href", href == null ? "" : "https://s.medapp.example/tms/h5/" + href, "status", 0, "type", 1);
    }

    static void windows() {
        List<Object> top = Arrays.asList(
                window("register", "预约挂号", "blue", "corpList?sourceCode=1", "register.html"),
                window("report", "报告查询", "green", "report", "report.html"),
                window("inquiry", "在线问诊", "orange", "myInquiryOnline", "inquiry.html"));
        List<Map<String, Object>> medical = Arrays.asList(
                window("bill", "门诊缴费", "blue", "bill", "bill.html"),
                window("record", "就医记录", "green", "record", "record.html"),
                window("inspect", "检查预约", "orange", "inspectAppointList", "inspect.html"),
                window("queue", "排队叫号", "red", null, "queuing.html"));
        List<Map<String, Object>> convenience = Arrays.asList(
                window("momBaby", "母婴健康", "purple", "momBaby", "baby.html"),
                window("devices", "健康设备", "blue", "devices", "devices.html"),
                window("healthy", "健康档案", "green", "healthyData", "healthy.html"),
                window("navigate", "医院导航", "orange", null, "navigate.html"),
                window("services", "便民服务", "red", "windowService", "services.html"));
        List<Object> bottom = new ArrayList<>(medical);
        bottom.addAll(convenience);
        Server.<String, Object>map("homeWindows").putAll(map("more", true, "bottomWindowNum", 8, "topWindowList", top, "bottomWindowList", bottom));
        Server.<Map<String, Object>>list("windowServices").add(map("title", "就医服务", "value", "medical", "windowList", medical));
        Server.<Map<String, Object>>list("windowServices").add(map("title", "便民服务", "value", "convenience", "windowList", convenience));
    }

    /** The elderly edition's menu: one group of tiles, each opening its page. */
    static void elderMenus() {
        List<Object> tiles = new ArrayList<>();
        String[][] items = {{"预约挂号", "blue", "register.html"}, {"报告查询", "green", "report.html"}, {"门诊缴费", "orange", "bill.html"},
                {"就医记录", "red", "record.html"}, {"在线问诊", "purple", "inquiry.html"}, {"排队叫号", "blue", "queuing.html"}};
        for (String[] item : items) {
            tiles.add(map("title", item[0], "icon", image("home/icon-" + item[1] + ".png"), "href", "https://s.medapp.example/tms/h5/" + item[2],
                    "jumpType", "1", "functionType", item[2].replace(".html", "")));
        }
        Server.<Map<String, Object>>list("elderMenus").add(map("windowsType", 1, "typeName", "常用服务", "windowsTypeLevel", 1, "windowsTypeStyle", 1,
                "windowsTypeSort", 1, "windowsTypeUrl", "", "windowsTypeBackImgUrl", "", "windowsTypeNotice", "", "list", tiles));
    }

    static void remind(String phone, int type, String typeName, int corpId, String content, String date, int status) {
        Server.<String, List<Map<String, Object>>>map("reminds").computeIfAbsent(phone, k -> new ArrayList<>()).add(map(
                "pointId", Server.nextId(), "remindType", type, "remindTypeName", typeName, "billName", "门诊费用",
                "thirdPointId", "T" + Server.nextId(), "corpId", corpId, "title", HospitalEndpoints.corp(String.valueOf(corpId)).get("name"), "content", content, "date", date,
                "patientId", 1, "status", status));
    }

    /** Adds a release of the app; the newest one is what the update check answers. */
    public static void release(String version, int updateType, String content) {
        Server.<Map<String, Object>>list("releases").add(map("lastestVersionNumber", version, "updatedContent", content,
                "packageUrl", "https://dl.medapp.example/huiyi-" + version + ".apk", "packageSize", "32.5M", "updateType", updateType));
    }

    /** Adds a message for a user (type 60: a no-show notice). */
    public static void message(String phone, int type, String title, String body, int unread) {
        long id = Server.nextId();
        Server.<String, List<Map<String, Object>>>map("userMessages").computeIfAbsent(phone, k -> new ArrayList<>()).add(map(
                "id", id, "corpId", 1001, "unionId", 29, "msgType", type, "newMsg", unread, "title", title, "body", body,
                "receiveDate", System.currentTimeMillis() - id, "status", 1, "canRedirect", false));
    }

    /** The app's ad at a position (43: the start-up pop-up). */
    static void appAd(int position, String image, String redirect) {
        Map<String, Object> content = map("id", position * 100, "url", image(image), "adId", position * 10, "type", 1,
                "redirectUrl", redirect, "redirectTarget", "");
        Server.<String, Map<String, Object>>map("appAds").put(String.valueOf(position), map("lastUpdateTime", System.currentTimeMillis(),
                "adList", Arrays.asList(map("adId", position * 10, "type", 1, "contentList", Arrays.asList(content)))));
    }

    static void newsClassify(int id, String type, String name) {
        Server.<Map<String, Object>>list("newsClassifys").add(map("id", id, "type", type, "name", name));
    }

    static void news(int classifyId, int type, String title, String preview) {
        Server.<Map<String, Object>>list("newsRecords").add(map("classifyId", classifyId, "id", Server.nextId(), "type", type,
                "title", title, "tagName", "健康", "titleImg", image("home/banner-1.png"), "coverUrl", image("home/banner-1.png"),
                "pictures", Arrays.asList(image("home/banner-1.png")), "previewContent", preview, "publishTime", "2024-06-01",
                "readCount", 12, "commentCount", 0, "publisher", map("publisherName", "慧医健康", "publisherTag", "官方",
                        "publisherLogo", image("home/icon-blue.png"), "publisherType", 1)));
    }

    static void messageCatalog(int typeId, String name) {
        Server.<Map<String, Object>>list("messageCatalogs").add(map("typeId", typeId, "typeName", name, "imageUrl", image("home/icon-blue.png"),
                "recent_message", "", "type_timeline", 0, "unread_count", 0, "url", ""));
    }
}
