/*
 * Wraps a libGDX SpriteBatch and an OrthographicCamera for 2D drawing: glyph-by-glyph text,
 * regions placed by corner, centre or origin with scaling, rotation and mirroring, named blend
 * modes, tinting and screen clears. Zoom, Translate and Rotate each update the camera and push its
 * combined matrix into the SpriteBatch as the projection. Draw calls belong between Begin and End,
 * which are guarded by a drawing flag. That flag, like the stored translation and angle, is static
 * and so shared by every Batch instance. SetCamera must run before any camera call or zoom query.
 */
package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;

/**
 * <p>2D Drawing commands.</p>
 */
public class Batch 
{
	// ---------------------------------------------------------------------------------- CONSTANTS
	static final public int BLENDMODE_NORMAL=0, BLENDMODE_ADDITIVE=1, BLENDMODE_MULTIPLY=2;
	static final public int BLENDMODE_SATURATE=3, BLENDMODE_NEGATIVE_SHADOW=4, BLENDMODE_MASK=5;
	static final public int BLENDMODE_LIGHTMAP=6, BLENDMODE_NEGATIVE_MASK=7, BLENDMODE_BURN=8;
	static final public int BLENDMODE_SATURATED_LIGHTMAP=9, BLENDMODE_BLACK_LIGHTMAP=10;
	
	static final public int BLEND_ZERO=GL20.GL_ZERO;
	static final public int BLEND_ONE=GL20.GL_ONE;
	static final public int BLEND_SRC_COLOR=GL20.GL_SRC_COLOR;
	static final public int BLEND_ONE_MINUS_SRC_COLOR=GL20.GL_ONE_MINUS_SRC_COLOR;
	static final public int BLEND_SRC_ALPHA=GL20.GL_SRC_ALPHA;
	static final public int BLEND_ONE_MINUS_SRC_ALPHA=GL20.GL_ONE_MINUS_SRC_ALPHA;
	static final public int BLEND_DST_ALPHA=GL20.GL_DST_ALPHA;
	static final public int BLEND_ONE_MINUS_DST_ALPHA=GL20.GL_ONE_MINUS_DST_ALPHA;
	static final public int BLEND_DST_COLOR=GL20.GL_DST_COLOR;
	static final public int BLEND_ONE_MINUS_DST_COLOR=GL20.GL_ONE_MINUS_DST_COLOR;
	static final public int BLEND_SRC_ALPHA_SATURATE=GL20.GL_SRC_ALPHA_SATURATE;

	// ---------------------------------------------------------------------------------------  Camera
	private OrthographicCamera camera;
	
	// Set camera object to use as world camera.
	public void SetCamera( OrthographicCamera camera )
	{
		// The camera is not updated or applied here; its matrix reaches the batch only through
		// Zoom, Translate or Rotate.
		this.camera=camera;
	}
	
	// ----------------------------------------------------------------------------------  Camera Get
	static protected float delta=0;
	
	/**Returns delta timing.*/
	static public float Delta() 
	{
		// Static and starting at 0; nothing in this class assigns it, so it holds whatever a
		// subclass or package class last stored.
		return delta;
	}
	
	
	/**Returns camera object.*/
	public OrthographicCamera GetCamera()
	{
		return camera;
	}
	
	/**Returns current camera zoom.*/
	public float GetZoom()
	{
		// Inverts the mapping used by Zoom (camera.zoom = 2 - z), so it returns the value last
		// passed to Zoom: Zoom(1.5) stores 0.5 and this gives 1.5.
		return 2-camera.zoom;
	}
	
	/**
	 * Static, so the angle and translation written through one Batch are seen by all of them.
	 */
	static private float angle=0;
	static private float translatex=0,translatey=0;
	/**
	 * Static flag that keeps Begin and End from reaching SpriteBatch.begin or end twice in a row.
	 */
	static private boolean isdrawing=false;
	
	/**Returns X-axis camera position.*/
	public float GetPosX()
	{
		// translatex holds the negated argument of the last Translate, so this returns that
		// argument, or 0 before any Translate.
		return -translatex;
	}
	
	/**Returns Y-axis camera position.*/
	public float GetPosY()
	{
		return -translatey;
	}
	
	/**Returns camera angle.*/
	public float GetRotation()
	{
		return angle;
	}
	
	/**Returns current maximum sprite count.*/
	public int GetMaxSprites()
	{
		// Reads the SpriteBatch's maxSpritesInBatch field directly; the buffer size itself comes
		// from the constructor argument.
		return spritebatch.maxSpritesInBatch;
	}
	
