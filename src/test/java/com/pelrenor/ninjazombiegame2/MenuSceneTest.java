/*
 * Drives the menu, shop, profile and level select of the desktop program, with one program shared
 * by every test in the class. Tests run in name order and each builds on the one before: the shop
 * left open by b is used in c, the coins and distance saved in c are asserted in d, and the three
 * levels saved in d make info and level 2 work in e and g. Saves and loads go through
 * Desktop.OnRender so they run on the render thread, clicks go to buttons read by reflection, and
 * every wait is Desktop.Until with a limit of 20000.
 */
package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Button;
import triple.gdx.Desktop;

/** The menu side of the desktop program, reached from the code screen's Back and driven with the mouse. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuSceneTest {
	/**
	 * Read once when the class loads, so every key here carries the account name of that moment.
	 */
	private static final String A = MainActivity.ACCOUNT_NAME;
	private static Game game;
	private static MenuScene menu;

	@BeforeClass
	public static void start() {
		game = Program.Start();
		// The program opens on the code screen, whose back button leads to the menu.
		Program.Click(Program.WaitScene(CodeScene.class), "back");
		menu = WaitMenu();
	}

	private static void Until(BooleanSupplier condition) {
		Desktop.Until(condition, 20000);
	}

	/** Waits for the menu on screen with its buttons in place. */
	private static MenuScene WaitMenu() {
		MenuScene m = Program.WaitScene(MenuScene.class);
		// Any state but MainFadeOut passes here, so a menu still fading in is accepted once both
		// timers have settled.
		Until(() -> State(m) != MenuState.MainFadeOut && Program.<Float>Get(m, "menutimer") == 0f
				&& Program.<Float>Get(m, "delaytimer") <= 0f);
		Desktop.Frames(3);
		return m;
	}

	private static MenuState State(MenuScene m) {
		return Program.Get(m, "MENUSTATE");
	}

	private static int LoadInt(String key) {
		// The load runs on the render thread and its value is handed back.
		return Desktop.OnRender(() -> Game.LoadInt(A + key));
	}

	private static boolean LoadBoolean(String key) {
		return Desktop.OnRender(() -> Game.LoadBoolean(A + key));
	}

	private static boolean Visible(Object owner, String button) {
		return Program.<Boolean>Get(Program.Get(owner, button), "isvisible");
	}

	private static void OpenPanel(String button, MenuState state) {
		Program.Click(menu, button);
		// A panel is open once the menu reaches its state and the transition timer reaches 1.
		Until(() -> State(menu) == state && Program.<Float>Get(menu, "menutimer") == 1f);
	}

	@Test
	public void a_soundAndMusicTogglesAreSavedAsOffFlagsCreditsScrollAndBackReturns() {
		OpenPanel("settings", MenuState.Options);
		assertTrue(Game.SOUNDON);
		Program.Click(menu, "soundbutton");
		assertFalse(Game.SOUNDON);
		// The flags are saved as off flags: sound off saves SOUND true, and sound on again saves
		// it false.
		assertTrue(LoadBoolean("SOUND"));
		Program.Click(menu, "musicbutton");
		assertFalse(Game.MUSICON);
		assertTrue(LoadBoolean("MUSIC"));
		// A game update in between leaves SOUNDON off.
		Desktop.OnRender(() -> { game.Update(); return null; });
		assertFalse(Game.SOUNDON);
		Program.Click(menu, "soundbutton");
		assertTrue(Game.SOUNDON);
		assertFalse(LoadBoolean("SOUND"));

		OpenPanel("creditsbutton", MenuState.Credits);
		float scrolled = Program.Get(menu, "scrolltimer");
		Desktop.Frames(10);
		assertTrue(Program.<Float>Get(menu, "scrolltimer") > scrolled);
		Program.Click(menu, "back");
		// Back from credits returns to Options, with the previous state also Options; a second
		// back returns to Main.
		Until(() -> State(menu) == MenuState.Options && Program.<MenuState>Get(menu, "PREVMENUSTATE") == MenuState.Options
				&& Program.<Float>Get(menu, "menutimer") == 1f);
		Program.Click(menu, "back");
		Until(() -> State(menu) == MenuState.Main && Program.<Float>Get(menu, "menutimer") == 0f);
	}

	@Test
	public void b_shopBuysAnAffordableItemThenEquipsAndUnequipsIt() {
		Program.Click(menu, "shop");
		Until(() -> State(menu) == MenuState.Shop);
		ShopScene shop = Program.Get(menu, "shopscene");
		Button[] masks = Program.Get(shop, "maskbuttons");
		int coins = Game.COINS;
		Program.Click(masks[1]);
		assertTrue(Visible(shop, "BUY"));
		Program.Click(shop, "BUY");
		// Mask 1 costs 500: buying takes that from the coins and saves both COINS and HASMASK1,
		// and BUY is hidden two frames later.
		assertEquals(coins - 500, Game.COINS);
		assertEquals(Game.COINS, LoadInt("COINS"));
		assertTrue(LoadBoolean("HASMASK1"));
		Desktop.Frames(2);
		assertFalse(Visible(shop, "BUY"));

		Program.Click(masks[1]);
		// Clicking an owned mask equips it; clicking it again sets ACTIVEMASK to -1.
		assertEquals(1, LoadInt("ACTIVEMASK"));
		Program.Click(masks[1]);
		assertEquals(-1, LoadInt("ACTIVEMASK"));

		Program.Click(shop, "maskright");
		// The arrows step the mask slot from 0 to 1 and back.
		assertEquals(1, (int) Program.Get(shop, "CURRENTMASKSLOT"));
		Program.Click(shop, "maskleft");
		assertEquals(0, (int) Program.Get(shop, "CURRENTMASKSLOT"));
	}

	@Test
	public void c_shopHidesBuyWhenCoinsAreShortAndGrantsFreeItemsOnceTheirLimitIsMet() {
		ShopScene shop = Program.Get(menu, "shopscene");
		assertFalse(LoadBoolean("HASMASK0"));
		assertFalse(LoadBoolean("HASBELT1"));
		Desktop.OnRender(() -> {
			Game.SaveInt(A + "COINS", 300);
			Game.SaveInt(A + "MAXDISTANCE", 10000);
			MainActivity.NEEDUPDATE = true;
			return null;
		});
		// The reload takes the saved 300 coins into COINS and grants mask 0 and belt 1, whose
		// limits 10000 m meets.
		Until(() -> !MainActivity.NEEDUPDATE);
		assertEquals(300, Game.COINS);
		assertTrue(LoadBoolean("HASMASK0"));
		assertTrue(LoadBoolean("HASBELT1"));
		Program.Click(Program.<Button[]>Get(shop, "belbuttons")[1]);
		assertEquals(1, LoadInt("ACTIVEBELT"));

		Button[] hats = Program.Get(shop, "hatbuttons");
		Program.Click(hats[2]);
		// With 300 coins hat 2 shows no BUY while hat 0 does.
		assertFalse(Visible(shop, "BUY"));
		Program.Click(hats[0]);
		assertTrue(Visible(shop, "BUY"));

		Program.Click(shop, "backbutton");
		// Back from the shop passes through MainFadeIn before Main.
		Until(() -> State(menu) == MenuState.MainFadeIn || State(menu) == MenuState.Main);
		menu = WaitMenu();
	}

	@Test
	public void d_reloadedSavesShowInProfileAndScoreAndTheCoinOverlayOpensAndCloses() {
		Desktop.OnRender(() -> {
			Game.SaveInt(A + "TOTALENEMIESKILLED", 42);
			Game.SaveInt(A + "INGAMETIME", 600);
			for (int i = 0; i < 3; i++)
				Game.SaveInt(A + "LEVEL" + i, 1);
			MainActivity.NEEDUPDATE = true;
			return null;
		});
		Until(() -> !MainActivity.NEEDUPDATE);
		// MAXDISTANCE is still the 10000 saved in the previous test.
		assertEquals(10000, Game.MAXDISTANCE);
		assertEquals(42, Game.TOTALENEMIESKILLED);
		assertEquals(600, Game.INGAMETIME);
		assertEquals(3, (int) Program.Get(menu, "finishedlevels"));

		OpenPanel("profile", MenuState.Profile);
		Program.Click(menu, "profilemoney");
		assertTrue(Program.<Boolean>Get(menu, "COINVISIBLE"));
		CoinScene coins = Program.Get(menu, "coinscene");
		Until(() -> Program.<Float>Get(coins, "offset") == 0f);
		// Without a payment the pack leaves the coins at 300.
		Program.Click(coins, "pack099Button");
		assertEquals(300, Game.COINS);
		Program.Click(coins, "backbutton");
		Until(() -> !Program.<Boolean>Get(menu, "COINVISIBLE"));
		// Closing the overlay keeps the menu in Profile.
		assertEquals(MenuState.Profile, State(menu));

		Program.Click(menu, "profilescore");
		Until(() -> State(menu) == MenuState.Score && Program.<Float>Get(menu, "scoretimer") == 1f);
		Program.Click(menu, "scoreback");
		Until(() -> State(menu) == MenuState.Profile && Program.<Float>Get(menu, "menutimer") == 1f);
		Program.Click(menu, "profileback");
		Until(() -> State(menu) == MenuState.Main && Program.<Float>Get(menu, "menutimer") == 0f);
	}

	@Test
	public void e_infoAfterThreeFinishedLevelsOpensTheCodeScreen() {
		Program.Click(menu, "info");
		Program.Click(Program.WaitScene(CodeScene.class), "back");
		menu = WaitMenu();
	}

	@Test
	public void f_closeOpensMoreAppsWithItsTiles() {
		Program.Click(menu, "exit");
		MoreAppsScene more = Program.WaitScene(MoreAppsScene.class);
		Desktop.Frames(3);
		assertNotNull(Program.Get(more, "g1"));
		assertNotNull(Program.Get(more, "g2"));
		assertNotNull(Program.Get(more, "g3"));
		// Its tiles and exit end the program on desktop; the menu comes back the way the level select opens it.
		Desktop.OnRender(() -> { Game.SetScene(new MenuScene(game, true)); return null; });
		menu = WaitMenu();
	}

	@Test
	public void g_levelSelectStartsAnUnlockedLevelNotALockedOneAndBackReturns() {
		Program.Click(menu, "play");
		LevelScene levels = Program.WaitScene(LevelScene.class);
		Until(() -> Program.<LevelSceneState>Get(levels, "state") == LevelSceneState.Normal);
		Button[] tiles = Program.Get(levels, "buttons");
		// Tile 10 is locked, so 40 frames later the level select is still current and in Normal.
		Program.Click(tiles[10]);
		Desktop.Frames(40);
		assertTrue(Program.Current() == levels);
		assertEquals(LevelSceneState.Normal, Program.<LevelSceneState>Get(levels, "state"));
		Program.Click(levels, "back");
		menu = WaitMenu();

		Program.Click(menu, "play");
		LevelScene again = Program.WaitScene(LevelScene.class);
		Until(() -> Program.<LevelSceneState>Get(again, "state") == LevelSceneState.Normal);
		// Tile 2 is unlocked by the three finished levels saved in d and starts level 2.
		Program.Click(Program.<Button[]>Get(again, "buttons")[2]);
		GameScene scene = Program.WaitScene(GameScene.class);
		assertEquals(2, scene.curlevel);
		Desktop.Frames(5);
	}
}
