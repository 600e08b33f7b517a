/*
 * Holds one room-type record: names, prices, day selection strings, DictionaryBean references and
 * several nested lists. Each field sits behind a plain getter and setter that store and return
 * values unchanged. standardPrice, weekendPrice and the other amounts are strings, and
 * isPriceSameasWorkday is a string flag, so any comparison or arithmetic happens in callers. The
 * list field holds further DoorModle objects, so an instance can nest others of its own type. As a
 * Serializable class, it writes its whole object graph, nested lists included, and fails if any
 * referenced object's class is not serializable.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and any field
 * change breaks reading older serialized copies.
 */
public class DoorModle implements Serializable {
	private String id;
	private String ct;
	private String et;
	private String pics;
	/**
	 * The three day fields are independent strings, and nothing keeps them in step with
	 * weekendPrice or isPriceSameasWorkday.
	 */
	private String fridaySelected;
    private String sundaySelected;
    private String saturdaySelected;
	private String standardPrice;
	private String zujin;
	private String dijia;
	private String roomTypeIntro;
	private String roomTypeName;
	private String roomTypeArea;
	private String sortNum;
	private String isDelete;

	private String roomTypeUseType;//本间户型         所有
	/**
	 * houseItemId and houseItem are stored separately, so setting the object does not update the
	 * id, and setting the id does not update the object.
	 */
	private String houseItemId;
	private HouseItem houseItem;
	/**
	 * The same split holds for huXing and huXingId, and for zhuangXiu and zhuangXiuId: each setter
	 * changes only its own field.
	 */
	private DictionaryBean huXing;
	private String huXingId;//本间户型     房间主键
	private DictionaryBean zhuangXiu;
	private String zhuangXiuId;//装修状态 房间主键
	private String etId;//限制等级id
	private String weekendPrice;//周末价格
	private String gcid;
	private List<HouseBean> houseList;
	private List<PictureUrlBean> picList;
	private List<RoomPeizhi> roomTypePeizhi;
	/**
	 * Holds objects of this same class, so the setter allows any depth of nesting, even an
	 * instance inside its own list. Java serialization writes such a cycle as a back-reference
	 * instead of recursing forever.
	 */
	private List<DoorModle> list;
	private String ctId;
	private String gItemId;
	private String isPriceSameasWorkday;

	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this model's nested
	 * list. The same holds for houseList, picList and roomTypePeizhi.
	 */
	public List<DoorModle> getList() {
		return list;
	}

	public void setList(List<DoorModle> list) {
		this.list = list;
	}

	public DictionaryBean getHuXing() {
		return huXing;
	}

	public void setHuXing(DictionaryBean huXing) {
		this.huXing = huXing;
	}

	public DictionaryBean getZhuangXiu() {
		return zhuangXiu;
	}

	public void setZhuangXiu(DictionaryBean zhuangXiu) {
		this.zhuangXiu = zhuangXiu;
	}

	public List<HouseBean> getHouseList() {
		return houseList;
	}

	public void setHouseList(List<HouseBean> houseList) {
		this.houseList = houseList;
	}

	public List<PictureUrlBean> getPicList() {
		return picList;
	}

	public void setPicList(List<PictureUrlBean> picList) {
		this.picList = picList;
	}

	public List<RoomPeizhi> getRoomTypePeizhi() {
		return roomTypePeizhi;
	}

	public void setRoomTypePeizhi(List<RoomPeizhi> roomTypePeizhi) {
		this.roomTypePeizhi = roomTypePeizhi;
	}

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

	public String getWeekendPrice() {
		return weekendPrice;
	}

	public void setWeekendPrice(String weekendPrice) {
		this.weekendPrice = weekendPrice;
	}

	public String getGcid() {
		return gcid;
	}

	public void setGcid(String gcid) {
		this.gcid = gcid;
	}

	public String getHuXingId() {
		return huXingId;
	}

	public void setHuXingId(String huXingId) {
		this.huXingId = huXingId;
	}

	public String getZhuangXiuId() {
		return zhuangXiuId;
	}

	public void setZhuangXiuId(String zhuangXiuId) {
		this.zhuangXiuId = zhuangXiuId;
	}

	public String getRoomTypeIntro() {
		return roomTypeIntro;
	}

	public void setRoomTypeIntro(String roomTypeIntro) {
		this.roomTypeIntro = roomTypeIntro;
	}

	public HouseItem getHouseItem() {
		return houseItem;
	}

	public void setHouseItem(HouseItem houseItem) {
		this.houseItem = houseItem;
	}

	public String getgItemId() {
		return gItemId;
	}

	public void setgItemId(String gItemId) {
		this.gItemId = gItemId;
	}

	public String getZujin() {
		return zujin;
	}

	public void setZujin(String zujin) {
		this.zujin = zujin;
	}

	public String getSortNum() {
		return sortNum;
	}

	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Returns the raw string flag; this class never interprets it, so callers compare its text.
	 */
	public String getIsPriceSameasWorkday() {
		return isPriceSameasWorkday;
	}

	public void setIsPriceSameasWorkday(String isPriceSameasWorkday) {
		this.isPriceSameasWorkday = isPriceSameasWorkday;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getRoomTypeArea() {
		return roomTypeArea;
	}

	public void setRoomTypeArea(String roomTypeArea) {
		this.roomTypeArea = roomTypeArea;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getHouseItemId() {
		return houseItemId;
	}

	public void setHouseItemId(String houseItemId) {
		this.houseItemId = houseItemId;
	}

	public String getStandardPrice() {
		return standardPrice;
	}

	public void setStandardPrice(String standardPrice) {
		this.standardPrice = standardPrice;
	}

	public String getFridaySelected() {
		return fridaySelected;
	}

	public void setFridaySelected(String fridaySelected) {
		this.fridaySelected = fridaySelected;
	}

	public String getRoomTypeUseType() {
		return roomTypeUseType;
	}

	public void setRoomTypeUseType(String roomTypeUseType) {
		this.roomTypeUseType = roomTypeUseType;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getDijia() {
		return dijia;
	}

	public void setDijia(String dijia) {
		this.dijia = dijia;
	}

	public String getSundaySelected() {
		return sundaySelected;
	}

	public void setSundaySelected(String sundaySelected) {
		this.sundaySelected = sundaySelected;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getSaturdaySelected() {
		return saturdaySelected;
	}

	public void setSaturdaySelected(String saturdaySelected) {
		this.saturdaySelected = saturdaySelected;
	}
}
