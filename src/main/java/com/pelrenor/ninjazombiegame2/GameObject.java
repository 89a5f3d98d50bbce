/*
 * Abstract base for scene objects, holding position, size, angle, collision radius and type, plus
 * a manager link; prevx and prevy start at the spawn point.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;

public abstract class GameObject
{
	public float radius;
	public float x,y,w,h,angle;
	public float prevx,prevy;
	public ObjectType type;
	public CollisionType colistype;
	protected ObjectManager manager;
	
	public GameObject(ObjectManager manager, float x, float y, CollisionType colistype)
	{
		this.manager=manager;
		this.x=x; this.y=y;
		prevx=x; prevy=y;
		this.colistype=colistype;
	}

	public abstract void Draw(Batch batch, float delta, float speed);

	public abstract void OnCollision(ContactInfo info);

	public abstract void OnCollision(GameObject collider);
	
	public abstract void OnConnect(boolean right);


}
