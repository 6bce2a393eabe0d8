/*
 * Runs the upgrade shop screen, where six upgrade cards sit on one page of a paged scroll pane and
 * coins can be spent to raise each card's level. show() builds a new stage, fills the price and
 * value tables in upgradeValues, then builds the widgets, which read those tables. A tap on a
 * card's price button checks the coin balance in gameData, then raises that upgrade's level and
 * stored value. It also refreshes the price text, level image and coin label, and writes gameData
 * to file. The back button, ESC or BACK key returns to HomeScreen, and the shop button or the yes
 * answer in the "Buy coins" dialog opens ShopScreen with the same gameData.
 */
package com.solverix.bubbles.era.android.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.solverix.bubbles.era.android.components.DialogOk;
import com.solverix.bubbles.era.android.components.DialogYesNo;
import com.solverix.bubbles.era.android.components.ImageButtonCustom;
import com.solverix.bubbles.era.android.components.PagedScrollPane;
import com.solverix.bubbles.era.android.game.Assets;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.screens.transitions.ScreenTransitionFade;
import com.solverix.bubbles.era.android.util.AudioManager;
import com.solverix.bubbles.era.android.util.Constants;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import java.util.ArrayList;
import java.util.Random;

public class UpgradeScreen extends AbstractGameScreen {

    /**
     * These are 0-based indices into both gameData.getUpgradeItems() and upgradeValues.
     * createUpgradeButton maps the 1-based card type to them, and the click listener depends on
     * type minus one giving the same index.
     */
    public static final int UPGRADE_BUUBLE_SPEED = 0;
    public static final int UPGRADE_BUUBLE_DISTANCE = 1;
    public static final int UPGRADE_BUUBLE_POWER = 2;
    public static final int UPGRADE_FREEZE_TIME = 3;
    public static final int UPGRADE_SHIELD_TIME = 4;
    public static final int UPGRADE_BAD_MUSHROOM_TIME = 5;


    /**
     * A new stage is built on each show() and disposed in hide().
     */
    private Stage stage;

    private GameData gameData;
    /**
     * Kept as a field so the click listener can rewrite the coin total after a purchase.
     */
    private TextButton totalCoinsButton;

    private Skin upgradeShopSkin;
    private Skin dialogSkin;

    /**
     * Each call to createOkDialog replaces this with a new dialog.
     */
    private DialogOk dialogOk;
    /**
     * Each call to createYesNoDialog replaces this with a new dialog, and its button listeners
     * read this field when they hide it.
     */
    private DialogYesNo dialogYesNo;

    /**
     * Per-upgrade tables indexed by level 0 to 5. price[n] is the cost to reach level n, and
     * value[n] is what is stored in gameData at that level. Both arrays hold six slots, so callers
     * check levels against 5 before indexing level plus one.
     */
    private static class UpgradeItem {
        public UpgradeItem() {
            price = new int[6];
            value = new float[6];
        }

        public int[] price;
        public float[] value;
    }

    /**
     * Filled in card order by createUpgradeButton, so entry type minus one is the price button of
     * card type.
     */
    private ArrayList<TextButton> upgradeButtons = new ArrayList<TextButton>();
    /**
     * Filled in the same order as upgradeButtons, so one index finds both a card's button and its
     * level image.
     */
    private ArrayList<Image> levelImages = new ArrayList<Image>();

    /**
     * Stays null until populateUpgradePriceAndValueInfo runs in show(), and createUpgradeButton
     * reads it.
     */
    UpgradeItem[] upgradeValues = new UpgradeItem[6];

    public UpgradeScreen(DirectedGame game, GameData gameData) {
        super(game);
        this.gameData = gameData;
    }

    @Override
    public void render(float deltaTime) {
        // Uses the same colour set on listContainer, so the list area matches the cleared screen.
        Gdx.gl.glClearColor(0, 0.227f, 0.314f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act(deltaTime);
        stage.draw();
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));
        // Replaces the stage's viewport with an equal ExtendViewport of the same GUI size, which
        // resize() later updates.
        stage.setViewport(new ExtendViewport(Constants.VIEWPORT_GUI_WIDTH, Constants.VIEWPORT_GUI_HEIGHT));

        // Keeps the Android BACK key from being handled by the system, so backProcessor receives
        // it.
        Gdx.input.setCatchBackKey(true);

        // Has to run before createUpgradeScreenComponents, because createUpgradeButton reads
        // upgradeValues for the price text.
        populateUpgradePriceAndValueInfo();

        createUpgradeScreenComponents();

