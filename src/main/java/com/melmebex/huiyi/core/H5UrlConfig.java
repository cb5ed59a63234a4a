/*
 * Holds only compile-time constants: version strings, JSON-like text blocks that map page keys to
 * H5 page addresses or describe menu layouts, a few small string helpers, and key names grouped in
 * three nested interfaces. There are no methods and no mutable state, so there is no call order;
 * callers read the fields directly. Each text block is raw text, and whoever reads it turns it
 * into objects, so its syntax, key spelling and value types must match what that reader expects.
 * Every field is a constant expression, so Java copies the values into compiled callers, and a
 * change reaches them only after they are rebuilt.
 */
package com.melmebex.huiyi.core;

/**
 * Declares no instance fields or methods, so an instance would carry nothing; every member is a
 * static field or a nested interface.
 */
public class H5UrlConfig {
    /**
     * Has the same text as the version segment inside the urlsHomeGroups addresses, but those
     * addresses spell the version out literally, so changing this constant does not move them.
     */
    public static final String version1_12_84 = "1.12.84";
    /**
     * The three 1.12 constants are declared out of numeric order (84, 96, 67), so code that needs
     * the newest one must compare the values rather than rely on declaration order.
     */
    public static final String version1_12_96 = "1.12.96";
    public static final String version1_12_67 = "1.12.67";

    /**
     * Each version constant has three dot-separated numeric parts, matching fieldCount; compared
     * part by part, 3.19.0 ranks above 3.17.0 on the second part, because 19 > 17.
     */
    public static final String version2_5_0 = "2.5.0";
    public static final String version3_19_0 = "3.19.0";
    public static final String version3_17_0 = "3.17.0";

    /**
     * Same text as emptyValue; equal string literals are interned, so both fields refer to one
     * String object and either can be used.
     */
    public static final String emptyString = "";
    /**
     * Separator between version parts; passed to String.split it is read as a regex that matches
     * any character, so it has to be escaped or quoted there.
     */
    public static final String dot = ".";
    /**
     * Equals the number of parts that any version constant above yields when split on the dot,
     * e.g. 2.5.0 gives 2, 5 and 0.
     */
    public static final int fieldCount = 3;
    /**
     * JSON object with quoted keys and four page entries; blackListTopRemind ends in a fragment
     * that points to a section of the rule page rather than to a separate file, and feedback has
     * the same address as feedback in urlsFeedback.
     */
    public static final String urlsIndex = "{\n" +
            "    \"windvaneTest\": \"http://static.example/web/h5-cli/1.7.16/pages/windvane-test.html\",\n" +
            "    \"indexArea\": \"http://static.example/web/h5-cli/1.7.16/pages/index-area.html\",\n" +
            "    \"feedback\": \"http://static.example/web/h5-cli/1.7.16/feedback.html\",\n" +
            "    \"blackListTopRemind\": \"http://static.example/web/h5-cli/1.7.16/rule.html#blackRule\"\n" +
            "  }";

    /**
     * Five video and result page keys; these addresses use a different host and an older page
     * version (1.6.40 against 1.7.16) than most other maps, so editing the shared version
     * elsewhere leaves them unchanged.
     */
    public static final String urlsVideo = "{\n" +
            "    \"video\": \"http://daily.example/web/h5-cli/1.6.40/video.html\",\n" +
            "    \"reslutBs\": \"http://daily.example/web/h5-cli/1.6.40/result-bs.html\",\n" +
            "    \"resultOxy\": \"http://daily.example/web/h5-cli/1.6.40/result-oxy.html\",\n" +
            "    \"statisticsBs\": \"http://daily.example/web/h5-cli/1.6.40/result-bstatistics.html\",\n" +
            "    \"statisticsOxy\": \"http://daily.example/web/h5-cli/1.6.40/result-oxystatistics.html\"\n" +
            "  }";

