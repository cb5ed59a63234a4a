/*
 * Plain mutable holder for one patient archive's attributes, with a getter and a setter per field.
 * It has no validation, derived values or logic between fields. Every field keeps its Java default
 * (false, 0 or null) until its setter is called, so callers must handle null strings and zero ids.
 */
package com.melmebex.huiyi.devices.ui.home.bean;

public class ArchiveData {
    private boolean account;
    private boolean auth;
    private int balance;
    private int bindCard;
    private boolean bindMedicarePay;
    private int bindCardStatus;
    /**
     * Held as a raw long; no unit or time zone is applied in this class.
     */
    private long birthday;
    private boolean canBindMedicarePay;
    private int cardCount;
    private int cardType;
    private boolean hisAuth;
    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an unset id here.
     */
    private long id;
    /**
     * Null until set; no format check is made.
     */
    private String idNo;
    private int idType;
    private String patientName;
    private String phoneNum;
    private int sex;
    private long userId;
    /**
     * Held as an int while account, auth and the other flags are booleans; callers compare it
     * against a number.
     */
    private int hasQRCode;

    /**
     * Getters return the stored fields as they are, with no defaulting or copying.
     */
    public int getBalance() {
        return balance;
    }

    public int getBindCard() {
        return bindCard;
    }

    public int getBindCardStatus() {
        return bindCardStatus;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getCardCount() {
        return cardCount;
    }

    public int getCardType() {
        return cardType;
    }

    public int getHasQRCode() {
        return hasQRCode;
    }

    public long getId() {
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

    public long getUserId() {
        return userId;
    }

    public boolean isAccount() {
        return account;
    }

    public boolean isAuth() {
        return auth;
    }

    public boolean isBindMedicarePay() {
        return bindMedicarePay;
    }

    public boolean isCanBindMedicarePay() {
        return canBindMedicarePay;
    }

    public boolean isHisAuth() {
        return hisAuth;
    }

    /**
     * Setters store any value they are given, with no range or null checks.
     */
    public void setAccount(boolean account) {
        this.account = account;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setBindCard(int bindCard) {
        this.bindCard = bindCard;
    }

    public void setBindCardStatus(int bindCardStatus) {
        this.bindCardStatus = bindCardStatus;
    }

    public void setBindMedicarePay(boolean bindMedicarePay) {
        this.bindMedicarePay = bindMedicarePay;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setCanBindMedicarePay(boolean canBindMedicarePay) {
        this.canBindMedicarePay = canBindMedicarePay;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public void setHasQRCode(int hasQRCode) {
        this.hasQRCode = hasQRCode;
    }

    public void setHisAuth(boolean hisAuth) {
        this.hisAuth = hisAuth;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts null, which getIdNo then returns.
     */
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

    /**
     * Any int is accepted; this class defines no meaning for the sex codes.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
