/*
 * Pool of BodyObject instances bound to one World and one ObjectManager; the ten created up front
 * start with a null region and body.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.World;

import triple.gdx.Pool;

class BodyPool extends Pool<BodyObject>
{
	private ObjectManager manager;
	private World world;
	
	public BodyPool(ObjectManager manager, World world)
	{
		this.manager = manager;
		this.world = world;
		
		// Creates ten instances immediately.
		FillPool(10);
	}

	@Override public void Dispose() { }

	@Override public BodyObject GetNewInstance() { return new BodyObject(this,null,world,null,manager); }

}
