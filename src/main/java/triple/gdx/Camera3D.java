/*
 * Wraps a libGDX PerspectiveCamera sized to the device screen and placed at the origin, with
 * helpers to project between world and screen coordinates and to test boxes against the view
 * frustum. Position, LookAt, Near and Far only change fields, so Update must run before the
 * matrices reflect them.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Camera3D 
{
	private PerspectiveCamera camera;
	private Vector3 tmpvector3 = new Vector3();
	private Vector2 tmpvector2 = new Vector2();
	
	public Camera3D()
	{
		// Default camera: 67-degree field of view, near plane 1, far plane 300.
		camera = new PerspectiveCamera(67, TripleGame.DeviceW(), TripleGame.DeviceH());
		camera.near = 1f;
		camera.far = 300f;
		camera.position.set(Vector3.Zero);
		camera.update();
	}
	
	public Camera3D(int fov, float nearx, float farx)
	{
		camera = new PerspectiveCamera(fov, TripleGame.DeviceW(), TripleGame.DeviceH());
		camera.near = nearx;
		camera.far = farx;
		camera.position.set(Vector3.Zero);
		camera.update();
	}
	
	public PerspectiveCamera PerspectiveCamera()
	{
		return camera;
	}
	
	public Vector2 Project(float x, float y, float z)
	{
		tmpvector3.x=x;
		tmpvector3.y=y;
		tmpvector3.z=z;
		// Projects using the client size, while UnProject uses the device size.
		camera.project(tmpvector3,0.0f,0.0f,TripleGame.ClientW(),TripleGame.ClientH());
		tmpvector2.x=tmpvector3.x;
		// Flips y to measure from the top of the client area: on a 480-high client, a projected y
		// of 100 becomes 380.
		tmpvector2.y=TripleGame.ClientH()-tmpvector3.y;
		// Returns a shared vector that the next Project call overwrites, so callers must copy it
		// to keep it.
		return tmpvector2;
	}
	
	public Vector3 UnProject(float x, float y)
	{
		tmpvector3.x=x;
		tmpvector3.y=y;
		tmpvector3.z=0.0f;
		camera.unproject(tmpvector3,0.0f,0.0f,TripleGame.DeviceW(),TripleGame.DeviceH());
		// Returns the shared tmpvector3, overwritten by the next Project or UnProject call.
		return tmpvector3;
	}
	
	public boolean IsBoundingBoxInFrustum(BoundingBox boundingBox)
	{
		return camera.frustum.boundsInFrustum(boundingBox);
	}
	
	public void Update()
	{
		camera.update();
	}
	
	public void UpdateFrustum()
	{
		camera.update(true);
	}
	
	public void Position(float x, float y, float z)
	{
		camera.position.set(x,y,z);
	}
	
	public void Position(Vector3 position)
	{
		camera.position.set(position);
	}
	
	public Vector3 Position()
	{
		return camera.position;
	}
	
	public void LookAt(float x, float y, float z)
	{
		camera.lookAt(x, y, z);
	}
	
	public void LookAt(Vector3 target)
	{
		camera.lookAt(target);
	}
	
	public void Near(float nearx)
	{
		camera.near=nearx;
	}
	
	public void Far(float farx)
	{
		camera.far=farx;
	}
	
	public float Near()
	{
		return camera.near;
	}
	
	public float Far()
	{
		return camera.far;
	}
}
