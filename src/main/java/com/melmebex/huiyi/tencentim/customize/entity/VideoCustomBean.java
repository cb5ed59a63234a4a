package com.melmebex.huiyi.tencentim.customize.entity;

import java.io.Serializable;

/**
 * Describes a video call request. It holds a room ID, the requesting user's id, name and url
 * string, a version and a videoState. Implementing Serializable lets the whole object be passed in
 * serialized form. There is no constructor, so every field starts at 0 or null until its setter
 * runs.
 */
public class VideoCustomBean implements Serializable {
    /*视频bean*/
    long roomID;
    String requestUser;
    String requestUserName;
    String requestUserUrl;
    /**
     * Both ints default to 0 until set. This class defines no constants for their values.
     */
    int version;
    int videoState;

    public String getRequestUser() {
        return requestUser;
    }

    public String getRequestUserName() {
        return requestUserName;
    }

    public String getRequestUserUrl() {
        return requestUserUrl;
    }

    public long getRoomID() {
        return roomID;
    }

    public int getVersion() {
        return version;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setRequestUser(String requestUser) {
        this.requestUser = requestUser;
    }

    public void setRequestUserName(String requestUserName) {
        this.requestUserName = requestUserName;
    }

    public void setRequestUserUrl(String requestUserUrl) {
        this.requestUserUrl = requestUserUrl;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }
}
