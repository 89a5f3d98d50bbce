/*
 * Holds the game's saved progress and settings in static fields. On first run it writes default
 * values to per-account storage, and both Init and Update reload those values into the fields.
 * Every storage key is prefixed with MainActivity.ACCOUNT_NAME, so each account keeps its own
 * values. Init also loads the music and sets the opening scene: CodeScene on desktop and MenuScene
 * otherwise. Ad and banner requests are sent as empty messages to the activity's handler, and
 * nothing is sent on desktop.
 */
package com.pelrenor.ninjazombiegame2;

import android.os.Handler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import triple.gdx.Batch;
import triple.gdx.TripleActivity;
import triple.gdx.TripleGame;
import triple.gdx.TripleMusic;

public class Game extends TripleGame
{
	/**
	 * These static fields are shared by every scene, and Init overwrites many of them from
	 * storage, so an initializer such as COINS = 10000 lasts only until Init runs.
	 */
	public static int COINS = 10000;
	public static int LIFES = 0;
	public static int MAXDISTANCE = 0;
	public static int EGGS = 0;
	public static int BATS = 0;
	public static int ACTIVEBELT = 0;
	public static int ACTIVEHAT = -1;
	public static int ACTIVEMASK = -1;
	public static int SURPRIZEBOXES = 0;
	public static int CHAINS = 0;
	public static int ROCKETS = 0;
	public static int DEATHS = 0;
	public static int coinscollected = 0;
	public static int enemieskilled = 0;
	public static int TOTALENEMIESKILLED = 0;
	public static boolean ISADCLICKED = false;
	public static int INGAMETIME = 0;
	
	/**
	 * DEATHADS is not loaded by Init or Update, so it starts at 3 on every run.
	 */
	public static int DEATHADS = 3;
	
	public static boolean SOUNDON = false;
	public static boolean MUSICON = false;
	private Handler handler;
	
	private MainActivity activity;
	
	/**
	 * Returns the activity passed to the second constructor.
	 */
	public MainActivity MainActivity(){return activity;}
	
	public static final int MAXLEVELS= 30;
	/**
	 * This constructor leaves handler and activity null; ShowAds, ShowBanner and IsAdsVisible use
	 * them only when IsDesktop() is false.
	 */
	public Game(String name, int w, int h)
	{
		super(name, w, h);
		
		SetDisplay(1280, 720);
		SetForegroundFPS(60);
	}
	
	public Game(MainActivity activity, String name, TripleActivity context, int w, int h, float inches)
	{
		super(name, context, w, h);
		
		// The ad and banner methods post their messages to this handler, taken from the activity.
		handler = activity.handler;
		
		this.activity=activity;
	}
	
	/**
	 * true sends message 1 and false sends message 0.
	 */
	public void ShowAds(boolean b)
	{
		if (!IsDesktop()){
			if (b){handler.sendEmptyMessage(1);}
			else{handler.sendEmptyMessage(0);}
		}
	}
	
	/**
	 * The codes differ from ShowAds: 2 shows the banner and 3 hides it.
	 */
	public void ShowBanner(boolean b)
	{
		if (!IsDesktop())
		{
			if (b){handler.sendEmptyMessage(2);}
			else{handler.sendEmptyMessage(3);}
		}
	}
	
	/**
	 * On desktop this always reports that no ads are visible; otherwise it asks the activity.
	 */
	public boolean IsAdsVisible()
	{
		if (IsDesktop())return false;
		return activity.IsAdsVisible();
	}

	@Override
	public void Back()
	{
		
	}

	@Override
	public void Dispose()
	{
		song.Dispose();
	}

	public TripleMusic song;
	@Override
	public void Draw(Batch batch, float deltaTime)
	{
		
	}

	@Override
	public void Init()
	{
		// When the FIRSTSTART flag reads false, defaults are written: belt 0 owned and active, no
		// hat or mask (-1), and zero bats, lives and coins.
		boolean firststart = LoadBoolean(MainActivity.ACCOUNT_NAME+"FIRSTSTART");
		if (!firststart)
		{
			SaveBoolean(MainActivity.ACCOUNT_NAME+"FIRSTSTART", true);
			SaveBoolean(MainActivity.ACCOUNT_NAME+"HASBELT0", true);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEHAT",-1);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEMASK",-1);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEBELT",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"BATS",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"LIVES",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"COINS",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL0",0);
			