    /**
     * Its corpDetail points to a different page than corpDetail in urlsCorp, so a key has meaning
     * only inside the map it came from.
     */
    public static final String urlsDoctor = "{\n" +
            "    \"doctorDetail\": \"http://static.example/web/h5-cli/1.7.16/pages/doctor.html\",\n" +
            "    \"deptDetail\": \"http://static.example/web/h5-cli/1.7.16/pages/dept.html\",\n" +
            "    \"corpDetail\": \"http://static.example/web/h5-cli/1.7.16/pages/index.html\",\n" +
            "    \"docListDetail\": \"http://static.example/web/h5-cli/1.7.16/doctor-list.html\",\n" +
            "    \"newsListDetail\": \"http://static.example/web/h5-cli/1.7.16/disease-detail.html\"\n" +
            "  }";

    /**
     * Single entry whose key is unquoted; strict JSON requires quoted keys, so only a parser that
     * accepts this lenient form can read it, unlike the quoted-key maps above.
     */
    public static final String urlsNews = "{\n" +
            "news: \"http://static.example/web/h5-cli/1.5.88/pages/news-detail.html\"\n" +
            "}";

    /**
     * Twelve keys; remindRegisterDetails and recordDetail open the same page, topServiceOrder and
     * topServiceRegister differ only by the type query value 0 or 1, and remindQuenuing and
     * babyTransfer point to PHP pages outside the h5-cli path.
     */
    public static final String urlsHome = "{\n" +
            "    \"homeUnionItem\": \"http://static.example/web/h5-cli/1.7.16/pages/index.html\",\n" +
            "    \"banner\": \"http://static.example/web/h5-cli/1.7.16/pages/news-detail.html\",\n" +
            "    \"hospitalNotice\": \"http://static.example/web/h5-cli/1.7.16/news-detail.html\",\n" +
            "    \"hospitalDetailView\": \"http://static.example/web/h5-cli/1.7.16/corp-info.html\",\n" +
            "    \"topServiceOrder\": \"http://static.example/web/h5-cli/1.7.16/appointment-hospital.html?type=0\",\n" +
            "    \"topServiceRegister\": \"http://static.example/web/h5-cli/1.7.16/appointment-hospital.html?type=1\",\n" +
            "    \"remindPay\": \"http://static.example/web/h5-cli/1.7.16/pages/pay.html\",\n" +
            "    \"remindQuenuing\": \"http://static.example/tms/h5/queuing.php\",\n" +
            "    \"remindRegisterDetails\": \"http://static.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
            "    \"recordDetail\": \"http://static.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
            "    \"addPatientCard\": \"http://static.example/web/h5-cli/1.7.16/bind-card.html\",\n" +
            "    \"babyTransfer\": \"http://static.example/tms/h5/baby-transfer-h5.php\"\n" +
            "  }";

    /**
     * Five keys; corpDetail and corpNotice share their addresses with hospitalDetailView and
     * hospitalNotice in urlsHome, so moving one of those pages means editing both maps.
     */
    public static final String urlsCorp = "{\n" +
            "    \"corpDetail\": \"http://static.example/web/h5-cli/1.7.16/corp-info.html\",\n" +
            "    \"corpNotice\": \"http://static.example/web/h5-cli/1.7.16/news-detail.html\",\n" +
            "    \"appointmentSelect\": \"http://static.example/web/h5-cli/1.7.16/appointment-select.html\",\n" +
            "    \"appointDoctor\": \"http://static.example/web/h5-cli/1.7.16/doctor.html\",\n" +
            "    \"evaluateExtras\": \"http://static.example/web/h5-cli/1.7.16/evaluate-extra.html\"\n" +
            "  }";

