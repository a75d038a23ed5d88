/*
 * Drives the race state through GameHarness: plug-in classes are packed into jars, the state is
 * re-entered with them, and frames are updated until a condition holds. Racer and Looper publish
 * their pod in static fields so tests can watch the instance that the race builds. Every test
 * shares one harness, so the tests that change the screen mode, the track setting or the time flow
 * put it back. updateUntil stops after 60 s, so the assertions after it check the awaited
 * condition again.
 */
package fr.velmetro.codingdojo.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import fr.velmetro.codingdojo.game.EDisqualifyCause;
import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.PodPlugIn;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.Graphics;

public class State03GameTest {

	/**
	 * Steers toward the next checkpoint and pushes every step, as the simplest plug-ins do.
	 */
	public static class Racer extends PodPlugIn {
		/**
		 * These fields are static so the test can read the pod of the instance the race state
		 * constructs; the constructor resets steps, so each new race counts from zero.
		 */
		static Pod pod;
		static int steps;

		public Racer(Pod newPod) {
			super(newPod);
			pod = newPod;
			steps = 0;
		}

		@Override
		public void process(int elapsed) {
			steps++;
			setPlayerName("racer");
			setPlayerColor(255, 255, 255, 255);
			turnTowardNextCheckPoint();
			incSpeed(0.5f);
		}
	}

	/**
	 * Never returns from process.
	 */
	public static class Looper extends PodPlugIn {
		static Pod pod;

		public Looper(Pod newPod) {
			super(newPod);
			pod = newPod;
		}

		@Override
		public void process(int elapsed) {
			// Spins forever, and the race state is expected to disqualify this pod with cause
			// INFINITE_LOOP.
			while (true) {
			}
		}
	}

	@Test
	public void loadingEntersTheRaceAndItDraws() throws Exception {
		GameHarness game = GameHarness.get();
		assertEquals(State03Game.ID, game.launcher.getCurrentStateID());
		for (String name : new String[] { "MAIN_BG", "BORDER_UI", "MAIN_UI", "HIGHLIGHT", "CP_BASE", "CP_GLOW", "CP_CHARGE", "CP_CHARGE2", "CP_FLAG", "SPACE_FONT" }) {
			assertTrue(name, ResourceLoader.getImage(name) != null);
		}
		assertTrue(ResourceLoader.getSpriteSheet("SHIPS").getHorizontalCount() * ResourceLoader.getSpriteSheet("SHIPS").getVerticalCount() >= Common.NB_SHAPES);
		assertTrue(ResourceLoader.getMusic("MUSIC") != null && ResourceLoader.getSound("SFX_CHECK") != null);

		// The main panel (a plain white placeholder) is drawn at (10, 10), 340x250.
		Graphics g = game.getGraphics();
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		game.state().render(game, game.launcher, g);
		// Resets any transform that render leaves on the shared Graphics, so it does not carry
		// into later drawing.
		g.resetTransform();
		assertEquals(255, GameHarness.pixel(100, 100).getRed());
	}

	/**
	 * On a 1280x1024 screen the layout is scaled by 2/3 and moved down by (1024-720)/2 = 152, so
	 * the main panel starts at y 152 + 10*2/3.
	 */
	@Test
	public void onAScreenOfAnotherShapeTheLayoutIsCentred() throws Exception {
		GameHarness game = GameHarness.get();
		// Swapping Slick's private originalDisplayMode fakes a 1280x1024 screen for render; the
		// finally block restores it for the other tests on the shared harness.
		Field screen = AppGameContainer.class.getDeclaredField("originalDisplayMode");
		screen.setAccessible(true);
		Object real = screen.get(game);
		screen.set(game, new DisplayMode(1280, 1024));
		try {
			Graphics g = game.getGraphics();
			GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
			game.state().render(game, game.launcher, g);
			g.resetTransform();
			// The panel's top edge is at 152 + 6.67 = 158.67, so y 150 shows only the cleared
			// buffer and y 165 shows the white panel; x 67 lies inside 6.67 to 233.33, which is
			// (10 + 340) × 2/3.
			assertEquals(0, GameHarness.pixel(67, 150).getRed());
			assertEquals(255, GameHarness.pixel(67, 165).getRed());
		}
		finally {
			screen.set(game, real);
		}
	}

	@Test
	public void aPlugInFromAJarRacesRound() throws Exception {
		GameHarness game = GameHarness.get();
		game.race(Racer.class);
		float startY = Racer.pod.getShipPositionY();

		game.updateUntil(() -> Racer.pod.getNbCompletedLaps() == 1);

		assertEquals("racer", Racer.pod.getPlayerName());
		assertEquals(1, Racer.pod.getNbCompletedLaps());
		assertEquals(2, Racer.pod.getNbValidCheckPoints());
		assertTrue(Racer.pod.getFastestLapTime() > 0);
		assertTrue(!Racer.pod.isDisqualified());
		assertNotEquals(startY, Racer.pod.getShipPositionY());
	}

