/*
 * Gives the DCloud web layer a way to request a runtime permission. permission takes a permission
 * array at argument 0 and a callback id at argument 1. It passes the first entry to
 * getPermissions, which asks PermissionUtils and reports a grant or a denial through
 * JSUtil.execCallback under that callback id.
 */
package com.quaneren.yfxl;

import com.blankj.utilcode.util.PermissionUtils;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;

import org.json.JSONArray;

public class MineTestPlugin extends StandardFeature {

    public void permission(final IWebview iWebview, JSONArray jsonArray) {

        final String callbackID = jsonArray.optString(1);
        JSONArray permissionsJsonArray = jsonArray.optJSONArray(0);

        int dataSize = permissionsJsonArray.length();
        if (dataSize > 0) {
            // 只申请列表中的第一个权限
            String[] permissions = new String[1];
            try {
                permissions[0] = permissionsJsonArray.getString(0);
            } catch (Exception e) {
            }

            getPermissions(permissions, iWebview, callbackID);

        } else {
            // An empty list gets an error callback at once and no permission is requested.
            JSUtil.execCallback(iWebview, callbackID, "请填写要申请的权限！", JSUtil.ERROR, false);

        }
    }

    public void getPermissions(String[] permissions, final IWebview iWebview, final String callbackID) {
        // Each outcome, granted or denied, fires the web callback exactly once.
        PermissionUtils.permission(permissions).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {

                JSUtil.execCallback(iWebview, callbackID, "权限请求成功！", JSUtil.OK, false);
            }

            @Override
            public void onDenied() {
                JSUtil.execCallback(iWebview, callbackID, "权限请求失败！", JSUtil.ERROR, false);
            }
        }).request();


    }
}
