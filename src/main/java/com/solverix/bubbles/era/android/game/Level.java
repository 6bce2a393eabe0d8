/*
 * Builds a playable level from a Tiled map and then drives it every frame. The constructor reads
 * named object layers, scales their pixel rectangles to world units and sorts each recognised
 * object into a typed array or single field, placing the player last. Each frame, update must run
 * before render: update marks objects within 17 world units of the player along x as active and
 * advances them, and render draws only objects so marked. While the player's freeze power-up is
 * held, enemies and traps in range stay active and visible but are not advanced.
 */
package com.solverix.bubbles.era.android.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.solverix.bubbles.era.android.objects.AbstractGameObject;
import com.solverix.bubbles.era.android.objects.CaveDoor;
import com.solverix.bubbles.era.android.objects.ElevatorHorizontal;
import com.solverix.bubbles.era.android.objects.ElevatorHorizontalLine;
import com.solverix.bubbles.era.android.objects.ElevatorVertical;
import com.solverix.bubbles.era.android.objects.ElevatorVerticalLine;
import com.solverix.bubbles.era.android.objects.EnemyBlackSpider;
import com.solverix.bubbles.era.android.objects.EnemyBrainer;
import com.solverix.bubbles.era.android.objects.EnemyElm;
import com.solverix.bubbles.era.android.objects.EnemyGile;
import com.solverix.bubbles.era.android.objects.EnemyGorgon;
import com.solverix.bubbles.era.android.objects.EnemyGreenhorn;
import com.solverix.bubbles.era.android.objects.EnemyPiranha;
import com.solverix.bubbles.era.android.objects.EnemyPtera;
import com.solverix.bubbles.era.android.objects.EnemySillyBilly;
import com.solverix.bubbles.era.android.objects.EnemySlugger;
import com.solverix.bubbles.era.android.objects.EnemyThorn;
import com.solverix.bubbles.era.android.objects.EnemyToothTrap;
import com.solverix.bubbles.era.android.objects.FailZone;
import com.solverix.bubbles.era.android.objects.GoldCoin;
import com.solverix.bubbles.era.android.objects.InfoPanel;
import com.solverix.bubbles.era.android.objects.Key;
import com.solverix.bubbles.era.android.objects.PlayerDino;
import com.solverix.bubbles.era.android.objects.PowerUpBadMushroom;
import com.solverix.bubbles.era.android.objects.PowerUpBalloon;
import com.solverix.bubbles.era.android.objects.PowerUpDoubleCoins;
import com.solverix.bubbles.era.android.objects.PowerUpFreeze;
import com.solverix.bubbles.era.android.objects.PowerUpHiddenStep;
import com.solverix.bubbles.era.android.objects.PowerUpJump;
import com.solverix.bubbles.era.android.objects.PowerUpLife;
import com.solverix.bubbles.era.android.objects.PowerUpShield;
import com.solverix.bubbles.era.android.objects.Terrain;
import com.solverix.bubbles.era.android.objects.VolcanoBubble;

/**
 * Owns every object of one level; the public arrays are read directly by callers, and the two
 * terrain arrays are also handed by reference to the enemies created during loading.
 */
public class Level {

    /**
     * Source map; loading writes scaled values back into its object rectangles.
     */
    TiledMap levelTiledMap;

    /**
     * Player start taken from the static_items object named dino; it stays (0,0) if the map has
     * none and is copied onto playerDino only after every layer has been read.
     */
    private Vector2  dinoPosition;
    /**
     * Supplies the player at construction and the upgrade value used as the enemies' fire range.
     */
    private GameData gameData;
    /**
     * Passed unchanged to every Terrain and elevator constructor.
     */
    private int      currentWorld;

