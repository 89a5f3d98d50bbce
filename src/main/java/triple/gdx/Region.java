/*
 * Wraps a TextureRegion and caches its pixel position and size, plus half and quarter sizes as
 * floats, all read once in the constructor.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Region
{
    public TextureRegion textureregion;
    public Atlas atlas;
    public String name;
    private int x,y,w,h;
    private float h2,w2,h4,w4;

    public Region(TextureRegion textureRegion)
    {
        this.textureregion = textureRegion;
        this.x = textureregion.getRegionX();
        this.y = textureregion.getRegionY();
        this.w = textureregion.getRegionWidth();
        this.h = textureregion.getRegionHeight();
        // Float division keeps odd sizes exact; e.g. width 5 gives W2 2.5 and W4 1.25.
        this.h2 = h/2.0f;
        this.w2 = w/2.0f;
        this.h4 = h/4.0f;
        this.w4 = w/4.0f;
    }
    public int W() {return w;}
    public int H() {return h;}
    public int X() {return x;}
    public int Y() {return y;}
    public float W2() {return w2;}
    public float H2() {return h2;}
    public float W4() {return w4;}
    public float H4() {return h4;}
}
