/*
 * Holds the data of one contract as a mutable, Serializable bean. Scalar details such as parties,
 * dates, amounts and the payment mode are kept as Strings. Related records (cost items,
 * principals, breakdown entries, pictures, discount strings) are kept as Lists. Callers fill it
 * through setters and read it through getters. No method validates, converts or copies anything,
 * so each getter returns exactly what the last setter stored, or null for a field that was never
 * set.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written before the change then fail to
 * deserialize. Writing an instance also needs every non-null List here, and its elements, to be
 * serializable.
 */
public class MyHeTongBean implements Serializable{

    private String h_bianhao;
    /**
     * Like every List field here it starts as null, not empty, so code that iterates it must check
     * for null until a list has been set.
     */
    private List<YeZuFenJieData> yeZuFenJieDatasList;
    private String h_chengjiao;
    //成交人部门名称
    private String chengjiaorenbumen;
    //成交人部门id
    private String chengjiaobumenid;

    // 成交人姓名
    private String h_chengjiaoname;
    //付款方式名称
    private String h_fukuanfangshiname;
    //付款方式id
    private String h_fukuanfangshiId;
    //开始日期
    private String h_start_time;
    //结束日期
    private String h_end_time;
    //租金
    private String h_zujin;
    //押金
    private String h_yajin;
    //付款方式
    private String h_fukuanfangshi;
    //首租日
    private String h_shouzuri;
    private String h_qiqian;
    //固定日
    private String h_guding;
    //签约日期
    private String qianyue_time;
    //补充说明
    private String buchongRemark;
    //合同文件
    private String h_contractAccessory;
    //费用集合
    private List<MyCostBean> mList_CostBeen;
    //签约人
    private String qianyueren;
    //签约人Id
    private String qianyuerenId;
    //是否要业保金
    private String isYbj;
    //分解
    private List<FenJie> fenJieList;
    //免租期
    private String mianzuDay;
    // 营业负责人
    private List<MyPrincipalBean> mList_PrincipalBeen;

    /**
     * picList and picUrlList share an element type but are separate fields with separate
     * accessors; setting one never changes the other.
     */
    private List<PictureUrlBean> picList;

    //单个页面上传图片数组
    private List<PictureUrlBean> picUrlList;
    private List<MySzListInfoBean> szList;

    //活动
    private List<String> discountBeanList;

    private String h_content;

    /**
     * The yes/no flag is a String rather than a boolean, so callers must agree on its values; no
     * conversion happens here.
     */
    public String getIsYbj() {
        return isYbj;
    }

    public void setIsYbj(String isYbj) {
        this.isYbj = isYbj;
    }

    /**
     * Elements are plain Strings, not bean objects, and the list comes back exactly as stored.
     */
    public List<String> getDiscountBeanList() {
        return discountBeanList;
    }

    public void setDiscountBeanList(List<String> discountBeanList) {
        this.discountBeanList = discountBeanList;
    }

    public List<YeZuFenJieData> getYeZuFenJieDatasList() {
        return yeZuFenJieDatasList;
    }

    public void setYeZuFenJieDatasList(List<YeZuFenJieData> yeZuFenJieDatasList) {
        this.yeZuFenJieDatasList = yeZuFenJieDatasList;
    }

    public List<FenJie> getFenJieList() {
        return fenJieList;
    }

    public void setFenJieList(List<FenJie> fenJieList) {
        this.fenJieList = fenJieList;
    }

