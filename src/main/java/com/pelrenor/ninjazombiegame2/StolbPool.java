/*
 * Pool whose new Stolb instances always use the textured 260 by 200 constructor at 0,0.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class StolbPool extends Pool<Stolb> {
private ObjectManager manager;
public StolbPool(ObjectManager _manager) {
	manager=_manager;
}

@Override
public void Dispose() {
}

@Override
public Stolb GetNewInstance() {
	return new Stolb(this,manager,0,0);
}
}
