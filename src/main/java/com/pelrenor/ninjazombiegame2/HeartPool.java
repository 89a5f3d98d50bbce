/*
 * Creates fresh Hearts at (0,0) with circle collision whenever the pool needs one; Dispose does
 * nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

public class HeartPool extends Pool<Heart>
{
	private ObjectManager manager;
	
	public HeartPool(ObjectManager manager)
	{
		this.manager=manager;
	}
	
	@Override
	public Heart GetNewInstance()
	{
		return new Heart(manager, 0,0, CollisionType.Circle);
	}

	@Override
	public void Dispose()
	{
		
	}
}
