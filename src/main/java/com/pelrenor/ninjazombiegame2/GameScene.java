/*
 * Runs one level of a side-scrolling Box2D run. It loads assets, builds the physics world and the
 * player, then each frame steps physics, scrolls the camera after the player, spawns obstacles,
 * enemies, coins and prizes on timers, and draws the game, pause, win and game-over screens. STATE
 * drives the flow from Loading through FadeIn, PreReady and Ready into Game; Pause returns through
 * Ready, and Win or GameOver end the run. offsetx is the shared scroll value: a screen x equals a
 * world pixel x plus offsetx, and meters are derived from it through BackgroundManager.LEVELTIME.
 * Bodies are created and destroyed through queues that are emptied outside world.step, and
 * progress is written with Game.SaveInt under keys prefixed by the account name.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import triple.gdx.Animation;
import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Region;
import triple.gdx.RenderTarget;
import triple.gdx.Scene;
import triple.gdx.Touch;
import triple.gdx.TripleGame;
import triple.gdx.TripleManager;
import triple.gdx.TripleMath;
import triple.gdx.TripleMusic;
import triple.gdx.TripleSound;

public class GameScene extends Scene{
public int curlevel=0;
/**
 * Pixels per Box2D unit. Positions and box half-sizes are divided by it on the way into the world,
 * and body positions are multiplied by it on the way out. For example, a block 200 px wide has a
 * half-extent of 1.0 in the world.
 */
static final float BOX_TO_WORLD=100;
static final float WORLD_TO_BOX=0.01f;
public static int DEATHCOUNT=0;
/**
 * Spawn thresholds, paired with the lower-case accumulators below. The shuriken, piranha and prize
 * accumulators gain seconds. The stolb and saw accumulators gain pixels of camera scroll, which is
 * why their thresholds are in the hundreds and thousands. The meteor and rocket accumulators gain
 * seconds and, in CHASE style, pixels as well. InitLevels and Modifier entries overwrite these
 * values per level.
 */
private float SHURIKENTIMER=8;
private float ROCKETTIMER=8;
private float METEORTIMER=8;
private float STOLBTIMER=450;
private float SAWTIMER=4000;
private float PRIZETIMER=40;
private float PIRANHATIMER=10;
private World world;
private BodyDef bodydef=new BodyDef();
private FixtureDef fixturedef=new FixtureDef();
private Fixture f;
private Filter filter=new Filter();
public static final float scale=100;
/**
 * Loading() switches this to FadeIn once loading reaches 99 percent. Draw then advances it and
 * reads it to pick what is drawn and updated each frame.
 */
public GameState STATE=GameState.Loading;
public Player player;
private Matrix4 matrix=null;
/**
 * Scroll in pixels. It is 0 or negative as the level advances. Every spawn subtracts it from a
 * screen x to get a world x, and METERS, the progress bar and the finish flag are all computed
 * from it.
 */
float offsetx=0;
private float shurikentimer=0;
private float stolbtimer=0;
private float prizetimer=0;
public Region finish;
private float sawtimer=0;
private float meteortimer=0;
private float piranhatimer=0;
private float rockettimer=0;
private float fader=0;
private PolygonShape box;
private Region e_suriken,e_rocket,e_saw,e_bat,e_meteor,e_piranha;
private boolean ready=false;
/**
 * Queue of body-creation requests, filled by the ProcessAdd methods and emptied by
 * ProcessBodyUpdate right after each physics step. The entries are allocated once in Init and
 * reused. totalprocesses counts the filled slots, so at most 20 requests can wait between two
 * steps.
 */
private ProcessBody[] processbodies=new ProcessBody[20];
private int totalprocesses=0;
private float startx=0;
public Region empty,extra;
/**
 * Slide offset of the game-over panel: 800 px at death, falling to 0 at 800 px per second.
 * deathfader falls from 1 to 0 at 2 per second. While deathfader is above 0, Draw still renders
 * the world under the panel.
 */
private float deathoffset=800;
private float deathfader=1;
private MainActivity activity;

private float LAYER1X,LAYER2X,LAYER3X,LAYER4X;

public Region crypt;

public int METERS=0;
private int totaldistance=0;
private BackgroundManager backgroundmanager;
/**
 * How many more stolb events skip the regular Forest and City obstacles. A puzzle sets it to 1,
 * and OnStolbEvent decrements it on every call, so it can go below zero; only the test against
 * zero matters.
 */
private int STOLBDELAY=0;
/**
 * Distance-triggered changes that switch enemy types on and reset their thresholds. CheckModifiers
 * applies each one once, when METERS reaches its meters, and then removes it.
 */
private Array<Modifier> modifiers=new Array<Modifier>();

private boolean ENABLE_SAW=true;
private boolean ENABLE_SHURIKEN=true;
private boolean ENABLE_BAT=true;
private boolean ENABLE_ROCKET=true;
private boolean ENABLE_PRIZE=true;
private boolean ENABLE_ROCK=false;
private boolean ENABLE_METEOR=false;
private boolean ENABLE_PIRANHA=false;

/**
 * Meters between checkpoints. It keeps 2000 for levels whose InitLevels branch does not set it,
 * such as level 0. Restarting from the game-over screen rounds METERS down to a multiple of it.
 */
private int CHECKDISTANCE=2000;

private float rockspeed=100;
private float rockx=-100;
private Body rock;
private float rocktimer=0;
private GameStyle STYLE=GameStyle.NORMAL;

private float CHASESPEED=200;

/**
 * Visibility of the coin-purchase overlay on the game-over screen. prevcoinvis is set when the
 * overlay reports that it was dismissed, and the next pass through DrawDeath clears both flags.
 */
private boolean COINVISIBLE=false;

public ObjectManager MANAGER;

private boolean ISALIVE=true;
/**
 * Seconds left after the player's head is lost before MakeDeath runs. readytimer is the start
 * countdown; it loses 2 units per second, so its units are half-seconds.
 */
private float deathtimer=2.5f;
private float readytimer=4;
private float gametimer=0;

/**
 * State of the win-screen animation: which big stars are shown, their zoom timers (negative means
 * not started), and the delays that stagger the stars, the "new record" text and the buttons.
 */
private boolean newrecord=false;
private boolean drawstar0=false;
private boolean drawstar1=false;
private boolean drawstar2=false;
private int currentstar=0;
private float star0timer=-1;
private float star1timer=-1;
private float star2timer=-1;
private float recordtimer=1;
private int totalstars;
private float startimer=3;
private int itogostars;
private Light[] lights=new Light[9];
private float madetimer=1;
private float buttonstimer=4;
private boolean saved=false;
private float shaker=0;
private ContactInfo contactblock=new ContactInfo(ObjectType.Block,null,Category.Obstacles);
public Animation coin;
private boolean prevcoinvis=false;
/**
 * Bodies waiting to be destroyed. DestroyBody adds to it at any time, and ProccessBodiesDispose
 * empties it once per frame after the physics step.
 */
private Array<Body> DISPOSABLESBODIES=new Array<Body>();
public int HP=0;
private int NEEDDISTANCE=0;
/**
 * Particles for the three star bursts on the win screen, 100 per big star, in the order first,
 * second, third.
 */
private Star[] stars=new Star[300];
public Game game;
private Atlas loading;
private Region bar,barback,logo;
private int songnumber=0;

private Button achieve,restart,menu1,save,save2,adbutton;
private Region achieve_back;
private Achiever achiever;
private TripleSound applause,click,win;
private Region bigstar;
public Region block0,block1,block2;
public TripleSound check,coinsound;
public Region checklight,checkpoint1,checkpoint2;
private CoinScene coinscene;
private Region dark,face,gameover,light,log1,log2,log3,log4,log5;
public Region finish_ico,marker,progress,restart0,restart1,rock_big,rock_small,star;
public Font font;
private Region menu,menu2,menu_back,music0,off,on,pause_back,pause_region,pause_title,play_region;
private Region profile,profile2,rock_big_dark,rock_ico,settings,settings2,sound,top,top2,youmadeit;
public Button menu_button,music_button,pause,restart_button,sound_button;
private TripleMusic music;
private RenderTarget target;
private int totalchecks;
private Button win_menu,win_next,win_restart;

/**
 * Draws the game-over screen each frame, then handles its buttons. The background keeps drifting
 * left at 100 px per second and fades in as deathfader falls, using the layer positions from
 * CalculateValues. Layers 2 and 3 are drawn three times, half a screen apart, so their wrapped
 * positions always cover the screen.
 */
