/*
 * Checks buying in the shop: power-ups bought with coins, buying with too few coins, coin packs
 * and the ads-free pack through the billing manager, and the mapping from store ids back to pack
 * types. shop() opens the shop from home on a default save. buy() taps a card by its index, and
 * okDialog() closes the screen's result dialog and returns its title. UnpaidPurchaseManager
 * completes a purchase as paid only after payNextPurchase(); in these tests every other purchase
 * fails.
 */
package com.solverix.bubbles.era.android;

import static com.solverix.bubbles.era.android.GameDriver.*;
import static com.solverix.bubbles.era.android.screens.ShopScreen.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solverix.bubbles.era.android.IabInterface.PURCHASE_TYPE;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.ShopScreen;
import com.solverix.bubbles.era.android.screens.UpgradeScreen;
import com.solverix.bubbles.era.android.stubs.UnpaidPurchaseManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopScreenTest {

    /** Opens the shop from home on the default save with these coins. */
    private static ShopScreen shop(int coins) {
        home(defaultSave(coins));
        tap(Assets.instance.skinHomeUI, "shop");
        waitForScreen(ShopScreen.class);
        return (ShopScreen) screen();
    }

    /** Taps the cost button of the shop card at that index. */
    private static void buy(int index) {
        // Cards are named by their index as text, and the card is passed through scrolledTo before
        // the tap.
        tap(scrolledTo(named(Integer.toString(index))));
    }

    /** The title of the last ok dialog the screen opened, once this frame's results are in; closes it. */
    static String okDialog(Object screen) {
        onRender(() -> null);
        DialogOk dialog = (DialogOk) field(screen, "dialogOk");
        assertTrue(dialog.isShowing);
        tap(Assets.instance.skinDialog, "yes");
        // Waits until the dialog has left the stage, so the next tap finds no leftover dialog.
        waitFor(() -> dialog.getStage() == null);
        return (String) field(dialog, "dialogTitle");
    }

    static UnpaidPurchaseManager billing() {
        return (UnpaidPurchaseManager) game().purchaseManager;
    }

    private static int[] coinsAndStock(GameData gameData) {
        // The order is coins, shield, hidden step, balloon, and the first test relies on the cards
        // running through the power-ups in that same order.
        return new int[] {gameData.getCoins(), gameData.getPowerupShield(), gameData.getPowerupHiddenStep(), gameData.getPowerupBalloon()};
    }

    @Test
    public void powerUpsBoughtWithCoinsRaiseTheStockAndLowerTheCoins() {
        // 3 * (110 + 500) = 1830 coins buys one single at 110 and one five-pack at 500 for each of
        // the three power-ups.
        int[] expected = {3 * (110 + 500), 0, 0, 0};
        shop(expected[0]);
        for (int card = SHOP_SHIELD_1; card <= SHOP_IN_BALLOON_5; card++) {
            buy(card);
            // Cards alternate single and five-pack, so even offsets cost 110 and add 1 while odd
            // ones cost 500 and add 5, and offset / 2 picks the power-up. The first card takes
            // 1830 to 1720 and shield to 1; the second takes 1720 to 1220 and shield to 6.
            boolean one = (card - SHOP_SHIELD_1) % 2 == 0;
            expected[0] -= one ? 110 : 500;
            expected[1 + (card - SHOP_SHIELD_1) / 2] += one ? 1 : 5;
            assertArrayEquals(expected, coinsAndStock(saved()));
        }
    }

    @Test
    public void powerUpsWithTooFewCoinsSayCoinsMissingAndChangeNothing() {
        // 109 is one below the cheapest price of 110, so every card must fail.
        ShopScreen shop = shop(109);
        for (int card = SHOP_SHIELD_1; card <= SHOP_IN_BALLOON_5; card++) {
            buy(card);
            assertEquals("Coins Missing", okDialog(shop));
        }
        // Neither the screen's gameData nor the save file may change.
        assertArrayEquals(new int[] {109, 0, 0, 0}, coinsAndStock((GameData) field(shop, "gameData")));
        assertArrayEquals(new int[] {109, 0, 0, 0}, coinsAndStock(saved()));
    }

    @Test
    public void aCoinPackUnpaidFailsAndPaidIsGrantedOnceAlsoAfterReenteringTheShop() {
        ShopScreen shop = shop(100);
        // No payNextPurchase has been made, so this purchase is unpaid.
        buy(SHOP_COINS_BOX);
        assertEquals("Error purchasing", okDialog(shop));
        assertEquals(100, ((GameData) field(shop, "gameData")).getCoins());

        // After going to upgrade and back, the result is read from screen(), the shop now shown,
        // and the paid pack must add 22000 to the 100.
        tap(Assets.instance.skinWorldsLevelsUI, "upgrade");
        waitForScreen(UpgradeScreen.class);
        tap(Assets.instance.skinWorldsLevelsUI, "shop");
        waitForScreen(ShopScreen.class);
        billing().payNextPurchase();
        buy(SHOP_COINS_BOX);
        assertEquals("Congratulations", okDialog(screen()));
        assertEquals(100 + 22000, saved().getCoins());
    }

    @Test
    public void adsFreePaidHidesAdsWithItsCoinsAndOnceOwnedIsNotBoughtAgain() {
        ShopScreen shop = shop(0);
        // The paid ads-free pack must set hideAds and bring 10000 coins, starting from 0.
        billing().payNextPurchase();
        buy(SHOP_ADS_FREE_COINS);
        assertEquals("Congratulations", okDialog(shop));
        assertTrue(saved().isHideAds());
        assertEquals(10000, saved().getCoins());

        // A purchase would answer unpaid, and its failure dialog would come last.
        buy(SHOP_ADS_FREE_COINS);
        assertEquals("Already Owned", okDialog(shop));
    }

    @Test
    public void eachStoreIdMapsBackToItsOwnPackOnly() {
        home(defaultSave(0));
        List<PURCHASE_TYPE> results = new ArrayList<PURCHASE_TYPE>();
        // results::add records every type the game reports to its purchase listener.
        onRender(() -> game().addPurchaseListener(results::add));
        for (PURCHASE_TYPE type : PURCHASE_TYPE.values()) {
            if (type == PURCHASE_TYPE.ERROR) continue;
            // Every value except ERROR is bought once, paid, by its store id type.value.
            billing().payNextPurchase();
            onRender(() -> game().purchaseManager.purchase(type.value));
            // The empty onRender lets a frame pass before the check, and the list must hold
            // exactly that type, once.
            onRender(() -> null);
            assertEquals(Collections.singletonList(type), results);
            results.clear();
        }
    }
}