    public PlayerDino              playerDino;
    /**
     * Geometry from the terrean layer; the same Array instance is also passed to each enemy along
     * with terrainEnemy.
     */
    public Array<Terrain>          terrain;
    /**
     * Rectangles from the terrean_enemy layer; Level itself never updates or draws them and only
     * passes the array to enemies.
     */
    public Array<Terrain>          terrainEnemy;
    public Array<GoldCoin>         goldcoins;
    public Array<CaveDoor>         cavesDoor;
    public Array<VolcanoBubble>    volcanoes;
    public Array<InfoPanel>        infoPanels;
    public Array<ElevatorHorizontal> elevatorsHorizontal;
    public Array<ElevatorVertical>   elevatorsVertical;
    public Array<EnemyGorgon>      enemiesGorgon;
    public Array<EnemyBrainer>     enemiesBrainer;
    public Array<EnemySillyBilly>  enemiesSillyBilly;
    public Array<EnemyPiranha>     enemiesPiranha;
    public Array<EnemyPtera>       enemiesPtera;
    public Array<EnemyElm>         enemiesElm;
    public Array<EnemyGile>        enemiesGile;
    public Array<EnemySlugger>     enemiesSlugger;
    public Array<EnemyGreenhorn>   enemiesGreenHorn;
    public Array<EnemyBlackSpider>  enemiesBlackSpider;
    public Array<EnemyThorn>        enemiesThorn;
    public Array<EnemyToothTrap>    enemiesToothTrap;
    /**
     * A default Key is created in init and replaced when the map holds a key object; if the map
     * holds several, the last one read wins.
     */
    public Key                      keyLevel;
    /**
     * Same single-instance rule as keyLevel: a default from init, replaced by the last matching
     * map object.
     */
    public PowerUpHiddenStep        hiddenStepPowerUp;
    public PowerUpShield            shieldPowerUp;
    public PowerUpBalloon           balloonPowerUp;
    /**
     * Unlike the shield, balloon and hidden-step power-ups, freezes can appear any number of
     * times, so they are kept in an array.
     */
    public Array<PowerUpFreeze>     freezesPowerUp;
    public Array<PowerUpLife>       lifePowerUp;
    public Array<PowerUpJump>       jumpPowerUp;
    public Array<PowerUpDoubleCoins> doubleCoinsPowerUp;
    public Array<PowerUpBadMushroom> badMushroomPowerUp;

    /**
     * Zones from fail_zones with position, dimension and bounds all set; Level neither updates nor
     * draws them.
     */
    public Array<FailZone>     failZones;

    /**
     * Loads the whole level immediately. gameData must already hold at least three upgrade items,
     * because loading reads the one at index 2.
     */
    public Level(TiledMap levelTiledMap, GameData gameData, int currentWorld) {
        this.levelTiledMap = levelTiledMap;
        this.gameData = gameData;
        this.currentWorld = currentWorld;
        // Loading finishes inside the constructor, so a constructed Level is already fully
        // populated and positioned.
        init();
    }

    /**
     * Every container must exist before loading, because the loader adds into them and enemies
     * receive the terrain arrays; the single-item fields get default instances so update and
     * render never meet null when the map lacks that item.
     */
    private void init() {
        goldcoins = new Array<GoldCoin>();
        terrain = new Array<Terrain>();
        terrainEnemy = new Array<Terrain>();
        playerDino = new PlayerDino(this.gameData);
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
        dinoPosition = new Vector2();
        // Runs last, once all targets it fills are in place.
        loadMapObjectsToArrays();
    }

