/*
 * Holds one guest record as a serializable JavaBean: private fields, each with a public getter and
 * setter that read or write it directly, and no other logic. Most fields are Strings that start as
 * null. isRed is an int that starts at 0. Four fields hold nested DictionaryBean or
 * GuestHouseUserBean objects instead of text. No method checks, converts or relates its input, so
 * callers may fill fields in any order and must expect any object field to be null when read.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field makes bytes written under the old shape fail to read back
 * with InvalidClassException.
 */
@SuppressWarnings("serial")
public class Guest implements Serializable {
	private String guNewStatus;
	/**
	 * Like guSourceTypeId, guXuqiuZuqi and guHouseUserId, this field holds an object rather than a
	 * String and is serialized along with the Guest. Writing a Guest throws
	 * NotSerializableException if any of these holds an instance of a class that is not
	 * Serializable; null values serialize without error.
	 */
	private DictionaryBean guImportanceTypeId;
	/**
	 * Time-like fields here are plain Strings with no format enforced. Sorting or comparing them
	 * as text gives time order only if every writer uses the same fixed-width format.
	 */
	private String guFollowTime;
	/**
	 * A primitive, so unlike the String fields it can never be null and reads as 0 until setIsRed
	 * is called; 0 cannot be told apart from never set.
	 */
	private int isRed;
	private String guEt;
	private String guHouseZhuanXiu;
	private String guChaoxiangId;
	private String guPurposeId;
	private String guJiaoyiType;
	private String guFollowTypeName;
	/**
	 * Kept as text. Nothing here parses it or compares it with guMinArea, so any numeric meaning
	 * or min/max ordering is left to the code that fills and reads the pair.
	 */
	private String guMaxArea;
	private String guCompanyId;
	private String guXiaoquLng;
	private String guXuqiuZhengZu;
	private String guRuZhuTime;
	private String guMinArea;
	private String guDepartmentId;
	private DictionaryBean guSourceTypeId;
	/**
	 * guXiaoquLat and guXiaoquLng are independent Strings; nothing here parses them, so a
	 * malformed or half-set pair is not detected by this class.
	 */
	private String guXiaoquLat;
	private String guFollowInfo;
	private String guCustomerSource;
	private String gCId;
	private String guHuxingTai;
	private String guCt;
	private String guXiaoquName;
	private String guHouseId;
	private String followCount;
	private String guFollowUser;
	private String guFollowUserId;
	private String guNeedType;
	private String guNeedTypeId;
	private String guDistrictId;
	private String guGuestNote;
	private String guTypeNoteName;
	private String guNumber;
	private String guCityName;
	private String bStatus;
	/**
	 * Spelled with a lowercase t, unlike guFollowTypeName, and its accessors keep that casing.
	 * Code that binds by property name must use guFollowtypeId exactly.
	 */
	private String guFollowtypeId;
	private String guMsgTime;
	private String guMaxStorey;
	private String guNowDepartmentId;
	private String guTownName;
	private String guUserNote;
	private String guId;
	/**
	 * A String, not a boolean, so the values that mark deletion are whatever writers store; this
	 * class does not restrict them.
	 */
	private String guIsDelete;
	private String guMsgInfo;
	private String guCompanyName;
	private String guNowDepartmentName;
	private String guHuxingWei;
	private String guHuxingChu;
	private String guDepartmentName;
	private String guNowCreateName;
	private String guDistrictName;
	private String guprocessState;
	private String guSourceTypeName;
	private String guXiaoquId;
	private String guHouseTypeName;
	private String guStatus;
	/**
	 * Same as the area pair: guMinMoney and guMaxMoney are separate Strings with no parsing or
	 * bound check here.
	 */
	private String guMinMoney;
	private String guHouseTypeId;
	private String guMinStorey;
	private String guCityId;
	private String guNowCompanyName;
	private String guImportanceTypeName;
	private String guPurposeName;
	private String guMaxMoney;
	private String guHuxingShi;
	private String guCreateId;
	private String guTypeNoteId;
	private String guInputTime;
	private DictionaryBean guXuqiuZuqi;
	private String guseeTime;
	private String guHuxingChanQuan;
	private String guHuxingTing;
	private String guCreateName;
	private String guHuxingLeixing;
	private String guNowCompanyId;
	private String guTownId;
	private String guChaoxiangName;
	private String guRenterType;
	/**
	 * Typed as a GuestHouseUserBean object, not a String like the other Id fields, so code that
	 * fills it must supply that object.
	 */
	private GuestHouseUserBean guHouseUserId;
	private String guNowCreateId;
	
	
	/**
	 * Named getIsRed because the type is int, not boolean, so the is-prefix getter form does not
	 * apply. Bean introspection reads this pair as the property isRed.
	 */
	public int getIsRed() {
		return isRed;
	}

