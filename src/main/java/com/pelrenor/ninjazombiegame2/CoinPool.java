/*
 * Supplies Coins: each new instance is a regular circle coin at (0,0) sharing this pool's manager.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Pool;

public class CoinPool extends Pool<Coin> {

	private ObjectManager manager;

	public CoinPool(ObjectManager manager) {
		this.manager=manager;
	}

	@Override
	public void Dispose() {
		
	}
	
	@Override
	public Coin GetNewInstance() {
		return new Coin(manager,0,0,CollisionType.Circle,false);
	}
}
