/*
 * Draws a night scene from the "grave" atlas. The constructor queues that atlas for preloading
 * only while the shared BackgroundManager.isgraveloaded flag is still false, then sets the flag so
 * other backgrounds skip it. Init must run after loading to look up the regions. DrawBack clears
 * to a dark blue-grey and places the moon. Layers 2 to 4 draw tree and grass strips shifted by the
 * caller's scroll offset, and layer 1 is left empty.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

public class BackgroundNight extends Background
{
	private Region moon, trees,trees2,grass;
	/**
	 * Grey with alpha 0.1, handed to callers through GetCloudAmount.
	 */
	private Color color = new Color(0.4F,0.4F,0.4F,0.1F);

	public BackgroundNight(TripleManager assets)
	{
		BACKTYPE = BackgroundType.Night;
		
		if (!BackgroundManager.isgraveloaded)
		{
			BackgroundManager.isgraveloaded = true;
			assets.PreloadAtlas("grave");
		}
	}
	
	@Override public void Init(TripleManager assets)			
	{		
		Atlas atlas = assets.GetAtlas("grave");
		moon = atlas.GetRegionByName("moon");	
		trees = atlas.GetRegionByName("trees");	
		trees2 = atlas.GetRegionByName("grass2");	
		grass = atlas.GetRegionByName("grass");	
	}
	
	@Override public Color GetCloudAmount() { return color; }
	
	@Override public void DrawBack(Batch batch, float delta, float transition)
	{
		batch.ClearColor(0.2F*1,0.33F*1,0.38F*1.0F,1);
		
		batch.DrawRegion(moon,100,100);
	}
	
	@Override public void DrawLayer1(Batch batch, float delta, float offset, float transition)
	{
		
	}
	
	@Override public void DrawLayer2(Batch batch, float delta, float offset, float transition)
	{
		
		// The strip starts 134 units left of the offset and is widened by the same 134, so its
		// right edge still lands at offset + ClientW2().
		batch.DrawRegionInRectangle(trees,offset - 134,Game.ClientH()- 270,Game.ClientW2() + 134,trees.H());
	}
	
	@Override public void DrawLayer3(Batch batch, float delta, float offset, float transition)
	{
		batch.DrawRegionInRectangle(trees2,offset,Game.ClientH()- 290,Game.ClientW2(),170);
	}
	
	@Override public void DrawLayer4(Batch batch, float delta, float offset, float transition)
	{
		// The grass is stretched to 1.8 times its region height and placed at ClientH() minus that
		// height, so its far edge sits exactly at ClientH(); it starts one full screen width left
		// of the offset.
		batch.DrawRegionInRectangle(grass,-Game.ClientW() + offset,Game.ClientH() - grass.H()*1.8F,Game.ClientW(),grass.H()*1.8F);
	}
	
}
