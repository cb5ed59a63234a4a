/*
 * Holds the app's page-address configuration as a set of JSON-backed beans and lists, each loaded
 * from its own PrefStore key when the object is built. The constructor reads each key and, for
 * most of them, falls back to a built-in JSON default when the stored value is empty or the
 * literal "null". It then parses the value with one shared Gson, and the getters hand out the
 * parsed objects. Each setter replaces its in-memory object and writes its serialization under the
 * same key, so the next construction reads that override instead of the default. Callers reach a
 * shared instance through current().
 */
package com.melmebex.huiyi.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmebex.huiyi.common.api.entity.DeviceBean;
import com.melmebex.huiyi.common.api.entity.HomeBean;
import com.melmebex.huiyi.common.api.entity.HospitalBean;
import com.melmebex.huiyi.common.api.entity.Mine;
import com.melmebex.huiyi.common.api.entity.MyBean;
import com.melmebex.huiyi.common.api.entity.NewsBean;
import com.melmebex.huiyi.common.api.entity.OtherBean;
import com.melmebex.huiyi.common.api.entity.SearchBean;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.mine.entity.MineTest;
import com.melmebex.huiyi.mine.entity.NewMine;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Nothing reloads from the store after construction, so two instances over the same store drift
 * apart once a setter runs on one of them.
 */
public class UrlConfig {

    /**
     * Store keys: each names one PrefStore entry that the constructor reads and the matching
     * setter rewrites. NEW_MINE_DATA2_KEY backs the MineTest list, not the NewMine bean.
     */
    public static final String HIDDEN_PAGES_KEY = "hiddenPages";
    public static final String DEVICE_DATA_KEY = "deviceData";
    public static final String MINE_DATA_KEY = "mineData";
    public static final String NEW_MINE_DATA_KEY = "newmineData";
    public static final String NEW_MINE_DATA2_KEY = "newmineData2";
    public static final String HOME_DATA_KEY = "homeData";
    public static final String NEWS_DATA_KEY = "newsData";
    public static final String HOSPITAL_DATA_KEY = "hospitalData";
    public static final String MY_DATA_KEY = "myData";
    public static final String SEARCH_DATA_KEY = "searchData";
    public static final String OTHER_DATA_KEY = "otherData";

    public static final String MESSAGE_DATA_KEY = "messageData";
    /**
     * Unlike the other keys, this one holds the raw string passed to setNativeJson rather than a
     * Gson serialization, and it is parsed with org.json instead of Gson.
     */
    public static final String NATIVE_JSON_KEY = "nativeJson";