	/**Set maximum sprite count for batches.*/
	public void SetMaxSprites( int max )
	{
		spritebatch.maxSpritesInBatch=max;
	}

	// ---------------------------------------------------------------------------------------- Batch
	/**SpriteBatch object.*/
	public SpriteBatch spritebatch;
	
	/**Creates the batch with room for maxsprites sprites per flush.*/
	public Batch( int maxsprites )
	{
		// SpriteBatch allocates GL resources, so this needs a live GL context and Dispose must be
		// called to free them.
		spritebatch=new SpriteBatch(maxsprites);
	}
	
	public float R()
	{
		// R, G, B and A read the tint that is applied to every later draw.
		return spritebatch.getColor().r;
	}
	
	public float G()
	{
		return spritebatch.getColor().g;
	}
	
	public float B()
	{
		return spritebatch.getColor().b;
	}
	
	/**Returns object color's alpha value.*/
	public float A()
	{
		return spritebatch.getColor().a;
	}
	
	/**
	 * Loop index shared by the three text methods instead of a local variable.
	 */
	private int i;
	
	/**Draw text using a color font from left to right .*/
	public void DrawTextLeft( Font font, CharSequence text, float x, float y, float xgap )
	{
		int length=text.length();

		for( i=0;i<length;i++ )
		{
			Region region=font.GetChar(text.charAt(i));
			// Characters the font has no region for are skipped and do not move the pen.
			if( region!=null )
			{
				spritebatch.draw( region.textureregion, x, y );
				// Space glyphs advance by their width only, while other glyphs also add xgap. With
				// 8-pixel glyphs and xgap 2, "AB" puts A at x and B at x+10.
				if( font.IsSpace( text.charAt( i ) ) )
					x+=region.W();
				else x+=region.W()+xgap;
			}
		}
	}
	
	/**Draw text using a color font from right to left .*/
	public void DrawTextRight( Font font, CharSequence text, float x, float y, float xgap )
	{
		// Starts at the last character and walks backwards, so x marks the right edge of the text.
		int length=text.length()-1;
		
		for( i=length;i>=0;i-- )
		{
			Region region=font.GetChar(text.charAt(i));
			if( region!=null )
			{
				// Each glyph is drawn ending at x, then x moves left past it. With 8-pixel glyphs
				// and xgap 2, "AB" draws B at x-8 and A at x-18.
				spritebatch.draw( region.textureregion, x-region.W(), y );
				if( font.IsSpace( text.charAt( i ) ) )
					x-=region.W();
				else x-=region.W()+xgap;
			}
		}
	}
	
	/**Draw text using a color font centered.*/
	public void DrawTextCentered( Font font, CharSequence text, float x, float y, float xgap )
	{
		int length=text.length();
		// Measured once before the loop; every glyph is shifted left by this same half width, so
		// the whole line is centred on the starting x.
		float halfwidth=font.MeasureText(text, xgap)/2.0f;
		
		for( i=0;i<length;i++ )
		{
			Region region=font.GetChar(text.charAt(i));
			if( region!=null )
			{
				spritebatch.draw( region.textureregion, x-halfwidth, y );
				if( font.IsSpace( text.charAt( i ) ) )
					x+=region.W();
				else x+=region.W()+xgap;
			}
		}
	}
	
	public void DrawRegionFullScreen(Region region)
	{
		// Stretches the region over the rectangle from 0,0 to the client width and height given by
		// TripleGame, regardless of the region's aspect ratio.
		DrawRegionInRectangle(region,0,0,TripleGame.ClientW(),TripleGame.ClientH());
	}
	
