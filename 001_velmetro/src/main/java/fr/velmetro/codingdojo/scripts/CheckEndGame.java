/*
 * Runs the start and end of the race from a timestamp set by setStartTime. Before that time,
 * update shows a countdown on the font renderer. During the first second after it, update starts
 * every pod. Once no pod can still race, it ranks the pods, places them on the final board and
 * records the results, all only once. The pod list it was given is sorted in place, so the caller
 * sees the new order. raceStartTime starts at 0, so until setStartTime is called the countdown
 * branch is never taken.
 */
package fr.velmetro.codingdojo.scripts;

import fr.velmetro.codingdojo.game.Pod;
import fr.velmetro.codingdojo.game.Results;
import fr.velmetro.codingdojo.game.Track;
import fr.velmetro.codingdojo.launcher.Common;
import fr.velmetro.ecs.component.render.RenderFont;
import fr.velmetro.ecs.core.interf.IComponent;
import fr.velmetro.ecs.core.interf.IScript;
import fr.velmetro.ecs.core.utils.CoreUtils;

import java.util.Collections;
import java.util.List;

import org.newdawn.slick.Color;

public class CheckEndGame implements IComponent, IScript
{

	private final long id;
	private final String name;

	private RenderFont renCmp = null;
	private List<Pod> pods;
	private Track track;

	/**
	 * Absolute start time in ms since the epoch; update compares it with the current time on every
	 * call.
	 */
	private long raceStartTime;

	private static Color clrRed = new Color(255, 0, 0, 192);
	private static Color clrOrange = new Color(255, 128, 0, 192);
	private static Color clrYellow = new Color(255, 255, 0, 192);
	private static Color clrGreen = new Color(0, 255, 0, 192);

	/**
	 * Makes the ranking, stopRace, board placement and Results calls run only once, although the
	 * finished message is set again on each update.
	 */
	private boolean isEndBoardSorted = false;

	public CheckEndGame(RenderFont ren, List<Pod> pds, Track trk)
	{

		this.id = CoreUtils.getNewID();
		this.name = "Script random color";

		this.renCmp = ren;
		this.pods = pds;
		this.track = trk;

		this.raceStartTime = 0;

		this.isEndBoardSorted = false;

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

		if(renCmp != null && pods != null)
		{

			long currentTime = System.currentTimeMillis();

			long diffTime = (currentTime - raceStartTime);

			if(diffTime <= 0)
			{

				// Countdown before the start
				int diffSec = (int) (-diffTime / 1000) + 1;

				// The remaining time rounds up: 2500 ms left gives 2 + 1 = 3, shown in green, and
				// exactly 0 ms gives 1. Values above 3 match no case and keep the previous color.
				renCmp.setMessage(Integer.toString(diffSec));

				switch(diffSec)
				{

					case 1:
						renCmp.setColor(clrOrange);
						break;

					case 2:
						renCmp.setColor(clrYellow);
						break;

					case 3:
						renCmp.setColor(clrGreen);
						break;

				}

			}else
			{

				boolean isEnd = true;

				for(Pod p : pods)
				{

					// A pod keeps the race going only while it has battery, has laps left and is
					// not disqualified. An empty list counts as finished.
					if(p.getShipBatteryLevel() > 0 && p.getNbCompletedLaps() < track.getMaxTurns() && !p.isDisqualified())
					{

						isEnd = false;

					}

				}

				if(isEnd)
				{

					renCmp.setMessage("Race is finished !");
					renCmp.setColor(clrGreen);

					if(!isEndBoardSorted)
					{

						System.out.println("========== RACE IS FINISHED ==========");

						isEndBoardSorted = true;

						// Once sorted, index i is rank i + 1, which sets both the board slot and
						// the value passed to Results.
						Collections.sort(pods, Pod.TargetComparator);
						for(int i = 0; i < pods.size(); i++)
						{

							pods.get(i).stopRace();

							if(i < 10)
							{

								// The first ten ranks fill a grid UI_NB_SHIPS_ROW_01 wide: the
								// column comes from i % that count and the row from i / that
								// count.
								pods.get(i).setFinalPosition(Common.UI_BRD_REFW * (i % Common.UI_NB_SHIPS_ROW_01) + Common.UI_BRD_REFX_ROW_01, Common.UI_BRD_REFY_ROW_01 + Common.UI_BRD_REFH * (i / Common.UI_NB_SHIPS_ROW_01));

							}else if(i < 16)
							{

								pods.get(i).setFinalPosition(Common.UI_BRD_REFX_ROW_2 + Common.UI_BRD_REFW * ((i - 10) % Common.UI_NB_SHIPS_ROW_2X), Common.UI_BRD_REFY_ROW_2);

							}else if(i == 16)
							{

								pods.get(i).setFinalPosition(2f, 8.75f);

							}else
							{

								// Indices 10 to 15 use row 2 and index 16 a fixed spot, so index
								// 17 onward restarts at 0 in the row-3 grid.
								int idx = i - 10 - 6 - 1;

								pods.get(i).setFinalPosition(Common.UI_BRD_REFX_ROW_3X + Common.UI_BRD_REFW * (idx % Common.UI_NB_SHIPS_ROW_2X), Common.UI_BRD_REFY_ROW_3X + Common.UI_BRD_REFH * (idx / Common.UI_NB_SHIPS_ROW_2X));

							}

							Results.addResult(pods.get(i).getPlayerName(), i + 1);

						}

						Results.displayResults();

					}

				}else
				{

					// For the first second after the start time, startRace is called on every pod
					// at each update. After that the message is cleared.
					if(diffTime <= 1000)
					{

						for(Pod p : pods)
						{

							p.startRace();

						}

						renCmp.setMessage("START !!!");
						renCmp.setColor(clrRed);

					}else
					{

						renCmp.setMessage("");

					}

				}

			}

		}

	}

	public void setStartTime(int deltaMs)
	{

		// The delay is counted from now: 3000 gives a three-second countdown.
		this.raceStartTime = System.currentTimeMillis() + deltaMs;

	}

	public boolean hasRaceStarted()
	{

		return (raceStartTime < System.currentTimeMillis());

	}

}
