/*
 * Holds one page of rows of any type T together with four paging numbers, with plain getters and
 * setters. The numbers are stored as given: totalPage is not computed from totalRecord and
 * pageSize, and each int reads 0 until set.
 */
package com.jalroza.huoban.beans;

import java.util.List;

/**
 * One page of a list answer: the rows and the paging numbers.
 */
public class ResutlList<T> {
    /**
     * Null until set; the getter returns this very list, not a copy.
     */
    private List<T> list;
    private int pageNo;
    private int totalPage;
    private int pageSize;
    private int totalRecord;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }
}
