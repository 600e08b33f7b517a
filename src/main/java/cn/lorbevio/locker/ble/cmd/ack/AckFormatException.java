package cn.lorbevio.locker.ble.cmd.ack;

/**
 * An ack frame, or the data of a typed ack, that does not have the expected form.
 */
public class AckFormatException extends Exception {

    public AckFormatException() {
        super();
    }

    public AckFormatException(String message) {
        super(message);
    }
}
