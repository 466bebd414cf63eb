package com.aliyun.crop;

import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import com.duanqu.transcode.NativeTranscode;

/**
 * Crops a video with the native transcoder and reports its events to the listener on the thread
 * that started the crop (the main thread where that one has no looper).
 */
public class VideoCropper {
    private static final String TAG = "VideoCropper";

    final String inputPath;
    final String outputPath;
    final Size renderSize;
    final NativeTranscode.TranscodeCallback listener;
    NativeTranscode.TranscodeCallback partCallback;
    Handler handler;
    EglHelper egl;
    EGLSurface eglSurface;
    // 1 while a crop runs, 0 once it has ended.
    int status;
    // When the running crop started, in milliseconds.
    long pendingTime;

    public VideoCropper(String inputPath, String outputPath, Size renderSize, NativeTranscode.TranscodeCallback listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.renderSize = renderSize;
        this.listener = listener;
    }

    public void start() {
        status = 1;
        pendingTime = System.currentTimeMillis();
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        egl = new EglHelper();
        new NativeTranscode(new CropCallback(this)).start(inputPath, outputPath);
    }

    static void handleError(VideoCropper cropper, int code) {
        Log.e(TAG, "crop failed: " + code);
        cropper.status = 0;
    }

    static void handleExit(VideoCropper cropper, long startTime) {
        Log.d(TAG, "crop took " + (System.currentTimeMillis() - startTime) + " ms");
        cropper.status = 0;
    }
}
