/*
 * Drives VideoCropper end to end with a transcoder that copies files, and checks the content, the
 * order of events and the thread they arrive on. Every event passes through Listener.add, which
 * requires the main looper's thread. An event delivered on another thread would throw there and
 * never be recorded, so it shows up as a missing event. The last test calls CropCallback.onRender
 * directly to check that the pbuffer surface is created lazily and only once.
 */
package com.aliyun.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Size;

import com.duanqu.transcode.NativeTranscode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A crop through VideoCropper, its events reaching the listener on the cropper's handler. */
@RunWith(RobolectricTestRunner.class)
public class VideoCropperTest {
    /**
     * A fresh folder is made for each test and removed after it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Records the events it is handed, with the thread each arrives on. */
    static class Listener implements NativeTranscode.TranscodeCallback {
        /**
         * Appends happen only on the main looper's thread. That is also the test's thread under
         * Robolectric, so reading the list needs no locking.
         */
        final List<String> events = new ArrayList<>();

        private void add(String event) {
            assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
            events.add(event);
        }

        public void onProgress(int percent) {
            add("progress " + percent);
        }

        public void onError(int code) {
            add("error " + code);
        }

        public void onExit(long size) {
            add("exit " + size);
        }

        public void onPartComplete(int partCount) {
        }

        public void onRender() {
        }
    }

    /**
     * Waits at most 500 passes of 10 ms, about 5 s, for an exit event. Then it checks that the
     * cropper ended: start sets status to 1, and 0 means the crop finished.
     */
    private List<String> crop(File input, File output) throws Exception {
        Listener listener = new Listener();
        VideoCropper cropper = new VideoCropper(input.getPath(), output.getPath(), new Size(320, 240), listener);
        cropper.start();
        // The exit task is the last that the transcoder's thread posts.
        for (int i = 0; i < 500 && !listener.events.toString().contains("exit"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, cropper.status);
        return listener.events;
    }

    @Test
    public void cropCopiesTheVideoAndReportsProgressThenExit() throws Exception {
        // 20000 bytes spans three 8192-byte reads, which report progress 40, 81 and 100
        // (8192*100/20000 truncates to 40). The pattern i mod 256 makes the byte-for-byte
        // comparison sensitive to order.
        byte[] video = new byte[20000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        File input = folder.newFile("in.mp4");
        Files.write(input.toPath(), video);
        File output = new File(folder.getRoot(), "out.mp4");
        List<String> events = crop(input, output);
        assertEquals("progress 100", events.get(events.size() - 2));
        assertEquals("exit 20000", events.get(events.size() - 1));
        assertArrayEquals(video, Files.readAllBytes(output.toPath()));
    }

    @Test
    public void missingInputReachesTheListenerAsErrorThenExit() throws Exception {
        // Opening the missing input throws before any render or progress event. Only error
        // ERROR_IO arrives, then exit with 0 bytes.
        List<String> events = crop(new File(folder.getRoot(), "missing.mp4"), new File(folder.getRoot(), "out.mp4"));
        assertEquals(List.of("error " + NativeTranscode.ERROR_IO, "exit 0"), events);
    }

    @Test
    public void renderCreatesThePbufferSurfaceOnce() {
        // start() is not called, so the EglHelper it would create is set by hand, and the callback
        // is driven directly.
        VideoCropper cropper = new VideoCropper("in.mp4", "out.mp4", new Size(320, 240), new Listener());
        cropper.egl = new EglHelper();
        CropCallback callback = new CropCallback(cropper);
        callback.onRender();
        assertNotNull(cropper.eglSurface);
        Object first = cropper.eglSurface;
        // A second render must reuse the surface rather than create another one.
        callback.onRender();
        assertSame(first, cropper.eglSurface);
    }
}
