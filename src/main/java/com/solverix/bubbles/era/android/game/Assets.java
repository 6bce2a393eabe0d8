/*
 * Queues every texture atlas, music track, sound and UI skin into a caller-supplied libGDX
 * AssetManager, then unpacks the loaded assets into public holder objects that the rest of the
 * game reads through the shared instance. Calls must come in this order: initQueue stores the
 * manager, registers this object as its error listener and queues every path; get() then blocks
 * until loading ends, fetches everything by the same path strings, applies linear filtering to the
 * gameplay atlases and builds the inner holders. The inner classes turn an atlas or the manager
 * into named animations, regions and audio handles. dispose releases everything through the
 * manager.
 */
package com.solverix.bubbles.era.android.game;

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
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

public class Assets implements Disposable, AssetErrorListener {

    /**
     * Created once when the class loads; its skin and holder fields stay null until get() has run.
     */
    public static final Assets instance = new Assets();

    /**
     * Null until initQueue is called, so get() and dispose need initQueue to have run first;
     * dispose disposes this manager, so this class ends up owning it.
     */
    private AssetManager assetManager;

    /**
     * Each skin is fetched from the manager in get(); its look comes from the atlas named in its
     * SkinParameter in initQueue.
     */
    public Skin skinWorldsLevelsUI;
    public Skin skinGameUI;
    public Skin skinDialog;
    public Skin skinHomeUI;
    public Skin skinUpgradeShop;

    /**
     * Holders built at the end of get(); each one wraps regions from a single atlas or audio taken
     * from the manager.
     */
    public AssetPlayerDino playerDino;
    public AssetEnemy enemy;
    public AssetCollectibleItems collectibleItems;
    public AssetStaticItems staticItems;
    public AssetWorldDecoration worldDecoration;
    public AssetMusic music;
    public AssetSounds sounds;

    public Assets() {}

    /**
     * Only queues work: load() does not load synchronously, so nothing can be fetched until the
     * manager finishes. Each path here must match, character for character, the string later
     * passed to get() or used in AssetMusic/AssetSounds, because the manager keys assets by file
     * name.
     */
    public void initQueue(AssetManager assetManager) {
        this.assetManager = assetManager;
        // Registered before any load() call, so a failure while loading any queued file reaches
        // error() and is logged.
        assetManager.setErrorListener(this);

        //textures atlas
        assetManager.load("images/character_dino.pack", TextureAtlas.class);
        // Each of the five atlases is fetched again in get() under this same path.
        assetManager.load("images/enemies.pack", TextureAtlas.class);
        assetManager.load("images/map_items.pack", TextureAtlas.class);
        assetManager.load("images/world_decorations.pack", TextureAtlas.class);
        assetManager.load("images/collectible_items.pack", TextureAtlas.class);

        //music audio
        assetManager.load("audio/bacground_sound.mp3", Music.class);

        //sounds
        assetManager.load("audio/dino_jump.mp3", Sound.class);
        // All twenty sounds queued here are fetched one by one in AssetSounds with matching paths.
        assetManager.load("audio/all_lifes_lost.mp3", Sound.class);
        assetManager.load("audio/use_powerup.mp3", Sound.class);
        assetManager.load("audio/button_click.mp3", Sound.class);
        assetManager.load("audio/collect_coin.mp3", Sound.class);
        assetManager.load("audio/enemie_bubble_pop.mp3", Sound.class);
        assetManager.load("audio/item_upgrade.mp3", Sound.class);
        assetManager.load("audio/level_star_1.mp3", Sound.class);
        assetManager.load("audio/level_star_2.mp3", Sound.class);
        assetManager.load("audio/level_star_3.mp3", Sound.class);
        assetManager.load("audio/level_success.mp3", Sound.class);
        assetManager.load("audio/life_collected.mp3", Sound.class);
        assetManager.load("audio/mushroom_sound.mp3", Sound.class);
        assetManager.load("audio/locked_door.mp3", Sound.class);
        assetManager.load("audio/powerup_collect.mp3", Sound.class);
        assetManager.load("audio/vulcano_bubble.mp3", Sound.class);
        assetManager.load("audio/dino_fire.mp3", Sound.class);
        assetManager.load("audio/dino_bubbles_blast.mp3", Sound.class);
        assetManager.load("audio/one_life_lost.mp3", Sound.class);
        assetManager.load("audio/collect_key.mp3", Sound.class);

        //skin
        assetManager.load("ui/worlds_levels_skin.json", Skin.class,
                new SkinLoader.SkinParameter("images/worlds_packs_ui.pack"));

        // The SkinParameter names the atlas the skin's JSON draws its regions from; the skin
        // loader loads that atlas as a dependency of the skin.
        assetManager.load("ui/game_ui.json", Skin.class,
                new SkinLoader.SkinParameter("images/game_ui.pack"));

        assetManager.load("ui/dialogs_skin.json", Skin.class,
                new SkinLoader.SkinParameter("images/dialog_ui.pack"));

        assetManager.load("ui/home_ui.json", Skin.class,
                new SkinLoader.SkinParameter("images/main_menu_ui.pack"));

        assetManager.load("ui/update_shop_skin.json", Skin.class,
                new SkinLoader.SkinParameter("images/update_shop_ui.pack"));
    }

