package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleManager;

/**
 * Forest-themed background, laid out like the night one: a sun in the sky, two tree layers and a
 * ground strip, with layer 1 left empty.
 */
public class BackgroundForest extends Background
{
	private Region sun, trees, bushes, grass;
	/**
	 * Alpha 0.8 makes the clouds partly see-through here.
	 */
	private Color color = new Color(1F,1F,1F,0.8F);

	public BackgroundForest(TripleManager assets)
	{
		BACKTYPE = BackgroundType.Forest;
		
		// The static flag makes the "forest" atlas get preloaded once, however many forest
		// backgrounds are built.
		if (!BackgroundManager.isforestloaded)
		{
			BackgroundManager.isforestloaded = true;
			assets.PreloadAtlas("forest");
		}
	}
	
	@Override public void Init(TripleManager assets)
	{
		// Needs the atlas queued in the constructor to have finished loading.
		Atlas atlas = assets.GetAtlas("forest");
		sun = atlas.GetRegionByName("sun");
		trees = atlas.GetRegionByName("trees");
		bushes = atlas.GetRegionByName("bushes");
		grass = atlas.GetRegionByName("grass");
	}
	
	@Override public Color GetCloudAmount() { return color; }
	
	@Override public void DrawBack(Batch batch, float delta, float transition)
	{
		// Unlike the desert, this passes alpha as a fourth value.
		batch.ClearColor(0.53F,0.78F,0.86F,1);
		
		batch.DrawRegion(sun,100,100);
	}
	
	@Override public void DrawLayer1(Batch batch, float delta, float offset, float transition)
	{
		
	}
	
	@Override public void DrawLayer2(Batch batch, float delta, float offset, float transition)
	{
		// Starts 134 left of offset and is ClientW2 + 134 wide, so its right edge is at offset +
		// ClientW2.
		batch.DrawRegionInRectangle(trees,offset - 134,Game.ClientH()- 270,Game.ClientW2() + 134,trees.H());
	}
	
	@Override public void DrawLayer3(Batch batch, float delta, float offset, float transition)
	{
		// Fixed height of 170, unlike the other layers.
		batch.DrawRegionInRectangle(bushes,offset,Game.ClientH()- 290,Game.ClientW2(),170);
	}
	
	@Override public void DrawLayer4(Batch batch, float delta, float offset, float transition)
	{
		// Grass drawn at 1.8 times its height, with its bottom on the screen's bottom edge. There
		// is one copy only, placed at offset - ClientW.
		batch.DrawRegionInRectangle(grass,-Game.ClientW() + offset,Game.ClientH() - grass.H()*1.8F,Game.ClientW(),grass.H()*1.8F);
	}
	
}
