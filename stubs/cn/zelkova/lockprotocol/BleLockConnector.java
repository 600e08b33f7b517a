package cn.zelkova.lockprotocol;

import android.content.Context;

import java.io.IOException;

/**
 * Plain stand-in for the Zelkova lock protocol's BleLockConnector: a Bluetooth connection to a
 * lock. It plays one lock, the one whose address the system property
 * {@value #LOCK_ADDRESS_PROPERTY} names: create connects to it, and fails with an IOException for
 * any other address or when the property is unset. post sends a command; the lock opens for an
 * open command that carries a key, and refuses it (IOException) without one.
 */
public class BleLockConnector {
    public static final String LOCK_ADDRESS_PROPERTY = "zelkova.lock.address";

    private final String mac;
    private int openCount;

    private BleLockConnector(String mac) {
        this.mac = mac;
    }

    public static BleLockConnector create(Context context, String mac) throws IOException {
        if (mac == null || !mac.equals(System.getProperty(LOCK_ADDRESS_PROPERTY))) {
            throw new IOException("no lock with address " + mac + " in range");
        }
        return new BleLockConnector(mac);
    }

    public void post(LockCommOpen command) throws IOException {
        if (command.key == null || command.key.length == 0) {
            throw new IOException("lock " + mac + " refused the open command: no key");
        }
        openCount++;
    }
}
