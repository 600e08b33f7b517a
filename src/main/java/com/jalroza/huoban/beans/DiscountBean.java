/*
 * Carries one discount campaign's fields plus two screen flags, with no logic beyond getters and
 * setters. Text fields start as null and the two flags start as false. Being Serializable, the
 * whole object graph is written when it is serialized. The huXingBean list and each element in it
 * must therefore be serializable too, or serialization fails.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * A rent discount campaign, with the choice state of its yes/no switch on the contract screen.
 */
public class DiscountBean implements Serializable {
    /**
     * id and discountId are two separate strings, and nothing here keeps them equal or related.
     */
    private String id;
    private String discountId;
    private String activeName;
    private String type;
    private String typeName;
    /**
     * amountReduced, ratioDes, minKongzhi, maxKongzhi, money and number are all held as strings.
     * Any arithmetic or comparison on them must parse them first and cope with null or non-numeric
     * text.
     */
    private String amountReduced;
    private String ratioDes;
    private String condition;
    private String contractPeriod;
    private String start;
    private String end;
    private String minKongzhi;
    private String maxKongzhi;
    private String simultaneousUse;
    /**
     * The list is stored by reference: setHuXingBean keeps the caller's list and getHuXingBean
     * hands back that same list, so a change made through either side shows up in this bean. It
     * stays null until it is set.
     */
    private List<HuXingBean> huXingBean;
    private String money;
    private String number;
    /**
     * isDelete is a string, not a boolean, so its getter is getIsDelete rather than an is-prefixed
     * one.
     */
    private String isDelete;
    /**
     * Both flags are primitive booleans, so they default to false and can never be null, unlike
     * the string fields. Following JavaBeans naming, their getters are isYesNoClick and
     * isYesNoSelected.
     */
    private boolean yesNoClick;
    private boolean yesNoSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getActiveName() {
        return activeName;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAmountReduced() {
        return amountReduced;
    }

    public void setAmountReduced(String amountReduced) {
        this.amountReduced = amountReduced;
    }

    public String getRatioDes() {
        return ratioDes;
    }

    public void setRatioDes(String ratioDes) {
        this.ratioDes = ratioDes;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getContractPeriod() {
        return contractPeriod;
    }

    public void setContractPeriod(String contractPeriod) {
        this.contractPeriod = contractPeriod;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getMinKongzhi() {
        return minKongzhi;
    }

    public void setMinKongzhi(String minKongzhi) {
        this.minKongzhi = minKongzhi;
    }

    public String getMaxKongzhi() {
        return maxKongzhi;
    }

    public void setMaxKongzhi(String maxKongzhi) {
        this.maxKongzhi = maxKongzhi;
    }

    public String getSimultaneousUse() {
        return simultaneousUse;
    }

    public void setSimultaneousUse(String simultaneousUse) {
        this.simultaneousUse = simultaneousUse;
    }

    public List<HuXingBean> getHuXingBean() {
        return huXingBean;
    }

    public void setHuXingBean(List<HuXingBean> huXingBean) {
        this.huXingBean = huXingBean;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isYesNoClick() {
        return yesNoClick;
    }

    public void setYesNoClick(boolean yesNoClick) {
        this.yesNoClick = yesNoClick;
    }

    public boolean isYesNoSelected() {
        return yesNoSelected;
    }

    public void setYesNoSelected(boolean yesNoSelected) {
        this.yesNoSelected = yesNoSelected;
    }
}
