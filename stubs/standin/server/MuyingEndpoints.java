// Stands in for the app's backend: mother and baby. Each user's mothers (patients) and their babies
// and pregnancies, the default baby shown on the home, baby heads; from the server's own data: the
// home's stage cards (born: days 1-7 then weeks 2-52; pregnant: weeks 1-40), the vaccine schedule
// (by week of age), prenatal inspections (by pregnancy week) and the mothers' reports (the reports
// MineEndpoints keeps), tips and pregnancy school articles (news classifies 248 and 250), and the
// "can I eat" food guide.
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MuyingEndpoints {
    private static final String BABY = "user-web/restapi/baby/";
    private static final long DAY = 86_400_000L;
    private static final long WEEK = 7 * DAY;
    private static final List<Map<String, Object>> VACCINES = new ArrayList<>();
    private static final List<Map<String, Object>> INSPECTIONS = new ArrayList<>();
    private static final List<Map<String, Object>> NEWS = new ArrayList<>();
    private static final List<Map<String, Object>> FOODS = new ArrayList<>();

    public static void register() {
        VACCINES.clear();
        INSPECTIONS.clear();
        NEWS.clear();
        FOODS.clear();
        seedVaccines();
        seedInspections();
        seedNews();
        seedFoods();
        String phone = "13800000000";
        Map<String, Object> wang = mother(phone, "王芳", "330106199203150027");
        mother(phone, "李娜", "33010619881120002X");
        // The check character of this number is wrong: the app leaves her out of the mothers.
        mother(phone, "赵丽", "330106199507080041");
        long due = midnight(System.currentTimeMillis() + 18 * WEEK);
        Map<String, Object> pregnancy = map("patientId", wang.get("id"), "type", 1, "name", "", "sex", 0, "image", "",
                "birthday", 0L, "weight", 0, "high", 0, "preProductionTime", due, "lastMenstruation", due - 280 * DAY,
                "menstruationCycle", 28);
        addBaby(pregnancy);
        // The mother's reports are kept with the user's other reports (MineEndpoints).
        MineEndpoints.inspect(wang, "血常规", due - 28 * WEEK - 2 * DAY, true);
        MineEndpoints.pacs(wang, "NT超声检查", due - 28 * WEEK - DAY, "胎儿颈项透明层厚度1.5mm。", "NT值在正常范围");
        MineEndpoints.inspect(wang, "唐氏筛查", due - 24 * WEEK - 2 * DAY, true);

        // The mothers are the user's patients, listed by MineEndpoints.
        Server.on("GET", BABY + "defaultDetail", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            if (patient == null) return refusal(r);
            for (Map<String, Object> baby : babiesOf(patient)) {
                if ((Integer) baby.get("isDefault") == 1) return Server.ok(baby);
            }
            return Server.fail(427, "请先添加宝宝");
        });
        Server.on("GET", BABY + "getBabyList", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            if (patient == null) return refusal(r);
            List<Map<String, Object>> born = new ArrayList<>();
            List<Map<String, Object>> unborn = new ArrayList<>();
            for (Map<String, Object> baby : babiesOf(patient)) ((Integer) baby.get("type") == 0 ? born : unborn).add(baby);
            return Server.ok(map("babyList", born, "preBabyList", unborn));
        });
        Server.on("GET", BABY + "add", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            if (patient == null) return refusal(r);
            Map<String, Object> baby = map("patientId", patient.get("id"), "type", Integer.parseInt(r.param("type")),
                    "name", "", "sex", 0, "image", "", "birthday", 0L, "weight", 0, "high", 0, "preProductionTime", 0L,
                    "lastMenstruation", 0L, "menstruationCycle", 28);
            String missing = fill(baby, r);
            if (missing != null) return Server.fail(101, missing);
            // The baby just added is the one the home shows.
            for (Map<String, Object> other : babiesOf(patient)) other.put("isDefault", 0);
            return Server.ok(addBaby(baby).get("id"));
        });
        Server.on("GET", BABY + "updateById", r -> {
            Map<String, Object> baby = babyOf(r, r.param("id"));
            if (baby == null) return refusal(r);
            String missing = fill(baby, r);
            return missing != null ? Server.fail(101, missing) : Server.ok(baby.get("id"));
        });
        Server.on("GET", BABY + "detailById", r -> {
            Map<String, Object> baby = babyOf(r, r.param("id"));
            return baby == null ? refusal(r) : Server.ok(baby);
        });
        Server.on("GET", BABY + "updateDefaultById", r -> {
            Map<String, Object> baby = babyOf(r, r.param("id"));
            if (baby == null) return refusal(r);
            for (Map<String, Object> other : Server.<Map<String, Object>>list("babies")) {
                if (other.get("patientId").equals(baby.get("patientId"))) other.put("isDefault", other == baby ? 1 : 0);
            }
            return Server.ok(baby.get("id"));
        });

        // Vaccines: monthNum is the week of age the schedule gives them in.
        Server.on("GET", BABY + "listWillBabyVaccine", r -> {
            if (Accounts.userOf(r) == null) return notLoggedIn();
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> v : VACCINES) {
                if (v.get("monthNum").toString().equals(r.param("weekNum"))) found.add(vaccine(v, false));
            }
            return Server.ok(found);
        });
        // A baby's whole plan; the vaccines of the weeks it has already passed count as given.
        Server.on("GET", BABY + "listAllBabyVaccine", r -> {
            Map<String, Object> baby = babyOf(r, r.param("babyId"));
            if (baby == null) return refusal(r);
            long week = (long) Math.ceil((System.currentTimeMillis() - (Long) baby.get("birthday")) / (double) WEEK);
            List<Object> plan = new ArrayList<>();
            for (Map<String, Object> v : VACCINES) plan.add(vaccine(v, (Integer) baby.get("type") == 0 && (Integer) v.get("monthNum") < week));
            return Server.ok(plan);
        });
        Server.on("GET", BABY + "detailVaccine", r -> {
            for (Map<String, Object> v : VACCINES) {
                if (v.get("id").toString().equals(r.param("id"))) return Server.ok(v);
            }
            return Server.fail(101, "疫苗不存在");
        });

        // The mother's reports between two days (yyyy-MM-dd, both included).
        Server.on("GET", "user-web/restapi/ytUsers/reportList", r -> {
            Map<String, Object> patient = patientOf(r, r.param("patientId"));
            if (patient == null) return refusal(r);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            long begin = day.parse(r.param("beginTime")).getTime();
            long end = day.parse(r.param("endTime")).getTime() + DAY;
            List<Object> found = new ArrayList<>();
            for (String kind : Arrays.asList("inspects", "pacs")) {
                boolean lab = kind.equals("inspects");
                for (Map<String, Object> report : Server.<Map<String, Object>>list(kind)) {
                    long date = (Long) report.get(lab ? "checkUpDate" : "reportDate");
                    if (patient.get("id").equals(report.get("patientId")) && date >= begin && date < end) {
                        found.add(map("type", lab ? 1 : 2, "name", report.get(lab ? "inspectTypeName" : "checkItem"), "reportDate", date,
                                "patientName", report.get("patientName"), "corpId", report.get("corpId"),
                                "reportNo", report.get(lab ? "repId" : "checkNo")));
                    }
                }
            }
            return Server.ok(found);
        });

        // The home config's transfer page (babyTransfer), opened by a food and by the inspections' booking.
        Server.on("GET", "s.clinic-app.example", "tms/h5/baby-transfer-h5.php", r -> Server.Reply.text(200, "text/html",
                "<html><head><title>母婴服务</title></head><body><p>transferKey " + r.param("transferKey")
                        + (r.param("code") != null ? "，code " + r.param("code") : "，type " + r.param("type")) + "</p></body></html>"));

        // The home of a born baby (type 0) or a pregnancy (type 1); its reminder weeks are the
        // vaccine weeks or the inspection weeks.
        Server.on("GET", "tms/h5/baby-homePage.php", r -> {
            boolean born = "0".equals(r.param("type"));
            List<Integer> remindWeeks = new ArrayList<>();
            for (Map<String, Object> item : born ? VACCINES : INSPECTIONS) {
                Integer week = (Integer) item.get(born ? "monthNum" : "weekNum");
                if (!remindWeeks.contains(week)) remindWeeks.add(week);
            }
            List<Object> cards = new ArrayList<>();
            for (int i = 0; i < (born ? 58 : 40); i++) cards.add(born ? bornCard(i) : pregnancyCard(i + 1));
            List<Object> toDo = new ArrayList<>();
            if (born) toDo.add(menu("疫苗接种", "appscheme://app.example/vaccineLatest"));
            else toDo.add(menu("产检预约", "yuantuhuiyi://huiyi.app/inspectAppointList"));
            toDo.add(menu("能不能吃", "yuantuhuiyi://huiyi.app/foodClassify"));
            return map("toDoList", toDo, "data", map("type", born ? "0" : "1", "topRemindDates", remindWeeks, "list", cards));
        });
        Server.on("GET", "tms/h5/baby-inspectionAppointment.php", r -> map("code", 0, "msg", "", "data", INSPECTIONS));
        Server.on("GET", "tms/h5/canEat.php", r -> {
            List<String> hot = new ArrayList<>();
            for (Map<String, Object> group : FOODS) {
                hot.add((String) ((Map<?, ?>) ((List<?>) group.get("data")).get(0)).get("bb_foodname"));
            }
            return map("foodData", FOODS, "hotWords", hot);
        });
        Server.on("GET", "s.medapp.example", "tms/h5/muying/img/*", r -> new Server.Reply(200, "image/png",
                java.nio.file.Files.readAllBytes(new java.io.File("src/main/res/mipmap", r.path.substring(r.path.lastIndexOf('/') + 1)).toPath())));

        // Tips and school articles: a page of a classify, and the tips before or from a tip.
        Server.on("GET", "aolsee-web/open/app/news/page", r -> {
            List<Map<String, Object>> found = classify(r.param("classifyId"));
            int size = Integer.parseInt(r.param("pageSize"));
            int from = Math.min(found.size(), (Integer.parseInt(r.param("pageNum")) - 1) * size);
            return Server.ok(map("records", found.subList(from, Math.min(found.size(), from + size)), "total", found.size()));
        });
        Server.on("GET", "aolsee-web/open/app/news/pageTieShi", r -> {
            List<Map<String, Object>> found = classify(r.param("classifyId"));
            int at = -1;
            String before = r.param("lastPageId");
            String after = r.param("firstPageId");
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).get("id").toString().equals(before != null ? before : after)) at = i;
            }
            if (before != null) return Server.ok(map("records", new ArrayList<>(found.subList(Math.max(0, at - 3), Math.max(0, at)))));
            int from = after == null ? 0 : "true".equals(r.param("isFirst")) ? Math.max(0, at) : at + 1;
            return Server.ok(map("records", new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(found.size(), from + 3)))));
        });

        // Baby heads: the uploaded picture is kept and served back at the path the answer names.
        Server.on("POST", "aolsee-web/open/upload", r -> {
            if (Accounts.userOf(r) == null) return notLoggedIn();
            String id = String.valueOf(Server.nextId());
            Server.<String, byte[]>map("babyHeads").put(id, filePart(r));
            return Server.ok(Server.url() + "/aolsee.medapp.example/aolsee-web/open/upload/" + id + ".jpg");
        });
        Server.on("GET", "aolsee-web/open/upload/*", r -> {
            byte[] head = Server.<String, byte[]>map("babyHeads").get(r.path.replaceAll(".*/|\\.jpg$", ""));
            return head == null ? Server.Reply.text(404, "text/plain", "no such picture") : new Server.Reply(200, "image/jpeg", head);
        });
    }

    // ---- mothers and babies ----

    private static Object notLoggedIn() {
        return Server.fail(102, "未登录");
    }

    private static Object refusal(Request r) {
        return Accounts.userOf(r) == null ? notLoggedIn() : Server.fail(101, "记录不存在");
    }

    private static Map<String, Object> mother(String phone, String name, String idNo) {
        Map<String, Object> p = map("id", Server.nextId(), "patientName", name, "idType", 1, "idNo", idNo, "sex", 2,
                "phone", phone, "default", false);
        Server.<Map<String, Object>>list("patients").add(p);
        return p;
    }

    private static Map<String, Object> addBaby(Map<String, Object> baby) {
        baby.put("id", (int) Server.nextId());
        baby.put("isDefault", 1);
        baby.put("state", 0);
        Server.<Map<String, Object>>list("babies").add(baby);
        return baby;
    }

    /** The patient of that id when it is one of the request's user's; null otherwise. */
    private static Map<String, Object> patientOf(Request r, String id) {
        Map<String, Object> user = Accounts.userOf(r);
        if (user == null) return null;
        for (Map<String, Object> p : Server.<Map<String, Object>>list("patients")) {
            if (p.get("id").toString().equals(id) && user.get("phoneNum").equals(p.get("phone"))) return p;
        }
        return null;
    }

    private static Map<String, Object> babyOf(Request r, String id) {
        for (Map<String, Object> baby : Server.<Map<String, Object>>list("babies")) {
            if (baby.get("id").toString().equals(id)) return patientOf(r, baby.get("patientId").toString()) == null ? null : baby;
        }
        return null;
    }

    private static List<Map<String, Object>> babiesOf(Map<String, Object> patient) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> baby : Server.<Map<String, Object>>list("babies")) {
            if (baby.get("patientId").equals(patient.get("id"))) found.add(baby);
        }
        return found;
    }

    /** Takes the sent fields (dates as "yyyy-MM-dd HH:mm:ss"); the refusal text when one is missing. */
    private static String fill(Map<String, Object> baby, Request r) throws Exception {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String key : Arrays.asList("name", "image")) {
            if (r.param(key) != null) baby.put(key, r.param(key));
        }
        for (String key : Arrays.asList("type", "sex", "weight", "high", "menstruationCycle")) {
            if (r.param(key) != null && !r.param(key).isEmpty()) baby.put(key, Integer.parseInt(r.param(key)));
        }
        for (String key : Arrays.asList("birthday", "preProductionTime", "lastMenstruation")) {
            if (r.param(key) != null && !r.param(key).isEmpty()) baby.put(key, time.parse(r.param(key)).getTime());
        }
        if ((Integer) baby.get("type") == 0) {
            if (baby.get("name").toString().isEmpty()) return "请输入宝宝名字";
            if ((Long) baby.get("birthday") == 0) return "请输入宝宝生日";
            if ((Long) baby.get("birthday") > System.currentTimeMillis()) return "宝宝生日不能晚于今天";
        } else if ((Long) baby.get("preProductionTime") == 0) {
            return "请输入预产期";
        }
        return null;
    }

    private static long midnight(long time) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            return day.parse(day.format(time)).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the server's own data ----

    private static void seedVaccines() {
        vaccine(1, "乙肝疫苗（第1剂）", 1, "预防乙型肝炎", "出生24小时内接种");
        vaccine(1, "卡介苗", 1, "预防结核病", "出生时接种");
        vaccine(6, "乙肝疫苗（第2剂）", 1, "预防乙型肝炎", "满1月龄接种");
        vaccine(10, "脊灰疫苗（第1剂）", 1, "预防脊髓灰质炎", "满2月龄接种");
        vaccine(14, "脊灰疫苗（第2剂）", 1, "预防脊髓灰质炎", "满3月龄接种");
        vaccine(14, "百白破疫苗（第1剂）", 1, "预防百日咳、白喉、破伤风", "满3月龄接种");
        vaccine(19, "百白破疫苗（第2剂）", 1, "预防百日咳、白喉、破伤风", "满4月龄接种");
        vaccine(23, "百白破疫苗（第3剂）", 1, "预防百日咳、白喉、破伤风", "满5月龄接种");
        vaccine(27, "乙肝疫苗（第3剂）", 1, "预防乙型肝炎", "满6月龄接种");
        vaccine(36, "麻腮风疫苗", 1, "预防麻疹、腮腺炎、风疹", "满8月龄接种");
        vaccine(40, "A群流脑疫苗（第2剂）", 1, "预防流行性脑脊髓膜炎", "满9月龄接种");
        vaccine(54, "水痘疫苗", 2, "预防水痘", "满1岁接种，自愿自费");
    }

    private static void vaccine(int week, String name, int necessary, String effect, String method) {
        VACCINES.add(map("id", (int) Server.nextId(), "monthNum", week, "name", name, "isNecessary", necessary,
                "effect", effect, "method", method, "principle", "按程序按时接种，发热或急性病期间暂缓",
                "reason", "接种后留观30分钟，注意接种部位护理"));
    }

    private static Map<String, Object> vaccine(Map<String, Object> v, boolean finished) {
        return map("id", v.get("id"), "monthNum", v.get("monthNum"), "name", v.get("name"), "finished", finished);
    }

    private static void seedInspections() {
        inspection(12, "建档、NT检查", "血常规、尿常规、肝肾功能、NT超声", "空腹抽血，带好孕检手册");
        inspection(16, "唐氏筛查", "唐氏筛查、血常规、尿常规", "需空腹抽血");
        inspection(20, "常规产检", "宫高、腹围、胎心、血压、体重", "留意胎动");
        inspection(24, "大排畸超声", "系统超声检查", "无需空腹，提前预约");
        inspection(28, "糖耐量检查", "口服葡萄糖耐量试验", "检查前空腹8小时");
        inspection(32, "胎位检查", "胎位、超声、血常规", "数胎动");
        inspection(36, "胎心监护", "胎心监护、血常规、凝血功能", "准备待产包");
        inspection(38, "临产评估", "胎心监护、超声、骨盆检查", "出现规律宫缩及时就医");
    }

    private static void inspection(int week, String descrip, String project, String notice) {
        INSPECTIONS.add(map("title", "孕" + week + "周", "weekNum", week, "descrip", descrip, "inspectionProject", project, "notice", notice));
    }

    private static Map<String, Object> bornCard(int i) {
        int week = i < 7 ? 1 : i - 5;
        String[][] stages = {
                {"新生儿每天睡16至20小时，体重会暂时下降", "注意脐带护理，按需哺乳"},
                {"会注视人脸，听到声音会转头", "坚持母乳喂养，注意保暖"},
                {"会抬头、会笑出声", "多和宝宝说话，练习俯卧抬头"},
                {"会翻身、伸手抓东西", "准备添加辅食，从米粉开始"},
                {"会坐、会爬，开始长牙", "辅食逐步多样，注意口腔清洁"},
                {"会扶站、叫爸爸妈妈", "鼓励自己拿勺，注意居家安全"}};
        String[] stage = stages[week <= 1 ? 0 : week <= 8 ? 1 : week <= 16 ? 2 : week <= 26 ? 3 : week <= 39 ? 4 : 5];
        return map("title", i < 7 ? "出生第" + (i + 1) + "天" : "出生第" + week + "周", "feature", stage[0], "careRemind", stage[1],
                "imageUrl", "", "height", 0, "weight", 0);
    }

    private static Map<String, Object> pregnancyCard(int week) {
        // Length (cm) and weight (g) of the baby at weeks 8 to 40; in between they grow evenly.
        int[] weeks = {8, 12, 16, 20, 24, 28, 32, 36, 40};
        double[] heights = {1.6, 5.4, 11.6, 16.4, 30.0, 37.6, 42.4, 47.4, 51.2};
        double[] weights = {1, 14, 100, 300, 600, 1000, 1700, 2600, 3400};
        double height = 0;
        double weight = 0;
        for (int k = 1; k < weeks.length; k++) {
            if (week <= weeks[k] && week >= weeks[k - 1]) {
                double part = (week - weeks[k - 1]) / (double) (weeks[k] - weeks[k - 1]);
                height = heights[k - 1] + part * (heights[k] - heights[k - 1]);
                weight = weights[k - 1] + part * (weights[k] - weights[k - 1]);
            }
        }
        String[][] stages = {{"胚胎正在形成，器官开始发育", "补充叶酸，避免剧烈运动"},
                {"宝宝会踢腿、吞咽，能听到声音", "均衡饮食，按时产检"},
                {"宝宝体重增长快，开始入盆", "数胎动，准备待产包"}};
        String[] stage = stages[week <= 12 ? 0 : week <= 27 ? 1 : 2];
        return map("title", "孕" + week + "周", "feature", stage[0], "careRemind", stage[1],
                "imageUrl", Server.url() + "/s.medapp.example/tms/h5/muying/img/ic_baoma_baby.png",
                "height", Math.round(height * 10) / 10.0, "weight", Math.round(weight));
    }

    private static Map<String, Object> menu(String title, String nativeHref) {
        return map("icon", Server.url() + "/s.medapp.example/tms/h5/muying/img/ic_muying_image.png", "title", title,
                "code", 0, "href", "", "nativeHref", nativeHref);
    }

    private static void seedNews() {
        news(248, "孕期如何补钙", "<p>每天喝牛奶300至500毫升，多晒太阳。</p>", "");
        news(248, "宝宝夜里哭闹怎么办", "<p>先检查是否饿了、尿了或太热。</p>", "");
        news(248, "孕期睡姿有讲究", "<p>孕中晚期建议左侧卧。</p>", "");
        news(248, "新生儿黄疸要注意", "<p>黄疸持续不退要及时就医。</p>", "");
        news(248, "辅食添加的顺序", "<p>从强化铁的米粉开始，逐一添加。</p>", "");
        news(250, "分娩前的准备", "", "王医生###" + HospitalEndpoints.corp("1020").get("name"));
        news(250, "母乳喂养的姿势", "", "李护士###" + HospitalEndpoints.corp("1020").get("name"));
        news(250, "孕期营养课堂", "", "张营养师");
    }

    private static void news(int classifyId, String title, String content, String summary) {
        NEWS.add(map("id", Server.nextId(), "classifyId", classifyId, "title", title, "content", content, "summary", summary,
                "titleImg", Server.url() + "/s.medapp.example/tms/h5/muying/img/news_item_deafult.png",
                "createDate", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() - NEWS.size() * DAY)));
    }

    private static List<Map<String, Object>> classify(String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : NEWS) {
            if (item.get("classifyId").toString().equals(id)) found.add(item);
        }
        return found;
    }

    private static void seedFoods() {
        // status: 1 can eat, 0 with care, -1 better not; for the pregnant, the nursing and the baby.
        foods("水果", food("苹果", 1, 1, 1), food("西瓜", 0, 1, 0), food("榴莲", 0, 0, -1));
        foods("蔬菜", food("菠菜", 1, 1, 1), food("苦瓜", 0, 1, -1));
        foods("水产", food("三文鱼", 1, 1, 1), food("螃蟹", -1, 0, -1), food("生蚝", -1, 0, -1));
        foods("饮品", food("牛奶", 1, 1, 1), food("咖啡", 0, 0, -1), food("酒", -1, -1, -1));
    }

    private static void foods(String type, Map<?, ?>... items) {
        FOODS.add(map("typeName", type, "typeImg", Server.url() + "/s.medapp.example/tms/h5/muying/img/ic_eat_sure.png",
                "data", Arrays.asList(items)));
    }

    private static Map<String, Object> food(String name, int pregnant, int nursing, int baby) {
        String[] words = {"慎吃", "少吃", "能吃"};
        return map("code", (int) Server.nextId(), "bb_foodname", name,
                "bb_imgUrl", Server.url() + "/s.medapp.example/tms/h5/muying/img/ic_eat_cautious.png",
                "yf", map("status", pregnant, "declare", "孕妇" + words[pregnant + 1]),
                "cf", map("status", nursing, "declare", "产妇" + words[nursing + 1]),
                "baby", map("status", baby, "declare", "宝宝" + words[baby + 1]));
    }

    /** The bytes of the first part of a multipart body that carries a file name. */
    private static byte[] filePart(Request r) {
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int name = body.indexOf("filename=");
        if (name < 0) return new byte[0];
        int start = body.indexOf("\r\n\r\n", name) + 4;
        String boundary = body.substring(0, body.indexOf("\r\n"));
        int end = body.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(r.body, start, end);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }
}