	public void ClearDepthBuffer()
	{
		// Clears only the depth buffer; the colour buffer is left as is.
		Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);
	}
	
	// ----------------------------------------------------------------------------------------- Zoom
	/**Zoom camera.*/
	public void Zoom( float z )
	{
		// Stored as 2 - z, so z = 1 gives camera zoom 1, and larger z shrinks camera.zoom, which
		// magnifies the view: Zoom(1.5) sets it to 0.5.
		camera.zoom=2-z;
        // update rebuilds combined from the camera's current direction, which Rotate leaves
        // unrotated. A Zoom or Translate after Rotate therefore sends a matrix without that
        // rotation.
        camera.update();
        
        this.SetProjectionMatrix(camera.combined);
	}
	
	// -------------------------------------------------------------------------------------- Translate
	/**Translate camera.*/
	public void Translate( float x, float y )
	{
		// Undoes the previous translation before applying the new one, so positions are absolute,
		// not cumulative. Translate(10,0) then Translate(30,0) moves the camera by -10, then +10
		// and -30, ending 30 left of where it started.
		camera.translate( -translatex, -translatey );

	    // Stored negated because the camera moves opposite to the requested position; GetPosX and
	    // GetPosY negate it back.
	    translatex=-x; 
	    translatey=-y;
	    	
	    camera.translate( translatex, translatey );
	    camera.update();

	    this.SetProjectionMatrix(camera.combined);
	}

	// --------------------------------------------------------------------------------------- Rotate
	/**Rotate camera.*/
	public void Rotate( float angle )
	{
	    // Rotates, updates combined with that rotation, then rotates back. The camera's own
	    // direction is unchanged and the rotation lives only in the matrix pushed to the batch.
	    // Each call therefore sets an absolute angle rather than adding to the last one.
	    camera.rotate( -angle ); 
	    Batch.angle=angle;
	    camera.update();
	    camera.rotate( angle ); 

	    this.SetProjectionMatrix( camera.combined );
	}
	
	// ------------------------------------------------------------------------------- Set Blend Mode
	/**Sets blend function factors.*/
	public void SetBlendFunction( int SRC, int DEST )
	{
		// SRC and DEST are GL factors such as the BLEND_ constants; SpriteBatch flushes pending
		// sprites when the function actually changes.
		spritebatch.setBlendFunction( SRC, DEST );
	}
	
	/**Enables or disables blending.*/
	public void SetBlending( boolean isenabled )
	{
		if( isenabled==true )
			spritebatch.enableBlending();
		else spritebatch.disableBlending();
	}

	/**Sets object blending mode.*/
	public void SetBlendingMode( int blendmode )
	{
		// A value that is none of the BLENDMODE_ constants leaves the current blend function
		// untouched. NORMAL and LIGHTMAP share SRC_ALPHA/ONE_MINUS_SRC_ALPHA, and ADDITIVE and
		// BURN share SRC_ALPHA/DST_ALPHA. Blending must be enabled through SetBlending for any
		// mode to show.
		if( blendmode == BLENDMODE_NORMAL )
			SetBlendFunction( Batch.BLEND_SRC_ALPHA, Batch.BLEND_ONE_MINUS_SRC_ALPHA );
		else if( blendmode == BLENDMODE_ADDITIVE )
			SetBlendFunction( Batch.BLEND_SRC_ALPHA, Batch.BLEND_DST_ALPHA );
		else if( blendmode == BLENDMODE_MULTIPLY )
			SetBlendFunction( Batch.BLEND_DST_COLOR, Batch.BLEND_ZERO);
		else if( blendmode == BLENDMODE_SATURATE )
			SetBlendFunction( Batch.BLEND_SRC_COLOR, Batch.BLEND_ONE );
		else if( blendmode == BLENDMODE_NEGATIVE_SHADOW )
			SetBlendFunction( Batch.BLEND_DST_COLOR, Batch.BLEND_ONE_MINUS_DST_ALPHA );
		else if( blendmode == BLENDMODE_MASK )
			SetBlendFunction( Batch.BLEND_ZERO, Batch.BLEND_ONE_MINUS_SRC_ALPHA );
		else if( blendmode == BLENDMODE_LIGHTMAP )
			SetBlendFunction( Batch.BLEND_SRC_ALPHA, Batch.BLEND_ONE_MINUS_SRC_ALPHA );
		else if( blendmode == BLENDMODE_NEGATIVE_MASK )
			SetBlendFunction( Batch.BLEND_ONE, Batch.BLEND_SRC_COLOR );
		else if( blendmode == BLENDMODE_BURN )
			SetBlendFunction( Batch.BLEND_SRC_ALPHA, Batch.BLEND_DST_ALPHA );
		else if( blendmode == BLENDMODE_SATURATED_LIGHTMAP )
			SetBlendFunction( Batch.BLEND_DST_COLOR, Batch.BLEND_SRC_COLOR );
		else if( blendmode == BLENDMODE_BLACK_LIGHTMAP )
			SetBlendFunction( Batch.BLEND_DST_COLOR, Batch.BLEND_DST_ALPHA );	
	}
	
	// ----------------------------------------------------------------------------------- Draw Region
	/**Draw a scaled, rotated and centered Region object.*/
	public void DrawRegionCentered( Region region, float x, float y, float sx, float sy, float r )
	{
		// Offsets by half the region size and uses that half size as origin, so (x, y) is the
		// centre and both scaling and rotation r (degrees, as SpriteBatch takes) pivot there.
		spritebatch.draw( region.textureregion, x-region.W2(), y-region.H2(), region.W2(), region.H2(), region.W(), region.H(), sx, sy, r );	
	}

	
	/**Draw a rotated and centered Region object.*/
	public void DrawRegionCentered( Region region, float x, float y, float r )
	{
		spritebatch.draw( region.textureregion, x-region.W2(), y-region.H2(), region.W2(), region.H2(), region.W(), region.H(), 1, 1, r );
	}
	
	/**Draw a Region object centered.*/
	public void DrawRegionCentered( Region region, float x, float y )
	{
		spritebatch.draw( region.textureregion, x-region.W2(), y-region.H2(), region.W2(), region.H2(), region.W(), region.H(), 1, 1, 0 );
	}

	/**Draw a scaled and rotated Region object around the given origin.*/
	public void DrawRegion( Region region, float x, float y, float ox, float oy, float sx, float sy, float r )
	{
		// Subtracting the origin makes (x, y) the on-screen spot of the pivot (ox, oy), measured
		// from the region's lower-left corner.
		spritebatch.draw( region.textureregion, x-ox, y-oy, ox, oy, region.W(), region.H(), sx, sy, r );
	}
	
	/**Draw a centered flipped Region object .*/
	public void DrawRegionCentered( Region region, float x, float y, boolean flippedx, boolean flippedy )
	{
		// Mirroring uses a negative width or height. For flippedx the draw starts at x + W/2 with
		// width -W and origin -W/2, so the mirrored image still spans x - W/2 to x + W/2.
		if( flippedx==false )
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, x-region.W2(), y-region.H2(), region.W2(), region.H2(), region.W(), region.H(), 1, 1, 0 );
			else
				spritebatch.draw( region.textureregion, x-region.W2(), region.H2()+y, region.W2(), -region.H2(), region.W(), -region.H(), 1, 1, 0 );
		}
		else
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, region.W2()+x, y-region.H2(), -region.W2(), region.H2(), -region.W(), region.H(), 1, 1, 0 );
			else
				spritebatch.draw( region.textureregion, region.W2()+x, region.H2()+y, -region.W2(), -region.H2(), -region.W(), -region.H(), 1, 1, 0 );
		}
	}
	
	/**Draw a scaled, centered and flipped Region object .*/
	public void DrawRegionCentered( Region region, float x, float y, float scale, boolean flippedx )
	{
		// Origin 0,0 with scale applied, so subtracting the scaled half size keeps (x, y) at the
		// centre. With scale 2 and a 32-wide region the left edge is x-32. Flipped, drawing starts
		// at x+32 with width -32 scaled to -64, covering the same span mirrored.
		if( flippedx==false )
			spritebatch.draw( region.textureregion, x-region.W2()*scale, y-region.H2()*scale, 0, 0, region.W(), region.H(), scale, scale, 0 );
		else
			spritebatch.draw( region.textureregion, region.W2()*scale+x, y-region.H2()*scale, 0, 0, -region.W(), region.H(), scale, scale, 0 );
	}
	
	/**Draw a Region object .*/
	public void DrawRegion( Region region, float x, float y )
	{
		spritebatch.draw( region.textureregion, x, y );
	}
	
	/**Draw a Region object in given rectangle area .*/
	public void DrawRegionInRectangle( Region region, float x, float y, float w, float h )
	{
		spritebatch.draw( region.textureregion, x, y, w, h );
	}
	
	/**Draw a flipped Region object .*/
	public void DrawRegion( Region region, float x, float y, boolean flippedx )
	{
		// Starts at x + W with width -W, so the mirrored image covers x to x + W like the
		// unflipped draw; the origin has no effect at scale 1 and rotation 0.
		if( flippedx==true )
			spritebatch.draw( region.textureregion, region.W()+x, y, region.W(), region.H(), -region.W(), region.H(), 1, 1, 0 );
		else
			spritebatch.draw( region.textureregion, x, y );
	}
	
	/**Draw a scaled flipped Region object .*/
	public void DrawRegion( Region region, float x, float y, float sx, float sy, boolean flippedx, boolean flippedy )
	{
		// Scale is folded into width and height (W*sx, H*sy) while the scale factors stay 1. A
		// flipped axis starts at its far scaled edge with a negative size, so the image still
		// covers x to x + W*sx and y to y + H*sy.
		if( flippedx==true )
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, region.W()*sx+x, y, region.W(), region.H(), -region.W()*sx, region.H()*sy, 1, 1, 0 );
			else
				spritebatch.draw( region.textureregion, region.W()*sx+x, region.H()*sy+y, region.W(), region.H(), -region.W()*sx, -region.H()*sy, 1, 1, 0 );
		}
		else
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, x, y, region.W(), region.H(), region.W()*sx, region.H()*sy, 1, 1, 0 );
			else
				spritebatch.draw( region.textureregion, x, region.H()*sy+y, region.W(), region.H(), region.W()*sx, -region.H()*sy, 1, 1, 0 );
		}
	}
	
	/**Draw a flipped Region object .*/
	public void DrawRegion( Region region, float x, float y, boolean flippedx, boolean flippedy )
	{
		// Same corner-preserving rule as the scaled overload, with sx and sy of 1.
		if( flippedx==true )
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, region.W()+x, y, region.W(), region.H(), -region.W(), region.H(), 1, 1, 0 );
			else 
				spritebatch.draw( region.textureregion, region.W()+x, region.H()+y, region.W(), region.H(), -region.W(), -region.H(), 1, 1, 0 );
		}
		else
		{
			if( flippedy==false )
				spritebatch.draw( region.textureregion, x, y );
			else
				spritebatch.draw( region.textureregion, x, y+region.H(), region.W(), region.H(), region.W(), -region.H(), 1, 1, 0 );
		}
	}
	
	/**Draw a scaled Region object .*/
	public void DrawRegion( Region region, float x, float y, float sx, float sy )
	{
		// Scales by resizing the draw rectangle, keeping its lower-left corner at (x, y).
		spritebatch.draw( region.textureregion, x, y, region.W()*sx, region.H()*sy );
	}
	
	// ----------------------------------------------------------------------------------------- Color
	/**Set sprite color.*/
	public void SetColor( float r, float g, float b, float a)
	{
		spritebatch.setColor(r,g,b,a);
	}
	
	/**Set sprite color.*/
	public void SetColor( Color color)
	{
		spritebatch.setColor(color);
	}
	
	/**Set sprite color from 0-255 values.*/
	public void SetIntColor( float r, float g, float b, float a )
	{
		// Divides each channel by 255, so 255 maps to 1 and 128 to about 0.502.
		spritebatch.setColor(r/255.0f,g/255.0f,b/255.0f,a/255.0f);
	}
	
	/**Clear the screen with the given color.*/
	public void ClearColor( float r, float g, float b )
	{
		// This overload always clears with full alpha.
		Gdx.gl.glClearColor( r, g, b, 1.0f );
	    Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
	}
	
	/**Clear the screen with the given color.*/
	public void ClearColor( float r, float g, float b, float a )
	{
		Gdx.gl.glClearColor( r, g, b, a );
	    Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
	}

	/**Clear the screen with the given 0-255 color.*/
	public void ClearIntColor( int r, int g, int b )
	{
		// Casts before dividing, so values below 255 give fractions rather than an integer
		// quotient of 0.
		Gdx.gl.glClearColor( (float)r/255.0f, (float)g/255.0f,(float)b/255.0f, 1.0f );
	    Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
	}
	
	/**Clear the screen with the given 0-255 color.*/
	public void ClearIntColor( int r, int g, int b, int a )
	{
		Gdx.gl.glClearColor( (float)r/255.0f, (float)g/255.0f,(float)b/255.0f, (float)a/255.0f );
	    Gdx.gl.glClear( GL20.GL_COLOR_BUFFER_BIT );
	}
	
	// ------------------------------------------------------------------------------ Camera Projection
	/**Set custom camera matrix.*/
	public void SetProjectionMatrix(Matrix4 matrix)
	{
		// Any later Zoom, Translate or Rotate overwrites this matrix with the camera's.
		spritebatch.setProjectionMatrix(matrix);
	}
	
	// ---------------------------------------------------------------------------------------- Begin
	/**Start drawing batches .*/
	public void Begin()
	{
		// A second Begin without End is skipped rather than reaching SpriteBatch.begin, which
		// throws when already drawing; being static, this flag also skips Begin on another Batch
		// while one is drawing.
		if( isdrawing==false )
		{
			isdrawing=true;
			spritebatch.begin();
		}
	}
	
	// ----------------------------------------------------------------------------------------- Flush
	/**Empties the batch .*/
	public void Flush()
	{
		// Draws the queued sprites now without ending the batch.
		spritebatch.flush();
	}
	
	// ------------------------------------------------------------------------------------------ End
	/**Stops drawing batches .*/
	public void End()
	{
		// End without a matching Begin does nothing.
		if( isdrawing==true )
		{
			isdrawing=false;
			spritebatch.end();
		}
	}
	
	// --------------------------------------------------------------------------------------- Dispose
	/**Flushes and disposes the spritebatch object.*/
	public void Dispose()
	{
		// Queued sprites are flushed before the SpriteBatch's GL resources are freed; the Batch
		// must not draw afterwards.
		spritebatch.flush();
		spritebatch.dispose();
	}	
}
