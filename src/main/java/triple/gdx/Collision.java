package triple.gdx;

import com.badlogic.gdx.math.Vector2;

public abstract class Collision
{
	private boolean onground = false;
	private boolean leftcolis = false;
	private boolean rightcolis = false;
	private boolean topcolis = false;
	private boolean bottomcolis = false;
	private int tilesize;
	private int levelw;
	private int levelh;
	private int hend;
	private int wend;
	private float prevy;
	private int w;
	private int h;
	private int newx;
	private int newx0;
	private int newy;
	private int newy0;
	private int downupperslopey;
	private boolean checkfordownslope;
	private boolean checkfortopslope;
	
	/*
	 * Initialize the collision module with the given tilesize (tile width = tile height)
	 * and the level width/height in tiles.
	 */
	public Collision(int tilesize, int levelw, int levelh)
	{
		this.tilesize = tilesize;
		this.levelw = levelw;
		this.levelh = levelh;
		this.hend = this.levelh*tilesize;
		this.wend = this.levelw*tilesize;
	}
	/*
	 * An abstract method that must be implemented in order to return the
	 * tile according the tile index (the tile index starts from 0 until totaltiles-1,
	 * so the last tile index is totaltiles-1)
	 */
	public abstract Tile GetTile(int index);
	/*
	 * Initialize the tile collision module using a TileLevel object.
	 */
	public Collision(TileLevel level){
		this.tilesize = level.GetTileSize();
		this.levelw = level.GetW();
		this.levelh = level.GetH();
		this.hend = this.tilesize*this.levelh;
		this.wend = this.tilesize*this.levelw;
	}
	/*circleX, circleY: the circle position 
	circleR: the circle radius
	rectX, rectY: the rectangle center
	width, height: rectangle size
	rotation: rectangle rotation (radians)*/
	public final static boolean IsCircleCollideWithRectangle(float circleX, float circleY, float circleR, float rectX, float rectY, float width, float height, float rotation)
	{

//		rotate circle's center point back
		double unrotatedCircleX = Math.cos(rotation) * (circleX - rectX) + Math.sin(rotation) * (circleY - rectY) + rectX;
		double unrotatedCircleY = -Math.sin(rotation) * (circleX - rectX) + Math.cos(rotation) * (circleY - rectY) + rectY;

//		closest point in the rectangle to the center of circle rotated backwards(unrotated)
		double closestX, closestY;

//		find the unrotated closest x point from center of unrotated circle
		if (unrotatedCircleX < rectX - width / 2) {
				closestX = rectX - width / 2;
		} else if (unrotatedCircleX > width / 2 + rectX) {
			closestX = width / 2 + rectX;
		} else {
			closestX = unrotatedCircleX;
		}
//		find the unrotated closest y point from center of unrotated circle
		if (unrotatedCircleY < rectY - height / 2) {
			closestY = rectY - height / 2;
		} else if (unrotatedCircleY > height / 2 + rectY) {
			closestY = height / 2 + rectY;
		} else {
			closestY = unrotatedCircleY;
		}

//		determine collision
			double distance = findDistance(unrotatedCircleX, unrotatedCircleY, closestX, closestY);

			if (distance < circleR) {
				return true;
			} else {//no collision
				return false;
			}
	}

//			function to find distance between two points
		private static double findDistance(double fromX, double fromY, double toX, double toY)
		{
			double a = Math.abs(fromX - toX);
			double b = Math.abs(fromY - toY);
			return Math.sqrt((a * a) + (b * b));
		}
	/*
	 * Moves the box (x, y, w, h) by (vx, vy) against the level tiles and stores
	 * the resolved position and collision flags in result.
	 */
	public CollisionResult Check(CollisionResult result,float x,float y, int w, int h,float vx,float vy){

		this.checkfordownslope = false;
		this.checkfortopslope = false;
		this.downupperslopey = -1;
		this.w = w;
		this.h = h;
		// Bottom edge of the box in pixels; with h=16 and y=10 this is 25. It is stored but never
		// read again in this class.
		this.prevy = h + y - 1;
		// Flags start from the values already held in result, so a flag stays set across calls
		// unless the caller clears it, for example with Reset.
		onground = result.OnGround();
		leftcolis = result.Left();
		rightcolis = result.Right();
		topcolis = result.Top();
		bottomcolis = result.Bottom();
		// Slope snapping is tried only while on the ground. On a hit, y is moved onto the surface
		// and vy is zeroed, so the vertical checks below are skipped for this step.
		if(onground){
			// The probe point is the horizontal centre of the box after the move, so the slope
			// height is sampled under the middle of the box.
			float y0 = this.ResolveBottomSlope(x+(w/2)+vx,y+vy);
			if(y0>-1){
				y = y0;
				vy = 0;
			}
		}
		// Floor before the cast keeps negative positions rounding down; -0.5 gives -1, where a
		// plain cast would give 0.
		newx = (int) Math.floor(x+vx);
		newy = (int) Math.floor(y+vy);
		result.SetX(x+vx);
		result.SetY(y+vy);
		if(vx>0) {
			// The horizontal checks use the pre-move y, so a wall is tested at the height the box
			// had before vertical motion.
			newx0 = CheckRight(newx, (int) Math.floor(y));
			if(newx0>=0){
				result.SetX(newx0);
				newx = newx0;
			}
		}
		if(vx<0) {
			newx0 = CheckLeft(newx, (int) Math.floor(y));
			if(newx0>=0){
				result.SetX(newx0);
				newx = newx0;

			}
		}
		// The vertical checks use newx, which is already corrected by the horizontal pass. This is
		// why the horizontal pass must come first.
		if(vy>0) {
			newy0 = CheckBottom(newx,newy);
			if(newy0>=0){
				result.SetY(newy0);
				newy = newy0;

			}
		}
		else
			result.SetY(y+vy);

		if(vy<0){
			newy0 = CheckTop(newx,newy);
			if(newy0>=0){
				result.SetY(newy0);

			}
		}
		// onground is not copied back to result here; only the four side flags are.
		result.Right(rightcolis);
		result.Left(leftcolis);
		result.Top(topcolis);
		result.Bottom(bottomcolis);
		return result;
	}
	
	
	/**
	 * Scans tile rows downward from y while a row starts within h+1 pixels of y. It returns the y
	 * that puts the box bottom on the first slope or solid tile found, or -1 when none is found.
	 */
	private float ResolveBottomSlope(float x,float y){
		// Top pixel of the tile row containing y; with tilesize 16 and y=37 this is 32.
		int tiley = ((int)Math.floor(y/this.tilesize))*this.tilesize;
		int starttile = ((int)Math.floor(y/this.tilesize))*this.levelw+((int)Math.floor(x/this.tilesize));
		while(true){
			if(tiley-y<this.h+1){
				// IsSlope values 0 through 5 count as slopes; anything else falls through to the
				// solid test.
				if(this.GetTile(starttile).IsSlope()>=0 && this.GetTile(starttile).IsSlope()<=5){
					this.onground = true;
					// Remembers the slope row so that CheckLeft and CheckRight skip it and a slope
					// is not treated as a wall.
					this.downupperslopey = tiley;
					// Fraction of the way across the tile, 0 to under 1; with x=40 and tilesize 16
					// this is 0.5.
					final float tilex = (x/this.tilesize)-((int)Math.floor(x/this.tilesize));
					float slopeheight = GetTile(starttile).ResolveSlope(tilex, tiley, tilesize);
					return slopeheight-this.h;
				}
				else if(!GetTile(starttile).IsPassable()){
					this.onground = true;
					return tiley-this.h;
				}
			}
			else
				break;
			starttile += this.levelw;
			tiley += this.tilesize;
		}
		return -1;
	}
	/**
	 * x and y are integers, so x/tilesize below is already integer division and the floor does
	 * nothing.
	 */
	private int CheckLeft(int x,int y){
		// When x is 0 or less, the box is clamped to the left level edge.
		if(x>0){
			int tiley = ((int)Math.floor(y/this.tilesize))*this.tilesize;
			int starttile = ((int)Math.floor(y/this.tilesize))*this.levelw+((int)Math.floor(x/this.tilesize));
			while(true){
				// Walks down the rows covered by the box height, one row per step, at the left
				// column.
				if(tiley-y<this.h){
					if(tiley!=this.downupperslopey){		
						if(!GetTile(starttile).IsPassable()){
							this.leftcolis = true;
							// Snaps to the right edge of the blocking tile; with x=37 and tilesize
							// 16 the result is 48.
							x = ((x/this.tilesize)*this.tilesize)+this.tilesize;
							return x;
						}
					}
				}
				else
					break;
				starttile +=this.levelw;
				tiley+=this.tilesize;
			}
			return -1;
		}
		else{//out of screen
			this.leftcolis = true;
			x = 0;
			return x;
		}
	}
	
