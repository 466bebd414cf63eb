/*
 * Calls the MineTest permission plug-in through PlusRuntime, by the names in the app's assets, and
 * collects each script it sends to the page. Answers are posted to the main looper, so every call
 * idles it before the page is read. The three tests cover the success and failure answers: a
 * permission that is already held, permissions that cannot be granted or are missing, and a prompt
 * that the test grants through grant(). StartApp reuses grant() to answer a real prompt.
 */
package com.quaneren.yfxl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.UtilsTransActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** The permission plug-in, started and called by the names the app registers, as the runtime does. */
@RunWith(RobolectricTestRunner.class)
public class MineTestPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each script the plug-in sends to the page, in order.
     */
    private final List<String> page = new ArrayList<>();

    @Before
    public void startServices() throws Exception {
        PlusRuntime.startServices(app);
    }

    private void permission(String args) throws Exception {
        PlusRuntime.exec(app, "MineTest", "permission", page::add, new JSONArray(args));
        // The plug-in's answer is posted to the main looper and lands in page only after this
        // idle.
        shadowOf(app.getMainLooper()).idle();
    }

    /**
     * The expected script: status 1 on success and 0 on failure, with keepCallback always false.
     */
    private static String callback(int status, String message) {
        return "plus.bridge.callbackFromNative(\"cb\", {status: " + status + ", message: \"" + message + "\", keepCallback: false});";
    }

    /** Starts utilcode's prompt and grants what it asks for, as a user does. */
    static void grant(Intent prompt) {
        // Setting up the prompt makes it request the permissions, and Robolectric records that
        // request.
        UtilsTransActivity activity = Robolectric.buildActivity(UtilsTransActivity.class, prompt).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permissions are granted on the shadow before the result is delivered, so a later
        // check finds them held. The results array has one entry, which fits the single-permission
        // calls made here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void grantedPermissionAnswersOk() throws Exception {
        // Granted beforehand, so the plug-in answers without any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        permission("[[\"android.permission.CAMERA\"], \"cb\"]");
        assertEquals(List.of(callback(1, "权限请求成功！")), page);
    }

    @Test
    public void undeclaredOrMissingPermissionAnswersError() throws Exception {
        // READ_CONTACTS fails, and an empty list gets its own message. Both answer with status 0.
        permission("[[\"android.permission.READ_CONTACTS\"], \"cb\"]");
        permission("[[], \"cb\"]");
        assertEquals(List.of(callback(0, "权限请求失败！"), callback(0, "请填写要申请的权限！")), page);
    }

    @Test
    public void permissionGrantedByTheUserAnswersOk() throws Exception {
        permission("[[\"android.permission.CAMERA\"], \"cb\"]");
        grant(shadowOf(app).getNextStartedActivity());
        shadowOf(app.getMainLooper()).idle();
        assertEquals(List.of(callback(1, "权限请求成功！")), page);
    }
}
