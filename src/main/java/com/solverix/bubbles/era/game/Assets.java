/*
 * Loads and holds the texture atlases, UI skins, music and sound effects queued below, all through
 * one libGDX AssetManager reached via a static instance. initQueue must run first: it stores the
 * manager, registers this object as its error listener and queues each file by path. get then
 * blocks until the queue is done, applies linear filtering to the game atlases and builds the
 * grouped holder objects, whose fields other code reads through the instance. The audio holders
 * fetch by the same path strings used for queueing, so a path changed in one place must change in
 * the other; dispose releases everything the manager loaded.
 */
package com.solverix.bubbles.era.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.SkinLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

/**
 * Implements Disposable so one dispose call frees the loaded assets, and AssetErrorListener so the
 * manager reports load failures back to this object.
 */
public class Assets implements Disposable, AssetErrorListener {

    /**
     * Shared instance; its holder and skin fields stay null until initQueue and then get have both
     * run on it.
     */
    public static final Assets instance = new Assets();
    /**
     * Set by initQueue and reused by get and dispose, so neither of those may be called before
     * initQueue has supplied a manager.
     */
    private AssetManager assetManager;
    //Atlases
    public AssetPlayerDino playerDino;
    /**
     * Like playerDino above, these holder fields are created in get from their atlases and are
     * null before it runs.
     */
    public AssetEnemy enemy;
    public AssetStaticItems staticItems;
    public AssetCollectibleItems collectibleItems;
    public AssetWorldDecoration worldDecoration;
    //Skins
    public Skin skinWorldsLevelsUI;
    /**
     * Skin fields are assigned in get, each from a skin whose drawables come from the atlas named
     * in its SkinParameter in initQueue.
     */
    public Skin skinGameUI;
    public Skin skinDialog;
    public Skin skinHomeUI;
    public Skin skinUpgradeShop;
    //Sounds
    public AssetMusic music;
    /**
     * Both audio holders are built in get only after loading finishes, because their constructors
     * fetch assets from the manager directly.
     */
    public AssetSounds sounds;

    /**
     * Only queues files; nothing is loaded until the manager is updated or get calls
     * finishLoading. The listener is registered before any load call, so a failure in any queued
     * file reaches error.
     */
    public void initQueue(AssetManager assetManager) {
        this.assetManager = assetManager;
        assetManager.setErrorListener(this);
        //Atlases
        assetManager.load("images/character_dino.pack", TextureAtlas.class);
        assetManager.load("images/enemies.pack", TextureAtlas.class);
        assetManager.load("images/map_items.pack", TextureAtlas.class);
        assetManager.load("images/world_decorations.pack", TextureAtlas.class);
        assetManager.load("images/collectible_items.pack", TextureAtlas.class);
        //Sounds
        assetManager.load("audio/bacground_sound.ogg", Music.class);
        assetManager.load("audio/dino_jump.ogg", Sound.class);
        assetManager.load("audio/all_lifes_lost.ogg", Sound.class);
        assetManager.load("audio/use_powerup.ogg", Sound.class);
        assetManager.load("audio/button_click.ogg", Sound.class);
        assetManager.load("audio/collect_coin.ogg", Sound.class);
        assetManager.load("audio/enemie_bubble_pop.ogg", Sound.class);
        assetManager.load("audio/item_upgrade.ogg", Sound.class);
        assetManager.load("audio/level_star_1.ogg", Sound.class);
        assetManager.load("audio/level_star_2.ogg", Sound.class);
        assetManager.load("audio/level_star_3.ogg", Sound.class);
        assetManager.load("audio/level_success.ogg", Sound.class);
        assetManager.load("audio/life_collected.ogg", Sound.class);
        assetManager.load("audio/mushroom_sound.ogg", Sound.class);
        assetManager.load("audio/locked_door.ogg", Sound.class);
        assetManager.load("audio/powerup_collect.ogg", Sound.class);
        assetManager.load("audio/vulcano_bubble.ogg", Sound.class);
        assetManager.load("audio/dino_fire.ogg", Sound.class);
        assetManager.load("audio/dino_bubbles_blast.ogg", Sound.class);
        assetManager.load("audio/one_life_lost.ogg", Sound.class);
        assetManager.load("audio/collect_key.ogg", Sound.class);
        //Skins
        assetManager.load("ui/worlds_levels_skin.json", Skin.class, new SkinLoader.SkinParameter("images/worlds_packs_ui.pack"));
        // Each skin JSON is paired with its own atlas through SkinParameter, and the skin loader
        // loads that atlas as a dependency, so the drawables the JSON names are looked up in that
        // atlas.
        assetManager.load("ui/game_ui.json", Skin.class, new SkinLoader.SkinParameter("images/game_ui.pack"));
        assetManager.load("ui/dialogs_skin.json", Skin.class, new SkinLoader.SkinParameter("images/dialog_ui.pack"));
        assetManager.load("ui/home_ui.json", Skin.class, new SkinLoader.SkinParameter("images/main_menu_ui.pack"));
        assetManager.load("ui/update_shop_skin.json", Skin.class, new SkinLoader.SkinParameter("images/update_shop_ui.pack"));
    }

