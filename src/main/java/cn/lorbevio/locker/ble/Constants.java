package cn.lorbevio.locker.ble;

final class Constants {

    /** Connection attempts BleManager.connect makes before it gives up. */
    static final int CONNECT_RETRY_COUNT = 3;

    private Constants() {
    }
}
