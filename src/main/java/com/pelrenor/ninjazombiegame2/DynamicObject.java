/*
 * Pooled short-lived visual effect. Its behaviour in Draw is picked by style, which the Set
 * overload used decides. Each Draw call moves the effect (for most styles only while the state is
 * GameState.Game). It then queues a drawable in ObjectManager with a layer number, and removes
 * itself from the pool when done. Fields are shared across styles: vx is horizontal speed in
 * styles 0/15, a fade countdown in style 1 and the scale in style 2.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Animation;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

/*
style#
0 - классический падающий объект
1 - исчезающий объект (vx - обратный отсчёт прозрачности и масштаба)
2 - анимация
3 - чекпоинт
10 - надпись, всплывающая вверх
15 - падающий объект с масштабом
 */

public class DynamicObject {

	private ObjectManager manager;
	protected DynamicPool pool;
	public float x;
	public float y;
	public float vx;
	public float vy;
	public float angle;
	public float gravity;
	public float scale = 1;
	protected Region region;
	private Animation animation;
	private String text;
	private int style = 0;
	/**
	 * Distance snapshot used only by the checkpoint style to detect the first frame it is reached.
	 */
	private float prevx;

	public DynamicObject(DynamicPool pool, ObjectManager manager) {
		this.pool = pool;
		this.manager = manager;
	}

	/**
	 * Random launch: angle 0–180, gravity 8–10 added to vy each frame, vx −110..110, vy
	 * −410..−220.
	 */
	public void Set(Region region, float x, float y) {
		this.region = region;
		this.x = x;
		this.y = y;
		this.angle = TripleMath.Random() * 180;
		this.gravity = TripleMath.Random() * 2 + 8;
		vx = TripleMath.Random() * 220 - 110;
		vy = TripleMath.Random() * 190 - 410;
		style = 0;
	}

	public void Set(Region region, float x, float y, float scale) {
		this.region = region;
		this.x = x;
		this.y = y;
		this.angle = TripleMath.Random() * 180;
		this.gravity = TripleMath.Random() * 2 + 8;
		vx = TripleMath.Random() * 220 - 110;
		vy = TripleMath.Random() * 190 - 410;
		this.scale = scale;
		style = 15;
	}

	/**
	 * vx starts in 0.8..1.0, so a style 1 fade lasts 0.8 to 1 second of Game-state time.
	 */
	public void Set(Region region, float x, float y, int style) {
		this.region = region;
		this.x = x;
		this.y = y;
		this.angle = TripleMath.Random() * 180;
		this.gravity = 0;
		this.vx = TripleMath.Random() * 0.2f + 0.8f;
		this.vy = 0;
		this.style = style;
	}

	/**
	 * Records the current distance (LEVELTIME / 2000 × METERS), so Draw can tell when the
	 * checkpoint is first passed.
	 */
	public void Set(float x, float y, int style) {
		prevx = BackgroundManager.LEVELTIME / 2000f * manager.gamescene.METERS;
		this.x = x;
		this.y = y;
		this.style = style;
	}

	public void Set(String string, float x, float y) {
		text = string;
		this.x = x;
		this.y = y;
		angle = TripleMath.Random() * 180;
		gravity = 0;
		this.vy = 0;
		style = 10;
	}

	/**
	 * vx holds the drawing scale, and the animation is rewound to frame 0 before use.
	 */
	public void Set(Animation animation, float x, float y, float size) {
		this.animation = animation;
		animation.CurrentFrame(0);
		this.x = x;
		this.y = y;
		angle = TripleMath.Random() * 180;
		gravity = 0;
		vx = size;
		this.vy = 0;
		style = 2;
	}

	public void Remove() {
		pool.Remove(this);
	}

	public void Draw(Batch batch, float delta, float offsetx) {

		if (style == 3) {
			float nowdist = BackgroundManager.LEVELTIME / 2000f * manager.gamescene.METERS;
			// Lit once the distance reaches x − 400: a light column up to 200 wide with a random
			// top, plus the lit checkpoint image.
			if (nowdist >= x - 400) {
				float rrr = TripleMath.Random() * 100;
				float hhh = TripleMath.Random() * Game.ClientH() - 100;
				manager.AddDrawableRectangle(manager.gamescene.checklight, x - rrr + 80, hhh, 2 * rrr, Game.ClientH() - hhh, 200);
				manager.AddDrawableNormal(manager.gamescene.checkpoint2, x, y, 280);

				// Runs on the first frame after the snapshot distance is exceeded. After that,
				// prevx is 1e9, so the sound and 20 stars happen once.
				if (prevx < nowdist) {
					if (Game.SOUNDON)
						manager.gamescene.check.Play();
					for (int i = 0; i < 20; i++)
						manager.AddDynamicObject(x + manager.gamescene.checkpoint1.W2(), y + 50, manager.gamescene.star);
				}
				prevx = 1000000000;
			} else
				manager.AddDrawableNormal(manager.gamescene.checkpoint1, x, y, 280);
			// Freed once it, and its light, are 400 behind the distance covered, off the left edge.
			if (x + 400 < nowdist)
				Remove();
		}

		if (style == 0) {
			if (manager.gamescene.STATE == GameState.Game) {
				x += vx * delta;
				// Gravity is added once per frame, not scaled by delta. vy is capped at 1800, and
				// the object is freed 200 below the screen bottom.
				vy += gravity;
				if (vy > 1800)
					vy = 1800;
				y += vy * delta;
				// Spin follows horizontal speed; vx 100 turns it 5 degrees per frame.
				angle += vx / 20f;
			}
			manager.AddDrawableCentered(region, x, y, angle, 274);

			if (y > Game.ClientH() + 200)
				Remove();
		}

		if (style == 15) {
			if (manager.gamescene.STATE == GameState.Game) {
				x += vx * delta;
				vy += gravity;
				if (vy > 1800)
					vy = 1800;
				y += vy * delta;
				angle += vx / 20f;
			}
			manager.AddDrawableCentered(region, x, y, scale, scale, angle, 244);
			if (y > Game.ClientH() + 200)
				Remove();
		}

		if (style == 1) {
			if (manager.gamescene.STATE == GameState.Game) {
				// vx drops by delta per second and sets scale x, scale y and alpha. For example,
				// 0.9 fades out in 0.9 s of Game-state time.
				vx -= delta;
				if (vx < 0) {
					vx = 0;
				}
			}
			manager.AddDrawableCenteredWithAlpha(region, x, y, vx, vx, angle, vx, 94);
			if (vx <= 0) {
				Remove();
			}
		}

		if (style == 10) {
			// Text rises 220 per second even when not in Game state, and is freed once y reaches
			// −100.
			y -= 220 * delta;
			manager.AddDrawableText(text, x, y, 240);
			if (y <= -100) {
				Remove();
			}
		}

		if (style == 2) {
			// Outside Game state the animation is neither advanced nor drawn, but the object is
			// kept.
			if (manager.gamescene.STATE == GameState.Game) {
				animation.Update(delta);
				manager.AddDrawableCentered(animation.Region(), x, y, vx, vx, angle, 94);
			}
			// Freed once the animation reaches frame 7.
			if (animation.CurrentFrame() >= 7)
				Remove();
		}

	}
}
