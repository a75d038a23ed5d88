/*
 * Creates the race-level entity and registers it with the world. It holds a semi-transparent
 * highlight image, a centered text font, a RotateAnim script given the highlight and the pod list,
 * and a CheckEndGame script given the text, the pods and the track. CheckEndGame's start time is
 * set to Common.COUNTDOWN_MS before it is attached.
 */
package fr.velmetro.codingdojo.factory;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.Track;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.codingdojo.scripts.CheckEndGame;
import fr.velmetro.codingdojo.scripts.RotateAnim;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.component.render.font.Space1SpriteFont;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.util.List;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;

public class FactoryRace {

	public static Entity create(ECSWorld world, List<Pod> pods, Track track) {
		
		Entity raceEntity = new Entity(world);
		
		/* Ajout du Render avec les Animations */
		RenderAnimations ren01 = new RenderAnimations(Common.HIGHLIGHT_RENDER_Z);
		int dim = 150;
		Animation anim01 = new Animation();
		// The highlight is scaled to 150×150 and anchored at its center, (75, 75).
		anim01.addFrame(ResourceLoader.getImage("HIGHLIGHT").getScaledCopy(dim, dim), 100);
		ren01.addAnimation(anim01, "highlight",	new Color(255, 255, 255, 192), dim / 2, dim / 2);
		// It starts at (-1000, -1000), away from the pods' area, until a script moves it.
		ren01.setPosition(-1000f, -1000f);
		raceEntity.addComponent(ren01);
		
		/* Ajout du texte central */
		RenderFont font01 = new RenderFont("", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.UI_RENDER_Z + 1, 1f, Color.white);
		// These are fixed pixel coordinates, and at scale 1 this is the largest text in the set.
		font01.setPosition(960f, 523f);
		raceEntity.addComponent(font01);

		/* Ajout du Script de rotation du highlight */
		RotateAnim rotate01 = new RotateAnim(ren01, pods);
		raceEntity.addComponent(rotate01);
		
		/* Ajout du Script vérifiant la fin de la Race */
		CheckEndGame check = new CheckEndGame(font01, pods, track);
		// The start time must be set before the entity is added, so the script already has
		// COUNTDOWN_MS when the world first sees it.
		check.setStartTime(Common.COUNTDOWN_MS);
		raceEntity.addComponent(check);
		
		world.addEntity(raceEntity);
		return raceEntity;
		
	}

}
