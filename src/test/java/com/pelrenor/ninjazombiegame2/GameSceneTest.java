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

	@BeforeClass
	public static void start() {
		Program.Start();
		Program.WaitScene(CodeScene.class);
	}

	private static int Saved(String key) {
		// Saves are kept per account, under the current account prefix.
		return Game.LoadInt(MainActivity.ACCOUNT_NAME + key);
	}

	/** Taps the hook point (island, pole, crane, lamp) nearest to a point up and ahead of the player; false if none is on screen. */
	private static boolean Hook(GameScene scene) {
		// The lambda runs on the render thread, so the object list is not read while a frame
		// changes it.
		float[] at = Desktop.OnRender(() -> {
			float offsetx = Program.<Float>Get(scene, "offsetx");
			// World units times 100 give pixels; the target is 200 px ahead of and 200 px above
			// the player.
			float px = scene.player.GetWorldCenterX() * 100 + offsetx + 200, py = scene.player.GetWorldCenterY() * 100 - 200;
			float[] best = null;
			for (GameObject o : Program.<Array<GameObject>>Get(scene.MANAGER, "OBJECTS")) {
				// Sum of x and y distances, plus 1000 for points more than 150 below the target,
				// so higher points win.
				float x = o.x + offsetx, d = Math.abs(x - px) + Math.abs(o.y - py) + (o.y > py + 150 ? 1000 : 0);
				// Only points at least 60 px from the left edge and 20 px from the others are
				// tapped.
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

	/**
	 * Plays the level from the meter mark, tapping hook points, until the condition holds; a death or
	 * a swing that gets nowhere in 20 s starts the run there again, three runs at most.
	 */
	private static GameScene Play(int level, float meters, java.util.function.Predicate<GameScene> done) {
		GameScene scene = null;
		// At most three runs; the loop stops as soon as the condition holds.
		for (int runs = 0; runs < 3 && (scene == null || !done.test(scene)); runs++) {
			scene = Program.Resume(level, meters);
			Program.Begin(scene);
			long end = System.currentTimeMillis() + 20000;
			// A run ends on death, any state change, or 20000 ms.
			while (!done.test(scene) && scene.STATE == GameState.Game && System.currentTimeMillis() < end) {
				Hook(scene);
				Desktop.Frames(10);
			}
		}
		return scene;
	}

	/** Waits for the scene that replaces the given one. */
	private static GameScene After(GameScene scene) {
		Desktop.Until(() -> Program.Current() != scene, 10000);
		return Program.WaitScene(GameScene.class);
	}

	private static void WaitDeathPanel(GameScene scene) {
		Desktop.Until(() -> scene.STATE == GameState.GameOver, 15000);
		// A deathoffset of 0 means the death panel has finished sliding in; three more frames let
		// it draw.
		Desktop.Until(() -> Program.<Float>Get(scene, "deathoffset") == 0, 5000);
		Desktop.Frames(3);
	}

	@Test
	public void aLevelTileStartsTheLevelAndTapsFireRopes() {
		Program.Click(Program.WaitScene(CodeScene.class), "back");
		MenuScene menu = Program.WaitScene(MenuScene.class);
		// Play is clicked only once it has slid to within 40 px below the screen middle.
		Desktop.Until(() -> Program.<Button>Get(menu, "play").Y() <= Game.ClientH2() + 40, 10000);
		Program.Click(menu, "play");
		LevelScene levels = Program.WaitScene(LevelScene.class);
		Desktop.Until(() -> Program.<LevelSceneState>Get(levels, "state") == LevelSceneState.Normal, 10000);
		Program.Click(Program.<Button[]>Get(levels, "buttons")[0]);
		GameScene scene = Program.WaitScene(GameScene.class);
		assertEquals(0, scene.curlevel);
		Program.Begin(scene);
		triple.gdx.TripleMusic song = Program.Get(scene, "music");
		Desktop.Until(song::IsPlaying, 10000);
		assertTrue(Hook(scene));
		// A tap on a hook point must fire the right rope.
		assertNotEquals(HandState.NONE, Program.<Rope>Get(scene.player, "RIGHTROPE").GetState());
	}

	@Test
	public void bPauseTogglesAreSavedAndMenuOpensTheLevelSelect() {
		// Uses the level 0 scene the previous test left open.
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
		// Leaving the level saves the bat count.
		assertEquals(Game.BATS, Saved("BATS"));
	}

	@Test
	public void cModifierMarkSwitchesOnItsEnemies() {
		// Level 20 resumed at its 3000 m mark: the modifier there switches piranhas and saws on.
		GameScene scene = Program.Resume(20, 3000);
		// Off until the first frames after Begin, when the 3000 m modifier is applied.
		assertFalse(Program.<Boolean>Get(scene, "ENABLE_PIRANHA"));
		assertFalse(Program.<Boolean>Get(scene, "ENABLE_SAW"));
		Program.Begin(scene);
		Desktop.Frames(2);
		assertTrue(Program.<Boolean>Get(scene, "ENABLE_PIRANHA"));
		assertTrue(Program.<Boolean>Get(scene, "ENABLE_SAW"));
		assertEquals(1, Program.<Array<?>>Get(scene, "modifiers").size);
	}

	@Test
	public void cMeteorsFallOnALevelWithMeteors() {
		// Level 23 drops a meteor every 5 s of play; the taps keep the player swinging meanwhile.
		GameScene scene = Play(23, 0, s -> Program.<MeteorPool>Get(s.MANAGER, "meteorpool").GetActiveSize() > 0);
		assertTrue(Program.<MeteorPool>Get(scene.MANAGER, "meteorpool").GetActiveSize() > 0);
	}

	@Test
	public void dDeathSavesDeathsAndRestartResumesFromTheCheckpoint() {
		// Level 1 has a checkpoint every 1000 m; with no rope the ragdoll falls off the screen.
		GameScene scene = Program.Resume(1, 1500);
		// Read before the death, so the saved count must be one higher.
		int deaths = Game.DEATHS;
		Program.Begin(scene);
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
		// Uses the scene the restart in the previous test opened.
		GameScene scene = (GameScene) Program.Current();
		Program.Begin(scene);
		WaitDeathPanel(scene);
		int coins = Game.COINS, meters = scene.METERS;
		Program.Click(scene, "save");
		GameScene again = After(scene);
		// Saved straight away, 1000 fewer than before the click.
		assertEquals(coins - 1000, Saved("COINS"));
		assertEquals(meters, again.METERS);
	}

	@Test
	public void fFinishingLevelZeroSavesStarsAndUnlocksLevelOne() {
		// -1 is level 1's saved value before level 0 is won, so this needs a save where level 0
		// was never finished.
		assertEquals(-1, Saved("LEVEL1"));
		int max = Game.MAXDISTANCE;
		// Starts 998 m in, close to the level's end.
		GameScene scene = Play(0, 998, s -> s.STATE == GameState.Win);
		assertEquals(GameState.Win, scene.STATE);
		// Three stars, or two if the player was damaged.
		assertEquals(scene.player.ISDAMAGED ? 2 : 3, Saved("LEVEL0"));
		assertEquals(0, Saved("LEVEL1"));
		// The best distance grows by 1000.
		assertEquals(max + 1000, Saved("MAXDISTANCE"));
		// The buttons slide up; Next is clicked where it settles.
		Desktop.Until(() -> Program.<Button>Get(scene, "win_next").Y() == Game.ClientH2() + 200, 5000);
		assertEquals("head kept " + scene.player.ISHEADOK, GameState.Win, scene.STATE);
		Program.Click(scene, "win_next");
		assertEquals(1, After(scene).curlevel);
	}

	/** The first prize box in the scene's manager, or null. */
	private static GameObject Box(GameScene scene) {
		for (GameObject o : Program.<Array<GameObject>>Get(scene.MANAGER, "OBJECTS"))
			if (o.type == ObjectType.Surprize) return o;
		return null;
	}

	@Test
	public void gThePrizePeriodSendsABoxUpFromBelowTheScreen() throws Exception {
		// Level 1 resumed at 500 m, with its run a fifth of a second short of the 40 s prize period.
		GameScene scene = Program.Resume(1, 500);
		Program.Begin(scene);
		java.lang.reflect.Field timer = GameScene.class.getDeclaredField("prizetimer");
		timer.setAccessible(true);
		// Set on the render thread to 39.8, 0.2 s short of 40, and no box may exist yet.
		assertEquals(null, Desktop.OnRender(() -> { timer.setFloat(scene, 39.8f); return Box(scene); }));
		Desktop.Until(() -> Desktop.OnRender(() -> Box(scene)) != null, 5000);
		Desktop.OnRender(() -> {
			// The timer restarts once the box is sent, so it is now under 1.
			assertTrue(timer.getFloat(scene) < 1);
			GameObject box = Box(scene);
			// It rises from the bottom edge at a place on screen, and its region is queued where it is.
			float x = box.x + Program.<Float>Get(scene, "offsetx");
			assertTrue(x + "," + box.y, x >= 0 && x <= Game.ClientW() && box.y > Game.ClientH2() && box.y <= Game.ClientH());
			assertTrue(java.util.Arrays.stream(Program.<ObjectToDraw[]>Get(scene.MANAGER, "DRAWABLES"))
					.anyMatch(d -> d.region != null && "surprise_box".equals(d.region.name) && d.x == box.x && d.y == box.y));
			return null;
		});
	}
}
