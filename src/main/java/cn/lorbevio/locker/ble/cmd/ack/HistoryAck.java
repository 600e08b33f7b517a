/*
 * Validates an ACK_HISTORY reply laid out as one count byte followed by 7-byte records. The
 * records are decoded into HistoryRecord objects on the first getRecords() call and the list is
 * cached for later calls.
 */
package cn.lorbevio.locker.ble.cmd.ack;

import cn.lorbevio.locker.ble.cmd.BleCmdAck;

import java.util.ArrayList;

public class HistoryAck extends BleCmdAck {

    private int count = 0;
    private ArrayList records = null;

    public HistoryAck(BleCmdAck parser) throws AckFormatException {
        super(parser);

        byte[] data = parser.getExtra();

        if (parser.getCmdType() != ACK_HISTORY || data == null ||
                data.length < 1) {
            throw new AckFormatException();
        } else {
            // The count byte is signed, so values from 0x80 up read as negative; the length check
            // then passes and getRecords() returns null.
            count = data[0];
            if (data.length < (1 + count * 7)) {
                throw new AckFormatException("获取开门历史错误");
            }
        }

    }

    public int getCount() {
        return count;
    }

    public ArrayList getRecords() {
        if (count <= 0) {
            return records;
        }

        if (records == null) {
            records = new ArrayList();
            for (int i = 0; i < count; i++) {
                // Record i spans extra[i*7+1] to extra[i*7+7]: one type byte, a little-endian
                // 2-byte user id and a little-endian 4-byte time. For example, user id bytes 0x02,
                // 0x01 give 258.
                int start = i * 7;

                HistoryRecord record = new HistoryRecord(this);
                record.type = extra[start + 1];
                record.userId = (short) (((extra[start + 2] & 0x0ff) +
                        ((extra[start + 3] << 8) & 0x0ffff)));
                record.time = (extra[start + 4] & 0x0ff) +
                        ((extra[start + 5] << 8) & 0x0ffff) +
                        ((extra[start + 6] << 16) & 0x0ffffff) +
                        ((extra[start + 7] << 24));
                records.add(record);
            }
        }

        return records;
    }
}
