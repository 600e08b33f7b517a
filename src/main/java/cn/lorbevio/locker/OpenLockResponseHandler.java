/*
 * Handles the server's reply to the open-lock request. A success code pulls the lock number and
 * the hex command out of "data" and passes them to GoPlusManager.unlock with an empty sendContent.
 * Four known error codes are each passed to the callback with a message, and HH9999 is reported as
 * a network anomaly. Any other code produces no callback, while a transport failure is reported as
 * a network anomaly.
 */
package cn.lorbevio.locker;

import cn.lorbevio.locker.notwork.HttpCallback;
import cn.lorbevio.locker.notwork.JsonResponse;
import cn.lorbevio.locker.utils.HexUtils;

import com.alibaba.fastjson.JSONObject;

class OpenLockResponseHandler extends HttpCallback {

    final GoPlusBleCallback callback;

    final GoPlusManager manager;

    OpenLockResponseHandler(GoPlusManager manager, final GoPlusBleCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(String result) {

        JsonResponse jsonResponse = new JsonResponse(result);
        String code = jsonResponse.getCode();
        // All code comparisons ignore case.
        if (GoPlusManager.UNLOCK.equalsIgnoreCase(code)) {
            JSONObject data = jsonResponse.getJson().getJSONObject("data");

            String lockNo = data.getString("lock_no");
            String cmd = data.getString("command");
            byte[] command = HexUtils.hexToBytes(cmd);

            // unlock runs on its own thread; if BLE is unsupported, the callback receives
            // ERROR_NOT_SUPPORT_BLE from there.
            manager.unlock(lockNo, command, "", callback);
        } else if (GoPlusManager.OTHER_ERRER.equalsIgnoreCase(code)) {
            if (callback != null) {
                callback.onCode(GoPlusManager.ERRER_OPS_NETWORK_ANOMALY, "网络异常！");
            }
        } else if (GoPlusManager.ERRER_OPS_CANNOT_RESOLVE.equalsIgnoreCase(code)) {
            if (callback != null) {
                callback.onCode(GoPlusManager.ERRER_OPS_CANNOT_RESOLVE, "数据格式无法解析！");
            }
        } else if (GoPlusManager.ERRER_OPS_LOCK_OVERDUE.equalsIgnoreCase(code)) {
            if (callback != null) {
                callback.onCode(GoPlusManager.ERRER_OPS_LOCK_OVERDUE, "门锁信息不存在！");
            }
        } else if (GoPlusManager.ERRER_OPS_EMPOWER.equalsIgnoreCase(code)) {
            if (callback != null) {
                callback.onCode(GoPlusManager.ERRER_OPS_EMPOWER, "授权信息不存在！");
            }
        }
    }

    @Override
    public void onFailure(String result) {
        if (callback != null) {
            callback.onCode(GoPlusManager.ERRER_OPS_NETWORK_ANOMALY, "网络异常！");
        }
    }

}
