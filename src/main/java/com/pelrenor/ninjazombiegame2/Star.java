/*
 * Drives a particle that drifts with fading speed and alpha, drawn with a region the caller passes
 * in.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class Star {
public float x;
public float y;
public float vx;
public float vy;
public float r;
public float a;

public Star(float _x,float _y,float _vx,float _vy,float _r) {
	x=_x;
	y=_y;
	// Starting speeds are four times the given values.
	vx=_vx*4.0f;
	vy=_vy*4.0f;
	r=_r;
	
	// Start alpha lies between 0.8 and 1.0 if Random returns 0 to 1.
	a=TripleMath.Random()*0.2f+0.8f;
}

public void Draw(Region region,Batch batch,float dt) {
	// Damping is per call rather than per second.
	vx/=1.08f;
	vy/=1.08f;
	
	x+=vx*dt;
	y+=vy*dt;
	
	batch.SetColor(1,1,1,a);
	batch.DrawRegionCentered(region,x,y,r);
	// Restores opaque white so later draws are not tinted.
	batch.SetColor(1,1,1,1);
	// Fades by 1 per second, clamped at 0.
	a-=dt;
	if (a<0) a=0;
}
}
