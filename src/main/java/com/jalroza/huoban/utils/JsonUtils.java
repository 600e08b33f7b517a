/*
 * Hand-parses server responses with org.json into LeiTiBean and LeiTaiTpLb beans, and reads paging
 * and status values from them. The parsers expect a top-level object whose list data and paging
 * fields sit under "result", while the message and code sit under "status". Each parser catches
 * every exception and returns its default: a possibly partial list, a possibly unfilled bean, 1,
 * an empty string or 0. gaPkStartlist sorts an already parsed LeiTiBean list into groups by its
 * isStop and pkType strings and returns the group selected by an index. getOptions builds the
 * display options for avatar-style images.
 */
package com.jalroza.huoban.utils;

import com.jalroza.huoban.R;
import com.jalroza.huoban.beans.LeiTaiTpLb;
import com.jalroza.huoban.beans.LeiTiBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {
    /**
     * 功能：擂台转换
     *
     * @return
     */
    public static ArrayList<LeiTiBean> getLeiTailist(String str) {
        // This list is returned even on failure. Beans added before an exception stay in it, so a
        // bad element in the middle of the array gives a truncated list rather than an empty one.
        ArrayList<LeiTiBean> list = new ArrayList<LeiTiBean>();
        try {
            // Expected shape: {"result": {"list": [{...}, ...]}}. A missing "result" or "list"
            // throws before any element is read and leaves the list empty.
            JSONObject adressobject = new JSONObject(str);
            JSONObject obj = adressobject.getJSONObject("result");
            JSONArray lists = obj.getJSONArray("list");
            // Elements are converted in array order, so the returned list keeps the server's
            // order.
            for (int i = 0; i < lists.length(); i++) {
                LeiTiBean leiTiBean = new LeiTiBean();
                // getJSONObject(i) throws if an element is not an object, which ends parsing just
                // as a missing key does.
                JSONObject object = lists.getJSONObject(i);
                // getString throws JSONException for a missing key, so every one of these 38 keys
                // is required. Android's org.json coerces non-string values, so a number such as 3
                // comes back as the text "3".
                String beginTime = object.getString("beginTime");
                String blueCode = object.getString("blueCode");
                String blueDepartmentId = object.getString("blueDepartmentId");
                String blueDepartmentName = object.getString("blueDepartmentName");
                String blueImg = object.getString("blueImg");
                String blueInCount = object.getString("blueInCount");
                String blueOutCount = object.getString("blueOutCount");
                String blueRate = object.getString("blueRate");
                String blueUserId = object.getString("blueUserId");
                String blueUserName = object.getString("blueUserName");
                String blueVotes = object.getString("blueVotes");
                String ct = object.getString("ct");
                String ctId = object.getString("ctId");
                String endTime = object.getString("endTime");
                String et = object.getString("et");
                String etId = object.getString("etId");
                String gcid = object.getString("gcid");
                String id = object.getString("id");
                String isStop = object.getString("isStop");
                String pkModel = object.getString("pkModel");
                String pkType = object.getString("pkType");
                String punishment = object.getString("punishment");
                String redCode = object.getString("redCode");
                String redDepartmentId = object.getString("redDepartmentId");
                String redDepartmentName = object.getString("redDepartmentName");
                String redImg = object.getString("redImg");
                String redInCount = object.getString("redInCount");
                String redOutCount = object.getString("redOutCount");
                String redRate = object.getString("redRate");
                String redUserId = object.getString("redUserId");
                String redUserName = object.getString("redUserName");
                String redVotes = object.getString("redVotes");
                String remark = object.getString("remark");
                String reward = object.getString("reward");
                String targetInCount = object.getString("targetInCount");
                String targetOutCount = object.getString("targetOutCount");
                String votes = object.getString("votes");
                String winner = object.getString("winner");
                // All values are read before any setter runs, so a missing key means the current
                // element is never added and parsing stops there.
                leiTiBean.setBeginTime(beginTime);
                leiTiBean.setBlueCode(blueCode);
                leiTiBean.setBlueDepartmentId(blueDepartmentId);
                leiTiBean.setBlueDepartmentName(blueDepartmentName);
                leiTiBean.setBlueImg(blueImg);
                leiTiBean.setBlueInCount(blueInCount);
                leiTiBean.setBlueOutCount(blueOutCount);
                leiTiBean.setBlueRate(blueRate);
                leiTiBean.setBlueUserId(blueUserId);
                leiTiBean.setBlueUserName(blueUserName);
                leiTiBean.setBlueVotes(blueVotes);
                leiTiBean.setCt(ct);
                leiTiBean.setCtId(ctId);
                leiTiBean.setEndTime(endTime);
                leiTiBean.setEt(et);
                leiTiBean.setEtId(etId);
                leiTiBean.setGcid(gcid);
                leiTiBean.setId(id);
                leiTiBean.setIsStop(isStop);
                leiTiBean.setPkModel(pkModel);
                leiTiBean.setPkType(pkType);
                leiTiBean.setPunishment(punishment);
                leiTiBean.setRedCode(redCode);
                leiTiBean.setRedDepartmentId(redDepartmentId);
                leiTiBean.setRedDepartmentName(redDepartmentName);
                leiTiBean.setRedImg(redImg);
                leiTiBean.setRedInCount(redInCount);
                leiTiBean.setRedOutCount(redOutCount);
                leiTiBean.setRedRate(redRate);
                leiTiBean.setRedUserId(redUserId);
                leiTiBean.setRedUserName(redUserName);
                leiTiBean.setRedVotes(redVotes);
                leiTiBean.setRemark(remark);
                leiTiBean.setReward(reward);
                leiTiBean.setTargetInCount(targetInCount);
                leiTiBean.setTargetOutCount(targetOutCount);
                leiTiBean.setVotes(votes);
                leiTiBean.setWinner(winner);
                list.add(leiTiBean);
            }
        } catch (Exception e) {
            // Parse errors are only printed, so a caller cannot tell a failed parse from a
            // genuinely empty list.
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 擂台数据解析
     *
     * @param leiTiBeans
     * @param gleixing
     * @return
     */
    public static ArrayList<LeiTiBean> gaPkStartlist(ArrayList<LeiTiBean> leiTiBeans,
                                                     int gleixing) {
        // Four of these buckets carry the result: each bean can land in at most one of strings1 to
        // strings4, depending on whether isStop is 1 and whether pkType is 1.
        ArrayList<LeiTiBean> strings = new ArrayList<LeiTiBean>();
        ArrayList<LeiTiBean> strings1 = new ArrayList<LeiTiBean>();
        ArrayList<LeiTiBean> strings2 = new ArrayList<LeiTiBean>();
        ArrayList<LeiTiBean> strings3 = new ArrayList<LeiTiBean>();
        ArrayList<LeiTiBean> strings4 = new ArrayList<LeiTiBean>();
        ArrayList<LeiTiBean> strings5 = new ArrayList<LeiTiBean>();
        // A null or empty input leaves every bucket empty, so gleixing 0 to 3 then returns an
        // empty list, not null.
        if (leiTiBeans != null && leiTiBeans.size() > 0) {
            for (int k = 0; k < leiTiBeans.size(); k++) {
                LeiTiBean bean = leiTiBeans.get(k);
                // isStop must be a numeric string. A null or non-numeric value throws
                // NumberFormatException, which is not caught in this method.
                if (Integer.parseInt(bean.getIsStop()) == 1) {
                    // A bean reaches a returned list only when this StringUtil.isNotEmpty check on
                    // pkType passes.
                    if (StringUtil.isNotEmpty(bean.getPkType())) {
                        // pkType "1" goes to one bucket; any other number, such as "0" or "2",
                        // goes to the other. A non-numeric pkType throws here.
                        if (Integer.parseInt(bean.getPkType()) == 1) {
                            strings1.add(bean);
                        } else {
                            strings2.add(bean);
                        }
                    }
                    strings.add(bean);
                } else {
                    // Beans whose isStop is any integer other than 1 are grouped here by the same
                    // pkType rule.
                    if (StringUtil.isNotEmpty(bean.getPkType())) {
                        if (Integer.parseInt(bean.getPkType()) == 1) {
                            strings3.add(bean);
                        } else {
                            strings4.add(bean);
                        }
                        strings5.add(bean);
                    }
                }
            }
        }
        // Mapping: gleixing 0 gives isStop 1 with pkType 1; 1 gives isStop not 1 with pkType 1; 2
        // gives isStop 1 with pkType not 1; 3 gives isStop not 1 with pkType not 1. Example: a
        // bean with isStop "0" and pkType "2" is returned only for gleixing 3.
        if (gleixing == 0) {
            return strings1;
        } else if (gleixing == 1) {
            return strings3;
        } else if (gleixing == 2) {
            return strings2;
        } else if (gleixing == 3) {
            return strings4;
        }
        // Any gleixing outside 0 to 3 returns null, so callers must check the result before using
        // it.
        return null;
    }

    /**
     * 功能：擂台评论转换
     *
     * @return
     */
    public static ArrayList<LeiTaiTpLb> getLeiTaiTplist(String str) {
        // Uses the same result/list shape and the same stop-at-first-bad-element behaviour as
        // getLeiTailist, with 13 required keys per element.
        ArrayList<LeiTaiTpLb> list = new ArrayList<LeiTaiTpLb>();
        try {
            JSONObject adressobject = new JSONObject(str);
            JSONObject obj = adressobject.getJSONObject("result");
            JSONArray lists = obj.getJSONArray("list");
            for (int i = 0; i < lists.length(); i++) {
                LeiTaiTpLb tpLb = new LeiTaiTpLb();
                JSONObject object = lists.getJSONObject(i);
                String ct = object.getString("ct");
                String ctId = object.getString("ctId");
                String departmentId = object.getString("departmentId");
                String et = object.getString("et");
                String etId = object.getString("etId");
                String gcid = object.getString("gcid");
                String id = object.getString("id");
                String pkId = object.getString("pkId");
                String pkType = object.getString("pkType");
                String userId = object.getString("userId");
                String voteDepartmentId = object.getString("voteDepartmentId");
                String voteUserId = object.getString("voteUserId");
                String voteUserName = object.getString("voteUserName");
                tpLb.setCt(ct);
                tpLb.setCtId(ctId);
                tpLb.setDepartmentId(departmentId);
                tpLb.setEt(et);
                tpLb.setEtId(etId);
                tpLb.setId(id);
                tpLb.setPkId(pkId);
                tpLb.setPkType(pkType);
                tpLb.setUserId(userId);
                tpLb.setVoteDepartmentId(voteDepartmentId);
                tpLb.setVoteUserId(voteUserId);
                tpLb.setVoteUserName(voteUserName);
                list.add(tpLb);
            }
        } catch (Exception e) {

        }
        // Errors are swallowed here without even a printed stack trace, and the list holds
        // whatever elements parsed before the failure.
        return list;
    }

    /**
     * The same mine_pic drawable is used as the loading placeholder, for an empty URI and on
     * failure. Caching options are left at the builder's defaults.
     */
    public static DisplayImageOptions getOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.mine_pic)
                // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.mine_pic)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.mine_pic)
                // 设置图片加载或解码过程中发生错误显示的图片
                .build(); // 创建配置过得DisplayImageOption对象
        return options;

    }

    /**
     * 功能：获取总的页数
     */
    public static int getpageno(String str) {
        // Defaults to 1, so a missing or malformed totalPage still gives one page. The value is
        // read as text and parsed, so "5" works but a value like "5.0" fails parsing and yields 1.
        int pageno = 1;
        try {
            JSONObject dataobject = new JSONObject(str);
            JSONObject obj = dataobject.getJSONObject("result");
            String poid = obj.getString("totalPage");
            pageno = Integer.parseInt(poid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageno;
    }

    /**
     * 功能：获得当前的页数
     */
    public static int getpageone(String str) {
        // Reads result.pageNo the same way as getpageno, also falling back to 1.
        int pageone = 1;
        try {
            JSONObject dataobject = new JSONObject(str);
            JSONObject obj = dataobject.getJSONObject("result");
            String poidd = obj.getString("pageNo");
            pageone = Integer.parseInt(poidd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageone;
    }

    /**
     * 功能：擂台详情
     */
    public static LeiTiBean getLeiTaiBean(String str) {
        // Unlike the list parsers, the "result" object is itself the bean's data. The same 38 keys
        // are required, and because setters run only after every read, a missing key returns a
        // bean with no fields set.
        LeiTiBean leiTiBean = new LeiTiBean();
        try {
            JSONObject adressobject = new JSONObject(str);
            JSONObject object = adressobject.getJSONObject("result");
            String beginTime = object.getString("beginTime");
            String blueCode = object.getString("blueCode");
            String blueDepartmentId = object.getString("blueDepartmentId");
            String blueDepartmentName = object.getString("blueDepartmentName");
            String blueImg = object.getString("blueImg");
            String blueInCount = object.getString("blueInCount");
            String blueOutCount = object.getString("blueOutCount");
            String blueRate = object.getString("blueRate");
            String blueUserId = object.getString("blueUserId");
            String blueUserName = object.getString("blueUserName");
            String blueVotes = object.getString("blueVotes");
            String ct = object.getString("ct");
            String ctId = object.getString("ctId");
            String endTime = object.getString("endTime");
            String et = object.getString("et");
            String etId = object.getString("etId");
            String gcid = object.getString("gcid");
            String id = object.getString("id");
            String isStop = object.getString("isStop");
            String pkModel = object.getString("pkModel");
            String pkType = object.getString("pkType");
            String punishment = object.getString("punishment");
            String redCode = object.getString("redCode");
            String redDepartmentId = object.getString("redDepartmentId");
            String redDepartmentName = object.getString("redDepartmentName");
            String redImg = object.getString("redImg");
            String redInCount = object.getString("redInCount");
            String redOutCount = object.getString("redOutCount");
            String redRate = object.getString("redRate");
            String redUserId = object.getString("redUserId");
            String redUserName = object.getString("redUserName");
            String redVotes = object.getString("redVotes");
            String remark = object.getString("remark");
            String reward = object.getString("reward");
            String targetInCount = object.getString("targetInCount");
            String targetOutCount = object.getString("targetOutCount");
            String votes = object.getString("votes");
            String winner = object.getString("winner");
            leiTiBean.setBeginTime(beginTime);
            leiTiBean.setBlueCode(blueCode);
            leiTiBean.setBlueDepartmentId(blueDepartmentId);
            leiTiBean.setBlueDepartmentName(blueDepartmentName);
            leiTiBean.setBlueImg(blueImg);
            leiTiBean.setBlueInCount(blueInCount);
            leiTiBean.setBlueOutCount(blueOutCount);
            leiTiBean.setBlueRate(blueRate);
            leiTiBean.setBlueUserId(blueUserId);
            leiTiBean.setBlueUserName(blueUserName);
            leiTiBean.setBlueVotes(blueVotes);
            leiTiBean.setCt(ct);
            leiTiBean.setCtId(ctId);
            leiTiBean.setEndTime(endTime);
            leiTiBean.setEt(et);
            leiTiBean.setEtId(etId);
            leiTiBean.setGcid(gcid);
            leiTiBean.setId(id);
            leiTiBean.setIsStop(isStop);
            leiTiBean.setPkModel(pkModel);
            leiTiBean.setPkType(pkType);
            leiTiBean.setPunishment(punishment);
            leiTiBean.setRedCode(redCode);
            leiTiBean.setRedDepartmentId(redDepartmentId);
            leiTiBean.setRedDepartmentName(redDepartmentName);
            leiTiBean.setRedImg(redImg);
            leiTiBean.setRedInCount(redInCount);
            leiTiBean.setRedOutCount(redOutCount);
            leiTiBean.setRedRate(redRate);
            leiTiBean.setRedUserId(redUserId);
            leiTiBean.setRedUserName(redUserName);
            leiTiBean.setRedVotes(redVotes);
            leiTiBean.setRemark(remark);
            leiTiBean.setReward(reward);
            leiTiBean.setTargetInCount(targetInCount);
            leiTiBean.setTargetOutCount(targetOutCount);
            leiTiBean.setVotes(votes);
            leiTiBean.setWinner(winner);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return leiTiBean;
    }

    /**
     * 功能：返回消息中的文字提示
     */
    public static String getString(String str) {
        String string = "";
        try {
            JSONObject dataobject = new JSONObject(str);
            // The message sits under the "status" object, not under "result" where the data is.
            // Any failure returns an empty string.
            JSONObject obj = dataobject.getJSONObject("status");
            string = obj.getString("msg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * 功能：返回消息中的代码提示
     */
    public static int getCode(String stressr) {
        // Reads status.code as text and parses it to an int. Failure returns 0, so a real code of
        // 0 cannot be told apart from an unreadable response.
        int result = 0;
        try {
            JSONObject dataobject = new JSONObject(stressr);
            JSONObject obj = dataobject.getJSONObject("status");
            String code = obj.getString("code");
            result = Integer.parseInt(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
