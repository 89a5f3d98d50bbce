/*
 * Pool that builds Shuriken instances bound to this pool and the shared manager, starting at 0,0.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class ShurikenPool extends Pool<Shuriken> {
private ObjectManager manager;
public ShurikenPool(ObjectManager _manager) {
	manager=_manager;
}

@Override
public void Dispose() {
}

@Override
public Shuriken GetNewInstance() {
	return new Shuriken(this,manager,0,0);
}
}
