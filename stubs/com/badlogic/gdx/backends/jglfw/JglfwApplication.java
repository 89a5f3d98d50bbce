/*
 * Stand-in for libGDX's jglfw backend application, which no package registry serves.
 * It runs the listener on the LWJGL2 backend with the settings of the jglfw configuration.
 */
package com.badlogic.gdx.backends.jglfw;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class JglfwApplication extends LwjglApplication {
	public JglfwApplication (ApplicationListener listener, JglfwApplicationConfiguration config) {
		super(listener, config.toLwjgl());
	}
}
