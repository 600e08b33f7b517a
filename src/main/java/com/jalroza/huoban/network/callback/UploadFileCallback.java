/*
 * Converts the server's reply to a file upload into an UploadFileBean for OkGo. The reply is
 * parsed as a BaseResponse envelope. A missing envelope or a status other than 200 becomes a
 * thrown exception. Otherwise only the data part is handed on.
 */
package com.jalroza.huoban.network.callback;

import com.google.gson.reflect.TypeToken;
import com.jalroza.huoban.beans.UploadFileBean;
import com.jalroza.huoban.network.BaseResponse;
import com.jalroza.huoban.network.JsonConvert;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class UploadFileCallback extends AbsCallback<UploadFileBean> {

    private JsonConvert<BaseResponse<UploadFileBean>> convert;

    public UploadFileCallback() {
        // The anonymous TypeToken subclass keeps the full generic type
        // BaseResponse<UploadFileBean> at runtime, which erasure would otherwise lose, so
        // JsonConvert can build the nested bean.
        Type type = new TypeToken<BaseResponse<UploadFileBean>>() {
        }.getType();
        convert = new JsonConvert<>(type);
    }

    @Override
    public UploadFileBean convertResponse(Response response) throws Throwable {
        BaseResponse<UploadFileBean> fileBeanResponse = convert.convertResponse(response);
        // The response is closed right after parsing, before the status checks, so both the
        // success and the failure paths below have already released it.
        response.close();
        if (fileBeanResponse == null) {
            throw new IllegalStateException("上传文件失败");
        }
        // A missing message falls back to the default text. For example, status 500 with a null
        // msg throws with that default message.
        if (fileBeanResponse.getStatus() != 200) {
            //直接抛出异常,=>onError();
            throw new IllegalStateException(fileBeanResponse.getMsg() == null ? "上传文件失败" : fileBeanResponse.getMsg());
        }

        // Whatever data the envelope holds is returned as is, including null when a 200 reply
        // carries no data.
        return fileBeanResponse.getData();
    }

}