    /**
     * Must run after initQueue; it blocks for the whole remaining load, then fills every public
     * field of this object.
     */
    public void get() {
        // Blocks until every queued asset is loaded, so the get() calls below do not fail on an
        // asset that is still loading.
        assetManager.finishLoading();

        //atlas
        TextureAtlas dinoAtlas = assetManager.get("images/character_dino.pack");
        // The single-argument get() relies on the assignment target for the type, so each path
        // must point to an asset of that type.
        TextureAtlas enemiesAtlas = assetManager.get("images/enemies.pack");
        TextureAtlas staticItemsAtlas = assetManager.get("images/map_items.pack");
        TextureAtlas worldDecorationAtlas = assetManager.get("images/world_decorations.pack");
        TextureAtlas collectibleItemsAtlas = assetManager.get("images/collectible_items.pack");

        //skins
        this.skinWorldsLevelsUI = assetManager.get("ui/worlds_levels_skin.json");
        this.skinGameUI = assetManager.get("ui/game_ui.json");
        this.skinDialog = assetManager.get("ui/dialogs_skin.json");
        this.skinHomeUI = assetManager.get("ui/home_ui.json");
        this.skinUpgradeShop = assetManager.get("ui/update_shop_skin.json");

        //enable texture filtering for pixel smoothing
        for (Texture t : collectibleItemsAtlas.getTextures()) t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Linear filtering smooths each texture when it is scaled; the skin atlases are not
        // touched here and keep the filter they were loaded with.
        for (Texture t : dinoAtlas.getTextures()) t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        for (Texture t : enemiesAtlas.getTextures()) t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        for (Texture t : staticItemsAtlas.getTextures()) t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        for (Texture t : worldDecorationAtlas.getTextures()) t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Animations and regions in these holders point into the atlas textures filtered above, so
        // they draw with linear filtering.
        playerDino = new AssetPlayerDino(dinoAtlas);
        enemy = new AssetEnemy(enemiesAtlas);
        staticItems = new AssetStaticItems(staticItemsAtlas);
        collectibleItems = new AssetCollectibleItems(collectibleItemsAtlas);
        worldDecoration = new AssetWorldDecoration(worldDecorationAtlas);
        music = new AssetMusic(assetManager);
        sounds = new AssetSounds(assetManager);
    }

    @Override
    public void dispose() {
        // Disposing the manager unloads every asset it loaded, so the skins and holder contents
        // must not be used afterwards.
        assetManager.dispose();
    }

