/*
 * Checks engine rules that run without a window. These cover circle-to-rotated-rectangle
 * collision, vertical collision and penetration depth between objects, and master-volume scaling.
 * The objects are an Obj subclass that adds itself to a small ObjectManager and records the side
 * and newy of its last collision; the sounds are proxies that record the volume each call
 * receives.
 */
package triple.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Engine rules that need no window: collisions and volumes. */
public class EngineRulesTest {
	@Test
	public void circleMeetsARotatedRectangleOnlyAlongItsRotatedLength() {
		// The value along is 40 / √2, so the point (along, along) lies 40 along the 45° length of
		// the 100x10 rectangle. The point (along, -along) lies 40 across it, outside its height of
		// 10.
		float angle = (float) Math.PI / 4, along = (float) (40 / Math.sqrt(2));
		assertTrue(Collision.IsCircleCollideWithRectangle(along, along, 2, 0, 0, 100, 10, angle));
		assertFalse(Collision.IsCircleCollideWithRectangle(along, -along, 2, 0, 0, 100, 10, angle));
	}

	@Test
	public void tallObjectMovingUpStopsUnderTheOneAbove() {
		ObjectManager<Obj> manager = new ObjectManager<Obj>(4, 40, 30, 16, 1, 8, 8);
		// Six objects placed at x 200 to 300 sit away from the two that meet.
		for (int i = 0; i < 6; i++)
			new Obj(manager, 200 + 20 * i, 200, 10, 10);
		new Obj(manager, 0, 0, 10, 25);
		Obj mover = new Obj(manager, 0, 35, 10, 40);
		// Over 0.1 s, -250 moves the mover from 35 to 10, into the object below it that reaches
		// down to 25. It must therefore stop at 25 on its Up side.
		mover.vy = -250;
		mover.GetNearestObjects();
		mover.CheckCollision(0.1f);
		assertEquals(Side.Up, mover.side);
		assertEquals(25, mover.newy);
	}

	@Test
	public void penetrationIsTheOverlapDepthAndResetsOnEachCall() {
		ObjectManager<Obj> manager = new ObjectManager<Obj>(4, 40, 30, 16, 1, 8, 8);
		Obj a = new Obj(manager, 0, 0, 10, 10), b = new Obj(manager, 8, 7, 10, 10);
		// For a at (0, 0) and b at (8, 7), both 10x10, the overlap is 10 - 8 = 2 and 10 - 7 = 3,
		// with the signs reversed for b against a. Each result is copied before the next call.
		assertEquals(new Vector2(2, 3), new Vector2(a.GetPenetration(b)));
		assertEquals(new Vector2(-2, -3), new Vector2(b.GetPenetration(a)));
		b.y = 0;
		// With b level with a, the expected result keeps only the x depth of 2.
		assertEquals(new Vector2(2, 0), a.GetPenetration(b));
	}

	@Test
	public void soundAndMusicVolumesAreScaledByTheMasterVolume() {
		List<Float> volumes = new ArrayList<Float>();
		Sound sound = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class }, (p, m, a) -> {
			volumes.add((Float) a[0]);
			return 0L;
		});
		Music music = (Music) Proxy.newProxyInstance(Music.class.getClassLoader(), new Class<?>[] { Music.class }, (p, m, a) -> {
			volumes.add((Float) a[0]);
			return null;
		});
		TripleGame.SetVolume(0.5f);
		new TripleSound(sound).Play(0.8f);
		new TripleSound(sound).Play(0.8f, 1f, 0f);
		new TripleMusic(music).SetVolume(0.8f);
		// A master volume of 0.5 times 0.8 gives 0.4, and all three play and volume calls must
		// pass that value.
		assertEquals(List.of(0.4f, 0.4f, 0.4f), volumes);
	}

	private static class Obj extends GameObject {
		Side side;
		int newy;

		Obj(ObjectManager<Obj> manager, float x, float y, int w, int h) {
			super(manager);
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			// The object is added only after x, y, w and h are set.
			manager.AddObject(this);
		}

		public void Draw(Batch sl, float px, float py, float p) {}

		/**
		 * Keeps only the side and newy of the latest collision for the test to read.
		 */
		public void OnCollision(GameObject object, Side side, int newx, int newy) {
			this.side = side;
			this.newy = newy;
		}
	}
}
