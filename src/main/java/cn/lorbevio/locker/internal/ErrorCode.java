package cn.lorbevio.locker.internal;

/**
 * The kinds of failure BleLockController reports; toString() is the message passed to
 * GoPlusBleCallback.onCode next to the code.
 */
enum ErrorCode {
    ERROR_UNKNOWN("未知错误！"),
    ERROR_BLUETOOTH_IS_TURNED_OFF("蓝牙未打开！"),
    ERROR_CAN_NOT_FOUND_LOCK("找不到门锁！"),
    ERROR_CONNECT_LOCK_FAILED("无法连接门锁！"),
    ERROR_INIT_LOCK_FAILED("初始化门锁失败！"),
    ERROR_LOCK_NO_RESPONSE("门锁没有响应！"),
    ERROR_NETWORK_ERROR("网络异常！");

    private final String message;

    ErrorCode(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
