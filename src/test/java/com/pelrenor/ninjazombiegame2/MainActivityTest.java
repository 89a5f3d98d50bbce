package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;

import device.ShadowAndroidGraphics;
import triple.gdx.Touch;
import triple.gdx.TripleActivity;
import triple.gdx.TripleGame;

/**
 * The Android start, as Robolectric starts the activity, with the stand-ins in stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	private MainActivity activity;
	private Game game;

	@Before
	public void start() {
		MainActivity.ACCOUNT_NAME = "DEFAULT ACCOUNT";
		MainActivity.NEEDUPDATE = false;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = (Game) activity.getApplicationListener();
	}

	@Test
	public void startsAndBuildsTheGame() {
		assertNotNull(Gdx.app);
		assertNotNull(Gdx.files);
		assertFalse(Game.IsDesktop());
		assertSame(activity, game.MainActivity());
		assertSame(activity, game.Activity());
		assertEquals(MainActivity.NAME, TripleGame.GetName());
	}

	@Test
	public void touchesAndBackReachTheGame() {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		assertTrue(Touch.IsTouched());
		assertEquals(200 / TripleGame.Ratio(), Touch.X(0), 0.001f);
		assertEquals(100 / TripleGame.Ratio(), Touch.Y(0), 0.001f);

		// Second finger down, first finger up: the second finger's moves stay in its own slot.
		activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
		activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 300));
		MotionEvent.PointerProperties id1 = new MotionEvent.PointerProperties();
		id1.id = 1;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = 500;
		at.y = 400;
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
				new MotionEvent.PointerProperties[] { id1 }, new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(500 / TripleGame.Ratio(), Touch.X(1), 0.001f);
		assertEquals(200 / TripleGame.Ratio(), Touch.X(0), 0.001f);

		// A cancelled touch is no longer pressed.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 500, 400, 0));
		assertFalse(TripleActivity.ISPOINTER0DOWN || TripleActivity.ISPOINTER1DOWN);

		TripleGame.isbackpressed = false;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(TripleGame.isbackpressed);
	}

	// Fingers 0 at (200,100) and 1 at (x,300).
	private static MotionEvent twoFingers(int action, float x) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 200;
		at[0].y = 100;
		at[1].x = x;
		at[1].y = 300;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void adsShowAndHideThroughTheHandlerAndAClickIsSaved() {
		game.ShowAds(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.IsAdsVisible());

		activity.interstitial.Click();
		assertTrue(Game.LoadBoolean("DEFAULT ACCOUNTISADCLICKED"));
		assertTrue(MainActivity.NEEDUPDATE);

		game.ShowAds(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.IsAdsVisible());
	}

	@Test
	public void coinsAreCreditedOnlyWhenPaid() {
		Game.COINS = 100;
		activity.BuyCoins(1000);
		assertEquals(100, Game.COINS);

		activity.billing.SetPaid("coins1000");
		activity.BuyCoins(1000);
		assertEquals(1100, Game.COINS);
		assertEquals(1100, Game.LoadInt("DEFAULT ACCOUNTCOINS"));
	}

	@Test
	public void signInAndOutChangeTheAccount() {
		activity.loginGPGS();
		assertEquals("DEFAULT ACCOUNT", MainActivity.ACCOUNT_NAME);
		Game.MAXDISTANCE = 42;
		activity.UnlockAchievement("first");
		activity.UploadScore();
		assertTrue(activity.services.unlocked.isEmpty());
		assertTrue(activity.services.scores.isEmpty());

		activity.services.SetPlayer("Player One");
		activity.loginGPGS();
		assertTrue(activity.getSignedInGPGS());
		assertEquals("Player One", MainActivity.ACCOUNT_NAME);
		assertTrue(MainActivity.NEEDUPDATE);
		activity.UnlockAchievement("first");
		activity.UploadScore();
		assertEquals("first", activity.services.unlocked.get(0));
		assertEquals(42, (int) activity.services.scores.get(0));

		activity.SignOut();
		assertFalse(activity.getSignedInGPGS());
		assertEquals("DEFAULT ACCOUNT", MainActivity.ACCOUNT_NAME);
	}

	@Test
	public void copyPutsTheCodeOnTheClipboard() {
		game.Copy("1a2b3");
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("1a2b3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void internetFollowsTheNetworkState() {
		assertTrue(activity.IsInternetConnected());
		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(activity.IsInternetConnected());
	}
}
