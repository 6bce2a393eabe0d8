/*
 * Checks that a save written through MethodsHelper is unreadable on disk yet reads back intact. It
 * fills a GameData with coins, a shield count, one open world holding one passed stage, and six
 * upgrade items with distinct levels and values. It writes the data, checks that the raw file
 * lacks the text coins and 4321, then reads it back and compares each field.
 */
package com.solverix.bubbles.era.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.solverix.bubbles.era.android.game.GameData;
import com.solverix.bubbles.era.android.game.StageData;
import com.solverix.bubbles.era.android.game.UpgradeItem;
import com.solverix.bubbles.era.android.game.WorldData;
import com.solverix.bubbles.era.android.util.MethodsHelper;

import org.junit.Test;

public class GameDataSaveTest {

    @Test
    public void progressReadsBackFromTheEncryptedSave() {
        // No application is started here, so file access comes from the desktop backend directly.
        if (Gdx.files == null) Gdx.files = new Lwjgl3Files();
        GameData gameData = new GameData();
        gameData.setCoins(4321);
        gameData.setPowerupShield(3);
        WorldData world = new WorldData();
        world.setWorld(2);
        world.setOpen(true);
        world.setPriceCoins(6000);
        StageData stage = new StageData();
        stage.setStage(1);
        stage.setPassed(true);
        stage.setNumStars(3);
        world.getStagesData().add(stage);
        gameData.getWorldsData().add(world);
        UpgradeItem[] items = new UpgradeItem[6];
        for (int i = 0; i < items.length; i++) {
            items[i] = new UpgradeItem();
            items[i].setType(i);
            // Levels cycle 0, 1, 2, 0, 1, 2 and values run from 0.5 to 5.5, so any mix-up between
            // items fails the checks.
            items[i].setCurrentLevel(i % 3);
            items[i].setCurrentValue(0.5f + i);
        }
        gameData.setUpgradeItems(items);

        MethodsHelper.instance.writeGameDataToFile(gameData);
        String onDisk = Gdx.files.local("bin/bdta").readString();
        // Neither a field name nor the stored number should appear as plain text in the file.
        assertFalse(onDisk.contains("coins"));
        assertFalse(onDisk.contains("4321"));

        GameData read = MethodsHelper.instance.readGameDataFromFile();
        assertEquals(4321, read.getCoins());
        assertEquals(3, read.getPowerupShield());
        WorldData readWorld = read.getWorldsData().get(0);
        assertTrue(readWorld.isOpen());
        assertEquals(6000, readWorld.getPriceCoins());
        assertTrue(readWorld.getStagesData().get(0).isPassed());
        assertEquals(3, readWorld.getStagesData().get(0).getNumStars());
        for (int i = 0; i < items.length; i++) {
            assertEquals(i % 3, read.getUpgradeItems()[i].getCurrentLevel());
            // A delta of zero means each float must survive the round trip exactly.
            assertEquals(0.5f + i, read.getUpgradeItems()[i].getCurrentValue(), 0f);
        }
    }
}
