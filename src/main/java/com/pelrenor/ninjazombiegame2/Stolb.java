/*
 * Manages a rectangle Stolb object that either draws three stacked sprites or, when built without
 * regions, acts as an unseen collision box. Draw is also where it checks whether it has scrolled
 * off the left edge and hands itself back to its StolbPool.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

public class Stolb extends GameObject {
private StolbPool pool;
private Region top;
private Region top_light;
private Region stolb;
	
public void Remove() {
	pool.Remove(this);
	manager.RemoveObject(this);
}

/**
 * Textured form with a fixed 260 by 200 box.
 */
public Stolb(StolbPool _pool,ObjectManager _manager,float _x,float _y) {
	super(_manager,_x,_y,CollisionType.Rectangle);
	
	pool=_pool;
	top = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("stolb_up");
	top_light = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("stolb_up_light");
	stolb = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("stolb_down");
	w = 260.0f;
	h = 200.0f;
	type = ObjectType.Stolb;
}

/**
 * Untextured form: regions stay null so Draw skips drawing and only runs the removal check.
 */
public Stolb(StolbPool _pool,ObjectManager _manager,float _x,float _y,float _w,float _h) {
	super(_manager,_x,_y,CollisionType.Rectangle);
	
	pool=_pool;
	top = null;
	top_light = null;
	stolb = null;
	w = _w;
	h = _h;
	type = ObjectType.Stolb;
}

@Override
public void Draw(Batch batch,float dt,float distance) {
	if (top!=null) {
		// Top and pillar share layer 90; the light on 91 draws above them, centred on the top's
		// anchor point.
		manager.AddDrawableNormal(top, x+1-top.W2(),y+20-top.H2(),90);
		manager.AddDrawableNormal(stolb, x-stolb.W2(),y+20,90);
		manager.AddDrawableCentered(top_light, x+1,y+20,91);
	}
	
	// Removed once the whole width is past the left edge: with w 260 and x 100, distance -361
	// gives -261, below -260.
	if (x+distance<-w) {
		Remove();
	}
}

@Override
public void OnCollision(GameObject collider) {
}

@Override
public void OnCollision(ContactInfo contact) {
}

@Override
public void OnConnect(boolean right) {
}
}
