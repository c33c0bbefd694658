/*
 * Parses the config asset once, on the first call to instance, into a key-value map that get and
 * getMap then read. Only elements directly under the root are taken, each with its text trimmed.
 * If the file is missing or malformed, the error is logged and the map is left empty or partly
 * filled. That result then stays for the rest of the process.
 */
package com.galravia.snake.common;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取 assets/snake_config.xml：根节点下每个子节点名为键，文本为值
 */
public class XMLConfig {

    private static final String CONFIG_FILE = "snake_config.xml";

    private static XMLConfig instance;

    private final Map<String, String> map = new HashMap<String, String>();

    private XMLConfig(Context context) {
        try (InputStream is = context.getAssets().open(CONFIG_FILE)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "UTF-8");
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                // Depth 2 means a direct child of the root, so deeper elements are skipped. If a
                // child itself contains elements, nextText throws, and that ends the whole parse.
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    // When a tag name repeats, the later value overwrites the earlier one.
                    map.put(parser.getName(), parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            Log.e("snake", "read " + CONFIG_FILE + " failed: " + e);
        }
    }

    /**
     * The context is used only on the first call. Later calls return the cached map no matter
     * which context they pass.
     */
    public static synchronized XMLConfig instance(Context context) {
        if (instance == null) {
            instance = new XMLConfig(context);
        }
        return instance;
    }

    public String get(String key) {
        return map.get(key);
    }

    /**
     * Returns the map field itself, so a change made by a caller is seen by every later get.
     */
    public Map<String, String> getMap() {
        return map;
    }
}
