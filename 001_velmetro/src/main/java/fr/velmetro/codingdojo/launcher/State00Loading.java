/*
 * Loads the game's sounds, images, spritesheets and music over several frames, draws a progress
 * bar meanwhile, then switches to the race state. init builds an ordered list of resources, each
 * with a loaded flag. Each update loads the next batch and calls goToGame once every flag is set.
 * render reads the same flags to show the percentage and the next name.
 */
package fr.velmetro.codingdojo.launcher;

import fr.velmetro.utils.Loaders.ResourceLoader;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.GameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

/**
 * Game state for loading all resources into memory.
 *
 */
public class State00Loading extends BasicGameState {

	public static final int ID = 1;

	public enum ResourceType
	{
		IMAGE, SOUND, MUSIC, SPRITESHEET
	}

	/**
	 * Nested class used to store needed informations to load each resource.
	 *
	 */
	private class ResourceInfo
	{
		private String name;
		private String path;
		private ResourceType type;
		private boolean loaded;
		private int tileWidth;
		private int tileHeight;

		/**
		 * tileWidth and tileHeight are read only for SPRITESHEET entries, and the shorter
		 * constructor sets both to -1.
		 */
		private ResourceInfo (String name, String path, ResourceType type, int tileWidth, int tileHeight)
		{
			this.name = name;
			this.path = path;
			this.type = type;
			this.loaded = false;
			this.tileWidth = tileWidth;
			this.tileHeight = tileHeight;
		}

		private ResourceInfo (String name, String path, ResourceType type)
		{
			this(name, path, type, -1, -1);
		}
	}

	/**
	 * Both are set in init and used by goToGame and quitGame, so init must run before update or
	 * any key event.
	 */
	private StateBasedGame gameObject;
	private GameContainer container;
	private boolean isLoading;

	private List<ResourceInfo> resources;


	/**
	 * Ask to end the entire game.
	 */
	private void quitGame()
	{
		container.exit();
	}


	/**
	 * Switch to next game state, that is the game state (ID 300).
	 */
	private void goToGame()
	{
		GameState gs = gameObject.getState(State03Game.ID);
		try
		{
			if (gs==null)
			{
				gs = new State03Game();
				gameObject.addState(gs);
			}
			gs.init(container, gameObject);
		}
		catch(Exception e)
		{
			throw new Error(e);
		}
		gameObject.enterState(State03Game.ID, new FadeOutTransition(Color.black,Common.TIME_FADE_OUT2), new FadeInTransition(Color.black,Common.TIME_FADE_IN2));
	}


	/**
	 * @return the name of the next resource to load. When all are loaded, return a empty string
	 */
	private String getNextResourceName()
	{
		for (ResourceInfo ri : resources)
		{
			if (!ri.loaded)
			{
				return ri.name;
			}
		}
		return "";
	}


	/**
	 * Load unloaded resources, stopping after the first image loaded
	 */
	private void loadNextResource()
	{
		for (ResourceInfo ri : resources)
		{
			if (!ri.loaded)
			{
				switch(ri.type)
				{
				case IMAGE:
					ResourceLoader.addImage(ri.name, ri.path);
					ri.loaded=true;
					return;
				case SOUND:
					ResourceLoader.addSound(ri.name, ri.path);
					ri.loaded=true;
					break;
				case MUSIC:
					ResourceLoader.addMusic(ri.name, ri.path);
					ri.loaded=true;
					break;
				case SPRITESHEET:
					ResourceLoader.addSpriteSheet(ri.name, ri.path, ri.tileWidth, ri.tileHeight);
					ri.loaded=true;
					break;
				}
			}
		}
	}



