/*
 * Shows the level-select screen. Init fetches the atlas art, each level's saved status and a fixed
 * 7 by 3 grid of hit areas. Draw runs every frame: it renders the backdrop, the level icons, the
 * page arrows, the fade overlay and the title, then reads clicks. Clicks only change shared
 * fields. Page arrows set OFFSET, PREVOFFSET and offsettimer to start a slide, while back and
 * unlocked levels set wantstate and start FadeOut. When the fade reaches black, OnFade replaces
 * this scene with the menu or the game.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Region;
import triple.gdx.Scene;
import triple.gdx.TripleManager;
import triple.gdx.TripleSound;

public class LevelScene extends Scene {
	
	/**
	 * A page holds levelRows*levelColumns = 21 levels, laid out in three rows of seven.
	 */
	private static final int levelRows=3;
	private static final int levelColumns=7;
	
	private Game game;
	private Light[] lights=new Light[9];
	/**
	 * Runs from 0 (screen black) to 1 (clear); the overlay alpha is 1-fader.
	 */
	private float fader=0.0f;
	private Region light;
	private Region lock;
	private Region empty;
	private Region levelopened;
	private Region levelclosed;
	private LevelSceneState state=LevelSceneState.FadeIn;
	/**
	 * Destination that OnFade acts on once FadeOut reaches black; only Menu and Play are handled
	 * there.
	 */
	private LevelSceneState wantstate=LevelSceneState.Normal;
	private Atlas atlas;
	private Button back;
	private Font font;
	private TripleSound click;
	private Button levelminus;
	private Button levelplus;
	/**
	 * OFFSET is the page shown; PREVOFFSET is the page sliding away after an arrow click.
	 */
	private int OFFSET=0;
	private int PREVOFFSET=0;
	private Region smallstar;
	private Region smallstarempty;
	/**
	 * Per-level saved value: negative draws a locked icon and ignores clicks, 0 is open without
	 * stars, and a positive value is the number of filled stars.
	 */
	private int[] levelstatus=new int[Game.MAXLEVELS];
	/**
	 * Invisible 120x120 hit areas fixed to grid slots; the slot index plus OFFSET*21 gives the
	 * level.
	 */
	private Button[] buttons=new Button[levelRows*levelColumns];
	private int curlevel;
	/**
	 * Set to 1 on a page change and divided by 1.1 each frame; DrawLevels scales it by the screen
	 * width to slide the pages.
	 */
	private float offsettimer=0.0f;
	/**
	 * Slides the title down from 100 px above its rest position as it falls from 1 to 0 at 2 per
	 * second.
	 */
	private float textoffset=1.0f;
	
	/**
	 * Assets are only preloaded here; Init fetches them. The music flag restarts the shared song
	 * when music is enabled.
	 */
	public LevelScene(Game game,boolean music)
	{
		this.game=game;
		Assets().PreloadAtlas("levelscene");
		Assets().PreloadSound("click");
		if (music)
		{
			if (Game.MUSICON)
				game.song.Play();
		}
	}
	
	/**
	 * Clears to the pink backdrop, then advances and draws the nine rotating lights.
	 */
	private void DrawLights(Batch surface,float dt)
	{
		surface.ClearColor(0.94f,0.24f,0.85f);
		for(int i=0;i<9;i++)
		{
			lights[i].Draw(light, surface, dt);
		}
	}
	
	/**
	 * Draws two pages one screen width apart: OFFSET shifted by offsettimer*ClientW and PREVOFFSET
	 * by (offsettimer-1)*ClientW. The signs flip when moving back a page. Paging forward with
	 * offsettimer 0.5, the new page sits at +W/2 and the old one at -W/2. At 0 the new page is at
	 * rest and the old page is a full screen off to the left.
	 */
	private void DrawLevels(Batch surface,float dt)
	{
		for(int x=0;x<levelColumns;x++)
		{
			for(int y=0;y<levelRows;y++)
			{
				// Level index for this slot; on page 1, row 2, column 3 gives 21+14+3 = 38, which
				// is skipped if past the last level.
				int i=OFFSET*levelRows*levelColumns+(y*levelColumns+x);
				if (i<levelstatus.length)
				{
					Region sregion=levelclosed;
					if (levelstatus[i]>=0)
						sregion=levelopened;
					// Integer halves 7/2 = 3 and 3/2 = 1 centre the grid: columns span -360..+360
					// px around ClientW2, and rows span -180..+180 px around ClientH2-50.
					float oldx=x;
					float oldy=y;
					oldx-=levelColumns/2;
					oldx*=120;
					oldx+=Game.ClientW2();
					oldy-=(levelRows/2);
					oldy*=180;
					oldy+=Game.ClientH2()-50;
					float offseter=0;
					if (PREVOFFSET>OFFSET)
						offseter=-offsettimer*Game.ClientW();
					else
						offseter=offsettimer*Game.ClientW();
					// Three empty star slots at -30, 0 and +30 px, with the earned stars drawn
					// over them from the left.
					if (levelstatus[i]>0)
					{
						int ss=0;
						for(ss=0;ss<3;ss++)
							surface.DrawRegionCentered(smallstarempty, oldx-30+ss*30+offseter, oldy+70);
						for(ss=0;ss<levelstatus[i];ss++)
							surface.DrawRegionCentered(smallstar,oldx-30+ss*30+offseter,oldy+70);
						
					}
					surface.DrawRegionCentered(sregion, oldx+offseter, oldy);
					// Shifts the number left by its measured width so it ends near oldx+20.
					surface.DrawTextLeft(font, Integer.toString(i+1), oldx+20-font.MeasureText(Integer.toString(i+1,10),-30)+offseter, oldy-28,-10);
					
					if (sregion==levelclosed)
						surface.DrawRegionCentered(lock, oldx+offseter, oldy);
				}
			}
		}
		for(int x=0;x<levelColumns;x++)
		{
			for(int y=0;y<levelRows;y++)
			{
				// Same layout for the outgoing page; with no slide in progress it sits a full
				// width off screen.
				int i=(PREVOFFSET)*levelRows*levelColumns+(y*levelColumns+x);
				if (i<levelstatus.length)
				{					
					Region sregion=levelclosed;
					float oldx=x;
					float oldy=y;
					oldx-=levelColumns/2;
					oldx*=120;
					oldx+=Game.ClientW2();
					oldy-=(levelRows/2);
					oldy*=180;
					oldy+=Game.ClientH2()-50;
					float offseter=0;
					
					if (PREVOFFSET>OFFSET)
						offseter=(-offsettimer+1)*Game.ClientW();
					else
						offseter=(offsettimer-1)*Game.ClientW();
					if (levelstatus[i]>=0)
						sregion=levelopened;
					if (levelstatus[i]>0)
					{
						int ss=0;
						for(ss=0;ss<3;ss++)
							surface.DrawRegionCentered(smallstarempty, oldx-30+ss*30+offseter, oldy+70);
						for(ss=0;ss<levelstatus[i];ss++)
							surface.DrawRegionCentered(smallstar,oldx-30+ss*30+offseter,oldy+70);
						
					}
					
					
					surface.DrawRegionCentered(sregion, oldx+offseter, oldy);		
					surface.DrawTextLeft(font, Integer.toString(i+1), oldx+20-font.MeasureText(Integer.toString(i+1,10),-30)+offseter, oldy-28,-10);
					
					if (sregion==levelclosed)
						surface.DrawRegionCentered(lock, oldx+offseter, oldy);
					
				}
			}
		}
		
	}
	
	@Override
	public void Draw(Batch surface, float dt) {
		// Draw order sets layering: the fade overlay covers the icons and arrows, but the hit
		// areas and title are drawn after it.
		surface.Begin();
		DrawLights(surface,dt);
		DrawLevels(surface,dt);
		back.Draw(surface);
		// Pages run while levels remain (0 and 1 for 30 levels of 21 a page). Disabled arrows slide
		// off screen at 900 px per second, and enabled ones slide back in.
		if ((OFFSET+1)*levelRows*levelColumns<Game.MAXLEVELS)
			levelplus.SetEnabled(true);
		else
			levelplus.SetEnabled(false);
		if (OFFSET>0) 
			levelminus.SetEnabled(true);
		else
			levelminus.SetEnabled(false);
		// The minus arrow rests at x=0 when enabled and hides at x=-W; it moves 900*dt px per
		// frame, about 15 px at 60 fps, and is clamped at each end.
		if (!levelminus.IsEnabled())
		{
			if (levelminus.X()>-levelminus.W())
			{
				levelminus.X(levelminus.X()-dt*900.0f);
				if (levelminus.X()<-levelminus.W())
					levelminus.X(-levelminus.W());
			}
		}
		else
		{
			if (levelminus.X()<0)
			{
				levelminus.X(levelminus.X()+dt*900.0f);
				if (levelminus.X()>0)
					levelminus.X(0);
			}
		}
		// The plus arrow rests at ClientW-W and hides at ClientW+W.
		if (!levelplus.IsEnabled())
		{
			if (levelplus.X()<Game.ClientW()+levelplus.W())
			{
				levelplus.X(levelplus.X()+dt*900.0f);
				if (levelplus.X()>Game.ClientW()+levelplus.W())
					levelplus.X(Game.ClientW()+levelplus.W());
			}
		}
		else
		{
			if (levelplus.X()>Game.ClientW()-levelplus.W())
			{
				levelplus.X(levelplus.X()-dt*900.0f);
				if (levelplus.X()<Game.ClientW()-levelplus.W())
					levelplus.X(Game.ClientW()-levelplus.W());
			}
		}
		levelminus.Draw(surface);
		levelplus.Draw(surface);
		
		if (state==LevelSceneState.FadeIn || state==LevelSceneState.FadeOut)
		{
			surface.SetColor(0.0f,0.0f,0.0f,1.0f-fader);
			surface.DrawRegionFullScreen(empty);
			surface.SetColor(1.0f,1.0f,1.0f,1.0f);
		}
		
		for(int i=0;i<levelRows*levelColumns;i++)
		{
			buttons[i].Draw(surface);
		}
		surface.SetColor(1.0f, 1.0f, 0.0f, 1.0f);
		surface.Rotate(-5.0f);
		surface.DrawTextLeft(font, "Level select...",Game.ClientW2()-150,20-textoffset*100.0f,-10);
		surface.Rotate(0.0f);
		surface.SetColor(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Title slide-in lasts half a second.
		if (textoffset>0.0f)
		{
			textoffset-=dt*2.0f;
			if (textoffset<0.0f)
				textoffset=0.0f;
		}
		
		surface.End();
		
		// Fades run after End, so a state change shows next frame; fading in takes half a second.
		if (state==LevelSceneState.FadeIn)
		{
			fader+=dt*2.0f;
			if (fader>1.0f)
			{
				state=LevelSceneState.Normal;
				fader=1.0f;
			}
		}
		else if (state==LevelSceneState.FadeOut)
		{
			fader-=dt*2.0f;
			if (fader<0.0f)
			{
				fader=0.0f;
				// Called each frame while fader stays 0, until the scene is replaced.
				OnFade(surface);
			}
		}
		
		// Gated on Normal so a click during a fade cannot restart it.
		if (back.IsClicked() && state==LevelSceneState.Normal)
		{	
			Play(click);
			state=LevelSceneState.FadeOut;
			wantstate=LevelSceneState.Menu;
		}
		// Page arrows are not gated on state, so paging works during fades.
		if (levelminus.IsClicked())
		{
			offsettimer=1;
			PREVOFFSET=OFFSET;		
			OFFSET--;
			Play(click);
		}
		if (levelplus.IsClicked())
		{
			offsettimer=1;
			PREVOFFSET=OFFSET;
			OFFSET++;
			Play(click);
		}
		for(int x=0;x<levelColumns;x++)
		{
			for(int y=0;y<levelRows;y++)
			{
				// Locked levels play the click but keep the screen in Normal; an empty slot past
				// the last level resets curlevel to 0.
				if (buttons[y*levelColumns+x].IsClicked() && state==LevelSceneState.Normal)
				{
					Play(click);
					// Zero-based level index passed to GameScene; button 5 on page 1 gives 26.
					curlevel=y*levelColumns+x+OFFSET*(levelColumns*levelRows);
					if (curlevel<levelstatus.length)
					{
						if (levelstatus[curlevel]>-1)
						{
							wantstate=LevelSceneState.Play;
							state=LevelSceneState.FadeOut;
						}
					}
					else
						curlevel=0;
				}
			}
		}
		// Geometric decay: after 10 frames offsettimer is 1/1.1^10, about 0.39.
		if (offsettimer<0)
		{
			offsettimer/=1.1f;
			if (offsettimer>0)
				offsettimer=0;
		}
		if (offsettimer>0)
		{
			offsettimer/=1.1f;
			if (offsettimer<0)
				offsettimer=0;
		}
	}

	/**
	 * Clears and ends the batch again before swapping scenes. The Play path stops the song,
	 * because GameScene is not started with it.
	 */
	private void OnFade(Batch surface) {
		if (wantstate==LevelSceneState.Menu)
		{
			surface.ClearColor(0,0,0);
			surface.End();
			Game.SetScene(new MenuScene(game,true));	
			
		}
		else if (wantstate==LevelSceneState.Play)
		{
			surface.ClearColor(0,0,0);
			surface.End();
			game.song.Stop();
			Game.SetScene(new GameScene(game,curlevel));
			
		}
		
	}

	/**
	 * Sound effects honour the global SOUNDON switch.
	 */
	private void Play(TripleSound snd)
	{
		if (Game.SOUNDON)
			snd.Play();
	}
	
	@Override
	public void Dispose() {
		
	}




	@Override
	public void Back() {

	}

	@Override
	public void Init(TripleManager manager) {
		// Ads are hidden on non-desktop builds while this screen is up.
		if (!Game.IsDesktop())
		{
			if (game.IsAdsVisible())
				game.ShowAds(false);
		}
		atlas=manager.GetAtlas("levelscene");
		light=atlas.GetRegionByName("light");
		empty=atlas.GetRegionByName("empty");
		levelclosed=atlas.GetRegionByName("level_ico2");
		levelopened=atlas.GetRegionByName("level_ico1");
		smallstar=atlas.GetRegionByName("star_small");
		lock=atlas.GetRegionByName("lock");
		smallstarempty=atlas.GetRegionByName("star_small_empty");
		font=Game.CreateFontFromRegion(atlas.GetRegionByName("bigfont"));
		back=new Button(10,Game.ClientH()-154,atlas.GetRegionByName("back_1"),atlas.GetRegionByName("back_2"));
		click=manager.GetSound("click");
		// Both arrows start 200 px off screen, and Draw slides them into place.
		levelminus=new Button(-200,Game.ClientH2()-150,atlas.GetRegionByName("prevlevel_1"),atlas.GetRegionByName("prevlevel_2"));
		levelplus=new Button(Game.ClientW()+200,Game.ClientH2()-150,atlas.GetRegionByName("nextlevel_1"),atlas.GetRegionByName("nextlevel_2"));
		for(int i=0;i<levelstatus.length;i++)
		{
			// Status is read per level under the account name plus "LEVEL" plus the index.
			levelstatus[i]=Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+Integer.toString(i));
		}
		for(int i=0;i<9;i++)
		{
			lights[i]=new Light();
			// Start angles fan from 160 to 352 degrees in steps of 24.
			lights[i].angle=i*24+160;
		}
		for(int x=0;x<levelColumns;x++)
		{
			for(int y=0;y<levelRows;y++)
			{
				float oldx=x;
				float oldy=y;
				oldx-=levelColumns/2;
				oldx*=120;
				oldx+=Game.ClientW2();
				oldy-=(levelRows/2);
				oldy*=180;
				oldy+=Game.ClientH2()-50;
				// Uses the same grid maths as DrawLevels, so each hit area is centred on its icon.
				buttons[y*levelColumns+x]=new Button((int)oldx-60,(int)oldy-60,120,120);
			}
		}
	}

	@Override
	public void Loading(Batch surface, float dt, int percent) {
		

	}

	@Override
	public void Menu() {

	}

}
