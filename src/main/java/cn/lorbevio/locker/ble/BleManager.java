/*
 * A singleton that drives a BleCore for scanning, connecting and sending. init must run first: it
 * builds a new BleCore, installs the default callback and creates a Handler on the main looper for
 * timed scan cancellation. connect waits through up to three phases: a scan of up to 10 s when the
 * device has no MAC, several connect attempts of up to 4 s each, then up to 6.5 s for the setup
 * signal. All three phases share one ResultWaiter. On any failure it disconnects and clears the
 * operation callback.
 */
package cn.lorbevio.locker.ble;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import cn.lorbevio.locker.ble.callback.BleCallback;
import cn.lorbevio.locker.ble.callback.BleScanCallback;

public class BleManager {
    /**
     * A scan is cancelled through cancelScan after 2000 ms unless it is stopped sooner.
     */
    private static final int SCAN_PERIOD = 2 * 1000;
    private static BleManager _instance = new BleManager();

    // 蓝牙操作方法
    private BleCore mCoreService;
    Handler mHandler;
    private Context mContext;
    Runnable cancelScan;

    // 蓝牙操作相关
    BleCallback mBleCallback;
    static final int RECEIVE_DATA_TIMEOUT = 1 * 1000;
    byte[] mReceivedData = null;
    Runnable mReceiveHandlerRunnable = new ReceiveTimeoutTask(this);

    private boolean mScanning;
    /**
     * Read and written under this object's lock; true after an explicit stop, false after
     * startScan.
     */
    boolean _realStopScan;
    BleDevice mBleDevice;

    // 扫描相关
    private BleCallback mDefaultCallback = new DefaultCoreCallback(this);
    BleScanCallback mScanCallback;

    public static final int CONNECT_STATUS_SUCC = 0;
    public static final int CONNECT_STATUS_NOT_FOUND_DEVICE = 1;
    public static final int CONNECT_STATUS_CONNECT_FAILED = 2;
    public static final int CONNECT_STATUS_INIT_FAILED = 3;
    public static final int CONNECT_STATUS_FAILED = 4;
    public static final int CONNECT_STATUS_CONNECTING = 5;
    public static final int BULETOOTH_IS_TURNED_OFF = 6;

    public static BleManager getInstance() {
        return _instance;
    }

    private BleManager() {
        cancelScan = new CancelScanTask(this);
        mScanning = false;
    }

    public void init(Context context) {
        mContext = context;
        mCoreService = new BleCore();
        mCoreService.initialize(mContext);
        mCoreService.setCallback(mDefaultCallback);
        mHandler = new Handler(mContext.getMainLooper());
    }

    public void startScan(BleScanCallback callback) {
        // When a scan is already running with a different callback, that callback is swapped in
        // and cancelScan is posted at once; with the same callback only the flag is reset.
        if (!mScanning) {
            mCoreService.startLeScan(mContext, callback);
            mScanCallback = callback;
            mHandler.postDelayed(cancelScan, SCAN_PERIOD);
            mScanning = true;
        } else if (mScanCallback != callback) {
            mScanCallback = callback;
            mHandler.postDelayed(cancelScan, 0);
        }

        synchronized (this) {
            _realStopScan = false;
        }
    }

    public void stopScan() {
        stopScan(false);
    }

    public void stopScan(boolean ignRealStopped) {
        synchronized (this) {
            mHandler.removeCallbacks(cancelScan);
            // Passing true cancels the timer and the scan but keeps the scan callback and the stop
            // flag.
            if (!ignRealStopped) {
                mScanCallback = null;
                _realStopScan = true;
            }
        }
        mCoreService.stopLeScan();
        mScanning = false;
    }

    public void setBleCallback(BleCallback callback) {
        mBleCallback = callback;
    }

    public boolean send(byte[] cmd, BleCallback callback) {
        // A null or empty command returns false without sending; true means only that the send was
        // handed to another thread.
        if (cmd == null || cmd.length == 0) {
            return false;
        }

        setBleCallback(callback);
        send(cmd);
        return true;
    }

    public void send(byte[] command) {
        mCoreService.sendAsync(command);
    }

    private void disconectDevice() {
        stopScan(false);
        mCoreService.close();
    }

    public int connect(BleDevice device) {

        // Reads mCoreService before the null check below, so init must already have run.
        if (!mCoreService.isReady()) {
            return BULETOOTH_IS_TURNED_OFF;
        }
        int result = CONNECT_STATUS_SUCC;
        if (mCoreService == null || device == null) {
            result = CONNECT_STATUS_FAILED;
        } else {
            final ResultWaiter connectWaiter = new ResultWaiter();
            // An empty MAC means the lock has to be found by scanning first, and ScanResultHandler
            // signals the waiter when it is found.
            if (TextUtils.isEmpty(device.getMac())) {
                connectWaiter.reset();
                BleUtil.log("开始扫描门锁");
                startScan(new ScanResultHandler(this, device, connectWaiter));
                int ct = connectWaiter.waitForResult(1000 * 10);
                stopScan(false);
                // RESULT_NONE is the only outcome taken as found; a timeout or any other value
                // ends with NOT_FOUND_DEVICE.
                if (ct != ResultWaiter.RESULT_NONE) {
                    BleUtil.log("没有扫描到门锁！");
                    result = CONNECT_STATUS_NOT_FOUND_DEVICE;
                }
            }
            if (result == CONNECT_STATUS_SUCC) {
                int retryCount = Constants.CONNECT_RETRY_COUNT;

                // The callback and the waiter stay the same across all attempts and the setup wait
                // that follows.
                setBleCallback(new ConnectCallbackImpl(this, device, connectWaiter));
                boolean connected = false;
                for (int i = 0; i < retryCount; i++) {
                    BleUtil.log("开始连接：" + device.getLockNo() + ", " + i);

                    connectWaiter.reset();
                    internalConnect(device);

                    // Each attempt waits up to 4 s, so the total is 4 s times CONNECT_RETRY_COUNT.
                    int cr = connectWaiter.waitForResult(4 * 1000);

                    if (cr == ResultWaiter.RESULT_NONE) {
                        connected = true;
                        break;
                    } else {
                        BleUtil.log("需要重试！");
                        // A full disconnect between attempts drops the GATT, so the next attempt
                        // starts a fresh connection.
                        disconectDevice();
                    }
                }

                if (!connected) {
                    BleUtil.log("连接失败！");
                    result = CONNECT_STATUS_CONNECT_FAILED;
                } else {
                    BleUtil.log("连接成功！");
                    // After the link is up, the same waiter is reset and waits up to 6.5 s for a
                    // second signal before setup counts as done.
                    connectWaiter.reset();
                    int cr = connectWaiter.waitForResult(6500);
                    if (cr != ResultWaiter.RESULT_NONE) {
                        BleUtil.log("设置广播失败！" + cr);
                        result = CONNECT_STATUS_INIT_FAILED;
                    } else {
                        BleUtil.log("初始化成功！");
                        result = CONNECT_STATUS_SUCC;
                    }
                }
            }
        }
        // Any failure disconnects, clears mBleCallback and pauses 250 ms before returning the
        // status.
        if (result != CONNECT_STATUS_SUCC) {
            disconnect();
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private boolean internalConnect(BleDevice device) {
        // Stored so the connect callbacks can refer to the device being connected.
        mBleDevice = device;
        return mCoreService.connect(device.getMac());
    }

    public void disconnect() {
        disconectDevice();
        // Clears the operation callback after closing, so later GATT events have no callback to
        // report to.
        mBleCallback = null;
    }
}
