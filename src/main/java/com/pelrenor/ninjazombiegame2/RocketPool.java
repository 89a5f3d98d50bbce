/*
 * A pool that builds Rockets bound to itself and the manager, so a rocket can hand itself back
 * through pool.Remove.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class RocketPool extends Pool<Rocket> {
	private ObjectManager manager;

	public RocketPool(ObjectManager manager) {
		this.manager = manager;
	}

	@Override
	public Rocket GetNewInstance() {
		return new Rocket(this, manager, 0, 0);
	}

	@Override
	public void Dispose() {
		
	}

}
