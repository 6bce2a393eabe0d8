/*
 * Builds one playable level from a Tiled map and then drives it every frame. The constructor
 * creates empty collections and one player, then reads a fixed set of named object layers. It
 * scales each object's map pixel coordinates down by 56 into world units and files it into a typed
 * array, or into a single field for the key and three power-ups. Each frame, update first wakes or
 * sleeps objects by their horizontal distance from the player and advances only the awake ones.
 * Render then draws only what that update left marked active, so update must run before render in
 * every frame.
 */
package com.solverix.bubbles.era.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.objects.AbstractGameObject;
import com.solverix.bubbles.era.objects.CaveDoor;
import com.solverix.bubbles.era.objects.ElevatorHorizontal;
import com.solverix.bubbles.era.objects.ElevatorHorizontalLine;
import com.solverix.bubbles.era.objects.ElevatorVertical;
import com.solverix.bubbles.era.objects.ElevatorVerticalLine;
import com.solverix.bubbles.era.objects.EnemyBlackSpider;
import com.solverix.bubbles.era.objects.EnemyBrainer;
import com.solverix.bubbles.era.objects.EnemyElm;
import com.solverix.bubbles.era.objects.EnemyGile;
import com.solverix.bubbles.era.objects.EnemyGorgon;
import com.solverix.bubbles.era.objects.EnemyGreenhorn;
import com.solverix.bubbles.era.objects.EnemyPiranha;
import com.solverix.bubbles.era.objects.EnemyPtera;
import com.solverix.bubbles.era.objects.EnemySillyBilly;
import com.solverix.bubbles.era.objects.EnemySlugger;
import com.solverix.bubbles.era.objects.EnemyThorn;
import com.solverix.bubbles.era.objects.EnemyToothTrap;
import com.solverix.bubbles.era.objects.FailZone;
import com.solverix.bubbles.era.objects.GoldCoin;
import com.solverix.bubbles.era.objects.InfoPanel;
import com.solverix.bubbles.era.objects.Key;
import com.solverix.bubbles.era.objects.PlayerDino;
import com.solverix.bubbles.era.objects.PowerUpBadMushroom;
import com.solverix.bubbles.era.objects.PowerUpBalloon;
import com.solverix.bubbles.era.objects.PowerUpDoubleCoins;
import com.solverix.bubbles.era.objects.PowerUpFreeze;
import com.solverix.bubbles.era.objects.PowerUpHiddenStep;
import com.solverix.bubbles.era.objects.PowerUpJump;
import com.solverix.bubbles.era.objects.PowerUpLife;
import com.solverix.bubbles.era.objects.PowerUpShield;
import com.solverix.bubbles.era.objects.Terrain;
import com.solverix.bubbles.era.objects.VolcanoBubble;

/**
 * Holds every game object of a level in public typed collections, so other game code can read and
 * test them directly.
 */
public class Level {

    /**
     * Coins from the "coins" layer; update and render always process every coin, with no distance
     * check.
     */
    public Array<GoldCoin> goldcoins;
    /**
     * Terrain blocks from the "terrean" layer; they carry type and jump-from-bottom data, and only
     * hidden-step and crash blocks are updated or drawn by this class.
     */
    public Array<Terrain> terrain;
    /**
     * Blocks from the "terrean_enemy" layer, built without a type; every enemy that gets terrain
     * receives this array together with terrain.
     */
    public Array<Terrain> terrainEnemy;
    /**
     * Source map, read only during construction; layer names are looked up in it by exact string.
     */
    TiledMap levelTiledMap;
    private GameData gameData;
    /**
     * World index passed to every Terrain and elevator so they can vary by world.
     */
    private int currentWorld;
    /**
     * Created in init before the map is read, then moved to the "dino" spawn point at the end of
     * loading.
     */
    public PlayerDino playerDino;

    /**
     * Each enemy array is filled only by an object in the "enemy" or "traps_enemy" layer whose
     * name matches exactly.
     */
    public Array<EnemyGorgon> enemiesGorgon;
    public Array<EnemySillyBilly> enemiesSillyBilly;
    public Array<EnemyPiranha> enemiesPiranha;
    public Array<EnemyBrainer> enemiesBrainer;
    public Array<EnemyElm> enemiesElm;
    public Array<EnemyGile> enemiesGile;
    public Array<EnemySlugger> enemiesSlugger;
    public Array<EnemyGreenhorn> enemiesGreenHorn;
    public Array<EnemyBlackSpider> enemiesBlackSpider;
    public Array<EnemyPtera> enemiesPtera;
    public Array<EnemyThorn> enemiesThorn;
    public Array<EnemyToothTrap> enemiesToothTrap;

