// Stand-in for the store's ads-free ownership query, which this machine lacks: it answers that
// ads-free is not owned.
package com.solverix.bubbles.era.android.stubs;

import com.solverix.bubbles.era.android.IsAdsFreeCallbackHandler;
import com.solverix.bubbles.era.android.IsAdsFreeRequestHandler;

public class AdsFreeNotOwned implements IsAdsFreeRequestHandler {

    @Override
    public void isShowAdsOwned(IsAdsFreeCallbackHandler handler) {
        handler.isAdsFreeOwnedResult(false);
    }
}
