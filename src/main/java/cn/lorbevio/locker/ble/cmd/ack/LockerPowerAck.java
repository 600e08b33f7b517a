/*
 * Typed battery ack: construction throws AckFormatException unless the type is
 * ACK_GET_LOCKER_POWER and at least one extra byte exists.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * 门锁电量应答：extra[0] 为剩余电量百分比。
 */
public class LockerPowerAck extends BleCmdAck {

    public LockerPowerAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        byte[] extra = parser.getExtra();

        if (parser.getCmdType() != ACK_GET_LOCKER_POWER || extra == null || extra.length < 1) {
            throw new AckFormatException();
        }
    }
}
