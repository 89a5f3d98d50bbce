/*
 * Drives the Android activity under Robolectric: each test builds and sets up a fresh
 * MainActivity, resets its static account and update flags, then starts the game surface and steps
 * frames until the wanted scene and state appear. Input goes in as real touch and key events sent
 * to the activity, aimed at button centres read by reflection through Program.Get. Each wait is on
 * scene fields, not on fixed delays: Start waits for the menu, Wait for a scene type that has
 * finished loading, and Until fails after 3000 frames. Results are checked through the activity's
 * ads, billing and services fields, saved values and Robolectric shadows.
 */
package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import device.Device;
import device.ShadowAndroidGraphics;
import triple.gdx.Button;
import triple.gdx.Scene;
import triple.gdx.Touch;
import triple.gdx.TripleActivity;
import triple.gdx.TripleGame;

/**
 * The Android start, as Robolectric starts the activity, with the stand-ins in stubs/: the device
 * stand-in gives it a surface, and the game is driven through its own screens with touches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public class MainActivityTest {
	private static final String A = "DEFAULT ACCOUNT";
	private MainActivity activity;
	private Game game;
	private MenuScene menu;

	@Before
	public void create() {
		// Both are static, so they are reset before each build; a sign-in or pending update left
		// by an earlier test would otherwise carry into this one.
		MainActivity.ACCOUNT_NAME = A;
		MainActivity.NEEDUPDATE = false;
		// setup() takes the activity through create, start and resume; its application listener is
		// the Game the tests query.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = (Game) activity.getApplicationListener();
	}

	/** The surface appears: the game starts on the menu, which is waited for with its buttons in place. */
	private void Start() throws Exception {
		Device.Start(activity);
		menu = WaitMenu();
	}

	private MenuScene WaitMenu() {
		MenuScene m = Wait(MenuScene.class);
		// The menu counts as ready only in Main, with its transition timer back at 0, its delay
		// timer run out and its own timer past 3.
		Until(() -> Program.<MenuState>Get(m, "MENUSTATE") == MenuState.Main && Program.<Float>Get(m, "menutimer") == 0f
				&& Program.<Float>Get(m, "delaytimer") <= 0f && Program.<Float>Get(m, "timer") > 3f);
		// Three more frames after the menu is ready, before any tap.
		Device.Frames(3);
		return m;
	}

	@SuppressWarnings("unchecked")
	private <T extends Scene> T Wait(Class<T> type) {
		// A scene of the right type that is still loading is waited past, so later reads and taps
		// act on the loaded scene.
		Until(() -> type.isInstance(game.Scene()) && !game.Scene().IsLoading());
		return (T) game.Scene();
	}

	private static void Until(BooleanSupplier condition) {
		// The condition is checked before each frame, so one already true costs no frame; after
		// 3000 frames the assertion fails with "timed out".
		for (int frames = 0; !condition.getAsBoolean(); frames++) {
			assertTrue("timed out", frames < 3000);
			Device.Frames(1);
		}
	}

	/** A finger down and up again at a point of the 1280x720 screen, where game units are pixels. */
	private void Tap(float x, float y) {
		// Down and up are separate events with three frames after each, so at least one frame runs
		// while the finger is pressed.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		Device.Frames(3);
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		Device.Frames(3);
	}

	private void Click(Object owner, String button) {
		Click(Program.<Button>Get(owner, button));
	}

	private void Click(Button b) {
		// Taps the button's centre: for a button at (100, 50) sized 200x80 this is (100 + 100, 50
		// + 40) = (200, 90).
		Tap(b.X() + b.W() / 2f, b.Y() + b.H() / 2f);
	}

	private void OpenProfile() {
		Click(menu, "profile");
		// The profile panel is open once the menu reports Profile and its transition timer has
		// reached 1.
		Until(() -> Program.<MenuState>Get(menu, "MENUSTATE") == MenuState.Profile && Program.<Float>Get(menu, "menutimer") == 1f);
	}

	private LevelScene Levels() {
		LevelScene levels = Wait(LevelScene.class);
		Until(() -> Program.<LevelSceneState>Get(levels, "state") == LevelSceneState.Normal);
		return levels;
	}

	/** Plays level 0 from the menu's level select, past "TOUCH TO START", and opens the pause panel. */
	private GameScene PlayAndPause() {
		Click(menu, "play");
		Click(Program.<Button[]>Get(Levels(), "buttons")[0]);
		return Pause(Wait(GameScene.class));
	}

	private GameScene Pause(GameScene scene) {
		Until(() -> scene.STATE == GameState.PreReady);
		// A tap in the screen's middle takes the run from PreReady to Game; the pause button is
		// clicked only after that.
		Tap(Game.ClientW2(), Game.ClientH2());
		Until(() -> scene.STATE == GameState.Game);
		Click(scene, "pause");
		Until(() -> scene.STATE == GameState.Pause);
		return scene;
	}

	@Test
	public void theGameStartsOnItsMenuAndTouchBackAndMenuReachIt() throws Exception {
		Start();
		assertFalse(Game.IsDesktop());
		// A ratio of 1 means touch coordinates become game units unchanged.
		assertEquals(1f, TripleGame.Ratio(), 0);
		assertSame(activity, game.MainActivity());
		assertEquals(MainActivity.NAME, TripleGame.GetName());
		Click(menu, "play");
		Wait(LevelScene.class);

		TripleGame.isbackpressed = false;
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back sets the flag as soon as the key is sent, and the next frame clears it.
		assertTrue(TripleGame.isbackpressed);
		Device.Frames(1);
		assertFalse(TripleGame.isbackpressed);
		// The menu key is reported as handled.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
	}

	@Test
	public void fingersKeepTheirOwnSlots() {
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
		assertTrue(Touch.IsTouched());
		// Touch positions are the raw coordinates divided by the ratio, so 200 stays 200.
		assertEquals(200 / TripleGame.Ratio(), Touch.X(0), 0.001f);
		assertEquals(100 / TripleGame.Ratio(), Touch.Y(0), 0.001f);

		// Second finger down, first finger up: the second finger's moves stay in its own slot.
		activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
		// POINTER_UP with no index bits lifts pointer index 0, finger 0; finger 1 then moves
		// alone, to 500.
		activity.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP, 300));
		activity.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 1, 500));
		assertEquals(500 / TripleGame.Ratio(), Touch.X(1), 0.001f);
		assertEquals(200 / TripleGame.Ratio(), Touch.X(0), 0.001f);

		// A finger past the five tracked ids (a sixth finger) is not tracked, and the others keep their places.
		activity.dispatchTouchEvent(finger(MotionEvent.ACTION_POINTER_DOWN, 5, 700));
		activity.dispatchTouchEvent(finger(MotionEvent.ACTION_MOVE, 5, 800));
		activity.dispatchTouchEvent(finger(MotionEvent.ACTION_POINTER_UP, 5, 800));
		assertEquals(500 / TripleGame.Ratio(), Touch.X(1), 0.001f);
		assertEquals(200 / TripleGame.Ratio(), Touch.X(0), 0.001f);

		// A cancelled touch is no longer pressed.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 500, 400, 0));
		// A cancel clears both pointer-down flags.
		assertFalse(TripleActivity.ISPOINTER0DOWN || TripleActivity.ISPOINTER1DOWN);
	}

	// One finger of the given id at (x,400).
	private static MotionEvent finger(int action, int id, float x) {
		// The id set here, not the pointer's place in the event, selects the touch slot, as the
		// asserts on slot 1 show.
		MotionEvent.PointerProperties ids = new MotionEvent.PointerProperties();
		ids.id = id;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = x;
		at.y = 400;
		// A one-pointer event with no meta or button state, precision 1 on both axes and zero
		// device, edge, source and flags.
		return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { ids }, new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0);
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
	public void thePausePanelShowsAndHidesTheAdAClickOnItIsSavedAndAMenuHidesTheBanner() throws Exception {
		Start();
		GameScene scene = PlayAndPause();
		// Restart from the pause panel brings up the interstitial; clicking it saves ISADCLICKED
		// for the account and asks for an update.
		Click(scene, "restart_button");
		assertTrue(activity.IsAdsVisible());
		activity.interstitial.Click();
		assertTrue(Game.LoadBoolean(A + "ISADCLICKED"));
		assertTrue(MainActivity.NEEDUPDATE);

		// Restart started a new run, which is paused again so the panel's menu button can be used.
		Click(Pause(Wait(GameScene.class)), "menu_button");
		LevelScene levels = Levels();
		assertFalse(activity.IsAdsVisible());
		// The banner is shown by hand so that going back to the menu is what hides it.
		activity.banner.Show();
		Click(levels, "back");
		WaitMenu();
		assertFalse(activity.IsBannerVisible());
	}

	@Test
	public void theCoinOverlaysPackCreditsCoinsOnlyWhenPaid() throws Exception {
		Start();
		OpenProfile();
		Click(menu, "profilemoney");
		CoinScene coins = Program.Get(menu, "coinscene");
		Until(() -> Program.<Float>Get(coins, "offset") == 0f);
		int before = Game.COINS;
		Click(coins, "pack099Button");
		assertEquals(before, Game.COINS);

		// The same pack click adds 1000 coins only once the product is marked paid, both in memory
		// and under the account's COINS key.
		activity.billing.SetPaid("coins1000");
		Click(coins, "pack099Button");
		assertEquals(before + 1000, Game.COINS);
		assertEquals(before + 1000, Game.LoadInt(A + "COINS"));
	}

	@Test
	public void anOnlineMenuSignsInViewsAndScoresAreRecordedAndSignOutReturnsToTheDefaultAccount() throws Exception {
		// Set before Start, so the menu signs in and the account name becomes the player's.
		activity.services.SetPlayer("Player One");
		Start();
		assertEquals("Player One", MainActivity.ACCOUNT_NAME);
		OpenProfile();
		Click(menu, "profileachievement");
		Click(menu, "profileration");
		assertEquals(1, activity.services.achievementviews);
		assertEquals(1, activity.services.leaderboardviews);

		// Level 0's first finish uploads the distance: a run resumed at its 1000 m finish, as the death screen resumes runs.
		Game.SetScene(new GameScene(game, 0, 1000));
		GameScene scene = Wait(GameScene.class);
		Until(() -> scene.STATE == GameState.Win);
		assertEquals(Game.MAXDISTANCE, (int) activity.services.scores.get(0));

		Game.SetScene(new MenuScene(game, true));
		menu = WaitMenu();
		Click(menu, "signout");
		// Signing out restores the default account; the achievement view count then stays at 1.
		assertEquals(A, MainActivity.ACCOUNT_NAME);
		assertFalse(activity.getSignedInGPGS());
		OpenProfile();
		Click(menu, "profileachievement");
		assertEquals(1, activity.services.achievementviews);
	}

	@Test
	public void theCodeScreenCopiesAValidCodeAndFollowAndAMoreAppsTileOpenTheirPages() throws Exception {
		// Offline, the menu does not sign in even with a player to sign in.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.services.SetPlayer("Player One");
		Start();
		// With no active network the account stays the default.
		assertEquals(A, MainActivity.ACCOUNT_NAME);
		for (int i = 0; i < 3; i++)
			Game.SaveInt(A + "LEVEL" + i, 1);
		MainActivity.NEEDUPDATE = true;
		// Three finished levels are saved and a reload is requested; the loop waits until the game
		// clears the flag.
		Until(() -> !MainActivity.NEEDUPDATE);

		Click(menu, "info");
		CodeScene code = Wait(CodeScene.class);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		// These keys type an address without an @, which the code screen rejects, leaving the
		// clipboard empty.
		for (String key : "keyA keyB bfullstop keyC keyO getcode".split(" "))
			Click(code, key);
		assertEquals("INVALID E-MAIL !!!", Program.Get(code, "code"));
		assertFalse(clipboard.hasPrimaryClip());
		// Five deletes clear the five typed characters, then the same address is typed with the @
		// key added.
		for (String key : "b_delete b_delete b_delete b_delete b_delete keyA b_dog keyB bfullstop keyC keyO getcode".split(" "))
			Click(code, key);
		// The %032x format keeps leading zeros, so the first five hex digits match what the screen
		// copies.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("a@b.co".getBytes())));
		assertEquals(md5.substring(0, 5), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		Click(code, "folovv");
		Intent follow = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, follow.getAction());
		assertEquals("http://promo.example", follow.getDataString());

		Click(code, "back");
		menu = WaitMenu();
		// Exit opens the more-apps screen; its first tile opens a store page, finishes the
		// activity, and nothing further is started.
		Click(menu, "exit");
		Click(Wait(MoreAppsScene.class), "g1");
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.example.firstgame", store.getDataString());
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withNothingToOpenThePagesFollowStaysAndAMoreAppsTileStillLeaves() throws Exception {
		Start();
		// With activity checks on, an intent nothing can open fails, so follow leaves the code
		// screen in place while the tile still finishes the activity.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Game.SetScene(new CodeScene(game));
		CodeScene code = Wait(CodeScene.class);
		Click(code, "folovv");
		assertSame(code, game.Scene());
		Click(code, "back");
		menu = WaitMenu();
		Click(menu, "exit");
		Click(Wait(MoreAppsScene.class), "g1");
		assertTrue(activity.isFinishing());
	}
}
