// Stand-in for the 5+ runtime's plug-in base class, a host program that no registry serves: the
// runtime calls onStart on each service it starts.
package io.dcloud.common.DHInterface;

import android.content.Context;
import android.os.Bundle;

public class StandardFeature {
    public void onStart(Context pContext, Bundle pSavedInstanceState, String[] pRuntimeArgs) {
    }
}
