// Stand-in for the recorder SDK's recording settings, which no registry serves: it keeps every value
// its Builder is given and travels to the recorder in the intent.
package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

import java.io.Serializable;

/**
 * Holds recording settings as public fields that the Builder fills one setter at a time, each
 * setter returning the builder so calls can be chained; build() returns the builder's single
 * instance rather than a copy, so setters called after build() still change the object already
 * returned, and being Serializable it can be put into an intent extra.
 */
public class AliyunSnapVideoParam implements Serializable {
    public int resolutionMode;
    public int ratioMode;
    public int recordMode;
    public int beautyLevel;
    public boolean beautyStatus;
    public CameraType cameraType;
    public FlashType flashType;
    public boolean needClip;
    public int maxDuration;
    public int minDuration;
    public VideoQuality videoQuality;
    public int gop;
    public int minVideoDuration;
    public int maxVideoDuration;
    public int minCropDuration;
    public int frameRate;
    public boolean needRecord;
    public int resulutionMode;
    public ScaleMode cropMode;
    public int sortMode;

    public static class Builder {
        private final AliyunSnapVideoParam param = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setRecordMode(int recordMode) {
            param.recordMode = recordMode;
            return this;
        }

        public Builder setBeautyLevel(int beautyLevel) {
            param.beautyLevel = beautyLevel;
            return this;
        }

        public Builder setBeautyStatus(boolean beautyStatus) {
            param.beautyStatus = beautyStatus;
            return this;
        }

        public Builder setCameraType(CameraType cameraType) {
            param.cameraType = cameraType;
            return this;
        }

        public Builder setFlashType(FlashType flashType) {
            param.flashType = flashType;
            return this;
        }

        public Builder setNeedClip(boolean needClip) {
            param.needClip = needClip;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setMinVideoDuration(int minVideoDuration) {
            param.minVideoDuration = minVideoDuration;
            return this;
        }

        public Builder setMaxVideoDuration(int maxVideoDuration) {
            param.maxVideoDuration = maxVideoDuration;
            return this;
        }

        public Builder setMinCropDuration(int minCropDuration) {
            param.minCropDuration = minCropDuration;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder setNeedRecord(boolean needRecord) {
            param.needRecord = needRecord;
            return this;
        }

        public Builder setResulutionMode(int resulutionMode) {
            param.resulutionMode = resulutionMode;
            return this;
        }

        public Builder setCropMode(ScaleMode cropMode) {
            param.cropMode = cropMode;
            return this;
        }

        public Builder setSortMode(int sortMode) {
            param.sortMode = sortMode;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return param;
        }
    }
}
