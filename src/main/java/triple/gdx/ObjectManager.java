package triple.gdx;

/**
 * <h1>Object Manager</h1>
 * Virtual physics layer
 * <br>With available fast collision detection functions
 * <br>Can be used with any size maps or worlds
 *
 */
public class ObjectManager<T extends GameObject> {
	private int maxsectionsize;
	private int instances=0;
	private int id = -1;
	private int w;
	private int h;
	private int capacity;
	private int sectionsize;
	private int sectionsize2;
	private ObjectSection[] sections;
	public Object[] NEARESTOBJECTS;
	public Object[] objects;
	private boolean isright;
	private boolean isbottom;
	private int maxcollisionsize;
	private int collisionobjectscount=0;
	private int filtersize;
	
	
	public int W() {
		return w;
	}
	
	public int H() {
		return h;
	}
	
	/**
	 * Creates new Object Manager
	 * @param tilesize - section size in tiles
	 * @param width - level's width in tiles
	 * @param height - level's height in tiles
	 * @param pixels - tile size in pixels
	 */
	public ObjectManager(int tilesize,int width,int height,int pixels,int filters,int maxcollisionobjects,int maxobjectsinsection)
	{
		
		filtersize = filters;
		sectionsize = tilesize*pixels;
		sectionsize2 = sectionsize/2;
		// Two extra sections per axis give room for objects sitting past the level's edge. For
		// example, width 100 in 10-tile sections gives 12 columns.
		w =(width/tilesize)+2 ;
		h =(height/tilesize) +2;
		maxcollisionsize = maxcollisionobjects;
		maxsectionsize = maxobjectsinsection;
		
		capacity =w*h;
		
		sections = new ObjectSection[capacity];
		// All nearest-object queries share this buffer. A query that finds more than
		// maxcollisionobjects objects overflows it.
		NEARESTOBJECTS = new Object[maxcollisionobjects];
		for (int i=0;i<maxcollisionobjects;i++)
		{
			NEARESTOBJECTS[i] = null;
		}	
		int idd=0;
		
		for (int y=0;y<h;y++)
		{
			for (int x=0;x<w;x++)
			{

				// Sections are stored row-major at index y*w+x, and their IDs follow the same
				// order.
				sections[y*w+x] = new ObjectSection(idd,(x)*(sectionsize),(y)*(sectionsize),sectionsize,sectionsize,x,y,y*w+x,maxobjectsinsection);
				idd++;
				
			}
		}
		// Objects are stored at their ID; the array holds as many as all sections can.
		objects = new Object[capacity*maxobjectsinsection];
	}
	
	public int NearestObjectsCount()
	{
		return this.collisionobjectscount;
	}
	
	/**
	 * Counts the instances count 
	 * @return total count of objects in this manager
	 */
	public int InstanceCount()
	{
		
		return this.instances;
	}
	
	/**
	 * Returns the total capacity
	 * of sections in objectmanager
	 * @return
	 */
	public int Capacity()
	{
		return capacity;
	}
	
	/**
	 * Returns total filters numbers
	 * @return
	 */
	public int FilterSize()
	{
		return this.filtersize;
		
	}
	
	/**
	 * Returns new ID for object
	 * @return
	 */
	public int GetNewID()
	{
		// IDs start at 0 because the counter starts at -1. They are never reused.
		id++;
		return id;
	}
	
	/**
	 * Gets the ObjectSection by given index in
	 * ObjectManager's private sections array
	 * @param sectionnumber - section's number
	 * @return - section object
	 */
	public ObjectSection GetObjectSection(int sectionnumber)
	{
		return sections[sectionnumber];
		
	}
	
	/**
	 * Adds object to manager array by its ID
	 * @param newobject - new object to add
	 */
	
	public void AddObject(T newobject)
	{
		

		this.objects[newobject.ID()]  = newobject;
		this.instances++;
		// Negative coordinates are not clamped here, unlike GetSectionAtXY.
		ObjectSection  sec = sections[(int)Math.floor(newobject.y/sectionsize)*w+(int)(Math.floor(newobject.x/sectionsize))];
		sec.AddObject(newobject);
		newobject.SetObjectSection(sec);
	}
	
	/**
	 * Gives the ObjectSection by given point
	 * @param x - x position 
	 * @param y - y position
	 * @return - section object
	 */
	public ObjectSection GetSectionAtXY(float x,float y)
	{
		float fx = (x<0)?0:x;
		float fy = (y<0)?0:y;
		
		return sections[(int)((fy)/sectionsize) * (w)+(int)(fx/(sectionsize))];
	}
	
	/**
	 * Gets the ObjectSection by gived index
	 * @param index - 
	 * @return
	 */
	public ObjectSection GetSectionAtIndex(int index)
	{
		// Only the upper bound is checked, so a negative index still throws.
		if (index < capacity)
		{
			return sections[index];
		} else
		{
			return null;
		}
	}
	