	@Test
	public void aPlugInThatNeverReturnsIsDisqualifiedAndTheRaceGoesOn() throws Exception {
		GameHarness game = GameHarness.get();
		game.race(Looper.class, Racer.class);

		// Racer's step count is read only after Looper is out, so the next wait shows that the
		// race keeps stepping the other plug-in.
		game.updateUntil(() -> Looper.pod.isDisqualified());
		int steps = Racer.steps;
		game.updateUntil(() -> Racer.steps > steps + 10);

		assertEquals(EDisqualifyCause.INFINITE_LOOP, Looper.pod.getDisqualificationCause());
		assertTrue(Racer.steps > steps + 10);
		assertTrue(!Racer.pod.isDisqualified());
	}

	@Test
	public void aSettingsKeyStartsANewRaceWithItsSetting() throws Exception {
		GameHarness game = GameHarness.get();
		State03Game state = game.race(Racer.class);
		Pod first = Racer.pod;
		assertEquals(2, first.getNbRaceCheckPoints());

		try {
			// KEY_RIGHT builds a new race, so a new Racer replaces the static pod with 3
			// checkpoints instead of 2; KEY_LEFT in the finally block returns to 2.
			state.keyPressed(Keyboard.KEY_RIGHT, '\0');
			assertTrue(Racer.pod != first);
			assertEquals(3, Racer.pod.getNbRaceCheckPoints());
		}
		finally {
			state.keyPressed(Keyboard.KEY_LEFT, '\0');
		}
		assertEquals(2, Racer.pod.getNbRaceCheckPoints());
	}

	@Test
	public void theTimeFlowSetsTheStepsAFrame() throws Exception {
		GameHarness game = GameHarness.get();
		State03Game state = game.race(Racer.class);
		// Waits until the plug-in has been stepped at all, so the counts below reflect only the
		// time-flow setting.
		game.updateUntil(() -> Racer.steps > 0);

		int steps = Racer.steps;
		state.update(game, game.launcher, 16);
		assertEquals(steps + 1, Racer.steps);

		state.keyPressed(Keyboard.KEY_EQUALS, '+');
		state.update(game, game.launcher, 16);
		// After '+', one frame runs 2 steps, for a total of 1 + 2 = 3.
		assertEquals(steps + 3, Racer.steps);

		state.keyPressed(Keyboard.KEY_MINUS, '-');
		state.keyPressed(Keyboard.KEY_MINUS, '-');
		state.update(game, game.launcher, 16);
		state.update(game, game.launcher, 16);
		// After two '-' presses, two frames give one step in total.
		assertEquals(steps + 4, Racer.steps);
		state.keyPressed(Keyboard.KEY_EQUALS, '+');
	}

	/**
	 * Two jars holding a class of the same name each race with their own, and one finds a class
	 * that only the other jar holds.
	 */
	@Test
	public void eachJarRacesWithItsOwnClasses() throws Exception {
		Path dir = Files.createTempDirectory("jars");
		// Same's constructor appends its %s expression to the dojo property; jar b's variant also
		// calls Helper, which only jar a holds.
		String same = "package dojo; public class Same extends fr.velmetro.codingdojo.game.PodPlugIn {"
				+ " public Same(fr.velmetro.codingdojo.game.Pod p) { super(p); System.setProperty(\"dojo\", System.getProperty(\"dojo\", \"\") + %s); } }";
		compileToJar(dir, "a", "target/classes", String.format(same, "\"A\""), "package dojo; public class Helper { public static String tag() { return \"h\"; } }");
		// Jar b compiles against a's output directory, so Helper resolves at compile time but is
		// not written into b's output or jar.
		compileToJar(dir, "b", "target/classes" + File.pathSeparator + dir.resolve("a"), String.format(same, "\"B\" + Helper.tag()"));

		// The property is cleared so only this race's constructors write it; "ABh" means a's Same
		// ran, then b's Same ran and found Helper in jar a.
		System.clearProperty("dojo");
		GameHarness.get().race(dir.toFile());
		assertEquals("ABh", System.getProperty("dojo"));
	}

	/**
	 * Writes each source under dir/name-src/dojo, compiles it with javac into dir/name and packs
	 * the compiled dojo classes into dir/name.jar; a non-zero javac result fails the test.
	 */
	private static void compileToJar(Path dir, String name, String classPath, String... sources) throws Exception {
		Path src = Files.createDirectories(dir.resolve(name + "-src/dojo"));
		Path out = Files.createDirectories(dir.resolve(name));
		String[] args = new String[sources.length + 4];
		args[0] = "-cp";
		args[1] = classPath;
		args[2] = "-d";
		args[3] = out.toString();
		for (int i = 0; i < sources.length; i++) {
			// Names the file after its public class, as javac requires: "... public class Helper
			// {...}" becomes Helper.java; (?s) lets .* span line breaks.
			Path file = src.resolve(sources[i].replaceAll("(?s).*public class (\\w+).*", "$1") + ".java");
			Files.writeString(file, sources[i]);
			args[i + 4] = file.toString();
		}
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args));
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(dir.resolve(name + ".jar").toFile()))) {
			for (File cls : out.resolve("dojo").toFile().listFiles()) {
				jar.putNextEntry(new JarEntry("dojo/" + cls.getName()));
				jar.write(Files.readAllBytes(cls.toPath()));
			}
		}
	}

}
