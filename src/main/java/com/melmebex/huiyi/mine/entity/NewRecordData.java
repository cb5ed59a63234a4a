/*
 * Models a response about registration records: a status string, a union id, one page of records
 * in RegPagesBean, and two lists of cancellation reasons. RegPagesBean wraps paging counters
 * around a list of RecordsBean, the flat per-record entity that also carries RecordButtonData
 * entries and boolean permission flags. Only CancelReasonListBean implements Parcelable. The
 * reason lists can therefore be handed to another Android component through an Intent or Bundle,
 * while the rest of the tree stays a plain object.
 */
package com.melmebex.huiyi.mine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing in the class links the fields: status, unionId, the page and the two reason lists are
 * stored and returned independently, and each is null until set.
 */
public class NewRecordData {

    /**
     * The records sit inside this bean; reach them through getRegPages().getRecords(), checking
     * each step for null.
     */
    private RegPagesBean regPages;
    private String status;
    private String unionId;
    /**
     * Typed as an ArrayList of a Parcelable element rather than a List. That is the exact type
     * Bundle.putParcelableArrayList and Intent.putParcelableArrayListExtra accept, so the list can
     * be passed on without copying.
     */
    private ArrayList<CancelReasonListBean> regCancelReasonList;
    /**
     * Same typing as regCancelReasonList; the two lists are separate objects and nothing keeps
     * them in step.
     */
    private ArrayList<CancelReasonListBean> appointRegCancelReasonList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it are visible to every
     * holder of this object.
     */
    public ArrayList<CancelReasonListBean> getAppointRegCancelReasonList() {
        return appointRegCancelReasonList;
    }

    public ArrayList<CancelReasonListBean> getRegCancelReasonList() {
        return regCancelReasonList;
    }

    public RegPagesBean getRegPages() {
        return regPages;
    }

    public String getStatus() {
        return status;
    }

    public String getUnionId() {
        return unionId;
    }

    /**
     * Stores the given reference as is; a null argument clears the list.
     */
    public void setAppointRegCancelReasonList(ArrayList<CancelReasonListBean>appointRegCancelReasonList) {
        this.appointRegCancelReasonList = appointRegCancelReasonList;
    }

    public void setRegCancelReasonList(ArrayList<CancelReasonListBean>regCancelReasonList) {
        this.regCancelReasonList = regCancelReasonList;
    }