    public UrlConfig(Context context) {
        // The store must be assigned before any of the reads below.
        mStore = new PrefStore(context);

        // Reading with a null default lets the following TextUtils.isEmpty check catch both an
        // absent key and an empty stored value.
        String otherData = mStore.getString(OTHER_DATA_KEY, null);
        // The literal "null" is treated as missing too, because Gson.toJson(null) produces exactly
        // that text. Calling setOtherBean(null) therefore stores "null", and the next construction
        // falls back to the default below instead of yielding a null bean. The same test guards
        // the other keys.
        if (TextUtils.isEmpty(otherData) || "null".equals(otherData)) {
            otherData = "{\n" +
                    "    \"windvaneTest\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/windvane-test.html\",\n" +
                    "    \"indexArea\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/index-area.html\",\n" +
                    "    \"feedback\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/feedback.html\",\n" +
                    "    \"blackListTopRemind\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/rule.html#blackRule\"\n" +
                    "  }";
        }
        // A stored value that is not valid JSON for OtherBean makes Gson throw here and out of the
        // constructor, since only the native JSON read further down is wrapped in a try. Extra
        // JSON keys are ignored, and bean fields with no matching key are left unset.
        mOtherBean = mGson.fromJson(otherData, OtherBean.class);

        String searchData = mStore.getString(SEARCH_DATA_KEY, null);
        if (TextUtils.isEmpty(searchData) || "null".equals(searchData)) {
            searchData = "{\n" +
                    "    \"doctorDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/doctor.html\",\n" +
                    "    \"deptDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/dept.html\",\n" +
                    "    \"corpDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/index.html\",\n" +
                    "    \"docListDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/doctor-list.html\",\n" +
                    "    \"newsListDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/disease-detail.html\"\n" +
                    "  }";
        }
        // Keys with the same name in different beans, such as corpDetail in the search and
        // hospital data, are separate values under separate store keys. Changing one through its
        // setter leaves the other as it was.
        mSearchBean = mGson.fromJson(searchData, SearchBean.class);

        String homeData = mStore.getString(HOME_DATA_KEY, null);
        if (TextUtils.isEmpty(homeData) || "null".equals(homeData)) {
            homeData = "{\n" +
                    "    \"homeUnionItem\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/index.html\",\n" +
                    "    \"banner\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/news-detail.html\",\n" +
                    "    \"hospitalNotice\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/news-detail.html\",\n" +
                    "    \"hospitalDetailView\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/corp-info.html\",\n" +
                    "    \"topServiceOrder\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/appointment-hospital.html?type=0\",\n" +
                    "    \"topServiceRegister\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/appointment-hospital.html?type=1\",\n" +
                    "    \"remindPay\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/pages/pay.html\",\n" +
                    "    \"remindQuenuing\": \"http://s.clinic-portal.example/tms/h5/queuing.php\",\n" +
                    "    \"remindRegisterDetails\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
                    "    \"recordDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
                    "    \"addPatientCard\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/bind-card.html\",\n" +
                    "    \"babyTransfer\": \"http://s.clinic-portal.example/tms/h5/baby-transfer-h5.php\"\n" +
                    "  }";
        }
        // A stored homeData replaces the whole default rather than merging with it. A saved object
        // that lacks one of the keys above leaves that HomeBean field unset instead of taking the
        // default address.
        mHomeBean = mGson.fromJson(homeData, HomeBean.class);

        String hospitalData = mStore.getString(HOSPITAL_DATA_KEY, null);
        if (TextUtils.isEmpty(hospitalData) || "null".equals(hospitalData)) {
            hospitalData = "{\n" +
                    "    \"corpDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/corp-info.html\",\n" +
                    "    \"corpNotice\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/news-detail.html\",\n" +
                    "    \"appointmentSelect\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/appointment-select.html\",\n" +
                    "    \"appointDoctor\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/doctor.html\",\n" +
                    "    \"evaluateExtras\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/evaluate-extra.html\"\n" +
                    "  }";
        }
        mHospitalBean = mGson.fromJson(hospitalData, HospitalBean.class);

        String myData = mStore.getString(MY_DATA_KEY, null);
        if (TextUtils.isEmpty(myData) || "null".equals(myData)) {
            myData = "{\n" +
                    "    \"feedback\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/feedback.html\",\n" +
                    "    \"feedbackDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/feedback-detail.html\",\n" +
                    "    \"blackListComplainRule\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/rule.html\",\n" +
                    "    \"billDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/bill-detail.html\",\n" +
                    "    \"recordDetail\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/register-details-2.html\",\n" +
                    "    \"evaluate\": \"http://s.clinic-portal.example/web/h5-cli/1.7.16/evaluate.html\"\n" +
                    "  }";
        }
        mMyBean = mGson.fromJson(myData, MyBean.class);

        String newsData = mStore.getString(NEWS_DATA_KEY, null);
        if (TextUtils.isEmpty(newsData) || "null".equals(newsData)) {
            // This default, like those for the mine data and the MineTest and message lists, uses
            // unquoted field names. It still parses because Gson's fromJson reads its input
            // leniently.
            newsData = "{\n" +
                    "news: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/news-detail.html\"\n" +
                    "}";
        }
        mNewsBean = mGson.fromJson(newsData, NewsBean.class);

        String mineData = mStore.getString(MINE_DATA_KEY, null);
        if (TextUtils.isEmpty(mineData) || "null".equals(mineData)) {
            mineData = "{\n" +
                    "profile: [\n" +
                    "{\n" +
                    "title: \"预约/挂号记录\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/my-reservation.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"就诊人\",\n" +
                    "summary: \"可查看就诊卡余额\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/patient-list.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"缴费\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/pay-list.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"账单\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/bill.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"健康档案\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/health-record-list-2.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"报告单\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/report.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"疫苗接种\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/vaccine.html\",\n" +
                    "unionIds: [\n" +
                    "60\n" +
                    "]\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"爽约记录\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/black-list.html\",\n" +
                    "unionIds: [\n" +
                    "29\n" +
                    "]\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"收货地址\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/address/address-list.html\",\n" +
                    "visible: \"false\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"意见反馈\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/feedback-query.html\"\n" +
                    "}\n" +
                    "],\n" +
                    "note: [\n" +
                    "{\n" +
                    "title: \"法律须知\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/about/law.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"隐私声明\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/about/privacy.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"常见问题\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/about/qa-list.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"关于我们\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.5.88/pages/about/about.html\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"清除缓存\",\n" +
                    "url: \"clearCache\"\n" +
                    "}\n" +
                    "]\n" +
                    "}";
        }
        // Mine is parsed from an object holding two arrays of title/url entries. A url that is a
        // plain word instead of an address, as in the last entry, comes through as an ordinary
        // string for callers to interpret.
        mMine = mGson.fromJson(mineData, Mine.class);

        // NewMine has no built-in default, so mNewMine stays null until setNewMine stores one.
        String newMineData = mStore.getString(NEW_MINE_DATA_KEY, null);
        if (!TextUtils.isEmpty(newMineData) && !"null".equals(newMineData)) {
            mNewMine = mGson.fromJson(newMineData, NewMine.class);
        }

        String newMineData2 = mStore.getString(NEW_MINE_DATA2_KEY, null);
        if (TextUtils.isEmpty(newMineData2) || "null".equals(newMineData2)) {
            newMineData2 = "[\n" +
                    "{\n" +
                    "title: \"第一分组\",\n" +
                    "column: [\n" +
                    "{\n" +
                    "title: \"就诊记录\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/my-reservation.html\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/1468c19ee6d1307d17c96593e2d0c995-58-58.png\",\n" +
                    "tag: \"record\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"缴费清单\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pay-list.html?title=none\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/2b9323c50a9b75e3f86282ccbdee7935-87-87.png\",\n" +
                    "tag: \"paylist\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"报告单\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/report.html?title=none\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/6598e19036aad886af900f7946346cf7-58-58.png\",\n" +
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
                    "url: \"yuantuhuiyi://huiyi.app/devices?title=none\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/e0d2ce903d36f9094da815493e5247a3-87-87.png\",\n" +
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

                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/patient-list.html\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/378be044ca92bc53d017a09e14a1909a-32-36.png\",\n" +
                    "tag: \"patientList\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"爽约记录\",\n" +
                    "url: \"yuantuhuiyi://huiyi.app/blackList\",\n" +
                    "unionIds: [\n" +
                    "29\n" +
                    "],\n" +
                    "key: \"爽约记录\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/f852cc2b9e916a20c54c39a27f0e3993-36-36.png\",\n" +
                    "tag: \"blackList\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"智能健康\",\n" +
                    "url: \"yuantuhuiyi://huiyi.app/devices?title=none\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/6c36f7f087c120a79fde1f99540fd3af-54-54.png\",\n" +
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
                    "url: \"yuantuhuiyi://huiyi.app/bill\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/c4867116d327a9cf28b9162b52fc75f2-36-36.png\",\n" +
                    "tag: \"bill\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"健康档案\",\n" +
                    "url: \"yuantuhuiyi://huiyi.app/healthyData\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/d8b1843e7b56571b115a4573cbf29e3e-36-36.png\",\n" +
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
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/vaccine.html\",\n" +
                    "unionIds: [\n" +
                    "60\n" +
                    "],\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/73bada9936613493ccd5027584edb683-36-38.png\",\n" +
                    "tag: \"vaccine\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"我的出行\",\n" +
                    "url: \"yuantuhuiyi://huiyi.app/myTrips\",\n" +
                    "unionIds: [\n" +
                    "29\n" +
                    "],\n" +
                    "minVersion: \"4.16.0\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/e98c056fbbf64503ad15d0b731f39708-40-40.png\",\n" +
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
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/feedback-index.html\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/bfa5eb26b9ba4c3216edc8264fc11b7f-36-36.png\",\n" +
                    "tag: \"feedbackQuery\",\n" +
                    "needLogin: \"true\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"设置\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/742720c488db81131c47f296ff326d63-36-36.png\",\n" +
                    "url: \"yuantuhuiyi://huiyi.app/setting\",\n" +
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
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/about/law.html\",\n" +
                    "tag: \"law\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"隐私声明\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/about/privacy.html\",\n" +
                    "tag: \"privacy\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"常见问题\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/about/qa-list.html\",\n" +
                    "tag: \"qaList\"\n" +
                    "},\n" +
                    "{\n" +
                    "title: \"关于我们\",\n" +
                    "url: \"http://s.clinic-portal.example/web/h5-cli/1.12.84/pages/about/about.html\",\n" +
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
        }
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // drop, so Gson builds MineTest objects rather than generic maps. The message and
        // hidden-page lists below use the same pattern.
        Type newMineTestType = new TypeToken<ArrayList<MineTest>>() {
        }.getType();
        // The default is an array of groups, each with a title and a column array of entries. Keys
        // such as unionIds, minVersion or summary appear on only some entries, and where they are
        // absent the matching fields stay unset.
        mMineTests = mGson.fromJson(newMineData2, newMineTestType);

        String messageTypeData = mStore.getString(MESSAGE_DATA_KEY, null);
        if (TextUtils.isEmpty(messageTypeData) || "null".equals(messageTypeData)) {
            messageTypeData = "[\n" +
                    "{\n" +
                    "typeId: \"1\",\n" +
                    "typeName: \"就诊提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/register-details-2.html\",\n" +
                    "imageUrl: \"https://s.clinic-portal.example/i4/3b6dc1fb6911f00c9fbb5aafd16b9a95-92-92.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"2\",\n" +
                    "typeName: \"住院服务\",\n" +
                    "url: \"\",\n" +
                    "imageUrl: \"https://s.clinic-portal.example/i4/2f6482afa9b26707a474966986e18b4b-92-92.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"4\",\n" +
                    "typeName: \"慧医活动\",\n" +
                    "url: \"\",\n" +
                    "imageUrl: \"https://s.clinic-portal.example/i4/fc4620a79e482e061d57278d74306943-92-92.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"5\",\n" +
                    "typeName: \"就诊评价\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/my-reservation.html?status=3\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/c208721911e68e626f85a612d3e9d1e3-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"9\",\n" +
                    "typeName: \"视频问诊\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/patient-order.html?\",\n" +
                    "imageUrl: \"http://front-images.oss-cn-hangzhou.aliyuncs.com/i4/21b581ed7e930d8c9aaa40122a48c809-2034.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"40\",\n" +
                    "typeName: \"排队叫号提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/tms/h5/queuing.php\",\n" +
                    "imageUrl: \"https://image.clinic-portal.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"3\",\n" +
                    "typeName: \"充值缴费提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/bill-detail.html\",\n" +
                    "imageUrl: \"https://s.clinic-portal.example/i4/281aae615f0f1d153eece60364fce11f-92-92.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"10\",\n" +
                    "typeName: \"缴费单提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/pages/pay.html\",\n" +
                    "imageUrl: \"https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/34cad6dd2484a1f13ddff5235a1593bc-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"20\",\n" +
                    "typeName: \"报告单提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/report-detail.html\",\n" +
                    "imageUrl: \"https://image.clinic-portal.example/i4/1df2f9cb09b450defc77d4ec31866188-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"21\",\n" +
                    "typeName: \"影像报告单提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/report-detail.html\",\n" +
                    "imageUrl: \"https://image.clinic-portal.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"60\",\n" +
                    "typeName: \"爽约提醒\",\n" +
                    "url: \"http://daily.clinic-portal.example/web/h5-cli/3.0.0/black-list.html\",\n" +
                    "imageUrl: \"https://image.clinic-portal.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png\"\n" +
                    "},\n" +
                    "{\n" +
                    "typeId: \"30\",\n" +
                    "typeName: \"住院清单提醒\",\n" +
                    "url: \"\",\n" +
                    "imageUrl: \"https://image.clinic-portal.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png\"\n" +
                    "}\n" +
                    "]";
        }
        Type messageType = new TypeToken<ArrayList<MessageType>>() {
        }.getType();
        // Gson keeps array order, so the default message types come out in the order written
        // rather than sorted by typeId. Several default entries carry an empty url string rather
        // than omitting url.
        mMessageTypes = mGson.fromJson(messageTypeData, messageType);


        // an empty string parses to null, so no pages are hidden by default
        String hiddenData = mStore.getString(HIDDEN_PAGES_KEY, null);
        if (TextUtils.isEmpty(hiddenData) || "null".equals(hiddenData)) {
            hiddenData = "";
        }
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Stored values are a JSON array of strings, as written by setHiddenPages. Callers of
        // getHiddenPages must handle null, which is both the default and what a stored "null"
        // turns into.
        mHiddenPages = mGson.fromJson(hiddenData, type);


        String deviceData = mStore.getString(DEVICE_DATA_KEY, null);
        if (TextUtils.isEmpty(deviceData) || "null".equals(deviceData)) {
            deviceData = "{\n" +
                    "    \"video\": \"http://daily.clinic-portal.example/web/h5-cli/1.6.40/video.html\",\n" +
                    "    \"reslutBs\": \"http://daily.clinic-portal.example/web/h5-cli/1.6.40/result-bs.html\",\n" +
                    "    \"resultOxy\": \"http://daily.clinic-portal.example/web/h5-cli/1.6.40/result-oxy.html\",\n" +
                    "    \"statisticsBs\": \"http://daily.clinic-portal.example/web/h5-cli/1.6.40/result-bstatistics.html\",\n" +
                    "    \"statisticsOxy\": \"http://daily.clinic-portal.example/web/h5-cli/1.6.40/result-oxystatistics.html\"\n" +
                    "  }";
        }
        // This is the last Gson parse; after it only the optional native JSON remains, and it is
        // allowed to fail.
        mDeviceBean = mGson.fromJson(deviceData, DeviceBean.class);
        // This is the only read wrapped in a try, so the constructor completes even when the
        // native JSON is absent or unusable.
        try {
            mNativeJson = new JSONObject(mStore.getString(NATIVE_JSON_KEY, null));
        } catch (Exception e) {
            // missing or malformed JSON leaves mNativeJson unset
        }
    }

