/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, from which Retrofit builds an
 * implementation at run time. Each method maps to one request and returns an RxJava Observable
 * that carries the decoded reply. Most paths are relative to the base URL of the Retrofit instance
 * that creates the interface. The exceptions are one absolute URL, one root-relative path, one
 * caller-supplied URL and two paths taken from ApiEndpoints constants. Arguments become query
 * parameters unless they are marked as form fields, path segments or multipart parts. Several
 * paths are declared more than once with different parameters or result types, so the method
 * chosen fixes both what is sent and how the same reply is parsed.
 */
package com.melmebex.huiyi.api.service;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.api.entity.BabyVaccine;
import com.melmebex.huiyi.common.api.entity.InquiryPage;
import com.melmebex.huiyi.common.api.entity.LoginLogoData;
import com.melmebex.huiyi.common.api.entity.TicketBean;
import com.melmebex.huiyi.common.api.entity.TokenSign;
import com.melmebex.huiyi.common.api.response.CacheDate;
import com.melmebex.huiyi.common.api.response.CitysData;
import com.melmebex.huiyi.common.api.response.FuzzySearchVo;
import com.melmebex.huiyi.common.api.response.LoginData;
import com.melmebex.huiyi.common.entity.FeedBackQrCodeEntity;
import com.melmebex.huiyi.common.entity.FestivalConfigEntity;
import com.melmebex.huiyi.common.entity.KeyLocationConfigEntity;
import com.melmebex.huiyi.common.entity.LoginWayConfigEntity;
import com.melmebex.huiyi.common.entity.MessageLocationEntity;
import com.melmebex.huiyi.common.response.ResponseTencent;
import com.melmebex.huiyi.devices.ui.home.bean.ArchiveData;
import com.melmebex.huiyi.home.entity.CardListData;
import com.melmebex.huiyi.home.entity.DistrictAreaData;
import com.melmebex.huiyi.home.entity.DoctorItemData;
import com.melmebex.huiyi.home.entity.HomeBannerData;
import com.melmebex.huiyi.home.entity.HomeWindowService;
import com.melmebex.huiyi.home.entity.HospitalData;
import com.melmebex.huiyi.home.entity.HospitalDataNew;
import com.melmebex.huiyi.home.entity.HospitalHomePageBean;
import com.melmebex.huiyi.home.entity.HospitalLeafData;
import com.melmebex.huiyi.home.entity.IMUserInfo;
import com.melmebex.huiyi.home.entity.LocationData;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.entity.OldAgeVersionHomeHospitalData;
import com.melmebex.huiyi.home.entity.OldVersionHospitalMenuData;
import com.melmebex.huiyi.home.entity.RemindItemData;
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
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.entity.MessageSetting;
import com.melmebex.huiyi.mine.entity.AuthUserInfoData;
import com.melmebex.huiyi.mine.entity.BillDetail;
import com.melmebex.huiyi.mine.entity.BillList;
import com.melmebex.huiyi.mine.entity.BlackListData;
import com.melmebex.huiyi.mine.entity.ChangeUserHeadData;
import com.melmebex.huiyi.mine.entity.HealthyData;
import com.melmebex.huiyi.mine.entity.HealthyDataFormater;
import com.melmebex.huiyi.mine.entity.HealthyRecord;
import com.melmebex.huiyi.mine.entity.NewRecordData;
import com.melmebex.huiyi.mine.entity.PersonalHeadData;
import com.melmebex.huiyi.mine.entity.PersonalMenuData;
import com.melmebex.huiyi.mine.entity.RecordData;
import com.melmebex.huiyi.mine.entity.ReportCheckOutItem;
import com.melmebex.huiyi.mine.entity.ReportCheckOutOldItem;
import com.melmebex.huiyi.mine.entity.ReportData;
import com.melmebex.huiyi.mine.entity.ReportDetailCheckoutData;
import com.melmebex.huiyi.mine.entity.ReportDetailImageData;
import com.melmebex.huiyi.mine.entity.ReportImageItem;
import com.melmebex.huiyi.mine.entity.ReportImageOldItem;
import com.melmebex.huiyi.mine.entity.SecurityInfo;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.entity.BabyListData;
import com.melmebex.huiyi.muying.entity.BabyVaccineDetail;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.entity.InspectionAppointData;
import com.melmebex.huiyi.muying.entity.InspectionRecordData;
import com.melmebex.huiyi.muying.entity.MuYingIndexData;
import com.melmebex.huiyi.recharge.entity.AccountData;
import com.melmebex.huiyi.recharge.entity.AliPreChargeData;
import com.melmebex.huiyi.recharge.entity.BalanceData;
import com.melmebex.huiyi.recharge.entity.CheckStatusData;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.melmebex.huiyi.recharge.entity.PayTypeData;
import com.melmebex.huiyi.recharge.entity.WeiXinPreChargeData;
import com.melmebex.huiyi.scanner.entity.ScanData;
import com.melmebex.huiyi.search.entity.MainSearchBean;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.response.TmsResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit checks these declarations when it first uses a method, or all at once if eager
 * validation is on, so a missing binding annotation or a clash such as a form-encoded method with
 * no field fails at run time, not at compile time. With Retrofit's RxJava adapter, a plain result
 * type turns a non-2xx HTTP status into an onError HttpException, while a Response-wrapped type
 * emits it as a normal value.
 */
public interface UserWebApi {


    /**
     * 绑定手机号
     *
     * @param phoneNum    手机号
     * @param phoneCode   验证码
     * @param appId       appId
     * @param openId      openId
     * @param openUnionid openUnionid
     * @param password    密码
     * @return LoginData
     */
    @FormUrlEncoded
    @POST("user-web/restapi/common/ytUsers/bindPhoneNum")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> bindPhoneNum(
            @Query("phoneNum") String phoneNum,
            @Query("phoneCode") String phoneCode,
            @Query("appId") String appId,
            @Query("openId") String openId,
            @Query("openUnionid") String openUnionid,
            @Field("password") String password
    );

