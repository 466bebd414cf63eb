/*
 * Starts each WeChat callback activity the way another app would. It resolves the class by the
 * app's package and the fixed class name through the package manager. This proves the manifest
 * declares and exports the activity before it is built and set up. Each entry must finish during
 * setup.
 */
package com.quaneren.yfxl.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WeChat callback entries, started from outside by their fixed names. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static Activity startByName(String className) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Callers outside the app address the activity by the package com.quaneren.yfxl, not by a
        // class reference.
        Intent intent = new Intent().setComponent(new ComponentName("com.quaneren.yfxl", className));
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        assertEquals(className, info.name);
        assertTrue(info.exported);
        // The class is loaded from the name the manifest gives.
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void entriesStartByNameAndFinish() throws Exception {
        startByName("com.quaneren.yfxl.wxapi.WXEntryActivity");
        Activity pay = startByName("com.quaneren.yfxl.wxapi.WXPayEntryActivity");
        // RESULT_CANCELED is also what an activity returns when setResult is never called.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
