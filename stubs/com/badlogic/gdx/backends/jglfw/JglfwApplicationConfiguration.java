/*
 * Stand-in for libGDX's jglfw backend configuration, which no package registry serves.
 * It keeps the fields TripleJApplication sets and hands them to the LWJGL2 backend's configuration.
 */
package com.badlogic.gdx.backends.jglfw;

import com.badlogic.gdx.Graphics.DisplayMode;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

public class JglfwApplicationConfiguration {
	public boolean fullscreen;
	public boolean resizable = true;
	public String title = "";
	public int foregroundFPS = 60;
	public int samples;
	public int x = -1, y = -1;
	public int width = 640, height = 480;

	public static DisplayMode getDesktopDisplayMode () {
		return LwjglApplicationConfiguration.getDesktopDisplayMode();
	}

	LwjglApplicationConfiguration toLwjgl () {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.fullscreen = fullscreen;
		cfg.resizable = resizable;
		cfg.title = title;
		cfg.foregroundFPS = foregroundFPS;
		cfg.samples = samples;
		cfg.x = x;
		cfg.y = y;
		cfg.width = width;
		cfg.height = height;
		return cfg;
	}
}
