/*
 * Holds the HTTP endpoint addresses the app calls, as public static strings. The JVM system
 * property huoban.server sets the base address, which is read once when the class loads. Every
 * other field is that base with a fixed path appended. The JVM initializes static fields in
 * declaration order, so each field after SERVER_ADDRESS sees the base already set, and the
 * concatenated value is frozen at that moment. None of the fields is final, so any code can
 * reassign one, but reassigning SERVER_ADDRESS later does not rebuild the others. Callers read the
 * fields directly; no methods are exposed.
 */
package com.jalroza.huoban.global;

/**
 * 类的作用 :网络请求地址
 */

public class NetUrl {

    public static String SERVER_ADDRESS = System.getProperty("huoban.server", "https://server.example");

    public static String SHANGCHUANZUOBIAO = SERVER_ADDRESS + "/v2/track/target_track/insert";
    /**
     * Shares the /v2/track/target_track resource with SHANGCHUANZUOBIAO above and
     * GET_SAME_ONE_PATH further down; the three differ only in their last segment.
     */
    public static String YUANGONGSTAT = SERVER_ADDRESS + "/v2/track/target_track/get_real_list";
    /**
     * Same /v2/sys/table_jjr_user resource that GET_DEPARTMENT_USER and GET_ALL_AGENT use, with
     * get_list here against search_list_by_nick_name and get_simple_user_list there.
     */
    public static String GET_DEPARTMENT = SERVER_ADDRESS + "/v2/sys/table_jjr_user/get_list";
    /**
     * SAOMIAO_LOGIN and FORGETPASSWORD also sit under /v2/jjr_user_login, so moving that resource
     * means editing all three literals.
     */
    public static String NEW_LOGIN_STSYE = SERVER_ADDRESS + "/v2/jjr_user_login/app_login";
    /**
     * The fields from here to DD_ISBANGDINGGONGS all use /v2/lockmanage/lock_util/, as do
     * GET_BIND_COMPANY, LOGIN_DING_DING, DING_DING_TONG_BU and GET_ALL_HOUSE_INFO further down.
     * The prefix is repeated in each literal rather than factored out.
     */
    public static String SUOKONGZHI = SERVER_ADDRESS + "/v2/lockmanage/lock_util/suokongzhi";
    public static String SHIFOU_BANGDINGLOCK = SERVER_ADDRESS + "/v2/lockmanage/lock_util/selislock";
    public static String GUOJIAYUNYOU_DONGTAIPWD = SERVER_ADDRESS + "/v2/lockmanage/lock_util/sel_DynamicPwd";
    public static String GUOJIA_LANYAPWD = SERVER_ADDRESS + "/v2/lockmanage/lock_util/getLanyaTimePwd";
    public static String GUOJIA_LANYAKM = SERVER_ADDRESS + "/v2/lockmanage/lock_util/appopenlock";
    public static String DD_DONGTAIPWD = SERVER_ADDRESS + "/v2/lockmanage/lock_util/dynamicpwd";
    /**
     * GUOJIA_ISBANGDINGGONGSI, DD_ISBANGDINGGONGS and GET_BIND_COMPANY differ only in the final
     * segment (isgc, isgcfording, isgcforpc), so a one-word slip silently points a call at a
     * different endpoint.
     */
    public static String GUOJIA_ISBANGDINGGONGSI = SERVER_ADDRESS + "/v2/lockmanage/lock_util/isgc";
    public static String DD_ISBANGDINGGONGS = SERVER_ADDRESS + "/v2/lockmanage/lock_util/isgcfording";

    /**
     * These three use the separate /v2/jushulock resource, not lockmanage/lock_util, so a
     * base-path change for the lock utility does not touch them.
     */
    public static String JS_ISBANGDINGGONGS = SERVER_ADDRESS + "/v2/jushulock/selUsertologin";
    public static String JS_LANYAKAIMEN = SERVER_ADDRESS + "/v2/jushulock/lanyaKey";
    public static String JS_YICIXINGPWD = SERVER_ADDRESS + "/v2/jushulock/pGetZotpPwd";


    /**
     * From here the fields come in pairs: the WX_ fields use /v2/rentservice/table_web_repair and
     * the BJ_ fields use /v2/rentservice/table_clean, each pair having the same final segment. The
     * TS_ fields use /v2/rentservice/complaint_letter.
     */
    public static String WX_LS_LIST = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/get_finish_list";
    public static String BJ_LS_LIST = SERVER_ADDRESS + "/v2/rentservice/table_clean/get_finish_list";
    public static String WX_LIST = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/get_list";
    public static String BJ_LIST = SERVER_ADDRESS + "/v2/rentservice/table_clean/get_list";
    public static String TS_LIST = SERVER_ADDRESS + "/v2/rentservice/complaint_letter/get_list";
    public static String TS_LS_LIST = SERVER_ADDRESS + "/v2/rentservice/complaint_letter/get_finish_list";
    /**
     * Each WX_/BJ_ pair below ends in the same action segment (insert, abolish_orders,
     * send_orders, my_handle_orders, check_orders, grade, finish_orders), so adding or renaming an
     * action for one resource means writing two literals.
     */
    public static String WX_SHENQING_TIJIAO = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/insert";
    public static String BJ_SHENQING_TIJIAO = SERVER_ADDRESS + "/v2/rentservice/table_clean/insert";
    public static String WX_QUXIAODINGDAN = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/abolish_orders";
    public static String BJ_QUXIAODINGDAN = SERVER_ADDRESS + "/v2/rentservice/table_clean/abolish_orders";
    public static String WX_TIJIAOPD = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/send_orders";
    public static String BJ_TIJIAOPD = SERVER_ADDRESS + "/v2/rentservice/table_clean/send_orders";
    public static String WX_ZJCL = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/my_handle_orders";
    public static String BJ_ZJCL = SERVER_ADDRESS + "/v2/rentservice/table_clean/my_handle_orders";
    public static String WX_OKYS = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/check_orders";
    public static String BJ_OKYS = SERVER_ADDRESS + "/v2/rentservice/table_clean/check_orders";
    public static String WX_TIJIAOPINGJIA = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/grade";
    public static String BJ_TIJIAOPINGJIA = SERVER_ADDRESS + "/v2/rentservice/table_clean/grade";
    public static String WX_DATGRSCWX = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/finish_orders";
    public static String BJ_DATGRSCWX = SERVER_ADDRESS + "/v2/rentservice/table_clean/finish_orders";


    /**
     * Uses the generic /v2/house/house resource, which is also the root of the FLAG_/CANCEL_ house
     * marking fields and of HAVE_TO_RENT_HOUSE_LIST.
     */
    public static String ADD_TJWXBJ = SERVER_ADDRESS + "/v2/house/house/search_list";   //添加维修/保洁时调用的接口

    /**
     * The tenant list comes from /v2/compact/chengzu and the owner list from /v2/compact/qian_yue.
     * Most tenant-contract fields below use the first resource and most owner-contract fields use
     * the second.
     */
    public static String ZUKE_USER_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/search_list";  //查询租户列表
    public static String YEZHU_USER_LIST = SERVER_ADDRESS + "/v2/compact/qian_yue/search_list";  //查询业主列表

    /**
     * Another action under /v2/jjr_user_login, next to app_login in NEW_LOGIN_STSYE.
     */
    public static String SAOMIAO_LOGIN = SERVER_ADDRESS + "/v2/jjr_user_login/app_scan_code_login";  //扫码登录

    public static String TS_CLWC = SERVER_ADDRESS + "/v2/rentservice/complaint_letter/finish_orders";  //投诉完成处理

