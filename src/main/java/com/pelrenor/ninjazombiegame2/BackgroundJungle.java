/*
 * Draws a parallax jungle backdrop from the "jungle" atlas: an orange clear colour with a water
 * band, islands and statues, a grass strip and a sand strip. The island and statue layer ignores
 * the scroll offset it is passed. It places each region from the GameScene's current level offset
 * instead, which is why the constructor keeps the scene. Init must run after the queued atlas has
 * loaded.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

public class BackgroundJungle extends Background {
	/**
	 * BackgroundManager uses this colour to tint the clouds through GetCloudAmount, so alpha 0.9
	 * makes the clouds slightly see-through here.
	 */
	private Color color = new Color(1,1,1,0.9f);
	private Region water,sand,island1,island2,statue,grass;
	public BackgroundJungle(GameScene gamescene,TripleManager assets) {
		BACKTYPE = BackgroundType.Jungle;
		if(!BackgroundManager.isjungleloaded) {
			BackgroundManager.isjungleloaded = true;
			assets.PreloadAtlas("jungle");
		}
		this.gamescene = gamescene;
	}
	@Override
	public void Init(TripleManager assets) {
		Atlas a = assets.GetAtlas("jungle");
		water = a.GetRegionByName("water");
		sand = a.GetRegionByName("sand");
		island1 = a.GetRegionByName("island1");
		island2 = a.GetRegionByName("island2");
		statue = a.GetRegionByName("statue");
		grass = a.GetRegionByName("grass");
	}
	@Override
	public Color GetCloudAmount() {
		return color;
	}
	@Override
	public void DrawBack(Batch batch,float delta,float transition) {
		batch.ClearColor(0.956f,0.635f,0.219f);
		batch.DrawRegionInRectangle(water,0, Game.ClientH() - 280, Game.ClientW(), 200);
	}
	@Override
	public void DrawLayer1(Batch batch,float delta,float off,float transition) {
		// Each region moves at its own rate per unit of level offset: island1 by 400, island2 by
		// ClientW(), and the statues by three ClientW(). For example, a level offset of 0.5 shifts
		// island1 200 left of ClientW2().
		batch.DrawRegion(island1,Game.ClientW2() - gamescene.GetCurrentLevelOffset() * 400, Game.ClientH() - 314);
		batch.DrawRegion(island2,Game.ClientW() - gamescene.GetCurrentLevelOffset() * Game.ClientW(), Game.ClientH() - 280);
		batch.DrawRegion(statue,Game.ClientW() - gamescene.GetCurrentLevelOffset() * Game.ClientW() * 3, Game.ClientH() - 350);
		batch.DrawRegion(statue,Game.ClientW2() - gamescene.GetCurrentLevelOffset() * Game.ClientW() * 3, Game.ClientH() - 360);
		batch.DrawRegion(statue,Game.ClientW() - gamescene.GetCurrentLevelOffset() * Game.ClientW() * 3 + Game.ClientW2(), Game.ClientH() - 380, true);

	}
	@Override
	public void DrawLayer2(Batch batch,float delta,float off,float transition) {
		
	}
	@Override
	public void DrawLayer3(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(grass,off - 100,Game.ClientH() - 200, Game.ClientW2() + 200, 170);
	}
	@Override
	public void DrawLayer4(Batch batch,float delta,float off,float transition) {
		// The sand rectangle starts 0.6 × sand.H() before ClientH(), so with its full height of
		// sand.H(), 40% of it reaches past ClientH(). Starting x at off - ClientW() spans one
		// screen width ending at off.
		batch.DrawRegionInRectangle(sand,-Game.ClientW() + off,Game.ClientH() - sand.H() * 0.6f, Game.ClientW(), sand.H());
	}
}
