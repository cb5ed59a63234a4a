/*
 * Holds one urinalysis result item (name, value, reference and an int state) and makes it
 * Parcelable so it can pass between Android components. writeToParcel and the public Parcel
 * constructor exchange the four fields in the same order, and CREATOR connects them for the
 * platform.
 */
package com.melmebex.huiyi.devices.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UrinalysisData implements Parcelable{
    private String name;
    private String value;
    private String reference;
    private int state;

    public UrinalysisData(String name, String value, String reference, int state) {
        this.name = name;
        this.value = value;
        this.reference = reference;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public int getState() {
        return state;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Builds a debug string in which the int state is printed inside quotes; for example, state 2
     * gives state='2'.
     */
    @Override
    public String toString() {
        return "UrinalysisData{" +
                "name='" + name + '\'' +
                ", value='" + value + '\'' +
                ", reference='" + reference + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order name, value, reference, state must match the Parcel constructor's reads; changing
     * only one side misreads every field that follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.reference);
        dest.writeInt(this.state);
    }

    /**
     * Public, so code outside CREATOR can also rebuild an instance from a Parcel; its reads must
     * mirror writeToParcel in order and type.
     */
    public UrinalysisData(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.reference = in.readString();
        this.state = in.readInt();
    }

    public static final Creator<UrinalysisData> CREATOR = new Creator<UrinalysisData>() {
        @Override
        public UrinalysisData createFromParcel(Parcel source) {
            return new UrinalysisData(source);
        }

        @Override
        public UrinalysisData[] newArray(int size) {
            return new UrinalysisData[size];
        }
    };
}