    /**
     * The house lookups step down through separate resources: /v2/item for project and building,
     * /v2/house/focus_house, then /v2/house/part_house and /v2/house/full_house. Each level is its
     * own endpoint, with no combined call here.
     */
    public static String HOUSE_PROJECT = SERVER_ADDRESS + "/v2/item/house_item/get_list";  //获取项目
    public static String HOUSE_LOUDONG = SERVER_ADDRESS + "/v2/item/house_lou_dong/get_list";  //获取项目下有哪些楼栋
    public static String HOUSE_TYPELIST = SERVER_ADDRESS + "/v2/house/focus_house/get_list";  //获取楼栋所属的集中房屋
    public static String HEZU_HOUSETYPE = SERVER_ADDRESS + "/v2/house/part_house/get_list";  //获取集中房屋下是否有合租房
    public static String HEZU_HOUSEZIJIAN = SERVER_ADDRESS + "/v2/house/part_house/get_list_by_parent_ids";   //获取合租房下合租单间
    public static String HEZU_HOUSEZHENGZU = SERVER_ADDRESS + "/v2/house/full_house/get_list";   //获取整租房屋列表
    /**
     * HOUSE_CITY, GET_CITY and GET_CITY_AND_COMPANY hold identical strings. HOUSE_QUYU equals
     * GET_AREA_LIST and GET_CITY_AREA, and HOUSE_SHANGQUAN equals GET_CIRCLE_LIST and
     * GET_BUSINESS_AREA. Each field is a separate string, so reassigning one leaves the others
     * unchanged.
     */
    public static String HOUSE_CITY = SERVER_ADDRESS + "/v2/sys/resources_adjust/get";   //获取所在城市
    public static String HOUSE_QUYU = SERVER_ADDRESS + "/v2/location/town/get_list";   //获取所在区域
    public static String HOUSE_SHANGQUAN = SERVER_ADDRESS + "/v2/location/district/get_list";    //获取所在商圈
    public static String HOUSE_BUMEN = SERVER_ADDRESS + "/v2/sys/department/get_list";    //获取所在部门

    /**
     * Detail lookups by id for the part_house and full_house resources, matching the get_list
     * endpoints used by HEZU_HOUSETYPE and HEZU_HOUSEZHENGZU.
     */
    public static String HEZUHONGHOUSE_INFO = SERVER_ADDRESS + "/v2/house/part_house/get_by_id";   //获取合租房间详情
    public static String ZHENGZUHONGHOUSE_INFO = SERVER_ADDRESS + "/v2/house/full_house/get_by_id";   //获取整租房间详情

    public static String ZHENGZUHONGHOUSE_TYPE_INFO = SERVER_ADDRESS + "/v2/item/room_type/get_room_type";   //获取房型详情

    public static String ZHENGZUHONGHOUSE_TYPE_INFO_LIST = SERVER_ADDRESS + "/v2//house/house/house_room_type_list";   //获取房型列表

    public static String HOUSEINFO_FUZEREN = SERVER_ADDRESS + "/v2/house/house_fuzeren/get_list";    //获取房屋营管专员

    /**
     * Holds the same string as GET_PHOTO; the /v2/accessory/pic resource is also used by
     * DELETE_PHOTO, BIND_PHOTO and UPDATE_PIC_BY_ID.
     */
    public static String HOUSE_TUPIAN = SERVER_ADDRESS + "/v2/accessory/pic/get_list";  //获取房屋图片

    /**
     * The ZZ_ filters use /v2/web/house with "full" in the final segment (getjjrfullhouse...), and
     * the HZ_ counterparts below use "part" at the same position. The four steps key on city id,
     * town id, district id and community name.
     */
    public static String ZZ_HOUSE_GETREGION = SERVER_ADDRESS + "/v2/web/house/getjjrfullhousenumbycityid";    //筛选地区整租
    public static String ZZ_HOUSE_GETAREA = SERVER_ADDRESS + "/v2/web/house/getjjrfullhousenumbytownid";   //筛选区域整租
    public static String ZZ_HOUSE_COMMUNTIY = SERVER_ADDRESS + "/v2/web/house/getjjrfullhousebydistrictid";  //筛选小区整租
    public static String ZZ_HOUSE_COMMUNTIYLIST = SERVER_ADDRESS + "/v2/web/house/getjjrfullhousebycommunityname";   //模糊搜索小区整租

    public static String HZ_HOUSE_GETREGION = SERVER_ADDRESS + "/v2/web/house/getjjrparthousenumbycityid";    //筛选合租地区
    public static String HZ_HOUSE_GETAREA = SERVER_ADDRESS + "/v2/web/house/getjjrparthousenumbytownid";   //筛选合租区域
    public static String HZ_HOUSE_COMMUNTIY = SERVER_ADDRESS + "/v2/web/house/getjjrparthousebydistrictid";    //筛选合租小区
    public static String HZ_HOUSE_COMMUNTIYLIST = SERVER_ADDRESS + "/v2/web/house/getjjrparthousebycommunityname";  //模糊搜索合租小区

    /**
     * The /v2/meet/renter_info resource backs most of the reservation fields below, while
     * follow-ups use /v2/meet/follow_info.
     */
    public static String GET_ORDER_RENTER = SERVER_ADDRESS + "/v2/meet/renter_info/get_list";  //获取预约租客列表
    public static String ADD_FOLLOW_UP = SERVER_ADDRESS + "/v2/meet/follow_info/save";  //添加租客跟进
    public static String GET_FOLLOW_UP_LIST = SERVER_ADDRESS + "/v2/meet/follow_info/get_list";  //获取租客或者意向租客跟进记录列表
    public static String GET_CLIENT_DATA = SERVER_ADDRESS + "/v2/meet/renter_info/get";  //获取租客资料
    public static String SET_CLIENT_DATA = SERVER_ADDRESS + "/v2/meet/renter_info/save";  //添加租客
    /**
     * CLIENT_ASSIGN and CLIENT_INVALID resolve to the same URL, /v2/meet/renter_info/update, so
     * the two field names are the only thing separating them here.
     */
    public static String CLIENT_ASSIGN = SERVER_ADDRESS + "/v2/meet/renter_info/update";  //预约租客指定置业顾问
    public static String CLIENT_INVALID = SERVER_ADDRESS + "/v2/meet/renter_info/update";  //废弃预约客户
    /**
     * Resolves to /v2/compact/chengzu/insert, the tenant-contract resource rather than
     * renter_info.
     */
    public static String CLIENT_SIGNING = SERVER_ADDRESS + "/v2/compact/chengzu/insert";   //预约租客签约
    public static String CLIENT_RESERVE = SERVER_ADDRESS + "/v2/meet/renter_info/book_insert";  //电销预订看房
    /**
     * Final segment updatePublic, on the same renter_info resource as the fields above.
     */
    public static String ORDER_GUEST_CONVERSION = SERVER_ADDRESS + "/v2/meet/renter_info/updatePublic";   //预约转客源


