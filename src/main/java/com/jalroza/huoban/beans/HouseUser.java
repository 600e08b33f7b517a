/*
 * Stores one person's contact, bank and emergency details as a Serializable mutable bean of String
 * fields with plain accessors, all null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The person on the house side of a contract (the owner or the signer), with ID, bank and
 * emergency contact.
 */
public class HouseUser implements Serializable {
    /**
     * No serialVersionUID is declared, so changing the set of fields changes the derived one and
     * earlier serialized copies no longer read back.
     */
    private String nickname;
    private String gender;
    private String phone;
    /**
     * The certificate type and sfzNo are set separately; nothing checks that the number fits the
     * chosen type.
     */
    private String certificateType;
    private String sfzNo;
    /**
     * The three card fields are independent strings; setting cardNo does not fill or clear
     * cardType or cardTypeZhihang.
     */
    private String cardNo;
    private String cardType;
    private String cardTypeZhihang;
    /**
     * The emergency name and phone are stored separately and may be set one without the other.
     */
    private String emergencyPeo;
    private String emergencyPeoPhone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getSfzNo() {
        return sfzNo;
    }

    public void setSfzNo(String sfzNo) {
        this.sfzNo = sfzNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardTypeZhihang() {
        return cardTypeZhihang;
    }

    public void setCardTypeZhihang(String cardTypeZhihang) {
        this.cardTypeZhihang = cardTypeZhihang;
    }

    public String getEmergencyPeo() {
        return emergencyPeo;
    }

    public void setEmergencyPeo(String emergencyPeo) {
        this.emergencyPeo = emergencyPeo;
    }

    public String getEmergencyPeoPhone() {
        return emergencyPeoPhone;
    }

    public void setEmergencyPeoPhone(String emergencyPeoPhone) {
        this.emergencyPeoPhone = emergencyPeoPhone;
    }
}
