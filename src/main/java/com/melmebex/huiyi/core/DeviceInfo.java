/*
 * Persists device and session attributes as strings in the formsModel Tray store, with one key
 * constant per attribute. Each setter writes straight through to the store, and each getter reads
 * it back with an empty-string default, so a key that was never written yields "" rather than
 * null. Construction seeds the spm date once. The shared instance comes from the application
 * object, not from this class. Values live only in the store, so they survive restarts, and a new
 * DeviceInfo sees what earlier instances wrote.
 */
package com.melmebex.huiyi.core;

import android.content.Context;
import android.text.TextUtils;

import com.melmebex.huiyi.common.app.HuiyiApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DeviceInfo {

    /**
     * Key names inside the store; renaming one leaves any value already saved under the old name
     * unreachable through these accessors.
     */
    public static final String NETWORK_KEY = "network";
    public static final String H5_VERSION_KEY = "h5Version";
    public static final String INIT_TIME_KEY = "initTime";

    public static final String UA_KEY = "ua";
    public static final String UUID_KEY = "uuid";
    public static final String DEVICE_VENDOR_KEY = "deviceVendor";
    public static final String DEVICE_MODEL_KEY = "deviceModel";
    public static final String DEVICE_SDK_KEY = "deviceSDK";
    public static final String OS_NAME_KEY = "osName";
    public static final String OS_VERSION_KEY = "osVersion";
    public static final String UNION_ID_KEY = "unionId";
    public static final String CACHE_SPACE_MB_KEY = "cacheSpaceMB";
    public static final String DATA_SPACE_MB_KEY = "dataSpaceMB";
    public static final String APP_SPACE_MB_KEY = "appSpaceMB";
    public static final String MEMORY_MB_KEY = "memoryMB";
    public static final String CPU_KEY = "cpu";
    public static final String UID_KEY = "uid";
    public static final String SPM_DATE_KEY = "spmDate";
    public static final String NATIVE_VERSION_KEY = "nativeVersion";
    public static final String RESOLUTION_KEY = "resolution";
    public static final String MAC_KEY = "mac";
    public static final String SPM_KEY = "spm";
    public static final String DURATION_KEY = "duration";

    /**
     * The only state the class has; no values are cached in fields, so every getter reads the
     * store at call time.
     */
    private FormsPrefStore prefs;

    /**
     * The spm date is seeded only when the stored value is missing or empty, so constructing again
     * never overwrites a date already written.
     */
    public DeviceInfo(Context context) {
        prefs = new FormsPrefStore(context);
        if (TextUtils.isEmpty(getSpmDate())) {
            // Subtracts one day from today, and Calendar.add rolls across month and year
            // boundaries. On the first day of a month the stored text is the last day of the
            // previous month, formatted as yyyy-MM-dd in the default locale.
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.DATE, -1);
            Date date = c.getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            setSpmDate(format.format(date));
        }
    }

    /**
     * Returns the instance the application object holds through getFormsConfig; nothing is
     * constructed here.
     */
    public static DeviceInfo getInstance() {
        return HuiyiApplication.getInstance().getFormsConfig();
    }

    /**
     * Setters accept any string, including an empty one, and write it with no validation or
     * trimming.
     */
    public void setDeviceModel(String model) {
        prefs.put(DEVICE_MODEL_KEY, model);
    }

    public void setDeviceSdk(String sdkVersion) {
        prefs.put(DEVICE_SDK_KEY, sdkVersion);
    }

    public void setDeviceVendor(String vendor) {
        prefs.put(DEVICE_VENDOR_KEY, vendor);
    }

    public void setH5Version(String version) {
        prefs.put(H5_VERSION_KEY, version);
    }

    public void setInitTime(String initTime) {
        prefs.put(INIT_TIME_KEY, initTime);
    }

    public void setMac(String mac) {
        prefs.put(MAC_KEY, mac);
    }

    public void setMemoryMb(String memoryMb) {
        prefs.put(MEMORY_MB_KEY, memoryMb);
    }

    public void setNativeVersion(String nativeVersion) {
        prefs.put(NATIVE_VERSION_KEY, nativeVersion);
    }

    public void setNetwork(String network) {
        prefs.put(NETWORK_KEY, network);
    }

    public void setOsName(String osName) {
        prefs.put(OS_NAME_KEY, osName);
    }

    public void setOsVersion(String osVersion) {
        prefs.put(OS_VERSION_KEY, osVersion);
    }

    public void setResolution(String resolution) {
        prefs.put(RESOLUTION_KEY, resolution);
    }

    /**
     * Overwrites unconditionally. Because the constructor seeds only when this key is empty,
     * writing an empty string here makes the next construction store yesterday's date again.
     */
    public void setSpmDate(String date) {
        prefs.put(SPM_DATE_KEY, date);
    }

    public void setUa(String ua) {
        prefs.put(UA_KEY, ua);
    }

    public void setUuid(String uuid) {
        prefs.put(UUID_KEY, uuid);
    }

    public void setUid(String uid){
        prefs.put(UID_KEY,uid);
    }

    public void setUnionId(String unionId){
        prefs.put(UNION_ID_KEY,unionId);
    }

    /**
     * Storage and memory getters return the stored text unchanged; no unit conversion happens
     * here, and an unwritten key gives "" rather than "0".
     */
    public String getAppSpaceMb() {
        return prefs.getString(APP_SPACE_MB_KEY, "");
    }

    public String getCacheSpaceMb() {
        return prefs.getString(CACHE_SPACE_MB_KEY, "");
    }

    public String getCpu() {
        return prefs.getString(CPU_KEY, "");
    }

    public String getDataSpaceMb() {
        return prefs.getString(DATA_SPACE_MB_KEY, "");
    }

    public String getDeviceModel() {
        return prefs.getString(DEVICE_MODEL_KEY, "");
    }

    public String getDeviceSdk() {
        return prefs.getString(DEVICE_SDK_KEY, "");
    }

    public String getDeviceVendor() {
        return prefs.getString(DEVICE_VENDOR_KEY, "");
    }

    public String getH5Version() {
        return prefs.getString(H5_VERSION_KEY, "");
    }

    public String getInitTime() {
        return prefs.getString(INIT_TIME_KEY, "");
    }

    public String getMac() {
        return prefs.getString(MAC_KEY, "");
    }

    public String getMemoryMb() {
        return prefs.getString(MEMORY_MB_KEY, "");
    }

    public String getNativeVersion() {
        return prefs.getString(NATIVE_VERSION_KEY, "");
    }

    public String getNetwork() {
        return prefs.getString(NETWORK_KEY, "");
    }

    public String getOsName() {
        return prefs.getString(OS_NAME_KEY, "");
    }

    public String getOsVersion() {
        return prefs.getString(OS_VERSION_KEY, "");
    }

    public String getResolution() {
        return prefs.getString(RESOLUTION_KEY, "");
    }

    /**
     * After any construction this is normally non-empty, because the constructor seeds it; it
     * reads empty only if an empty value was written later.
     */
    public String getSpmDate() {
        return prefs.getString(SPM_DATE_KEY, "");
    }

    public String getUa() {
        return prefs.getString(UA_KEY, "");
    }

    public String getUuid() {
        return prefs.getString(UUID_KEY, "");
    }

    public String getUid(){
        return prefs.getString(UID_KEY,"");
    }

    public String getUnionId(){
        return prefs.getString(UNION_ID_KEY,"");
    }

    /**
     * These storage and CPU setters sit apart from the others but do the same thing: one write
     * under the matching key.
     */
    public void setAppSpaceMb(String               appSpaceMb) {
        prefs.put(APP_SPACE_MB_KEY, appSpaceMb);
    }

    public void setCacheSpaceMb(String cacheSpaceMb) {
        prefs.put(CACHE_SPACE_MB_KEY, cacheSpaceMb);
    }

    public void setCpu(String cpu) {
        prefs.put(CPU_KEY, cpu);
    }

    public void setDataSpaceMb(String dataSpaceMb) {
        prefs.put(DATA_SPACE_MB_KEY, dataSpaceMb);
    }

}
