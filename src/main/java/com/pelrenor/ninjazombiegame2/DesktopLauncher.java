package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;

import triple.gdx.TripleApplication;

/**
 * Desktop start: the game in a 1280x720 window, opening on the code screen.
 */
public class DesktopLauncher
{
	public static void main(String[] args)
	{
		// LWJGL2 ships no Arm natives; on aarch64 the system's liblwjgl is found on the library path.
		if ("aarch64".equals(System.getProperty("os.arch"))) LwjglNativesLoader.load = false;
		// No activity is passed on desktop; 1280x720 is the same size Create uses on Android.
		new TripleApplication(new Game(MainActivity.NAME, 1280, 720));
	}
}
