/*
 * On start, initialises the utilcode library with the application context so that its helpers,
 * such as PermissionUtils and LogUtils, can run. It then logs "onStart" at warning level.
 */
package com.quaneren.yfxl;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;

import io.dcloud.common.DHInterface.StandardFeature;

public class MineTestService extends StandardFeature {

    @Override
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
        super.onStart(pContext, pSavedInstanceState, pRuntimeArgs);
        Utils.init((Application) pContext.getApplicationContext());
        LogUtils.w("onStart");
    }

}
