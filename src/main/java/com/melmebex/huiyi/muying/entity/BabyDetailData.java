/*
 * Holds one baby record and carries it between Android components as a Parcelable. The getters and
 * setters read and write the fields directly, with no checks. writeToParcel flattens the fields in
 * a fixed order, and the protected Parcel constructor, reached through CREATOR, reads them back in
 * that same order. A null image or name string comes back as null after the round trip.
 */
package com.melmebex.huiyi.muying.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宝宝详细信息
 */

public class BabyDetailData implements Parcelable{
    /**
     * birthday : 1516009469000
     * high : 32
     * id : 1413
     * image : bb/1/22225/201802201348239257425.jpg
     * isDefault : 1
     * lastMenstruation : 1516009469000
     * menstruationCycle : 28
     * name : null
     * preProductionTime : 2147483647000
     * sex : 1
     * state : 1
     * type : 0
     * weight : 12
     */

    private long birthday;
    /**
     * The comment above lists sample values. No field is validated or range-checked, so each one
     * stays at its Java default (0 or null) until a setter assigns it.
     */
    private int high;
    private int id;
    private String image;
    private int isDefault;
    private long lastMenstruation;
    private int menstruationCycle;
    private String name;
    private long preProductionTime;
    private int sex;
    private int state;
    private int type;
    private int weight;

    /**
     * Declaring the Parcel constructor removes the implicit default constructor, so this one is
     * kept explicitly to allow building an empty instance and filling it through setters.
     */
    public BabyDetailData() {
    }

    public long getBirthday() {
        return birthday;
    }

    public int getHigh() {
        return high;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public long getLastMenstruation() {
        return lastMenstruation;
    }

    public int getMenstruationCycle() {
        return menstruationCycle;
    }

    public String getName() {
        return name;
    }

    public long getPreProductionTime() {
        return preProductionTime;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setLastMenstruation(long lastMenstruation) {
        this.lastMenstruation = lastMenstruation;
    }

    public void setMenstruationCycle(int menstruationCycle) {
        this.menstruationCycle = menstruationCycle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreProductionTime(long preProductionTime) {
        this.preProductionTime = preProductionTime;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


    @Override
    public int describeContents() {
        // Returns 0 because nothing written to the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: each write must match the read at the same position in
        // BabyDetailData(Parcel). For example, birthday is the first long and high the first int.
        // Swapping two int writes would silently swap those fields on the reading side, and adding
        // a field to only one of the two methods shifts every later value.
        dest.writeLong(this.birthday);
        dest.writeInt(this.high);
        dest.writeInt(this.id);
        dest.writeString(this.image);
        dest.writeInt(this.isDefault);
        dest.writeLong(this.lastMenstruation);
        dest.writeInt(this.menstruationCycle);
        dest.writeString(this.name);
        dest.writeLong(this.preProductionTime);
        dest.writeInt(this.sex);
        dest.writeInt(this.state);
        dest.writeInt(this.type);
        dest.writeInt(this.weight);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reading a long where an int was written
     * takes the wrong number of bytes and misreads every field after it.
     */
    protected BabyDetailData(Parcel in) {
        this.birthday = in.readLong();
        this.high = in.readInt();
        this.id = in.readInt();
        this.image = in.readString();
        this.isDefault = in.readInt();
        this.lastMenstruation = in.readLong();
        this.menstruationCycle = in.readInt();
        this.name = in.readString();
        this.preProductionTime = in.readLong();
        this.sex = in.readInt();
        this.state = in.readInt();
        this.type = in.readInt();
        this.weight = in.readInt();
    }

    /**
     * The framework looks up this public static field by the name CREATOR to rebuild instances.
     * newArray lets the framework create a typed array of the right length.
     */
    public static final Creator<BabyDetailData> CREATOR = new Creator<BabyDetailData>() {
        @Override
        public BabyDetailData createFromParcel(Parcel source) {
            return new BabyDetailData(source);
        }

        @Override
        public BabyDetailData[] newArray(int size) {
            return new BabyDetailData[size];
        }
    };
}
