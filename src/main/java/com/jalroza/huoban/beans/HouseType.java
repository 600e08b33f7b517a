/*
 * Holds one house record as a mutable bean in which every field is private with one plain getter
 * and setter, nothing is validated or derived, and object and list fields hand out the stored
 * reference itself.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A house or a room of one: its address parts, layout, rent, state and the records hanging on it
 * (contract, reservation, people in charge, photos).
 */
public class HouseType implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or retyping a field changes it, and copies written before the change then
     * fail to read with InvalidClassException.
     */
    private String id;
    /**
     * Holds another record's id as text; nothing here resolves it or checks that it differs from
     * id.
     */
    private String parentId;
    /**
     * These flag-like values are free text rather than an enum, so any string is accepted; compare
     * them with String.equals, since == on Strings compares references.
     */
    private String houseType;
    private String isJizhong;
    private String status;
    private String houseStatus;
    /**
     * Each id and name pair is set separately; setting quyuAId does not update quyuAName, so keep
     * both in step when changing one.
     */
    private String quyuAId;
    private String quyuAName;
    private String quyuBId;
    private String quyuBName;
    /**
     * Unlike the two levels above, this level has only a name and no id field.
     */
    private String quyuCName;
    private String louNo;
    private String men;
    private String fangNo;
    private String fangjianName;
    /**
     * The two floor values are independent strings with no ordering or numeric check between them.
     */
    private String loucengA;
    private String loucengB;
    /**
     * Coordinates are kept as text; converting with Double.parseDouble throws NullPointerException
     * while unset and NumberFormatException on non-numeric text.
     */
    private String lat;
    private String lng;
    /**
     * Room counts are strings, so an unset count reads as null, not 0.
     */
    private String shi;
    private String ting;
    private String wei;
    private String chu;
    private String tai;
    private String mianji;
    /**
     * These dictionary entries are shared objects: the getters return the stored reference, so
     * editing one through a getter changes this record too.
     */
    private DictionaryBean huxing;
    private DictionaryBean chaoxiang;
    private DictionaryBean zhuangxiutype;
    private DictionaryBean zhuangtai;
    /**
     * Null until set; the getter returns the stored list, so adding to it changes this record
     * without calling setTese.
     */
    private List<DictionaryBean> tese;
    private String xingzhiId;
    /**
     * Rent and the related price are text, not numbers, so any comparison between them needs
     * parsing first.
     */
    private String zujin;
    private String dijia;
    private String payMethod;
    private String taizhang;
    private String hetongNo;
    /**
     * Both times are stored as given strings; nothing parses them or checks that daoQiTime comes
     * after kezuTime.
     */
    private String kezuTime;
    private String daoQiTime;
    private String kongZhiTian;
    /**
     * Yes-or-no style flags held as strings; an unset one is null, so test with a null-safe
     * equals.
     */
    private String isTurnRent;
    private String isBack;
    private String isDirty;
    private String hasLock;
    private String splitCount;
    private String desc;
    private String remark;
    private String wuyePhone;
    private String bumenId;
    private String bumenName;
    /**
     * The id and the chengzu object below are set by separate setters and never synced, so one can
     * be present while the other is null.
     */
    private String chengZuId;
    private String zukeName;
    private String zukePhone;
    private String shoudingStatus;
    /**
     * Because the class is Serializable, writing it with ObjectOutputStream also writes this
     * object and the other referenced beans, and fails with NotSerializableException if any
     * non-null one's class is not Serializable.
     */
    private PactInfo chengzu;
    /**
     * Set independently of shoudingStatus; neither is derived from the other.
     */
    private HouseShouding houseShouding;
    /**
     * Despite the Array in its name this is a List, stored and returned by reference.
     */
    private List<HouseFuZeRens> houserFuzerenArray;
    /**
     * Declared as ArrayList rather than List, so setPicList accepts only an ArrayList or a
     * subclass of it.
     */
    private ArrayList<PictureUrlBean> picList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getIsJizhong() {
        return isJizhong;
    }

    public void setIsJizhong(String isJizhong) {
        this.isJizhong = isJizhong;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHouseStatus() {
        return houseStatus;
    }

    public void setHouseStatus(String houseStatus) {
        this.houseStatus = houseStatus;
    }

    public String getQuyuAId() {
        return quyuAId;
    }

    public void setQuyuAId(String quyuAId) {
        this.quyuAId = quyuAId;
    }

    public String getQuyuAName() {
        return quyuAName;
    }

    public void setQuyuAName(String quyuAName) {
        this.quyuAName = quyuAName;
    }

    public String getQuyuBId() {
        return quyuBId;
    }

    public void setQuyuBId(String quyuBId) {
        this.quyuBId = quyuBId;
    }

    public String getQuyuBName() {
        return quyuBName;
    }

    public void setQuyuBName(String quyuBName) {
        this.quyuBName = quyuBName;
    }

    public String getQuyuCName() {
        return quyuCName;
    }

    public void setQuyuCName(String quyuCName) {
        this.quyuCName = quyuCName;
    }

    public String getLouNo() {
        return louNo;
    }

    public void setLouNo(String louNo) {
        this.louNo = louNo;
    }

    public String getMen() {
        return men;
    }

    public void setMen(String men) {
        this.men = men;
    }

    public String getFangNo() {
        return fangNo;
    }

    public void setFangNo(String fangNo) {
        this.fangNo = fangNo;
    }

    public String getFangjianName() {
        return fangjianName;
    }

    public void setFangjianName(String fangjianName) {
        this.fangjianName = fangjianName;
    }

    public String getLoucengA() {
        return loucengA;
    }

    public void setLoucengA(String loucengA) {
        this.loucengA = loucengA;
    }

    public String getLoucengB() {
        return loucengB;
    }

    public void setLoucengB(String loucengB) {
        this.loucengB = loucengB;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getShi() {
        return shi;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    public String getTing() {
        return ting;
    }

    public void setTing(String ting) {
        this.ting = ting;
    }

    public String getWei() {
        return wei;
    }

    public void setWei(String wei) {
        this.wei = wei;
    }

    public String getChu() {
        return chu;
    }

    public void setChu(String chu) {
        this.chu = chu;
    }

    public String getTai() {
        return tai;
    }

    public void setTai(String tai) {
        this.tai = tai;
    }

    public String getMianji() {
        return mianji;
    }

    public void setMianji(String mianji) {
        this.mianji = mianji;
    }

    public DictionaryBean getHuxing() {
        return huxing;
    }

    public void setHuxing(DictionaryBean huxing) {
        this.huxing = huxing;
    }

    public DictionaryBean getChaoxiang() {
        return chaoxiang;
    }

    public void setChaoxiang(DictionaryBean chaoxiang) {
        this.chaoxiang = chaoxiang;
    }

    public DictionaryBean getZhuangxiutype() {
        return zhuangxiutype;
    }

    public void setZhuangxiutype(DictionaryBean zhuangxiutype) {
        this.zhuangxiutype = zhuangxiutype;
    }

    public DictionaryBean getZhuangtai() {
        return zhuangtai;
    }

    public void setZhuangtai(DictionaryBean zhuangtai) {
        this.zhuangtai = zhuangtai;
    }

    public List<DictionaryBean> getTese() {
        return tese;
    }

    /**
     * Stores the caller's list itself; later changes the caller makes to that list show up here.
     */
    public void setTese(List<DictionaryBean> tese) {
        this.tese = tese;
    }

    public String getXingzhiId() {
        return xingzhiId;
    }

    public void setXingzhiId(String xingzhiId) {
        this.xingzhiId = xingzhiId;
    }

    public String getZujin() {
        return zujin;
    }

    public void setZujin(String zujin) {
        this.zujin = zujin;
    }

    public String getDijia() {
        return dijia;
    }

    public void setDijia(String dijia) {
        this.dijia = dijia;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTaizhang() {
        return taizhang;
    }

    public void setTaizhang(String taizhang) {
        this.taizhang = taizhang;
    }

    public String getHetongNo() {
        return hetongNo;
    }

    public void setHetongNo(String hetongNo) {
        this.hetongNo = hetongNo;
    }

    public String getKezuTime() {
        return kezuTime;
    }

    public void setKezuTime(String kezuTime) {
        this.kezuTime = kezuTime;
    }

    public String getDaoQiTime() {
        return daoQiTime;
    }

    public void setDaoQiTime(String daoQiTime) {
        this.daoQiTime = daoQiTime;
    }

    public String getKongZhiTian() {
        return kongZhiTian;
    }

    public void setKongZhiTian(String kongZhiTian) {
        this.kongZhiTian = kongZhiTian;
    }

    public String getIsTurnRent() {
        return isTurnRent;
    }

    public void setIsTurnRent(String isTurnRent) {
        this.isTurnRent = isTurnRent;
    }

    public String getIsBack() {
        return isBack;
    }

    public void setIsBack(String isBack) {
        this.isBack = isBack;
    }

    public String getIsDirty() {
        return isDirty;
    }

    public void setIsDirty(String isDirty) {
        this.isDirty = isDirty;
    }

    public String getHasLock() {
        return hasLock;
    }

    public void setHasLock(String hasLock) {
        this.hasLock = hasLock;
    }

    public String getSplitCount() {
        return splitCount;
    }

    public void setSplitCount(String splitCount) {
        this.splitCount = splitCount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getWuyePhone() {
        return wuyePhone;
    }

    public void setWuyePhone(String wuyePhone) {
        this.wuyePhone = wuyePhone;
    }

    public String getBumenId() {
        return bumenId;
    }

    public void setBumenId(String bumenId) {
        this.bumenId = bumenId;
    }

    public String getBumenName() {
        return bumenName;
    }

    public void setBumenName(String bumenName) {
        this.bumenName = bumenName;
    }

    public String getChengZuId() {
        return chengZuId;
    }

    public void setChengZuId(String chengZuId) {
        this.chengZuId = chengZuId;
    }

    public String getZukeName() {
        return zukeName;
    }

    public void setZukeName(String zukeName) {
        this.zukeName = zukeName;
    }

    public String getZukePhone() {
        return zukePhone;
    }

    public void setZukePhone(String zukePhone) {
        this.zukePhone = zukePhone;
    }

    public String getShoudingStatus() {
        return shoudingStatus;
    }

    public void setShoudingStatus(String shoudingStatus) {
        this.shoudingStatus = shoudingStatus;
    }

    public PactInfo getChengzu() {
        return chengzu;
    }

    public void setChengzu(PactInfo chengzu) {
        this.chengzu = chengzu;
    }

    public HouseShouding getHouseShouding() {
        return houseShouding;
    }

    public void setHouseShouding(HouseShouding houseShouding) {
        this.houseShouding = houseShouding;
    }

    public List<HouseFuZeRens> getHouserFuzerenArray() {
        return houserFuzerenArray;
    }

    /**
     * Keeps the given list reference; passing null clears the field.
     */
    public void setHouserFuzerenArray(List<HouseFuZeRens> houserFuzerenArray) {
        this.houserFuzerenArray = houserFuzerenArray;
    }

    public ArrayList<PictureUrlBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void setPicList(ArrayList<PictureUrlBean> picList) {
        this.picList = picList;
    }
}
