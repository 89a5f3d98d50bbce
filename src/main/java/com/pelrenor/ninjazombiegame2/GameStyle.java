/*
 * Three play modes: normal, chase and endless.
 */
package com.pelrenor.ninjazombiegame2;

public enum GameStyle
{
	NORMAL, CHASE, ENDLESS
}
