/*
 * Mutable holder for a card's balance, owner identifiers and status, with a getter and setter for
 * each field and no logic. It has the same fields as AccountData except that corpId replaces
 * hasDetail. Unset fields keep defaults of zero, false or null.
 */
package com.melmebex.huiyi.recharge.entity;

public class BalanceData {

    private int balance;
    private String cardDesc;
    private String cardName;
    private String cardNo;
    private String cardType;
    /**
     * corpId is the only field this class has that AccountData lacks, so code copying between the
     * two must handle it separately.
     */
    private int corpId;
    private String customId;
    /**
     * Creation and modification times are raw longs, so formatting them is left to the caller.
     */
    private long gmtCreate;
    private long gmtModify;
    private int id;
    private String mobile;
    private int patientId;
    private int status;
    /**
     * The getter for tiedCard is isTiedCard, following the bean rule for boolean properties.
     */
    private boolean tiedCard;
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

    public int getCorpId() {
        return corpId;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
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
