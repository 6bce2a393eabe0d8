// Stand-in for the rewarded video ads service, which this machine lacks: it plays no video and
// reports the video watched through the callback, on the render thread.
package com.solverix.bubbles.era.android.stubs;

import com.badlogic.gdx.Gdx;
import com.solverix.bubbles.era.android.VideoAdsCallback;
import com.solverix.bubbles.era.android.VideoAdsRequest;

public class WatchedVideoAds implements VideoAdsRequest {

    @Override
    public boolean showVideoAd(final VideoAdsCallback callback) {
        Gdx.app.log("VideoAds", "no video service here; the video counts as watched");
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                callback.rewardUserForCompletedVideo();
            }
        });
        return true;
    }
}