	public void setIsRed(int isRed) {
		this.isRed = isRed;
	}

	public String getGuNewStatus() {
		return guNewStatus;
	}

	/**
	 * Like every setter here, it stores the argument as given: null and empty strings are
	 * accepted, and nothing is trimmed or validated.
	 */
	public void setGuNewStatus(String guNewStatus) {
		this.guNewStatus = guNewStatus;
	}

	public String getGuNeedType() {
		return guNeedType;
	}

	public void setGuNeedType(String guNeedType) {
		this.guNeedType = guNeedType;
	}

	public String getGuNeedTypeId() {
		return guNeedTypeId;
	}

	public void setGuNeedTypeId(String guNeedTypeId) {
		this.guNeedTypeId = guNeedTypeId;
	}

	public String getGuDistrictName() {
		return guDistrictName;
	}

	public void setGuDistrictName(String guDistrictName) {
		this.guDistrictName = guDistrictName;
	}

	public String getGuHuxingWei() {
		return guHuxingWei;
	}

	public void setGuHuxingWei(String guHuxingWei) {
		this.guHuxingWei = guHuxingWei;
	}

	public String getGuHuxingLeixing() {
		return guHuxingLeixing;
	}

	public void setGuHuxingLeixing(String guHuxingLeixing) {
		this.guHuxingLeixing = guHuxingLeixing;
	}

	public String getGuStatus() {
		return guStatus;
	}

	public void setGuStatus(String guStatus) {
		this.guStatus = guStatus;
	}

	public String getGuImportanceTypeName() {
		return guImportanceTypeName;
	}

	public void setGuImportanceTypeName(String guImportanceTypeName) {
		this.guImportanceTypeName = guImportanceTypeName;
	}

	public String getGuXiaoquLat() {
		return guXiaoquLat;
	}

	public void setGuXiaoquLat(String guXiaoquLat) {
		this.guXiaoquLat = guXiaoquLat;
	}

	public String getGuTownName() {
		return guTownName;
	}

	public void setGuTownName(String guTownName) {
		this.guTownName = guTownName;
	}

	public String getGuSourceTypeName() {
		return guSourceTypeName;
	}

	public void setGuSourceTypeName(String guSourceTypeName) {
		this.guSourceTypeName = guSourceTypeName;
	}

	public String getGuNowCompanyName() {
		return guNowCompanyName;
	}

	public void setGuNowCompanyName(String guNowCompanyName) {
		this.guNowCompanyName = guNowCompanyName;
	}

	public String getGuRuZhuTime() {
		return guRuZhuTime;
	}

	public void setGuRuZhuTime(String guRuZhuTime) {
		this.guRuZhuTime = guRuZhuTime;
	}

	public String getGuFollowUserId() {
		return guFollowUserId;
	}

	public void setGuFollowUserId(String guFollowUserId) {
		this.guFollowUserId = guFollowUserId;
	}

	public String getGuEt() {
		return guEt;
	}

	public void setGuEt(String guEt) {
		this.guEt = guEt;
	}

	public String getGuChaoxiangId() {
		return guChaoxiangId;
	}

	public void setGuChaoxiangId(String guChaoxiangId) {
		this.guChaoxiangId = guChaoxiangId;
	}

	public String getGuGuestNote() {
		return guGuestNote;
	}

	public void setGuGuestNote(String guGuestNote) {
		this.guGuestNote = guGuestNote;
	}

	public String getGuDepartmentName() {
		return guDepartmentName;
	}

	public void setGuDepartmentName(String guDepartmentName) {
		this.guDepartmentName = guDepartmentName;
	}

	/**
	 * The accessors keep the field's lowercase p, so the bean property is guprocessState; a name
	 * with a capital P will not match.
	 */
	public String getGuprocessState() {
		return guprocessState;
	}

