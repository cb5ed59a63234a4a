/*
 * Carries a small status summary: a conversation status code, a doctor name, an in-progress flag
 * and an id, each set and read back unchanged through its setter and getter.
 */
package com.melmebex.huiyi.inquiry.entity;

public class HasOrderOn {

    //会诊状态
    private int conversationStatus;
    //医生姓名
    private String doctName;
    //是否是正在进行中的订单
    private boolean hasOrderOn;
    /**
     * id is a String here, unlike the long id of ConversationData.
     */
    private String id;

    public int getConversationStatus() {
        return conversationStatus;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getId() {
        return id;
    }

    public boolean isHasOrderOn() {
        return hasOrderOn;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setHasOrderOn(boolean hasOrderOn) {
        this.hasOrderOn = hasOrderOn;
    }

    public void setId(String id) {
        this.id = id;
    }
}
