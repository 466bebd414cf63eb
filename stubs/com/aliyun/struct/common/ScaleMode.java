// Stand-in for the recorder SDK's ScaleMode, which no registry serves: the constants this app names.
package com.aliyun.struct.common;

public enum ScaleMode {
    PS, LB
}
