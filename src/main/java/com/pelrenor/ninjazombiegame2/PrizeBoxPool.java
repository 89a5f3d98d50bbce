/*
 * A pool that builds PrizeBoxes bound to itself and the manager, so each box can hand itself back
 * through pool.Remove.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

class PrizeBoxPool extends Pool<PrizeBox> {
	private ObjectManager manager;

	public PrizeBoxPool(ObjectManager manager) {
		this.manager = manager;
	}

	@Override
	public PrizeBox GetNewInstance() {
		return new PrizeBox(this, manager, 0, 0);
	}

	@Override
	public void Dispose() {
	}

}
