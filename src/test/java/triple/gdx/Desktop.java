package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test helper: drives a running desktop program on its render thread, with a scripted mouse in
 * place of Gdx.input (the left button and the pointer position; everything else is the real input).
 */
public final class Desktop {
	/**
	 * Volatile because they are written on the test thread and read by the input proxy on the
	 * render thread.
	 */
	private static volatile float mousex, mousey;
	private static volatile boolean mousedown;

	/** Starts an engine game the way TripleApplication does, with the Arm step of the launcher. */
	public static void Start(TripleGame game) {
		if ("aarch64".equals(System.getProperty("os.arch")))
			LwjglNativesLoader.load = false;
		new TripleApplication(game);
		WaitScripted();
	}

	/** Waits for the running application, then puts the scripted mouse in place. */
	public static void WaitScripted() {
		// A frame id past 2 means the listener is created and frames are running.
		Until(() -> Gdx.app != null && Gdx.graphics != null && Gdx.graphics.getFrameId() > 2, 60000);
		OnRender(() -> {
			// The real input is captured first, so the proxy forwards to it and not to itself.
			final Input real = Gdx.input;
			Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] { Input.class }, (p, m, a) -> {
				switch (m.getName()) {
				case "getX": return (int) mousex;
				case "getY": return (int) mousey;
				case "isTouched": return mousedown;
				case "isButtonPressed": return mousedown && (Integer) a[0] == Input.Buttons.LEFT;
				default: return m.invoke(real, a);
				}
			});
			return null;
		});
	}

	/** An engine game with nothing of its own, for running engine parts in a window. */
	public static class Empty extends TripleGame {
		public Empty(int w, int h) {
			super("engine", w, h);
		}
		public void Draw(Batch b, float delta) {}
		public void Dispose() {}
		public void Init() {}
		public void OnPause() {}
		public void OnResume() {}
		public void Back() {}
		public void Menu() {}
	}

	/**
	 * Runs the job in the next frame and waits up to 60 s; a throw in the job fails the test.
	 * Never call it from the render thread: that frame can't come until the wait ends.
	 */
	public static <T> T OnRender(Callable<T> job) {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(60, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void Frames(int n) {
		long target = Gdx.graphics.getFrameId() + n;
		Until(() -> Gdx.graphics.getFrameId() >= target, 60000);
	}

	/**
	 * Polls every 5 ms on the caller's thread.
	 */
	public static void Until(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Presses the left button at a point in game units for a few frames, releases it, and lets the click fire. */
	public static void Click(float x, float y) {
		Press(x, y);
		// The button is held over three frames so the press is seen before the release.
		Frames(3);
		Release();
		Frames(3);
	}

	public static void Press(float x, float y) {
		// Game units times the ratio give screen pixels.
		mousex = x * TripleGame.Ratio();
		mousey = y * TripleGame.Ratio();
		mousedown = true;
	}

	public static void Release() {
		mousedown = false;
	}
}
