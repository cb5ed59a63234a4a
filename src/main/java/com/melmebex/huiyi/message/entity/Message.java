/*
 * Holds one message record as plain fields with getters and setters, and implements Parcelable so
 * a Message can be flattened into an Android Parcel and rebuilt from one. A Parcel carries no
 * field names, so writeToParcel and the protected Parcel constructor must handle the same fields
 * in the same order with matching types. CREATOR is the entry point the platform calls to reach
 * that constructor.
 */
package com.melmebex.huiyi.message.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {
    /**
     * The platform looks up this static field by name when unmarshalling. createFromParcel hands
     * the Parcel to the protected constructor, and newArray only allocates an array of nulls of
     * the requested size.
     */
    public static final Parcelable.Creator<Message> CREATOR = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
    /**
     * Declaration order has no effect on the parcel layout. Only the sequence in writeToParcel and
     * the Parcel constructor matters.
     */
    private long gmtModify;
    private long gmtCreate;
    private int id;
    private int corpId;
    private int unionId;
    private int userId;
    private long pushMsgId;
    private long pointId;
    private int status;
    private int msgType;
    private int newMsg;
    private String title;
    private String body;
    private long receiveDate;
    private boolean canRedirect;
    private String img;
    private String cardNo;
    private String cardType;
    private String patientId;
    private String thirdPointId;
    private String billNo;
    /**
     * Not written to or read from the parcel, so a Message rebuilt through CREATOR has null items
     * until setItems is called.
     */
    private MessageItem items;

    /**
     * Leaves every field at its Java default: 0 for numbers, false for canRedirect, and null for
     * the strings and items.
     */
    public Message() {
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBody() {
        return body;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public int getCorpId() {
        return corpId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public MessageItem getItems() {
        return items;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public String getPatientId() {
        return patientId;
    }

    public long getPointId() {
        return pointId;
    }

    public long getPushMsgId() {
        return pushMsgId;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public int getStatus() {
        return status;
    }

    public String getThirdPointId() {
        return thirdPointId;
    }

    public String getTitle() {
        return title;
    }

    public int getUnionId() {
        return unionId;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isCanRedirect() {
        return canRedirect;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCanRedirect(boolean canRedirect) {
        this.canRedirect = canRedirect;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItems(MessageItem items) {
        this.items = items;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPushMsgId(long pushMsgId) {
        this.pushMsgId = pushMsgId;
    }

    public void setReceiveDate(long receiveDate) {
        this.receiveDate = receiveDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThirdPointId(String thirdPointId) {
        this.thirdPointId = thirdPointId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public int describeContents() {
        // Zero declares that the flattened form holds no file descriptors; every value written is
        // a primitive or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in the Parcel constructor. Adding,
        // removing or reordering a field on one side only shifts every later read and corrupts the
        // rebuilt object.
        dest.writeLong(this.gmtModify);
        dest.writeLong(this.gmtCreate);
        dest.writeInt(this.id);
        dest.writeInt(this.corpId);
        dest.writeInt(this.unionId);
        dest.writeInt(this.userId);
        dest.writeLong(this.pushMsgId);
        dest.writeLong(this.pointId);
        dest.writeInt(this.status);
        // newMsg is written before msgType, the reverse of their declaration order, and the
        // constructor reads them in this same order.
        dest.writeInt(this.newMsg);
        dest.writeInt(this.msgType);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeLong(this.receiveDate);
        // The boolean is stored as one byte, with true as 1 and false as 0.
        dest.writeByte(this.canRedirect ? (byte) 1 : (byte) 0);
        dest.writeString(this.img);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardType);
        dest.writeString(this.patientId);
        dest.writeString(this.thirdPointId);
        dest.writeString(this.billNo);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them.
     */
    protected Message(Parcel in) {
        this.gmtModify = in.readLong();
        this.gmtCreate = in.readLong();
        this.id = in.readInt();
        this.corpId = in.readInt();
        this.unionId = in.readInt();
        this.userId = in.readInt();
        this.pushMsgId = in.readLong();
        this.pointId = in.readLong();
        this.status = in.readInt();
        this.newMsg = in.readInt();
        this.msgType = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.receiveDate = in.readLong();
        // Any nonzero byte becomes true, so 1 gives true and 0 gives false.
        this.canRedirect = in.readByte() != 0;
        this.img = in.readString();
        this.cardNo = in.readString();
        this.cardType = in.readString();
        this.patientId = in.readString();
        this.thirdPointId = in.readString();
        this.billNo = in.readString();
    }
}