    /**
     * Six keys; recordDetail repeats the address of recordDetail in urlsHome, and feedback repeats
     * the one in urlsIndex.
     */
    public static final String urlsFeedback = "{\n" +
            "    \"feedback\": \"http://static.example/web/h5-cli/1.7.16/feedback.html\",\n" +
            "    \"feedbackDetail\": \"http://static.example/web/h5-cli/1.7.16/feedback-detail.html\",\n" +
            "    \"blackListComplainRule\": \"http://static.example/web/h5-cli/1.7.16/rule.html\",\n" +
            "    \"billDetail\": \"http://static.example/web/h5-cli/1.7.16/bill-detail.html\",\n" +
            "    \"recordDetail\": \"http://static.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
            "    \"evaluate\": \"http://static.example/web/h5-cli/1.7.16/evaluate.html\"\n" +
            "  }";
    /**
     * Lenient-syntax object with unquoted keys and two arrays: profile with ten entries and note
     * with five. Each entry has a title and url and may add summary, unionIds or visible. The
     * visible flag is the quoted string false, not a boolean, and the last note entry's url is the
     * bare word clearCache rather than an address, so a reader must check for that token before
     * treating url as a link.
     */
    public static final String urlsMineMenu = "{\n" +
            "profile: [\n" +
            "{\n" +
            "title: \"预约/挂号记录\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/my-reservation.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"就诊人\",\n" +
            "summary: \"可查看就诊卡余额\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/patient-list.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"缴费\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/pay-list.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"账单\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/bill.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"健康档案\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/health-record-list-2.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"报告单\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/report.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"疫苗接种\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/vaccine.html\",\n" +
            "unionIds: [\n" +
            "60\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"爽约记录\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/black-list.html\",\n" +
            "unionIds: [\n" +
            "29\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"收货地址\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/address/address-list.html\",\n" +
            "visible: \"false\"\n" +
            "},\n" +
            "{\n" +
            "title: \"意见反馈\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/feedback-query.html\"\n" +
            "}\n" +
            "],\n" +
            "note: [\n" +
            "{\n" +
            "title: \"法律须知\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/about/law.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"隐私声明\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/about/privacy.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"常见问题\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/about/qa-list.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"关于我们\",\n" +
            "url: \"http://static.example/web/h5-cli/1.5.88/pages/about/about.html\"\n" +
            "},\n" +
            "{\n" +
            "title: \"清除缓存\",\n" +
            "url: \"clearCache\"\n" +
            "}\n" +
            "]\n" +
            "}";

