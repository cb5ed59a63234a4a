/*
 * Holds string constants: service names, page names, and the app's URL scheme and host, which are
 * joined into a base URL. No behaviour is attached to these values here.
 */
package com.melmebex.huiyi.common.jsbrige;

public interface ServiceNames {
    /**
     * Interface fields are implicitly public static final, so the explicit modifiers change
     * nothing. Each value in this group equals its constant's name minus the Name suffix, a
     * pattern that appSchemeName and appHostName do not follow.
     */
    public final static String windowServiceName="windowService";
    public final static String hideWindowServiceName="hideWindowService";
    public final static String showWindowServiceName="showWindowService";
    public final static String windowServiceSearchName="windowServiceSearch";
    public final static String serviceMachineLoginName="serviceMachineLogin";
    public final static String inspectAppointListName="inspectAppointList";
    public final static String foodClassifyName="foodClassify";
    public final static String momBabyName="momBaby";
    public final static String vaccineLatestName="vaccineLatest";
    public final static String myInquiryOnlineName="myInquiryOnline";
    public final static String inquiryDoctName="inquiryDoct";
    public final static String devicesName = "devices";
    public final static String singlePublisherName = "singlePublisher";
    public final static String resetPhoneNumberName = "resetPhoneNumber";
    public final static String reportDoctorName = "reportDoctor";
    public final static String bloodOxygenName = "bloodOxygen";
    public final static String bloodSugarName = "bloodSugar";
    public final static String weightFatName = "weightFat";
    public final static String oralTemperName = "oralTemper";
    public final static String bloodPressureName = "bloodPressure";
    public final static String fetalHeartName = "fetalHeart";
    public final static String urinalysisName = "urinalysis";
    public final static String electrocardioName = "electrocardio";
    public final static String messageSetName ="messageSet" ;
    public final static String microAppName="microApp";
    public final static String appSchemeName="yuantuhuiyi";
    public final static String appHostName="huiyi.app";
    public final static String baseUrl=String.format("%s://%s/", appSchemeName, appHostName);

    /**
     * Page names: these constants end in PageName and their values drop that suffix in the same
     * way; no value here repeats one from the service group above.
     */
    public final static String webviewPageName="webview";
    public final static String recordPageName="record";
    public final static String reportPageName="report";
    public final static String billPageName="bill";
    public final static String billDetailPageName="billDetail";
    public final static String settingPageName="setting";
    public final static String healthyDataPageName="healthyData";
    public final static String healthyDetailPageName="healthyDetail";
    public final static String rechargePageName="recharge";
    public final static String navigationPageName="navigation";
    public final static String hospitalPageName="hospital";
    public final static String msgDetailPageName="msgDetail";
    public final static String searchPageName="search";
    public final static String regTypePageName="regType";
    public final static String mainPageName="main";
    public final static String scannerPageName="scanner";
    public final static String corpListPageName="corpList";
    public final static String reportInspectDetailPageName="reportInspectDetail";
    public final static String reportPacsDetailPageName="reportPacsDetail";
    public final static String blackListPageName="blackList";
    public final static String destinationListPageName="destinationList";
    public final static String myTripsPageName="myTrips";

    /**
     * Follows the same naming rule as the page names above and is separated from them only by a
     * blank line.
     */
    public final static String departmentPageName = "department";
}
