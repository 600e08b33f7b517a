/*
 * Keeps paging state for pull-up loading of a list. inItData resets to the first page; isComplete
 * reads the paging numbers from each JSON response and decides whether another page remains,
 * leaving pageNo on the page to request next; isLoad then reports that decision and, when nothing
 * remains, shows one of three rotating toasts. isLoad reads only the flag written by isComplete,
 * so it answers false until a response with pageNo below totalPage has been parsed.
 */
package com.jalroza.huoban.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 上拉加载的公共方法类
 *
 */
public class LoadMore {

    private Context mContext;
    private int totalPage;// 总页数
    /**
     * After a successful isComplete this holds the next page to request, one past the response's
     * page when more pages remain.
     */
    private int pageNo;// 页数
    private int pageSize;// 页码大小
    private int totalRecord;// 总记录数
    private int listSize; // 集合中的数量

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public LoadMore(Context context) {
        this.mContext = context;
    }

    /**
     * 初始化数据
     */
    public void inItData() {
        pageNo = 1;
        listSize = 0;
    }

    /**
     * 判断是否加载完全部
     *
     * @param pactList json字符串
     */
    public void isComplete(String pactList) {
        try {
            JSONObject jsonObject = JSON.parseObject(pactList);
            JSON.parseObject(jsonObject.getString("status"));
            JSONObject jsonObjectStr = JSON.parseObject(jsonObject.getString("result"));
            // getInteger returns Integer, so a missing key throws NullPointerException on
            // unboxing. All values are read before any field is assigned, so on a parse error or
            // missing key no field changes and the method returns with the paging state intact.
            int newPageNo = jsonObjectStr.getInteger("pageNo");
            int newTotalPage = jsonObjectStr.getInteger("totalPage");
            int newPageSize = jsonObjectStr.getInteger("pageSize");
            int newTotalRecord = jsonObjectStr.getInteger("totalRecord");
            pageNo = newPageNo;
            totalPage = newTotalPage;
            pageSize = newPageSize;
            totalRecord = newTotalRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Worked case: a response with pageNo 2 and totalPage 3 sets pageNo to 3 and isLoad to
        // true; pageNo 3 of 3 leaves pageNo at 3 and sets isLoad to false. The two tests are
        // exclusive, so exactly one of them runs.
        if (pageNo >= totalPage) {
            isLoad = false;
        }
        if (pageNo < totalPage) {
            pageNo++;
            isLoad = true;
        }
    }

    /**
     * inItData does not reset index, so the toast rotation carries on across reloads.
     */
    private int index = 0;// 统计影响用户最后的动作

    /**
     * 如果没有加载完,则判断是否继续加载
     *
     * @return isLoad
     */
    public boolean isLoad() {
        // Each call while no page remains returns false and moves index 0 to 1 to 2 and back to 0,
        // showing the matching message.
        if (!isLoad) {
            if (index == 0) {
                Utils.showToast(mContext, "已加载全部!");
                index++;
                return false;
            } else if (index == 1) {
                Utils.showToast(mContext, "没有更多数据!");
                index++;
                return false;
            } else if (index == 2) {
                Utils.showToast(mContext, "真的没有啦!");
                index = 0;
                return false;
            }
        }
        return true;
    }

    /**
     * Starts false, so isLoad() refuses and shows a toast until isComplete has seen a further
     * page.
     */
    private boolean isLoad = false;
}