    /**
     * Callers going through this share whatever instance the application object hands out, instead
     * of building their own from the store and re-parsing every key.
     */
    public static UrlConfig current() {
        return HuiyiApplication.getInstance()
                .getUrlConfig();
    }

    /**
     * Parsed configuration, assigned only by the constructor and the matching setter. Getters
     * return these references directly, so a caller that mutates a returned object changes what
     * later callers see without touching the store.
     */
    private NewMine mNewMine;
    private DeviceBean mDeviceBean;
    private List<String> mHiddenPages;
    private HomeBean mHomeBean;
    private HospitalBean mHospitalBean;
    private MyBean mMyBean;
    private NewsBean mNewsBean;
    private OtherBean mOtherBean;
    private SearchBean mSearchBean;
    private Mine mMine;
    /**
     * Stays null when no native JSON was stored or it failed to parse; getNativeValue checks for
     * that before any lookup.
     */
    private JSONObject mNativeJson;
    private List<MineTest> mMineTests;

    private List<MessageType> mMessageTypes;

    /**
     * Field initializers run before the constructor body even though they are declared after it,
     * so mGson is ready for the parses there. mStore, by contrast, is set as the constructor's
     * first step.
     */
    private Gson mGson = new Gson();
    private PrefStore mStore;

    /**
     * Setters keep the passed reference and write its serialization at once. Later changes to that
     * object show up through the getter but are not persisted until a setter is called again.
     */
    public void setSearchBean(SearchBean searchBean) {
        mSearchBean = searchBean;
        mStore.put(SEARCH_DATA_KEY, mGson.toJson(mSearchBean));
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public List<String> getHiddenPages() {
        return mHiddenPages;
    }

    public HomeBean getHomeBean() {
        return mHomeBean;
    }

    public HospitalBean getHospitalBean() {
        return mHospitalBean;
    }

    public List<MessageType> getMessageTypes() {
        return mMessageTypes;
    }

    public Mine getMine() {
        return mMine;
    }

    public MyBean getMyBean() {
        return mMyBean;
    }

    /**
     * Looks up one key in the native JSON. Returns null when no object was loaded or the key is
     * absent, both checked before getString runs, and also when getString throws.
     */
    public String getNativeValue(String tag) {
        if (mNativeJson != null && mNativeJson.has(tag)) {
            try {
                return mNativeJson.getString(tag);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public NewMine getNewMine() {
        return mNewMine;
    }

    public List<MineTest> getMineTests() {
        return mMineTests;
    }

    public NewsBean getNewsBean() {
        return mNewsBean;
    }

    public OtherBean getOtherBean() {
        return mOtherBean;
    }

    public SearchBean getSearchBean() {
        return mSearchBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        mStore.put(DEVICE_DATA_KEY, mGson.toJson(mDeviceBean));
    }

    /**
     * Passing null stores "null", which the constructor maps to an empty string and then to a null
     * list, the same result as the no-hidden-pages default.
     */
    public void setHiddenPages(List<String> hiddenPages) {
        mHiddenPages = hiddenPages;
        mStore.put(HIDDEN_PAGES_KEY, mGson.toJson(mHiddenPages));
    }

    public void setHomeBean(HomeBean homeBean) {
        mHomeBean = homeBean;
        mStore.put(HOME_DATA_KEY, mGson.toJson(mHomeBean));
    }

    public void setHospitalBean(HospitalBean hospitalBean) {
        mHospitalBean = hospitalBean;
        mStore.put(HOSPITAL_DATA_KEY, mGson.toJson(mHospitalBean));
    }

    public void setMessageTypes(List<MessageType> messageTypes) {
        this.mMessageTypes = messageTypes;
        mStore.put(MESSAGE_DATA_KEY, mGson.toJson(mMessageTypes));
    }

    public void setMine(Mine mine) {
        mMine = mine;
        mStore.put(MINE_DATA_KEY, mGson.toJson(mMine));
    }

    public void setMyBean(MyBean myBean) {
        mMyBean = myBean;
        mStore.put(MY_DATA_KEY, mGson.toJson(mMyBean));
    }

    /**
     * Unlike the other setters, this one stores the caller's string verbatim. A malformed string
     * is still saved and fails parsing again at the next construction, which leaves mNativeJson
     * null from then on.
     */
    public void setNativeJson(String nativeJson) {
        try {
            mNativeJson = new JSONObject(nativeJson);
        } catch (Exception e) {
            // malformed JSON keeps the previous value; the raw string is still stored
        }
        mStore.put(NATIVE_JSON_KEY, nativeJson);
    }

    /**
     * Calling this with null stores "null", which the constructor treats as absent, so mNewMine is
     * null again after the next construction.
     */
    public void setNewMine(NewMine newMine) {
        mNewMine = newMine;
        mStore.put(NEW_MINE_DATA_KEY, mGson.toJson(mNewMine));
    }

    /**
     * A list stored here fully replaces the grouped default at the next construction; the default
     * is used again only if the stored value becomes empty or "null".
     */
    public void setMineTests(List<MineTest> mineTests) {
        mMineTests = mineTests;
        mStore.put(NEW_MINE_DATA2_KEY, mGson.toJson(mMineTests));
    }


    /**
     * Replaces the whole news bean; the stored serialization is quoted JSON, which the constructor
     * parses the same way as the lenient default.
     */
    public void setNewsBean(NewsBean newsBean) {
        mNewsBean = newsBean;
        mStore.put(NEWS_DATA_KEY, mGson.toJson(mNewsBean));
    }

    /**
     * The built-in default for this key is consulted again only if the stored value becomes empty
     * or "null", for example after setOtherBean(null).
     */
    public void setOtherBean(OtherBean otherBean) {
        mOtherBean = otherBean;
        mStore.put(OTHER_DATA_KEY, mGson.toJson(mOtherBean));
    }
}
