/*
 * Holds one health card's patient id, name, ID number, QR code text and two int codes for card
 * type and style, each readable only through its getter.
 */
package com.melmebex.huiyi.home.entity;

/**
 * An electronic health card of a patient.
 */
public class CardListData {
    private String patientId;
    private String name;
    private String idNumber;
    private String qrCodeText;
    private int ecardType;
    private int ecardStyle;

    public String getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getQrCodeText() {
        return qrCodeText;
    }

    public int getEcardType() {
        return ecardType;
    }

    public int getEcardStyle() {
        return ecardStyle;
    }
}
