/*
 * Holds one record that pairs a person's ID number, name, height and weight with a MAC address, a
 * bongName and a last day-data update time, and makes it Parcelable so it can pass between Android
 * components. writeToParcel flattens the seven fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Apart from that path
 * the object is a plain mutable holder with getters and setters.
 */
package com.melmebex.huiyi.devices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindData implements Parcelable {
    String idNo;
    String name;
    int height;
    float weight;
    String macAddr;
    String bongName;
    long lastDayDataUpdateTime;

    public BindData(String idNo, String name, int height, float weight, String macAddr, String bongName, long lastDayDataUpdateTime) {
        this.idNo = idNo;
        this.name = name;
        this.height = height;
        this.weight = weight;
        this.macAddr = macAddr;
        this.bongName = bongName;
        this.lastDayDataUpdateTime = lastDayDataUpdateTime;
    }

    public String getBongName() {
        return bongName;
    }

    public int getHeight() {
        return height;
    }

    public String getIdNo() {
        return idNo;
    }

    public long getLastDayDataUpdateTime() {
        return lastDayDataUpdateTime;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getName() {
        return name;
    }

    public float getWeight() {
        return weight;
    }

    public void setBongName(String bongName) {
        this.bongName = bongName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLastDayDataUpdateTime(long lastDayDataUpdateTime) {
        this.lastDayDataUpdateTime = lastDayDataUpdateTime;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * Returning 0 means that none of the fields is a file descriptor needing special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order, and changing only one side
     * shifts every later read; for example, swapping height and weight would read the float's bits
     * as an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idNo);
        dest.writeString(this.name);
        dest.writeInt(this.height);
        dest.writeFloat(this.weight);
        dest.writeString(this.macAddr);
        dest.writeString(this.bongName);
        dest.writeLong(this.lastDayDataUpdateTime);
    }

    /**
     * Protected, so outside code gets instances through CREATOR; a null string written by
     * writeString comes back as null here.
     */
    protected BindData(Parcel in) {
        this.idNo = in.readString();
        this.name = in.readString();
        this.height = in.readInt();
        this.weight = in.readFloat();
        this.macAddr = in.readString();
        this.bongName = in.readString();
        this.lastDayDataUpdateTime = in.readLong();
    }

    /**
     * Android looks up this field by name to rebuild BindData objects, and arrays of them, from a
     * Parcel.
     */
    public static final Creator<BindData> CREATOR = new Creator<BindData>() {
        @Override
        public BindData createFromParcel(Parcel source) {
            return new BindData(source);
        }

        @Override
        public BindData[] newArray(int size) {
            return new BindData[size];
        }
    };
}
