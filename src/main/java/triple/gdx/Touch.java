package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Holds touch state for two fingers; the arrays are filled from the activity by
 * TripleGame.UpdateTouch, already divided by the ratio so values are in game units.
 */
public final class Touch {
	protected static float[] x = new float[2];
	protected static float[] y = new float[2];
	protected static float[] startx = new float[2];
	protected static float[] starty = new float[2];
	protected static boolean[] isdown = new boolean[2];
	public static boolean desktop;

	private static int roller=0;

	/**
	 * Gets the delta move of scroll Roller.
	 * @return Delta of Scroller.
	 */
	public static int GetWheelRoll () {
		return roller;
	}

	/**
	 * Gets the X position of touch pressed to check.
	 * 
	 * @param finger
	 *            Number of finger to check.
	 * @return X position of finger.
	 */
	public static float X(int finger) {
		// On desktop the mouse is read directly and the finger index is ignored; on a device an
		// index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
		return (desktop == false) ? x[finger] : Gdx.input.getX()/TripleGame.Ratio();
	}

	/**
	 * Gets the Y position of touch pressed to check.
	 * 
	 * @param finger
	 *            Number of finger to check.
	 * @return Y position of finger.
	 */
	public static float Y(int finger) {
		return (desktop == false) ? y[finger] : Gdx.input.getY()/TripleGame.Ratio();
	}

	/**
	 * Gets the X position of touch pressed to check.
	 * 
	 * @return X position of finger.
	 */
	public static float X() {
		return (desktop == false) ? x[0] : Gdx.input.getX()/TripleGame.Ratio();
	}

	/**
	 * Gets the Y position of touch pressed to check.
	 * 
	 * @return Y position of finger.
	 */
	public static float Y() {
		return (desktop == false) ? y[0] : Gdx.input.getY()/TripleGame.Ratio();
	}

	/**
	 * Gets the X distance a finger has moved since it touched the screen
	 * (mouse delta on desktop).
	 * 
	 * @param finger
	 *            Number of finger.
	 * @return X distance of finger.
	 */
	public static float RawX(int finger) {
		// On a device this returns 0 while the finger is up, so a stale start point never yields a
		// drag distance.
		return (desktop == false) ? (isdown[finger] == true) ? x[finger]
				- startx[finger] : 0 : Gdx.input.getDeltaX()/TripleGame.Ratio();
	}

	/**
	 * Gets the Y distance a finger has moved since it touched the screen
	 * (mouse delta on desktop).
	 * 
	 * @param finger
	 *            Number of finger.
	 * @return Y distance of finger.
	 */
	public static float RawY(int finger) {
		return (desktop == false) ? (isdown[finger] == true) ? y[finger]
				- starty[finger] : 0 : Gdx.input.getDeltaY()/TripleGame.Ratio();
	}

	/**
	 * Gets the X distance the first finger has moved since it touched the
	 * screen (mouse delta on desktop).
	 * 
	 * @return X distance of finger.
	 */
	public static float RawX() {
		return (desktop == false) ? (isdown[0] == true) ? x[0] - startx[0] : 0
				: Gdx.input.getDeltaX()/TripleGame.Ratio();
	}

	/**
	 * Gets the Y distance the first finger has moved since it touched the
	 * screen (mouse delta on desktop).
	 * 
	 * @return Y distance of finger.
	 */
	public static float RawY() {
		return (desktop == false) ? (isdown[0] == true) ? y[0] - starty[0] : 0
				: Gdx.input.getDeltaY()/TripleGame.Ratio();
	}

	/**
	 * Checks if a rectangle is touched by a finger.
	 * 
	 * @param x
	 *            X position of rectangle.
	 * @param y
	 *            Y position of rectangle.
	 * @param w
	 *            Width of rectangle.
	 * @param h
	 *            Height of rectangle.
	 * @return Returns a finger number which is touches the rectangle, or -1 if
	 *         neither finger touch it.
	 */
	public static int IsRectangleTouched(float x, float y, float w, float h) {
		// Finger 0 is checked first, so when both fingers are inside the rectangle 0 is returned.
		// Edges count as inside.
		if (desktop == false) {
			if (isdown[0] == true) {
				if (Touch.x[0] >= x && Touch.x[0] <= x + w && Touch.y[0] >= y
						&& Touch.y[0] <= y + h)
					return 0;
			}

			if (isdown[1] == true) {
				if (Touch.x[1] >= x && Touch.x[1] <= x + w && Touch.y[1] >= y
						&& Touch.y[1] <= y + h)
					return 1;
			}
		} else {
			// The desktop only reports the left mouse button, and always as finger 0.
			if (Gdx.input.isButtonPressed(Input.Buttons.LEFT)) {
				if (Gdx.input.getX()/TripleGame.Ratio() >= x
						&& Gdx.input.getX()/TripleGame.Ratio() <= x + w && Gdx.input.getY()/TripleGame.Ratio() >= y
						&& Gdx.input.getY()/TripleGame.Ratio() <= y + h)
					return 0;
			}
		}
		return -1;
	}

	/**
	 * Checks if roller was pressed.
	 * 
	 */
	public static boolean IsRollerPressed () {
		return Gdx.input.isButtonPressed(Input.Buttons.MIDDLE);
	}

	/**
	 * Checks if the screen is touched.
	 * 
	 */
	public static boolean IsTouched () {
		return (!desktop) ? (isdown[0] || isdown[1]) : Gdx.input.isButtonPressed(Input.Buttons.LEFT);
	}

	/**
	 * Checks if two finger are touching the screen.
	 * 
	 */
	public static boolean IsMultiTouched () {
		// The desktop never reports multi-touch.
		return (!desktop) ? (isdown[0] && isdown[1]) : false;
	}
}
