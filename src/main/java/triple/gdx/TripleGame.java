package triple.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g3d.Model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Main application Game class that have to be extended by properly GAME class to build program.
 *
 */
public abstract class TripleGame implements ApplicationListener {
	/**
	 * Every loaded sound is kept here so DisposeSounds can release them all at once.
	 */
	private static ArrayList<TripleSound> sounds = new ArrayList<TripleSound>();
	private static int MAXSPRITES = 500;
	private static boolean desktop = false;
	private static boolean isfullscreen = false;
	private static boolean isresizable = false;
	private static boolean isvsync = true;
	private boolean wanttoexit = false;
	private static int fullscreenw = 0;
	private static int fullscreenh = 0;
	private static boolean usegl20 = true;
	private float delta;
	private int foregroundfps = 600;
	private TripleActivity context;
	private static int desktopsizew = 0;
	private static int desktopsizeh = 0;
	private static int clientw = 1;
	private static int clienth = 1;
	private static int clientw2 = 1;
	private static int clienth2 = 1;
	private static int realw = 1;
	private static int realh = 1;
	private static int offsetx = 1;
	private static int offsety = 1;
	private static int w;
	private static int h;
	private static String name;
	private static Scene scene = null;
	private Batch batch;
	/**
	 * Main camera that represents division of screen.
	 */
	public OrthographicCamera camera;
	private float fpstimer = 0;
	private boolean backprevpressed = false;
	private static int fps = 0;
	private static float volume = 1.0f;
	/**
	 * Scale from game units to device pixels; it is only set by CreateDisplay, so touch positions
	 * read before create() are divided by 10.
	 */
	private static float ratio = 10.0f;
	/**
	 * Internal call.
	 */
	public static boolean isbackpressed = false;
	
	/**
	 * Stays -1 unless ExitAndTerminate ran on a device; dispose kills this process id afterwards.
	 */
	private int pid = -1; 
	
	/**
	 * Sets Music volume of game.
	 * @param vol Volume of music in range 0.0f-1.0f.
	 */
	public static void SetVolume(float vol) {
		// Clamps to 0.0-1.0, so -0.5 is stored as 0 and 2 as 1.
		if (vol < 0.0f) {
			vol = 0.0f;
		}
		vol = (vol > 1.0f) ? 1.0f : vol;
		TripleGame.volume = vol;
	}
	
	/**
	 * Gets master audio volume of game.
	 * @return Current master volume.
	 */
	public static float GetVolume() {
		return volume;
	}

