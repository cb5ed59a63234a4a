/*
 * Plain data holder for a message record with seventeen private fields, each exposed through a
 * getter and a setter that store and return the value with no checks or conversion. There is no
 * explicit constructor, so a new instance starts with numbers at 0 and strings at null.
 */
package com.melmebex.huiyi.message.entity;

public class MessagePage {

    /**
     * beginTime, gmtCreate and gmtModify are longs and the other numeric fields are ints. Nothing
     * here converts their values or checks their range.
     */
    private long beginTime;
    private int classifyId;
    private String content;
    private int createUserId;
    private String createUserName;
    private long gmtCreate;
    private long gmtModify;
    private int id;
    private String img;
    /**
     * isPush and isRead are ints, not booleans, so any integer set is returned as is rather than
     * being reduced to true or false.
     */
    private int isPush;
    private int isRead;
    private int modifyUserId;
    private String modifyUserName;
    /**
     * statusDesc is a separate String and is not derived from any numeric field in this class.
     */
    private String statusDesc;
    private String title;
    private int unionId;
    /**
     * url is returned exactly as stored. Unlike MessageType.getUrl, no base address is prefixed to
     * relative paths.
     */
    private String url;

    public long getBeginTime() {
        return beginTime;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getContent() {
        return content;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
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

    public int getIsPush() {
        return isPush;
    }

    public int getIsRead() {
        return isRead;
    }

    public int getModifyUserId() {
        return modifyUserId;
    }

    public String getModifyUserName() {
        return modifyUserName;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getUnionId() {
        return unionId;
    }

    public String getUrl() {
        return url;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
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

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setModifyUserId(int modifyUserId) {
        this.modifyUserId = modifyUserId;
    }

    public void setModifyUserName(String modifyUserName) {
        this.modifyUserName = modifyUserName;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
