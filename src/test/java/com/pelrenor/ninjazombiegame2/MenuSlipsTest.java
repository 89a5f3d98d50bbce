/*
 * Runs the desktop game once and walks its menus in test-name order, each test starting on the
 * screen the previous one left. It covers the code screen, then the profile and coin shop, then
 * level select. Buttons are clicked through Program, and private fields are read by name.
 */
package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Texture;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Button;
import triple.gdx.Desktop;
import triple.gdx.Scene;

/** Issue 8 slips in the menus: desktop guards on activity calls, shop disposal, level pages. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuSlipsTest {
	@BeforeClass
	public static void start() {
		Program.Start();
	}

	@Test
	public void a_followOnDesktopStaysOnCodeScreen() {
		CodeScene code = Program.WaitScene(CodeScene.class);
		Program.Click(code, "folovv");
		// Read on the render thread after the click's frames, so a scene switch caused by the
		// click would show here.
		assertSame(code, Desktop.OnRender(Program::Current));
	}

	@Test
	public void b_profileViewsAndCoinPacksOnDesktopDoNothing() {
		Program.Click(Program.Current(), "back");
		MenuScene menu = Program.WaitScene(MenuScene.class);
		Desktop.Until(() -> Program.Get(menu, "MENUSTATE") == MenuState.Main, 10000);
		Program.Click(menu, "profile");
		Desktop.Until(() -> Program.<Float>Get(menu, "menutimer") >= 1f, 10000);
		Program.Click(menu, "profileachievement");
		Program.Click(menu, "profileration");
		Program.Click(menu, "profilemoney");
		CoinScene coins = Program.Get(menu, "coinscene");
		// Program.Click aims where the last frame drew a button, so the coin scene's offset must
		// reach 0 before its pack buttons are clicked.
		Desktop.Until(() -> Program.<Float>Get(coins, "offset") == 0f, 10000);
		int before = Game.COINS;
		for (String pack : "pack099Button pack199Button pack299Button pack499Button pack599Button pack999Button".split(" "))
			Program.Click(coins, pack);
		// Every pack click must leave COINS at its starting value and the menu in its profile
		// state.
		assertEquals(before, (int) Desktop.OnRender(() -> Game.COINS));
		assertSame(MenuState.Profile, Program.Get(menu, "MENUSTATE"));
		Program.Click(coins, "backbutton");
		Desktop.Until(() -> !Program.<Boolean>Get(menu, "COINVISIBLE"), 10000);
	}

	@Test
	public void c_leavingMenuFreesShopAtlas() {
		MenuScene menu = (MenuScene) Program.Current();
		// Kept before leaving the menu, so it can still be checked once the level screen is up.
		Texture shop = Program.<Scene>Get(menu, "shopscene").Assets().GetAtlas("shop").texture;
		Program.Click(menu, "profileback");
		Desktop.Until(() -> Program.<Float>Get(menu, "menutimer") == 0f, 10000);
		Program.Click(menu, "play");
		Program.WaitScene(LevelScene.class);
		// libGDX sets a texture's handle to 0 when it is disposed, so 0 here means leaving the
		// menu freed the shop atlas.
		assertEquals(0, (int) Desktop.OnRender(shop::getTextureObjectHandle));
	}

	@Test
	public void d_levelPagesStopAtTheSecond() {
		LevelScene levels = (LevelScene) Program.Current();
		Button next = Program.Get(levels, "levelplus");
		// Waits until the arrow has slid in and its right edge meets x 1280.
		Desktop.Until(() -> next.X() == 1280 - next.W(), 10000);
		// The centre is kept so that the second press lands on the same spot after the arrow has
		// gone.
		float x = next.X() + next.W() / 2f, y = next.Y() + next.H() / 2f;
		Desktop.Click(x, y);
		assertEquals(1, (int) Program.<Integer>Get(levels, "OFFSET"));
		// 30 levels fill two pages of 21: the arrow leaves, and a press where it stood turns no page.
		Desktop.Frames(60);
		Desktop.Click(x, y);
		assertEquals(1, (int) Program.<Integer>Get(levels, "OFFSET"));
		assertFalse(next.IsEnabled());
	}
}
