/*
 * Cycles a renderer's color. Each update moves every channel of the current color 2/255 toward a
 * target. Once close enough it picks a new target, alternating between a random color and a
 * quarter of the last one. The Color returned by getColor is edited in place, with alpha forced to
 * 0.75.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import org.newdawn.slick.Color;

public class SetRenderRandomColor implements IComponent, IScript
{

	private final long id;
	private final String name;

	private RenderAnimations renCmp = null;
	private Color nxtClr;
	/**
	 * True while the current target is the darkened one. Starting true with a black target means
	 * reaching it first leads to a random color.
	 */
	private boolean isBlack;

	public SetRenderRandomColor(RenderAnimations ren)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.renCmp = ren;

		this.nxtClr = new Color(0, 0, 0);

		this.isBlack = true;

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

		if(renCmp != null)
		{

			Color curClr = renCmp.getColor();

			curClr.a = 0.75f;

			// A channel within one step can bounce ±2/255 around its target, so the summed
			// distance may never hit 0. The target counts as reached once that sum drops below
			// 24/255.
			if((Math.abs(nxtClr.r - curClr.r) + Math.abs(nxtClr.g - curClr.g) + Math.abs(nxtClr.b - curClr.b)) < (2f / 255f) * 12f)
			{

				// Target reached: alternate between a random color and a darkened one
				isBlack = !isBlack;

				if(!isBlack)
				{

					nxtClr.r = (float) Math.random();
					nxtClr.g = (float) Math.random();
					nxtClr.b = (float) Math.random();

				}else
				{

					// Darkening divides the last random target by 4, so 0.8 becomes 0.2.
					nxtClr.r = (nxtClr.r / 4);
					nxtClr.g = (nxtClr.g / 4);
					nxtClr.b = (nxtClr.b / 4);

				}

			}else
			{

				// The step is fixed per update and ignores delta: moving red from 0.3 to 0.5 takes
				// about 26 updates.
				if(nxtClr.r < curClr.r)
				{

					curClr.r -= (2f / 255f);

				}

				if(nxtClr.r > curClr.r)
				{

					curClr.r += (2f / 255f);

				}

				if(nxtClr.g < curClr.g)
				{

					curClr.g -= (2f / 255f);

				}

				if(nxtClr.g > curClr.g)
				{

					curClr.g += (2f / 255f);

				}

				if(nxtClr.b < curClr.b)
				{

					curClr.b -= (2f / 255f);

				}

				if(nxtClr.b > curClr.b)
				{

					curClr.b += (2f / 255f);

				}

			}

			renCmp.setColor(curClr);

		}

	}

}
