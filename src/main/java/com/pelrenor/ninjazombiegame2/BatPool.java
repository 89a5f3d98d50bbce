/*
 * Supplies Bat instances created at the origin, each linked back to this pool so Remove can return
 * it.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class BatPool extends Pool<Bat>
{
	private ObjectManager manager;
	
	public BatPool(ObjectManager manager) { this.manager = manager; }

	@Override public void Dispose() { }

	@Override public Bat GetNewInstance()
	{
		return new Bat(this,manager,0,0);
	}

}