    /**
     * Reads nine object layers in fixed order, dividing each map coordinate and size by T to get
     * world units. Every layer must exist in the map: MapLayers.get returns null for an unknown
     * name, and calling getObjects on it would throw. getRectangle hands back the map object's own
     * rectangle, so each rect.set below rescales the map data itself rather than a copy.
     */
    private void loadMapObjectsToArrays() {
        // map pixels per world unit
        float T = 56.0f;
        // Index 2 of the upgrade items supplies the fire range handed to every enemy type built
        // below except the piranha.
        float fireRange = gameData.getUpgradeItems()[2].getCurrentValue();
        MapLayer coinsLayer = levelTiledMap.getLayers().get("coins");
        // Coins are placed from their x and y properties instead of a rectangle; for example map
        // x=560, y=112 becomes position (10.0, 2.0).
        for (MapObject obj : coinsLayer.getObjects()) {
            AbstractGameObject coin = new GoldCoin();
            coin.position.set(obj.getProperties().get("x", float.class)/T, obj.getProperties().get("y", float.class)/T);
            goldcoins.add((GoldCoin) coin);
        }

        MapLayer enemyLayer = levelTiledMap.getLayers().get("enemy");
        for (MapObject obj : enemyLayer.getObjects()) {
            // Scaling example with T=56: a rectangle at (1120, 224) sized 112 by 56 becomes (20.0,
            // 4.0) sized 2.0 by 1.0.
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            // Names that match none of these branches are skipped without error. The terrain
            // arrays passed to each enemy are still empty here; the terrean and terrean_enemy
            // layers read later fill the same instances.
            if (obj.getName().equals("gorgon")) {
                AbstractGameObject enemyGorgon = new EnemyGorgon(terrain, terrainEnemy, fireRange);
                enemyGorgon.position.set(rect.x, rect.y);
                enemiesGorgon.add((EnemyGorgon) enemyGorgon);
            } else if (obj.getName().equals("silly billy")) {
                AbstractGameObject enemySB = new EnemySillyBilly(terrain, terrainEnemy, fireRange);
                enemySB.position.set(rect.x, rect.y);
                enemiesSillyBilly.add((EnemySillyBilly) enemySB);
            } else if (obj.getName().equals("piranha")) {
                AbstractGameObject enemyPiranha = new EnemyPiranha(terrain, terrainEnemy);
                enemyPiranha.position.set(rect.x, rect.y);
                enemiesPiranha.add((EnemyPiranha) enemyPiranha);
            } else if (obj.getName().equals("ptera")) {
                AbstractGameObject enemyPtera = new EnemyPtera(terrain, terrainEnemy, fireRange);
                enemyPtera.position.set(rect.x, rect.y);
                enemiesPtera.add((EnemyPtera) enemyPtera);
            } else if (obj.getName().equals("brainer")) {
                AbstractGameObject enemyBrainer = new EnemyBrainer(terrain, terrainEnemy, fireRange);
                enemyBrainer.position.set(rect.x, rect.y);
                enemiesBrainer.add((EnemyBrainer) enemyBrainer);
            } else if (obj.getName().equals("elm")) {
                AbstractGameObject enemyElm = new EnemyElm(terrain, terrainEnemy, fireRange);
                enemyElm.position.set(rect.x, rect.y);
                enemiesElm.add((EnemyElm) enemyElm);
            } else if (obj.getName().equals("gile")) {
                AbstractGameObject enemyGile = new EnemyGile(terrain, terrainEnemy, fireRange);
                enemyGile.position.set(rect.x, rect.y);
                enemiesGile.add((EnemyGile) enemyGile);
            } else if (obj.getName().equals("slugger")) {
                AbstractGameObject enemySlugger = new EnemySlugger(terrain, terrainEnemy, fireRange);
                enemySlugger.position.set(rect.x, rect.y);
                enemiesSlugger.add((EnemySlugger) enemySlugger);
            } else if (obj.getName().equals("greenhorn")) {
                AbstractGameObject enemyGreenhorn = new EnemyGreenhorn(terrain, terrainEnemy, fireRange);
                enemyGreenhorn.position.set(rect.x, rect.y);
                enemiesGreenHorn.add((EnemyGreenhorn) enemyGreenhorn);
            }
        }

        // Terrain objects get position and bounds but no dimension, unlike fail zones and terrain
        // for enemies.
        MapLayer terreanLayer = levelTiledMap.getLayers().get("terrean");
        for (MapObject obj : terreanLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            AbstractGameObject terreanObj = new Terrain(currentWorld);
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            terreanObj.position.set(rect.x, rect.y);
            terreanObj.bounds.set(rect.x, rect.y, rect.width, rect.height);
            ((Terrain)terreanObj).setJumpFromBottom(Boolean.valueOf(obj.getProperties().get("jump_from_bottom", String.class)));
            // Every terrain object needs a type property, since equals is called on it; a value
            // other than the three below leaves the Terrain with whatever type it was constructed
            // with.
            String terreanType = obj.getProperties().get("type", String.class);
            if (terreanType.equals("hidden_step")) {
                ((Terrain)terreanObj).setTerreanType(Terrain.TERREAN_TYPE.HIDDEN_STEP);
            } else if (terreanType.equals("crash")) {
                ((Terrain)terreanObj).setTerreanType(Terrain.TERREAN_TYPE.CRASH);
            } else if (terreanType.equals("normal")) {
                ((Terrain)terreanObj).setTerreanType(Terrain.TERREAN_TYPE.NORMAL);
            }
            // Only HIDDEN_STEP and CRASH terrain is later updated and drawn by this class; NORMAL
            // pieces are only stored here.
            terrain.add((Terrain) terreanObj);
        }

        // Fail zones are only stored; anything that reacts to them has to read failZones.
        MapLayer zonesLayer = levelTiledMap.getLayers().get("fail_zones");
        for (MapObject obj : zonesLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            FailZone zoneF = new FailZone();
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            zoneF.position.set(rect.x, rect.y);
            zoneF.dimension.set(rect.width, rect.height);
            zoneF.bounds.set(rect.x, rect.y, rect.width, rect.height);
            failZones.add(zoneF);
        }

        // These rectangles are never assigned a terrain type, so the type checks in the update and
        // render helpers do not apply to them.
        MapLayer terreanEnemyLayer = levelTiledMap.getLayers().get("terrean_enemy");
        for (MapObject obj : terreanEnemyLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            AbstractGameObject terreanEnemyObj = new Terrain(currentWorld);
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            terreanEnemyObj.position.set(rect.x, rect.y);
            terreanEnemyObj.dimension.set(rect.width, rect.height);
            terreanEnemyObj.bounds.set(rect.x, rect.y, rect.width, rect.height);
            terrainEnemy.add((Terrain) terreanEnemyObj);
        }

        // Cave doors, volcanoes and info panels get a position only; their size comes from their
        // own classes.
        MapLayer staticItemsLayer = levelTiledMap.getLayers().get("static_items");
        for (MapObject obj : staticItemsLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            if (obj.getName().equals("cave")) {
                AbstractGameObject caveDoorObj = new CaveDoor();
                caveDoorObj.position.set(rect.x, rect.y);
                cavesDoor.add((CaveDoor) caveDoorObj);
            } else if (obj.getName().equals("vulcano")) {
                AbstractGameObject vulcanoObj = new VolcanoBubble();
                vulcanoObj.position.set(rect.x, rect.y);
                volcanoes.add((VolcanoBubble) vulcanoObj);
            } else if (obj.getName().equals("info_panel")) {
                InfoPanel infoPanel = new InfoPanel();
                infoPanel.position.set(rect.x, rect.y);
                // The num property must be an integer string; a missing or non-numeric value makes
                // parseInt throw and aborts loading.
                infoPanel.number = Integer.parseInt(obj.getProperties().get("num", String.class));
                infoPanels.add(infoPanel);
            } else if (obj.getName().equals("dino")) {
                // Only records the spot; the player is moved there at the very end of loading.
                dinoPosition.set(rect.x, rect.y);
            }
        }

        // Scaling happens inside each branch, so objects with an unrecognised name keep their
        // pixel rectangle and produce nothing.
        MapLayer collItemsLayer = levelTiledMap.getLayers().get("collectible_items");
        for (MapObject obj : collItemsLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            if (obj.getName().equals("key")) {
                AbstractGameObject keyLv = new Key();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                keyLv.position.set(rect.x, rect.y);
                // Replaces the default Key created in init; a later key object would replace this
                // one in turn.
                keyLevel = (Key) keyLv;
            } else if (obj.getName().equals("freeze")) {
                AbstractGameObject freezePUObj = new PowerUpFreeze();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                freezePUObj.position.set(rect.x, rect.y);
                freezesPowerUp.add((PowerUpFreeze) freezePUObj);
            } else if (obj.getName().equals("shield")) {
                AbstractGameObject shield = new PowerUpShield();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                shield.position.set(rect.x, rect.y);
                shieldPowerUp = (PowerUpShield) shield;
            } else if (obj.getName().equals("balloon")) {
                AbstractGameObject balloon = new PowerUpBalloon();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                balloon.position.set(rect.x, rect.y);
                balloonPowerUp = (PowerUpBalloon) balloon;
            } else if (obj.getName().equals("hidden_step")) {
                AbstractGameObject hiddenStep = new PowerUpHiddenStep();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                hiddenStep.position.set(rect.x, rect.y);
                hiddenStepPowerUp = (PowerUpHiddenStep) hiddenStep;
            } else if (obj.getName().equals("bad_mushroom")) {
                AbstractGameObject badMushroom = new PowerUpBadMushroom();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                badMushroom.position.set(rect.x, rect.y);
                badMushroomPowerUp.add((PowerUpBadMushroom) badMushroom);
            } else if (obj.getName().equals("double_coins")) {
                AbstractGameObject doubleCoins = new PowerUpDoubleCoins();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                doubleCoins.position.set(rect.x, rect.y);
                doubleCoinsPowerUp.add((PowerUpDoubleCoins) doubleCoins);
            } else if (obj.getName().equals("jump")) {
                AbstractGameObject jump = new PowerUpJump();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                jump.position.set(rect.x, rect.y);
                jumpPowerUp.add((PowerUpJump) jump);
            } else if (obj.getName().equals("life")) {
                AbstractGameObject life = new PowerUpLife();
                rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
                life.position.set(rect.x, rect.y);
                lifePowerUp.add((PowerUpLife) life);
            }
        }
        // Each rectangle becomes a line object describing the elevator's travel area, and the
        // elevator is then built around that line.
        MapLayer elevatorsLayer = levelTiledMap.getLayers().get("elevators");
        for (MapObject obj : elevatorsLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            AbstractGameObject line;
            ElevatorHorizontal eH;
            ElevatorVertical eV;
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            if (obj.getName().equals("horizontal")) {
                line = new ElevatorHorizontalLine();
                line.position.set(rect.x, rect.y);
                line.dimension.set(rect.width, rect.height);
                line.bounds.set(rect.x, rect.y, rect.width, rect.height);
                eH = new ElevatorHorizontal(line, currentWorld);
                elevatorsHorizontal.add(eH);
            } else if (obj.getName().equals("vertical")) {
                line = new ElevatorVerticalLine();
                line.position.set(rect.x, rect.y);
                line.dimension.set(rect.width, rect.height);
                line.bounds.set(rect.x, rect.y, rect.width, rect.height);
                eV = new ElevatorVertical(line, currentWorld);
                elevatorsVertical.add(eV);
            }
        }

        // Three trap kinds share this layer; names other than the three below are ignored.
        MapLayer traspEnemyLayer = levelTiledMap.getLayers().get("traps_enemy");
        for (MapObject obj : traspEnemyLayer.getObjects()) {
            Rectangle rect = ((RectangleMapObject) obj).getRectangle();
            AbstractGameObject line;
            EnemyBlackSpider blackSpider;
            EnemyThorn thorn;
            EnemyToothTrap toothTrap;
            rect.set(rect.x/T, rect.y/T, rect.width/T, rect.height/T);
            if (obj.getName().equals("black_spider")) {
                // A black spider reuses the horizontal elevator line type to carry its rectangle.
                line = new ElevatorHorizontalLine();
                line.position.set(rect.x, rect.y);
                line.dimension.set(rect.width, rect.height);
                line.bounds.set(rect.x, rect.y, rect.width, rect.height);
                blackSpider = new EnemyBlackSpider(line);
                enemiesBlackSpider.add(blackSpider);
            } else if (obj.getName().equals("thorn")) {
                // Thorns get dimension and bounds from the map rectangle, while tooth traps below
                // get only a position.
                thorn = new EnemyThorn();
                thorn.position.set(rect.x, rect.y);
                thorn.dimension.set(rect.width, rect.height);
                thorn.bounds.set(rect.x, rect.y, rect.width, rect.height);
                enemiesThorn.add(thorn);
            } else if (obj.getName().equals("tooth_trap")) {
                toothTrap = new EnemyToothTrap();
                toothTrap.position.set(rect.x, rect.y);
                enemiesToothTrap.add(toothTrap);
            }
        }
        // Done after every layer so a dino object anywhere in static_items decides the start;
        // without one the player starts at (0,0).
        playerDino.position.set(dinoPosition.x, dinoPosition.y);
    }

