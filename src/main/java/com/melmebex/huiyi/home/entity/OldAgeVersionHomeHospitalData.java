package com.melmebex.huiyi.home.entity;

/**
 * A hospital on the elderly home page.
 */
public class OldAgeVersionHomeHospitalData {
    /**
     * Carries one hospital's id, name, logo, tag text, distance, coordinates and star flag for the
     * elderly home list. All fields are read-only through getters, and the distance is a double
     * while latitude and longitude stay strings.
     */
    private String corpId;
    private String name;
    private String corpLogo;
    private String corpTags;
    private double dis;
    private String lat;
    private String lng;
    private boolean star;

    public String getCorpId() {
        return corpId;
    }

    public String getName() {
        return name;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public String getCorpTags() {
        return corpTags;
    }

    public double getDis() {
        return dis;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public boolean isStar() {
        return star;
    }
}
