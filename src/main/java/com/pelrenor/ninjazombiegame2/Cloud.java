/*
 * Moves a cloud left at a fixed speed per second during Draw. Once the cloud is fully past the
 * left edge, it wraps to the right screen edge at a new height of TripleMath.Random() times
 * ClientH2() plus 40.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

class Cloud
{
	private Region region;
	private float x,y,speed;
	
	public Cloud(float x, float y, Float speed, Region r)
	{
		region = r;
		this.x = x;
		this.y = y;
		this.speed = speed;
	}
	
	public void Draw(Batch batch, float delta, float offset)
	{
			x -= speed*delta;
									
			if (x < -region.W())
			{
				x = Game.ClientW();
				y = TripleMath.Random()*Game.ClientH2() + 40;
			}
				
			batch.DrawRegion(region,x,y);
	}
}
