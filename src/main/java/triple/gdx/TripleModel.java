/*
 * Wraps a libGDX Model, records once at construction whether it has animations, and creates
 * TripleInstance objects from it; Dispose releases the model itself.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;

public class TripleModel
{
	private boolean isanimated = false;
	private Model model;
	
	public TripleModel(Model m)
	{
		model = m;
		if(m.animations.size > 0)
		{
			isanimated = true;
		}
	}
	
	public boolean IsAnimated()
	{
		return isanimated;
	}
	
	public Model Model()
	{
		return model;
	}
	
	public TripleInstance GetInstance()
	{
		return new TripleInstance(this);
	}
	
	public void Dispose()
	{
		model.dispose();
	}
	
	public void SetAlpha()
	{
	    // Only the first material gets the standard alpha blend.
	    if(model.materials.size > 0)
	    	model.materials.first().set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
	}
}
