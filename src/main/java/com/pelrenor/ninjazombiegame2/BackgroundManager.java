/*
 * Chooses four backdrops for the current level and scrolls through them as the horizontal offset
 * grows: one backdrop per LEVELTIME of offset, wrapping back to the first after four. The
 * constructor picks the backdrops and queues their atlases, and Init fetches regions and builds
 * the cave and clouds. Draw runs each frame: it derives the level time, transition fraction and
 * layer shifts from the offset, then draws the back, the clouds and four parallax layers of the
 * current backdrop. GetBackgroundType reads the level time from the latest Draw.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleGame;
import triple.gdx.TripleManager;
import triple.gdx.TripleMath;

public class BackgroundManager {
	/**
	 * One level spans 13 client widths of offset, and each transition zone spans an eighth of
	 * that; e.g. ClientW() 800 gives 10400 and 1300. Both values are computed once, when the class
	 * loads, from ClientW() at that moment.
	 */
	public static final float LEVELTIME = Game.ClientW() * 13;
	public static final float TRANSITIONTIME = LEVELTIME / 8;
	/**
	 * These flags are shared with the background classes. The first instance of each kind sets its
	 * flag, so that atlas is queued once; the constructor clears them all, so a new manager queues
	 * again.
	 */
	public static boolean isgraveloaded = false,isjungleloaded = false,isdesertloaded = false,iscityloaded = false,isjapanloaded = false,isforestloaded = false;
	private final static int CLOUDCOUNT = 8;
	private Cave cave;
	private boolean first = true;
	private int CURRENTBACKGROUND;
	/**
	 * LAYERnX are per-layer scroll shifts. CURRENTLEVELTIME is the offset within the current
	 * level, and CURRENTTRANSITIONTIME is a 0–1 fraction through the closing transition zone (1
	 * outside it).
	 */
	private float LAYER1X,LAYER2X,LAYER3X,LAYER4X,CURRENTLEVELTIME,CURRENTTRANSITIONTIME;
	private Background[] BACKGROUNDS = new Background[4];
	private Cloud[] clouds = new Cloud[10];
	private Region[] cloudRegions = new Region[10];
	private GameScene gamescene;
	/**
	 * Always a night backdrop, whatever the level; Init initialises it with the others.
	 */
	public BackgroundNight DeathBackground;
	public BackgroundManager(GameScene gamescene,TripleManager assets) {
		this.gamescene = gamescene;
		isgraveloaded = false;
		isjungleloaded = false;
		isdesertloaded = false;
		iscityloaded = false;
		isjapanloaded = false;
		isforestloaded = false;
		assets.PreloadAtlas("pechera");
		DeathBackground = new BackgroundNight(assets);
		
		// Each level index selects a fixed set of four backdrops, shown in order as the offset
		// passes successive levels. A kind may repeat, and its atlas is still queued only once
		// because of the static flags.
		if(gamescene.curlevel == 0) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 1) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 2) {
			BACKGROUNDS[0] = new BackgroundForest(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 3) {
			BACKGROUNDS[0] = new BackgroundForest(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 4) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 5) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets); 
		}else if(gamescene.curlevel == 6) {
			BACKGROUNDS[0] = new BackgroundJapan(assets);
			BACKGROUNDS[1] = new BackgroundCity(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets); 
		}else if(gamescene.curlevel == 7) {
			BACKGROUNDS[0] = new BackgroundJapan(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundJapan(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 8) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 9) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundDesert(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 10) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundCity(assets);
			BACKGROUNDS[2] = new BackgroundDesert(assets);
			BACKGROUNDS[3] = new BackgroundCity(assets);
		}else if(gamescene.curlevel == 11) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[2] = new BackgroundDesert(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 12) {
			BACKGROUNDS[0] = new BackgroundJapan(assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 13) {
			BACKGROUNDS[0] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundJapan(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 14) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundForest(assets);
		}else if(gamescene.curlevel == 15) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundForest(assets);
		}else if(gamescene.curlevel == 16) {
			BACKGROUNDS[0] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[1] = new BackgroundNight(assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundDesert(assets);
		}else if(gamescene.curlevel == 17) {
			BACKGROUNDS[0] = new BackgroundJapan(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 18) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[3] = new BackgroundDesert(assets);
		}else if(gamescene.curlevel == 19) {
			BACKGROUNDS[0] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[1] = new BackgroundDesert(assets);
			BACKGROUNDS[2] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 20) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}else if(gamescene.curlevel == 21) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[3] = new BackgroundForest(assets);
		}else if(gamescene.curlevel == 22) {
			BACKGROUNDS[0] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[1] = new BackgroundCity(assets);
			BACKGROUNDS[2] = new BackgroundDesert(assets);
			BACKGROUNDS[3] = new BackgroundCity(assets);
		}else if(gamescene.curlevel == 23) {
			BACKGROUNDS[0] = new BackgroundNight(assets);
			BACKGROUNDS[1] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[2] = new BackgroundForest(assets);
			BACKGROUNDS[3] = new BackgroundCity(assets);
		}else if(gamescene.curlevel == 24) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundForest(assets);
		}else if(gamescene.curlevel == 25) {
			BACKGROUNDS[0] = new BackgroundJapan(assets);
			BACKGROUNDS[1] = new BackgroundDesert(assets);
			BACKGROUNDS[2] = new BackgroundCity(assets);
			BACKGROUNDS[3] = new BackgroundJungle(gamescene,assets);
		}else if(gamescene.curlevel == 26) {
			BACKGROUNDS[0] = new BackgroundDesert(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundCity(assets);
		}else if(gamescene.curlevel == 27) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundJapan(assets);
			BACKGROUNDS[2] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else if(gamescene.curlevel == 28) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundDesert(assets);
			BACKGROUNDS[2] = new BackgroundCity(assets);
			BACKGROUNDS[3] = new BackgroundDesert(assets);
		}else if(gamescene.curlevel == 29) {
			BACKGROUNDS[0] = new BackgroundCity(assets);
			BACKGROUNDS[1] = new BackgroundForest(assets);
			BACKGROUNDS[2] = new BackgroundJungle(gamescene,assets);
			BACKGROUNDS[3] = new BackgroundNight(assets);
		}else {
			BACKGROUNDS[0] = new BackgroundForest(assets);
			BACKGROUNDS[1] = new BackgroundCity(assets);
			BACKGROUNDS[2] = new BackgroundNight(assets);
			BACKGROUNDS[3] = new BackgroundJapan(assets);
		}
	}
	/**
	 * Inside the first or last TRANSITIONTIME of a level, the scene is between backdrops and
	 * reports Cave. The exception is while first is still set, so the very start of play reports
	 * the real backdrop.
	 */
	public BackgroundType GetBackgroundType() {
		if(CURRENTLEVELTIME < TRANSITIONTIME || CURRENTLEVELTIME > LEVELTIME - TRANSITIONTIME) {
			if(!first) {
				return BackgroundType.Cave;
			}else {
				return BACKGROUNDS[CURRENTBACKGROUND].BACKTYPE;
			}
		}else {
			// Once this is called in the middle of any level, first stays false, and every later
			// boundary zone reports Cave.
			first = false;
			return BACKGROUNDS[CURRENTBACKGROUND].BACKTYPE;
		}
	}
	/**
	 * Must follow construction and the loading of the queued atlases. It also reads the
	 * "gamescene" atlas, which this class does not queue.
	 */
	public void Init(TripleManager assets) {
		for(int i = 0;i < 4;i++) {
			BACKGROUNDS[i].Init(assets);
		}
		DeathBackground.Init(assets);
		Atlas a = assets.GetAtlas("pechera");
		cave = new Cave(gamescene,LEVELTIME,TRANSITIONTIME,0.7f,a.GetRegionByName("cave"),a.GetRegionByName("cave2"),a.GetRegionByName("cave0"),a.GetRegionByName("cave20"));
		a = assets.GetAtlas("gamescene");
		cloudRegions[0] = a.GetRegionByName("cloud_1");
		cloudRegions[1] = a.GetRegionByName("cloud_2");
		cloudRegions[2] = a.GetRegionByName("cloud_3");
		cloudRegions[3] = a.GetRegionByName("cloud_4");
		for(int i = 0;i < CLOUDCOUNT;i++) {
			// Each cloud's x, y and speed are scaled by TripleMath.Random(): x across the screen
			// width, y from 40 plus a share of ClientH2(), and speed from 8 plus a share of 8. Its
			// region is picked by TripleMath.RandomInt(3).
			clouds[i] = new Cloud(Game.ClientW() * TripleMath.Random(),40f + TripleMath.Random() * Game.ClientH2(),8f + TripleMath.Random() * 8f,cloudRegions[TripleMath.RandomInt(3)]);
		}
	}
	public void Draw(Batch batch,float delta,float offsetx) {
		// The offset is negated before use, so the level time, backdrop index and layer shifts all
		// advance as offsetx decreases.
		CalculateLevelTime(delta,-offsetx);
		CalculateValues(delta,-offsetx);	
		BACKGROUNDS[CURRENTBACKGROUND].DrawBack(batch, delta,CURRENTTRANSITIONTIME);
		DrawClouds(batch,delta,offsetx);
		
		// Resets the tint that DrawClouds left, so the layers draw untinted.
		batch.SetColor(1,1,1,1);
		// Layers 1–3 shift by less than half a screen width, so three calls half a width apart
		// cover the view. Layer 4 shifts by up to a full width and gets two calls one width apart.
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer1(batch, delta,-LAYER1X,CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer1(batch, delta, -LAYER1X + Game.ClientW2(),CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer1(batch, delta, -LAYER1X + Game.ClientW(),CURRENTTRANSITIONTIME);
		
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer2(batch, delta,-LAYER2X,CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer2(batch, delta, -LAYER2X + Game.ClientW2(),CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer2(batch, delta, -LAYER2X + Game.ClientW(),CURRENTTRANSITIONTIME);
		
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer3(batch, delta,-LAYER3X,CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer3(batch, delta, -LAYER3X + Game.ClientW2(),CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer3(batch, delta, -LAYER3X + Game.ClientW(),CURRENTTRANSITIONTIME);
		
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer4(batch, delta,-LAYER4X + Game.ClientW(),CURRENTTRANSITIONTIME);
		BACKGROUNDS[CURRENTBACKGROUND].DrawLayer4(batch, delta, -LAYER4X + Game.ClientW() * 2,CURRENTTRANSITIONTIME);
	}
	public void DrawCave(Batch batch,float delta,float offsetx) {
		cave.Draw(batch, delta, offsetx);
	}
	private void CalculateLevelTime(float delta,float offsetx) {
		// Takes the fractional part of offset / LEVELTIME and scales it back up, giving the offset
		// within the current level, which stays non-negative even for negative offsets. E.g. 12000
		// with LEVELTIME 10400 gives 1600, and -1000 gives 9400.
		CURRENTLEVELTIME = (offsetx / LEVELTIME - TripleMath.Floor(offsetx / LEVELTIME)) * LEVELTIME;
		CURRENTTRANSITIONTIME = CURRENTLEVELTIME;
		// In the last TRANSITIONTIME, the value runs from 0 to 1; e.g. a level time of 9750 with
		// 10400/1300 gives (9750 - 9100) / 1300 = 0.5.
		if(CURRENTTRANSITIONTIME > LEVELTIME - TRANSITIONTIME) {
			CURRENTTRANSITIONTIME = (CURRENTTRANSITIONTIME - (LEVELTIME - TRANSITIONTIME)) / TRANSITIONTIME;
		}else 
			CURRENTTRANSITIONTIME = 1;
	}
	/**
	 * Wraps any level index into 0–3 so the four backdrops repeat: 5 becomes 1 and -1 becomes 3.
	 */
	private int LimitBackground(int back) {
		while(back >= 4) back -= 4;
		while(back < 0) back += 4;
		return back;
	}
	private int GetBackgroundAtOffset(float offset) {
		// Floor keeps a negative offset on the previous level, so -1000 maps to level -1 and then
		// to backdrop 3.
		return LimitBackground(TripleMath.Floor(offset / LEVELTIME));
	}
	private void CalculateValues(float delta,float offsetx) {
		CURRENTBACKGROUND = GetBackgroundAtOffset(offsetx);
		// Converts the offset to screen widths. Each layer takes the fractional part of a scaled
		// copy, so its shift cycles instead of growing.
		float x = (offsetx / TripleGame.ClientW());
		// Net speeds per unit of offset are 0.3 for layer 1, 0.35 for layer 2, 0.45 for layer 3
		// and 0.7 for layer 4. E.g. ClientW() 800 and offset 1000 give x 1.25 and 0.6x = 0.75, so
		// LAYER1X = 0.75 × 400 = 300.
		LAYER1X = (x * 0.6f - TripleMath.Floor(0.6f * x))  * TripleGame.ClientW() / 2f;
		LAYER2X = (x * 0.7f - TripleMath.Floor(0.7f * x))  * TripleGame.ClientW() / 2f;
		LAYER3X = (x * 0.9f - TripleMath.Floor(0.9f * x))  * TripleGame.ClientW() / 2f;
		LAYER4X = (x * 0.7f - TripleMath.Floor(0.7f * x))  * TripleGame.ClientW();
	}
	private void DrawClouds(Batch batch,float delta,float offsetx) {
		// The current backdrop's colour tints every cloud, so its alpha sets how visible they are.
		batch.SetColor(BACKGROUNDS[CURRENTBACKGROUND].GetCloudAmount());
		for(int i = 0;i < CLOUDCOUNT;i++) {
			clouds[i].Draw(gamescene,batch,delta,offsetx);
		}
	}
	class Cloud {
		private Region region;
		private float x,y,speed;
		public Cloud(float x,float y,float speed,Region region) {
			this.region = region;
			this.x = x;
			this.y = y;
			this.speed = speed;
		}
		public void Draw(GameScene gamescene,Batch batch,float delta,float offsetx) {
			// Clouds drift only while the scene is in the Game state; otherwise they are drawn
			// where they stand.
			if(gamescene != null && gamescene.STATE == GameState.Game) {
				x -= speed * delta;
			}
			// Once a cloud is wholly past the left edge, it reappears at the right edge at a new
			// random height, so the same clouds are reused.
			if(x < -region.W()) {
				x = Game.ClientW();
				y = TripleMath.Random() * Game.ClientH2() + 40f;
			}
			batch.DrawRegion(region, x, y);
		}
	}
}
