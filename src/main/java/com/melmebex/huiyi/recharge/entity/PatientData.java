/*
 * Patient profile that can be read from JSON through Gson field names and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must move the same fields
 * in the same order. getIdNo and isChild both depend on whether the patient's own ID number is
 * empty.
 */
package com.melmebex.huiyi.recharge.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class PatientData implements Parcelable {
    private int userId;
    private long birthday;
    private long id;
    /**
     * "default" is a reserved word in Java, so the JSON key of that name is bound to defaultX
     * through SerializedName; def is a separate field with its own accessors.
     */
    @SerializedName("default")
    private boolean defaultX;
    private boolean def;
    private boolean account;
    private boolean hisAuth;
    private boolean auth;
    private int sex;
    private int balance;
    private int cardCount;
    private boolean canBindMedicarePay;
    public int getCardCount() {
        return cardCount;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }
    private int idType;
    private String phoneNum;
    private String idNo;
    private String guarderIdNo;
    private String patientName;

    public PatientData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel has no field
     * names. Swapping two reads, such as sex and balance, would silently put each value in the
     * other field. Each boolean is read back as a byte that is true for any non-zero value.
     */
    protected PatientData(Parcel in) {
        userId = in.readInt();
        birthday = in.readLong();
        id = in.readLong();
        def = in.readByte() != 0;
        account = in.readByte() != 0;
        hisAuth = in.readByte() != 0;
        auth = in.readByte() != 0;
        sex = in.readInt();
        balance = in.readInt();
        idType = in.readInt();
        phoneNum = in.readString();
        idNo = in.readString();
        guarderIdNo = in.readString();
        patientName = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to make typed arrays when
     * unparcelling lists.
     */
    public static final Creator<PatientData> CREATOR = new Creator<PatientData>() {
        @Override
        public PatientData createFromParcel(Parcel in) {
            return new PatientData(in);
        }

        @Override
        public PatientData[] newArray(int size) {
            return new PatientData[size];
        }
    };

    public int getBalance() {
        return balance;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getGuarderIdNo() {
        return guarderIdNo;
    }

    public long getId() {
        return id;
    }

    // Falls back to the guardian's ID number when the patient has none of their own.
    public String getIdNo() {
        return TextUtils.isEmpty(idNo) ? guarderIdNo : idNo;
    }

    /**
     * Uses the same empty test as getIdNo, so a patient with a null or empty idNo counts as a
     * child. For that patient getIdNo returns guarderIdNo: with idNo "" and guarderIdNo "G1",
     * isChild is true and getIdNo gives "G1".
     */
    public boolean isChild() {
        return TextUtils.isEmpty(idNo);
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

    public int getUserId() {
        return userId;
    }

    public boolean isAccount() {
        return account;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isDef() {
        return def;
    }

    public boolean isHisAuth() {
        return hisAuth;
    }

    public void setAccount(boolean account) {
        this.account = account;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setGuarderIdNo(String guarderIdNo) {
        this.guarderIdNo = guarderIdNo;
    }

    public void setId(long id) {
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

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isDefaultX() {
        return defaultX;
    }

    public void setDefaultX(boolean defaultX) {
        this.defaultX = defaultX;
    }

    public void setDef(boolean def) {
        this.def = def;
    }

    public void setHisAuth(boolean hisAuth) {
        this.hisAuth = hisAuth;
    }

    public boolean isCanBindMedicarePay() {
        return canBindMedicarePay;
    }

    public void setCanBindMedicarePay(boolean canBindMedicarePay) {
        this.canBindMedicarePay = canBindMedicarePay;
    }

    /**
     * The text lists the fourteen parcelled fields except guarderIdNo, and it shows the raw idNo
     * rather than the getIdNo fallback.
     */
    @Override
    public String toString() {
        return "PatientData{" +
                "userId=" + userId +
                ", birthday=" + birthday +
                ", id=" + id +
                ", def=" + def +
                ", account=" + account +
                ", hisAuth=" + hisAuth +
                ", auth=" + auth +
                ", sex=" + sex +
                ", balance=" + balance +
                ", idType=" + idType +
                ", phoneNum='" + phoneNum + '\'' +
                ", idNo='" + idNo + '\'' +
                ", patientName='" + patientName + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen fields in the order the Parcel constructor reads them: userId, birthday, id,
     * four flags, sex, balance, idType and four strings. defaultX, cardCount and
     * canBindMedicarePay are not written, so they come back at their defaults after a round trip.
     * Any new field must be added here and in the constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeLong(birthday);
        dest.writeLong(id);
        // Booleans are stored as one byte each: 1 for true and 0 for false.
        dest.writeByte((byte) (def ? 1 : 0));
        dest.writeByte((byte) (account ? 1 : 0));
        dest.writeByte((byte) (hisAuth ? 1 : 0));
        dest.writeByte((byte) (auth ? 1 : 0));
        dest.writeInt(sex);
        dest.writeInt(balance);
        dest.writeInt(idType);
        dest.writeString(phoneNum);
        dest.writeString(idNo);
        dest.writeString(guarderIdNo);
        dest.writeString(patientName);
    }
}
