/*
 * Random-number utility plus save-game I/O: GameData becomes JSON, is encrypted through
 * AESEncryption's static state and written to local bin/bdta; loading reverses that order.
 */
package com.solverix.bubbles.era.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.solverix.bubbles.era.game.GameData;

import java.util.Random;

public class MethodsHelper {
    public static final MethodsHelper instance=new MethodsHelper();

    final String strPssword="SAVE_DATA_KEY_PLACEHOLDER";

    public MethodsHelper(){

    }

    /**
     * Inclusive range: randInt(1,3) calls nextInt(3), giving 0 to 2, plus 1 gives 1 to 3; if max
     * is below min, nextInt throws.
     */
    public int randInt(int min,int max){
        Random rand;
        rand =new Random();
        int randomNum=rand.nextInt((max-min)+1)+min;

        return randomNum;
    }

    public void writeGameDataToFile(GameData gameData){
        Json jsonGameData=new Json();


        // AESEncryption keeps key and result as static state, so setKey must come before encrypt
        // and getEncryptedString after it; false overwrites rather than appends.
        AESEncryption.setKey(strPssword);
        AESEncryption.encrypt(jsonGameData.toJson(gameData).trim());

        FileHandle gameDataFile=Gdx.files.local("bin/"+Constants.GAME_DATA_FILENAME);



        gameDataFile.writeString(AESEncryption.getEncryptedString(), false);
    }

    public GameData readGameDataFromFile(){
        Json jsonGameData=new Json();
        AESEncryption.setKey(strPssword);


        FileHandle gameDataFile=Gdx.files.local("bin/"+Constants.GAME_DATA_FILENAME);



        AESEncryption.decrypt(gameDataFile.readString().trim());


        return jsonGameData.fromJson(GameData.class,AESEncryption.getDecryptedString());
    }
}
