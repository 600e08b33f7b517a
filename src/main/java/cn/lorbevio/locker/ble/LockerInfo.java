package cn.lorbevio.locker.ble;

/**
 * What a lock's advertisement tells: its lock number (written like an IPv4 address), firmware and
 * hardware versions and the lock type.
 */
public class LockerInfo {
    public String ip;

    public short softVersion;

    public short hwVersion;

    public short lockerType;
}
