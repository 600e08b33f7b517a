/*
 * Enumerates house operations as fixed pairs of a tab code and a Chinese label; for every constant
 * the tab equals name(), so either can serve as a lookup key.
 */
package com.jalroza.huoban.enums;

public enum HouseOperation {
    QY("QY","签约"),
    XQ("XQ","续签"),
    /**
     * Its tab "YD" is also used by HouseConfigure.ZK_YD, so a tab string alone does not show which
     * enum it came from.
     */
    YD("YD","预定"),
    TD("TD","退定"),
    TZ("TZ","退租"),
    ZN_MS("ZN_MS","智能门锁"),
    SZ("SZ","收支"),
    HT("HT","合同"),
    CB("CB","抄表"),
    KD("KD","宽带"),
    BZ("BZ","备注"),
    ZF("ZF","脏房"),
    ST("ST","申退"),
    BW_ZZ("BW_ZZ","标为转租"),
    BJ("BJ","保洁"),
    WX("WX","维修"),
    TS("TS","投诉"),
    ZX("ZX","装修"),
    CK_ZX_JC("CK_ZX_JC","查看装修进程"),
    BJ_FW("BJ_FW","编辑房间"),
    SC_FW("SC_FW","删除房源"),
    BJ_FY("BJ_FY","编辑房源"),
    BJ_ZT_FW("BJ_ZT_FW","编辑整套房源"),
    BJ_LP_XX("BJ_LP_XX","编辑楼盘信息");

    private String operationTab;
    private String operationName;
    HouseOperation(String operationTab,String operationName){
        this.operationTab = operationTab;
        this.operationName = operationName;
    }

    public String getOperationTab() {
        return operationTab;
    }

    public String getOperationName() {
        return operationName;
    }
}
