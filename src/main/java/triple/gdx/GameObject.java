package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

/**
 * <h1>Game object</h1>
 * Base class for any object with collisions and other stuff
 */
public abstract class GameObject {
	/**
	 * Current X position
	 */
	public float x;
	
	/**
	 * Sections id 
	 */
	private int sectionid;
	
	/**
	 * Current Y position
	 */
	public float y;
	
	/**
	 * Previous X position
	 */
	public float prevx;
	
	/**
	 * Previous Y position
	 */
	public float prevy=0;
	
	/**
	 * Object width
	 */
	public int w;
	
	/**
	 * Object height
	 */
	public int h=0;
	
	/**
	 * Loop integer
	 */
	private int i;
	
	/**
	 * Unique ID
	 */
	private int id;
	
	/**
	 * Private manager link
	 */
	private ObjectManager manager;
	
	/**
	 * Is it collision object?
	 */
	private boolean iscollider=true;
	
	/**
	 * Filter array
	 */
	private boolean[] filter;
	
	/**
	 * Object X speed
	 */
	public float vx;
	
	/**
	 * Object Y speed
	 */
	public float vy;
	
	/**
	 * Private collision side
	 */
	private Side coliside;
	
	/**
	 * Section where object is currently
	 */
	private ObjectSection collidersection;
	
	/**
	 * Creates new object
	 * @param obm - object manager
	 */
	public GameObject(ObjectManager obm) {
		
		// IDs come from the manager's counter, so every object built with the same manager gets
		// the next integer starting at 0. The ID also indexes the manager's objects array.
		this.id = obm.GetNewID();
		manager = obm;
		// Every filter starts false, so an object matches no filtered collision check until
		// SetFilter turns one on.
		filter = new boolean[obm.FilterSize()];
		i=0;
		while (i < obm.FilterSize()) {
			filter[i] = false;
			i++;			
		}
		
		
		
	}
	
	/**
	 * Sets new object ID
	 * @param newid - new object's ID
	 */
	public void ID(int newid)
	{
		this.id = newid;
	}
	
	/**
	 * Gets current object ID
	 * @return - ID value
	 */
	public int ID()
	{
		return id;
	}
	
	/**
	 * Sets if object is collider and included to
	 * collision detection system
	 * @param enabled - yes - no
	 */
	public void IsCollider(boolean enabled)
	{
		this.iscollider = enabled;
	}
	
	/**
	 * Returns if object is collider and included to
	 * collision detection system
	 * @return - yesno
	 */
	public boolean IsCollider()
	{
		return this.iscollider;
	}
	
	/**
	 * Returns section ID of current object
	 * @return
	 */
	public int SID()
	{
		return sectionid;
	}
	
	/**
	 * Sets section ID of current object
	 * @param sid
	 */
	public void SID(int sid)
	{
		this.sectionid = sid;
	}
	
	/**
	 * Returns current X speed
	 */
	public float RawX()
	{
		// Speed in units per second, taken from the last position change over the frame delta. For
		// example, moving 2 units in a 0.02 s frame gives 100.
		return (this.x-this.prevx) / Gdx.graphics.getDeltaTime();
	}
	
	/**
	 * Return current Y speed
	 */
	public float RawY()
	{
		return (this.y-this.prevy) / Gdx.graphics.getDeltaTime();
	}
	
	/**
	 * Object is on ground
	 */
	public boolean onground = false;
	
	/**
	 * Gravity's power for current object. Default is 10.
	 */
	public float gravity = 10f;
	
	/**
	 * Maximum gravity's speed. Default - 400;
	 */
	public float gravitymax = 400;
	
	/**
	 * Will add gravity acceleration to vy speed
	 * <br>with gravity limit checking
	 */
	public void ApplyGravity()
	{
		// Gravity is added once per call, not scaled by delta, so the fall speed grows per frame.
		// vy is then capped at gravitymax, which defaults to 400.
		vy+=gravity;
		
		if (vy>gravitymax)
		{
			vy = gravitymax;
		}
	}
	
	
	
	/**
	 * Was object on ground previously?
	 */
	public boolean prevongrond = false;
	
	/**
	 * Returns the private object manager
	 * @return - objectmanager object
	 */
	public ObjectManager GetManager()
	{
		return this.manager;
	}
	
