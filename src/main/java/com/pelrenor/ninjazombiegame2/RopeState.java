/*
 * Names five rope phases: normal, grabbing, throwing, damaged, fixed.
 */
package com.pelrenor.ninjazombiegame2;

public enum RopeState
{
	Normal,
	Grabbing,
	Throwing,
	Damaged,
	Fixed;
}
