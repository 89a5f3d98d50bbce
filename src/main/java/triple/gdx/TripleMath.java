/*
 * Static math helpers for angles, distances, rounding and random numbers. GetAngleDirection and
 * RotatePoint return shared static vectors that the next call to the same method overwrites, so
 * callers must copy a result they keep.
 */
package triple.gdx;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public final class TripleMath
{
	public final static float DegToRad = 0.01745329f;
	public final static float RadToDeg = 57.295776f;
	
	private static Vector2 vector		= new Vector2(0f, 0f);
	private static Vector2 tempvector	= new Vector2(0f, 0f);
	
	public static int Floor(float number)
	{
		return (int) Math.floor(number);
	}
	
	public static int Ceil(float number)
	{
		return (int) Math.ceil(number);
	}
	
	public static float GetAngle(float x0, float y0, float x1, float y1)
	{
      float dy = y1 - y0;
      float dx = x1 - x0;
      // Angle in degrees from the first point to the second, between -180 and 180; (0,0) to (0,1)
      // gives 90.
      return (float) (Math.atan2(dy, dx) * RadToDeg);
    }
	
	public static Vector2 GetAngleDirection(float angle)
	{
      vector.x = Cos(angle * DegToRad);
      vector.y = Sin(angle * DegToRad);
      
      return vector;
    }
	
	public static float Distance(float x0, float y0, float x1, float y1)
	{
		return (float) Math.sqrt((x1 - x0) * (x1 - x0) + (y1 - y0) * (y1 - y0));
	}
	
	public static float Sin(float angle)
	{
		return (float) Math.sin(angle);
	}
	
	public static float Cos(float angle)
	{
		return (float) Math.cos(angle);
	}
	
	/**
	 * Angle is in radians here, unlike GetAngleDirection; rotating (1,0) about (0,0) by pi/2 gives
	 * about (0,1).
	 */
	public final static Vector2 RotatePoint(float px, float py, float ox, float oy, float angle)
	{
	    tempvector.x = (float) (ox + (px - ox) * Math.cos(angle) - (py - oy) * Math.sin(angle));
	    tempvector.y = (float) (oy + (py - oy) * Math.cos(angle) + (px - ox) * Math.sin(angle));
	    return tempvector;
	}
	
	public final static float Random()
	{
		return (float) Math.random();
	}
	
	public final static int RandomInt(int range)
	{
		// Returns an int from 0 to range inclusive.
		return MathUtils.random(range);
	}
}
