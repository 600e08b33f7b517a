/*
 * Turns a generic parsed ack into a fetch-key-success ack after checking its type; its extra data
 * is not checked.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * 门锁确认密钥已被取走的应答（无附加数据）。
 *
 * @see cn.lorbevio.locker.ble.cmd.ack.FetchKeyAck
 */
public class FetchKeySuccAck extends BleCmdAck {

    public FetchKeySuccAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        if (parser.getCmdType() != ACK_FETCH_KEY_SUCC) {
            throw new AckFormatException();
        }
    }
}
