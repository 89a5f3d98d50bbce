/*
 * Draws a cave as two parallax layers: a small inner layer that moves at 0.9 of the scroll offset
 * and a main layer that moves at the full offset. Each layer is an opening piece, a run of
 * repeated middle pieces and a mirrored closing piece. All pieces are stretched to the full screen
 * height. When a piece scrolls fully past the left edge, its x is pushed forward by leveltime,
 * scaled by 0.9 on the inner layer, so the cave recurs once per level length.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

public class Cave
{
	private GameScene gamescene;
	private Region cave,cave2,smallcave,smallcave2;
	private float leveltime;
	private int cavesize = 5;
	private float x0,x1,ratio,ratio0,size[] = new float[cavesize],smallsize[] = new float[cavesize + 2],smallx0,smallx1,smallratio;

	public Cave(GameScene gamescene, float leveltime, float transitiontime,float speed, Region cave, Region cave2, Region smallcave, Region smallcave2)
	{
		this.gamescene = gamescene;
		this.cave = cave;
		this.cave2 = cave2;
		this.smallcave = smallcave;
		this.smallcave2 = smallcave2;
		
		this.leveltime = leveltime;
		
		smallratio = 0.9F;
		// Dividing widths by ratio keeps each piece's proportions at full screen height. A
		// 960-tall region on a 640-tall screen gives ratio 1.5, so a 300-wide piece is drawn 200
		// wide. The inner layer divides by 1.5 times ratio and so comes out narrower.
		ratio = cave.H()/(float)Game.ClientH();
		ratio0 = ratio*1.5F;
		
		// The main cave starts half its opening width before leveltime, and the inner layer starts
		// at 0.9 times leveltime minus a quarter width.
		x0 = leveltime - cave.W2();
		smallx0 = smallratio*leveltime - smallcave.W2()/2.0F;
		for (int i = 0; i < cavesize; i++)
		size[i] = x0 + cave.W()/ratio + i*cave2.W()/ratio;
		
		for (int i = 0; i < cavesize + 2; i++)
		smallsize[i] = smallx0 + smallcave.W()/ratio0 + i*smallcave2.W()/ratio0;
		
		x1 = size[cavesize - 1] + cave2.W()/ratio;
		smallx1 = smallsize[cavesize + 1] + smallcave2.W()/ratio0;
		
	}

	public void Draw(Batch batch, float delta, float offset)
	{
		float sox = offset*smallratio;

		if (sox + smallx0 < -smallcave.W()/ratio0)
		smallx0 += leveltime*smallratio;
		
		batch.DrawRegionInRectangle(smallcave,sox + smallx0,0,smallcave.W()/ratio0,Game.ClientH());
		
		for (int i = 0; i < cavesize + 2; i++)
		{
			if (sox + smallsize[i] < -smallcave2.W()/ratio0)
			smallsize[i] += leveltime*smallratio;
			
			// Shifting the piece back by one unit overlaps it with its neighbour and hides the
			// seam; the main layer overlaps by two.
			batch.DrawRegionInRectangle(smallcave2,sox + smallsize[i]-1,0,smallcave2.W()/ratio0,Game.ClientH());
		}
		
		if (sox + smallx1 < -smallcave.W()/ratio0)
		smallx1 += leveltime*smallratio;
		
		// A negative width mirrors the opening piece into a closing piece. Adding the width to x
		// keeps the mirrored piece in the same rectangle.
		batch.DrawRegionInRectangle(smallcave,sox + smallx1 + smallcave.W()/ratio0-1,0,-smallcave.W()/ratio0,Game.ClientH());

		if (x0 + offset < -cave.W()/ratio)
		x0 += leveltime;
		
		batch.DrawRegionInRectangle(cave,x0 + offset,0,cave.W()/ratio,Game.ClientH());
		
		for (int i = 0; i < cavesize; i++)
		{
			if (size[i] + offset < -cave2.W()/ratio)
			size[i] += leveltime;
			
			batch.DrawRegionInRectangle(cave2,size[i] + offset-2,0,cave2.W()/ratio,Game.ClientH());
		}
		
		if (x1 + offset < -cave.W()/ratio)
		x1 += leveltime;
		
		batch.DrawRegionInRectangle(cave,x1 + offset + cave.W()/ratio-1,0,-cave.W()/ratio,Game.ClientH());
	}
}
