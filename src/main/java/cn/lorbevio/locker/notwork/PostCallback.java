/*
 * Logs a POST result and forwards it to the caller's HttpCallback, catching any exception the
 * callback throws so it does not escape this handler. The body is parsed with JsonResponse only to
 * read rlt_code, which decides whether the body is logged after the callback.
 */
package cn.lorbevio.locker.notwork;

import android.content.pm.ApplicationInfo;

import cn.lorbevio.locker.GoPlusManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;

/**
 * Post方式请求的相应回调
 * 
 */
final class PostCallback extends RequestCallBack {

	final HttpCallback callback;

	final String url;

	PostCallback(String url, HttpCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException exception, String s) {
		LogUtils.d("  Failed:" + s + ", " + exception.getMessage());
		if(callback!=null){
            try{
                callback.onFailure(s);
            } catch (Exception ignored){
                ;
            }
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseinfo) {
		String result = (String) responseinfo.result;
		LogUtils.d("Request:" + url);
		// A successful reply carries the lock's command, so only a debuggable build logs it.
		if ((GoPlusManager.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			LogUtils.d("  result:" + result);
		}
		// The callback receives the raw string, not this parsed object. In a debuggable build a
		// non-HH0000 body is logged twice, here and after the callback.
		JsonResponse response = new JsonResponse(result);
		String code = response.getCode();
		if (callback != null) {
            try {
                callback.onSuccess(result);
            } catch (Exception e) {
				e.printStackTrace();
            }
        }
		// Only non-HH0000 replies, which carry no command, are logged here; the callback runs either way.
		if ("HH0000".equalsIgnoreCase(code)) {
            ;
        } else {
			LogUtils.d("result:" + result);
        }
	}
}
