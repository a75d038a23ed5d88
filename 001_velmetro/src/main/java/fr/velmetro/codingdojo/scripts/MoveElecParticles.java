/*
 * Keeps a particle effect attached to an entity. Each update moves the renderer's first emitter to
 * the entity's position, converted from meters to pixels with NB_PIXELS_PER_METER.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.common.Position;
import fr.velmetro.ecs.component.render.RenderParticles;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

public class MoveElecParticles implements IComponent, IScript
{

	private final long id;
	private final String name;

	private RenderParticles renPart;
	private Position pos;

	public MoveElecParticles(RenderParticles part, Position posi)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.renPart = part;
		this.pos = posi;

	}

	@Override
	public long getID()
	{

		return id;

	}

	@Override
	public String getName()
	{

		return name;

	}

	@Override
	public void update(int delta)
	{

		if(renPart != null && pos != null)
		{
			// Only emitter 0 is moved. With no emitters the update does nothing, and any other
			// emitters stay where they are.
			if(renPart.getNbEmitters() > 0)
			{

				renPart.getEmitter(0).setPosition(pos.getXPosition() * Common.NB_PIXELS_PER_METER, pos.getYPosition() * Common.NB_PIXELS_PER_METER, false);

			}

		}

	}

}
