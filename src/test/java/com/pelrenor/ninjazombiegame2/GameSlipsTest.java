package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Desktop;
import triple.gdx.Pool;
import triple.gdx.Region;
import triple.gdx.RenderTarget;

/** Issue 8 slips in runs resumed at a mark, as the death screen's continues start them. */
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
		assertEquals(-1, Game.LoadInt(MainActivity.ACCOUNT_NAME + "LEVEL6"));
		// The leaderboard button on the death screen does nothing on desktop.
		Program.Click(scene, "achieve");
		assertEquals(GameState.GameOver, Desktop.OnRender(() -> scene.STATE));
	}

	@Test
	public void b_resumedRunKeepsDefaultTimersCheckpointsMaskAndFreesTarget() {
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
		assertEquals(BackgroundManager.LEVELTIME / 2000f * 1000 + 400, x, 0.5f);
		assertEquals("sunglasses", Program.<Region>Get(scene.player.RAGDOLL, "mask").name);
		// The replaced scene's render target is freed.
		assertEquals(0, Program.<FrameBuffer>Get(target, "bufer").getColorBufferTexture().getTextureObjectHandle());
	}
}