private void DrawDeath(Batch batch,float delta){
	offsetx-=100*delta;
	CalculateValues(delta,offsetx);
	Background background=backgroundmanager.DeathBackground;
	batch.SetColor(1,1,1,1-deathfader);
	background.DrawBack(batch,delta,1);
	batch.SetColor(1,1,1,1-deathfader);
	background.DrawLayer2(batch,delta,LAYER2X-Game.ClientW2(),1);
	background.DrawLayer2(batch,delta,LAYER2X,1);
	background.DrawLayer2(batch,delta,LAYER2X+Game.ClientW2(),1);
	background.DrawLayer3(batch,delta,LAYER3X-Game.ClientW2(),1);
	background.DrawLayer3(batch,delta,LAYER3X,1);
	background.DrawLayer3(batch,delta,LAYER3X+Game.ClientW2(),1);
	background.DrawLayer4(batch,delta,LAYER4X,1);
	background.DrawLayer4(batch,delta,LAYER4X+Game.ClientW(),1);
	

	batch.SetColor(1,1,1,1);
				// Both animations are clamped at 0. The panel needs 1 s to slide in, and the fade
				// needs 0.5 s, after which Draw stops drawing the world underneath.
				deathoffset-=800*delta;
				if (deathoffset<0) deathoffset=0;
				deathfader-=2*delta;
				if (deathfader<0) deathfader=0;
			
				batch.DrawRegion(crypt, Game.ClientW2()-crypt.W2(), Game.ClientH()-crypt.H()+deathoffset);
				batch.DrawTextLeft(font, "Your score:", Game.ClientW2()-160, Game.ClientH()-420+deathoffset ,-18);
				batch.SetColor(1 , 1 , 0 , 1);
				batch.DrawRegionCentered(gameover, Game.ClientW2()-40, 140-deathoffset/4);
				
				batch.DrawTextLeft(font, Integer.toString(totaldistance).concat("m"), Game.ClientW2()-font.MeasureText(Integer.toString(totaldistance),-20)/2-40, Game.ClientH()-370+deathoffset,-18);
				// On devices the achievements button is drawn at half alpha when getSignedInGPGS
				// is false or the account name equals the default literal. Either way, the click
				// below still calls getLeaderboardGPGS.
				if (!Game.IsDesktop()){
				          if ((game.MainActivity().getSignedInGPGS()) && (!MainActivity.ACCOUNT_NAME.equals("DEFAULT ACCOUNT"))) batch.SetColor(1 , 1 , 1 , 1);
				          else {batch.SetColor(1 , 1 , 1 , 0.5f);}
					       }
				achieve.Y(Game.ClientH()-150+deathoffset/2);achieve.Draw(batch); batch.SetColor(1 , 1 , 1 , 1);
				restart.Y(Game.ClientH()-150+deathoffset/2.1f);restart.Draw(batch);
				menu1.Y(Game.ClientH()-150+deathoffset/2.2f);menu1.Draw(batch);
				save.X(Game.ClientW2()+130+deathoffset*1.42f);save.Draw(batch);

				
				save2.X(Game.ClientW2()-380-deathoffset*1.42f);
				// The extra-life button is shown only while Game.LIFES is above 0, with the count
				// drawn over it at 0.8 zoom. Its click handler checks LIFES again, so it cannot
				// spend a life it does not have.
				if (Game.LIFES>0) {save2.Draw(batch);batch.Zoom(0.8f);batch.DrawTextLeft(font,Game.LIFES+"", Game.ClientW2()-370-deathoffset*1.42f, Game.ClientH2()+50, -20);batch.Zoom(1);}
				
				coin.Update(delta);batch.DrawRegionCentered(coin.Region(),30,34); 
				batch.DrawTextLeft(font, Integer.toString(Game.COINS), 50,8, -20);
				
				
				
				DrawCoinScene(batch,delta);
				// Every button is ignored while ads are showing. The else chain lets at most one
				// of restart, menu, or the save and extra-life pair switch scenes in one frame,
				// and the batch is ended before the scene is replaced.
				if (achieve.IsClicked()&&(!game.IsAdsVisible())){
					Play(click);
					if (!Game.IsDesktop()) game.MainActivity().getLeaderboardGPGS();
				}
				if (restart.IsClicked()&&(!game.IsAdsVisible())){
					Play(click);
					batch.End();					
					game.ShowAds(true);
					// Restarts at the last checkpoint passed. METERS/CHECKDISTANCE is integer
					// division, so with METERS 3500 and CHECKDISTANCE 2000 the new scene starts at
					// 1*2000 = 2000 m. The constructor turns those meters back into a scroll
					// offset.
					TripleGame.SetScene(new GameScene(game,curlevel,(float)TripleMath.Floor(METERS/CHECKDISTANCE)*(CHECKDISTANCE)));
				}else
				if (menu1.IsClicked()&&(!game.IsAdsVisible())){
 					Play(click);
					batch.End();
					batch.ClearColor(0, 0, 0);	
					game.ShowAds(true);
					Game.SetScene(new LevelScene(game,true));
				}else{
				   // The save option costs 1000 coins and restarts at the exact METERS reached,
				   // with no rounding to a checkpoint. Without enough coins it opens the coin
				   // overlay instead. It also resets prevcoinvis so that the closing step below
				   // does not hide the overlay in the same frame.
				   if (save.IsClicked()&&(!game.IsAdsVisible())) {
					   Play(click);
					   if (Game.COINS>=1000){
						   Game.COINS-=1000;Game.SaveInt(MainActivity.ACCOUNT_NAME+"COINS", Game.COINS);
							batch.ClearColor(0, 0, 0,1);
							batch.End();
							Game.SetScene(new GameScene(game,curlevel,METERS));
							return;
					   } else{
						   prevcoinvis=false;
						   COINVISIBLE=true;
					   }
				   }
				   // Spends one stored life, saves the new count under the LIVES key, and restarts
				   // at the exact METERS reached, like the coin option.
				   if (save2.IsClicked()&&(!game.IsAdsVisible())) {
					   Play(click);
					   if (Game.LIFES>0){
						  Game.LIFES--;
						  Game.SaveInt(MainActivity.ACCOUNT_NAME+"LIVES", Game.LIFES);
						  batch.ClearColor(0, 0, 0,1);
						  batch.End();
						  Game.SetScene(new GameScene(game,curlevel,METERS));
						  return;
					   }
			   }
				   // DrawCoinScene ran earlier in this frame, so if it reported a dismissal the
				   // overlay is hidden here.
				   if (prevcoinvis){prevcoinvis=false;COINVISIBLE=false;}
				}
}

/**
 * Every sound effect goes through here so that the sound setting mutes them all. Music is started
 * and stopped separately.
 */
private void Play(TripleSound sound){
	if (Game.SOUNDON) {sound.Play();}
}

/**
 * Queues a coin instead of creating its body now, because Box2D does not allow bodies to be
 * created while the world is locked inside a step. ProcessBodyUpdate creates it after the step.
 * parameter is passed unchanged to MANAGER.AddCoin.
 */
public void ProcessAddCoin(float x,float y,boolean parameter){
	processbodies[totalprocesses].type=ProcessBodyType.Coin;
	processbodies[totalprocesses].x=x;
	processbodies[totalprocesses].y=y;
	processbodies[totalprocesses].parameter=parameter;
	totalprocesses++;
}

public void ProcessAddPrize(float x,float y){
	processbodies[totalprocesses].type=ProcessBodyType.Prize;
	processbodies[totalprocesses].x=x;
	processbodies[totalprocesses].y=y;
	totalprocesses++;
}

public void ProcessAddHeart(float x,float y){
	processbodies[totalprocesses].type=ProcessBodyType.Heart;
	processbodies[totalprocesses].x=x;
	processbodies[totalprocesses].y=y;
	totalprocesses++;
}

/**
 * Creates the queued bodies in the order they were requested, then resets the count so the slots
 * are reused. DrawWorld calls it only in the Game state, right after world.step, so requests made
 * during Pause wait until play resumes.
 */
public void ProcessBodyUpdate(){
	for (int i=0;i<totalprocesses;i++){
	   if (processbodies[i].type==ProcessBodyType.Coin){
		   MANAGER.AddCoin(processbodies[i].x, processbodies[i].y,processbodies[i].parameter);
	    }
	   if (processbodies[i].type==ProcessBodyType.Heart){
		  MANAGER.AddHeart(processbodies[i].x, processbodies[i].y);
	    }
	   if (processbodies[i].type==ProcessBodyType.Prize){
		   MANAGER.AddPrizeBox(processbodies[i].x,processbodies[i].y);
	    }
	}
	totalprocesses=0;
}

/**
 * Turns the scroll into wrapped parallax positions: each layer keeps the fractional part of
 * offsetx/ClientW times its speed factor. With ClientW 1280 and offsetx -1920, xx is -1.5, xx*0.6
 * is -0.9, the fractional part is 0.1, and LAYER1X is 0.1*640 = 64. Layers 1 to 3 stay in [0,
 * ClientW/2) and layer 4 in [0, ClientW).
 */
private void CalculateValues(float delta,float offsetx){
	float xx=offsetx/TripleGame.ClientW();
	LAYER1X=((xx*0.6f-TripleMath.Floor(xx*0.6f))*TripleGame.ClientW()*0.5f );
	LAYER2X=((xx*0.7f-TripleMath.Floor(xx*0.7f))*TripleGame.ClientW()*0.5f );
	LAYER3X=((xx*0.9f-TripleMath.Floor(xx*0.9f))*TripleGame.ClientW()*0.5f );
	LAYER4X=((xx*0.7f-TripleMath.Floor(xx*0.7f))*TripleGame.ClientW() );
}

@Override
public void Back() {
	
}

/**
 * Starts a level at a given distance in meters, used by the checkpoint and save restarts. Assets
 * are only preloaded here. Init builds the world from them later.
 */
public GameScene(Game game,int curlevel,float offsetx) {
	this.game=game;
	this.curlevel=curlevel;
	// Turns meters into a scroll offset, with LEVELTIME pixels per 2000 m. For example, 4000 m
	// gives -2*LEVELTIME. The METERS formula in Draw inverts this.
	this.offsetx=-offsetx/2000*BackgroundManager.LEVELTIME;
	
	loading=Game.CreateAtlasFromFile("loading", false);
	bar=loading.GetRegionByName("loading");
	barback=loading.GetRegionByName("loadingback");
	logo=loading.GetRegionByName("logo");
	
	// The names preloaded here must match the names Init fetches. The song is chosen with
	// RandomInt(2), and Init fetches it with the same songnumber.
	Assets().PreloadAtlas("gamescene");
	Assets().PreloadAtlas("gamescene2");
	Assets()
	.PreloadSound("whip0")
	.PreloadSound("whip1")
	.PreloadSound("whip2")
	.PreloadSound("click")
	.PreloadSound("win")
	.PreloadSound("applause")
	.PreloadSound("coin")
	.PreloadSound("shuriken")
	.PreloadSound("saw")
	.PreloadSound("bat")
	.PreloadSound("pir")
	.PreloadSound("happy_1")
	.PreloadSound("happy_2")
	.PreloadSound("check")
	.PreloadSound("hit")
	.PreloadSound("achi")
	.PreloadSound("boom2")
	.PreloadSound("hit_1")
	.PreloadSound("hit_2")
	.PreloadSound("hit_3")
	.PreloadSound("facehit")
	.PreloadSound("wow_1")
	.PreloadSound("wow_2");
	songnumber=TripleMath.RandomInt(2);
	Assets().PreloadMusic("song"+songnumber);
		
	backgroundmanager=new BackgroundManager(this,Assets());
	Game.SURPRIZEBOXES=Game.LoadInt(MainActivity.ACCOUNT_NAME+"SURPRIZEBOXES");

	// Places the player 100 px to the right of the screen's left edge in world pixels, since the
	// visible left edge is at -offsetx.
	startx=-this.offsetx+100;
    // METERS is seeded here because the checkpoints, laid out later in Init, record the distance
    // already covered from it.
    METERS=(int)offsetx;

}

/**
 * Starts a level from the beginning. offsetx and METERS keep their initial 0, and the player
 * starts at x 100.
 */
