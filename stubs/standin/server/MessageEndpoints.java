// Stands in for the app's backend: the message center. Each user's messages (by type, read or
// not) and the message catalogs, whose pages each user reads as a whole.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageEndpoints {

    public static void register() {
        long now = System.currentTimeMillis();
        message("13800000000", 1, "预约挂号成功", "您已预约 内科 张医生 明天上午的号", now - 3_600_000L, true);
        message("13800000000", 1, "就诊提醒", "明天上午请按时到医院就诊", now - 600_000L, true);
        message("13800000000", 3, "充值成功", "就诊卡充值 100.00 元已到账", now - 86_400_000L, false)
                .put("items", sheet("充值成功", "您的就诊卡充值已到账", "充值金额", "100.00元", "就诊人", "张三"));
        message("13800000000", 20, "报告已出", "您的血常规检查报告已出", now - 7_200_000L, true);
        catalog(501, "健康资讯", "每天喝够八杯水", "秋季养生小知识");

        Server.on("GET", "user-web/restapi/ytUsers/message", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            String type = r.param("msgType");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> message : Server.<Map<String, Object>>list("messages")) {
                if (message.get("userId").equals(user.get("userId"))
                        && (type == null || type.isEmpty() || String.valueOf(message.get("msgType")).equals(type))) found.add(message);
            }
            found.sort((a, b) -> Long.compare((Long) b.get("receiveDate"), (Long) a.get("receiveDate")));
            return Server.ok(found);
        });
        Server.on("GET", "user-web/restapi/ytUsers/message/setRead", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            List<String> ids = Arrays.asList(String.valueOf(r.param("ids")).split(","));
            for (Map<String, Object> message : Server.<Map<String, Object>>list("messages")) {
                if (message.get("userId").equals(user.get("userId")) && ids.contains(String.valueOf(message.get("id")))) message.put("newMsg", 0);
            }
            return Server.ok(true);
        });
        Server.on("GET", "aolsee-web/open/app/msg/typeList", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> catalog : Server.<Map<String, Object>>list("catalogs")) {
                List<Map<String, Object>> pages = pages(catalog, user);
                Map<String, Object> type = new LinkedHashMap<>(catalog);
                type.remove("records");
                int unread = 0;
                for (Map<String, Object> page : pages) unread += (Integer) page.get("isRead") == 0 ? 1 : 0;
                type.put("unread_count", user == null ? 0 : unread);
                type.put("recent_message", pages.get(0).get("title"));
                type.put("type_timeline", pages.get(0).get("beginTime"));
                types.add(type);
            }
            return Server.ok(types);
        });
        Server.on("GET", "aolsee-web/open/app/msg/page", r -> {
            Map<String, Object> catalog = catalog(r.param("catalogId"));
            if (catalog == null) return Server.fail(101, "没有该类消息");
            List<Map<String, Object>> pages = pages(catalog, Accounts.userOf(r));
            int size = Integer.parseInt(r.param("pageSize"));
            int number = Integer.parseInt(r.param("pageNum"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("currentPage", number);
            page.put("totalPageNum", (pages.size() + size - 1) / size);
            page.put("records", pages.subList(Math.min(pages.size(), (number - 1) * size), Math.min(pages.size(), number * size)));
            return Server.ok(page);
        });
        // Reading a catalog marks all its messages read for the user.
        Server.on("GET", "aolsee-web/open/app/msg/setRead", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            if (catalog(r.param("catalogId")) == null) return Server.fail(101, "没有该类消息");
            Server.<Object, Set<String>>map("catalogsRead").computeIfAbsent(user.get("userId"), k -> java.util.concurrent.ConcurrentHashMap.newKeySet())
                    .add(r.param("catalogId"));
            return Server.ok(true);
        });
    }

    private static Map<String, Object> message(String phone, int type, String title, String body, long date, boolean unread) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", Server.nextId());
        message.put("userId", Accounts.user(phone).get("userId"));
        message.put("msgType", type);
        message.put("newMsg", unread ? 1 : 0);
        message.put("title", title);
        message.put("body", body);
        message.put("receiveDate", date);
        message.put("canRedirect", true);
        message.put("corpId", 261);
        message.put("pointId", Server.nextId());
        Server.<Map<String, Object>>list("messages").add(message);
        return message;
    }

    /** A message's card: title, text and title/value rows. */
    private static Map<String, Object> sheet(String title, String body, String... rows) {
        List<Map<String, String>> info = new ArrayList<>();
        for (int i = 0; i < rows.length; i += 2) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put(rows[i], rows[i + 1]);
            info.add(row);
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("newTitle", title);
        items.put("newBody", body);
        items.put("newInfo", info);
        return items;
    }

    private static void catalog(int id, String name, String... titles) {
        Map<String, Object> catalog = new LinkedHashMap<>();
        catalog.put("typeId", id);
        catalog.put("typeName", name);
        catalog.put("imageUrl", "");
        List<Map<String, Object>> records = new ArrayList<>();
        for (String title : titles) {
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("id", Server.nextId());
            page.put("classifyId", id);
            page.put("title", title);
            page.put("content", title);
            page.put("beginTime", System.currentTimeMillis() - records.size() * 86_400_000L);
            page.put("gmtModify", page.get("beginTime"));
            page.put("url", "https://s.medapp.example/tms/h5/msg/" + page.get("id") + ".html");
            Server.file("s.medapp.example", "tms/h5/msg/" + page.get("id") + ".html", "text/html",
                    "<html><body><h3>" + title + "</h3></body></html>");
            records.add(page);
        }
        catalog.put("records", records);
        Server.<Map<String, Object>>list("catalogs").add(catalog);
    }

    private static Map<String, Object> catalog(String id) {
        for (Map<String, Object> catalog : Server.<Map<String, Object>>list("catalogs")) {
            if (String.valueOf(catalog.get("typeId")).equals(id)) return catalog;
        }
        return null;
    }

    /** The catalog's messages, newest first, read or not for this user. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> pages(Map<String, Object> catalog, Map<String, Object> user) {
        Set<String> read = user == null ? null : Server.<Object, Set<String>>map("catalogsRead").get(user.get("userId"));
        List<Map<String, Object>> pages = new ArrayList<>();
        for (Map<String, Object> record : (List<Map<String, Object>>) catalog.get("records")) {
            Map<String, Object> page = new LinkedHashMap<>(record);
            page.put("isRead", read != null && read.contains(String.valueOf(catalog.get("typeId"))) ? 1 : 0);
            pages.add(page);
        }
        return pages;
    }
}
