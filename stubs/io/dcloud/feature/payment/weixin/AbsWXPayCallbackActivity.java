// Stand-in for the 5+ runtime's WeChat pay callback, a billing service that is not rebuilt: started,
// it answers unpaid (RESULT_CANCELED) and finishes.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
