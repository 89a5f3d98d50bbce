/*
 * Equipment slots (belt, mask and hat), plus None for no item.
 */
package com.pelrenor.ninjazombiegame2;

enum ItemType
{
	Belt, Mask, Hat, None
}
