/*
 * Serializable record for one configuration item attached to a house or a room, carrying display
 * names together with the ids they pair with. Every field is a plain value with a getter and
 * setter. No method checks, converts or links fields, so status codes, counts, prices and times
 * all stay as the Strings they were set with. Two separate delete flags and two picture fields sit
 * side by side, and nothing keeps them in step.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class AddHousePeizhiBean implements Serializable {
    /**
     * These names have matching id fields declared further down (zhongLeiId, workerId, brandId);
     * setting a name does not update its id, so callers must set both.
     */
    private String zhongLeiName;//种类名称
    private String guishuName;//归属名称
    private String workerName;//保修员
    private String brandName;//品牌
    /**
     * Its allowed values are not defined in this class; it is stored and returned unchanged.
     */
    private String status;

    public String getZhongLeiName() {
        return zhongLeiName;
    }

    public void setZhongLeiName(String zhongLeiName) {
        this.zhongLeiName = zhongLeiName;
    }

    public String getGuishuName() {
        return guishuName;
    }

    public void setGuishuName(String guishuName) {
        this.guishuName = guishuName;
    }

    public String getWorkerName() {
        return workerName;
    }

    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 房间名称
     */
    private String fangJianName;
    /**
     * 种类id
     */
    private String zhongLeiId;
    /**
     * 购入时间
     */
    private String buyTime;
    /**
     * 是否删除状态 1、删除 0 未删除
     */
    private String isdelete;

    public String getFangJianName() {
        return fangJianName;
    }

    public void setFangJianName(String fangJianName) {
        this.fangJianName = fangJianName;
    }

    public String getZhongLeiId() {
        return zhongLeiId;
    }

    public void setZhongLeiId(String zhongLeiId) {
        this.zhongLeiId = zhongLeiId;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    /**
     * isdelete and isDelete (declared below) are distinct fields whose accessors differ only in
     * case; a value written through one is not visible through the other.
     */
    public String getIsdelete() {
        return isdelete;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    //保修员id
    private String workerId;

    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    //品牌id
    private String brandId;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    //当前位置
    private String currentPosition;
    //可用状态() 0 好用  1坏用
    private String isBroken;
    //使用状态() 0 库存  1使用
    private String isInuse;

    public String getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(String currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * The code is kept as text, so tests must compare Strings, e.g. "1".equals(getIsBroken()) for
     * broken; "0" and "1" are never turned into a boolean here.
     */
    public String getIsBroken() {
        return isBroken;
    }

    public void setIsBroken(String isBroken) {
        this.isBroken = isBroken;
    }

    /**
     * Same rule as isBroken: "0" for stock and "1" for in use, compared as text.
     */
    public String getIsInuse() {
        return isInuse;
    }

    public void setIsInuse(String isInuse) {
        this.isInuse = isInuse;
    }

    /**
     * 父houseId
     */
    private String parentHouseId;

    /**
     * parentHouseId is independent of houseId below; nothing here keeps the two consistent.
     */
    public String getParentHouseId() {
        return parentHouseId;
    }

    public void setParentHouseId(String parentHouseId) {
        this.parentHouseId = parentHouseId;
    }

    //房间、房产配置的key
    private String peiZhiKey;
    //房间、房产配置的id
    private String peiZhiId;

    public String getPeiZhiKey() {
        return peiZhiKey;
    }

    public void setPeiZhiKey(String peiZhiKey) {
        this.peiZhiKey = peiZhiKey;
    }

    public String getPeiZhiId() {
        return peiZhiId;
    }

    public void setPeiZhiId(String peiZhiId) {
        this.peiZhiId = peiZhiId;
    }

    //房产id
    private String houseId;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    //图片 本地化
    private int picture;

    /**
     * picture is an int and reads 0 when unset, while pic below is a String that reads null;
     * setting one never affects the other.
     */
    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    private String ctId;
    private String etId;

    public String getCtId() {
        return ctId;
    }

    public void setCtId(String ctId) {
        this.ctId = ctId;
    }

    public String getEtId() {
        return etId;
    }

    public void setEtId(String etId) {
        this.etId = etId;
    }

    /**
     * 是否删除状态 1、删除 0 未删除、
     */
    private String isDelete;

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * 物品备注 wpbz
     */
    private String wpbz;

    public String getWpbz() {
        return wpbz;
    }

    public void setWpbz(String wpbz) {
        this.wpbz = wpbz;
    }

    /**
     * 该表格唯一标识 gcid
     */
    private String gcid;

    public String getGcid() {
        return gcid;
    }

    public void setGcid(String gcid) {
        this.gcid = gcid;
    }

    /**
     * 数量
     */
    private String count;

    /**
     * The count is text, so any total needs Integer.parseInt, which throws NumberFormatException
     * on null or non-numeric input.
     */
    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * 图片String
     */
    private String pic;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * 修改时间  edit_time
     */
    private String et;

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    /**
     * 创建时间 create_time
     */
    private String ct;

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }

    /**
     * 归属分类  归属类型:  1 房产配置 2 房间配置   guishuType
     */
    private String guishuType;

    /**
     * The value "1" marks house-level configuration and "2" room-level; the setter does not reject
     * other strings.
     */
    public String getGuishuType() {
        return guishuType;
    }

    public void setGuishuType(String guishuType) {
        this.guishuType = guishuType;
    }

    /**
     * 价格 price
     */
    private String price;

    /**
     * Price is text as well, so any sum needs parsing first, and an unset price stays null.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * houseRoomTypeId 家具列表id
     */
    private String houseRoomTypeId;

    public String getHouseRoomTypeId() {
        return houseRoomTypeId;
    }

    public void setHouseRoomTypeId(String houseRoomTypeId) {
        this.houseRoomTypeId = houseRoomTypeId;
    }

    /**
     * id
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
