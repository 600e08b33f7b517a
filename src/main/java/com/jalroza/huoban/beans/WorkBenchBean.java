/*
 * Collects the figures one workbench screen shows: company name and logo, the latest notice title
 * and time, three HouseCount groups, several counters and two nested count beans. Every counter
 * starts at a non-null default and every nested object is created up front. A freshly built
 * instance can therefore be read without null checks until a setter replaces a value with null.
 * Setters store whatever they receive and do no parsing.
 */
package com.jalroza.huoban.beans;

public class WorkBenchBean {
    private String companyName;
    private String logo;
    private String noticeTitle;
    private String noticeTime;
    /**
     * Each of the three HouseCount fields gets its own new instance, so the groups never share an
     * object unless a setter assigns the same one to two of them.
     */
    private HouseCount hzHouseCount=new HouseCount();
    private HouseCount zzHouseCount=new HouseCount();
    private HouseCount jzHouseCount=new HouseCount();
    /**
     * 房屋锁定
     */
    private String houseLockCount ="0";
    /**
     * 预定合约
     */
    private String myyuding ="0";
    /**
     * 签约合约
     */
    private String myqianyue ="0\\0";
    /**
     * 电子合约
     */
    private String electronicsPact="0";
    /**
     * 存在辞退
     */
    private int dismissal=0;
    /**
     * 呼叫付费
     */
    private String callPay="0";
    /**
     * Created eagerly, like rentAfterBean, so getPactCountBean returns a usable object by default;
     * passing null to the setter removes that guarantee.
     */
    private  PactCountBean pactCountBean=new PactCountBean();
    /**
     * 售后
     */
    private RentAfterBean rentAfterBean=new RentAfterBean();

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public HouseCount getHzHouseCount() {
        return hzHouseCount;
    }

    public void setHzHouseCount(HouseCount hzHouseCount) {
        this.hzHouseCount = hzHouseCount;
    }

    public HouseCount getZzHouseCount() {
        return zzHouseCount;
    }

    public void setZzHouseCount(HouseCount zzHouseCount) {
        this.zzHouseCount = zzHouseCount;
    }

    public HouseCount getJzHouseCount() {
        return jzHouseCount;
    }

    public void setJzHouseCount(HouseCount jzHouseCount) {
        this.jzHouseCount = jzHouseCount;
    }

    public String getHouseLockCount() {
        return houseLockCount;
    }

    public void setHouseLockCount(String houseLockCount) {
        this.houseLockCount = houseLockCount;
    }

    public String getMyyuding() {
        return myyuding;
    }

    public void setMyyuding(String myyuding) {
        this.myyuding = myyuding;
    }

    /**
     * The default is 0, a single backslash, then 0, because the escaped backslash in the
     * initializer yields one character. The other String counters default to a plain "0".
     */
    public String getMyqianyue() {
        return myqianyue;
    }

    public void setMyqianyue(String myqianyue) {
        this.myqianyue = myqianyue;
    }

    public String getElectronicsPact() {
        return electronicsPact;
    }

    public void setElectronicsPact(String electronicsPact) {
        this.electronicsPact = electronicsPact;
    }

    /**
     * The only primitive counter, so it reads 0 rather than null when never set and cannot be
     * cleared to null.
     */
    public int getDismissal() {
        return dismissal;
    }

    public void setDismissal(int dismissal) {
        this.dismissal = dismissal;
    }

    public String getCallPay() {
        return callPay;
    }

    public void setCallPay(String callPay) {
        this.callPay = callPay;
    }

    public PactCountBean getPactCountBean() {
        return pactCountBean;
    }

    public void setPactCountBean(PactCountBean pactCountBean) {
        this.pactCountBean = pactCountBean;
    }

    public RentAfterBean getRentAfterBean() {
        return rentAfterBean;
    }

    public void setRentAfterBean(RentAfterBean rentAfterBean) {
        this.rentAfterBean = rentAfterBean;
    }
}
