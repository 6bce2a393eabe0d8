// Stand-in for the store's billing service, which this machine lacks: every purchase is answered
// unpaid. Only a test's own call to payNextPurchase() makes the next purchase paid, handing the
// observer a transaction for the requested id.
package com.solverix.bubbles.era.android.stubs;

import com.badlogic.gdx.pay.GdxPayException;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

public class UnpaidPurchaseManager implements PurchaseManager {
    private PurchaseObserver observer;
    private boolean payNext;

    public void payNextPurchase() {
        payNext = true;
    }

    @Override
    public String storeName() {
        return "DesktopStandIn";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    @Override
    public void purchase(String identifier) {
        if (payNext) {
            payNext = false;
            Transaction transaction = new Transaction();
            transaction.setIdentifier(identifier);
            transaction.setStoreName(storeName());
            transaction.setPurchaseTime(new Date());
            observer.handlePurchase(transaction);
        } else {
            observer.handlePurchaseError(new GdxPayException("Not paid: no store on this machine"));
        }
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    @Override
    public Information getInformation(String identifier) {
        // Every product reads as unavailable, so no store price is ever supplied.
        return Information.UNAVAILABLE;
    }
}
