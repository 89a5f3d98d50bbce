/*
 * Stand-in for the device around the Android start under Robolectric: the app's assets, media
 * info for the songs, and the GL thread's part. libGDX's Android backend calls create() and
 * resize() when the surface appears and render() on each refresh; Robolectric has no GL thread, so
 * here the surface appears at 1280x720 and a refresh runs every 16 ms of the main looper's clock.
 * Test sources only, beside ShadowAndroidGraphics.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.shadows.ShadowMediaPlayer;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

public final class Device {
	public static final int W = 1280, H = 720, FRAME = 16;
	private static File apk;

	/** Gives the started activity its assets and media, then its GL surface and a refresh every frame. */
	public static void Start(AndroidApplication activity) throws Exception {
		AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(activity.getAssets(), Apk().getPath());
		// Songs last an hour: each time a looping song ends, Robolectric's player doubles its pending
		// events, so none may end during a test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Object gl = DeviceGL.Create();
		AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20((GL20) gl);
		// Only onSurfaceChanged is called. A real GL thread calls onSurfaceCreated first, which
		// this skips, so the GL is handed over by setGL20 above.
		graphics.onSurfaceChanged((GL10) gl, W, H);
		Handler screen = new Handler(Looper.getMainLooper());
		screen.post(new Runnable() {
			public void run() {
				graphics.onDrawFrame((GL10) gl);
				screen.postDelayed(this, FRAME);
			}
		});
	}

	/** Lets n refreshes run, with whatever else the main looper has due meanwhile. */
	public static void Frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) FRAME * n));
	}

	/** assets/ packed as an APK's assets are, stored rather than deflated so that openFd works. */
	private static File Apk() throws IOException {
		if (apk != null) return apk;
		File file = File.createTempFile("assets", ".apk");
		file.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			for (File asset : new File("assets").listFiles()) {
				byte[] data = Files.readAllBytes(asset.toPath());
				ZipEntry entry = new ZipEntry("assets/" + asset.getName());
				CRC32 crc = new CRC32();
				crc.update(data);
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(data.length);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(data);
				zip.closeEntry();
			}
		}
		return apk = file;
	}
}
