package com.pelrenor.ninjazombiegame2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import services.Ad;
import services.Billing;
import services.GameServices;
import triple.gdx.TripleActivity;
import triple.gdx.TripleGame;

/**
 * Android start: builds the game, shows and hides the ads on the UI thread for it, sells coin
 * packs and signs in to the game services. The statics are read on desktop too, so their
 * initialisers must not call the Android SDK.
 */
public class MainActivity extends TripleActivity implements IActivityRequestHandler
{
	/**
	 * Window title and preferences file name, the same for the desktop start.
	 */
	public static final String NAME = "Game";
	/**
	 * Taken from the build, so the Android build type decides it.
	 */
	public static final boolean DEBUG = BuildConfig.DEBUG;
	
	/**
	 * Prefix of every save key: the signed-in player, or the default account.
	 */
	public static String ACCOUNT_NAME = "DEFAULT ACCOUNT";
	public static boolean NEEDUPDATE = false;
	
	/**
	 * 1 while signing in.
	 */
	public static int GMS_STATE = 0;
	
	/**
	 * Both ads report a click the same way, through AdClicked.
	 */
	Ad interstitial = new Ad(new Runnable() { public void run() { AdClicked(); } });
	Ad banner = new Ad(new Runnable() { public void run() { AdClicked(); } });
	Billing billing = new Billing();
	GameServices services = new GameServices();
	
	/**
	 * Made with the activity, before onCreate, since Game copies it in its constructor. Messages:
	 * 1 shows the interstitial ad, 0 hides it, 2 shows the banner, 3 hides it.
	 */
	Handler handler = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Other what values are ignored.
			if (msg.what == 1) interstitial.Show();
			if (msg.what == 0) interstitial.Close();
			if (msg.what == 2) banner.Show();
			if (msg.what == 3) banner.Close();
		}
	};
	
	@Override
	public TripleGame Create(int sw, int sh, float inches)
	{
		// The game is always built at 1280x720, whatever sw and sh are.
		return new Game(this, NAME, this, 1280, 720, inches);
	}
	
	@Override
	public void showAds(boolean show)
	{
		handler.sendEmptyMessage(show ? 1 : 0);
	}
	
	public boolean IsAdsVisible()
	{
		// Reports the interstitial only; the banner has IsBannerVisible.
		return interstitial.IsShowing();
	}
	
	public boolean IsBannerVisible()
	{
		return banner.IsShowing();
	}
	
	// An ad click unlocks the shop item that asks for one, for this account.
	private void AdClicked()
	{
		Game.SaveBoolean(ACCOUNT_NAME+"ISADCLICKED", true);
		// Raises NEEDUPDATE so the game re-reads the saved flag.
		NEEDUPDATE = true;
	}
	
	/**
	 * Buys a pack of coins; only a paid purchase adds them.
	 */
	public void BuyCoins(int coins)
	{
		// The product id is "coins" plus the amount, e.g. 500 gives "coins500".
		if (billing.Purchase("coins"+coins))
		{
			Game.COINS += coins;
			// Saved under the account prefix, so each account keeps its own coins.
			Game.SaveInt(ACCOUNT_NAME+"COINS", Game.COINS);
		}
	}
	
	public void loginGPGS()
	{
		// GMS_STATE is 1 only for the duration of SignIn. A null player leaves the account as it
		// was.
		GMS_STATE = 1;
		String player = services.SignIn();
		if (player != null)
		{
			ACCOUNT_NAME = player;
			NEEDUPDATE = true;
		}
		GMS_STATE = 0;
	}
	
	public void SignOut()
	{
		services.SignOut();
		// Later saves go back under the default account prefix.
		ACCOUNT_NAME = "DEFAULT ACCOUNT";
		NEEDUPDATE = true;
	}
	
	public boolean getSignedInGPGS()
	{
		return services.IsSignedIn();
	}
	
	public void getAchievementsGPGS()
	{
		services.ShowAchievements();
	}
	
	public void getLeaderboardGPGS()
	{
		services.ShowLeaderboard();
	}
	
	public void UnlockAchievement(String achievement)
	{
		services.Unlock(achievement);
	}
	
	public void UploadScore()
	{
		services.SubmitScore(Game.MAXDISTANCE);
	}
	
	/**
	 * Puts the text on the clipboard; called from the GL thread, so it runs on the UI thread.
	 */
	public void Copy(final String text)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setPrimaryClip(ClipData.newPlainText(NAME, text));
			}
		});
	}
}
