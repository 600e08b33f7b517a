package cn.lorbevio.locker.ble;

import java.util.UUID;

/**
 * The lock's GATT layout. The service is the 16-bit UUID 0x6958 that the lock advertises (bytes
 * 0x58 0x69 that LockerScanParser checks); commands are written to WRITE_UUID, acks come as
 * notifications of NOTIFY_UUID, switched on through its DESCRIPTOR_UUID.
 */
public final class BleUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("00006958-0000-1000-8000-00805f9b34fb");

    public static final UUID WRITE_UUID = UUID.fromString("00006959-0000-1000-8000-00805f9b34fb");

    public static final UUID NOTIFY_UUID = UUID.fromString("0000695a-0000-1000-8000-00805f9b34fb");

    /** Client Characteristic Configuration descriptor. */
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BleUuids() {
    }
}