public GameScene(Game game,int curlevel) {
	this.game=game;
	this.curlevel=curlevel;
	
	loading=Game.CreateAtlasFromFile("loading",false);
	bar=loading.GetRegionByName("loading");
	barback=loading.GetRegionByName("loadingback");
	logo=loading.GetRegionByName("logo");
	
	Assets().PreloadAtlas("gamescene");
	Assets().PreloadAtlas("gamescene2");
	Assets()
	.PreloadSound("whip0")
	.PreloadSound("whip1")
	.PreloadSound("whip2")
	.PreloadSound("click")
	.PreloadSound("win")
	.PreloadSound("applause")
	.PreloadSound("coin")
	.PreloadSound("shuriken")
	.PreloadSound("saw")
	.PreloadSound("bat")
	.PreloadSound("pir")
	.PreloadSound("happy_1")
	.PreloadSound("happy_2")
	.PreloadSound("check")
	.PreloadSound("hit")
	.PreloadSound("achi")
	.PreloadSound("boom2")
	.PreloadSound("hit_1")
	.PreloadSound("hit_2")
	.PreloadSound("hit_3")
	.PreloadSound("facehit")
	.PreloadSound("wow_1")
	.PreloadSound("wow_2");

	songnumber=TripleMath.RandomInt(2);
	Assets().PreloadMusic("song"+songnumber);
	Game.SURPRIZEBOXES=Game.LoadInt(MainActivity.ACCOUNT_NAME+"SURPRIZEBOXES");
	backgroundmanager=new BackgroundManager(this,Assets());
	
	startx=100;
}



/**
 * Destroys the queued bodies from last to first, so removeIndex never shifts an element that has
 * not been visited yet. Each body is deactivated before world.destroyBody. Draw calls this after
 * the step, when the world is not locked.
 */
private void ProccessBodiesDispose(){
	int size=DISPOSABLESBODIES.size-1;
	while (size>=0){
		Body b=DISPOSABLESBODIES.removeIndex(size);
		b.setActive(false); 
		world.destroyBody(b);
		size--;
	}
}



@Override
public void Dispose(){
	// Frees the coin scene, the loading atlas, the render target, the block shape and the Box2D world, which is native memory.
	coinscene.Dispose();
	loading.Dispose();
	target.Dispose();
	box.dispose();
	world.dispose();
}

private void OnMeteorEvent(){
	if (ENABLE_METEOR) MANAGER.AddMeteor(TripleMath.Random()*Game.ClientW(),-100);
}

private void OnPiranhaEvent(){
	if (ENABLE_PIRANHA) MANAGER.AddPiranha(TripleMath.Random()*Game.ClientW(),Game.ClientH());
}

/**
 * Spawns the shuriken at a random screen x from 400 to ClientW+400, converted to world space by
 * subtracting offsetx, and 50 to 150 px above the top edge.
 */
private void OnShurikenEvent(){
	if (ENABLE_SHURIKEN) MANAGER.AddShuriken(TripleMath.Random()*Game.ClientW()+400-offsetx,-TripleMath.Random()*100-50);
}

private void OnRocketEvent(){
	if (ENABLE_ROCKET) MANAGER.AddRocket(Game.ClientW()-offsetx,TripleMath.Random()*Game.ClientH());
}

private void OnSawEvent(){
	if (ENABLE_SAW) MANAGER.AddSaw(Game.ClientW()+TripleMath.Random()*400-offsetx, TripleMath.Random()*Game.ClientH());
}

private void OnPrizeEvent(){
	if (ENABLE_PRIZE) MANAGER.AddPrizeBox(TripleMath.Random()*Game.ClientW()-offsetx,Game.ClientH());
}

/**
 * Builds a forest obstacle made of logs, with three coins 100 px apart in a column. In type 0, a
 * flat log sits 250 px below centre and a log rotated 90 degrees, sized 150 by 450, sits 250 px
 * above centre. In type 1, two logs sit 350 px above and below centre, 300 px apart horizontally.
 * Each block gets a connector of the same box size. Setting STOLBDELAY to 1 makes the current
 * stolb event skip its regular obstacle.
 */
private void AddForestPuzzle(){
	int puzzletype=TripleMath.RandomInt(1);
	
	if (puzzletype==0) {
		STOLBDELAY=1;
		AddBlock(log4,Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()+250,false,0);
		MANAGER.AddConnector(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()+250,log4.W(),log4.H());
		AddBlock(log3,Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()-250,150,450,false,90);
		MANAGER.AddConnector(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()-250,450,150);
	     
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()-100,false);
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2(),false);
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()+100,false);
	}
	if (puzzletype==1) {
		STOLBDELAY=1;
		AddBlock(log1,Game.ClientW()+log1.W2()+20-offsetx,Game.ClientH2()-350,log1.W2(),log1.H(),false,0);
		MANAGER.AddConnector(Game.ClientW()+log1.W2()+20-offsetx,Game.ClientH2()-350,log1.W2(),log1.H());
		AddBlock(log2,Game.ClientW()+log1.W2()+320-offsetx,Game.ClientH2()+350,false,0);
		MANAGER.AddConnector(Game.ClientW()+log1.W2()+320-offsetx,Game.ClientH2()+350,log1.W(),log1.H());
	     
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()-100,false);
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2(),false);
	     MANAGER.AddCoin(Game.ClientW()+log4.W2()+20-offsetx,Game.ClientH2()+100,false);
	}
	
}

/**
 * Builds a city stack just past the right edge, shifted by a random amount up to about 400 px.
 * block1 is a static floor whose top sits 10 px above the bottom edge, and the dynamic block0 and
 * block2 rest on it. When RandomInt(5) returns 0, a second dynamic layer is stacked on top.
 */
private void AddCityPuzzle(){
	int rnd=TripleMath.RandomInt(400);
	AddBlock(block1,rnd+(Game.ClientW()+block1.W2()+20-offsetx),Game.ClientH()+block1.H2()-10,false,0);
	AddBlock(block0,rnd+(Game.ClientW()+block1.W2()-       offsetx),Game.ClientH()-10-block0.H2(),true,0);
	AddBlock(block2,rnd+(Game.ClientW()+block1.W2()+block2.W()-offsetx),Game.ClientH()-10-block2.H2(),true,0);
	if (TripleMath.RandomInt(5)<1){
		AddBlock(block2,rnd+(Game.ClientW()+block1.W2()+block2.W()-   offsetx),Game.ClientH()-10-block2.H()-block2.H2(),true,0);
		AddBlock(block1,rnd+(Game.ClientW()+block1.W2()+20-   offsetx),Game.ClientH()-block1.H2()-10-block0.H()  ,true,0);
	}
}

/**
 * Drops one coin between 0 and 500 px beyond the right edge of the screen, at a height between 50
 * and 750.
 */
private void AddStolbCoin(){
	MANAGER.AddCoin(Game.ClientW()+TripleMath.Random()*500-offsetx,TripleMath.Random()*700+50,false); 
}

/**
 * Spawns the next group of scenery by background type; Draw triggers it about every 450 px of
 * scroll. Forest and City may first add a puzzle, and only these two honour STOLBDELAY. The other
 * backgrounds always spawn their obstacle and a coin, and Cave and Night can add a bat when bats
 * are enabled. When init is true, puzzles are suppressed; Init uses this to fill the opening
 * screen.
 */
private void OnStolbEvent(boolean init){
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Forest){
		   if (TripleMath.RandomInt(10)<2) {if (!init) AddForestPuzzle();}
		   if (STOLBDELAY<=0) {
			   MANAGER.AddStolb(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600);
			   if (TripleMath.RandomInt(10)<3) {
				   MANAGER.AddIsland(Game.ClientW()+100+TripleMath.Random()*400-offsetx,TripleMath.Random()*600); 
			   }
			   AddStolbCoin();
		   }
		}
		if (backgroundmanager.GetBackgroundType()==BackgroundType.City){
			   if (TripleMath.RandomInt(10)<2) {if (!init) AddCityPuzzle();}
			   if (STOLBDELAY<=0) {
				   AddStolbCoin();
				   MANAGER.AddKruk(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600);
				   if (TripleMath.RandomInt(10)<4) MANAGER.AddBricks(Game.ClientW()+100+TripleMath.Random()*300-offsetx,TripleMath.Random()*(Game.ClientH()-100)+100);
				 }
		}	
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Japan){
			   MANAGER.AddStolb(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600);
			   AddStolbCoin();
			}	
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Cave){
			   AddStolbCoin();
			   float xx=Game.ClientW()+100+TripleMath.Random()*100-offsetx;
			   float yy=TripleMath.Random()*600;
			   MANAGER.AddCemIsland(xx,yy);
			   if ((ENABLE_BAT)&&(TripleMath.RandomInt(10)<3)) MANAGER.AddBat(xx,yy+100);
		}
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Night){
			AddStolbCoin();
			if (TripleMath.RandomInt(5)<4){
			   MANAGER.AddIsland(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600); 
			} else{
			   MANAGER.AddNightIsland(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600); 
			}
			if (TripleMath.RandomInt(10)<3){
				   float xx=Game.ClientW()+100+TripleMath.Random()*400-offsetx;
				   float yy=Game.ClientH()-TripleMath.Random()*300-100;
				   MANAGER.AddFonar(xx,yy);
				   if ((ENABLE_BAT)&&(TripleMath.RandomInt(10)<6)) MANAGER.AddBat(xx,50+yy);
			   }
		}
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Jungle){
			   MANAGER.AddStolb(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600);
			   AddStolbCoin();
			}	
		if (backgroundmanager.GetBackgroundType()==BackgroundType.Desert){
			   MANAGER.AddStolb(Game.ClientW()+100+TripleMath.Random()*100-offsetx,TripleMath.Random()*600);
			   AddStolbCoin();
			}	
		// Decremented on every call. After a puzzle has set it to 1, it is 0 for the next event,
		// so only the event that added the puzzle skips its regular obstacle.
		STOLBDELAY--;
	}


/**
 * Returns how far the scroll is into the current LEVELTIME-long stretch, from 0 to 1. With offsetx
 * = -0.25*LEVELTIME, the ratio is -0.25, floor gives -1, the fractional part is 0.75, and the
 * result is 0.25. It returns 0 only when offsetx is exactly 0. An exact nonzero multiple gives 1.
 */
public float GetCurrentLevelOffset(){
	if (offsetx!=0) return 1-((offsetx/BackgroundManager.LEVELTIME)-TripleMath.Floor((offsetx/BackgroundManager.LEVELTIME)));
	else return 0;
}

/**
 * Runs at every end of a run, for a death as well as a win. It counts how many of the 30 levels
 * hold 3 or more stars, unlocks achievements at 10 and 30 such levels, and saves the running
 * totals, lives and coins.
 */
