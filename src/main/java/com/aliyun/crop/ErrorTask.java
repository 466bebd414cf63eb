package com.aliyun.crop;

/**
 * Hands one transcode event to the cropper's listener when run on the cropper's handler.
 */
class ErrorTask implements Runnable {
    private final CropCallback callback;
    private final int code;

    ErrorTask(CropCallback callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        callback.cropper.listener.onError(code);
    }
}
