/*
 * Lists the background themes; BackgroundNight reports itself as Night.
 */
package com.pelrenor.ninjazombiegame2;

enum BackgroundType
{
	City,Forest,Desert,Japan,Night,Cave,Jungle;
}