private void OnLevelComplete(){
	if ((!player.ISHEADOK)&&(!Game.IsDesktop())) game.MainActivity().UnlockAchievement("CgkIyfi59a4QEAIQBA");
	int score=0;
	for (int i=0;i<30;i++)
		if (Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+i)>=3) score++;
	
	if (score>=10&&(!Game.IsDesktop()))  {game.MainActivity().UnlockAchievement("CgkIyfi59a4QEAIQBQ");} 
	if (score>=30&&(!Game.IsDesktop()))  {game.MainActivity().UnlockAchievement("CgkIyfi59a4QEAIQCA"); }
    
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"INGAMETIME", Game.INGAMETIME);
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"TOTALENEMIESKILLED", Game.TOTALENEMIESKILLED);
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"ROCKETS", Game.ROCKETS);
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"CHAINS", Game.CHAINS);
    Game.SaveInt(MainActivity.ACCOUNT_NAME+"SURPRIZEBOXES", Game.SURPRIZEBOXES);
    Game.SaveInt(MainActivity.ACCOUNT_NAME+"BATS", Game.BATS);
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"LIVES", Game.LIFES);
	Game.SaveInt(MainActivity.ACCOUNT_NAME+"COINS",Game.COINS);
	
}

/**
 * The ISALIVE check makes the death count, the save and OnLevelComplete happen once, even though
 * Draw calls this on every frame after deathtimer expires. totaldistance captures METERS at death,
 * and METERS stops changing afterwards because Draw updates it only while the player is alive.
 */
public void MakeDeath(){
	if (ISALIVE){
		       ISALIVE=false;
		       Game.DEATHS++;
		       Game.SaveInt(MainActivity.ACCOUNT_NAME+"DEATHS",Game.DEATHS);
		       if ((Game.DEATHS>=100)){
		    	   if (!Game.IsDesktop()) game.MainActivity().UnlockAchievement("CgkIyfi59a4QEAIQBg");
		       }
		       STATE=GameState.GameOver;
		       OnLevelComplete(); 
		       totaldistance=METERS;		
	}
}

/**
 * Walks the modifiers from the end so that removeIndex does not skip the next entry. A modifier
 * only switches features on and replaces their thresholds; it never turns one off. Several
 * modifiers may apply in the same frame.
 */
private void CheckModifiers(){
	int size=modifiers.size-1;
	while (size>=0){
		Modifier m=modifiers.get(size);
		if (METERS>=m.meters){
			if (m.ENABLE_BAT) ENABLE_BAT=true;
			if (m.ENABLE_METEOR){ ENABLE_METEOR=true;METEORTIMER=m.METEORTIMER; };
			if (m.ENABLE_PIRANHA){ ENABLE_PIRANHA=true;PIRANHATIMER=m.PIRANHATIMER; };
			if (m.ENABLE_ROCK) {ENABLE_ROCK=true;rockspeed=m.ROCKSPEED;} ;
			if (m.ENABLE_ROCKET) {ENABLE_ROCKET=true;ROCKETTIMER=m.ROCKETTIMER;}; 
			if (m.ENABLE_SAW) {ENABLE_SAW=true; SAWTIMER=m.SAWTIMER;} ;
			if (m.ENABLE_SHURIKEN) {ENABLE_SHURIKEN=true;SHURIKENTIMER=m.SHURIKENTIMER;};
			modifiers.removeIndex(size);
		}
		size--;
	}
}

/**
 * One frame. It advances the timers and the death timer, steps physics before the batch begins,
 * runs the spawning and camera logic while in Game, draws the world and HUD while the death fade
 * is not finished, then draws the overlay for the current state and checks the finish distance.
 */
@Override
public void Draw(Batch batch, float delta){
	// Once the player is dead, this forces GameOver on every frame, so a later pause or resume
	// cannot leave the game-over screen.
	if (!ISALIVE){
    STATE=GameState.GameOver;
	}
	gametimer+=delta;
	// Counts whole seconds of play into Game.INGAMETIME and keeps the remainder, so frame times
	// that do not divide evenly are not lost.
	if (gametimer>=1){gametimer-=1;Game.INGAMETIME++;}
	readytimer-=2*delta;
	if (readytimer <=0) readytimer=0;
	// A lost head starts the 2.5-second grace period. MakeDeath runs on every frame after it
	// expires, and its guard keeps the effect to one call.
	if (!player.ISHEADOK) 
		{
		deathtimer-=delta;
		if (deathtimer<=0) 	MakeDeath();
		}
	player.RAGDOLL.UpdateForce(delta);
	
	// Physics is stepped, and the body queues are emptied, before batch.Begin, so the drawing
	// below sees this frame's positions.
	DrawWorld(batch,delta, offsetx);// подсчитать треки ригидбоди
	batch.Begin();
	// Spawning, modifiers and the rock only run during live play and stop as soon as the death
	// countdown reaches 0.
	if ((STATE==GameState.Game)&&(deathtimer>0)){
		CheckModifiers();
		// When the rock passes within 50 px of the player's centre, the player is marked damaged,
		// which later costs a star, and loses heads. Moving rockx back by one frame's travel
		// cancels UpdateRock's forward step for this frame, so the rock holds its place instead of
		// overrunning the player.
		if ( (ENABLE_ROCK) && (rockx+50>player.RAGDOLL.GetWorldCenterX()*BOX_TO_WORLD) ){
			player.ISDAMAGED=true;
				player.RemoveHead();player.RemoveHead();player.RemoveHead();
				
			   rockx-=rockspeed*delta;
			}
    shurikentimer+=delta;
    meteortimer+=delta;
    piranhatimer+=delta;
    rockettimer+=delta;
    if (!ready){
    	ready=true;
	}
	
	DrawBack(batch,delta, offsetx);
    if (STYLE==GameStyle.NORMAL) {
    	// The camera only moves forward. It targets a scroll that puts the player 200 px left of
    	// screen centre, and moves one eighth of the gap each frame when that target is further
    	// along. For example, a gap of -80 px moves offsetx by -10 and adds 10 px to the stolb and
    	// saw accumulators.
    	float wantx=-player.GetWorldCenterX()*BOX_TO_WORLD+Game.ClientW2()-200;
    	if (wantx<offsetx){
	    	stolbtimer+=(Math.abs((wantx-offsetx)/8)); sawtimer+=Math.abs((wantx-offsetx)/8);
	    	if (STYLE==GameStyle.NORMAL) offsetx+=(wantx-offsetx)/8;
    	}
    }
    
    // In CHASE style the screen scrolls at CHASESPEED pixels per second whatever the player does,
    // and the distance-based accumulators gain the same pixels.
    if (STYLE==GameStyle.CHASE) {
    	offsetx-=CHASESPEED*delta;
        	stolbtimer+=CHASESPEED*delta;
    	    sawtimer+=CHASESPEED*delta;
    	meteortimer+=CHASESPEED*delta;
    	rockettimer+=CHASESPEED*delta;
    } 
    
    // Each accumulator keeps its remainder when it fires, so at most one event of each kind fires
    // per frame and any excess carries into the next interval.
    if (sawtimer > SAWTIMER)
	           { sawtimer -=SAWTIMER; 
			     OnSawEvent();	
		    }
    
    if (shurikentimer>SHURIKENTIMER)
          { shurikentimer-=SHURIKENTIMER; 
	       OnShurikenEvent();
         }
    if (rockettimer > ROCKETTIMER)
	       {rockettimer-=ROCKETTIMER; 
		     OnRocketEvent();
	      }
    if (stolbtimer > STOLBTIMER)
       {stolbtimer -=STOLBTIMER; 
	     OnStolbEvent(false);
      }
    if (meteortimer > METEORTIMER)
	{ meteortimer -=METEORTIMER; 
	     OnMeteorEvent();
    } 
    if (piranhatimer > PIRANHATIMER)
	{ piranhatimer -=PIRANHATIMER; 
	     OnPiranhaEvent();
    } 
    prizetimer += delta;
    if (prizetimer>=PRIZETIMER) { 
    	             prizetimer-=PRIZETIMER; 
    	             OnPrizeEvent();
    }
   }
   // The countdown starts at 4 and loses 2 per second, so play begins 1.5 s after the touch, when
   // it reaches 1. The music starts at that moment if it is enabled.
   if ((STATE==GameState.Ready)&&(readytimer<=1)) {
	   STATE=GameState.Game;
	   if (Game.MUSICON) music.Play();
	}
   
   
	if (matrix==null) matrix=batch.GetCamera().combined;
    
    // The world, HUD and pause button are drawn only until the death fade finishes. After that the
    // game-over screen covers the whole frame.
    if (deathfader>0){
    batch.ClearColor(0.25f,0.30f,0.80f);
    DrawBack(batch,delta, offsetx);
   
    // World objects and the player are drawn shifted by the scroll. The translation is reset
    // before the HUD, which uses screen coordinates.
    batch.Translate(offsetx,0);
    UpdateRock(batch,delta);
    MANAGER.Draw(batch, delta,offsetx);
  
    player.Draw(batch,delta,offsetx);
    MANAGER.DrawDynamicObjects(batch, delta,delta);
    batch.Translate(0, 0);
    DrawProgress(batch,delta);
    DrawCoins(batch,delta);
    if (STATE==GameState.Game){
      pause.NormalImage(play_region);
    }else
    if (STATE==GameState.Pause){
      pause.NormalImage(pause_region);
    }
    pause.Draw(batch);
    // Pausing is immediate. Resuming goes back through Ready with the countdown reset to 4, so
    // play restarts only after the countdown.
    if (pause.IsClicked()){
    	if (STATE==GameState.Game) {STATE=GameState.Pause;}else
    	if (STATE==GameState.Pause) 
    	                           {
    		                        STATE=GameState.Ready;readytimer=4;
    	                            }
     }

    }
    if (deathfader>0){
	   // Meters are the inverse of the constructor's conversion. offsetx = -1.5*LEVELTIME gives
	   // 1.5*2000 = 3000 m. The value is only updated during live play, so it freezes on pause and
	   // at death.
	   if (STATE==GameState.Game) if (ISALIVE) METERS=TripleMath.Floor( (-offsetx)/BackgroundManager.LEVELTIME*2000);
	   batch.DrawRegion(finish_ico, 3, 60);
	   batch.DrawTextLeft(font, Integer.toString(METERS).concat("/").concat(Integer.toString(NEEDDISTANCE)),60,60,-20);  
    }
   
    // Shows a digit for each whole step of the countdown. Each digit starts at zoom 2 and shrinks
    // toward 1 as the countdown approaches the next step.
    if (STATE==GameState.Ready){
    	   
    	   int ready=TripleMath.Floor(readytimer);
    	   if (ready>=1) {} else {batch.SetColor(1,1,1,1);}
    	   if (ready==3) {batch.Zoom(1+readytimer-3);batch.DrawTextCentered(font, "3", Game.ClientW2(), Game.ClientH2()-20, -14);batch.Zoom(1);};
    	   if (ready==2) {batch.Zoom(1+readytimer-2);batch.DrawTextCentered(font, "2", Game.ClientW2(), Game.ClientH2()-20, -14);batch.Zoom(1);};
    	   if (ready==1) {batch.Zoom(1+readytimer-1);batch.DrawTextCentered(font, "1", Game.ClientW2(), Game.ClientH2()-20, -14);batch.Zoom(1);};
    	   batch.SetColor(0.47f, 0.89f, 0.92f, 1f);batch.DrawTextCentered(font, "LEVEL "+Integer.toString(this.curlevel+1), Game.ClientW2(), Game.ClientH2()-240, -14); batch.SetColor(1,1,1,1);
        
    }
    // Fades from black over 0.25 s at 4 per second, then waits in PreReady for a touch.
    if (STATE==GameState.FadeIn) {
   	   if (fader>=1){fader=1;STATE=GameState.PreReady;}
   	            batch.SetColor(0,0,0,  1-fader);
   	            batch.DrawRegionFullScreen(empty);
   	            fader+=4*delta;
   	            batch.SetColor(1,1,1,1);
   	
    }  if (STATE==GameState.GameOver){
    	 DrawDeath(batch,delta);
     }
     if (STATE==GameState.Pause)
  	   {
   	   		DrawPause(batch,delta);
    }
    if (STATE==GameState.Win)
 	   {
    		DrawWin(batch,delta);
    }
    achiever.Draw(batch,delta);
    // The finish check runs every frame in every state but game over. saved makes the applause,
    // star count and saves happen only once. A game-over is never turned into a win.
    int distance=TripleMath.Floor( (-offsetx)/BackgroundManager.LEVELTIME*2000);
    if (distance>=NEEDDISTANCE && STATE!=GameState.GameOver){ 
			STATE=GameState.Win; 
			if (!saved){
			   Play(applause);
			   CalculateStars();
			   if (Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+curlevel)<=0){
				   Game.MAXDISTANCE+=NEEDDISTANCE;
				   Game.SaveInt(MainActivity.ACCOUNT_NAME+"MAXDISTANCE",Game.MAXDISTANCE);
				   if (curlevel<29) Game.SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL"+(curlevel+1), 0);
	               if ((!Game.IsDesktop())) game.MainActivity().UploadScore();
			       newrecord=true;  
			   }
			   if ((Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+curlevel)<totalstars))
			   {
			         Game.SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL"+curlevel, totalstars);
			   }
			   
			   OnLevelComplete();
			   saved=true; 
			}
	} 
    if (STATE==GameState.PreReady){
    	batch.SetColor(0,0,0,0.6f);
    	batch.DrawRegionFullScreen(empty);
    	batch.SetColor(1,1,1,1);
    	batch.DrawTextCentered(font, "TOUCH TO START", Game.ClientW2(), Game.ClientH2(), -10);
    	if (Touch.IsTouched()){
    		STATE=GameState.Ready;readytimer=4;
    	}
     }
    // Shows "GO!!!" during the last step of the countdown, which still runs after Game has
    // started, shrinking from zoom 2 to 1.
    if (STATE==GameState.Game){
    	int ready=TripleMath.Floor(readytimer);
    	if ((ready==0)&&(readytimer>0)) {batch.Zoom(1+readytimer);batch.DrawTextCentered(font, "GO!!!", Game.ClientW2(), Game.ClientH2()-20, -14);batch.Zoom(1);};
   }
    batch.End(); 
}