	public void setGuprocessState(String guprocessState) {
		this.guprocessState = guprocessState;
	}

	public String getGuNowCompanyId() {
		return guNowCompanyId;
	}

	public void setGuNowCompanyId(String guNowCompanyId) {
		this.guNowCompanyId = guNowCompanyId;
	}

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public String getGuNowCreateName() {
		return guNowCreateName;
	}

	public void setGuNowCreateName(String guNowCreateName) {
		this.guNowCreateName = guNowCreateName;
	}

	public String getGuXiaoquLng() {
		return guXiaoquLng;
	}

	public void setGuXiaoquLng(String guXiaoquLng) {
		this.guXiaoquLng = guXiaoquLng;
	}

	public String getGuXiaoquName() {
		return guXiaoquName;
	}

	public void setGuXiaoquName(String guXiaoquName) {
		this.guXiaoquName = guXiaoquName;
	}

	public String getGuTypeNoteId() {
		return guTypeNoteId;
	}

	public void setGuTypeNoteId(String guTypeNoteId) {
		this.guTypeNoteId = guTypeNoteId;
	}

	public String getGuUserNote() {
		return guUserNote;
	}

	public void setGuUserNote(String guUserNote) {
		this.guUserNote = guUserNote;
	}

	public String getGuTownId() {
		return guTownId;
	}

	public void setGuTownId(String guTownId) {
		this.guTownId = guTownId;
	}

	/**
	 * Nothing ties this to guFollowTime or guMsgTime; each time field is set and read on its own.
	 */
	public String getGuInputTime() {
		return guInputTime;
	}

	public void setGuInputTime(String guInputTime) {
		this.guInputTime = guInputTime;
	}

	public String getGuMaxArea() {
		return guMaxArea;
	}

	public void setGuMaxArea(String guMaxArea) {
		this.guMaxArea = guMaxArea;
	}

	public String getGuTypeNoteName() {
		return guTypeNoteName;
	}

	public void setGuTypeNoteName(String guTypeNoteName) {
		this.guTypeNoteName = guTypeNoteName;
	}

	public String getGuMsgInfo() {
		return guMsgInfo;
	}

	public void setGuMsgInfo(String guMsgInfo) {
		this.guMsgInfo = guMsgInfo;
	}

	public String getGuMinArea() {
		return guMinArea;
	}

	public void setGuMinArea(String guMinArea) {
		this.guMinArea = guMinArea;
	}

	public String getGuJiaoyiType() {
		return guJiaoyiType;
	}

	public void setGuJiaoyiType(String guJiaoyiType) {
		this.guJiaoyiType = guJiaoyiType;
	}

	public String getGuMinMoney() {
		return guMinMoney;
	}

	public void setGuMinMoney(String guMinMoney) {
		this.guMinMoney = guMinMoney;
	}

	public String getGuXuqiuZhengZu() {
		return guXuqiuZhengZu;
	}

	public void setGuXuqiuZhengZu(String guXuqiuZhengZu) {
		this.guXuqiuZhengZu = guXuqiuZhengZu;
	}

	public String getGuIsDelete() {
		return guIsDelete;
	}

	public void setGuIsDelete(String guIsDelete) {
		this.guIsDelete = guIsDelete;
	}

	public String getGuHuxingTai() {
		return guHuxingTai;
	}

	public void setGuHuxingTai(String guHuxingTai) {
		this.guHuxingTai = guHuxingTai;
	}

	public String getGuNowCreateId() {
		return guNowCreateId;
	}

	public void setGuNowCreateId(String guNowCreateId) {
		this.guNowCreateId = guNowCreateId;
	}

	public String getGuHouseTypeName() {
		return guHouseTypeName;
	}

	public void setGuHouseTypeName(String guHouseTypeName) {
		this.guHouseTypeName = guHouseTypeName;
	}

	public String getGuPurposeName() {
		return guPurposeName;
	}

	public void setGuPurposeName(String guPurposeName) {
		this.guPurposeName = guPurposeName;
	}

	/**
	 * Returns the stored DictionaryBean reference itself, not a copy, so changes made through the
	 * returned object show up in this Guest as well.
	 */
	public DictionaryBean getGuXuqiuZuqi() {
		return guXuqiuZuqi;
	}

