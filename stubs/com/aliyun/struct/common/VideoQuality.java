// Stand-in for the recorder SDK's VideoQuality, which no registry serves: the constants this app names.
package com.aliyun.struct.common;

public enum VideoQuality {
    LD, SD, HD, SSD
}
