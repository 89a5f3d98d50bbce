/*
 * Pool that builds Connectors tied to this pool and the shared ObjectManager, at (0,0) with size
 * 100×100. Dispose frees nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class ConnectorPool extends Pool<Connector> {

	private ObjectManager manager;

	public ConnectorPool(ObjectManager manager) {
		this.manager = manager;
	}

	@Override
	public void Dispose() {

	}

	@Override
	public Connector GetNewInstance() {
		return new Connector(this, manager, 0,0,100,100 );
	}

}
