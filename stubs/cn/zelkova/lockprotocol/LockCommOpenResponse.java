package cn.zelkova.lockprotocol;

/**
 * Plain stand-in for the Zelkova lock protocol's LockCommOpenResponse: the lock's answer to an
 * open command. The app makes one but reads nothing from it.
 */
public class LockCommOpenResponse {
}
