package cn.zelkova.lockprotocol;

/**
 * Plain stand-in for the Zelkova lock protocol's LockCommOpen: the "open" command for a lock,
 * carrying the key bytes that the lock's server handed out.
 */
public class LockCommOpen {
    final byte[] key;

    public LockCommOpen(byte[] key) {
        this.key = key;
    }
}
