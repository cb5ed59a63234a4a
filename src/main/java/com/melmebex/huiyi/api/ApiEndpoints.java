/*
 * Builds the network addresses the app talks to: base URLs for several backend services, plus
 * relative path strings that get appended to them. Each base-URL getter or field passes a fixed
 * address through server(). That leaves the address alone unless the huiyi.server system property
 * is set, in which case it is re-rooted under that server. The getters call server() on every
 * call, but the three static base fields evaluate it only once, at class initialisation. The route
 * base additionally prefers a value saved in preferences, and both getBaseUrl and
 * getRemoteConfigBaseUrl resolve to it.
 */
package com.melmebex.huiyi.api;

import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.ralvolin.android.utils.NamespacedPreferences;

import okhttp3.HttpUrl;

public class ApiEndpoints {

    /**
     * Every base URL goes through here. With the system property huiyi.server set (for example
     * http://127.0.0.1:8123), https://s.medapp.example/ becomes http://127.0.0.1:8123/s.medapp.example/
     * (the server, the original host name, the original path); unset, the URL stays as it is.
     * The static base fields below read the property once, when this class is loaded.
     */
    public static String server(String baseUrl) {
        // The property is read afresh on every call, so getter-based URLs follow a value set at
        // runtime. Only the static fields are frozen at class load.
        String server = System.getProperty("huiyi.server");
        // An empty property counts as unset, so the literal base URL comes back unchanged.
        if (server == null || server.isEmpty()) {
            return baseUrl;
        }
        // HttpUrl.get throws IllegalArgumentException for a string that is not a valid http or
        // https URL. Every literal passed in here carries a scheme. The parse happens only when an
        // override is set.
        HttpUrl url = HttpUrl.get(baseUrl);
        // Trailing slashes are stripped from the override first, so an override ending in two
        // slashes still gets exactly one before the host. host() carries neither scheme nor port,
        // and encodedPath() always starts with "/". So the device base becomes the override, then
        // "/", then its host, then "/device/".
        return server.replaceAll("/+$", "") + "/" + url.host() + url.encodedPath();
    }

    /**
     * Gives exactly what getRouteUrl returns, including a value stored under ROUTE_URL.
     */
    public static String getBaseUrl() {
        return getRouteUrl();
    }

    /**
     * Also resolves through getBaseUrl to the route URL, so remote configuration follows any
     * stored ROUTE_URL as well.
     */
    public static String getRemoteConfigBaseUrl() {
        return getBaseUrl();
    }

    /**
     * The literal here uses plain http. Without an override that scheme is kept; with one, the
     * scheme comes from the override instead.
     */
    public static String getRapBaseUrl() {
        return server("http://rap.medapp.example/");
    }

    public static String getAoloseeBaseUrl() {
        return server("https://aolsee.medapp.example/");
    }

    public static String getSpmBaseUrl() {
        // The only literal with an explicit port. When an override is set, server() uses host()
        // alone, so the rewritten address keeps the host name and "/" but not the port.
        return server("https://spm.medapp.example:3104/");
    }

    /**
     * This base already carries a "device/" path segment, and server() keeps that segment after
     * the host when rewriting.
     */
    public static String getDeviceBaseUrl() {
        return server("https://dc.medapp.example/device/");
    }

    /**
     * Shares its literal with getStaticBaseUrl, so the two return equal strings whether or not an
     * override is set.
     */
    public static String getH5BaseUrl() {
        return server("https://s.medapp.example/");
    }

    public static String getSearchBaseUrl() {
        return server("https://search.medapp.example/");
    }

    public static String getStaticBaseUrl() {
        return server("https://s.medapp.example/");
    }

    /**
     * Relies on the H5 base ending in "/" so the path joins cleanly. The "{version}" placeholder
     * is returned as literal text; nothing here fills it in.
     */
    public static String getLeafCorpPageUrl() {
        return getH5BaseUrl() + "medapp/h5-cli/{version}/leaf-corp.html";
    }

    /**
     * Built the same way as getLeafCorpPageUrl: the H5 base plus a path containing the same
     * unfilled "{version}" placeholder.
     */
    public static String getRegTypePageUrl() {
        return getH5BaseUrl() + "medapp/h5-cli/{version}/pages/reg-type.html";
    }

