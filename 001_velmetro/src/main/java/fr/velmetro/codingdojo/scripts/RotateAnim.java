/*
 * Highlights the leading pod. Each update sorts the pod list in place with Pod.TargetComparator
 * and takes its first pod. It then turns the animation by a fixed angle, moves it to that pod's
 * position in pixels and tints it with the pod's color.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import java.util.Collections;
import java.util.List;

import org.newdawn.slick.Color;

public class RotateAnim implements IComponent, IScript
{

	private final long id;
	private final String name;

	private RenderAnimations renCmp = null;
	private List<Pod> pods;

	public RotateAnim(RenderAnimations ren, List<Pod> pds)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.renCmp = ren;
		this.pods = pds;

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

		if(renCmp != null && pods != null && pods.size() > 0)
		{

			Collections.sort(pods, Pod.TargetComparator);

			Pod maxPod = pods.get(0);

			// The angle grows by a fixed amount per update, not per elapsed ms, so the spin speed
			// follows the update rate.
			renCmp.addAngle(Common.HIGHLIGHT_ANGLE_ROT);

			renCmp.setPosition(maxPod.getShipPositionX() * Common.NB_PIXELS_PER_METER, maxPod.getShipPositionY() * Common.NB_PIXELS_PER_METER);

			// A new Color is built so the pod's own color is not changed; it differs only in
			// alpha, set to half.
			Color clr = new Color(maxPod.getColor().r, maxPod.getColor().g, maxPod.getColor().b, 0.5f);

			renCmp.setColor(clr);

		}

	}

}
