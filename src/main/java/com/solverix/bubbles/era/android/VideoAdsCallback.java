/*
 * Called when a video counts as completed, and DialogBuyBalloons adds one balloon here.
 */
package com.solverix.bubbles.era.android;

public interface VideoAdsCallback {
    void rewardUserForCompletedVideo();
}
