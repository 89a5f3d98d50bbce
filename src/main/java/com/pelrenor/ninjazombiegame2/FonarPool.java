/*
 * Pool that builds Fonars at (0,0), tied to this pool and the shared ObjectManager. Dispose frees
 * nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class FonarPool extends Pool<Fonar> {

	private ObjectManager manager;

	public FonarPool(ObjectManager manager) {
		this.manager = manager;
	}

	@Override
	public void Dispose() {

	}

	@Override
	public Fonar GetNewInstance() {
		return new Fonar(this, manager, 0, 0);
	}

}
