/*
 * Opens a small window at the loading size and registers the loading state as the first game
 * state. fitScreen is a static helper that fits the fixed 1920x1080 layout onto the real screen,
 * and it keeps the scale and margins in static fields.
 */
package fr.velmetro.codingdojo.launcher;

import fr.velmetro.ecs.core.utils.ControllerAL;

import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Launcher for Coding DOJO
 *
 */
public class MainLauncher extends StateBasedGame {

	public static final int LOAD_WIDTH = 600;
	public static final int LOAD_HEIGHT = 150;
	public static final int WIDTH = 1920;
	public static final int HEIGHT = 1080;
	public static float RATIO_XY=1;
	public static float OFFSET_X=0;
	public static float OFFSET_Y=0;

	public static boolean isStartWindow;

	/**
	 * Uses one factor, the smaller of the two axis ratios, so the layout keeps its shape and sits
	 * centred. For example, a 1280x1024 screen gives ratio 0.667, a drawn height of 720 and
	 * OFFSET_Y (1024-720)/2 = 152. The translate runs before the scale, so the offsets stay in
	 * screen pixels.
	 */
	public static void fitScreen(GameContainer container, Graphics g) {

		float sx = ((AppGameContainer)container).getScreenWidth() / (float) WIDTH;
		float sy = ((AppGameContainer)container).getScreenHeight() / (float) HEIGHT;

		RATIO_XY = Math.min(sx, sy);
		OFFSET_X = (((AppGameContainer)container).getScreenWidth() - (WIDTH*RATIO_XY)) / 2.0f;
		OFFSET_Y = (((AppGameContainer)container).getScreenHeight() - (HEIGHT*RATIO_XY)) / 2.0f;
		g.translate(OFFSET_X, OFFSET_Y);
		g.scale(RATIO_XY, RATIO_XY);

		g.setBackground(Color.black);
	}

	public static void main(String[] args) throws SlickException {

		AppGameContainer appGame;

		isStartWindow=false;
		for(int i = 0; i < args.length; i++)
		{
			if( args[i].equals("-window"))
				isStartWindow = true;
		}

		appGame = new AppGameContainer(new MainLauncher());
		appGame.setUpdateOnlyWhenVisible(false);
		appGame.setAlwaysRender(true);
		appGame.setShowFPS(false);

		String[] icons = { "icon32x32.png", "icon16x16.png" };
		appGame.setIcons(icons);

		appGame.setVSync(true);

		// The window starts at 600x150 and windowed, sized for the loading bar.
		appGame.setDisplayMode(LOAD_WIDTH, LOAD_HEIGHT, false);

		appGame.start();

	}

	public MainLauncher()
	{
		super("Coding DOJO");
	}

	@Override
	public void initStatesList(GameContainer container) throws SlickException
	{
		ControllerAL.initControllers();

		addState(new State00Loading());
	}

}
