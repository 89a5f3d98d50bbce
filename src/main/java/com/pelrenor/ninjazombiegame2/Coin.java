/*
 * Represents a pooled collectible. Remove handles pickup and RemoveWithoutCoin discards the coin;
 * both destroy the physics body, return it to CoinPool and drop it from the ObjectManager. A
 * regular coin adds 1 to Game.COINS. An extra coin adds RandomInt(499)+1 and flies toward the
 * player.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import triple.gdx.Batch;
import triple.gdx.TripleMath;

public class Coin extends GameObject{

	public Body body;
	private CoinPool pool;
	
	private float timer = 0;
	public boolean extra;
	public Coin(ObjectManager manager,float x,float y,CollisionType colistype,boolean extra) {
		super(manager,x,y,colistype);
		pool = manager.coinpool;
		
		type = ObjectType.Coin;
		radius = 30;
		this.extra=extra;
	}
	
	public void Remove()
	{
		
		if(!extra)
		{
		Game.COINS++;
		
		int rnd = TripleMath.RandomInt(3)+1;
		
		for(int i=0;i<rnd;i++) manager.AddDynamicObject(x, y, manager.gamescene.star);
		
		Game.coinscollected++;
	
		// After more than 8 regular pickups the face turns happy. The counter is reset to a value
		// of zero or below, so the next trigger needs a varying number of extra coins.
		if(Game.coinscollected>8)
		{
			manager.gamescene.player.SetFaceState(FaceState.Happy);
			Game.coinscollected = - TripleMath.RandomInt(3);
		}
		}else
		{
			
		int rnd = TripleMath.RandomInt(499)+1;
		Game.COINS += rnd;
		int rnd2 = TripleMath.RandomInt(13)+1;
		
		for(int i=0;i<rnd2;i++) manager.AddDynamicObject(x, y, manager.gamescene.star);
		manager.AddDynamicText(x-50,y,"+"+rnd);
		manager.gamescene.player.SetFaceState(FaceState.Smile);
		}
		
		if(Game.SOUNDON)manager.gamescene.coinsound.Play();
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		
		manager.RemoveObject(this);
	}
	
	public void RemoveWithoutCoin()
	{
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}
	@Override
	public void OnConnect(boolean right) {
		
		
	}
	
	/**
	 * These are extra-coin velocities in pixels per second, changed by 20 each frame and clamped
	 * to ±600.
	 */
	public float vy=0; private float vx=0;
	
	@Override
	public void Draw(Batch batch, float delta,float offsetx) {
		
		if(manager.gamescene.STATE == GameState.Game)
		{
		timer+=delta*200;
			
		// A coin that scrolls past the left edge is discarded without counting.
		if(x<-offsetx) {RemoveWithoutCoin(); return;}
		}
		
		if(extra)
		{
		
		// extra coins home in on the player
		if(manager.gamescene.STATE == GameState.Game)
		{	
		// Player centres are in world units, scaled ×100 to pixels, the reverse of the /100 in
		// setTransform.
		if(manager.gamescene.player.GetWorldCenterX()*100<x)
		{
			vx-=20;
			if(vx<-600)vx = -600;
		}
		if(manager.gamescene.player.GetWorldCenterX()*100>x)
		{
			vx+=20;
			if(vx>600)vx = 600;
		}
		if(manager.gamescene.player.GetWorldCenterY()*100<y)
		{
			vy-=20;
			if(vy<-600)vy = -600;
		}
		if(manager.gamescene.player.GetWorldCenterY()*100>y)
		{
			vy+=20;
			if(vy>600)vy = 600;
		}
		x+=vx*delta;
		y+=vy*delta;
		}
		// The body is moved to follow the drawn position only when its fixture's ContactInfo type
		// is not None.
		if(((ContactInfo)body.getFixtureList().get(0).getUserData()).type !=ObjectType.None) body.setTransform(x/100,y/100,0);
		
		manager.AddDrawableCentered(manager.gamescene.extra,x,y, timer, 199); 
		if(y>Game.ClientH()+200) RemoveWithoutCoin();
		}
		manager.AddDrawableCentered(manager.gamescene.coin.Region(),x,y, 200);
	}
	

	@Override
	public void OnCollision(GameObject gobj) {
		
	}
	@Override
	public void OnCollision(ContactInfo col) {
		
		
	}

	

}
