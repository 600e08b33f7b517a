package com.jalroza.huoban.messagebook.base;

/**
 * One entry of the push reminder list, parsed from the list reply. type is the push code that
 * picks the icon and the screen opened; prId is the id of the record it points to and url the page
 * to open for link pushes.
 */
public class PushRemind {

    private String prId;
    private String title;
    private String message;
    private String type;
    private String url;
    private String time;
    private String ct;

    public String getPrId() {
        return prId;
    }

    public void setPrId(String prId) {
        this.prId = prId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCt() {
        return ct;
    }

    public void setCt(String ct) {
        this.ct = ct;
    }
}