    /**
     * Evaluated once during class initialisation, so setting huiyi.server afterwards does not
     * change it. The field is not final, so any later assignment would replace it for every
     * reader.
     */
    public static String tpsBaseUrl = server("http://tps.medapp.example/");

    /**
     * Same once-only evaluation as tpsBaseUrl; this base uses https.
     */
    public static String cactusBaseUrl = server("https://cactus-uat.medapp.example/");

    /**
     * Even this third-party map host goes through server(), so an override re-roots it like the
     * app's own services. The two qqMap paths near the end are written with a leading slash.
     */
    public static String qqMapBaseUrl = server("https://apis.map.qq.com/");

    /**结尾要带 ‘/’*/
    public static String melmebexDomainSuffix = "medapp.example/";

    /**
     * 路由页面接口
     */
    public static String getRouteUrl() {
        // A stored ROUTE_URL wins and is returned as-is, without passing through server(), so it
        // is not re-rooted even when huiyi.server is set. The default is only applied when nothing
        // is stored, and it is recomputed on each call.
        return NamespacedPreferences.getDefault(HuiyiApplication.getInstance())
                .getString("ROUTE_URL", server("https://route.medapp.example/"));
    }

    /**
     * Unlike getRouteUrl, this consults no preferences, so only the system property can change it.
     */
    public static String getRouteInternetBaseUrl() {
        return server("https://route-internet.medapp.example/");
    }

    /**
     * 老的通用部分
     */
    public static final String interfaceKey = "interface";
    /**
     * These ints and all the other static final constants below are compile-time constants. Java
     * copies their values into referencing classes at compile time, so changing one here means
     * recompiling those callers.
     */
    public static final int legacyCode435 = 435;
    public static final int legacyCode202 = 202;
    public static final int legacyCode603 = 603;
    public static final int legacyCode1 = 1;
    /**
     * These keys are bare words without slashes, unlike the path constants further down.
     */
    public static final String rechargeKey = "recharge";
    public static final String reportKey = "report";
    public static final String navigateKey = "navigate";
    public static final String recordKey = "record";
    public static final String hospitalKey = "hospital";
    public static final String departmentKey = "department";
    public static final String settingKey = "setting";
    public static final String billKey = "bill";
    public static final String healthyRecordKey = "healthyRecord";

    /**
     * 盒子接口用户部分
     */
    public static final String userWebRestApiPath = "user-web/restapi/";
    /**
     * userWebRestApiPath ends in "/", so this joins to "user-web/restapi/common/ytUsers/login".
     * The concatenation of two constants is still a constant expression.
     */
    public static final String loginPath = userWebRestApiPath + "common/ytUsers/login";
    public static final String updateRcChatStatusPath = userWebRestApiPath + "updateRcChatStatusNew";

    /**
     * The aolsee paths below spell out "aolsee-web/" themselves rather than concatenating this
     * constant, so changing it does not move them.
     */
    public static final String aoloseeWebPath = "aolsee-web/";
    /**
     * 快速登录
     */
    public static final String loginByTokenPath = userWebRestApiPath + "common/ytUsers/loginByToken";
    /**
     * 拉去会话对应的权限
     */
    public static final String getImUserPath = userWebRestApiPath + "getImUser";
    /**
     * 在线咨询页面拉取token
     */
    public static final String getImUserInfoPath = userWebRestApiPath + "getIMuserinfo";

    public static final String updateHeadPath = userWebRestApiPath + "ytUsers/updateHead";

    public static final String appOauthLoginPath = userWebRestApiPath + "common/ytUsers/appOauthLogin";
    public static final String webOauthLoginPath = userWebRestApiPath + "common/ytUsers/webOauthLogin";

    /**
     * 预约挂号获取cookie token
     */
    public static final String reservationRegInfoPath = userWebRestApiPath + "reservation/reginfo";

