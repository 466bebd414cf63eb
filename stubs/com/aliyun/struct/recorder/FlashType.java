// Stand-in for the recorder SDK's FlashType, which no registry serves: the constants this app names.
package com.aliyun.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO
}
