/*
 * Holds five personal fields of a guest as strings, with plain getters and setters. All start as
 * null and nothing here validates them.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * The person behind a guest (tenant resource) record.
 */
public class GuestHouseUserBean implements Serializable {
    private String nickname;
    private String gender;
    /**
     * age and phone are text, not numbers, so leading zeros and non-digit characters are kept
     * exactly as set. Any numeric use must parse them first.
     */
    private String age;
    private String phone;
    private String weiXin;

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }
}
