/*
 * Builds the on-screen panel for one pod and registers it with the world. A border image, five
 * text fonts, three bars (the third vertical) and a charge icon are created. Renders given a
 * position are placed at UI_POD_REF_X/Y, and each bar gets its own fresh Position. Every component
 * is then handed, together with the pod, podList and offsetCmp, to a single UpdatePodUI script.
 */
package fr.velmetro.codingdojo.factory;

import fr.velmetro.codingdojo.component.ScrollOffset;
import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.codingdojo.scripts.UpdatePodUI;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderBar;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.component.render.font.Space1SpriteFont;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.util.List;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;

public class FactoryPodUI {
	
	public static Entity create(ECSWorld world, Pod pod, List<Pod> podList, ScrollOffset offsetCmp) {
		
		Entity uiEntity = new Entity(world);
		
		Color clrTransGreen = new Color(255, 255, 255, 128);
		
		/* Position */
		Position pos01 = new Position();
		pos01.setXPosition(Common.UI_POD_REF_X);
		pos01.setYPosition(Common.UI_POD_REF_Y);
		
		/* MainUI */
		RenderAnimations renMainUI = new RenderAnimations(Common.UI_RENDER_Z);
		Animation anim01 = new Animation();
		// A scale of 1 and a flip of (false, false) leave the border image's size and orientation
		// unchanged.
		anim01.addFrame(ResourceLoader.getImage("BORDER_UI").getScaledCopy(1f).getFlippedCopy(false, false), 100);
		renMainUI.addAnimation(anim01, "mainUI", 0, 0);
		renMainUI.setPosition(pos01.getPosition());
		uiEntity.addComponent(renMainUI);
		
		/* Name */
		RenderFont font01 = new RenderFont("name", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 0.17f, Color.white);
		font01.setPosition(pos01.getXPosition(), pos01.getYPosition());
		uiEntity.addComponent(font01);
		
		/* Laps */
		RenderFont font02 = new RenderFont("laps", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 0.16f, Color.blue);
		font02.setPosition(pos01.getXPosition(), pos01.getYPosition());
		uiEntity.addComponent(font02);
		
		/* Rank */
		RenderFont rank = new RenderFont("rank", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 0.2f, Color.blue);
		rank.setPosition(pos01.getXPosition(), pos01.getYPosition());
		uiEntity.addComponent(rank);

		/* BestLap */
		RenderFont bestLap = new RenderFont("bestlap", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 0.16f, Color.blue);
		bestLap.setPosition(pos01.getXPosition(), pos01.getYPosition());
		uiEntity.addComponent(bestLap);

		/* TotalTime */
		RenderFont totalTime = new RenderFont("totaltime", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 0.16f, Color.blue);
		totalTime.setPosition(pos01.getXPosition(), pos01.getYPosition());
		uiEntity.addComponent(totalTime);
		
		/* Hp Bar */
		RenderBar bar01 = new RenderBar(Common.UI_RENDER_Z + 1, 156, 13, new Position());
		uiEntity.addComponent(bar01);

		/* Shield Bar */
		RenderBar bar02 = new RenderBar(Common.UI_RENDER_Z + 1, 210, 12, new Position());
		uiEntity.addComponent(bar02);

		/* Batt Bar */
		RenderBar bar03 = new RenderBar(Common.UI_RENDER_Z + 1, 5, 118, new Position());
		bar03.setVertical();
		uiEntity.addComponent(bar03);
		
		/* Charge */
		RenderAnimations renCharg = new RenderAnimations(Common.UI_RENDER_Z);
		Animation anim02 = new Animation();
		// The charge icon is drawn at 0.15 of the image size, and its anchor (0, 0) is at the
		// reference point.
		anim02.addFrame(ResourceLoader.getImage("CP_CHARGE2").getScaledCopy(0.15f).getFlippedCopy(false, false), 100);
		renCharg.addAnimation(anim02, "chargUI", 0, 0);
		renCharg.setPosition(pos01.getPosition());
		uiEntity.addComponent(renCharg);
		
		/* Script */
		UpdatePodUI scrUpdate = new UpdatePodUI(pod, podList, renMainUI, renCharg, font01, font02, bestLap,
				totalTime, bar01, bar02, bar03, rank, offsetCmp);
		uiEntity.addComponent(scrUpdate);
		
		world.addEntity(uiEntity);
		return uiEntity;
		
	}

}
