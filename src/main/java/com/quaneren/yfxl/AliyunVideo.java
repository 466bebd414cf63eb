/*
 * Launches the recorder SDK's recording screen from settings passed in as JSON, then hands the
 * recorder's outcome back to whichever activity started this one. onCreate parses the "datajson"
 * extra into the fields, maps each text value to the SDK's numeric or enum setting, and builds an
 * AliyunSnapVideoParam for startRecordForResult. onActivityResult then converts the recorder's
 * reply into an Intent whose "resultCode" extra carries the outcome: "000000" with type and path
 * on success, "-1" on cancel and "-2" for an unexpected request code. It then finishes.
 */
package com.quaneren.yfxl;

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

    //程序代码中，为每个startActivityForResult需要指定一个request code，用以区分各个startActivityForResult请求
    private static final int REQUEST_CODE_RECORD_VIDEO = 1002;

    //录制视频分辨率
    private int resolutionMode;
    //录制视频宽高比
    private int ratioMode;
    //录制模式
    private int recordMode;
    //美颜参数 0~100；
    private int beautyLevel;
    //是否美颜
    private boolean beautyStatus;
    //首次打开相机类型
    private CameraType cameraType;
    //闪光灯类型
    private FlashType flashType;
    //是否开启片段编辑模式
    private boolean needClip;
    //最大录制时间
    private int maxVideoDuration;
    //最小录制时间
    private int minVideoDuration;
    //录制时SDK产生的默认视频质量
    private VideoQuality videoQulity;
    //录制时的gop大小， 值越大，生成的视频越小
    private int gop;
    //合成mp4的分辨率
    private int resulutionMode;
    //片段最小时长
    private int minCropDuration;
    //帧率
    private int frameRate;
    //是否进行录制
    private boolean needRecord;
    //导入文件裁剪模式
    private ScaleMode cropMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any content view is set. The activity never sets a layout of its
        // own and only forwards to the recorder.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();
        // The caller must put the settings under "datajson" as a CharSequence extra, since it is
        // read with getCharSequenceExtra.
        CharSequence _datajson = intent.getCharSequenceExtra("datajson");

        String datajson = _datajson.toString();
        // Every key is read with getX, so one missing key or wrong type throws here. The activity
        // then finishes without a result (RESULT_CANCELED) and the recorder is not launched.
        try {
            JSONObject jsonObject = new JSONObject(datajson);
            String _resolutionMode = jsonObject.getString("setResolutionMode");
            resolutionMode = onRESOLUTION(_resolutionMode);

            String _setRatioMode = jsonObject.getString("setRatioMode");
            // Unlike the other text keys, the ratio is compared exactly, without trim or
            // lowercasing, so " 1/1" matches nothing. An unmatched ratio leaves ratioMode at 0 on
            // a first parse, which is the same value as "3/4".
            if (_setRatioMode.equals("1/1")) {
                ratioMode = 1;
            } else if (_setRatioMode.equals("3/4")) {
                ratioMode = 0;
            } else if (_setRatioMode.equals("9/16")) {
                ratioMode = 2;
            }

            String _setRecordMode = jsonObject.getString("setRecordMode").trim().toLowerCase();
            // The mode is trimmed and lowercased, so "Auto" gives 2. Unknown text leaves 0, the
            // touch value.
            if (_setRecordMode.equals("auto")) {
                recordMode = 2;
            } else if (_setRecordMode.equals("press")) {
                recordMode = 1;
            } else if (_setRecordMode.equals("touch")) {
                recordMode = 0;
            }

            beautyLevel =jsonObject.getInt("setBeautyLevel");

            beautyStatus =jsonObject.getBoolean("setBeautyStatus");

            String _setCameraType = jsonObject.getString("setCameraType").trim().toLowerCase();
            // Any value other than "front" selects the back camera.
            if (_setCameraType.equals("front")) {
                cameraType = CameraType.FRONT;
            } else {
                cameraType = CameraType.BACK;
            }

            String _flashType = jsonObject.getString("setFlashType").trim().toLowerCase();
            // Text outside the listed values leaves flashType unset, which is null on a first
            // parse.
            if (_flashType.equals("on") || _flashType.equals("no")) {
                flashType = FlashType.ON;
            } else if (_flashType.equals("off")) {
                flashType = FlashType.OFF;
            } else if (_flashType.equals("auto")) {
                flashType = FlashType.AUTO;
            }

            needClip = jsonObject.getBoolean("setNeedClip");

            // The JSON gives seconds and the SDK takes milliseconds, so 15 becomes 15000. max and
            // min feed setMaxDuration and setMinDuration. These come from their own keys, separate
            // from setMaxVideoDuration and setMinVideoDuration below.
            max = jsonObject.getInt("setMaxDuration") * 1000;

            min = jsonObject.getInt("setMinDuration") * 1000;


            String _videoQuality = jsonObject.getString("setVideoQuality").trim().toLowerCase();
            if (_videoQuality.equals("ld")) {
                videoQulity = VideoQuality.LD;
            } else if (_videoQuality.equals("sd")) {
                videoQulity = VideoQuality.SD;
            } else if (_videoQuality.equals("hd")) {
                videoQulity = VideoQuality.HD;
            } else if (_videoQuality.equals("ssd")) {
                videoQulity = VideoQuality.SSD;
            }

            //录制时的gop大小， 值越大，生成的视频越小
            gop = jsonObject.getInt("setGop");

            //视频最小录制时间
            minVideoDuration = jsonObject.getInt("setMinVideoDuration") * 1000;


            //最大录制时间
            maxVideoDuration = jsonObject.getInt("setMaxVideoDuration") * 1000;

            //片段最小时长

            minCropDuration = jsonObject.getInt("setMinCropDuration") * 1000;


            //帧率
            frameRate = jsonObject.getInt("setFrameRate");

            //是否进行录制
            needRecord = jsonObject.getBoolean("setNeedRecord");

            String _resulutionMode = jsonObject.getString("setResulutionMode");
            // The output mp4 resolution has its own key but goes through the same name-to-value
            // mapping as the recording resolution.
            resulutionMode = onRESOLUTION(_resulutionMode);
            //导入文件裁剪模式
            String _cropMode = jsonObject.getString("setCropMode").trim().toLowerCase();
            // Only "cpu", after trim and lowercasing, selects PS. Every other value, including an
            // empty one, selects LB.
            cropMode =_cropMode.equals("cpu") ? ScaleMode.PS : ScaleMode.LB;
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        //录制参数 AliyunSnapVideoParam
        AliyunSnapVideoParam recordParam = new AliyunSnapVideoParam.Builder()
                //设置视频分辨率
                .setResolutionMode(resolutionMode)
                //录制视频宽高比
                .setRatioMode(ratioMode)
                //录制模式:点按录制，按下录制，自动录制
                .setRecordMode(recordMode)
                //美颜参数 0~100；
                .setBeautyLevel(beautyLevel)
                //是否美颜
                .setBeautyStatus(beautyStatus)
                //首次打开相机类型
                .setCameraType(cameraType)
                //闪光灯类型
                .setFlashType(flashType)
                //是否开始视频裁剪
                .setNeedClip(needClip)
                //录制最大时长，注意单位是ms
                .setMaxDuration(max)
                .setMinDuration(min)
                //录制时SDK产生的默认视频质量
                .setVideoQuality(videoQulity)
                //录制时的gop大小， 值越大，生成的视频越小
                .setGop(gop)
                //最小录制时间，注意单位是ms
                .setMinVideoDuration(minVideoDuration)
                //最大录制时间
                .setMaxVideoDuration(maxVideoDuration)
                //片段最小时长
                .setMinCropDuration(minCropDuration)
                //录制帧率
                .setFrameRate(frameRate)
                //如果是编辑模式，是否进行录制
                .setNeedRecord(needRecord)
                //合成mp4的分辨率
                .setResulutionMode(resulutionMode)
                //导入图片/视频与预设分辨率或比例不一致时的处理模式
                .setCropMode(cropMode)
                //录制界面排序方式
                .setSortMode(0)
                .build();

        // Launched only when parsing succeeded. The request code is checked in onActivityResult.
        AliyunVideoRecorder.startRecordForResult(AliyunVideo.this, REQUEST_CODE_RECORD_VIDEO, recordParam);

    }

    /**
     * 将分辨率名称（360p/480p/540p/720p）转换为SDK的分辨率值，未知名称返回0
     *
     * @param name 分辨率名称
     */
    public int onRESOLUTION(String name) {
        // Starts at 0, so an unrecognised name such as "1080p" gives the same value as "360p".
        // Input is trimmed and lowercased first, so " 720P " gives 3.
        int resulut_mode = 0;
        String _name = name.trim().toLowerCase();
        if (_name.equals("360p")) {
            resulut_mode = 0;
        } else if (_name.equals("480p")) {
            resulut_mode = 1;
        } else if (_name.equals("540p")) {
            resulut_mode = 2;
        } else if (_name.equals("720p")) {
            resulut_mode = 3;
        }
        return resulut_mode;
    }


    //最大录制时间
    private int max;
    //最小录制时间
    private int min;
    /**
     * The returned Intent reports the outcome only through string extras, because setResult below
     * always passes RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The Intent starts with no extras. If the recorder returns RESULT_OK with null data, an
        // unknown result_type, or a result code other than OK or CANCELED, the caller gets an
        // Intent with no "resultCode" at all.
        Intent intent = new Intent();
        if (requestCode == REQUEST_CODE_RECORD_VIDEO) {
            //视频录制界面返回
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing "result_type" reads as 0 and matches no case, which leaves the Intent
                // empty.
                int resultType = data.getIntExtra("result_type", 0);
                switch (resultType) {
                    // 4001 carries a "crop_path" and 4002 an "output_path". Both are reported
                    // under the same "path" key and told apart by "type".
                    case 4001:

                        String cropPath = data.getStringExtra("crop_path");
                        intent.putExtra("resultCode", "000000");
                        intent.putExtra("type", "CROP");
                        intent.putExtra("path", cropPath);
                        break;
                    case 4002:

                        String outputPath = data.getStringExtra("output_path");
                        intent.putExtra("resultCode", "000000");
                        intent.putExtra("type", "RECORD");
                        intent.putExtra("path", outputPath);

                        break;
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                intent.putExtra("resultCode", "-1");

            }
        } else {
            intent.putExtra("resultCode", "-2");

        }
        // RESULT_OK is set on every path, cancellation included, so callers must check the
        // "resultCode" extra.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
