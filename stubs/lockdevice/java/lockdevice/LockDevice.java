// Stand-in for one GoPlus Bluetooth door lock (the device the cn.lorbevio.locker library talks to),
// played on Robolectric's Bluetooth shadows. It is a plain stand-in, not the vendor's firmware:
// - powered on, it advertises every 100 ms to each LeScanCallback registered on the default
//   adapter, with the advertisement LockerScanParser reads (service 0x6958, manufacturer data with
//   its lock number, versions and lock type 1);
// - a connectGatt to its address is taken over (ShadowBluetoothDevice's connection interceptor):
//   the lock offers its GATT service (write 0x6959, notify 0x695A with its 0x2902 descriptor),
//   comes up connected, and delivers every GATT callback to the app a few milliseconds later on
//   its own "air" thread, as a real link does;
// - it joins the 20-byte packets written to 0x6959 into frames (layout in
//   cn.lorbevio.locker.ble.cmd.BleCmd: STX A5, length, seq, source, target, type, status, time,
//   valid from/until, extra, XOR checksum, ETX 5A), checks them and answers each command with its
//   ack frame as notifications of at most 20 bytes: set time 0x1002 -> 0x2002 status 0, fetch key
//   0x1001 -> 0x2001 status 0 with its 16-byte key, unlock 0x1004 -> 0x2004 status 0x8006 (opened)
//   or 0x8007 (outside the command's validity window, by the lock's clock), a command for another
//   lock -> status 0x8008, anything else -> status 0x80FF. A corrupted frame gets no answer.
// Test scope only (it needs Robolectric).
package lockdevice;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class LockDevice {

    public static final UUID SERVICE_UUID = uuid16(0x6958);
    public static final UUID WRITE_UUID = uuid16(0x6959);
    public static final UUID NOTIFY_UUID = uuid16(0x695A);
    public static final UUID CCC_UUID = uuid16(0x2902);

    public static final int CMD_FETCH_KEY = 0x1001;
    public static final int CMD_SET_TIME = 0x1002;
    public static final int CMD_UNLOCK = 0x1004;

    public static final int STATUS_OK = 0;
    public static final int STATUS_UNLOCKED = 0x8006;
    public static final int STATUS_OUT_OF_WINDOW = 0x8007;
    public static final int STATUS_WRONG_LOCK = 0x8008;
    public static final int STATUS_UNKNOWN_COMMAND = 0x80FF;

    static final int STX = 0xA5;
    static final int ETX = 0x5A;
    static final int FIXED_SIZE = 31;
    static final int HEAD_SIZE = 29;
    static final int PACKET_SIZE = 20;

    /** Time a GATT event takes over the air. */
    private static final long LATENCY_MS = 5;
    private static final long ADVERTISING_INTERVAL_MS = 100;
    private static final int RSSI = -60;
    private static final int SOFT_VERSION = 0x0102;
    private static final int HW_VERSION = 0x0201;
    private static final int LOCKER_TYPE = 1;

    private final String lockNo;
    private final int lockId;
    private final String mac;
    private final byte[] key;

    private volatile boolean powered;
    private volatile boolean connected;
    private volatile boolean notifying;
    private volatile boolean corruptAcks;
    /** The lock's clock runs this far from the system clock, in ms. */
    private volatile long clockOffsetMs;
    private volatile int unlockCount;
    private volatile byte[] lastAck;

    private BluetoothDevice device;
    private Thread advertiser;
    private ExecutorService air;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /**
     * @param lockNo the lock number, written like an IPv4 address ("10.0.8.1"), as the server's
     *               lock_no gives it
     * @param mac    the lock's Bluetooth address ("C4:7F:51:00:08:01")
     */
    public LockDevice(String lockNo, String mac) {
        this.lockNo = lockNo;
        this.lockId = lockIdOf(lockNo);
        this.mac = mac;
        this.key = new byte[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) ((lockId >> (8 * (i % 4))) ^ (i * 31));
        }
    }

    /** The lock number as the int a frame carries (same as BleUtil.ipToInt). */
    public static int lockIdOf(String lockNo) {
        String[] parts = lockNo.split("\\.");
        int id = 0;
        for (int i = 0; i < 4; i++) {
            id = (id << 8) | (Integer.parseInt(parts[i]) & 0xff);
        }
        return id;
    }

    /** Starts advertising and accepting connections. Call inside the Robolectric test. */
    public synchronized void powerOn() {
        if (powered) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        device = adapter.getRemoteDevice(mac);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName("GoPlus-" + lockNo);
        shadowDevice.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
        air = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "lock-" + lockNo + "-air");
                t.setDaemon(true);
                return t;
            }
        });
        powered = true;
        final ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
        final byte[] advertisement = advertisement();
        advertiser = new Thread("lock-" + lockNo + "-adv") {
            @Override
            public void run() {
                while (powered) {
                    for (BluetoothAdapter.LeScanCallback callback : scanners(shadowAdapter)) {
                        if (!connected) {
                            callback.onLeScan(device, RSSI, advertisement.clone());
                        }
                    }
                    try {
                        Thread.sleep(ADVERTISING_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        advertiser.setDaemon(true);
        advertiser.start();
    }

    /** Stops advertising, drops a connection and ends the lock's threads. */
    public synchronized void powerOff() {
        if (!powered) {
            return;
        }
        powered = false;
        advertiser.interrupt();
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setGattConnectionInterceptor(null);
        air.shutdown();
    }

    public boolean isConnected() {
        return connected;
    }

    /** How often the lock has opened. */
    public int getUnlockCount() {
        return unlockCount;
    }

    /** The last ack frame the lock sent, as sent. */
    public byte[] getLastAck() {
        return lastAck;
    }

    /** The lock's clock, seconds since 1970. */
    public long getClock() {
        return (System.currentTimeMillis() + clockOffsetMs) / 1000L;
    }

    /** Sets the lock's clock (seconds since 1970), as a drifted or reset clock would be. */
    public void setClock(long seconds) {
        clockOffsetMs = seconds * 1000L - System.currentTimeMillis();
    }

    /** A faulty lock: every ack it sends from now on has a wrong checksum. */
    public void setCorruptAcks(boolean corrupt) {
        corruptAcks = corrupt;
    }

    // ------------------------------------------------------------------ radio

    private static List<BluetoothAdapter.LeScanCallback> scanners(ShadowBluetoothAdapter adapter) {
        for (int i = 0; i < 5; i++) {
            try {
                return new ArrayList<BluetoothAdapter.LeScanCallback>(adapter.getLeScanCallbacks());
            } catch (ConcurrentModificationException e) {
                // The app started or stopped a scan meanwhile; read again.
            }
        }
        return new ArrayList<BluetoothAdapter.LeScanCallback>();
    }

    /** Flags, the 16-bit service 0x6958, and manufacturer data: lock id, versions, lock type. */
    private byte[] advertisement() {
        byte[] adv = new byte[62];
        int i = 0;
        adv[i++] = 2;
        adv[i++] = 1;
        adv[i++] = 6;
        adv[i++] = 3;
        adv[i++] = 3;
        adv[i++] = (byte) 0x58;
        adv[i++] = (byte) 0x69;
        adv[i++] = 10;
        adv[i++] = (byte) 0xFF;
        putLe(adv, i, lockId, 4);
        i += 4;
        putLe(adv, i, SOFT_VERSION, 2);
        i += 2;
        putLe(adv, i, HW_VERSION, 2);
        i += 2;
        adv[i] = LOCKER_TYPE;
        return adv;
    }

    private void accept(final BluetoothGatt gatt) {
        final ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattCallback app = shadowGatt.getGattCallback();

        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCC_UUID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Link(gatt, app, notify));

        onAir(new Runnable() {
            @Override
            public void run() {
                if (powered) {
                    shadowGatt.notifyConnection(mac);
                }
            }
        });
    }

    /** Runs the event on the lock's air thread after the link's latency, in order. */
    private void onAir(final Runnable event) {
        ExecutorService thread = air;
        if (thread == null || thread.isShutdown()) {
            return;
        }
        thread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(LATENCY_MS);
                    event.run();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (RuntimeException e) {
                    System.err.println("lock " + lockNo + ": " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sits between the shadow GATT and the app's callback: the lock's side of the link sees every
     * write, and the app gets each callback from the air thread.
     */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt g, final int status, final int newState) {
            onAir(new Runnable() {
                @Override
                public void run() {
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        connected = true;
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        connected = false;
                        notifying = false;
                        received.reset();
                    }
                    app.onConnectionStateChange(g, status, newState);
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt g, final int status) {
            onAir(new Runnable() {
                @Override
                public void run() {
                    app.onServicesDiscovered(g, status);
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt g, final BluetoothGattDescriptor descriptor, final int status) {
            if (CCC_UUID.equals(descriptor.getUuid()) && descriptor.getCharacteristic() == notify) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            onAir(new Runnable() {
                @Override
                public void run() {
                    app.onDescriptorWrite(g, descriptor, status);
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic characteristic,
                                          final int status) {
            final byte[] packet = characteristic.getValue() == null ? new byte[0] : characteristic.getValue().clone();
            final boolean toLock = WRITE_UUID.equals(characteristic.getUuid());
            onAir(new Runnable() {
                @Override
                public void run() {
                    app.onCharacteristicWrite(g, characteristic, status);
                    if (toLock && status == BluetoothGatt.GATT_SUCCESS) {
                        receive(Link.this, packet);
                    }
                }
            });
        }

        /** Sends a frame to the app as notifications of at most 20 bytes. */
        void send(byte[] frame) {
            lastAck = frame;
            for (int offset = 0; offset < frame.length; offset += PACKET_SIZE) {
                final byte[] packet = Arrays.copyOfRange(frame, offset, Math.min(frame.length, offset + PACKET_SIZE));
                onAir(new Runnable() {
                    @Override
                    public void run() {
                        if (connected && notifying) {
                            notify.setValue(packet);
                            app.onCharacteristicChanged(gatt, notify);
                        }
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------------ the lock

    /** Joins packets into a frame; a frame that does not start with STX is dropped. Air thread. */
    private void receive(Link link, byte[] packet) {
        received.write(packet, 0, packet.length);
        byte[] data = received.toByteArray();
        if ((data[0] & 0xff) != STX) {
            received.reset();
            return;
        }
        if (data.length < 3) {
            return;
        }
        int size = (int) getLe(data, 1, 2);
        if (data.length < size) {
            return;
        }
        received.reset();
        byte[] frame = Arrays.copyOf(data, size);
        if (!valid(frame)) {
            return;
        }
        link.send(answer(frame));
    }

    private static boolean valid(byte[] frame) {
        int n = frame.length - FIXED_SIZE;
        return n >= 0 && (frame[frame.length - 1] & 0xff) == ETX && checksum(frame, HEAD_SIZE + n) == frame[HEAD_SIZE + n];
    }

    private byte[] answer(byte[] command) {
        int seq = (int) getLe(command, 3, 2);
        int source = (int) getLe(command, 5, 4);
        int target = (int) getLe(command, 9, 4);
        int type = (int) getLe(command, 13, 2);
        long time = getLe(command, 17, 4);
        long from = getLe(command, 21, 4);
        long until = getLe(command, 25, 4);
        int ackType = (type & 0x0fff) | 0x2000;
        if (target != lockId) {
            return ack(seq, source, ackType, STATUS_WRONG_LOCK, null);
        }
        switch (type) {
            case CMD_SET_TIME:
                setClock(time);
                return ack(seq, source, ackType, STATUS_OK, null);
            case CMD_FETCH_KEY:
                return ack(seq, source, ackType, STATUS_OK, key.clone());
            case CMD_UNLOCK:
                long now = getClock();
                if ((from != 0 && now < from) || (until != 0 && now > until)) {
                    return ack(seq, source, ackType, STATUS_OUT_OF_WINDOW, null);
                }
                unlockCount++;
                return ack(seq, source, ackType, STATUS_UNLOCKED, null);
            default:
                return ack(seq, source, ackType, STATUS_UNKNOWN_COMMAND, null);
        }
    }

    private byte[] ack(int seq, int target, int type, int status, byte[] extra) {
        int n = extra == null ? 0 : extra.length;
        byte[] frame = new byte[FIXED_SIZE + n];
        frame[0] = (byte) STX;
        putLe(frame, 1, frame.length, 2);
        putLe(frame, 3, seq, 2);
        putLe(frame, 5, lockId, 4);
        putLe(frame, 9, target, 4);
        putLe(frame, 13, type, 2);
        putLe(frame, 15, status, 2);
        putLe(frame, 17, getClock(), 4);
        if (n > 0) {
            System.arraycopy(extra, 0, frame, HEAD_SIZE, n);
        }
        frame[HEAD_SIZE + n] = checksum(frame, HEAD_SIZE + n);
        if (corruptAcks) {
            frame[HEAD_SIZE + n] ^= 0x55;
        }
        frame[HEAD_SIZE + n + 1] = (byte) ETX;
        return frame;
    }

    // ------------------------------------------------------------------ frame helpers

    static byte checksum(byte[] frame, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum ^= frame[i];
        }
        return (byte) sum;
    }

    static void putLe(byte[] frame, int offset, long value, int size) {
        for (int i = 0; i < size; i++) {
            frame[offset + i] = (byte) (value >> (8 * i));
        }
    }

    static long getLe(byte[] frame, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (long) (frame[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }

    private static UUID uuid16(int shortUuid) {
        return UUID.fromString(String.format("%08x-0000-1000-8000-00805f9b34fb", shortUuid));
    }
}
