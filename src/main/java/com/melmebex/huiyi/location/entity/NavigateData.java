/*
 * Holder for a navigation target: name, address, phone, coordinates, union id and an arrangeCar
 * value. Only arrangeCar has a setter.
 */
package com.melmebex.huiyi.location.entity;

import java.util.Arrays;

public class NavigateData {
    private String address;
    private int arrangeCar;
    private double[] LonLat;
    private String name;
    private String tel;
    private int unionId;

    public String getAddress() {
        return this.address;
    }

    public int getArrangeCar() {
        return this.arrangeCar;
    }

    /**
     * Returns the stored array itself, so changes made by the caller alter this object.
     */
    public double[] getLonLat() {
        return this.LonLat;
    }

    public String getName() {
        return this.name;
    }

    public String getTel() {
        return this.tel;
    }

    public int getUnionId() {
        return this.unionId;
    }

    public void setArrangeCar(int arrangeCar) {
        this.arrangeCar = arrangeCar;
    }

    /**
     * Prints the coordinate array's contents through Arrays.toString and leaves out arrangeCar.
     */
    @Override
    public String toString() {
        return "NavigateData{unionId=" + this.unionId + ", name='" + this.name + "', address='" + this.address + "', tel='" + this.tel + "', LonLat=" + Arrays.toString(this.LonLat) + '}';
    }
}
