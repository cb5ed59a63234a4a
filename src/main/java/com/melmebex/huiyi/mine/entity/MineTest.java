/*
 * Gson-mapped block with a title, a class string and a column of MineItem entries.
 * @SerializedName("class") binds the JSON key "class" to classX, because class is a reserved word
 * and cannot be a field name.
 */
package com.melmebex.huiyi.mine.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MineTest {
    @SerializedName("class")
    private String              classX;
    private String              title;
    private List<MineItem> column;

    public String getClassX() {
        return classX;
    }

    public List<MineItem> getColumn() {
        return column;
    }

    public String getTitle() {
        return title;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public void setColumn(List<MineItem> column) {
        this.column = column;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
