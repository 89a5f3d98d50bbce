/*
 * Base for a map tile that holds passability, a platform flag and a slope kind. ResolveSlope
 * returns a surface height for four of the slope kinds and -1 for any other kind.
 */
package triple.gdx;

public abstract class Tile
{
    public static final int SLOPE_R_25 = 0;
    public static final int SLOPE_R_50 = 1;
    public static final int SLOPE_R_25_HALF = 2;
    public static final int SLOPE_L_25 = 3;
    public static final int SLOPE_L_50 = 4;
    public static final int SLOPE_L_25_HALF = 5;
    public static final int SLOPE_NONE = -1;

    private boolean passable=true;
    private boolean platform = false;
    private int slope = -1;
    public Tile(){}

    public boolean IsPassable(){return passable;}
    public void IsPassable(boolean value){passable=value;}
    public boolean IsPlatform(){return platform;}
    public void IsPlatform(boolean value){platform=value;}
    public int IsSlope(){return slope;}
    public void IsSlope(int value){slope=value;}
    public float ResolveSlope(float x, float y, int tilesize)
    {
        // For SLOPE_R_50 with y 64, tilesize 32 and x 0.5 the result is 64+16 = 80; the HALF kinds
        // and SLOPE_NONE fall through to -1.
        if(slope == SLOPE_L_25) return (tilesize+y-tilesize*x/2f);
        else if(slope == SLOPE_L_50) return (tilesize+y-tilesize*x);
        else if(slope == SLOPE_R_50) return (y+tilesize*x);
        else if(slope == SLOPE_R_25) return (y+tilesize/2+tilesize*x/2f);
        return -1;
    }
}
