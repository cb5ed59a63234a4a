// Stands in for the app's backend: the hospitals of each union with their branches, groups, menus,
// notices and departments, kept in memory: the one store of hospitals every area reads (the home's
// lists, search, records, reports, news publishers).
package standin.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class HospitalEndpoints {
    static final String UNION = "29";
    static final String PATH = "user-web/restapi/common/";

    public static void register() {
        // hospitals: union, id, name, district, parent (0 = none), group (0 = none), online, regModes
        corp(UNION, 1001, "市第一人民医院", "市南区", 0, 0, true, "三甲", 1, 2);
        corp(UNION, 1002, "市第一人民医院（东院）", "崂山区", 1001, 0, true, "三甲", 1, 2);
        corp(UNION, 1003, "市第一人民医院（西院）", "市北区", 1001, 0, true, "三甲", 1);
        corp(UNION, 1010, "市中医院", "市北区", 0, 0, true, "三甲", 1, 2);
        corp(UNION, 1020, "市妇幼保健院", "市南区", 0, 0, true, "三乙", 1);
        corp(UNION, 261, "示例人民医院", "崂山区", 0, 0, true, "三甲", 1);
        corp(UNION, 1030, "城西社区卫生服务中心", "黄岛区", 0, 7, true, "社区", 1);
        corp(UNION, 1031, "城北社区卫生服务中心", "黄岛区", 0, 7, false, "社区", 1);
        corp("3", 2001, "杭州市第一人民医院", "上城区", 0, 0, true, "三甲", 1);
        corp("3", 2002, "西湖区人民医院", "西湖区", 0, 0, true, "二甲", 1);
        Server.<Integer, String>map("groups").put(7, "城区医疗集团");
        // departments of every hospital: big department, then its clinics (name, code, pinyin)
        for (Map<String, Object> corp : Server.<Map<String, Object>>list("corps")) {
            int id = (Integer) corp.get("corpId");
            dept(id, 1, "内科", "心血管内科", "XXGNK", "xinxueguanneike", "xxgnk");
            dept(id, 1, "内科", "消化内科", "XHNK", "xiaohuaneike", "xhnk");
            dept(id, 1, "内科", "呼吸内科", "HXNK", "huxineike", "hxnk");
            dept(id, 2, "外科", "普外科", "PWK", "puwaike", "pwk");
            dept(id, 2, "外科", "骨科", "GK", "guke", "gk");
            if (id != 1030 && id != 1031) dept(id, 3, "儿科", "小儿内科", "XENK", "xiaoerneike", "xenk");
        }
        doctor(1001, "XXGNK", "D001", "张建国", "主任医师", "高血压、冠心病");
        doctor(1001, "XHNK", "D002", "李晓梅", "副主任医师", "胃炎、胃溃疡");
        doctor(1001, "GK", "D003", "王立新", "主任医师", "骨折、关节置换");
        doctor(1002, "HXNK", "D011", "赵敏", "主治医师", "哮喘、慢阻肺");
        doctor(1010, "XHNK", "D101", "陈中和", "主任医师", "脾胃病中医调理");
        doctor(1010, "HXNK", "D102", "周文", "副主任医师", "咳嗽、慢性支气管炎");
        doctor(1020, "XENK", "D201", "孙丽", "主任医师", "小儿发热、腹泻");
        notice(1001, "春节门诊安排", "春节期间门诊照常开放，急诊24小时接诊。");
        notice(1001, "预约挂号须知", "请提前15分钟到院取号，过号需重新排队。");
        notice(1010, "膏方门诊开诊", "冬令膏方门诊已开诊，欢迎预约。");
        guide(1001, "预约挂号请选择科室，就诊当天凭身份证取号。", "当日挂号仅限今日号源，请按时就诊。");

        Server.on("GET", PATH + "corp/listNew", r -> Server.ok(homeItems(r)));
        Server.on("GET", PATH + "corp/list", r -> Server.ok(corps().stream()
                .filter(c -> inUnion(r, c) && (int) c.get("parentCorpId") == 0 && (int) c.get("groupId") == 0
                        && ((List<?>) c.get("regModes")).contains(Integer.valueOf(r.param("functionId"))))
                .map(HospitalEndpoints::homeItem).collect(Collectors.toList())));
        Server.on("GET", PATH + "corp/allList", r -> Server.ok(corps().stream().filter(c -> inUnion(r, c))
                .map(HospitalEndpoints::homeItem).collect(Collectors.toList())));
        Server.on("GET", PATH + "corp/listByGroupId", r -> Server.ok(corps().stream()
                .filter(c -> inUnion(r, c) && String.valueOf(c.get("groupId")).equals(r.param("groupId")))
                .map(HospitalEndpoints::homeItem).collect(Collectors.toList())));
        Server.on("GET", PATH + "corp/leafList", r -> {
            Map<String, Object> parent = corp(r.param("corpId"));
            if (parent == null) return Server.fail(201, "医院不存在");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("parentName", parent.get("name"));
            // functionId: only the branches that offer that service (1 appointment, 2 registration)
            String function = r.param("functionId");
            data.put("leafList", leaves(parent).stream()
                    .filter(c -> function == null || ((List<?>) c.get("regModes")).contains(Integer.valueOf(function)))
                    .map(HospitalEndpoints::homeItem).collect(Collectors.toList()));
            return Server.ok(data);
        });
        Server.on("GET", PATH + "corp/corpHomeNew", r -> {
            Map<String, Object> corp = corp(r.param("corpId"));
            return corp == null ? Server.fail(201, "医院不存在") : Server.ok(home(corp));
        });
        Server.on("GET", PATH + "upGradeVersion/unionList", r -> Server.ok(Arrays.asList(Integer.valueOf(UNION))));
        Server.on("GET", "aolsee-web/open/app/news/noticeList", r -> {
            List<Map<String, Object>> notices = notices(r.param("corpId"));
            int size = r.param("pageSize") == null ? notices.size() : Integer.parseInt(r.param("pageSize"));
            return Server.ok(notices.subList(0, Math.min(size, notices.size())));
        });
        Server.on("GET", "aolsee-web/open/app/news/notice", r -> {
            List<Map<String, Object>> notices = notices(r.param("corpId"));
            // no notice: an empty one, which the hospital page leaves out
            return Server.ok(notices.isEmpty() ? new LinkedHashMap<>() : notices.get(0));
        });
        Server.on("GET", PATH + "corp/getGuideCopy", r -> Server.ok(Server.map("guides").get(r.param("corpId"))));
        Server.on("GET", PATH + "reservation/multiDeptsList2", r -> {
            Map<String, Object> corp = corp(r.param("corpId"));
            if (corp == null) return Server.fail(201, "医院不存在");
            if (!((List<?>) corp.get("regModes")).contains(Integer.valueOf(r.param("regMode")))) {
                return Server.fail(201, "该医院暂未开通此挂号服务");
            }
            Map<String, Object> big = new LinkedHashMap<>();
            for (Map<String, Object> dept : departments(corp)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> parent = (Map<String, Object>) big.computeIfAbsent(String.valueOf(dept.get("bigDeptCode")), k -> {
                    Map<String, Object> p = new LinkedHashMap<>(dept);
                    p.put("deptName", dept.get("bigDeptName"));
                    p.put("deptCode", "BIG" + dept.get("bigDeptCode"));
                    p.put("serialNum", dept.get("bigDeptCode"));
                    p.put("children", new ArrayList<>());
                    return p;
                });
                @SuppressWarnings("unchecked")
                List<Object> children = (List<Object>) parent.get("children");
                children.add(dept);
            }
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("multiDept", 1);
            params.put("deptOutParams", new ArrayList<>(big.values()));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("corp", homeItem(corp));
            data.put("multiDeptOutParams", params);
            return Server.ok(data);
        });
    }

    // ---- the data ----

    /** Whether the hospital is of the request's union (any, when the request names none). */
    static boolean inUnion(Request r, Map<String, Object> corp) {
        return r.param("unionId") == null || corp.get("unionId").equals(r.param("unionId"));
    }

    static List<Map<String, Object>> corps() {
        return Server.list("corps");
    }

    static Map<String, Object> corp(String id) {
        for (Map<String, Object> corp : corps()) {
            if (String.valueOf(corp.get("corpId")).equals(id)) return corp;
        }
        return null;
    }

    static List<Map<String, Object>> leaves(Map<String, Object> parent) {
        return corps().stream().filter(c -> parent.get("corpId").equals(c.get("parentCorpId"))).collect(Collectors.toList());
    }

    static List<Map<String, Object>> departments(Map<String, Object> corp) {
        return Server.<Map<String, Object>>list("departments").stream()
                .filter(d -> corp.get("corpId").equals(d.get("corpId"))).collect(Collectors.toList());
    }

    static List<Map<String, Object>> notices(String corpId) {
        return Server.<Map<String, Object>>list("notices").stream()
                .filter(n -> String.valueOf(n.get("corpId")).equals(corpId)).collect(Collectors.toList());
    }

    private static void corp(String union, int id, String name, String area, int parent, int group, boolean online, String tag,
            Integer... regModes) {
        boolean qingdao = UNION.equals(union);
        Map<String, Object> corp = new LinkedHashMap<>();
        corp.put("unionId", union);
        corp.put("corpId", id);
        corp.put("name", name);
        corp.put("area", area);
        corp.put("address", (qingdao ? "青岛市" : "杭州市") + area + "健康路" + (id % 100 + 1) + "号");
        corp.put("corpPhone", (qingdao ? "0532-8" : "0571-8") + id + "000");
        corp.put("lat", String.valueOf((qingdao ? 36.06 : 30.25) + (id % 37) / 1000.0));
        corp.put("lng", String.valueOf((qingdao ? 120.33 : 120.15) + (id % 41) / 1000.0));
        corp.put("parentCorpId", parent);
        corp.put("groupId", group);
        corp.put("online", online ? 1 : 0);
        corp.put("tags", Arrays.asList(tag));
        corp.put("regModes", Arrays.asList(regModes));
        corp.put("corpInfo", name + "是一所集医疗、教学、科研于一体的综合性医院。");
        corps().add(corp);
    }

    private static void dept(int corpId, int big, String bigName, String name, String code, String py, String simplePy) {
        Map<String, Object> dept = new LinkedHashMap<>();
        dept.put("corpId", corpId);
        dept.put("bigDeptCode", big);
        dept.put("bigDeptName", bigName);
        dept.put("deptName", name);
        dept.put("deptCode", code);
        dept.put("deptPY", py);
        dept.put("deptSimplePY", simplePy);
        dept.put("serialNum", Server.list("departments").size());
        dept.put("deptIntro", bigName + "下设" + name + "，开设专科门诊。");
        Server.list("departments").add(dept);
    }

    private static void doctor(int corpId, String deptCode, String code, String name, String title, String spec) {
        Map<String, Object> doctor = new LinkedHashMap<>();
        doctor.put("corpId", corpId);
        doctor.put("deptCode", deptCode);
        doctor.put("doctCode", code);
        doctor.put("name", name);
        doctor.put("title", title);
        doctor.put("spec", spec);
        Server.list("doctors").add(doctor);
    }

    private static void notice(int corpId, String title, String summary) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("id", (int) Server.nextId());
        notice.put("corpId", corpId);
        notice.put("title", title);
        notice.put("summary", summary);
        notice.put("createDate", "2024-01-15");
        Server.list("notices").add(0, notice);
    }

    private static void guide(int corpId, String list1, String list2) {
        Map<String, Object> guide = new LinkedHashMap<>();
        guide.put("multiDeptsList1", list1);
        guide.put("multiDeptsList2", list2);
        Server.map("guides").put(String.valueOf(corpId), guide);
    }

    // ---- answers ----

    /** A hospital as the lists show it (NewHomeItem, a branch of leafList). */
    static Map<String, Object> homeItem(Map<String, Object> corp) {
        Map<String, Object> item = new LinkedHashMap<>(corp);
        item.remove("regModes");
        item.put("corpName", corp.get("name"));
        item.put("corpTags", String.join(",", castList(corp.get("tags"))));
        item.put("funcTagList", ((List<?>) corp.get("regModes")).stream().map(m -> m.equals(1) ? "预约" : "挂号")
                .collect(Collectors.toList()));
        item.put("corpLogo", MainEndpoints.image("home/hospital.png"));
        item.put("hasLeaf", !leaves(corp).isEmpty());
        return item;
    }

    /** The union's home list (of a district, when asked): hospitals without a parent or group, and one row for each group. */
    static List<Map<String, Object>> homeItems(Request r) {
        String area = r.param("area");
        List<Map<String, Object>> items = new ArrayList<>();
        List<Integer> groups = new ArrayList<>();
        for (Map<String, Object> corp : corps()) {
            if (!inUnion(r, corp) || area != null && !area.isEmpty() && !area.equals(corp.get("area"))) continue;
            int group = (Integer) corp.get("groupId");
            if ((Integer) corp.get("parentCorpId") != 0 || groups.contains(group)) continue;
            Map<String, Object> item = homeItem(corp);
            if (group != 0) {
                groups.add(group);
                item.put("hasGroup", true);
                item.put("name", Server.<Integer, String>map("groups").get(group));
                item.put("online", 1);
            }
            items.add(item);
        }
        return items;
    }

    /** The hospital's home page: its facts, branches and its menu groups. */
    static Map<String, Object> home(Map<String, Object> corp) {
        String id = String.valueOf(corp.get("corpId"));
        boolean hasLeaf = !leaves(corp).isEmpty();
        Map<String, Object> home = new LinkedHashMap<>(homeItem(corp));
        home.put("logo", "");
        List<Map<String, Object>> notices = notices(id);
        if (!notices.isEmpty()) {
            home.put("noticeId", String.valueOf(notices.get(0).get("id")));
            home.put("noticeTitle", notices.get(0).get("title"));
        }
        home.put("leafList", leaves(corp).stream().map(HospitalEndpoints::homeItem).collect(Collectors.toList()));
        List<Object> first = new ArrayList<>();
        List<?> regModes = (List<?>) corp.get("regModes");
        first.add(menu("预约挂号", "选择科室预约", "yuantuhuiyi://huiyi.app/department?regMode=1&isHasLeaf=" + hasLeaf, 3));
        if (regModes.contains(2)) {
            first.add(menu("当日挂号", "今日号源", "yuantuhuiyi://huiyi.app/department?regMode=2&isHasLeaf=" + hasLeaf, 3));
        }
        first.add(menu("医院介绍", "了解医院", h5("corp-info.html"), 1));
        first.add(menu("来院导航", "地图导航", h5("navigation.html"), 1));
        List<Object> second = new ArrayList<>();
        second.add(menu("报告查询", "检验检查报告", h5("report.html"), 1));
        second.add(menu("门诊缴费", "在线缴费", h5("pages/pay.html"), 1));
        second.add(menu("科室介绍", "", h5("dept-list.html"), 1));
        home.put("functions", new ArrayList<>(Arrays.asList(group("就医服务", 1, first), group("便民服务", 2, second))));
        return home;
    }

    private static Map<String, Object> menu(String title, String subTitle, String href, int jumpType) {
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("icon", Server.url() + "/img.medapp.example/hospital/menu.png");
        menu.put("title", title);
        menu.put("subTitle", subTitle);
        menu.put("href", href);
        menu.put("jumpType", jumpType);
        // the hospital page of the old layout opens app links as its native scheme
        if (jumpType == 3) menu.put("nativeScheme", href);
        menu.put("label", 0);
        return menu;
    }

    /** An H5 page of the stand-in's H5 host. */
    static String h5(String path) {
        return Server.url() + "/s.medapp.example/medapp/h5-cli/1.0/" + path;
    }

    private static Map<String, Object> group(String name, int windowsType, List<Object> list) {
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("typeName", name);
        group.put("windowsType", windowsType);
        group.put("windowsTypeStyle", windowsType);
        group.put("windowsTypeLevel", 1);
        group.put("list", list);
        return group;
    }

    @SuppressWarnings("unchecked")
    private static List<String> castList(Object list) {
        return (List<String>) list;
    }
}