    /**
     * 设备上传接口
     */
    public static final String queryDeviceMetricPath = "device/report/queryMetric";
    /**
     * Device report paths carry no user-web prefix; they start directly at "device/".
     */
    public static final String commitDeviceReportPath = "device/report/commitReport";
    /**
     * 专家号源查询
     */
    public static final String multiDeptsListPath = userWebRestApiPath + "common/reservation/multiDeptsList2";
    /**
     * 绑定设备
     */
    public static final String addDeviceExPath = userWebRestApiPath + "device/addEx";
    public static final String aliOauthLoginPath = userWebRestApiPath + "common/ytUsers/aliOauthLogin";
    public static final String getRcUserByIdPath = userWebRestApiPath + "common/getRcUserById";
    public static final String getGuideCopyPath = userWebRestApiPath + "common/corp/getGuideCopy";
    /**
     * Uses a "cactus/restapi/" prefix instead of the user-web prefix.
     */
    public static final String getInquiryFeePath = "cactus/restapi/common/getInquiryFee";
    public static final String pageInquiryOrderPath = userWebRestApiPath + "inquiry/pageInquiryOrder";
    public static final String corpListForOldManPath = userWebRestApiPath + "common/corp/listNewForOldMan";
    public static final String cancelAppointRegPath = userWebRestApiPath + "reservation/cancelAppointReg";
    public static final String countRegByQueryPath = userWebRestApiPath + "reservation/countByQuery";
    public static final String regPagesByStatusPath = userWebRestApiPath + "reservation/getRegPagesByStatus";
    /**
     * Has the same final segments as regPagesByStatusPath, but under "mockjs/4/restapi/" instead
     * of the user-web prefix.
     */
    public static final String mockRegPagesByStatusPath = "mockjs/4/restapi/reservation/getRegPagesByStatus";
    public static final String bindPhoneNumPath = userWebRestApiPath + "common/ytUsers/bindPhoneNum";
    public static final String unbindOauthLoginPath = userWebRestApiPath + "common/ytUsers/unbindOauthLogin";
    public static final String userMessagePath = userWebRestApiPath + "ytUsers/message";
    public static final String setMessageReadPath = userWebRestApiPath + "ytUsers/message/setRead";
    /**
     * A single segment with no slash, while aoloseeUploadPath below is a multi-segment path under
     * "aolsee-web/open/".
     */
    public static final String uploadPath = "upload";
    public static final String aoloseeUploadPath = "aolsee-web/open/upload";
    public static final String clearDeviceExPath = userWebRestApiPath + "device/clearEx";
    public static final String noBalanceCardListPath = userWebRestApiPath + "card/noBalanceList";
    public static final String updateUserInfoPath = userWebRestApiPath + "ytUsers/updateInfo";
    public static final String patientAuthTicketPath = userWebRestApiPath + "patient/authenticate/ticket";
    public static final String identifyTokenPath = userWebRestApiPath + "common/identify/getToken";
    public static final String getVideoTokenPath = userWebRestApiPath + "getVideoToken";
    public static final String patientListPath = userWebRestApiPath + "patient/getList";
    /**
     * Holds the same string as patientListPath, so both names resolve to one endpoint.
     */
    public static final String patientListAltPath = userWebRestApiPath + "patient/getList";
    public static final String searchCorpAndDoctPath = userWebRestApiPath + "common/search/corpAndDoct";
    public static final String uploadVideoToOssPath = "device/report/uploadVideoToOSS";
    public static final String getGcInquiryDetailPath = userWebRestApiPath + "getGcInquiryDetail";
    public static final String getCardPath = userWebRestApiPath + "card/get";
    public static final String escGetSignNoPath = userWebRestApiPath + "card/ESC/getSignNo";
    public static final String escTokenSignPath = userWebRestApiPath + "card/ESC/token/sign";
    public static final String escSaveSignNoPath = userWebRestApiPath + "card/ESC/saveSignNo";
    public static final String preChargePath = userWebRestApiPath + "account/preCharge";
    public static final String payTypePath = userWebRestApiPath + "pay/type";
    public static final String payQueryStatusPath = userWebRestApiPath + "pay/query/status";
    public static final String getDynamicQrCodePath = userWebRestApiPath + "wechatEHC/getDynamicQRCode";
    public static final String checkIsRegPath = userWebRestApiPath + "common/ytUsers/checkIsReg";
    public static final String updatePasswordPath = userWebRestApiPath + "common/ytUsers/updatePassword";
    /**
     * Differs from getValidateCodePath only in the "Test" ending of its last segment.
     */
    public static final String getValidateCodeTestPath = userWebRestApiPath + "common/ytUsers/getValidateCodeTest";
    public static final String getValidateCodePath = userWebRestApiPath + "common/ytUsers/getValidateCode";
    public static final String regedDoctListPath = userWebRestApiPath + "common/ytUsers/regedDoctList";
    public static final String searchDoctSchPath = userWebRestApiPath + "common/doct/searchDoctSch";
    public static final String registerPath = userWebRestApiPath + "common/ytUsers/reg";
    public static final String districtConfigPath = userWebRestApiPath + "common/v3/config/district";
    public static final String windowServicePath = userWebRestApiPath + "common/platform/windowService";
    public static final String getValidateCodeByOldMobilePath = userWebRestApiPath + "ytUsers/getValidateCodeByOldMobile";
    public static final String checkValidateCodeOldMobilePath = userWebRestApiPath + "ytUsers/checkValidateCodeOldMobile";
    public static final String getValidateCodeByNewMobilePath = userWebRestApiPath + "ytUsers/getValidateCodeByNewMobile";
    public static final String checkValidateCodeAndUpdateMobilePath = userWebRestApiPath + "ytUsers/checkValidateCodeAndUpdateMobile";
    public static final String logoutPath = userWebRestApiPath + "ytUsers/logout";
    public static final String getPagePath = userWebRestApiPath + "common/page/getPage";
    public static final String listInquiryDoctPath = userWebRestApiPath + "common/ListInquiryDoct";
    public static final String listInquiryByCodePath = userWebRestApiPath + "ListInquiryByCode";
    public static final String getOrderOutLinePath = userWebRestApiPath + "getOrderOutLine";
    public static final String checkValidateCodePath = userWebRestApiPath + "common/ytUsers/checkValidateCode";
    public static final String ipPath = userWebRestApiPath + "common/v3/ip";




