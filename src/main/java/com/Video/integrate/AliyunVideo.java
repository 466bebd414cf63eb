/*
 * Launches the recorder from options passed as a JSON string in the "datajson" intent extra, then
 * relays the recorder's outcome back to the caller. onCreate parses each key into a field, turning
 * string choices into numeric modes or enum values and seconds into milliseconds. It then feeds
 * the fields to the parameter builder and starts the recorder for a result. When the recorder
 * returns, onActivityResult packs a result code, and on success the output type and path, into a
 * reply intent and finishes the activity.
 */
package com.Video.integrate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.aliyun.demo.recorder.AliyunVideoRecorder;
import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;
import com.aliyun.struct.snap.AliyunSnapVideoParam;

import org.json.JSONException;
import org.json.JSONObject;

public class AliyunVideo extends Activity {
    // 启动录制、裁剪的请求码
    private static final int REQUEST_CODE_RECORD_VIDEO = 1002;

    private CameraType cameraType;
    private FlashType flashType;

    /**
     * Set from "setResolutionMode" through onRESOLUTION and passed to setResolutionMode; the next
     * field comes from the "setResulutionMode" key by the same mapping and goes to
     * setResulutionMode.
     */
    private int resolutionMode;
    private int resulutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private boolean needClip;
    /**
     * Both in milliseconds: the JSON values are seconds multiplied by 1000, so a "setMaxDuration"
     * of 15 becomes 15000.
     */
    private int max;
    private int min;
    private VideoQuality videoQulity;
    private int gop;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int minCropDuration;
    private int frameRate;
    private boolean needRecord;
    private ScaleMode cropMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏

        Intent alivideo = getIntent();

