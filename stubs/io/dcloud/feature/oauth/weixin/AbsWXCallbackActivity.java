// Stand-in for the 5+ runtime's WeChat sign-in callback, a sign-in service that is not rebuilt:
// started, it hands nothing on and finishes.
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