    /**
     * Top-level array of five groups, each with a title and a column array, eighteen items in all;
     * the fifth group also has a class field. Every item has title, url and tag, and may add
     * imageUrl, needLogin, unionIds, minVersion, summary or key, with needLogin and minVersion
     * written as quoted strings. The url values mix web pages, custom-scheme addresses and the
     * clearCache token, and tag is not unique, since two items both use devices.
     */
    public static final String urlsHomeGroups = "[\n" +
            "{\n" +
            "title: \"第一分组\",\n" +
            "column: [\n" +
            "{\n" +
            "title: \"就诊记录\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/my-reservation.html\",\n" +
            "imageUrl: \"https://images.example/i4/1468c19ee6d1307d17c96593e2d0c995-58-58.png\",\n" +
            "tag: \"record\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"缴费清单\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pay-list.html?title=none\",\n" +
            "imageUrl: \"https://images.example/i4/2b9323c50a9b75e3f86282ccbdee7935-87-87.png\",\n" +
            "tag: \"paylist\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"报告单\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/report.html?title=none\",\n" +
            "imageUrl: \"https://images.example/i4/6598e19036aad886af900f7946346cf7-58-58.png\",\n" +
            "tag: \"report\",\n" +
            "unionIds: [\n" +
            "29,\n" +
            "3401,\n" +
            "60,\n" +
            "1029\n" +
            "],\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"诊疗包\",\n" +
            "url: \"healthapp://app.example/devices?title=none\",\n" +
            "imageUrl: \"https://images.example/i4/e0d2ce903d36f9094da815493e5247a3-87-87.png\",\n" +
            "tag: \"devices\",\n" +
            "needLogin: \"true\"\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"第二分组\",\n" +
            "column: [\n" +
            "{\n" +
            "title: \"就诊人\",\n" +
            "summary: \"可查看就诊卡余额\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/patient-list.html\",\n" +
            "imageUrl: \"https://images.example/i4/378be044ca92bc53d017a09e14a1909a-32-36.png\",\n" +
            "tag: \"patientList\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"爽约记录\",\n" +
            "url: \"healthapp://app.example/blackList\",\n" +
            "unionIds: [\n" +
            "29\n" +
            "],\n" +
            "key: \"爽约记录\",\n" +
            "imageUrl: \"https://images.example/i4/f852cc2b9e916a20c54c39a27f0e3993-36-36.png\",\n" +
            "tag: \"blackList\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"智能健康\",\n" +
            "url: \"healthapp://app.example/devices?title=none\",\n" +
            "imageUrl: \"https://images.example/i4/6c36f7f087c120a79fde1f99540fd3af-54-54.png\",\n" +
            "tag: \"devices\",\n" +
            "minVersion: \"3.14.0\",\n" +
            "needLogin: \"true\"\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"第三分组\",\n" +
            "column: [\n" +
            "{\n" +
            "title: \"账单\",\n" +
            "url: \"healthapp://app.example/bill\",\n" +
            "imageUrl: \"https://images.example/i4/c4867116d327a9cf28b9162b52fc75f2-36-36.png\",\n" +
            "tag: \"bill\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"健康档案\",\n" +
            "url: \"healthapp://app.example/healthyData\",\n" +
            "imageUrl: \"https://images.example/i4/d8b1843e7b56571b115a4573cbf29e3e-36-36.png\",\n" +
            "tag: \"healthyData\",\n" +
            "needLogin: \"true\",\n" +
            "unionIds: [\n" +
            "29,\n" +
            "60,\n" +
            "3401,\n" +
            "3001,\n" +
            "1044,\n" +
            "2005,\n" +
            "2003,\n" +
            "2015,\n" +
            "2011,\n" +
            "3000\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"疫苗接种\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/vaccine.html\",\n" +
            "unionIds: [\n" +
            "60\n" +
            "],\n" +
            "imageUrl: \"https://images.example/i4/73bada9936613493ccd5027584edb683-36-38.png\",\n" +
            "tag: \"vaccine\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"我的出行\",\n" +
            "url: \"healthapp://app.example/myTrips\",\n" +
            "unionIds: [\n" +
            "29\n" +
            "],\n" +
            "minVersion: \"4.16.0\",\n" +
            "imageUrl: \"https://images.example/i4/e98c056fbbf64503ad15d0b731f39708-40-40.png\",\n" +
            "tag: \"myTrips\",\n" +
            "needLogin: \"true\"\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"第四分组\",\n" +
            "column: [\n" +
            "{\n" +
            "title: \"帮助与反馈\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/feedback-index.html\",\n" +
            "imageUrl: \"https://images.example/i4/bfa5eb26b9ba4c3216edc8264fc11b7f-36-36.png\",\n" +
            "tag: \"feedbackQuery\",\n" +
            "needLogin: \"true\"\n" +
            "},\n" +
            "{\n" +
            "title: \"设置\",\n" +
            "imageUrl: \"https://images.example/i4/742720c488db81131c47f296ff326d63-36-36.png\",\n" +
            "url: \"healthapp://app.example/setting\",\n" +
            "tag: \"setting\"\n" +
            "}\n" +
            "]\n" +
            "},\n" +
            "{\n" +
            "title: \"第五分组\",\n" +
            "class: \"设置\",\n" +
            "column: [\n" +
            "{\n" +
            "title: \"法律须知\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/about/law.html\",\n" +
            "tag: \"law\"\n" +
            "},\n" +
            "{\n" +
            "title: \"隐私声明\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/about/privacy.html\",\n" +
            "tag: \"privacy\"\n" +
            "},\n" +
            "{\n" +
            "title: \"常见问题\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/about/qa-list.html\",\n" +
            "tag: \"qaList\"\n" +
            "},\n" +
            "{\n" +
            "title: \"关于我们\",\n" +
            "url: \"http://static.example/web/h5-cli/1.12.84/pages/about/about.html\",\n" +
            "tag: \"about\"\n" +
            "},\n" +
            "{\n" +
            "title: \"清除缓存\",\n" +
            "url: \"clearCache\",\n" +
            "tag: \"clearCache\"\n" +
            "}\n" +
            "]\n" +
            "}\n" +
            "]";

