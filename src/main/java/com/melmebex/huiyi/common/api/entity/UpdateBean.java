/*
 * Bean for one update description that implements Android's Parcelable so it can be passed between
 * components, for example inside an Intent. writeToParcel and the Parcel constructor must handle
 * the same six fields in the same order. CREATOR is the static entry point Android uses to rebuild
 * instances from a Parcel.
 */
package com.melmebex.huiyi.common.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {
    /**
     * 最新版本号
     */
    private String lastestVersionNumber;

    /**
     * 更新内容
     */
    private String updatedContent;

    /**
     * 更新包url
     */
    private String packageUrl;

    /**
     * 更新包大小
     */
    private String packageSize;

    /**
     * 更新类型
     */
    private int updateType;

    private boolean isUpdate;

    /**
     * Leaves the strings null, updateType 0 and isUpdate false.
     */
    public UpdateBean() {
    }

    public String getLastestVersionNumber() {
        return lastestVersionNumber;
    }

    public String getPackageSize() {
        return packageSize;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdatedContent() {
        return updatedContent;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setLastestVersionNumber(String lastestVersionNumber) {
        this.lastestVersionNumber = lastestVersionNumber;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public void setUpdatedContent(String updatedContent) {
        this.updatedContent = updatedContent;
    }

    /**
     * Android looks up this public static field by name when unparcelling. newArray only allocates
     * the array and fills no elements.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel in) {
            return new UpdateBean(in);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };
    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. A new field must be appended here and read at the
        // same position in the constructor, or every later read shifts and returns wrong values.
        dest.writeString(lastestVersionNumber);
        dest.writeString(updatedContent);
        dest.writeString(packageUrl);
        dest.writeString(packageSize);
        dest.writeInt(updateType);
        // The flag goes out as byte 1 or 0, and the constructor reads any non-zero byte as true.
        dest.writeByte(isUpdate ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads exactly the sequence writeToParcel writes. For example, strings v, c, u and s, then
     * int 2, then byte 1, come back in the same fields with updateType 2 and isUpdate true.
     */
    protected UpdateBean(Parcel in) {
        lastestVersionNumber = in.readString();
        updatedContent = in.readString();
        packageUrl = in.readString();
        packageSize = in.readString();
        updateType = in.readInt();
        isUpdate = in.readByte() != 0;
    }

}
