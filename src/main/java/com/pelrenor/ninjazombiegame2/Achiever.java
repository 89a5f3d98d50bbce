package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.utils.Array;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleSound;

/**
 * In-game banner for the shop unlock limits (ShopScene) reached during this run: the item's
 * picture and name on the "achievements_unlock" back, with the "achi" sound, one entry at a time
 * for SHOWTIME seconds. Goals already reached when the scene starts are not shown.
 */
class Achiever {
private static final float SHOWTIME=3;
/**
 * LIMITS, COUNTS, NAMES and REGIONS are parallel: index i of each describes one goal. They must
 * stay the same length, since reached is sized from COUNTS.
 */
private static final LimitType[] LIMITS={LimitType.MaxDistance,LimitType.KillEnemies,LimitType.KillBats,
	LimitType.MaxDistance,LimitType.MaxDistance,LimitType.MaxDistance,LimitType.MaxDistance,
	LimitType.MaxDistance,LimitType.MaxDistance,LimitType.MaxDistance,LimitType.MaxDistance};
private static final int[] COUNTS={1000,100,100,10000,30000,50000,80000,100000,130000,150000,200000};
private static final String[] NAMES={"Ninja","Rooster","Batman","Yellow belt","Orange belt","Green belt",
	"Red belt","Violet belt","Brown belt","Dark brown belt","Black belt"};
private static final String[] REGIONS={"ninja","rooster","batmask","belt1","belt2","belt3","belt4","belt5","belt6","belt7","belt8"};
private GameScene gamescene;
private Atlas atlas;
private Region back;
private TripleSound sound;
private boolean[] reached=new boolean[COUNTS.length];
private Array<Unlocker> queue=new Array<Unlocker>();
private Unlocker current;
private float timer=0;

public Achiever(GameScene gamescene) {
	this.gamescene=gamescene;
	atlas=gamescene.Assets().GetAtlas("gamescene");
	back=atlas.GetRegionByName("achievements_unlock");
	sound=gamescene.Assets().GetSound("achi");
	// Goals met before this scene get marked here, so they never queue.
	for (int i=0;i<COUNTS.length;i++) reached[i]=Count(LIMITS[i])>=COUNTS[i];
}

/**
 * Any limit other than kills or bats counts as the best distance.
 */
private int Count(LimitType limit) {
	if (limit==LimitType.KillEnemies) return Game.TOTALENEMIESKILLED;
	if (limit==LimitType.KillBats) return Game.BATS;
	return Game.MAXDISTANCE;
}

/**
 * Called last every frame. The checks and the timer run on every call; the banner is drawn only
 * while the batch is drawing, since a button may already have ended it on this frame.
 */
public void Draw(Batch batch,float delta) {
	for (int i=0;i<COUNTS.length;i++) {
		// Setting reached makes each goal queue at most once per scene.
		if (!reached[i] && Count(LIMITS[i])>=COUNTS[i]) {
			reached[i]=true;
			Unlocker u=new Unlocker();
			u.region=atlas.GetRegionByName(REGIONS[i]);
			u.name=NAMES[i];
			queue.add(u);
		}
	}
	// Picks the next banner, resets its timer and plays the sound once.
	if (current==null) {
		if (queue.size==0) return;
		current=queue.removeIndex(0);
		timer=0;
		if (Game.SOUNDON) sound.Play();
	}
	timer+=delta;
	// After 3 s the banner is dropped; the next queued one starts on the next call.
	if (timer>=SHOWTIME) {
		current=null;
		return;
	}
	if (!batch.spritebatch.isDrawing()) return;
	batch.SetColor(1,1,1,1);
	batch.DrawRegionCentered(back, Game.ClientW2(), 90);
	// The picture is optional; the back and name are still drawn.
	if (current.region!=null) batch.DrawRegionCentered(current.region, Game.ClientW2()-back.W2()+70, 90, 0.5f, 0.5f, 0);
	batch.DrawTextCentered(gamescene.font, current.name, Game.ClientW2()+40, 90-gamescene.font.GetH()/2, -14);
}
}
