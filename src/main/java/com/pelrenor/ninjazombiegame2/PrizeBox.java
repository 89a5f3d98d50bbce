/*
 * A pooled prize box that moves itself inside Draw and queues its sprite there too. During play it
 * falls with a downward speed that decays to zero, eases toward the player's centre converted to
 * pixels, and copies its position into its physics body. Crash awards a coin or a heart and
 * scatters five debris pieces and blood. Both Crash and Remove then destroy the body, return the
 * box to its pool and unregister it from the manager, in that order.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class PrizeBox extends GameObject {
	private PrizeBoxPool pool;
	private Region region;
	public Body body;
	/**
	 * Negative vy lowers y, and Draw adds 280 per second until it reaches 0; for example, after 1
	 * second of play vy is -600 + 280 = -320.
	 */
	private float vy = -600;
	private Region boxpart;

	public PrizeBox(PrizeBoxPool pool, ObjectManager manager, float x, float y) {
		super(manager, x, y, CollisionType.Circle);
		this.pool = pool;
		region = manager.gamescene.Assets().GetAtlas("gamescene")
				.GetRegionByName("surprise_box");
		boxpart = manager.gamescene.Assets().GetAtlas("gamescene")
				.GetRegionByName("boxpart");
		type = ObjectType.Surprize;
		radius = 60;
	}

	public void Remove() {
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	public void Crash() {
		Game.SURPRIZEBOXES++;
		if (TripleMath.RandomInt(10)>4){
			manager.gamescene.ProcessAddCoin(x, y, true);}
		else{
			manager.gamescene.ProcessAddHeart(x, y);}
		// Five debris objects are spawned from the same region at the box's position.
		manager.AddDynamicObject(x, y, boxpart);
		manager.AddDynamicObject(x, y, boxpart);
		manager.AddDynamicObject(x, y, boxpart);
		manager.AddDynamicObject(x, y, boxpart);
		manager.AddDynamicObject(x, y, boxpart);
		manager.AddBlood(x,y, 8);
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	@Override
	public void OnConnect(boolean right) {

	}

	@Override
	public void OnCollision(GameObject collider) {

	}

	
	@Override
	public void OnCollision(ContactInfo info) {
		
	}
	
	@Override
	public void Draw(Batch batch, float delta, float offsetx) {
		if (manager.gamescene.STATE == GameState.Game){
		vy =vy+  280*delta;
		if (vy>=0){
			vy = 0;
		}
		y +=vy *delta;
		// drift towards the player
		y +=(manager.gamescene.player.GetWorldCenterY()*100-y)*delta;
		x +=(manager.gamescene.player.GetWorldCenterX()*100-x)*delta;
		if (body!=null){
		 // The body is only moved when its first fixture's ContactInfo type is not None, and
		 // pixels are divided by 100 to get world units.
		 if ( ((ContactInfo)body.getFixtureList().get(0).getUserData()).type != ObjectType.None){
			 body.setTransform(x / 100, y / 100, 0);		
			 
			 }
		}
		
		if (y >Game.ClientH()+200){
			Remove();
		}
		}
		// Drawing happens outside the state check, so a paused box stays visible at its last
		// position.
		manager.AddDrawableCentered(region, x, y, 0, 220);
	}

}
