/*
 * Pairs an int type with a description string; both are fixed at construction, as the class has no
 * setters.
 */
package com.melmebex.huiyi.mine.entity;

public class RecordButtonData {

    private int type;
    private String typeDes;

    public RecordButtonData(int type, String typeDes) {
        this.type = type;
        this.typeDes = typeDes;
    }
    public int getType() {
        return type;
    }

    public String getTypeDes() {
        return typeDes;
    }
}