/**
 * Draws a 400 px progress bar centred at the top. The face sits at ClientW2-200+percent*400, so
 * 1500 of 3000 m puts it at the centre. Checkpoint markers are placed at
 * i*CHECKDISTANCE/NEEDDISTANCE of the width. The rock icon converts rockx from pixels to meters
 * the same way. The finish flag is drawn at the finish's world x plus offsetx.
 */
private void DrawProgress(Batch batch,float delta){
	batch.DrawRegionCentered(progress, Game.ClientW2(), 25);
	float percent=METERS/((float)NEEDDISTANCE);
	for (int i=1;i<=totalchecks;i++) batch.DrawRegionCentered(marker, Game.ClientW2()-210+i*((float)(CHECKDISTANCE)/(float)NEEDDISTANCE)*400, 25-7);
	if (ENABLE_ROCK) batch.DrawRegionCentered(rock_ico, Game.ClientW2()-220+rockx/BackgroundManager.LEVELTIME*2000/(float)NEEDDISTANCE*400, 25, 0.6f,false);
	batch.DrawRegionCentered(face, Game.ClientW2()-200+percent*400, 25, 0.6f, false);
	batch.DrawRegion(finish, BackgroundManager.LEVELTIME/2000f*NEEDDISTANCE+offsetx+400, Game.ClientH()-finish.H());
}

/**
 * A run without damage earns 3 stars and a damaged run earns 2. itogostars is reset so the win
 * screen can count the stars in one at a time.
 */
private void CalculateStars(){
    totalstars=3;
    if (player.ISDAMAGED) totalstars=2;
    itogostars=0;
}

/**
 * Draws the win screen. Nine light rays are first rendered into the off-screen target on a yellow
 * clear; the batch must be ended before the target begins and begun again after it ends. The
 * target is then drawn as a 500 px strip. The texts, stars and buttons shake and shrink in as
 * recordtimer, madetimer and shaker fall to 0.
 */
private void DrawWin(Batch batch,float delta){
	batch.End();
	target.Begin();
	batch.Begin();
	batch.SetColor(1,1,1,1);batch.ClearColor(1,1,0);
    for (int i=0;i<9;i++) {
    	lights[i].Draw(light, batch, delta);
    }
	batch.SetColor(1,1,1,1);batch.End();
	
	target.End();
	batch.Begin();
	batch.Translate(TripleMath.Random()*shaker*10,TripleMath.Random()*shaker*10);
	float rnd=TripleMath.Random()*madetimer*10;
	batch.SetColor(1,1,1,0.94f);
	batch.DrawRegionInRectangle(target.GetRegion(), Game.ClientW2()-250-rnd, -10, 500+rnd, Game.ClientH()+20);
	
	batch.SetColor(1,1,0,1);
	batch.Zoom(recordtimer+1);batch.Rotate(-recordtimer*100);batch.DrawTextLeft(font,"Your score:",Game.ClientW2()-120,Game.ClientH2(),-16);batch.Rotate(0);batch.Zoom(1);
	
	batch.SetColor(1,0.5f,0.6f,1);
	batch.Zoom(1+1.4f*recordtimer);batch.Rotate(-50*recordtimer);batch.DrawTextLeft(font,Integer.toString(NEEDDISTANCE),Game.ClientW2()+10-font.MeasureText(Integer.toString(NEEDDISTANCE), -16)/2,Game.ClientH2()+70,-16);batch.Rotate(0);batch.Zoom(1);
																																					   
	batch.Zoom(1+2*recordtimer);batch.Rotate(10*recordtimer);batch.DrawRegionCentered(youmadeit, Game.ClientW2()+TripleMath.Random()*madetimer*10, Game.ClientH2()-300+TripleMath.Random()*madetimer*10);batch.Rotate(0);batch.Zoom(1);
	
	// buttonstimer falls from 4 to 0 at 2 per second. The factors 200, 400 and 600 make restart,
	// menu and next arrive in that order.
	win_restart.Y(Game.ClientH2()+200+buttonstimer*200);
	win_menu.Y(Game.ClientH2()+200+buttonstimer*400);
	win_next.Y(Game.ClientH2()+200+buttonstimer*600);
	if (newrecord){
		batch.Zoom(1+recordtimer);batch.Rotate( recordtimer*100);
		batch.SetColor(TripleMath.Random()*0.5f+0.5f, TripleMath.Random()*0.5f+0.5f,TripleMath.Random()*0.5f+0.5f, 1f);
		batch.DrawTextLeft(font,"NEW RECORD!!!",Game.ClientW2()-220+TripleMath.Random()*4, Game.ClientH2()+150+TripleMath.Random()*4, -15); batch.Rotate(0);batch.Zoom(1);
	}
	recordtimer-=delta*2; if (recordtimer<0) recordtimer=0;
	batch.SetColor(1,1,1,1);
	
	win_restart.Draw(batch);
	win_menu.Draw(batch);
	if (curlevel<29) win_next.Draw(batch);
	madetimer-=delta; if (madetimer<0) madetimer=0;
	buttonstimer-=delta*2; if (buttonstimer<0) buttonstimer=0;
			if (win_restart.IsClicked()){
			
				batch.End();
				TripleGame.SetScene(new GameScene(game,curlevel));
			} else
			{
				// Star sequence, traced for 2 stars. startimer falls from 3 and drops below 1
				// after 1 s, which arms star0timer. At about 1.5 s startimer goes below 0, the
				// first burst plays, itogostars becomes 1, and startimer is reset to 1. star0timer
				// reaching 0 moves currentstar to 1, which arms star1timer. When star1timer ends,
				// currentstar stays at 1 because it is not below totalstars-1, so the third star
				// never appears.
				startimer-=delta*2;
				if (startimer<1){
					if ((star0timer<0)&&(currentstar==0)) star0timer=1;
					if ((star1timer<0)&&(currentstar==1)) star1timer=1;
					if ((star2timer<0)&&(currentstar==2)) star2timer=1;
				}
				if (star0timer>0) {
					star0timer-=delta*2;
					if (star0timer<0){ star0timer=0;if (currentstar<totalstars-1)  currentstar++;}
				}
				if (star1timer>0) {
					star1timer-=delta*2;
					if (star1timer<0){ star1timer=0;if (currentstar<totalstars-1)  currentstar++;}
				}
				if (star2timer>0) {
					star2timer-=delta*2;
					if (star2timer<0){ star2timer=0;if (currentstar<totalstars-1) currentstar++;}
				}
		  
		 if (drawstar0) for (int i=0;i<100;i++) stars[i].Draw(star, batch, delta);
		 if (drawstar1) for (int i=0;i<100;i++) stars[100+i].Draw(star, batch, delta);
		 if (drawstar2) for (int i=0;i<100;i++) stars[200+i].Draw(star, batch, delta);
		
		 // star timers begin at -1, so a big star stays hidden until its turn arms its timer to
		 // 1.
		 if (star0timer>=0) {
			 batch.Zoom(1+star0timer);
			 batch.DrawRegionCentered(bigstar, Game.ClientW2()-200+0.0f, Game.ClientH2()-150, -10);          batch.Zoom(1);
		}
		 if (star1timer>=0) {
			 batch.Zoom(1+star1timer);
			 batch.DrawRegionCentered(bigstar, Game.ClientW2()-200+200.0f, Game.ClientH2()-160);   
			                                                                                                                        batch.Zoom(1);
		 }
		 if (star2timer>=0) {
			 batch.Zoom(1+star2timer);
			 batch.DrawRegionCentered(bigstar, Game.ClientW2()-200+400.0f, Game.ClientH2()-150, 10);          
			                                                                                                                        batch.Zoom(1);
		 }
		 
		
		 // Each time startimer runs out, one more earned star is revealed with its particle burst,
		 // the win sound and a screen shake. startimer is reset to 1 until itogostars reaches
		 // totalstars.
		 if (startimer<0) {
			 startimer=0; 
			 if (itogostars<totalstars) {itogostars++;if (itogostars==1){drawstar0=true;Play(win);shaker=1;} if (itogostars==2){drawstar1=true;Play(win);shaker=1;} if (itogostars==3){drawstar2=true;Play(win);shaker=1;} startimer=1;} 
		 }
		batch.Translate(0,0); 
		 if (shaker>0) {
			 shaker-=delta*2;
			 if (shaker<0) shaker=0;
		 }
			if (win_menu.IsClicked()){
				Play(click);
				batch.End();
				batch.ClearColor(0,0,0);
				Game.SetScene(new LevelScene(game,true));
			} else
		    if (win_next.IsClicked()){
		    	Play(click);
		    	batch.End();
				batch.ClearColor(0,0,0);
		    	Game.SetScene(new GameScene(game,curlevel+1));
		    }
		}
}

