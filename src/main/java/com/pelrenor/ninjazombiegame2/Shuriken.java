/*
 * Moves a spinning projectile and queues its sprite each frame; outside the Game state it only
 * draws, with no movement or removal check. Each Draw in the Game state turns it by 790 per
 * second, moves y by 140 per second and copies the position into its physics body. A contact with
 * one of the player's limbs or head strips that part from the player. A RopeEnd contact instead
 * gives a coin, sometimes a prize, and counts a kill. A hit or drifting off screen ends in Remove,
 * which returns the instance to its ShurikenPool.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Shuriken extends GameObject {
private ShurikenPool pool;
private Region region;
private TripleSound hit;
	
/**
 * Not assigned in this class; Draw skips the body sync while it is null.
 */
public Body body;
	
@Override
public void OnConnect(boolean right)
{
}

/**
 * Leaves the shuriken region and blood at the last position, then destroys the body before the
 * instance goes back to the pool and leaves the manager.
 */
public void Remove() {
	manager.AddDynamicObject(x, y, region);
	manager.AddBlood(x, y, 8.0f);
	
	manager.gamescene.DestroyBody(body);
	
	pool.Remove(this);
	manager.RemoveObject(this);
}

public Shuriken(ShurikenPool _pool,ObjectManager _manager,float _x,float _y) {
	super(_manager,_x,_y,CollisionType.Circle);
	
	pool=_pool;
	region = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("shuriken");
	hit = manager.gamescene.Assets().GetSound("shuriken");
	
	type = ObjectType.Suriken;

	radius=30.0f;
}

@Override
public void Draw(Batch batch,float dt,float distance) {
	if (manager.gamescene.STATE==GameState.Game) {
		angle+=790.0f*dt;
		y+=140.0f*dt;
		
		// The body lives in units of pixels divided by 100, for example y 250 becomes 2.5; no sync
		// happens while the fixture's ContactInfo type is None.
		if (body!=null && ((ContactInfo) body.getFixtureList().get(0).getUserData()).type!=ObjectType.None) {
			body.setTransform(x/100.0f, y/100.0f, 0.0f);
		}
		
		// Removed once y passes 200 pixels beyond the client height.
		if (y>Game.ClientH()+200) {
			Remove();
		}
	}
	// Queued on layer 100 whatever the scene state, so it stays visible when not moving.
	manager.AddDrawableCentered(region, x,y,angle,100);
}

@Override
public void OnCollision(GameObject collider) {
}

@Override
public void OnCollision(ContactInfo contact) {
	// Касание с ногой
	if (contact.type == ObjectType.LowlegL) {
		manager.gamescene.player.RemoveLeg(false);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.LowlegR) {
		manager.gamescene.player.RemoveLeg(true);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.UplegR) {
		manager.gamescene.player.RemoveUpLeg(true);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.UplegL) {
		manager.gamescene.player.RemoveUpLeg(false);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.LowarmL) {
		manager.gamescene.player.RemoveArm(false);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.LowarmR) {
		manager.gamescene.player.RemoveArm(true);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.UparmL) {
		manager.gamescene.player.RemoveUpArm(false);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.UparmR) {
		manager.gamescene.player.RemoveUpArm(true);
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.Head) {
		manager.gamescene.player.RemoveHead();
		Remove();
		if (Game.SOUNDON) hit.Play();
	}
	
	if (contact.type == ObjectType.RopeEnd) {
		Game.COINS++;
		// A prize drops only when RandomInt(10) returns below 3.
		if (TripleMath.RandomInt(10)<3) {
			manager.gamescene.ProcessAddPrize(x,y);
		}
		Remove();
		if (Game.SOUNDON) hit.Play();
		
		Game.enemieskilled++;
		Game.TOTALENEMIESKILLED++;
		
		// After the ninth counted kill the face reacts and the counter restarts at minus
		// RandomInt(3), so the next reaction can take a few more kills.
		if (Game.enemieskilled>8) {
			manager.gamescene.player.SetFaceState(FaceState.Wow);
			Game.enemieskilled=-TripleMath.RandomInt(3);
		}
	}
}
}