	/**
	 * Keeps the caller's reference without copying or a null check. Mutating the passed object
	 * later also changes this Guest.
	 */
	public void setGuXuqiuZuqi(DictionaryBean guXuqiuZuqi) {
		this.guXuqiuZuqi = guXuqiuZuqi;
	}

	public String getGuMaxMoney() {
		return guMaxMoney;
	}

	public void setGuMaxMoney(String guMaxMoney) {
		this.guMaxMoney = guMaxMoney;
	}

	public String getGuXiaoquId() {
		return guXiaoquId;
	}

	public void setGuXiaoquId(String guXiaoquId) {
		this.guXiaoquId = guXiaoquId;
	}

	public String getGuFollowTypeName() {
		return guFollowTypeName;
	}

	public void setGuFollowTypeName(String guFollowTypeName) {
		this.guFollowTypeName = guFollowTypeName;
	}

	public String getGuMaxStorey() {
		return guMaxStorey;
	}

	public void setGuMaxStorey(String guMaxStorey) {
		this.guMaxStorey = guMaxStorey;
	}

    public String getGuHouseId() {
        return guHouseId;
    }

    public void setGuHouseId(String guHouseId) {
        this.guHouseId = guHouseId;
    }

    public String getGuCt() {
        return guCt;
    }

    public void setGuCt(String guCt) {
        this.guCt = guCt;
    }

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	/**
	 * The same reference-sharing applies here: the returned DictionaryBean is the one held by this
	 * Guest.
	 */
	public DictionaryBean getGuImportanceTypeId() {
		return guImportanceTypeId;
	}

	public void setGuImportanceTypeId(DictionaryBean guImportanceTypeId) {
		this.guImportanceTypeId = guImportanceTypeId;
	}

	/**
	 * The Id and Name pairs here (city, district, town, company, department and their Now
	 * variants) are not linked. Setting one leaves its partner unchanged, so keeping them
	 * consistent is the caller's job.
	 */
	public String getGuCityId() {
		return guCityId;
	}

	public void setGuCityId(String guCityId) {
		this.guCityId = guCityId;
	}

	public String getGuFollowTime() {
		return guFollowTime;
	}
	public void setGuFollowTime(String guFollowTime) {
		this.guFollowTime = guFollowTime;
	}
	public String getGuCityName() {
		return guCityName;
	}

	public void setGuCityName(String guCityName) {
		this.guCityName = guCityName;
	}
	public String getGuFollowUser() {
		return guFollowUser;
	}
	public void setGuFollowUser(String guFollowUser) {
		this.guFollowUser = guFollowUser;
	}
	public String getGuNumber() {
		return guNumber;
	}

	public void setGuNumber(String guNumber) {
		this.guNumber = guNumber;
	}

	/**
	 * The lowercase g after get and set makes bean introspection map this pair to a property
	 * spelled gCId, matching the field.
	 */
	public String getgCId() {
		return gCId;
	}

	public void setgCId(String gCId) {
		this.gCId = gCId;
	}

	public String getGuFollowtypeId() {
		return guFollowtypeId;
	}

	public void setGuFollowtypeId(String guFollowtypeId) {
		this.guFollowtypeId = guFollowtypeId;
	}

	public String getGuCompanyName() {
		return guCompanyName;
	}

	public void setGuCompanyName(String guCompanyName) {
		this.guCompanyName = guCompanyName;
	}

	public String getGuDistrictId() {
		return guDistrictId;
	}

	public void setGuDistrictId(String guDistrictId) {
		this.guDistrictId = guDistrictId;
	}

	public String getGuPurposeId() {
		return guPurposeId;
	}

	public void setGuPurposeId(String guPurposeId) {
		this.guPurposeId = guPurposeId;
	}

	/**
	 * Returns the held GuestHouseUserBean directly, so edits through it change this Guest, and it
	 * is null until setGuHouseUserId is called.
	 */
	public GuestHouseUserBean getGuHouseUserId() {
		return guHouseUserId;
	}

	public void setGuHouseUserId(GuestHouseUserBean guHouseUserId) {
		this.guHouseUserId = guHouseUserId;
	}

	public String getGuCreateName() {
		return guCreateName;
	}

	public void setGuCreateName(String guCreateName) {
		this.guCreateName = guCreateName;
	}