/**
 * Draws the pause menu. The four buttons are 500 by 120 invisible hit areas stacked as music,
 * sound, menu and restart, and the labels and on/off images are drawn over them. A touched row is
 * tinted yellow.
 */
private void DrawPause(Batch batch,float delta){
		batch.DrawRegionCentered(menu_back, Game.ClientW2(), Game.ClientH2());
		batch.DrawRegionCentered(pause_title, Game.ClientW2(), Game.ClientH2()-270);
		
		menu_button.Draw(batch);
		music_button.Draw(batch);
		restart_button.Draw(batch);
		sound_button.Draw(batch);
		
		batch.SetColor(1,1,1,1);
		if (menu_button.IsTouched()) {batch.DrawRegion(menu2, Game.ClientW2()-200, Game.ClientH2()-230+230);batch.SetColor(1,1,0,1);}
		else 
		    batch.DrawRegion(menu, Game.ClientW2()-200, Game.ClientH2()-230+230);
		
		batch.DrawTextLeft(font, "Menu", Game.ClientW2()-220+140, Game.ClientH2()-230+30+240, -14);
		batch.SetColor(1,1,1,1);
		
		
		if (music_button.IsTouched()) {batch.SetColor(1,1,0,1);}
		
		batch.DrawRegion(music0, Game.ClientW2()-210, Game.ClientH2()-230+20);
		
		if (Game.MUSICON) batch.DrawRegion(on, Game.ClientW2()+70, Game.ClientH2()-230+20);
		else 
			batch.DrawRegion(off,Game.ClientW2()+70, Game.ClientH2()-230+20);
		
		
		batch.SetColor(1,1,1,1);
		if (sound_button.IsTouched()) {batch.SetColor(1,1,0,1);}
		
		batch.DrawRegion(sound, Game.ClientW2()-210, Game.ClientH2()-230+140);
		
		if (Game.SOUNDON) batch.DrawRegion(on, Game.ClientW2()+70, Game.ClientH2()-230+140);
		else 
			batch.DrawRegion(off,Game.ClientW2()+70, Game.ClientH2()-230+140);
		
		
		batch.SetColor(1,1,1,1);
		batch.SetColor(1,1,1,1);
		if (restart_button.IsTouched()) {batch.DrawRegion(restart1, Game.ClientW2()-200, Game.ClientH2()-230+350);batch.SetColor(1,1,0,1);}
		else 
			batch.DrawRegion(restart0, Game.ClientW2()-200, Game.ClientH2()-230+350);  
		
		batch.DrawTextLeft(font, "Restart", Game.ClientW2()-220+150, Game.ClientH2()-230+30+350, -14);
		batch.SetColor(1,1,1,1);
		
		// Toggling music takes effect at once. The stored value is the negation of the flag, for
		// music and for sound alike.
		if (music_button.IsClicked()){
			Game.MUSICON=!Game.MUSICON;
			Play(click);
			Game.SaveBoolean(MainActivity.ACCOUNT_NAME+"MUSIC", (!Game.MUSICON));
			if (Game.MUSICON) music.Play();
			else music.Stop();
		}
		if (sound_button.IsClicked()) {
			Game.SOUNDON=!Game.SOUNDON;
			Play(click);
			Game.SaveBoolean(MainActivity.ACCOUNT_NAME+"SOUND", !Game.SOUNDON);
		}
		// Restart from the pause menu starts the level from the beginning, not from a checkpoint.
		// Bats and lives are saved first. The menu choice saves only bats.
		if (restart_button.IsClicked()){
			if (!Game.IsDesktop()) game.ShowAds(true);
			batch.End();
			Game.SaveInt(MainActivity.ACCOUNT_NAME+"BATS", Game.BATS);
			Game.SaveInt(MainActivity.ACCOUNT_NAME+"LIVES", Game.LIFES);
			TripleGame.SetScene(new GameScene(game,curlevel));
		} else 
	       if (menu_button.IsClicked()){
	    	if (!Game.IsDesktop()) game.ShowAds(false);
			batch.ClearColor(0,0,0);
			batch.End();
			Game.SaveInt(MainActivity.ACCOUNT_NAME+"BATS", Game.BATS);
			TripleGame.SetScene(new LevelScene(game,true));
		}

}

private void DrawSettings(Batch batch,float delta){
	
}

/**
 * Draws the spinning coin and the coin total in the top-left corner, and the frame rate at the top
 * right in debug builds.
 */
private void DrawCoins(Batch batch,float delta){
	coin.Update(delta);batch.DrawRegionCentered(coin.Region(),30,34); batch.DrawTextLeft(font, Integer.toString(Game.COINS), 50,8, -20);
	if (MainActivity.DEBUG) batch.DrawTextLeft(font, Game.FPS(), TripleGame.ClientW()-100,8, -20);
}

/**
 * Creates a box block the size of region. bodydef, fixturedef and box are shared and reused, so
 * friction and restitution set by the sized overload carry over to later calls of this one. Each
 * fixture gets its own ContactInfo built from MANAGER.AddBody, which the contact listener can read
 * and DestroyBody can blank.
 */
private Body AddBlock(Region region,float x,float y,boolean dynamic,float angle){
	if (dynamic) bodydef.type= BodyDef.BodyType.DynamicBody; else bodydef.type= BodyDef.BodyType.StaticBody;
	fixturedef.density=40.2f;
	box.setAsBox(region.W2()/BOX_TO_WORLD, region.H2()/BOX_TO_WORLD);
	bodydef.angle=TripleMath.DegToRad*angle;
	fixturedef.shape=box;
	bodydef.position.set(x/BOX_TO_WORLD,y/BOX_TO_WORLD);
	bodydef.linearDamping=0.9f;
	Body b=world.createBody(bodydef);
	f=b.createFixture(fixturedef);
	f.setFilterData(filter);
	contactblock=new ContactInfo(ObjectType.Block, MANAGER.AddBody(b,region),Category.Obstacles);
	f.setUserData(contactblock);
	return b;
}

/**
 * Sized variant: w and h are the full size in pixels, and region is only what MANAGER.AddBody
 * receives. The fixture has zero density and friction and a restitution of 1, so it bounces a body
 * back at full speed. These three settings stay in the shared fixturedef afterwards.
 */
private Body AddBlock(Region region,float x,float y,float w,float h,boolean dynamic,float angle){
	if (dynamic) bodydef.type= BodyDef.BodyType.DynamicBody; else bodydef.type= BodyDef.BodyType.StaticBody;
	fixturedef.density=0;
	fixturedef.friction=0;
	fixturedef.restitution=1f;
	box.setAsBox(w/2/BOX_TO_WORLD, h/2/BOX_TO_WORLD);
	bodydef.angle=TripleMath.DegToRad*angle;
	fixturedef.shape=box;
	bodydef.position.set(x/BOX_TO_WORLD,y/BOX_TO_WORLD);
	bodydef.linearDamping=0.9f;
	Body b=world.createBody(bodydef);
	f=b.createFixture(fixturedef);
	f.setFilterData(filter);
	contactblock=new ContactInfo(ObjectType.Block, MANAGER.AddBody(b,region),Category.Obstacles);
	f.setUserData(contactblock);
	return b;
}

private void DrawBack(Batch batch,float delta, float offsetx){
    backgroundmanager.Draw(batch, delta, offsetx);
    backgroundmanager.DrawCave(batch, delta, offsetx);
}

/**
 * The world is stepped with delta/1.2, which runs the simulation at 1/1.2 of real time, using 2
 * velocity and 2 position iterations, and only in Game. Queued creations follow the step, and
 * queued destructions are carried out in every state.
 */
private void DrawWorld(Batch batch,float delta, float offsetx){
	
	if (STATE==GameState.Game) {
		world.step(delta/1.2f,2,2);
		ProcessBodyUpdate();
	}
	ProccessBodiesDispose();
}

/**
 * The coin overlay reports false when it is dismissed while visible. This sets prevcoinvis so that
 * DrawDeath hides the overlay later in the same frame, and plays a click.
 */
private void DrawCoinScene(Batch batch,float delta){
	boolean result=coinscene.Draw(batch, delta, COINVISIBLE);
	if ((COINVISIBLE)&&(!result)) {
		prevcoinvis=true;
		Play(click);
	}
}

/**
 * Marks the body's first fixture as no longer an object, so contacts reported before removal are
 * ignored, then queues the body for ProccessBodiesDispose instead of destroying it here, where the
 * world may be locked.
 */
