/*
 * Holds an owner's details as Strings: identity and contact data, an emergency contact, bank data,
 * four proof fields, address, and an agent's name, phone, ID and ID type. It also holds a document
 * type and a contract type, a list of co-residents as MySharerBean, and a picture list. Callers
 * fill it by setters and read it by getters; nothing is validated, formatted or copied, and unset
 * fields return null. Unlike the other beans beside it, the class does not implement Serializable.
 * Writing it, even as a field of a Serializable object, with ObjectOutputStream therefore throws
 * NotSerializableException.
 */
package com.jalroza.huoban.beans;

import java.util.List;

public class MyYeZhuBean {

    private String z_Name;   //业主的名字
    private String z_PhoneNumber;  //业主的电话
    private String z_Sex;   //业主的性别
    private String z_IdCard;   //业主的身份证
    private String z_emergency_Name;  //业主的紧急联系人姓名
    private String z_emergency_PhoneNumber;  //紧急联系人电话号码
    private String z_credit_Card_Numbers;  //信用卡号码
    private String z_to_The_Bank; //开户行
    private String z_subbranch_Bank;  //支行
    private String z_prove1;    //证明1
    private String z_prove2;    //证明2
    private String z_prove3;    //证明3
    private String z_prove4;    //证明4
    /**
     * The list is whatever object the setter last received, so changes made to it elsewhere show
     * through getList_SharerBean; it is null until set.
     */
    private List<MySharerBean> mList_SharerBean;    //合住人集合
    private String z_Address;   //地址
    private String z_dailirenName;   //代理人的名字
    private String z_dailirenPhone;  //代理人的电话
    private String z_dailirenSfz;   //代理人的身份证号
    /**
     * The agent's ID type is a String separate from z_zjType; nothing ties the two together or
     * checks z_dailirenSfz against its type.
     */
    private String z_dailirenSfzType;    //代理人的身份证类型
    //证件类型
    private String z_zjType;
    //合同类型
    private String z_htType;

    //图片列表
    private List<PictureUrlBean> picList;

    public String getZ_htType() {
        return z_htType;
    }

    public void setZ_htType(String z_htType) {
        this.z_htType = z_htType;
    }

    public String getZ_zjType() {
        return z_zjType;
    }

    public void setZ_zjType(String z_zjType) {
        this.z_zjType = z_zjType;
    }

    public String getZ_Address() {
        return z_Address;
    }

    public void setZ_Address(String z_Address) {
        this.z_Address = z_Address;
    }

    public String getZ_dailirenName() {
        return z_dailirenName;
    }

    public void setZ_dailirenName(String z_dailirenName) {
        this.z_dailirenName = z_dailirenName;
    }

    public String getZ_dailirenPhone() {
        return z_dailirenPhone;
    }

    public void setZ_dailirenPhone(String z_dailirenPhone) {
        this.z_dailirenPhone = z_dailirenPhone;
    }

    public String getZ_dailirenSfz() {
        return z_dailirenSfz;
    }

    public void setZ_dailirenSfz(String z_dailirenSfz) {
        this.z_dailirenSfz = z_dailirenSfz;
    }

    public String getZ_dailirenSfzType() {
        return z_dailirenSfzType;
    }

    public void setZ_dailirenSfzType(String z_dailirenSfzType) {
        this.z_dailirenSfzType = z_dailirenSfzType;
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

    /**
     * Keeping the ID number as a String preserves leading zeros and any non-digit characters; no
     * length or checksum test is made.
     */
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

    /**
     * Card numbers are also Strings, so long digit runs are kept exactly and never overflow a
     * numeric type; no format check is made.
     */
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

    /**
     * The four proof fields are independent slots with separate accessors; nothing requires
     * earlier slots to be filled before later ones.
     */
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

    /**
     * The accessor pair is named List_SharerBean, so bean-property tools see list_SharerBean while
     * field-based mappers see mList_SharerBean.
     */
    public List<MySharerBean> getList_SharerBean() {
        return mList_SharerBean;
    }

    public void setList_SharerBean(List<MySharerBean> mList) {
        this.mList_SharerBean = mList;
    }

    /**
     * Returns the stored picture list itself, or null before setPicList is called.
     */
    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    /**
     * Only the fields named in the string appear. Address, agent data, document and contract type,
     * and picList are not printed. The co-resident list is appended through its own toString, and
     * a null list prints as null.
     */
    @Override
    public String toString() {
        return "MyZuKeBean{" +
                "z_Name='" + z_Name + '\'' +
                ", z_PhoneNumber='" + z_PhoneNumber + '\'' +
                ", z_Sex='" + z_Sex + '\'' +
                ", z_IdCard='" + z_IdCard + '\'' +
                ", z_emergency_Name='" + z_emergency_Name + '\'' +
                ", z_emergency_PhoneNumber='" + z_emergency_PhoneNumber + '\'' +
                ", z_credit_Card_Numbers='" + z_credit_Card_Numbers + '\'' +
                ", z_to_The_Bank='" + z_to_The_Bank + '\'' +
                ", z_subbranch_Bank='" + z_subbranch_Bank + '\'' +
                ", z_prove1='" + z_prove1 + '\'' +
                ", z_prove2='" + z_prove2 + '\'' +
                ", z_prove3='" + z_prove3 + '\'' +
                ", z_prove4='" + z_prove4 + '\'' +
                ", mList_SharerBean=" + mList_SharerBean +
                '}';
    }

}
