package com.quaneren.yfxl.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/**
 * 微信SDK回调入口
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
