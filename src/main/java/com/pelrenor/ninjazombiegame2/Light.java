/*
 * Advances one light's angle ten degrees per second, wrapping past 380 back by 220, and draws it
 * rotated.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

class Light {
	public float angle=0;
	public void Draw(Region reg,Batch surface,float dt)
	{
		angle+=10.0f*dt;
		if (angle>380.0f)
			angle-=220.0f;
		surface.DrawRegion(reg, Game.ClientW2()+100, Game.ClientH()+100,30.0f, 100.0f, 1.4f, 1.4f, angle);
	}
}
