/*
 * A pooled enemy that hangs idle until the player's ragdoll comes within 400 units, then homes
 * toward it for two seconds of game time and afterwards flies off to the left. Draw does both the
 * updating and the rendering. It moves the physics body to the bat's position, advances motion
 * only while the scene state is Game, and queues sprites through the manager. A contact with a
 * player limb costs the player that limb, while a contact with the rope end counts a kill and pays
 * out. Either way, Remove hands the bat back to its BatPool and detaches it from the manager.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Animation;
import triple.gdx.Batch;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Bat extends GameObject
{
	public boolean isactive = false;
	private boolean flippedx = false;
	/**
	 * Positions and these rates share the same units as the screen; the physics body uses the same
	 * values divided by 100.
	 */
	private float vx = 0, vy = 0,timer = 0,acceleration = 240,speed = 420;
	private Animation bat,fly;	
	private BatPool pool;
	private TripleSound hit;
	public Bat(BatPool pool,ObjectManager manager,float x, float y)
	{
		super(manager, x, y,CollisionType.None);
		
		this.pool = pool;
		
		bat = new Animation(0.4F);
		bat.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bat_1"))
		.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bat_2"));
		
		fly = new Animation(0.1F);
		fly.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bat_3"))
		.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bat_4"));
		
		hit = manager.gamescene.Assets().GetSound("bat");
		
		type = ObjectType.Bat;
		radius = 40;
	}
	
	/**
	 * Destroys the body, leaves blood and a loose copy of the idle frame at the current spot, then
	 * returns the bat to the pool and unregisters it.
	 */
	public void Remove()
	{
		isactive = false;
		manager.gamescene.DestroyBody(body);
		manager.AddBlood(x, y,4);
		manager.AddDynamicObject(x,y,bat.GetFrameRegion(0));
		
		pool.Remove(this);
		manager.RemoveObject(this);
	}
	public Body body;
	
	@Override public void Draw(Batch batch, float delta, float offset)
	{
		// The game logic drives the bat and the physics body follows it, scaled by 1/100; this is
		// skipped when the fixture's ContactInfo type is None.
		if (manager.gamescene.STATE == GameState.Game && body != null)
		if (((ContactInfo)body.getFixtureList().get(0).getUserData()).type != ObjectType.None)
		body.setTransform(x/100,y/100,angle);
		
		if (isactive == false)
		{		
			if (manager.gamescene.STATE == GameState.Game)bat.Update(delta);
			
			// The ragdoll centre is multiplied by 100 so that it can be compared with the bat's x
			// and y.
			float dist = TripleMath.Distance(x, y, manager.gamescene.player.RAGDOLL.GetWorldCenterX()*100,manager.gamescene.player.RAGDOLL.GetWorldCenterY()*100);
			
			// Between 400 and 600 units the second idle frame is shown as a warning; beyond 600
			// the first frame is shown.
			if (dist > 400 && dist < 600)
			manager.AddDrawableCentered(bat.GetFrameRegion(1),x,y, 97);
			else
			manager.AddDrawableCentered(bat.GetFrameRegion(0),x,y, 97);
			
			// Once the player comes closer than 400 units, the bat stays active until Reset is
			// called.
			if (dist < 400)isactive = true;
		}
		else
		{		
			if (isactive)
			if (timer < 2)
			{
				if (manager.gamescene.STATE == GameState.Game)
				{
					timer += delta;
					float endx = manager.gamescene.player.RAGDOLL.GetWorldCenterX()*100;
					float endy = manager.gamescene.player.RAGDOLL.GetWorldCenterY()*100;
					
					if (x < endx) { vx += acceleration*delta; if (vx > speed)vx = speed; }
					if (x > endx) { vx -= acceleration*delta; if (vx < -speed)vx = -speed; }
					if (y < endy) { vy += acceleration*delta; if (vy > speed)vy = speed; }
					if (y > endy) { vy -= acceleration*delta; if (vy < -speed)vy = -speed; }
				}
			}
			else
			{
				if (manager.gamescene.STATE == GameState.Game)
				{
					// After the homing phase the bat only accelerates leftward. It is removed once
					// it is 200 units past the left edge of the view or 200 units beyond the top
					// or bottom.
					vx -= acceleration*delta; if (vx < -speed)vx = -speed;
					
					if (x < -offset - 200)
					{
						Remove();
						// Returning here matters because Remove has already detached the bat, and
						// going on would move it and queue another frame.
						return;
					}
					if (y < -200)
					{
						Remove();
						return;
					}
					if (y > Game.ClientH() + 200)
					{
						Remove();
						return;
					}
				}
			}
			if (manager.gamescene.STATE == GameState.Game){ x += vx*delta; y += vy*delta; }
			
			fly.Update(delta);
			
			// The sprite is flipped while the bat moves right; zero or leftward speed keeps the
			// default facing.
			if (vx > 0)flippedx = true;if (vx <= 0)flippedx = false;
			
			manager.AddDrawableCenteredAndFlipped(fly.Region(),x,y,flippedx, 97);
		}
	}

	@Override public void OnCollision(GameObject collider) { }

	@Override public void OnCollision(ContactInfo info)
	{
		// Each limb type costs the player the matching part, removes the bat and plays the hit
		// sound.
		if (info.type == ObjectType.LowlegL) { manager.gamescene.player.RemoveLeg(false); Remove(); if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.LowlegR) { manager.gamescene.player.RemoveLeg(true); Remove(); if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.UplegR) { manager.gamescene.player.RemoveUpLeg(true); Remove();  if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.UplegL) { manager.gamescene.player.RemoveUpLeg(false); Remove();  if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.LowarmL) { manager.gamescene.player.RemoveArm(false); Remove();  if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.LowarmR) { manager.gamescene.player.RemoveArm(true); Remove();  if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.UparmL) { manager.gamescene.player.RemoveUpArm(false); Remove(); if (Game.SOUNDON)hit.Play(); }
		if (info.type == ObjectType.UparmR) { manager.gamescene.player.RemoveUpArm(true); Remove(); if (Game.SOUNDON)hit.Play(); }
	
		if (info.type == ObjectType.Head) { manager.gamescene.player.RemoveHead(); Remove();  if (Game.SOUNDON)hit.Play(); }
		
		if (info.type == ObjectType.RopeEnd) 
		{ 
			// A rope-end hit adds one bat and 3 coins. A prize drops when RandomInt(10) returns
			// below 3.
			Game.BATS++; Game.COINS+=3; 
			
			if (TripleMath.RandomInt(10) < 3) { manager.gamescene.ProcessAddPrize(x, y); }
			
			Remove(); 
			if (Game.SOUNDON) hit.Play(); 
			Game.enemieskilled++;Game.TOTALENEMIESKILLED++;
			// Once the kill streak passes 8, the player's face shows Wow. The streak then restarts
			// at zero or a negative value, which delays the next reaction.
			if (Game.enemieskilled > 8) { 
				manager.gamescene.player.SetFaceState(FaceState.Wow); 
				Game.enemieskilled = -TripleMath.RandomInt(3); } }
		
	}
	
	@Override public void OnConnect(boolean right)
	{
	
	}
	
	/**
	 * Clears activation, velocity and the homing timer; the position and body are left for the
	 * caller to set.
	 */
	public void Reset()
	{
		
		isactive = false;
		vx = 0;
		vy = 0;
		timer = 0;
	}
}