    /**
     * The GUEST_ fields use /v2/meet/guest_source_pools or /v2/meet/guest_follow_log, and the
     * OWNER_ fields use /v2/owner/owner_resource_pool or /v2/owner/owner_floow. Most guest fields
     * have an owner twin, but the action segments differ (for example set_status against update
     * for invalidation, update_renter_type against turn_to_public), so the pairs cannot be derived
     * from each other.
     */
    public static String GUEST_FOLLOW_UP_LIST = SERVER_ADDRESS + "/v2/meet/guest_follow_log/get_list";//跟进日志
    public static String OWNER_FOLLOW_UP_LIST = SERVER_ADDRESS + "/v2/owner/owner_floow/get_list";  //业主跟进日志
    /**
     * EDIT_GUEST_INFO, GUEST_RESERVE and GUEST_SIGNING have no OWNER_ twin in this class.
     */
    public static String SAVE_GUEST_INFO = SERVER_ADDRESS + "/v2/meet/guest_source_pools/save";  //保存客源资料
    public static String SAVE_OWNER_INFO = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/save";  //保存业主资料
    public static String EDIT_GUEST_INFO = SERVER_ADDRESS + "/v2/meet/guest_source_pools/edit";  //编辑客源信息
    public static String GET_CLIENT_INFO = SERVER_ADDRESS + "/v2/meet/guest_source_pools/get";  //获取客源资料
    public static String GET_OWNER_INFO = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/get";   //获取业主资料
    public static String GET_GUEST_DATA = SERVER_ADDRESS + "/v2/meet/guest_source_pools/get_list";  //获取客源列表
    public static String GET_OWNER_DATA = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/get_list";  //获取业主列表
    /**
     * Assignment is assign on the guest side and save_assign on the owner side.
     */
    public static String GUEST_ASSIGN = SERVER_ADDRESS + "/v2/meet/guest_source_pools/assign";  //客源分配置业顾问和业务员
    public static String OWNER_ASSIGN = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/save_assign";  //业主资料分配置业顾问和业务员
    public static String GUEST_INVALID = SERVER_ADDRESS + "/v2/meet/guest_source_pools/set_status";  //客源废弃
    public static String OWNER_INVALID = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/update";  //业主废弃
    public static String GUEST_RESERVE = SERVER_ADDRESS + "/v2/meet/guest_source_pools/book_insert";  //客源预订
    public static String GUEST_SIGNING = SERVER_ADDRESS + "/v2/meet/guest_source_pools/sign_contract";  //客源签约
    /**
     * Moving to and from the public pool uses update_renter_type and change_renter_type for
     * guests, but turn_to_public and turn_to_private for owners.
     */
    public static String GUEST_TO_PUBLIC = SERVER_ADDRESS + "/v2/meet/guest_source_pools/update_renter_type";//客源转到公海
    public static String OWNER_TO_PUBLIC = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/turn_to_public";//业主转到公海
    public static String GUEST_TO_PRIVATE = SERVER_ADDRESS + "/v2/meet/guest_source_pools/change_renter_type";//从公海转到私海
    public static String OWNER_TO_PRIVATE = SERVER_ADDRESS + "/v2/owner/owner_resource_pool/turn_to_private";//从公海转到私海
    public static String GUEST_ADD_FOLLOW_UP = SERVER_ADDRESS + "/v2/meet/guest_follow_log/insert";//跟进日志添加跟进
    public static String OWNER_ADD_FOLLOW_UP = SERVER_ADDRESS + "/v2/owner/owner_floow/insert";//业主跟进日志添加跟进

    /**
     * Lookup is keyed by mark (get_list_by_mark) on the /v2/sys resource.
     */
    public static String GET_ZI_DIAN = SERVER_ADDRESS + "/v2/sys/zi_dian/get_list_by_mark";  //获取字典

    /**
     * GET_EARYLY reads /v2/sys/decision/get, which is separate from the resources_adjust resource
     * shared by the city fields.
     */
    public static String GET_CITY = SERVER_ADDRESS + "/v2/sys/resources_adjust/get";  //获取城市列表
    public static String GET_EARYLY = SERVER_ADDRESS + "/v2/sys/decision/get";  //提前退租天数
    public static String GET_AREA_LIST = SERVER_ADDRESS + "/v2/location/town/get_list";  //获取区域列表
    public static String GET_CIRCLE_LIST = SERVER_ADDRESS + "/v2/location/district/get_list";  //获取商圈列表
    /**
     * The fields from here to GET_CONTRACT_INFO all use /v2/compact/chengzu. GET_MY_CONTRACT_LIST
     * holds the same string as GET_MY_TENANT_PACT_LIST.
     */
    public static String GET_QIANYUE_TIJIAO = SERVER_ADDRESS + "/v2/compact/chengzu/sign_contract";
    public static String GET_ZKXQ = SERVER_ADDRESS + "/v2/compact/chengzu/renew";
    public static String GET_SHOUZHI_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/anticipated_revenue_kangqiaoExpend";
    public static String GET_CONTRACT_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/get_list";
    public static String GET_MY_CONTRACT_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/get_my_list";
    public static String GET_CONTRACT_INFO = SERVER_ADDRESS + "/v2/compact/chengzu/get_by_id";
    /**
     * GET_ZUKE_FSHT and GET_LOCK_DIANZIHT use /v2/contract/electronic_contract, as do
     * ISHETONGQIANZI, GET_PACT_QR_CODE and SEND_EMAIL.
     */
    public static String GET_ZUKE_FSHT = SERVER_ADDRESS + "/v2/contract/electronic_contract/contract_print";
    public static String GET_LOCK_DIANZIHT = SERVER_ADDRESS + "/v2/contract/electronic_contract/selcontract";

    public static String GET_WUYE_DATA = SERVER_ADDRESS + "/v2/house/house_delivery/get";

    /**
     * Identical to WAITING_FOR_INCOME_LIST, /v2/balance/table_balance_sheet/get_compact_list.
     */
    public static String GET_SHOU_ZHI_LIST = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_compact_list";

    /**
     * CREATE_PACT and CANCEL_PACT both resolve to /v2/compact/chengzu/update_status.
     */
    public static String CREATE_PACT = SERVER_ADDRESS + "/v2/compact/chengzu/update_status"; //创建合同
    /**
     * This endpoint name ends in contractInfo_4_app on the electronic_contract resource.
     */
    public static String ISHETONGQIANZI = SERVER_ADDRESS + "/v2/contract/electronic_contract/contractInfo_4_app";
    public static String CHECK_PACT = SERVER_ADDRESS + "/v2/compact/chengzu/auditing"; //审核合同
    public static String CANCEL_PACT = SERVER_ADDRESS + "/v2/compact/chengzu/update_status"; //取消合同


    /**
     * Same string as SUBMIT_HEZU_SAVE, /v2/house/part_house/update.
     */
    public static String ADD_HOUSE_BEIZU = SERVER_ADDRESS + "/v2/house/part_house/update";   //添加房间备注


    public static String QUESTION_UP = SERVER_ADDRESS + "/v2/interlocution/online_opinion/insert";   //提问


    /**
     * All the reminder and to-do fields below use /v2/employee/time_manager. ADD_TO_DO equals
     * ADD_REMIND (insert), DELETE_TO_DO equals DELETE_REMIND (delete_by_id), and
     * TO_NOT_COMPLETE_REMIND_LIST equals MODIFY_REMIND (update).
     */
    public static String GET_COMPLETE_REMIND_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/get_complete_list"; //提醒 获取已完成的列表
    public static String GET_NOT_COMPLETE_REMIND_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/get_top_list"; //提醒 获取没有完成且置顶的列表
    /**
     * Carries the same trailing description as GET_NOT_COMPLETE_REMIND_LIST but a different path:
     * get_top_new_list here against get_top_list there.
     */
    public static String GET_TOP_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/get_top_new_list"; //提醒 获取没有完成且置顶的列表

