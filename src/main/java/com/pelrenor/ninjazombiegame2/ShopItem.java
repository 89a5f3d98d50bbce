/*
 * Holds one shop entry and checks it against global Game counters. IsLimited reports whether the
 * item is still locked, CanBuy compares coins with cost, and GetDescription shows an unlock hint
 * while the item is locked.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Region;

public class ShopItem
{
	public String name;
	public String description;

	public int id;
	public Region region;
	public ItemType type;
	public LimitType limit;
	public int limitcount;
	public int cost;
	public Region ico;

	public ShopItem(int id,String name,Region region, Region ico,ItemType type,int cost, String description,LimitType limit,int limitcount)
	{
		this.ico = ico;
		this.name = name;
		this.id=id;
		this.region=region;
		this.type=type;
		this.limit=limit;
		this.limitcount=limitcount;
		this.cost=cost;
		this.description=description;
	}

	/**
	 * True when a limit is set and its condition is unmet. For example, MaxDistance with
	 * limitcount 500 and MAXDISTANCE 320 stays locked. A limit type that none of the clauses
	 * tests, such as CollectEggs, counts as locked whenever it is set.
	 */
	public boolean IsLimited()
	{
		return limit != LimitType.None &&
				(limit != LimitType.MaxDistance || Game.MAXDISTANCE < limitcount) &&
				(limit != LimitType.PrizeBoxes || Game.SURPRIZEBOXES < limitcount) &&
				(limit != LimitType.KillEnemies || Game.TOTALENEMIESKILLED < limitcount) &&
				(limit != LimitType.AdClick || !Game.ISADCLICKED) &&
				(limit != LimitType.KillBats || Game.BATS < limitcount);
	}

	public boolean CanBuy()
	{
		return Game.COINS >= cost;
	}

	/**
	 * A locked item with no matching hint falls back to the plain description.
	 */
	public String GetDescription()
	{
		if(IsLimited())
		{
			if(limit == LimitType.MaxDistance) return "Score ".concat(Integer.toString(limitcount)).concat(" meters to unlock this item!");
			if(limit == LimitType.CollectEggs) return "Collect ".concat(Integer.toString(limitcount)).concat(" eggs to unlock this item!");
			if(limit == LimitType.PrizeBoxes) return "Collect ".concat(Integer.toString(limitcount)).concat(" surprise boxes to unlock this item!");
			if(limit == LimitType.KillEnemies) return "Kill ".concat(Integer.toString(limitcount)).concat(" enemies to unlock this item!");
			if(limit == LimitType.AdClick) return "Click on advertisement to unlock this item!";
			if(limit == LimitType.KillBats) return "Kill ".concat(Integer.toString(limitcount)).concat(" bats to unlock this item!");
		}
		return description;
	}

}
