/*
 * Static image cache keyed by "/" + id + extension. preloadResource registers a key with the
 * NOT_LOADED placeholder, and loadEverything replaces each registered key's value with the image
 * loaded from that path. getImage returns an image only once its key has been loaded.
 */
package app2.client.game;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public class ResourcesManager {
	public final static int PNG = 0;
	public final static int JPG = 1;
	public final static String[] EXTENSIONS = {".png", ".jpg"};

	public final static Object NOT_LOADED = new Object();


	private static Hashtable resources;

	static {
		resources = new Hashtable();
	}

	public static boolean preloadResource(int id, int type) {
		// put returns the previous value, so this is true only the first time a key is registered.
		Object result = resources.put("/"+id + EXTENSIONS[type], NOT_LOADED);
		if (result == null) {
			return true;
		}
		return false;
	}

	public static boolean loadEverything() {
		Enumeration enume;
		try {
			enume = resources.keys();
			String key;
			Image img;
			while (enume.hasMoreElements()) {
				key = (String) enume.nextElement();
				// An IOException on any image ends the loop, leaving the keys not yet reached as
				// NOT_LOADED.
				img = Image.createImage(key);
				resources.put(key, img);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static Image getImage(int id, int type) {
		Object result = resources.get("/"+id + EXTENSIONS[type]);
		// Keys that were never registered, or are still NOT_LOADED, give null.
		if (result instanceof Image) {
			return (Image) result;
		} else {
			return null;
		}
	}
	
	public static Image getImage(int id) {
		return getImage(id, PNG);
	}
}
