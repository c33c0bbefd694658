/*
 * Reads a value from the app manifest's meta-data and returns it as a string. The int argument
 * selects how the value is read, using Entity's four type selectors. The two getXMLConfig
 * overloads pass key and map lookups on to the XMLConfig instance for the given context.
 */
package com.galravia.snake.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class Config {

    /**
     * Returns "" when the package lookup fails, the manifest has no meta-data, the key is absent,
     * or the type is not one of Entity's four selectors.
     */
    public static String getManifestMeta(Context context, String param, int type){
        String result = "";
        try {
            String pName = context.getPackageName();
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(pName, PackageManager.GET_META_DATA);
            Bundle metaData = app.metaData;
            if(metaData == null){
                Log.e("snake", "Do not have metaData");
                return result;
            }
            if (metaData.containsKey(param)) {
                switch (type){
                    case Entity.SNAKE_META_DATA_TYPE_STRING:
                        result = metaData.getString(param);
                        // A missing or empty string becomes "" with an error log; getString also
                        // returns null when the key holds a non-string value.
                        if(result == null || result.length() == 0){
                            result = "";
                            Log.e("snake", "no meta " + param + " found");
                        }
                        break;
                    case Entity.SNAKE_META_DATA_TYPE_BOOLEAN:
                        // Booleans and numbers become text by concatenation. A key holding another
                        // type yields the default, so an int value 5 gives "5", while a float
                        // lookup on a string value gives "-1.0".
                        result = "" + metaData.getBoolean(param, false);
                        break;
                    case Entity.SNAKE_META_DATA_TYPE_INT:
                        result = "" + metaData.getInt(param, -1);
                        break;
                    case Entity.SNAKE_META_DATA_TYPE_FLOAT:
                        result = "" + metaData.getFloat(param, -1);
                        break;
                    default:
                        result = "";
                        break;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("snake", "read meta "+param+" error");
        }
        return result;
    }

    public static String getXMLConfig(Context context, String key) {
        return XMLConfig.instance(context).get(key);
    }

    public static Map<String, String> getXMLConfig(Context context) {
        return XMLConfig.instance(context).getMap();
    }
}
