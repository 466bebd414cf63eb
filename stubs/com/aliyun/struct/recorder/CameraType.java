// Stand-in for the recorder SDK's CameraType, which no registry serves: the constants this app names.
package com.aliyun.struct.recorder;

public enum CameraType {
    FRONT, BACK
}
