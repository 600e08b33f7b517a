/*
 * Holds integer counts for a pie chart of vacancy figures, and most counts are paired with a
 * String field of the same stem plus "Vacant". Every member is a plain getter or setter with no
 * computation, so values arrive already calculated and the rate figures are kept as text rather
 * than numbers.
 */
package com.jalroza.huoban.beans;

public class EmptyCountPieBean {
    /**
     * Until they are set, the int counts read 0 and the String rates read null, so an unfilled
     * bean looks like zero counts with no rate text.
     */
    private int fifteen;
    private String fifteenVacant;//== 90-180天空置率
    private int fifty;
    private String fiftyVacant;///== 大于180天空置率
    private int seven;
    private String sevenVacant;//==30-90天空置率
    private int thirfy;
    private String thirfyVacant;//==15-30天空置率
    /**
     * total is the only count with no matching Vacant string, and nothing here checks it against
     * the sum of the other counts.
     */
    private int total;
    /**
     * others pairs with othersVacant, which the comment on that field marks as the overall figure
     * rather than one bucket.
     */
    private int others;
    private String othersVacant;//总体空置率
    private int twenty;
    private String twentyVacant;///小于30天空置率

    public int getFifteen() {
        return fifteen;
    }

    public void setFifteen(int fifteen) {
        this.fifteen = fifteen;
    }

    public int getFifty() {
        return fifty;
    }

    public void setFifty(int fifty) {
        this.fifty = fifty;
    }

    public int getSeven() {
        return seven;
    }

    public void setSeven(int seven) {
        this.seven = seven;
    }

    public int getThirfy() {
        return thirfy;
    }

    public void setThirfy(int thirfy) {
        this.thirfy = thirfy;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getOthers() {
        return others;
    }

    public void setOthers(int others) {
        this.others = others;
    }

    public int getTwenty() {
        return twenty;
    }

    public void setTwenty(int twenty) {
        this.twenty = twenty;
    }

    public String getOthersVacant() {
        return othersVacant;
    }

    public void setOthersVacant(String othersVacant) {
        this.othersVacant = othersVacant;
    }

    public String getFifteenVacant() {
        return fifteenVacant;
    }

    public void setFifteenVacant(String fifteenVacant) {
        this.fifteenVacant = fifteenVacant;
    }

    public String getTwentyVacant() {
        return twentyVacant;
    }

    public void setTwentyVacant(String twentyVacant) {
        this.twentyVacant = twentyVacant;
    }

    public String getThirfyVacant() {
        return thirfyVacant;
    }

    public void setThirfyVacant(String thirfyVacant) {
        this.thirfyVacant = thirfyVacant;
    }

    public String getFiftyVacant() {
        return fiftyVacant;
    }

    public void setFiftyVacant(String fiftyVacant) {
        this.fiftyVacant = fiftyVacant;
    }

    public String getSevenVacant() {
        return sevenVacant;
    }

    public void setSevenVacant(String sevenVacant) {
        this.sevenVacant = sevenVacant;
    }
}
