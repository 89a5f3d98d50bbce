package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Desktop;
import triple.gdx.Pool;
import triple.gdx.Region;
import triple.gdx.RenderTarget;

/** Slips in runs resumed at a mark, as the death screen's continues start them, and in the enemies, coins and ropes of a run. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameSlipsTest {
	

	@BeforeClass
	public static void start() {
		Program.Start();
		Program.WaitScene(CodeScene.class);
		// Mask 5 worn, and ten levels at three stars, so a finished run reaches the achievement unlocks.
		Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK", 5);
		for (int i = 10; i < 20; i++)
			Game.SaveInt(MainActivity.ACCOUNT_NAME + "LEVEL" + i, 3);
	}

	private static float Distance(GameScene scene) {
		// offsetx falls below zero as the run scrolls, and one LEVELTIME of it is 2000 m. For
		// example, offsetx = -LEVELTIME/2 gives 1000 m.
		return -Program.<Float>Get(scene, "offsetx") / BackgroundManager.LEVELTIME * 2000;
	}

	@Test
	public void a_rockCatchesResumedRunAndDeathScreenNeverWins() {
		// Level 5 has the rock; resumed 30 m before its 6000 m finish.
		GameScene scene = Program.Resume(5, 5970);
		Desktop.Until(() -> scene.STATE == GameState.PreReady, 10000);
		// The rock starts 200 px behind the screen's left edge, wherever the run resumes.
		float left = -Program.<Float>Get(scene, "offsetx");
		assertEquals(left - 200, Program.<Float>Get(scene, "rockx"), 1);
		Desktop.Click(60, 60);
		// It reaches the player, and the run ends.
		Desktop.Until(() -> scene.STATE == GameState.GameOver, 10000);
		assertTrue(Distance(scene) < 6000);
		// The death screen keeps scrolling past the finish; that is no win and unlocks nothing.
		Desktop.Until(() -> Distance(scene) >= 6010, 10000);
		Desktop.Frames(3);
		assertEquals(GameState.GameOver, scene.STATE);
		// LEVEL6 stays unsaved, which LoadInt reports as -1.
		assertEquals(-1, Game.LoadInt(MainActivity.ACCOUNT_NAME + "LEVEL6"));
		// The leaderboard button on the death screen does nothing on desktop.
		Program.Click(scene, "achieve");
		assertEquals(GameState.GameOver, Desktop.OnRender(() -> scene.STATE));
	}

	@Test
	public void b_resumedRunKeepsDefaultTimersCheckpointsMaskAndFreesTarget() {
		// A run on another level goes first, so the resume below has a scene to replace whose
		// target can be checked.
		GameScene last = Program.Resume(27, 0);
		RenderTarget target = Program.Get(last, "target");
		// Level 1 sets no spawn timers and has one checkpoint at 1000 m; resumed at 500 m.
		GameScene scene = Program.Resume(1, 500);
		assertEquals(4000f, Program.<Float>Get(scene, "SAWTIMER"), 0);
		assertEquals(8f, Program.<Float>Get(scene, "ROCKETTIMER"), 0);
		assertEquals(8f, Program.<Float>Get(scene, "METEORTIMER"), 0);
		assertEquals(10f, Program.<Float>Get(scene, "PIRANHATIMER"), 0);
		float x = Desktop.OnRender(() -> {
			Pool<DynamicObject> pool = Program.Get(scene.MANAGER, "dynamicPool");
			for (DynamicObject d : pool.GetActiveInstacnes())
				if (Program.<Integer>Get(d, "style") == 3) return d.x;
			return Float.NaN;
		});
		// The checkpoint at 1000 m, turned back into offset units (LEVELTIME/2000 per metre) plus
		// 400. It must sit there although the run resumed at 500 m.
		assertEquals(BackgroundManager.LEVELTIME / 2000f * 1000 + 400, x, 0.5f);
		assertEquals("sunglasses", Program.<Region>Get(scene.player.RAGDOLL, "mask").name);
		// The replaced scene's render target is freed.
		assertEquals(0, Program.<FrameBuffer>Get(target, "bufer").getColorBufferTexture().getTextureObjectHandle());
	}

	private static GameScene Run(int level) {
		GameScene scene = Program.Resume(level, 0);
		Program.Begin(scene);
		return scene;
	}

	@Test
	public void c_anExtraCoinPastTheLeftEdgeAndTheBottomIsFreedOnce() throws Exception {
		GameScene scene = Run(1);
		// Pool's private idle list is read directly. A coin freed twice would sit in it twice.
		Field idle = Pool.class.getDeclaredField("pool");
		idle.setAccessible(true);
		List<?> pooled = (List<?>) idle.get(scene.MANAGER.coinpool);
		// The coin is placed 500 past the left edge and 10000 below the screen, so it is out on
		// both sides at once. Each side is a chance for it to be freed.
		Coin coin = Desktop.OnRender(() -> scene.MANAGER.AddCoin(-Program.<Float>Get(scene, "offsetx") - 500, Game.ClientH() + 10000, true));
		int[] times = { 0 };
		Desktop.Until(() -> Desktop.OnRender(() -> {
			// The count is taken on the render thread, in the same frame the coin is found
			// inactive, so it is the count right at the freeing.
			times[0] = Collections.frequency(pooled, coin);
			return !scene.MANAGER.coinpool.GetActiveInstacnes().contains(coin);
		}), 10000);
		assertEquals(1, times[0]);
	}

	@Test
	public void d_aPauseFreezesThePiranhaAndRocketAlarms() {
		GameScene scene = Run(1);
		Object[] enemies = Desktop.OnRender(() -> new Object[] { scene.MANAGER.AddPiranha(Game.ClientW2(), Game.ClientH()),
				scene.MANAGER.AddRocket(Game.ClientW() - Program.<Float>Get(scene, "offsetx"), Game.ClientH2()) });
		Program.Click(scene, "pause");
		Desktop.Until(() -> scene.STATE == GameState.Pause, 10000);
		// Both timers are read on the render thread, before and after 150 paused frames.
		float[] before = Desktop.OnRender(() -> new float[] { Program.Get(enemies[0], "timer"), Program.Get(enemies[1], "timer") });
		Desktop.Frames(150);
		float[] after = Desktop.OnRender(() -> new float[] { Program.Get(enemies[0], "timer"), Program.Get(enemies[1], "timer") });
		assertEquals(before[0], after[0], 0);
		assertEquals(before[1], after[1], 0);
		assertEquals(0, (int) Program.<Integer>Get(enemies[0], "state"));
		assertEquals(0, (int) Program.<Integer>Get(enemies[1], "state"));
	}

	@Test
	public void e_aRocketHittingALegThrowsTheRagdollAlongItsFlight() {
		GameScene scene = Run(1);
		float[] force = Desktop.OnRender(() -> {
			Rocket rocket = scene.MANAGER.AddRocket(Game.ClientW() - Program.<Float>Get(scene, "offsetx"), Game.ClientH2());
			Vector2 f = Program.Get(scene.player.RAGDOLL, "FORCE");
			// FORCE is zeroed first, so only this hit's throw is measured.
			f.set(0, 0);
			// A leg contact from the player category is handed straight to the rocket, with no
			// physics contact needed.
			rocket.OnCollision(new ContactInfo(ObjectType.LowlegL, null, Category.Player));
			return new float[] { f.x, f.y, scene.player.RAGDOLL.GetWorldCenterX(), scene.player.RAGDOLL.GetWorldCenterY() };
		});
		// With x and y apart, a swapped coordinate in the throw would show.
		assertTrue("the ragdoll's x and y differ", Math.abs(force[2] - force[3]) > 0.2f);
		// The rocket flies straight left: the throw is all to the left.
		assertEquals(-200, force[0], 0.01f);
		assertEquals(0, force[1], 1);
	}

	@Test
	public void f_aRemovedRopeFreesItsLinksAndStartsAgainFromTheHand() {
		GameScene scene = Run(1);
		Rope rope = Program.Get(scene.player, "RIGHTROPE");
		Desktop.OnRender(() -> { rope.MakeGrow(scene.player.GetWorldCenterX() * 100 + 300, scene.player.GetWorldCenterY() * 100 - 300); return null; });
		// Each link left in place, and each still live after the removal (not queued for destruction).
		int[] left = { 0, 0 };
		Desktop.Until(() -> Desktop.OnRender(() -> {
			// At least two links are needed before removing. They are copied first, trimmed to the
			// live count, because the checks run after RemoveRope.
			if (rope.GetChainCount() < 2) return false;
			Body[] links = java.util.Arrays.copyOf(Program.<Body[]>Get(rope, "structure"), rope.GetChainCount());
			rope.RemoveRope();
			left[0] = rope.GetChainCount();
			for (Body link : links)
				if (((ContactInfo) link.getFixtureList().get(0).getUserData()).type != ObjectType.None) left[1]++;
			return true;
		}), 10000);
		assertEquals(0, left[0]);
		assertEquals(0, left[1]);
		assertEquals(HandState.NONE, rope.GetState());
		// The rope starts again from the hand it hangs from.
		assertEquals(rope.GetParentHand(), rope.GetLastBody());
	}
}
