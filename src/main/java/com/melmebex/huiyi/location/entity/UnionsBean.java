/*
 * Data holder for one area record, with a getter and setter per field and a toString that prints
 * them all. Its sortLetters value is the key that UnionsBeanComparator converts to pinyin to order
 * records.
 */
package com.melmebex.huiyi.location.entity;

/**
 * 区域
 */
public class UnionsBean {

    /**
     * Creation and modification stamps kept as raw longs; nothing here converts or checks them.
     */
    private long gmtModify;
    private long gmtCreate;
    /**
     * The id is kept as a String, unlike the int unionId in NavigateData, so comparing the two
     * needs a conversion.
     */
    private String id;
    private String name;
    private int status;
    private String city;
    private String province;
    private String keyword;
    private String tips;
    /**
     * Stored as a String rather than a boolean; this class defines no set of allowed values for
     * it.
     */
    private String isHotCity;
    /**
     * This class does not sort by this value; UnionsBeanComparator orders records by sortLetters
     * instead.
     */
    private int hotUnionSort;
    /**
     * Ordering key read by UnionsBeanComparator. It is first converted to pinyin without tones, so
     * Chinese text sorts by its pinyin spelling.
     */
    private String sortLetters;
    private String cityQueryName;
    /**
     * A boolean, whereas hasSupportChangeArea below is an int; the two are set independently and
     * nothing here ties them together.
     */
    private boolean supportAreaSelect;
    private String pageLogo;
    private int hasSupportChangeArea;

    public long getGmtModify() {
        return gmtModify;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getIsHotCity() {
        return isHotCity;
    }

    public void setIsHotCity(String isHotCity) {
        this.isHotCity = isHotCity;
    }

    public int getHotUnionSort() {
        return hotUnionSort;
    }

    public void setHotUnionSort(int hotUnionSort) {
        this.hotUnionSort = hotUnionSort;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityQueryName() {
        return cityQueryName;
    }

    public void setCityQueryName(String cityQueryName) {
        this.cityQueryName = cityQueryName;
    }

    public boolean isSupportAreaSelect() {
        return supportAreaSelect;
    }

    public void setSupportAreaSelect(boolean supportAreaSelect) {
        this.supportAreaSelect = supportAreaSelect;
    }

    public String getPageLogo() {
        return pageLogo;
    }

    public void setPageLogo(String pageLogo) {
        this.pageLogo = pageLogo;
    }

    public int getHasSupportChangeArea() {
        return hasSupportChangeArea;
    }

    public void setHasSupportChangeArea(int hasSupportChangeArea) {
        this.hasSupportChangeArea = hasSupportChangeArea;
    }

    /**
     * Every String field is wrapped in single quotes, so an unset field prints as 'null'; numeric
     * and boolean fields print bare.
     */
    @Override
    public String toString() {
        return "UnionsBean{" +
                "gmtModify=" + gmtModify +
                ", gmtCreate=" + gmtCreate +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", keyword='" + keyword + '\'' +
                ", tips='" + tips + '\'' +
                ", isHotCity='" + isHotCity + '\'' +
                ", hotUnionSort=" + hotUnionSort +
                ", sortLetters='" + sortLetters + '\'' +
                ", cityQueryName='" + cityQueryName + '\'' +
                ", supportAreaSelect=" + supportAreaSelect +
                ", pageLogo='" + pageLogo + '\'' +
                ", hasSupportChangeArea=" + hasSupportChangeArea +
                '}';
    }
}
