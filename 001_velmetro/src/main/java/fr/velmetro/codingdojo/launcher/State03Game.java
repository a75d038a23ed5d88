package fr.velmetro.codingdojo.launcher;

import fr.velmetro.codingdojo.component.InfoUI;
import fr.velmetro.codingdojo.component.ScrollOffset;
import fr.velmetro.codingdojo.factory.FactoryCheckPoint;
import fr.velmetro.codingdojo.factory.FactoryPod;
import fr.velmetro.codingdojo.factory.FactoryPodUI;
import fr.velmetro.codingdojo.factory.FactoryRace;
import fr.velmetro.codingdojo.factory.FactoryUI;
import fr.velmetro.codingdojo.game.ECheckPoint;
import fr.velmetro.codingdojo.game.EDisqualifyCause;
import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;
import fr.velmetro.codingdojo.game.PodThread;
import fr.velmetro.codingdojo.game.Track;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.lwjgl.input.Keyboard;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Game state for the race: one pod for each plug-in found in the students folder, racing on the
 * track that the settings (InfoUI) name.
 *
 */
public class State03Game extends BasicGameState {

	public static final int ID = 300;

	/**
	 * Where the plug-in jars are, from the working folder.
	 */
	static File studentsFolder = new File("students");

	private GameContainer container;
	// Kept across races: the settings that the keys change.
	private InfoUI info;
	private List<Class<?>> plugIns;

	private ECSWorld world;
	private List<Pod> pods;
	private ScrollOffset scroll;