	private int CheckRight(int x,int y){
		
		// The probe column is the one containing x+w, the pixel just past the right edge of the
		// box.
		if(this.w+x<this.wend){//if the right side position is inside the level
			int tiley = ((int)Math.floor(y/this.tilesize))*this.tilesize;
			int starttile = ((int)Math.floor(y/this.tilesize))*this.levelw+((int)Math.floor((this.w+x)/this.tilesize));
			while(true){
				if(tiley-y<this.h){
					if(tiley!=this.downupperslopey){		
						if(!GetTile(starttile).IsPassable()){
							this.rightcolis = true;
							// Places the right edge on the left side of the blocking tile; with
							// x=30, w=10 and tilesize 16 the result is 32-10=22.
							x = ((x+this.w)/this.tilesize)*this.tilesize;
							x-=this.w;
							return x;
						}
					}
				}
				else{
					break;
				}
				starttile += this.levelw;
				tiley +=this.tilesize;
			}
			return -1;
		}
		else{//out of screen
			this.rightcolis = true;
			x = this.wend-this.w;
			return x;
		}
	}
	
	private int CheckBottom(int x,int y){
		// Only the bottom flag is cleared on each vertical check; the other flags keep their
		// earlier values.
		bottomcolis = false;
		if(this.h+y<this.hend){
			int tilex = ((int)Math.floor(x/this.tilesize))*this.tilesize;
			// The probe row is the one containing y+h, the pixel just below the box.
			int starttile = ((int)Math.floor((this.h+y)/this.tilesize))*this.levelw+((int)Math.floor(x/this.tilesize));
			while(true){
				// Walks right across the columns covered by the box width; starttile+1 is the next
				// column in the same row.
				if(tilex-x<this.w){				
					if(!GetTile(starttile).IsPassable()){
						this.bottomcolis = true;
						// Rests the box on top of the blocking tile; with y=30, h=10 and tilesize
						// 16 the result is 32-10=22.
						y = ((int) Math.floor((this.h+y)/this.tilesize))*this.tilesize;
						y-=this.h;
						return y;
					}
				}
				else
					break;
				starttile +=1;
				tilex+=this.tilesize;
			}
			return -1;
		}
		else{//out of screen
			this.bottomcolis = true;
			y = this.hend-this.h;
			return y;
		}
	}
	
