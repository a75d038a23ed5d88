/*
 * Lays out one pod's panel in the scrolling leaderboard. Each update sorts the pod list in place,
 * finds this pod by reference and uses its index as its rank. The rank sets both the panel's
 * vertical slot and its rank label. The code then tints every renderer from the pod's color and
 * positions them from the panel's corner. Finally it fills in the name, lap count, best and total
 * time, and the lap, battery and boost bars. If the pod is not in the list, nothing is updated.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.codingdojo.component.ScrollOffset;
import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.render.RenderAnimations;
import fr.velmetro.ecs.component.render.RenderBar;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import java.util.Collections;
import java.util.List;

import org.newdawn.slick.Color;

public class UpdatePodUI implements IComponent, IScript
{

	private final long id;
	private final String name;

	private final Pod pod;
	private final List<Pod> podList;
	private final RenderAnimations border;
	private final RenderAnimations charge;
	private final RenderFont renName;
	private final RenderFont renLap;
	private final RenderFont rank;

	private final RenderFont bestLap;
	private final RenderFont totalTime;
	private final RenderBar renBar;
	private final RenderBar renBar2;
	private final RenderBar renBar3;
	private final ScrollOffset yOffset;

	/**
	 * Every font renderer passed in must be non-null, since the constructor sets the alignment of
	 * several right away.
	 */
	public UpdatePodUI(Pod _pod, List<Pod> _podList, RenderAnimations _border, RenderAnimations _charg, RenderFont _renName,
			RenderFont _renLap, RenderFont _bestLap, RenderFont _totalTime, RenderBar _renBar, RenderBar _renBar2,
			RenderBar _renBar3, RenderFont _rank, ScrollOffset _offset)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.pod = _pod;
		this.podList = _podList;
		this.border = _border;
		this.charge = _charg;
		this.renName = _renName;
		this.renLap = _renLap;
		this.bestLap = _bestLap;
		this.totalTime = _totalTime;
		this.renBar = _renBar;
		this.renBar2 = _renBar2;
		this.renBar3 = _renBar3;
		this.rank = _rank;

		// aligning left
		renName.setMiddleAlign(false);
		renLap.setMiddleAlign(false);
		bestLap.setMiddleAlign(false);
		totalTime.setMiddleAlign(false);

		renName.setVerticalAlign(false);
		renLap.setVerticalAlign(false);

		this.yOffset = _offset;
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

		Collections.sort(podList, Pod.TargetComparator);
		int i = 0;
		// Search by reference; the break at the end of the body stops the loop at the first match.
		while(i < podList.size())
		{
			if(pod != podList.get(i))
			{
				i++;
				continue;
			}

			float lapPercent = podList.get(i).getLapPercent();

			int nbLaps = podList.get(i).getNbCompletedLaps();

			Color color = podList.get(i).getColor();

			Color colorBg = new Color(color.r, color.g, color.b, color.a);
			// Three tints come from the pod color: a half-brightness shade for the border, one for
			// the bars and one for the text. Each is scaled by COLOR_COEF and made opaque below.
			Color colorBgDrk = new Color((color.r / 2f), (color.g / 2f), (color.b / 2f), 255);
			Color colorTxt = new Color(color.r, color.g, color.b, color.a);

			colorBg.a = 0.5f;
			colorTxt.a = 0.75f;

			// "-" is the default label and stays while the pod is still racing and not
			// disqualified. A pod that is still racing but disqualified shows a symbol for the
			// cause; a cause with no case keeps "-".
			rank.setMessage("-");

			colorBgDrk.r *= Common.COLOR_COEF;
			colorBgDrk.g *= Common.COLOR_COEF;
			colorBgDrk.b *= Common.COLOR_COEF;
			colorBgDrk.a = 1f;
			colorBg.r *= Common.COLOR_COEF;
			colorBg.g *= Common.COLOR_COEF;
			colorBg.b *= Common.COLOR_COEF;
			colorBg.a = 1f;
			colorTxt.r *= Common.COLOR_COEF;
			colorTxt.g *= Common.COLOR_COEF;
			colorTxt.b *= Common.COLOR_COEF;
			colorTxt.a = 1f;

			// status
			if((pod.getNbCompletedLaps() < pod.getNbMaxLaps()) && !(pod.getShipBatteryLevel() <= 0))
			{
				if(pod.isDisqualified())
				{
					switch(pod.getDisqualificationCause())
					{
						case OUT_OF_AREA:
							rank.setMessage("/?\\");
							break;

						case CHECKPOINT_TIME_LIMIT:
							rank.setMessage("/T\\");
							break;

						case SYSTEM_MALFUNCTION:
							rank.setMessage("/!\\");
							break;

						case INFINITE_LOOP:
							rank.setMessage("/~\\");
							break;

						default:
							break;
					}
				}
			}else
			{
				// Once the pod has done all its laps or its battery is empty, the label shows its
				// rank i + 1.
				rank.setMessage(Integer.toString(i + 1));
			}

			String name = podList.get(i).getPlayerName();
			// Panels stack by rank, so index 2 sits two UI_POD_REF_H below the first. The whole
			// list shifts up by the scroll level.
			int refY = Common.UI_POD_REF_Y + Common.UI_POD_REF_H * i - (int) yOffset.getLevel();
			int refX = Common.UI_POD_REF_X;

			// Names longer than NAME_NB_CHARS are cut; shorter ones are shown whole.
			int len = Math.min(name.length(), Common.NAME_NB_CHARS);

			border.setColor(colorBgDrk);
			renName.setColor(colorTxt);
			renLap.setColor(colorTxt);
			bestLap.setColor(colorTxt);
			totalTime.setColor(colorTxt);
			renBar.setColor(colorBg);
			renBar2.setColor(colorBg);
			renBar3.setColor(colorBg);
			charge.setColor(colorTxt);
			rank.setColor(colorTxt);

			border.setPosition(refX, refY);

			// Pixel offsets from the panel's corner; renBar3 is placed from the right edge using
			// UI_POD_REF_W.
			renName.setPosition(refX + 13, refY + 8);
			renLap.setPosition(refX + 13, refY + 8 + 26);
			renBar.setPosition(refX + 90, refY + 38);
			bestLap.setPosition(refX + 70, refY + 95);
			totalTime.setPosition(refX + 70, refY + 120);
			charge.setPosition(refX + 13, refY + 47 + 8);
			renBar2.setPosition(refX + 13 + 20, refY + 54 + 8);
			renBar3.setPosition(refX + Common.UI_POD_REF_W + -16, refY + 12);
			rank.setPosition(refX + 30, refY + 113);

			renName.setMessage(name.substring(0, len));
			renLap.setMessage("Lap " + Integer.toString(nbLaps));

			// -1 means there is no best lap yet. Times are in ms and shown as seconds, so 61250
			// appears as "Best: 61.25".
			if(pod.getFastestLapTime() != -1)
			{
				bestLap.setMessage("Best: " + Float.toString(pod.getFastestLapTime() / 1000f));
			}else
			{
				bestLap.setMessage("Best: --");
			}
			totalTime.setMessage("Total: " + Float.toString(pod.getTotalRaceTime() / 1000f));

			renBar.setPercent(lapPercent);
			// The battery and boost levels are passed straight to the bars as percents.
			renBar2.setPercent(pod.getShipBatteryLevel());
			renBar3.setPercent(pod.getShipBoostLevel());

			break;
		}

	}

}