    /**
     * The range checks in each helper read the player's x before playerDino.update runs, so
     * activation uses the position from the previous frame. Elevators advance first and the player
     * last, so the player's update sees this frame's elevator and enemy positions.
     */
    public void update(float deltaTime) {
        updateElevators(deltaTime);
        // Coins have no range check and are advanced every frame wherever they are.
        for (GoldCoin goldCoin : goldcoins) goldCoin.update(deltaTime);

        updateEnemy(deltaTime);
        updateHiddenStepTerrean(deltaTime);
        updateStaticItem(deltaTime);
        updateCollectibleItems(deltaTime);
        updateEnemyTraps(deltaTime);
        // Runs after all world objects have moved this frame.
        playerDino.update(deltaTime);
    }

    /**
     * Draw order is layering order in the SpriteBatch: elevators end up beneath everything else
     * and the player is drawn on top. Only objects marked active by the last update are drawn, so
     * render must follow update.
     */
    public void render(SpriteBatch batch) {
        renderElevators(batch);
        // Coins, like in update, are drawn without any range or active test.
        for (GoldCoin goldCoin : goldcoins) goldCoin.render(batch);
        renderEnemy(batch);
        renderStaticItem(batch);
        renderHiddenStepTerrean(batch);
        renderCollectibleItems(batch);
        renderEnemyTraps(batch);
        playerDino.render(batch);
    }

