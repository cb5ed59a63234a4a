/*
 * Plain holder for one indexed entry with function and status codes and display text.
 */
package app.util;

/**
 * 记录实体
 */
public class Record {

    public int index;
    public short function;
    public short status;
    public String text = "";

}
