/*
 * Carries one movement step's outcome. Collision.Check reads the four side flags and the ground
 * flag from it on entry, writes the resolved x, y and side flags back, and returns the same
 * object, so one instance can be passed to Check again on the next step.
 */
package triple.gdx;

//一个简单的类来保存碰撞结果的摘要。

public class CollisionResult {
	private boolean leftcolis = false;
	private boolean rightcolis = false;
	private boolean topcolis = false;
	private boolean bottomcolis = false;
	private boolean onground = false;
	/**
	 * Stay 0 until SetX or SetY is called.
	 */
	private float newx;
	private float newy;
	

	public void Left(boolean colis){
		this.leftcolis = colis;
	}
	public void Right(boolean colis){
		this.rightcolis = colis;
	}
	public void Top(boolean colis){
		this.topcolis = colis;
	}
	public void Bottom(boolean colis){
		this.bottomcolis = colis;
	}
	public boolean Left(){
		return this.leftcolis;
	}
	public boolean Right(){
		return this.rightcolis;
	}
	public boolean Top(){
		return this.topcolis;
	}
	public boolean Bottom(){
		return this.bottomcolis;
	}
	public boolean OnGround(){
		return this.onground;
	}
	public void OnGround(boolean onground){
		this.onground = onground;
	}
	public void SetX(float newx){
		this.newx = newx;
	}
	public void SetY(float newy){
		this.newy = newy;
	}
	public float GetX(){
		return this.newx;
	}
	public float GetY(){
		return this.newy;
	}
	/**
	 * Clears only the side flags; the ground flag and the stored position keep their values.
	 */
	public void Reset(){
		this.leftcolis = false;
		this.rightcolis = false;
		this.topcolis = false;
		this.bottomcolis = false;
	}
}
