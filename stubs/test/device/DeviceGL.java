/*
 * Stand-in for the device's OpenGL ES (Robolectric has no GPU): one object that is both libGDX's
 * GL20 and the GL10 that the renderer callbacks take. It accepts every call and draws nothing;
 * shader, program and framebuffer checks answer success, and glGen and glCreate calls hand out new
 * handles. Test sources only, beside ShadowAndroidGraphics.
 */
package device;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

import javax.microedition.khronos.opengles.GL10;

public final class DeviceGL implements InvocationHandler {
	private int handles = 0;

	public static Object Create() {
		return Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class, GL10.class }, new DeviceGL());
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		switch (name) {
		case "hashCode": return System.identityHashCode(proxy);
		case "equals": return proxy == args[0];
		case "toString": return "DeviceGL";
		case "glGetShaderiv":
		case "glGetProgramiv":
			int pname = (Integer) args[1];
			IntBuffer status = (IntBuffer) args[2];
			// Active uniform and attribute counts read 0, so libGDX's ShaderProgram lists none,
			// where a real driver gives the shader's counts.
			status.put(status.position(), pname == GL20.GL_ACTIVE_UNIFORMS || pname == GL20.GL_ACTIVE_ATTRIBUTES ? 0 : 1);
			return null;
		case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
		}
		if (name.startsWith("glGen") || name.startsWith("glCreate")) {
			if (type == int.class) return ++handles;
			// glGenTextures(n, buffer) and the like: n new handles from the buffer's position
			// (glGenerateMipmap has no buffer and hands out nothing).
			if (args.length == 2 && args[1] instanceof IntBuffer) {
				IntBuffer out = (IntBuffer) args[1];
				for (int i = 0; i < (Integer) args[0]; i++)
					out.put(out.position() + i, ++handles);
			}
			return null;
		}
		if (type == String.class) return "";
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		if (type == long.class) return 0L;
		return null;
	}
}
