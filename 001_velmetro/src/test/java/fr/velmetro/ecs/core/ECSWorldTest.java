/*
 * Exercises ECSWorld and Entity directly: physics stepping, damping and heading, sensor versus
 * solid contact, render order, component lookup and resource load failure. The body helper
 * registers an entity holding one circle body of radius 0.6 at (x, 0) and returns its Physic2D for
 * the test to push. The render test takes its GL context from GameHarness and reads pixels back.
 */
package fr.velmetro.ecs.core;

import static org.junit.Assert.assertEquals;
import static fr.velmetro.codingdojo.launcher.GameHarness.pixel;
import static org.junit.Assert.assertTrue;

import fr.velmetro.codingdojo.launcher.GameHarness;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderBar;
import fr.velmetro.ecs.component.script.SetPositionAndRotationFromPhysic;
import fr.velmetro.utils.Loaders.ResourceLoader;

import org.junit.Test;
import org.lwjgl.opengl.GL11;
import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.geom.Vector2f;

public class ECSWorldTest {

	private static Physic2D body(ECSWorld world, float x, boolean isSensor) {
		Entity ent = new Entity(world);
		Physic2D phy = new Physic2D();
		phy.addCircleBody("pod", new Vector2f(x, 0f), 0.6f, false, 1d, 1d, isSensor);
		ent.addComponent(phy);
		world.addEntity(ent);
		return phy;
	}

	@Test
	public void updateStepsThePhysicsThenRunsTheScripts() throws Exception {
		ECSWorld world = new ECSWorld();
		Entity ent = new Entity(world);
		Physic2D phy = new Physic2D();
		phy.addCircleBody("pod", new Vector2f(1f, 2f), 0.6f, false, 0d, 0d, true);
		Position pos = new Position();
		RenderAnimations ren = new RenderAnimations(0);
		ent.addComponent(phy);
		ent.addComponent(new SetPositionAndRotationFromPhysic(pos, ren, phy, 180f, 0));
		world.addEntity(ent);

		phy.setAngle(90f);
		phy.incSpeed(2f);
		// Heading 90 at speed 2 for 500 ms moves the body 2 × 0.5 = 1 along y, from (1, 2) to (1,
		// 3); pos shows this only if the script copies it after the physics step.
		world.update(500);

		assertEquals(1f, pos.getXPosition(), 1e-4);
		assertEquals(3f, pos.getYPosition(), 1e-4);
	}

	@Test
	public void dampingGivesATopSpeedAndSlowsABodyLeftAlone() {
		ECSWorld world = new ECSWorld();
		Physic2D phy = body(world, 0f, true);
		double[] speeds = new double[2];
		for (int i = 0; i < 2000; i++) {
			phy.incSpeed(0.2f);
			world.update(16);
			// speeds[0] holds the speed after step 1000 and speeds[1] the speed after step 2000;
			// their match shows that a top speed has been reached.
			speeds[i / 1000] = phy.getBody().getLinearVelocity().getMagnitude();
		}
		assertEquals(speeds[0], speeds[1], 0.01);
		assertTrue(speeds[1] > 12 && speeds[1] < 12.5);

		world.update(100);
		// 100 ms with no push must lose 10 percent of that speed.
		assertEquals(speeds[1] * 0.9, phy.getBody().getLinearVelocity().getMagnitude(), 0.01);
	}

	@Test
	public void theHeadingTurnsWithoutTurningTheVelocity() {
		Physic2D phy = body(new ECSWorld(), 0f, true);
		phy.incSpeed(1f);
		phy.setAngle(190f);
		// 190 reads back as -170, and the velocity that incSpeed set at heading 0 stays along x.
		assertEquals(-170f, phy.getDirectionAngle(), 1e-4);
		assertEquals(1.0, phy.getBody().getLinearVelocity().x, 1e-6);
		assertEquals(0.0, phy.getBody().getLinearVelocity().y, 1e-6);
	}

	@Test
	public void sensorBodiesPassThroughAndOthersBump() {
		for (boolean isSensor : new boolean[] { true, false }) {
			ECSWorld world = new ECSWorld();
			Physic2D left = body(world, 0f, isSensor);
			Physic2D right = body(world, 3f, isSensor);
			left.setSpeed(4f, 0f);
			right.setSpeed(-4f, 0f);
			// The centres start 3 apart and close at 8 units a second for 60 × 16 ms = 0.96 s;
			// sensors must end up crossed, while solid bodies stay on their own sides.
			for (int i = 0; i < 60; i++) {
				world.update(16);
			}
			assertEquals(isSensor, left.getXPosition() > right.getXPosition());
		}
	}

	@Test
	public void renderDrawsLowestZFirst() throws Exception {
		Graphics g = GameHarness.get().getGraphics();
		ECSWorld world = new ECSWorld();
		Entity ent = new Entity(world);
		RenderBar top = new RenderBar(2, 100, 100, new Position());
		top.setColor(Color.red);
		top.setPercent(50);
		RenderBar under = new RenderBar(1, 100, 100, new Position());
		under.setColor(Color.green);
		under.setPercent(100);
		ent.addComponent(top);
		ent.addComponent(under);
		world.addEntity(ent);

		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT);
		// The z 1 green bar is drawn full first, then the z 2 red bar at half covers the left
		// half.
		world.render(g);
		assertEquals(Color.red, pixel(25, 50));
		assertEquals(Color.green, pixel(75, 50));

		top.setVertical();
		// No clear is needed, since the full green bar repaints the square before the vertical red
		// half fills the lower half.
		world.render(g);
		assertEquals(Color.green, pixel(50, 25));
		assertEquals(Color.red, pixel(50, 75));
	}

	@Test(expected = Error.class)
	public void aResourceThatCannotLoadStopsWithAnError() {
		// A missing file must raise an Error rather than return normally.
		ResourceLoader.addSound("MISSING", "./sfx/missing.wav");
	}

	@Test
	public void componentsComeBackInTheOrderAdded() {
		Entity ent = new Entity(new ECSWorld());
		RenderAnimations first = new RenderAnimations(5);
		RenderAnimations second = new RenderAnimations(1);
		ent.addComponent(first);
		ent.addComponent(new Position());
		ent.addComponent(second);
		// Components of one class return in insertion order, and a component of another class is
		// kept apart.
		assertTrue(ent.getComponent(RenderAnimations.class).get(0) == first);
		assertTrue(ent.getComponent(RenderAnimations.class).get(1) == second);
		assertEquals(1, ent.getComponent(Position.class).size());
	}

}