    public List<PictureUrlBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PictureUrlBean> picList) {
        this.picList = picList;
    }

    public List<PictureUrlBean> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<PictureUrlBean> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public String getH_content() {
        return h_content;
    }

    public void setH_content(String h_content) {
        this.h_content = h_content;
    }

    public String getBuchongRemark() {
        return buchongRemark;
    }

    public void setBuchongRemark(String buchongRemark) {
        this.buchongRemark = buchongRemark;
    }

    public String getQianyueren() {
        return qianyueren;
    }

    public void setQianyueren(String qianyueren) {
        this.qianyueren = qianyueren;
    }

    public String getQianyuerenId() {
        return qianyuerenId;
    }

    public void setQianyuerenId(String qianyuerenId) {
        this.qianyuerenId = qianyuerenId;
    }

    public String getMianzuDay() {
        return mianzuDay;
    }

    public void setMianzuDay(String mianzuDay) {
        this.mianzuDay = mianzuDay;
    }

    /**
     * The payment-mode id, its name and h_fukuanfangshi are three independent fields; setting one
     * leaves the other two as they were.
     */
    public String getH_fukuanfangshiId() {
        return h_fukuanfangshiId;
    }

    public void setH_fukuanfangshiId(String h_fukuanfangshiId) {
        this.h_fukuanfangshiId = h_fukuanfangshiId;
    }

    public String getH_bianhao() {
        return h_bianhao;
    }

    public void setH_bianhao(String h_bianhao) {
        this.h_bianhao = h_bianhao;
    }

    public String getH_chengjiao() {
        return h_chengjiao;
    }

    public void setH_chengjiao(String h_chengjiao) {
        this.h_chengjiao = h_chengjiao;
    }

    /**
     * Start and end dates stay Strings in whatever format the caller used; nothing parses them or
     * checks that the start comes before the end.
     */
    public String getH_start_time() {
        return h_start_time;
    }

    public void setH_start_time(String h_start_time) {
        this.h_start_time = h_start_time;
    }

    public String getH_end_time() {
        return h_end_time;
    }

    public void setH_end_time(String h_end_time) {
        this.h_end_time = h_end_time;
    }

    /**
     * Rent is returned as the raw stored String, so any arithmetic requires the caller to parse it
     * and handle a null or non-numeric value.
     */
    public String getH_zujin() {
        return h_zujin;
    }

    public void setH_zujin(String h_zujin) {
        this.h_zujin = h_zujin;
    }

    public String getH_yajin() {
        return h_yajin;
    }

    public void setH_yajin(String h_yajin) {
        this.h_yajin = h_yajin;
    }

    public String getH_fukuanfangshi() {
        return h_fukuanfangshi;
    }

    public void setH_fukuanfangshi(String h_fukuanfangshi) {
        this.h_fukuanfangshi = h_fukuanfangshi;
    }

    public String getH_shouzuri() {
        return h_shouzuri;
    }

    public void setH_shouzuri(String h_shouzuri) {
        this.h_shouzuri = h_shouzuri;
    }

    public String getH_qiqian() {
        return h_qiqian;
    }

    public void setH_qiqian(String h_qiqian) {
        this.h_qiqian = h_qiqian;
    }

    public String getH_guding() {
        return h_guding;
    }

    public void setH_guding(String h_guding) {
        this.h_guding = h_guding;
    }

    public String getQianyue_time() {
        return qianyue_time;
    }

    public void setQianyue_time(String qianyue_time) {
        this.qianyue_time = qianyue_time;
    }

    public String getH_contractAccessory() {
        return h_contractAccessory;
    }

    public void setH_contractAccessory(String h_contractAccessory) {
        this.h_contractAccessory = h_contractAccessory;
    }

    /**
     * The accessor pair is named List_CostBeen, so bean-property tools see the property
     * list_CostBeen while field-based mappers see mList_CostBeen.
     */
    public List<MyCostBean> getList_CostBeen() {
        return mList_CostBeen;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show through
     * getList_CostBeen, and the reverse.
     */
    public void setList_CostBeen(List<MyCostBean> mList) {
        this.mList_CostBeen = mList;
    }

    public String getChengjiaorenbumen() {
        return chengjiaorenbumen;
    }

    public void setChengjiaorenbumen(String chengjiaorenbumen) {
        this.chengjiaorenbumen = chengjiaorenbumen;
    }

    /**
     * Returns the same list object that setList_PrincipalBeen received, or null before that; the
     * bean-property name here is list_PrincipalBeen.
     */
    public List<MyPrincipalBean> getList_PrincipalBeen() {
        return mList_PrincipalBeen;
    }

    public void setList_PrincipalBeen(List<MyPrincipalBean> mList) {
        this.mList_PrincipalBeen = mList;
    }

    public String getH_chengjiaoname() {
        return h_chengjiaoname;
    }

    public void setH_chengjiaoname(String h_chengjiaoname) {
        this.h_chengjiaoname = h_chengjiaoname;
    }

    public String getH_fukuanfangshiname() {
        return h_fukuanfangshiname;
    }

    public void setH_fukuanfangshiname(String h_fukuanfangshiname) {
        this.h_fukuanfangshiname = h_fukuanfangshiname;
    }

    /**
     * Department id and department name are set separately; nothing keeps them in step.
     */
    public String getChengjiaobumenid() {
        return chengjiaobumenid;
    }

    public void setChengjiaobumenid(String chengjiaobumenid) {
        this.chengjiaobumenid = chengjiaobumenid;
    }

    public List<MySzListInfoBean> getSzList() {
        return szList;
    }

    public void setSzList(List<MySzListInfoBean> szList) {
        this.szList = szList;
    }

}
