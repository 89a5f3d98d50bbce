/*
 * Wraps a libGDX ModelBatch: call Begin with a Camera3D, Render each instance (optionally lit by a
 * Lights environment), then End; Dispose frees the batch.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.g3d.ModelBatch;

public class Batch3D 
{
	private ModelBatch batch;
	
	public Batch3D()
	{
		batch = new ModelBatch();
	}
	
	public void Render(TripleInstance instance)
	{
		batch.render(instance.Instance());
	}
	
	public void Render(TripleInstance instance, Lights lights)
	{
		batch.render(instance.Instance(),lights.Environment());
	}
	
	public void Begin(Camera3D camera)
	{
		batch.begin(camera.PerspectiveCamera());
	}
	
	public void End()
	{
		batch.end();
	}
	
	public void Dispose()
	{
		batch.dispose();
	}
}
