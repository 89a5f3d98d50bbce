/*
 * A pooled pickup that, while the scene is in Game state, accelerates toward the player and moves
 * its physics body with it. Remove grants a life, a smile and a "1UP" label, while
 * RemoveWithoutCoin skips that reward. Both destroy the body, return the heart to HeartPool and
 * unregister it from the manager.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

import triple.gdx.Animation;
import triple.gdx.Batch;

public class Heart extends GameObject
{
	public float vy = 0;
	private float vx = 0;
		
	public Body body;
	private Animation animation = new Animation(0.1f);
	
	public void Remove()
	{
		manager.gamescene.player.SetFaceState(FaceState.Smile);
		Game.LIFES++;
		manager.AddDynamicText(x-50, y, "1UP");
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}
	private HeartPool pool;
	public Heart(ObjectManager manager, float x, float y, CollisionType colistype)
	{
		super(manager, x, y, colistype);
		
		animation.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("coin1up_1"));
		animation.Add(manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("coin1up_2"));
		pool=manager.heartpool;
		type=ObjectType.Coin;
		radius=30;
	}

	@Override
	public void OnConnect(boolean right)
	{
		
	}

	@Override
	public void Draw(Batch batch, float deltaTime, float offsetx)
	{
		if (manager.gamescene.STATE==GameState.Game)
		{
			animation.Update(deltaTime);

			if (manager.gamescene.STATE==GameState.Game)
			{
				// Fly towards the player
				if (manager.gamescene.player.GetWorldCenterX()*100<x)
				{
					vx-=20;
					if (vx<-600)vx=-600;
				}
				if (manager.gamescene.player.GetWorldCenterX()*100>x)
				{
					vx+=20;
					if (vx>600)vx=600;
				}
				
				if (manager.gamescene.player.GetWorldCenterY()*100<y)
				{
					vy-=20;
					if (vy<-600)vy=-600;
				}
				
				if (manager.gamescene.player.GetWorldCenterY()*100>y)
				{
					vy+=20;
					if (vy>600)vy=600;
				}
				x+=vx*deltaTime;
				y+=vy*deltaTime;
			}
			
			// The body is moved to (x/100, y/100) only when its first fixture's ContactInfo type
			// is not None.
			ContactInfo info = (ContactInfo) body.getFixtureList().get(0).getUserData();
			
			if (info.type!=ObjectType.None)body.setTransform(x/100, y/100, 0);
			manager.AddDrawableCentered(animation.Region(), x, y, 199);
		}
		
		// This check runs even outside Game state, and a heart more than 200 px below the screen
		// is dropped without granting a life.
		if (y>Game.ClientH()+200)this.RemoveWithoutCoin();
		
	}

	public void RemoveWithoutCoin()
	{
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);		
	}
	@Override
	public void OnCollision(ContactInfo info)
	{
		
	}
	@Override
	public void OnCollision(GameObject collider)
	{
		
	}
}
