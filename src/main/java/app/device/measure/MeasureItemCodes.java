/*
 * Shared string constants, implicitly public, static and final because they are interface fields.
 * There are two kinds: item codes and Chinese display labels, with one label for each measurement
 * its constant name gives. Codes and labels are interleaved, and their declaration order has no
 * meaning.
 */
package app.device.measure;

public interface MeasureItemCodes {
    /**
     * Each code is a four-character prefix, a three-letter group and a two-digit number, separated
     * by spaces. Most codes use the group XYA; CODE_A007 and CODE_A010 use other groups.
     */
    public static final String CODE_A001 = "A001 XYA 01";
    public static final String CODE_A010 = "A010 KPQ 01";
    public static final String LABEL_SPO2 = "血氧饱和度";
    public static final String LABEL_HEART_RATE = "心率";
    public static final String LABEL_BLOOD_GLUCOSE = "血糖";
    public static final String LABEL_WEIGHT = "体重";
    public static final String LABEL_BMI = "体质指数(BMI)";
    public static final String LABEL_BODY_FAT_RATE = "体脂肪率";
    public static final String LABEL_MUSCLE_MASS = "肌肉含量";
    public static final String LABEL_BODY_WATER_RATE = "体水分率";
    public static final String LABEL_VISCERAL_FAT = "内脏脂肪";
    public static final String CODE_A002 = "A002 XYA 01";
    public static final String LABEL_BONE_MASS = "骨量";
    public static final String LABEL_BMR = "基础代谢率";
    public static final String LABEL_HEIGHT = "身高";
    public static final String LABEL_SBP = "收缩压(SBP)";
    public static final String LABEL_DBP = "舒张压(DBP)";
    public static final String LABEL_EAR_TEMPERATURE = "耳温";
    public static final String LABEL_ORAL_TEMPERATURE = "口温";
    public static final String CODE_A003 = "A003 XYA 01 ";
    public static final String CODE_A004 = "A004 XYA 01";
    public static final String CODE_A005 = "A005 XYA 01";
    public static final String CODE_A006 = "A006 XYA 01";
    public static final String CODE_A007 = "A007 GKA 01";
    public static final String CODE_A008 = "A008 XYA 01";
    public static final String CODE_A009 = "A009 XYA 01";
}
