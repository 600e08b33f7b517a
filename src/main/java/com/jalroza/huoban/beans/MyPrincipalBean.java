/*
 * Describes one responsible person attached to a contract: department name and id, position, name,
 * two ids and a type, all Strings behind plain getters and setters with no checks.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class MyPrincipalBean implements Serializable{

    //部门名称
    private String dptmName = "";
    // 部门id
    private String dptmId = "";

    //负责人职位
    private String t_fzr_position;
    //负责人姓名
    private String t_fzr_name;
    //负责人id
    private String fuzerenId;
    //用户id
    private String userid;
    //负责人类型
    private String type;

    /**
     * A fresh instance returns "" rather than null here, because dptmName and dptmId are the only
     * fields given a starting value. Every other getter returns null until set, and passing null
     * to this setter still stores null.
     */
    public String getDptmName() {
        return dptmName;
    }

    public void setDptmName(String dptmName) {
        this.dptmName = dptmName;
    }

    public String getDptmId() {
        return dptmId;
    }

    public void setDptmId(String dptmId) {
        this.dptmId = dptmId;
    }

    public String getFuzerenId() {
        return fuzerenId;
    }

    public void setFuzerenId(String fuzerenId) {
        this.fuzerenId = fuzerenId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getT_fzr_position() {
        return t_fzr_position;
    }

    public void setT_fzr_position(String t_fzr_position) {
        this.t_fzr_position = t_fzr_position;
    }

    public String getT_fzr_name() {
        return t_fzr_name;
    }

    public void setT_fzr_name(String t_fzr_name) {
        this.t_fzr_name = t_fzr_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
