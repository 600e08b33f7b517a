package cn.lorbevio.locker;

/**
 * 开锁、校时的结果回调。code 为 GoPlusManager 中的结果码（成功为 HH0000），msg 为可直接提示用户的说明。
 * It may be called on a worker thread.
 */
public interface GoPlusBleCallback {

    void onCode(String code, String msg);
}
