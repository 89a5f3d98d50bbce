/*
 * Creates Kruks at (0,0) bound to this pool, so each one can return itself; Dispose does nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class KrukPool extends Pool<Kruk>
{
	private ObjectManager manager;
	
	public KrukPool(ObjectManager manager)
	{
		this.manager=manager;
	}
	
	@Override
	public Kruk GetNewInstance()
	{
		return new Kruk(this, manager, 0,0);
	}

	@Override
	public void Dispose()
	{
		
	}
}