	private int CheckTop(int x,int y){
		if(y>0){//if inside the level
			int tilex = ((int)Math.floor(x/this.tilesize))*this.tilesize;
			int starttile = ((int)Math.floor(y/this.tilesize))*this.levelw+((int)Math.floor(x/this.tilesize));
			while(true){
				if(tilex-x<this.w){				
					if(!GetTile(starttile).IsPassable()){
						this.topcolis = true;
						// Places the box top just under the blocking tile; with y=20 and tilesize
						// 16 the result is 32.
						y = ((int) Math.floor(y/this.tilesize)*this.tilesize)+this.tilesize;	
						return y;
					}
				}
				else
					break;
				starttile++;
				tilex += this.tilesize;
			}
			return -1;
		}
		else{//out of screen
			this.topcolis = true;
			y = 0;
			return y;
		}
	}
	
	private int GetYFromTileIndex(int tileindex){
		return (tileindex/this.levelw)*this.tilesize; 
	}
	
	/*
	 * Separating axis test: projects the four points onto the line through
	 * (b1x1,b1y1)-(b1x2,b1y2) and returns false when all of them lie on the
	 * same side outside that segment.
	 */
	private static boolean isProjectedAxisCollision(float b1x1, float b1y1,
			  float b1x2, float b1y2, float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, 
			  float p4x, float p4y)
	 {                                                                  
	  boolean c = true;                                                 
	  float proj1, proj2, proj3, proj4, a, b;  
	  // A vertical axis makes the projection onto it just the y coordinates.
	  if (b1x1 == b1x2) {                                                
	   proj1 = p1y;                                                           
	   proj2 = p2y;                                             
	   proj3 = p3y;                                                
	   proj4 = p4y;                                                
	   if (b1y1 > b1y2) {                                                                                  
	    // The test reports no overlap only when all four points lie beyond the same end of the
	    // segment.
	    if ( (proj1 > b1y1 && proj2 > b1y1 && proj3 > b1y1 && proj4 > b1y1) ||
	      (proj1 < b1y2 && proj2 < b1y2 && proj3 < b1y2 && proj4 < b1y2)
	      ) c = false;                                                   
	   }
	   else 
	   {
	    if ( (proj1 > b1y2 && proj2 > b1y2 && proj3 > b1y2 && proj4 > b1y2) ||
	      (proj1 < b1y1 && proj2 < b1y1 && proj3 < b1y1 && proj4 < b1y1) 
	      ) c = false;                                                   
	   }                                                                
	  }                                                                 
	  else 
	  {
	   if (b1y1 == b1y2)                                                   
	   {

	    proj1 = p1x;                                                           
	    proj2 = p2x;                                             
	    proj3 = p3x;                                                
	    proj4 = p4x;                                                       
	   }
	   else {
	    // a is the slope of the axis, and b=1/a is the slope of the perpendicular. The two lines
	    // are intersected to find each point's x on the axis.
	    a = (b1y1-b1y2)/(b1x1-b1x2);                              
	    b = 1/a;                                                         
	    float offset = b1x2*a-b1y2;                                             
	    float scale = 1/(a+b);                                          
	    proj1 = (p1y+offset+p1x*b)*scale;                                               
	    proj2 = (p2y+offset+p2x*b)*scale;                                           
	    proj3 = (p3y+offset+p3x*b)*scale;                                          
	    proj4 = (p4y+offset+p4x*b)*scale;                                                
	    float projy1 = p1y+(p1x-proj1)*b;                                              
	    float projy2 = p2y+(p2x-proj2)*b;                                          
	    float projy3 = p3y+(p3x-proj3)*b;                                        
	    float projy4 = p4y+(p4x-proj4)*b;                                              
	   }                                                                
	   // Only projected x values are compared with the segment's x range; that is enough for a
	   // line that is not vertical.
	   if (b1x1 > b1x2) {                                                  
	    if ( (proj1 > b1x1 && proj2 > b1x1 && proj3 > b1x1 && proj4 > b1x1) ||
	      (proj1 < b1x2 && proj2 < b1x2 && proj3 < b1x2 && proj4 < b1x2) 
	      ) c = false;                                                   
	   }
	   else {                                                            
	    if ( (proj1 > b1x2 && proj2 > b1x2 && proj3 > b1x2 && proj4 > b1x2) ||
	      (proj1 < b1x1 && proj2 < b1x1 && proj3 < b1x1 && proj4 < b1x1) 
	      ) c = false;                                                   
	   }                                                                
	  }                                                                 
	  return c;
	}
	
