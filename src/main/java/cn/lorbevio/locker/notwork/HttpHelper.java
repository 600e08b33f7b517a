/*
 * Static helpers that build a new HttpUtils for each request, using timeoutMs and the fixed user
 * agent. The response is handed to PostCallback or DownloadCallback, which report to the caller's
 * HttpCallback. Posts log their URL, headers and query parameters before sending.
 */
package cn.lorbevio.locker.notwork;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Http请求帮助类
 *
 */
public class HttpHelper {

	/* 默认超时时间 */
	public static int timeoutMs = 0x7530;
	public static long timeoutMillis = 0x7530L;
	private static String userAgent = "ble-lock-app-android";
	private List pendingRequests;

	public HttpHelper() {
		pendingRequests = Collections.synchronizedList(new ArrayList());
	}

	/**
	 * 执行Post请求
	 * 
	 * @param urlStr
	 *            请求地址
	 * @param params
	 *            请求参数。 若无参数，则写null
	 * @param callback
	 *            请求成功的回调
	 */
	public static void post(String urlStr, RequestParams params,
			HttpCallback callback) {
		postWithCache(urlStr, params, callback, 0L);
	}

	/** 执行Post请求
	 * @param urlStr     请求地址
	 * @param params     请求参数。 若无参数，则写null
	 * @param callback   请求成功的回调
	 * @param timeMillis 缓存有效期
	 */
	public static void postWithCache(String urlStr, RequestParams params,
			final HttpCallback callback, long timeMillis) {
		// timeoutMs is read on every call, so a change to that public static field affects all
		// later requests; 0x7530 is 30000.
		HttpUtils httputils = new HttpUtils(timeoutMs, userAgent);
		httputils.configCurrentHttpCacheExpiry(timeMillis);
		LogUtils.d("Request:" + urlStr);
		if (params == null) {
			// A null params is replaced by an empty RequestParams before logging and sending.
			params = new RequestParams();
        }
		for (RequestParams.HeaderItem item : params.getHeaders()) {
			LogUtils
                    .d("  " + item.header.getName() + ":" + item.header.getValue());
		}

		List<NameValuePair> list = params.getQueryStringParams();
		if (list != null) {
			for (NameValuePair pair : list) {
				LogUtils.d("  " + pair.getName() + ":" + pair.getValue());
            }

		}
		httputils.send(HttpRequest.HttpMethod.POST, urlStr, params,
                new PostCallback(urlStr, callback));
	}

	/**
	 * 下载指定文件
	 * 
	 * @param urlStr
	 *            下载地址
	 * @param target
	 *            下载到的目标文件
	 * @param callback
	 *            下载成功的回调
	 */
	public static void download(String urlStr, String target,
			HttpCallback callback) {
		HttpUtils httpUtils = new HttpUtils(timeoutMs, userAgent);
		File file = new File(target);
		// Any existing file at target is deleted first, so the download never starts from an old
		// file; the result of delete() is ignored.
		file.delete();
		httpUtils.download(urlStr, target, true, new DownloadCallback(callback));
	}

}
