package cn.lorbevio.locker.ble.cmd.ack;

/**
 * 一条开门记录（HistoryAck 的 7 字节记录）：开门方式、用户号、时间（秒）。
 */
public class HistoryRecord {

    public int type;

    public short userId;

    public int time;

    /**
     * @param ack the ack the record is read from
     */
    public HistoryRecord(HistoryAck ack) {
    }
}
