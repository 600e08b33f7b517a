/*
 * Serializable holder of four pending counts kept as strings. Each starts at "0", so a freshly
 * built instance reports nothing pending until a setter overwrites it.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;

public class RentAfterBean implements Serializable {

    /**
     * The defaults apply only at construction, and passing null to a setter replaces the "0".
     * Callers doing arithmetic must parse the text first, e.g. Integer.parseInt("3") gives 3.
     */
    private String complaintPending = "0";    //“客户委屈诉求”待处理的数量
    private String repairPending = "0";   //“维修”待处理的数量
    private String decorationPending = "0";     //“装修”待处理的数量
    private String cleanPending = "0";    //“保洁”待处理的数量

    public String getComplaintPending() {
        return complaintPending;
    }

    public void setComplaintPending(String complaintPending) {
        this.complaintPending = complaintPending;
    }

    public String getRepairPending() {
        return repairPending;
    }

    public void setRepairPending(String repairPending) {
        this.repairPending = repairPending;
    }

    public String getDecorationPending() {
        return decorationPending;
    }

    public void setDecorationPending(String decorationPending) {
        this.decorationPending = decorationPending;
    }

    public String getCleanPending() {
        return cleanPending;
    }

    public void setCleanPending(String cleanPending) {
        this.cleanPending = cleanPending;
    }
}
