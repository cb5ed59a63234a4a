// Stands in for the app's backend: the search host (hot words, suggestions, filters, the tabbed
// search with <em> highlights) and the in-hospital searches, over HospitalEndpoints' hospitals,
// departments and doctors plus a few diseases, symptoms and articles kept here.
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SearchEndpoints {
    static final String SPIDER = "spider/api/";
    /** Rows of each kind in the mixed result; more set haveMore. */
    static final int ALL_ROWS = 3;

    public static void register() {
        hotWord("心血管内科", 1, null);
        hotWord("张建国", 1, null);
        hotWord("市中医院", 1, null);
        hotWord("就医指南", 2, HospitalEndpoints.h5("guide.html"));
        topic("jibs", "JB001", "高血压", "心血管内科", "高血压是以体循环动脉血压增高为主要特征的慢性病。");
        topic("jibs", "JB002", "胃炎", "消化内科", "胃炎是胃黏膜的炎症，常见上腹痛、饱胀。");
        topic("jibs", "JB003", "哮喘", "呼吸内科", "哮喘是气道的慢性炎症性疾病，表现为反复喘息。");
        topic("zzks", "ZZ001", "头痛", "神经内科", "头痛可由多种原因引起，持续加重需及时就医。");
        topic("zzks", "ZZ002", "发热", "小儿内科", "儿童发热超过38.5℃可在医生指导下用药。");
        article("冬季如何预防高血压", "寒冷天气血管收缩，高血压患者要注意保暖、按时服药。");
        article("儿童发热护理要点", "多喝水、勤测体温，精神差或持续高热请到儿科就诊。");
        selection("corps", "医院等级", "grade", "三甲", "三乙", "社区");
        selection("docts", "医生职称", "profe", "主任医师", "副主任医师", "主治医师");

        Server.on("GET", SPIDER + "queryHotWords", r -> Server.ok(Server.list("hotWords")));
        Server.on("GET", SPIDER + "getTips", r -> {
            String key = r.param("keyword");
            List<String> tips = new ArrayList<>();
            for (Map<String, Object> corp : HospitalEndpoints.corps()) tips.add((String) corp.get("name"));
            for (Map<String, Object> dept : Server.<Map<String, Object>>list("departments")) tips.add((String) dept.get("deptName"));
            for (Map<String, Object> doctor : Server.<Map<String, Object>>list("doctors")) tips.add((String) doctor.get("name"));
            for (Map<String, Object> jib : Server.<Map<String, Object>>list("jibs")) tips.add((String) jib.get("name"));
            return Server.ok(tips.stream().filter(t -> has(t, key)).distinct().limit(10).collect(Collectors.toList()));
        });
        Server.on("GET", SPIDER + "getAllSelection", r -> Server.ok(Server.map("selections").get(r.param("type"))));
        Server.on("GET", SPIDER + "click", r -> {
            Server.list("searchClicks").add(new LinkedHashMap<>(r.query));
            return Server.ok(true);
        });
        Server.on("GET", SPIDER + "newSearch", r -> {
            String key = r.param("keyword");
            String type = r.param("type");
            if ("all".equals(type)) {
                Map<String, Object> all = new LinkedHashMap<>();
                all.put("status", "OK");
                all.put("exactType", exactType(key));
                all.put("corpBean", result(corps(r, key), ALL_ROWS));
                all.put("doctsBean", result(doctors(r, key), ALL_ROWS));
                all.put("deptsBean", result(departments(r, key), ALL_ROWS));
                all.put("jibBean", result(topics("jibs", key), ALL_ROWS));
                all.put("zzkBean", result(topics("zzks", key), ALL_ROWS));
                all.put("newsBean", result(articles(key), ALL_ROWS));
                return all;
            }
            switch (String.valueOf(type)) {
                case "corps": return result(corps(r, key), Integer.MAX_VALUE);
                case "docts": return result(doctors(r, key), Integer.MAX_VALUE);
                case "depts": return result(departments(r, key), Integer.MAX_VALUE);
                case "jib": return result(topics("jibs", key), Integer.MAX_VALUE);
                case "zzk": return result(topics("zzks", key), Integer.MAX_VALUE);
                case "news": return result(articles(key), Integer.MAX_VALUE);
                default: return Server.fail(400, "unknown search type " + type);
            }
        });
        // in one hospital: its departments and doctors whose names hold the words
        Server.on("GET", HospitalEndpoints.PATH + "doct/searchDoctSch", r -> {
            String corpId = r.param("corpId");
            String key = r.param("likeName");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("deptList", Server.<Map<String, Object>>list("departments").stream()
                    .filter(d -> String.valueOf(d.get("corpId")).equals(corpId) && has((String) d.get("deptName"), key))
                    .map(d -> hit(d, (String) d.get("deptName"))).collect(Collectors.toList()));
            data.put("doctList", Server.<Map<String, Object>>list("doctors").stream()
                    .filter(d -> String.valueOf(d.get("corpId")).equals(corpId) && has((String) d.get("name"), key))
                    .map(d -> hit(d, (String) d.get("name"))).collect(Collectors.toList()));
            return Server.ok(data);
        });
        // the union's hospitals, departments and doctors whose names hold the words
        Server.on("GET", HospitalEndpoints.PATH + "search/corpAndDoct", r -> {
            String key = r.param("likeName");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("corpList", HospitalEndpoints.corps().stream().filter(c -> HospitalEndpoints.inUnion(r, c) && has((String) c.get("name"), key)).map(c -> {
                Map<String, Object> corp = new LinkedHashMap<>();
                corp.put("corpId", String.valueOf(c.get("corpId")));
                corp.put("corpName", c.get("name"));
                corp.put("area", c.get("area"));
                corp.put("tags", c.get("tags"));
                corp.put("logo", "");
                Map<String, Object> location = new LinkedHashMap<>();
                location.put("latitude", c.get("lat"));
                location.put("longitude", c.get("lng"));
                corp.put("location", location);
                return corp;
            }).collect(Collectors.toList()));
            data.put("deptList", Server.<Map<String, Object>>list("departments").stream()
                    .filter(d -> has((String) d.get("deptName"), key)).map(d -> hit(d, null)).collect(Collectors.toList()));
            data.put("doctList", Server.<Map<String, Object>>list("doctors").stream()
                    .filter(d -> has((String) d.get("name"), key)).map(d -> hit(d, null)).collect(Collectors.toList()));
            return Server.ok(data);
        });
    }

    // ---- the data ----

    private static void hotWord(String word, int type, String url) {
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("wordName", word);
        hot.put("type", type);
        hot.put("url", url);
        Server.list("hotWords").add(hot);
    }

    private static void topic(String list, String code, String name, String keshi, String summary) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", String.valueOf(Server.nextId()));
        topic.put("code", code);
        topic.put("name", name);
        topic.put("keshi", keshi);
        topic.put("search_summary", summary);
        Server.list(list).add(topic);
    }

    private static void article(String title, String summary) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("id", String.valueOf(Server.nextId()));
        article.put("title", title);
        article.put("summary", summary);
        article.put("title_img", "");
        article.put("is_top", "0");
        Server.list("articles").add(article);
    }

    /** A filter of one search type: its values are 1, 2, 3 ... in the order given. */
    private static void selection(String type, String candidate, String param, String... names) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> value = new LinkedHashMap<>();
            value.put("selectionDescribe", names[i]);
            value.put("selectionValue", i + 1);
            value.put("isSelect", false);
            values.add(value);
        }
        Map<String, Object> selection = new LinkedHashMap<>();
        selection.put("candidateName", candidate);
        selection.put("paramName", param);
        selection.put("selections", values);
        Server.<String, Object>map("selections").put(type, new ArrayList<>(Arrays.asList(selection)));
    }

    // ---- searching ----

    static boolean has(String text, String key) {
        return text != null && key != null && !key.trim().isEmpty() && text.contains(key.trim());
    }

    /** The text with each occurrence of the key marked as the search engine marks it. */
    static String em(String text, String key) {
        return has(text, key) ? text.replace(key.trim(), "<em>" + key.trim() + "</em>") : text;
    }

    /** A filter's chosen values (paramName=1,3 in the query), as the value's names; null when none. */
    private static List<String> chosen(Request r, String type, String param) {
        String values = r.query.get(param);
        if (values == null || values.isEmpty()) return null;
        @SuppressWarnings("unchecked")
        Map<String, Object> selection = ((List<Map<String, Object>>) Server.<String, Object>map("selections").get(type)).get(0);
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> options = (List<Map<String, Object>>) selection.get("selections");
        return Arrays.stream(values.split(",")).map(v -> (String) options.get(Integer.parseInt(v) - 1).get("selectionDescribe"))
                .collect(Collectors.toList());
    }

    private static String exactType(String key) {
        String k = key == null ? "" : key.trim();
        if (Server.<Map<String, Object>>list("doctors").stream().anyMatch(d -> k.equals(d.get("name")))) return "doct";
        if (HospitalEndpoints.corps().stream().anyMatch(c -> k.equals(c.get("name")))) return "corp";
        return "";
    }

    private static List<Map<String, Object>> corps(Request r, String key) {
        List<String> grades = chosen(r, "corps", "grade");
        return HospitalEndpoints.corps().stream()
                .filter(c -> HospitalEndpoints.inUnion(r, c) && (has((String) c.get("name"), key) || has((String) c.get("area"), key)))
                .filter(c -> grades == null || grades.contains(((List<?>) c.get("tags")).get(0)))
                .map(c -> {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(c.get("corpId")));
                    item.put("corp_id", String.valueOf(c.get("corpId")));
                    item.put("name", em((String) c.get("name"), key));
                    item.put("address", c.get("address"));
                    item.put("area", c.get("area"));
                    item.put("corp_tags", String.join(" ", castList(c.get("tags"))));
                    item.put("corp_function", String.join(" ", castList(HospitalEndpoints.homeItem(c).get("funcTagList"))));
                    item.put("corp_union_id", c.get("unionId"));
                    item.put("corp_phone", c.get("corpPhone"));
                    item.put("lat", c.get("lat"));
                    item.put("lng", c.get("lng"));
                    item.put("parent_corp_id", c.get("parentCorpId"));
                    item.put("corp_logo", "");
                    boolean leaf = !HospitalEndpoints.leaves(c).isEmpty();
                    item.put("hasLeaf", leaf);
                    item.put("has_leaf", leaf ? 1 : 0);
                    return item;
                }).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> doctors(Request r, String key) {
        List<String> titles = chosen(r, "docts", "profe");
        return Server.<Map<String, Object>>list("doctors").stream()
                .filter(d -> has((String) d.get("name"), key) || has((String) d.get("spec"), key)
                        || has(deptName(d), key))
                .filter(d -> titles == null || titles.contains(d.get("title")))
                .map(d -> {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", d.get("doctCode"));
                    item.put("doct_code", d.get("doctCode"));
                    item.put("doct_name", em((String) d.get("name"), key));
                    item.put("doct_profe", d.get("title"));
                    item.put("doct_spec", em((String) d.get("spec"), key));
                    item.put("doct_intro", "");
                    item.put("doct_logo", "");
                    item.put("dept_code", d.get("deptCode"));
                    item.put("dept_name", em(deptName(d), key));
                    item.put("corp_id", String.valueOf(d.get("corpId")));
                    item.put("corp_name", HospitalEndpoints.corp(String.valueOf(d.get("corpId"))).get("name"));
                    item.put("union_id", HospitalEndpoints.corp(String.valueOf(d.get("corpId"))).get("unionId"));
                    item.put("score", "0");
                    item.put("evaluate_cnt", "0");
                    item.put("reserve_status", d.getOrDefault("reserveStatus", "可预约"));
                    return item;
                }).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> departments(Request r, String key) {
        return Server.<Map<String, Object>>list("departments").stream().filter(d -> has((String) d.get("deptName"), key)
                && HospitalEndpoints.inUnion(r, HospitalEndpoints.corp(String.valueOf(d.get("corpId"))))).map(d -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", d.get("corpId") + "-" + d.get("deptCode"));
            item.put("dept_code", d.get("deptCode"));
            item.put("dept_name", em((String) d.get("deptName"), key));
            item.put("dept_intro", d.get("deptIntro"));
            item.put("corp_id", String.valueOf(d.get("corpId")));
            item.put("corp_name", HospitalEndpoints.corp(String.valueOf(d.get("corpId"))).get("name"));
            item.put("union_id", HospitalEndpoints.corp(String.valueOf(d.get("corpId"))).get("unionId"));
            return item;
        }).collect(Collectors.toList());
    }

    private static List<Map<String, Object>> topics(String list, String key) {
        return search(list, t -> has((String) t.get("name"), key) || has((String) t.get("search_summary"), key), t -> {
            Map<String, Object> item = new LinkedHashMap<>(t);
            item.put("name", em((String) t.get("name"), key));
            item.put("search_summary", em((String) t.get("search_summary"), key));
            return item;
        });
    }

    private static List<Map<String, Object>> articles(String key) {
        return search("articles", a -> has((String) a.get("title"), key) || has((String) a.get("summary"), key), a -> {
            Map<String, Object> item = new LinkedHashMap<>(a);
            item.put("title", em((String) a.get("title"), key));
            item.put("summary", em((String) a.get("summary"), key));
            return item;
        });
    }

    private static List<Map<String, Object>> search(String list, Predicate<Map<String, Object>> match,
            Function<Map<String, Object>, Map<String, Object>> item) {
        return Server.<Map<String, Object>>list(list).stream().filter(match).map(item).collect(Collectors.toList());
    }

    /** One kind's answer: the first rows, their count and whether there are more. */
    private static Map<String, Object> result(List<Map<String, Object>> items, int rows) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total", items.size());
        result.put("viewtotal", items.size());
        result.put("num", Math.min(rows, items.size()));
        result.put("haveMore", items.size() > rows ? 1 : 0);
        result.put("items", items.subList(0, Math.min(rows, items.size())));
        return result;
    }

    private static String deptName(Map<String, Object> doctor) {
        for (Map<String, Object> dept : Server.<Map<String, Object>>list("departments")) {
            if (dept.get("corpId").equals(doctor.get("corpId")) && dept.get("deptCode").equals(doctor.get("deptCode"))) {
                return (String) dept.get("deptName");
            }
        }
        return "";
    }

    /** A department or doctor row of the in-hospital searches. */
    private static Map<String, Object> hit(Map<String, Object> row, String name) {
        Map<String, Object> hit = new LinkedHashMap<>();
        String corpId = String.valueOf(row.get("corpId"));
        hit.put("corpId", corpId);
        hit.put("corpName", HospitalEndpoints.corp(corpId).get("name"));
        hit.put("deptCode", row.get("deptCode"));
        hit.put("deptName", row.containsKey("doctCode") ? deptName(row) : row.get("deptName"));
        if (row.containsKey("doctCode")) {
            hit.put("doctCode", row.get("doctCode"));
            hit.put("label", row.get("title"));
            hit.put("logo", "");
        }
        hit.put("name", name != null ? name : row.get("name"));
        return hit;
    }

    @SuppressWarnings("unchecked")
    private static List<String> castList(Object list) {
        return (List<String>) list;
    }
}