    /**
     * An enemy counts as near when its x is within 17 world units of the player's; with the player
     * at x=20, an enemy at 36 (distance 16) is active, one at 38 (distance 18) is not. Distant
     * enemies are not updated at all, so they stay where they were until the player comes back in
     * range.
     */
    private void updateEnemy(float deltaTime) {
        float playerPosX = playerDino.position.x;
        for (EnemyGorgon enemyGorgon : enemiesGorgon) {
            if (Math.abs(playerPosX - enemyGorgon.position.x) <= 17.0f) {
                // Freeze stops the enemy's own update but still sets isActive, so frozen enemies
                // in range stay on screen without moving.
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyGorgon.update(deltaTime);
                enemyGorgon.isActive = true;
            } else {
                enemyGorgon.isActive = false;
            }
        }
        for (EnemySillyBilly enemySillyBilly : enemiesSillyBilly) {
            if (Math.abs(playerPosX - enemySillyBilly.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemySillyBilly.update(deltaTime);
                enemySillyBilly.isActive = true;
            } else {
                enemySillyBilly.isActive = false;
            }
        }
        for (EnemyPiranha enemyPiranha : enemiesPiranha) {
            if (Math.abs(playerPosX - enemyPiranha.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyPiranha.update(deltaTime);
                enemyPiranha.isActive = true;
            } else {
                enemyPiranha.isActive = false;
            }
        }
        for (EnemyPtera enemyPtera : enemiesPtera) {
            if (Math.abs(playerPosX - enemyPtera.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyPtera.update(deltaTime);
                enemyPtera.isActive = true;
            } else {
                enemyPtera.isActive = false;
            }
        }
        for (EnemyBrainer enemyBrainer : enemiesBrainer) {
            if (Math.abs(playerPosX - enemyBrainer.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyBrainer.update(deltaTime);
                enemyBrainer.isActive = true;
            } else {
                enemyBrainer.isActive = false;
            }
        }
        for (EnemyElm enemyElm : enemiesElm) {
            if (Math.abs(playerPosX - enemyElm.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyElm.update(deltaTime);
                enemyElm.isActive = true;
            } else {
                enemyElm.isActive = false;
            }
        }
        for (EnemyGile enemyGile : enemiesGile) {
            if (Math.abs(playerPosX - enemyGile.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyGile.update(deltaTime);
                enemyGile.isActive = true;
            } else {
                enemyGile.isActive = false;
            }
        }
        for (EnemySlugger enemySlugger : enemiesSlugger) {
            if (Math.abs(playerPosX - enemySlugger.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemySlugger.update(deltaTime);
                enemySlugger.isActive = true;
            } else {
                enemySlugger.isActive = false;
            }
        }
        for (EnemyGreenhorn enemyGreenhorn : enemiesGreenHorn) {
            if (Math.abs(playerPosX - enemyGreenhorn.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyGreenhorn.update(deltaTime);
                enemyGreenhorn.isActive = true;
            } else {
                enemyGreenhorn.isActive = false;
            }
        }
    }

    /**
     * Only HIDDEN_STEP and CRASH terrain is advanced, using the same 17-unit window; freeze does
     * not affect them.
     */
    private void updateHiddenStepTerrean(float deltaTime) {
        float playerPosX = playerDino.position.x;
        for (Terrain terrainObj : terrain) {
            if (terrainObj.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP
                    || terrainObj.getTerreanType() == Terrain.TERREAN_TYPE.CRASH) {
                if (Math.abs(playerPosX - terrainObj.position.x) <= 17.0f) {
                    terrainObj.update(deltaTime);
                    terrainObj.isActive = true;
                } else {
                    terrainObj.isActive = false;
                }
            }
        }
    }

    /**
     * Static items use the same window but ignore freeze, so they keep animating while enemies are
     * frozen.
     */
    private void updateStaticItem(float deltaTime) {
        float playerPosX = playerDino.position.x;
        for (CaveDoor cave : cavesDoor) {
            if (Math.abs(playerPosX - cave.position.x) <= 17.0f) {
                cave.update(deltaTime);
                cave.isActive = true;
            } else {
                cave.isActive = false;
            }
        }
        for (VolcanoBubble volcanoBubble : volcanoes) {
            if (Math.abs(playerPosX - volcanoBubble.position.x) <= 17.0f) {
                volcanoBubble.update(deltaTime);
                volcanoBubble.isActive = true;
            } else {
                volcanoBubble.isActive = false;
            }
        }
        for (InfoPanel infoPanel : infoPanels) {
            if (Math.abs(playerPosX - infoPanel.position.x) <= 17.0f) {
                infoPanel.update(deltaTime);
                infoPanel.isActive = true;
            } else {
                infoPanel.isActive = false;
            }
        }
    }

    /**
     * The key and every power-up use the 17-unit window; none of them is paused by freeze.
     */
    private void updateCollectibleItems(float deltaTime) {
        float playerPosX = playerDino.position.x;

        if (Math.abs(playerPosX - keyLevel.position.x) <= 17.0f) {
            keyLevel.update(deltaTime);
            keyLevel.isActive = true;
        } else {
            keyLevel.isActive = false;
        }

        for (PowerUpFreeze freeze : freezesPowerUp) {
            if (Math.abs(playerPosX - freeze.position.x) <= 17.0f) {
                freeze.update(deltaTime);
                freeze.isActive = true;
            } else {
                freeze.isActive = false;
            }
        }

        // The shield is considered only while its x is nonzero; otherwise its isActive is left as
        // it was. The balloon and hidden-step blocks below follow the same rule.
        if (shieldPowerUp.position.x != 0 && shieldPowerUp.position.x != 0) {
            if (Math.abs(playerPosX - shieldPowerUp.position.x) <= 17.0f) {
                shieldPowerUp.update(deltaTime);
                shieldPowerUp.isActive = true;
            } else {
                shieldPowerUp.isActive = false;
            }
        }

        if (balloonPowerUp.position.x != 0 && balloonPowerUp.position.x != 0) {
            if (Math.abs(playerPosX - balloonPowerUp.position.x) <= 17.0f) {
                balloonPowerUp.update(deltaTime);
                balloonPowerUp.isActive = true;
            } else {
                balloonPowerUp.isActive = false;
            }
        }

        if (hiddenStepPowerUp.position.x != 0 && hiddenStepPowerUp.position.x != 0) {
            if (Math.abs(playerPosX - hiddenStepPowerUp.position.x) <= 17.0f) {
                hiddenStepPowerUp.update(deltaTime);
                hiddenStepPowerUp.isActive = true;
            } else {
                hiddenStepPowerUp.isActive = false;
            }
        }

        for (PowerUpBadMushroom powerUpBadMushroom : badMushroomPowerUp) {
            if (Math.abs(playerPosX - powerUpBadMushroom.position.x) <= 17.0f) {
                powerUpBadMushroom.update(deltaTime);
                powerUpBadMushroom.isActive = true;
            } else {
                powerUpBadMushroom.isActive = false;
            }
        }

        for (PowerUpDoubleCoins doubleCoins : doubleCoinsPowerUp) {
            if (Math.abs(playerPosX - doubleCoins.position.x) <= 17.0f) {
                doubleCoins.update(deltaTime);
                doubleCoins.isActive = true;
            } else {
                doubleCoins.isActive = false;
            }
        }

        for (PowerUpJump jump : jumpPowerUp) {
            if (Math.abs(playerPosX - jump.position.x) <= 17.0f) {
                jump.update(deltaTime);
                jump.isActive = true;
            } else {
                jump.isActive = false;
            }
        }

        for (PowerUpLife life : lifePowerUp) {
            if (Math.abs(playerPosX - life.position.x) <= 17.0f) {
                life.update(deltaTime);
                life.isActive = true;
            } else {
                life.isActive = false;
            }
        }
    }

    /**
     * Elevators use the 17-unit window and are not paused by freeze.
     */
    private void updateElevators(float deltaTime) {
        float playerPosX = playerDino.position.x;
        for (ElevatorHorizontal eH : elevatorsHorizontal) {
            if (Math.abs(playerPosX - eH.position.x) <= 17.0f) {
                eH.update(deltaTime);
                eH.isActive = true;
            } else {
                eH.isActive = false;
            }
        }
        for (ElevatorVertical eV : elevatorsVertical) {
            if (Math.abs(playerPosX - eV.position.x) <= 17.0f) {
                eV.update(deltaTime);
                eV.isActive = true;
            } else {
                eV.isActive = false;
            }
        }
    }

    /**
     * Traps follow the enemy rule: in range they are marked active, and they advance only while
     * the player holds no freeze power-up.
     */
    private void updateEnemyTraps(float deltaTime) {
        float playerPosX = playerDino.position.x;
        for (EnemyBlackSpider enemyBS : enemiesBlackSpider) {
            if (Math.abs(playerPosX - enemyBS.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyBS.update(deltaTime);
                enemyBS.isActive = true;
            } else {
                enemyBS.isActive = false;
            }
        }
        for (EnemyThorn enemyThorn : enemiesThorn) {
            if (Math.abs(playerPosX - enemyThorn.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyThorn.update(deltaTime);
                enemyThorn.isActive = true;
            } else {
                enemyThorn.isActive = false;
            }
        }
        for (EnemyToothTrap enemyToothTrap : enemiesToothTrap) {
            if (Math.abs(playerPosX - enemyToothTrap.position.x) <= 17.0f) {
                if (!playerDino.powerUpFreeze.hasPowerup)
                    enemyToothTrap.update(deltaTime);
                enemyToothTrap.isActive = true;
            } else {
                enemyToothTrap.isActive = false;
            }
        }
    }


    /**
     * Draws each enemy whose isActive was set by updateEnemy; out-of-range enemies are skipped.
     */
    private void renderEnemy(SpriteBatch batch) {
        for (EnemyGorgon enemyGorgon : enemiesGorgon) {
            if (enemyGorgon.isActive) enemyGorgon.render(batch);
        }
        for (EnemySillyBilly enemySillyBilly : enemiesSillyBilly) {
            if (enemySillyBilly.isActive) enemySillyBilly.render(batch);
        }
        for (EnemyPiranha enemyPiranha : enemiesPiranha) {
            if (enemyPiranha.isActive) enemyPiranha.render(batch);
        }
        for (EnemyPtera enemyPtera : enemiesPtera) {
            if (enemyPtera.isActive) enemyPtera.render(batch);
        }
        for (EnemyBrainer enemyBrainer : enemiesBrainer) {
            if (enemyBrainer.isActive) enemyBrainer.render(batch);
        }
        for (EnemyElm enemyElm : enemiesElm) {
            if (enemyElm.isActive) enemyElm.render(batch);
        }
        for (EnemyGile enemyGile : enemiesGile) {
            if (enemyGile.isActive) enemyGile.render(batch);
        }
        for (EnemySlugger enemySlugger : enemiesSlugger) {
            if (enemySlugger.isActive) enemySlugger.render(batch);
        }
        for (EnemyGreenhorn enemyGreenhorn : enemiesGreenHorn) {
            if (enemyGreenhorn.isActive) enemyGreenhorn.render(batch);
        }
    }

    /**
     * Applies the same type filter as updateHiddenStepTerrean, so only HIDDEN_STEP and CRASH
     * pieces ever reach render here.
     */
    private void renderHiddenStepTerrean(SpriteBatch batch) {
        for (Terrain terrainObj : terrain) {
            if (terrainObj.getTerreanType() == Terrain.TERREAN_TYPE.HIDDEN_STEP
                    || terrainObj.getTerreanType() == Terrain.TERREAN_TYPE.CRASH) {
                if (terrainObj.isActive) terrainObj.render(batch);
            }
        }
    }
    /**
     * Draws cave doors, volcanoes and info panels that the last update marked active.
     */
    private void renderStaticItem(SpriteBatch batch) {
        for (CaveDoor cave : cavesDoor) {
            if (cave.isActive) cave.render(batch);
        }
        for (VolcanoBubble volcanoBubble : volcanoes) {
            if (volcanoBubble.isActive) volcanoBubble.render(batch);
        }
        for (InfoPanel infoPanel : infoPanels) {
            if (infoPanel.isActive) infoPanel.render(batch);
        }
    }

    /**
     * The single key and the shield, balloon and hidden-step instances are checked directly; the
     * rest are looped like the other arrays.
     */
    private void renderCollectibleItems(SpriteBatch batch) {
        if (keyLevel.isActive) keyLevel.render(batch);
        for (PowerUpFreeze freeze : freezesPowerUp) {
            if (freeze.isActive) freeze.render(batch);
        }
        if (shieldPowerUp.isActive) shieldPowerUp.render(batch);
        if (balloonPowerUp.isActive) balloonPowerUp.render(batch);
        if (hiddenStepPowerUp.isActive) hiddenStepPowerUp.render(batch);
        for (PowerUpBadMushroom powerUpBadMushroom : badMushroomPowerUp) {
            if (powerUpBadMushroom.isActive) powerUpBadMushroom.render(batch);
        }
        for (PowerUpDoubleCoins doubleCoins : doubleCoinsPowerUp) {
            if (doubleCoins.isActive) doubleCoins.render(batch);
        }
        for (PowerUpJump jump : jumpPowerUp) {
            if (jump.isActive) jump.render(batch);
        }
        for (PowerUpLife life : lifePowerUp) {
            if (life.isActive) life.render(batch);
        }
    }

    /**
     * Drawn first in render, so every other object appears above the elevators.
     */
    private void renderElevators(SpriteBatch batch) {
        for (ElevatorHorizontal eH : elevatorsHorizontal) {
            if (eH.isActive) eH.render(batch);
        }
        for (ElevatorVertical eV : elevatorsVertical) {
            if (eV.isActive) eV.render(batch);
        }
    }

    /**
     * Draws each active black spider and tooth trap.
     */
    private void renderEnemyTraps(SpriteBatch batch) {
        for (EnemyBlackSpider enemyBS : enemiesBlackSpider) {
            if (enemyBS.isActive) enemyBS.render(batch);
        }
        for (EnemyToothTrap enemyToothTrap : enemiesToothTrap) {
            if (enemyToothTrap.isActive) enemyToothTrap.render(batch);
        }
    }
}
