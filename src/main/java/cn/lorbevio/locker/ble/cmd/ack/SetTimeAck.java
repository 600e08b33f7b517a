/*
 * Accepts a parsed ack only of type ACK_SET_TIME; status is not checked here, so a refused
 * set-time still constructs.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * 校时应答：status 为 ACK_STATUS_SUCC 时门锁时钟已设好。
 */
public class SetTimeAck extends BleCmdAck {

    public SetTimeAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        if (parser.getCmdType() != ACK_SET_TIME) {
            throw new AckFormatException();
        }
    }
}