    /**
     * Notice list path written out in full, with the same "aolsee-web/open/app/news/" stem as
     * appNoticePath further down.
     */
    public static final String appNoticeListPath = "aolsee-web/open/app/news/noticeList";
    public static final String getPatientListByScanPath = userWebRestApiPath + "ytPatient/getPatientListByScan";
    public static final String getDoctHelperPath = userWebRestApiPath + "common/getDoctHelper";
    public static final String healthDataListPath = userWebRestApiPath + "ytUsers/healthDataList";
    public static final String healthDataDetailPath = userWebRestApiPath + "ytUsers/healthDataDetail";
    public static final String breakAppointmentListPath = userWebRestApiPath + "ytUsers/breakAppointmentList";
    /**
     * Written out in full, but equal to galaxyApiPath followed by "statistics/addStatistics".
     */
    public static final String addStatisticsPath = "galaxy-web/api/statistics/addStatistics";
    public static final String galaxyApiPath = "galaxy-web/api/";
    /**
     * Ends in "/" and serves as the prefix for the five search paths further down, such as
     * newSearchPath.
     */
    public static final String spiderApiPath = "spider/api/";
    public static final String appIndexNewPath = userWebRestApiPath + "common/platform/appIndexNew";
    public static final String wechatCardListByOpenIdPath = userWebRestApiPath + "wechatEHC/getCardListByOpenId";
    /**
     * Paths under "tms/" name files with .json or .php endings and, like the rest, carry no host.
     */
    public static final String addHealthDataFormaterPath = "tms/h5/addHealthDataFormater.json";
    public static final String saveHealthDataPath = userWebRestApiPath + "ytUsers/saveHealthData";
    /**
     * The three band paths have no service prefix and begin directly at "band/".
     */
    public static final String queryBlockUserPath = "band/queryBlockUser";
    public static final String blockOrUnblockBandPath = "band/blockOrUnblock";
    public static final String saveBandDayDataPath = "band/saveDayData";
    public static final String latestHistoryDataPath = "device/report/getLatestHistoryData";
    public static final String waitQueueInfoPath = userWebRestApiPath + "ytUsers/getWaitQueueInfo";
    public static final String saveScanChoosePatientPath = userWebRestApiPath + "ytPatient/saveScanChoosePatient";
    public static final String hasOrderOnPath = userWebRestApiPath + "hasOrderOn";
    /**
     * A single segment; appTraceSpmPath sits under "analysis/apptrace/" instead of extending it.
     */
    public static final String appTracePath = "apptrace";
    public static final String appTraceSpmPath = "analysis/apptrace/spm";
    public static final String specialPasswordPagePath = "tms/h5/specialPassword.php";
    public static final String measureDeviceListPagePath = "tms/h5/measureDeviceList.php";
    public static final String corpLocationsPagePath = "tms/fb/h5-corp-locations.php";
    /**
     * Begins with a slash, unlike the other tms paths above it.
     */
    public static final String codeScanPagePath = "/tms/h5/codeScan.php";
    public static final String cancelScanPath = userWebRestApiPath + "common/ytPatient/cancelScan";
    public static final String payBillDetailPath = userWebRestApiPath + "pay/query/billdetail";
    public static final String payBillListPath = userWebRestApiPath + "pay/query/billlist";

