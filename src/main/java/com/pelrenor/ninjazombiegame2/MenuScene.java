/*
 * Runs the game's main menu as a single per-frame state machine. Draw first plays an intro: the
 * background scrolls, five letter images slide in with a boom each, then a gong plays, the buttons
 * fade in and the music starts. After that, MENUSTATE, PREVMENUSTATE and WANTSTATE choose which
 * panel (options, credits, profile, score or shop) is drawn. menutimer and scoretimer zoom panels
 * open and closed, and fadetimer drives black overlays between the menu, the shop and level
 * select. Init must run after a constructor has preloaded the assets it reads, and it waits until
 * the shop scene has finished loading.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.LOG;
import triple.gdx.Region;
import triple.gdx.RenderTarget;
import triple.gdx.Scene;
import triple.gdx.Touch;
import triple.gdx.TripleGame;
import triple.gdx.TripleManager;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class MenuScene extends Scene
{
	public static boolean FIRST_START = true;
	
	/////////////
	//VARIABLES//
	/////////////
	
	//Private fields
	private Game game;
	/**
	 * Created in both constructors, loaded to completion in Init, and drawn by Draw only while
	 * MENUSTATE is Shop, ShopFadeIn or ShopFadeOut.
	 */
	private ShopScene shopscene;
	private Button shop;
	private Button settings, profile, profilemoney, exit, play, info;
	private Region empty, credits, options;
	private Region letterN, letterI, letterJ, letterA,fader1, fader2;
	private Region credits0, music, sound, on, off;
	private TripleSound boom, gong, click;
	private Region logo2;
	private Button musicbutton, creditsbutton, soundbutton, signout;
	private Button back, profileachievement, profilescore, profileration, profileback, scoreback;
	private Region menu_back, menu_back_big, profileregion;
	private Font font, bigfont;
	/**
	 * Off-screen surface the scrolling credits are drawn into each frame; the result is drawn
	 * zoomed into the credits panel.
	 */
	private RenderTarget target;
	/**
	 * Deferred close flag: set when the coin overlay reports that it closed, and acted on at the
	 * very end of Draw, so the rest of that frame's click checks still see COINVISIBLE as true.
	 */
	private boolean prevcoinvis;
	
	//Private fields
	private float offsetx;
	/**
	 * Fixed size of clouds; every slot is filled in Init before Draw reads it.
	 */
	private final int CLOUDCOUNT = 9;
	private Cloud[] clouds = new Cloud[CLOUDCOUNT];
	/**
	 * Parallax offsets recomputed by CalculateValues from offsetx each frame.
	 */
	private float LAYER2X;
	private float LAYER3X;
	private float LAYER4X;
	/**
	 * True while the coin purchase overlay is open; most click handlers do nothing while it is
	 * set.
	 */
	private boolean COINVISIBLE;
	private CoinScene coinscene;
	private Button buycoins;
	/**
	 * Destination of a pending transition: Shop or LevelSelect once MainFadeOut reaches full
	 * black, and Score or Profile to pick the direction DrawScore zooms.
	 */
	private MenuState WANTSTATE = MenuState.Main;
	/**
	 * Zoom of the score panel, kept in [0, 1].
	 */
	private float scoretimer;
	/**
	 * Number of levels with a saved value above zero; shown in the score panel and needed (at
	 * least 3) for the info button to be drawn.
	 */
	private int finishedlevels;
	
	/**
	 * Set only through the two-argument constructor; skips the start delay, the letter intro and
	 * the gong.
	 */
	private boolean fast;
	

	@Override
	public void Back()
	{
		
	}
	

	/**
	 * Releases the credits render target and the two sub-scenes this scene owns.
	 */
	@Override
	public void Dispose()
	{
		target.Dispose();
		shopscene.OnDispose();
		coinscene.Dispose();
	}
	
	/**
	 * Recounts finished levels from zero; each level's value is read under the account name plus
	 * "LEVEL" plus the index.
	 */
	private void Update()
	{
		finishedlevels = 0;
		for (int i=0; i<Game.MAXLEVELS; i++)
		{
			if (Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+i) > 0) finishedlevels++;
		}
		
	}

	@Override
	public void Draw(Batch batch, float delta)
	{
		// A pending refresh request updates the game, the level count and the shop once, then
		// clears the flag so it is not repeated next frame.
		if(MainActivity.NEEDUPDATE)
		{
			game.Update();
			Update();
			if (shopscene != null) shopscene.Update();
			MainActivity.NEEDUPDATE = false;
		}
		
		//We start rendering here with the batch
		batch.Begin();
		
		// On a device, while the services connection state is 1, only a grey "CONNECTING" screen
		// is shown; the batch is ended before the early return because it was begun just above.
		if (!Game.IsDesktop()){
		if(MainActivity.GMS_STATE == 1)
		{
			batch.ClearColor(0.2f, 0.2f, 0.2f);
			batch.DrawTextCentered(bigfont, "CONNECTING", Game.ClientW2(), Game.ClientH2(), -10f);
			batch.End();
			return;
		}
				
		}
		// Caps the frame step so one slow frame can advance every animation by at most 0.3
		// seconds.
		if (delta > 0.3f) delta = 0.3f;
		// delaytimer starts at 1, so nothing is drawn for the first second (the else branch counts
		// it down); in fast mode it is zeroed at once.
		if (delaytimer <= 0)
		{
		//the menu background is not drawn while the shop is shown
		if (MENUSTATE == MenuState.Shop || MENUSTATE == MenuState.ShopFadeIn || MENUSTATE == MenuState.ShopFadeOut)
		{
			
		}
		else
		{
			// The scroll offset falls 100 units per second without bound; CalculateValues reduces
			// it to wrapped layer positions.
			offsetx -= 100f * delta; 
			
		//draw background
		CalculateValues(delta, offsetx);
			
		batch.ClearColor(0.50f, 0.55f, 0.80f);
		background.DrawBack(batch, delta, 1f);
		
		//draw cloud background
		DrawClouds(batch, delta, 0f);
		
		//draw our scrolling pictures
		batch.SetColor(1f,1f,1f,1f);
		
		// Layers 2 and 3 are each drawn three times, half a screen apart, so the copies cover the
		// screen while their offset wraps within half a screen width.
		background.DrawLayer2(batch, delta, LAYER2X - Game.ClientW2(), 1f);
		background.DrawLayer2(batch, delta, LAYER2X, 1f);
		background.DrawLayer2(batch, delta, LAYER2X + Game.ClientW2(), 1f);
		background.DrawLayer3(batch, delta, LAYER3X - Game.ClientW2(), 1f);
		background.DrawLayer3(batch, delta, LAYER3X, 1f);
		background.DrawLayer3(batch, delta, LAYER3X + Game.ClientW2(), 1f);
		// Layer 4 wraps over a full screen width, so one copy is drawn.
		background.DrawLayer4(batch, delta, LAYER4X, 1f);
		
		// Letters start 500 apart beyond the right edge and all move at 2400 per second, so they
		// land one after another. Example with a client width of 1280: the first letter travels
		// from 1330 to 400, which takes about 0.39 s.
		float slidespeed = 2400f;
		slideX0 -= slidespeed * delta;
		// The resting X of each letter is the sum of the widths of the letters before it, and
		// letterN is counted twice because it is drawn again in the third slot.
		if (slideX0 < Game.ClientW2()-240)
		{
			slideX0 = Game.ClientW2()-240;
			// Each arrived flag makes its boom play only on the frame the letter first lands.
			if (!arrived0)
			{
				arrived0 = true;
				Play(boom);
			}
		}
		slideX1 -= slidespeed * delta;
		if (slideX1 < Game.ClientW2()-240 + letterN.W())
		{
			slideX1 = Game.ClientW2()-240 + letterN.W();
			if (!arrived1)
			{
				arrived1 = true;
				Play(boom);
			}
		}
		slideX2 -= slidespeed * delta;
		if (slideX2 < Game.ClientW2()-240 + letterN.W() + letterI.W())
		{
			slideX2 = Game.ClientW2()-240 + letterN.W() + letterI.W();
			if (!arrived2)
			{
				arrived2 = true;
				Play(boom);
			}
		}
		slideX3 -= slidespeed * delta;
		if (slideX3 < Game.ClientW2()-240 + letterN.W()*2 + letterI.W())
		{
			slideX3 = Game.ClientW2()-240 + letterN.W()*2 + letterI.W();
			if (!arrived3)
			{
				arrived3 = true;
				Play(boom);
			}
		}
		slideX4 -= slidespeed * delta;
		if (slideX4 < Game.ClientW2()-240 + letterN.W()*2 + letterI.W() + letterJ.W())
		{
			slideX4 = Game.ClientW2()-240 + letterN.W()*2 + letterI.W() + letterJ.W();
			if (!arrived4)
			{
				arrived4 = true;
				Play(boom);
			}
		}
	
		
		// Once all five letters have landed, timer measures the intro: panel alpha rises after 1.4
		// s, the gong plays after 1.5 s, the buttons fade in from 3 s, and at 6 s the music starts
		// and the timer stops there.
		if (arrived0 && arrived1 && arrived2 && arrived3 && arrived4)
		{
			timer+=delta;
			if (timer >= 6f)
			{
				timer = 6f;
				if (!musicStarted)
				{
					musicStarted = true;
					// musicStarted keeps this from restarting the song on later frames; with music
					// off the song stays silent.
					if (Game.MUSICON) game.song.Play();
				}
			}
			if (timer > 1.4f) 
			{
				// At 2 per second, alpha goes from 0 to 1 in half a second; it tints the panels
				// drawn after the SetColor further down.
				alpha += 2f * delta;
			}
			if (alpha > 1f) alpha = 1f;
		}
		// menutimer is the open fraction of the current panel; rising at 2 per second, a panel
		// opens fully in half a second.
		if (MENUSTATE == MenuState.Credits)
		{
			menutimer += 2f * delta;
			if (menutimer > 1f) menutimer = 1f;
		}
		if (MENUSTATE == MenuState.Options)
		{
			// When leaving the credits, menutimer first runs down to zero in the Main/Credits
			// branch below; then the options panel is restored at full size with no zoom-in.
			if (PREVMENUSTATE == MenuState.Credits)
			{
				if (menutimer <= 0f)
				{
					PREVMENUSTATE = MenuState.Options;
					menutimer = 1f;
				}
			}
			else
			{
			menutimer += 2f * delta;
			if (menutimer > 1f) menutimer = 1f;
			}
		}
		// From Main the profile zooms in; with PREVMENUSTATE Profile (set when returning from the
		// score view) it is left at full size; any other previous state shrinks it.
		if (MENUSTATE == MenuState.Profile)
		{
			if (PREVMENUSTATE == MenuState.Main)
			{
				menutimer += 2f * delta;
				if (menutimer > 1f) menutimer = 1f;
			}
			else
			if (PREVMENUSTATE == MenuState.Profile)
			{
				//do nothing
			}
			else //go back quickly
			{
				menutimer -= 2f * delta;
				if (menutimer < 0f) menutimer = 0f;
			}
		}
		// On returning to Main, or while the credits close, the panel shrinks and the letters and
		// logo slide back in.
		if (MENUSTATE == MenuState.Main || (MENUSTATE == MenuState.Options && PREVMENUSTATE == MenuState.Credits))
		{
			menutimer -= 2f * delta;
			if (menutimer < 0f) menutimer = 0f;
		}
		
		// While the credits are shown, or are being left, the letters and logo stay fully off screen
		// (menutimer2 = 1) even as menutimer runs back down.
		float menutimer2 = menutimer;
		if (MENUSTATE == MenuState.Credits || PREVMENUSTATE == MenuState.Credits) menutimer2 = 1f;
		
		// Each letter is raised by 800 times menutimer2; for example, at 0.5 it sits 400 above its
		// resting height.
		batch.DrawRegion(letterN, slideX0, Game.ClientH2()-280 - 800f * menutimer2);
		batch.DrawRegion(letterI, slideX1, Game.ClientH2()-280 - 800f * menutimer2);
		batch.DrawRegion(letterN, slideX2, Game.ClientH2()-280 - 800f * menutimer2);
		batch.DrawRegion(letterJ, slideX3, Game.ClientH2()-280 - 800f * menutimer2);
		batch.DrawRegion(letterA, slideX4, Game.ClientH2()-280 - 800f * menutimer2);
		if (!Game.IsDesktop()){
			// On a device, the account name is drawn opaque when signed in to the game services
			// and at half opacity otherwise.
			if(game.MainActivity().getSignedInGPGS())batch.SetColor(1f, 1f, 1f, 1f);
			else batch.SetColor(1f, 1f, 1f, 0.5f);
		}
		
		batch.DrawTextCentered(font, MainActivity.ACCOUNT_NAME, Game.ClientW2(), 20, -10f);
		
		if (!Game.IsDesktop()){
			if(game.MainActivity().getSignedInGPGS()){
				// The sign-out button is drawn and checked for clicks only while signed in.
				signout.Draw(batch);
				if (signout.IsClicked())
				{
					Play(click);
					game.MainActivity().SignOut();
				}
			}
		}
		
		batch.SetColor(1f, 1f, 1f, alpha);
		// Repeats the credits-to-options handover in the same frame that menutimer reached zero
		// above, so no frame is drawn with an empty panel.
		if (menutimer <= 0f)
		{
			if (PREVMENUSTATE == MenuState.Credits)
			{
				PREVMENUSTATE = MenuState.Options;
				menutimer = 1f;
			}
		}
		// No panel is drawn once menutimer is zero; the state alone does not show one.
		if (menutimer > 0f)
		{
		// The batch is ended so the credits can be drawn into the render target in their own pass,
		// then begun again to draw the target onto the screen.
		if (MENUSTATE == MenuState.Credits || PREVMENUSTATE == MenuState.Credits)
		{
			
			/////DRAW CREDITS MENU////////////
			batch.Zoom(menutimer);
			batch.DrawRegionCentered(menu_back, Game.ClientW2(), Game.ClientH2(), 1f, false);
			batch.Zoom(1f);
			/////we start drawing our scrollable credits here
			batch.End();
			
			target.Begin();
			batch.Begin();
			// Cleared to fully transparent so that only the text, and not a background, appears
			// over the panel.
			batch.ClearColor(1f, 1f, 1f, 0f);
			DrawCredits(batch, delta);
			batch.End();
			target.End();
			
			batch.Begin();
			batch.Zoom(menutimer);
			batch.DrawRegion(target.GetRegion(), Game.ClientW2()-target.GetRegion().W2(), Game.ClientH2()-target.GetRegion().H2());
			// The two fader images cover the top and bottom edges of the scrolling area.
			batch.DrawRegion(fader1, Game.ClientW2()-fader1.W2(), Game.ClientH2()-215);
			batch.DrawRegion(fader2, Game.ClientW2()-fader1.W2(), Game.ClientH2()+180);
			batch.DrawRegionCentered(credits, Game.ClientW2(), Game.ClientH2()-240, menutimer, false);
			batch.Zoom(1f);
			
			// The back button sits 400 lower when the panel is closed and reaches its resting
			// place when menutimer is 1.
			back.Y(Game.ClientH2()+190+(1f-menutimer)*400f);
			back.Draw(batch);
			
			//the options menu slides away below the credits
			batch.DrawRegionCentered(menu_back, Game.ClientW2(), Game.ClientH2() + menutimer*800f, 1f, false);
			batch.DrawRegionCentered(options, Game.ClientW2(), Game.ClientH2()-240 + menutimer*800f, 1f, false);
			batch.DrawRegionCentered(menu_back, Game.ClientW2(), Game.ClientH2() + menutimer*800f, 1f, false);
			batch.DrawRegionCentered(options, Game.ClientW2(), Game.ClientH2()-240 + menutimer*800f, 1f, false);
			// The options rows are drawn 800 times menutimer below their normal place, so they
			// slide down and away as the credits open.
			batch.DrawRegion(music, Game.ClientW2()-200, Game.ClientH2()-150 + menutimer*800f);
			if (!Game.MUSICON) batch.DrawRegion(off, Game.ClientW2()+70, Game.ClientH2()-150 + menutimer*800f);
			else batch.DrawRegion(on, Game.ClientW2()+100, Game.ClientH2()-150 + menutimer*800f);
			batch.DrawRegion(sound, Game.ClientW2()-200, Game.ClientH2()-30 + menutimer*800f);
			if (!Game.SOUNDON) batch.DrawRegion(off, Game.ClientW2()+70, Game.ClientH2()-30 + menutimer*800f);
			else batch.DrawRegion(on, Game.ClientW2()+100, Game.ClientH2()-30 + menutimer*800f);
			batch.DrawRegion(credits0, Game.ClientW2()-200, Game.ClientH2()+90 + menutimer*800f);
		}
		
			// The profile panel is drawn both while open and while closing, since PREVMENUSTATE
			// stays Profile when going back to Main.
			if (MENUSTATE == MenuState.Profile || PREVMENUSTATE == MenuState.Profile)
			{
				//we draw profile
				batch.Zoom(menutimer);
				batch.DrawRegionCentered(menu_back_big, Game.ClientW2(), Game.ClientH2(), 1f, false);
				batch.DrawRegionCentered(profileregion, Game.ClientW2(), Game.ClientH2()-240, menutimer, false);
				batch.DrawTextLeft(bigfont, "Score: " + Integer.toString(Game.MAXDISTANCE) + "m", Game.ClientW2() - 310, Game.ClientH2() - 180, -16f);
				batch.DrawTextLeft(bigfont, "Achievements: ", Game.ClientW2() - 310, Game.ClientH2() - 80, -16f);
				batch.DrawTextLeft(bigfont, "Online rating", Game.ClientW2() - 310, Game.ClientH2() + 20, -16f);
				batch.DrawTextLeft(bigfont, "Money: " + Integer.toString(Game.COINS), Game.ClientW2() - 310, Game.ClientH2() + 120, -16f);
				profilescore.Draw(batch);
				// On a device this tint only affects the money, achievement and rating buttons
				// drawn after it; profilescore is drawn before it with the alpha tint.
				if (!Game.IsDesktop()){
					if(game.MainActivity().getSignedInGPGS())batch.SetColor(1f, 1f, 1f, 1f);
					else batch.SetColor(1f, 1f, 1f, 0.5f);
				}
				profilemoney.Draw(batch);
				profileachievement.Draw(batch);
				profileration.Draw(batch);
				batch.SetColor(1f, 1f, 1f, 1f);
				batch.Zoom(1f);
				
				//buttonback
				profileback.Y(Game.ClientH2()+190+(1f-menutimer)*800f);
				profileback.Draw(batch);
				
				// Opens the coin overlay unless the score view is on top; prevcoinvis is cleared
				// so the overlay is not closed again at the end of this frame.
				if (profilemoney.IsClicked())
				{
					if (!COINVISIBLE && MENUSTATE != MenuState.Score)
					{
						Play(click);
						COINVISIBLE = true;
						prevcoinvis = false;
					}
				}
				
				DrawCoinScene(batch, delta);
			}
			// The options panel is drawn only when the credits are not involved; the credits
			// branch above draws its own sliding copy.
			if (MENUSTATE == MenuState.Options || PREVMENUSTATE == MenuState.Options)
			{
				if (MENUSTATE != MenuState.Credits && PREVMENUSTATE != MenuState.Credits)
				{
					/////DRAW OPTIONS MENU////////////
					batch.Zoom(menutimer);
					batch.DrawRegionCentered(menu_back, Game.ClientW2(), Game.ClientH2(), 1f, false);
					batch.DrawRegionCentered(options, Game.ClientW2(), Game.ClientH2()-240, menutimer, false);
					batch.DrawRegion(music, Game.ClientW2()-200, Game.ClientH2()-150);
					if (!Game.MUSICON) batch.DrawRegion(off, Game.ClientW2()+70, Game.ClientH2()-150);
					else batch.DrawRegion(on, Game.ClientW2()+100, Game.ClientH2()-150);
					batch.DrawRegion(sound, Game.ClientW2()-200, Game.ClientH2()-30);
					if (!Game.SOUNDON) batch.DrawRegion(off, Game.ClientW2()+70, Game.ClientH2()-30);
					else batch.DrawRegion(on, Game.ClientW2()+100, Game.ClientH2()-30);
					batch.DrawRegion(credits0, Game.ClientW2()-200, Game.ClientH2()+90);
					batch.Zoom(1f);
					
					//buttonback
					back.Y(Game.ClientH2()+190+(1f-menutimer)*400f);
					back.Draw(batch);
				
				// The three option buttons are hit areas created in Init at the same heights as
				// the music, sound and credits rows.
				musicbutton.Draw(batch);
				soundbutton.Draw(batch);
				creditsbutton.Draw(batch);
				// The music toggle acts at once, starting or stopping the song, and saves a flag
				// under the account name plus "MUSIC".
				if (musicbutton.IsClicked())
				{
					if (!COINVISIBLE)
					{
						Play(click);
						Game.MUSICON = !Game.MUSICON;
						Game.SaveBoolean(MainActivity.ACCOUNT_NAME+"MUSIC", !Game.MUSICON);
						if (Game.MUSICON) game.song.Play();
						else game.song.Stop();
					}
				}
				if (soundbutton.IsClicked())
				{
					if (!COINVISIBLE)
					{
						Game.SOUNDON = !Game.SOUNDON;
						Game.SaveBoolean(MainActivity.ACCOUNT_NAME+"SOUND", !Game.SOUNDON);
						Play(click);
					}
				}
				// menutimer 0 makes the credits zoom in from nothing, and scrolltimer 0 starts the
				// scroll over.
				if (creditsbutton.IsClicked())
				{
					if (!COINVISIBLE)
					{
						Play(click);
						PREVMENUSTATE = MenuState.Options;
						MENUSTATE = MenuState.Credits;
						menutimer = 0f;
						scrolltimer = 0f;
					}
				}}
			}
		} // end of if (menutimer > 0f)
		//we also draw logo everywhere
		batch.DrawRegionCentered(logo2, Game.ClientW2(), Game.ClientH2() + logo2.H2()-200f + 800f*menutimer2);
		
		//play GONG
		if (timer > 1.5f && !gogplayed)
		{
			// gogplayed lets the gong check fire once; in fast mode it is marked as done but stays
			// silent.
			gogplayed = true;
			if (!fast) Play(gong);
		}
		
		if (timer > 3f)
		{
			// Buttons fade in over one second after timer passes 3; for example, timer 3.25 gives
			// alpha 0.25.
			float buttonalpha = timer - 3f;
			if (buttonalpha > 1f) buttonalpha = 1f;
			batch.SetColor(1f, 1f, 1f, buttonalpha);
			exit.Draw(batch);
			// While a panel is open, the main buttons move off screen in proportion to menutimer2:
			// play moves down 1000, the right-side buttons move right 200, and shop moves left
			// 300.
			play.Y(Game.ClientH2()+40f+1000f*menutimer2);
			play.Draw(batch);
			
			
			info.X((float)Game.ClientW() - 140f + 200f*menutimer2);
			if (finishedlevels >= 3) info.Draw(batch);
			//button Profile here
			profile.X((float)Game.ClientW() - profile.W() - 20f + 200f*menutimer2); 
			profile.Draw(batch);
			//shop button
			shop.X((float)20 - 300f*menutimer2);
			shop.Draw(batch);
			
			settings.X((float)Game.ClientW() - settings.W() - 20f + 200f*menutimer2);
			settings.Draw(batch);
		}
		batch.SetColor(1f, 1f, 1f, 1f);
		
		// Click checks run after drawing. Opening options records the current state as previous,
		// ends the batch and returns, so the fades and shop are skipped for this frame.
		if (settings.IsClicked())
		{
			if (MENUSTATE != MenuState.ShopFadeIn) 
			{
				if (!COINVISIBLE)
				{
					batch.End();
					PREVMENUSTATE = MENUSTATE;
					MENUSTATE = MenuState.Options;
					menutimer = 0f;
					Play(click);
					return;
				}
			}
		}
		
		// Leaves the menu for MoreAppsScene; the batch is ended before the scene switch.
		if (exit.IsClicked())
		{
			batch.End();
			Game.SetScene(new MoreAppsScene(game));
			return;
		}
		
		if (profile.IsClicked())
		{
			if (MENUSTATE != MenuState.ShopFadeIn) 
			{
				if (!COINVISIBLE)
				{
					// As with the options, the frame ends here on the batch that was just ended.
					batch.End();
					Play(click);
					PREVMENUSTATE = MenuState.Main;
					MENUSTATE = MenuState.Profile;
					menutimer = 0f;
					return;
				}
			}
		}
		
		// Only accepted once the profile is fully open. menutimer 1 with MENUSTATE Main makes the
		// panel shrink from full size on the following frames.
		if (profileback.IsClicked() && (menutimer >= 1f))
		{
			if (!COINVISIBLE)
			{if (MENUSTATE != MenuState.Score)
				{
					Play(click);
					PREVMENUSTATE = MenuState.Profile;
					MENUSTATE = MenuState.Main;
					menutimer = 1f;
				}
			}
		}
		
		// The batch is cleared to black after it has ended, then the scene switches to CodeScene.
		if (info.IsClicked())
		{
			if (MENUSTATE != MenuState.ShopFadeIn) 
			{
				if (!COINVISIBLE)
				{
					Play(click);
					batch.End();
					batch.ClearColor(0f,0f,0f,1f);
					Game.SetScene(new CodeScene(game));
					return;
				}
			}
		}
		
		// Play does not switch scene directly: it starts a fade to black, and LevelScene is opened
		// when the fade completes.
		if (play.IsClicked())
		{
			if (MENUSTATE != MenuState.ShopFadeIn) 
			{
				if (!COINVISIBLE)
				{
					Play(click);
					WANTSTATE = MenuState.LevelSelect;
					MENUSTATE = MenuState.MainFadeOut;
					fadetimer = 0f;	
				}
			}
		}
		
		// From credits, back returns to options by way of the PREVMENUSTATE Credits handover; from
		// options it returns to Main.
		if (back.IsClicked())
		{
			if (!COINVISIBLE)
			{if (MENUSTATE != MenuState.Score)
				{
			Play(click);
			if (MENUSTATE == MenuState.Credits)
			{
				PREVMENUSTATE = MenuState.Credits;
				MENUSTATE = MenuState.Options;
			} else
			if (MENUSTATE == MenuState.Options)
			{
				PREVMENUSTATE = MenuState.Options;
				MENUSTATE = MenuState.Main;
			}}}
		}
		
		if (profileachievement.IsClicked())
		{
			if (!COINVISIBLE)
			{if (MENUSTATE != MenuState.Score)
				{
			Play(click);
			if (!Game.IsDesktop()) game.MainActivity().getAchievementsGPGS();
				}}
		}
		
		// Switching to Score with WANTSTATE Score makes DrawScore zoom the score panel in over the
		// profile.
		if (profilescore.IsClicked())
		{
			if (!COINVISIBLE)
			{if (MENUSTATE != MenuState.Score)
				{
			Play(click);
			if (MENUSTATE != MenuState.Score)
			{
				MENUSTATE = MenuState.Score;
				WANTSTATE = MenuState.Score;
				PREVMENUSTATE = MenuState.Profile;
			}}}
		}
		
		if (profilemoney.IsClicked())
		{
			if (!COINVISIBLE)
			{	if (MENUSTATE != MenuState.Score)
			{
				Play(click);
			}}
		}
		
		if (profileration.IsClicked())
		{
			if (!COINVISIBLE)
			{if (MENUSTATE != MenuState.Score)
				{
			Play(click);
			if (!Game.IsDesktop()) game.MainActivity().getLeaderboardGPGS();
				}}
		}
		
		// Opening the shop also goes through a fade to black; WANTSTATE tells the fade where to
		// go.
		if (shop.IsClicked())
		{
			if (MENUSTATE != MenuState.MainFadeOut) 
			{
				if (!COINVISIBLE)
				{
					Play(click);
					WANTSTATE = MenuState.Shop;
					MENUSTATE = MenuState.MainFadeOut;
					fadetimer=0f;
				}
			}
		}
		
		// The black overlay's alpha equals fadetimer, which rises at 2 per second, so the screen
		// is fully black after half a second.
		if (MENUSTATE == MenuState.MainFadeOut) // main rectangle appears
		{
			if (fadetimer > 1f) fadetimer = 1f;
			batch.SetColor(0f, 0f, 0f, fadetimer);
			batch.DrawRegionFullScreen(empty);
			batch.SetColor(1f, 1f, 1f, 1f);
			
			if (fadetimer >= 1f)
			{
				if (WANTSTATE == MenuState.Shop)
				{
					MENUSTATE = MenuState.ShopFadeIn;
					// Starting from minus delta makes the shop fade-in begin close to zero, fully
					// black.
					fadetimer = -delta;	
				}
				// At full black, the scene is replaced by LevelScene; the state fields are reset
				// first and the batch is ended before returning.
				if (WANTSTATE == MenuState.LevelSelect)
				{
					WANTSTATE = MenuState.Main;
					MENUSTATE = MenuState.MainFadeIn;
					batch.ClearColor(0f, 0f, 0f);
					batch.End();
					Game.SetScene(new LevelScene(game, false));
					return;
				}
			}
			fadetimer += 2f * delta;
			if (fadetimer > 1f) fadetimer = 1f;
		}
		
		// Advances the fade back into the menu; the switch to Main happens in the shared fade-out
		// block further down.
		if (MENUSTATE == MenuState.MainFadeIn) // main rectangle fade out
		{
			if (fadetimer > 1f) 
			{
				fadetimer = 1f;
				MENUSTATE = MenuState.ShopFadeIn;
			}
			fadetimer += 2f * delta;
			if (fadetimer > 1f) fadetimer = 1f;
		}
		}
		// Runs outside the menu-background branch, so the shop fade-in keeps advancing while the
		// menu itself is hidden; at 1 it becomes Shop.
		if (MENUSTATE == MenuState.ShopFadeIn)
		{
			if (fadetimer > 1f) fadetimer = 1f;
			
			if (fadetimer >= 1f)
			{
				MENUSTATE = MenuState.Shop;
				fadetimer -= delta;	
			}
			fadetimer += 2f * delta;
			if (fadetimer > 1f) fadetimer = 1f;
		}
		
		// The score view is drawn over the profile panel, which stays open beneath it.
		if (MENUSTATE == MenuState.Score)
		{
			DrawScore(batch, delta);
		}
		
		////// DRAW SHOP
		if (MENUSTATE == MenuState.Shop || MENUSTATE == MenuState.ShopFadeIn || MENUSTATE == MenuState.ShopFadeOut)
		{
			// ShopScene draws between this scene's batch passes, so the batch is ended before it
			// and begun again after it.
			batch.End();
			shopscene.Draw(batch, delta);
			batch.Begin();
			
			if (shopscene.backbutton.IsClicked())
			{
				if (!COINVISIBLE)
				{
					// The shop back button is ignored while the shop is still fading in.
					if (MENUSTATE != MenuState.ShopFadeIn)
					{
						Play(click);
						MENUSTATE = MenuState.ShopFadeOut;
						fadetimer = 0f;	
					}
				}
			}
			buycoins.Draw(batch);
			
			// Opens the coin overlay from the shop; prevcoinvis is cleared so it is not closed
			// again at the end of this frame.
			if (buycoins.IsClicked())
			{
				if (!COINVISIBLE)
				{
					Play(click);
					COINVISIBLE = true;
					prevcoinvis = false;
				}
			}
			
			DrawCoinScene(batch, delta);
		}
		// The shop is left by darkening to black, then restarting fadetimer for the fade back into
		// the menu.
		if (MENUSTATE == MenuState.ShopFadeOut) // main rectangle appears
		{
			if (fadetimer > 1f) fadetimer = 1f;
			batch.SetColor(0f, 0f, 0f, fadetimer);
			batch.DrawRegionFullScreen(empty);
			batch.SetColor(1f, 1f, 1f, 1f);
			
			if (fadetimer >= 1f)
			{
				MENUSTATE = MenuState.MainFadeIn;
				fadetimer = -delta;	
			}
			fadetimer += 2f * delta;
			if (fadetimer > 1f) fadetimer = 1f;
		}
		
		// The black overlay fades as 1 - fadetimer; once it has faded out, the main fade-in hands
		// over to Main (the shop fade-in becomes Shop in its own phase above).
		if (MENUSTATE == MenuState.MainFadeIn || MENUSTATE == MenuState.ShopFadeIn) // black rectangle fades out
		{
			batch.SetColor(0f, 0f, 0f, 1f-fadetimer);
			batch.DrawRegionFullScreen(empty);
			batch.SetColor(1f, 1f, 1f, 1f);
			
			if (fadetimer >= 1f && MENUSTATE == MenuState.MainFadeIn)
			{
				MENUSTATE = MenuState.Main;
			}
		}
		// Completes a close reported by DrawCoinScene earlier in this frame, after all click
		// checks have been done.
		if (prevcoinvis) 
			{
				prevcoinvis = false;
				COINVISIBLE = false;
			}
		batch.End();
	
		}
		else
		{
			// Counts down the start delay; fast mode ends it at once.
			delaytimer -= delta;
			if (fast) delaytimer = 0f;
		}
	}

	/**
	 * scoretimer moves at 8 per second, so the panel opens or closes in an eighth of a second.
	 * Closing below zero returns every state field to Profile with menutimer 1, so the profile is
	 * shown fully at once.
	 */
	private void DrawScore(Batch batch, float delta)
	{
		if (WANTSTATE == MenuState.Score)
		{
			scoretimer += delta*8f;
			if (scoretimer > 1f) scoretimer=1f;
		}
		if (WANTSTATE == MenuState.Profile)
		{
			scoretimer -= delta*8f;
			if (scoretimer < 0f)
			{
				LOG.W("READY");
				scoretimer=0f;
				MENUSTATE = MenuState.Profile;
				WANTSTATE = MenuState.Profile;
				PREVMENUSTATE = MenuState.Profile;
				menutimer=1f;
			}
		}
		
		// The zoom is offset by 0.1, so the panel never reaches zero scale, even at scoretimer 0.
		batch.Zoom(scoretimer+0.1f);
		batch.SetColor(1f, 1f, 1f, 1f);
		batch.DrawRegionCentered(menu_back_big, Game.ClientW2(), Game.ClientH2());
		scoreback.Draw(batch);
		
		batch.DrawTextLeft(bigfont, "Total distance: " + Integer.toString(Game.MAXDISTANCE) + "m.", Game.ClientW2() - 320, Game.ClientH2() - 200, -16f);
		batch.DrawTextLeft(bigfont, "Enemies destroyed: " + Integer.toString(Game.TOTALENEMIESKILLED), Game.ClientW2() - 320, Game.ClientH2() - 100, -16f);
		// Integer division truncates; for example, 119 is shown as 1.
		batch.DrawTextLeft(bigfont, "Time spent in game: " + Integer.toString(Game.INGAMETIME/60) + "min.", Game.ClientW2() - 320, Game.ClientH2(), -16f);
		batch.DrawTextLeft(bigfont, "Finished levels: " + Integer.toString(finishedlevels) + "/" + Integer.toString(Game.MAXLEVELS), Game.ClientW2() - 320, Game.ClientH2() + 100, -16f);
		batch.SetColor(1f, 1f, 0f, 1f);
		// The title is zoomed slightly more than the panel and tilted by -10; the rotation and the
		// zoom are reset afterwards so later drawing is unaffected.
		batch.Zoom(scoretimer+0.2f);
		batch.Rotate(-10f);
		batch.DrawTextCentered(bigfont, "Score...", Game.ClientW2()+50, Game.ClientH2()-250, -14f);
		batch.Rotate(0f);
		batch.SetColor(1f, 1f, 1f, 1f);

		// Only accepted once fully open; WANTSTATE Profile makes the following frames zoom out
		// while MENUSTATE stays Score.
		if (scoreback.IsClicked())
		{
			if (scoretimer >= 1f)
			{
				Play(click);
				WANTSTATE = MenuState.Profile;
				PREVMENUSTATE = MenuState.Profile;
				MENUSTATE = MenuState.Score;
			}
		}
		
		batch.Zoom(1f);
	}
	
	/**
	 * A false result from the overlay while COINVISIBLE is set is taken as the overlay closing;
	 * the close is completed at the end of Draw through prevcoinvis.
	 */
	private void DrawCoinScene(Batch batch, float delta)
	{
		boolean result = coinscene.Draw(batch, delta, COINVISIBLE);
		if (COINVISIBLE && !result) 
		{
			prevcoinvis = true;
			Play(click);
		}
	}
	
	/**
	 * Every cloud is drawn at 0.8 alpha; Draw passes an offset of 0.
	 */
	private void DrawClouds(Batch batch, float delta, float offsetx)
	{
		batch.SetColor(1f, 1f, 1f, 0.8f);
		for(int i=0; i<CLOUDCOUNT; i++)
		{
			clouds[i].Draw(batch, delta, offsetx);
		}
	}
	
	/**
	 * Every sound in this scene goes through here, so the sound setting mutes them all.
	 */
	private void Play(TripleSound sound)
	{
		if (Game.SOUNDON) sound.Play();
	}

	/**
	 * Credits scroll at 40 per second, and touching a 450 by 500 area around the centre adds 80,
	 * giving 120. Past 1500 the scroll restarts at -40. Lines are spaced 36 apart; for example,
	 * the line at 10 times 36 (360) reaches the target's top when scrolltimer is 760.
	 */
	private void DrawCredits(Batch batch, float delta)
	{
		float off = 36f;
		scrolltimer += 40f * delta;
		
		// A result above -1 counts as a touch.
		if (Touch.IsRectangleTouched(
				Game.ClientW2()-225, 
				Game.ClientH2()-250, 
				450f, 500f) > -1) scrolltimer += 80f * delta;
		
		if (scrolltimer > 1500f) scrolltimer = -40f;
		DrawTextCentered(batch, "Ninja Zombie v 1.0", 0f, -1);
		DrawTextCentered(batch, "Copyright 2013-2014", 2f*off, 0);
		DrawTextCentered(batch, "by Sample Studio", 3f*off, 0);
		DrawTextCentered(batch, "All rights reserved.", 4f*off, 0);
		
		DrawTextCentered(batch, "Project Director", 6f*off, 1);
		DrawTextCentered(batch, "Alex Carter", 7f*off, 2);
		
		DrawTextCentered(batch, "Lead Designer", 9f*off, 1);
		DrawTextCentered(batch, "Mira Stone", 10f*off, 2);
		
		DrawTextCentered(batch, "Lead Programmer", 12f*off, 1);
		DrawTextCentered(batch, "Tom 'Nightowl' Reed", 13f*off, 2);
		
		DrawTextCentered(batch, "Artists", 15f*off, 1);
		DrawTextCentered(batch, "Leo Hart", 16f*off, 2);
		DrawTextCentered(batch, "Nina Frost", 17f*off, 2);
		DrawTextCentered(batch, "Oscar Vale", 18f*off, 2);
		DrawTextCentered(batch, "Paul Brook", 19f*off, 2);
		DrawTextCentered(batch, "Ivy Lane", 20f*off, 2);
		
		DrawTextCentered(batch, "Sound Designers", 22f*off, 1);
		DrawTextCentered(batch, "Ruth Moss", 23f*off, 2);
		DrawTextCentered(batch, "Sam Wells", 24f*off, 2);
		
		DrawTextCentered(batch, "The whole game made by:", 26f*off, 1);
		DrawTextCentered(batch, "Kate Ford", 27f*off, 2);
		DrawTextCentered(batch, "Dan 'Dash' Price", 28f*off, 2);
		DrawTextCentered(batch, "Tom 'Nightowl' Reed", 29f*off, 2);
		
		batch.SetColor(1f, 1f, 1f, 1f);
	}
	
	/**
	 * col picks the tint: -1 red, 0 white, 1 green, 2 yellow; any other value keeps the current
	 * color. The text is centred horizontally in the render target using its measured size, and y
	 * is shifted up by scrolltimer.
	 */
	private void DrawTextCentered(Batch batch, String text, float y, int col)
	{
		if (col == -1) 	batch.SetColor(1f, 0.1f, 0.15f, 1f); //red
		if (col == 0) 	batch.SetColor(1f, 1f, 1f, 1f);    //white
		if (col == 1) 	batch.SetColor(0.1f, 1f, 0.15f, 1f);   //green
		if (col == 2) 	batch.SetColor(1f, 1f, 0.45f, 1f);   //yellow
		
		batch.DrawTextLeft(font, text, 
				target.GetRegion().W2()-font.MeasureText(text, -10f)/2f, 
				400f+y-scrolltimer, -10f);
	}

	/**
	 * Hides ads and the banner on a device, builds the regions and buttons from the "menu" atlas,
	 * places the clouds at random, and waits until the shop scene has loaded. It then applies the
	 * fast-mode presets and counts the finished levels.
	 */
	@Override
	public void Init(TripleManager assets)
	{
		if (!Game.IsDesktop())
		{
		if (game.IsAdsVisible()) game.ShowAds(false);
		if (game.MainActivity().IsBannerVisible()) game.ShowBanner(false);
		}
		
		background.Init(assets);
		
		Atlas atlas = assets.GetAtlas("menu");
		
		signout = new Button(Game.ClientW2()-200, 0, 400, 100);
		
		bigfont = Game.CreateFontFromRegion(atlas.GetRegionByName("bigfont"));
		profileregion = atlas.GetRegionByName("profile");
		// These three hit areas have no images; their heights match the music, sound and credits
		// rows drawn by the options panel.
		musicbutton = new Button(Game.ClientW2()-200, Game.ClientH2()-150, 400, 100);
		soundbutton = new Button(Game.ClientW2()-200, Game.ClientH2()-30, 400, 100);
		creditsbutton = new Button(Game.ClientW2()-200, Game.ClientH2()+90, 400, 100);
		
		exit = new Button(20, 20, atlas.GetRegionByName("close_1"), atlas.GetRegionByName("close_2"));
		buycoins = new Button(200, 8, atlas.GetRegionByName("coins1"), atlas.GetRegionByName("coins2"));
		// The coin button's size is set to 200 by 100 after construction.
		buycoins.W(200); buycoins.H(100);
		back = new Button(Game.ClientW2()-200, Game.ClientH2()+190, atlas.GetRegionByName("back_1"), atlas.GetRegionByName("back_2"));
		profileback = new Button(Game.ClientW2()-300, Game.ClientH2()+190, atlas.GetRegionByName("back_1"), atlas.GetRegionByName("back_2"));
		scoreback = new Button(Game.ClientW2()-300, Game.ClientH2()+190, atlas.GetRegionByName("back_1"), atlas.GetRegionByName("back_2"));
		profilescore = new Button(Game.ClientW2()+190, Game.ClientH2()-200, atlas.GetRegionByName("view_1"), atlas.GetRegionByName("view_2"));
		profileachievement = new Button(Game.ClientW2()+190, Game.ClientH2()-100, atlas.GetRegionByName("view_1"), atlas.GetRegionByName("view_2"));
		profileration = new Button(Game.ClientW2()+190, Game.ClientH2(), atlas.GetRegionByName("view_1"), atlas.GetRegionByName("view_2"));
		profilemoney = new Button(Game.ClientW2()+190, Game.ClientH2()+100, atlas.GetRegionByName("buy_small_1"), atlas.GetRegionByName("buy_small_2"));
		
		settings = new Button(Game.ClientW() - atlas.GetRegionByName("settings_1").W()-20, 
				Game.ClientH() - atlas.GetRegionByName("settings_1").H()-20,
				atlas.GetRegionByName("settings_1"), atlas.GetRegionByName("settings_2")
		);
		play = new Button((int)(Game.ClientW2()-atlas.GetRegionByName("play_1").W2()), Game.ClientH2()+40, atlas.GetRegionByName("play_1"), atlas.GetRegionByName("play_2"));
		info = new Button(Game.ClientW()-130, 15, atlas.GetRegionByName("rek_1"), atlas.GetRegionByName("rek_2"));
		profile = new Button(Game.ClientW() - atlas.GetRegionByName("info_1").W()-20, 
				Game.ClientH() - 60 - atlas.GetRegionByName("settings_1").H() - atlas.GetRegionByName("profile_1").H(),
				atlas.GetRegionByName("profile_1"), atlas.GetRegionByName("profile_2"));
		shop = new Button(20, Game.ClientH() - 20 - atlas.GetRegionByName("close_1").H(),
				atlas.GetRegionByName("shop_1"), atlas.GetRegionByName("shop_2"));
		empty = atlas.GetRegionByName("empty");
		
		letterN = atlas.GetRegionByName("n");
		letterI = atlas.GetRegionByName("i");
		letterJ = atlas.GetRegionByName("j");
		letterA = atlas.GetRegionByName("a");
		
		fader1 = atlas.GetRegionByName("fader1");
		fader2 = atlas.GetRegionByName("fader2");
		
		credits = atlas.GetRegionByName("credits");
		credits0 = atlas.GetRegionByName("credits0");
		
		music = atlas.GetRegionByName("music");
		sound = atlas.GetRegionByName("sound");
		on = atlas.GetRegionByName("on");
		off = atlas.GetRegionByName("off");
		
		options = atlas.GetRegionByName("options");
		logo2 = atlas.GetRegionByName("logo2");
		
		menu_back = atlas.GetRegionByName("menu_back");
		menu_back_big = atlas.GetRegionByName("menu_back_big");
		
		gong = assets.GetSound("gong");
		boom = assets.GetSound("boom");
		font = assets.GetFont("font_menu");
		
		// 390 by 430 surface for the credits text; DrawTextCentered centres each line against this
		// region.
		target = new RenderTarget(390, 430, false);

		click = assets.GetSound("click");
		
		
		// Each cloud gets a random image, an x in [0, client width), a y in [40, half height plus
		// 40), and a third argument in [8, 16).
		for(int i=0; i<CLOUDCOUNT; i++)
		{
			Region r = null;
			int t = TripleMath.RandomInt(3);
			if (t == 0) r=atlas.GetRegionByName("cloud_1");
			if (t == 1) r=atlas.GetRegionByName("cloud_2");
			if (t == 2) r=atlas.GetRegionByName("cloud_3");
			if (t == 3) r=atlas.GetRegionByName("cloud_4");
			clouds[i] = new Cloud(
					TripleMath.Random()*Game.ClientW(), 
					TripleMath.Random()*Game.ClientH2()+40f, 
					TripleMath.Random()*8f+8f,
					r
					);
		}
		
		// Blocks Init by repeatedly drawing the shop scene with a null batch until it stops
		// loading.
		while (shopscene.IsLoading())
		{
			shopscene.OnDraw(null, 0f);
		}
		
		coinscene = new CoinScene(game, bigfont);
		
		System.gc();
		// Fast mode places the letters at 0, left of every resting point, so the first frame
		// clamps them into place. The arrived flags suppress the booms, musicStarted keeps the
		// music from starting, and timer 6 shows the buttons at once.
		if (fast)
		{
			slideX0 = 0f;
			slideX1 = 0f;
			slideX2 = 0f;
			slideX3 = 0f;
			slideX4 = 0f;
			arrived0 = true;
			arrived1 = true;
			arrived2 = true;
			arrived3 = true;
			arrived4 = true;
			musicStarted = true;
			timer = 6f;			
		}
		for (int i=0; i<Game.MAXLEVELS; i++)
		{
			if (Game.LoadInt(MainActivity.ACCOUNT_NAME+"LEVEL"+i) > 0) finishedlevels++;
		}
	}
	
	@Override
	public void Menu()
	{
		
	}
	
	/**
	 * Starting positions 500 apart past the right edge, read from the client width when the scene
	 * is constructed.
	 */
	private float slideX0 = Game.ClientW() + 50;
	private float slideX1 = Game.ClientW() + 550;
	private float slideX2 = Game.ClientW() + 1050;
	private float slideX3 = Game.ClientW() + 1550;
	private float slideX4 = Game.ClientW() + 2050;
	private float alpha = 0f;
	private boolean arrived0 = false, arrived1 = false, arrived2 = false, arrived3 = false, arrived4 = false;
	private boolean musicStarted = false;
	private float timer = 0f, fadetimer = 0f;
	private BackgroundJapan background;

	@Override
	public void Loading(Batch batch, float delta, int percent) 
	{
		
	}
	private float menutimer = 0f, scrolltimer = 0f;
	private boolean gogplayed = false;
	/**
	 * Seconds the scene stays blank before the first drawn frame.
	 */
	private float delaytimer = 1f;
	/**
	 * Current menu state; PREVMENUSTATE records where the last transition came from, so closing
	 * panels know what to draw.
	 */
	private MenuState MENUSTATE = MenuState.Main;
	private MenuState PREVMENUSTATE = MenuState.Main;
	/**
	 * On a device with an internet connection, starts the game-services sign-in, then preloads the
	 * atlas, font and sounds that Init reads. It also creates the background and the shop scene.
	 */
	public MenuScene(Game game)
	{
		if (!Game.IsDesktop() && game.Activity().IsInternetConnected())
		{
			game.MainActivity().loginGPGS();
		}
		offsetx=0;
		BackgroundManager.isjapanloaded = false;
		this.game = game;
		fast = false;
		background = new BackgroundJapan(Assets());
		Assets().PreloadAtlas("menu");
		Assets().PreloadFont("font_menu");
		Assets()
			.PreloadSound("gong")
			.PreloadSound("boom")
			.PreloadSound("click");

		shopscene = new ShopScene(game);
	}
	
	/**
	 * Same setup as the other constructor but without the sign-in, and with the fast flag taken
	 * from the caller.
	 */
	public MenuScene(Game game, boolean fast)
	{
		offsetx=0;
		BackgroundManager.isjapanloaded = false;
		this.fast = fast;
		this.game = game;
		background = new BackgroundJapan(Assets());
		Assets().PreloadAtlas("menu");
		Assets().PreloadFont("font_menu");
		Assets()
		.PreloadSound("gong")
		.PreloadSound("boom")
		.PreloadSound("click");
		
		shopscene = new ShopScene(game);
	}
	
	/**
	 * Each layer keeps the fractional part of the scaled offset, so its position wraps. Example
	 * with width 1280 and offsetx -640: of is -0.5, so layer 2 gives (-0.35 + 1) × 640 = 416,
	 * layer 3 gives 0.55 × 640 = 352, and layer 4 gives 0.65 × 1280 = 832.
	 */
	private void CalculateValues(float delta, float offsetx)
	{
		float of = (offsetx / TripleGame.ClientW());

		LAYER2X = ((of*0.7f - TripleMath.Floor(of*0.7f)))*TripleGame.ClientW()/2f;
		LAYER3X = ((of*0.9f - TripleMath.Floor(of*0.9f)))*TripleGame.ClientW()/2f;
		LAYER4X = ((of*0.7f - TripleMath.Floor(of*0.7f)))*TripleGame.ClientW();
	}

	
}
