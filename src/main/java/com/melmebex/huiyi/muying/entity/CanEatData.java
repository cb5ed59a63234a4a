/*
 * Models a food search result as a tree. CanEatData holds a list of FoodDataBean groups plus a
 * list of hot-word strings. Each group carries a type name, a type image path and a list of
 * DataBean items, and each item holds three nested status/declare beans: cf, yf and baby. Gson
 * annotations map the bb_-prefixed JSON keys onto foodName and imgUrl. Only DataBean and its three
 * nested beans implement Parcelable, so a single item can go through a Parcel but the outer
 * containers cannot.
 */
package com.melmebex.huiyi.muying.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 能不能吃  搜索到的数据
 */

public class CanEatData {

    /**
     * foodData : [{"data":[{"bb_channel":20217013,"bb_foodname":"051单苯-甲吡唑酚胺","bb_imgUrl":""}],"typeImg":"bb/admin/22222/20180208152200473975.png","typeName":"A衣帽类"}]
     * hotWords : ["051单苯-甲吡唑酚胺"]
     */

    private List<FoodDataBean> foodData;
    /**
     * Declared as ArrayList rather than List, so the value can be handed to APIs that require the
     * concrete type. The getter and setter share one list reference.
     */
    private ArrayList<String> hotWords;

    public List<FoodDataBean> getFoodData() {
        return foodData;
    }

    public ArrayList<String> getHotWords() {
        return hotWords;
    }

    public void setFoodData(List<FoodDataBean> foodData) {
        this.foodData = foodData;
    }

    public void setHotWords(ArrayList<String> hotWords) {
        this.hotWords = hotWords;
    }

    /**
     * One group of results. typeImg has a getter but no setter, so through this class's methods it
     * can be read but not changed.
     */
    public static class FoodDataBean {
        /**
         * data : [{"bb_channel":20217013,"bb_foodname":"051单苯-甲吡唑酚胺","bb_imgUrl":""}]
         * typeImg : bb/admin/22222/20180208152200473975.png
         * typeName : A衣帽类
         */

        private List<DataBean> data;
        private String typeImg;
        private String typeName;

        public List<DataBean> getData() {
            return data;
        }

