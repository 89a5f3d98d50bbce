package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

/**
 * Desert-themed background; laid out like the Japan one, one atlas region drawn per layer, with
 * layer 1 left empty. The city background is the same layout over its own atlas and sky.
 */
public class BackgroundDesert extends Background {
	private Color color = new Color(1,1,1,1);
	private Region back,far,near,ground;
	private final String atlas;
	private final float skyr,skyg,skyb;
	/**
	 * Does no preloading; a caller of this constructor must queue its own atlas.
	 */
	protected BackgroundDesert(BackgroundType type, String atlas, float skyr, float skyg, float skyb) {
		BACKTYPE = type;
		this.atlas = atlas;
		this.skyr = skyr;
		this.skyg = skyg;
		this.skyb = skyb;
	}
	public BackgroundDesert(TripleManager assets) {
		this(BackgroundType.Desert, "desert", 0.968f,0.839f,0.568f);
		// Preloads the "desert" atlas only once per BackgroundManager, however many of these
		// backgrounds a level uses.
		if(!BackgroundManager.isdesertloaded) {
			BackgroundManager.isdesertloaded = true;
			assets.PreloadAtlas("desert");
		}
	}
	@Override
	public void Init(TripleManager assets) {
		// The atlas named in the constructor must have finished loading by now.
		Atlas a = assets.GetAtlas(atlas);
		back = a.GetRegionByName("back");
		far = a.GetRegionByName("far");
		near = a.GetRegionByName("near");
		ground = a.GetRegionByName("ground");
	}
	@Override
	public Color GetCloudAmount() {
		return color;
	}
	@Override
	public void DrawBack(Batch batch,float delta,float transition) {
		// The sky colour fills the whole screen before the back region is drawn over it.
		batch.ClearColor(skyr,skyg,skyb);
		batch.DrawRegionCentered(back, Game.ClientW2(), Game.ClientH() - 280);
	}
	@Override
	public void DrawLayer1(Batch batch,float delta,float off,float transition) {
		
	}
	@Override
	public void DrawLayer2(Batch batch,float delta,float off,float transition) {
		// Starts 50 left of off and is ClientW2 + 100 wide, so it overhangs by 50 on each side.
		batch.DrawRegionInRectangle(far, off - 50, Game.ClientH() - 320, Game.ClientW2() + 100, far.H() + 40);
	}
	@Override
	public void DrawLayer3(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(near, off - 50, Game.ClientH() - 240, Game.ClientW2() + 50, near.H() + 40);
	}
	@Override
	public void DrawLayer4(Batch batch,float delta,float off,float transition) {
		// Two full-width copies, at off - ClientW and at off, so the strip has no gap while off
		// runs from 0 to ClientW. Height keeps the aspect: a 640-wide ground on a 1280 screen is
		// drawn twice as tall.
		batch.DrawRegionInRectangle(ground, off - Game.ClientW(),Game.ClientH() - ground.H(), Game.ClientW(), ground.H() * (1f*Game.ClientW() / ground.W()));
		batch.DrawRegionInRectangle(ground, off,Game.ClientH() - ground.H(), Game.ClientW(), ground.H() * (1f*Game.ClientW() / ground.W()));
	}
}