    public static String GET_NOT_COMPLETE_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/get_un_complete_list"; //提醒 获取没有完成的列表
    public static String TO_TOP_REMIND_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/update_by_id"; //提醒 待办事项置顶
    public static String TO_COMPLETE_REMIND_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/update_complete"; //提醒 待办事项置为已完成
    public static String TO_NOT_COMPLETE_REMIND_LIST = SERVER_ADDRESS + "/v2/employee/time_manager/update";    //提醒 待办事项置为未办事项
    public static String SHARE_REMIND = SERVER_ADDRESS + "/v2/employee/time_manager/insert_list";  //提醒 批量添加分享待办事项
    public static String ADD_TO_DO = SERVER_ADDRESS + "/v2/employee/time_manager/insert"; //添加待办事项
    public static String DELETE_TO_DO = SERVER_ADDRESS + "/v2/employee/time_manager/delete_by_id"; //删除待办事项
    public static String ADD_REMIND = SERVER_ADDRESS + "/v2/employee/time_manager/insert"; //添加提醒
    public static String DELETE_REMIND = SERVER_ADDRESS + "/v2/employee/time_manager/delete_by_id"; //删除提醒
    public static String MODIFY_REMIND = SERVER_ADDRESS + "/v2/employee/time_manager/update"; //修改提醒事项


    /**
     * The count and list endpoints share /v2/balance/table_balance_sheet and differ only in
     * get_compact_count against get_compact_list.
     */
    public static String WAITING_FOR_INCOME_COUNT = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_compact_count"; // 获取待收租款个数
    public static String WAITING_FOR_INCOME_LIST = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_compact_list";  //获取待收租款列表
    /**
     * This status_count is on chengzu. GET_HETONG_COUNT uses app_status_count and MINE_PACT_NUM
     * uses contract_status_count on the same resource, so the three counts come from three
     * distinct endpoints.
     */
    public static String GET_TO_MOVE_IN_OR_OUT_COUNT = SERVER_ADDRESS + "/v2/compact/chengzu/status_count";  //获取待签约个数
    public static String GET_WAITING_FOR_CLEAN_COUNT = SERVER_ADDRESS + "/v2/rentservice/table_clean/get_status_count";  //获取待保洁的个数
    public static String GET_WAITING_FOR_REPAIR_COUNT = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/get_status_count";  //获取待维修的个数
    public static String TO_MESSAGES_COLLECTION = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/hand_sms_notice";//未回款短信通知


    /**
     * Each of the three house resources (part_house, full_house, focus_house) exposes the same
     * get_count_by_status action.
     */
    public static String GET_HZ_HOUSE_COUNT = SERVER_ADDRESS + "/v2/house/part_house/get_count_by_status";   //获取合租房个数
    public static String GET_ZZ_HOUSE_COUNT = SERVER_ADDRESS + "/v2/house/full_house/get_count_by_status";   //获取整租房个数
    public static String GET_JZ_HOUSE_COUNT = SERVER_ADDRESS + "/v2/house/focus_house/get_count_by_status";   //获取集中房个数


    /**
     * Final segment violation_calculate on the chengzu resource.
     */
    public static String FY_AUTO_COUNT = SERVER_ADDRESS + "/v2/compact/chengzu/violation_calculate";
    public static String WYJG_GETMETER = SERVER_ADDRESS + "/v2/device/meter/get_list";   //物业交割获取智能表接口
    /**
     * The Fy_/FY_ prefixes are mixed in case and must be referenced exactly as written.
     * Reservation endpoints use /v2/house/house_shouding, and check-out uses chengzu.
     */
    public static String FY_ZK_TUIZU = SERVER_ADDRESS + "/v2/compact/chengzu/quit_rent";   //房源置空退租接口
    public static String FY_ZK_YUDING = SERVER_ADDRESS + "/v2/house/house_shouding/insert";   //房源置空预定接口
    public static String FY_ZK_TUIDING = SERVER_ADDRESS + "/v2/house/house_shouding/return_reservation";   //房源置空退定接口
    /**
     * Deleting a child house appears twice with different paths: Fy_DELETE_HOUSE uses
     * part_house/delete_children_house_by_id, while DELETEHOUSEADDZIJIAN uses
     * house/house/delete_by_id.
     */
    public static String Fy_GET_YDMSG = SERVER_ADDRESS + "/v2/house/house_shouding/get";   //房源置空获取预定信息
    public static String Fy_DELETE_HOUSE = SERVER_ADDRESS + "/v2/house/part_house/delete_children_house_by_id";   //合租房屋删除

    /**
     * The six ADD_*_SZ fields differ only in the middle word of save_*_balance_sheet, for example
     * save_chengzu_balance_sheet against save_yezhu_balance_sheet.
     */
    public static String ADD_RENTER_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_chengzu_balance_sheet";
    public static String ADD_OWNER_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_yezhu_balance_sheet";
    public static String ADD_HOUSE_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_house_balance_sheet";
    public static String ADD_YUNYING_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_borrow_balance_sheet";
    public static String ADD_DEBIT_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_debit_balance_sheet";
    public static String ADD_UNKNOW_SZ = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/save_unknown_balance_sheet";

    /**
     * /v2/decoration/table_worker is also used by DEL_GONGREN_LIST (delete_by_id) and
     * EDIT_GONGREN_LIST (save).
     */
    public static String GET_WORKERS_LIST = SERVER_ADDRESS + "/v2/decoration/table_worker/get_list"; //获取工人列表

    /**
     * The meter fields use /v2/device. Some go through the /v2/device/meter sub-resource (get,
     * save, and get_list in WYJG_GETMETER), and the rest name the action directly after
     * /v2/device.
     */
    public static String GET_METER_INFO = SERVER_ADDRESS + "/v2/device/meter/get"; //获取智能表详情
    public static String BOUND_DINGDING_ELECTRIC = SERVER_ADDRESS + "/v2/device/bangElemeter"; //绑定叮叮电表
    public static String BOUND_DINGDING_WATER = SERVER_ADDRESS + "/v2/device/bangWatermeter";  //绑定叮叮水表
    public static String BOUND_CHAOYI_WATER_ELECTRIC = SERVER_ADDRESS + "/v2/device/chaoyiBang";  //绑定超屹水表 电表
    public static String BOUND_NON_INTELLIGENT_METER = SERVER_ADDRESS + "/v2/device/meter/save";  //绑定非智能表


    /**
     * Third variant of the isgc family on lock_util, ending in isgcforpc.
     */
    public static String GET_BIND_COMPANY = SERVER_ADDRESS + "/v2/lockmanage/lock_util/isgcforpc"; //获取绑定公司

    /**
     * Final segment getToken on the lock_util resource.
     */
    public static String LOGIN_DING_DING = SERVER_ADDRESS + "/v2/lockmanage/lock_util/getToken";

    public static String DING_DING_TONG_BU = SERVER_ADDRESS + "/v2/lockmanage/lock_util/tongbuFangyuan"; //同步叮叮房间

    /**
     * Water readings use readMeter and electric readings use selrecord, so the two meter kinds are
     * served by differently named actions.
     */
    public static String GET_DING_DING_WATER_LIST = SERVER_ADDRESS + "/v2/device/readMeter"; //获取叮叮水表列表
    public static String GET_DING_DING_ELECTRIC_LIST = SERVER_ADDRESS + "/v2/device/selrecord"; //获取叮叮电表列表