    /**
     * Uses the same path as bindPhoneNum, but as a GET. Every value, including type, goes in the
     * query string and no form body or password is sent. Retrofit leaves null query values out of
     * the URL, so a null type or openUnionid simply disappears from the request rather than being
     * sent empty.
     */
    @GET("user-web/restapi/common/ytUsers/bindPhoneNum")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> bindPhoneNumByType(
            @Query("phoneNum") String phoneNum,
            @Query("phoneCode") String phoneCode,
            @Query("appId") String appId,
            @Query("openId") String openId,
            @Query("openUnionid") String openUnionid,
            @Query("type") String type
    );

    /**
     * Only the password goes in the form-encoded body; phoneNum and unionId stay in the query
     * string. Because the result is wrapped in Response, a 401 or 500 reply arrives as an ordinary
     * value, so callers must check isSuccessful() and the status code before reading the body. The
     * wrapper also keeps the response headers within reach.
     */
    @FormUrlEncoded
    @POST("user-web/restapi/common/ytUsers/login")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> login(
            @Query("phoneNum") String phoneNum,
            @Field("password") String password,
            @Query("unionId") String unionId
    );

    @FormUrlEncoded
    @POST("user-web/restapi/common/ytUsers/reg")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> register(
            @Query("phoneNum") String phoneNum,
            @Field("password") String password,
            @Query("valCode") String valCode,
            @Query("unionId") String unionId,
            @Query("invokerDeviceType") String invokerDeviceType
    );

    /**
     * optType is a primitive int, so it is always present, and 0 is sent as optType=0. corpId or
     * patientId passed as null are dropped from the URL instead.
     */
    @GET("user-web/restapi/pay/type")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<PayTypeData>> getPayType(
            @Query("corpId") String corpId,
            @Query("patientId") String patientId,
            @Query("optType") int optType);

    /**
     * Shares the preCharge path and parameter list with preChargeByWeixin. The class the reply is
     * parsed into is fixed by which of the two methods is called, not by the feeChannel value
     * sent. fee is a String and goes out exactly as the caller formatted it, for example "12.50"
     * becomes fee=12.50, with no rounding or validation here.
     */
    @GET("user-web/restapi/account/preCharge")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<AliPreChargeData>> preChargeByAlipay(
            @Query("corpId") String corpId,
            @Query("patientId") String patientId,
            @Query("fee") String fee,
            @Query("optType") int optType,
            @Query("feeChannel") int feeChannel);

    /**
     * Builds a request identical to preChargeByAlipay's for the same arguments. Only the parsing
     * target, WeiXinPreChargeData, differs.
     */
    @GET("user-web/restapi/account/preCharge")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<WeiXinPreChargeData>> preChargeByWeixin(
            @Query("corpId") String corpId,
            @Query("patientId") String patientId,
            @Query("fee") String fee,
            @Query("optType") int optType,
            @Query("feeChannel") int feeChannel
    );


    /**
     * Both values are percent-encoded into the query, so corpId "5" and id "A 1" produce
     * corpId=5&id=A%201.
     */
    @GET("user-web/restapi/pay/query/status")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<CheckStatusData>> getPayStatus(
            @Query("corpId") String corpId,
            @Query("id") String id
    );

    @GET("user-web/restapi/common/ytUsers/checkIsReg")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> checkIsReg(
            @Query("phoneNum") String phoneNum,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/card/get")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BalanceData>> getCard(
            @Query("corpId") String corpId,
            @Query("id") String id
    );

    /**
     * inquiryType is a boxed Integer: null leaves the key out entirely, while any number,
     * including 0, is sent. rcDoctId and rcUserId behave the same way when null.
     */
    @GET("user-web/restapi/hasOrderOn")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HasOrderOn>> hasOrderOn(
            @Query("rcDoctId") String rcDoctId,
            @Query("rcUserId") String rcUserId,
            @Query("inquiryType") Integer inquiryType
    );

    /**
     * The nickname travels in the query string rather than in a body. Retrofit percent-encodes it
     * as UTF-8, so non-ASCII characters arrive as escape sequences.
     */
    @GET("user-web/restapi/ytUsers/updateInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> updateUserInfo(
            @Query("userNick") String userNick,
            @Query("unionId") String unionId
    );

    @Multipart
    @POST("user-web/restapi/ytUsers/updateHead")
    Observable<ApiResponse<ChangeUserHeadData>> updateUserHead(
            @Part MultipartBody.Part head,
            @Query("unionId") String unionId
    );

    /**
     * The payload is typed Object, so the signature says nothing about the shape of the data
     * field. What comes back depends on the converter installed on the Retrofit instance.
     */
    @GET("user-web/restapi/baby/updateDefaultById")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> updateDefaultBaby(
            @Query("id") String id
    );

    @GET("user-web/restapi/getImUser")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ImUser>> getImUser(
            @Query("imAccount") String imAccount
    );

    /**
     * Returns a plain list of ReportImageOldItem. getPacsList on the pacsList path returns a
     * ReportData wrapper of ReportImageItem instead, and the two types are not interchangeable.
     */
    @GET("user-web/restapi/ytUsers/viewPatientPacs")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<ReportImageOldItem>>> getPatientPacs(
            @Query("corpId") String corpId,
            @Query("unionId") String unionId
    );

    /**
     * inquiryType is a primitive here, unlike hasOrderOn, so it is always sent, and null cannot be
     * passed to omit it.
     */
    @GET("user-web/restapi/ytUsers/getWaitQueueInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<WaitingQueue>> getWaitQueueInfo(
            @Query("appointLogId") String appointLogId,
            @Query("inquiryType") int inquiryType
    );

