package cn.lorbevio.locker.notwork;

/**
 * Result of a request sent through HttpHelper: onSuccess gets the reply text (or, for a download,
 * the file's path) and hands it to onResponse; onFailure gets the error message.
 */
public abstract class HttpCallback {

    public void onSuccess(String result) {
        onResponse(result);
    }

    public abstract void onResponse(String result);

    public abstract void onFailure(String result);
}
