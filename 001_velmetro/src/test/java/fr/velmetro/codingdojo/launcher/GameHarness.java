package fr.velmetro.codingdojo.launcher;

import fr.velmetro.codingdojo.factory.FactoryPod;
import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;
import fr.velmetro.codingdojo.game.Track;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * The game opened as MainLauncher.main opens it, in a window, with its frames run on the test
 * thread, which holds the GL context. One per test run; it needs a display (Xvfb).
 */
public class GameHarness extends AppGameContainer {

	private static GameHarness harness;

	public final MainLauncher launcher;

	private GameHarness(MainLauncher launcher) throws SlickException {
		super(launcher);
		this.launcher = launcher;
		setDisplayMode(MainLauncher.LOAD_WIDTH, MainLauncher.LOAD_HEIGHT, false);
	}

	/**
	 * @return the game once its loading state has entered the race state
	 */
	public static GameHarness get() throws SlickException {
		if (harness == null) {
			MainLauncher.isStartWindow = true;
			State03Game.studentsFolder = new File("target/no-plug-ins");
			harness = new GameHarness(new MainLauncher());
			harness.setup();
			long end = System.currentTimeMillis() + 60000;
			while (harness.launcher.getCurrentStateID() != State03Game.ID && System.currentTimeMillis() < end) {
				harness.gameLoop();
			}
		}
		return harness;
	}

	public State03Game state() {
		return (State03Game) launcher.getState(State03Game.ID);
	}

	/**
	 * Enters the race state again, as the loading state does, with these jars as plug-ins.
	 */
	public State03Game race(File studentsFolder) throws SlickException {
		State03Game.studentsFolder = studentsFolder;
		state().init(this, launcher);
		return state();
	}

	/**
	 * Same, with one jar holding these classes.
	 */
	public State03Game race(Class<?>... plugIns) throws Exception {
		File folder = Files.createTempDirectory("students").toFile();
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(folder, "plugins.jar")))) {
			for (Class<?> cls : plugIns) {
				String entry = cls.getName().replace('.', '/') + ".class";
				jar.putNextEntry(new JarEntry(entry));
				try (InputStream in = cls.getClassLoader().getResourceAsStream(entry)) {
					jar.write(in.readAllBytes());
				}
			}
		}
		return race(folder);
	}

	/**
	 * Updates the race state a frame at a time until the condition holds or 60 s have gone by.
	 */
	public void updateUntil(BooleanSupplier condition) throws SlickException {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			state().update(this, launcher, 16);
		}
	}

	/**
	 * A pod built as the race state builds one, at checkpoint 0, added to pods.
	 */
	public static Pod pod(Track track, List<Pod> pods, int codeLevel, boolean isBattery) throws SlickException {
		get();
		Pod pod = new Pod(track, pods, FactoryPod.create(new ECSWorld(), track.getPosition(0), false, new ArrayList<Image>()), codeLevel, isBattery);
		pods.add(pod);
		return pod;
	}

	/**
	 * A pod built as the race state builds one, code level 1, alone on the track: at (x, y),
	 * heading angle degrees and moving at speed along it, after one step of the plug-in that
	 * plugIn builds for it.
	 */
	public static Pod step(Function<Pod, PodPlugIn> plugIn, Track track, float x, float y, float angle, float speed) throws SlickException {
		get();
		Position start = new Position();
		start.setXPosition(x);
		start.setYPosition(y);
		Entity entity = FactoryPod.create(new ECSWorld(), start, false, new ArrayList<Image>());
		Physic2D physic = (Physic2D) entity.getComponent(Physic2D.class).get(0);
		physic.setAngle(angle);
		physic.incSpeed(speed);
		List<Pod> pods = new ArrayList<Pod>();
		Pod pod = new Pod(track, pods, entity, 1, false);
		pods.add(pod);
		pod.attachPlugIn(plugIn.apply(pod));
		pod.process(16);
		return pod;
	}

	/**
	 * @return the colour drawn at (x, y), from the top left corner of the window
	 */
	public static Color pixel(int x, int y) throws SlickException {
		ByteBuffer buf = BufferUtils.createByteBuffer(3);
		GL11.glReadPixels(x, get().getHeight() - 1 - y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, buf);
		return new Color(buf.get(0) & 0xff, buf.get(1) & 0xff, buf.get(2) & 0xff);
	}

}
