package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.SnapshotArray;
import com.solverix.bubbles.era.android.AdsRequestHandler;
import com.solverix.bubbles.era.android.EmailClientRequestHandler;
import com.solverix.bubbles.era.android.GoogleAnalyticsHandler;
import com.solverix.bubbles.era.android.IabInterface;
import com.solverix.bubbles.era.android.IsAdsFreeRequestHandler;
import com.solverix.bubbles.era.android.VideoAdsRequest;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransition;

/**
 * Game base that switches screens through a transition drawn from two frame buffers, and hands
 * store purchase results to the screens that asked for them.
 */
public abstract class DirectedGame implements ApplicationListener {

    public AdsRequestHandler myAdsHandler;
    public IsAdsFreeRequestHandler myIsAdsFreeHandles;
    public EmailClientRequestHandler myEmailClientHandler;
    public GoogleAnalyticsHandler myGoogleAnalyticsHandler;
    public VideoAdsRequest myUnityVideoAdsHandler;
    // Set by the platform launcher; installed on the first screen change.
    public PurchaseManager purchaseManager;

    public interface PurchaseListener {
        void onPurchase(IabInterface.PURCHASE_TYPE type);
    }

    private boolean init;
    private AbstractGameScreen currScreen;
    private AbstractGameScreen nextScreen;
    private FrameBuffer currFbo;
    private FrameBuffer nextFbo;
    private SpriteBatch batch;
    private float t;
    private ScreenTransition screenTransition;
    private final SnapshotArray<PurchaseListener> purchaseListeners = new SnapshotArray<PurchaseListener>(PurchaseListener.class);

    public void setScreen(AbstractGameScreen screen, ScreenTransition screenTransition) {
        int w = Gdx.graphics.getWidth();
        int h = Gdx.graphics.getHeight();
        if (!init) {
            currFbo = new FrameBuffer(Format.RGB888, w, h, false);
            nextFbo = new FrameBuffer(Format.RGB888, w, h, false);
            batch = new SpriteBatch();
            installPurchaseManager();
            init = true;
        }
        // Listeners belong to the screen that registered them.
        purchaseListeners.clear();
        nextScreen = screen;
        nextScreen.show();
        nextScreen.resize(w, h);
        nextScreen.render(0);
        // Both screens stand still while the transition runs, and take no input.
        if (currScreen != null) currScreen.pause();
        nextScreen.pause();
        Gdx.input.setInputProcessor(null);
        this.screenTransition = screenTransition;
        t = 0;
    }

    @Override
    public void render() {
        float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 60.0f);
        if (nextScreen == null) {
            if (currScreen != null) currScreen.render(deltaTime);
            return;
        }
        float duration = 0;
        if (screenTransition != null) duration = screenTransition.getDuration();
        t = Math.min(t + deltaTime, duration);
        if (screenTransition == null || t >= duration) {
            // Screens are hidden, never disposed: disposing one frees the shared assets.
            if (currScreen != null) currScreen.hide();
            nextScreen.resume();
            Gdx.input.setInputProcessor(nextScreen.getInputProcessor());
            currScreen = nextScreen;
            nextScreen = null;
            screenTransition = null;
        } else {
            currFbo.begin();
            if (currScreen != null) currScreen.render(deltaTime);
            currFbo.end();
            nextFbo.begin();
            nextScreen.render(deltaTime);
            nextFbo.end();
            screenTransition.render(batch, currFbo.getColorBufferTexture(),
                    nextFbo.getColorBufferTexture(), t / duration);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (currScreen != null) currScreen.resize(width, height);
        if (nextScreen != null) nextScreen.resize(width, height);
    }

    @Override
    public void pause() {
        if (currScreen != null) currScreen.pause();
    }

    @Override
    public void resume() {
        if (currScreen != null) currScreen.resume();
    }

    @Override
    public void dispose() {
        if (nextScreen != null) nextScreen.hide();
        if (currScreen != null) {
            currScreen.hide();
            // Releases the shared assets once, at exit.
            currScreen.dispose();
        }
        if (init) {
            currFbo.dispose();
            nextFbo.dispose();
            batch.dispose();
            init = false;
        }
        currScreen = null;
        nextScreen = null;
    }

    /**
     * A new listener replaces an earlier one of the same class, so that no stale listener grants
     * a purchase twice.
     */
    public void addPurchaseListener(PurchaseListener listener) {
        for (int i = purchaseListeners.size - 1; i >= 0; i--) {
            if (purchaseListeners.get(i).getClass() == listener.getClass()) purchaseListeners.removeIndex(i);
        }
        purchaseListeners.add(listener);
    }

    private void installPurchaseManager() {
        if (purchaseManager == null || purchaseManager.installed()) return;
        PurchaseManagerConfig config = new PurchaseManagerConfig();
        for (IabInterface.PURCHASE_TYPE type : IabInterface.PURCHASE_TYPE.values()) {
            if (type == IabInterface.PURCHASE_TYPE.ERROR) continue;
            config.addOffer(new Offer().setIdentifier(type.value).setType(
                    type == IabInterface.PURCHASE_TYPE.SKU_ADS_FREE_COINS ? OfferType.ENTITLEMENT : OfferType.CONSUMABLE));
        }
        purchaseManager.install(purchaseObserver, config, true);
    }

    // The store may answer on another thread; listeners change screens and saves, so they are
    // called on the render thread.
    private void notifyPurchase(final IabInterface.PURCHASE_TYPE type) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                PurchaseListener[] listeners = purchaseListeners.begin();
                for (int i = 0, n = purchaseListeners.size; i < n; i++) listeners[i].onPurchase(type);
                purchaseListeners.end();
            }
        });
    }

    private final PurchaseObserver purchaseObserver = new PurchaseObserver() {
        @Override
        public void handlePurchase(Transaction transaction) {
            for (IabInterface.PURCHASE_TYPE type : IabInterface.PURCHASE_TYPE.values()) {
                if (type.value.equals(transaction.getIdentifier())) notifyPurchase(type);
            }
        }

        @Override
        public void handlePurchaseError(Throwable e) {
            Gdx.app.error("DirectedGame", "purchase failed", e);
            notifyPurchase(IabInterface.PURCHASE_TYPE.ERROR);
        }

        @Override
        public void handlePurchaseCanceled() {
            notifyPurchase(IabInterface.PURCHASE_TYPE.ERROR);
        }

        @Override
        public void handleInstall() {
            Gdx.app.log("DirectedGame", "purchase manager installed: " + purchaseManager.storeName());
        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.error("DirectedGame", "purchase manager not installed", e);
        }

        @Override
        public void handleRestore(Transaction[] transactions) {
        }

        @Override
        public void handleRestoreError(Throwable e) {
            Gdx.app.error("DirectedGame", "restore failed", e);
        }
    };
}
