// Stand-in for the native video transcoder, which no registry serves: on its own thread it copies
// the input file to the output as it is, with no re-encoding, and reports to its callback.
package com.duanqu.transcode;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NativeTranscode {
    public static final int ERROR_IO = -1;

    public interface TranscodeCallback {
        void onProgress(int percent);

        void onError(int code);

        void onExit(long size);

        void onPartComplete(int partCount);

        void onRender();
    }

    private final TranscodeCallback callback;

    public NativeTranscode(TranscodeCallback callback) {
        this.callback = callback;
    }

    public void start(final String input, final String output) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onExit(copy(input, output));
            }
        }, "NativeTranscode").start();
    }

    private long copy(String input, String output) {
        long written = 0;
        try (FileInputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
            callback.onRender();
            long total = in.getChannel().size();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                written += n;
                callback.onProgress((int) (written * 100 / total));
            }
            return written;
        } catch (IOException e) {
            callback.onError(ERROR_IO);
            return 0;
        }
    }
}
