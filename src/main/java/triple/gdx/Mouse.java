/*
 * Keeps a static pointer position and start point; only X is exposed.
 */
package triple.gdx;

/**
 * Mouse position class
 * 
 *
 */

public final class Mouse {
private static float x=0;
private static float y=0;
private static float startx = 0;
private static float starty=0;

public static float X() {
	return x;
}

	
}
