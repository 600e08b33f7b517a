/*
 * Reads a 16-bit sequence number from an ACK_EXEC_UDPATE reply whose payload holds at least two
 * bytes, and reports its own success status as the shared success value.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class ExecUpdateAck extends BleCmdAck {

    public static final int FLAG_START = 0xa0;
    public static final int STATUS_OK = 0x5a;

    private short seq = -1;

    public ExecUpdateAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        byte[] extra = parser.getExtra();

        if ((parser.getCmdType() != BleCmdAck.ACK_EXEC_UDPATE) ||
                extra == null || extra.length < 2) {
            throw new AckFormatException();
        } else {
            // The number is little-endian: extra[0] is the low byte and extra[1] the high byte.
            // For example, {0x34, 0x12} gives 0x1234 (4660). Bytes past the second are ignored.
            seq = (short) (((extra[1] << 8) & 0xff00) + (extra[0] & 0xff));
        }
    }

    public short getSeq() {
        return seq;
    }

    @Override
    public int getStatus() {
        // Only 0x5a becomes ACK_STATUS_SUCC; every other value, including 0, is returned as it is.
        if (status == STATUS_OK) {
            return ACK_STATUS_SUCC;
        }

        return status;
    }

    @Override
    public String toString() {
        return " status: 0x" + Integer.toHexString(status) + ", seq=" + getSeq();
    }
}