	public String getGuMsgTime() {
		return guMsgTime;
	}

	public void setGuMsgTime(String guMsgTime) {
		this.guMsgTime = guMsgTime;
	}

	public String getGuHuxingTing() {
		return guHuxingTing;
	}

	public void setGuHuxingTing(String guHuxingTing) {
		this.guHuxingTing = guHuxingTing;
	}

	public String getGuHouseZhuanXiu() {
		return guHouseZhuanXiu;
	}

	public void setGuHouseZhuanXiu(String guHouseZhuanXiu) {
		this.guHouseZhuanXiu = guHouseZhuanXiu;
	}

	public String getGuCreateId() {
		return guCreateId;
	}

	public void setGuCreateId(String guCreateId) {
		this.guCreateId = guCreateId;
	}

	public String getGuHouseTypeId() {
		return guHouseTypeId;
	}

	public void setGuHouseTypeId(String guHouseTypeId) {
		this.guHouseTypeId = guHouseTypeId;
	}

	public String getGuRenterType() {
		return guRenterType;
	}

	public void setGuRenterType(String guRenterType) {
		this.guRenterType = guRenterType;
	}

	public String getGuDepartmentId() {
		return guDepartmentId;
	}

	public void setGuDepartmentId(String guDepartmentId) {
		this.guDepartmentId = guDepartmentId;
	}

	public String getGuNowDepartmentId() {
		return guNowDepartmentId;
	}

	public void setGuNowDepartmentId(String guNowDepartmentId) {
		this.guNowDepartmentId = guNowDepartmentId;
	}

	public String getGuFollowInfo() {
		return guFollowInfo;
	}

	public void setGuFollowInfo(String guFollowInfo) {
		this.guFollowInfo = guFollowInfo;
	}

	public DictionaryBean getGuSourceTypeId() {
		return guSourceTypeId;
	}

	public void setGuSourceTypeId(DictionaryBean guSourceTypeId) {
		this.guSourceTypeId = guSourceTypeId;
	}

	public String getGuCustomerSource() {
		return guCustomerSource;
	}

	public void setGuCustomerSource(String guCustomerSource) {
		this.guCustomerSource = guCustomerSource;
	}

	public String getGuMinStorey() {
		return guMinStorey;
	}

	public void setGuMinStorey(String guMinStorey) {
		this.guMinStorey = guMinStorey;
	}

	public String getGuChaoxiangName() {
		return guChaoxiangName;
	}

	public void setGuChaoxiangName(String guChaoxiangName) {
		this.guChaoxiangName = guChaoxiangName;
	}

	public String getGuHuxingChu() {
		return guHuxingChu;
	}

	public void setGuHuxingChu(String guHuxingChu) {
		this.guHuxingChu = guHuxingChu;
	}

	public String getGuNowDepartmentName() {
		return guNowDepartmentName;
	}

	public void setGuNowDepartmentName(String guNowDepartmentName) {
		this.guNowDepartmentName = guNowDepartmentName;
	}

	public String getGuCompanyId() {
		return guCompanyId;
	}

	public void setGuCompanyId(String guCompanyId) {
		this.guCompanyId = guCompanyId;
	}

	public String getGuHuxingShi() {
		return guHuxingShi;
	}

	public void setGuHuxingShi(String guHuxingShi) {
		this.guHuxingShi = guHuxingShi;
	}

	/**
	 * The lowercase s is kept in the accessor name, so the bean property is guseeTime; a caller
	 * expecting guSeeTime will not find it.
	 */
	public String getGuseeTime() {
		return guseeTime;
	}

	public void setGuseeTime(String guseeTime) {
		this.guseeTime = guseeTime;
	}

	public String getGuHuxingChanQuan() {
		return guHuxingChanQuan;
	}

	public void setGuHuxingChanQuan(String guHuxingChanQuan) {
		this.guHuxingChanQuan = guHuxingChanQuan;
	}
	/**
	 * Because the accessor pair is getBstatus/setBstatus, JavaBeans introspection names this
	 * property bstatus, not bStatus as the field is spelled. Anything that binds by property name
	 * must use bstatus.
	 */
	public String getBstatus() {
		return bStatus;
	}

	public void setBstatus(String bStatus) {
		this.bStatus = bStatus;
	}

}
