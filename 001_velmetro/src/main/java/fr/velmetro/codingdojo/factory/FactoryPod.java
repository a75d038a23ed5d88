/*
 * Assembles a pod entity and registers it with the world. It adds ship and shadow render layers
 * holding one animation per shape image (both start fully transparent), two Battery components, a
 * Position copied from initPos01, a name label, a circular Physic2D body and two particle renders.
 * The scripts then tie these together: SetRenderPosition follows pos01 for the ship, shadow and
 * label, and SetPositionAndRotationFromPhysic links pos01, phy01 and the ship and shadow layers.
 * MoveElecParticles ties the second particle render to pos01.
 */
package fr.velmetro.codingdojo.factory;

import fr.velmetro.codingdojo.component.Battery;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.codingdojo.scripts.MoveElecParticles;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.physic.Physic2D;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.component.render.RenderParticles;
import fr.velmetro.ecs.component.render.font.Space1SpriteFont;
import fr.velmetro.ecs.component.script.SetPositionAndRotationFromPhysic;
import fr.velmetro.ecs.component.script.SetRenderPosition;
import fr.velmetro.ecs.core.ECSWorld;
import fr.velmetro.ecs.core.Entity;
import fr.velmetro.utils.Loaders.ResourceLoader;

import java.util.List;

import org.newdawn.slick.Animation;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;

public class FactoryPod {
	
	public static Entity create(ECSWorld world, Position initPos01, boolean isCollision, List<Image> shapes) {
		
		Entity podEntity = new Entity(world);
		
		/* Ajout du Render avec les Animations */
		RenderAnimations ren01 = new RenderAnimations(Common.POD_RENDER_Z);
		RenderAnimations ren02 = new RenderAnimations(Common.POD_RENDER_Z);
		
		Color invisClr = new Color(0, 0, 0, 0);
		float phyScale2 = 0.6f;
		float renScale = 0.4f;
		float renScale2 = 0.5f;
		// One animation is added per shape, keyed "ship0", "ship1" and so on, and "shadow0" and so
		// on. An empty list adds none and leaves the constructor's Z order.
		for (int i = 0; i < shapes.size(); i++) {
			Animation anim01 = new Animation();
			Animation anim02 = new Animation();
			Image img = shapes.get(i);
			anim01.addFrame(img.getScaledCopy(renScale), 100);
			anim02.addFrame(img.getScaledCopy(renScale2), 100);
			// The anchor for the ship is (int)(128 × 0.4) = 51 pixels. For the shadow it is
			// (int)(112 × 0.5) = 56 pixels.
			ren01.addAnimation(anim01, "ship" + Integer.toString(i), Color.yellow, (int)(128f * renScale), (int)(128f * renScale));
			ren02.addAnimation(anim02, "shadow" + Integer.toString(i), new Color(0, 0, 0, 64), (int)(112f * renScale2), (int)(112f * renScale2));
			// setZOrder is called on each pass with the index, so the last call uses the final
			// index. With 3 shapes, that is POD_RENDER_Z + 2 × POD_RENDER_Z_NB.
			ren01.setZOrder(Common.POD_RENDER_Z + (i * Common.POD_RENDER_Z_NB));
			ren02.setZOrder(Common.POD_SHDW_RENDER_Z + (i * Common.POD_RENDER_Z_NB));
		}
		// Both layers start with alpha 0, so nothing of the pod shows until the color is changed.
		ren01.setColor(invisClr);
		ren02.setColor(invisClr);
		
		podEntity.addComponent(ren01);
		podEntity.addComponent(ren02);
		
		/* Ajout du component Battery */
		Battery battery01 = new Battery();
		podEntity.addComponent(battery01);
		
		/* Ajout de la Position */
		Position pos01 = new Position();
		pos01.setXPosition(initPos01.getXPosition());
		pos01.setYPosition(initPos01.getYPosition());
		podEntity.addComponent(pos01);
		
		/* Ajout d'une seconde Battery */
		Battery batt01 = new Battery();
		podEntity.addComponent(batt01);
		
		/* Ajout du texte au-dessus du Pod */
		RenderFont font01 = new RenderFont("", ResourceLoader.getImage("SPACE_FONT"), Space1SpriteFont.getCharInfo(), Common.POD_NAME_RENDER_Z, 0.2f, Color.green);
		// The label sits 128 × 0.4 = 51.2 pixels above the pod. That value is divided by
		// NB_PIXELS_PER_METER because pos01 is in meters.
		font01.setPosition(pos01.getXPosition(), pos01.getYPosition() - 128f * renScale / Common.NB_PIXELS_PER_METER);
		podEntity.addComponent(font01);
		
		/* Ajout de la Physic2D */
		Physic2D phy01 = new Physic2D();
		// The radius is 64 × 0.6 = 38.4 pixels, converted to meters. isCollision is passed negated
		// as the final flag.
		phy01.addCircleBody("pod", pos01.getPosition(), 64f * phyScale2 / Common.NB_PIXELS_PER_METER, false, 1d, 1d, !isCollision);
		podEntity.addComponent(phy01);
		
		/* Ajout du Particles */
		try {
			RenderParticles part01 = new RenderParticles(Common.PARTICLE_RENDER_Z, "./sprites/particles/checkpoint.png", Common.PARTICLE_MAX, 1, true, 0f);
			podEntity.addComponent(part01);
		}
		catch (Exception e) {
			System.out.println("Cannot create Render Particles 1 !!! " + e);
		}
		
		try {
			RenderParticles part02 = new RenderParticles(Common.PARTICLE_RENDER_Z, "./sprites/particles/sysmalfunc.png", Common.PARTICLE_MAX, 1, true, 0f);
			podEntity.addComponent(part02);
			MoveElecParticles scrElec = new MoveElecParticles(part02, pos01);
			podEntity.addComponent(scrElec);
		}
		catch (Exception e) {
			System.out.println("Cannot create Render Particles 2 !!! " + e);
		}
		
		/* Ajout des Scripts */
		SetRenderPosition scrRenPos01 = new SetRenderPosition(pos01, ren01, 0f, 0f);
		podEntity.addComponent(scrRenPos01);
		
		// The shadow is offset by 16 × 0.5 = 8 on both axes from the ship's position.
		SetRenderPosition scrRenPos02 = new SetRenderPosition(pos01, ren02, 16f * renScale2, 16f * renScale2);
		podEntity.addComponent(scrRenPos02);
		
		SetRenderPosition scrRenPos03 = new SetRenderPosition(pos01, font01, 0f, -128f * renScale);
		podEntity.addComponent(scrRenPos03);
		
		// Both layers take their position and rotation from the same phy01 and pos01, with the
		// same 180f and 0 arguments.
		SetPositionAndRotationFromPhysic posRotPhy01 = new SetPositionAndRotationFromPhysic(pos01, ren01, phy01, 180f, 0);
		podEntity.addComponent(posRotPhy01);
		
		SetPositionAndRotationFromPhysic posRotPhy02 = new SetPositionAndRotationFromPhysic(pos01, ren02, phy01, 180f, 0);
		podEntity.addComponent(posRotPhy02);
		
		/* Retour de l'Entity */
		world.addEntity(podEntity);
		return podEntity;
		
	}

}
