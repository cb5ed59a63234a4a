/*
 * Holds app-wide configuration read through Gson: version strings, section beans, lists of
 * MessageType and MineTest, a raw JsonObject, a boolean and a DeviceBean. Apart from
 * getNativeJson, which pulls one entry out of the raw JsonObject as JSON text, every accessor just
 * stores or returns a field. Several accessors are named differently from their fields, and Gson
 * matches JSON keys to field names, not accessor names, so a field's name is its key.
 */
package com.melmebex.huiyi.common.api.response;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.melmebex.huiyi.common.api.entity.ActivityBean;
import com.melmebex.huiyi.common.api.entity.DeviceBean;
import com.melmebex.huiyi.common.api.entity.HomeBean;
import com.melmebex.huiyi.common.api.entity.HospitalBean;
import com.melmebex.huiyi.common.api.entity.Mine;
import com.melmebex.huiyi.common.api.entity.MyBean;
import com.melmebex.huiyi.common.api.entity.NewsBean;
import com.melmebex.huiyi.common.api.entity.OtherBean;
import com.melmebex.huiyi.common.api.entity.PagesBean;
import com.melmebex.huiyi.common.api.entity.SearchBean;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.mine.entity.MineTest;

import java.util.List;

public class MainConfig {

    private String androidMinimumForceVersion;
    /**
     * Gson fills this field from the JSON key DynamicConfig, with a capital D. The unannotated
     * fields use their own names as keys under Gson's default naming.
     */
    @SerializedName("DynamicConfig")
    private DynamicConfig dynamicConfig;

    public DynamicConfig getDynamicConfig() {
        return dynamicConfig;
    }

    /**
     * Version values are kept as raw strings, and nothing in this class parses or compares them.
     */
    private String androidMinimumVersion;
    private String version;
    private String h5MinimumVersion;
    private String iosMinimumVersion;
    private String h5Version;
    private String updateMessage;
    private SearchBean search;
    /**
     * Read through getHospital, but Gson matches the key hospitalHome by default, so renaming the
     * field changes the expected key.
     */
    private HospitalBean hospitalHome;
    private HomeBean home;
    private NewsBean news;
    /**
     * my has a getter but no setter, so only a reflective mapper or direct field access fills it.
     */
    private MyBean my;
    private ActivityBean activity;
    private OtherBean other;
    private PagesBean pages;
    private String cardDetectAPPCode;
    private Mine mine;
    /**
     * Both lists are null until set, and their getters return the stored list itself.
     */
    private List<MessageType> msgTypes;
    private List<MineTest> newMine2;
    /**
     * Kept as a raw Gson tree instead of a typed bean so entries can be looked up by key at
     * runtime. getNativeJson reads from it.
     */
    private JsonObject android;
    /**
     * Primitive boolean, so it is false when the key is absent. Its getter uses the get prefix.
     */
    private boolean chatShowEvaluate;
    /**
     * Exposed as getDeviceBean and setDeviceBean. Renaming those methods does not affect the JSON
     * key, but renaming the field does.
     */
    private DeviceBean device;

    public DeviceBean getDeviceBean() {
        return device;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.device = deviceBean;
    }

    public List<MineTest> getNewMine2() {
        return newMine2;
    }

    public void setNewMine2(List<MineTest> newMine2) {
        this.newMine2 = newMine2;
    }
    /**
     * 个人中心icon
     * @param mine
     */
    public void setMine(Mine mine) {
        this.mine = mine;
    }

    public Mine getMine() {
        return mine;
    }

    public void setCardDetectAPPCode(String cardDetectAPPCode) {
        this.cardDetectAPPCode = cardDetectAPPCode;
    }

    public String getCardDetectAPPCode() {
        return cardDetectAPPCode;
    }

    public void setPages(PagesBean pages) {
        this.pages = pages;
    }

    public PagesBean getPages() {
        return pages;
    }

    public void setOther(OtherBean other) {
        this.other = other;
    }

    public OtherBean getOther() {
        return other;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public MyBean getMy() {
        return my;
    }

    public void setNews(NewsBean news) {
        this.news = news;
    }

    public NewsBean getNews() {
        return news;
    }

    public void setSearch(SearchBean search) {
        this.search = search;
    }

    public SearchBean getSearch() {
        return search;
    }

    /**
     * Returns null when android is null or lacks the fixed key "3.40.25". Otherwise it returns
     * JsonElement.toString(), the serialized JSON text of that entry. For example, an entry
     * {"a":1} yields the string {"a":1}, and a JSON string "x" is returned with its quotes.
     */
    public String getNativeJson (){
        if (android != null&&android.has("3.40.25")){
            return android.get("3.40.25").toString();
        }else {
            return null;
        }
    }

    public void setChatShowEvaluate(boolean chatShowEvaluate) {
        this.chatShowEvaluate = chatShowEvaluate;
    }

    public boolean getChatShowEvaluate() {
        return chatShowEvaluate;
    }

    public void setHome(HomeBean home) {
        this.home = home;
    }

    public HomeBean getHome() {
        return home;
    }

    public void setAndroidMinimumForceVersion(
            String androidMinimumForceVersion) {
        this.androidMinimumForceVersion = androidMinimumForceVersion;
    }

    public String getAndroidMinimumForceVersion() {
        return androidMinimumForceVersion;
    }

    public String getAndroidMinimumVersion() {
        return androidMinimumVersion;
    }

    public void setAndroidMinimumVersion(String androidMinimumVersion) {
        this.androidMinimumVersion = androidMinimumVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getH5MinimumVersion() {
        return h5MinimumVersion;
    }

    public void setH5MinimumVersion(String h5MinimumVersion) {
        this.h5MinimumVersion = h5MinimumVersion;
    }

    public String getIosMinimumVersion() {
        return iosMinimumVersion;
    }

    public void setIosMinimumVersion(String iosMinimumVersion) {
        this.iosMinimumVersion = iosMinimumVersion;
    }

    public String getH5Version() {
        return h5Version;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
    }

    public HospitalBean getHospital() {
        return hospitalHome;
    }

    public void setDynamicConfig(DynamicConfig dynamicConfig) {
        this.dynamicConfig = dynamicConfig;
    }

    public void setMsgTypes(List<MessageType> msgTypes) {
        this.msgTypes = msgTypes;
    }

    public List<MessageType> getMsgTypes() {
        return msgTypes;
    }
}