        game.myGoogleAnalyticsHandler.setTrackerScreenName("Upgrades");
    }

    private void createUpgradeScreenComponents() {
        // The lists are fields that outlive a hide/show cycle. Without clearing, a second show()
        // would add six more entries after the old ones, and index type minus one would then point
        // at buttons from the disposed stage.
        stage.clear();
        upgradeButtons.clear();
        levelImages.clear();

        upgradeShopSkin = Assets.instance.skinUpgradeShop;
        dialogSkin = Assets.instance.skinDialog;

        Table upgradeShopContainerTable = new Table();
        stage.addActor(upgradeShopContainerTable);
        upgradeShopContainerTable.setFillParent(true);

        Label title = new Label("Upgrades", upgradeShopSkin, "white-36");

        // Shows the coin balance at build time; the click listener updates it after each purchase.
        totalCoinsButton = new TextButton(Integer.toString(gameData.getCoins()), upgradeShopSkin, "total_coins");
        totalCoinsButton.getLabel().setAlignment(Align.left);
        totalCoinsButton.padBottom(10f);

        ImageButtonCustom backButton = new ImageButtonCustom(upgradeShopSkin, "back");
        backButton.addListener(new onBackToHomeClickListener());

        ImageButtonCustom shopButton = new ImageButtonCustom(Assets.instance.skinWorldsLevelsUI, "shop");
        shopButton.addListener(new onGoToShopClickListener());

        //Header
        Table header = new Table();
        header.setBackground(upgradeShopSkin.getDrawable("update_header"));
        header.pad(0, 20, 0, 20);
        header.add(totalCoinsButton).left();
        header.add(title).expandX();

        //list container
        Table listContainer = new Table();
        listContainer.setColor(0, 0.227f, 0.314f, 1);

        PagedScrollPane upgradeShopPages = new PagedScrollPane(false);
        upgradeShopPages.setFlingTime(0.5f);
        upgradeShopPages.setPageSpacing(0);

        Table upgradeShopTable = new Table().pad(20);
        upgradeShopTable.defaults().pad(0, 10, 0, 10);

        // i counts the six passes while count runs from 1 to 6 as the card type. This order also
        // fixes the order of upgradeButtons and levelImages.
        for (int i = 0, count = 1; i < 6; i++, count++) {
            upgradeShopTable.stack(createUpgradeButton(count)).expand();
        }

        // All six cards go on a single page of the pager.
        upgradeShopPages.addPage(upgradeShopTable);

        listContainer.add(upgradeShopPages).expand().fill();

        //footer
        Table footer = new Table();
        footer.setBackground(upgradeShopSkin.getDrawable("update_footer"));
        footer.add(backButton).expandX().left().padLeft(30);
        footer.add(shopButton).expandX().right().padRight(30).padTop(10).padBottom(10);

        upgradeShopContainerTable.add(header).fillX().expandX();
        upgradeShopContainerTable.row();
        upgradeShopContainerTable.add(listContainer).fill().expand();
        upgradeShopContainerTable.row();
        upgradeShopContainerTable.add(footer).fillX().expandX();
    }

    /**
     * touchDown returns true so scene2d sends the matching touchUp to this listener, and the
     * screen changes only on release.
     */
    class onBackToHomeClickListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new HomeScreen(game), transition);
        }


    }

    /**
     * Uses the same touchDown/touchUp pattern as the back listener, then opens ShopScreen with the
     * shared gameData.
     */
    class onGoToShopClickListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
            game.setScreen(new ShopScreen(game, gameData), transition);
        }


    }

    /**
     * Chooses the icon, title and help text for a 1-based type, reads the saved level, and stacks
     * three layers into one card. It then registers the price button and level image for later
     * updates.
     */
    public Table createUpgradeButton(int type) {

        String iconButton = "";
        String info = "";
        String itemName = "";
        int itemIndex = 0;

        switch (type) {
            case 1:
                iconButton = "upgrade_bubble_speed";
                itemName = "Bubble Speed";
                info = "Bubble speed increase the speed for shooting!";
                itemIndex = UPGRADE_BUUBLE_SPEED;
                break;

            case 2:
                iconButton = "upgrade_bubble_distance";
                itemName = "Bubble Distance";
                info = "Bubble distance increase the balloon's range of Dino!";
                itemIndex = UPGRADE_BUUBLE_DISTANCE;
                break;

            case 3:
                iconButton = "upgrade_bubble_power";
                itemName = "Bubble Power";
                info = "Power increase the time of trapping enemy into a ballon!";
                itemIndex = UPGRADE_BUUBLE_POWER;
                break;

            case 4:
                iconButton = "icon_freeze_upgrade";
                itemName = "Freeze";
                info = "Freeze increase the time for frozen enemies!";
                itemIndex = UPGRADE_FREEZE_TIME;
                break;

            case 5:
                iconButton = "upgrade_shield";
                itemName = "Shield";
                info = "Shield increase the duration of the shield!";
                itemIndex = UPGRADE_SHIELD_TIME;
                break;

            case 6:
                iconButton = "upgrade_mushroom";
                itemName = "Bad Mushroom";
                info = "Mushroom decrease the duration of the effect caused by the mushroom!";
                itemIndex = UPGRADE_BAD_MUSHROOM_TIME;
                break;
        }

        int currentLevel = gameData.getUpgradeItems()[itemIndex].getCurrentLevel();
        // Shows the cost of the next level, or "max" at level 5. For example, Bubble Speed at
        // level 2 shows price[3], which is 800.
        String priceForNextUpdate = currentLevel < 5 ? Integer.toString(upgradeValues[itemIndex].price[currentLevel + 1]) : "max";

        //single recurring items of screen
        Label upgradeName = new Label(itemName, upgradeShopSkin, "white-29");
        // The drawable name comes from the level, so level 3 gives "3_left_powerup". The click
        // listener swaps this drawable by the same pattern.
        Image upgradeLevelProgress = new Image(upgradeShopSkin.getDrawable(Integer.toString(currentLevel) + "_left_powerup"), Scaling.stretch);
        Image upgradeSingleBgr = new Image(upgradeShopSkin.getDrawable("single_powerup_bgr"), Scaling.stretch);
        Image upgradeIcons = new Image(upgradeShopSkin.getDrawable(iconButton), Scaling.stretch);
        TextButton upgradeButton = new TextButton(priceForNextUpdate, upgradeShopSkin, "update_button");
        ImageButton infoButton = new ImageButton(upgradeShopSkin, "info");

        // Anonymous classes here can only capture final locals, so the switch results are copied
        // into final variables.
        final String nameFinal = itemName;
        final String infoFinal = info;

        infoButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Each tap builds a new DialogOk with this card's name and help text.
                createOkDialog(nameFinal, infoFinal);
            }
        });

        Table itemTable = new Table();
        // With fill-parent set, this layer stretches to the card's stack cell.
        itemTable.setFillParent(true);
        itemTable.add(upgradeLevelProgress);
        itemTable.add(upgradeSingleBgr);

        Table infoStockTable = new Table();
        infoStockTable.top().padLeft(10).padTop(15);
        infoStockTable.add(upgradeIcons);
        infoStockTable.row().padLeft(10);
        infoStockTable.row().padLeft(10);
        infoStockTable.add(upgradeName).expandY().align(Align.center);
        infoStockTable.row().padBottom(20);
        infoStockTable.add(upgradeButton).padLeft(15).expandY();

        Table infoLayuoutTable = new Table();
        infoLayuoutTable.setFillParent(true);
        // Pins the info button to the card's bottom-right corner, 50 units from the bottom and 25
        // from the right.
        infoLayuoutTable.align(Align.bottomRight).pad(0, 0, 50, 25);
        infoLayuoutTable.add(infoButton);

        Table baseItemLayoutTable = new Table();
        // Stack draws in argument order: level image and background first, then icon, name and
        // price button, then the info button on top.
        baseItemLayoutTable.stack(itemTable, infoStockTable, infoLayuoutTable);
        baseItemLayoutTable.setFillParent(true);

        // Entries are added in call order, so they line up with the 1-to-6 loop in
        // createUpgradeScreenComponents.
        upgradeButtons.add(upgradeButton);
        levelImages.add(upgradeLevelProgress);

        // The name carries the 1-based type as text, and updateClickListener parses it back to
        // tell the six cards apart.
        upgradeButton.setName(Integer.toString(type));
        upgradeButton.addListener(updateClickListener);

        return baseItemLayoutTable;
    }

    /**
     * One listener instance serves all six price buttons and finds the card from the listener
     * actor's name.
     */
    public ClickListener updateClickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            Actor button = event.getListenerActor();

            // A button named "4" gives type 3, UPGRADE_FREEZE_TIME, which also indexes
            // upgradeButtons and levelImages.
            int type = Integer.parseInt(button.getName()) - 1;
            int nextLevel = gameData.getUpgradeItems()[type].getCurrentLevel() + 1;

            // Nothing happens at level 5, so price[6] and value[6] are never read.
            if (nextLevel > 5) return;

            int price = upgradeValues[type].price[nextLevel];
            float value = upgradeValues[type].value[nextLevel];

            // Coins equal to the price are enough. For example, 850 coins buying Bubble Speed
            // level 3 at 800 leaves 50.
            if (gameData.getCoins() >= (price)) {
                gameData.setCoins(gameData.getCoins() - price);

                // Stores both the level and the table value, so later readers of gameData get the
                // value without this screen's tables.
                gameData.getUpgradeItems()[type].setCurrentLevel(nextLevel);
                gameData.getUpgradeItems()[type].setCurrentValue(value);

                // Below level 5 the button shows the next cost. Reaching level 5 switches it to
                // "max" and opens a notice.
                if (nextLevel < 5) {
                    int priceNextUpdate = upgradeValues[type].price[nextLevel + 1];
                    upgradeButtons.get(type).setText(Integer.toString(priceNextUpdate));
                } else {
                    upgradeButtons.get(type).setText("max");
                    createOkDialog("Max level", "Upgrade is on max level!");
                }

                // Moves the level indicator to the new level's drawable, such as "4_left_powerup"
                // after buying level 4.
                levelImages.get(type).setDrawable(upgradeShopSkin.getDrawable(Integer.toString(nextLevel) + "_left_powerup"));

                // Writes gameData to file only after all fields have changed, so the saved coins
                // and level stay in step.
                MethodsHelper.instance.writeGameDataToFile(gameData);
                totalCoinsButton.setText(Integer.toString(gameData.getCoins()));

                AudioManager.instance.play(Assets.instance.sounds.upgradeItem);

            } else {
                // When coins are short, nothing changes and a dialog offers to open the shop.
                createYesNoDialog("Buy coins", " You don't have enough coins to upgrade this item. Buy more coins?");
            }
        }
    };

    /**
     * Builds a new dialog on each call and shows it on the stage only when its isShowing flag is
     * false, then sets the flag.
     */
    private void createOkDialog(String title, String text) {
        dialogOk = new DialogOk(title, text, dialogSkin, "dialog-small");

        if (!dialogOk.isShowing) {
            dialogOk.isShowing = true;
            dialogOk.show(stage);
        }
    }

    private void createYesNoDialog(String title, String text) {
        // The yes, no and close listeners all hide the dialog and clear isShowing. Only yes also
        // moves to ShopScreen.
        dialogYesNo = new DialogYesNo(title, text, dialogSkin, "dialog-small");

        dialogYesNo.setYesButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;

                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new ShopScreen(game, gameData), transition);
            }

        });

        dialogYesNo.setNoButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }
        });

        dialogYesNo.setCloseButtonListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dialogYesNo.hide();
                dialogYesNo.isShowing = false;
            }
        });


        // Uses the same isShowing guard as createOkDialog, checked after the three listeners are
        // attached.
        if (!dialogYesNo.isShowing) {
            dialogYesNo.isShowing = true;
            dialogYesNo.show(stage);
        }
    }

    @Override
    public void resize(int width, int height) {
        // The true argument centres the camera on the new viewport size.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        // The stage is disposed here and rebuilt by the next show().
        stage.dispose();
    }

    @Override
    public void pause() { }

    @Override
    public InputProcessor getInputProcessor() {

        // The stage is added first, so UI widgets see input before backProcessor. A new
        // multiplexer is built on each call.
        InputMultiplexer multiplexer = new InputMultiplexer();

        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(backProcessor);

        return multiplexer;
    }

    InputProcessor backProcessor = new InputAdapter() {
        @Override
        public boolean keyUp(int keycode) {
            // Both ESC and Android BACK lead home with the same 0.5 second fade as the back
            // button. Returning false leaves the key unconsumed.
            if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
                ScreenTransitionFade transition = ScreenTransitionFade.init(0.5f);
                game.setScreen(new HomeScreen(game), transition);
            }
            return false;
        }
    };

    /**
     * Returns a uniform integer from min to max, both included, using a new Random on each call.
     * For min 2 and max 5, nextInt(4) gives 0 to 3, and adding 2 gives 2 to 5.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();

        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Fills six tables in the order of the UPGRADE_ constants, so upgradeValues[k] describes
     * gameData's upgrade item k. Level 0 costs nothing in every table.
     */
    private void populateUpgradePriceAndValueInfo() {
        //UPGRADE_BUUBLE_SPEED
        upgradeValues[0] = new UpgradeItem();

        upgradeValues[0].price[0] = 0;
        upgradeValues[0].price[1] = 100;
        upgradeValues[0].price[2] = 400;
        upgradeValues[0].price[3] = 800;
        upgradeValues[0].price[4] = 1000;
        upgradeValues[0].price[5] = 1500;

        // Values for this upgrade fall from 0.8 at level 0 to 0.1 at level 5, while prices rise.
        upgradeValues[0].value[0] = 0.8f;
        upgradeValues[0].value[1] = 0.6f;
        upgradeValues[0].value[2] = 0.4f;
        upgradeValues[0].value[3] = 0.3f;
        upgradeValues[0].value[4] = 0.2f;
        upgradeValues[0].value[5] = 0.1f;

        //UPGRADE_BUUBLE_DISTANCE
        upgradeValues[1] = new UpgradeItem();

        upgradeValues[1].price[0] = 0;
        upgradeValues[1].price[1] = 100;
        upgradeValues[1].price[2] = 400;
        upgradeValues[1].price[3] = 800;
        upgradeValues[1].price[4] = 1000;
        upgradeValues[1].price[5] = 1500;

        // Values for this upgrade rise with level, from 2.0 to 5.
        upgradeValues[1].value[0] = 2.0f;
        upgradeValues[1].value[1] = 2.5f;
        upgradeValues[1].value[2] = 3.5f;
        upgradeValues[1].value[3] = 4f;
        upgradeValues[1].value[4] = 4.5f;
        upgradeValues[1].value[5] = 5f;

        //UPGRADE_BUUBLE_POWER
        upgradeValues[2] = new UpgradeItem();

        upgradeValues[2].price[0] = 0;
        upgradeValues[2].price[1] = 100;
        upgradeValues[2].price[2] = 400;
        upgradeValues[2].price[3] = 800;
        upgradeValues[2].price[4] = 1000;
        upgradeValues[2].price[5] = 1500;

        upgradeValues[2].value[0] = 3.0f;
        upgradeValues[2].value[1] = 3.5f;
        upgradeValues[2].value[2] = 4.5f;
        upgradeValues[2].value[3] = 5f;
        upgradeValues[2].value[4] = 5.5f;
        upgradeValues[2].value[5] = 6f;

        // UPGRADE_FREEZE_TIME
        upgradeValues[3] = new UpgradeItem();

        // Freeze, shield and mushroom use a cheaper price scale than the three bubble upgrades,
        // topping out at 1000 instead of 1500.
        upgradeValues[3].price[0] = 0;
        upgradeValues[3].price[1] = 100;
        upgradeValues[3].price[2] = 300;
        upgradeValues[3].price[3] = 500;
        upgradeValues[3].price[4] = 800;
        upgradeValues[3].price[5] = 1000;

        upgradeValues[3].value[0] = 2.5f;
        upgradeValues[3].value[1] = 3.5f;
        upgradeValues[3].value[2] = 4.5f;
        upgradeValues[3].value[3] = 5f;
        upgradeValues[3].value[4] = 5.5f;
        upgradeValues[3].value[5] = 6f;

        //UPGRADE_SHIELD_TIME
        upgradeValues[4] = new UpgradeItem();

        upgradeValues[4].price[0] = 0;
        upgradeValues[4].price[1] = 100;
        upgradeValues[4].price[2] = 300;
        upgradeValues[4].price[3] = 500;
        upgradeValues[4].price[4] = 800;
        upgradeValues[4].price[5] = 1000;

        upgradeValues[4].value[0] = 3;
        upgradeValues[4].value[1] = 3.5f;
        upgradeValues[4].value[2] = 4.0f;
        upgradeValues[4].value[3] = 5.0f;
        upgradeValues[4].value[4] = 5.5f;
        upgradeValues[4].value[5] = 6.0f;

        //UPGRADE_BAD_MUSHROOM_TIME
        upgradeValues[5] = new UpgradeItem();

        upgradeValues[5].price[0] = 0;
        upgradeValues[5].price[1] = 100;
        upgradeValues[5].price[2] = 300;
        upgradeValues[5].price[3] = 500;
        upgradeValues[5].price[4] = 800;
        upgradeValues[5].price[5] = 1000;

        // Like Bubble Speed, these values fall as the level rises, from 6.5 down to 3.0.
        upgradeValues[5].value[0] = 6.5f;
        upgradeValues[5].value[1] = 5.5f;
        upgradeValues[5].value[2] = 5.0f;
        upgradeValues[5].value[3] = 4.0f;
        upgradeValues[5].value[4] = 3.5f;
        upgradeValues[5].value[5] = 3.0f;
    }
}
