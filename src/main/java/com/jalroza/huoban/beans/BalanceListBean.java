/*
 * Holds one unpaid item's id, its type as a nested DictionaryBean and its amount as text.
 */
package com.jalroza.huoban.beans;

/**
 * One unpaid balance-sheet item of a collection reminder.
 */
public class BalanceListBean {
    private String id;
    /**
     * Despite its name, typeId holds a whole DictionaryBean, not an id string.
     */
    private DictionaryBean typeId;
    private String money;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DictionaryBean getTypeId() {
        return typeId;
    }

    public void setTypeId(DictionaryBean typeId) {
        this.typeId = typeId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
