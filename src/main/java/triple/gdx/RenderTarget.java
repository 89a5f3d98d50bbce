/*
 * Off-screen drawing surface: a client-sized RGBA4444 frame buffer without depth, whose colour
 * texture is exposed as a Region. Callers draw between Begin and End, then draw GetRegion
 * elsewhere, and Dispose frees the buffer.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;

public class RenderTarget
{
    private FrameBuffer bufer;
    private TextureRegion textureregion;
    private Region region;

    public RenderTarget(boolean pixelated)
    {
        bufer = new FrameBuffer(Pixmap.Format.RGBA4444, TripleGame.ClientW(), TripleGame.ClientH(), false);
        // Nearest filtering keeps hard pixel edges when the target is scaled; Linear smooths them.
        if(pixelated)bufer.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            else bufer.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        textureregion = new TextureRegion(bufer.getColorBufferTexture(), 0, 0, TripleGame.ClientW(), TripleGame.ClientH());
        region = new Region(textureregion);
    }

    public RenderTarget(int w, int h, boolean pixelated)
    {
        bufer = new FrameBuffer(Pixmap.Format.RGBA4444, TripleGame.ClientW(), TripleGame.ClientH(), false);
        if(pixelated)bufer.getColorBufferTexture().setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            else bufer.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The buffer stays client-sized and only the region is cut to w by h, starting at y
        // ClientH minus h; e.g. client height 480 and h 120 start the region at y 360.
        textureregion = new TextureRegion(bufer.getColorBufferTexture(), 0, TripleGame.ClientH()-h, w, h);
        region = new Region(textureregion);
    }

    public void Dispose()
    {
        bufer.dispose();
    }

    public void Begin()
    {
        bufer.getColorBufferTexture().bind();
        bufer.begin();
    }

    public void End()
    {
        bufer.end();
    }

    public Region GetRegion()
    {
        return region;
    }
}
