package com.solverix.bubbles.era;

/**
 * Interface for sending the response to calling object.
 */
public interface PurchaseCallback {
    //Enum with all possible responses.
    public enum PURCHASE_RESULT {
        /**
         * One *_CONSUMED value per coin SKU in IabInterface, in the same order.
         */
        COINS_PILE_CONSUMED,
        COINS_BAG_CONSUMED,
        COINS_SAK_CONSUMED,
        COINS_BOX_CONSUMED,
        COINS_CHEST_CONSUMED,
        ADS_FREE_COINS_PURCHASED,
        /**
         * The values from here down report that the purchase did not complete normally.
         */
        PURCHASE_FAILED,
        ALREADY_OWNED,
        AUTHENTICITY_FAILED,
        ERROR_CONSUMING
    };

    //Method to be implemented for handling the response.
    void setPurchaseResult(PURCHASE_RESULT resultPurchase);
}
