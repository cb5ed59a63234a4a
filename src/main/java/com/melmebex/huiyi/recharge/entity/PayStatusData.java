/*
 * Read-only view of one payment option: a status flag, a balance and the card number, type and
 * holder name, with getters only.
 */
package com.melmebex.huiyi.recharge.entity;

public class PayStatusData {
    /**
     * balance is a long here, while the account and patient classes hold balance as an int.
     */
    private long balance;
    private String cardNo;
    private String cardType;
    /**
     * The field itself is named isTiedCard, so its key in incoming data must match that name.
     */
    private boolean isTiedCard;
    private String name;
    private boolean status;

    public long getBalance() {
        return balance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getName() {
        return name;
    }

    public boolean isStatus() {
        return status;
    }

    public boolean isTiedCard() {
        return isTiedCard;
    }
}