public void DestroyBody(Body body){
	if (body.getFixtureList().size>0){
	ContactInfo info=(ContactInfo) body.getFixtureList().get(0).getUserData();
	info.type=ObjectType.None;
	info.object=null;
	}
	DISPOSABLESBODIES.add(body);
}

/**
 * Builds the level from the preloaded assets. Order matters: the world, MANAGER, the shape, the
 * filter and the fixture definition must exist before InitLevels, because AddRock creates a block.
 * InitLevels must run before the checkpoints, which depend on NEEDDISTANCE and CHECKDISTANCE.
 */
@Override
public void Init(TripleManager assets) {
	// Gravity is +8 on y, which points down the screen, since screen y grows downward. The second
	// argument lets resting bodies sleep.
	world=new World(new Vector2(0,8),true);
	world.setContactListener(new Contacter(world,this));
	MANAGER=new ObjectManager(this,world);
	for (int i=0;i<processbodies.length;i++) processbodies[i]=new ProcessBody();
	
	target=new RenderTarget(Game.ClientW(),Game.ClientH(),false);
	player=new Player(world,this,MANAGER);
	player.Init(assets, startx, 100);
	check=assets.GetSound("check");
	
	Atlas atlas2=assets.GetAtlas("gamescene2");
	Atlas atlas=assets.GetAtlas("gamescene");
	
	gameover=atlas2.GetRegionByName("gameover");
	e_suriken=atlas.GetRegionByName("shuriken");
	e_saw=atlas.GetRegionByName("saw");
	e_rocket=atlas.GetRegionByName("rocket1");
	e_piranha=atlas2.GetRegionByName("piranha");
	e_meteor=atlas2.GetRegionByName("meteor");
	e_bat=atlas.GetRegionByName("bat_2");
	checklight=atlas2.GetRegionByName("checklight");
	rock_ico=atlas2.GetRegionByName("rock_ico");
	face=atlas.GetRegionByName("head_fine");
	progress=atlas2.GetRegionByName("progress_bar");
	checkpoint1=atlas2.GetRegionByName("checkpoint");
	checkpoint2=atlas2.GetRegionByName("checkpoint_2");
	marker=atlas2.GetRegionByName("marker");
	finish_ico=atlas2.GetRegionByName("finish_ico");
	finish=atlas2.GetRegionByName("finish");
	dark=atlas2.GetRegionByName("dark");
	rock_small=atlas2.GetRegionByName("rock_small");
	rock_big=atlas2.GetRegionByName("rock_big");
	rock_big_dark=atlas2.GetRegionByName("rock_big_dark");
	
	win=assets.GetSound("win");
	applause=assets.GetSound("applause");
	coinsound=assets.GetSound("coin");
	win_restart=new Button((int)(Game.ClientW2()-atlas.GetRegionByName("restart0").W2()),    Game.ClientH2()+300,atlas.GetRegionByName("restart0"),atlas.GetRegionByName("restart1"));
	win_menu=new Button((int)(Game.ClientW2()-atlas.GetRegionByName("restart0").W2())-160, Game.ClientH2()+300,atlas.GetRegionByName("menu0"),atlas.GetRegionByName("menu1"));
	win_next=new Button((int)(Game.ClientW2()-atlas.GetRegionByName("restart0").W2())+160, Game.ClientH2()+300,atlas.GetRegionByName("nextlevel_1"),atlas.GetRegionByName("nextlevel_2"));
	
	light=atlas2.GetRegionByName("light");
	star=atlas.GetRegionByName("star_small");
	// Each burst starts at the centre of its big star, at ClientW2-200 plus 0, 200 or 400 px, with
	// random velocities between -500 and 500 on both axes.
	for (int i=0;i<3;i++)
		for (int ii=0;ii<100;ii++){stars[i*100+ii]=new Star(Game.ClientW2()-200+i/2f*400,Game.ClientH2()-160,TripleMath.Random()*1000-500,TripleMath.Random()*1000-500,TripleMath.Random()*100);}
	bigstar=atlas2.GetRegionByName("star_big");
	extra=atlas.GetRegionByName("extra");
	empty=atlas.GetRegionByName("empty");
	youmadeit=atlas2.GetRegionByName("youmadeit");
	coin=new Animation(0.1f);
	coin.Add(atlas.GetRegionByName("coin1"));
	coin.Add(atlas.GetRegionByName("coin2"));
	coin.Add(atlas.GetRegionByName("coin3"));
	coin.Add(atlas.GetRegionByName("coin4"));
	coin.Add(atlas.GetRegionByName("coin5"));
	coin.Add(atlas.GetRegionByName("coin6"));
	coin.Add(atlas.GetRegionByName("coin7"));
	coin.Add(atlas.GetRegionByName("coin8"));
	pause_region=atlas.GetRegionByName("play_menu");
	play_region=atlas.GetRegionByName("pause_menu");
	pause_back=atlas.GetRegionByName("pause_");
	achieve_back=atlas.GetRegionByName("achievements_unlock");
	profile=atlas.GetRegionByName("profile_1");
	top=atlas.GetRegionByName("trophie0");
	menu=atlas.GetRegionByName("menu0");
	settings=atlas.GetRegionByName("settings_1");
	profile2=atlas.GetRegionByName("profile_2");
	top2=atlas.GetRegionByName("trophie1");
	menu2 =atlas.GetRegionByName("menu1");
	menu_back=atlas.GetRegionByName("menu_back");
	settings2=atlas.GetRegionByName("settings_2");
	restart0=atlas.GetRegionByName("restart0");
	restart1=atlas.GetRegionByName("restart1");
	music0=atlas.GetRegionByName("music");
	sound=atlas.GetRegionByName("sound");
	on=atlas.GetRegionByName("on");
	off=atlas.GetRegionByName("off");
	pause=new Button(0,Game.ClientH()-play_region.H()-10,play_region);
	pause_title=atlas.GetRegionByName("pause");
	crypt=atlas2.GetRegionByName("game_over_screen");
	font= new Font(atlas.GetRegionByName("font"));
	log1=atlas.GetRegionByName("log_2");
	log2=atlas.GetRegionByName("log_3");
	log3=atlas.GetRegionByName("log_4");
	log4=atlas.GetRegionByName("log_5");
	music=assets.GetMusic("song"+songnumber);

	achieve=new Button(Game.ClientW2()-270, Game.ClientH()-160, atlas.GetRegionByName("trophie0"),atlas.GetRegionByName("trophie1"));
	restart=new Button(Game.ClientW2()-70, Game.ClientH()-160, atlas.GetRegionByName("restart0"),atlas.GetRegionByName("restart1"));
	menu1=new Button(Game.ClientW2()+130, Game.ClientH()-160, atlas.GetRegionByName("menu0"),atlas.GetRegionByName("menu1"));
	save=new Button(Game.ClientW2()+140, Game.ClientH2()-60, atlas.GetRegionByName("save_me_1"),atlas.GetRegionByName("save_me_2"));
    save2=new Button(Game.ClientW2()-140-atlas.GetRegionByName("save_me_1_1").W(), Game.ClientH2()-50, atlas.GetRegionByName("save_me_1_1"),atlas.GetRegionByName("save_me_2_1"));
    menu_button=new Button(Game.ClientW2()-250, Game.ClientH2()-230+240, 500,120);
	music_button=new Button(Game.ClientW2()-250, Game.ClientH2()-230, 500,120);
	
	sound_button=new Button(Game.ClientW2()-250, Game.ClientH2()-230+120, 500,120);
	restart_button=new Button(Game.ClientW2()-250, Game.ClientH2()-230+360, 500,120);
	backgroundmanager.Init(assets);
	click=assets.GetSound("click");
	block0=atlas.GetRegionByName("block0");
	block1=atlas.GetRegionByName("block1");
	block2=atlas.GetRegionByName("block2");
	
	box=new PolygonShape();
	fixturedef=new FixtureDef();
	// Blocks use category bit 2 and only collide with fixtures that have bit 2 in their category.
	filter.categoryBits=2;
	filter.maskBits=2;
	achiever=new Achiever(this);
	coinscene=new CoinScene(game,font);
	
	InitLevels(curlevel);
	for (int i=0;i<9;i++) {
		lights[i]=new Light();
		lights[i].angle=160+i*24;
	}
	// Pre-fills the opening screen. Each call spawns at ClientW+100-offsetx, and adding 500
	// between calls moves the next group 500 px further left, so five groups cover the screen and
	// the area behind it. Subtracting 2500 restores the scroll, and init=true suppresses puzzles.
	for (int i=0;i<5;i++){
		OnStolbEvent(true);
		offsetx+=500;
	}
	   offsetx-=2500;
	   // The -1 stops a checkpoint from landing on the finish line. 8000 m with 2000 m spacing
	   // gives 7999/2000 = 3 checkpoints, at 2000, 4000 and 6000 m. Levels whose spacing equals
	   // their distance get none.
	   totalchecks=(NEEDDISTANCE-1)/CHECKDISTANCE;
	   for (int i=1;i<=totalchecks;i++)
		   MANAGER.AddCheckPoint(BackgroundManager.LEVELTIME/2000f*CHECKDISTANCE*i+400,Game.ClientH()-checkpoint1.H());
	   
	   activity=(MainActivity)game.Activity();
	   
	   if (Game.IsDesktop()){
		   AddCityPuzzle();
		   AddForestPuzzle();
		   AddForestPuzzle();
	   }
	   // Adds a night island 200 px from the left edge of the screen at height 350.
	   MANAGER.AddNightIsland(-offsetx+200,350);
}

/**
 * Any field a branch does not set keeps its initial value, for example level 1 still spawns
 * shurikens. Levels outside 0 to 29 fall through to the last branch.
 */
