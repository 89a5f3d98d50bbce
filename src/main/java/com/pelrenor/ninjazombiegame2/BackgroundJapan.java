/*
 * Draws a parallax backdrop from the "japan" atlas: a peach clear colour with a centred mountain
 * region behind, two stretched hill strips on layers 2 and 3, and a looping grass strip on layer
 * 4. The constructor only queues the atlas, and Init must run after the atlas has loaded to fetch
 * the four regions that the draw methods use.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

public class BackgroundJapan extends Background {
	private Color color = new Color(1,1,1,1);
	private Region fuji,back1,back2,grass;
	public BackgroundJapan(TripleManager assets) {
		BACKTYPE = BackgroundType.Japan;
		// The static flag lets only the first Japan instance in a manager queue the atlas, even
		// when BACKGROUNDS holds several. BackgroundManager's constructor clears the flag again.
		if(!BackgroundManager.isjapanloaded) {
			BackgroundManager.isjapanloaded = true;
			assets.PreloadAtlas("japan");
		}
	}
	@Override
	public void Init(TripleManager assets) {
		Atlas a = assets.GetAtlas("japan");
		fuji = a.GetRegionByName("fuji");
		back1 = a.GetRegionByName("back1");
		back2 = a.GetRegionByName("back2");
		grass = a.GetRegionByName("grass");
	}
	@Override
	public Color GetCloudAmount() {
		return color;
	}
	@Override
	public void DrawBack(Batch batch,float delta,float transition) {
		batch.ClearColor(0.940f,0.709f,0.643f);
		batch.DrawRegionCentered(fuji, Game.ClientW2(), Game.ClientH() - 280);
	}
	@Override
	public void DrawLayer1(Batch batch,float delta,float off,float transition) {
		
	}
	@Override
	public void DrawLayer2(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(back1, off - 50, Game.ClientH() - 320, Game.ClientW2() + 100, back1.H() + 40);
	}
	@Override
	public void DrawLayer3(Batch batch,float delta,float off,float transition) {
		batch.DrawRegionInRectangle(back2, off - 50, Game.ClientH() - 240, Game.ClientW2() + 50, back2.H() + 40);
	}
	@Override
	public void DrawLayer4(Batch batch,float delta,float off,float transition) {
		// Two grass copies are drawn, one ending at off and one starting there, so the strip stays
		// continuous as off scrolls. The height is scaled by ClientW() / grass.W(), so it
		// stretches with the width.
		batch.DrawRegionInRectangle(grass, off - Game.ClientW(),Game.ClientH() - grass.H(), Game.ClientW(), grass.H() * (1f*Game.ClientW() / grass.W()));
		batch.DrawRegionInRectangle(grass, off,Game.ClientH() - grass.H(), Game.ClientW(), grass.H() * (1f*Game.ClientW() / grass.W()));
	}
}