	/**
	 * Creates an Atlas instance from given file name and its .atlas region
	 * list.
	 * 
	 * @param filename
	 *            Texture atlas filename (without extension).
	 * @param pixelated
	 *            Crispy scale option set to TRUE if you select it.
	 * @return Instance of atlas that can be used.
	 */
	public static Atlas CreateAtlasFromFile(String filename, boolean pixelated) {
		Texture tex = new Texture(Gdx.files.internal(filename + ".png"));
		if (pixelated == false)
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		else
			tex.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		// Repeat wrap lets regions tile; CreateAtlas uses clamp instead.
		tex.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);
		Atlas ret = new Atlas(tex);
		ret.name = filename;
		try (BufferedReader br = new BufferedReader(new InputStreamReader(Gdx.files.internal(filename + ".atlas").read()))) {
			// The .atlas file is a count line, then five lines per region: name, x, y, w, h. A
			// non-number line throws NumberFormatException, which is not caught; the file is
			// closed all the same.
			int regionscount = Integer.parseInt(br.readLine());
			for (int i = 0; i < regionscount; i++) {
				String name = br.readLine();
				int x = Integer.parseInt(br.readLine());
				int y = Integer.parseInt(br.readLine());
				int w = Integer.parseInt(br.readLine());
				int h = Integer.parseInt(br.readLine());
				ret.AddRegionFromFile(name, x, y, w, h);
			}
			// If reading fails, the atlas is returned with the regions read so far.
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * Creates an Atlas instance from given file name.
	 * 
	 * @param filename
	 *            Texture filename (without extension).
	 * @param pixelated
	 *            Crispy scale option set to TRUE if you select it.
	 * @return Instance of atlas that can be used.
	 */
	public static Atlas CreateAtlas(String filename, boolean pixelated) {
		Texture tex = new Texture(Gdx.files.internal(filename + ".png"));
		if (pixelated == false)
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		else
			tex.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		tex.setWrap(TextureWrap.ClampToEdge, TextureWrap.ClampToEdge);
		return new Atlas(tex);
	}
	
	public static void SetFullScreenResolution(int w, int h) {
		fullscreenw = w;
		fullscreenh = h;
	}

	/**
	 * Returns and sets the usegl20 flag despite the name.
	 */
	public static boolean IsUseGL30() {
		return usegl20;
	}

	public static void SetUseGL30(boolean usegl) {
		usegl20 = usegl;
	}

	public static void SetResizable(boolean resizable) {
		isresizable = resizable;
	}

	public static void SetDisplay(int w, int h) {
		desktopsizew = w;
		desktopsizeh = h;
		// Only a windowed desktop app that is already running is resized now; otherwise the size
		// just waits for the next switch.
		if (IsDesktop()) {
			if (!isfullscreen) {
				LwjglApplication app = TripleApplication.GetApplication();
				if (app != null)
					app.getGraphics().setWindowedMode(w, h);
			}
		}
	}

	public static void SetFullScreen(boolean fullscreen) {
		// Only real changes on desktop act; a repeated call or any call on a device does nothing.
		if (!isfullscreen && IsDesktop() && fullscreen) {
			isfullscreen = true;
			LwjglApplication app = TripleApplication.GetApplication();
			if (app != null)
				app.getGraphics().setFullscreenMode(app.getGraphics().getDisplayMode());
		} else if (isfullscreen && IsDesktop() && !fullscreen) {
			isfullscreen = false;
			LwjglApplication app = TripleApplication.GetApplication();
			if (app != null)
				app.getGraphics().setWindowedMode(desktopsizew, desktopsizeh);
		}
	}

	public static int GetDesktopW() {
		return desktopsizew;
	}

	public static int GetDesktopH() {
		return desktopsizeh;
	}

	public static void DisposeSounds() {
		for (int i = 0; i < sounds.size(); i++)
			sounds.get(i).Dispose();
		sounds.clear();
	}

	/**
	 * Set the maximum count of sprites to be displayed on screen.
	 * Default is 500.
	 * @param maxcount Maximum count of sprites.
	 */
	public void SetMaxSprites(int maxcount) {
		// The new count reaches the batch immediately only after create(); before that it is used
		// when the batch is made.
		MAXSPRITES = maxcount;
		if (batch != null)
			batch.SetMaxSprites(maxcount);
	}

	/**
	 * Gets the client width of screen.
	 * 
	 * @return Client width of screen in pixels.
	 */
	public static int ClientW() {
		return clientw;
	}

	/**
	 * Gets the client height of screen.
	 * 
	 * @return Client height of screen in pixels.
	 */
	public static int ClientH() {
		return clienth;
	}

	/**
	 * Gets the client height/2 of screen, used for displaying text in the
	 * middle.
	 * 
	 * @return Client height/2 of screen in pixels.
	 */
	public static int ClientH2() {
		return clienth2;
	}

	/**
	 * Gets the client width/2 of screen, used for displaying text in the middle.
	 * 
	 * @return Client width/2 of screen in pixels.
	 */
	public static int ClientW2() {
		return clientw2;
	}

	/**
	 * Gets the real width of device screen.
	 * 
	 * @return Device screen width in pixels.
	 */
	public static int DeviceW() {
		return realw;
	}

	/**
	 * Gets the real height of device screen.
	 * 
	 * @return Device screen height in pixels.
	 */
	public static int DeviceH() {
		return realh;
	}

	/**
	 * Gets the game width defined by user.
	 * 
	 * @return Game width in pixels.
	 */
	public static int GameW() {
		return w;
	}

	/**
	 * Gets the game height defined by user.
	 * 
	 * @return Game height in pixels.
	 */
	public static int GameH() {
		return h;
	}

	/**
	 * Gets the horizontal screen offset.
	 * 
	 * @return Horizontal offset in pixels (left-right).
	 */
	public static int OffsetX() {
		return offsetx;
	}

	/**
	 * Gets the vertical screen offset.
	 * 
	 * @return Vertical offset in pixels (up-down).
	 */
	public static int OffsetY() {
		return offsety;
	}

	/**
	 * Gets the ratio between game and device client screen.
	 * 
	 * @return Scale factor from game to device pixels.
	 */
	public static float Ratio() {
		return ratio;
	}

	/**
	 * Exits the application.
	 */
	public void Exit() {
		wanttoexit = true;
	}
	
	/**
	 * Exits the application and terminates the native process.
	 */
	public void ExitAndTerminate() {
		wanttoexit = true;
		if (IsDesktop() == false) {
			// The process is not killed here; dispose does it after cleanup.
			pid = android.os.Process.myPid();
		}
	}

	/**
	 * Creates an instance of tripple game at given screen resolution.
	 * 
	 * @param name
	 *            Name of application.
	 * @param w
	 *            Game width in pixels.
	 * @param h
	 *            Game height in pixels.
	 */
	public TripleGame(String name, int w, int h) {
		TripleGame.w = w;
		TripleGame.h = h;
		TripleGame.name = name;
		// This constructor marks the game as desktop for both TripleGame and Touch; the other one
		// marks a device.
		desktop = true;
		Touch.desktop = true;
		desktopsizew = w;
		desktopsizeh = h;
	}

	/**
	 * Creates an instance of tripple game.
	 * 
	 * @param name
	 *            Name of application.
	 * @param activity
	 *            Instance of main activity.
	 * @param w
	 *            Game width in pixels.
	 * @param h
	 *            Game height in pixels.
	 */
	public TripleGame(String name, TripleActivity activity, int w, int h) {
		desktop = false;
		Touch.desktop = false;
		TripleGame.name = name;
		TripleGame.w = w;
		TripleGame.h = h;
		this.context = activity;
	}

	/**
	 * You can change application maximum update frequency.
	 * 
	 * @param FPS
	 *            Maximum FPS.
	 */
	public void SetForegroundFPS(int FPS) {
		this.foregroundfps = FPS;
	}

	public int GetForegroudFPS() {
		return this.foregroundfps;
	}

	public static boolean IsFullScreen() {
		return isfullscreen;
	}

	public static boolean IsResizable() {
		return isresizable;
	}

	public static boolean IsVSync() {
		return isvsync;
	}

	public static boolean IsDesktop() {
		return desktop;
	}

	public static String GetName() {
		return name;
	}

	public static void SetClientW(int w) {
		clientw = w;
	}

	public static void SetClientH(int h) {
		clienth = h;
	}

	/* CALLBACK INSTANCES */
	/**
	 * Callback for update and draw method.
	 */
	public abstract void Draw(Batch b, float delta);

	/**
	 * Callback for when application is closing or gets disposed.
	 */
	public abstract void Dispose();

	/**
	 * Callback for initiating game graphics or values called when application is started.
	 */
	public abstract void Init();

	/**
	 * Called when application is paused.
	 */
	public abstract void OnPause();

	/**
	 * Called when application is resumed.
	 */
	public abstract void OnResume();

	/**
	 * Called every frame on desktop application.
	 */
	public void UpdateDesktopTouch() {
	}

	public void UpdateTouch(TripleActivity activity) {
		Touch.isdown[0] = TripleActivity.ISPOINTER0DOWN;
		Touch.isdown[1] = TripleActivity.ISPOINTER1DOWN;
		// Raw pixels are divided by the ratio, e.g. 1080 px at ratio 2.25 becomes 480 game units.
		Touch.startx[0] = activity.TOUCHSTART[0].x / ratio;
		Touch.startx[1] = activity.TOUCHSTART[1].x / ratio;
		Touch.starty[0] = activity.TOUCHSTART[0].y / ratio;
		Touch.starty[1] = activity.TOUCHSTART[1].y / ratio;
		Touch.x[0] = activity.TOUCHMOVE[0].x / ratio;
		Touch.y[0] = activity.TOUCHMOVE[0].y / ratio;

		Touch.x[1] = activity.TOUCHMOVE[1].x / ratio;
		Touch.y[1] = activity.TOUCHMOVE[1].y / ratio;

	}

	public void onBack() {
		// The game's own handler runs before the scene's.
		Back();
		if (scene != null)
			scene.Back();
	}

	public void onMenu() {
		Menu();
		if (scene != null)
			scene.Menu();
	}

	/**
	 * Callback for accessing back button.
	 */
	public abstract void Back();

	/**
	 * Callback for accessing menu button.
	 */
	public abstract void Menu();

	@Override
	public void create() {
		// The camera must exist before the batch is given it.
		CreateDisplay();
		batch = new Batch(MAXSPRITES);
		batch.SetCamera(camera);
		batch.SetProjectionMatrix(camera.combined);
		Init();
	}

	private void CreateDisplay() {
		LOG.W("CREATING DISPLAY...");
		realw = Gdx.graphics.getWidth();
		realh = Gdx.graphics.getHeight();
		// A zero game size keeps the device resolution, ratio 1.
		if (w == 0 || h == 0) {
			ratio = 1.0f;
			clientw = realw;
			clienth = realh;
		} else {
			realw = Gdx.graphics.getWidth();
			realh = Gdx.graphics.getHeight();
			float cw = (float) realw;
			float ch = (float) realh;
			float ratw = (cw / (float) w);
			float rath = (ch / (float) h);
			float ratio2 = ratw;
			// The smaller scale is used so the whole game area fits, e.g. 1920x1080 for a 800x480
			// game gives 2.4 and 2.25, so 2.25.
			if (ratw > rath) {
				ratio2 = rath;
			}
			ratio = ratio2;
			// The client area is the screen in game units, so with 1920x1080 at 2.25 it is
			// 853x480, wider than the game.
			clienth = (int) (ch / ratio);
			clientw = (int) (cw / ratio);
			// Leftover pixels on each axis, e.g. 1920 - 800*2.25 = 120; 0 on the fitting axis.
			offsetx = (int) (Math.floor(cw - ((float) w * ratio)));
			offsety = (int) (Math.floor(ch - ((float) h * ratio)));
		}
		camera = new OrthographicCamera();
		// Y-down camera, so game coordinates match the touch coordinates above.
		camera.setToOrtho(true, clientw, clienth);
		Gdx.gl.glViewport(0, 0, realw, realh);
		clientw2 = clientw / 2;
		clienth2 = clienth / 2;
	}

	/**
	 * This method gives you instance of current scene. CAUTION: Scene can be null.
	 * @return Current scene, null if no scene was set.
	 */
	public Scene Scene() {
		return scene;
	}

	/**
	 * Sets current scene.
	 * @param scene Scene to use for drawing and updating, null to disable currently set scene.
	 */
	public static void SetScene(Scene scene) {
		// The old scene is disposed even when the same scene is set again.
		if (TripleGame.scene != null) {
			TripleGame.scene.OnDispose();
		}
		TripleGame.scene = scene;
	}

	/**
	 * Loads a looping .OGG music file from assets.
	 * @param file Filename without extension.
	 * @return Sound that can be played in-game creating TripleMusic instance.
	 */
	public static TripleMusic LoadMusic(String file) {
		Music sound = Gdx.audio.newMusic(Gdx.files.internal(file + ".ogg"));
		sound.setLooping(true);
		return new TripleMusic(sound);
	}
	
	/**
	 * Loads a .G3DB animated model file from assets.
	 * @param file Filename without extension.
	 * @return Instance of TripleModel that can be moved.
	 */
	public static TripleModel LoadModel(String file) {
		// A new AssetManager per call; the model stays owned by that manager, and loading blocks
		// until finished.
		AssetManager assets = new AssetManager();
		assets.load(file + ".g3db", Model.class);
		assets.finishLoading();
		return new TripleModel(assets.get(file + ".g3db", Model.class));
	}
	
	/**
	 * Creates font instance from asset font.
	 * @param setname Font name including .extension of font.
	 * @param pixelated If TRUE, the best filtration is selected.
	 * @return Font that can be used to draw.
	 */
	public static Font CreateFont(String setname, boolean pixelated) {
		return new Font(setname, pixelated);
	}
	
	/**
	 * Creates font instance from a texture region.
	 * @param region Region to use create font.
	 * @return Font that can be used to draw.
	 */
	public static Font CreateFontFromRegion(Region region) {
		return new Font(region); 
	}

	/**
	 * Loads a .OGG sound file from assets.
	 * @param file Filename without extension.
	 * @return Sound that can be played in-game creating TripleSound instance.
	 */
	public static TripleSound LoadSound(String file) {
		TripleSound snd = new TripleSound(Gdx.audio.newSound(Gdx.files.internal(file + ".ogg")));
		sounds.add(snd);
		return snd;
	}

	@Override
	public void render() {
		Gdx.gl.glViewport(0, 0, realw, realh);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		delta = Gdx.graphics.getDeltaTime();
		Batch.delta = delta;
		fpstimer += delta;
		// FPS is sampled every 0.4 s from one frame's delta, e.g. 0.016 s gives 62.
		if (fpstimer >= 0.4f) {
			fpstimer = 0;
			fps = (int) (1.0f / delta);
		}
		if (desktop) {
			UpdateDesktopTouch();
		}
		camera.update();
		batch.SetProjectionMatrix(camera.combined);
		if (scene != null)
			scene.OnDraw(batch, delta);
		Draw(batch, delta);
		// Escape fires once per press: backprevpressed blocks repeats until the key is released.
		// The device flag bypasses that check.
		if (Gdx.input.isKeyPressed(Keys.ESCAPE) && backprevpressed == false || isbackpressed) {
			isbackpressed = false;
			backprevpressed = true;
			onBack();
		}
		if (!Gdx.input.isKeyPressed(Keys.ESCAPE))
			backprevpressed = false;
		// Exit is requested after the frame is drawn, so this frame still completes.
		if (wanttoexit) {
			Gdx.app.exit();
		}
	}

	@Override
	public void dispose() {
		if (scene != null) {
			LOG.W("EXIT...");
			scene.OnDispose();
			scene = null;
		}
		Dispose();
		batch.Dispose();
		// Killing happens last, after the scene, game and batch are disposed.
		if (pid != -1) {
			LOG.W("TERMINATING...");
			android.os.Process.killProcess(pid);
		}
	}

	@Override
	public void pause() {
		LOG.W("PAUSE...");
		OnPause();
	}

	/**
	 * Gets the instance of main activity.
	 * @return Main activity instance.
	 */
	public TripleActivity Activity() {
		return context;
	}

	@Override
	public void resize(int w, int h) {
		// The arguments are ignored; sizes are read again from Gdx.graphics.
		CreateDisplay();
	}

	@Override
	public void resume() {
		LOG.W("RESUME...");
		OnResume();
	}

	/**
	 * Internal call.
	 * @return Current FPS.
	 */
	public static String FPS() {
		return Integer.toString(fps);
	}

	/**
	 * Loads saved integer value from the memory data.
	 * @param key Key used as a key value.
	 * @return Integer value from memory, or 0 if not found.
	 */
	public static int LoadInt(String key) {
		// Preferences are stored under the game name, so games with the same name share data.
		Preferences pref = Gdx.app.getPreferences(name);
		return pref.getInteger(key, 0);
	}
	
	/**
	 * Loads saved boolean value from the memory data.
	 * 
	 * @param key Key used as a key value.
	 * @return Boolean value from memory, or FALSE if not found.
	 */
	public static boolean LoadBoolean(String key) {
		Preferences pref = Gdx.app.getPreferences(name);
		return pref.getBoolean(key, false);
	}
	
	/**
	 * Loads saved string value from the memory data.
	 * 
	 * @param key Key used as a key value.
	 * @return String value from memory, or empty string if key is not found.
	 */
	public static String LoadString(String key) {
		Preferences pref = Gdx.app.getPreferences(name);
		return pref.getString(key, "");
	}
	
	/**
	 * Saves an integer value in memory.
	 * 
	 * @param key Key value used as key to get the value from saved data.
	 * @param value Value that is saved and can be get by key.
	 */
	public static void SaveInt(String key, int value) {
		Preferences pref = Gdx.app.getPreferences(name);
		pref.putInteger(key, value);
		// Each save flushes at once, so every call writes to storage.
		pref.flush();
	}
	
	/**
	 * Saves an boolean value in memory.
	 * 
	 * @param key Key value used as key to get the value from saved data.
	 * @param value Value that is saved and can be get by key.
	 */
	public static void SaveBoolean(String key, boolean value) {
		Preferences pref = Gdx.app.getPreferences(name);
		pref.putBoolean(key, value);
		pref.flush();
	}
	
	/**
	 * Saves an string value in memory.
	 * 
	 * @param key Key value used as key to get the value from saved data.
	 * @param value Value that is saved and can be get by key.
	 */
	public static void SaveString(String key, String value) {
		Preferences pref = Gdx.app.getPreferences(name);
		pref.putString(key, value);
		pref.flush();
	}

}
