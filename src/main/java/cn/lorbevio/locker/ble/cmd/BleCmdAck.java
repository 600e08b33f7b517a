/*
 * Holds a parsed lock reply as a command type, a status and an optional extra payload, and
 * handle() turns it into a type-specific subclass. Each subclass constructor copies these three
 * fields from the generic instance and may check the payload, throwing AckFormatException when it
 * does not fit. handle() turns that exception into null. Known reply types without a subclass keep
 * the generic instance, and an instance whose type was never set yields null.
 */
package cn.lorbevio.locker.ble.cmd;

import cn.lorbevio.locker.ble.BleUtil;
import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;
import cn.lorbevio.locker.ble.cmd.ack.ExecUpdateAck;
import cn.lorbevio.locker.ble.cmd.ack.FetchKeyAck;
import cn.lorbevio.locker.ble.cmd.ack.FetchKeySuccAck;
import cn.lorbevio.locker.ble.cmd.ack.HistoryAck;
import cn.lorbevio.locker.ble.cmd.ack.LockerPowerAck;
import cn.lorbevio.locker.ble.cmd.ack.SetTimeAck;
import cn.lorbevio.locker.ble.cmd.ack.UnlockAck;

public class BleCmdAck {

    public static final int ACK_UNKNOWN = -1;
    public static final int ACK_STATUS_SUCC = 0;
    public static final int ACK_FETCH_KEY_SUCC = 0x2000;
    public static final int ACK_FETCH_KEY = 0x2001;
    public static final int ACK_SET_TIME = 0x2002;
    public static final int ACK_UNLOCK = 0x2004;
    public static final int ACK_UPDATE_LOCKER_PASSWD = 0x2005;
    public static final int ACK_HISTORY = 0x2006;
    public static final int ACK_GET_LOCKER_POWER = 0x2007;
    public static final int ACK_RESET_SECRET = 0x2008;
    public static final int ACK_BEGIN_UPDATE = 0x200c;
    public static final int ACK_EXEC_UDPATE = 0x200D;
    public static final int ACK_QUERY_HISTORY = 0x200B;
    public static final int ACK_DELETE_PWD = 0x200e;


    /**
     * cmdType and status start at ACK_UNKNOWN (-1); while cmdType keeps that value, handle()
     * returns null.
     */
    protected int cmdType = ACK_UNKNOWN;
    protected int status = ACK_UNKNOWN;
    protected byte[] extra = null;

    public BleCmdAck() {
    }

    /**
     * Copy constructor used by every subclass. extra ends up as the same array as the source's,
     * not a copy, so a change to one instance's payload shows in both. A null source leaves all
     * fields at their defaults.
     */
    public BleCmdAck(BleCmdAck parser) {
        if (parser != null) {
            cmdType = parser.cmdType;
            status = parser.status;
            extra = parser.extra;
        }
    }

    /**
     * 获取ACK的字节数组中的字节数
     */
    public int getCmdSize() {
        int size;

        if (extra == null) {
            size = 0;
        } else {
            size = extra.length;
        }

        // The size is the payload length plus BleCmd.FIXED_SIZE, so a reply with no payload counts
        // as FIXED_SIZE bytes alone; every call also writes a log line.
        size += BleCmd.FIXED_SIZE;
        BleUtil.log("ACK:" + cmdType + ", " +
                size + "bytes");
        return size;
    }

    public int getCmdType() {
        return cmdType;
    }

    public byte[] getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }

    public BleCmdAck handle() {
        BleCmdAck ack;

        try {
            // A subclass constructor that rejects the payload throws AckFormatException, which is
            // caught below, so a malformed reply yields null rather than a partly built object.
            switch (cmdType) {
                case BleCmdAck.ACK_FETCH_KEY_SUCC:
                    ack = new FetchKeySuccAck(this);
                    break;
                case BleCmdAck.ACK_FETCH_KEY:
                    ack = new FetchKeyAck(this);
                    break;
                case BleCmdAck.ACK_SET_TIME:
                    ack = new SetTimeAck(this);
                    break;
                case BleCmdAck.ACK_UNLOCK:
                    ack = new UnlockAck(this);
                    break;
                case BleCmdAck.ACK_GET_LOCKER_POWER:
                    ack = new LockerPowerAck(this);
                    break;
                case ACK_HISTORY:
                    ack = new HistoryAck(this);
                    break;
                case ACK_EXEC_UDPATE:
                    ack = new ExecUpdateAck(this);
                    break;

                default:
                    // Known types without a subclass, such as ACK_RESET_SECRET or ACK_DELETE_PWD,
                    // come back as this generic instance; only ACK_UNKNOWN is dropped.
                    if (cmdType != ACK_UNKNOWN) {
                        ack = this;
                    } else {
                        ack = null;
                    }
                    break;
            }
        } catch (AckFormatException e) {
            BleUtil.logError(Integer.toHexString(cmdType) + " ACK format error!");
            ack = null;
        }

        return ack;
    }

    public void print() {
        BleUtil.log("Cmd ACK:");
        BleUtil.log("  type:" + Integer.toHexString(cmdType));
        BleUtil.log("  status:" + Integer.toHexString(status));

        if (extra != null) {
            BleUtil.log("  extra:" + BleUtil.bytesToHex(extra));
        }
    }
}