			// LEVEL0 gets 0 while LEVEL1 to LEVEL29 get -1, because the loop stops before
			// MAXLEVELS (30).
			for (int i=1;i<MAXLEVELS;i++)
			{
				SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL"+i, -1);
			}
		}
		
		if (IsDesktop())
		{
			// On desktop the saved coins are set to 100000 on every start, before COINS is loaded
			// below, so the field picks up that value.
			SaveInt(MainActivity.ACCOUNT_NAME+"COINS",100000);
		}
		INGAMETIME=LoadInt(MainActivity.ACCOUNT_NAME+"INGAMETIME");
		TOTALENEMIESKILLED=LoadInt(MainActivity.ACCOUNT_NAME+"TOTALENEMIESKILLED");
		DEATHS=LoadInt(MainActivity.ACCOUNT_NAME+"DEATHS");
		ISADCLICKED=LoadBoolean(MainActivity.ACCOUNT_NAME+"ISADCLICKED");
		ROCKETS = LoadInt(MainActivity.ACCOUNT_NAME+"ROCKETS");
		CHAINS = LoadInt(MainActivity.ACCOUNT_NAME+"CHAINS");
		SURPRIZEBOXES = LoadInt(MainActivity.ACCOUNT_NAME+"SURPRIZEBOXES");
		MAXDISTANCE = LoadInt(MainActivity.ACCOUNT_NAME+"MAXDISTANCE");
		EGGS = LoadInt(MainActivity.ACCOUNT_NAME+"EGGS");
		BATS = LoadInt(MainActivity.ACCOUNT_NAME+"BATS");
		// LIFES is read from the key LIVES, the same key written above.
		LIFES = LoadInt(MainActivity.ACCOUNT_NAME+"LIVES");
		COINS = LoadInt(MainActivity.ACCOUNT_NAME+"COINS");
		// Sound and music flags are stored inverted: a stored true means the sound or music is
		// off.
		SOUNDON = !LoadBoolean(MainActivity.ACCOUNT_NAME+"SOUND");
		MUSICON = !LoadBoolean(MainActivity.ACCOUNT_NAME+"MUSIC");
		
		song = LoadMusic("song0");
		
		// The scene is set after all fields are loaded, so a scene built here already sees the
		// loaded values.
		if (IsDesktop())
		{
			SetScene(new CodeScene(this));
		}
		else
		{
			SetScene(new MenuScene(this));
		}
	}
	
	// First five lowercase hex digits of the MD5 of the given text
	public String GetMD5(String text)
	{
		text.toLowerCase();
		
		try
		{
			MessageDigest m = MessageDigest.getInstance("MD5");
			byte[] data = m.digest(text.getBytes());
			StringBuffer sb = new StringBuffer();
			for (int i=0;i<data.length;i++)
			{
				// (byte & 0xff) | 0x100 always gives three hex digits, and dropping the leading 1
				// zero-pads each byte; for example 0x0A becomes 0x10A, then "10a", then "0a".
				sb.append(Integer.toHexString(data[i] & 0xff | 0x100).substring(1, 3));
			}
			// An MD5 digest is 16 bytes, or 32 hex digits, so cutting at 5 never runs short.
			return sb.toString().substring(0, 5);
		}
		catch (NoSuchAlgorithmException e)
		{
		}
		
		// Reached only when MD5 is unavailable.
		return "";
	}

	@Override
	public void Menu()
	{
		
	}

	@Override
	public void OnPause()
	{
		
	}

	@Override
	public void OnResume()
	{
		
	}


	public void Copy(String string)
	{
		MainActivity().Copy(string);
	}

	/**
	 * Repeats Init's first-run seeding and its reload of the static fields, but loads no music,
	 * leaves the scene unchanged and skips the desktop coin override.
	 */
	public void Update()
	{
		boolean firststart = LoadBoolean(MainActivity.ACCOUNT_NAME+"FIRSTSTART");
		if (!firststart)
		{
			SaveBoolean(MainActivity.ACCOUNT_NAME+"FIRSTSTART", true);
			SaveBoolean(MainActivity.ACCOUNT_NAME+"HASBELT0", true);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEHAT",-1);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEMASK",-1);
			SaveInt(MainActivity.ACCOUNT_NAME+"ACTIVEBELT",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"BATS",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"LIVES",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"COINS",0);
			SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL0",0);
			
			for (int i=1;i<MAXLEVELS;i++)
			{
				SaveInt(MainActivity.ACCOUNT_NAME+"LEVEL"+i, -1);
			}
		}
		
		INGAMETIME=LoadInt(MainActivity.ACCOUNT_NAME+"INGAMETIME");
		TOTALENEMIESKILLED=LoadInt(MainActivity.ACCOUNT_NAME+"TOTALENEMIESKILLED");
		DEATHS=LoadInt(MainActivity.ACCOUNT_NAME+"DEATHS");
		ISADCLICKED=LoadBoolean(MainActivity.ACCOUNT_NAME+"ISADCLICKED");
		ROCKETS = LoadInt(MainActivity.ACCOUNT_NAME+"ROCKETS");
		CHAINS = LoadInt(MainActivity.ACCOUNT_NAME+"CHAINS");
		SURPRIZEBOXES = LoadInt(MainActivity.ACCOUNT_NAME+"SURPRIZEBOXES");
		MAXDISTANCE = LoadInt(MainActivity.ACCOUNT_NAME+"MAXDISTANCE");
		EGGS = LoadInt(MainActivity.ACCOUNT_NAME+"EGGS");
		BATS = LoadInt(MainActivity.ACCOUNT_NAME+"BATS");
		LIFES = LoadInt(MainActivity.ACCOUNT_NAME+"LIVES");
		COINS = LoadInt(MainActivity.ACCOUNT_NAME+"COINS");
		SOUNDON = !LoadBoolean(MainActivity.ACCOUNT_NAME+"SOUND");
		MUSICON = !LoadBoolean(MainActivity.ACCOUNT_NAME+"MUSIC");
		
	}
}
