/*
 * Static facade over the app's Retrofit service interfaces. Each public method picks a service for
 * a base URL, calls one endpoint and returns an RxJava Observable, usually with a SchedulersCompat
 * transformer composed on. Services are created lazily by getService and kept in one static map
 * keyed by base URL, and every getter such as getRemoteApi or getHomeApi goes through it. Most
 * calls convert the service's wrapped response to its payload with HttpResultFunc, or with its
 * Scan and Tms variants; methods typed ApiResponse or Response hand back the whole wrapper
 * instead. Several methods add map steps that reshape payloads for display: registration records
 * get labels and buttons, reports get month headers, departments become a sorted two-level list,
 * and hospitals get distances from the user's coordinates.
 */
package com.melmebex.huiyi.api;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.service.DeviceApi;
import com.melmebex.huiyi.api.service.HomeApi;
import com.melmebex.huiyi.api.service.RemoteConfigApi;
import com.melmebex.huiyi.api.service.UserWebApi;
import com.melmebex.huiyi.api.service.MeasureApi;
import com.melmebex.huiyi.api.service.RecordApi;
import com.melmebex.huiyi.api.service.UploadApi;
import com.melmebex.huiyi.api.service.SearchApi;
import com.melmebex.huiyi.api.service.ScanApi;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.common.api.entity.BabyVaccine;
import com.melmebex.huiyi.common.api.entity.InquiryPage;
import com.melmebex.huiyi.common.api.entity.LoginLogoData;
import com.melmebex.huiyi.common.api.entity.SPMData;
import com.melmebex.huiyi.common.api.entity.TicketBean;
import com.melmebex.huiyi.common.api.entity.TokenSign;
import com.melmebex.huiyi.common.api.entity.UpdateBean;
import com.melmebex.huiyi.common.api.response.BootPageConfig;
import com.melmebex.huiyi.common.api.response.CacheDate;
import com.melmebex.huiyi.common.api.response.CitysData;
import com.melmebex.huiyi.common.api.response.FuzzySearchVo;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.api.response.MainConfig;
import com.melmebex.huiyi.common.api.response.MeasureList;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.entity.FeedBackQrCodeEntity;
import com.melmebex.huiyi.common.entity.FestivalConfigEntity;
import com.melmebex.huiyi.common.entity.KeyLocationConfigEntity;
import com.melmebex.huiyi.common.entity.LoginWayConfigEntity;
import com.melmebex.huiyi.common.entity.MessageLocationEntity;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.common.response.ResponseTencent;
import com.melmebex.huiyi.devices.entity.BindData;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.Metric;
import com.melmebex.huiyi.devices.entity.OssUrl;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.ui.home.bean.ArchiveData;
import com.melmebex.huiyi.devices.ui.home.bean.LastDeviceInfo;
import com.melmebex.huiyi.home.entity.ADBanner;
import com.melmebex.huiyi.home.entity.CardListData;
import com.melmebex.huiyi.home.entity.ConvertWindowService;
import com.melmebex.huiyi.home.entity.DistrictAreaData;
import com.melmebex.huiyi.home.entity.DoctorItemData;
import com.melmebex.huiyi.home.entity.HomeBannerData;
import com.melmebex.huiyi.home.entity.HomeBottomService;
import com.melmebex.huiyi.home.entity.HomeService;
import com.melmebex.huiyi.home.entity.HomeTopService;
import com.melmebex.huiyi.home.entity.HomeWindowService;
import com.melmebex.huiyi.home.entity.HospitalData;
import com.melmebex.huiyi.home.entity.HospitalDataNew;
import com.melmebex.huiyi.home.entity.HospitalHomePageBean;
import com.melmebex.huiyi.home.entity.HospitalLeafData;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;
import com.melmebex.huiyi.home.entity.IMUserInfo;
import com.melmebex.huiyi.home.entity.LocationData;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.entity.OldAgeVersionHomeHospitalData;
import com.melmebex.huiyi.home.entity.OldVersionHospitalMenuData;
import com.melmebex.huiyi.home.entity.RemindData;
import com.melmebex.huiyi.home.entity.RemindItemData;
import com.melmebex.huiyi.hospital.entity.DepartLevelItem;
import com.melmebex.huiyi.hospital.entity.DepartSelectItem;
import com.melmebex.huiyi.hospital.entity.DepartSelectNotice;
import com.melmebex.huiyi.hospital.entity.DepartmentSelectData;
import com.melmebex.huiyi.im.entity.ConversationInfo;
import com.melmebex.huiyi.im.entity.CustomizeMsgOutline;
import com.melmebex.huiyi.im.entity.DoctAssist;
import com.melmebex.huiyi.im.entity.GoingOrder;
import com.melmebex.huiyi.im.entity.IMTokenBean;
import com.melmebex.huiyi.im.entity.ImUser;
import com.melmebex.huiyi.im.entity.RestPatientMessage;
import com.melmebex.huiyi.inquiry.entity.ConversationData;
import com.melmebex.huiyi.inquiry.entity.HasOrderOn;
import com.melmebex.huiyi.inquiry.entity.InquiryDoctListData;
import com.melmebex.huiyi.inquiry.entity.InquiryFee;
import com.melmebex.huiyi.inquiry.entity.UpdateChatStatus;
import com.melmebex.huiyi.inquiry.entity.WaitingQueue;
import com.melmebex.huiyi.format.RegisterTexts;
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.entity.MessagePageList;
import com.melmebex.huiyi.message.entity.MessageSetting;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.mine.entity.AuthUserInfoData;
import com.melmebex.huiyi.mine.entity.BillDetail;
import com.melmebex.huiyi.mine.entity.BillList;
import com.melmebex.huiyi.mine.entity.BlackListData;
import com.melmebex.huiyi.mine.entity.BlackListItemDatas;
import com.melmebex.huiyi.mine.entity.ChangeUserHeadData;
import com.melmebex.huiyi.mine.entity.HealthyData;
import com.melmebex.huiyi.mine.entity.HealthyDataFormater;
import com.melmebex.huiyi.mine.entity.HealthyRecord;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.melmebex.huiyi.mine.entity.RecordButtonData;
import com.melmebex.huiyi.mine.entity.RecordData;
import com.melmebex.huiyi.mine.entity.RecordItemData;
import com.melmebex.huiyi.mine.entity.ReportCheckOutItem;
import com.melmebex.huiyi.mine.entity.ReportCheckOutOldItem;
import com.melmebex.huiyi.mine.entity.ReportData;
import com.melmebex.huiyi.mine.entity.ReportDetailCheckoutData;
import com.melmebex.huiyi.mine.entity.ReportDetailImageData;
import com.melmebex.huiyi.mine.entity.ReportImageItem;
import com.melmebex.huiyi.mine.entity.ReportImageOldItem;
import com.melmebex.huiyi.mine.entity.ReportItem;
import com.melmebex.huiyi.mine.entity.SecurityInfo;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.entity.BabyListData;
import com.melmebex.huiyi.muying.entity.BabyVaccineDetail;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.entity.InspectionAppointData;
import com.melmebex.huiyi.muying.entity.InspectionRecordData;
import com.melmebex.huiyi.muying.entity.MuYingIndexData;
import com.melmebex.huiyi.news.entity.ClassifysData;
import com.melmebex.huiyi.news.entity.MyNewsClassifyData;
import com.melmebex.huiyi.news.entity.NewsClassifyData;
import com.melmebex.huiyi.recharge.entity.AccountData;
import com.melmebex.huiyi.recharge.entity.AliPreChargeData;
import com.melmebex.huiyi.recharge.entity.BalanceData;
import com.melmebex.huiyi.recharge.entity.CheckStatusData;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.melmebex.huiyi.recharge.entity.PayTypeData;
import com.melmebex.huiyi.recharge.entity.WeiXinPreChargeData;
import com.melmebex.huiyi.scanner.entity.ScanData;
import com.melmebex.huiyi.search.entity.MainSearchBean;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.melmebex.huiyi.searches.entity.CorpBean;
import com.melmebex.huiyi.searches.entity.DeptsBean;
import com.melmebex.huiyi.searches.entity.DoctsBean;
import com.melmebex.huiyi.searches.entity.HotWordBean;
import com.melmebex.huiyi.searches.entity.JibBean;
import com.melmebex.huiyi.searches.entity.NewsBean;
import com.melmebex.huiyi.searches.entity.SearchResult;
import com.melmebex.huiyi.searches.entity.Selection;
import com.melmebex.huiyi.searches.entity.ZzkBean;
import com.ralvolin.android.utils.ColorTextUtils;
import com.ralvolin.network.HttpResultFunc;
import com.ralvolin.network.ScanHttpResultFunc;
import com.ralvolin.network.TmsHttpResultFunc;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.response.ImgSerach;
import com.ralvolin.network.subscribe.SchedulersCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class RemoteApi {
    /**
     * Passed as the key argument of getSpmData. Being a public constant, it can be read from
     * anywhere in the app.
     */
    public static final String appKey = "YOUR_APP_KEY";

    /**
     * Holds one service object per base URL for the life of the process, shared by every getter
     * below. The key ignores the interface type. If getMeasureApi and getCommonApi resolve to the
     * same H5 URL, each call to one of them replaces the other's entry, so calling them in turn
     * builds a fresh service each time.
     */
    private static Map<String, Object> serviceCache = new HashMap<>();

    /**
     * Returns the cached service for baseUrl when it implements api. Otherwise it builds one
     * through HttpClientManager and stores it under baseUrl, overwriting whatever entry was there.
     * Because of erasure, the cast on lookup checks nothing at runtime. The isAssignableFrom test
     * is what keeps an entry of another interface from being returned as T.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(String baseUrl, Class<T> api) {
        T service = (T) serviceCache.get(baseUrl);
        // Example: getCommonApi stores a UserWebApi under the H5 URL. A later getMeasureApi finds
        // that object, the assignability test fails, and a MeasureApi is created and put in its
        // place. A null entry, meaning a URL seen for the first time, takes the same creation
        // path.
        if (service == null || !api.isAssignableFrom(service.getClass())) {
            service = HttpClientManager.getInstance().createService(baseUrl, api);
            serviceCache.put(baseUrl, service);
        }
        return service;
    }

    /**
     * Main service interface, which most methods in this class use. ApiEndpoints.getBaseUrl() is
     * read on every call. If it returns a different URL, a new cache entry is made, and the entry
     * for the old URL stays in the map.
     */
    public static UserWebApi getRemoteApi(){
        return getService(ApiEndpoints.getBaseUrl(), UserWebApi.class);
    }

    /**
     * Registers push device tokens. The platform is given as the literal "android", and the union
     * id comes from AppConfig's OrDefault accessor. The raw ApiResponse is returned without
     * unwrapping.
     */
    public static Observable<ApiResponse> addDeviceTokens(String deviceTokens) {
        return getRemoteApi().addDeviceTokens(deviceTokens, "android", AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * Calls the home service's update endpoint with fixed literal arguments after the union id.
     * This uses getUnionId, not getUnionIdOrDefault, so the union id is sent exactly as AppConfig
     * returns it.
     */
    public static Observable<UpdateBean> getUpdateInfo() {
        return getHomeApi().getUpdate(AppConfig.getInstance().getUnionId(), 1, "3.40.25", 1).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Home service bound to ApiEndpoints.getAoloseeBaseUrl(). Used for news, messages, banners,
     * notices and some uploads.
     */
    private static HomeApi getHomeApi() {
        return getService(ApiEndpoints.getAoloseeBaseUrl(), HomeApi.class);
    }

    /**
     * Measure service on the H5 base URL. It shares that URL with getCommonApi but has a different
     * interface, so the two share one cache slot.
     */
    private static MeasureApi getMeasureApi() {
        return getService(ApiEndpoints.getH5BaseUrl(), MeasureApi.class);
    }

    /**
     * Device service, used for binding, measurement reports, metrics and OSS uploads.
     */
    private static DeviceApi getDeviceApi() {
        return getService(ApiEndpoints.getDeviceBaseUrl(), DeviceApi.class);
    }

    /**
     * Reads ApiEndpoints.tpsBaseUrl as a field rather than through a getter; the field's current
     * value is used on each call.
     */
    private static ScanApi getScanApi() {
        return getService(ApiEndpoints.tpsBaseUrl, ScanApi.class);
    }

    /**
     * Search service, used by all the keyword search methods near the end of this class.
     */
    private static SearchApi getSearchApi() {
        return getService(ApiEndpoints.getSearchBaseUrl(), SearchApi.class);
    }

    /**
     * Record service, used only by getRecordList.
     */
    private static RecordApi getRecordApi() {
        return getService(ApiEndpoints.getRapBaseUrl(), RecordApi.class);
    }

    /**
     * UserWebApi bound to the H5 URL, not the main base URL. Calls made through it reach a
     * different host from getRemoteApi unless both URLs are equal.
     */
    private static UserWebApi getCommonApi() {
        return getService(ApiEndpoints.getH5BaseUrl(), UserWebApi.class);
    }

    /**
     * Public so callers can reach the remote config interface directly. reportConfig below also
     * goes through it.
     */
    public static RemoteConfigApi getRemoteConfigApi() {
        return getService(ApiEndpoints.getRemoteConfigBaseUrl(), RemoteConfigApi.class);
    }

    /**
     * Downloads from any URL through the main service. Only subscribeOn(io) is set, so the body
     * arrives on an io thread unless the caller adds observeOn. Unlike most methods here, no
     * SchedulersCompat transformer is composed.
     */
    public static Observable<ResponseBody> downloadFile(String url) {
        return getRemoteApi().downloadStream(url).subscribeOn(Schedulers.io());
    }

    /**
     * Passes the given string straight to the measure service's getJson. The result is the raw
     * JsonObject, with no envelope unwrapping.
     */
    public static Observable<JsonObject> getSpecialPassword(String password) {
        return getMeasureApi().getJson(password).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Asks getJsonAsset with the fixed argument "json". Like the call above, it returns the raw
     * JsonObject.
     */
    public static Observable<JsonObject> getJsonAsset() {
        return getMeasureApi().getJsonAsset("json").compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Returns the service's MainConfig body as it is, with no HttpResultFunc step.
     */
    public static Observable<MainConfig> getMainConfig() {
        return getMeasureApi().getMainConfig().compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Takes userId and unionId from the caller, not from UserManager or AppConfig as most methods
     * here do.
     */
    public static Observable<BootPageConfig> getBootPageConfig(String userId, String unionId) {
        return getHomeApi().getBootPageConfig(userId, unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Returns only the unwrapped AppAd. getAppAdResponse below calls the same kind of endpoint but
     * keeps the whole ApiResponse so status fields stay available.
     */
    public static Observable<AppAd> getAppAd(long id, String domain) {
        return getHomeApi().getAppAd(id, domain, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<AppAd>> getAppAdResponse(long id, String domain) {
        return getHomeApi().getAppAdResponse(id, domain, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * The service's argument order differs from this method's: union id, pageNum, pageSize,
     * catalogId, then the current user id from UserManager. Keep that in mind when adding
     * parameters.
     */
    public static Observable<MessagePageList> getMessagePages(int catalogId, int pageSize, int pageNum) {
        return getHomeApi().messagePage(AppConfig.getInstance().getUnionIdOrDefault(), pageNum, pageSize, catalogId, UserManager.getInstance().getId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * Returns the union ids from the main service's upgrade endpoint, unwrapped.
     */
    public static Observable<List<Integer>> getUpgradeUnionList() {
        return getRemoteApi().getUpgradeUnionList().map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<HealthyData>> getHealthyData(String year, String month, String unionId, String ytUserId) {
        // The month's first and last day are sent only when both year and month are non-empty,
        // and both come from the same text, e.g. "2018年" + "07月". Otherwise both are null, and
        // only unionId and ytUserId are passed with a value.
        boolean empty = TextUtils.isEmpty(year);
        String beginTime = null;
        String endTime;
        // Example: year "" with any month skips this branch and sends null for both bounds. A
        // non-empty year with an empty month does the same, because both tests must pass.
        if (!empty && !TextUtils.isEmpty(month)) {
            String text = year + month;
            beginTime = DateUtils.getFirstDayOfMonth(text);
            endTime = DateUtils.getLastDayOfMonth(text);
        } else {
            endTime = null;
        }
        // The raw ApiResponse is returned, so the caller checks status and data itself.
        return getRemoteApi().getHealthDataList(unionId, beginTime, endTime, ytUserId).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * The HealthyDataFormater body comes from the H5-hosted UserWebApi, not from the main service.
     */
    public static Observable<HealthyDataFormater> getHealthyFormatter() {
        return getCommonApi().getHealthDataFormater().compose(SchedulersCompat.applyIoSchedulers());
    }

    @Deprecated
    public static Observable<String> getTimeString(long timestamp) {
        return getHomeApi().time(timestamp, 1).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Sends an empty string as the fourth argument and 1 as the fifth to getShareUrl, and returns
     * the unwrapped string.
     */
    public static Observable<String> addAppAdResult(long adId, int adCategory, String contentId) {
        return getHomeApi().getShareUrl(adId, adCategory, contentId, "", 1).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Unwraps the union city list on the io transformer.
     */
    public static Observable<CitysData> getCitys() {
        return getRemoteApi().getUnionCityList().map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Returns the reservation count for the given status type and union id, unwrapped to an
     * Integer.
     */
    public static Observable<Integer> countReservations(int statusType, String unionId) {
        return getRemoteApi().countReservations(statusType, unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Bills are paged by size, a last-id cursor and a time string, passed in that order.
     */
    public static Observable<BillList> getBillList(int size, int id, String time) {
        return getRemoteApi().getBillList(size, id, time).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * The service takes type before orderNo, the reverse of this method's parameter order.
     */
    public static Observable<BillDetail> getBillDetail(String orderNo, long type) {
        return getRemoteApi().getBillDetail(type, orderNo).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<MessageType>> getMessageTypes(String uuid) {
        // When UserManager has no user id, an empty string is sent instead of null or the empty
        // value itself.
        return getHomeApi().messageTypes(AppConfig.getInstance().getUnionIdOrDefault(), TextUtils.isEmpty(UserManager.getInstance().getId()) ? "" : UserManager.getInstance().getId(), uuid).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<Message>> getMessages(String msgType, String uuid) {
        // Passes the message type, the union id from the OrDefault accessor, and the caller's
        // uuid, in that order.
        return getRemoteApi().getMessages(msgType, AppConfig.getInstance().getUnionIdOrDefault(), uuid).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Detail lookup by record id and source type, unwrapped.
     */
    public static Observable<HealthyRecord> getHealthyRecord(long id, String sourceType) {
        return getRemoteApi().getHealthDataDetail(id, sourceType).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * After unwrapping, this moves to an io thread and fills each registration record with display
     * fields. These are the type name, the appointment time text built from begin time and am/pm,
     * a status color from the status description, and the list of action buttons the record's
     * flags allow. The executor transformer is composed after this work.
     */
    public static Observable<NewRecordData> getRecordList(String time, int currentPage, int pageSize, int statusType) {
        return getRecordApi().getRecord(time, currentPage, pageSize, statusType).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<NewRecordData, NewRecordData>() {
            @Override
            public NewRecordData apply(NewRecordData newRecordData) throws Exception {
                // A null payload or a missing page object maps to null. RxJava 2 turns a null
                // mapper result into an error, so subscribers see onError in those cases. An empty
                // record list passes through unchanged.
                if (newRecordData==null)return null;
                NewRecordData.RegPagesBean regPages = newRecordData.getRegPages();
                if (regPages==null)return null;
                List<NewRecordData.RegPagesBean.RecordsBean> records = regPages.getRecords();
                if (records==null||records.isEmpty())return newRecordData;
                for (NewRecordData.RegPagesBean.RecordsBean record : records) {
                    record.setDoctorType(RegisterTexts.getTypeName(record.getType()));
                    record.setDate(RegisterTexts.formatAppointmentTime(record.getMedBegTime(),record.getMedAmPm()));
                    record.setRecordTypeColor(RegisterTexts.getStatusColor(record.getStatusDes()));
                    // Buttons are added in this fixed order, each a code with a label: 3 visit
                    // evaluation, 7 register again, 6 book again, 1 or 2 cancel, 4 pay, 5 call
                    // queue, 0 re-book. Example: a record with regMode 1 that can be cancelled and
                    // paid gets codes [1, 4] in that order.
                    List<RecordButtonData> recordButtonDatas = new ArrayList<>();
                    if (record.isCanEvaluate())recordButtonDatas.add(new RecordButtonData(3, "就诊评价"));
                    if (record.isCanRegAgain())recordButtonDatas.add(new RecordButtonData(7, "重新挂号"));
                    if (record.isCanAppointRegSecondTime())recordButtonDatas.add(new RecordButtonData(6, "再次预约"));
                    if (record.isCanCancel()){
                        // regMode 1 gets the cancel-appointment button, code 1. Any other mode
                        // gets the cancel-order button, code 2.
                        if (record.getRegMode()==1){
                            recordButtonDatas.add(new RecordButtonData(1, "取消预约"));
                        }else {
                            recordButtonDatas.add(new RecordButtonData(2, "取消订单"));
                        }
                    }
                    if (record.isCanPay())recordButtonDatas.add(new RecordButtonData(4, "去支付"));
                    if (record.isCanQueue())recordButtonDatas.add(new RecordButtonData(5, "叫号队列"));
                    if (record.isCanAppointRegAgain())recordButtonDatas.add(new RecordButtonData(0, "重新预约"));
                    // Each record gets a new list, even when no flag is set. An empty list then
                    // means no actions.
                    record.setRecordButtonDatas(recordButtonDatas);
                }
                return newRecordData;
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Does the same per-record work as getRecordList, but fetches by status from the main service.
     * It adds two rules: an append-evaluation button, code 9, that comes first when allowed, and a
     * time check before a cancellable appointment is offered cancellation.
     */
    public static Observable<NewRecordData> getRecordListByPage(int statusType, int currentPage, int pageSize) {
        return getRemoteApi().getRegPagesByStatus(statusType, currentPage, pageSize).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<NewRecordData, NewRecordData>() {
            @Override
            public NewRecordData apply(NewRecordData newRecordData) throws Exception {
                if (newRecordData==null)return null;
                NewRecordData.RegPagesBean regPages = newRecordData.getRegPages();
                if (regPages==null)return null;
                List<NewRecordData.RegPagesBean.RecordsBean> records = regPages.getRecords();
                if (records==null||records.isEmpty())return newRecordData;
                for (NewRecordData.RegPagesBean.RecordsBean record : records) {
                    record.setDoctorType(RegisterTexts.getTypeName(record.getType()));
                    record.setDate(RegisterTexts.formatAppointmentTime(record.getMedBegTime(),record.getMedAmPm()));
                    record.setRecordTypeColor(RegisterTexts.getStatusColor(record.getStatusDes()));
                    List<RecordButtonData> recordButtonDatas = new ArrayList<>();
                    // Code 9 is put ahead of code 3, so a record allowing both shows append
                    // evaluation before visit evaluation.
                    if (record.isCanAppendEvaluate())recordButtonDatas.add(new RecordButtonData(9, "追加评价"));
                    if (record.isCanEvaluate())recordButtonDatas.add(new RecordButtonData(3, "就诊评价"));
                    if (record.isCanRegAgain())recordButtonDatas.add(new RecordButtonData(7, "重新挂号"));
                    if (record.isCanAppointRegSecondTime())recordButtonDatas.add(new RecordButtonData(6, "再次预约"));
                    if (record.isCanCancel()){
                        if (record.getRegMode()==1){
                            // an appointment in status 401 or past its end time can no longer be cancelled
                            if (401 == record.getStatus() || System.currentTimeMillis() >= record.getMedDateEnd()) {
                                // The record is relabelled as not having taken a number, and its
                                // color is recomputed from the new label. It gets code 0 with the
                                // book-again label in place of a cancel button. Example: if
                                // medDateEnd was an hour ago, the time test holds even though
                                // canCancel was true.
                                record.setStatusDes("未取号");
                                record.setRecordTypeColor(RegisterTexts.getStatusColor(record.getStatusDes()));
                                recordButtonDatas.add(new RecordButtonData(0, "再次预约"));
                            } else {
                                recordButtonDatas.add(new RecordButtonData(1, "取消预约"));
                            }
                        }else {
                            // Non-appointment modes keep the cancel-order button with no time
                            // check.
                            recordButtonDatas.add(new RecordButtonData(2, "取消订单"));
                        }
                    }
                    if (record.isCanPay())recordButtonDatas.add(new RecordButtonData(4, "去支付"));
                    if (record.isCanQueue())recordButtonDatas.add(new RecordButtonData(5, "叫号队列"));
                    if (record.isCanAppointRegAgain())recordButtonDatas.add(new RecordButtonData(0, "重新预约"));
                    record.setRecordButtonDatas(recordButtonDatas);
                }
                return newRecordData;
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * For these records, no buttons are built. The status text is derived by RegisterTexts from
     * regMode, status and statusDes, and the color comes from that derived text rather than from
     * statusDes directly, which differs from the two record-list methods above.
     */
    public static Observable<RecordData> getRecordDetailList(String unionId, String corpId, int currentPage, int pageSize) {
        return getRemoteApi().getRegInfo(unionId, corpId, currentPage, pageSize).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<RecordData, RecordData>() {
            @Override
            public RecordData apply(RecordData recordData) throws Exception {
                // A null payload maps to null, which RxJava 2 reports as an error. A null or empty
                // data list passes the object through untouched.
                if (recordData==null)return null;
                List<RecordItemData> data = recordData.getData();
                if (data==null||data.isEmpty())return recordData;
                for (RecordItemData record : data) {
                    record.setDoctorType(RegisterTexts.getTypeName(record.getType()));
                    record.setDate(RegisterTexts.formatAppointmentTime(record.getMedBegTime(),record.getMedAmPm()));
                    record.setRecordType(RegisterTexts.getStatusText(record.getRegMode(),record.getStatus(),record.getStatusDes()));
                    record.setRecordTypeColor(RegisterTexts.getStatusColor(record.getRecordType()));
                }
                return recordData;
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Looks up an IM user by account, unwrapped.
     */
    public static Observable<ImUser> getImUser(String imAccount) {
        return getRemoteApi().getImUser(imAccount).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Both header methods send channel 1 and the union id. This one uses the plain endpoint and
     * getPersonalHeadOld uses the login-required one.
     */
    public static Observable<ApiResponse<PersonalHeadData>> getPersonalHead() {
        return getRemoteApi().getPersonalHead(1, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<PersonalHeadData>> getPersonalHeadOld() {
        return getRemoteApi().getPersonalHeadNeedLogin(1, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * The doctor list is filtered by corp, department, doctor code and inquiry status. The paging
     * arguments come first in the call as here.
     */
    public static Observable<InquiryDoctListData> getInquiryDoctors(int currentPage, int pageSize, int corpId, String deptCode, String doctCode, int inquiryStatus, String unionId) {
        return getRemoteApi().listInquiryDoctorsByDept(currentPage, pageSize, corpId, deptCode, doctCode, inquiryStatus, unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Binds a device by serial number through the device service. The result is unwrapped on the
     * io transformer.
     */
    public static Observable<BindData> getBindData(String sn) {
        return getDeviceApi().bind(sn).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Wraps the file as the multipart part "file", with its own name and an image/jpg media type.
     * It posts to the fixed-host service from getUserHeadApi along with the union id.
     */
    public static Observable<ApiResponse<ChangeUserHeadData>> uploadUserHead(File file) {
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);
        return getUserHeadApi().updateUserHead(part, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Builds the same multipart body as uploadUserHead, but posts it through the main service from
     * getRemoteApi.
     */
    public static Observable<ApiResponse<ChangeUserHeadData>> uploadAvatar(File file) {
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);
        return getRemoteApi().updateUserHead(part, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyIoSchedulers());
    }

    /**
     * Always targets this fixed host (moved by ApiEndpoints.server like the others) rather than an
     * ApiEndpoints URL; uploadAvatar sends the same upload through getRemoteApi instead.
     */
    public static UserWebApi getUserHeadApi() {
        // The result of ApiEndpoints.server() becomes the cache key, so this service has its own
        // slot separate from getRemoteApi's.
        return getService(ApiEndpoints.server("https://api.healthapp.example/"), UserWebApi.class);
    }

    /**
     * Passes the app id list to getSecurityInfo and returns the raw ApiResponse.
     */
    public static Observable<ApiResponse<SecurityInfo>> getSecurityInfo(String appIds) {
        return getRemoteApi().getSecurityInfo(appIds).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Reads the message setting through the service method getMedicareList with the union id,
     * unwrapped. updateMedicareList below writes medicalGuider through a matching endpoint.
     */
    public static Observable<MessageSetting> getMessageSetting() {
        return getRemoteApi().getMedicareList(AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Unwraps to the token string. checkOldMobileValidateCode further down calls the same service
     * method but returns the whole ApiResponse<String>.
     */
    public static Observable<String> checkOldMobileValidateCodeForToken(String valCode) {
        return getRemoteApi().checkOldMobileValidateCode(valCode).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<RemindData> getRemindData(String unionId) {
        return getRemoteApi().getRemindList(unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<List<RemindItemData>, RemindData>(){
            @Override
            public RemindData apply(List<RemindItemData> remindItemDatas) throws Exception {
                // A null or empty list yields a RemindData with an empty list, as does a list
                // whose entries all have status 0.
                if (remindItemDatas==null||remindItemDatas.size()<=0){
                    RemindData emptyData = new RemindData();
                    emptyData.setRemindItemDataList(new ArrayList<RemindItemData>());
                    return emptyData;
                }else {
                    // Entries with status 0 are dropped, and the kept ones stay in input order.
                    // Example: statuses 0, 2, 1 give a list holding the second and third entries.
                    List<RemindItemData> remindItemDataList = new ArrayList<>();
                    RemindData remindData = new RemindData();
                    String color = "#429fff";
                    String marker = "#c#";

                    for (int i = 0; i < remindItemDatas.size(); i++) {
                        RemindItemData remindItemData = remindItemDatas.get(i);
                        int status = remindItemData.getStatus();
                        if (status!=0){
                            String content = remindItemData.getContent();
                            // ColorTextUtils builds the styled text from the marker string, the
                            // raw content and the color parsed here. The styled result is set on
                            // the same item object, which is then reused in the new list.
                            remindItemData.setContentWithColor(ColorTextUtils.getColorText(marker,content, Color.parseColor(color)));
                            remindItemDataList.add(remindItemData);
                        }
                    }
                    remindData.setRemindItemDataList(remindItemDataList);
                    return remindData;
                }
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<HospitalHomePageBean>> getHospitalHomePage(String orgCode) {
        // Requests the new-style corp home with channel "1" and the union id. The raw ApiResponse
        // is returned.
        return getRemoteApi().getCorpHomeNew(orgCode, "1", AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<HospitalNoticeData> getHospitalNotice(String hosId) {
        // Returns a single notice for the hospital, unwrapped.
        return getHomeApi().noticeSingle(hosId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<List<HospitalNoticeData>>> getHospitalNotices(String hosId) {
        // Returns the notice list with the count argument given as the string "10", and keeps the
        // ApiResponse wrapper.
        return getHomeApi().notice(hosId, AppConfig.getInstance().getUnionId(), "10").compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<HospitalData> getHospitalDetail(String orgCode) {
        // No scheduler transformer is composed, so the caller chooses the threads for this call.
        return getRemoteApi().getCorpHome(orgCode).map(new HttpResultFunc<>());
    }

    public static Observable<HospitalDataNew> getHospitalDataNew(String orgCode) {
        // Calls the channel variant of the corp home endpoint with channel "1", unwrapped.
        return getRemoteApi().getCorpHomeNewByChannel(orgCode,"1").map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<HospitalLeafData> getHospitalLeaf(String orgCode, Integer functionId) {
        // The union id here comes from the OrDefault accessor and is followed by channel "1".
        // functionId may be null because it is an Integer.
        return getRemoteApi().getCorpLeafList(orgCode, functionId, AppConfig.getInstance().getUnionIdOrDefault(), "1").map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<OldAgeVersionHomeHospitalData>> getOldAgeHospitals() {
        // Returns the corp list for the older layout under the current union id.
        return getRemoteApi().getOldAgeCorpList(AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<OldVersionHospitalMenuData>> getOldVersionMenu() {
        // Passes the union id and the fixed arguments "14" and "1001" to getPage.
        return getRemoteApi().getPage(AppConfig.getInstance().getUnionId(),"14","1001").map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<NewsClassifyData> getNewsClassify(int classifyId, String lastPageId, String firstPageId, boolean isFirst) {
        // News is paged by cursor, with lastPageId, firstPageId and an isFirst flag.
        // getNewsClassifyPage below uses page numbers instead.
        return getHomeApi().newsClassify(classifyId, lastPageId, firstPageId, isFirst).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<NewsClassifyData> getNewsClassifyPage(int classifyId, int pageNum, int pageSize) {
        // The phone number argument comes from UserManager.getPhoneNumberIfLoggedIn().
        return getHomeApi().getNewsClassifyPage(classifyId, pageNum, pageSize, UserManager.getInstance().getPhoneNumberIfLoggedIn()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<NewsClassifyData> getNewsClassifyAll() {
        // Calls the same endpoint as getNewsClassifyPage with classify id 248, page 1 and size 25
        // fixed, on the computation transformer.
        return getHomeApi().getNewsClassifyPage(248, 1, 25, UserManager.getInstance().getPhoneNumberIfLoggedIn()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<MyNewsClassifyData> getMyNewsClassify(Integer classifyId, String publisherId, Integer publisherType, int pageNum, int pageSize) {
        // classifyId and publisherType are boxed so they can be sent as null. The union id and the
        // logged-in phone number are appended after the paging arguments.
        return getHomeApi().getMyNewsClassifyPage(classifyId, publisherId, publisherType, pageNum, pageSize, AppConfig.getInstance().getUnionId(), UserManager.getInstance().getPhoneNumberIfLoggedIn()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<List<ClassifysData>> getClassifys(String type) {
        // Returns the classifications for the given type string on the io transformer.
        return getHomeApi().getClassifys(type).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ApiResponse> addStatistics(String cookies, String corpId) {
        // Sends the cookie string and corp id to the statistics endpoint and returns the raw
        // ApiResponse.
        return getRemoteApi().addStatistics(cookies, corpId).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<LocationData> getLocation(String ip) {
        // Looks up a location for an IP string through the main service, unwrapped.
        return getRemoteApi().getLocationByIp(ip).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<CardListData>> getCardList() {
        // Returns the card list for the current union id.
        return getRemoteApi().getCardList(AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<CardListData> getCardDetail(String patientId,String secretVersion) {
        // Requests one card's dynamic QR code. The union id goes first, then patientId and
        // secretVersion unchanged.
        return getRemoteApi().getDynamicQRCode(AppConfig.getInstance().getUnionId(),patientId,secretVersion).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse> updateMedicareList(int medicalGuider) {
        // Writes the medicalGuider value for the current union id.
        return getRemoteApi().updateMedicareList(medicalGuider, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<ADBanner>> getAdBanners(String orgCode, String type) {
        // No scheduler transformer is composed here; the ad banners are unwrapped on whatever
        // thread the call runs on.
        return getHomeApi().getAdBanners(orgCode, type).map(new HttpResultFunc<>());
    }

    public static Observable<List<NewHomeItem>> getCorpList(String unionId, int functionId, String latitude, String longitude) {
        // Only unionId and functionId go to the server, with null as the third argument. latitude
        // and longitude are used locally to set each item's distance. No further scheduler is
        // composed, so items arrive on a computation thread.
        return getRemoteApi().getCorpList(unionId, functionId, null, "1").map(new HttpResultFunc<>()).observeOn(Schedulers.computation()).map(new Function<List<NewHomeItem>, List<NewHomeItem>>() {
            @Override
            public List<NewHomeItem> apply(List<NewHomeItem> newHomeItems) throws Exception {
                // Distances are written into the same item objects. A null or empty list is
                // returned unchanged, so callers must handle null.
                if (newHomeItems != null && newHomeItems.size() > 0) {
                    for (NewHomeItem item : newHomeItems) {
                        // LocationUtils.getDistance takes the user's latitude and longitude first
                        // and the item's after, all as given.
                        item.setDistance(LocationUtils.getDistance(latitude, longitude, item.getLat(), item.getLng()));
                    }
                }
                return newHomeItems;
            }
        });

    }

    public static Observable<List<NewHomeItem>> getCorpListByGroup(String unionId, int groupId, String latitude, String longitude) {
        // Same as getCorpList: the coordinates stay local and results are delivered on a
        // computation thread.
        return getRemoteApi().getCorpListByGroup(unionId, groupId, null, "1").map(new HttpResultFunc<>()).observeOn(Schedulers.computation()).map(new Function<List<NewHomeItem>, List<NewHomeItem>>() {
            @Override
            public List<NewHomeItem> apply(List<NewHomeItem> newHomeItems) throws Exception {
                // Same null and empty handling as getCorpList: the input list is returned as it
                // is.
                if (newHomeItems != null && newHomeItems.size() > 0) {
                    for (NewHomeItem item : newHomeItems) {
                        item.setDistance(LocationUtils.getDistance(latitude, longitude, item.getLat(), item.getLng()));
                    }
                }
                return newHomeItems;
            }
        });
    }

    public static Observable<HomeBannerData> getHomeBanner(String unionId) {
        // No scheduler transformer is composed for this call, so it and its filtering run on the
        // caller's chosen threads.
        return getRemoteApi().getHomeBanner(unionId)
                .map(new HttpResultFunc<>())
                .map(new Function<HomeBannerData, HomeBannerData>() {
                    @Override
                    public HomeBannerData apply(HomeBannerData homeBannerData) throws Exception {
                        // A null banner payload maps to null, and RxJava 2 reports that as an
                        // error. A missing service-window object returns the data unfiltered.
                        if (homeBannerData == null) return null;
                        HomeService serviceWindows = homeBannerData.getServiceWindows();
                        if (serviceWindows == null) return homeBannerData;
                        List<HomeBottomService> bottomWindowList = serviceWindows.getBottomWindowList();
                        // The top-window filter below only runs when the bottom list is non-empty.
                        // With no bottom windows, the top list reaches the caller unfiltered.
                        if (bottomWindowList == null || bottomWindowList.isEmpty()) return homeBannerData;
                        List<HomeTopService> topWindowList = serviceWindows.getTopWindowList();
                        if (topWindowList == null) topWindowList = new ArrayList<>();
                        List<HomeTopService> topWindows = new ArrayList<>();
                        // A top window is kept when its nativeHref, minus any query part, is in
                        // the application's bridge list, or else when it has a non-empty href. A
                        // window with neither is dropped.
                        for (HomeTopService topWindowListBean : topWindowList) {
                            if (!TextUtils.isEmpty(topWindowListBean.getNativeHref())) {
                                String nativeHref = topWindowListBean.getNativeHref();
                                // Example: a nativeHref "page/detail?id=3" is checked as
                                // "page/detail". A value with no "?" is checked whole.
                                int paramStart = nativeHref.indexOf("?");
                                if (paramStart >= 0) {
                                    nativeHref = nativeHref.substring(0, paramStart);
                                }
                                if (HuiyiApplication.getInstance().getBridgeList().contains(nativeHref)) {
                                    topWindows.add(topWindowListBean);
                                } else if (!TextUtils.isEmpty(topWindowListBean.getHref())) {
                                    topWindows.add(topWindowListBean);
                                }
                            } else if (!TextUtils.isEmpty(topWindowListBean.getHref())) {
                                topWindows.add(topWindowListBean);
                            }
                        }
                        // Only the top list is replaced by the filtered copy. The bottom list is
                        // set back as the same list object.
                        serviceWindows.setTopWindowList(topWindows);
                        serviceWindows.setBottomWindowList(bottomWindowList);
                        return homeBannerData;
                    }
                });
    }

    public static Observable<List<ConvertWindowService>> getConvertWindows(String unionId) {
        return getRemoteApi().getWindowServices(unionId)
                .map(new HttpResultFunc<>())
                .map(new Function<List<HomeWindowService>, List<ConvertWindowService>>() {
                    @Override
                    public List<ConvertWindowService> apply(List<HomeWindowService> windowsBeans) throws Exception {
                        // A null or empty group list yields an empty list. Otherwise the result is flat:
                        // each group adds a header entry (true, title, value) followed by its kept
                        // windows. A group whose windows are all dropped, or absent, still leaves
                        // its header.
                        if (windowsBeans == null || windowsBeans.isEmpty()) return new ArrayList<>();
                        List<ConvertWindowService> bottomWindows = new ArrayList<>();
                        for (HomeWindowService windowsListBean : windowsBeans) {
                            // The header carries the group's title and value. Each kept window
                            // below is wrapped together with the same group value, which ties rows
                            // to their group in the flat list.
                            bottomWindows.add(new ConvertWindowService(true, windowsListBean.getTitle(), windowsListBean.getValue()));
                            List<HomeBottomService> windowList = windowsListBean.getWindowList();
                            if (windowList == null || windowList.isEmpty()) continue;
                            for (HomeBottomService windowListBean : windowList) {
                                // The filter rule is the same as in getHomeBanner: a bridged
                                // nativeHref without its query part, or else a non-empty href.
                                if (!TextUtils.isEmpty(windowListBean.getNativeHref())) {
                                    String nativeHref = windowListBean.getNativeHref();
                                    int paramStart = nativeHref.indexOf("?");
                                    if (paramStart >= 0) {
                                        nativeHref = nativeHref.substring(0, paramStart);
                                    }
                                    if (HuiyiApplication.getInstance().getBridgeList().contains(nativeHref)) {
                                        bottomWindows.add(new ConvertWindowService(windowListBean,windowsListBean.getValue()));
                                    } else if (!TextUtils.isEmpty(windowListBean.getHref())) {
                                        bottomWindows.add(new ConvertWindowService(windowListBean,windowsListBean.getValue()));
                                    }
                                } else if (!TextUtils.isEmpty(windowListBean.getHref())) {
                                    bottomWindows.add(new ConvertWindowService(windowListBean,windowsListBean.getValue()));
                                }
                            }
                        }

                        return bottomWindows;
                    }
                });
    }

    public static Observable<Object> uploadLog(Map<String, String> params) {
        // Posts the key-value map to the upload service on the SPM base URL and returns whatever
        // the service emits.
        return getSpmApi().upload(params).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Object> updateDefaultBaby(String id) {
        // Marks the baby with this id as the default one. The result is unwrapped on the
        // computation transformer.
        return getRemoteApi().updateDefaultBaby(id).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * Service on ApiEndpoints.cactusBaseUrl, read as a field on each call. getInquiryFee is the
     * only caller shown.
     */
    private static UserWebApi getPaymentApi() {
        return getService(ApiEndpoints.cactusBaseUrl, UserWebApi.class);
    }

    public static Observable<InquiryFee> getInquiryFee(String rcDoctId) {
        // Returns the inquiry fee for a doctor id, unwrapped.
        return getPaymentApi().getInquiryFee(rcDoctId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<WaitingQueue> getWaitingQueue(String appointLogId, int inquiryType) {
        // Returns the queue state for an appointment log and inquiry type.
        return getRemoteApi().getWaitQueueInfo(appointLogId, inquiryType).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<UpdateChatStatus> updateChatStatus(String rcDoctId, String rcUserId, int chatStatus) {
        // Sends the doctor id, user id and new chat status, and returns the unwrapped result.
        return getRemoteApi().updateChatStatus(rcDoctId, rcUserId, chatStatus).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<IMTokenBean> getIMToken(String userId, String userLogo, String userName, int type) {
        // Requests a video token for the given user fields and type.
        return getRemoteApi().getVideoToken(userId, userLogo, userName, type).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Flattens born babies and pregnancies into one list, each with display text. Born babies come
     * first and pregnancies after, both in server order. A null payload maps to null, and null
     * sub-lists are skipped.
     */
    public static Observable<List<BabyListData.BabyListBean>> getBabyListData(String patientId) {
        return getRemoteApi().getBabyList(patientId).map(new HttpResultFunc<>()).map(new Function<BabyListData, List<BabyListData.BabyListBean>>() {
            @Override
            public List<BabyListData.BabyListBean> apply(BabyListData babyListData) throws Exception {
                if (babyListData == null) return null;
                List<BabyListData.BabyListBean> babyList = babyListData.getBabyList();
                List<BabyListData.BabyListBean> list = new ArrayList<>();
                if (babyList != null && !babyList.isEmpty()) {
                    // 8.64E07F is the number of milliseconds in a day, as a float. Example: a
                    // birthday 10.6 days ago shows as day 11 after rounding.
                    for (BabyListData.BabyListBean bean : babyList) {
                        // days since birth
                        bean.setDateInfo("出生第"
                                + Math.round((System.currentTimeMillis() - bean.getBirthday()) / 8.64E07F) + "天");
                        list.add(bean);
                    }
                }
                List<BabyListData.BabyListBean> preBabyList = babyListData.getPreBabyList();
                if (preBabyList != null && !preBabyList.isEmpty()) {
                    for (BabyListData.BabyListBean bean : preBabyList) {
                        // Each pregnancy overwrites the due date in UserManager, so with several
                        // the last one is kept. getInspectionAppoints later reads this value.
                        UserManager.getInstance().setDueDate(bean.getPreProductionTime());
                        // pregnancy days counted back from the 280-day due date
                        int days = 280 - Math.round((bean.getPreProductionTime() - System.currentTimeMillis()) / 86400000L);
                        // Example: a due date 70 days away gives 280 - 70 = 210 days, which is 30
                        // weeks and 0 days. A due date 30.5 days away truncates to 30 in the long
                        // division, giving 250 days, which is 35 weeks and 5 days.
                        int weeks = days / 7;
                        int restDays = days % 7;
                        // Only negative results are clamped, so a due date more than 280 days away
                        // shows 0 weeks 0 days. A due date already past gives more than 280 days
                        // and shows weeks beyond 40.
                        if (weeks < 0) {
                            weeks = 0;
                        }
                        if (restDays < 0) {
                            restDays = 0;
                        }
                        // Uses the default locale for the week and day numbers in the pregnancy
                        // text.
                        bean.setDateInfo(String.format(Locale.getDefault(), "孕%d周零%d天",
                                Integer.valueOf(weeks), Integer.valueOf(restDays)));
                        list.add(bean);
                    }
                }
                return list;
            }
        }).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<BabyDetailData>> getDefaultBabyDetail(String patientId) {
        // Keeps the whole ApiResponse for the default baby of the patient.
        return getRemoteApi().getDefaultBabyDetail(patientId).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<BabyDetailData> getBabyDetail(String babyId) {
        // Returns one baby's details, unwrapped.
        return getRemoteApi().getBabyDetail(babyId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<InspectionAppointData>> getInspectionAppoints() {
        // Unwraps with TmsHttpResultFunc, then sets each appointment's date window from the due
        // date kept in UserManager. If getBabyListData has not stored a due date, whatever value
        // getDueDate returns is used.
        return getCommonApi().getInspectionAppointments().map(new TmsHttpResultFunc<>()).map(new Function<List<InspectionAppointData>, List<InspectionAppointData>>() {
            @Override
            public List<InspectionAppointData> apply(List<InspectionAppointData> list) throws Exception {
                if (list != null && !list.isEmpty()) {
                    long dueDate = UserManager.getInstance().getDueDate();
                    for (InspectionAppointData data : list) {
                        // weeks before the 40th pregnancy week
                        int weekOffset = -(40 - data.getWeekNum());
                        // Example: weekNum 12 gives weekOffset -28. The begin date is computed
                        // from dueDate with -29 weeks and 1 day, and the end date with -28 weeks
                        // and 0 days.
                        data.setBeginTime(DateUtils.addWeeksAndDays(dueDate, weekOffset - 1, 1));
                        data.setEndTime(DateUtils.addWeeksAndDays(dueDate, weekOffset, 0));
                    }
                }
                return list;
            }
        }).compose(SchedulersCompat.applyComputationSchedulers());
    }


    public static Observable<MuYingIndexData> getMuYingIndex(int actType) {
        // This method and the next few return the H5 service's body type directly, with no
        // unwrapping step.
        return getCommonApi().getMuYingIndex(actType).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<CacheDate> getCacheDate(String unionId) {
        // Returns the cache date data for the given union id.
        return getCommonApi().getCacheUrls(unionId).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<InspectionRecordData>> getInspectionRecords(String beginTime, String endTime, String patientId) {
        // The report list is bounded by beginTime and endTime for one patient, passed in that
        // order.
        return getRemoteApi().getReportList(beginTime, endTime, patientId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<CanEatData> getCanEatData() {
        return getCommonApi().getCanEatData().compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<BabyVaccine>> listWillBabyVaccine(int babyId) {
        // Returns only the vaccines still due for this baby. getBabyVaccines below returns them
        // all.
        return getRemoteApi().listWillBabyVaccine(babyId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<BabyVaccine>> getBabyVaccines(int babyId) {
        return getRemoteApi().listAllBabyVaccine(babyId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<BabyVaccineDetail> getBabyVaccineDetail(int vaccineId) {
        // Returns the details of one vaccine, unwrapped.
        return getRemoteApi().getVaccineDetail(vaccineId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    /**
     * Tencent map service on ApiEndpoints.qqMapBaseUrl. getTencentLocationByIpKey is the only
     * caller shown.
     */
    private static UserWebApi getQqMapApi() {
        return getService(ApiEndpoints.qqMapBaseUrl, UserWebApi.class);
    }

    public static Observable<ResponseTencent<MessageLocationEntity>> getTencentLocationByIpKey(String key) {
        // Returns the ResponseTencent wrapper as it is, not an ApiResponse.
        return getQqMapApi().getTencentLocationByIpKey(key).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Object> addBaby(String patientId, String image, String name, int sex, String birthday, String weight, String high) {
        // Sends 0 as the second argument. addPregnancyBaby and updateBabyById send 1 in that
        // position.
        return getRemoteApi().addBaby(patientId, 0, image, name, sex, birthday, weight, high).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Boolean> setMessagesRead(String ids) {
        // ids is passed as one string together with the union id, and the result is unwrapped to a
        // Boolean.
        return getRemoteApi().setMessagesRead(ids, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<FuzzySearchVo> getFuzzySearch(String corpId, String likeName, String unionId) {
        // Searches doctor schedules by name fragment within a corp and union.
        return getRemoteApi().searchDoctSchedule(corpId, likeName, unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> sendOldMobileValidateCode(boolean isApp, int msgSendScene) {
        // Sends a code to the current mobile number. The captcha variants below add sessionId,
        // sig, token and scene, in that order, after the plain parameters.
        return getRemoteApi().sendOldMobileValidateCode(isApp, msgSendScene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> sendNewMobileValidateCode(boolean isApp, String phoneNum, String checkToken, int msgSendScene) {
        // checkToken is expected to come from checking the old number's code, as returned by
        // checkOldMobileValidateCodeForToken.
        return getRemoteApi().sendNewMobileValidateCode(isApp, phoneNum, checkToken, msgSendScene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> sendNewMobileValidateCodeWithCaptcha(boolean isApp, String phoneNum, String checkToken, int msgSendScene, String sessionId, String sig, String token, String scene) {
        return getRemoteApi().sendNewMobileValidateCodeWithCaptcha(isApp, phoneNum, checkToken, msgSendScene, sessionId, sig, token, scene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> sendOldMobileValidateCodeWithCaptcha(boolean isApp, int msgSendScene, String sessionId, String sig, String token, String scene) {
        return getRemoteApi().sendOldMobileValidateCodeWithCaptcha(isApp, msgSendScene, sessionId, sig, token, scene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Boolean> appMsgSetRead(int catalogId) {
        // Calls the home service's checkExpired with the catalog id and the current user id,
        // unwrapped to a Boolean.
        return getHomeApi().checkExpired(catalogId, UserManager.getInstance().getId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<Boolean>> updateUserInfo(String userNick) {
        // Sends the new nickname with the union id and keeps the ApiResponse.
        return getRemoteApi().updateUserInfo(userNick, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<BalanceData> getBalance(String corpId, String accountId) {
        // Reads the card balance through the service method getCard with corp and account ids.
        return getRemoteApi().getCard(corpId, accountId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<PayTypeData> getPayTypes(String corpId, String patientId, int optType) {
        // Returns the pay types allowed for the patient at the corp for this operation type.
        return getRemoteApi().getPayType(corpId, patientId, optType).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<WeiXinPreChargeData> weiXinPreCharge(String orderNo, String patientId, String payTypeId, int businessType, int type) {
        // Arguments pass in the same order. The unwrapped payload is the WeChat pre-charge data.
        return getRemoteApi().preChargeByWeixin(orderNo, patientId, payTypeId, businessType, type).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<AliPreChargeData> aliPreCharge(String orderNo, String patientId, String payChannelNum, int payerType, int businessType) {
        // Alipay pre-charge; payChannelNum and payerType sit between patientId and businessType.
        return getRemoteApi().preChargeByAlipay(orderNo, patientId, payChannelNum, payerType, businessType).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<CheckStatusData> checkPayStatus(String uniqueRecord, String appointId) {
        // Polls the payment state by unique record and appointment id.
        return getRemoteApi().getPayStatus(uniqueRecord, appointId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportData<ReportItem>> getReportCheckOut(String corpId, String unionId) {
        // Groups inspection reports under month headers. Each item's time is formatted as year and
        // month, or as the no-date title when it is 0. A header row is inserted the first time
        // each title appears, right before that item.
        return getRemoteApi().getInspectList(corpId, unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<ReportData<ReportCheckOutItem>, ReportData<ReportItem>>() {
            @Override
            public ReportData<ReportItem> apply(ReportData<ReportCheckOutItem> reportData) throws Exception {
                // reportData is dereferenced with no null check, so the unwrapped payload must be
                // present.
                List<ReportCheckOutItem> list = reportData.getList();
                if (list != null && !list.isEmpty()) {
                    String format = "yyyy年MM月";
                    String none = "无日期";
                    List<ReportItem> items = new ArrayList<>();
                    List<String> titles = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        ReportItem item = list.get(i);
                        String title;
                        if (item.getTime() == 0) {
                            title = none;
                        } else {
                            title = DateUtils.formatMillis(item.getTime(), format);
                        }
                        if (!titles.contains(title)) {
                            // At this point items holds i report items plus titles.size() headers,
                            // so titles.size() + i is its current size and the header is appended
                            // at the end. Example: months A, A, B give [A header, item0, item1, B
                            // header, item2]. An order of A, B, A yields only two headers, and the
                            // last item falls under B.
                            items.add(titles.size() + i, new ReportCheckOutItem(title));
                            titles.add(title);
                        }
                        items.add(item);
                    }
                    return new ReportData<>(reportData.getTitle(), items);
                }
                // A null or empty list yields the title with a null item list, not an empty one.
                return new ReportData<>(reportData.getTitle(), null);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportData<ReportItem>> getReportCheckOutOld(String corpId, String unionId) {
        // Same month grouping as getReportCheckOut, for the older endpoint, which returns a bare
        // list. Here the result carries no title.
        return getRemoteApi().getPatientInspect(corpId, unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<List<ReportCheckOutOldItem>, ReportData<ReportItem>>() {
            @Override
            public ReportData<ReportItem> apply(List<ReportCheckOutOldItem> list) throws Exception {
                if (list != null && !list.isEmpty()) {
                    String format = "yyyy年MM月";
                    String none = "无日期";
                    List<ReportItem> items = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ReportItem item = list.get(i);
                        String title;
                        if (item.getTime() == 0) {
                            title = none;
                        } else {
                            title = DateUtils.formatMillis(item.getTime(), format);
                        }
                        if (!titles.contains(title)) {
                            // Headers here are ReportCheckOutOldItem instances, matching the item
                            // type of this older list.
                            items.add(titles.size() + i, new ReportCheckOutOldItem(title));
                            titles.add(title);
                        }
                        items.add(item);
                    }
                    return new ReportData<>(null, items);
                }
                // An empty result has both title and list null.
                return new ReportData<>(null,null);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportData<ReportItem>> getReportItems(String corpId, String unionId) {
        // Grouping for imaging reports. Unlike the checkout variants, a time of 0 has no special
        // title and is formatted like any other value.
        return getRemoteApi().getPacsList(corpId, unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<ReportData<ReportImageItem>, ReportData<ReportItem>>() {
            @Override
            public ReportData<ReportItem> apply(ReportData<ReportImageItem> data) throws Exception {
                List<ReportImageItem> list = data.getList();
                if (list != null && !list.isEmpty()) {
                    String format = "yyyy年MM月";
                    List<ReportItem> items = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        ReportItem item = list.get(i);
                        final String title = DateUtils.formatMillis(item.getTime(), format);
                        if (!titles.contains(title)) {
                            // The same insertion-index rule as in getReportCheckOut applies: the
                            // header always lands just before the first item with its title.
                            items.add(titles.size() + i, new ReportImageItem(title));
                            titles.add(title);
                        }
                        items.add(item);
                    }
                    return new ReportData<>(data.getTitle(), items);
                }
                return new ReportData<>(data.getTitle(), null);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportData<ReportItem>> getReportItemsOld(String corpId, String unionId) {
        // Older imaging endpoint with a bare list. The grouping is the same, and the result has no
        // title.
        return getRemoteApi().getPatientPacs(corpId, unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<List<ReportImageOldItem>, ReportData<ReportItem>>() {
            @Override
            public ReportData<ReportItem> apply(List<ReportImageOldItem> list) throws Exception {
                if (list != null && !list.isEmpty()) {
                    String format = "yyyy年MM月";
                    List<ReportItem> items = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (int i = 0, len = list.size(); i < len; i++) {
                        ReportItem item = list.get(i);
                        String title;
                        title = DateUtils.formatMillis(item.getTime(), format);
                        if (!titles.contains(title)) {
                            // The header here is a ReportImageItem, the same type used by
                            // getReportItems.
                            items.add(titles.size() + i, new ReportImageItem(title));
                            titles.add(title);
                        }
                        items.add(item);
                    }
                    return new ReportData<>(null, items);
                }
                return new ReportData<>(null,null);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportDetailCheckoutData> getReportDetailCheckout(String repId, String corpId) {
        // Report detail by report id and corp, unwrapped.
        return getRemoteApi().getInspectDetail(repId, corpId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ReportDetailImageData> getReportDetailImage(String checkNo, String corpId) {
        // Imaging detail keyed by check number and corp.
        return getRemoteApi().getPacsDetail(checkNo, corpId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<NewHomeItem>> getAllCorpList(String unionId) {
        // Returns every corp for the union, with no distance step, unlike getCorpList.
        return getRemoteApi().getAllCorpList(unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<String> reConsultAgain(String inquiryId) {
        // Starts a repeat consultation for the inquiry and returns the unwrapped string.
        return getRemoteApi().reConsultAgain(inquiryId, AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<String>> checkOldMobileValidateCode(String valCode) {
        // Keeps the whole ApiResponse from the same service call that
        // checkOldMobileValidateCodeForToken unwraps.
        return getRemoteApi().checkOldMobileValidateCode(valCode).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<InquiryPage> getInquiryPage(int pageNum, int pageSize) {
        // Pages inquiry orders by number and size.
        return getRemoteApi().pageInquiryOrder(pageNum, pageSize).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<LoginLogoData>> getLoginLogo() {
        return getRemoteApi().getLoginLogo().compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> updateHealthData(String data) {
        // data is sent as one string, and the result is unwrapped to a Boolean.
        return getRemoteApi().updateHealthData(data).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<LoginWayConfigEntity>> getLoginWayConfig() {
        // Asks for the config key "loginIfNeedSMS" under the union id.
        return getRemoteApi().getLoginWayConfig(AppConfig.getInstance().getUnionIdOrDefault(), "loginIfNeedSMS").compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<TicketBean>> getTicket(String ticketId, String idNo, String name, String unionId) {
        // The service takes idNo, name, ticketId, unionId, so ticketId moves from first place
        // here to third place there.
        return getRemoteApi().getAuthenticateTicketByIdNo(idNo, name, ticketId, unionId).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<AccountData>> getAccounts(String patientId) {
        // Passes true as the second argument to getNoBalanceCards along with the patient id.
        return getRemoteApi().getNoBalanceCards(patientId, true).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<PatientData>> getPatients(String corpId) {
        // Returns the patients registered at the corp, unwrapped.
        return getRemoteApi().getPatientList(corpId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<MeasureList> getMeasureList() {
        // Returns the measure service's list body directly.
        return getMeasureApi().getMeasureList().compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Turns the department tree into a two-level list. Top-level departments are sorted by
     * serialNum, and each one's children are sorted the same way and turned into level items.
     * Departments without children are skipped. A null payload or a missing params object maps to
     * null, which RxJava 2 reports as an error.
     */
    public static Observable<DepartSelectItem> getDepartSelect(String orgCode, int regMode) {
        return getRemoteApi().getMultiDeptsList(orgCode, regMode).map(new HttpResultFunc<>()).map(new Function<DepartmentSelectData, DepartSelectItem>() {
            @Override
            public DepartSelectItem apply(DepartmentSelectData departmentSelectData) throws Exception {
                if (departmentSelectData==null)return null;
                DepartmentSelectData.MultiDeptOutParamsData multiDeptOutParams = departmentSelectData.getMultiDeptOutParams();
                if (multiDeptOutParams==null)return null;
                List<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData> deptOutParams = multiDeptOutParams.getDeptOutParams();
                int multiDept = multiDeptOutParams.getMultiDept();
                // In this variant, a missing or empty department list still yields an item with
                // multiDept and an empty list. If every department lacks children, the result is
                // the same kind of empty item.
                if (deptOutParams==null)return new DepartSelectItem(multiDept,new ArrayList<DepartLevelItem>());
                if (deptOutParams.isEmpty())return new DepartSelectItem(multiDept,new ArrayList<DepartLevelItem>());
                List<DepartLevelItem> departLevelItems = new ArrayList<>();
                // Both sorts run in place on the lists from the payload, so those lists are
                // reordered as well.
                Collections.sort(deptOutParams, new Comparator<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData>() {
                    @Override
                    public int compare(DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData o1, DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData o2) {
                        // Ascending by serialNum. Example: serials 5, 2, 9 sort to 2, 5, 9.
                        return o1.getSerialNum() - o2.getSerialNum();
                    }
                });
                for (DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData departmentSelectItemData : deptOutParams) {
                    List<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData> children = departmentSelectItemData.getChildren();
                    if (children==null||children.isEmpty())continue;
                    DepartLevelItem departLevelItem;
                    List<DepartLevelItem> children1 = new ArrayList<>();
                    Collections.sort(children, new Comparator<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData>() {
                        @Override
                        public int compare(DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData o1, DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData o2) {
                            return o1.getSerialNum() - o2.getSerialNum();
                        }
                    });
                    for (DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData child : children) {
                        DepartLevelItem levelItem = new DepartLevelItem(child.getDeptName(), child.getDeptSimplePY(), child.getDeptPY(), child.getDeptCode());
                        children1.add(levelItem);
                    }
                    String title;
                    // With multiDept 1 the group title is the big department name. Any other value
                    // uses the department's own name.
                    if (multiDept==1){
                        title = departmentSelectItemData.getBigDeptName();
                    }else {
                        title = departmentSelectItemData.getDeptName();
                    }
                    departLevelItem = new DepartLevelItem(title,children1, departmentSelectItemData.getDeptSimplePY(), departmentSelectItemData.getDeptPY(), departmentSelectItemData.getDeptCode());
                    departLevelItems.add(departLevelItem);
                }
                // Reached when every department was skipped for having no children.
                if (departLevelItems.isEmpty())return new DepartSelectItem(multiDept,new ArrayList<DepartLevelItem>());
                return new DepartSelectItem(multiDept, departLevelItems);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Does the same transform as getDepartSelect, with regType added to the request. Here a
     * missing or empty department list returns null rather than an empty item, while a list where
     * every department is skipped still returns an empty item.
     */
    public static Observable<DepartSelectItem> getDepartSelectWithType(String orgCode, int regMode, int regType) {
        return getRemoteApi().getMultiDeptsListByRegType(orgCode, regMode,regType).map(new HttpResultFunc<>()).map(new Function<DepartmentSelectData, DepartSelectItem>() {
            @Override
            public DepartSelectItem apply(DepartmentSelectData departmentSelectData) throws Exception {
                if (departmentSelectData==null)return null;
                DepartmentSelectData.MultiDeptOutParamsData multiDeptOutParams = departmentSelectData.getMultiDeptOutParams();
                if (multiDeptOutParams==null)return null;
                List<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData> deptOutParams = multiDeptOutParams.getDeptOutParams();
                if (deptOutParams==null)return null;
                if (deptOutParams.isEmpty())return null;
                int multiDept = multiDeptOutParams.getMultiDept();
                List<DepartLevelItem> departLevelItems = new ArrayList<>();
                Collections.sort(deptOutParams, new Comparator<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData>() {
                    @Override
                    public int compare(DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData o1, DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData o2) {
                        return o1.getSerialNum() - o2.getSerialNum();
                    }
                });
                for (DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData departmentSelectItemData : deptOutParams) {
                    List<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData> children = departmentSelectItemData.getChildren();
                    if (children==null||children.isEmpty())continue;
                    DepartLevelItem departLevelItem;
                    // Children are sorted in place and converted in the new order, as in
                    // getDepartSelect.
                    Collections.sort(children, new Comparator<DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData>() {
                        @Override
                        public int compare(DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData o1, DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData o2) {
                            return o1.getSerialNum() - o2.getSerialNum();
                        }
                    });
                    List<DepartLevelItem> list = new ArrayList<>();
                    for (DepartmentSelectData.MultiDeptOutParamsData.DeptOutParamsData.ChildrenData child : children) {
                        DepartLevelItem levelItem = new DepartLevelItem(child.getDeptName(), child.getDeptSimplePY(), child.getDeptPY(), child.getDeptCode());
                        list.add(levelItem);
                    }
                    String title;
                    if (multiDept==1){
                        title = departmentSelectItemData.getBigDeptName();
                    }else {
                        title = departmentSelectItemData.getDeptName();
                    }
                    departLevelItem = new DepartLevelItem(title,list, departmentSelectItemData.getDeptSimplePY(), departmentSelectItemData.getDeptPY(), departmentSelectItemData.getDeptCode());
                    departLevelItems.add(departLevelItem);
                }
                if (departLevelItems.isEmpty())return new DepartSelectItem(multiDept,new ArrayList<DepartLevelItem>());
                return new DepartSelectItem(multiDept, departLevelItems);
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<DepartSelectNotice> getDepartNotice(String orgCode) {
        // Returns the guide text for the organisation, unwrapped.
        return getRemoteApi().getGuideCopy(orgCode).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Object> updateBaby(String id, String image, String name, int sex, String birthday, String weight, String high) {
        // Sends 0 as the second argument, like addBaby.
        return getRemoteApi().updateBaby(id, 0, image, name, sex, birthday, weight, high).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<String> getPatientEnterChatFirstTime(String inquiryId) {
        // The union id is appended after the inquiry id.
        return getRemoteApi().getPatientEnterChatFirstTime(inquiryId,AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<FeedBackQrCodeEntity>> getFeedbackQrCode() {
        // Keeps the ApiResponse for the feedback QR code.
        return getRemoteApi().getFeedbackQrCode().compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<FestivalConfigEntity>> getFestivalConfig() {
        // falls back to union "29" when no union id is set
        return getRemoteApi().getFestivalConfig(AppConfig.getInstance().getUnionId().isEmpty() ? "29" : AppConfig.getInstance().getUnionId(), "openscreenAnimation,animationLink").compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<KeyLocationConfigEntity>> getLocationKeyConfig() {
        // Asks for the config key "addressKey".
        return getRemoteApi().getKeyLocationConfig("addressKey").compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<String>> getAuthInfo(String appId,String pid) {
        // Passes appId and pid through and keeps the string response.
        return getRemoteApi().getAuthInfo(appId,pid).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<DistrictAreaData> getDistrictArea(String keywords) {
        // Sends 1 as the second argument along with the keywords.
        return getRemoteApi().getDistrictArea(keywords,1).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ScanData> getPatientListByScan(String unionId, String uuid) {
        // The scan endpoints unwrap with ScanHttpResultFunc instead of HttpResultFunc.
        return getRemoteApi().getPatientListByScan(unionId, uuid).map(new ScanHttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> saveScanChoosePatient(int patientId, String unionId, String uuid) {
        // Saves the patient chosen for the scan session identified by uuid.
        return getRemoteApi().saveScanChoosePatient(patientId, unionId, uuid).map(new ScanHttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> appMsgReject(int reject) {
        // Sends the reject flag with the union id and the current user id to canCheckExpired.
        return getHomeApi().canCheckExpired(reject, AppConfig.getInstance().getUnionId(), UserManager.getInstance().getId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> cancelScan(String uuid) {
        // Cancels the scan session for uuid.
        return getRemoteApi().cancelScan(uuid).map(new ScanHttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> cancelAppointReg(String id, String reasonId) {
        // Cancels a registration with a reason id and returns the unwrapped flag.
        return getRemoteApi().cancelAppointReg(id, reasonId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<AuthUserInfoData>> bindOauthLogin(String appId, String code, String type) {
        // Binds a third-party login by app id, code and type, and keeps the response.
        return getRemoteApi().bindOauthLogin(appId, code, type).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Boolean> checkPermissionFlag() {
        // Sends the current user id and union id and unwraps to a Boolean.
        return getHomeApi().checkPermissionFlag(UserManager.getInstance().getId(), AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<LastDeviceInfo>> getLastDevices(String idNo, String patientName) {
        // Looks up devices by id number and patient name under the union id.
        return getDeviceApi().getLastDevices(idNo, patientName, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse> reConsultAgainOnChartBottom(String inquiryId) {
        // Keeps the raw ApiResponse, unlike reConsultAgain, which unwraps it.
        return getRemoteApi().reConsultAgainOnChartBottom(inquiryId, AppConfig.getInstance().getUnionId()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<NewsBean> getNews(String key) {
        // The search calls send the platform "android", the keyword, a type string naming the
        // result kind, and the union id. These return the body type directly.
        return getSearchApi().getNews("android", key, "news", AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<SearchResult> searchAll(String key) {
        return getSearchApi().searchAll("android", key, "all", AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<Boolean> submitSearchRecord(String keyword, String id, String name, String code) {
        // Records the selected search result under the keyword, with the platform first and the
        // union id last.
        return getSearchApi().submitSearchRecord("android", keyword, id, name, code, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<Selection>> getSelections(String type) {
        // The union id goes first here, before the type.
        return getSearchApi().getSelections(AppConfig.getInstance().getUnionIdOrDefault(), type).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<String>> getSuggestWords(String keyword) {
        // Returns suggestion strings for the keyword, unwrapped.
        return getSearchApi().getSuggestWords(keyword,AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ZzkBean> getZzk(String key) {
        // Same request shape as getNews, with type "zzk".
        return getSearchApi().getZzk("android", key, "zzk", AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<CorpBean> getCorps(String category, String key) {
        // The path is "spider/api/newSearch" + category with no separator added, so category must
        // contain whatever separator the path needs.
        return getSearchApi().getCorpsByPath("spider/api/newSearch" + category, "android", key, "corps",AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<DoctsBean> getDoctsSearch(String category, String key) {
        // Builds its path the same way as getCorps, with result type "docts".
        return getSearchApi().getDoctsByPath("spider/api/newSearch" + category, "android", key, "docts", AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<CorpBean> getCorpBean(String key) {
        // Fixed-path variant of getCorps.
        return getSearchApi().getCorps("android", key, "corps",AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<DoctsBean> getDocts(String key) {
        // Fixed-path variant of getDoctsSearch.
        return getSearchApi().getDocts("android", key, "docts",AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<JibBean> getJibBean(String key) {
        // Same request shape with type "jib".
        return getSearchApi().getJibs("android", key, "jib",AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<List<HotWordBean>> getHotWordList() {
        // Hot words for the union, unwrapped.
        return getSearchApi().getHotWordList(AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<SPMData> getSpmData(String tag,String type) {
        // Sends appKey with tag and type to the service on the SPM base URL.
        return getSpmApi().getSpmData(tag,type,appKey).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<BlackListData>> getBlackList(String unionId) {
        // Returns the grouped list as it is. getBlackListItems below flattens the same response.
        return getRemoteApi().getBreakAppointmentList(unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<List<BlackListItemDatas>> getBlackListItems(String unionId) {
        // Flattens each blacklist group into display rows by item type: 0 period header, 1 shown
        // entry, 2 folded entry, 3 holder for the folded entries, 4 group footer. A null or empty
        // input gives an empty list.
        return getRemoteApi().getBreakAppointmentList(unionId).map(new HttpResultFunc<>()).observeOn(Schedulers.io()).map(new Function<List<BlackListData>, List<BlackListItemDatas>>() {
            @Override
            public List<BlackListItemDatas> apply(List<BlackListData> list) throws Exception {
                List<BlackListItemDatas> items = new ArrayList<>();
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        BlackListData data = list.get(i);
                        int num = data.getNum();
                        boolean blackFlag = data.isBlackFlag();
                        String blackStartTime = data.getBlackStartTime();
                        String blackEndTime = data.getBlackEndTime();
                        // The period header is added only when both start and end texts are
                        // non-empty. It carries the flag, the group index i, the period text, the
                        // count and the name.
                        if (!TextUtils.isEmpty(blackStartTime) && !TextUtils.isEmpty(blackEndTime)) {
                            items.add(new BlackListItemDatas(0, blackFlag, i,
                                    String.format("黑名单时期：%s 至 %s", blackStartTime, blackEndTime), num, data.getName()));
                        }
                        List<BlackListItemDatas> blacks = data.getBlacks();
                        if (blacks != null && !blacks.isEmpty()) {
                            // Every entry is tagged with its group's flag, its group index as the
                            // header id and the group count. The tags are written into the objects
                            // from the payload.
                            for (BlackListItemDatas black : blacks) {
                                black.setBlackFlag(blackFlag);
                                black.setHeaderId(i);
                                black.setCount(num);
                                black.setItemType(1);
                            }
                        }
                        if (blacks != null && blacks.size() > 3) {
                            // the first three entries are shown, the rest are folded
                            List<BlackListItemDatas> shown = new ArrayList<>();
                            List<BlackListItemDatas> folded = new ArrayList<>();
                            // Example: five entries give three type-1 rows, then a type-3 row
                            // holding the last two as type 2, then the footer.
                            for (int j = 0; j < blacks.size(); j++) {
                                BlackListItemDatas black = blacks.get(j);
                                if (j < 3) {
                                    black.setItemType(1);
                                    shown.add(black);
                                } else {
                                    black.setItemType(2);
                                    folded.add(black);
                                }
                            }
                            items.addAll(shown);
                            items.add(new BlackListItemDatas(3, folded));
                            items.add(new BlackListItemDatas(4, null));
                        } else {
                            // Three or fewer entries are added as they are, as type 1. A group
                            // with no entries list still gets its footer.
                            if (blacks != null) {
                                items.addAll(blacks);
                            }
                            items.add(new BlackListItemDatas(4, null));
                        }
                    }
                }
                return items;
            }
        }).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    /**
     * Upload service on the SPM base URL, shared by uploadLog and getSpmData.
     */
    private static UploadApi getSpmApi() {
        return getService(ApiEndpoints.getSpmBaseUrl(), UploadApi.class);
    }

    public static Observable<Metric> getMetric(String metricName, String type, String patientName, String idNo) {
        // Passes metricName, type, patientName and idNo in that order.
        return getDeviceApi().getMetrics(metricName, type, patientName, idNo).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<InquiryDoctListData> getInquiryDoctorsPage(int pageNo, int pageSize, String corpId, String unionId, int inquiryStatus) {
        // Here corpId is a String and the union id comes before inquiryStatus.
        return getRemoteApi().listInquiryDoctors(pageNo, pageSize, corpId, unionId, inquiryStatus).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<NewHomeItem>> getNearbyHospitals(String unionId, String area, String latitude, String longitude) {
        // Filters corps by area with channel "1". The coordinates stay local, as in getCorpList.
        return getRemoteApi().getCorpListByArea(unionId, area, "1").map(new HttpResultFunc<>()).observeOn(Schedulers.computation()).map(new Function<List<NewHomeItem>, List<NewHomeItem>>() {
            @Override
            public List<NewHomeItem> apply(List<NewHomeItem> newHomeItems) throws Exception {
                // Null or empty input yields an empty list here, while getCorpList passes
                // the list through. Otherwise the same items are returned in a new list with their
                // distances set.
                if (newHomeItems == null || newHomeItems.isEmpty()) return new ArrayList<>();
                List<NewHomeItem> items = new ArrayList<>();
                for (NewHomeItem item : newHomeItems) {
                    item.setDistance(LocationUtils.getDistance(latitude, longitude, item.getLat(), item.getLng()));
                    items.add(item);
                }
                return items;
            }
        });
    }

    public static Observable<ApiResponse<ImgSerach>> searchImage(String image, String sessionId, String platform) {
        // Passes the image string, session id and platform, and keeps the response.
        return getHomeApi().searchImage(image, sessionId, platform).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<CustomizeMsgOutline> getCustomizeMsg(String orderId) {
        // Gets the order outline used for a custom message.
        return getRemoteApi().getOrderOutline(orderId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<String> uploadImage(String imgArray, int userId, int imgWidth, float ratio, String fileName, String md5, String fileSize, String strmd5) {
        // Every image field, including both MD5 strings, is computed by the caller and passed
        // through unchanged.
        return getDeviceApi().uploadImage(imgArray, userId, imgWidth, ratio, fileName, md5, fileSize, strmd5).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<IMUserInfo> getImUserInfo(String userId) {
        // Returns the IM user info, unwrapped.
        return getRemoteApi().getImUserInfo(userId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<String> registerByPhone(String phoneNum, String password, String valCode) {
        // Registration adds the union id and the client tag "Android" after the caller's fields.
        return getRemoteApi().register(phoneNum, password, valCode, AppConfig.getInstance().getUnionIdOrDefault(), "Android").map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Object> addPregnancyBaby(String patientId,String preProductionTime,String lastMenstruation,String menstruationCycle) {
        // Sends 1 as the second argument for a pregnancy entry.
        return getRemoteApi().addPregnancyBaby(patientId,1,preProductionTime,lastMenstruation,menstruationCycle).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Object> updateBabyById(String id,String preProductionTime,String lastMenstruation,String menstruationCycle) {
        // Sends 1 as the second argument, matching addPregnancyBaby.
        return getRemoteApi().updateBabyById(id,1,preProductionTime,lastMenstruation,menstruationCycle).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<String> saveSignNo(String patientId, String signNo) {
        // Saves the sign number for the patient under the union id.
        return getRemoteApi().saveSignNo(patientId, signNo, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<MainSearchBean> searchMain(String keyword, String unionId) {
        // Searches corps and doctors through the main service, not the search service.
        return getRemoteApi().searchCorpAndDoct(keyword, unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<DeptsBean> getDepts(String key) {
        // Same request shape as the other search calls, with type "depts".
        return getSearchApi().getDepts("android", key, "depts",AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<TokenSign> getSignNo(String patientId) {
        // Returns the sign data for the patient, unwrapped.
        return getRemoteApi().getSignNo(patientId, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<TokenSign> getTokenSign(String patientId, String signNo) {
        // Also sends the sign number, unlike getSignNo.
        return getRemoteApi().getTokenSign(patientId, signNo, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> loginByAliOauth(String appId, String code) {
        // Login calls return Retrofit's Response around ApiResponse, which gives access to headers
        // and the HTTP status as well as the body.
        return getRemoteApi().loginByAliOauth(appId, code).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> thirdPartyLogin(String openId, String accessToken, String openUnionid, String appId) {
        // Passes openId, accessToken, openUnionid and appId to loginByAppOauth.
        return getRemoteApi().loginByAppOauth(openId, accessToken, openUnionid, appId).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> loginByToken(String phoneNum, String token) {
        // Logs in with a phone number and token.
        return getRemoteApi().loginByToken(phoneNum, token).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> login(String phoneNum, String password) {
        // Sends the union id after the phone number and password.
        return getRemoteApi().login(phoneNum, password, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> loginByTicket(String appId, String code) {
        // Calls the web OAuth endpoint with the app id and code.
        return getRemoteApi().loginByWebOauth(appId, code).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> loginWithSmsCode(String phoneNum, String phoneCode, String appId, String openId, String openUnionid, String password) {
        // Calls bindPhoneNum with the parameters in the same order.
        return getRemoteApi().bindPhoneNum(phoneNum, phoneCode, appId, openId, openUnionid, password).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<Response<ApiResponse<LoginData>>> registerLogin(String phoneNum, String phoneCode, String appId, String openId, String openUnionid, String type) {
        // Calls bindPhoneNumByType with type as the last argument.
        return getRemoteApi().bindPhoneNumByType(phoneNum, phoneCode, appId, openId, openUnionid, type).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> sendValidateCode(String phoneNum, int msgSendScene) {
        // The union id sits between phoneNum and msgSendScene.
        return getRemoteApi().sendValidateCode(phoneNum, AppConfig.getInstance().getUnionIdOrDefault(), msgSendScene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> checkValidateCodeAndUpdateMobile(String phone, String token, String code) {
        // Checks the code and updates the mobile number using phone, token and code.
        return getRemoteApi().checkValidateCodeAndUpdateMobile(phone, token, code).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<ConversationData>> getConversations(Integer conversationStatus, Integer corpId, String deptCode, String doctCode,
            Integer inquiryType, Integer videoStatus) {
        // Every filter is boxed and can be passed as null.
        return getRemoteApi().listInquiryByCode(conversationStatus, corpId, deptCode, doctCode, inquiryType, videoStatus).map(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<String>> getIdentifyToken(String ticketId, String idNo, String name, String unionId) {
        // Unlike getTicket, ticketId stays in first position in the service call.
        return getRemoteApi().getIdentifyToken(ticketId, idNo, name, unionId).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<RestPatientMessage> queryRestPatientMessage(String inquiryType, String inquiryId, String userId, String patientId,
            String patientName, String corpId, String doctId, String doctName, int patientNum, int doctNum) {
        // The service takes inquiryId before inquiryType, the reverse of this method's first two
        // parameters, and the union id is appended last.
        return getRemoteApi().queryRestPatientMessage(inquiryId, inquiryType, userId, patientId, patientName, corpId, doctId, doctName, patientNum, doctNum, AppConfig.getInstance().getUnionId()).map(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyExecutorSchedulers());
    }

    private static ScanApi getScanApiUnused() {
        return getScanApi();
    }

    public static Observable<ApiResponse> checkValidateCode(String phoneNum, String valCode) {
        // Checks a code for a phone number under the union id.
        return getRemoteApi().checkValidateCode(phoneNum, valCode, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ConversationInfo> getConversationInfo(String id) {
        // Returns the inquiry detail as the conversation info.
        return getRemoteApi().getInquiryDetail(id).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse> sendValidateCodeWithCaptcha(String phoneNum, int msgSendScene, String sessionId, String sig, String token, String scene) {
        // The union id is inserted between phoneNum and msgSendScene, before the captcha fields.
        return getRemoteApi().sendValidateCodeWithCaptcha(phoneNum, AppConfig.getInstance().getUnionIdOrDefault(), msgSendScene, sessionId, sig, token, scene).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> reportConfig(String configName, int type, String value) {
        // Reports a config name, type and value through the remote config service.
        return getRemoteConfigApi().reportConfig(configName, type, value).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static RequestBody toRequestBody(String value) {
        // Wraps a value as a text/plain body for multipart maps, as uploadImageWithToken uses it.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static Observable<ApiResponse<Boolean>> unbindOauthLogin(String appId, String type) {
        // Unbinds the third-party login by app id and type.
        return getRemoteApi().unbindOauthLogin(appId, type).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<DoctAssist> getDoctAssist(String rcDoctId) {
        // Returns the doctor helper data, unwrapped.
        return getRemoteApi().getDoctHelper(rcDoctId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<HasOrderOn> getOrderStatus(String doctId, String userId, Integer type) {
        // type is boxed and can be null.
        return getRemoteApi().hasOrderOn(doctId, userId, type).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse> updatePassword(String phoneNum, String password, String valCode) {
        // Sends the union id after the phone number, password and code.
        return getRemoteApi().updatePassword(phoneNum, password, valCode, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<Boolean>> checkIsReg(String phoneNum) {
        // Checks whether the phone number is registered under the union id.
        return getRemoteApi().checkIsReg(phoneNum, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse> uploadImageWithToken(File file) {
        // Signed image upload to the home service: token, timestamp and file part go in one
        // multipart request.
        Map<String, RequestBody> params = new HashMap<>();
        long currentTimeMillis = System.currentTimeMillis();
        // signed upload: token is the MD5 of the salt plus the timestamp
        params.put("token", toRequestBody(MD5.StringToMD5("YOUR_UPLOAD_SALT" + currentTimeMillis)));
        // The token and the timestamp both come from the single currentTimeMillis read, so they
        // stay consistent with each other.
        params.put("timestamp", toRequestBody("" + currentTimeMillis));
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);
        return getHomeApi().uploadFile(part, params).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<GoingOrder> getGoingOrder(String doctId, String userId) {
        // Returns the ongoing order for the doctor and user, unwrapped.
        return getRemoteApi().getOngoingOrder(doctId, userId, AppConfig.getInstance().getUnionIdOrDefault()).map(new HttpResultFunc<>())
                .compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<OssUrl>> uploadToOss(String path) {
        File file = new File(path);
        // The part uses the multipart/form-data media type, not image/jpg as in the other uploads.
        RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);
        return getDeviceApi().uploadOssFile(part).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ApiResponse> logoutUser(String phoneNum, String phoneCode, String unionId) {
        // Cancels the user account with phone, code and union id.
        return getRemoteApi().logoutUser(phoneNum, phoneCode, unionId).compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ApiResponse<Object>> getEvaluate(String sourceId, int type) {
        // Keeps the ApiResponse of Object for the evaluation lookup.
        return getRemoteApi().getEvaluate(sourceId, type).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<String> uploadBabyHead(File file) {
        // Signed like uploadImageWithToken, but the timestamp and token go as separate arguments.
        // An extra body holding the text "baby_head_img" is sent too.
        RequestBody filePart = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), filePart);
        long currentTimeMillis = System.currentTimeMillis();
        return getHomeApi()
                .uploadBabyHead(part, RequestBody.create(MediaType.parse("image/jpg"), "baby_head_img"), currentTimeMillis,
                MD5.StringToMD5("YOUR_UPLOAD_SALT" + currentTimeMillis))
                .map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ApiResponse> reportAction(String id, int type, String value) {
        // Reports an action id, type and value on the io transformer.
        return getRemoteApi().reportAction(id, type, value).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ApiResponse> logout() {
        // Calls logout on the main service and returns the raw response.
        return getRemoteApi().logout().compose(SchedulersCompat.applyComputationSchedulers());
    }

    public static Observable<ReportId> submitReport(String sn, List<MeasureData> measureDatas, int measureType, String userId, String name,
            String gender, String age, String height, String weight, String phone) {
        // Serializes all the measurement fields, plus the union id and "Android", to JSON with
        // Gson and posts it as the body. The fully qualified class name is needed because the
        // simple name ReportData refers to the imported mine.entity class.
        return getDeviceApi()
                .submitReport(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson()
                .toJson(new com.melmebex.huiyi.devices.entity.ReportData(sn, measureDatas, measureType, userId, name, gender, age, height, weight, phone,
                AppConfig.getInstance().getUnionIdOrDefault(), "Android")))).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyIoSchedulers());
    }

    public static Observable<ApiResponse<List<ArchiveData>>> getArchives() {
        // Sends 1 with the union id and keeps the ApiResponse.
        return getRemoteApi().getArchivePatients(1, AppConfig.getInstance().getUnionIdOrDefault()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<List<DoctorItemData>> getDoctorItems(String unionId) {
        // Returns the doctors the user has registered with, unwrapped.
        return getRemoteApi().getRegedDoctList(unionId).map(new HttpResultFunc<>()).compose(SchedulersCompat.applyExecutorSchedulers());
    }

    public static Observable<ApiResponse<List<PersonalMenuData>>> getPersonalMenus(int indexChannel, boolean main) {
        // Keeps the ApiResponse for the menus of the given channel.
        return getRemoteApi().getPersonalMenus(indexChannel, main).compose(SchedulersCompat.applyExecutorSchedulers());
    }
}
