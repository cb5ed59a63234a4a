/*
 * Holds the result of a scan lookup: corp and union ids, a uuid, a status, a timeout, a device
 * MAC, a url and the list of patients the user can choose from. The @SerializedName annotation
 * shows that Gson maps JSON keys onto these fields. ScanActivity reads the patient list and corp
 * name after RemoteApi.getPatientListByScan returns. Each PatientListBean is one selectable
 * patient.
 */
package com.melmebex.huiyi.scanner.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanData {

    private int corpId;
    private String corpName;
    /**
     * Here unionId is an int, while ScanActivity keeps its unionId as a String taken from extras
     * or a scanned URI.
     */
    private int unionId;
    private String uuid;
    /**
     * May be null or empty in a response, and ScanActivity treats both cases as a failed check.
     */
    private List<PatientListBean> patientList;
    private int status;
    private String deviceMac;
    private int timeout;
    private String url;

    public int getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public List<PatientListBean> getPatientList() {
        return patientList;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getUnionId() {
        return unionId;
    }

    public String getUrl() {
        return url;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setPatientList(List<PatientListBean> patientList) {
        this.patientList = patientList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * One patient entry. Each field name doubles as its JSON key, except defaultX.
     */
    public static class PatientListBean {

        private boolean bindCard;
        private String birthday;
        /**
         * "default" is a Java keyword, so this annotation maps that JSON key onto defaultX. The
         * field can be renamed freely, but changing the annotation value stops this flag from
         * being parsed.
         */
        @SerializedName("default")
        private boolean defaultX;
        private String idNo;
        private int idType;
        private int id;
        /**
         * Gson matches JSON keys against field names, so this field is filled from a key named
         * "isChecked", not "checked", even though the setter is setChecked.
         */
        private boolean isChecked;
        private String patientName;
        private String phoneNum;
        private int sex;

        public String getBirthday() {
            return birthday;
        }

        public int getId() {
            return id;
        }

        public String getIdNo() {
            return idNo;
        }

        public int getIdType() {
            return idType;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public int getSex() {
            return sex;
        }

        public boolean isBindCard() {
            return bindCard;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public boolean isDefaultX() {
            return defaultX;
        }

        public void setBindCard(boolean bindCard) {
            this.bindCard = bindCard;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this qualifier.
         */
        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public void setDefaultX(boolean defaultX) {
            this.defaultX = defaultX;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
