package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;
import java.nio.file.Files;

import triple.gdx.Button;
import triple.gdx.Desktop;
import triple.gdx.Scene;

/**
 * Test helper: starts the desktop program through its own main, with its saves in a fresh home
 * folder, and clicks the buttons of the scene on screen where they are drawn.
 */
public final class Program {
	public static Game Start() {
		try {
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
		DesktopLauncher.main(new String[0]);
		// WaitScripted waits for the first frames before the listener is read.
		Desktop.WaitScripted();
		return (Game) Gdx.app.getApplicationListener();
	}

	/** Waits until the scene on screen is of the given class and has loaded. */
	@SuppressWarnings("unchecked")
	public static <T extends Scene> T WaitScene(Class<T> type) {
		Desktop.Until(() -> {
			Scene s = Current();
			return type.isInstance(s) && !s.IsLoading();
		}, 60000);
		return (T) Current();
	}

	/** Starts a level at a meter mark through GameScene's resume constructor, as the death screen does. */
	public static GameScene Resume(int level, float meters) {
		// The scene is built and set inside a frame on the render thread, not on the test thread.
		Desktop.OnRender(() -> { Game.SetScene(new GameScene((Game) Gdx.app.getApplicationListener(), level, meters)); return null; });
		return WaitScene(GameScene.class);
	}

	/** Touches the screen at "TOUCH TO START" and waits out the countdown. */
	public static void Begin(GameScene scene) {
		Desktop.Until(() -> scene.STATE == GameState.PreReady, 30000);
		Desktop.Click(Game.ClientW2(), Game.ClientH2());
		Desktop.Until(() -> scene.STATE == GameState.Game, 10000);
	}

	public static Scene Current() {
		return ((Game) Gdx.app.getApplicationListener()).Scene();
	}

	@SuppressWarnings("unchecked")
	public static <T> T Get(Object owner, String field) {
		try {
			Field f = owner.getClass().getDeclaredField(field);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the middle of a button that the owner keeps in the named field. */
	public static void Click(Object owner, String field) {
		Click((Button) Get(owner, field));
	}

	/** The button is found between frames, so one that slides is clicked where the last frame drew it. */
	public static void Click(Button button) {
		float[] at = Desktop.OnRender(() -> new float[] { button.X() + button.W() / 2f, button.Y() + button.H() / 2f });
		Desktop.Click(at[0], at[1]);
	}
}
