/*
 * A static registry keyed by name. Each add method loads a file through Slick and stores it, and
 * each get method looks it up, so a resource must be added before State03Game asks for it by name.
 * The four kinds live in separate maps, so one name can hold an image and a sound at the same
 * time.
 */
package fr.velmetro.utils.Loaders;

import java.util.HashMap;
import java.util.Map;

import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.SpriteSheet;

/**
 * Loads the game's images, sounds, music and sprite sheets with Slick and keeps each under a name.
 * A file that can't be loaded stops the game with an Error.
 */
public class ResourceLoader {

	private static final Map<String, Image> images = new HashMap<String, Image>();
	private static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	private static final Map<String, Music> musics = new HashMap<String, Music>();
	private static final Map<String, SpriteSheet> spriteSheets = new HashMap<String, SpriteSheet>();

	public static void addImage(String name, String path) {
		try {
			// Adding under a name that is already used replaces the earlier entry in the map.
			images.put(name, new Image(path));
		}
		catch (SlickException e) {
			// Wrapping the SlickException in an Error lets callers declare nothing; a file that
			// fails to load ends the program at the add call.
			throw new Error(e);
		}
	}

	public static void addSound(String name, String path) {
		try {
			sounds.put(name, new Sound(path));
		}
		catch (SlickException e) {
			throw new Error(e);
		}
	}

	public static void addMusic(String name, String path) {
		try {
			musics.put(name, new Music(path));
		}
		catch (SlickException e) {
			throw new Error(e);
		}
	}

	public static void addSpriteSheet(String name, String path, int tileWidth, int tileHeight) {
		try {
			// The sheet is cut into tiles of tileWidth by tileHeight; newRace reads them back by
			// column and row.
			spriteSheets.put(name, new SpriteSheet(path, tileWidth, tileHeight));
		}
		catch (SlickException e) {
			throw new Error(e);
		}
	}

	public static Image getImage(String name) {
		// An unknown name gives null, and nothing is loaded on demand.
		return images.get(name);
	}

	public static Sound getSound(String name) {
		return sounds.get(name);
	}

	public static Music getMusic(String name) {
		return musics.get(name);
	}

	public static SpriteSheet getSpriteSheet(String name) {
		return spriteSheets.get(name);
	}

}
