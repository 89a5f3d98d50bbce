/*
 * Wraps a libGDX ModelInstance built from a TripleModel and keeps its position and scale in
 * fields. The transform matrix is rebuilt from these fields on each Translate. Scale only stores
 * values, so they reach the matrix at the next Translate. Translate overwrites the whole matrix,
 * so rotations must be applied after it each time. Color and blending setters change only the
 * first material, and Animate drives an AnimationController that exists only for animated models.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class TripleInstance
{
	//LOCAL VARS
	private Vector3 pos			= new Vector3();			//holds the position
	private float scalex		= 1f;
	private float scaley		= 1f;
	private float scalez		= 1f;
	private BoundingBox boundingBox = new BoundingBox();
	
	private TripleModel original			= null;
	private ModelInstance instance			= null;
	private AnimationController controller	= null;
	
	
	public TripleInstance(TripleModel m)
	{
		original = m;
		instance = new ModelInstance(m.Model());
		
		if(m.IsAnimated())
		{
			// Left null for unanimated models; Animate checks the model's flag before touching it.
			controller = new AnimationController(instance);
		}
		
        pos.x = 0f; pos.y = 0f; pos.z = 0f;
	}
	
	public BoundingBox GetBoundingBox()
	{
	    // Bounds are computed in model space into the reused box, so every call returns that same
	    // object, then multiplied by the transform to get world-space bounds.
	    return instance.calculateBoundingBox(boundingBox).mul(instance.transform);
	}
	
	public void SetAmbient(Color color)
	{
		if(instance.materials.size > 0)
		{
			instance.materials.get(0).set(ColorAttribute.createAmbient(color));
		}
	}
	
	public void SetSpecular(Color color)
	{
		if(instance.materials.size > 0)
		{
			instance.materials.get(0).set(ColorAttribute.createSpecular(color));
		}
	}
	
	public void SetDiffuse(Color color)
	{
		if(instance.materials.size > 0)
		{
			instance.materials.get(0).set(ColorAttribute.createDiffuse(color));
		}
	}
	
	public void SetDiffuse(float r, float g, float b)
	{
		if(instance.materials.size > 0)
		{
			instance.materials.get(0).set(ColorAttribute.createDiffuse(r, g, b, 1f));
		}
	}
	
	public Vector3 Position()
	{
		// Returns the live field; changing it does not move the instance, only Translate does.
		return pos;
	}
	
	public void Translate(float x, float y, float z)
	{
		// Replaces any earlier rotation, since the matrix is rebuilt from translation and scale
		// alone.
		instance.transform.setToTranslationAndScaling(x, y, z, scalex, scaley, scalez);
		pos.x = x;
		pos.y = y;
		pos.z = z;
	}
	
	/**
	 * Same as Translate(x, y, z); the caller's vector is copied, not kept.
	 */
	public void Translate(Vector3 pos)
	{
		Translate(pos.x, pos.y, pos.z);
	}
	
	public void Rotate(float x, float y, float z, float angle)
	{
		// Multiplies onto the current matrix with the angle in degrees, so it must follow
		// Translate and stacks with earlier rotations.
		instance.transform.rotate(x, y, z, angle);
	}
	
	public void Rotate(Vector3 axis, float angle)
	{
		instance.transform.rotate(axis, angle);
	}
	
	public void Scale(float amount)
	{
		scalex = amount;
		scaley = amount;
		scalez = amount;
	}
	
	public void Scale(float x, float y, float z)
	{
		scalex = x;
		scaley = y;
		scalez = z;
	}
	
	public void Scale(Vector3 scale)
	{
		scalex = scale.x;
		scaley = scale.y;
		scalez = scale.z;
	}
	
	public void SetAlpha()
	{
	    if(instance.materials.size > 0)
	    	instance.materials.first().set(new BlendingAttribute(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA));
	}
	
	public ModelInstance Instance()
	{
		return instance;
	}
	
	public void Animate(String name, float delta)
	{
    	if(original.IsAnimated() == true)
    	{
    		// A loop count of -1 repeats the clip endlessly; update then advances it by delta
    		// seconds.
    		controller.animate(name, -1, null, 0f);
    		controller.update(delta);
    	}
	}
	
	public void Animate(String name, float transition, float delta)
	{
    	if(original.IsAnimated() == true)
    	{
    		controller.animate(name, -1, null, transition);
    		controller.update(delta);
    	}
	}
}
