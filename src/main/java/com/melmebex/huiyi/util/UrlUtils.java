/*
 * Builds URLs for the app's H5 web pages and also holds assorted Android helpers. The helpers
 * cover payment-app and package checks, settings screens, the user-agent text, asset reading, map
 * navigation, a version check and a stored ad-change check. Most URL builders take a base from the
 * caller, from UrlConfig.current() or from ApiEndpoints, and pick "?" or "&" by whether the base
 * already contains "?". They then format their parameters in, and many add AppConfig's current
 * unionId. Values are inserted as given without URL encoding, except in buildWebViewUrl, which
 * encodes the target before nesting it in a webview route URL.
 */
package com.melmebex.huiyi.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.ralvolin.android.utils.FileUtils;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.android.utils.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Every member is static, so callers use the class name and never need an instance.
 */
public class UrlUtils extends FileUtils {

    public static String getUrlH5Base() {
        return ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault();
    }

    public static String buildBannerUrl(String id) {
        String baseUrl = UrlConfig.current().getHomeBean().getBanner();
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sid=%s&unionId=%s", baseUrl, andMark, id, AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Same id and unionId pattern as buildBannerUrl, but it starts from the news detail base in
     * the current UrlConfig.
     */
    public static String buildNewsDetailUrl(String id) {
        String baseUrl = UrlConfig.current().getNewsBean().getNews();
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sid=%s&unionId=%s", baseUrl, andMark, id, AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * A null or empty url comes back unchanged, so a missing page address is never turned into a
     * bare query string.
     */
    public static String appendIdUnionParams(String url, String id) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%sid=%s&unionId=%s", url, andMark, id, AppConfig.getInstance().getUnionIdOrDefault());
    }

    public static String buildH5CliUrl(String url) {
        return String.format("%syuantu/h5-cli/%s/%s?unionId=%s", ApiEndpoints.getH5BaseUrl(),
                AppConfig.getInstance().getH5VersionOrDefault(), url, AppConfig.getInstance().getUnionId());
    }

    /**
     * 若url中还没有当前的unionId参数，则追加
     */
    public static String appendUnionIdIfMissing(String url) {
        // Null or empty input is returned as is, before any unionId lookup happens.
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        String unionId = AppConfig.getInstance().getUnionIdOrDefault();
        String unionIdParam = "unionId=" + unionId;
        // The presence test is a plain substring search over the whole url, not a parse of its
        // query.
        if (url.contains(unionIdParam)) {
            return url;
        }

        // With unionId "2", "a.html" becomes "a.html?unionId=2" and "a.html?x=1" becomes
        // "a.html?x=1&unionId=2".
        return url + (url.contains("?") ? "&" : "?") + "unionId=" + unionId;
    }

    /**
     * Routes a target through the app's webview entry in ServiceNames.baseUrl, choosing one of
     * three branches by prefix: the internal scheme, "http", or anything else treated as a
     * relative H5 path.
     */
    public static String buildWebViewUrl(String url) {
        // The unionId is added before encoding, so it ends up inside the nested url value rather
        // than on the outer webview query. A null url passes through this call and then fails at
        // startsWith, so callers must pass non-null. An empty url falls into the relative-path
        // branch.
        url = appendUnionIdIfMissing(url);
        // 编码失败时沿用未编码的url
        String web = url;
        // Internal-scheme links are returned with only the unionId appended by the step above, and
        // no webview wrapping.
        if (url.startsWith("yuantuhuiyi")) {
            // 已经是app内部跳转的，不处理。
            return url;
        } else if (url.startsWith("http")) {
            try {
                web = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The result has the form
            // "<ServiceNames.baseUrl>webview?animationType=right-in&url=<encoded target>".
            return String.format("%s%s?%s=%s&%s=%s", ServiceNames.baseUrl, "webview", "animationType", "right-in", "url", web);
        } else {
            // A relative path is encoded and placed after the H5 base, "/melmebex/h5-cli/" and the
            // version. Only the relative part is encoded. Example: "a.html?x=1" becomes
            // ".../melmebex/h5-cli/<version>/a.html%3Fx%3D1".
            try {
                web = URLEncoder.encode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The H5 base, the "/yuantu/h5-cli/" segment and the version are written after "url="
            // without encoding. Only the relative path that follows them is encoded.
            return String.format("%s%s?%s=%s&%s=%s/yuantu/h5-cli/%s/%s", ServiceNames.baseUrl, "webview", "animationType", "right-in", "url", ApiEndpoints.getH5BaseUrl(), AppConfig.getInstance().getH5VersionOrDefault(), web);
        }
    }

    /**
     * Adds corpId, the pay code under the name "id", and a fixed pay=1; no unionId is added here.
     */
    public static String buildPayUrl(String url, String corpId, String payCode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&id=%s&pay=1", url, andMark, corpId, payCode);
    }

    /**
     * The millisecond timestamp in "t" makes each call return a different URL, so a copy cached
     * under an earlier URL is not reused.
     */
    public static String buildUserAgreementUrl() {
        return String.format("%s%s", ApiEndpoints.getH5BaseUrl(), "tms/h5/user-agreement.html?t=" + System.currentTimeMillis());
    }

    /**
     * Same timestamp-suffix approach as buildUserAgreementUrl, pointing at the privacy policy
     * page.
     */
    public static String buildPrivacyPolicyUrl() {
        return String.format("%s%s", ApiEndpoints.getH5BaseUrl(), "tms/h5/privacy-policy.html?t=" + System.currentTimeMillis());
    }

    /**
     * Builds on getUrlH5Base, so the page path ends up as
     * ".../h5-cli/<version>/consult-assess.html". The unionId comes from getUnionId, not the
     * default-falling variant, and target=_blank is always appended last.
     */
    public static String buildConsultAssessUrl(String regId, String doctName, String corpName, String deptName) {
        return String.format("%s?regId=%s&doctName=%s&corpName=%s&deptName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/consult-assess.html",
                regId,
                doctName,
                corpName,
                deptName,
                AppConfig.getInstance().getUnionId());
    }


    /**
     * The arguments fill the query in order: id as deptCode, corpId as corpId, no as doctName,
     * hosp as doctCode and memberCode as unionId. AppConfig is not consulted.
     */
    public static String buildDoctorUrl(String url, String id, String corpId, String no, String hosp, String memberCode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%sdeptCode=%s&corpId=%s&doctName=%s&doctCode=%s&unionId=%s",
                url,
                andMark,
                id,
                corpId,
                no,
                hosp,
                memberCode);
    }

    /**
     * Appends blackId to a non-empty url; null or empty input is returned unchanged.
     */
    public static String appendBlackId(String url, String blackId) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "blackId=" + blackId;
    }

    /**
     * Only corpId is added to the hospital detail base from UrlConfig; this builder adds no
     * unionId.
     */
    public static String buildCorpDetailUrl(String id) {
        String baseUrl = UrlConfig.current().getHospitalBean().getCorpDetail();
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s", baseUrl, andMark, id);
    }

    public static String buildCorpTypeUrl(int type, String corpId, String memberCode) {
        String url = ApiEndpoints.getRegTypePageUrl();
        url = url.replace("{version}", AppConfig.getInstance().getH5VersionOrDefault());
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s&type=%s", url, andMark, corpId, memberCode, type);
    }

    /**
     * Same template and parameter handling as buildCorpTypeUrl, but it starts from the leaf-corp
     * page endpoint.
     */
    public static String buildCorpUnionTypeUrl(int type, String corpId, String memberCode) {
        String url = ApiEndpoints.getLeafCorpPageUrl();
        url = url.replace("{version}", AppConfig.getInstance().getH5VersionOrDefault());
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s&type=%s", url, andMark, corpId, memberCode, type);
    }

    /**
     * Adds only the id to the hospital notice base from UrlConfig.
     */
    public static String buildCorpNoticeUrl(String id) {
        String baseUrl = UrlConfig.current().getHospitalBean().getCorpNotice();
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sid=%s", baseUrl, andMark, id);
    }

    /**
     * Adds a fixed transferKey=1, the code as a decimal number and the current unionId. For
     * example, "p.html" with code 5 and unionId "2" gives "p.html?transferKey=1&code=5&unionId=2".
     */
    public static String appendTransferCodeParams(String url, int code) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String andMark = url.contains("?") ? "&" : "?";
        return String.format(Locale.getDefault(), "%s%stransferKey=1&code=%d&unionId=%s",
                url,
                andMark,
                code,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * The query is filled in order: id as deptCode, corpId, deptName, regMode, from as regType,
     * and memberCode as unionId.
     */
    public static String buildDeptRegisterUrl(String url, String id, String corpId, String deptName, int regMode, int from, String memberCode) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String andMark = url.contains("?") ? "&" : "?";
        return String.format(Locale.getDefault(),
                "%s%sdeptCode=%s&corpId=%s&deptName=%s&regMode=%d&regType=%d&unionId=%s",
                url,
                andMark,
                id,
                corpId,
                deptName,
                regMode,
                from,
                memberCode);
    }

    /**
     * Takes the department detail base from the current search settings, which must be non-null.
     * The query order is corpId, deptCode, doctCode, the current unionId, then the three names.
     */
    public static String buildDeptDetailUrl(String corpId, String deptCode, String doctCode, String doctName, String deptName, String corpName) {
        String url = UrlConfig.current().getSearchBean().getDeptDetail();
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&deptCode=%s&doctCode=%s&unionId=%s&doctName=%s&deptName=%s&corpName=%s",
                url, andMark, corpId, deptCode, doctCode, AppConfig.getInstance().getUnionIdOrDefault(), doctName, deptName, corpName);
    }

