/*
 * Stand-in for the store's in-app billing (no store here): every purchase answers unpaid, unless
 * a test's own call has set that product as paid.
 */
package services;

import java.util.HashSet;

public class Billing {
	private final HashSet<String> paid = new HashSet<String>();

	/**
	 * Test call only: the next purchase of this product is paid.
	 */
	public void SetPaid(String product) {
		paid.add(product);
	}

	/**
	 * Asks the store to sell the product.
	 * @return True if it was paid.
	 */
	public boolean Purchase(String product) {
		return paid.remove(product);
	}
}
