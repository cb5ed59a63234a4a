/*
 * Mutable holder for one account's card details, owner identifiers and balance. Every field has a
 * plain getter and setter pair and there is no other logic, so whoever fills the object decides
 * every value. Fields never set keep Java defaults: zero for numbers, false for flags and null for
 * strings.
 */
package com.melmebex.huiyi.recharge.entity;

public class AccountData {

    private int balance;
    private String cardDesc;
    private String cardName;
    private String cardNo;
    private String cardType;
    private String customId;
    /**
     * gmtCreate and gmtModify are stored as raw long values rather than date objects, so any
     * conversion to a readable time is left to the caller.
     */
    private long gmtCreate;
    private long gmtModify;
    private boolean hasDetail;
    private int id;
    private String mobile;
    private int patientId;
    private int status;
    private boolean tiedCard;
    /**
     * unionId and id are ints while customId and cardNo are strings, so numeric and text
     * identifiers must be compared as their own types.
     */
    private int unionId;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCustomId() {
        return customId;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    /**
     * Boolean getters use an "is" prefix, giving isHasDetail and isTiedCard, which JavaBeans
     * introspection maps back to the properties hasDetail and tiedCard.
     */
    public boolean isHasDetail() {
        return hasDetail;
    }

    public void setHasDetail(boolean hasDetail) {
        this.hasDetail = hasDetail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isTiedCard() {
        return tiedCard;
    }

    public void setTiedCard(boolean tiedCard) {
        this.tiedCard = tiedCard;
    }

    public int getUnionId() {
        return unionId;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }
}