    /**
     * Array of twelve message types, each with typeId, typeName, url and imageUrl. The typeId
     * values are strings listed out of numeric order (1, 2, 4, 5, 9, 40, 3, 10, 20, 21, 60, 30),
     * so a lookup must match on typeId rather than on position. Types 2, 4 and 30 have an empty
     * url, types 20 and 21 open the same page, and two pairs share an image: 21 with 60, and 40
     * with 30.
     */
    public static final String urlsDepartmentTypes = "[\n" +
            "{\n" +
            "typeId: \"1\",\n" +
            "typeName: \"就诊提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/register-details-2.html\",\n" +
            "imageUrl: \"https://static.example/i4/3b6dc1fb6911f00c9fbb5aafd16b9a95-92-92.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"2\",\n" +
            "typeName: \"住院服务\",\n" +
            "url: \"\",\n" +
            "imageUrl: \"https://static.example/i4/2f6482afa9b26707a474966986e18b4b-92-92.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"4\",\n" +
            "typeName: \"平台活动\",\n" +
            "url: \"\",\n" +
            "imageUrl: \"https://static.example/i4/fc4620a79e482e061d57278d74306943-92-92.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"5\",\n" +
            "typeName: \"就诊评价\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/my-reservation.html?status=3\",\n" +
            "imageUrl: \"https://images.example/i4/c208721911e68e626f85a612d3e9d1e3-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"9\",\n" +
            "typeName: \"视频问诊\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/patient-order.html?\",\n" +
            "imageUrl: \"http://images.example/i4/21b581ed7e930d8c9aaa40122a48c809-2034.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"40\",\n" +
            "typeName: \"排队叫号提醒\",\n" +
            "url: \"http://daily.example/tms/h5/queuing.php\",\n" +
            "imageUrl: \"https://image.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"3\",\n" +
            "typeName: \"充值缴费提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/bill-detail.html\",\n" +
            "imageUrl: \"https://static.example/i4/281aae615f0f1d153eece60364fce11f-92-92.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"10\",\n" +
            "typeName: \"缴费单提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/pages/pay.html\",\n" +
            "imageUrl: \"https://images.example/i4/34cad6dd2484a1f13ddff5235a1593bc-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"20\",\n" +
            "typeName: \"报告单提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/report-detail.html\",\n" +
            "imageUrl: \"https://image.example/i4/1df2f9cb09b450defc77d4ec31866188-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"21\",\n" +
            "typeName: \"影像报告单提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/report-detail.html\",\n" +
            "imageUrl: \"https://image.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"60\",\n" +
            "typeName: \"爽约提醒\",\n" +
            "url: \"http://daily.example/web/h5-cli/3.0.0/black-list.html\",\n" +
            "imageUrl: \"https://image.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png\"\n" +
            "},\n" +
            "{\n" +
            "typeId: \"30\",\n" +
            "typeName: \"住院清单提醒\",\n" +
            "url: \"\",\n" +
            "imageUrl: \"https://image.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png\"\n" +
            "}\n" +
            "]";

    /**
     * Same text as emptyString, so the two are interchangeable; isEmpty returns true for either.
     */
    public static final String emptyValue = "";

    /**
     * Starts with a space, so appending it to a bare date string gives the date, one space, then a
     * midnight time of 00:00:00.
     */
    public static final String dayStartSuffix = " 00:00:00";

    /**
     * Interface used only to hold constants: its fields are implicitly public, static and final,
     * so callers refer to them through H5UrlConfig.NewYearAdKeys without implementing anything.
     */
    public interface NewYearAdKeys {
        /**
         * These key texts are snake_case; a value stored under one of them can only be read back
         * with exactly the same string, because key matching is case- and spelling-sensitive.
         */
        String newYearAdUrlKey = "new_year_ad_url";
        String hasConfigNewYearAdKey = "has_config_new_year_ad";
        String needShowNewYearAdKey = "need_show_new_year_ad";
        String hasSelectWhichVersionKey = "has_select_which_version";
    }

    /**
     * The introNewsKey text is intor_news exactly as written, so writers and readers should both
     * use this constant rather than typing the word again.
     */
    public interface IntroNewsKeys {
        String introNewsKey = "intor_news";
        /**
         * Same text as ParamKeys.urlKeyParam, so if both are written into one map or bundle they
         * address the same entry and the later write replaces the earlier one.
         */
        String urlKey = "url";
        String linkCodeKey = "link_code";
    }

