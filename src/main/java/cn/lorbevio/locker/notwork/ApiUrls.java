package cn.lorbevio.locker.notwork;

import com.jalroza.huoban.global.NetUrl;

/**
 * 门锁服务接口地址，与 App 的服务器同址（NetUrl.SERVER_ADDRESS，可由系统属性 huoban.server 指定）。
 */
public class ApiUrls {

    /** 用授权码换取开锁命令：POST {"auth_code"}，回复 {"rlt_code","rlt_msg","data":{"lock_no","command"}} */
    public static String OPEN_LOCK = NetUrl.SERVER_ADDRESS + "/lockvendor/openLock";
}