    public static String DING_DING_ELECTRIC_READ = SERVER_ADDRESS + "/v2/device/read";
    /**
     * The non-intelligent meter fields use /v2/device/record, and the other meter kinds use
     * actions directly under /v2/device.
     */
    public static String GET_CHAOYI_LIST = SERVER_ADDRESS + "/v2/device/selrecordchaoyi"; //获取超屹表列表
    public static String GET_NON_INTELLIGENT_LIST = SERVER_ADDRESS + "/v2/device/record/get_list"; //获取非智能表列表
    public static String SAVE_NON_INTELLIGENT = SERVER_ADDRESS + "/v2/device/record/save"; //保存非智能表
    public static String SAVE_CHAOYI_METER = SERVER_ADDRESS + "/v2/device/readByMeterNo"; //保存超屹表
    public static String SAVE_DING_DING_METER = SERVER_ADDRESS + "/v2/device/chaobiao"; //抄表
    public static String UNBUNDLE_METER = SERVER_ADDRESS + "/v2/device/delbang"; //解绑智能表

    /**
     * The four price setters use four unrelated segments (updateprice, updatepriceMamter,
     * updatepricechaoyi, upPrice). The literals are sent as written, so their letter case must be
     * kept.
     */
    public static String SET_DING_DING_ELECTRIC_PRICE = SERVER_ADDRESS + "/v2/device/updateprice"; //设置电价
    public static String SET_DING_DING_WATER_PRICE = SERVER_ADDRESS + "/v2/device/updatepriceMamter"; //设置水价
    public static String SET_CHAO_YI_METER_PRICE = SERVER_ADDRESS + "/v2/device/updatepricechaoyi";

    public static String SET_FENG_DIAN_METER_PRICE = SERVER_ADDRESS + "/v2/device/upPrice"; //设置峰电智能表的价格


    /**
     * Each FLAG_ field has a CANCEL_ counterpart on /v2/house/house, formed as an apply_ and
     * cancel_ pair with a shared suffix.
     */
    public static String FLAG_DIRTY_HOUSE = SERVER_ADDRESS + "/v2/house/house/apply_dirty"; //申请标记为脏房
    public static String CANCEL_DIRTY_HOUSE = SERVER_ADDRESS + "/v2/house/house/cancel_dirty"; //申请取消标记为脏房
    public static String FLAG_SUBLET_HOUSE = SERVER_ADDRESS + "/v2/house/house/apply_trun_rent"; //申请标记为转让
    public static String CANCEL_SUBLET_HOUSE = SERVER_ADDRESS + "/v2/house/house/cancel_trun_rent"; //取消申请标记为转让
    public static String FLAG_TO_QUIT = SERVER_ADDRESS + "/v2/house/house/apply_back"; //申请标记为退租
    public static String CANCEL_TO_QUIT = SERVER_ADDRESS + "/v2/house/house/cancel_back"; //标记不退租


    /**
     * SUBMIT_ZHENGZU_SAVE holds the same string as ZHENGZUSAVEINFO, and SUBMIT_HEZU_SAVE the same
     * as ADD_HOUSE_BEIZU.
     */
    public static String SUBIT_JIZHONG_SAVE = SERVER_ADDRESS + "/v2/house/focus_house/update";  //修改集中房
    public static String SUBMIT_ZHENGZU_SAVE = SERVER_ADDRESS + "/v2/house/full_house/update";  //修改整租
    public static String SUBMIT_HEZU_SAVE = SERVER_ADDRESS + "/v2/house/part_house/update"; //修改合租


    /**
     * Owner-contract detail by id on /v2/compact/qian_yue, the counterpart of GET_CONTRACT_INFO on
     * chengzu.
     */
    public static String GET_CONTRACT_OWNER = SERVER_ADDRESS + "/v2/compact/qian_yue/get_by_id"; //获取业主版合同详情


    /**
     * /v2/storage/house_pei_zhi is shared with ADDHOUSESAVECONFIGDATA and DELETEHOUSECONFIG.
     */
    public static String GET_HOUSE_PEIZHI = SERVER_ADDRESS + "/v2/storage/house_pei_zhi/get_list"; //获取房屋配置
    public static String GET_JZ_DOOR_MODEL = SERVER_ADDRESS + "/v2/item/room_type/get_list"; //获取集中房门头
    public static String HAVE_TO_RENT_HOUSE_LIST = SERVER_ADDRESS + "/v2/house/house/get_rent_list"; //获取待出租列表


    /**
     * The tenant-contract count uses chengzu, and the renovation and after-rent count uses
     * complaint_letter; both end in app_status_count.
     */
    public static String GET_HETONG_COUNT = SERVER_ADDRESS + "/v2/compact/chengzu/app_status_count"; //获取租客版合同各状态下的总数
    public static String GET_ZHUANGXIU_ZUHOU_COUNT = SERVER_ADDRESS + "/v2/rentservice/complaint_letter/app_status_count"; //获取装修租后各状态下的总数


    /**
     * Final segment get_boot_list on /v2/house/house.
     */
    public static String GET_MINE_ADDMOINT = SERVER_ADDRESS + "/v2/house/house/get_boot_list"; //TAB钮点击开 获取主界面总的房屋总数


    public static String GET_MINE_JINGYING = SERVER_ADDRESS + "/v2/house/house/house_status_count"; //获取房屋各状态下的总数


    /**
     * All three use /v2/decoration/house_decoration, and the change goes through batch_save.
     */
    public static String GET_HOUSE_FIT_LIST = SERVER_ADDRESS + "/v2/decoration/house_decoration/house_decoations";//获取装修页面列表
    public static String GET_HOUSE_INFO_ZHUANGXIU = SERVER_ADDRESS + "/v2/decoration/house_decoration/get_list"; //获取房屋下面的装修情况
    public static String CHANGE_FITUP_STATE = SERVER_ADDRESS + "/v2/decoration/house_decoration/batch_save"; //改变装修状态


    /**
     * Same string as GET_YEZHU_CONTRACT_LIST, /v2/compact/qian_yue/get_list.
     */
    public static String GET_HETONG_OWNER_LIST = SERVER_ADDRESS + "/v2/compact/qian_yue/get_list"; //获取业主合同列表

    public static String DEL_GONGREN_LIST = SERVER_ADDRESS + "/v2/decoration/table_worker/delete_by_id"; //删除工人列表

    public static String EDIT_GONGREN_LIST = SERVER_ADDRESS + "/v2/decoration/table_worker/save"; //添加修改工人列表


    /**
     * Points at an .html page under the same base host rather than a data endpoint.
     */
    public static String GET_LEVEL_WEBVIEW = SERVER_ADDRESS + "/v2/fqXin/publicity/index.html"; //粉棋星入口地址

    /**
     * Tenant and owner approval lists share the get_audit_list action on chengzu and qian_yue
     * respectively.
     */
    public static String GET_HETONG_TENANT_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/get_audit_list";//获取待审批的租客合同列表

    public static String GET_OWNER_DAI_SP = SERVER_ADDRESS + "/v2/compact/qian_yue/get_audit_list";//获取待审批的业主合同列表

    /**
     * The same get_audit_operations_record action exists on both contract resources, here and in
     * OWNER_ACCRADITATION_RECORD.
     */
    public static String TENANT_ACCRADITATION_RECORD = SERVER_ADDRESS + "/v2/compact/chengzu/get_audit_operations_record";//我发起的租客合同审批记录


    public static String OWNER_ACCRADITATION_RECORD = SERVER_ADDRESS + "/v2/compact/qian_yue/get_audit_operations_record"; //我发起的业主合同审批记录


    /**
     * Contract approval uses /v2/workflow/work_flow_def, while leave approval further down uses
     * /v2/approvalflow, so the two complete_task endpoints are different.
     */
    public static String ACCRADITATION_AUTHORITY = SERVER_ADDRESS + "/v2/workflow/work_flow_def/get_task_operations"; //获取审批权限