    /**
     * Key names in several styles: camelCase, snake_case, one all-caps key and the mixed-case
     * file_Name. Each must be used exactly as written, because changing the case would address a
     * different key.
     */
    public interface ParamKeys {
        String paramIdKey = "paramId";
        String isRestartKey = "isRestart";
        String titleKey = "title";
        String ageKey = "age";
        /**
         * Together with titleKey this gives the two texts of the title=none query carried by
         * several addresses in urlsHomeGroups.
         */
        String noneKey = "none";
        String sexKey = "sex";
        String sourceTypeKey = "sourceType";
        String smokeIndexKey = "smokeIndex";
        String regModeKey = "regMode";
        String treatIndexKey = "treatIndex";
        String isHasLeafKey = "isHasLeaf";
        String isFirstLoadKey = "isFirstLoad";
        String uuidKey = "uuid";
        String videoUrlKey = "videoUrl";
        /**
         * The only all-caps key text; it must stay upper case to match entries written under it.
         */
        String inspectionAppointDataKey = "INSPECTION_APPOINT_DATA";
        String valCodeSceneKey = "valCodeScene";
        String patientIdKey = "patientId";
        String appidKey = "appid";
        String patientDataKey = "patientData";
        String adContentIdKey = "ad_content_id";
        String babyIdKey = "babyId";
        /**
         * Mixed-case text with a capital N, unlike the other snake_case keys, so a lower-case
         * spelling addresses a different entry.
         */
        String fileNameKey = "file_Name";
        String babyDataKey = "babyData";
        String festivalAdUrlKey = "festival_ad_url";
        String hotWordsKey = "hotWords";
        String weekNumKey = "weekNum";
        String foodDatasKey = "foodDatas";
        String foodClassifyDatasKey = "foodClassifyDatas";
        String babyOriginKey = "babyOrigin";
        String indexKey = "index";
        String isShowKey = "isShow";
        String classfyIdKey = "classfyId";
        String keyWordKey = "keyWord";
        String openidKey = "openid";
        String accessTokenKey = "accessToken";
        /**
         * Differs from unionIdKey only in the case of the letter i, so the two name separate
         * entries in any case-sensitive map.
         */
        String unionidKey = "unionid";
        String openTypeKey = "openType";
        String imTypeKey = "imType";
        String webviewTitleKey = "webview_title";
        String stepsKey = "steps";
        String idKey = "id";
        String doctNameKey = "doctName";
        /**
         * Named urlKeyParam rather than urlKey, but its text is the same as IntroNewsKeys.urlKey.
         */
        String urlKeyParam = "url";
        String doctIdKey = "doctId";
        String redirectUrlKey = "redirect_url";
        String doctImAccountKey = "doctImAccount";
        String animationTypeKey = "animationType";
        String imIllnessImgKey = "imIllnessImg";
        String refreshKey = "refresh";
        String imIllnessDescKey = "imIllnessDesc";
        String dontConfirmKey = "dont_confirm";
        String conversationStatusKey = "conversationStatus";
        String dataKey = "data";
        String conversationIdKey = "conversationId";
        String locationCitynameKey = "location_cityname";
        String doctCodeKey = "doctCode";
        String isLaunchForResultKey = "is_launch_for_result";
        String inquiryTypeKey = "inquiryType";
        /**
         * Same text as the type query name in the topServiceOrder and topServiceRegister addresses
         * of urlsHome.
         */
        String typeKey = "type";
        String resultKey = "result";
        String phoneNumKey = "phone_num";
        String oximeterKey = "oximeter";
        String valCodeKey = "val_code";
        String heartRateKey = "heartRate";
        String shareIconKey = "share_icon";
        String idNoKey = "idNo";
        String isPostKey = "isPost";
        String stateKey = "state";
        String isDecodeKey = "isDecode";
        String nameKey = "name";
        String isRetestKey = "isRetest";
        String sliceKey = "slice";
        String htmlKey = "html";
        String heightKey = "height";
        String corpIdKey = "corpId";
        String diabeticDescKey = "diabeticDesc";
        String groupIdKey = "groupId";
        String appointIdKey = "appointId";
        String fromKey = "from";
        String publisherIdKey = "publisherId";
        String unionIdKey = "unionId";
        String publisherTypeKey = "publisherType";
        String sourceIdKey = "sourceId";
        String deptCodeKey = "deptCode";
        String msgTypeKey = "msgType";
        String fetalRateArrayKey = "fetalRateArray";
        String isNewMsgTypeKey = "isNewMsgType";
        String fetalRateAvrageKey = "fetalRateAvrage";
        String sourceCodeKey = "sourceCode";
        String audioPathKey = "audioPath";
    }

}
