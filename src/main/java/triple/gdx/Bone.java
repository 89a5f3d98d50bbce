package triple.gdx;

import com.badlogic.gdx.utils.Array;

// A bone in a tree of bones, drawn with an optional region.
class Bone 
{
	/**
	 * Every new bone starts visible, with no parent and no children, at z-order 0.
	 */
	Bone()
	{
		visible=true;
		name="bone"; 
		child=new Array<Integer>();
		parent=null;
		zorder=0;

	}
	
	public Region region;
	
	public String name;
	
	public boolean visible;
	
	public float x, y;
	
	public float ra;
	
	public float a;
	
	public int zorder;
	
	public float l;
	
	public float rx;
	
	public float ry;
	
	// For tree
	public Array<Integer> child;
	
	public Bone parent;
}
