/*
 * Turns a download result into one HttpCallback call: onSuccess with the absolute path when the
 * result is an existing regular file, otherwise onFailure.
 */
package cn.lorbevio.locker.notwork;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 文件下载回调
 * 
 */
final class DownloadCallback extends RequestCallBack{

	final HttpCallback callback;

	DownloadCallback(HttpCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(HttpException httpexception, String s) {
		if (callback != null) {
			callback.onFailure(s);
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseinfo) {
        boolean success = false;
		if (responseinfo != null&& responseinfo.result!=null){ if(((File)responseinfo.result).isFile()){
			success=true;
			if(callback!=null){
				callback.onSuccess(((File) responseinfo.result)
						.getAbsolutePath());
			}
		}}
		
		// A null response, a null result or a path that is not a regular file all end here, with
		// an empty message.
		if (!success&&callback!=null){
			callback.onFailure("");
		}
	}
}