private void InitLevels(int LEVELNUMBER){
// Per-level enemy set, distance to finish and checkpoint spacing
	   if (LEVELNUMBER==0)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=false;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=1000;
	 }else
	 if (LEVELNUMBER==1)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=false;
		   NEEDDISTANCE=2000;
		   CHECKDISTANCE=1000;
	 }else
	 if (LEVELNUMBER==2)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=3000;
		   CHECKDISTANCE=1500;
	 }else
	 if (LEVELNUMBER==3)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=true;
		   NEEDDISTANCE=4000;
		   CHECKDISTANCE=2000;
	 }else
	 if (LEVELNUMBER==4)
	 {
		   ENABLE_BAT=true;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=false;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=5000;
		   CHECKDISTANCE=2000;
	 }else
	 if (LEVELNUMBER==5)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=6000;
		   CHECKDISTANCE=2000;
		   AddRock(400);
	 }else
		 if (LEVELNUMBER==6)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=false;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=6000;
		   CHECKDISTANCE=2000;
	 }else
		 if (LEVELNUMBER==7)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=true;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=false;
		   NEEDDISTANCE=7000;
		   CHECKDISTANCE=2000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=200;
	 }else
		 if (LEVELNUMBER==8)
	 {
		   ENABLE_BAT=false;
		   ENABLE_ROCKET=true;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=8000;
		   CHECKDISTANCE=2000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==9)
	 {
		   ENABLE_BAT=true;
		   ENABLE_ROCKET=true;
		   ENABLE_SAW=true;
		   ENABLE_SHURIKEN=true;
		   NEEDDISTANCE=7000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==10)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=false;
		   NEEDDISTANCE=8000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==11)
	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=false;
		 ENABLE_SHURIKEN=false;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=4000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==12)
	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=false;
		 ENABLE_SHURIKEN=false;
		 ENABLE_PIRANHA=false;
		   NEEDDISTANCE=3000;
		   CHECKDISTANCE=2000;
		   STYLE=GameStyle.NORMAL;
		   AddRock(400);
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==13)
	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=false;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=false;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=5000;
		   CHECKDISTANCE=3000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==14)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=2000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==15)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=3000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   AddRock(400);
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==16)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=5000;
		   CHECKDISTANCE=4000;
		   STYLE=GameStyle.NORMAL;
		   AddRock(400);
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==17)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=2000;
		   CHECKDISTANCE=1000;
		   STYLE=GameStyle.NORMAL;
		   AddRock(500);
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==18)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=6000;
		   CHECKDISTANCE=4000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==19)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		   NEEDDISTANCE=3000;
		   CHECKDISTANCE=3000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
	 }else
		 if (LEVELNUMBER==20)
	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=false;
		 ENABLE_SAW=false;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=false;
		   NEEDDISTANCE=8000;
		   CHECKDISTANCE=3000;
		   STYLE=GameStyle.NORMAL;
		   CHASESPEED=100;
		   modifiers.add(new Modifier(3000,false,false,true,true,true,true,false));
		   modifiers.add(new Modifier(5000,false,true,true,true,true,true,false));
	 }else
 	 if (LEVELNUMBER==21)
 	 {
 		 ENABLE_BAT=false;
 		 ENABLE_ROCKET=true;
 		 ENABLE_SAW=true;
 		 ENABLE_METEOR=false;
 		 ENABLE_SHURIKEN=false;
 		 ENABLE_PIRANHA=false;
 		   NEEDDISTANCE=15000;
 		   CHECKDISTANCE=4000;
 		   STYLE=GameStyle.NORMAL;
 		   CHASESPEED=100;
 		   modifiers.add(new Modifier(4000,false,true,true,false,true,false,false));
		   modifiers.add(new Modifier(8000,false,true,true,false,true,true,false));
		   modifiers.add(new Modifier(12000,false,true,true,true,true,true,false));
 	 }else
		 if (LEVELNUMBER==22)
 	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=false;
		 ENABLE_METEOR=false;
		 ENABLE_SHURIKEN=false;
		 ENABLE_PIRANHA=true;
		 PIRANHATIMER=5;
		 NEEDDISTANCE=8000;
		 CHECKDISTANCE=2000;
		 STYLE=GameStyle.NORMAL;
		 modifiers.add(new Modifier(2000,false,true,false,false,false,true,false).SetPiranhaTimer(10));
		 modifiers.add(new Modifier(4000,false,true,true,false,false,true,false));
		 modifiers.add(new Modifier(6000,false,true,true,true,true,true,false));
	 }else
		 
	 if (LEVELNUMBER==23)
 	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=false;
		 ENABLE_SAW=false;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=false;
		 METEORTIMER=5;
		 NEEDDISTANCE=6000;
		 CHECKDISTANCE=2000;
		 STYLE=GameStyle.NORMAL;
		 modifiers.add(new Modifier(2000,false,false,false,true,false,false,false).SetMeteorTimer(10));
		 modifiers.add(new Modifier(4000,true,true,true,true,true,false,false));
	 }else
	 if (LEVELNUMBER==24)
   	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=false;
		 PIRANHATIMER=15;
		   NEEDDISTANCE=5000;
		   CHECKDISTANCE=5000;
		   AddRock(450);
		   STYLE=GameStyle.NORMAL;
	 }else
	 if (LEVELNUMBER==25)
   	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		 PIRANHATIMER=15;
		   NEEDDISTANCE=10000;
		   CHECKDISTANCE=10000;
		   AddRock(450);
		   STYLE=GameStyle.NORMAL;
	 }else
		 if (LEVELNUMBER==26)
	 {
		 ENABLE_BAT=false;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=false;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=false;
		 PIRANHATIMER=15;
		 ROCKETTIMER=15;
		   NEEDDISTANCE=25000;
		   CHECKDISTANCE=10000;
		   STYLE=GameStyle.NORMAL;
		   modifiers.add(new Modifier(5000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(10000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4500));
		   modifiers.add(new Modifier(15000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(20000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4500));
	 }else
		 if (LEVELNUMBER==27)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		 PIRANHATIMER=15;
		 ROCKETTIMER=15;
		 METEORTIMER=15;
		 SAWTIMER=4500;
		   NEEDDISTANCE=20000;
		   CHECKDISTANCE=15000;
		   STYLE=GameStyle.NORMAL;
	 }else
		 if (LEVELNUMBER==28)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		 PIRANHATIMER=15;
		 ROCKETTIMER=15;
		 METEORTIMER=15;
		 SAWTIMER=4505;
		   NEEDDISTANCE=40000;
		   CHECKDISTANCE=30000;
		   STYLE=GameStyle.NORMAL;
	 }else
		 if (LEVELNUMBER==29)
	 {
		 ENABLE_BAT=true;
		 ENABLE_ROCKET=true;
		 ENABLE_SAW=true;
		 ENABLE_METEOR=true;
		 ENABLE_SHURIKEN=true;
		 ENABLE_PIRANHA=true;
		 PIRANHATIMER=25;
		 ROCKETTIMER=15;
		 METEORTIMER=25;
		 SAWTIMER=4500;
		   NEEDDISTANCE=100000;
		   CHECKDISTANCE=30000;
		   STYLE=GameStyle.NORMAL;
		   modifiers.add(new Modifier(10000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(20000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4505));
		   modifiers.add(new Modifier(30000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(40000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4500));
		   modifiers.add(new Modifier(50000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(60000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4500));
		   modifiers.add(new Modifier(70000,false,true,true,true,true,false,false).SetRocketTimer(5).SetSawTimer(3000));
		   modifiers.add(new Modifier(80000,false,true,true,true,true,false,false).SetRocketTimer(15).SetSawTimer(4505));
	 }else
	 {
		   // Fallback for any other level number: 10000 m with checkpoints every 500 m, and the
		   // default enemy set.
		   NEEDDISTANCE=10000;
		   CHECKDISTANCE=500;
	 }
}

/**
 * Moves the rock's static body to rockx each frame with setTransform. It also queues a dark band
 * 600 px wide behind the rock and eight rock sprites that jitter by up to 3 px. During live play
 * the rock advances at rockspeed pixels per second and sheds a small rock every 0.2 s at a random
 * height.
 */
private void UpdateRock(Batch batch,float delta){
	if (ENABLE_ROCK){
		if (STATE==GameState.Game) rockx+=rockspeed*delta;
		rock.setTransform(rockx/BOX_TO_WORLD, rock.getPosition().y, rock.getAngle());
		float rndx=TripleMath.Random()*6-3;
		float rndy=TripleMath.Random()*6-3;
		MANAGER.AddDrawableRectangle(dark, rockx-600, 0, 600,Game.ClientH(),250);
		
		MANAGER.AddDrawableCentered(rock_big_dark, rockx-300+rndx,200+rndy,   60  ,251);
		MANAGER.AddDrawableCentered(rock_big_dark, rockx-360+rndx,200+180+rndy,-120  ,252);
		MANAGER.AddDrawableCentered(rock_big_dark, rockx-280+rndx,200+380+rndy,+160  ,253);
		MANAGER.AddDrawableCentered(rock_big_dark, rockx-280+rndx,200+500+rndy,+70   ,254);
		
		MANAGER.AddDrawableCentered(rock_big, rockx-100+rndx,200+rndy,     -20,255);
		MANAGER.AddDrawableCentered(rock_big, rockx-160+rndx,200+180+rndy,  120,256);
		MANAGER.AddDrawableCentered(rock_big, rockx-80+rndx,200+380+rndy,  -160,257);
		MANAGER.AddDrawableCentered(rock_big, rockx-80+rndx,200+500+rndy,  -70 ,258);
		if (STATE==GameState.Game){
				  rocktimer+=delta;
				  if (rocktimer>=0.2f) {rocktimer-=0.2f;
				   
				   MANAGER.AddDynamicObject(rockx, TripleMath.Random()*Game.ClientH(), rock_small);
				  }
		}
	}
}

/**
 * Turns on the chasing rock for this level. speed is in pixels per second. rockx tracks the rock's
 * x in world pixels, and UpdateRock copies it to the body.
 */
private void AddRock(float speed){
	ENABLE_ROCK=true;
	rockspeed=speed;
	
	// The rock is a static 100 px wide wall, four screens tall, starting 200 px behind the left
	// edge of the screen. A null region is passed to MANAGER.AddBody.
	rock=AddBlock(null, -offsetx-200, Game.ClientH2(),100, Game.ClientH()*4, false, 0);
	rockx=-offsetx-200;
}

/**
 * Draws the logo and a loading bar that fills in proportion to percent; for example, 50 percent
 * fills half of bar.W(). At 99 percent or more it starts the fade-in. A garbage collection is
 * requested on every loading frame.
 */
@Override
public void Loading(Batch batch,float delta,int percent){
	batch.Begin();
	batch.ClearColor(0,0, 0);
	batch.DrawRegionCentered(logo, Game.ClientW2(), Game.ClientH2());
	batch.DrawRegionCentered(barback, Game.ClientW2(), Game.ClientH()-50);
	batch.DrawRegionInRectangle(bar, Game.ClientW2()-bar.W2(), Game.ClientH()-50-bar.H2(), (percent*((float)bar.W()/100)), bar.H());
	if (percent>=99) STATE=GameState.FadeIn;
	batch.End();
	System.gc();
}

@Override
public void Menu() {

}
}
