// Stand-in for the 5+ runtime's script helper, which no registry serves: it hands the page the
// script that calls back the page's callback with its status and message.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {
    public static final int OK = 1;
    public static final int ERROR = 0;

    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        webview.evalJS("plus.bridge.callbackFromNative(" + JSONObject.quote(callbackId) + ", {status: " + status
                + ", message: " + JSONObject.quote(message) + ", keepCallback: " + keepCallback + "});");
    }
}
