/*
 * Collects a tenant's identity, contact, bank, channel, proof and sharer details as a Serializable
 * mutable bean of plain fields and accessors, each null until set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * The tenant entered when a rent contract is signed.
 */
public class MyZuKeBean implements Serializable {
    /**
     * Both ids are text and set separately; neither is derived from the other.
     */
    private String renterId;
    private String guId;
    /**
     * The z_ fields keep their underscored names in their accessors, such as getZ_Name, so a
     * rename must change field, getter and setter together.
     */
    private String z_Name;
    private String z_PhoneNumber;
    private String z_Sex;
    /**
     * The z_zjType and z_IdCard values are independent; nothing checks the number against the
     * chosen type.
     */
    private String z_zjType;
    private String z_IdCard;
    /**
     * The emergency name and phone can be set one without the other.
     */
    private String z_emergency_Name;
    private String z_emergency_PhoneNumber;
    /**
     * The card number, bank and branch are three separate strings with no cross-check.
     */
    private String z_credit_Card_Numbers;
    private String z_to_The_Bank;
    private String z_subbranch_Bank;
    private String z_lianxi_addres;
    private String z_lianxi_em;
    /**
     * Name and id of the channel are set by separate setters and not kept in step.
     */
    private String z_qudao_laiyuan;
    private String z_qudao_laiyuanId;
    /**
     * Four separate proof slots; nothing here orders, counts or requires them.
     */
    private String z_prove1;
    private String z_prove2;
    private String z_prove3;
    private String z_prove4;
    /**
     * A string flag rather than a boolean, so an unset value is null.
     */
    private String isElectron;
    /**
     * Stored independently of isElectron; setting one does not set or clear the other.
     */
    private String electronicTemplateId;
    /**
     * Declared as List here, unlike the ArrayList used for pictures elsewhere, and stored by
     * reference.
     */
    private List<PictureUrlBean> picList;
    /**
     * Null until setList_SharerBean runs.
     */
    private List<MySharerBean> mList_SharerBean;

    /**
     * The accessor drops the leading m of the field name, so a search for getMList_SharerBean
     * finds nothing; this getter returns the stored list itself.
     */
    public List<MySharerBean> getList_SharerBean() {
        return mList_SharerBean;
    }

    /**
     * Stores the caller's list reference; later changes to that list show through the getter.
     */
    public void setList_SharerBean(List<MySharerBean> mList) {
        this.mList_SharerBean = mList;
    }

    public String getRenterId() {
        return renterId;
    }

    public void setRenterId(String renterId) {
        this.renterId = renterId;
    }

    public String getGuId() {
        return guId;
    }

    public void setGuId(String guId) {
        this.guId = guId;
    }

    public String getZ_Name() {
        return z_Name;
    }

    public void setZ_Name(String z_Name) {
        this.z_Name = z_Name;
    }

    public String getZ_PhoneNumber() {
        return z_PhoneNumber;
    }

    public void setZ_PhoneNumber(String z_PhoneNumber) {
        this.z_PhoneNumber = z_PhoneNumber;
    }

    public String getZ_Sex() {
        return z_Sex;
    }

    public void setZ_Sex(String z_Sex) {
        this.z_Sex = z_Sex;
    }

    public String getZ_zjType() {
        return z_zjType;
    }

    public void setZ_zjType(String z_zjType) {
        this.z_zjType = z_zjType;
    }

    public String getZ_IdCard() {
        return z_IdCard;
    }

    public void setZ_IdCard(String z_IdCard) {
        this.z_IdCard = z_IdCard;
    }

    public String getZ_emergency_Name() {
        return z_emergency_Name;
    }

    public void setZ_emergency_Name(String z_emergency_Name) {
        this.z_emergency_Name = z_emergency_Name;
    }

    public String getZ_emergency_PhoneNumber() {
        return z_emergency_PhoneNumber;
    }

    public void setZ_emergency_PhoneNumber(String z_emergency_PhoneNumber) {
        this.z_emergency_PhoneNumber = z_emergency_PhoneNumber;
    }

    public String getZ_credit_Card_Numbers() {
        return z_credit_Card_Numbers;
    }

    public void setZ_credit_Card_Numbers(String z_credit_Card_Numbers) {
        this.z_credit_Card_Numbers = z_credit_Card_Numbers;
    }

    public String getZ_to_The_Bank() {
        return z_to_The_Bank;
    }

    public void setZ_to_The_Bank(String z_to_The_Bank) {
        this.z_to_The_Bank = z_to_The_Bank;
    }

    public String getZ_subbranch_Bank() {
        return z_subbranch_Bank;
    }

    public void setZ_subbranch_Bank(String z_subbranch_Bank) {
        this.z_subbranch_Bank = z_subbranch_Bank;
    }

    public String getZ_lianxi_addres() {
        return z_lianxi_addres;
    }

    public void setZ_lianxi_addres(String z_lianxi_addres) {
        this.z_lianxi_addres = z_lianxi_addres;
    }

    public String getZ_lianxi_em() {
        return z_lianxi_em;
    }

    public void setZ_lianxi_em(String z_lianxi_em) {
        this.z_lianxi_em = z_lianxi_em;
    }

    public String getZ_qudao_laiyuan() {
        return z_qudao_laiyuan;
    }

    public void setZ_qudao_laiyuan(String z_qudao_laiyuan) {
        this.z_qudao_laiyuan = z_qudao_laiyuan;
    }

    public String getZ_qudao_laiyuanId() {
        return z_qudao_laiyuanId;
    }

    public void setZ_qudao_laiyuanId(String z_qudao_laiyuanId) {
        this.z_qudao_laiyuanId = z_qudao_laiyuanId;
    }

    public String getZ_prove1() {
        return z_prove1;
    }

    public void setZ_prove1(String z_prove1) {
        this.z_prove1 = z_prove1;
    }

    public String getZ_prove2() {
        return z_prove2;
    }

    public void setZ_prove2(String z_prove2) {
        this.z_prove2 = z_prove2;
    }

    public String getZ_prove3() {
        return z_prove3;
    }

    public void setZ_prove3(String z_prove3) {
        this.z_prove3 = z_prove3;
    }

    public String getZ_prove4() {
        return z_prove4;
    }

    public void setZ_prove4(String z_prove4) {
        this.z_prove4 = z_prove4;
    }

    public String getIsElectron() {
        return isElectron;
    }

    public void setIsElectron(String isElectron) {
        this.isElectron = isElectron;
    }

    public String getElectronicTemplateId() {
        return electronicTemplateId;
    }

    public void setElectronicTemplateId(String electronicTemplateId) {
        this.electronicTemplateId = electronicTemplateId;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
