/*
 * A pooled dynamic object that draws nothing itself; Remove only returns it to its pool.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;

public class Blood extends DynamicObject
{
	
	public Blood(DynamicPool pool, ObjectManager manager)
	{
		super(pool, manager);
	}
	
	@Override public void Remove()
	{
		pool.Remove(this);
	}

	@Override public void Draw(Batch batch, float delta, float offset)
	{

	}

}