	/*
	 * rect#x -> the rectangle center X
	 * rect#y -> the rectangle center Y
	 * rect#w -> the rectangle width (full)
	 * rect#h -> the rectangle height (full)
	 * rect#angle -> the rectangle angle
	 */
	 public static boolean IsRotatedRectanglesCollide
	 (
	 		float rect1x, float rect1y, float rect1w, float rect1h, float rect1angle,
	 		float rect2x, float rect2y, float rect2w, float rect2h, float rect2angle
	 )
	 {
	 		float r1h2 = rect1h/2;
	 		float r1w2 = rect1w/2;
	 		float r2w2 = rect2w/2;
	 		float r2h2 = rect2h/2;
	 		float r1p1x,r1p1y,r1p2x,r1p2y,r1p3x,r1p3y,r1p4x,r1p4y;
	 		float r2p1x,r2p1y,r2p2x,r2p2y,r2p3x,r2p3y,r2p4x,r2p4y;
			Vector2 p1;
	 		p1 = TripleMath.RotatePoint(rect1x-r1w2, rect1y-r1h2, rect1x, rect1y, rect1angle); //left top
	 		r1p1x = p1.x;
	 		r1p1y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect1x+r1w2, rect1y-r1h2, rect1x, rect1y, rect1angle); //right top
	 		r1p2x = p1.x;
	 		r1p2y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect1x+r1w2, rect1y+r1h2, rect1x, rect1y, rect1angle); //bottom right
	 		r1p3x = p1.x;
	 		r1p3y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect1x-r1w2, rect1y+r1h2, rect1x, rect1y, rect1angle); //bottom left
	 		r1p4x = p1.x;
	 		r1p4y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect2x-r2w2, rect2y-r2h2, rect2x, rect2y, rect2angle); //left top
	 		r2p1x = p1.x;
	 		r2p1y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect2x+r2w2, rect2y-r2h2, rect2x, rect2y, rect2angle); //right top
	 		r2p2x = p1.x;
	 		r2p2y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect2x+r2w2, rect2y+r2h2, rect2x, rect2y, rect2angle); //bottom right
	 		r2p3x = p1.x;
	 		r2p3y = p1.y;
	 		p1 = TripleMath.RotatePoint(rect2x-r2w2, rect2y+r2h2, rect2x, rect2y, rect2angle); //bottom left
	 		r2p4x = p1.x;
	 		r2p4y = p1.y;
	 		return rectangles
	 		(
	 				r1p1x,r1p1y,r1p2x,r1p2y,r1p3x,r1p3y,r1p4x,r1p4y,
	 				r2p1x,r2p1y,r2p2x,r2p2y,r2p3x,r2p3y,r2p4x,r2p4y
	 		);
	 }
   public static boolean IspointInRectangle(float px,float py,float rectx,float recty,float rectw,float recth)
   {

   		if(px>=rectx && px<=(rectx+rectw))
   		{
   			if(py>=recty && py<=(recty+recth))
   			{
   				return true;
   			}
   			else
   				return false;
   		}
   		else
   			return false;

   }
	 /**
	  * Tests two edge axes from each rectangle; four axes are enough because opposite edges of a
	  * rectangle are parallel. The rectangles collide only when no axis separates them.
	  */
	 private static boolean rectangles(
		 float r1p1x,float r1p1y,float r1p2x,float r1p2y,float r1p3x,float r1p3y,float r1p4x,float r1p4y,
	   float r2p1x,float r2p1y,float r2p2x,float r2p2y,float r2p3x,float r2p3y,float r2p4x,float r2p4y)
	 {
		 return isProjectedAxisCollision(r1p1x,r1p1y,  r1p2x,r1p2y,
	  r2p1x,r2p1y, r2p2x,r2p2y, r2p3x,r2p3y, r2p4x,r2p4y)
	  &&
	  isProjectedAxisCollision(r1p2x,r1p2y, r1p3x,r1p3y,
	   r2p1x,r2p1y, r2p2x,r2p2y, r2p3x,r2p3y, r2p4x,r2p4y)
	  &&
	  isProjectedAxisCollision(r2p1x,r2p1y, r2p2x,r2p2y,
	   r1p1x,r1p1y, r1p2x,r1p2y, r1p3x,r1p3y, r1p4x,r1p4y)
	  &&
	  isProjectedAxisCollision(r2p2x,r2p2y, r2p3x,r2p3y,
	   r1p1x,r1p1y, r1p2x,r1p2y, r1p3x,r1p3y, r1p4x,r1p4y);
	 }
	 /*
	  * Checks the point against the edges p1-p2 and p2-p3 of the rectangle
	  * given by its four corners.
	  */
	 public static boolean IsPointInRotatedRectangle(float px,float py,
			 float r1p1x,float r1p1y,float r1p2x,float r1p2y,float r1p3x,float r1p3y,float r1p4x,float r1p4y)
	 {
		 float b1x;
		 // The point is projected onto edge p1-p2 and then onto edge p2-p3. It lies inside when
		 // both projections fall within their edge extents.
		 if (r1p1x == r1p2x) // if the line is vertical
		 {
			 b1x = r1p1x;
			 float b1y = py;
			 if (b1y > (r1p1y>r1p2y?r1p1y:r1p2y))
			  {
			   return false;
			  }
			  if (b1y < (r1p1y<r1p2y?r1p1y:r1p2y))
			  {
			   return false;
			  }
		 }
		 else if (r1p1y == r1p2y)
		 {
			 b1x = px;
		 }
		 
		 else // project the point onto the line
		 {
		   float a = (r1p1y - r1p2y) / (r1p1x - r1p2x);  
		   // x where the perpendicular through the point meets the edge line. The division by a is
		   // safe because this branch excludes horizontal edges.
		   b1x = (py - r1p2y + r1p2x * a + px / a) / (1 / a + a);
		   float b1y = py + (px - b1x) / a;
		 }
		 if (b1x > (r1p1x>r1p2x?r1p1x:r1p2x))
		  {
		   return false;
		  }
		  if (b1x < (r1p1x<r1p2x?r1p1x:r1p2x))
		  {
		   return false;
		  }
		
		 if (r1p2x == r1p3x) // if the line is vertical
		 {
			 b1x = r1p2x;
			 float b1y = py;
			 if (b1y > (r1p2y>r1p3y?r1p2y:r1p3y))
			  {
			   return false;
			  }
			  if (b1y < (r1p2y<r1p3y?r1p2y:r1p3y))
			  {
			   return false;
			  }
		 }
		 else if (r1p2y == r1p3y)
		 {
			 b1x = px;
		 }
		 
		 else // project the point onto the line
		 {
		   float a = (r1p2y - r1p3y) / (r1p2x - r1p3x);  
		   b1x = (py - r1p3y + r1p3x * a + px / a) / (1 / a + a);
		   float b1y = py + (px - b1x) / a;
		 }
		 if (b1x > (r1p2x>r1p3x?r1p2x:r1p3x))
		 {
		  return false;
		 }
		  if (b1x < (r1p2x<r1p3x?r1p2x:r1p3x))
		  {
		   return false;
		  }
		 return true;
	 }
	 
	  /**
	   * @param px point x
	   * @param py point y
	   * @param rectx rectangle center x
	   * @param recty rectangle center y
	   * @param rectw rectangle w
	   * @param recth rectangle h
	   * @param recta rectangle angle rotation
	   * @return IsPointInRotatedRectangle
	   */
	 public static boolean IsPointInRotatedRectangle(float px,float py,
			 float rectx,float recty,float rectw,float recth,float recta)
	 {
		 float r1h2 = recth/2;
		 float r1w2 = rectw/2;
		 Vector2 p1;
		 float r1p1x,r1p1y,r1p2x,r1p2y,r1p3x,r1p3y,r1p4x,r1p4y;
		 p1 = TripleMath.RotatePoint(rectx-r1w2, recty-r1h2, rectx, recty, recta); //left top
 		 r1p1x = p1.x;
 		 r1p1y = p1.y;
 		 p1 = TripleMath.RotatePoint(rectx+r1w2, recty-r1h2, rectx, recty, recta); //right top
 		 r1p2x = p1.x;
 		 r1p2y = p1.y;
 		 p1 = TripleMath.RotatePoint(rectx+r1w2, recty+r1h2, rectx, recty, recta); //bottom right
 		 r1p3x = p1.x;
 		 r1p3y = p1.y;
 		 p1 = TripleMath.RotatePoint(rectx-r1w2, recty+r1h2, rectx, recty, recta); //bottom left
 		 r1p4x = p1.x;
 		 r1p4y = p1.y;
		 return IsPointInRotatedRectangle(px,py,r1p1x,r1p1y,r1p2x,r1p2y,r1p3x,r1p3y,r1p4x,r1p4y);
	 }
	 
	 /* 
	    * Calculates if a given point is inside a polygon object.
	    * 
	    * @param vertexes The array of vertexes that makes the object.
	    * @param pointx The coordinate in the X axis point to check.
	    * @param pointy The coordinate in the Y axis point to check
	    * @return A boolean value stating whether the point is inside the polygon or not.
	    */
	    public final static boolean IsPointInPolygon (Vector2[] vertexes, final int pointx, final int pointy) {
	            boolean isInside = false;
	            int counter = 0;
	            Vector2 p1 = vertexes[0];
	            int count = vertexes.length;
	            for (int i = 1; i <= count; i++) {
	                    Vector2 p2 = vertexes[i % count];
	                    // The half-open range, strict on the low end and inclusive on the high
	                    // end, counts a shared vertex once.
	                    if (pointy > Math.min(p1.y, p2.y) && pointy <= Math.max (p1.y, p2.y)) {
	                            if (pointx <= Math.max(p1.x,p2.x) && p1.y != p2.y) {
	                                    double xinters = (pointy - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x;
	                                    if (p1.x == p2.x || pointx <= xinters) {
	                                            counter++;
	                                    }
	                            }
	                    }
	                    p1 = p2;
	            }

	            if (counter % 2 == 0) {
	                    isInside = false;
	            } else {
	                    isInside = true;
	            }
	            return isInside;
	    }
}
