/*
 * Accepts an ACK_FETCH_KEY reply only if its payload is exactly 16 bytes, and hands that payload
 * out as the key only while the reply's status is ACK_STATUS_SUCC.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

/**
 * <p/>
 * 获取密钥应答pdu
 *
 * @see cn.lorbevio.locker.ble.cmd.ack.FetchKeySuccAck
 */
public class FetchKeyAck extends BleCmdAck {

    public static final int FETCH_KEY_ERROR_CODE = 0x8002;

    private byte[] key;

    public FetchKeyAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        byte[] extra = parser.getExtra();

        if (parser.getCmdType() != ACK_FETCH_KEY ||
                extra == null || extra.length != 16) {
            throw new AckFormatException();
        } else {
            // The key is the payload array itself, not a copy.
            key = extra;
        }
    }

    /**
     * 获取密钥.
     *
     * @return 密钥. 若未获取密钥, 则返回NULL
     */
    public byte[] getKey() {
        if (status == ACK_STATUS_SUCC) {
            return key;
        }

        return null;
    }
}
