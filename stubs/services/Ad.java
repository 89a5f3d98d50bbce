/*
 * Stand-in for the ad network's interstitial and banner ads (no ad network here): it only keeps
 * whether the ad shows, and passes a click on the ad to the listener given by the activity.
 */
package services;

public class Ad {
	private volatile boolean showing = false;
	private final Runnable onclick;

	public Ad(Runnable onclick) {
		this.onclick = onclick;
	}

	public void Show() {
		showing = true;
	}

	public void Close() {
		showing = false;
	}

	public boolean IsShowing() {
		return showing;
	}

	/**
	 * The user taps the ad; only an ad that shows can be tapped.
	 */
	public void Click() {
		if (showing)
			onclick.run();
	}
}
