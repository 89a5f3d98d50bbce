/*
 * Writes an object's toString to the libGDX info or error log under one tag.
 */
package triple.gdx;

import com.badlogic.gdx.Gdx;

public final class LOG {
public static void W(Object text)
{
	Gdx.app.log("TRIPLEGDX",text.toString());
}

public static void E(Object text)
{
	Gdx.app.error("TRIPLEGDX",text.toString());
}
}
