/*
 * Draw operation kinds: text, plain, centered with alpha, rotation, flip or scale,
 * origin-and-scale, and rectangle.
 */
package com.pelrenor.ninjazombiegame2;

enum DrawType {
	Text,
	Normal,
	Centered,
	CenteredWithAlpha,
	CenteredAndRotated,
	CenteredAndFlipped,
	CenteredRotatedAndScaled, OriginAndScale,
	Rectangle
}