    /**
     * Shares its parameters with reConsultAgainOnChartBottom but targets a different path and
     * expects a String payload, while the other method declares a raw ApiResponse.
     */
    @GET("user-web/restapi/drugConsult/reConsultAgain")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> reConsultAgain(
            @Query("inquiryId") String inquiryId,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/common/getDoctHelper")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<DoctAssist>> getDoctHelper(
            @Query("rcDoctId") String rcDoctId);

    /**
     * userLogo and userName are free text, so they are percent-encoded into the query. A null
     * userLogo drops that key, while type, being an int, is always present.
     */
    @GET("user-web/restapi/getVideoToken")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<IMTokenBean>> getVideoToken(
            @Query("userId") String userId,
            @Query("userLogo") String userLogo,
            @Query("userName") String userName,
            @Query("type") int type);

    /**
     * The Java parameter userId is sent under the query key rcUserId. The server only ever sees
     * the key written in the annotation, never the Java parameter name.
     */
    @GET("user-web/restapi/getOngoingOrder")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<GoingOrder>> getOngoingOrder(
            @Query("rcDoctId") String rcDoctId,
            @Query("rcUserId") String userId,
            @Query("unionId") String unionId
    );

    /**
     * Older list form of inspection reports, mirroring getPatientPacs. getInspectList returns the
     * ReportData form instead.
     */
    @GET("user-web/restapi/ytUsers/viewPatientInspect")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<ReportCheckOutOldItem>>> getPatientInspect(
            @Query("corpId") String corpId,
            @Query("unionId") String unionId
    );

    /**
     * The path starts with cactus/ rather than user-web/, so it resolves to a different service
     * prefix under the same base URL.
     */
    @GET("cactus/restapi/common/getInquiryFee")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<InquiryFee>> getInquiryFee(
            @Query("rcDoctId") String rcDoctId
    );

    /**
     * beginTime and endTime are plain strings sent in whatever format the caller uses. Nothing
     * here parses, validates or orders them.
     */
    @GET("user-web/restapi/ytUsers/reportList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<InspectionRecordData>>> getReportList(
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime,
            @Query("patientId") String patientId
    );

    /**
     * The parameter mUserId binds to the query key rcUserId. status is a primitive int and is
     * always sent.
     */
    @GET("user-web/restapi/updateRcChatStatusNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<UpdateChatStatus>> updateChatStatus(
            @Query("rcDoctId") String rcDoctId,
            @Query("rcUserId") String mUserId,
            @Query("status") int status);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @GET("tms/h5/canEat.php")
    Observable<CanEatData> getCanEatData();

    @GET("tms/h5/baby-homePage.php")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<MuYingIndexData> getMuYingIndex(
            @Query("type") int type
    );

    /**
     * Wrapped in TmsResponse, unlike the other tms/h5 calls, which return their type directly.
     * Callers unwrap the list from that container.
     */
    @GET("tms/h5/baby-inspectionAppointment.php")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<TmsResponse<List<InspectionAppointData>>> getInspectionAppointments();

    /**
     * Fetches a static .json resource that still passes through the converter and is parsed into
     * HealthyDataFormater like any other reply.
     */
    @GET("tms/h5/addHealthDataFormater.json")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<HealthyDataFormater> getHealthDataFormater();

    /**
     * Unlike its tms/h5 neighbours, this one takes unionId, which is omitted from the URL when
     * null.
     */
    @GET("tms/h5/cache-urls.php")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<CacheDate> getCacheUrls(
            @Query("unionId") String unionId
    );

    /**
     * The raw ApiResponse carries no payload type, so the compiler cannot check how callers read
     * its data.
     */
    @GET("user-web/restapi/ytUsers/logoutUser")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> logoutUser(
            @Query("phoneNum") String phoneNum,
            @Query("phoneCode") String password,
            @Query("unionId") String unionId
    );

    /**
     * msgSendScene is always sent. sendValidateCodeWithCaptcha targets the same path with the same
     * three values plus sessionId, sig, token and scene, so the server can only tell the two apart
     * by which extra keys are present.
     */
    @GET("user-web/restapi/common/ytUsers/getValidateCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendValidateCode(
            @Query("phoneNum") String phoneNum,
            @Query("unionId") String unionId,
            @Query("msgSendScene") int msgSendScene);

    /**
     * A boolean query value is written as the literal text true or false, for example
     * balance=false.
     */
    @GET("user-web/restapi/card/noBalanceList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<AccountData>>> getNoBalanceCards(
            @Query("patientId") String patientId,
            @Query("balance") boolean balance
    );

    /**
     * Sends the code in the query string of a GET, with a raw ApiResponse as the result.
     */
    @GET("user-web/restapi/common/ytUsers/checkValidateCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> checkValidateCode(
            @Query("phoneNum") String phoneNum,
            @Query("valCode") String valCode,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/common/corp/getGuideCopy")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<DepartSelectNotice>> getGuideCopy(
            @Query("corpId") String corpId);

    /**
     * Both values are primitives and are always present, for example indexChannel=2&main=true.
     */
    @GET("user-web/restapi/common/personalCenter/all")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<PersonalMenuData>>> getPersonalMenus(
            @Query("indexChannel") int indexChannel, @Query("main") boolean main);

    @GET("user-web/restapi/common/personalCenter/head/new")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<PersonalHeadData>> getPersonalHead(
            @Query("indexChannel") int indexChannel,
            @Query("unionId") String unionId);

    /**
     * Sends the same parameters as getPersonalHead, but under needLogin/ instead of common/, and
     * to head rather than head/new.
     */
    @GET("user-web/restapi/needLogin/personalCenter/head")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<PersonalHeadData>> getPersonalHeadNeedLogin(
            @Query("indexChannel") int indexChannel,
            @Query("unionId") String unionId);

