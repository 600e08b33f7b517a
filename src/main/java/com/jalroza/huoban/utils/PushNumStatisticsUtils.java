/*
 * Keeps a count under "push_num" in BaseApplication.mCache, writing it through
 * BaseApplication.mCacheEditor and committing each change at once. While mCache is null the
 * setters do nothing and getPushNum returns 0.
 */
package com.jalroza.huoban.utils;

import com.jalroza.huoban.base.BaseApplication;

/**
 * 功能：推修数量统计
 */
public class PushNumStatisticsUtils {
    /**
     * 设置推修数量
     */
    public static void setPushNum(boolean isAdd) {
        if (BaseApplication.mCache != null) {
            int push_num = BaseApplication.mCache.getInt("push_num", 0);
            if (isAdd) {
                BaseApplication.mCacheEditor.putInt("push_num", ++push_num).commit();
            } else {
                // Decrementing stops at zero, so this method never makes the count negative.
                if (push_num != 0) {
                    BaseApplication.mCacheEditor.putInt("push_num", --push_num).commit();
                }
            }
        }
    }

    /**
     * 获取推修数量
     */
    public static int getPushNum() {
        if (BaseApplication.mCache != null) {
            return BaseApplication.mCache.getInt("push_num", 0);
        } else {
            return 0;
        }
    }

    /**
     * 清空推修数量统计
     */
    public static void setEmptyStatistics() {
        if (BaseApplication.mCache != null) {
            BaseApplication.mCacheEditor.putInt("push_num", 0).commit();
        }
    }
}
