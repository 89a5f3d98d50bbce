/*
 * Phases of the level-select screen: fading, idle, and the fade-out destinations.
 */
package com.pelrenor.ninjazombiegame2;

enum LevelSceneState
{
	FadeIn,
	Normal,
	FadeOut,
	Play,
	Menu
	
}
