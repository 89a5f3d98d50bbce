package triple.gdx;

/**
 * Horizontal slider
 *
 */
public abstract class HSlider {
	
	private Region slider;
	private Region back;
	private int max;
	private int curvalue;
	private float divider;
	/**
	 * Creates horizontal slider with given slider Region, background Region, Maximum value
	 * @param slider - slider
	 * @param back - background
	 * @param max - maximum value
	 */
	public HSlider(Region slider,Region back,int max) {
		this.slider = slider;
		this.back = back;
		this.max = max;
		// Value units per background pixel. For example, max 100 over a 200-pixel background gives
		// 0.5, so the knob sits at value/0.5 pixels.
		divider=max/(float)back.W();
	}
	
	/**
	 * Sets current sliders value
	 * @param value
	 */
	public void SetValue(int value)
	{
		if (value > max) value = max;
		if (value < 0) value = 0;
		curvalue =value;
	}
	
	/**
	 * Gets current slider's value
	 * @return
	 */
	public int GetValue()
	{
		return curvalue;
	}


	/**
	 * Starting true means OnEditStop fires on the first untouched frame, even if the slider was
	 * never touched.
	 */
	private boolean prevtouch = true;
	public void Draw(Batch gc,float x,float y)
	{
		gc.DrawRegion(back, x, y);
		gc.DrawRegionCentered(slider, curvalue/divider+x, y+back.H2());
		
			// The touch area reaches 40 pixels to the left of the background so the value 0 is
			// easy to hit. A result of 0 is taken to mean touched.
			if (Touch.IsRectangleTouched(x-40,y,back.W()+40,back.H()) == 0)
			{
				prevtouch = true;
				// Out-of-range touches are clamped to 0..max by SetValue.
				SetValue((int)((Touch.X()-x)*(divider)));
				
			} else {
				if (prevtouch) {
					OnEditStop();
				}
				prevtouch = false;
			}
		
	}
	
	/**
	 * Calls when user touches slider then release it
	 */
	public abstract void OnEditStop();
	
	
}