        public String getTypeImg() {
            return typeImg;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * One food item. The sample also contains bb_channel, which has no matching field, so
         * Gson's default mapping drops it.
         */
        public static class DataBean implements Parcelable {
            /**
             * code : 1
             * declare : 广东地区吃枣，可促进食欲；
             * bb_channel : 20217013
             * bb_foodname : 051单苯-甲吡唑酚胺
             * bb_imgUrl :
             * cf : {"status":1,"declare":"添加说明内容哦~"}
             * yf : {"status":1,"declare":"添加说明内容哦~"}
             * baby : {"status":1,"declare":"添加说明内容哦~"}
             */

            private int code;
            /**
             * Gson reads and writes this field under the JSON key bb_foodname. Renaming the Java
             * field does not affect mapping, but changing the annotation value does.
             */
            @SerializedName("bb_foodname")
            private String foodName;
            /**
             * Mapped from bb_imgUrl. The sample shows it can arrive as an empty string rather than
             * null, so a null check alone does not show whether an image exists.
             */
            @SerializedName("bb_imgUrl")
            private String imgUrl;
            /**
             * Each of the three nested beans stays null if nothing assigns it. writeParcelable and
             * readParcelable carry a null through the parcel and return it as null.
             */
            private CfBean cf;
            private YfBean yf;
            private BabyBean baby;

            /**
             * Declaring the Parcel constructor removes the implicit default constructor, so this
             * public no-argument one is written out to still allow creating an empty DataBean.
             */
            public DataBean() {
            }

            public BabyBean getBaby() {
                return baby;
            }

            public CfBean getCf() {
                return cf;
            }

            public int getCode() {
                return code;
            }

            public String getFoodName() {
                return foodName;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public YfBean getYf() {
                return yf;
            }

            public void setBaby(BabyBean baby) {
                this.baby = baby;
            }

            public void setCf(CfBean cf) {
                this.cf = cf;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setYf(YfBean yf) {
                this.yf = yf;
            }

            @Override
            public String toString() {
                // The nested beans do not override toString, so cf, yf and baby print as class
                // name plus hash code rather than their status and declare values.
                return "DataBean{" +
                        "code=" + code +
                        ", foodName='" + foodName + '\'' +
                        ", imgUrl='" + imgUrl + '\'' +
                        ", cf=" + cf +
                        ", yf=" + yf +
                        ", baby=" + baby +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes code, then the two strings, then the nested beans in cf, yf, baby order.
                // DataBean(Parcel) must read them in the same order. writeParcelable also records
                // each bean's class name, which is why the reader supplies a class loader.
                dest.writeInt(this.code);
                dest.writeString(this.foodName);
                dest.writeString(this.imgUrl);
                dest.writeParcelable(this.cf, flags);
                dest.writeParcelable(this.yf, flags);
                dest.writeParcelable(this.baby, flags);
            }

            protected DataBean(Parcel in) {
                this.code = in.readInt();
                this.foodName = in.readString();
                this.imgUrl = in.readString();
                // The loader of each nested class is passed so readParcelable can resolve the
                // class name recorded by writeParcelable and find its CREATOR.
                this.cf = in.readParcelable(CfBean.class.getClassLoader());
                this.yf = in.readParcelable(YfBean.class.getClassLoader());
                this.baby = in.readParcelable(BabyBean.class.getClassLoader());
            }

            /**
             * The framework locates this public static CREATOR field to rebuild DataBean instances
             * from a parcel.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            /**
             * BabyBean, YfBean and CfBean share the same layout (int status, String declare) and
             * identical parcel code, but they are separate classes. A change to one format has to
             * be repeated in the other two.
             */
            public static class BabyBean implements Parcelable {
                /**
                 * status : 1
                 * declare : 添加说明内容哦~
                 */

                private int status;
                private String declare;

                public BabyBean() {
                }

                public String getDeclare() {
                    return declare;
                }

                public int getStatus() {
                    return status;
                }

                public void setDeclare(String declare) {
                    this.declare = declare;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Writes status before declare, and BabyBean(Parcel) reads them in that order.
                    // The same pairing holds in YfBean and CfBean.
                    dest.writeInt(this.status);
                    dest.writeString(this.declare);
                }

                protected BabyBean(Parcel in) {
                    this.status = in.readInt();
                    this.declare = in.readString();
                }

                /**
                 * Each nested bean needs its own CREATOR, because readParcelable finds it on the
                 * class named in the parcel.
                 */
                public static final Creator<BabyBean> CREATOR = new Creator<BabyBean>() {
                    @Override
                    public BabyBean createFromParcel(Parcel source) {
                        return new BabyBean(source);
                    }

                    @Override
                    public BabyBean[] newArray(int size) {
                        return new BabyBean[size];
                    }
                };
            }

            /**
             * Has the same two-field shape as BabyBean. Being its own class gives the yf field in
             * DataBean a distinct type and its own CREATOR.
             */
            public static class YfBean implements Parcelable {
                /**
                 * status : 1
                 * declare : 添加说明内容哦~
                 */

                private int status;
                private String declare;

                public YfBean() {
                }

                public String getDeclare() {
                    return declare;
                }

                public int getStatus() {
                    return status;
                }

                public void setDeclare(String declare) {
                    this.declare = declare;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.status);
                    dest.writeString(this.declare);
                }

                protected YfBean(Parcel in) {
                    this.status = in.readInt();
                    this.declare = in.readString();
                }

                public static final Creator<YfBean> CREATOR = new Creator<YfBean>() {
                    @Override
                    public YfBean createFromParcel(Parcel source) {
                        return new YfBean(source);
                    }

                    @Override
                    public YfBean[] newArray(int size) {
                        return new YfBean[size];
                    }
                };
            }

            public static class CfBean implements Parcelable {
                /**
                 * status : 1
                 * declare : 添加说明内容哦~
                 */

                private int status;
                private String declare;

                public CfBean() {
                }

                public String getDeclare() {
                    return declare;
                }

                public int getStatus() {
                    return status;
                }

                public void setDeclare(String declare) {
                    this.declare = declare;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.status);
                    dest.writeString(this.declare);
                }

                protected CfBean(Parcel in) {
                    // Reads status and then declare, matching CfBean.writeToParcel. A declare
                    // written as null comes back as null.
                    this.status = in.readInt();
                    this.declare = in.readString();
                }

                public static final Creator<CfBean> CREATOR = new Creator<CfBean>() {
                    @Override
                    public CfBean createFromParcel(Parcel source) {
                        return new CfBean(source);
                    }

                    @Override
                    public CfBean[] newArray(int size) {
                        return new CfBean[size];
                    }
                };
            }
        }
    }
}
