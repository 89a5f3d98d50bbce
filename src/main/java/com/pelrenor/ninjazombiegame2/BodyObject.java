/*
 * Sprite that follows a Box2D body. Draw places either a fixed region or an animation at the
 * body's world centre multiplied by 100, rotated by the body's angle in degrees. Once the centre
 * passes below -500 in x or above 1200 in y, the object removes itself. Remove destroys the body,
 * returns the object to its BodyPool and unregisters it from the manager.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import triple.gdx.Animation;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class BodyObject extends GameObject
{
	public Region region;
	private World world;
	public Body body;
	private BodyPool pool;
	public Animation animation;
	
	public BodyObject(BodyPool pool,Region r, World w, Body b, ObjectManager m)
	{
		super(m, 0, 0, CollisionType.None);
		
		region = r;
		animation = null;
		world = w;
		body = b;
		this.pool = pool;
	}
	
	/**
	 * Here region stays null, so only the animation branch of Draw renders.
	 */
	public BodyObject(Animation a, BodyPool pool, World w, Body b, ObjectManager m)
	{
		super(m, 0, 0, CollisionType.None);
		
		animation = a;
		world = w;
		body = b;
		this.pool = pool;
	}
	
	@Override public void OnConnect(boolean right) { }
	
	public void Remove()
	{
		manager.gamescene.DestroyBody(body);
		pool.Remove(this);
		manager.RemoveObject(this);
	}
	
	@Override public void Draw(Batch batch, float delta, float offset)
	{
		if (body != null && region != null)
		manager.AddDrawableCentered(region,body.getWorldCenter().x * 100,body.getWorldCenter().y * 100,body.getAngle()*TripleMath.RadToDeg, 96);
		
		if (body != null && animation != null)
		{
			animation.Update(delta);
			manager.AddDrawableCentered(animation.Region(),body.getWorldCenter().x * 100,body.getWorldCenter().y * 100,body.getAngle()*TripleMath.RadToDeg, 96);
		}
		
		// For example, a centre x of -5.1 becomes -510 and triggers removal.
		if (body.getWorldCenter().x * 100 < -500 || body.getWorldCenter().y * 100 > 1200) Remove();
	}

	@Override public void OnCollision(GameObject collider) { }

	@Override public void OnCollision(ContactInfo info) { }

}
