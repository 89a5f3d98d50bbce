/*
 * A pooled rocket runs a three-state sequence inside Draw. State 0 shows the first alarm at the
 * right edge until 2 seconds of play pass, and state 1 shows the second alarm for 1 more second.
 * State 2 flies the rocket left at a fixed speed, leaving smoke puffs. Until then the body is
 * parked past the right edge; once active, the body follows x. A hit on a limb or the head strips
 * that part and throws the ragdoll, while a rope-end hit scores the kill. Reset restarts the
 * sequence.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Animation;
import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Rocket extends GameObject {
	private RocketPool pool;
	private Animation alarm;
	private Animation alarm2;
	private Animation rocket;
	private Animation boom;
	private Region smoke;
	private float vx;
	private float vy;
	public Body body;
	/**
	 * 0 is the first alarm, 1 is the second alarm and 2 is flight.
	 */
	private int state = 0;
	/**
	 * Counts seconds of play only; the thresholds are subtracted rather than zeroed, so leftover
	 * time carries into the next state.
	 */
	private float timer = 0;
	/**
	 * Set on the first frame of state 2; from then on the body tracks x and the rocket sprite is
	 * drawn.
	 */
	private boolean isactive = false;
	private float smoketimer = 0;
	/**
	 * Pixels per second moved left; at 60 frames per second that is 8 pixels per frame.
	 */
	private float speed = 480;
	private TripleSound hit;

	public Rocket(RocketPool pool, ObjectManager manager, float x, float y) {

		super(manager, x, y, CollisionType.None);
		this.pool = pool;
		Atlas atlas = manager.gamescene.Assets().GetAtlas("gamescene");
		alarm = new Animation(0.1f);
		alarm.Add(atlas.GetRegionByName("alarm_1")).Add(
				atlas.GetRegionByName("alarm_2"));
		alarm2 = new Animation(0.1f);
		alarm2.Add(atlas.GetRegionByName("alarm_3")).Add(
				atlas.GetRegionByName("alarm_4"));
		rocket = new Animation(0.06f);
		rocket.Add(atlas.GetRegionByName("rocket1"))
				.Add(atlas.GetRegionByName("rocket2"))
				.Add(atlas.GetRegionByName("rocket3"));
		// f_3 and f_8 are added twice each, so those frames show for 0.12 s instead of 0.06 s.
		boom = new Animation(0.06f);
		boom.Add(atlas.GetRegionByName("f_1"))
				.Add(atlas.GetRegionByName("f_2"))
				.Add(atlas.GetRegionByName("f_3"))
				.Add(atlas.GetRegionByName("f_3"))
				.Add(atlas.GetRegionByName("f_4"))
				.Add(atlas.GetRegionByName("f_5"))
				.Add(atlas.GetRegionByName("f_6"))
				.Add(atlas.GetRegionByName("f_7"))
				.Add(atlas.GetRegionByName("f_8"))
				.Add(atlas.GetRegionByName("f_8"));
		smoke = atlas.GetRegionByName("smoke");
		hit = manager.gamescene.Assets().GetSound("boom2");
		type = ObjectType.Rocket;
		radius = 60;
	}

	/**
	 * Removes the rocket and throws the ragdoll along the rocket's velocity, aimed from the
	 * ragdoll's world centre.
	 */
	public void RemoveWithImpulse() {
		if (Game.SOUNDON) {
			hit.Play();
		}
		manager.AddBlood(x, y, 8);
		manager.AddBlow(x, y, boom, 1);
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
		// The second and third impulse arguments are the ragdoll centre in pixels shifted by
		// velocity times 100; with Reset's vx = -40 and vy = 0, that point is 4000 left of the
		// centre at the same height.
		float px =manager.gamescene.player.RAGDOLL.GetWorldCenterX()  * 100;
		float py =manager.gamescene.player.RAGDOLL.GetWorldCenterY()  * 100;
		manager.gamescene.player.RAGDOLL.StopForces();
		manager.gamescene.player.RAGDOLL.ApplyImpulse(100,
				vx * 100  + px,
				vy * 100  + py, 200);
	}
	/**
	 * Same teardown as RemoveWithImpulse but with no sound and no impulse; used for the rope-end
	 * hit and for leaving the screen.
	 */
	public void Remove() {
		manager.AddBlood(x, y, 8);
		manager.AddBlow(x, y, boom, 1);
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	/**
	 * Restarts the alarm sequence and velocity; x, y and smoketimer are not touched here.
	 */
	public void Reset() {
		vx = -40;
		vy = 0;
		state = 0;
		timer = 0;
		isactive = false;
	}

	@Override
	public void OnConnect(boolean right) {

	}

	@Override
	public void OnCollision(GameObject collider) {

	}

	@Override
	public void OnCollision(ContactInfo info) {
		// Each limb or head type strips the matching part; the boolean passed is true for the R
		// types and false for the L types.
		if (info.type == ObjectType.LowlegL) {
			manager.gamescene.player.RemoveLeg(false);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.LowlegR) {
			manager.gamescene.player.RemoveLeg(true);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.UplegR) {
			manager.gamescene.player.RemoveUpLeg(true);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.UplegL) {
			manager.gamescene.player.RemoveUpLeg(false);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.LowarmL) {
			manager.gamescene.player.RemoveArm(false);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.LowarmR) {
			manager.gamescene.player.RemoveArm(true);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.UparmL) {
			manager.gamescene.player.RemoveUpArm(false);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.UparmR) {
			manager.gamescene.player.RemoveUpArm(true);
			RemoveWithImpulse();
		}
		if (info.type == ObjectType.Head) {
			manager.gamescene.player.RemoveHead();
			RemoveWithImpulse();
		}
		// A rope-end hit counts the rocket, adds 4 coins, may spawn a prize and removes the
		// rocket; past 8 kills the face shows Wow and the streak restarts from minus a random int,
		// so the next Wow can take extra kills.
		if (info.type == ObjectType.RopeEnd) {
			Game.ROCKETS++;
			Game.COINS+=4;
			if (TripleMath.RandomInt(10)<3){manager.gamescene.ProcessAddPrize(x, y);}
			Remove();
			if (Game.SOUNDON) {
				hit.Play();
			}
			Game.enemieskilled++;
			Game.TOTALENEMIESKILLED++;
			if (Game.enemieskilled > 8) {
				manager.gamescene.player.SetFaceState(FaceState.Wow);
				Game.enemieskilled = -TripleMath.RandomInt(3);
			}
			
			}
		
	}

	@Override
	public void Draw(Batch batch, float delta, float offsetx) {
		if (manager.gamescene.STATE == GameState.Game) {
			alarm.Update(delta);
			alarm2.Update(delta);
			rocket.Update(delta);
		}
		if (state == 0) {
			manager.AddDrawableCentered(alarm.Region(), Game.ClientW() - 80
					- offsetx, y, 120);
			if (manager.gamescene.STATE == GameState.Game){
			if (timer < 2) {
			} else {
				state = 1;
				// Subtracting keeps the overshoot; for example, a timer of 2.01 enters state 1 at
				// 0.01.
				timer -= 2;
			}}
		} else if (state == 1) {
			manager.AddDrawableCentered(alarm2.Region(), Game.ClientW() - 80
					- offsetx, y, 120);
			if (manager.gamescene.STATE == GameState.Game){
			if (timer < 1) {
			} else {
				state = 2;
				timer -= 1;
			}}
		} else if (state == 2) {
			if (!isactive) {
				isactive = true;
			}
			if (isactive) {
				if (manager.gamescene.STATE == GameState.Game){
					smoketimer += delta;
					// One puff every 0.1 s; subtracting keeps the cadence steady when frames
					// overshoot.
					if (smoketimer > 0.1f) {
						smoketimer -= 0.1f;
						manager.AddSmoke(x, y, smoke);
					}
					Update(delta, offsetx);}
				// The early return skips the body code below, because Remove has already destroyed
				// the body.
				if (x + offsetx < -200) {
					Remove();
					return;
				}
			}
		}

		if (body!=null){
		 if ( ((ContactInfo)body.getFixtureList().get(0).getUserData()).type != ObjectType.None){
		if (!isactive) {
			if (manager.gamescene.STATE == GameState.Game){
			// While inactive, the body is parked at ClientW() + 2 and x is held 200 past the right
			// edge minus offsetx, so flight starts off-screen.
			body.setTransform(Game.ClientW() + 2, y / 100, 0);
			x = Game.ClientW() + 200 - offsetx;}
		} else {
			if (manager.gamescene.STATE == GameState.Game){
			body.setTransform(x / 100, y / 100, 0);}
			// The rocket sprite is drawn only on this branch, so nothing is drawn when body is
			// null or its contact type is None.
			manager.AddDrawableCentered(rocket.Region(), x, y, 120);
		}
		 }
		}
		// The timer runs only in play, so a pause freezes the alarm countdown.
		if (manager.gamescene.STATE == GameState.Game) timer += delta;
	}

	/**
	 * Moves x left by speed times delta; for example, 480 at delta 0.5 moves it 240.
	 */
	private void Update(float delta, float offsetx) {
		x -= speed * delta;
	}
}