    public void setRegPages(RegPagesBean regPages) {
        this.regPages = regPages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * One page of records plus counters for the whole result set. The counters are stored exactly
     * as given: this class neither derives them from records nor checks them against its size, so
     * a caller must not assume records.size() equals pageSize.
     */
    public static class RegPagesBean {

        private int currentPage;
        private int pageSize;
        private int totalPageNum;
        private int totalRecordNum;
        /**
         * Null until set. Nothing ties its length to pageSize, so iterate over the list rather
         * than indexing up to pageSize.
         */
        private List<RecordsBean> records;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getTotalPageNum() {
            return totalPageNum;
        }

        public int getTotalRecordNum() {
            return totalRecordNum;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        public void setTotalPageNum(int totalPageNum) {
            this.totalPageNum = totalPageNum;
        }

        public void setTotalRecordNum(int totalRecordNum) {
            this.totalRecordNum = totalRecordNum;
        }

        /**
         * Flat entity for one record, built through its implicit no-arg constructor and the
         * setters below. Before anything is set, every int and long field reads 0, every boolean
         * reads false and every String or list reads null. A zero or false value therefore cannot
         * be told apart from a missing one.
         */
        public static class RecordsBean {

            /**
             * id is a long while userId, patientId and corpId are ints, so only id has room beyond
             * 2147483647.
             */
            private long id;
            private String orderNo;
            /**
             * type and status are bare ints, and this class attaches no meaning to any value.
             * statusDes is a separate String that nothing here keeps in step with status.
             */
            private int type;
            private int status;
            private String hisId;
            private String idNo;
            /**
             * A String kept alongside the long id; no code here converts one into the other.
             */
            private String idStr;
            private int userId;
            private int patientId;
            private int corpId;
            private String corpName;
            private int corpUnionId;
            private int channelType;
            private String guarderIdNo;
            private String sexDesc;
            private int idType;
            private String statusDes;
            private String appoNo;
            private String hospCode;
            private String deptCode;
            private String scheduleId;
            /**
             * date is a String while the other time-like fields (updateTime, medDate, medBegTime
             * and so on) are longs; no conversion between them happens in this class.
             */
            private String date;
            private String lockId;
            private String doctCode;
            private String tradeMode;
            /**
             * Stored as a raw long; no time zone or unit is applied here.
             */
            private long updateTime;
            private int regMode;
            private String statusInfoDes;
            private String doctorType;
            private String illComplained;
            /**
             * The clinical text fields (illComplained, inspection, doctorDiagnosis, prescription,
             * doctorOrder) are plain Strings with no length limit or formatting applied here.
             */
            private String inspection;
            private String doctorDiagnosis;
            private String prescription;
            private String doctorOrder;
            private String address;
            private String transNo;
            private int statusChangeChannel;
            /**
             * medDateEnd and medDateBeg are independent longs, and nothing checks that the begin
             * value comes before the end value.
             */
            private long medDateEnd;
            private long medDateBeg;
            private int payStatus;
            private int payStyle;
            private long createDate;
            private int recordTypeColor;
            /**
             * regAmount, benefitRegAmount and billFee are ints, so any fractional part must be
             * encoded by the scale the producer uses. No arithmetic on them happens here.
             */
            private int regAmount;
            private int benefitRegAmount;
            private String cardNo;
            private long medBegTime;
            private String patientName;
            private String deptName;
            private String doctName;
            private int regType;
            private long medDate;
            private int billFee;
            private long medEndTime;
            private int medAmPm;
            /**
             * Each RecordButtonData carries a type and a description fixed by its constructor; the
             * list itself is null until setRecordButtonDatas is called.
             */
            private List<RecordButtonData> recordButtonDatas;
            /**
             * The can* flags are primitive booleans, so a flag that was never set reads false, the
             * same as an explicit false.
             */
            private boolean canAppendEvaluate;
            private boolean canAppointRegAgain;
            private boolean canQueue;
            private boolean canRegAgain;
            private boolean canCancel;
            private boolean canAppointRegSecondTime;

            private boolean canPay;
            private boolean canEvaluate;
            /**
             * Stored as a bare int; nothing in this class links it to either reason list of the
             * enclosing NewRecordData.
             */
            private int cancelReasonType;

            public String getAddress() {
                return address;
            }

            public String getAppoNo() {
                return appoNo;
            }

            public int getBenefitRegAmount() {
                return benefitRegAmount;
            }

            public int getBillFee() {
                return billFee;
            }

            public int getCancelReasonType() {
                return cancelReasonType;
            }

            public String getCardNo() {
                return cardNo;
            }

            public int getChannelType() {
                return channelType;
            }

            public int getCorpId() {
                return corpId;
            }

            public String getCorpName() {
                return corpName;
            }

            public int getCorpUnionId() {
                return corpUnionId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getDate() {
                return date;
            }

            public String getDeptCode() {
                return deptCode;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getDoctCode() {
                return doctCode;
            }

            public String getDoctName() {
                return doctName;
            }

            public String getDoctorDiagnosis() {
                return doctorDiagnosis;
            }

            public String getDoctorOrder() {
                return doctorOrder;
            }

            public String getDoctorType() {
                return doctorType;
            }

            public String getGuarderIdNo() {
                return guarderIdNo;
            }

            public String getHisId() {
                return hisId;
            }

            public String getHospCode() {
                return hospCode;
            }

            public long getId() {
                return id;
            }

            public String getIdNo() {
                return idNo;
            }

            public String getIdStr() {
                return idStr;
            }

            public int getIdType() {
                return idType;
            }

            public String getIllComplained() {
                return illComplained;
            }

            public String getInspection() {
                return inspection;
            }

            public String getLockId() {
                return lockId;
            }

            public int getMedAmPm() {
                return medAmPm;
            }

            public long getMedBegTime() {
                return medBegTime;
            }

            public long getMedDate() {
                return medDate;
            }

            public long getMedDateBeg() {
                return medDateBeg;
            }

            public long getMedDateEnd() {
                return medDateEnd;
            }

            public long getMedEndTime() {
                return medEndTime;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public int getPatientId() {
                return patientId;
            }

            public String getPatientName() {
                return patientName;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getPayStyle() {
                return payStyle;
            }

            public String getPrescription() {
                return prescription;
            }

            public List<RecordButtonData> getRecordButtonDatas() {
                return recordButtonDatas;
            }

            public int getRecordTypeColor() {
                return recordTypeColor;
            }

            public int getRegAmount() {
                return regAmount;
            }

            public int getRegMode() {
                return regMode;
            }

            public int getRegType() {
                return regType;
            }

            public String getScheduleId() {
                return scheduleId;
            }

            public String getSexDesc() {
                return sexDesc;
            }

            public int getStatus() {
                return status;
            }

            public int getStatusChangeChannel() {
                return statusChangeChannel;
            }

            public String getStatusDes() {
                return statusDes;
            }

            public String getStatusInfoDes() {
                return statusInfoDes;
            }

            public String getTradeMode() {
                return tradeMode;
            }

            public String getTransNo() {
                return transNo;
            }

            public int getType() {
                return type;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public int getUserId() {
                return userId;
            }

            /**
             * Boolean flags use the is prefix, the JavaBean convention for boolean getters, so
             * isCanAppendEvaluate reads canAppendEvaluate.
             */
            public boolean isCanAppendEvaluate() {
                return canAppendEvaluate;
            }

            public boolean isCanAppointRegAgain() {
                return canAppointRegAgain;
            }

            public boolean isCanAppointRegSecondTime() {
                return canAppointRegSecondTime;
            }

            public boolean isCanCancel() {
                return canCancel;
            }

            public boolean isCanEvaluate() {
                return canEvaluate;
            }

            public boolean isCanPay() {
                return canPay;
            }

            public boolean isCanQueue() {
                return canQueue;
            }

            public boolean isCanRegAgain() {
                return canRegAgain;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setAppoNo(String appoNo) {
                this.appoNo = appoNo;
            }

            public void setBenefitRegAmount(int benefitRegAmount) {
                this.benefitRegAmount = benefitRegAmount;
            }

            public void setBillFee(int billFee) {
                this.billFee = billFee;
            }

            public void setCanAppendEvaluate(boolean canAppendEvaluate) {
                this.canAppendEvaluate = canAppendEvaluate;
            }

            public void setCanAppointRegAgain(boolean canAppointRegAgain) {
                this.canAppointRegAgain = canAppointRegAgain;
            }

            public void setCanAppointRegSecondTime(boolean canAppointRegSecondTime) {
                this.canAppointRegSecondTime = canAppointRegSecondTime;
            }

            public void setCanCancel(boolean canCancel) {
                this.canCancel = canCancel;
            }

            public void setCanEvaluate(boolean canEvaluate) {
                this.canEvaluate = canEvaluate;
            }

            public void setCanPay(boolean canPay) {
                this.canPay = canPay;
            }

            public void setCanQueue(boolean canQueue) {
                this.canQueue = canQueue;
            }

            public void setCanRegAgain(boolean canRegAgain) {
                this.canRegAgain = canRegAgain;
            }

            public void setCancelReasonType(int cancelReasonType) {
                this.cancelReasonType = cancelReasonType;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setChannelType(int channelType) {
                this.channelType = channelType;
            }

            public void setCorpId(int corpId) {
                this.corpId = corpId;
            }

            public void setCorpName(String corpName) {
                this.corpName = corpName;
            }

            public void setCorpUnionId(int corpUnionId) {
                this.corpUnionId = corpUnionId;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setDeptCode(String deptCode) {
                this.deptCode = deptCode;
            }

            public void setDeptName(String deptName) {
                this.deptName = deptName;
            }

            public void setDoctName(String doctName) {
                this.doctName = doctName;
            }

            public void setDoctorDiagnosis(String doctorDiagnosis) {
                this.doctorDiagnosis = doctorDiagnosis;
            }

            public void setDoctorOrder(String doctorOrder) {
                this.doctorOrder = doctorOrder;
            }

            public void setDoctorType(String doctorType) {
                this.doctorType = doctorType;
            }

            public void setGuarderIdNo(String guarderIdNo) {
                this.guarderIdNo = guarderIdNo;
            }

            public void setHisId(String hisId) {
                this.hisId = hisId;
            }

            public void setHospCode(String hospCode) {
                this.hospCode = hospCode;
            }

            /**
             * setId takes a long, matching the field, so the full id range round-trips through
             * this pair.
             */
            public void setId(long id) {
                this.id = id;
            }

            public void setIdNo(String idNo) {
                this.idNo = idNo;
            }

            public void setIdStr(String idStr) {
                this.idStr = idStr;
            }

            public void setIdType(int idType) {
                this.idType = idType;
            }

            public void setIllComplained(String illComplained) {
                this.illComplained = illComplained;
            }

            public void setInspection(String inspection) {
                this.inspection = inspection;
            }

            public void setLockId(String lockId) {
                this.lockId = lockId;
            }

            public void setMedAmPm(int medAmPm) {
                this.medAmPm = medAmPm;
            }

            public void setMedBegTime(long medBegTime) {
                this.medBegTime = medBegTime;
            }

            public void setMedDate(long medDate) {
                this.medDate = medDate;
            }

            public void setMedDateBeg(long medDateBeg) {
                this.medDateBeg = medDateBeg;
            }

            public void setMedDateEnd(long medDateEnd) {
                this.medDateEnd = medDateEnd;
            }

            public void setMedEndTime(long medEndTime) {
                this.medEndTime = medEndTime;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public void setPatientId(int patientId) {
                this.patientId = patientId;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPayStyle(int payStyle) {
                this.payStyle = payStyle;
            }

            public void setPrescription(String prescription) {
                this.prescription = prescription;
            }

            /**
             * Keeps the caller's list reference; later changes to that list show up through
             * getRecordButtonDatas.
             */
            public void setRecordButtonDatas(List<RecordButtonData> recordButtonDatas) {
                this.recordButtonDatas = recordButtonDatas;
            }

            public void setRecordTypeColor(int recordTypeColor) {
                this.recordTypeColor = recordTypeColor;
            }

            public void setRegAmount(int regAmount) {
                this.regAmount = regAmount;
            }

            public void setRegMode(int regMode) {
                this.regMode = regMode;
            }

            public void setRegType(int regType) {
                this.regType = regType;
            }

            public void setScheduleId(String scheduleId) {
                this.scheduleId = scheduleId;
            }

            public void setSexDesc(String sexDesc) {
                this.sexDesc = sexDesc;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatusChangeChannel(int statusChangeChannel) {
                this.statusChangeChannel = statusChangeChannel;
            }

            public void setStatusDes(String statusDes) {
                this.statusDes = statusDes;
            }

            public void setStatusInfoDes(String statusInfoDes) {
                this.statusInfoDes = statusInfoDes;
            }

            public void setTradeMode(String tradeMode) {
                this.tradeMode = tradeMode;
            }

            public void setTransNo(String transNo) {
                this.transNo = transNo;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }
        }
    }

    /**
     * Name and type of one cancellation reason, made Parcelable so it can cross Android component
     * boundaries inside an Intent or Bundle. writeToParcel and the Parcel constructor must handle
     * the fields in the same order, name then type. Swapping the order on one side would swap the
     * two strings when they are read back.
     */
    public static class CancelReasonListBean implements Parcelable{

        private String name;
        private String type;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds only two Strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null and readString gives it back as null, so a reason with a
            // missing name or type survives the round trip.
            dest.writeString(name);
            dest.writeString(type);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this one
         * is needed to create an empty instance and fill it through the setters.
         */
        public CancelReasonListBean(){}

        /**
         * Reads the strings back in the order writeToParcel wrote them. Being protected, it leaves
         * code outside the package and subclasses to obtain instances from a Parcel through
         * CREATOR.
         */
        protected CancelReasonListBean(Parcel in) {
            this.name = in.readString();
            this.type = in.readString();
        }

        /**
         * Android looks up this public static final field by the name CREATOR when unparceling;
         * without it, reading the object from a Parcel fails at runtime.
         */
        public static final Creator<CancelReasonListBean> CREATOR = new Creator<CancelReasonListBean>() {
            @Override
            public CancelReasonListBean createFromParcel(Parcel source) {
                return new CancelReasonListBean(source);
            }

            @Override
            public CancelReasonListBean[] newArray(int size) {
                // Returns an array of the requested size with every slot null; the framework fills
                // it when reading a typed array.
                return new CancelReasonListBean[size];
            }
        };
    }
}
