/*
 * Forwards native transcode callbacks to the VideoCropper it was built with: progress, error and
 * exit events are posted to the cropper's handler as tasks, and render calls prepare the cropper's
 * EGL pbuffer surface.
 */
package com.aliyun.crop;

import android.util.Log;

import com.duanqu.transcode.NativeTranscode;

class CropCallback implements NativeTranscode.TranscodeCallback {
    final VideoCropper cropper;

    CropCallback(VideoCropper cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onProgress(int percent) {
        cropper.handler.post(new ProgressTask(this, percent));
    }

    @Override
    public void onError(int code) {
        VideoCropper.handleError(cropper, code);
        cropper.handler.post(new ErrorTask(this, code));
    }

    @Override
    public void onExit(long size) {
        // Only a cropper with status 1 gets handleExit with its pending time; pendingTime is
        // cleared on every exit before the exit task is posted.
        if (cropper.status == 1) {
            VideoCropper.handleExit(cropper, cropper.pendingTime);
        }
        cropper.pendingTime = 0L;
        cropper.handler.post(new ExitTask(this, size));
    }

    @Override
    public void onPartComplete(int partCount) {
        if (cropper.partCallback != null) ;
    }

    @Override
    public void onRender() {
        Log.d("cropRender", "onrender");
        // The pbuffer surface, sized from renderSize, is created once and reused on later render
        // calls.
        if (null == cropper.eglSurface) {
            cropper.eglSurface = cropper.egl.createPBufferSurface(cropper.renderSize.getWidth(), cropper.renderSize.getHeight());
        }
        cropper.egl.makeCurrent(cropper.eglSurface);
    }
}
