/*
 * Treats an unlock reply with status 0x8006 as success, reporting it as ACK_STATUS_SUCC and
 * leaving other statuses unchanged; the constructor does no payload check.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

public class UnlockAck extends BleCmdAck {

    private static final int UNLOCK_SUCCESS_CODE = 0x8006;

    public UnlockAck(BleCmdAck parser) {
        super(parser);
    }

    @Override
    public int getStatus() {
        if (status == UNLOCK_SUCCESS_CODE) {
            return ACK_STATUS_SUCC;
        }

        return super.getStatus();
    }
}
