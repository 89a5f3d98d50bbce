/*
 * Cuts named regions out of one texture and finds them by index or name.
 */
package triple.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class Atlas {
public String name;
/**
 * Kept parallel to regions: the same index holds each region's name.
 */
private ArrayList<String> names=new ArrayList<String>();
private Array<Region> regions=new Array<Region>();
public Texture texture;

public Atlas() {}

public Atlas(Texture texture) {
	this.texture=texture;
}

/**
 * Получение региона по индексу
 */
public Region GetRegion(int index) {
	return regions.get(index);
}

public void AddRegionFromFile(String _name,int x,int y,int w,int h) {
	Region r=CreateRegion(x,y,w,h);
	r.name=_name;
	// Both lists grow together, keeping name and region indexes aligned.
	regions.add(r);
	names.add(_name);
}

/**
 * Получение региона по имени
 */
public Region GetRegionByName(String name) {
	// Linear search returning the first matching name, or null when none match.
	for(int i=0;i<names.size();i++) {
		if (names.get(i).equals(name)) {
			return regions.get(i);
		}
	}
	return null;
}

public Region[] GetAllRegions() {
	// Returns a fresh array, so changes to it leave the atlas lists as they were.
	return regions.toArray(Region.class);
}

/**
 * Получение нового региона из текущей текстуры
 */
public Region CreateRegion(int x,int y,int w,int h) {
	TextureRegion region=new TextureRegion(texture,x,y,w,h);
	// Flipped vertically so regions draw upright with a y-down origin.
	region.flip(false,true);
	Region r=new Region(region);
	// The region is not added to the lists, so GetRegionByName cannot find it.
	r.atlas=this;
	return r;
}

public void Dispose() {
	// Disposes the shared texture, which every region from this atlas draws from.
	texture.dispose();
}

}
