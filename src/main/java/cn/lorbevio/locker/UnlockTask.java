/*
 * Carries one unlock request (lock number, command bytes, send content and callback) to the thread
 * that runs it, where run hands all four unchanged to the manager's internal unlock.
 */
package cn.lorbevio.locker;

/**
 * Worker that GoPlusManager.unlock starts: writes the unlock command to the lock over BLE.
 */
class UnlockTask implements Runnable {

    final GoPlusManager manager;

    final String lockNo;

    /**
     * Only the reference is stored, so the caller must not change the array after creating the
     * task.
     */
    final byte[] command;

    final String sendContent;

    final GoPlusBleCallback callback;

    UnlockTask(GoPlusManager manager, String lockNo, byte[] command, String sendContent,
               GoPlusBleCallback callback) {
        this.manager = manager;
        this.lockNo = lockNo;
        this.command = command;
        this.sendContent = sendContent;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.mGoPlusManagerInternal.unlock(lockNo, command, sendContent, callback);
    }
}
