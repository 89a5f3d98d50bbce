package triple.gdx;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;

/**
 * 
 * 3D Lights management class 
 *
 */
public class Lights {
	private Environment env;
	
	public Environment Environment()
	{
		return env;
	}
	
	/**
	 * Creates new light management
	 * @param red - ambient red r
	 * @param geen - ambient green g
	 * @param blue - ambient blue b
	 * @param alpha - ambient alpha a
	 */
	public Lights(float red,float geen,float blue,float alpha) {
		env = new Environment();
		// The ambient colour replaces any earlier AmbientLight attribute in the environment.
		env.set(new ColorAttribute(ColorAttribute.AmbientLight,red, geen, blue, alpha));
	}
	
	
	public void Fog(float r,float g,float b)
	{
		// Fog alpha is always 1.
		env.set(new ColorAttribute(ColorAttribute.Fog, r, g, b, 1.f));
	}
	
	/**
	 * Adds new PointLight to render
	 * @param pl - PointLight
	 */
	public void Add(PointLight pl) {
		env.add(pl);
	}
	
	/**
	 * Adds new DirectionalLight to render
	 * @param pl - DirectionalLight
	 */
	public void Add(DirectionalLight pl) {
		env.add(pl);
	}
	
	/**
	 * Changes ambient lights rgba
	 * @param r - intensity red r
	 * @param g - intensity green g
	 * @param b - intensity blue 
	 * @param a - intensity alpha a
	 */
	public void Ambient(float r,float g,float b,float a) {
		env.set(new ColorAttribute(ColorAttribute.AmbientLight,r,g,b,a));
	}
}