    /**
     * Final segment complete_task on work_flow_def.
     */
    public static String ZK_YZ_HETONGSHENPI = SERVER_ADDRESS + "/v2/workflow/work_flow_def/complete_task";


    /**
     * The owner insert and renew on qian_yue mirror CLIENT_SIGNING (chengzu/insert) and GET_ZKXQ
     * (chengzu/renew).
     */
    public static String GET_QIANYUE_TIJIAO_YEZHU = SERVER_ADDRESS + "/v2/compact/qian_yue/insert";


    public static String GET_HOUSE_YEZHU_QIANYUE = SERVER_ADDRESS + "/v2/compact/qian_yue/renew";


    /**
     * Holds the same string as GET_HETONG_OWNER_LIST.
     */
    public static String GET_YEZHU_CONTRACT_LIST = SERVER_ADDRESS + "/v2/compact/qian_yue/get_list";  //业主合同列表

    /**
     * Searches /v2/sys/table_jjr_user by nick name.
     */
    public static String GET_DEPARTMENT_USER = SERVER_ADDRESS + "/v2/sys/table_jjr_user/search_list_by_nick_name"; //查询该部门下的人

    /**
     * Shares the target_track resource with the coordinate upload and list fields at the top of
     * the class.
     */
    public static String GET_SAME_ONE_PATH = SERVER_ADDRESS + "/v2/track/target_track/get_person_list";  //区域监察同行轨迹


    /**
     * The owner revenue schedule uses qian_yue/anticipated_revenue, while GET_SHOUZHI_LIST uses a
     * longer segment on chengzu.
     */
    public static String CREATE_PAYMENTS_LIST = SERVER_ADDRESS + "/v2/compact/qian_yue/anticipated_revenue";  // 创建收支


    /**
     * The finance statistics fields all use /v2/balance/table_balance_sheet.
     */
    public static String GET_FINANCE_LIST = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_finance_list";
    public static String GET_MONTH_YUQI = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_month";
    public static String GET_FINANCE_YUQI = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_over_due_statistics";
    public static String GET_MONTH_STATISTICS = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_month_statistics";
    public static String GET_MONTH_REAL_STATISTICS = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_month_real_statistics";

    /**
     * The by-id get, delete and note update share the balance sheet resource. The update touches
     * only the note, as its update_note_by_id segment shows.
     */
    public static String GET_FINANCE_BY_ID = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_by_id";
    public static String DELETE_FINANCE_BY_ID = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/delete_by_id";
    public static String UPDATE_FINANCE_BY_ID = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/update_note_by_id";

    /**
     * Both monthly totals use the balance sheet resource, while UPDATE_PIC_BY_ID between them uses
     * /v2/accessory/pic.
     */
    public static String COMPUTE_TOTAL_MONEY = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_month_audit_statistics";
    public static String UPDATE_PIC_BY_ID = SERVER_ADDRESS + "/v2/accessory/pic/updatePicbyBalanceId";
    public static String COMPUTE_TOTAL_WEI_ZHI_MONEY = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_month_weizhikuan";

    /**
     * Both use /v2/contract/electronic_contract.
     */
    public static String GET_PACT_QR_CODE = SERVER_ADDRESS + "/v2/contract/electronic_contract/generate_econtract_link";
    public static String SEND_EMAIL = SERVER_ADDRESS + "/v2/contract/electronic_contract/send_contract_email";


    /**
     * The province, city and street lookups use /v2/location city, town and district. The town and
     * district paths equal HOUSE_QUYU and HOUSE_SHANGQUAN.
     */
    public static String GET_PROVINCE_AREA = SERVER_ADDRESS + "/v2/location/city/get_list"; //获取省份
    public static String GET_CITY_AREA = SERVER_ADDRESS + "/v2/location/town/get_list"; //获取市
    public static String GET_BUSINESS_AREA = SERVER_ADDRESS + "/v2/location/district/get_list"; //获取乡镇街道

    /**
     * Final segment get_simple_user_list on /v2/sys/table_jjr_user.
     */
    public static String GET_ALL_AGENT = SERVER_ADDRESS + "/v2/sys/table_jjr_user/get_simple_user_list"; //获取营管专员


    /**
     * Another lock_util action, selAllHouseid.
     */
    public static String GET_ALL_HOUSE_INFO = SERVER_ADDRESS + "/v2/lockmanage/lock_util/selAllHouseid"; //获取智能门锁集合


    /**
     * Final segment contract_status_count, distinct from status_count and app_status_count on the
     * same chengzu resource.
     */
    public static String MINE_PACT_NUM = SERVER_ADDRESS + "/v2/compact/chengzu/contract_status_count"; //获取合同待办事宜


    /**
     * Identical to HOUSE_CITY and GET_CITY.
     */
    public static String GET_CITY_AND_COMPANY = SERVER_ADDRESS + "/v2/sys/resources_adjust/get"; // 获取所在城市 以及供应公司
    //获取门锁房屋集合 （门锁目前挂靠在合租上）
    public static String GET_LOCK_HOUSE_LIST = SERVER_ADDRESS + "/v2/house/house/get_bind_lock_house_list";

    /**
     * GET_MY_TENANT_PACT_LIST and GET_MY_OWNER_PACT_LIST use the same get_my_list action on
     * chengzu and qian_yue respectively.
     */
    public static String GET_MY_TENANT_PACT_LIST = SERVER_ADDRESS + "/v2/compact/chengzu/get_my_list";//我的 租客合同列表

    public static String GET_MY_OWNER_PACT_LIST = SERVER_ADDRESS + "/v2/compact/qian_yue/get_my_list";//我的 业主合同列表


    /**
     * /v2/company/company_notice is covered here for the newest item, the list, delete_by_id,
     * update and insert.
     */
    public static String GET_ONE_NOTICE = SERVER_ADDRESS + "/v2/company/company_notice/get_new_info";
    public static String GET_NOTICES = SERVER_ADDRESS + "/v2/company/company_notice/get_list";
    public static String DELETE_NOTICE = SERVER_ADDRESS + "/v2/company/company_notice/delete_by_id";
    public static String UPDATE_NOTICE = SERVER_ADDRESS + "/v2/company/company_notice/update";
    public static String ADD_NOTICE = SERVER_ADDRESS + "/v2/company/company_notice/insert";
    /**
     * Same string as HOUSE_TUPIAN.
     */
    public static String GET_PHOTO = SERVER_ADDRESS + "/v2/accessory/pic/get_list";
    public static String DELETE_PHOTO = SERVER_ADDRESS + "/v2/accessory/pic/delete_by_id";
    public static String BIND_PHOTO = SERVER_ADDRESS + "/v2/accessory/pic/save_list";
    /**
     * Uses /v2/interlocution/users_red_spot/save, the same interlocution root as QUESTION_UP.
     */
    public static String INFOISRED = SERVER_ADDRESS + "/v2/interlocution/users_red_spot/save";

