/*
 * Refreshes the settings overlay from an InfoUI on each update. Font renderers show the time
 * ratio, track, total laps, code level and the collision and battery modes. Each key icon is reset
 * to white, then tinted to show that its setting is at a limit, active or changed. Each text
 * renderer is updated only when it and ui are non-null. The key icons, ui and the scroll offset
 * are used without checks, so they must be set.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.codingdojo.component.InfoUI;
import fr.velmetro.codingdojo.component.ScrollOffset;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import org.newdawn.slick.Color;

public class UpdateUI implements IComponent, IScript
{

	private final long id;
	private final String name;

	/**
	 * RGBA in 0 to 255; alpha below 255 keeps the text partly see-through.
	 */
	private Color whiteClr = new Color(255, 255, 255, 160);
	private Color grayClr = new Color(128, 128, 128, 128);
	private Color greenClr = new Color(32, 255, 32, 160);
	private Color orangeClr = new Color(255, 192, 64, 160);
	private Color redClr = new Color(255, 32, 32, 160);

	private InfoUI ui = null;
	private RenderFont renTF = null;
	private RenderFont renNL = null;
	private RenderFont renTR = null;
	private RenderFont renCL = null;
	private RenderFont renCO = null;
	private RenderFont renBA = null;
	/**
	 * Fixed when the script is built; the Total Laps label shows this value and never reads a lap
	 * count from ui.
	 */
	private int maxTurns = -1;
	private RenderAnimations keyL;
	private RenderAnimations keyR;
	private RenderAnimations keyU;
	private RenderAnimations keyD;
	private RenderAnimations keyP;
	private RenderAnimations keyM;
	private RenderAnimations keyC;
	private RenderAnimations keyB;
	private RenderAnimations keySU;
	private RenderAnimations keySD;

	private ScrollOffset scrollOF7;
	private Color transparentColor;
	private Color redTransColor;

	public UpdateUI(InfoUI _tf, RenderFont _renTF, RenderFont _renNL, RenderFont _renTR, RenderFont _renCL, RenderFont _renCO,
			RenderFont _renBA, int _maxTurns, RenderAnimations kl, RenderAnimations kr, RenderAnimations ku,
			RenderAnimations kd, RenderAnimations kp, RenderAnimations km, RenderAnimations kc, RenderAnimations kb,
			RenderAnimations ksu, RenderAnimations ksd, ScrollOffset yOffset)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.ui = _tf;
		this.renTF = _renTF;
		this.renNL = _renNL;
		this.renTR = _renTR;
		this.renCL = _renCL;
		this.renCO = _renCO;
		this.renBA = _renBA;
		this.maxTurns = _maxTurns;
		this.keyL = kl;
		this.keyR = kr;
		this.keyU = ku;
		this.keyD = kd;
		this.keyP = kp;
		this.keyM = km;
		this.keyC = kc;
		this.keyB = kb;
		this.keySU = ksu;
		this.keySD = ksd;
		this.scrollOF7 = yOffset;

		// Low-alpha tints: transparentColor marks a key whose setting is at its bound, and
		// redTransColor marks the time ratio at its limit.
		this.transparentColor = new Color(255, 255, 255, 32);
		this.redTransColor = new Color(255, 0, 0, 32);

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

		if(ui != null && renTF != null)
		{

			renTF.setColor(whiteClr);

			// A ratio of exactly 1 shows "x1" in white. Above 1 it shows in red as "x" plus the
			// whole part, so 4 gives "x4".
			if(ui.getRatio() >= 1)
			{

				if(ui.getRatio() > 1)
				{

					renTF.setColor(redClr);

				}

				renTF.setMessage("Time ratio x" + Integer.toString((int) (1f * ui.getRatio())));

			}else
			{

				renTF.setColor(redClr);
				// Slowed time is shown as a divisor: a ratio of 0.25 gives 1 / 0.25 = 4, so "Time
				// ratio 1:4". The int cast drops any fraction.
				renTF.setMessage("Time ratio 1:" + Integer.toString((int) (1f / ui.getRatio())));

			}

		}

		if(ui != null && renTR != null)
		{

			renTR.setColor(whiteClr);
			renTR.setMessage("Track | " + Integer.toString(ui.getTrackNumber()) + " |");

		}

		if(ui != null && renNL != null)
		{

			renNL.setColor(whiteClr);
			renNL.setMessage("Total Laps | " + Integer.toString(maxTurns) + " |");

		}

		if(ui != null && renCL != null)
		{

			renCL.setColor(whiteClr);
			renCL.setMessage("Code Level | " + Integer.toString(ui.getCodeLevel()) + " |");

		}

		if(ui != null && renCO != null)
		{

			if(ui.getCollisionMode())
			{

				renCO.setColor(greenClr);
				renCO.setMessage("Collisions |ON|");

			}else
			{

				renCO.setColor(grayClr);
				renCO.setMessage("Collisions |OFF|");

			}

		}

		if(ui != null && renBA != null)
		{

			if(ui.getBatteryMode())
			{

				renBA.setColor(greenClr);
				renBA.setMessage("BATTERY |ON|");

			}else
			{

				renBA.setColor(grayClr);
				renBA.setMessage("BATTERY |OFF|");

			}

		}

		// All keys are reset to white first, so a tint from the previous update does not stay once
		// a setting leaves a limit.
		keyL.setColor(Color.white);
		keyR.setColor(Color.white);
		keyU.setColor(Color.white);
		keyD.setColor(Color.white);
		keyP.setColor(Color.white);
		keyM.setColor(Color.white);
		keyC.setColor(Color.white);
		keyB.setColor(Color.white);
		keySU.setColor(Color.white);
		keySD.setColor(Color.white);

		// keyP turns faint red at a ratio of 8 or more and solid red above 1. keyM mirrors this
		// for slowed time, faint at 1/8 (0.125) or below.
		if(ui.getRatio() >= 8)
		{
			keyP.setColor(redTransColor);
		}else if(ui.getRatio() > 1)
		{
			keyP.setColor(Color.red);
		}

		if(ui.getRatio() <= 1f / 8)
		{
			keyM.setColor(redTransColor);
		}else if(ui.getRatio() < 1)
		{
			keyM.setColor(Color.red);
		}

		// Track and code level keys fade at their bounds: keyL and keyD at 1, keyR at
		// NB_MAX_TRACKS and keyU at NB_MAX_CODE_LEVELS.
		if(ui.getTrackNumber() <= 1)
		{
			keyL.setColor(transparentColor);
		}

		if(ui.getTrackNumber() >= Common.NB_MAX_TRACKS)
		{
			keyR.setColor(transparentColor);
		}

		if(ui.getCodeLevel() <= 1)
		{
			keyD.setColor(transparentColor);
		}

		if(ui.getCodeLevel() >= Common.NB_MAX_CODE_LEVELS)
		{
			keyU.setColor(transparentColor);
		}

		if(ui.getCollisionMode())
		{
			keyC.setColor(Color.green);
		}

		if(ui.getBatteryMode())
		{
			keyB.setColor(Color.green);
		}

		// The scroll keys fade when the offset is at its minimum or maximum level.
		if(scrollOF7.getLevel() <= scrollOF7.getMinLevel())
		{
			keySU.setColor(transparentColor);
		}

		if(scrollOF7.getLevel() >= scrollOF7.getMaxLevel())
		{
			keySD.setColor(transparentColor);
		}

	}

}