    /**
     * Must follow initQueue. finishLoading blocks the calling thread until every queued asset is
     * loaded, so the get calls after it never ask for an asset still pending; a path that was
     * never queued makes the manager's get throw.
     */
    public void get() {
        //Retrieve finished assets from the manager
        assetManager.finishLoading();
        //Atlases assets
        TextureAtlas atlasCharacterDino = assetManager.get("images/character_dino.pack", TextureAtlas.class);
        TextureAtlas atlasEnemies = assetManager.get("images/enemies.pack", TextureAtlas.class);
        TextureAtlas atlasMapItems = assetManager.get("images/map_items.pack", TextureAtlas.class);
        TextureAtlas atlasWorldDecoration = assetManager.get("images/world_decorations.pack", TextureAtlas.class);
        TextureAtlas atlasCollectibleItems = assetManager.get("images/collectible_items.pack", TextureAtlas.class);
        //Skins assets
        skinWorldsLevelsUI = assetManager.get("ui/worlds_levels_skin.json");
        // The single-argument get looks the asset up by path alone, and the assignment casts the
        // result to Skin.
        skinGameUI = assetManager.get("ui/game_ui.json");
        skinDialog = assetManager.get("ui/dialogs_skin.json");
        skinHomeUI = assetManager.get("ui/home_ui.json");
        skinUpgradeShop = assetManager.get("ui/update_shop_skin.json");
        //Set filter settings
        for(Texture t : atlasCollectibleItems.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for(Texture t : atlasCharacterDino.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for(Texture t : atlasEnemies.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for(Texture t : atlasMapItems.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        for(Texture t : atlasWorldDecoration.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        //Custom Class for textures
        playerDino = new AssetPlayerDino(atlasCharacterDino);
        // Each atlas holder receives its atlas directly rather than the manager, and copies the
        // regions and animations it needs into final fields once.
        enemy = new AssetEnemy(atlasEnemies);
        staticItems = new AssetStaticItems(atlasMapItems);
        collectibleItems = new AssetCollectibleItems(atlasCollectibleItems);
        worldDecoration = new AssetWorldDecoration(atlasWorldDecoration);
        //Custom Class for sounds
        music = new AssetMusic(assetManager);
        // Unlike the atlas holders, the audio holders read from the manager themselves, which
        // works only because finishLoading has already run above.
        sounds = new AssetSounds(assetManager);
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads every asset it loaded, including the atlases, skins and
        // audio the holder fields point at, so those fields must not be used afterwards.
        assetManager.dispose();
    }

    @Override
    public void error (AssetDescriptor asset, Throwable throwable) {
        // Logs the failing file name together with the cause under the tag Assets.
        Gdx.app.error("Assets", "Couldn't load asset '" + asset.fileName + "'", throwable);
    }

    /**
     * Animations for the player character, the shield and the bubble effects, all cut from the
     * character atlas. Each findRegions call gathers every region with that name, in index order,
     * as the frames.
     */
    public class AssetPlayerDino {

        public final Animation animDinoNormal;
        public final Animation animDinoRun;
        public final Animation animDinoRasing;
        public final Animation animDinoRasingEnd;
        public final Animation animDinoFalling;
        public final Animation animDinoInBubble;
        public final Animation animShieldBubble;
        public final Animation animDinoEnd;
        public final Animation animBubbleFire;
        public final Animation animBubblePop;
        public final Animation animBubbleFly;

        /**
         * Frame durations are seconds per frame; for example 0.07 gives about 14 frames per second
         * for running, and 0.06666667 is one fifteenth of a second, 15 frames per second.
         */
        public AssetPlayerDino(TextureAtlas atlas) {
            //Animations
            Array<AtlasRegion> regions;
            regions = atlas.findRegions("dino_normal");
            // LOOP repeats the frames for as long as the caller keeps advancing the state time.
            animDinoNormal = new Animation(0.15f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("dino_run");
            animDinoRun = new Animation(0.07f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("dino_jump");
            // The jump frames play once at 0.2 s each and then hold the last frame, since NORMAL
            // does not repeat.
            animDinoRasing = new Animation(0.2f, regions, Animation.PlayMode.NORMAL);
            // A fresh array holding only the dino_jump region with index 4 makes a one-frame
            // animation, so looping it shows that single pose still; if no region has index 4,
            // findRegion returns null and the only frame is null.
            regions = new Array<AtlasRegion>();
            regions.add(atlas.findRegion("dino_jump",4));
            animDinoRasingEnd = new Animation(0.2f, regions, Animation.PlayMode.LOOP);
            // The same jump frames are reused for falling, played last to first at 0.1 s each,
            // twice as fast as rising.
            regions = atlas.findRegions("dino_jump");
            animDinoFalling = new Animation(0.1f, regions, Animation.PlayMode.REVERSED);
            regions = atlas.findRegions("dino_in_buble");
            animDinoInBubble = new Animation(0.15f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("shield_1");
            animShieldBubble = new Animation(0.25f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("dino_end");
            animDinoEnd = new Animation(0.08f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("fire_bubble");
            animBubbleFire = new Animation(0.06666667f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("pop_bubble");
            // At 0.04 s per frame the pop runs at 25 frames per second and plays once.
            animBubblePop = new Animation(0.04f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("fly_bubble");
            animBubbleFly = new Animation(0.06666667f, regions, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Enemy animations from the enemies atlas; apart from the two catch-bubble animations, which
     * use LOOP, each is created with NORMAL and stops on its last frame.
     */
    public class AssetEnemy {

        public final Animation animGorgon;
        public final Animation animSillyBilly;
        public final Animation animPiranha;
        public final Animation animBlackSpider;
        public final Animation animBrainer;
        public final Animation animPtera;
        public final Animation animElmRun;
        public final Animation animElmHide;
        public final Animation animElmLookUp;
        public final Animation animGile;
        public final Animation animSlugger;
        public final Animation animGreenhorn;
        public final Animation animToothTrap;
        public final Animation animCatched;
        public final Animation animCatchedRed;

        public AssetEnemy(TextureAtlas atlas) {
            //Animations
            Array<AtlasRegion> regions;
            regions = atlas.findRegions("gorgon");
            animGorgon = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("silly_billy");
            animSillyBilly = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("piranha");
            animPiranha = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("black_spider");
            animBlackSpider = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("brainer");
            animBrainer = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("ptera");
            animPtera = new Animation(0.10f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("elm_run");
            animElmRun = new Animation(0.2f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("elm_hide");
            animElmHide = new Animation(0.2f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("elm_lookup");
            // A 1.0 s frame duration holds each look-up frame for a full second, far slower than
            // the other enemies.
            animElmLookUp = new Animation(1.0f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("gile");
            animGile = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("slugger");
            animSlugger = new Animation(0.2f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("greenhorn");
            animGreenhorn = new Animation(0.15f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("tooth_trap");
            animToothTrap = new Animation(0.20f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("catch_bubble");
            // The plain and red catch bubbles share the same 0.15 s timing and loop, differing
            // only in the atlas names they read.
            animCatched = new Animation(0.15f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("red_catch_bubble");
            animCatchedRed = new Animation(0.15f, regions, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Items placed in levels: some are animations, others single regions drawn as still images.
     * findRegion returns one region by name, the first match if several share it.
     */
    public class AssetStaticItems {

        public final Animation animVulcano;
        public final Animation animHiddenStep;
        public final AtlasRegion hiddenStepEmpty;
        public final AtlasRegion infoPanel;
        public final Animation animCrushTerreanEarth;
        public final Animation animCrushTerreanBubblia;
        public final Animation animCrushTerreanWinter;
        public final Animation animCaveDoor;
        public final AtlasRegion blankCave;
        public final AtlasRegion elevatorEarth;
        public final AtlasRegion elevatorBubblia;
        public final AtlasRegion elevatorWinter;

        public AssetStaticItems(TextureAtlas atlas) {
            //Animations
            Array<AtlasRegion> regions;
            regions = atlas.findRegions("bubble_vulcano");
            animVulcano = new Animation(0.2f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("hidden_step");
            animHiddenStep = new Animation(0.2f, regions, Animation.PlayMode.LOOP);
            // The dashed outline is a still region kept apart from the looping hidden-step
            // animation.
            hiddenStepEmpty = atlas.findRegion("hidden_step_dashes");
            infoPanel = atlas.findRegion("info_panel");
            regions = atlas.findRegions("crash_terrean");
            // The three crash-terrain variants share 0.25 s per frame and play once, differing
            // only in the atlas names they read.
            animCrushTerreanEarth = new Animation(0.25f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("bubblea_crash_terrean");
            animCrushTerreanBubblia = new Animation(0.25f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("snow_crash_terrean");
            animCrushTerreanWinter = new Animation(0.25f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("door");
            animCaveDoor = new Animation(0.10f, regions, Animation.PlayMode.NORMAL);
            blankCave = atlas.findRegion("cave");
            elevatorEarth = atlas.findRegion("elevator_earth");
            elevatorBubblia = atlas.findRegion("elevator_bubblia");
            elevatorWinter = atlas.findRegion("elevator_winter");
        }
    }

    /**
     * Collectibles from their own atlas: coin and powerup-bubble animations plus still regions for
     * keys and each powerup type.
     */
    public class AssetCollectibleItems {

        public final Animation animGoldCoin;
        public final Animation animGoldCoinCollected;
        public final Animation animItemBubble;
        public final Animation animItemCircle;
        public final AtlasRegion key;
        public final AtlasRegion key_blank;
        public final AtlasRegion freezePowerup;
        public final AtlasRegion shieldPowerup;
        public final AtlasRegion balloonPowerup;
        public final AtlasRegion hiddenStepPowerup;
        public final AtlasRegion bombPowerup;
        public final AtlasRegion badMushroomPowerup;
        public final AtlasRegion doubleCoinsPowerup;
        public final AtlasRegion lifePowerup;
        public final AtlasRegion jumpPowerup;

        public AssetCollectibleItems(TextureAtlas atlas) {
            //Animations
            Array<AtlasRegion> regions;
            regions = atlas.findRegions("coin");
            animGoldCoin = new Animation(0.05f, regions, Animation.PlayMode.LOOP);
            regions = atlas.findRegions("star");
            // The star regions play once at 15 frames per second for the coin pickup effect.
            animGoldCoinCollected = new Animation(0.06666667f, regions, Animation.PlayMode.NORMAL);
            regions = atlas.findRegions("powerup_bubble");
            // LOOP_PINGPONG plays forward then back; with four frames the order is 0,1,2,3,2,1 and
            // then repeats from 0.
            animItemBubble = new Animation(0.20f, regions, Animation.PlayMode.LOOP_PINGPONG);
            regions = atlas.findRegions("powerup_rotate");
            // 1.0f/7.0f gives about 0.143 s per frame, seven frames per second.
            animItemCircle = new Animation(1.0f/7.0f, regions, Animation.PlayMode.LOOP_PINGPONG);
            //Regions
            key = atlas.findRegion("yellow_key");
            // Each key and powerup is a single still region, so a name missing from the atlas
            // leaves that field null.
            key_blank = atlas.findRegion("blank_key");
            freezePowerup = atlas.findRegion("powerup_freez");
            shieldPowerup = atlas.findRegion("powerup_shield");
            balloonPowerup = atlas.findRegion("powerup_balloon");
            hiddenStepPowerup = atlas.findRegion("powerup_hidden");
            bombPowerup = atlas.findRegion("powerup_bomb");
            badMushroomPowerup = atlas.findRegion("bad_mushroom");
            doubleCoinsPowerup = atlas.findRegion("powerup_duble");
            lifePowerup = atlas.findRegion("powerup_life");
            jumpPowerup = atlas.findRegion("powerup_jump");

        }
    }

    /**
     * Background scenery for the world themes as still regions from the decoration atlas; nothing
     * here is animated.
     */
    public class AssetWorldDecoration {

        public final AtlasRegion mountainFrontEarth;
        public final AtlasRegion mountainFrontWinter;
        public final AtlasRegion mountainFrontBubblia;
        public final AtlasRegion mountainBack;
        public final AtlasRegion mountainBackBubblia;
        public final AtlasRegion cloud01;
        public final AtlasRegion cloud02;
        public final AtlasRegion cloud03;
        public final AtlasRegion meteor01;
        public final AtlasRegion meteor02;
        public final AtlasRegion meteor03;

        public AssetWorldDecoration(TextureAtlas atlas) {
            //Regions
            mountainFrontEarth = atlas.findRegion("front_mountains");
            mountainFrontWinter = atlas.findRegion("front_mountains_snow");
            mountainFrontBubblia = atlas.findRegion("front_mountains_bubblia");
            mountainBack = atlas.findRegion("back_mountains");
            mountainBackBubblia = atlas.findRegion("back_mountains_bubblia");
            cloud01 = atlas.findRegion("cloud01");
            cloud02 = atlas.findRegion("cloud02");
            cloud03 = atlas.findRegion("cloud03");
            meteor01 = atlas.findRegion("meteor01");
            meteor02 = atlas.findRegion("meteor02");
            meteor03 = atlas.findRegion("meteor03");
        }
    }

    /**
     * Holds the one background music track, fetched by the exact path queued in initQueue.
     */
    public class AssetMusic {

        public final Music song01;

        public AssetMusic(AssetManager assetManager) {
            song01 = assetManager.get("audio/bacground_sound.ogg",Music.class);
        }
    }

    /**
     * Exposes each queued sound effect as a named field; 20 sounds are queued in initQueue and
     * each of those paths is read once here.
     */
    public class AssetSounds {

        public final Sound jumpDino;
        public final Sound fireDino;
        public final Sound allLivesLost;
        public final Sound powerupUse;
        public final Sound buttonClick;
        public final Sound coinCollect;
        public final Sound enemieBubblePop;
        public final Sound upgradeItem;
        public final Sound levelStar1;
        public final Sound levelStar2;
        public final Sound levelStar3;
        public final Sound levelSuccess;
        public final Sound lifeCollected;
        public final Sound badMushroomCollected;
        public final Sound lockedDoor;
        public final Sound powerupCollected;
        public final Sound vulcanoBubbles;
        public final Sound dinoBubbleBlast;
        public final Sound oneLiveLost;
        public final Sound keyCollect;

        /**
         * Fetch order does not matter, since finishLoading has completed before this constructor
         * runs; the paths must match the queued ones character for character, or the manager's get
         * throws.
         */
        public AssetSounds(AssetManager assetManager) {
            jumpDino = assetManager.get("audio/dino_jump.ogg", Sound.class);
            fireDino = assetManager.get("audio/dino_fire.ogg", Sound.class);
            allLivesLost = assetManager.get("audio/all_lifes_lost.ogg", Sound.class);
            powerupUse = assetManager.get("audio/use_powerup.ogg", Sound.class);
            buttonClick = assetManager.get("audio/button_click.ogg", Sound.class);
            coinCollect = assetManager.get("audio/collect_coin.ogg", Sound.class);
            enemieBubblePop = assetManager.get("audio/enemie_bubble_pop.ogg", Sound.class);
            upgradeItem = assetManager.get("audio/item_upgrade.ogg", Sound.class);
            levelStar1 = assetManager.get("audio/level_star_1.ogg", Sound.class);
            levelStar2 = assetManager.get("audio/level_star_2.ogg", Sound.class);
            levelStar3 = assetManager.get("audio/level_star_3.ogg", Sound.class);
            levelSuccess = assetManager.get("audio/level_success.ogg", Sound.class);
            lifeCollected = assetManager.get("audio/life_collected.ogg", Sound.class);
            badMushroomCollected = assetManager.get("audio/mushroom_sound.ogg", Sound.class);
            lockedDoor = assetManager.get("audio/locked_door.ogg", Sound.class);
            powerupCollected = assetManager.get("audio/powerup_collect.ogg", Sound.class);
            vulcanoBubbles = assetManager.get("audio/vulcano_bubble.ogg", Sound.class);
            dinoBubbleBlast = assetManager.get("audio/dino_bubbles_blast.ogg", Sound.class);
            oneLiveLost = assetManager.get("audio/one_life_lost.ogg", Sound.class);
            keyCollect = assetManager.get("audio/collect_key.ogg", Sound.class);
        }
    }
}
