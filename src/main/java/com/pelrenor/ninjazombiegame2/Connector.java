/*
 * Pooled rectangle game object of type Stolb that draws nothing. Its Draw only frees it once it
 * has scrolled off the left edge, and its collision callbacks do nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;

public class Connector extends GameObject {

	private ConnectorPool pool;

	/**
	 * Frees the object by both returning it to its pool and dropping it from the manager.
	 */
	public void Remove() {
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	public Connector(ConnectorPool pool, ObjectManager manager, float x, float y, float w, float h) {
		super(manager, x, y, CollisionType.Rectangle);
		this.pool = pool;
		this.w = w;
		this.h = h;
		type = ObjectType.Stolb;
	}

	@Override
	public void Draw(Batch batch, float delta, float offsetx) {

		// Frees it once the whole width is past the left edge; for example, with w 100, once
		// screen x is below -100.
		if (x + offsetx < -w)
			Remove();
	}

	@Override
	public void OnCollision(GameObject collider) {

	}

	@Override
	public void OnConnect(boolean right) {

	}

	@Override
	public void OnCollision(ContactInfo contacter) {

	}

}