	/**
	 * Sets filter with given filter number
	 * to given value
	 * @param filternumber
	 * @param value
	 */
	public void SetFilter(int filternumber,boolean value)
	{
		// Out-of-range filter numbers are ignored silently instead of throwing.
		if (filternumber < manager.FilterSize()) {
			if (filternumber >= 0) {
				filter[filternumber] = value;
			}
		}
		
	}
	
	/**
	 * Gets the given filter value
	 * @param filternumber
	 * @return
	 */
	public boolean GetFilter(int filternumber)
	{
		boolean res;
		// A filter number outside 0..FilterSize()-1 reads as false.
		if (filternumber < manager.FilterSize()) {
			if (filternumber >= 0) {
				res = filter[filternumber];
			} else {
				res = false;
			}
		} else {
			res = false;
		}
		return res;
		
	}

	/**
	 * Sets current objectsection of current object
	 * @param objsection
	 */
	public void SetObjectSection(ObjectSection objsection)
	{
		collidersection = objsection;
	}
	
	
	/**
	 * What section this object corresponds to currently
	 */
	public ObjectSection GetObjectSection()
	{
		return this.collidersection;
	}
	
	/**
	 * Is given point inside the object??
	 * @param px - point's x position
	 * @param py - point's y position
	 * @return
	 */
	public boolean IsPointInObject(float px,float py)
	{
		// The left and top edges are inclusive and the right and bottom edges are exclusive, so
		// adjacent objects never both contain a shared edge point.
		if (px >= x && px < x + w) {
			if (py >= y && py < y + h) {
				return true;				
			} else {
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * Draws the object
	 * @param sl - Batch object
	 */
	public abstract void Draw(Batch sl,float px,float py,float pleprho);
	
	private boolean IsCollideWithObject(GameObject obj,float delta)
	{
		boolean res=false;
		// Tests the position the object would reach after this frame's move against the other
		// object's current box. The horizontal part is floored and the vertical part is ceiled.
		int newx = (int)Math.floor(x+(vx)*delta);
		int newy = (int)Math.ceil(y+(vy)*delta);
		if (newx+w > (int)obj.x) {
			if (newx < (int)(obj.x+obj.w)) {
				if (newy+h > (int)obj.y) {
					if (newy < (int)(obj.y+obj.h)) {
						// Called for its side effects: it sets coliside, totalx and totaly, which
						// CheckCollision then passes to OnCollision.
						GetCollisionSide(obj,newx,newy);
						
						res = true;
					} else {
						res = false;
					}
				} else {
					res = false;
				}
			} else {
				res = false;
			}
		} else {
			res = false;
		}
		
		return res;
		
	}
	
	/**
	 * Gets the nearest objects from private ObjectManager
	 * <br>2x2 sections grid
	 */
	public void GetNearestObjects()
	{
		
		this.manager.GetNearestObjects(this);
	}
	
	/**
	 * Gets the nearest objects from private ObjectManager
	 * <br>slow function for 9 sections
	 */
	public void GetNearestObjectsRadius()
	{
		
		this.manager.GetNearestObjectsRadius(this);
	}
	
	/**
	 * Calls on collision event if current object is colliding with other currently
	 * @param delta - frame delta time
	 */
	public void CheckCollision(float delta)
	{
		
		// The loop reads the manager's shared NEARESTOBJECTS buffer, so GetNearestObjects or
		// GetNearestObjectsRadius must be called first for this object. The field i is shared, so
		// this loop must not run while another method of this object is using i.
		for (i=0;i<this.manager.NearestObjectsCount();i++)
		{
			GameObject obj=(GameObject)this.manager.NEARESTOBJECTS[i];
			if (obj!=null) {
				if (obj.IsCollider())
				{
					// Skipping its own ID keeps the object from colliding with itself, since its
					// section lists it too.
					if (obj.ID() != id) {
						
						if (IsCollideWithObject(obj,delta)) {
							// OnCollision may fire several times in one frame, once for each
							// overlapping object.
							OnCollision(obj,this.coliside,totalx,totaly);
						}
					}
				}
				
			}
		}
		
	}
	
	/**
	 * The same Vector2 is returned by every call, so the caller must copy it before calling again.
	 */
	private Vector2 p = new Vector2(0,0); 
	
	public Vector2 GetPenetration(GameObject obj)
	{
		p.set(0, 0);
		// The sign of the centre difference picks which side the overlap is measured from: the
		// depth is positive when obj lies right of or below this object. When the centres line up
		// exactly on an axis, that component is 0.
		float dx = (obj.x+obj.w/2)-(x+w/2);
		if (dx > 0) p.x = (x+w)-obj.x;
		if (dx < 0) p.x = x-(obj.x+obj.w);
		
		dx = (obj.y+obj.h/2)-(y+h/2);
		if (dx >0) p.y =y+h-obj.y;
		if (dx<0) p.y=y-(obj.y+obj.h);
		return p;
	}
	
	private Side GetCollisionSide(GameObject obj,int newX,int newY)
	{
		// The horizontal side is resolved first. Down or Up is only recorded when no horizontal
		// side was found, and a horizontal snap moves newX before the vertical test runs.
		coliside = Side.Empty;
		totalx = newX;
		totaly = newY;
		if (vx > 0) {
			
			int res1 = CheckRight(obj,newX, (int) Math.ceil(y));
			if (res1 >= 0)
				totalx = newX = res1;	
				
			
		} else if (vx < 0) {
			int res1 = CheckLeft(obj,newX, (int) Math.ceil(y));
			if (res1 >= 0)
				totalx = newX = res1;
			
		}
		
		if (vy > 0) {
			int res1 = CheckBottom(obj,newX,newY);
			if (res1 >=0)
			totaly = res1;
		} else if (vy <0 )
		{
			int res1 = CheckTop(obj,newX,newY);
			if (res1 >= 0)
			totaly = res1;
		}
		
		return coliside;
	}
	
	private int CheckRight(GameObject obj,int xx,int yy)
	{
		int res;
		if (xx + w < obj.x+w) {
			if (yy+h > obj.y) {
				if (yy < obj.y+obj.h) {
					coliside = Side.Right;
					res = (int) Math.floor(obj.x-w);
				} else {
					res=-1;
				}
			} else {
				res=-1;
			}
			
			
		} else {
			res=-1;
		}
		
		return res;
		
	}
	
	private int CheckLeft(GameObject obj,int xx,int yy)
	{
		int res;
		if (xx > (int)obj.x+obj.w-w) {
			if (yy+h > (int)obj.y) {
				if (yy < (int)obj.y+obj.h) {
					coliside = Side.Left;
					res = (int) Math.floor(obj.x+obj.w);
				} else {
					res=-1;
				}
			} else {
				res=-1;
			}
		} else {
			res=-1;
		}
		return res;
		
	}
	
	private int CheckBottom(GameObject obj,int newx,int newy)
	{
		int res;
		if (newy+h < (int)obj.y+vy) {
			if (newx+w > (int)obj.x) {
				if (newx < (int)obj.x+obj.w) {
					if (coliside == Side.Empty) {
						coliside = Side.Down;
						
					}
					res = (int) Math.floor(obj.y-h);
				} else {
					res=-1;
				}
			} else {
				res=-1;
			}
		} else {
			res=-1;
		}
		
		return res;
		
	}
	
	private int CheckTop(GameObject obj,int newx,int newy)
	{
		int res;
		if (newy > (int)obj.y+obj.h-h) {
				if (newx+w > (int)obj.x) {
					if (newx < (int)obj.x+obj.w) {
						if (coliside == Side.Empty) {
							coliside = Side.Up;
							
						}
						res = (int) Math.ceil(obj.y+obj.h);
					} else {
						res=-1;
					}
				} else {
					res=-1;
				}
		} else {
			res=-1;
		}
		
		return res;
		
	}
	
	
	
	/**
	 * These fields hold the results of the latest GetCollisionSide call and are only meaningful
	 * right after it.
	 */
	private int totalx = 0;
	private int totaly = 0;
	/**
	 * Checks for collisions with given filter state among the nearest objects
	 * @param delta - frame delta time
	 * @param filter - filter number
	 */
	public void CheckCollision(float delta,int filter)
	{
		
		for (i=0;i<this.manager.NearestObjectsCount();i++)
		{
			GameObject obj=(GameObject)this.manager.NEARESTOBJECTS[i];
			if (obj!=null) {
				if (obj.IsCollider())
				{
					// The filter is read from the other object, not this one.
					if (obj.GetFilter(filter)) {
						if (obj.id != id) {
							
							if (IsCollideWithObject(obj,delta)) {
								OnCollision(obj,this.coliside,totalx,totaly);
							}
						}
					}
				}
			}
		}
		
	}
	
	
	/**
	 * 
	 * @param object - Object to collide with
	 * @param coliside - side of collision
	 * @param newx - new total x position
	 * @param newy - new total y position
	 */
	public abstract void OnCollision(GameObject object,Side coliside,int newx,int newy);
	
}
