package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

/**
 * City-themed background; laid out like the Japan one, one atlas region drawn per layer, with
 * layer 1 left empty.
 */
public class BackgroundCity extends Background {
	private Color color = new Color(1,1,1,1);
	private Region towers,houses1,houses2,road;
	public BackgroundCity(TripleManager assets) {
		BACKTYPE = BackgroundType.City;
		// Preloads the "city" atlas only once per BackgroundManager, however many of these
		// backgrounds a level uses.
		if(!BackgroundManager.iscityloaded) {
			BackgroundManager.iscityloaded = true;
			assets.PreloadAtlas("city");
		}
	}
	@Override
	public void Init(TripleManager assets) {
		Atlas a = assets.GetAtlas("city");
		towers = a.GetRegionByName("towers");
		houses1 = a.GetRegionByName("houses1");
		houses2 = a.GetRegionByName("houses2");
		road = a.GetRegionByName("road");
	}
	@Override
	public Color GetCloudAmount() {
		return color;
	}
	@Override
	public void DrawBack(Batch batch,float delta,float transition) {
		batch.ClearColor(0.607f,0.749f,0.862f);
		batch.DrawRegionCentered(towers, Game.ClientW2(), Game.ClientH() - 280);
	}
	@Override
	public void DrawLayer1(Batch batch,float delta,float off,float transition) {
		
	}
	@Override
	public void DrawLayer2(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(houses1, off - 50, Game.ClientH() - 320, Game.ClientW2() + 100, houses1.H() + 40);
	}
	@Override
	public void DrawLayer3(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(houses2, off - 50, Game.ClientH() - 240, Game.ClientW2() + 50, houses2.H() + 40);
	}
	@Override
	public void DrawLayer4(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(road, off - Game.ClientW(),Game.ClientH() - road.H(), Game.ClientW(), road.H() * (1f*Game.ClientW() / road.W()));
		batch.DrawRegionInRectangle(road, off,Game.ClientH() - road.H(), Game.ClientW(), road.H() * (1f*Game.ClientW() / road.W()));
	}
}
