package com.aliyun.crop;

/**
 * Hands one transcode event to the cropper's listener when run on the cropper's handler.
 */
class ProgressTask implements Runnable {
    private final CropCallback callback;
    private final int percent;

    ProgressTask(CropCallback callback, int percent) {
        this.callback = callback;
        this.percent = percent;
    }

    @Override
    public void run() {
        callback.cropper.listener.onProgress(percent);
    }
}