    /**
     * Produces the same query as buildDeptDetailUrl, but it starts from the doctor detail base.
     */
    public static String buildDoctorDetailUrl(String corpId, String deptCode, String doctCode, String doctName, String deptName, String corpName) {
        String url = UrlConfig.current().getSearchBean().getDoctorDetail();
        String andMark = url.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&deptCode=%s&doctCode=%s&unionId=%s&doctName=%s&deptName=%s&corpName=%s",
                url, andMark, corpId, deptCode, doctCode, AppConfig.getInstance().getUnionIdOrDefault(), doctName, deptName, corpName);
    }

    /**
     * A null or empty configured base is replaced by "", so the result is then only a query such
     * as "?corpId=9&unionId=2&deptCode=3&deptName=x".
     */
    public static String buildDocListUrl(String corpId, String deptCode, String deptName) {
        String docListDetail = UrlConfig.current().getSearchBean().getDocListDetail();
        if (TextUtils.isEmpty(docListDetail)) {
            docListDetail = "";
        }
        String andMark = docListDetail.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s&deptCode=%s&deptName=%s",
                docListDetail,
                andMark,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault(),
                deptCode,
                deptName);
    }

    /**
     * The query is filled in order: type as unionId, corpId as type, and corpCode as code.
     * AppConfig is not consulted here.
     */
    public static String buildNewsListUrl(String type, String corpId, String corpCode) {
        String newsListDetail = UrlConfig.current().getSearchBean().getNewsListDetail();
        String andMark = newsListDetail.contains("?") ? "&" : "?";
        return String.format("%s%sunionId=%s&type=%s&code=%s", newsListDetail, andMark, type, corpId, corpCode);
    }

    /**
     * Adds corpId and the current unionId to the search-settings base read through getCorpDrtail.
     */
    public static String buildCorpDrtailUrl(String id) {
        String corpDrtail = UrlConfig.current().getSearchBean().getCorpDrtail();
        String andMark = corpDrtail.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s",
                corpDrtail,
                andMark,
                id,
                AppConfig.getInstance().getUnionIdOrDefault()
        );
    }

    /**
     * memberCode is sent as unionId alongside corpId on the home union item base.
     */
    public static String buildHomeUnionItemUrl(String corpId, String memberCode) {
        String homeUnionItem = UrlConfig.current().getHomeBean().getHomeUnionItem();
        String andMark = homeUnionItem.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s", homeUnionItem, andMark, corpId, memberCode);
    }

    /**
     * A fixed page under getUrlH5Base with only target=_blank as its query.
     */
    public static String buildFhConsultUrl() {
        return getUrlH5Base() + "/fh-consult.html" + "?target=_blank";
    }

    /**
     * This and the following result-page builders share one shape: getUrlH5Base plus
     * "/result-<kind>.html", then idNo, name and groupName. reportId goes first when there is one,
     * and unionId and target=_blank always come last.
     */
    public static String buildFhStatisticsUrl(String idNum, String userName, String groupName) {
        return String.format("%s?idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-fhstatistics.html",
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * For example, reportId "r1", idNo "i", name "n", groupName "g" and unionId "2" give
     * ".../result-fh.html?reportId=r1&idNo=i&name=n&groupName=g&unionId=2&target=_blank".
     */
    public static String buildFhReportUrl(String reportId, String idNum, String userName, String groupName) {
        return String.format("%s?reportId=%s&idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-fh.html",
                reportId,
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Same query as buildFhStatisticsUrl, pointing at the result-bslist page.
     */
    public static String buildBsListUrl(String idNum, String userName, String groupName) {
        return String.format("%s?idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-bslist.html",
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Same query as buildFhStatisticsUrl, pointing at the result-utstatistics page.
     */
    public static String buildUtStatisticsUrl(String idNum, String userName, String groupName) {
        return String.format("%s?idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-utstatistics.html",
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Same query as buildFhReportUrl, pointing at the result-ut page.
     */
    public static String buildUtReportUrl(String reportId, String idNum, String userName, String groupName) {
        return String.format("%s?reportId=%s&idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-ut.html",
                reportId,
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Same query as buildFhReportUrl, pointing at the result-ecg page.
     */
    public static String buildEcgReportUrl(String reportId, String idNum, String userName, String groupName) {
        return String.format("%s?reportId=%s&idNo=%s&name=%s&groupName=%s&unionId=%s&target=_blank",
                getUrlH5Base() + "/result-ecg.html",
                reportId,
                idNum,
                userName,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * The unionId here is the caller's argument, not the one held in AppConfig.
     */
    public static String buildNewIndexUrl(String unionId, String corpId) {
        return String.format("%s?unionId=%s&corpId=%s&target=_blank",
                getUrlH5Base() + "/new-index-1.html",
                unionId,
                corpId
        );
    }

    /**
     * The page is chosen by comparing the current unionId as text. "29" gives the
     * add-patientById-29 page, and only that one also carries from=native. "60" gives the
     * add-patient-60 page, and any other value gives the plain add-patient page.
     */
    public static String buildAddPatientUrl() {
        String unionID = AppConfig.getInstance().getUnionIdOrDefault();
        if ("29".equals(unionID)) {
            return String.format("%s?unionId=%s&from=native&target=_blank",
                    getUrlH5Base() + "/add-patientById-29.html",
                    unionID
            );
        } else if ("60".equals(unionID)) {
            return String.format("%s?unionId=%s&target=_blank",
                    getUrlH5Base() + "/add-patient-60.html",
                    unionID
            );
        } else {
            return String.format("%s?unionId=%s&target=_blank",
                    getUrlH5Base() + "/add-patient.html", unionID
            );
        }
    }

    /**
     * There is no empty check here, so baseUrl must be non-null. The result has the same parameter
     * order as appendIdentityGroupParams.
     */
    public static String appendIdentityParams(String baseUrl, String idNo, String name, String groupName) {
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sidNo=%s&name=%s&groupName=%s&unionId=%s",
                baseUrl,
                andMark,
                idNo,
                name,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Like appendIdentityParams, but reportId sits between name and groupName. A null baseUrl is
     * not guarded.
     */
    public static String appendReportIdentityParams(String baseUrl, String idNo, String name, String reportId, String groupName) {
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sidNo=%s&name=%s&reportId=%s&groupName=%s&unionId=%s",
                baseUrl,
                andMark,
                idNo,
                name,
                reportId,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }


    /**
     * Appends groupName and the current unionId; baseUrl must be non-null, as it has no empty
     * check.
     */
    public static String appendGroupNameParams(String baseUrl, String groupName) {
        //?groupName=&unionId=20
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sgroupName=%s&unionId=%s",
                baseUrl,
                andMark,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * The query is filled in order: corpId, corpName, memberCode as doctCode, doctorId as
     * doctName, departId as deptCode, memberName as regMode, and then the current unionId.
     */
    public static String appendCorpDoctorParams(String baseUrl, String corpId, String corpName, String memberCode, String doctorId, String departId, String memberName) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&corpName=%s&doctCode=%s&doctName=%s&deptCode=%s&regMode=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                corpName,
                memberCode,
                doctorId,
                departId,
                memberName,
                AppConfig.getInstance().getUnionIdOrDefault());

    }

    /**
     * Appends corpId and the current unionId to a non-empty base.
     */
    public static String appendCorpUnionParams(String baseUrl, String corpId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        //?corpId=33725&unionId=2
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault());

    }

    /**
     * Same as appendCorpUnionParams, with id added after unionId.
     */
    public static String appendCorpUnionIdParams(String baseUrl, String corpId, String id) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        //?corpId=33725&unionId=2&id=123
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s&id=%s",
                baseUrl,
                andMark,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault(),
                id);

    }

    /**
     * cardNo and cardType are inserted as given, so empty strings produce "cardNo=&cardType=".
     */
    public static String appendCardParams(String baseUrl, String corpId, String cardNo, String cardType) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }

        //?corpId=2&unionId=2&cardNo=&cardType=
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&cardNo=%s&cardType=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                cardNo,
                cardType,
                AppConfig.getInstance().getUnionIdOrDefault());

    }

    /**
     * The output is identical to appendIdentityParams for the same arguments.
     */
    public static String appendIdentityGroupParams(String baseUrl, String idNo, String name, String groupName) {
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sidNo=%s&name=%s&groupName=%s&unionId=%s",
                baseUrl,
                andMark,
                idNo,
                name,
                groupName,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * unionId comes from the caller, and %b prints hasLeaf as "true" or "false", so "a.html",
     * corpId "9", unionId "2", regMode 1 and true give
     * "a.html?corpId=9&unionId=2&regMode=1&isHasLeaf=true".
     */
    public static String appendRegModeLeafParams(String baseUrl, String corpId, String unionId, int regMode, boolean hasLeaf) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s&regMode=%d&isHasLeaf=%b",
                baseUrl,
                andMark,
                corpId,
                unionId,
                regMode,
                hasLeaf);
    }

    /**
     * The query order is corpId, id, deptCode, the current unionId, then medEndTime, each inserted
     * as given.
     */
    public static String appendMedEndTimeParams(String baseUrl, String corpId, String id, String deptCode, String medEndTime) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&id=%s&deptCode=%s&unionId=%s&medEndTime=%s",
                baseUrl,
                andMark,
                corpId,
                id,
                deptCode,
                AppConfig.getInstance().getUnionIdOrDefault(),
                medEndTime);
    }

    /**
     * Same as appendMedEndTimeParams, with doctCode placed between deptCode and unionId.
     */
    public static String appendDoctorMedEndParams(String baseUrl, String corpId, String id, String deptCode, String doctCode, String medEndTime) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&id=%s&deptCode=%s&doctCode=%s&unionId=%s&medEndTime=%s",
                baseUrl,
                andMark,
                corpId,
                id,
                deptCode,
                doctCode,
                AppConfig.getInstance().getUnionIdOrDefault(),
                medEndTime);
    }

    /**
     * Uses only caller values; transferKey is printed in decimal.
     */
    public static String appendTypeTransferParams(String baseUrl, String unionId, String type, int transferKey) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sunionId=%s&type=%s&transferKey=%d",
                baseUrl,
                andMark,
                unionId,
                type,
                transferKey);
    }


    /**
     * Resolves an ACTION_VIEW intent for the payment app's scheme URI against the package manager.
     * A non-null component means some installed activity accepts it. Nothing is launched.
     */
    public static boolean isAlipayInstalled(Context context) {
        String url = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Appends id, corpId and the current unionId to a non-empty base.
     */
    public static String appendIdCorpParams(String baseUrl, String id, String corpId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        // id=da28133598081ed1&corpId=6&unionId=6
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sid=%s&corpId=%s&unionId=%s",
                baseUrl,
                andMark,
                id,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Reports whether the pair (adId, id) differs from the pair stored in the "USER_DATA"
     * preferences, where both default to -1. On a difference it stores the new pair with today's
     * day of year and returns true. For example, with (5, 9) stored, a call with (5, 10) returns
     * true and stores it, and a repeat call returns false. On first use any pair other than (-1,
     * -1) counts as changed.
     */
    public static boolean updateAdIdIfChanged(Context context, int adId, int id) {

        NamespacedPreferences namespacedPreferences = new NamespacedPreferences(
                context.getApplicationContext(),
                "USER_DATA");

        int currDayOfYear = DateUtils.getDayOfYear();
        int lastDayOfYear = namespacedPreferences.getInt("DAY_OF_YEAR", -1);
        int savedAd = namespacedPreferences.getInt("AD_ID", -1);
        int savedId = namespacedPreferences.getInt("ID", -1);

        boolean changed;
        if (adId != savedAd || id != savedId) {
            namespacedPreferences.putInt("DAY_OF_YEAR", currDayOfYear);
            namespacedPreferences.putInt("AD_ID", adId);
            namespacedPreferences.putInt("ID", id);
            changed = true;
        } else {
            changed = false;
        }

        return changed;
    }

    /**
     * Compares the fixed current version "3.40.25" with minVersionName one dot-separated part at a
     * time as integers, and returns true only when the current version is lower. Min "3.41.0"
     * gives true, and "3.40.25" gives false because all parts are equal. "3.5.100" gives false,
     * because 40 > 5 numerically. A non-numeric part makes parseInt throw NumberFormatException to
     * the caller.
     */
    public static boolean isUpdateRequired(String minVersionName) {
        String currVersionName = "3.40.25";
        Logger.log("VERSION", "version:" + currVersionName + ",min version:" + minVersionName);

        if (!TextUtils.isEmpty(minVersionName) && !TextUtils.isEmpty(currVersionName)) {
            // 当前版本低于最低版本则需要升级，否则不用升级
            String[] currParts = currVersionName.split("\\.");
            String[] minParts = minVersionName.split("\\.");
            // Versions with a different number of parts, such as "3.40", skip the loop and fall
            // through to false.
            if (currParts.length == minParts.length) {
                for (int i = 0; i < currParts.length; ++i) {
                    int curr = Integer.parseInt(currParts[i]);
                    int min = Integer.parseInt(minParts[i]);
                    if (curr > min) {
                        return false;
                    } else if (curr < min) {
                        return true;
                    }
                }
            }
            return false;
        }

        return false;
    }

    /**
     * Opens the notification settings screen with the intent form each Android level takes. From
     * 8.0 on it passes the package in EXTRA_APP_PACKAGE, and from 5.0 to 7.1 it uses the
     * "app_package" and "app_uid" extras. On 4.4 it opens the app details screen from a "package:"
     * URI, and on any older level it opens the details screen through ActivityUtils.
     */
    public static void openNotificationSettings(Context context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //判读版本是否在8.0以上
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { //判读版本是否在5.0到7.1之间
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } else { //否则跳转到应用详情
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            ActivityUtils.startActivity(intent);
        }
    }

    /**
     * Opens the installed-app details screen for this package. From 2.3 on it uses the standard
     * action with a "package" URI. At 2.2 or below it names the settings class directly and passes
     * the package name as an extra. Together the two branches cover every API level.
     */
    public static void openInstalledAppDetails(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (sdkInt <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        activity.startActivity(intent);
    }


    /**
     * 获取版本名称，
     */
    public static String getAppVersionName(Context context) {
        // Returns "" when the package lookup throws, so callers get no exception from this method.
        String version = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Builds a string such as "MelmeBex(QY/3.40.25) netType=0 spmView=1". The version falls back to
     * "1.0" if the package lookup fails. netType falls back to 0 if reading the network type
     * throws. spmView is 1 when AppConfig.isSpm() is true and 0 otherwise.
     */
    public static String buildUserAgent(Context context) {

        StringBuilder userAgent = new StringBuilder();
        String version = "1.0";

        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, version keeps "1.0". If versionName is null, StringBuilder
            // appends the text "null".
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        userAgent.append("MelmeBex").append("(").append("QY/").append(version).append(")");

        int networkType = 0;
        try {
            networkType = NetworkUtils.getNetworkType(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        userAgent.append(" ").append("netType").append("=").append(networkType);


        userAgent.append(" ").append("spmView").append("=").append(AppConfig.getInstance().isSpm() ? 1 : 0);

        String ua = userAgent.toString();
        return ua;
    }


    /**
     * The "package:<name>" data URI tells the details-settings action which app to show.
     */
    public static void openAppDetailsSettings(Context context) {
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        context.startActivity(intent);
    }

    /**
     * Appends id to a non-empty url with "?" or "&"; null or empty input is returned unchanged.
     */
    public static String appendIdToUrl(String url, String id) {
        // ?id=da28133598081ed1
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "id=" + id;
    }

    /**
     * Behaves the same as appendIdToUrl.
     */
    public static String appendIdQuery(String path, String id) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String separator = path.contains("?") ? "&" : "?";
        return path + separator + "id=" + id;
    }

    /**
     * Both corpId and unionId come from the caller; AppConfig is not used.
     */
    public static String appendCorpUnionIdQuery(String path, String corpId, String unionId) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String separator = path.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&unionId=%s", path, separator, corpId, unionId);
    }

    /**
     * The query is filled in order: corpId as billNo, hosp as patientId and no as thirdPointId,
     * then the current unionId.
     */
    public static String appendBillParams(String baseUrl, String corpId, String hosp, String no) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sbillNo=%s&patientId=%s&thirdPointId=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                hosp,
                no,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * billName and the other values are inserted as given, so non-ASCII text or "&" inside them
     * reaches the URL unencoded.
     */
    public static String appendBillNameParams(String baseUrl, String corpId, String billNo, String billName, String patientId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        // corpId=xxx&billNo=111&billName=测试&patientId=xxxx
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&billNo=%s&billName=%s&patientId=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                billNo,
                billName,
                patientId,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * The query order is corpId, id, then the current unionId.
     */
    public static String appendCorpIdParams(String baseUrl, String corpId, String id) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scorpId=%s&id=%s&unionId=%s",
                baseUrl,
                andMark,
                corpId,
                id,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    public static String sanitizeFileName(String fileName) throws PatternSyntaxException {
        // In this regex the sequence "\:" stands for a plain colon. The characters removed are
        // therefore / : * ? < > | " newline and tab, and spaces are stripped after that. For
        // example, "a b:c?.txt" becomes "abc.txt". A null fileName fails in matcher.
        String pattern = "[/\\:*?<>|\"\n\t]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(fileName);
        return m.replaceAll("").replace(" ", "");
    }

    public static String appendSpmParam(String url, String spm) {
        // Null gives "" rather than null, and an empty url gives "?spm=<spm>".
        if (url == null) return "";
        return String.format("%s%sspm=%s", url, url.contains("?") ? "&" : "?", spm);
    }

    /**
     * Appends checkNo, corpId and the current unionId, in that order.
     */
    public static String appendCheckNoParams(String baseUrl, String checkNo, String corpId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%scheckNo=%s&corpId=%s&unionId=%s",
                baseUrl,
                andMark,
                checkNo,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Appends repId, corpId and the current unionId, in that order.
     */
    public static String appendRepIdParams(String baseUrl, String repId, String corpId) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%srepId=%s&corpId=%s&unionId=%s",
                baseUrl,
                andMark,
                repId,
                corpId,
                AppConfig.getInstance().getUnionIdOrDefault());
    }

    /**
     * Here the current unionId is the first parameter, ahead of corpId, doctCode and deptCode.
     */
    public static String appendDoctorDeptParams(String baseUrl, String corpId, String doctCode, String deptCode) {
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        String andMark = baseUrl.contains("?") ? "&" : "?";
        return String.format("%s%sunionId=%s&corpId=%s&doctCode=%s&deptCode=%s",
                baseUrl,
                andMark,
                AppConfig.getInstance().getUnionIdOrDefault(),
                corpId,
                doctCode,
                deptCode);
    }

    public static String readAssetText(Context context, String fileName) {
        String text = null;
        InputStream is;
        try {
            is = context.getResources().getAssets().open(fileName);
            // The asset is copied one byte per read into a growable buffer. The bytes are then
            // decoded with the platform default charset (UTF-8 on Android) and trimmed. If opening
            // or reading throws, the method returns null.
            int len = -1;
            byte[] buffer = new byte[1];
            ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

            while (-1 != (len = is.read(buffer))) {
                baos.write(buffer, 0, len);
            }
            is.close();

            text = new String(baos.toByteArray());
            text = text.trim();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    public static void openBaiduMap(Context context, String centerCity, String latitude, String longitude, String address) {
        // centerCity goes directly after "?" with no parameter name of its own, followed by the
        // destination coordinates, the name and fixed dev, coordinate and t values.
        StringBuffer url = new StringBuffer();
        url.append("baidumap://map/direction" +
                "?" + //参数开始
                centerCity +
                "&dlat=" + latitude +
                "&dlon=" + longitude +
                "&dname=" + address +
                "&dev=" + "1" +
                "&coordinate=" + "gcj02" +
                "&t=" + "2");

        //启动地图导航
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // setPackage limits the intent to one app, so startActivity throws
        // ActivityNotFoundException when that app does not handle the URI.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static void openAmap(Context context, String sourceApplication, String latitude, String longitude, String address) {
        StringBuffer url = new StringBuffer();
        // Builds a route URI that carries sourceApplication, the destination coordinates and name,
        // and the same fixed dev, coordinate and t values.
        url.append("androidamap://route" + "?sourceApplication=" + sourceApplication +
                "&dlat=" + latitude +
                "&dlon=" + longitude +
                "&dname=" + address +
                "&dev=" + "1" +
                "&coordinate=" + "gcj02" +
                "&t=" + "2");

        //启动地图导航
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString()));
        // As above, the intent goes only to the named package, and startActivity throws
        // ActivityNotFoundException when that package cannot handle it.
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    public static boolean canOpenAlipay(Context context) {
        // Performs the same resolution check as isAlipayInstalled and launches nothing.
        String url = "alipays://platformapi/startApp";
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 判断app的数据目录是否存在
     */
    public static boolean isAppDataDirExists(String pkgName) {
        // Tests the path "/data/data/<pkgName>" on the file system. File.exists also returns false
        // when the path cannot be checked.
        String dir = "/data/data/" + pkgName;
        File file = new File(dir);
        return file.exists();
    }

    /**
     * 检查包是否安装
     * 通过app包名判断app是否安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();

        // Collects every installed package name and then looks for an exact, case-sensitive match.
        // A null package list yields false.
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        List<String> pName = new ArrayList<>();

        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);
    }
}
