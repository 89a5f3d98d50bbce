/*
 * Starts the desktop LWJGL application for a TripleGame, filling its configuration from
 * TripleGame's static settings and keeping the created application in a static field for later
 * window mode changes.
 */
package triple.gdx;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class TripleApplication {
	/**
	 * Null until the constructor finishes; TripleGame.SetDisplay and SetFullScreen check for that
	 * before changing the window.
	 */
	private static LwjglApplication activity;
	public static LwjglApplication GetApplication () {
		return activity;
	}
	public TripleApplication (TripleGame game) {
		final LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.fullscreen = TripleGame.IsFullScreen();
		cfg.resizable = TripleGame.IsResizable();
		cfg.title = TripleGame.GetName();
		cfg.vSyncEnabled = TripleGame.IsVSync();
		cfg.foregroundFPS = game.GetForegroudFPS();
		cfg.samples = 16;
		
		if (TripleGame.IsDesktop()){
			TripleGame.SetFullScreenResolution(LwjglApplicationConfiguration.getDesktopDisplayMode().width, LwjglApplicationConfiguration.getDesktopDisplayMode().height);
			if (TripleGame.IsFullScreen()) {
				cfg.x = 0;
				cfg.y = 0;
				if (TripleGame.IsFullScreen()) {
					cfg.width =  LwjglApplicationConfiguration.getDesktopDisplayMode().width;
					cfg.height = LwjglApplicationConfiguration.getDesktopDisplayMode().height;
				}
			} else {
				// Windowed size is the desktop size, set from the game size by the desktop
				// TripleGame constructor or later by SetDisplay.
				cfg.height = TripleGame.GetDesktopH();
				cfg.width = TripleGame.GetDesktopW();
				TripleGame.SetClientW(cfg.width);
				TripleGame.SetClientH(cfg.height);
			}
		}

		activity = new LwjglApplication(game, cfg);
	}
}
