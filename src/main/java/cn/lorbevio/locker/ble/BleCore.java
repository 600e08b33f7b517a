/*
 * Wraps the Android BLE adapter and a single GATT connection for the lock. initBluetooth looks up
 * and caches the BluetoothManager and adapter, and tries to switch Bluetooth on when any step
 * fails. connect reuses, reconnects or replaces the GATT and then starts a ConnectTask thread.
 * sendData splits a command into 20-byte packets and writes them one at a time, waiting on
 * sendWaiter after each write. Most fields are package-private and shared with the GATT, scan,
 * connect and send helper classes, and initialize must set the context before isReady, connect or
 * broadcastState is used.
 */
package cn.lorbevio.locker.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.callback.BleScanCallback;

public class BleCore {
    /**
     * Connection state values, kept separate from the RESULT_ codes below.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_SCANNING = 1;

    public static final int STATE_CONNECTING = 2;

    public static final int STATE_CONNECTED = 3;

    public static final int STATE_ERROR = 4;

    /**
     * RESULT_ codes returned by sendData: OK when every packet is written, FAILED on a write or
     * state failure, PENDING when a packet write times out.
     */
    public static final int RESULT_OK = 0;

    public static final int RESULT_FAILED = -1;

    public static final int RESULT_PENDING = 1;

    private BluetoothManager bluetoothManager;

    BluetoothAdapter bluetoothAdapter;

    static final int CONNECT_TIMEOUT_MS = 2 * 1000;

    /**
     * Maximum bytes per characteristic write; a 45-byte command goes out as packets of 20, 20 and
     * 5 bytes.
     */
    private static final int PACKET_SIZE = 20;

    Context context;

    BluetoothGatt gatt;

    BluetoothGattService gattService;

    BluetoothGattCharacteristic writeCharacteristic;

    BluetoothGattCharacteristic notifyCharacteristic;

    BleScanCallback scanCallback = null;

    BleConfig bleConfig = BleConfig.getInstance();

    /**
     * 扫描结果回调。
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new LeScanListener(this);

    /**
     * connect refuses a new attempt while this is true.
     */
    boolean connecting;

    /**
     * 蓝牙操作回调
     */
    BleCallback callback = new DefaultBleCallback(this);


    /**
     * gatt回调。
     */
    BluetoothGattCallback gattCallback = new BleGattCallback(this);


    ResultWaiter connectWaiter;

    /**
     * Together with the synchronized tryStartSending, this lets only one sendData run at a time.
     */
    private volatile boolean sending = false;

    ResultWaiter sendWaiter = new ResultWaiter();

    public BleCore() {
        connectWaiter = new ResultWaiter();
    }

    void setNotifyAsync(BluetoothGatt gatt,
                                BluetoothGattCharacteristic characteristic, boolean enable) {
        // Runs the notification setup on its own thread so the caller is not held up.
        new Thread(new GattNotifyTask(this, gatt, characteristic, enable)).start();
    }

