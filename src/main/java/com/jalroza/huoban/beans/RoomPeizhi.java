/*
 * Holds one item as plain fields with getters and setters, two of them DictionaryBean entries and
 * the rest text. Its list field holds further RoomPeizhi objects, so items can nest into a tree of
 * any depth.
 */
package com.jalroza.huoban.beans;

import java.io.Serializable;
import java.util.List;

/**
 * One configuration item of a room type: its kind, the item, where it belongs, how many and its
 * price.
 */
public class RoomPeizhi implements Serializable {
    private String id;
    private DictionaryBean zhongLeiId;
    private DictionaryBean peiZhiId;
    private String guishuType;
    /**
     * count and price are text, so a total such as count times price needs both parsed first;
     * nothing here computes one.
     */
    private String count;
    private String price;
    /**
     * Null until set; the getter returns this very list and the setter keeps the caller's list,
     * with no copy either way.
     */
    private List<RoomPeizhi> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public DictionaryBean getZhongLeiId() {
        return zhongLeiId;
    }

    public void setZhongLeiId(DictionaryBean zhongLeiId) {
        this.zhongLeiId = zhongLeiId;
    }

    public DictionaryBean getPeiZhiId() {
        return peiZhiId;
    }

    public void setPeiZhiId(DictionaryBean peiZhiId) {
        this.peiZhiId = peiZhiId;
    }

    public String getGuishuType() {
        return guishuType;
    }

    public void setGuishuType(String guishuType) {
        this.guishuType = guishuType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<RoomPeizhi> getList() {
        return list;
    }

    public void setList(List<RoomPeizhi> list) {
        this.list = list;
    }
}
