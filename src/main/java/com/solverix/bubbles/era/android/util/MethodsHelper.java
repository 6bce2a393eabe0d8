package com.solverix.bubbles.era.android.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.solverix.bubbles.era.android.game.GameData;

import java.util.Random;

public class MethodsHelper {
    public static final MethodsHelper instance = new MethodsHelper();
    final String strPssword;

    public MethodsHelper() {
        strPssword = "bubbles_era_key";
    }

    /**
     * Both ends are included; for example, randInt(1, 6) is nextInt(6) + 1. If max is below min,
     * nextInt throws IllegalArgumentException.
     */
    public int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }


    public void writeGameDataToFile(GameData gameData) {
        Json json = new Json();
        // The key and the result are held by AESEncryption itself, so setKey must come before
        // encrypt, and the result is read right after.
        AESEncryption.setKey(strPssword);
        AESEncryption.encrypt(json.toJson(gameData).trim());
        FileHandle file = Gdx.files.local("bin/" + Constants.GAME_DATA_FILENAME);

        // Passing false overwrites any earlier save.
        file.writeString(AESEncryption.getEncryptedString(), false);
    }

    public GameData readGameDataFromFile() {
        Json json = new Json();
        AESEncryption.setKey(strPssword);
        FileHandle file = Gdx.files.local("bin/" + Constants.GAME_DATA_FILENAME);
        // readString throws if no save has been written yet; the text is trimmed the same way it
        // was trimmed before encryption.
        AESEncryption.decrypt(file.readString().trim());

        return json.fromJson(GameData.class, AESEncryption.getDecryptedString());
    }
}
