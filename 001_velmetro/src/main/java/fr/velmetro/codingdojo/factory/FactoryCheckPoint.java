/*
 * Builds a checkpoint entity and registers it with the world. When isDisplayed is true, it adds
 * initPos01 itself as the Position, a base image, a glow layer, an optional icon for FLAG or
 * CHARGE, and a SetRenderRandomColor script bound to the glow. Whatever isDisplayed is, it then
 * tries to add a particle trail at the same spot, oriented by partAngle and with a lifetime from
 * partDist. Every layer is square-scaled to CHECKPOINT_DIAMETER, and its anchor is set to half the
 * scaled size.
 */
package fr.velmetro.codingdojo.factory;

import fr.velmetro.codingdojo.game.ECheckPoint;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.codingdojo.scripts.SetRenderRandomColor;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderParticles;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.geom.Vector2f;

public class FactoryCheckPoint {
	
	public static Entity create(ECSWorld world, Position initPos01, ECheckPoint type, float partAngle, float partDist, boolean isDisplayed) {
		
		Entity checkPointEntity = new Entity(world);
		
		// A hidden checkpoint gets no Position or render layers but still gets the particle trail,
		// which reads initPos01 directly.
		if (isDisplayed) {
		
			/* Ajout de la Position */
			Position pos01 = initPos01;
			// The caller's Position object is attached as given, not copied.
			checkPointEntity.addComponent(pos01);
			
			/* Ajout du Render */
			RenderAnimations ren01 = new RenderAnimations(Common.CHECKPOINT_RENDER_Z);
			int dim = Common.CHECKPOINT_DIAMETER;
			Animation anim01 = new Animation();
			anim01.addFrame(ResourceLoader.getImage("CP_BASE").getScaledCopy(dim, dim), 100);
			ren01.addAnimation(anim01, "CP", dim / 2, dim / 2);
			// Positions are in meters. Multiplying by NB_PIXELS_PER_METER gives the pixel
			// coordinates the renders use.
			ren01.setPosition(pos01.getXPosition() * Common.NB_PIXELS_PER_METER, pos01.getYPosition() * Common.NB_PIXELS_PER_METER);
			checkPointEntity.addComponent(ren01);
			
			RenderAnimations ren02 = new RenderAnimations(Common.CHECKPOINT_RENDER_Z);
			Animation anim02 = new Animation();
			anim02.addFrame(ResourceLoader.getImage("CP_GLOW").getScaledCopy(dim, dim), 101);
			ren02.addAnimation(anim02, "CP", dim / 2, dim / 2);
			ren02.setPosition(pos01.getXPosition() * Common.NB_PIXELS_PER_METER, pos01.getYPosition() * Common.NB_PIXELS_PER_METER);
			// The glow starts black. This same ren02 is the render handed to SetRenderRandomColor
			// below.
			ren02.setColor(new Color(0, 0, 0));
			checkPointEntity.addComponent(ren02);
			
			if (type != ECheckPoint.EMPTY) {
				RenderAnimations ren03 = new RenderAnimations(Common.CHECKPOINT_RENDER_Z);
				Animation anim03 = new Animation();
				switch (type) {
					case FLAG :
						// The flag icon is a quarter of the diameter, anchored at dim/8, half its
						// own size. With a diameter of 80, that is a 20 px icon anchored at 10.
						anim03.addFrame(ResourceLoader.getImage("CP_FLAG").getScaledCopy(dim / 4, dim / 4), 102);
						ren03.addAnimation(anim03, "CP", dim / 8, dim / 8);
						break;
					case CHARGE :
						// The charge icon is dim/5 wide and dim/3 tall, anchored at roughly half
						// of each (dim/10, dim/6).
						anim03.addFrame(ResourceLoader.getImage("CP_CHARGE").getScaledCopy(dim / 5, dim / 3), 102);
						ren03.addAnimation(anim03, "CP", dim / 10, dim / 6);
						break;
					default :
						break;
				}
				ren03.setPosition(pos01.getXPosition() * Common.NB_PIXELS_PER_METER, pos01.getYPosition() * Common.NB_PIXELS_PER_METER);
				checkPointEntity.addComponent(ren03);
			}
			
			/* Ajout Script Random Color */
			SetRenderRandomColor randClr01 = new SetRenderRandomColor(ren02);
			checkPointEntity.addComponent(randClr01);
		
		}
		
		/* Ajout du Particles */
		try {
			// Loading the particle image or emitter file may throw. The catch only logs the error,
			// so the checkpoint is still added to the world without a trail.
			RenderParticles part01 = new RenderParticles(9998, "./sprites/particles/racepath.png", Common.PARTICLE_MAX, 1, true, partAngle);
			part01.addEmitter("./sprites/particles/racepath.xml", new Vector2f(initPos01.getXPosition() * Common.NB_PIXELS_PER_METER, initPos01.getYPosition() * Common.NB_PIXELS_PER_METER));
			part01.getEmitter(0).angularOffset.setValue(partAngle);
			// The initial distance is fixed at 50. The lifetime is fixed at partDist - 200, so a
			// partDist of 700 gives 500.
			part01.getEmitter(0).initialDistance.setMin(50f);
			part01.getEmitter(0).initialDistance.setMax(50f);
			part01.getEmitter(0).initialLife.setMin(partDist - 200f);
			part01.getEmitter(0).initialLife.setMax(partDist - 200f);
			checkPointEntity.addComponent(part01);
		}
		catch (Exception e) {
			System.out.println("Cannot create Render Particles for Check Point !!! " + e);
		}
		
		/* Retour de l'Entity */
		world.addEntity(checkPointEntity);
		// Returned after being registered with the world, whether or not the particles were
		// created.
		return checkPointEntity;
		
	}

}
