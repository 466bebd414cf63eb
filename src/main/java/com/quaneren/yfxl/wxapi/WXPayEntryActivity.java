package com.quaneren.yfxl.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/**
 * 微信支付SDK回调入口
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
	
}
