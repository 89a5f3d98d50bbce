/*
 * A pooled saw enemy that drifts left and spins. Its Box2D body follows its position, and contacts
 * decide its fate. Hitting a player limb or the head removes that part, and hitting the rope's end
 * destroys the saw and gives rewards. RemoveSaw and Remove both free the body, return the saw to
 * its pool and unregister it, and isactive keeps each from running twice. Only RemoveSaw plays the
 * sound and spawns debris and blood.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Saw extends GameObject
{
	/**
	 * Set from outside; Draw skips syncing while it is null.
	 */
	public Body body;
	private float timer = 0;
	public boolean isactive = true;
	private SawPool pool;
	private Region saw;
	private Region saw1;
	private Region saw2;
	private TripleSound hit;

	public Saw(SawPool pool,ObjectManager manager,float x,float y) 
	{
		super(manager, x, y, CollisionType.Circle);
		this.pool = pool;

		saw = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("saw");
		saw1 = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("saw1");
		saw2 = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("saw2");

		hit = manager.gamescene.Assets().GetSound("saw");

		type = ObjectType.Saw;
		radius = 60f;
	}


	/**
	 * Quiet removal with no sound, debris or blood, used off-screen and after a head hit.
	 */
	public void Remove() 
	{ 
		if(isactive)
		{
			isactive = false;
			manager.gamescene.DestroyBody(body);
			pool.Remove(this); 
			manager.RemoveObject(this);
		}
	}
	
	private void RemoveSaw() 
	{
		if(isactive)
		{
			if(Game.SOUNDON) hit.Play();
			isactive = false;
			manager.AddDynamicObject(x,y,saw);
			manager.AddDynamicObject(x,y,saw2);
			manager.AddDynamicObject(x,y,saw1);
			manager.AddBlood(x, y,8);
			manager.gamescene.DestroyBody(body);
			pool.Remove(this); 
			manager.RemoveObject(this);
		}
	}

	@Override
	public void Draw(Batch batch, float delta, float offsetx) 
	{
		if(manager.gamescene.STATE == GameState.Game)
		{
			// Phase for the bobbing of the saw1 and saw2 pieces.
			timer += delta * 10;

			angle += 790 * delta;

			// Moves left at 100 px per second of game time.
			x -= 100 * delta;

			if(body != null && isactive )
			if(((ContactInfo)(body.getFixtureList().get(0).getUserData() ) ).type != ObjectType.None)
				body.setTransform(x/100, y/100, angle); 
			
			// Removed once it is 100 px past the left edge of the view offset.
			if(x < -offsetx - 100) {Remove(); return;}
		}

		if(isactive)
			manager.AddDrawableCentered(saw, x, y, angle,101);

		manager.AddDrawableCentered(saw1, x, y + TripleMath.Sin(timer) * 10,102);
		manager.AddDrawableCentered(saw2, x + TripleMath.Sin(timer) * 4, y,103);
	}

	@Override
	public void OnConnect(boolean right) {  }

	@Override
	public void OnCollision(GameObject collider) { }

	/**
	 * Each limb tag removes the matching left or right part and destroys the saw with effects. A
	 * RopeEnd hit gives 2 coins, adds a prize when RandomInt(10) returns below 3, and counts a
	 * kill.
	 */
	@Override
	public void OnCollision(ContactInfo info) 
	{
		if(isactive)
		{
			if(info.type == ObjectType.LowlegL)
			{
				manager.gamescene.player.RemoveLeg(false);
				RemoveSaw();
			}
			if(info.type == ObjectType.LowlegR)
			{
				manager.gamescene.player.RemoveLeg(true);
				RemoveSaw();
			}
			if(info.type == ObjectType.UplegR)
			{
				manager.gamescene.player.RemoveUpLeg(true);
				RemoveSaw();
			}
			if(info.type == ObjectType.UplegL)
			{
				manager.gamescene.player.RemoveUpLeg(false);
				RemoveSaw();
			}
			if(info.type == ObjectType.LowarmL)
			{
				manager.gamescene.player.RemoveArm(false);
				RemoveSaw();
			}
			if(info.type == ObjectType.LowarmR)
			{
				manager.gamescene.player.RemoveArm(true);
				RemoveSaw();
			}
			if(info.type == ObjectType.UparmL)
			{
				manager.gamescene.player.RemoveUpArm(false);
				RemoveSaw();
			}
			if(info.type == ObjectType.UparmR)
			{
				manager.gamescene.player.RemoveUpArm(true);
				RemoveSaw();
			}
			if(info.type == ObjectType.Head)
			{
				manager.gamescene.player.RemoveHead();
				Remove();
			}
			if(info.type == ObjectType.RopeEnd)
			{
				Game.COINS += 2;
				if(TripleMath.RandomInt(10) < 3) manager.gamescene.ProcessAddPrize(x, y);
				RemoveSaw();
				Game.enemieskilled++;
				Game.TOTALENEMIESKILLED++;
				// After more than 8 kills the player shows Wow, and the counter drops to minus a
				// random amount, so the next Wow needs at least nine more kills.
				if(Game.enemieskilled > 8) { manager.gamescene.player.SetFaceState(FaceState.Wow); Game.enemieskilled = -TripleMath.RandomInt(3); }
			}
		}
	}
}
