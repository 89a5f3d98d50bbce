/*
 * Stand-in for the device's GL: Robolectric has no EGL, so libGDX's Android backend is told that
 * OpenGL ES 2.0 is there and the activity can start. Test sources only (Robolectric is
 * test-scoped); the build adds stubs/test to the test sources and keeps it out of the main ones.
 */
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