	/**
	 * @return true if the last resource has been loaded, else false
	 */
	private boolean allResourceLoaded()
	{
		for (ResourceInfo ri : resources)
		{
			if (!ri.loaded)
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * @return the percentage of loading resources
	 */
	private int getLoadingPercent()
	{
		// Integer division rounds down: after the first frame, 4 of the 16 entries give 400/16 =
		// 25. An empty list counts as 1 of 1, so it shows 100 instead of dividing by zero.
		int total=0;
		int loaded=0;
		for (ResourceInfo ri : resources)
		{
			if (ri.loaded)
			{
				loaded++;
			}
			total++;
		}
		if (total==0) { total=loaded=1;}
		return (100*loaded)/total;
	}

	@Override
	public void init(GameContainer container, StateBasedGame sbGame) throws SlickException
	{
		this.container=container;
		gameObject=sbGame;
		isLoading=true;

		// List order decides how much each update loads, because a batch stops at each image.
		resources = new ArrayList <ResourceInfo>();
		resources.add(new ResourceInfo("SFX_CHECK", "./sfx/checkpoint.wav", ResourceType.SOUND));
		resources.add(new ResourceInfo("SFX_DASH", "./sfx/dash.wav", ResourceType.SOUND));
		resources.add(new ResourceInfo("SFX_ELEC", "./sfx/sysmalfunc.wav", ResourceType.SOUND));

		resources.add(new ResourceInfo("MAIN_BG", "./sprites/backgrounds/mainbg2.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("BORDER_UI", "./sprites/backgrounds/uiborder2.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("MAIN_UI", "./sprites/backgrounds/uimain.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("HEXA_KEY", "./sprites/backgrounds/key.png", ResourceType.SPRITESHEET, 200, 173));

		resources.add(new ResourceInfo("HIGHLIGHT", "./sprites/pods/highlight.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("SHIPS", "./sprites/pods/newSHIPS.png", ResourceType.SPRITESHEET, 256, 256));

		resources.add(new ResourceInfo("CP_BASE", "./sprites/checkpoints/checkPointBase.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("CP_GLOW", "./sprites/checkpoints/checkPointGlow.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("CP_CHARGE", "./sprites/checkpoints/checkPointCharge.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("CP_CHARGE2", "./sprites/checkpoints/checkPointCharge2.png", ResourceType.IMAGE));
		resources.add(new ResourceInfo("CP_FLAG", "./sprites/checkpoints/checkPointFlag.png", ResourceType.IMAGE));

		resources.add(new ResourceInfo("SPACE_FONT", "./sprites/fonts/Space1SpriteFont.png", ResourceType.IMAGE));

		resources.add(new ResourceInfo("MUSIC", "./music/Versus_DepthOfThought.ogg", ResourceType.MUSIC));

	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
	{
		MainLauncher.fitScreen(container,g);
		if (isLoading)
		{
			int border = 50;
			int barW = 499;
			int barH = 49;

			// With the 600x150 load window, a 499x49 bar and a 50-pixel border, both offsets work
			// out to 0.
			int refX = (MainLauncher.LOAD_WIDTH - barW - (2 * border)) / 2;
			int refY = (MainLauncher.LOAD_HEIGHT - barH - (2 * border)) / 2;
			int perc = getLoadingPercent();

			g.setColor(Color.white);
			String message = "Loading " +perc+ "%";
			// Cycles from 0 to 3 every 250 ms and adds that many dots to the message.
			long dots = (System.currentTimeMillis()/250) % 4;
			if (dots>0) { message += "."; }
			if (dots>1) { message += "."; }
			if (dots>2) { message += "."; }

			g.drawRect(refX, refY, barW+(2*border), barH+(2*border));
			g.setColor(Color.gray);
			// The fill width grows with the percentage: 25% fills 124 of the 499 pixels.
			g.fillRect(refX+border, refY+border, (perc * barW)/100, barH);

			g.setColor(Color.white);
			g.drawString(message, refX+(barW / 2), refY + border + barH / 3);
			g.drawRect(refX+border, refY+border, barW, barH);

			g.setColor(Color.gray);
			g.drawString(getNextResourceName().toLowerCase(), refX+(barW / 2), refY + (1.25f * border) + barH);
		}
	}

	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
	{
		// Loading runs before the check, so the frame that loads the last entry also starts the
		// switch.
		loadNextResource();
		if (allResourceLoaded())
		{
			goToGame();
		}
	}

	@Override
	public void keyPressed(int key, char c)
	{
		if (key==Keyboard.KEY_ESCAPE)
		{
			quitGame();
		}
	}

	@Override
	public void controllerButtonReleased(int controller, int button)
	{
	}

	@Override
	public int getID() {
		return ID;
	}

}