    /**
     * Filled from the "static_items" layer; a cave door, volcano or info panel is updated whenever
     * the player is in range, even while the freeze power-up is on.
     */
    public Array<CaveDoor> cavesDoor;
    public Array<VolcanoBubble> volcanoes;
    public Array<ElevatorHorizontal> elevatorsHorizontal;
    public Array<ElevatorVertical> elevatorsVertical;

    /**
     * Starts as a default Key from init, so it is never null; a "key" object in the map replaces
     * it, and with two keys the later one wins.
     */
    public Key keyLevel;

    /**
     * The freeze, bad mushroom, double coins, jump and life power-ups are lists, so a map may hold
     * any number of each.
     */
    public Array<PowerUpFreeze> freezesPowerUp;
    /**
     * Shield, balloon and hidden step exist once per level; init gives each a default object, and
     * a matching map object replaces it.
     */
    public PowerUpShield shieldPowerUp;
    public PowerUpBalloon balloonPowerUp;
    public PowerUpHiddenStep hiddenStepPowerUp;
    public Array<PowerUpBadMushroom> badMushroomPowerUp;
    public Array<PowerUpDoubleCoins> doubleCoinsPowerUp;
    public Array<PowerUpJump> jumpPowerUp;
    public Array<PowerUpLife> lifePowerUp;

    /**
     * Each panel carries the number read from the map's "num" property.
     */
    public Array<InfoPanel> infoPanels;
    /**
     * Filled from the "fail_zones" layer with position, size and bounds; this class never updates
     * or renders them.
     */
    public Array<FailZone> failZones;

    /**
     * Spawn point taken from the "dino" object; it stays at (0, 0) if the map has none.
     */
    private Vector2 dinoPosition;

    /**
     * The map and game data are stored before init runs, because loading reads both, including the
     * freeze upgrade value from the game data.
     */
    public Level(TiledMap tiledMap, GameData _gameData, int currentWorld) {
        this.levelTiledMap = tiledMap;
        this.gameData = _gameData;
        this.currentWorld = currentWorld;
        init();
    }

    /**
     * Every collection and single-object field is created before loading, so a layer with no
     * matching objects leaves an empty array or a default object and never a null field.
     */
    private void init() {

        goldcoins = new Array<GoldCoin>();
        terrain = new Array<Terrain>();
        terrainEnemy = new Array<Terrain>();
        // The player is built from game data here, but its position is only set after every layer
        // is read.
        playerDino = new PlayerDino(gameData);

        enemiesGorgon = new Array<EnemyGorgon>();
        enemiesSillyBilly = new Array<EnemySillyBilly>();
        enemiesPiranha = new Array<EnemyPiranha>();
        enemiesBrainer = new Array<EnemyBrainer>();
        enemiesElm = new Array<EnemyElm>();
        enemiesGile = new Array<EnemyGile>();
        enemiesSlugger = new Array<EnemySlugger>();
        enemiesGreenHorn = new Array<EnemyGreenhorn>();
        enemiesBlackSpider = new Array<EnemyBlackSpider>();
        enemiesPtera = new Array<EnemyPtera>();
        enemiesThorn = new Array<EnemyThorn>();
        enemiesToothTrap = new Array<EnemyToothTrap>();

        cavesDoor = new Array<CaveDoor>();
        volcanoes = new Array<VolcanoBubble>();
        elevatorsHorizontal = new Array<ElevatorHorizontal>();
        elevatorsVertical = new Array<ElevatorVertical>();
        // Default objects that later map objects may replace.
        keyLevel = new Key();

        freezesPowerUp = new Array<PowerUpFreeze>();
        shieldPowerUp = new PowerUpShield();
        balloonPowerUp = new PowerUpBalloon();
        hiddenStepPowerUp = new PowerUpHiddenStep();
        badMushroomPowerUp = new Array<PowerUpBadMushroom>();
        doubleCoinsPowerUp = new Array<PowerUpDoubleCoins>();
        jumpPowerUp = new Array<PowerUpJump>();
        lifePowerUp = new Array<PowerUpLife>();

        infoPanels = new Array<InfoPanel>();
        failZones = new Array<FailZone>();

        // Filled from the "dino" object while static items load, then copied into the player at
        // the end.
        dinoPosition = new Vector2();

        // Loading has to come last, since it adds into the arrays created above.
        loadMapObjectsToArrays();
    }

