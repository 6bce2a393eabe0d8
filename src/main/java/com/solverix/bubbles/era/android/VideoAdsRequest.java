/*
 * Requests a video ad, where false means none could be shown and DialogBuyBalloons reports the
 * offer as unavailable.
 */
package com.solverix.bubbles.era.android;

public interface VideoAdsRequest {
    boolean showVideoAd(VideoAdsCallback callback);
}
