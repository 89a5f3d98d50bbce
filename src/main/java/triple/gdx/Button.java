/*
 * Implements an on-screen button whose touch state is polled inside Draw. Each Draw call reads
 * touch input for the button's rectangle, updates the touched and clicked flags, then draws the
 * pushed image while touched and the normal image otherwise. Draw must therefore run once per
 * frame, and IsClicked reports a click only until the next Draw.
 */
package triple.gdx;

/**
 * <p>GUI button.</p>
 */
public class Button 
{
	private boolean istouched, prevtouched;
	private Region pushedimage,normalimage;
	
	private boolean isclicked;
	private boolean isvisible;
	private boolean isenabled;
	private float x,y;
	private int w,h;
	
	/**Creates a button based on size and position.*/
	public Button(int x, int y, int w, int h)
	{
		istouched=false;
		prevtouched=false;
		pushedimage=null;
		isclicked=false;
		isvisible=true;
		isenabled=true;
		this.x=x;
		this.y=y;
		this.w=w;
		this.h=h;
	}
	
	/**Creates a button based on region and position.*/
	public Button(int x, int y, Region normalimage)
	{
		istouched=false;
		prevtouched=false;
		pushedimage=null;
		isclicked=false;
		isvisible=true;
		isenabled=true;
		this.x=x;
		this.y=y;
		this.normalimage=normalimage;
		// Size is taken from the normal image, so it must not be null here.
		w=normalimage.W();
		h=normalimage.H();
	}
	
	/**Creates a button based on region and position.*/
	public Button(int x, int y, Region normalimage, Region pushedimage)
	{
		istouched=false;
		prevtouched=false;
		isclicked=false;
		isvisible=true;
		isenabled=true;
		this.x=x;
		this.y=y;
		this.normalimage=normalimage;
		this.pushedimage=pushedimage;
		w=normalimage.W();
		h=normalimage.H();
	}
	
	public boolean IsEnabled()
	{
		return isenabled;
	}
	
	public void SetEnabled(boolean enabled)
	{
		isenabled=enabled;
	}
	
	/**Sets X value of button.*/
	public void X(float x )
	{
		this.x=x;
	}
	
	/**Sets Y value of button.*/
	public void Y(float y )
	{
		this.y=y;
	}
	
	public float X()
	{
		return x;
	}
	
	public float Y()
	{
		return y;
	}
	
	public int W()
	{
		return w;
	}
	
	public int H()
	{
		return h;
	}
	
	public void W( int w )
	{
		this.w=w;
	}
	
	public void H( int h )
	{
		this.h=h;
	}
	
	public Region NormalImage()
	{
		return normalimage;
	}
	
	public Region PushedImage()
	{
		return pushedimage;
	}
	
	public void NormalImage(Region normalimage )
	{
		this.normalimage=normalimage;
	}
	
	public void PushedImage(Region pushedimage )
	{
		this.pushedimage=pushedimage;
	}
	
	public boolean IsTouched()
	{
		return istouched;
	}
	
	public boolean IsClicked()
	{
		return isclicked;
	}
	
	/**Returns touched state of prev frame.*/
	public boolean PrevTouch()
	{
		return prevtouched;
	}
	
	/**Set visible button.*/
	public void SetVisible( boolean visible )
	{
		isvisible=visible;
		// Hiding clears all touch state, so a release after the button is shown again is not
		// counted as a click.
		if( isvisible==false )
		{
			isclicked=false;
			istouched=false;
			prevtouched=false;
		}
	}
	
	/**Draw button.*/
	public void Draw( Batch batch )
	{
		// Cleared on every call, so a click lasts exactly one frame.
		isclicked=false;
		if( isvisible==true )
		{
			// While disabled, touch state keeps its last values and the button still draws.
			if( isenabled==true )
			{
				// A return of 0 is treated as the button rectangle being touched.
				if( Touch.IsRectangleTouched( x, y, w, h )==0 )
				{
					istouched=true;
					prevtouched=true;
				}
				else
				{
					// A click fires when no touch is active and the last frame was touched, i.e.
					// on release; sliding off while still touching clears prevtouched without a
					// click.
					if( Touch.IsTouched()==false && prevtouched==true )
						isclicked=true;
					istouched=false;
					prevtouched=false;
				}
			}
			
			if( istouched==true )
			{
				// Falls back to the normal image when no pushed image is set.
				if( pushedimage!=null )
					batch.DrawRegion( pushedimage, x, y );
				else if( normalimage!=null )
					batch.DrawRegion( normalimage, x, y );
			}
			else
			{
				if( normalimage!=null && isvisible==true )
					batch.DrawRegion( normalimage, x, y );
			}
		}
	}
}
