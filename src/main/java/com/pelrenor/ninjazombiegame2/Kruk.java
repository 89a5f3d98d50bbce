/*
 * Obstacle drawn as the kruk region centred at (x,y) on layer 91, above a kruktop rectangle on
 * layer 90 that spans from 0 to y. It returns itself to KrukPool once x+offsetx drops below -200,
 * and its callbacks are empty.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

public class Kruk extends GameObject
{
	private KrukPool pool;
	private Region kruk;
	private Region kruktop;
	
	public void Remove()
	{
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	public Kruk(KrukPool pool, ObjectManager manager, float x, float y)
	{
		super(manager, x, y, CollisionType.Circle);
		this.pool=pool;
		// Both regions are looked up once here rather than on every frame.
		kruk = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("kruk");
		kruktop = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("kruktop");
		radius=80;
		type=ObjectType.Kruk;
	}

	@Override
	public void OnConnect(boolean right)
	{
		
	}

	@Override
	public void Draw(Batch batch, float deltaTime, float offsetx)
	{
		manager.AddDrawableRectangle(kruktop, x-kruk.W2(), 0, kruk.W(), y, 90);
		manager.AddDrawableCentered(kruk, x, y, 91);
		if (x+offsetx<-200){Remove();}
	}

	@Override
	public void OnCollision(ContactInfo info)
	{
		
	}
	
	@Override
	public void OnCollision(GameObject ent)
	{
	}

}