    /**
     * Shares its path with getAuthenticateTicketByIdNo. This variant identifies the person by
     * patientId, the other by idNo and name. The server sees only which keys arrive, so a null
     * patientId here yields a request carrying just ticketId and unionId.
     */
    @GET("user-web/restapi/patient/authenticate/ticket")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<TicketBean>> getAuthenticateTicket(
            @Query("patientId") String patientId,
            @Query("ticketId") String ticketId,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/patient/authenticate/ticket")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<TicketBean>> getAuthenticateTicketByIdNo(
            @Query("idNo") String idNo,
            @Query("name") String name,
            @Query("ticketId") String ticketId,
            @Query("unionId") String unionId
    );

    /**
     * Takes the same identity values as getAuthenticateTicketByIdNo, but on the identify/getToken
     * path with a String payload.
     */
    @GET("user-web/restapi/common/identify/getToken")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> getIdentifyToken(
            @Query("ticketId") String ticketId,
            @Query("idNo") String idNo,
            @Query("name") String name,
            @Query("unionId") String unionId
    );

    /**
     * As with login and register, only the password is a form field; phoneNum, valCode and unionId
     * ride in the query string.
     */
    @FormUrlEncoded
    @POST("user-web/restapi/common/ytUsers/updatePassword")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> updatePassword(
            @Query("phoneNum") String phoneNum,
            @Field("password") String password,
            @Query("valCode") String valCode,
            @Query("unionId") String unionId
    );

    /**
     * Everything, including the token, goes in the query string of a GET. The Response wrapper
     * makes HTTP failures values rather than errors, matching the other LoginData calls.
     */
    @GET("user-web/restapi/common/ytUsers/loginByToken")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> loginByToken(
            @Query("phoneNum") String phoneNum,
            @Query("token") String token
    );

