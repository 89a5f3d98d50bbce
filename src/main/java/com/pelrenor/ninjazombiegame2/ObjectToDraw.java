/*
 * One reusable draw request: ObjectManager fills it, and Draw calls the Batch method that matches
 * type.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Font;
import triple.gdx.Region;

public class ObjectToDraw {

    /**
     * Meaning depends on type: for Rectangle, sx and sy are width and height; elsewhere they are
     * scale factors.
     */
    public float ox,oy,x,y,sx,sy,r,alpha;
    public int z;

    public boolean flipped;
    public Font font;
    public String text;

    public DrawType type = DrawType.Normal;

    public Region region;

    public ObjectToDraw()
    {
        // Opaque by default; only CenteredWithAlpha reads alpha.
        alpha = 1;
        flipped = false;
    }

    /**
     * Dispatches on type, and only the matching call runs because each type is a distinct value.
     */
    public void Draw(Batch spritebatch)
    {
        if(type == DrawType.Normal) spritebatch.DrawRegion(region,x,y);
        if(type == DrawType.Centered) spritebatch.DrawRegionCentered(region,x,y);
        if(type == DrawType.CenteredAndFlipped) spritebatch.DrawRegionCentered(region,x,y,flipped,false);
        if(type == DrawType.CenteredAndRotated) spritebatch.DrawRegionCentered(region,x,y,r);
        if(type == DrawType.CenteredWithAlpha) {
            spritebatch.SetColor(1,1,1,alpha); spritebatch.DrawRegionCentered(region, x, y, sx, sy, r);
            // Resets the tint to opaque white so later draws are not faded.
            spritebatch.SetColor(1,1,1,1);
        }
        if(type == DrawType.CenteredRotatedAndScaled)  spritebatch.DrawRegionCentered(region,x,y,sx,sy,r);
        if(type == DrawType.OriginAndScale)  spritebatch.DrawRegion(region,x,y,ox,oy,sx,sy,r);
        if(type == DrawType.Rectangle)  spritebatch.DrawRegionInRectangle(region,x,y,sx,sy);
        if(type == DrawType.Text)  spritebatch.DrawTextLeft(font,text,x,y,-10);
    }
}
