package fr.velmetro.codingdojo.launcher;

import org.newdawn.slick.Color;

/**
 *  File to store all constants used into the game.
 *
 */
public class Common {

	/**
	 * Same values as MainLauncher.WIDTH and HEIGHT, the reference size that fitScreen scales from.
	 */
	public static final float SCREEN_WIDTH = 1920;
	public static final float SCREEN_HEIGHT = 1080;

	// FADE IN/OUT places
	public static final Color COLOR_FADE_IN = Color.orange;
	public static final Color COLOR_FADE_OUT = Color.yellow;
	public static final int TIME_FADE_IN = 250;		// entre splashscreen et intro
	public static final int TIME_FADE_OUT = 250;
	/**
	 * The second pair is used by the loading state when it enters the game state: a 750 ms fade
	 * out, then a 250 ms fade in.
	 */
	public static final int TIME_FADE_IN2 = 250;	// entre menu et jeu
	public static final int TIME_FADE_OUT2 = 750;

	public final static long INTRO_PAGE_TIME_MS = 4000;

	//DRAWING
	public final static float NB_PIXELS_PER_METER = 64;



	// RACE	COMMON-----------------------------
	public final static int NB_MAX_TRACKS = 16;
	public final static int NB_TURNS = 10;
	public final static int COUNTDOWN_MS = 3000;

	//CHECK-POINTS
	public final static int VALID_LIMIT = 1000;	// number of pixels
	/**
	 * Position limits in meters: 1000 pixels beyond each edge of the 1920x1080 screen, divided by
	 * NB_PIXELS_PER_METER. Example: 2920/64 = 45.625 m, -1000/64 = -15.625 m, 2080/64 = 32.5 m.
	 */
	public final static float MAX_POSX = 2920.0f/NB_PIXELS_PER_METER;
	public final static float MIN_POSX = -1000.0f/NB_PIXELS_PER_METER;
	public final static float MAX_POSY = 2080.0f/NB_PIXELS_PER_METER;
	public final static float MIN_POSY = -1000.0f/NB_PIXELS_PER_METER;


	// RACE	REAL-----------------------------
	public final static int NB_MAX_CODE_LEVELS = 5;
	public final static float BATTERY_SPEED_RATIO = 0.3f;	// minimum speed for battery to be used
	public final static float BATTERY_BRAKE_RATIO = 0.1f;	// battery used when braking

	// CHECK-POINTS REAL
	public final static int CHECKPOINT_RENDER_Z = 100;
	/**
	 * At 64 pixels per meter, a 100-pixel diameter is 1.5625 m.
	 */
	public final static int CHECKPOINT_DIAMETER = 100;	// in pixels
	public final static float CHECKPOINT_DIST_OK = 0.5f;	// in m/s


	public final static int CHECKPOINT_TIME_LIMIT = 30000;	// position not changing for 30 seconds, then ship is disqualified
	public final static int POD_THREAD_TIME_LIMIT = 250;	// ms for one pod step, then ship is disqualified (infinite loop)

	//POD		REAL---------------------------
	public final static int NB_PODS = 100;
	public final static int NB_SHAPES = 100;
	public final static int POD_RENDER_Z = 10000;
	public final static int POD_SHDW_RENDER_Z = 5000;
	public final static int POD_NAME_RENDER_Z = 50000;
	public final static int POD_RENDER_Z_NB = 10;		// RENDER_Z = POD_RENDER_Z - rank * POD_RENDER_Z_NB

	public final static float SPEED_INC_COEF = 0.2F;	// 0.2 m/s2
	public final static float SPEED_BRAKE_COEF = 0.01F;	// 0.01 m/s2
	public final static float TURN_MAX_DEGREES = 5.0F;	// 5 deg

	public final static int PARTICLE_RENDER_Z = 9999;
	public final static int PARTICLE_MAX = 100;

	// Special	RACE----------------------------
	public final static int HIGHLIGHT_RENDER_Z = 0;
	public final static float HIGHLIGHT_ANGLE_ROT = 3.0F;

	public final static long BOOST_TIME = 10000L;		//10 sec
	public final static float BOOST_FORCE = 10.0F;		//10 m/s2
	public final static float BOOST_REDUCE_SPEED = -0.25F;	// -25% remove of current speed

	// UI 	RACE---------------------------
	public final static int UI_RENDER_Z = 300000;

	public final static int UI_REF_X = 10;
	public final static int UI_REF_Y = 10;

	public final static int UI_POD_REF_W = 280;
	public final static int UI_POD_REF_X = 1635;
	public final static int UI_POD_REF_Y = 5;
	public final static int UI_POD_REF_H = 142;

	public final static int NAME_NB_CHARS = 15;
	public final static float COLOR_COEF = 1.2f;	// between 1 and 2



	// GUI		RACE---------------------------
	public final static float UI_BRD_REFX_ROW_01=7.9F;
	public final static float UI_BRD_REFX_ROW_2=2.0F;
	public final static float UI_BRD_REFX_ROW_3X=2.0F;
	public final static float UI_BRD_REFY_ROW_01=2.0F;
	public final static float UI_BRD_REFY_ROW_2=6.5F;
	public final static float UI_BRD_REFY_ROW_3X=11.0F;
	public final static float UI_BRD_REFW=3.9F;
	public final static float UI_BRD_REFH=2.25F;
	public final static int UI_NB_SHIPS_ROW_01=5;
	public final static int UI_NB_SHIPS_ROW_2X=6;



}