        CharSequence datajson = alivideo.getCharSequenceExtra("datajson");
        // Keys are read in order; the first missing or mistyped key ends parsing, and the activity
        // finishes without a result (RESULT_CANCELED) instead of starting the recorder.
        try {
            JSONObject myjson = new JSONObject(datajson.toString());

            String _resolutionMode = myjson.getString("setResolutionMode");
            resolutionMode = onRESOLUTION(_resolutionMode);

            // Matched exactly, without trimming or lowercasing: "1/1" gives 1, "3/4" gives 0,
            // "9/16" gives 2, and anything else keeps 0.
            String _setRatioMode = myjson.getString("setRatioMode");
            if (_setRatioMode.equals("1/1")) {
                ratioMode = 1;
            } else if (_setRatioMode.equals("3/4")) {
                ratioMode = 0;
            } else if (_setRatioMode.equals("9/16")) {
                ratioMode = 2;
            }

            // Trimmed and lowercased before matching, so " Press " selects 1; an unrecognised mode
            // leaves recordMode at 0, the same as "touch".
            String _setRecordMode = myjson.getString("setRecordMode").trim().toLowerCase();
            if (_setRecordMode.equals("auto")) {
                recordMode = 2;
            } else if (_setRecordMode.equals("press")) {
                recordMode = 1;
            } else if (_setRecordMode.equals("touch")) {
                recordMode = 0;
            }

            beautyLevel = myjson.getInt("setBeautyLevel");
            beautyStatus = myjson.getBoolean("setBeautyStatus");

            // Only "front" selects the front camera; any other value falls back to the back
            // camera.
            String _setCameraType = myjson.getString("setCameraType").trim().toLowerCase();
            if (_setCameraType.equals("front")) {
                cameraType = CameraType.FRONT;
            } else {
                cameraType = CameraType.BACK;
            }

            // A value matching none of the branches leaves flashType null.
            String _flashType = myjson.getString("setFlashType").trim().toLowerCase();
            if (_flashType.equals("on") || _flashType.equals("no")) {
                flashType = FlashType.ON;
            } else if (_flashType.equals("off")) {
                flashType = FlashType.OFF;
            } else if (_flashType.equals("auto")) {
                flashType = FlashType.AUTO;
            }

            needClip = myjson.getBoolean("setNeedClip");
            max = myjson.getInt("setMaxDuration") * 1000;
            min = myjson.getInt("setMinDuration") * 1000;
            // An unrecognised quality string leaves videoQulity null when it reaches the builder.
            String _videoQuality = myjson.getString("setVideoQuality").trim().toLowerCase();
            if (_videoQuality.equals("ld")) {
                videoQulity = VideoQuality.LD;
            } else if (_videoQuality.equals("sd")) {
                videoQulity = VideoQuality.SD;
            } else if (_videoQuality.equals("hd")) {
                videoQulity = VideoQuality.HD;
            } else if (_videoQuality.equals("ssd")) {
                videoQulity = VideoQuality.SSD;
            }
            gop = myjson.getInt("setGop");
            // Also converted from seconds, e.g. a "setMinCropDuration" of 2 becomes 2000.
            minVideoDuration = myjson.getInt("setMinVideoDuration") * 1000;
            maxVideoDuration = myjson.getInt("setMaxVideoDuration") * 1000;
            minCropDuration = myjson.getInt("setMinCropDuration") * 1000;
            frameRate = myjson.getInt("setFrameRate");
            needRecord = myjson.getBoolean("setNeedRecord");
            String _resulutionMode = myjson.getString("setResulutionMode");
            resulutionMode = onRESOLUTION(_resulutionMode);
            // "cpu" selects ScaleMode.PS; every other value selects ScaleMode.LB.
            String _cropMode = myjson.getString("setCropMode").trim().toLowerCase();
            if (_cropMode.equals("cpu")) {
                cropMode = ScaleMode.PS;
            } else {
                cropMode = ScaleMode.LB;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Built only after every key has parsed; the sort mode is fixed at 0 rather than read from
        // the JSON.
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(resolutionMode)
                .setRatioMode(ratioMode)
                .setRecordMode(recordMode)
                .setBeautyLevel(beautyLevel)
                .setBeautyStatus(beautyStatus)
                .setCameraType(cameraType)
                .setFlashType(flashType)
                .setNeedClip(needClip)
                .setMaxDuration(max)
                .setMinDuration(min)
                .setVideoQuality(videoQulity)
                .setGop(gop)
                .setMinVideoDuration(minVideoDuration)
                .setMaxVideoDuration(maxVideoDuration)
                .setMinCropDuration(minCropDuration)
                .setFrameRate(frameRate)
                .setNeedRecord(needRecord)
                .setResulutionMode(resulutionMode)
                .setCropMode(cropMode)
                .setSortMode(0)
                .build();

        // The recorder's reply comes back through onActivityResult tagged with
        // REQUEST_CODE_RECORD_VIDEO.
        AliyunVideoRecorder.startRecordForResult(AliyunVideo.this, REQUEST_CODE_RECORD_VIDEO, recordParam);


    }

    /**
     * Maps a resolution label to a mode index after trimming and lowercasing: "360p" 0, "480p" 1,
     * "540p" 2, "720p" 3. Unknown labels return 0, the same as 360p; for example " 720P" becomes
     * "720p" and yields 3.
     */
    public int onRESOLUTION(String name) {
        int rm = 0;
        String _name = name.trim().toLowerCase();
        if (_name.equals("360p")) {
            rm = 0;
        } else if (_name.equals("480p")) {
            rm = 1;
        } else if (_name.equals("540p")) {
            rm = 2;
        } else if (_name.equals("720p")) {
            rm = 3;
        }
        return rm;
    }

    /**
     * Always replies RESULT_OK, so the caller must read the "resultCode" extra instead: "000000"
     * with "type" and "path" on success, "-1" when the recorder was cancelled, "-2" for another
     * request code. An OK result with null data or an unknown result_type returns an intent with
     * no extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String type;

        String resultCodeConfig = "000000";

        Intent intent = new Intent();

        if (requestCode == REQUEST_CODE_RECORD_VIDEO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // 4001 marks a crop, whose file is under "crop_path"; 4002 marks a recording,
                // under "output_path". The default 0 matches neither case.
                int resultType = data.getIntExtra("result_type", 0);

                switch (resultType) {
                    case 4001:
                    case 4002: {
                        String outputPath = null;
                        if (resultType == 4001) {
                            type = "CROP";
                            outputPath = data.getStringExtra("crop_path");
                        } else {
                            type = "RECORD";
                            outputPath = data.getStringExtra("output_path");
                        }
                        intent.putExtra("resultCode", resultCodeConfig);
                        intent.putExtra("type", type);
                        intent.putExtra("path", outputPath);
                        break;
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Other non-OK result codes add nothing, so the reply has no resultCode extra.
                intent.putExtra("resultCode", "-1");
            }
        }else {
            intent.putExtra("resultCode", "-2");
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
