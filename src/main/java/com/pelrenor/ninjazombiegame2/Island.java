/*
 * Scenery drawn on layer 80 using the region given to Set. It returns itself to IslandPool once
 * x+offsetx falls below -200, and its collision callbacks are empty.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

public class Island extends GameObject
{
	public IslandPool pool;
	private Region region;
	
	public void Remove()
	{
		pool.Remove(this);
		this.manager.RemoveObject(this);
	}

	public Island(IslandPool pool, ObjectManager manager)
	{
		super(manager, 0, 0, CollisionType.Circle);
		this.pool=pool;
		radius=100;
		type=ObjectType.Island;
		
	}
	
	/**
	 * Supplies the region that Draw uses; islands are built at (0,0) without one.
	 */
	public void Set(Region island, float x, float y)
	{
		region=island;
		this.x=x;
		this.y=y;
	}

	@Override
	public void Draw(Batch batch, float delta, float offsetx)
	{
		manager.AddDrawableCentered(region, x, y, 80);
		
		if (x+offsetx<-200){Remove();}
	}

	@Override
	public void OnCollision(GameObject ent)
	{
	}

	@Override
	public void OnConnect(boolean right)
	{
	}

	@Override
	public void OnCollision(ContactInfo info)
	{
		
	}
}