    /**
     * setPackage limits the broadcast to this app; the extras use the literal keys shown.
     */
    void broadcastState(final String action, final BleDevice device, final boolean connected) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra("BleConstants.BC_PARAM_DEVICE", device);
        intent.putExtra("BleConstants.BC_PARAM_STATUS", connected);
        context.sendBroadcast(intent.setPackage(context.getPackageName()));

    }

    /**
     * Repeats the full check on each call, so it may also try to enable Bluetooth; it needs the
     * context that initialize stored.
     */
    public boolean isReady() {
        return initBluetooth(context) == RESULT_OK;
    }

    public boolean initialize(Context context) {
        this.context = context;
        return initBluetooth(context) == RESULT_OK;
    }

    /**
     * The manager and adapter are cached after the first successful lookup.
     */
    private int initBluetooth(final Context context) {
        // Starts as OK, and the first failing check replaces it with its status code.
        int result = RESULT_OK;

        final PackageManager packageManager = context.getPackageManager();
        // Use this check to determine whether BLE is supported on the device.
        // Then you can selectively disable BLE-related features.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            result = BleUtil.STATUS_NO_BLE_FEATURE;
        } else {

            /**
             * For API level 18 and above, get a reference to BluetoothAdapter
             * through BluetoothManager.
             */
            if (bluetoothManager == null) {
                // Looked up only while null, so later calls reuse the cached manager and adapter.
                bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            if (bluetoothManager == null) {
                BleUtil.logError("Unable to initialize BluetoothManager.");
                result = BleUtil.STATUS_NO_MANAGER;
            } else {
                if (bluetoothAdapter == null) {
                    bluetoothAdapter = bluetoothManager.getAdapter();
                }

                if (bluetoothAdapter == null) {
                    BleUtil.logError("Unable to obtain a BluetoothAdapter.");
                    result = BleUtil.STATUS_NO_ADAPTER;
                } else {
                    if (!bluetoothAdapter.isEnabled()) {
                        BleUtil.log("Bluetooth is disabled.");
                        result = BleUtil.STATUS_DISABLED;
                    }
                }
            }
        }

        BleUtil.log("init ble code:" + result);

        // Any failure tries to enable Bluetooth, but this does something only when an adapter was
        // found, for example with STATUS_DISABLED and not with STATUS_NO_ADAPTER.
        if (result != RESULT_OK) {
            enableBluetooth();
        }

        return result;
    }

    // 打开蓝牙
    public void enableBluetooth() {
        if (bluetoothAdapter != null) {
            bluetoothAdapter.enable();
        }
    }

    /**
     * @param deviceAddr 需要连接的设备的Address。
     * @return {@link Boolean}
     */
    public boolean connect(String deviceAddr) {
        // Every refusal is reported through callback.onConnectFailed as well as by returning
        // false.
        if (TextUtils.isEmpty(deviceAddr)) {
            callback.onConnectFailed("mac is null!");
            return false;
        } else if (connecting) {
            BleUtil.log("In Connecting, quit!");
            callback.onConnectFailed("in connecting!");
            return false;
        } else {
                BleUtil.log("core 开始连接到 " + deviceAddr);

                // A GATT for a different address is disconnected, closed and dropped so a fresh
                // connection is made. A GATT for the same address is reused.
                if (gatt == null || !gatt.getDevice().getAddress().equalsIgnoreCase(deviceAddr)) {
                    // The old connection is disconnected and closed before the field is cleared.
                    if (gatt != null) {
                        gatt.disconnect();
                        gatt.close();
                    }
                    gatt = null;
                } else {
                    bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);

                    // For the same address, a bonded device returns at once, while an unbonded one
                    // tries gatt.connect and falls through to a new connection if that returns
                    // false.
                    if (gatt.getDevice().getBondState() != BluetoothDevice.BOND_BONDED) {
                        BleUtil.log("core 断开了，重新连接！");
                        if(gatt.connect()){
                            return true;
                        }
                    } else {
                        return true;
                    }
                }

                connectAsync(deviceAddr);

                // True means an attempt has started, not that the link is up; the outcome comes
                // through the callbacks.
                return true;
        }
    }

    private void connectAsync(final String mac) {
        new ConnectTask(this, mac).start();
    }

    public int getConnectionState(String mac) {
        int result = BluetoothProfile.STATE_DISCONNECTED;

        if (gatt != null) {
            BluetoothDevice device = gatt.getDevice();
            // Matches the address exactly, unlike connect, which ignores case.
            if (device != null && device.getAddress().equals(mac)) {
                result = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
            }
        }
        BleUtil.log("连接状态：" + result);

        return result;
    }

    public void startLeScan(Context context, BleScanCallback callback) {
        // initialize also replaces the stored context, and a failure has already tried to enable
        // Bluetooth inside initBluetooth.
        if (initialize(context)) {
            scanCallback = callback;
            BleUtil.log("core 开始扫描:" + scanCallback + ", " + leScanCallback);
            bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            enableBluetooth();
        }
    }

    public void stopLeScan() {
        if (bluetoothAdapter != null) {
            BleUtil.log("core 停止扫描:" + scanCallback + ", " + leScanCallback);
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        // Cleared even when no adapter exists, so scan results are no longer forwarded.
        scanCallback = null;
    }

    /**
     * 停止扫描并关闭Gatt连接。
     * <p>
     * 用完之后需要调用该方法去释放系统资源。
     * </p>
     */
    public synchronized void close() {
        stopLeScan();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        gattService = null;
        writeCharacteristic = null;
        notifyCharacteristic = null;
    }

    public void setCallback(BleCallback callback) {
        this.callback = callback;
    }

    public void sendAsync(byte[] command) {
        // Each call starts a new thread; a send that overlaps one still running is refused by
        // tryStartSending.
        new Thread(new SendTask(this, command)).start();
    }

    private synchronized boolean tryStartSending() {
        if (sending) {
            return false;
        }
        sending = true;
        return true;
    }

    // 按 PACKET_SIZE 分包写入，每包等待写入结果
    int sendData(final byte[] command) {
        int result = RESULT_FAILED;
        // Refuses while another send is running or when the command is null.
        if (command == null || !tryStartSending()) {
            BleUtil.log("In Sending! do nothing!");
            result = RESULT_FAILED;
        } else if (gatt == null || writeCharacteristic == null) {
            sending = false;
            result = RESULT_FAILED;
        } else {
            result = RESULT_OK;
            // Ceiling division: 40 bytes gives 2 packets and 41 bytes gives 3.
            int packageCount = command.length / PACKET_SIZE + (command.length % PACKET_SIZE == 0 ? 0 : 1);

            for (int i = 0; i < packageCount; i++) {
                // Reset before each write so a signal left from the previous packet is not read as
                // this packet's result.
                sendWaiter.reset();
                byte[] tmp;
                if ((i + 1) != packageCount) {
                    tmp = new byte[PACKET_SIZE];
                } else {
                    // The last packet holds the remainder; for 41 bytes and i = 2 that is 41 - 40
                    // = 1 byte.
                    tmp = new byte[command.length - i * PACKET_SIZE];
                }

                for (int j = 0; j < tmp.length; j++) {
                    tmp[j] = command[i * PACKET_SIZE + j];
                }

                BleUtil.log("--send:" + BleUtil.bytesToHex(tmp));

                // Checked again for each packet because close can clear these fields from another
                // thread during a send.
                if (gatt == null || writeCharacteristic == null) {
                    BleUtil.log("Send 出错！");
                    result = RESULT_FAILED;
                    break;
                } else {
                    writeCharacteristic.setValue(tmp);
                    boolean res = gatt.writeCharacteristic(writeCharacteristic);
                    if (!res) {
                        BleUtil.log("--send:" + RESULT_FAILED);
                        result = RESULT_FAILED;
                        break;
                    } else {
                        BleUtil.log("--send:" + RESULT_OK);
                        // Waits up to 500 ms per packet. A timeout gives RESULT_PENDING, a failure
                        // gives RESULT_FAILED, and any other value counts as written.
                        int wr = sendWaiter.waitForResult(500);
                        if (ResultWaiter.RESULT_TIMEOUT == wr) {
                            BleUtil.log("Send 超时！");
                            result = RESULT_PENDING;
                            break;
                        } else if (ResultWaiter.RESULT_FAILED == wr) {
                            BleUtil.log("Send 错误！");
                            result = RESULT_FAILED;
                            break;
                        }
                    }
                }
            }
            // Cleared on every path out of the loop, breaks included, so the next send is not
            // blocked.
            sending = false;

            // A failed or timed-out send waits 100 ms before returning.
            if (result != RESULT_OK) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                BleUtil.log("发送失败：需要重试，" + 0);
            }
        }
        return result;
    }
}
