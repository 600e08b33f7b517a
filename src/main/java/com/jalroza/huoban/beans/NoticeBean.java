/*
 * Holds one notice as plain fields with a getter and setter each; nothing is checked or derived,
 * and every field stays null until set.
 */
package com.jalroza.huoban.beans;

/**
 * A company notice.
 */
public class NoticeBean {
    private String id;
    private String title;
    private String content;
    private String et;
    private Person ctId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEt() {
        return et;
    }

    public void setEt(String et) {
        this.et = et;
    }

    public Person getCtId() {
        return ctId;
    }

    public void setCtId(Person ctId) {
        this.ctId = ctId;
    }
}