    @Override
    public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
        // Only logs, tagged "Assets", with the failing file name and cause; nothing is rethrown
        // here, so a failed asset is absent and the matching get() call for its path fails later.
        Gdx.app.error("Assets", "Couldn't load asset '" + assetDescriptor.fileName + "'", throwable);
    }

    /**
     * findRegions returns every atlas region with the given name, ordered by index, and each
     * Animation plays them with a fixed per-frame duration in seconds; for example, .05f on
     * dino_run gives 20 frames per second.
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

        public AssetPlayerDino (TextureAtlas atlas) {
            Array<TextureAtlas.AtlasRegion> textures;

            textures = atlas.findRegions("dino_normal");
            this.animDinoNormal = new Animation(.15f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("dino_run");
            this.animDinoRun = new Animation(.05f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("dino_jump");
            // Plays the jump frames once forward at 0.2 s each and then holds the last frame.
            this.animDinoRasing = new Animation(.2f, textures, Animation.PlayMode.NORMAL);

            textures = new Array<>();
            // Single-frame animation: region index 4 of dino_jump, looped so that it stays on that
            // frame at any state time.
            textures.add(atlas.findRegion("dino_jump", 4));
            this.animDinoRasingEnd = new Animation(.2f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("dino_jump");
            // Uses the same frames as the rising animation, played backwards at 0.1 s each, twice
            // the rising speed.
            this.animDinoFalling = new Animation(.1f, textures, Animation.PlayMode.REVERSED);

            textures = atlas.findRegions("dino_in_buble");
            this.animDinoInBubble = new Animation(.15f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("shield_1");
            this.animShieldBubble = new Animation(.25f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("dino_end");
            this.animDinoEnd = new Animation(.08f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("fire_bubble");
            // 2/30 s ≈ 0.067 s per frame, i.e. 15 frames per second, played once.
            this.animBubbleFire = new Animation(2f / 30f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("pop_bubble");
            // 1/25 s = 0.04 s per frame, i.e. 25 frames per second, played once.
            this.animBubblePop = new Animation((1f / 25f), textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("fly_bubble");
            this.animBubbleFly = new Animation(2f / 30f, textures, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Mixes looping animations with single regions; findRegion returns null for a name missing
     * from the atlas, so a mistyped name leaves that field null.
     */
    public class AssetCollectibleItems {
        public final Animation animGoldCoin;
        public final Animation animGoldCoinCollected;
        public final Animation animItemBubble;
        public final Animation animItemCircle;

        public final TextureAtlas.AtlasRegion key;
        public final TextureAtlas.AtlasRegion key_blank;
        public final TextureAtlas.AtlasRegion freezePowerup;
        public final TextureAtlas.AtlasRegion shieldPowerup;
        public final TextureAtlas.AtlasRegion balloonPowerup;
        public final TextureAtlas.AtlasRegion hiddenStepPowerup;
        public final TextureAtlas.AtlasRegion bombPowerup;
        public final TextureAtlas.AtlasRegion badMushroomPowerup;
        public final TextureAtlas.AtlasRegion doubleCoinsPowerup;
        public final TextureAtlas.AtlasRegion lifePowerup;
        public final TextureAtlas.AtlasRegion jumpPowerup;

        public AssetCollectibleItems(TextureAtlas atlas) {
            Array<TextureAtlas.AtlasRegion> textures;

            textures = atlas.findRegions("coin");
            this.animGoldCoin = new Animation(.05f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("star");
            // The collected-coin effect plays the star frames once at 1/15 s ≈ 0.067 s each.
            this.animGoldCoinCollected = new Animation((1f / 15f), textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("powerup_bubble");
            // LOOP_PINGPONG runs forward then backward; with n frames at 0.2 s, one full cycle
            // covers 2n−2 frame steps.
            this.animItemBubble = new Animation(.2f, textures, Animation.PlayMode.LOOP_PINGPONG);

            textures = atlas.findRegions("powerup_rotate");
            // 1/7 s ≈ 0.143 s per frame in ping-pong order.
            this.animItemCircle = new Animation(1f/7f, textures, Animation.PlayMode.LOOP_PINGPONG);

            this.key = atlas.findRegion("yellow_key");
            this.key_blank = atlas.findRegion("blank_key");
            this.freezePowerup = atlas.findRegion("powerup_freez");
            this.shieldPowerup = atlas.findRegion("powerup_shield");
            this.balloonPowerup = atlas.findRegion("powerup_balloon");
            this.hiddenStepPowerup = atlas.findRegion("powerup_hidden");
            this.bombPowerup = atlas.findRegion("powerup_bomb");
            this.badMushroomPowerup = atlas.findRegion("bad_mushroom");
            this.doubleCoinsPowerup = atlas.findRegion("powerup_duble");
            this.lifePowerup = atlas.findRegion("powerup_life");
            this.jumpPowerup = atlas.findRegion("powerup_jump");
        }

    }

    /**
     * Every animation except the two catch-bubble loops uses PlayMode.NORMAL, which stops on the
     * last frame once state time passes the total, so any repetition depends on how callers
     * advance state time.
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

        public AssetEnemy (TextureAtlas atlas) {
            Array<TextureAtlas.AtlasRegion> textures;

            textures = atlas.findRegions("gorgon");
            this.animGorgon = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("silly_billy");
            this.animSillyBilly = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("piranha");
            this.animPiranha = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("black_spider");
            this.animBlackSpider = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("brainer");
            this.animBrainer = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("ptera");
            this.animPtera = new Animation(.1f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("elm_run");
            this.animElmRun = new Animation(.2f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("elm_hide");
            this.animElmHide = new Animation(.2f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("elm_lookup");
            // One second per frame: the slowest animation built in this file.
            this.animElmLookUp = new Animation(1f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("gile");
            this.animGile = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("slugger");
            this.animSlugger = new Animation(.2f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("greenhorn");
            this.animGreenhorn = new Animation(.15f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("tooth_trap");
            this.animToothTrap = new Animation(.2f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("catch_bubble");
            // Both catch-bubble variants loop at the same 0.15 s rate.
            this.animCatched = new Animation(.15f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("red_catch_bubble");
            this.animCatchedRed = new Animation(.15f, textures, Animation.PlayMode.LOOP);
        }
    }

    /**
     * Three crash-terrain animations share one timing (0.25 s per frame, played once) and differ
     * only in region name, one per world look.
     */
    public class AssetStaticItems {
        public final Animation animVulcano;
        public final Animation animHiddenStep;
        public final TextureAtlas.AtlasRegion hiddenStepEmpty;
        public final TextureAtlas.AtlasRegion infoPanel;
        public final Animation animCrushTerreanEarth;
        public final Animation animCrushTerreanBubblia;
        public final Animation animCrushTerreanWinter;
        public final Animation animCaveDoor;
        public final TextureAtlas.AtlasRegion blankCave;
        public final TextureAtlas.AtlasRegion elevatorEarth;
        public final TextureAtlas.AtlasRegion elevatorBubblia;
        public final TextureAtlas.AtlasRegion elevatorWinter;

        public AssetStaticItems (TextureAtlas atlas) {
            Array<TextureAtlas.AtlasRegion> textures;

            textures = atlas.findRegions("bubble_vulcano");
            this.animVulcano = new Animation(.2f, textures, Animation.PlayMode.LOOP);

            textures = atlas.findRegions("hidden_step");
            this.animHiddenStep = new Animation(.2f, textures, Animation.PlayMode.LOOP);
            // Single region, separate from the looping hidden-step frames above.
            this.hiddenStepEmpty = atlas.findRegion("hidden_step_dashes");

            this.infoPanel = atlas.findRegion("info_panel");

            textures = atlas.findRegions("crash_terrean");
            this.animCrushTerreanEarth = new Animation(.25f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("bubblea_crash_terrean");
            this.animCrushTerreanBubblia = new Animation(.25f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("snow_crash_terrean");
            this.animCrushTerreanWinter = new Animation(.25f, textures, Animation.PlayMode.NORMAL);

            textures = atlas.findRegions("door");
            // Door frames play once at 0.1 s each and then hold the last frame.
            this.animCaveDoor = new Animation(.1f, textures, Animation.PlayMode.NORMAL);
            this.blankCave = atlas.findRegion("cave");

            this.elevatorEarth = atlas.findRegion("elevator_earth");
            this.elevatorBubblia = atlas.findRegion("elevator_bubblia");
            this.elevatorWinter = atlas.findRegion("elevator_winter");
        }
    }

    /**
     * Holds only static regions, no animations; each field is null if its name is absent from the
     * atlas.
     */
    public class AssetWorldDecoration {
        public final TextureAtlas.AtlasRegion mountainFrontEarth;
        public final TextureAtlas.AtlasRegion mountainFrontWinter;
        public final TextureAtlas.AtlasRegion mountainFrontBubblia;
        public final TextureAtlas.AtlasRegion mountainBack;
        public final TextureAtlas.AtlasRegion mountainBackBubblia;
        public final TextureAtlas.AtlasRegion cloud01;
        public final TextureAtlas.AtlasRegion cloud02;
        public final TextureAtlas.AtlasRegion cloud03;
        public final TextureAtlas.AtlasRegion meteor01;
        public final TextureAtlas.AtlasRegion meteor02;
        public final TextureAtlas.AtlasRegion meteor03;

        public AssetWorldDecoration(TextureAtlas atlas) {
            this.mountainFrontEarth = atlas.findRegion("front_mountains");
            this.mountainFrontWinter = atlas.findRegion("front_mountains_snow");
            this.mountainFrontBubblia = atlas.findRegion("front_mountains_bubblia");
            this.mountainBack = atlas.findRegion("back_mountains");
            this.mountainBackBubblia = atlas.findRegion("back_mountains_bubblia");
            this.cloud01 = atlas.findRegion("cloud01");
            this.cloud02 = atlas.findRegion("cloud02");
            this.cloud03 = atlas.findRegion("cloud03");
            this.meteor01 = atlas.findRegion("meteor01");
            this.meteor02 = atlas.findRegion("meteor02");
            this.meteor03 = atlas.findRegion("meteor03");
        }
    }

    /**
     * Fetched with an explicit class from the already-loaded manager, so the path must match the
     * one queued in initQueue.
     */
    public class AssetMusic {
        public final Music song01;

        public AssetMusic(AssetManager am) {
            this.song01 = am.get("audio/bacground_sound.mp3", Music.class);
        }
    }

    /**
     * Twenty sound handles, one for each sound path queued in initQueue; the field names do not
     * always follow the file names.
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
         * Must be built after finishLoading, since each get() here needs its sound already loaded.
         */
        public AssetSounds(AssetManager am) {
            this.jumpDino = am.get("audio/dino_jump.mp3", Sound.class);
            this.fireDino = am.get("audio/dino_fire.mp3", Sound.class);
            this.allLivesLost = am.get("audio/all_lifes_lost.mp3", Sound.class);
            this.powerupUse = am.get("audio/use_powerup.mp3", Sound.class);
            this.buttonClick = am.get("audio/button_click.mp3", Sound.class);
            this.coinCollect = am.get("audio/collect_coin.mp3", Sound.class);
            this.enemieBubblePop = am.get("audio/enemie_bubble_pop.mp3", Sound.class);
            this.upgradeItem = am.get("audio/item_upgrade.mp3", Sound.class);
            this.levelStar1 = am.get("audio/level_star_1.mp3", Sound.class);
            this.levelStar2 = am.get("audio/level_star_2.mp3", Sound.class);
            this.levelStar3 = am.get("audio/level_star_3.mp3", Sound.class);
            this.levelSuccess = am.get("audio/level_success.mp3", Sound.class);
            this.lifeCollected = am.get("audio/life_collected.mp3", Sound.class);
            this.badMushroomCollected = am.get("audio/mushroom_sound.mp3", Sound.class);
            this.lockedDoor = am.get("audio/locked_door.mp3", Sound.class);
            this.powerupCollected = am.get("audio/powerup_collect.mp3", Sound.class);
            this.vulcanoBubbles = am.get("audio/vulcano_bubble.mp3", Sound.class);
            this.dinoBubbleBlast = am.get("audio/dino_bubbles_blast.mp3", Sound.class);
            this.oneLiveLost = am.get("audio/one_life_lost.mp3", Sound.class);
            this.keyCollect = am.get("audio/collect_key.mp3", Sound.class);
        }
    }
}
