package com.jalroza.huoban.network;

import java.util.List;

/**
 * One page of a paged list: the rows in content, the page size asked for in size and the number
 * of rows actually on this page in numberOfElements. A full page means more may follow.
 */
public class PageBean<T> {

    private List<T> content;
    private int size;
    private int numberOfElements;

    public List<T> getContent() {
        return content;
    }

    public int getSize() {
        return size;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }
}
