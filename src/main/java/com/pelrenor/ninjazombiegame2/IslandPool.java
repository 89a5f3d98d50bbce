/*
 * Pool of Islands that loads its region tables once, from the gamescene and gamescene2 atlases.
 * Each new Island gets a reference back to this pool, so Island.Remove can return it here. The
 * island array holds island_1 to island_3 in slots 0–2 and cem_island_1 to cem_island_3 in slots
 * 3–5; nightisland holds the three night regions and bricks holds two.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.LOG;
import triple.gdx.Pool;
import triple.gdx.Region;

class IslandPool extends Pool<Island>
{
	private ObjectManager manager;
	public Region[] island = new Region[6];
	public Region[] nightisland = new Region[3];
	public Region[] bricks = new Region[2];
	
	public IslandPool(ObjectManager manager)
	{
		super();
		this.manager=manager;
		
		// These warnings only log which of manager, gamescene or the gamescene2 atlas is missing;
		// the lookups below still use them.
		if (manager==null)LOG.W("MANAGER IS NULL!!!!!!");
		if (manager.gamescene==null)LOG.W("GAMESCENE IS NULL!!!!!!");
		if (manager.gamescene.Assets().GetAtlas("gamescene2")==null)LOG.W("ATLAS IS NULL!!!!!!");
		
		nightisland[0] = manager.gamescene.Assets().GetAtlas("gamescene2").GetRegionByName("islandnight_1");
		nightisland[1] = manager.gamescene.Assets().GetAtlas("gamescene2").GetRegionByName("islandnight_2");
		nightisland[2] = manager.gamescene.Assets().GetAtlas("gamescene2").GetRegionByName("islandnight_3");
		
		island[0] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("island_1");
		island[1] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("island_2");
		island[2] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("island_3");
		
		island[3] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("cem_island_1");
		island[4] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("cem_island_2");
		island[5] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("cem_island_3");
		
		bricks[0] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bricks_1");
		bricks[1] = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("bricks_2");
	}
	
	@Override
	public Island GetNewInstance()
	{
		return new Island(this,manager);
	}

	@Override
	public void Dispose()
	{
		
	}
}
