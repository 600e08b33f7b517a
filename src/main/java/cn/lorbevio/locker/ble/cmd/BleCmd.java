package cn.lorbevio.locker.ble.cmd;

import cn.lorbevio.locker.ble.cmd.ack.AckFormatException;

/**
 * Builds command frames for the lock and reads the ack frames it answers with. Every frame, in
 * either direction, is 31 bytes plus its extra data, numbers little-endian:
 * <pre>
 *  0   1  STX 0xA5
 *  1   2  frame length (31 + n)
 *  3   2  sequence number; an ack repeats the one of its command
 *  5   4  source id: 0 for the app (and the server), the lock number for the lock
 *  9   4  target id: the lock number (BleUtil.ipToInt of "a.b.c.d") for a command, 0 for an ack
 * 13   2  type: a command 0x10xx, its ack 0x20xx (BleCmdAck.ACK_*)
 * 15   2  status: 0 in a command, the result in an ack
 * 17   4  time: the sender's clock, seconds since 1970-01-01 UTC
 * 21   4  valid from, seconds since 1970 (0 = no limit); an unlock command is refused outside
 * 25   4  valid until, seconds since 1970 (0 = no limit)  its window
 * 29   n  extra data
 * 29+n 1  checksum: XOR of bytes 0 .. 28+n
 * 30+n 1  ETX 0x5A
 * </pre>
 * The frame is written in packets of 20 bytes, and the ack comes back in notifications of at most
 * 20 bytes that BleManager joins.
 */
public class BleCmd {

    /** 设置门锁时间（以帧头的 time 为准），应答 BleCmdAck.ACK_SET_TIME */
    public static final int CMD_SET_TIME = 0x1002;

    static final int STX = 0xA5;
    static final int ETX = 0x5A;
    /** Bytes before the extra data. */
    static final int HEAD_SIZE = 29;
    /** Bytes of a frame without extra data. */
    static final int FIXED_SIZE = 31;

    private static int targetIp = 0;

    private static int sequence = 0;

    /**
     * Sets the lock (its lock number as an int) that the next commands address.
     */
    public static synchronized void setTargetIp(int ip) {
        targetIp = ip;
    }

    /**
     * 校时命令：把门锁时钟设为手机的当前时间。
     */
    public static byte[] setTime() {
        return build(CMD_SET_TIME, System.currentTimeMillis() / 1000L, null);
    }

    private static synchronized byte[] build(int type, long time, byte[] extra) {
        int n = extra == null ? 0 : extra.length;
        byte[] frame = new byte[FIXED_SIZE + n];
        sequence = (sequence + 1) & 0xffff;
        frame[0] = (byte) STX;
        putLe(frame, 1, frame.length, 2);
        putLe(frame, 3, sequence, 2);
        putLe(frame, 5, 0, 4);
        putLe(frame, 9, targetIp, 4);
        putLe(frame, 13, type, 2);
        putLe(frame, 15, 0, 2);
        putLe(frame, 17, time, 4);
        putLe(frame, 21, 0, 4);
        putLe(frame, 25, 0, 4);
        if (n > 0) {
            System.arraycopy(extra, 0, frame, HEAD_SIZE, n);
        }
        frame[HEAD_SIZE + n] = checksum(frame, HEAD_SIZE + n);
        frame[HEAD_SIZE + n + 1] = (byte) ETX;
        return frame;
    }

    /**
     * The length a frame announces in its head, once its first 3 bytes are in: 0 while fewer bytes
     * are there, -1 when the data does not start with STX.
     */
    public static int getFrameSize(byte[] data) {
        if (data == null || data.length == 0) {
            return 0;
        }
        if ((data[0] & 0xff) != STX) {
            return -1;
        }
        if (data.length < 3) {
            return 0;
        }
        return (int) getLe(data, 1, 2);
    }

    /**
     * Reads one whole ack frame into a BleCmdAck (type, status, extra); handle() then makes the
     * typed ack.
     *
     * @throws AckFormatException when the frame is cut, too long, its length, STX, ETX or checksum
     *                            is wrong
     */
    public static BleCmdAck parseAck(byte[] frame) throws AckFormatException {
        if (frame == null || frame.length < FIXED_SIZE) {
            throw new AckFormatException("ACK too short");
        }
        int n = frame.length - FIXED_SIZE;
        if ((frame[0] & 0xff) != STX || (frame[frame.length - 1] & 0xff) != ETX) {
            throw new AckFormatException("ACK without STX/ETX");
        }
        if (getLe(frame, 1, 2) != frame.length) {
            throw new AckFormatException("ACK length mismatch");
        }
        if (checksum(frame, HEAD_SIZE + n) != frame[HEAD_SIZE + n]) {
            throw new AckFormatException("ACK checksum error");
        }
        BleCmdAck ack = new BleCmdAck();
        ack.cmdType = (int) getLe(frame, 13, 2);
        ack.status = (int) getLe(frame, 15, 2);
        if (n > 0) {
            ack.extra = new byte[n];
            System.arraycopy(frame, HEAD_SIZE, ack.extra, 0, n);
        }
        return ack;
    }

    private static byte checksum(byte[] frame, int count) {
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum ^= frame[i];
        }
        return (byte) sum;
    }

    private static void putLe(byte[] frame, int offset, long value, int size) {
        for (int i = 0; i < size; i++) {
            frame[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private static long getLe(byte[] frame, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            value |= (long) (frame[offset + i] & 0xff) << (8 * i);
        }
        return value;
    }
}
