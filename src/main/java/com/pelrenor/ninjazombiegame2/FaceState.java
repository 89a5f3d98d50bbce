/*
 * Face expressions, from Normal through Happy, Sad and Wow to Damaged.
 */
package com.pelrenor.ninjazombiegame2;

enum FaceState {
	Normal,
	Fine,
	Happy,
	Smile,
	Sad,
	Wow,
	Damaged
}