    /**
     * corpHomePath and corpHomeNewPath differ only by the "New" suffix on the last segment.
     */
    public static final String corpHomePath = userWebRestApiPath + "common/corp/corpHome";
    public static final String corpHomeNewPath = userWebRestApiPath + "common/corp/corpHomeNew";
    public static final String corpLeafListPath = userWebRestApiPath + "common/corp/leafList";
    public static final String viewMyInspectDetailPath = userWebRestApiPath + "ytUsers/viewMyInspectDetail";
    public static final String viewPacsDetailPath = userWebRestApiPath + "ytUsers/viewPacsDetail";
    public static final String inspectListPath = userWebRestApiPath + "ytUsers/inspectList";
    public static final String viewPatientInspectPath = userWebRestApiPath + "ytUsers/viewPatientInspect";
    public static final String pacsListPath = userWebRestApiPath + "ytUsers/pacsList";
    public static final String viewPatientPacsPath = userWebRestApiPath + "ytUsers/viewPatientPacs";
    public static final String remindListPath = userWebRestApiPath + "common/ytUsers/remindList";
    public static final String corpListNewPath = userWebRestApiPath + "common/corp/listNew";
    public static final String corpListByGroupIdPath = userWebRestApiPath + "common/corp/listByGroupId";
    public static final String corpListPath = userWebRestApiPath + "common/corp/list";
    /**
     * Differs from appNoticeListPath only in its final segment, "notice" versus "noticeList".
     */
    public static final String appNoticePath = "aolsee-web/open/app/news/notice";
    public static final String imgSearchFindPath = "aolsee-web/imgSearch/find";
    public static final String findAppOpenScreenAdPath = "aolsee-web/adApi/open/findAppOpenScreenAd.json";
    public static final String findAppBannerMinAdPath = "aolsee-web/adApi/open/findAppBannerMinAd.json";
    public static final String addAppAdResultPath = "aolsee-web/adApi/open/addAppAdResult.json";
    public static final String findAppAdPath = "aolsee-web/adApi/open/findAppAd.json";
    public static final String appClassifyListPath = "aolsee-web/open/app/classify/list";
    public static final String appNewsPagePath = "aolsee-web/open/app/news/page";
    public static final String corpUnionListPath = userWebRestApiPath + "common/corp/unionList";
    public static final String corpAllListPath = userWebRestApiPath + "common/corp/allList";
    /**
     * Like codeScanPagePath, this tms path begins with a slash.
     */
    public static final String cacheUrlsPagePath = "/tms/h5/cache-urls.php";
    public static final String appMsgPagePath = "aolsee-web/open/app/msg/page";
    public static final String appMsgTypeListPath = "aolsee-web/open/app/msg/typeList";
    public static final String appMsgSetReadPath = "aolsee-web/open/app/msg/setRead";
    public static final String babyInspectionAppointmentPagePath = "tms/h5/baby-inspectionAppointment.php";
    public static final String babyHomePagePath = "tms/h5/baby-homePage.php";
    public static final String canEatPagePath = "tms/h5/canEat.php";
    public static final String reportListPath = userWebRestApiPath + "ytUsers/reportList";
    public static final String babyUpdateByIdPath = userWebRestApiPath + "baby/updateById";
    public static final String babyAddPath = userWebRestApiPath + "baby/add";
    public static final String babyListPath = userWebRestApiPath + "baby/getBabyList";
    public static final String babyDefaultDetailPath = userWebRestApiPath + "baby/defaultDetail";
    public static final String babyUpdateDefaultByIdPath = userWebRestApiPath + "baby/updateDefaultById";
    public static final String babyDetailByIdPath = userWebRestApiPath + "baby/detailById";
    public static final String appNewsPageTieShiPath = "aolsee-web/open/app/news/pageTieShi";
    public static final String appNewsPageDetailPath = "aolsee-web/open/app/news/pageDetail";
    public static final String listAllBabyVaccinePath = userWebRestApiPath + "baby/listAllBabyVaccine";
    public static final String listWillBabyVaccinePath = userWebRestApiPath + "baby/listWillBabyVaccine";
    public static final String babyVaccineDetailPath = userWebRestApiPath + "baby/detailVaccine";
    /**
     * Built from spiderApiPath, giving "spider/api/newSearch"; the next four search paths follow
     * the same pattern.
     */
    public static final String newSearchPath = spiderApiPath + "newSearch";
    public static final String searchTipsPath = spiderApiPath + "getTips";
    public static final String searchClickPath = spiderApiPath + "click";
    public static final String queryHotWordsPath = spiderApiPath + "queryHotWords";
    public static final String allSelectionPath = spiderApiPath + "getAllSelection";
    public static final String queryRestPatientMessagePath = userWebRestApiPath + "drugConsult/queryRestPatientMessage";
    public static final String patientEnterChatFirstTimePath = userWebRestApiPath + "common/patientEnterChatFirstTime";
    public static final String reConsultAgainPath = userWebRestApiPath + "drugConsult/reConsultAgain";
    public static final String ongoingOrderPath = userWebRestApiPath + "getOngoingOrder";
    public static final String reConsultAgainOnChartBottomPath = userWebRestApiPath + "drugConsult/reConsultAgainOnChartBottom";
    public static final String updateMedicareListPath = userWebRestApiPath + "ytUsers/updateMedicareList";
    public static final String queryMedicareListPath = userWebRestApiPath + "ytUsers/queryMedicareList";
    public static final String appMsgIsRejectPath = "aolsee-web/open/app/msg/isReject";
    public static final String appMsgRejectPath = "aolsee-web/open/app/msg/reject";
    public static final String logoutUserPath = userWebRestApiPath + "ytUsers/logoutUser";
    public static final String getAuthInfoPath = userWebRestApiPath + "common/ytUsers/getAuthInfo";
    /**
     * Lives under "aolsee-web/app/version/" without the "open/" segment used by the other aolsee
     * app paths, and ends in .json.
     */
    public static final String latestVersionPath = "aolsee-web/app/version/getLatest.json";
    public static final String submitCancelOrderPath = userWebRestApiPath + "common/inquiryOrder/submitCancelOrder";
    public static final String getSecurityInfoPath = userWebRestApiPath + "common/ytUsers/getSecurityInfo";
    public static final String bindOauthLoginPath = userWebRestApiPath + "ytUsers/bindOauthLogin";
    public static final String personalCenterAllPath = userWebRestApiPath + "common/personalCenter/all";
    /**
     * Sits under "needLogin/", whereas personalCenterAllPath and personalCenterHeadNewPath sit
     * under "common/".
     */
    public static final String personalCenterHeadPath = userWebRestApiPath + "needLogin/personalCenter/head";
    public static final String personalCenterHeadNewPath = userWebRestApiPath + "common/personalCenter/head/new";
    public static final String corpEvaluatePath = userWebRestApiPath + "corpEvaluate/getEvaluate";
    public static final String selectLoginLogoPath = userWebRestApiPath + "common/corpUnion/selectLoginLogo";
    public static final String selectFeedbackImgPath = userWebRestApiPath + "common/corpUnion/selectFeedbackImg";
    public static final String corpConfigMapPath = userWebRestApiPath + "corpconfig/common/getConfigMap";
    /**
     * Holds the same string as corpConfigMapPath, so both names reach one endpoint.
     */
    public static final String corpConfigMapAltPath = userWebRestApiPath + "corpconfig/common/getConfigMap";
    /**
     * Begins with a slash. qqMapIpLocationPath is this same string followed by "ip".
     */
    public static final String qqMapLocationPath = "/ws/location/v1/";
    public static final String qqMapIpLocationPath = "/ws/location/v1/ip";
    public static final String upgradeVersionUnionListPath = userWebRestApiPath + "common/upGradeVersion/unionList";


}
