/*
 * Stand-in for the cocos2d-x engine's Cocos2dxLocalStorage, not the engine: keeps the items in
 * memory, where the native side reads them with getItem.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public class Cocos2dxLocalStorage {
	private static final Map<String, String> sItems = new HashMap<String, String>();

	public static void setItem(String key, String value) {
		sItems.put(key, value);
	}

	public static String getItem(String key) {
		return sItems.get(key);
	}
}