	/**
	 * Every jar of the students folder, in name order, gets its own class loader: its own jar
	 * first, then the other jars, so that a class of the same name in two jars is each jar's own.
	 * Every concrete PodPlugIn subclass inside it is returned.
	 */
	private List<Class<?>> loadPlugIns()
	{
		List<Class<?>> res = new ArrayList<Class<?>>();
		File[] jars = studentsFolder.listFiles((dir, fileName) -> fileName.endsWith(".jar"));
		if (jars == null)
		{
			System.out.println("No plug-in folder: " + studentsFolder.getAbsolutePath());
			return res;
		}
		Arrays.sort(jars);

		for (File jar : jars)
		{
			try (JarFile jarFile = new JarFile(jar))
			{
				List<URL> urls = new ArrayList<URL>();
				urls.add(jar.toURI().toURL());
				for (File other : jars)
				{
					if (other != jar)
					{
						urls.add(other.toURI().toURL());
					}
				}
				ClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());

				Enumeration<JarEntry> entries = jarFile.entries();
				while (entries.hasMoreElements())
				{
					String entry = entries.nextElement().getName();
					if (entry.endsWith(".class"))
					{
						Class<?> cls = Class.forName(entry.replace('/', '.').substring(0, entry.length() - 6), false, loader);
						if (PodPlugIn.class.isAssignableFrom(cls) && !Modifier.isAbstract(cls.getModifiers()))
						{
							res.add(cls);
						}
					}
				}
			}
			catch (Exception | LinkageError e)
			{
				System.out.println("Cannot load plug-ins from " + jar + " !!! " + e);
			}
		}
		return res;
	}


	/**
	 * Builds a new world for a race with the current settings.
	 */
	private void newRace()
	{
		world = new ECSWorld();
		Track track = new Track(info.getTrackNumber(), Common.NB_TURNS);

		for (int i = 0; i < track.getNbCheckPoints(); i++)
		{
			ECheckPoint type = ECheckPoint.EMPTY;
			if (i == 0)
			{
				type = ECheckPoint.FLAG;
			}
			else if (track.isCharging(i))
			{
				type = ECheckPoint.CHARGE;
			}
			// From checkpoint i to the next, in pixels. The particle angle counts from straight up,
			// clockwise.
			float dx = (track.getPosition(i + 1).getXPosition() - track.getPosition(i).getXPosition()) * Common.NB_PIXELS_PER_METER;
			float dy = (track.getPosition(i + 1).getYPosition() - track.getPosition(i).getYPosition()) * Common.NB_PIXELS_PER_METER;
			float angle = (float) Math.toDegrees(Math.atan2(dx, -dy));
			float distance = (float) Math.sqrt(dx * dx + dy * dy);
			FactoryCheckPoint.create(world, track.getPosition(i), type, angle, distance, track.isDisplayed(i));
		}

		List<Image> shapes = new ArrayList<Image>();
		SpriteSheet sheet = ResourceLoader.getSpriteSheet("SHIPS");
		for (int i = 0; i < Common.NB_SHAPES; i++)
		{
			shapes.add(sheet.getSprite(i % sheet.getHorizontalCount(), i / sheet.getHorizontalCount()));
		}

		int nbPods = Math.min(plugIns.size(), Common.NB_PODS);
		pods = new ArrayList<Pod>();
		scroll = new ScrollOffset(0, Math.max(0, nbPods * Common.UI_POD_REF_H - Common.SCREEN_HEIGHT));

		// The pods start on a grid around checkpoint 0, 1.5 m apart: their bodies (radius 0.6)
		// don't overlap.
		int cols = (int) Math.ceil(Math.sqrt(nbPods));
		int rows = (nbPods + cols - 1) / Math.max(cols, 1);
		for (int i = 0; i < nbPods; i++)
		{
			Position start = new Position();
			start.setXPosition(track.getPosition(0).getXPosition() + 1.5f * (i % cols - (cols - 1) / 2f));
			start.setYPosition(track.getPosition(0).getYPosition() + 1.5f * (i / cols - (rows - 1) / 2f));

			Entity podEntity = FactoryPod.create(world, start, info.getCollisionMode(), shapes);
			Pod pod = new Pod(track, pods, podEntity, info.getCodeLevel(), info.getBatteryMode());
			pods.add(pod);
			try
			{
				pod.attachPlugIn((PodPlugIn) plugIns.get(i).getConstructor(Pod.class).newInstance(pod));
			}
			catch (Exception e)
			{
				System.out.println("Cannot create plug-in " + plugIns.get(i).getName() + " !!! " + e);
			}
			FactoryPodUI.create(world, pod, pods, scroll);
		}

		FactoryRace.create(world, pods, track);
		FactoryUI.create(world, info, Common.NB_TURNS, scroll);
	}


	/**
	 * One 16 ms step: each pod runs in its own thread, given POD_THREAD_TIME_LIMIT ms. A pod whose
	 * thread is still running then is disqualified and its thread stopped.
	 */
	@SuppressWarnings("removal")
	private void step() throws InterruptedException
	{
		for (Pod pod : pods)
		{
			PodThread thread = new PodThread(pod);
			thread.start();
			thread.join(Common.POD_THREAD_TIME_LIMIT);
			if (thread.isAlive())
			{
				pod.disqualify(EDisqualifyCause.INFINITE_LOOP);
				thread.stop();
			}
		}
		world.update(16);
	}


	@Override
	public void init(GameContainer container, StateBasedGame game) throws SlickException
	{
		this.container = container;
		AppGameContainer app = (AppGameContainer) container;
		app.setDisplayMode(app.getScreenWidth(), app.getScreenHeight(), !MainLauncher.isStartWindow);

		ResourceLoader.getMusic("MUSIC").loop();

		if (info == null)
		{
			info = new InfoUI();
		}
		plugIns = loadPlugIns();
		newRace();
	}

	@Override
	public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException
	{
		MainLauncher.fitScreen(container, g);
		g.drawImage(ResourceLoader.getImage("MAIN_BG"), 0, 0);
		world.render(g);
	}

	/**
	 * At a time flow ratio of 1 or more, that many steps a frame; below 1, one step on the frames
	 * whose count is a multiple of 1/ratio (1:2 every other frame, 1:8 once in 8).
	 */
	@Override
	public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException
	{
		info.increaseCount();
		int steps = (int) info.getRatio();
		if (info.getRatio() < 1)
		{
			steps = (info.getCount() % (int) (1 / info.getRatio()) == 0) ? 1 : 0;
		}
		try
		{
			for (int i = 0; i < steps; i++)
			{
				step();
			}
		}
		catch (InterruptedException e)
		{
			throw new SlickException("Race interrupted", e);
		}
	}

	@Override
	public void keyPressed(int key, char c)
	{
		switch (key)
		{
		case Keyboard.KEY_ESCAPE:
			container.exit();
			return;
		case Keyboard.KEY_LEFT:
			info.decreaseTrackNumber();
			break;
		case Keyboard.KEY_RIGHT:
			info.increaseTrackNumber();
			break;
		case Keyboard.KEY_UP:
			info.increaseCodeLevel();
			break;
		case Keyboard.KEY_DOWN:
			info.decreaseCodeLevel();
			break;
		case Keyboard.KEY_C:
			info.toggleCollisionMode();
			break;
		case Keyboard.KEY_B:
			info.toggleBatteryMode();
			break;
		case Keyboard.KEY_PRIOR:
			scroll.updateLevel(-Common.UI_POD_REF_H);
			return;
		case Keyboard.KEY_NEXT:
			scroll.updateLevel(Common.UI_POD_REF_H);
			return;
		default:
			if (c == '+' || key == Keyboard.KEY_ADD)
			{
				info.increaseTimeFlow();
			}
			if (c == '-' || key == Keyboard.KEY_SUBTRACT)
			{
				info.decreaseTimeFlow();
			}
			return;
		}
		newRace();
	}

	@Override
	public int getID() {
		return ID;
	}

}