    /**
     * Reads nine layers in a fixed order: coins, enemy, terrean, fail_zones, terrean_enemy,
     * static_items, collectible_items, elevators and traps_enemy. Each layer is fetched by name
     * and iterated directly, so the map must contain all nine; nothing here checks for a missing
     * one. Apart from coins, every object is cast to RectangleMapObject, so a non-rectangle object
     * in those layers throws ClassCastException. Object names are matched exactly and are
     * case-sensitive, and a name no branch knows is skipped without error.
     */
    private void loadMapObjectsToArrays() {

        // Frozen time is read once from upgrade slot 3 and handed to every enemy constructor that
        // takes it; piranhas and trap enemies are built without it.
        float frozenTime = gameData.getUpgradeItems()[3].getCurrentValue();

        // Coins are placed from the "x" and "y" properties rather than a rectangle, so this layer
        // may hold any object type that has those properties.
        MapLayer temp = levelTiledMap.getLayers().get("coins");
        AbstractGameObject obj;
        for (MapObject object : temp.getObjects()) {

            obj = new GoldCoin();
            // Dividing by 56 turns map pixels into world units, e.g. x = 1120 gives 20. The
            // property lookups must find a value, because unboxing a null Float would throw.
            obj.position.set(object.getProperties().get("x", Float.class) / 56,
                    object.getProperties().get("y", Float.class) / 56);

            goldcoins.add((GoldCoin) obj);
        }
        //enemies
        temp = levelTiledMap.getLayers().get("enemy");

        // Enemies are given the terrain and terrainEnemy arrays before the loops below fill them.
        for (MapObject object : temp.getObjects()) {

            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            // Every field of the rectangle is scaled the same way, e.g. (280, 112, 56, 56) becomes
            // (5, 2, 1, 1); for enemies only x and y are then used.
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);

            // A "gorgon" object with map x = 560 becomes a Gorgon at world x = 10.
            if (object.getName().equals("gorgon")) {
                obj = new EnemyGorgon(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesGorgon.add((EnemyGorgon) obj);
            } else if (object.getName().equals("silly billy")) {
                obj = new EnemySillyBilly(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesSillyBilly.add((EnemySillyBilly) obj);
            } else if (object.getName().equals("piranha")) {
                // Piranha is the only enemy in this layer built without frozen time.
                obj = new EnemyPiranha(terrain, terrainEnemy);
                obj.position.set(rec.x, rec.y);
                enemiesPiranha.add((EnemyPiranha) obj);
            } else if (object.getName().equals("ptera")) {
                obj = new EnemyPtera(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesPtera.add((EnemyPtera) obj);
            } else if (object.getName().equals("brainer")) {
                obj = new EnemyBrainer(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesBrainer.add((EnemyBrainer) obj);
            } else if (object.getName().equals("elm")) {
                obj = new EnemyElm(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesElm.add((EnemyElm) obj);
            } else if (object.getName().equals("gile")) {
                obj = new EnemyGile(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesGile.add((EnemyGile) obj);
            } else if (object.getName().equals("slugger")) {
                obj = new EnemySlugger(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesSlugger.add((EnemySlugger) obj);
            } else if (object.getName().equals("greenhorn")) {
                obj = new EnemyGreenhorn(terrain, terrainEnemy, frozenTime);
                obj.position.set(rec.x, rec.y);
                enemiesGreenHorn.add((EnemyGreenhorn) obj);
            }

        }
        //terreans
        temp = levelTiledMap.getLayers().get("terrean");

        // Terrain blocks get position, dimension and bounds from the same scaled rectangle, so
        // their collision box covers the full size drawn in the map.
        for (MapObject object : temp.getObjects()) {

            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            // Each block is tied to the current world.
            obj = new Terrain(currentWorld);
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
            obj.position.set(rec.x, rec.y);

            obj.dimension.set(rec.width, rec.height);

            // Bounds repeat position and size so collision checks can use the rectangle without
            // looking at position.
            obj.bounds.set(rec.x, rec.y, rec.width, rec.height);

            ((Terrain) obj).setJumpFromBottom(Boolean.valueOf(object.getProperties().get("jump_from_bottom", String.class)));

            // Boolean.valueOf above gives true only for the text "true" in any case, so a missing
            // "jump_from_bottom" means false. The "type" property, by contrast, must be present,
            // since equals is called on it; any value other than the three listed leaves the
            // Terrain's own default type.
            String type = object.getProperties().get("type", String.class);
            if (type.equals("hidden_step")) {
                ((Terrain) obj).setTerreanType(Terrain.TERREAN_TYPE.HIDDEN_STEP);
            } else if (type.equals("crash")) {
                ((Terrain) obj).setTerreanType(Terrain.TERREAN_TYPE.CRASH);
            } else if (type.equals("normal")) {
                ((Terrain) obj).setTerreanType(Terrain.TERREAN_TYPE.NORMAL);
            }

            // Only these blocks can be HIDDEN_STEP or CRASH, which are the types
            // updateHiddenStepTerrean and renderHiddenStepTerrean act on.
            terrain.add((Terrain) obj);
        }
        //fail zones
        temp = levelTiledMap.getLayers().get("fail_zones");

        // Fail zones use the full scaled rectangle as bounds, so the zone covers the area drawn in
        // the map.
        for (MapObject object : temp.getObjects()) {
            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            obj = new FailZone();
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
            obj.position.set(rec.x, rec.y);
            obj.dimension.set(rec.width, rec.height);
            obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
            failZones.add((FailZone) obj);
        }
        //terreans_enemy
        temp = levelTiledMap.getLayers().get("terrean_enemy");
        // Enemy-only terrain gets the same geometry as normal terrain but no type or
        // jump-from-bottom flag.
        for (MapObject object : temp.getObjects()) {

            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            obj = new Terrain(currentWorld);
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
            obj.position.set(rec.x, rec.y);

            obj.dimension.set(rec.width, rec.height);

            obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
            terrainEnemy.add((Terrain) obj);
        }
        //static
        temp = levelTiledMap.getLayers().get("static_items");
        // All objects in this layer are scaled first, including the "dino" marker, which is why
        // the spawn point is stored in world units.
        for (MapObject object : temp.getObjects()) {

            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);

            if (object.getName().equals("cave")) {
                obj = new CaveDoor();
                obj.position.set(rec.x, rec.y);
                cavesDoor.add((CaveDoor) obj);
            } else if (object.getName().equals("vulcano")) {
                obj = new VolcanoBubble();
                obj.position.set(rec.x, rec.y);
                volcanoes.add((VolcanoBubble) obj);
            } else if (object.getName().equals("info_panel")) {
                InfoPanel infoPanel = new InfoPanel();
                infoPanel.position.set(rec.x, rec.y);
                // Integer.parseInt throws NumberFormatException if "num" is missing or not a whole
                // number, which stops loading of the level.
                infoPanel.number = Integer.parseInt(object.getProperties().get("num", String.class));
                infoPanels.add(infoPanel);
            } else if (object.getName().equals("dino")) {
                // No object is created for the dino marker; only its scaled corner is kept. With
                // several markers, the last one read sets the spawn point.
                dinoPosition.set(rec.x, rec.y);
            }
        }
        //collectible items
        temp = levelTiledMap.getLayers().get("collectible_items");
        // Here each branch scales the rectangle itself, so an object with an unknown name is left
        // unscaled and unused.
        for (MapObject object : temp.getObjects()) {

            Rectangle rec = ((RectangleMapObject) object).getRectangle();

            if (object.getName().equals("key")) {
                obj = new Key();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                // A single-instance item replaces the default from init; shield, balloon and
                // hidden step below work the same way.
                keyLevel = (Key) obj;
            } else if (object.getName().equals("freeze")) {
                obj = new PowerUpFreeze();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                freezesPowerUp.add((PowerUpFreeze) obj);
            } else if (object.getName().equals("shield")) {
                obj = new PowerUpShield();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                shieldPowerUp = (PowerUpShield) obj;
            } else if (object.getName().equals("balloon")) {
                obj = new PowerUpBalloon();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                balloonPowerUp = (PowerUpBalloon) obj;
            } else if (object.getName().equals("hidden_step")) {
                obj = new PowerUpHiddenStep();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                hiddenStepPowerUp = (PowerUpHiddenStep) obj;
            } else if (object.getName().equals("bad_mushroom")) {
                obj = new PowerUpBadMushroom();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                badMushroomPowerUp.add((PowerUpBadMushroom) obj);
            } else if (object.getName().equals("double_coins")) {
                obj = new PowerUpDoubleCoins();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                doubleCoinsPowerUp.add((PowerUpDoubleCoins) obj);
            } else if (object.getName().equals("jump")) {
                obj = new PowerUpJump();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                jumpPowerUp.add((PowerUpJump) obj);
            } else if (object.getName().equals("life")) {
                obj = new PowerUpLife();
                rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
                obj.position.set(rec.x, rec.y);
                lifePowerUp.add((PowerUpLife) obj);
            }
        }
        //elevators
        temp = levelTiledMap.getLayers().get("elevators");
        // Each elevator is a track object carrying the full scaled rectangle, wrapped by the
        // moving elevator; only the wrapper goes into an array.
        for (MapObject object : temp.getObjects()) {
            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
            if (object.getName().equals("horizontal")) {
                obj = new ElevatorHorizontalLine();
                obj.position.set(rec.x, rec.y);
                obj.dimension.set(rec.width, rec.height);
                obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
                AbstractGameObject objLineHorizontal = obj;
                // The elevator receives the track object and the world index; a horizontal track
                // of width 4 spans four world units.
                obj = new ElevatorHorizontal(objLineHorizontal, currentWorld);
                elevatorsHorizontal.add((ElevatorHorizontal) obj);
            } else if (object.getName().equals("vertical")) {
                obj = new ElevatorVerticalLine();
                obj.position.set(rec.x, rec.y);
                obj.dimension.set(rec.width, rec.height);
                obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
                AbstractGameObject objLineVertical = obj;
                obj = new ElevatorVertical(objLineVertical, currentWorld);
                elevatorsVertical.add((ElevatorVertical) obj);
            }
        }
        //enemies trap
        temp = levelTiledMap.getLayers().get("traps_enemy");
        // Trap enemies are checked against the freeze power-up during update, like the enemies
        // above.
        for (MapObject object : temp.getObjects()) {
            Rectangle rec = ((RectangleMapObject) object).getRectangle();
            rec.set(rec.x / 56, rec.y / 56, rec.width / 56, rec.height / 56);
            if (object.getName().equals("black_spider")) {
                // A black spider is built on a horizontal track object with the full rectangle, as
                // an elevator is; the spider itself gets no position in this method.
                obj = new ElevatorHorizontalLine();
                obj.position.set(rec.x, rec.y);
                obj.dimension.set(rec.width, rec.height);
                obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
                AbstractGameObject objLineBlackSpdier = obj;
                obj = new EnemyBlackSpider(objLineBlackSpdier);
                enemiesBlackSpider.add((EnemyBlackSpider) obj);
            } else if (object.getName().equals("thorn")) {
                // Thorns keep the full scaled rectangle as dimension and bounds, while a tooth
                // trap gets only a position.
                obj = new EnemyThorn();
                obj.position.set(rec.x, rec.y);
                obj.dimension.set(rec.width, rec.height);
                obj.bounds.set(rec.x, rec.y, rec.width, rec.height);
                enemiesThorn.add((EnemyThorn) obj);
            } else if (object.getName().equals("tooth_trap")) {
                obj = new EnemyToothTrap();
                obj.position.set(rec.x, rec.y);
                enemiesToothTrap.add((EnemyToothTrap) obj);
            }
        }

        // Done last, after the static items layer has set dinoPosition; without a "dino" object
        // the player starts at (0, 0).
        playerDino.position.set(dinoPosition.x, dinoPosition.y);
    }

    /**
     * Advances one frame. The sub-steps set each object's isActive from its distance to the
     * player's current x, read before the player moves, and the player is updated last. Render
     * depends on those isActive flags.
     */
    public void update(float deltaTime) {

        // Elevators are updated before anything else, so any object that rides or collides with
        // one sees its position for this frame.
        updateElevators(deltaTime);
        // Every coin is updated each frame wherever it is, unlike the range-gated objects.
        for (GoldCoin goldCoin : goldcoins) {
            goldCoin.update(deltaTime);
        }

        // Enemies are the only group besides traps whose update also depends on the freeze
        // power-up.
        updateEnemy(deltaTime);

        updateHiddenStepTerrean(deltaTime);

        updateStaticItem(deltaTime);

        updateCollectibleItems(deltaTime);

        updateEnemyTraps(deltaTime);

        // The player moves after all other objects, so distance checks in the next frame use this
        // new position.
        playerDino.update(deltaTime);
    }

    /**
     * Draws in a fixed order, so later calls appear on top: elevators at the back, then coins,
     * enemies, static items, hidden-step and crash terrain, collectibles and traps, and the player
     * last. Except for coins and the player, an object is drawn only if the last update marked it
     * active.
     */
    public void render(SpriteBatch batch) {
        renderElevators(batch);
        for (GoldCoin goldCoin : goldcoins) {
            goldCoin.render(batch);
        }

        renderEnemy(batch);

        renderStaticItem(batch);

        renderHiddenStepTerrean(batch);

        renderCollectibleItems(batch);

        renderEnemyTraps(batch);

        playerDino.render(batch);
    }

    /**
     * Each enemy within 12 world units of the player on the x axis is marked active, while y is
     * ignored. For example, with the player at x = 20, an enemy at 31 is 11 away and active, but
     * one at 33 is 13 away and inactive. An inactive enemy is not updated, so it stays frozen
     * where it was until the player comes back in range.
     */
    private void updateEnemy(float deltaTime) {
        for (EnemyGorgon enemyGorgon : enemiesGorgon) {
            if (Math.abs(playerDino.position.x - enemyGorgon.position.x) <= 12) {
                // While the player has the freeze power-up, in-range enemies stay active and are
                // drawn but are not moved; isActive is still set below, so they remain visible.
                if(!playerDino.powerUpFreeze.hasPowerup) enemyGorgon.update(deltaTime);
                enemyGorgon.isActive = true;
            } else {
                enemyGorgon.isActive = false;
            }
        }
        for (EnemySillyBilly enemySillyBilly : enemiesSillyBilly) {
            if (Math.abs(playerDino.position.x - enemySillyBilly.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemySillyBilly.update(deltaTime);
                enemySillyBilly.isActive = true;
            } else {
                enemySillyBilly.isActive = false;
            }
        }
        for (EnemyPiranha enemyPiranha : enemiesPiranha) {
            if (Math.abs(playerDino.position.x - enemyPiranha.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyPiranha.update(deltaTime);
                enemyPiranha.isActive = true;
            } else {
                enemyPiranha.isActive = false;
            }
        }
        for (EnemyPtera enemyPtera : enemiesPtera) {
            if (Math.abs(playerDino.position.x - enemyPtera.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyPtera.update(deltaTime);
                enemyPtera.isActive = true;
            } else {
                enemyPtera.isActive = false;
            }
        }
        for (EnemyBrainer enemyBrainer : enemiesBrainer) {
            if (Math.abs(playerDino.position.x - enemyBrainer.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyBrainer.update(deltaTime);
                enemyBrainer.isActive = true;
            } else {
                enemyBrainer.isActive = false;
            }
        }
        for (EnemyElm enemyElm : enemiesElm) {
            if (Math.abs(playerDino.position.x - enemyElm.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyElm.update(deltaTime);
                enemyElm.isActive = true;
            } else {
                enemyElm.isActive = false;
            }
        }
        for (EnemyGile enemyGile : enemiesGile) {
            if (Math.abs(playerDino.position.x - enemyGile.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyGile.update(deltaTime);
                enemyGile.isActive = true;
            } else {
                enemyGile.isActive = false;
            }
        }
        for (EnemySlugger enemySlugger : enemiesSlugger) {
            if (Math.abs(playerDino.position.x - enemySlugger.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemySlugger.update(deltaTime);
                enemySlugger.isActive = true;
            } else {
                enemySlugger.isActive = false;
            }
        }
        for (EnemyGreenhorn enemyGreenhorn : enemiesGreenHorn) {
            if (Math.abs(playerDino.position.x - enemyGreenhorn.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyGreenhorn.update(deltaTime);
                enemyGreenhorn.isActive = true;
            } else {
                enemyGreenhorn.isActive = false;
            }
        }
    }

    /**
     * Only HIDDEN_STEP and CRASH blocks are updated, under the same 12-unit window as enemies;
     * NORMAL blocks are never updated or marked here.
     */
    private void updateHiddenStepTerrean(float deltaTime) {
        for (Terrain terrean : terrain) {

            // The freeze power-up is not checked here, so these blocks keep updating while it is
            // on.
            if (terrean.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP || terrean.getTerreanType() == Terrain.TERREAN_TYPE.CRASH) {
                if (Math.abs(playerDino.position.x - terrean.position.x) <= 12) {
                    terrean.update(deltaTime);
                    terrean.isActive = true;
                } else {
                    terrean.isActive = false;
                }
            }

        }
    }

    /**
     * Static items use the 12-unit window and update even while the freeze power-up is on.
     */
    private void updateStaticItem(float deltaTime) {
        for (CaveDoor caveDoor : cavesDoor) {
            if (Math.abs(playerDino.position.x - caveDoor.position.x) <= 12) {
                caveDoor.update(deltaTime);
                caveDoor.isActive = true;
            } else {
                caveDoor.isActive = false;
            }
        }

        for (VolcanoBubble volcano : volcanoes) {
            if (Math.abs(playerDino.position.x - volcano.position.x) <= 12) {
                volcano.update(deltaTime);
                volcano.isActive = true;
            } else {
                volcano.isActive = false;
            }
        }

        for (InfoPanel infoPanel : infoPanels) {
            if (Math.abs(playerDino.position.x - infoPanel.position.x) <= 12) {
                infoPanel.update(deltaTime);
                infoPanel.isActive = true;
            } else {
                infoPanel.isActive = false;
            }
        }
    }

    /**
     * Collectibles use the same 12-unit window, but the key and every power-up ignore the freeze
     * power-up.
     */
    private void updateCollectibleItems(float deltaTime) {
        // The key has no x != 0 guard, so the default Key from init is range-tested and may be
        // marked active when no map key was given.
        if (Math.abs(playerDino.position.x - keyLevel.position.x) <= 12) {
            keyLevel.update(deltaTime);
            keyLevel.isActive = true;
        } else {
            keyLevel.isActive = false;
        }

        for (PowerUpFreeze powerUpFreeze: freezesPowerUp) {
            if (Math.abs(playerDino.position.x - powerUpFreeze.position.x) <= 12) {
                powerUpFreeze.update(deltaTime);
                powerUpFreeze.isActive = true;
            } else {
                powerUpFreeze.isActive = false;
            }
        }

        // When the shield's x is 0, the whole block is skipped and its isActive keeps whatever
        // value it had; the balloon and hidden step below follow the same rule.
        if (shieldPowerUp.position.x != 0 && shieldPowerUp.position.x != 0) {
            if (Math.abs(playerDino.position.x - shieldPowerUp.position.x) <= 12) {
                shieldPowerUp.update(deltaTime);
                shieldPowerUp.isActive = true;
            } else {
                shieldPowerUp.isActive = false;
            }
        }

        if (balloonPowerUp.position.x != 0 && balloonPowerUp.position.x != 0) {
            if (Math.abs(playerDino.position.x - balloonPowerUp.position.x) <= 12) {
                balloonPowerUp.update(deltaTime);
                balloonPowerUp.isActive = true;
            } else {
                balloonPowerUp.isActive = false;
            }
        }

        if (hiddenStepPowerUp.position.x != 0 && hiddenStepPowerUp.position.x != 0) {
            if (Math.abs(playerDino.position.x - hiddenStepPowerUp.position.x) <= 12) {
                hiddenStepPowerUp.update(deltaTime);
                hiddenStepPowerUp.isActive = true;
            } else {
                hiddenStepPowerUp.isActive = false;
            }
        }

        for (PowerUpBadMushroom powerUpBadMushroom: badMushroomPowerUp) {
            if (Math.abs(playerDino.position.x - powerUpBadMushroom.position.x) <= 12) {
                powerUpBadMushroom.update(deltaTime);
                powerUpBadMushroom.isActive = true;
            } else {
                powerUpBadMushroom.isActive = false;
            }
        }

        for (PowerUpDoubleCoins powerUpDoubleCoins: doubleCoinsPowerUp) {
            if (Math.abs(playerDino.position.x - powerUpDoubleCoins.position.x) <= 12) {
                powerUpDoubleCoins.update(deltaTime);
                powerUpDoubleCoins.isActive = true;
            } else {
                powerUpDoubleCoins.isActive = false;
            }
        }

        for (PowerUpJump powerUpJump: jumpPowerUp) {
            if (Math.abs(playerDino.position.x - powerUpJump.position.x) <= 12) {
                powerUpJump.update(deltaTime);
                powerUpJump.isActive = true;
            } else {
                powerUpJump.isActive = false;
            }
        }

        for (PowerUpLife powerUpLife: lifePowerUp) {
            if (Math.abs(playerDino.position.x - powerUpLife.position.x) <= 12) {
                powerUpLife.update(deltaTime);
                powerUpLife.isActive = true;
            } else {
                powerUpLife.isActive = false;
            }
        }
    }

    /**
     * Elevators and their riders update within 12 units of the player, with no freeze check.
     */
    private void updateElevators(float deltaTime) {
        for (ElevatorHorizontal elevatorHorizontal : elevatorsHorizontal) {
            if (Math.abs(playerDino.position.x - elevatorHorizontal.position.x) <= 12) {
                elevatorHorizontal.update(deltaTime);
                elevatorHorizontal.isActive = true;
            } else {
                elevatorHorizontal.isActive = false;
            }
        }
        for (ElevatorVertical elevatorVertical : elevatorsVertical) {
            if (Math.abs(playerDino.position.x - elevatorVertical.position.x) <= 12) {
                elevatorVertical.update(deltaTime);
                elevatorVertical.isActive = true;
            } else {
                elevatorVertical.isActive = false;
            }
        }
    }

    /**
     * Trap enemies follow the enemy rule: they are active within 12 units and are not updated
     * while the freeze power-up is on.
     */
    private void updateEnemyTraps(float deltaTime) {
        for (EnemyBlackSpider blackSpider : enemiesBlackSpider) {
            if (Math.abs(playerDino.position.x - blackSpider.position.x) <= 12) {
                // A frozen black spider is still active and drawn; it just does not move this
                // frame.
                if(!playerDino.powerUpFreeze.hasPowerup) blackSpider.update(deltaTime);
                blackSpider.isActive = true;
            } else {
                blackSpider.isActive = false;
            }
        }
        for (EnemyThorn enemyThorn : enemiesThorn) {
            if (Math.abs(playerDino.position.x - enemyThorn.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyThorn.update(deltaTime);
                enemyThorn.isActive = true;
            } else {
                enemyThorn.isActive = false;
            }
        }
        for (EnemyToothTrap enemyToothTrap : enemiesToothTrap) {
            if (Math.abs(playerDino.position.x - enemyToothTrap.position.x) <= 12) {
                if(!playerDino.powerUpFreeze.hasPowerup) enemyToothTrap.update(deltaTime);
                enemyToothTrap.isActive = true;
            } else {
                enemyToothTrap.isActive = false;
            }
        }
    }

    /**
     * Draws only enemies that the last updateEnemy marked active, in the same type order used
     * there.
     */
    private void renderEnemy(SpriteBatch batch) {
        for (EnemyGorgon enemyGorgon : enemiesGorgon) if (enemyGorgon.isActive) enemyGorgon.render(batch);
        for (EnemySillyBilly enemySillyBilly : enemiesSillyBilly)
            if (enemySillyBilly.isActive) enemySillyBilly.render(batch);
        for (EnemyPiranha enemyPiranha : enemiesPiranha) if (enemyPiranha.isActive) enemyPiranha.render(batch);
        for (EnemyPtera enemyPtera : enemiesPtera) if (enemyPtera.isActive) enemyPtera.render(batch);
        for (EnemyBrainer enemyBrainer : enemiesBrainer) if (enemyBrainer.isActive) enemyBrainer.render(batch);
        for (EnemyElm enemyElm : enemiesElm) if (enemyElm.isActive) enemyElm.render(batch);
        for (EnemyGile enemyGile : enemiesGile) if (enemyGile.isActive) enemyGile.render(batch);
        for (EnemySlugger enemySlugger : enemiesSlugger) if (enemySlugger.isActive) enemySlugger.render(batch);
        for (EnemyGreenhorn enemyGreenhorn : enemiesGreenHorn)
            if (enemyGreenhorn.isActive) enemyGreenhorn.render(batch);
    }

    /**
     * Uses the same type filter as updateHiddenStepTerrean, so NORMAL terrain is never drawn by
     * this method.
     */
    private void renderHiddenStepTerrean(SpriteBatch batch) {
        for (Terrain terrean : terrain) {
            if (terrean.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP || terrean.getTerreanType() == Terrain.TERREAN_TYPE.CRASH) {
                if (terrean.isActive) {
                    terrean.render(batch);
                }
            }
        }
    }

    /**
     * Cave doors, volcanoes and info panels are drawn only when the last update marked them
     * active.
     */
    private void renderStaticItem(SpriteBatch batch) {
        for (CaveDoor caveDoor : cavesDoor) if (caveDoor.isActive) caveDoor.render(batch);
        for (VolcanoBubble volcano : volcanoes) if (volcano.isActive) volcano.render(batch);
        for (InfoPanel infoPanel : infoPanels) if (infoPanel.isActive) infoPanel.render(batch);
    }

    /**
     * Single items are drawn only when active, so a default object whose update was skipped is
     * drawn only if its isActive was already true.
     */
    private void renderCollectibleItems(SpriteBatch batch) {
        if (keyLevel.isActive) keyLevel.render(batch);
        for (PowerUpFreeze powerUpFreeze: freezesPowerUp) if (powerUpFreeze.isActive) powerUpFreeze.render(batch);
        if (shieldPowerUp.isActive) shieldPowerUp.render(batch);
        if (balloonPowerUp.isActive) balloonPowerUp.render(batch);
        if (hiddenStepPowerUp.isActive) hiddenStepPowerUp.render(batch);
        for (PowerUpBadMushroom powerUpBadMushroom: badMushroomPowerUp) if (powerUpBadMushroom.isActive) powerUpBadMushroom.render(batch);
        for (PowerUpDoubleCoins powerUpDoubleCoins: doubleCoinsPowerUp) if (powerUpDoubleCoins.isActive) powerUpDoubleCoins.render(batch);
        for (PowerUpJump powerUpJump: jumpPowerUp) if (powerUpJump.isActive) powerUpJump.render(batch);
        for (PowerUpLife powerUpLife: lifePowerUp) if (powerUpLife.isActive) powerUpLife.render(batch);
    }

    /**
     * Drawn first in render, so elevators appear behind every other object in the level.
     */
    private void renderElevators(SpriteBatch batch) {
        for (ElevatorHorizontal elevatorHorizontal : elevatorsHorizontal) if (elevatorHorizontal.isActive) elevatorHorizontal.render(batch);
        for (ElevatorVertical elevatorVertical : elevatorsVertical) if (elevatorVertical.isActive) elevatorVertical.render(batch);
    }

    /**
     * Black spiders and tooth traps are drawn only when updateEnemyTraps marked them active.
     */
    private void renderEnemyTraps(SpriteBatch batch) {
        for (EnemyBlackSpider blackSpider : enemiesBlackSpider) if (blackSpider.isActive) blackSpider.render(batch);
        for (EnemyToothTrap toothTrap : enemiesToothTrap) if (toothTrap.isActive) toothTrap.render(batch);
    }
}
