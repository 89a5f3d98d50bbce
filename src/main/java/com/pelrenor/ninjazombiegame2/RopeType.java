/*
 * Rope strength tiers; SetRopeType maps each to texture, tint and width.
 */
package com.pelrenor.ninjazombiegame2;

public enum RopeType
{
	Normal,
	Strong,
	VeryStrong;
}
