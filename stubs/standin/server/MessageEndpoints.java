// Stands in for the app's backend: the message center. MainEndpoints keeps each user's own
// messages and the message catalogs; here the catalogs' messages are published and read per user:
// the type list counts what the user hasn't read, a page lists a catalog's messages, and reading a
// catalog marks all its messages read for the user.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageEndpoints {

    public static void register() {
        // A recharge notice the demo user has read, with its card rows.
        MainEndpoints.message("13800000000", 3, "充值成功", "就诊卡充值 100.00 元已到账", 0);
        List<Map<String, Object>> messages = Server.<String, List<Map<String, Object>>>map("userMessages").get("13800000000");
        messages.get(messages.size() - 1).put("items", sheet("充值成功", "您的就诊卡充值已到账", "充值金额", "100.00元", "就诊人", "张三"));
        publish(101, "每天喝够八杯水", "13800000000");
        publish(101, "秋季养生小知识", "13800000000");

        Server.on("GET", "aolsee-web/open/app/msg/typeList", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            List<Map<String, Object>> types = new ArrayList<>();
            for (Map<String, Object> catalog : Server.<Map<String, Object>>list("messageCatalogs")) {
                Map<String, Object> type = new LinkedHashMap<>(catalog);
                List<Map<String, Object>> pages = pages(catalog.get("typeId"), user);
                int unread = 0;
                for (Map<String, Object> page : pages) unread += (Integer) page.get("isRead") == 0 ? 1 : 0;
                type.put("unread_count", user == null ? 0 : unread);
                if (!pages.isEmpty()) {
                    type.put("recent_message", pages.get(0).get("title"));
                    type.put("type_timeline", pages.get(0).get("beginTime"));
                }
                types.add(type);
            }
            return Server.ok(types);
        });
        Server.on("GET", "aolsee-web/open/app/msg/page", r -> {
            List<Map<String, Object>> pages = pages(r.param("catalogId"), Accounts.userOf(r));
            int size = Integer.parseInt(r.param("pageSize"));
            int number = Integer.parseInt(r.param("pageNum"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("currentPage", number);
            page.put("totalPageNum", (pages.size() + size - 1) / size);
            page.put("records", pages.subList(Math.min(pages.size(), (number - 1) * size), Math.min(pages.size(), number * size)));
            return Server.ok(page);
        });
        Server.on("GET", "aolsee-web/open/app/msg/setRead", r -> {
            Map<String, Object> user = Accounts.userOf(r);
            if (user == null) return Server.fail(202, "请先登录");
            for (Map<String, Object> page : Server.<Map<String, Object>>list("catalogMessages")) {
                if (page.get("classifyId").toString().equals(r.param("catalogId"))) readers(page).add((String) user.get("phoneNum"));
            }
            return Server.ok(true);
        });
    }

    /** Publishes a message in a catalog; the users of the phone numbers given have read it. */
    public static void publish(int catalogId, String title, String... readBy) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("id", Server.nextId());
        page.put("classifyId", catalogId);
        page.put("title", title);
        page.put("content", title);
        page.put("beginTime", System.currentTimeMillis());
        page.put("gmtModify", page.get("beginTime"));
        page.put("url", "https://s.medapp.example/tms/h5/msg/" + page.get("id") + ".html");
        Set<String> readers = ConcurrentHashMap.newKeySet();
        readers.addAll(Arrays.asList(readBy));
        page.put("readBy", readers);
        Server.file("s.medapp.example", "tms/h5/msg/" + page.get("id") + ".html", "text/html", "<html><body><h3>" + title + "</h3></body></html>");
        Server.<Map<String, Object>>list("catalogMessages").add(page);
    }

    /** A catalog's messages, newest first, each with isRead for this user. */
    private static List<Map<String, Object>> pages(Object catalogId, Map<String, Object> user) {
        List<Map<String, Object>> pages = new ArrayList<>();
        for (Map<String, Object> message : Server.<Map<String, Object>>list("catalogMessages")) {
            if (!message.get("classifyId").toString().equals(String.valueOf(catalogId))) continue;
            Map<String, Object> page = new LinkedHashMap<>(message);
            page.remove("readBy");
            page.put("isRead", user != null && readers(message).contains(user.get("phoneNum")) ? 1 : 0);
            pages.add(page);
        }
        Collections.reverse(pages);
        return pages;
    }

    @SuppressWarnings("unchecked")
    private static Set<String> readers(Map<String, Object> page) {
        return (Set<String>) page.get("readBy");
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
}