    /**
     * The report fields use /v2/reportforms/over_all_situation. The field names and path segments
     * do not line up word for word (for example YESTERDAY_BUSINESS_REPORT ends in
     * last_month_Data), and only the path is sent.
     */
    public static String YESTERDAY_BUSINESS_REPORT = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/last_month_Data";
    public static String YESTERDAY_IS_EMPTY = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/this_month_vacant";
    public static String YESTERDAY_CONTINUE_RENT_SHOULD_BACK = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/last_month_rent";
    public static String OVER_ALL_SITUATION_PIE = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/this_vacant";
    public static String OVER_ALL_SITUATION_COUNT = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/house_status";
    public static String OVER_YEWU_SITUATION_PIE = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/six_chart";
    public static String OVER_YEWU__SITUATION_COUNT = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/this_month_type_Data";
    /**
     * Reads /v2/message/table_push_message/getAllList, outside the reportforms group despite its
     * position.
     */
    public static String GET_PUSH_LIST = SERVER_ADDRESS + "/v2/message/table_push_message/getAllList";
    public static String YESTERDAY_PAY_RENT = SERVER_ADDRESS + "/v2/reportforms/over_all_situation/pay_rent";

    public static String UPLOAD_HOUSE_PHOTO = chooseUPLOAD_HOUSE_PHOTO_url();

    /**
     * The first call returns user ids and the second returns token data for a set of ids; both use
     * /v2/sys/rong_yun.
     */
    public static String GET_USER_IDS_LIST = SERVER_ADDRESS + "/v2/sys/rong_yun/get_user_ids_list";
    public static String GET_USER_LIST_BY_IDS = SERVER_ADDRESS + "/v2/sys/rong_yun/get_user_token_list_by_ids";

    /**
     * war_msg serves the newest item and the list, and war_msg_good handles make_good and
     * cancel_good.
     */
    public static String WAR_MSG_GET_NEWEST = SERVER_ADDRESS + "/v2/war/war_msg/get_newest";
    public static String WAR_MSG_GET_LIST = SERVER_ADDRESS + "/v2/war/war_msg/get_list";
    public static String WAR_MSG_MAKE_GOOD = SERVER_ADDRESS + "/v2/war/war_msg_good/make_good";
    public static String WAR_MSG_CANCEL_GOOD = SERVER_ADDRESS + "/v2/war/war_msg_good/cancel_good";

    /**
     * The arena fields use /v2/arena, with arena_pk for the detail list and arena_pk_vote for vote
     * details and voting.
     */
    public static String GET_LEI_TAI_LIE_BIAO = SERVER_ADDRESS + "/v2/arena/arena_pk/get_detail_list";
    public static String GET_TOU_PIAO_XIANG_QING = SERVER_ADDRESS + "/v2/arena/arena_pk_vote/get_list_by_pkid";
    public static String TOU_PIAO = SERVER_ADDRESS + "/v2/arena/arena_pk_vote/vote";

    /**
     * Attendance and leave use /v2/oa with oa_configure, oa_work_attendance and oa_leave_apply.
     */
    public static String GET_CLOCK_IN_STYLE = SERVER_ADDRESS + "/v2/oa/oa_configure/getcurrentuserconfigure";//获取打卡方式
    public static String TO_CLOCK_IN = SERVER_ADDRESS + "/v2/oa/oa_work_attendance/insert";//立即打卡
    public static String GET_CLOCK_IN_LIST = SERVER_ADDRESS + "/v2/oa/oa_work_attendance/getcurrentdayanduserworked";//考勤列表
    public static String GET_APPLY_FOR_LIST = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/get_currentuserleave";//请假申请列表
    public static String GET_LEAVE_DETAIL_LIST = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/getleavedatedetail";//获取请假详情
    public static String ASK_LEAVE_REQUEST = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/insert";//提交请假
    public static String ASK_LEAVE_REQUEST_MODIFY = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/update";// 修改请假
    /**
     * Approval records come from /v2/approvalflow/core_approvalflow_bizrecord, not from
     * oa_leave_apply.
     */
    public static String GET_LEAVE_APPROVE_RECORD = SERVER_ADDRESS + "/v2/approvalflow/core_approvalflow_bizrecord/get_list";//审批记录
    public static String GET_LEAVE_APPROVE_INFO = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/get_userleavedetail";//获取申请请假基本信息

    /**
     * Cancelling uses apply_cancel and deleting uses delete on oa_leave_apply.
     */
    public static String TO_LEAVE_REVOCATION = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/apply_cancel";//撤销申请
    public static String TO_LEAVE_DELETE = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/delete"; //删除申请
    public static String GET_ASK_LEAVE_LIST = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/get_leave_check"; //请假列表

    /**
     * Final segment complete_task on /v2/approvalflow/core_approvalflow_task, separate from
     * ZK_YZ_HETONGSHENPI's workflow path.
     */
    public static String TO_OPERATION_ASK_LEAVE = SERVER_ADDRESS + "/v2/approvalflow/core_approvalflow_task/complete_task"; //审批第一步

    /**
     * Both statistics use oa_work_attendance, split into get_currentuser_workedcount and
     * get_currentuser_workedcalendar.
     */
    public static String GET_LEAVE_COUNTING_LIST = SERVER_ADDRESS + "/v2/oa/oa_work_attendance/get_currentuser_workedcount";//获取请假统计
    public static String GET_CALENDAR_LIST = SERVER_ADDRESS + "/v2/oa/oa_work_attendance/get_currentuser_workedcalendar";//获取个人考勤日历

    public static String URGED_LEAVE_APPROVE = SERVER_ADDRESS + "/v2/oa/oa_leave_apply/leave_apply_remind";//审批催办

    /**
     * Final segment get_collection_list on the balance sheet resource.
     */
    public static String GET_CUIJIAO_LIST = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_collection_list";//获取催缴列表

    /**
     * These three work on single balance sheet entries. Sending SMS uses hand_app_sms_notice,
     * which differs from hand_sms_notice in TO_MESSAGES_COLLECTION.
     */
    public static String GETSHOUZHIINFO = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/get_app_by_id"; //传ID获取收支的基本信息
    public static String SETGUANBITIXING = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/update_remind"; // 关闭收支提醒
    public static String SETSMSINFO = SERVER_ADDRESS + "/v2/balance/table_balance_sheet/hand_app_sms_notice"; // 发送短信

    /**
     * Final segment validate on /v2/id/id_card.
     */
    public static String VALIDATE_IDCARD = SERVER_ADDRESS + "/v2/id/id_card/validate";  //身份证验证


    /**
     * Full and focus houses are added through full_house/insert, and shared houses through
     * part_house/insert.
     */
    public static String ADDZHENGZUJIZHONGHOUSE = SERVER_ADDRESS + "/v2/house/full_house/insert";   //添加整租 集中 房间
    public static String ADDHEZUHOUSE = SERVER_ADDRESS + "/v2/house/part_house/insert";   //添加合租 房间


    /**
     * The child list and the save use /v2/house/house, while the whole-house update uses
     * full_house.
     */
    public static String GETZIJIANHOUSELIST = SERVER_ADDRESS + "/v2/house/house/get_list_by_parent_id";   //合租房间子间列表
    public static String HEZUSAVEINFO = SERVER_ADDRESS + "/v2/house/house/save";   //合租房间子间编辑
    public static String ZHENGZUSAVEINFO = SERVER_ADDRESS + "/v2/house/full_house/update"; //整租修改房屋


    /**
     * Child rooms are inserted and updated through part_house but deleted through
     * house/house/delete_by_id.
     */
    public static String ADDHOUSEADDZIJIAN = SERVER_ADDRESS + "/v2/house/part_house/insert_children_house";   //房屋列表合租添加子间
    public static String MODIFYHOUSEADDZIJIAN = SERVER_ADDRESS + "/v2/house/part_house/update_children_house";   //房屋列表合租修改子间
    public static String DELETEHOUSEADDZIJIAN = SERVER_ADDRESS + "/v2/house/house/delete_by_id";   //房屋列表删除 子间


