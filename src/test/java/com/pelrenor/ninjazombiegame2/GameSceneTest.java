package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Button;
import triple.gdx.Desktop;

/** Playing levels in the desktop program: start, ropes, enemies, pause, death and win. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameSceneTest {
	private static Game game;

	@BeforeClass
	public static void start() {
		game = Program.Start();
		Program.WaitScene(CodeScene.class);
	}

	private static int Saved(String key) {
		return Game.LoadInt(MainActivity.ACCOUNT_NAME + key);
	}

	private static GameScene Resume(int level, float meters) {
		Desktop.OnRender(() -> { Game.SetScene(new GameScene(game, level, meters)); return null; });
		return Program.WaitScene(GameScene.class);
	}

	/** Touches the screen at "TOUCH TO START" and waits out the countdown. */
	private static void Begin(GameScene scene) {
		Desktop.Until(() -> scene.STATE == GameState.PreReady, 30000);
		Desktop.Click(Game.ClientW2(), Game.ClientH2());
		Desktop.Until(() -> scene.STATE == GameState.Game, 10000);
	}

	/** Taps the hook point (island, pole, crane, lamp) nearest to a point up and ahead of the player; false if none is on screen. */
	private static boolean Hook(GameScene scene) {
		float[] at = Desktop.OnRender(() -> {
			float offsetx = Program.<Float>Get(scene, "offsetx");
			float px = scene.player.GetWorldCenterX() * 100 + offsetx + 200, py = scene.player.GetWorldCenterY() * 100 - 200;
			float[] best = null;
			for (GameObject o : Program.<Array<GameObject>>Get(scene.MANAGER, "OBJECTS")) {
				float x = o.x + offsetx, d = Math.abs(x - px) + Math.abs(o.y - py) + (o.y > py + 150 ? 1000 : 0);
				if ((o.type == ObjectType.Island || o.type == ObjectType.Stolb || o.type == ObjectType.Kruk || o.type == ObjectType.Fonar)
						&& x > 60 && x < Game.ClientW() - 20 && o.y > 20 && o.y < Game.ClientH() - 20 && (best == null || d < best[2]))
					best = new float[] { x, o.y, d };
			}
			return best;
		});
		if (at == null) return false;
		Desktop.Click(at[0], at[1]);
		return true;
	}

	/** Keeps the player swinging with taps until the condition holds or the time runs out. */
	private static void Swing(GameScene scene, java.util.function.BooleanSupplier done, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!done.getAsBoolean() && scene.STATE == GameState.Game && System.currentTimeMillis() < end) {
			Hook(scene);
			Desktop.Frames(10);
		}
	}

	/** Waits for the scene that replaces the given one. */
	private static GameScene After(GameScene scene) {
		Desktop.Until(() -> Program.Current() != scene, 10000);
		return Program.WaitScene(GameScene.class);
	}

	private static void WaitDeathPanel(GameScene scene) {
		Desktop.Until(() -> scene.STATE == GameState.GameOver, 15000);
		Desktop.Until(() -> Program.<Float>Get(scene, "deathoffset") == 0, 5000);
		Desktop.Frames(3);
	}

	@Test
	public void aLevelTileStartsTheLevelAndTapsFireRopes() {
		Program.Click(Program.WaitScene(CodeScene.class), "back");
		MenuScene menu = Program.WaitScene(MenuScene.class);
		Desktop.Until(() -> Program.<Button>Get(menu, "play").Y() <= Game.ClientH2() + 40, 10000);
		Program.Click(menu, "play");
		LevelScene levels = Program.WaitScene(LevelScene.class);
		Desktop.Until(() -> Program.<LevelSceneState>Get(levels, "state") == LevelSceneState.Normal, 10000);
		Program.Click(Program.<Button[]>Get(levels, "buttons")[0]);
		GameScene scene = Program.WaitScene(GameScene.class);
		assertEquals(0, scene.curlevel);
		Begin(scene);
		triple.gdx.TripleMusic song = Program.Get(scene, "music");
		Desktop.Until(song::IsPlaying, 10000);
		assertTrue(Hook(scene));
		assertNotEquals(HandState.NONE, Program.<Rope>Get(scene.player, "RIGHTROPE").GetState());
	}

	@Test
	public void bPauseTogglesAreSavedAndMenuOpensTheLevelSelect() {
		GameScene scene = (GameScene) Program.Current();
		Program.Click(scene, "pause");
		Desktop.Until(() -> scene.STATE == GameState.Pause, 5000);
		Program.Click(scene, "sound_button");
		assertFalse(Game.SOUNDON);
		assertTrue(Game.LoadBoolean(MainActivity.ACCOUNT_NAME + "SOUND"));
		Program.Click(scene, "sound_button");
		assertTrue(Game.SOUNDON);
		Program.Click(scene, "menu_button");
		Program.WaitScene(LevelScene.class);
		assertEquals(Game.BATS, Saved("BATS"));
	}

	@Test
	public void cModifierMarkSwitchesOnItsEnemies() {
		// Level 20 resumed at its 3000 m mark: the modifier there switches piranhas and saws on.
		GameScene scene = Resume(20, 3000);
		assertFalse(Program.<Boolean>Get(scene, "ENABLE_PIRANHA"));
		assertFalse(Program.<Boolean>Get(scene, "ENABLE_SAW"));
		Begin(scene);
		Desktop.Frames(2);
		assertTrue(Program.<Boolean>Get(scene, "ENABLE_PIRANHA"));
		assertTrue(Program.<Boolean>Get(scene, "ENABLE_SAW"));
		assertEquals(1, Program.<Array<?>>Get(scene, "modifiers").size);
	}

	@Test
	public void cMeteorsFallOnALevelWithMeteors() {
		// Level 23 drops a meteor every 5 s of play; the taps keep the player swinging meanwhile.
		GameScene scene = Resume(23, 0);
		Begin(scene);
		MeteorPool meteors = Program.Get(scene.MANAGER, "meteorpool");
		Swing(scene, () -> meteors.GetActiveSize() > 0, 15000);
		assertTrue(meteors.GetActiveSize() > 0);
	}

	@Test
	public void dDeathSavesDeathsAndRestartResumesFromTheCheckpoint() {
		// Level 1 has a checkpoint every 1000 m; with no rope the ragdoll falls off the screen.
		GameScene scene = Resume(1, 1500);
		int deaths = Game.DEATHS;
		Begin(scene);
		WaitDeathPanel(scene);
		assertEquals(deaths + 1, Saved("DEATHS"));
		Program.Click(scene, "restart");
		GameScene again = After(scene);
		assertEquals(1000, again.METERS);
		// The checkpoint at 1000 m is drawn lit on the resumed run.
		Desktop.Frames(5);
		DynamicPool effects = Program.Get(again.MANAGER, "dynamicPool");
		assertTrue(Desktop.OnRender(() -> effects.GetActiveInstacnes().stream()
				.anyMatch(o -> Program.<Integer>Get(o, "style") == 3 && Program.<Float>Get(o, "prevx") == 1000000000f)));
	}

	@Test
	public void eSaveMeTakesAThousandCoinsAndGoesOnFromTheSameMeter() {
		GameScene scene = (GameScene) Program.Current();
		Begin(scene);
		WaitDeathPanel(scene);
		int coins = Game.COINS, meters = scene.METERS;
		Program.Click(scene, "save");
		GameScene again = After(scene);
		assertEquals(coins - 1000, Saved("COINS"));
		assertEquals(meters, again.METERS);
	}

	@Test
	public void fFinishingLevelZeroSavesStarsAndUnlocksLevelOne() {
		assertEquals(-1, Saved("LEVEL1"));
		int max = Game.MAXDISTANCE;
		GameScene scene = Resume(0, 998);
		Begin(scene);
		Swing(scene, () -> false, 30000);
		assertEquals(GameState.Win, scene.STATE);
		assertEquals(scene.player.ISDAMAGED ? 2 : 3, Saved("LEVEL0"));
		assertEquals(0, Saved("LEVEL1"));
		assertEquals(max + 1000, Saved("MAXDISTANCE"));
		Desktop.Until(() -> Program.<Float>Get(scene, "buttonstimer") == 0, 5000);
		assertEquals("head kept " + scene.player.ISHEADOK, GameState.Win, scene.STATE);
		Program.Click(scene, "win_next");
		assertEquals(1, After(scene).curlevel);
	}
}
