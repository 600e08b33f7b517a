/*
 * Carries one co-resident's personal details and pictures in a Serializable bean. It keeps two
 * parallel groups of String fields: the z_Sharer_ ones, and nickname, gender, phone and sfzNo. No
 * method links the two groups, so writing one group leaves the other unchanged.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

public class MySharerBean implements Serializable{

    //合住人名字
    private String z_Sharer_Name;
    //电话
    private String z_Sharer_PhoneNumber;
    //性别
    private String z_Sharer_Sex;
    //身份证号
    private String z_Sharer_IdCard;

    private String nickname;
    private String gender;
    private String phone;
    private String sfzNo;

    /**
     * Starts as null, and the setter keeps the caller's list object rather than a copy.
     */
    private List<PictureUrlBean> picList;

    public String getZ_Sharer_Name() {
        return z_Sharer_Name;
    }

    public void setZ_Sharer_Name(String z_Sharer_Name) {
        this.z_Sharer_Name = z_Sharer_Name;
    }

    public String getZ_Sharer_PhoneNumber() {
        return z_Sharer_PhoneNumber;
    }

    public void setZ_Sharer_PhoneNumber(String z_Sharer_PhoneNumber) {
        this.z_Sharer_PhoneNumber = z_Sharer_PhoneNumber;
    }

    public String getZ_Sharer_Sex() {
        return z_Sharer_Sex;
    }

    public void setZ_Sharer_Sex(String z_Sharer_Sex) {
        this.z_Sharer_Sex = z_Sharer_Sex;
    }

    public String getZ_Sharer_IdCard() {
        return z_Sharer_IdCard;
    }

    public void setZ_Sharer_IdCard(String z_Sharer_IdCard) {
        this.z_Sharer_IdCard = z_Sharer_IdCard;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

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

    public String getSfzNo() {
        return sfzNo;
    }

    public void setSfzNo(String sfzNo) {
        this.sfzNo = sfzNo;
    }

    /**
     * Needed explicitly because declaring the four-argument constructor removes Java's implicit
     * no-argument one. Code that creates the bean empty and fills it through setters depends on
     * this constructor.
     */
    public MySharerBean() {
    }

    /**
     * Fills only the four z_Sharer_ fields; nickname, gender, phone, sfzNo and picList stay null.
     */
    public MySharerBean(String z_Sharer_Name, String z_Sharer_PhoneNumber, String z_Sharer_Sex, String z_Sharer_IdCard) {
        this.z_Sharer_Name = z_Sharer_Name;
        this.z_Sharer_PhoneNumber = z_Sharer_PhoneNumber;
        this.z_Sharer_Sex = z_Sharer_Sex;
        this.z_Sharer_IdCard = z_Sharer_IdCard;
    }

    /**
     * Prints only the four z_Sharer_ fields, in the form MySharerBean{z_Sharer_Name='...', ...}.
     * The other fields and the picture list never appear, and a null field prints as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "MySharerBean{" +
                "z_Sharer_Name='" + z_Sharer_Name + '\'' +
                ", z_Sharer_PhoneNumber='" + z_Sharer_PhoneNumber + '\'' +
                ", z_Sharer_Sex='" + z_Sharer_Sex + '\'' +
                ", z_Sharer_IdCard='" + z_Sharer_IdCard + '\'' +
                '}';
    }
}