	public ObjectSection GetSectionAtRight(ObjectSection section)
	{
		if (section.GetIndexX() < w-1) {
			// The column check keeps a step right from wrapping to the next row. The other
			// neighbour getters guard their edges the same way.
			return sections[section.GetIndex()+1];
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtLeft(ObjectSection section)
	{
		if (section.GetIndexX() > 0) {
			return sections[section.GetIndex()-1];
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtBottom(ObjectSection section)
	{
		if (section.GetIndexY() < h-1) {
			return sections[section.GetIndex()+w];
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtTop(ObjectSection section)
	{
		if (section.GetIndexY() > 0) {
			return sections[section.GetIndex()-w];
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtBottomRight(ObjectSection section)
	{
		if (section.GetIndexX() < w-1) {
			if (section.GetIndexY() < h-1) {
				return sections[section.GetIndex()+w+1];
			} else {
				return null;
			}
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtBottomLeft(ObjectSection section)
	{
		if (section.GetIndexX() > 0) {
			if (section.GetIndexY() < h-1) {
			
			return sections[section.GetIndex()+w-1];
			} else {
				return null;
			}
			
		} else {
			return null;
		}
	}
	
	
	public ObjectSection GetSectionAtUpRight(ObjectSection section)
	{
		if (section.GetIndexX() < w-1) {
			if (section.GetIndexY() > 0) {
				return sections[section.GetIndex()-w+1];
			} else {
				return null;
			}
			
		} else {
			return null;
		}
	}
	
	public ObjectSection GetSectionAtUpLeft(ObjectSection section)
	{
		if (section.GetIndexX() > 0) {
			if (section.GetIndexY() > 0) {
			
			return sections[section.GetIndex()-w-1];
			} else {
				return null;
			}
			
		} else {
			return null;
		}
	}
	
	private void CopyObjectsFromSection(ObjectSection section)
	{
		// Free slots hold -1 and can sit between used ones, so every slot is scanned.
		int[] list = section.GetObjects();

			
		for (int i=0;i<maxsectionsize;i++)
		{
			
			if (list[i] > -1)
			{
				// The objects are appended after whatever earlier sections added in this query.
				// The count is reset only by the public query methods.
				this.NEARESTOBJECTS[collisionobjectscount] = this.objects[list[i]];
				this.collisionobjectscount++;
			}
		}

		
		
	}
	
	/**
	 * Gets the nearest sections in maximum world radius
	 * and sets them to NEARESTOBJECTS array
	 * 
	 * @param object - object to scan the radius
	 * @return - count of found objects
	 */
	public int GetNearestObjectsRadius(GameObject object)
	{
		// Reads the object's own section and all eight neighbours, with missing edge sections
		// skipped.
		collisionobjectscount=0;
		ObjectSection section = object.GetObjectSection();
		CopyObjectsFromSection(section);
		ObjectSection next = GetSectionAtUpLeft(section);
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtTop(section);
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtUpRight(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtLeft(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtRight(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtBottomLeft(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtBottom(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		
		next = GetSectionAtBottomRight(section);
		
		if (next != null)
		{
			CopyObjectsFromSection(next);
		}
		return collisionobjectscount;
	}
	
	
	
	/**
	 * Gets the nearest sections 
	 * and sets them to NEARESTOBJECTS array
	 * 
	 * @param object - object to scan the radius
	 * @return - count of found objects
	 */
	public int GetNearestObjects(GameObject object)
	{
		collisionobjectscount=0;
		ObjectSection<T> section = object.GetObjectSection();
		this.CopyObjectsFromSection(section);
		isright=false;
		isbottom=false;
		ObjectSection<T> next;
		// Only the quadrant holding the object's centre decides which three neighbours are read.
		// This covers objects no larger than half a section that sit near a corner.
		if (object.x+object.w/2 > section.X()+sectionsize2) {
			isright=true;
		} else {
			isright=false;
		}
		
		if (object.y+object.h/2 > section.Y()+sectionsize2) {
			isbottom=true;
		} else {
			isbottom=false;
		}
		
		if (isright) {
			next = GetSectionAtRight(section);
			
			if (next != null)
			{
				this.CopyObjectsFromSection(next);
			}
			if (isbottom) {
				next = GetSectionAtBottom(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
				
				next = GetSectionAtBottomRight(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
			} else {
				next = GetSectionAtTop(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
				
				next = GetSectionAtUpRight(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
			}
		} else {
			next = GetSectionAtLeft(section);
			
			if (next != null)
			{
				this.CopyObjectsFromSection(next);
			}
			
			
			if (isbottom) {
				next = GetSectionAtBottom(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
				
				next = GetSectionAtBottomLeft(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
			} else {
				next = GetSectionAtTop(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
				
				next = GetSectionAtUpLeft(section);
				
				if (next != null)
				{
					this.CopyObjectsFromSection(next);
				}
			}
			
			
		}
		
		
		
		

		
		
		return this.collisionobjectscount;
	}
	/**
	 * Returns object from ObjectManager
	 * by given object's ID
	 * @param object
	 * @return
	 */
	public Object GetObject(T object)
	{
		return this.objects[object.ID()];
	}
	
	/**
	 * Removes object from current ObjectManager
	 * @param object - object to remove
	 */
	public void RemoveObject(GameObject object)
	{
		// The manager must still hold the object when this is called, because it decrements the
		// count and clears the slot without checking.
		this.instances--;
		
		object.GetObjectSection().RemoveObject(object);
		objects[object.ID()] = null;
		
	}
	
	
	/**
	 * Moves object to the section at its current position
	 * @param object
	 */
	public void UpdateStartColliderSection(T object)
	{
		// Negative positions or a column past w can map to the wrong section or a negative index.
		// Only the upper bound is checked here.
		int cursectionid = (int)(object.y/sectionsize)*w+(int)(object.x/sectionsize);
		if (cursectionid < capacity) {
			ObjectSection cur = sections[(int)(object.y/sectionsize)*w+(int)(object.x/sectionsize)];
			// The object is moved only when it has crossed into a different section, keeping its
			// single slot in sync.
			if (cur.ID() != object.GetObjectSection().ID()) {
				object.GetObjectSection().RemoveObject(object);
				cur.AddObject(object);
				object.SetObjectSection(cur);
				
			}
		}
		
	
		

		
	}
	
	
}
