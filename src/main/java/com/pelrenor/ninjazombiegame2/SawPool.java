/*
 * Pool factory that creates each Saw at the origin, bound to this pool and manager.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class SawPool extends Pool<Saw>
{
	private ObjectManager manager;

	public SawPool(ObjectManager manager)
	{
		super();
		this.manager = manager;
	}
	
	@Override
	public void Dispose() { }

	@Override
	public Saw GetNewInstance()
	{
		return new Saw(this,manager, 0, 0);
	}

}
