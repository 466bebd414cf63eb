/*
 * Checks that both AliyunVideo activities behave the same. For each one, it confirms that the JSON
 * settings map to the recorder's parameters, that a missing key ends the launch with
 * RESULT_CANCELED, and that each recorder outcome is relayed as string result codes. Activities
 * are only created, never resumed. The recorder is never run: its start is read back from the
 * shadow, and outcomes are fed through callOnActivityResult. Every relayed outcome finishes with
 * RESULT_OK, and success or failure is carried in the resultCode extra.
 */
package com.quaneren.yfxl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** Both recorder bridges, launched as a caller launches them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AliyunVideoTest {
    /**
     * Each key names a Builder setter. Strings map to constants: "720P" to resolutionMode 3,
     * "9/16" to 2, "auto" to 2, "540p" to resulutionMode 2, "cpu" to ScaleMode.PS and "hd" to
     * VideoQuality.HD. Durations are given in seconds, so 15 becomes 15000 ms.
     */
    static final String SETTINGS = "{\"setResolutionMode\":\"720P\",\"setRatioMode\":\"9/16\",\"setRecordMode\":\"auto\","
            + "\"setBeautyLevel\":80,\"setBeautyStatus\":true,\"setCameraType\":\"front\",\"setFlashType\":\"off\","
            + "\"setNeedClip\":true,\"setMaxDuration\":15,\"setMinDuration\":2,\"setVideoQuality\":\"hd\",\"setGop\":5,"
            + "\"setMinVideoDuration\":4,\"setMaxVideoDuration\":30,\"setMinCropDuration\":3,\"setFrameRate\":25,"
            + "\"setNeedRecord\":true,\"setResulutionMode\":\"540p\",\"setCropMode\":\"cpu\"}";

    /**
     * The name {0} puts the activity class into each test's name.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> activities() {
        // Both bridge classes are tested, this package's AliyunVideo and the one in
        // com.Video.integrate.
        return Arrays.asList(new Object[][]{{AliyunVideo.class}, {com.Video.integrate.AliyunVideo.class}});
    }

    private final Class<? extends Activity> activityClass;

    public AliyunVideoTest(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    private Activity launch(String datajson) {
        Intent intent = new Intent().putExtra("datajson", datajson);
        return Robolectric.buildActivity(activityClass, intent).create().get();
    }

    private static AliyunSnapVideoParam recorderParam(Activity activity) {
        // The result is null when nothing was started for a result, which is what the missing-key
        // test checks.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // 1002 is the recorder's request code. relay reuses it, and any other code, such as 7, is
        // answered "-2".
        assertEquals(1002, started.requestCode);
        assertEquals(AliyunVideoRecorder.class.getName(), started.intent.getComponent().getClassName());
        // The settings travel as one Serializable extra under VIDEO_PARAM.
        return (AliyunSnapVideoParam) started.intent.getSerializableExtra(AliyunVideoRecorder.VIDEO_PARAM);
    }

    @Test
    public void launchStartsRecorderWithTheJsonSettings() {
        AliyunSnapVideoParam param = recorderParam(launch(SETTINGS));
        assertEquals(3, param.resolutionMode);
        assertEquals(2, param.ratioMode);
        assertEquals(2, param.recordMode);
        assertEquals(80, param.beautyLevel);
        assertTrue(param.beautyStatus);
        assertEquals(CameraType.FRONT, param.cameraType);
        assertEquals(FlashType.OFF, param.flashType);
        assertTrue(param.needClip);
        // 15 seconds from the JSON arrives as 15000 ms. The other durations are converted the same
        // way.
        assertEquals(15000, param.maxDuration);
        assertEquals(2000, param.minDuration);
        assertEquals(VideoQuality.HD, param.videoQuality);
        assertEquals(5, param.gop);
        assertEquals(4000, param.minVideoDuration);
        assertEquals(30000, param.maxVideoDuration);
        assertEquals(3000, param.minCropDuration);
        assertEquals(25, param.frameRate);
        assertTrue(param.needRecord);
        assertEquals(2, param.resulutionMode);
        assertEquals(ScaleMode.PS, param.cropMode);
    }

    @Test
    public void missingKeyFinishesWithoutStartingTheRecorder() {
        // Only "setGop":5 and its comma are removed, so the JSON stays valid and lacks just that
        // key. That is enough for the activity to finish without starting the recorder.
        Activity activity = launch(SETTINGS.replace("\"setGop\":5,", ""));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /**
     * A fresh activity is launched for each outcome, because every relay finishes the activity.
     */
    private Intent relay(int requestCode, int resultCode, Intent data) {
        Activity activity = launch(SETTINGS);
        shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void relaysTheRecorderOutcome() {
        // Result type 4002 reads output_path and is reported as RECORD. Type 4001 reads crop_path
        // and is reported as CROP.
        Intent recorded = relay(1002, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4002).putExtra("output_path", "/sdcard/rec.mp4"));
        assertEquals("000000", recorded.getStringExtra("resultCode"));
        assertEquals("RECORD", recorded.getStringExtra("type"));
        assertEquals("/sdcard/rec.mp4", recorded.getStringExtra("path"));

        Intent cropped = relay(1002, Activity.RESULT_OK,
                new Intent().putExtra("result_type", 4001).putExtra("crop_path", "/sdcard/crop.mp4"));
        assertEquals("000000", cropped.getStringExtra("resultCode"));
        assertEquals("CROP", cropped.getStringExtra("type"));
        assertEquals("/sdcard/crop.mp4", cropped.getStringExtra("path"));

        // A cancelled recorder with no data gives "-1". An unknown request code gives "-2" even
        // with RESULT_OK.
        assertEquals("-1", relay(1002, Activity.RESULT_CANCELED, null).getStringExtra("resultCode"));
        assertEquals("-2", relay(7, Activity.RESULT_OK, new Intent()).getStringExtra("resultCode"));
    }
}