    /**
     * Final segment get_list on /v2/item/room_type_peizhi, which is separate from
     * storage/house_pei_zhi.
     */
    public static String GENJUMOBANHUOQUPEIZHILISE = SERVER_ADDRESS + "/v2/item/room_type_peizhi/get_list";    //配置项列表接口


    /**
     * Saving uses insert_house_pic and removal uses logic_delete on the same storage resource.
     */
    public static String ADDHOUSESAVECONFIGDATA = SERVER_ADDRESS + "/v2/storage/house_pei_zhi/insert_house_pic";   //保存 房屋配置
    public static String DELETEHOUSECONFIG = SERVER_ADDRESS + "/v2/storage/house_pei_zhi/logic_delete";    //逻辑删除房屋配置信息


    /**
     * Repair and cleaning details come from /v2/rentservice, but the complaint detail uses
     * /v2/web/complain_letter, a different root and spelling from the complaint_letter lists.
     */
    public static String GETIDGEWXINFO = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/getInformation";   //维修 获取单条信息
    public static String GETIDGETBJXNFO = SERVER_ADDRESS + "/v2/rentservice/table_clean/getInformation";   //保洁 获取单条信息
    public static String GETIDGETTSXNFO = SERVER_ADDRESS + "/v2/web/complain_letter/getInformation";   //投诉 获取单条信息


    /**
     * Final segment remind on the owner follow-up resource.
     */
    public static String OWNER_FOLLOW_UP_REMIND = SERVER_ADDRESS + "/v2/owner/owner_floow/remind";   //业主跟进提醒


    /**
     * Both use the same set_person_in_charge action on the cleaning and repair resources.
     */
    public static String SETZUHOUBJZHIPAI = SERVER_ADDRESS + "/v2/rentservice/table_clean/set_person_in_charge";   //设置保洁人员负责人
    public static String SETZUHOUWXZHIPAI = SERVER_ADDRESS + "/v2/rentservice/table_web_repair/set_person_in_charge";   //设置维修人员负责人


    /**
     * Preview goes through chengzu/preview_contract, not the electronic_contract resource.
     */
    public static String YULANHETONG = SERVER_ADDRESS + "/v2/compact/chengzu/preview_contract";  //预览合同


    /**
     * Final segment getDiscount_kangqiaoExpend on the chengzu resource.
     */
    public static String DISCOUNTPAY = SERVER_ADDRESS + "/v2/compact/chengzu/getDiscount_kangqiaoExpend";


    /**
     * Reaches app_login_simple on the login resource, a different action from app_login in
     * NEW_LOGIN_STSYE.
     */
    public static String FORGETPASSWORD = SERVER_ADDRESS + "/v2/jjr_user_login/app_login_simple";


    /**
     * Final segment get_template_list on /v2/template/bind_contract_template.
     */
    public static String GETELECTRICCONTRACTTEMPLATE = SERVER_ADDRESS + "/v2/template/bind_contract_template/get_template_list";


    /**
     * Final segment is_read_electronic on the chengzu resource.
     */
    public static String SETELECTROICREAD = SERVER_ADDRESS + "/v2/compact/chengzu/is_read_electronic";


    /***************************************************************************************************************
     * *************************************************借款端 start ############################################
     **/
    public static String PINGANUPDATE = SERVER_ADDRESS + "/v2/sys/sys_control/isPAUser";//平安读写权限数据更新确认

    /**
     * The fields from here to GET_REGISTER_AGREEMENT use /v2/pms, apart from UPLOAD_PICTURE.
     */
    public static String LIST_FINANCE = SERVER_ADDRESS + "/v2/pms/product/getProductList";//理财列表
    public static String GET_FINANCE_DETAILS = SERVER_ADDRESS + "/v2/pms/product/getProductDetail"; //借款端理财详情
    public static String GET_MY_APPLY = SERVER_ADDRESS + "/v2/pms/loan/borrowingRecordList"; //借款端我的申请列表
    public static String GET_MY_LOAN = SERVER_ADDRESS + "/v2/pms/loan/borrowingRecordListByStatus";//借款端我的借款列表

    /**
     * Final segment createPersonal on /v2/pms/member.
     */
    public static String GET_CODE = SERVER_ADDRESS + "/v2/pms/member/createPersonal";//获取借款验证码
    public static String PERSONAL_AUTHENTICATION = SERVER_ADDRESS + "/v2/pms/personalAuthenticateApp";//个人信息认证

    /**
     * The bind application uses bankCard/applyBindApp and the bind itself uses bankCrad/BindApp.
     * The two segments differ and are sent exactly as written.
     */
    public static String APPLY_BIND = SERVER_ADDRESS + "/v2/pms/bankCard/applyBindApp";//绑定银行卡申请
    public static String BIND_BANK = SERVER_ADDRESS + "/v2/pms/bankCrad/BindApp"; //绑定银行卡

    /**
     * Enterprise verification uses wallet/phone for the code, then companyAuthenticateByThree or
     * companyAuthenticateByOne for the documents.
     */
    public static String GET_CODE_ENTERPRISE = SERVER_ADDRESS + "/v2/pms/wallet/phone/unValidateBindPhone"; //企业认证获取验证码
    public static String THREE_DOCUMENT = SERVER_ADDRESS + "/v2/pms/companyAuthenticateByThree"; //上传三证
    public static String ONE_DOCUMENT = SERVER_ADDRESS + "/v2/pms/companyAuthenticateByOne";//上传一证

    public static String UPLOAD_PICTURE = SERVER_ADDRESS + "/UploadServlet?server=upload&";

    /**
     * The loan flow fields use /v2/pms/house, loanOrder and loan.
     */
    public static String GET_CONTRACT = SERVER_ADDRESS + "/v2/pms/house/getQianYueList";
    public static String APPLY = SERVER_ADDRESS + "/v2/pms/loanOrder/save";
    public static String LOAN_DETAILS = SERVER_ADDRESS + "/v2/pms/loan/getLoandeTailApp";
    public static String IS_CAN_APPLY = SERVER_ADDRESS + "/v2/pms/loan/getRecordStatus";

    /**
     * Final segment findByAgreementCode on /v2/pms/basicStagingAgreement.
     */
    public static String GET_REGISTER_AGREEMENT = SERVER_ADDRESS + "/v2/pms/basicStagingAgreement/findByAgreementCode";

    /**
     * These use /v2/system, which is a different root from the /v2/sys used elsewhere.
     */
    public static String GET_ALL_BANK = SERVER_ADDRESS + "/v2/system/getBankList";

    /**
     * Bank branch lookup runs through these three fields in turn: provinces, then regions by
     * parent id, then branches. The class itself imposes no order.
     */
    public static String GET_PROVINCE_BY_BANK = SERVER_ADDRESS + "/v2/system/getProvinceList";
    public static String GET_CITY_BY_PROVINCE = SERVER_ADDRESS + "/v2/system/getRegionByParentId";
    public static String GET_BRANCH_BY_AREA = SERVER_ADDRESS + "/v2/system/getBankSubList";

    /***************************************************************************************************************
     * ************************************************* 借款端 end ############################################
     **/


    private static String chooseUPLOAD_HOUSE_PHOTO_url() {
        // Reads SERVER_ADDRESS on every call, so the stored UPLOAD_HOUSE_PHOTO keeps the base seen
        // at class initialization, while a later call would reflect any reassignment. The trailing
        // ? means whatever a caller appends becomes the query string.
        return SERVER_ADDRESS + "/uploadPic/house_hezu_pic.html?";
    }


}
