/*
 * Fixed game settings shared through static access: world and GUI viewport sizes, effect
 * durations, paths for skins, texture atlases, music and sounds, ad unit IDs, save and preference
 * names, stage counts per world, and hint texts. Every member is static and final, so values are
 * read through the class name without an instance, though the two arrays' elements can still be
 * reassigned.
 */
package com.solverix.bubbles.era.util;

public class Constants {
	/**
	 * World viewport in world units, 20.2 wide by 11.4 high, a width-to-height ratio of about
	 * 1.77.
	 */
	public final static float VIEWPORT_WIDTH = 20.2f;
	public final static float VIEWPORT_HEIGHT = 11.4f;
	
	/**
	 * The GUI viewport uses its own coordinate space of 1136 by 640, a ratio of 1.775, so GUI
	 * layout values are given in these units, independent of the world viewport.
	 */
	public final static float VIEWPORT_GUI_WIDTH = 1136.0f;
	public final static float VIEWPORT_GUI_HEIGHT = 640.0f;
	//duration of affect when dino catch enemies in bubbles
	public final static float DINO_IN_BUBBLE_DURATION = 2.0f;
	//duration of affect when dino collect feather powerup
	public final static float ITEM_FEATHER_POWERUP_DURATION = 9.0f;


    /**
     * Skin JSON paths, one per UI area; the same five areas appear again among the atlas paths
     * below.
     */
    public final static String SKIN_HOME_UI= "ui/home_ui.json";
    public final static String SKIN_GAME_UI = "ui/game_ui.json";
    public final static String SKIN_DIALOG = "ui/dialogs_skin.json";
    public final static String SKIN_UPGRADE_SHOP = "ui/update_shop_skin.json";
    public final static String SKIN_WORLDS_LEVELS = "ui/worlds_levels_skin.json";
	
	/**
	 * Texture atlas .pack paths: the first five cover UI areas, the rest game sprites for the
	 * character, map items, decorations, collectibles and enemies.
	 */
	public final static String TEXTURE_HOME_UI = "images/main_menu_ui.pack";
	public final static String TEXTURE_GAME_UI = "images/game_ui.pack";
    public final static String TEXTURE_DIALOG = "images/dialog_ui.pack";
	public final static String TEXTURE_UPGRADE_SHOP = "images/update_shop_ui.pack";
    public final static String TEXTURE_WORLDS_LEVELS = "images/worlds_packs_ui.pack";
	public final static String TEXTURE_CHARACTER_DINO = "images/character_dino.pack";
	public final static String TEXTURE_MAP_ITEMS = "images/map_items.pack";
	public final static String TEXTURE_WORLD_DECORATIONS = "images/world_decorations.pack";
	public final static String TEXTURE_COLLECTIBLE_ITEMS = "images/collectible_items.pack";
	public final static String TEXTURE_ENEMIES = "images/enemies.pack";
	


	/**
	 * The only entry named as music; every other audio path is named SOUND_, and all are .ogg
	 * files.
	 */
	public final static String MUSIC_BACKGROUND = "audio/bacground_sound.ogg";
	public final static String SOUND_ENEMIE_BUBBLE_POP = "audio/enemie_bubble_pop.ogg";
	public final static String SOUND_COLLECT_COIN = "audio/collect_coin.ogg";
	public final static String SOUND_COLLECT_KEY= "audio/collect_key.ogg";
	public final static String SOUND_BUTTON_CLICK = "audio/button_click.ogg";
	public final static String SOUND_MUSHROOM_COLLECTED = "audio/mushroom_sound.ogg";
	public final static String SOUND_LEVEL_SUCCESS = "audio/level_success.ogg";
	public final static String SOUND_DINO_BUBBLES_BLAST = "audio/dino_bubbles_blast.ogg";
	public final static String SOUND_DINO_FIRE = "audio/dino_fire.ogg";
	public final static String SOUND_DINO_JUMP = "audio/dino_jump.ogg";
	public final static String SOUND_VULCANO_BUBBLE = "audio/vulcano_bubble.ogg";
	public final static String SOUND_LOCKED_DOOR = "audio/locked_door.ogg";
	public final static String SOUND_LIFE_COLLECTED = "audio/life_collected.ogg";
	
	public final static String SOUND_ONE_LIFE_LOST="audio/one_life_lost.ogg";
	public final static String SOUND_ALL_LIFES_LOST="audio/all_lifes_lost.ogg";
	public final static String SOUND_ITEM_UPGRADE="audio/item_upgrade.ogg";
    public final static String SOUND_POWERUP_COLLECT="audio/powerup_collect.ogg";
    public final static String SOUND_USE_POWERUP="audio/use_powerup.ogg";
	/**
	 * One sound per star count, numbered 1 to 3.
	 */
	public final static String SOUND_LEVEL_STAR_1="audio/level_star_1.ogg";
	public final static String SOUND_LEVEL_STAR_2="audio/level_star_2.ogg";
	public final static String SOUND_LEVEL_STAR_3="audio/level_star_3.ogg";

	/**
	 * AdMob ad unit identifiers for the Android banner and interstitial formats.
	 */
	public static final String ADMOB_BANNER_ANDROID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String ADMOB_INTERSTITIAL_ANDROID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

    /**
     * Name of the preferences store.
     */
    public final static String PREFERENCES="bubblesera.prefs";
    /**
     * Save file name; MethodsHelper reads and writes it as the local file bin/bdta, so renaming it
     * leaves existing saves unread.
     */
    public final static String GAME_DATA_FILENAME="bdta";

    /**
     * Stage count per world, indexed from 0: three worlds with 30, 20 and 10 stages, 60 in total,
     * so numStagesInWorld[2] is 10.
     */
    public static final int[] numStagesInWorld={30,20,10};

    /**
     * Thirteen hint texts, indices 0 to 12; picking one with randInt needs randInt(0, hints.length
     * - 1), since randInt includes its upper bound.
     */
    public static final String[] hints={
            "To unlock new world, you need to find all keys from the previous world or buy them with coins",
            "Use your bubbles fire ability to catch and destroy enemies",
            "Use Hidden Steps power up to find hidden fields in current level",
            "Upgrade Dino's skills from the upgrade section",
            "For easier gameplay, purchase power ups and coins from the shop",
            "Watch out of Black Spiders and Piranhas, they cannot be killed",
            "Visit Shop to buy or earn free coins",
            "Only one Hidden Steps power up is enough for level",
            "Press fire button to realise Dino earlier from Floating Balloon",
            "Water can not harm Dino",
            "Be cautious by the bad mushroom, it can change your control for some time",
            "Hold the jump button pressed for higher leap",
            "Volcanoes release bubbles, use them to reach high objects"
    };


}
