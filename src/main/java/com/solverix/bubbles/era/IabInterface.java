package com.solverix.bubbles.era;

/**
 * Interface for handle in app purchase on android platform device.
 */
public interface IabInterface {

    // SKU's for the products
    public final static String SKU_COINS_PILE = "bubbles_era_pile_coins";
    /**
     * Each SKU string has to match a product ID registered with the store, so renaming one breaks
     * that purchase.
     */
    public final static String SKU_COINS_BAG = "bubbles_era_bag_coins";
    /**
     * SAK is spelled as the product ID has it.
     */
    public final static String SKU_COINS_SAK = "bubbles_era_sak_coins";
    public final static String SKU_COINS_BOX = "bubbles_era_box_coins";
    public final static String SKU_COINS_CHEST = "bubbles_era_chest_coins";
    /**
     * Unlike the coin SKUs, this one's result is ADS_FREE_COINS_PURCHASED rather than a *_CONSUMED
     * value.
     */
    public final static String SKU_ADS_FREE_COINS = "bubbles_era_managed_ads_free";

    // For test :
    public final static String SKU_BUBBLE_ERA_TEST = "android.test.purchased";

    // (arbitrary) request code for the purchase flow
    public static final int RC_REQUEST = 10001;

    //Method executed for launching specific purchased fron sku received.
    //Also with the PurchaseCallback will send the response to the calling object.
    public int requestInAppPurchase(String sku, PurchaseCallback callback);
}
