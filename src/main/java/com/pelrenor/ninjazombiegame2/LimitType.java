/*
 * Seven constants naming kinds of limit; no behaviour is attached here.
 */
package com.pelrenor.ninjazombiegame2;

enum LimitType
{
	MaxDistance,
	None,
	CollectEggs,
	KillBats,
	PrizeBoxes,
	AdClick,
	KillEnemies
	
}
