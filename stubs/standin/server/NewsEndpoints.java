// Stands in for the app's backend: health news. Beside the classifies (the tabs of the news page)
// and articles MainEndpoints keeps, more articles with their publishers; the articles of a
// classify or of a publisher, paged, and each article's H5 page. Pictures are the app's placeholder
// art; audio and video items play a short silent WAV.
package standin.server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsEndpoints {

    public static void register() {
        MainEndpoints.newsClassify(3, "1", "育儿");
        Map<String, Object> hospital = publisher("261", 1, (String) HospitalEndpoints.corp("261").get("name"), "三甲医院");
        Map<String, Object> doctor = publisher("D100", 3, "王医生", "心内科");
        article(1, 1, "秋冬季节如何预防感冒", hospital, "勤洗手、多通风、适量运动。", 2);
        article(1, 2, "一图读懂高血压", doctor, "血压的正常范围和测量方法。", 5);
        article(1, 3, "三分钟学会家庭急救", hospital, "心肺复苏的步骤。", 26);
        article(3, 1, "宝宝发烧怎么办", doctor, "体温超过38.5℃时的处理。", 49);
        article(3, 4, "睡前故事：小熊看牙医", hospital, "给宝宝听的看牙故事。", 72);

        Server.on("GET", "aolsee-web/open/app/news/pageDetail", r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> article : Server.<Map<String, Object>>list("newsRecords")) {
                Map<?, ?> publisher = (Map<?, ?>) article.get("publisher");
                if ((r.param("classifyId") == null || article.get("classifyId").toString().equals(r.param("classifyId")))
                        && (r.param("publisherId") == null || String.valueOf(publisher.get("publisherId")).equals(r.param("publisherId")))
                        && (r.param("publisherType") == null || String.valueOf(publisher.get("publisherType")).equals(r.param("publisherType")))) {
                    found.add(article);
                }
            }
            if (found.isEmpty()) return Server.fail(101, "暂无相关文章");
            int size = Integer.parseInt(r.param("pageSize"));
            int number = Integer.parseInt(r.param("pageNum"));
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("totalPageNum", (found.size() + size - 1) / size);
            page.put("totalRecordNum", found.size());
            page.put("records", found.subList(Math.min(found.size(), (number - 1) * size), Math.min(found.size(), number * size)));
            return Server.ok(page);
        });
        // The article pages, under any H5 version: yuantu/h5-cli/<version>/article-details.html?id=...
        Server.on("GET", "yuantu/h5-cli/*", r -> {
            for (Map<String, Object> article : Server.<Map<String, Object>>list("newsRecords")) {
                if (r.path.endsWith("/article-details.html") && article.get("id").toString().equals(r.param("id"))) {
                    return Server.Reply.text(200, "text/html", "<html><head><title>" + article.get("title") + "</title></head><body><h3>"
                            + article.get("title") + "</h3><p>" + article.get("previewContent") + "</p></body></html>");
                }
            }
            return Server.Reply.text(404, "text/plain", "no such page");
        });
        Server.on("GET", "s.medapp.example", "tms/h5/news/img/*", r -> new Server.Reply(200, "image/png",
                Files.readAllBytes(new java.io.File("src/main/res/mipmap", r.path.substring(r.path.lastIndexOf('/') + 1)).toPath())));
        Server.on("GET", "s.medapp.example", "tms/h5/news/media/*", r -> new Server.Reply(200, "audio/wav", silence(1)));
    }


    private static Map<String, Object> publisher(String id, int type, String name, String tag) {
        Map<String, Object> publisher = new LinkedHashMap<>();
        publisher.put("publisherId", id);
        publisher.put("publisherType", type);
        publisher.put("publisherName", name);
        publisher.put("publisherTag", tag);
        publisher.put("publisherLogo", img(type == 1 ? "home_item_deafult.png" : "ic_avatar_doctor.png"));
        return publisher;
    }

    /** An article of a classify: type 1 text, 2 pictures, 3 video, 4 audio; published hoursAgo. */
    private static void article(int classifyId, int type, String title, Map<String, Object> publisher, String preview, int hoursAgo) {
        Map<String, Object> article = new LinkedHashMap<>();
        long id = Server.nextId();
        article.put("id", id);
        article.put("classifyId", classifyId);
        article.put("type", type);
        article.put("title", title);
        article.put("previewContent", preview);
        article.put("titleImg", type == 2 ? img("news_item_deafult.png") : "");
        article.put("pictures", type == 2 ? Arrays.asList(img("news_item_deafult.png"), img("img_default_pure.png"), img("icon_default.png")) : new ArrayList<>());
        article.put("coverUrl", type == 3 ? img("img_default_pure.png") : "");
        article.put("multimediaUrl", type >= 3 ? Server.url() + "/s.medapp.example/tms/h5/news/media/" + id + ".wav" : "");
        article.put("resourcesTime", type >= 3 ? 1 : 0);
        article.put("publishTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - hoursAgo * 3_600_000L)));
        article.put("readCount", 0);
        article.put("commentCount", 0);
        article.put("publisher", publisher);
        if ((Integer) publisher.get("publisherType") == 3) {
            Map<String, Object> doct = new LinkedHashMap<>();
            doct.put("corpId", 261);
            doct.put("corpName", HospitalEndpoints.corp("261").get("name"));
            doct.put("deptCode", "XNK");
            doct.put("doctCode", publisher.get("publisherId"));
            doct.put("doctName", publisher.get("publisherName"));
            article.put("doct", doct);
        }
        Server.<Map<String, Object>>list("newsRecords").add(article);
    }

    private static String img(String name) {
        return Server.url() + "/s.medapp.example/tms/h5/news/img/" + name;
    }

    /** A mono 8 kHz 16-bit WAV of the given seconds of silence. */
    private static byte[] silence(int seconds) {
        int data = seconds * 8000 * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(data);
        return wav.array();
    }
}
