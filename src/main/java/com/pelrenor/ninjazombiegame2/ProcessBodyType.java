/*
 * Kinds of body a ProcessBody can describe: coin, heart or prize.
 */
package com.pelrenor.ninjazombiegame2;

public enum ProcessBodyType {
	Coin, Heart, Prize
}
