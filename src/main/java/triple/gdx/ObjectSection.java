package triple.gdx;

import com.badlogic.gdx.utils.Array;

/**
 * Object section of the ObjectManager grid
 *
 */
public class ObjectSection<T extends GameObject> {
/**
 * This list is separate from objectids and is only used by the methods ending in 2.
 */
private Array<T> objects = new Array<T>();
	private int x;
	private int y;
	private int w;
	private int h;
	private int indexx;
	private int indexy;
	private int id;
	private int index;
	private int[] objectids;
	private int capacity;
	private int i;
	
	/**
	 * Gets this object section x position
	 */
public int X() {
	return x;
}

/**
 * Gets this object section y position
 */
public int Y() {
	return y;
}

/**
 * Gets this object section width
 */
public int W() {
	return w;
}

/**
 * Gets this object section height
 */
public int H() {
	return h;
}

	/**
	 * Get section's index in the manager's sections array
	 */
	public int GetIndex()
	{
		return this.index;
	}
/**
 * Get section's x index in the grid
 */
public int GetIndexX()
{
	return this.indexx;
}


	/**
	 * Gets total capacity of this section
	 * @return
	 */
	public int Capacity()
	{
		return this.capacity;
	}	
	
	/**
	 * Returns this ObjectSection unique id
	 * @return
	 */
	public int ID() {return id;}
	
	/**
	 * Get section's y index in the grid
	 */
	public int GetIndexY()
	{
		
		return this.indexy;
	}
	
	/**
	 * Creates new ObjectSection
	 * @param id - uniq for level section id
	 *
	 */
	public ObjectSection(int id,int x,int y,int w,int h,int indexx,int indexy,int index,int capacity)
	{
		
		this.indexx = indexx;
		this.indexy = indexy;
		this.index = index;
		this.id = id;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.capacity=capacity;
		objectids = new int[capacity];
		for (i=0;i<capacity;i++)
		{
			// -1 marks a free slot. IDs are never negative, so -1 cannot clash with a real ID.
			objectids[i]=-1;
		}
	}
	
	public void AddObject2(T obj)
	{
		this.objects.add(obj);
	}
	
	/**
	 * Adds object to this ObjectSection
	 * @param object
	 */
	public void AddObject(T object)
	{
		
		for (i=0;i<capacity;i++)
		{
			
			// Takes the first free slot, which may be a hole left by a removal.
			if (objectids[i]==-1)
			{
				objectids[i] = object.ID();
				return;
			}
			
		}
		// When the section is full, the object is not added and the call still returns normally.
		LOG.W("NO PLACE FOR OBJECT IN SECTION!!!!");
	}
	
	/**
	 * Returns all object IDs from this section
	 * @return
	 */
	public int[] GetObjects()
	{
		// Returns the live slot array, not a copy.
		return objectids;
	}
	
	/**
	 * Returns all objects from section
	 * @return
	 */
	public Array<T> GetObjects2() {return objects;}
	
	/**
	 * Removes object from current section
	 * @param object
	 */
	public void RemoveObject(T object)
	{
		for (i=0;i<capacity;i++)
		{
			
			
			
			// Only the first slot holding the ID is cleared. Removing an object that is not
			// present does nothing.
			if (objectids[i]==object.ID())
			{
				
				objectids[i] = -1;
				return;
			}
			
		}
	}
	
	/**
	 * Removes object from section
	 * @param object
	 */
	public void RemoveObject2(T obj) {
		objects.removeValue(obj,false);
	}
	
	
	
}
