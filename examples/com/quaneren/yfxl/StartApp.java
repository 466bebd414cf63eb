/*
 * Runs the app's three native paths in one Robolectric test, in a fixed order: the permission
 * plug-in, the recorder bridge, then a crop. Each step takes its input from a system property and
 * falls back to a default that the unit tests also use. Results are printed to standard output
 * rather than asserted. Work the code posts to the main looper runs only when the looper is idled
 * by hand, so each step that waits on a callback idles it.
 */
package com.quaneren.yfxl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Size;

import com.aliyun.crop.VideoCropper;
import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.duanqu.transcode.NativeTranscode;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Starts the app under Robolectric: the 5+ runtime's part for the plug-ins, a recording through
 * AliyunVideo, and one crop. Inputs: -Dpermission, -Ddatajson and -Dcrop.input.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The Robolectric application. PlusRuntime receives it, and its shadow records the activities
     * the plug-in starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        requestPermission(System.getProperty("permission", "android.permission.CAMERA"));
        // The default is the full settings JSON that AliyunVideoTest shows starts the recorder.
        // Dropping a key from it makes AliyunVideo finish instead.
        record(System.getProperty("datajson", AliyunVideoTest.SETTINGS));
        // A null crop.input is allowed, because crop then writes its own sample file.
        crop(System.getProperty("crop.input"));
    }

    private void requestPermission(String permission) throws Exception {
        PlusRuntime.startServices(app);
        // The argument shape is [[permissions...], callbackId]. The id "cb" comes back in the
        // script the plug-in sends to the page.
        JSONArray args = new JSONArray().put(new JSONArray().put(permission)).put("cb");
        System.out.println("permission " + args);
        // The page is a lambda that receives each script the plug-in would run in the web view.
        PlusRuntime.exec(app, "MineTest", "permission", script -> System.out.println("page <- " + script), args);
        // This is utilcode's prompt when the plug-in had to ask. It is null when nothing was
        // started.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        if (prompt != null) {
            System.out.println("prompt shown: the user grants it");
            MineTestPluginTest.grant(prompt);
        }
        // The answer to a granted prompt is posted to the main looper, so it reaches the page only
        // after this idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void record(String datajson) throws Exception {
        // A real caller is set up so that AliyunVideo is launched for a result. Robolectric only
        // records that start, and its intent is then used to build the activity.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        caller.startActivityForResult(new Intent(caller, AliyunVideo.class).putExtra("datajson", datajson), 1);
        Intent launch = shadowOf(caller).getNextStartedActivityForResult().intent;
        // create() alone is enough for AliyunVideo to either start the recorder or finish, as
        // AliyunVideoTest also relies on.
        AliyunVideo video = Robolectric.buildActivity(AliyunVideo.class, launch).create().get();
        // AliyunVideo finishes here when datajson lacks a required key, and no recorder is
        // started.
        if (video.isFinishing()) {
            System.out.println("recorder not started; result code " + shadowOf(video).getResultCode());
            return;
        }
        Intent recorder = shadowOf(video).getNextStartedActivityForResult().intent;
        Object param = recorder.getSerializableExtra(AliyunVideoRecorder.VIDEO_PARAM);
        // getFields lists only public fields. Every field of AliyunSnapVideoParam is public, so
        // each setting is printed.
        for (Field field : param.getClass().getFields()) {
            System.out.println("recorder " + field.getName() + " = " + field.get(param));
        }
        // receiveResult matches the intent to the request AliyunVideo started and calls its
        // onActivityResult. Result type 4002 with output_path is relayed as type RECORD,
        // resultCode "000000" and that path.
        shadowOf(video).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4002).putExtra("output_path", "/sdcard/DCIM/record.mp4"));
        Bundle result = shadowOf(video).getResultIntent().getExtras();
        for (String key : result.keySet()) {
            System.out.println("result " + key + " = " + result.get(key));
        }
    }

    private void crop(String inputPath) throws Exception {
        // With no input given, a temporary file of 100000 zero bytes is written to crop.
        File input = inputPath != null ? new File(inputPath) : File.createTempFile("sample", ".mp4");
        if (inputPath == null) {
            Files.write(input.toPath(), new byte[100000]);
        }
        File output = File.createTempFile("cropped", ".mp4");
        // The flag is held in an array so the anonymous callback can set it while this method
        // reads it.
        final boolean[] exited = {false};
        VideoCropper cropper = new VideoCropper(input.getPath(), output.getPath(), new Size(720, 1280),
                new NativeTranscode.TranscodeCallback() {
                    public void onProgress(int percent) {
                        System.out.println("crop progress " + percent);
                    }

                    public void onError(int code) {
                        System.out.println("crop error " + code);
                    }

                    public void onExit(long size) {
                        System.out.println("crop exit " + size + " bytes to " + output);
                        exited[0] = true;
                    }

                    public void onPartComplete(int partCount) {
                    }

                    public void onRender() {
                    }
                });
        System.out.println("crop " + input + " to " + output);
        cropper.start();
        // The listener's events are run by the main looper, so each pass idles it. Only onExit
        // ends the wait.
        while (!exited[0]) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
