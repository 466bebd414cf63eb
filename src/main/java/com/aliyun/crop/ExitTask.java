package com.aliyun.crop;

/**
 * Hands one transcode event to the cropper's listener when run on the cropper's handler.
 */
class ExitTask implements Runnable {
    private final CropCallback callback;
    private final long size;

    ExitTask(CropCallback callback, long size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public void run() {
        callback.cropper.listener.onExit(size);
    }
}
