/*
 * Collision shape kinds; Connector passes Rectangle and Fonar passes Circle to GameObject.
 */
package com.pelrenor.ninjazombiegame2;

public enum CollisionType {
	Rectangle,
	Circle,
	RotatedRectangle,
	None, Point
}