    /**
     * signNo is sent as a query value here. getSignNo takes patientId and unionId, and
     * getTokenSign takes signNo as well; both reply with TokenSign.
     */
    @GET("user-web/restapi/card/ESC/saveSignNo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> saveSignNo(
            @Query("patientId") String patientId,
            @Query("signNo") String signNo,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/card/ESC/getSignNo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<TokenSign>> getSignNo(
            @Query("patientId") String patientId,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/card/ESC/token/sign")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<TokenSign>> getTokenSign(
            @Query("patientId") String patientId,
            @Query("signNo") String signNo,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/wechatEHC/getCardListByOpenId")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<CardListData>>> getCardList(
            @Query("unionId") String unionId
    );

    /**
     * secretVersion is a String and is passed through unchanged apart from percent-encoding.
     */
    @GET("user-web/restapi/wechatEHC/getDynamicQRCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<CardListData>> getDynamicQRCode(
            @Query("unionId") String unionId,
            @Query("patientId") String patientId,
            @Query("secretVersion") String secretVersion
    );

    /**
     * An absolute URL in the annotation replaces the base URL entirely. The three path
     * placeholders are filled from the arguments: code "A1", opt 3 and from "app" produce
     * .../opt/A1/3/from/app. Path values are percent-encoded, so a slash inside code becomes %2F
     * instead of adding a segment, and a null path value is rejected by Retrofit at call time.
     */
    @GET("http://203.0.113.10:8180/health/api/opt/{code}/{opt}/from/{from}")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> getHealthOpt(
            @Path("code") String code,
            @Path("opt") int opt,
            @Path("from") String from
    );

    /**
     * getArchivePatients uses this same path with patientType and unionId and parses the reply
     * into ArchiveData. This variant sends only corpId and parses into PatientData.
     */
    @GET("user-web/restapi/patient/getList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<PatientData>>> getPatientList(
            @Query("corpId") String corpId
    );

    /**
     * likeName is free text and is percent-encoded, so "a b" is sent as likeName=a%20b.
     */
    @GET("user-web/restapi/common/search/corpAndDoct")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<MainSearchBean>> searchCorpAndDoct(
            @Query("likeName") String likeName,
            @Query("unionId") String unionId
    );

    /**
     * The payload is a boxed Integer count, and statusType is always sent.
     */
    @GET("user-web/restapi/reservation/countByQuery")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Integer>> countReservations(
            @Query("statusType") int statusType, @Query("unionId") String unionId);

    /**
     * Both paging values are primitives and are always sent, in declaration order. For example,
     * ("u", "7", 2, 10) requests unionId=u&corpId=7&currentPage=2&pageSize=10.
     */
    @GET("user-web/restapi/reservation/reginfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<RecordData>> getRegInfo(
            @Query("unionId") String unionId,
            @Query("corpId") String corpId,
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize
    );

    /**
     * addPregnancyBaby targets the same baby/add path with a different key set. The type value and
     * whichever keys are present are the only difference the server can see. Here sex and type are
     * always sent, while a null image, weight or high is dropped.
     */
    @GET("user-web/restapi/baby/add")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> addBaby(
            @Query("patientId") String patientId,
            @Query("type") int type,
            @Query("image") String image,
            @Query("name") String name,
            @Query("sex") int sex,
            @Query("birthday") String birthday,
            @Query("weight") String weight,
            @Query("high") String high
    );

    /**
     * Sends preProductionTime, lastMenstruation and menstruationCycle instead of the image, name,
     * sex, birthday, weight and height fields that addBaby sends to the same path.
     */
    @GET("user-web/restapi/baby/add")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> addPregnancyBaby(
            @Query("patientId") String patientId,
            @Query("type") int type,
            @Query("preProductionTime") String preProductionTime,
            @Query("lastMenstruation") String lastMenstruation,
            @Query("menstruationCycle") String menstruationCycle
    );

    /**
     * Mirrors addBaby, with id instead of patientId, on the updateById path. updateBabyById is the
     * variant with the pregnancy key set.
     */
    @GET("user-web/restapi/baby/updateById")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> updateBaby(
            @Query("id") String id,
            @Query("type") int type,
            @Query("image") String image,
            @Query("name") String name,
            @Query("sex") int sex,
            @Query("birthday") String birthday,
            @Query("weight") String weight,
            @Query("high") String high
    );

    /**
     * Same path as updateBaby, with the pregnancy fields. Null strings are omitted, so a field
     * left null is simply absent from the request.
     */
    @GET("user-web/restapi/baby/updateById")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> updateBabyById(
            @Query("id") String id,
            @Query("type") int type,
            @Query("preProductionTime") String preProductionTime,
            @Query("lastMenstruation") String lastMenstruation,
            @Query("menstruationCycle") String menstruationCycle
    );

    @GET("user-web/restapi/baby/detailById")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BabyDetailData>> getBabyDetail(
            @Query("id") String id
    );

    @GET("user-web/restapi/baby/defaultDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BabyDetailData>> getDefaultBabyDetail(
            @Query("patientId") String patientId
    );

    @GET("user-web/restapi/baby/getBabyList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BabyListData>> getBabyList(
            @Query("patientId") String patientId
    );

    /**
     * weekNum is an int and is always sent. listAllBabyVaccine keys by babyId, also an int,
     * whereas most baby calls take a String id.
     */
    @GET("user-web/restapi/baby/listWillBabyVaccine")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<BabyVaccine>>> listWillBabyVaccine(
            @Query("weekNum") int weekNum
    );

    @GET("user-web/restapi/baby/listAllBabyVaccine")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<BabyVaccine>>> listAllBabyVaccine(
            @Query("babyId") int babyId
    );

    @GET("user-web/restapi/baby/detailVaccine")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BabyVaccineDetail>> getVaccineDetail(
            @Query("id") int id
    );

    /**
     * Returns a MessageSetting for the user. updateMedicareList sends medicalGuider as an
     * always-present int.
     */
    @GET("user-web/restapi/ytUsers/queryMedicareList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<MessageSetting>> getMedicareList(
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/ytUsers/updateMedicareList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> updateMedicareList(
            @Query("medicalGuider") int medicalGuider,
            @Query("unionId") String unionId
    );

    /**
     * msgType and startDate are opaque strings, and any null one is left off the URL.
     */
    @GET("user-web/restapi/ytUsers/message")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<Message>>> getMessages(
            @Query("msgType") String msgType,
            @Query("unionId") String unionId,
            @Query("startDate") String startDate
    );

    /**
     * All ids travel as one query value, so the caller builds the combined string and Retrofit
     * only percent-encodes it.
     */
    @GET("user-web/restapi/ytUsers/message/setRead")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> setMessagesRead(
            @Query("ids") String ids,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/ytUsers/breakAppointmentList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<BlackListData>>> getBreakAppointmentList(
            @Query("unionId") String unionId
    );

    /**
     * functionId is a primitive and is always sent, but online is an Integer: with online null,
     * the request carries only unionId, functionId and any non-null channelCode.
     */
    @GET("user-web/restapi/common/corp/list")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<NewHomeItem>>> getCorpList(
            @Query("unionId") String unionId,
            @Query("functionId") int functionId, @Query("online") Integer online,
            @Query("channelCode") String channelCode
    );

    /**
     * Here functionId is a boxed Integer, unlike in getCorpList, so null omits it.
     */
    @GET("user-web/restapi/common/corp/leafList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HospitalLeafData>> getCorpLeafList(
            @Query("corpId") String corpId, @Query("functionId") Integer functionId,
            @Query("unionId") String unionId, @Query("channelCode") String channelCode
    );

    /**
     * getCorpListByArea uses this same listNew path, adding area and channelCode. Both parse into
     * a list of NewHomeItem.
     */
    @GET("user-web/restapi/common/corp/listNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<NewHomeItem>>> getCorpListNew(
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/common/corp/listNewForOldMan")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<OldAgeVersionHomeHospitalData>>> getOldAgeCorpList(
            @Query("unionId") String unionId
    );


    /**
     * groupId is always sent; online and channelCode are omitted when null.
     */
    @GET("user-web/restapi/common/corp/listByGroupId")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<NewHomeItem>>> getCorpListByGroup(
            @Query("unionId") String unionId,
            @Query("groupId") int groupId,
            @Query("online") Integer online, @Query("channelCode") String channelCode
    );

    /**
     * Takes no parameters, so the request is the bare path.
     */
    @GET("user-web/restapi/common/corp/unionList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<CitysData>> getUnionCityList();

    @GET("user-web/restapi/device/clearEx")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> clearDeviceTokens();

    /**
     * deviceTokens is a single string, so several tokens must already be combined by the caller
     * before the call.
     */
    @GET("user-web/restapi/device/addEx")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> addDeviceTokens(
            @Query("deviceTokens") String deviceTokens,
            @Query("platformType") String platformType,
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/common/ytUsers/regedDoctList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<DoctorItemData>>> getRegedDoctList(
            @Query("unionId") String unionId
    );

    /**
     * corpHome replies with HospitalData. getCorpHomeNew and getCorpHomeNewByChannel share the
     * corpHomeNew path but parse into HospitalHomePageBean and HospitalDataNew respectively,
     * depending on which method is called.
     */
    @GET("user-web/restapi/common/corp/corpHome")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HospitalData>> getCorpHome(
            @Query("corpId") String corpId);

    @GET("user-web/restapi/common/corp/corpHomeNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HospitalHomePageBean>> getCorpHomeNew(
            @Query("corpId") String corpId, @Query("indexChannel") String indexChannel,
            @Query("unionId") String unionId
    );

    /**
     * subdistrict is a boxed Integer and is dropped when null, while 0 is sent as subdistrict=0.
     */
    @GET("user-web/restapi/common/v3/config/district")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<DistrictAreaData>> getDistrictArea(
            @Query("keywords") String keywords, @Query("subdistrict") Integer subdistrict
    );


    /**
     * Adds sessionId, sig, token and scene to the query, on the same path as
     * sendOldMobileValidateCode, which sends only isApp and msgSendScene.
     */
    @GET("user-web/restapi/ytUsers/getValidateCodeByOldMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendOldMobileValidateCodeWithCaptcha(
            @Query("isApp") boolean isApp, @Query("msgSendScene") int msgSendScene,
            @Query("sessionId") String sessionId,
            @Query("sig") String sig, @Query("token") String token, @Query("scene") String scene
    );

    /**
     * Same path as sendValidateCode; any of the four extra values that is null is left out of the
     * URL.
     */
    @GET("user-web/restapi/common/ytUsers/getValidateCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendValidateCodeWithCaptcha(
            @Query("phoneNum") String phoneNum,
            @Query("unionId") String unionId,
            @Query("msgSendScene") int msgSendScene,
            @Query("sessionId") String sessionId, @Query("sig") String sig,
            @Query("token") String token, @Query("scene") String scene
    );

    @POST("user-web/restapi/ytUsers/checkValidateCodeOldMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> checkOldMobileValidateCode(
            @Query("valCode") String valCode
    );

    @GET("user-web/restapi/ytUsers/getValidateCodeByOldMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendOldMobileValidateCode(@Query("isApp") boolean isApp,
                                                                @Query("msgSendScene") int msgSendScene);

    /**
     * Sends isApp, phoneNum, checkToken and msgSendScene together with the four extra values.
     * sendNewMobileValidateCode uses the same path without the extras.
     */
    @GET("user-web/restapi/ytUsers/getValidateCodeByNewMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendNewMobileValidateCodeWithCaptcha(@Query("isApp") boolean isApp,
                                                                       @Query("phoneNum") String phoneNum,
                                                                       @Query("checkToken") String checkToken,
                                                                       @Query("msgSendScene") int msgSendScene,
                                                                       @Query("sessionId") String sessionId, @Query("sig") String sig,
                                                                       @Query("token") String token, @Query("scene") String scene);

    @GET("user-web/restapi/ytUsers/getValidateCodeByNewMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> sendNewMobileValidateCode(@Query("isApp") boolean isApp,
                                                                @Query("phoneNum") String phoneNum,
                                                                @Query("checkToken") String checkToken,
                                                                @Query("msgSendScene") int msgSendScene);

    /**
     * Carries phoneNum, token and valCode in one GET query string, with a raw ApiResponse as the
     * result.
     */
    @GET("user-web/restapi/ytUsers/checkValidateCodeAndUpdateMobile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> checkValidateCodeAndUpdateMobile(@Query("phoneNum") String phoneNum,
                                                                     @Query("token") String token,
                                                                     @Query("valCode") String valCode);

    /**
     * Three methods share getConfigMap. The configNames string selects what the server returns,
     * and the method chosen decides whether it is parsed as LoginWayConfigEntity,
     * KeyLocationConfigEntity or FestivalConfigEntity. A method paired with configNames meant for
     * another type would decode into the wrong shape.
     */
    @GET("user-web/restapi/corpconfig/common/getConfigMap")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<LoginWayConfigEntity>> getLoginWayConfig(
            @Query("unionId") String unionId,
            @Query("configNames") String configNames
    );

    /**
     * The only getConfigMap variant without unionId.
     */
    @GET("user-web/restapi/corpconfig/common/getConfigMap")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<KeyLocationConfigEntity>> getKeyLocationConfig(
            @Query("configNames") String configNames
    );

    @GET("user-web/restapi/corpconfig/common/getConfigMap")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<FestivalConfigEntity>> getFestivalConfig(
            @Query("unionId") String unionId,
            @Query("configNames") String configNames
    );

    @GET("user-web/restapi/common/corpUnion/selectLoginLogo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<LoginLogoData>> getLoginLogo();

    @GET("user-web/restapi/common/corpUnion/selectFeedbackImg")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<FeedBackQrCodeEntity>> getFeedbackQrCode();

    /**
     * Both paging values are boxed, so a null pageNum or pageSize is omitted and the server's own
     * default applies.
     */
    @GET("user-web/restapi/inquiry/pageInquiryOrder")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<InquiryPage>> pageInquiryOrder(
            @Query("pageNum") Integer pageNum,
            @Query("pageSize") Integer pageSize
    );

    /**
     * patientId is an int here, while most other methods pass patient ids as strings. Both become
     * the same decimal text in the query.
     */
    @GET("user-web/restapi/ytPatient/saveScanChoosePatient")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> saveScanChoosePatient(
            @Query("patientId") int patientId,
            @Query("unionId") String unionId,
            @Query("uuid") String uuid
    );

    @GET("user-web/restapi/ytPatient/getPatientListByScan")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ScanData>> getPatientListByScan(
            @Query("unionId") String unionId,
            @Query("uuid") String uuid
    );

    /**
     * Lives under common/ and takes only the uuid, unlike the other two scan calls, which also
     * send unionId.
     */
    @GET("user-web/restapi/common/ytPatient/cancelScan")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> cancelScan(
            @Query("uuid") String uuid
    );

    /**
     * Replies with a list of Integer values and takes no arguments.
     */
    @GET("user-web/restapi/common/upGradeVersion/unionList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<Integer>>> getUpgradeUnionList();

    /**
     * Its path has no user-web/ prefix and resolves against the base URL of whichever Retrofit
     * instance creates this interface. The reply is parsed into its own response wrapper rather
     * than ApiResponse, and the key is passed in by the caller.
     */
    @GET("ws/location/v1/ip")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ResponseTencent<MessageLocationEntity>> getTencentLocationByIpKey(@Query("key") String key);

    /**
     * The Java parameter key is sent under the query key ip.
     */
    @GET("user-web/restapi/common/v3/ip")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<LocationData>> getLocationByIp(
            @Query("ip") String key
    );

    /**
     * The path starts with galaxy-web/, so this goes to another service prefix under the same base
     * URL. Two string values are sent with a raw ApiResponse as the result.
     */
    @GET("galaxy-web/api/statistics/addStatistics")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> addStatistics(
            @Query("cookies") String cookies,
            @Query("corpId") String corpId);

    @GET("user-web/restapi/common/page/getPage")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<OldVersionHospitalMenuData>>> getPage(
            @Query("unionId") String unionId,
            @Query("channelCode") String channelCode,
            @Query("page") String page
    );

    @GET("user-web/restapi/common/platform/appIndexNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HomeBannerData>> getHomeBanner(
            @Query("unionId") String unionId
    );

    @GET("user-web/restapi/common/ytUsers/remindList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<RemindItemData>>> getRemindList(
            @Query("unionId") String unionId
    );

    /**
     * currentPage and pageSize are primitives and are always sent, alongside unionId.
     */
    @GET("user-web/restapi/pay/query/billlist")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BillList>> getBillList(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("unionId") String unionId
    );

    /**
     * id is a long and is written in decimal, for example 9007199254740993 stays exact, with no
     * floating-point rounding.
     */
    @GET("user-web/restapi/pay/query/billdetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<BillDetail>> getBillDetail(
            @Query("id") long id,
            @Query("corpId") String corpId
    );

    /**
     * encoded = true makes Retrofit insert data as given, without percent-encoding it. The caller
     * must pre-encode it: a raw "&" inside the value would start a new query parameter, and a raw
     * space would yield a malformed query.
     */
    @GET("user-web/restapi/ytUsers/saveHealthData")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> updateHealthData(
            @Query(value = "data", encoded = true) String data
    );

    /**
     * Four strings, each omitted when null, so a call with only unionId set fetches with no time
     * bounds sent.
     */
    @GET("user-web/restapi/ytUsers/healthDataList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HealthyData>> getHealthDataList(
            @Query("unionId") String unionId,
            @Query("beginTime") String beginTime,
            @Query("endTime") String endTime,
            @Query("ytUserId") String ytUserId
    );

    /**
     * Same corpHomeNew path as getCorpHomeNew, but it sends channelCode instead of indexChannel
     * and unionId and parses into HospitalDataNew.
     */
    @GET("user-web/restapi/common/corp/corpHomeNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HospitalDataNew>> getCorpHomeNewByChannel(
            @Query("corpId") String corpId, @Query("channelCode") String channelCode
    );

    /**
     * id is a long; sourceType is sent as given.
     */
    @GET("user-web/restapi/ytUsers/healthDataDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<HealthyRecord>> getHealthDataDetail(
            @Query("id") long id, @Query("sourceType") String sourceType
    );

    @GET("user-web/restapi/ytUsers/bindOauthLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<AuthUserInfoData>> bindOauthLogin(
            @Query("appId") String appId,
            @Query("code") String code,
            @Query("type") String type
    );

    @GET("user-web/restapi/common/ytUsers/unbindOauthLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> unbindOauthLogin(
            @Query("appId") String appId,
            @Query("type") String type
    );

    /**
     * Returns a Response-wrapped LoginData, like the other login calls, so status checks fall to
     * the caller.
     */
    @GET("user-web/restapi/common/ytUsers/appOauthLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> loginByAppOauth(
            @Query("openId") String openId,
            @Query("accessToken") String accessToken,
            @Query("openUnionid") String openUnionid,
            @Query("appId") String appId
    );

    @GET
    @Streaming
    Observable<ResponseBody> downloadStream(@Url String url);


    /**
     * Returns ReportData parameterised with ReportImageItem. The older getPatientPacs returns a
     * flat list instead.
     */
    @GET("user-web/restapi/ytUsers/pacsList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ReportData<ReportImageItem>>> getPacsList(@Query("corpId") String corpId,
                                                             @Query("unionId") String unionId);

    @GET("user-web/restapi/ytUsers/inspectList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ReportData<ReportCheckOutItem>>> getInspectList(@Query("corpId") String corpId,
                                                                   @Query("unionId") String unionId);

    /**
     * Looks up one report by repId within a corpId. getPacsDetail does the same with checkNo on
     * another path.
     */
    @GET("user-web/restapi/ytUsers/viewMyInspectDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ReportDetailCheckoutData>> getInspectDetail(@Query("repId") String repId,
                                                               @Query("corpId") String corpId);

    @GET("user-web/restapi/ytUsers/viewPacsDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ReportDetailImageData>> getPacsDetail(@Query("checkNo") String checkNo,
                                                         @Query("corpId") String corpId);

    /**
     * Sends appId and pid and returns the String payload.
     */
    @GET("user-web/restapi/common/ytUsers/getAuthInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> getAuthInfo(
            @Query("appId") String appId,
            @Query("pid") String pid);

    /**
     * appIds is a single string, so several ids must be joined by the caller.
     */
    @GET("user-web/restapi/common/ytUsers/getSecurityInfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<SecurityInfo>> getSecurityInfo(
            @Query("appIds") String appIds);

    /**
     * Like loginByAliOauth, this sends appId and code and returns a Response-wrapped LoginData.
     */
    @GET("user-web/restapi/common/ytUsers/webOauthLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> loginByWebOauth(@Query("appId") String appId,
                                                         @Query("code") String code);

    @GET("user-web/restapi/common/ytUsers/aliOauthLogin")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<Response<ApiResponse<LoginData>>> loginByAliOauth(@Query("appId") String appId,
                                                         @Query("code") String code);

    @GET("user-web/restapi/common/corp/allList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<NewHomeItem>>> getAllCorpList(@Query("unionId") String unionId);

    /**
     * Same listNew path as getCorpListNew, adding area and channelCode, either of which is dropped
     * when null.
     */
    @GET("user-web/restapi/common/corp/listNew")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<NewHomeItem>>> getCorpListByArea(
            @Query("unionId") String unionId, @Query("area") String area,
            @Query("channelCode") String channelCode);

    @GET("user-web/restapi/common/platform/windowService")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<HomeWindowService>>> getWindowServices(
            @Query("unionId") String unionId
    );

    /**
     * getMultiDeptsListByRegType targets this same path and adds an always-present regType.
     */
    @GET("user-web/restapi/common/reservation/multiDeptsList2")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<DepartmentSelectData>> getMultiDeptsList(
            @Query("corpId") String corpId, @Query("regMode") int regMode);

    /**
     * corpId is a String here, but an int in listInquiryDoctorsByDept on the same path. Both reach
     * the server as decimal text, for example corpId=12.
     */
    @GET("user-web/restapi/common/ListInquiryDoct")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<InquiryDoctListData>> listInquiryDoctors(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("corpId") String corpId,
            @Query("unionId") String unionId,
            @Query("inquiryStatus") int inquiryStatus);

    /**
     * deptCode and doctCode narrow the list. When either is null, it is omitted rather than sent
     * empty.
     */
    @GET("user-web/restapi/common/ListInquiryDoct")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<InquiryDoctListData>> listInquiryDoctorsByDept(
            @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize,
            @Query("corpId") int corpId,
            @Query("deptCode") String deptCode,
            @Query("doctCode") String doctCode,
            @Query("inquiryStatus") int inquiryStatus,
            @Query("unionId") String unionId);

    /**
     * All three values are primitives and are always sent; this call takes no unionId.
     */
    @GET("user-web/restapi/reservation/getRegPagesByStatus")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<NewRecordData>> getRegPagesByStatus(
            @Query("statusType") int statusType, @Query("currentPage") int currentPage,
            @Query("pageSize") int pageSize);

    @GET("user-web/restapi/common/reservation/multiDeptsList2")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<DepartmentSelectData>> getMultiDeptsListByRegType(
            @Query("corpId") String corpId, @Query("regMode") int regMode,
            @Query("regType") int regType);

    @GET("user-web/restapi/getGcInquiryDetail")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<ConversationInfo>> getInquiryDetail(@Query("id") String id);

    /**
     * Same inputs as reConsultAgain, but it declares a raw ApiResponse, so any payload is left
     * untyped.
     */
    @GET("user-web/restapi/drugConsult/reConsultAgainOnChartBottom")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> reConsultAgainOnChartBottom(
            @Query("inquiryId") String inquiryId,
            @Query("unionId") String unionId);

    @GET("user-web/restapi/getOrderOutLine")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<CustomizeMsgOutline>> getOrderOutline(@Query("orderId") String orderId);

    @GET("user-web/restapi/common/patientEnterChatFirstTime")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<String>> getPatientEnterChatFirstTime(
            @Query("inquiryId") String inquiryId,
            @Query("unionId") String unionId
    );

    /**
     * Eleven query values. patientNum and doctNum are ints and are always sent, while any null
     * string among the rest is left out.
     */
    @GET("user-web/restapi/drugConsult/queryRestPatientMessage")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<RestPatientMessage>> queryRestPatientMessage(
            @Query("inquiryId") String inquiryId,
            @Query("inquiryType") String inquiryType,
            @Query("userId") String userId,
            @Query("patientId") String patientId,
            @Query("patientName") String patientName,
            @Query("corpId") String corpId,
            @Query("doctId") String doctId,
            @Query("doctName") String doctName,
            @Query("patientNum") int patientNum,
            @Query("doctNum") int doctNum,
            @Query("unionId") String unionId);

    /**
     * Every filter except the codes is a boxed Integer, so only non-null values reach the server.
     * With all values null except inquiryType 1, the query is just inquiryType=1.
     */
    @GET("user-web/restapi/ListInquiryByCode")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<ConversationData>>> listInquiryByCode(
            @Query("conversationStatus") Integer conversationStatus,
            @Query("corpId") Integer corpId,
            @Query("deptCode") String deptCode,
            @Query("doctCode") String doctCode,
            @Query("inquiryType") Integer inquiryType,
            @Query("videoStatus") Integer videoStatus
    );

    @GET("user-web/restapi/getIMuserinfo")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<IMUserInfo>> getImUserInfo(
            @Query("userId") String userId
    );

    /**
     * Same patient/getList path as getPatientList, but it sends patientType and unionId and parses
     * into ArchiveData.
     */
    @GET("user-web/restapi/patient/getList")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<List<ArchiveData>>> getArchivePatients(
            @Query("patientType") int type,
            @Query("unionId") String unionId
    );

    /**
     * likeName is percent-encoded free text, scoped by corpId.
     */
    @GET("user-web/restapi/common/doct/searchDoctSch")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<FuzzySearchVo>> searchDoctSchedule(
            @Query("corpId") String corpId, @Query("likeName") String likeName,
            @Query("unionId") String unionId
    );

    /**
     * Sends id and reasonId as strings and expects a Boolean payload.
     */
    @GET("user-web/restapi/reservation/cancelAppointReg")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Boolean>> cancelAppointReg(
            @Query("id") String id,
            @Query("reasonId") String reasonId
    );

    /**
     * type is an int and is always sent; the Object payload leaves the shape of the reply
     * unspecified.
     */
    @GET("user-web/restapi/corpEvaluate/getEvaluate")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse<Object>> getEvaluate(
            @Query("sourceId") String sourceId,
            @Query("type") int type
    );

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * segments in the base URL.
     */
    @GET("/common/ytUsers/getAppid")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> getAppId(
            @Query("openId") String openId,
            @Query("oauthLoginType") String oauthLoginType
    );

    /**
     * Annotation values must be compile-time constants, so ApiEndpoints.logoutPath has to stay a
     * constant String expression for this to compile.
     */
    @GET(ApiEndpoints.logoutPath)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> logout();

    /**
     * The path comes from ApiEndpoints.addStatisticsPath, which must also be a compile-time
     * constant. type is always sent, while a null id or value is omitted.
     */
    @GET(ApiEndpoints.addStatisticsPath)
    @Headers("Content-Type:application/x-www-form-urlencoded")
    Observable<ApiResponse> reportAction(
            @Query("id") String id,
            @Query("type") int type,
            @Query("value") String value
    );
}
