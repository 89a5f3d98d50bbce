package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

/**
 * Desert-themed background; laid out like the Japan one, one atlas region drawn per layer, with
 * layer 1 left empty.
 */
public class BackgroundDesert extends Background {
	private Color color = new Color(1,1,1,1);
	private Region pyramid,dunes1,dunes2,sand;
	public BackgroundDesert(TripleManager assets) {
		BACKTYPE = BackgroundType.Desert;
		// Preloads the "desert" atlas only once per BackgroundManager, however many of these
		// backgrounds a level uses.
		if(!BackgroundManager.isdesertloaded) {
			BackgroundManager.isdesertloaded = true;
			assets.PreloadAtlas("desert");
		}
	}
	@Override
	public void Init(TripleManager assets) {
		Atlas a = assets.GetAtlas("desert");
		pyramid = a.GetRegionByName("pyramid");
		dunes1 = a.GetRegionByName("dunes1");
		dunes2 = a.GetRegionByName("dunes2");
		sand = a.GetRegionByName("sand");
	}
	@Override
	public Color GetCloudAmount() {
		return color;
	}
	@Override
	public void DrawBack(Batch batch,float delta,float transition) {
		batch.ClearColor(0.968f,0.839f,0.568f);
		batch.DrawRegionCentered(pyramid, Game.ClientW2(), Game.ClientH() - 280);
	}
	@Override
	public void DrawLayer1(Batch batch,float delta,float off,float transition) {
		
	}
	@Override
	public void DrawLayer2(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(dunes1, off - 50, Game.ClientH() - 320, Game.ClientW2() + 100, dunes1.H() + 40);
	}
	@Override
	public void DrawLayer3(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(dunes2, off - 50, Game.ClientH() - 240, Game.ClientW2() + 50, dunes2.H() + 40);
	}
	@Override
	public void DrawLayer4(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(sand, off - Game.ClientW(),Game.ClientH() - sand.H(), Game.ClientW(), sand.H() * (1f*Game.ClientW() / sand.W()));
		batch.DrawRegionInRectangle(sand, off,Game.ClientH() - sand.H(), Game.ClientW(), sand.H() * (1f*Game.ClientW() / sand.W()));
	}
}
