package com.pelrenor.ninjazombiegame2;

import triple.gdx.TripleManager;

/**
 * City-themed background: the desert's layout over the "city" atlas and a blue sky.
 */
public class BackgroundCity extends BackgroundDesert {
	public BackgroundCity(TripleManager assets) {
		// Uses the protected constructor, so the desert atlas is not preloaded for a city level.
		super(BackgroundType.City, "city", 0.607f,0.749f,0.862f);
		// Preloads the "city" atlas only once per BackgroundManager, however many of these
		// backgrounds a level uses.
		if(!BackgroundManager.iscityloaded) {
			BackgroundManager.iscityloaded = true;
			assets.PreloadAtlas("city");
		}
	}
}
