package triple.gdx;

import android.content.Context;
import android.graphics.PointF;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Application instance that manages the GAME.
 * 
 */
public abstract class TripleActivity extends AndroidApplication {

	/**
	 * Internal call.
	 */
	public PointF TOUCHSTART[] = new PointF[5];

	/**
	 * Internal call.
	 */
	public PointF TOUCHSTOP[] = new PointF[5];

	/**
	 * Internal call.
	 */
	public PointF TOUCHMOVE[] = new PointF[5];

	/**
	 * Internal call.
	 */
	public static boolean ISPOINTER0DOWN = false;

	/**
	 * Internal call.
	 */
	public static boolean ISPOINTER1DOWN = false;

	private TripleGame game;
	private boolean initializeforview = false;
	private View view = null;

	/**
	 * TO IMPLEMENT: This method is called in onCreate(). In this method
	 * should return your game class instance.
	 * 
	 * @param sw
	 *            Screen width of Device.
	 * @param sh
	 *            Screen height of Device.
	 * @param inches
	 *            Screen inches.
	 * @return Instance of TripleGame inherited class.
	 */
	public abstract TripleGame Create(int sw, int sh, float inches);

	/**
	 * Internal call.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only ids 0 to 4 have a PointF, so a pointer id of 5 or more throws in
		// dispatchTouchEvent.
		for (int i = 0; i < 5; i++) {
			this.TOUCHSTART[i] = new PointF(0, 0);
			this.TOUCHSTOP[i] = new PointF(0, 0);
			// Move points start at -1,-1, a position no real touch produces.
			this.TOUCHMOVE[i] = new PointF(-1, -1);
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int dens = dm.densityDpi;
		// Diagonal in inches from pixels and dpi, e.g. 1080x1920 at 480 dpi gives 2.25 and 4
		// inches, diagonal about 4.59.
		double wi = (double) width / (double) dens;
		double hi = (double) height / (double) dens;
		double x = Math.pow(wi, 2);
		double y = Math.pow(hi, 2);
		float screensize=  (float) (Math.sqrt(x + y));
		
		// Create runs before the window is set up, so the game's constructor cannot rely on the
		// libGDX graphics context.
		game = Create(
				getApplication().getApplicationContext().getResources()
						.getDisplayMetrics().widthPixels,
				getApplication().getApplicationContext().getResources()
						.getDisplayMetrics().heightPixels, screensize);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Window features must be requested before initialize sets the content view, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// SkipInitialization has to be called before super.onCreate reaches this point to take
		// effect.
		if (!this.initializeforview) {
			this.initialize(game, new AndroidApplicationConfiguration());
		} else {
			view = this.initializeForView(game);
			this.GetGameView(view);
		}
		this.PostCreate();
	}

	/**
	 * Internal call.
	 */
	public void PostCreate() {

	}

	/**
	 * It gets called after initialization.
	 * @param gameview Game view instance.
	 */
	public void GetGameView(View gameview) {

	}

	/**
	 * Skip default initialization. Must be called before onCreate() goes using
	 * GetGameView().
	 * 
	 * @param skip
	 *            True if you want to skip default initialization.
	 */
	public void SkipInitialization(boolean skip) {
		initializeforview = skip;
	}

	/**
	 * Internal call.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back only raises a flag; the render loop picks it up and calls onBack on the game
			// thread.
			TripleGame.isbackpressed = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			game.onMenu();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * Internal call.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// get masked (not specific to a pointer) action
		int maskedAction = event.getAction() & MotionEvent.ACTION_MASK;
		// On ACTION_DOWN, UP and MOVE this index is 0; only POINTER_DOWN and POINTER_UP encode a
		// pointer in the action.
		int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		int pointerId = event.getPointerId(pointerIndex);
		
		if (maskedAction == MotionEvent.ACTION_DOWN) {
			/* First pressed gesture */
			TOUCHSTART[0].x = event.getX(pointerIndex);
			TOUCHSTART[0].y = event.getY(pointerIndex);
			TOUCHMOVE[0].x = event.getX(pointerIndex);
			TOUCHMOVE[0].y = event.getY(pointerIndex);
			ISPOINTER0DOWN = true;
		}
		// Only the first five pointer ids have slots; further fingers are not tracked.
		if (maskedAction == MotionEvent.ACTION_POINTER_DOWN && pointerId < TOUCHSTART.length) { 
			/* Multiple fingers on screen */
			TOUCHSTART[pointerId].x = event.getX(pointerIndex);
			TOUCHSTART[pointerId].y = event.getY(pointerIndex);
			TOUCHMOVE[pointerId].x = event.getX(pointerIndex);
			TOUCHMOVE[pointerId].y = event.getY(pointerIndex);
			if (pointerId == 0)
				ISPOINTER0DOWN = true;
			if (pointerId == 1)
				ISPOINTER1DOWN = true;
		}
		if ((maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_POINTER_UP) && pointerId < TOUCHSTOP.length) {
			TOUCHSTOP[pointerId].x = event.getX(pointerIndex);
			TOUCHSTOP[pointerId].y = event.getY(pointerIndex);
			if (pointerId == 0)
				ISPOINTER0DOWN = false;
			if (pointerId == 1)
				ISPOINTER1DOWN = false;
		}
		if(maskedAction == MotionEvent.ACTION_CANCEL) {
			if (pointerId < TOUCHSTOP.length) {
				TOUCHSTOP[pointerId].x = event.getX(pointerIndex);
				TOUCHSTOP[pointerId].y = event.getY(pointerIndex);
			}
			// Cancel ends the whole gesture, so every pointer is up.
			ISPOINTER0DOWN = false;
			ISPOINTER1DOWN = false;
		}
		if (maskedAction == MotionEvent.ACTION_MOVE) {
			int pointerCount = event.getPointerCount();
			// Move data is stored by pointer id, like down and up, whatever index the pointer has.
			for (int i = 0; i < pointerCount; ++i) if (event.getPointerId(i) < TOUCHMOVE.length) {
				TOUCHMOVE[event.getPointerId(i)].x = event.getX(i);
				TOUCHMOVE[event.getPointerId(i)].y = event.getY(i);
			}
		}
		
		// Touch is refreshed on every event, after the arrays above are updated.
		game.UpdateTouch(this);
		return super.dispatchTouchEvent(event);
		
	}
	
	/**
	 * Checks if there is an active network connection.
	 * @return True if a network connection is active.
	 */
	public boolean IsInternetConnected() {
	    ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
	    // Any active network counts, whether or not it can reach the internet.
	    return (activeNetwork != null);
	}
}
