/*
 * Builds the single on-screen UI entity for the game and registers it in the ECS world. One
 * factory method attaches the caller's InfoUI data, a position, a scaled background image, ten key
 * icons, six text labels, an optional star particle layer and an UpdateUI script. The script's
 * constructor receives the InfoUI, the labels, the key renders, the turn limit and the scroll
 * data, so it is built only after every one of them exists. The entity is added to the world last,
 * with all components already in place, and is then returned.
 */
package fr.velmetro.codingdojo.factory;

import fr.velmetro.codingdojo.component.InfoUI;
import fr.velmetro.codingdojo.component.ScrollOffset;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.codingdojo.launcher.MainLauncher;
import fr.velmetro.codingdojo.scripts.UpdateUI;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.component.render.RenderParticles;
import fr.velmetro.ecs.component.render.font.Space1SpriteFont;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;

/**
 * @brief FactoryUI class
 * Creates and gets the UI background
 *
 */
public class FactoryUI {

	/**
	 * Creates and gets the UI background
	 * @param world
	 *            : ECS world
	 * @param tf01
	 *            : InfoUI UI data component
	 * @param maxTurns
	 *            : Max turns number
	 * @param sof7
	 *            : ScrollOffset scrolling data component for key display
	 * @return new created entity
	 */
	public static Entity create(final ECSWorld world, final InfoUI tf01, final int maxTurns, final ScrollOffset sof7) {
		// The entity is bound to the world here but is added to it only at the end of the method,
		// after all components are attached.
		final Entity uiEntity = new Entity(world);

		// All four colours have alpha 160 of 255, so every label is partly transparent. clr1 is
		// used for Track and Nb Laps, clr2 for Code Level, clr3 for Time Flow, and clr4 for
		// Collisions and Battery.
		final Color clr1 = new Color(255, 255, 255, 160);
		final Color clr2 = new Color(225, 225, 225, 160);
		final Color clr3 = new Color(180, 180, 180, 160);
		final Color clr4 = new Color(160, 160, 160, 160);

		// The same InfoUI instance is later passed to UpdateUI, so the component and the script
		// share one object.
		uiEntity.addComponent(tf01);

		// This reference point places the background, and its coordinates are also the base for
		// every text label below.
		final Position pos01 = new Position();
		pos01.setXPosition(Common.UI_REF_X);
		pos01.setYPosition(Common.UI_REF_Y);
		uiEntity.addComponent(pos01);

		// The background and key icons use UI_RENDER_Z + 1, and the text labels use UI_RENDER_Z,
		// so the two groups sit on different layers.
		final RenderAnimations renMainUI = new RenderAnimations(Common.UI_RENDER_Z + 1);
		final Animation anim01 = new Animation();
		// One frame of 100 ms, with the image scaled to 340 x 250 pixels.
		anim01.addFrame(ResourceLoader.getImage("MAIN_UI").getScaledCopy(340, 250), 100);
		renMainUI.addAnimation(anim01, "mainUI", 0, 0);
		renMainUI.setPosition(pos01.getPosition());

		uiEntity.addComponent(renMainUI);

		// Key List

		int x = 260;
		// The key grid has columns x = 260 and 300 (dx 40) and rows y = 45 + dy * row, giving 45,
		// 79, 147, 181 and 215. Row 2 is left empty. These are absolute coordinates and are not
		// offset by pos01.
		int y = 45;
		int dx = 40;
		int dy = 34;
		float scal = 0.2f;

		// Key pave

		// Key <
		final RenderAnimations keyL = new RenderAnimations(Common.UI_RENDER_Z + 1);
		Animation animKey = new Animation();
		// Each key takes a different column of row 0 of the HEXA_KEY sheet and is scaled to 0.2.
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(7, 0)).getScaledCopy(scal), 100);
		keyL.addAnimation(animKey, "key_left", 0, 0);
		keyL.setPosition(x, y);
		uiEntity.addComponent(keyL);

		// Key >
		final RenderAnimations keyR = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(6, 0)).getScaledCopy(scal), 100);
		keyR.addAnimation(animKey, "key_right", 0, 0);
		keyR.setPosition(x + dx, y);
		uiEntity.addComponent(keyR);

		// Key ^
		final RenderAnimations keyU = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(4, 0)).getScaledCopy(scal), 100);
		keyU.addAnimation(animKey, "key_up", 0, 0);
		keyU.setPosition(x, y + dy * 1);
		uiEntity.addComponent(keyU);

		// Key v
		final RenderAnimations keyD = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(5, 0)).getScaledCopy(scal), 100);
		keyD.addAnimation(animKey, "key_down", 0, 0);
		keyD.setPosition(x + dx, y + dy * 1);
		uiEntity.addComponent(keyD);

		// Key -
		final RenderAnimations keyM = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(1, 0)).getScaledCopy(scal), 100);
		keyM.addAnimation(animKey, "key_minus", 0, 0);
		// dy * 3 puts - and + at y = 147, which skips the y = 113 row.
		keyM.setPosition(x, y + dy * 3);
		uiEntity.addComponent(keyM);

		// Key +
		final RenderAnimations keyP = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(0, 0)).getScaledCopy(scal), 100);
		keyP.addAnimation(animKey, "key_plus", 0, 0);
		keyP.setPosition(x + dx, y + dy * 3);
		uiEntity.addComponent(keyP);

		// Key C
		final RenderAnimations keyC = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(2, 0)).getScaledCopy(scal), 100);
		keyC.addAnimation(animKey, "key_C", 0, 0);
		// C and B occupy only the left column, at y = 181 and 215.
		keyC.setPosition(x, y + dy * 4);
		uiEntity.addComponent(keyC);

		// Key B
		final RenderAnimations keyB = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(3, 0)).getScaledCopy(scal), 100);
		keyB.addAnimation(animKey, "key_B", 0, 0);
		keyB.setPosition(x, y + dy * 5);
		uiEntity.addComponent(keyB);

		// The scroll keys move to the right edge, 50 pixels in from WIDTH. scal is set again to
		// the same 0.2.
		x = MainLauncher.WIDTH - 50;
		y = 15;
		scal = 0.2f;

		// Key scroll
		final RenderAnimations keySU = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(8, 0)).getScaledCopy(scal), 100);
		keySU.addAnimation(animKey, "key_scrollup", 0, 0);
		keySU.setPosition(x, y);
		uiEntity.addComponent(keySU);

		final RenderAnimations keySD = new RenderAnimations(Common.UI_RENDER_Z + 1);
		animKey = new Animation();
		animKey.addFrame((ResourceLoader.getSpriteSheet("HEXA_KEY").getSprite(9, 0)).getScaledCopy(scal), 100);
		keySD.addAnimation(animKey, "key_scrolldown", 0, 0);
		// With y = 15, the down arrow lands at HEIGHT - 45, close to the bottom edge.
		keySD.setPosition(x, y + MainLauncher.HEIGHT - 60f);
		uiEntity.addComponent(keySD);

		// The labels are stacked 35 pixels apart at pos01 + 30 in x. Track is at +35, Code Level
		// at +70, Nb Laps at +105, Time Flow at +140, Collisions at +175 and Battery at +210. Each
		// label is drawn at font scale 0.2.
		final RenderFont renTR01 = new RenderFont("Track : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr1);
		renTR01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35);
		// Both alignment flags are turned off for every label, so all six are set up the same way.
		renTR01.setMiddleAlign(false);
		renTR01.setVerticalAlign(false);
		uiEntity.addComponent(renTR01);

		final RenderFont renCL01 = new RenderFont("Code Level : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr2);
		renCL01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35 + 35);
		renCL01.setMiddleAlign(false);
		renCL01.setVerticalAlign(false);
		uiEntity.addComponent(renCL01);

		final RenderFont renNL01 = new RenderFont("Nb Laps : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr1);
		renNL01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35 + 35 + 35);
		renNL01.setMiddleAlign(false);
		renNL01.setVerticalAlign(false);
		uiEntity.addComponent(renNL01);

		final RenderFont renTF01 = new RenderFont("Time Flow : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr3);
		renTF01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35 + 35 + 35 + 35);
		renTF01.setMiddleAlign(false);
		renTF01.setVerticalAlign(false);
		uiEntity.addComponent(renTF01);

		final RenderFont renCO01 = new RenderFont("Collisions : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr4);
		renCO01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35 + 35 + 35 + 35 + 35);
		renCO01.setMiddleAlign(false);
		renCO01.setVerticalAlign(false);
		uiEntity.addComponent(renCO01);

		final RenderFont renBA01 = new RenderFont("Battery : ", ResourceLoader.getImage("SPACE_FONT"),
				Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z, 0.2f, clr4);
		renBA01.setPosition(pos01.getXPosition() + 30, pos01.getYPosition() + 35 + 35 + 35 + 35 + 35 + 35);
		renBA01.setMiddleAlign(false);
		renBA01.setVerticalAlign(false);
		uiEntity.addComponent(renBA01);

		// If particle setup throws, the error is printed and the entity is still built and
		// registered. Because part01 is attached before addEmitter runs, a failure in addEmitter
		// leaves the component on the entity without that emitter.
		try {
			final RenderParticles part01 = new RenderParticles(99, "./sprites/particles/stars.png", Common.PARTICLE_MAX, 1, true, 0);
			uiEntity.addComponent(part01);
			// The emitter uses a fixed screen coordinate, not one derived from pos01 or the window
			// size.
			part01.addEmitter("./sprites/particles/stars.xml", new Vector2f(960, 540));
		} catch (final Exception e) {
			System.out.println("Cannot create Render Particles 1 !!! " + e);
		}

		// The argument order differs from the order of creation. The labels go in as TimeFlow,
		// NbLaps, Track, CodeLevel, Collisions, Battery, and the keys as L, R, U, D, then Plus
		// before Minus, then C, B, scroll up, scroll down. Keep this order if the signature
		// changes.
		final UpdateUI scrUI01 = new UpdateUI(tf01, renTF01, renNL01, renTR01, renCL01, renCO01, renBA01, maxTurns,
				keyL, keyR, keyU, keyD, keyP, keyM, keyC, keyB, keySU, keySD, sof7);
		uiEntity.addComponent(scrUI01);

		// Registering last means the world never holds a partly built UI entity.
		world.addEntity(uiEntity);
		return uiEntity;
	}
}
