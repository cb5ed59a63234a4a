/*
 * Holds six strings for one person record: name, identificationNumber, address and three picture
 * values for the face and the ID card front and back. Every getter returns the stored value
 * unchanged with no checks, and unset fields read null.
 */
package com.melmebex.huiyi.common.api.entity;

/**
 * @Description: 就诊人
 */
public class TicketBean {
    private String name;
    private String identificationNumber;
    /**
     * The three picture fields are plain strings, and no format is enforced here.
     */
    private String facePic;
    private String idCardFrontPic;
    private String idCardBackPic;
    private String address;

    public String getAddress() {
        return address;
    }

    public String getFacePic() {
        return facePic;
    }

    public String getIdCardBackPic() {
        return idCardBackPic;
    }

    public String getIdCardFrontPic() {
        return idCardFrontPic;
    }

    public String getIdentificationNumber() {
        return identificationNumber;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setFacePic(String facePic) {
        this.facePic = facePic;
    }

    public void setIdCardBackPic(String idCardBackPic) {
        this.idCardBackPic = idCardBackPic;
    }

    public void setIdCardFrontPic(String idCardFrontPic) {
        this.idCardFrontPic = idCardFrontPic;
    }

    public void setIdentificationNumber(String identificationNumber) {
        this.identificationNumber = identificationNumber;
    }

    public void setName(String name) {
        this.name = name;
    }
}
