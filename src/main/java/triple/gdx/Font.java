package triple.gdx;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Font {
	private int texth = 0;
	private HashMap<Character, Region> characters;
	private Atlas atlas;
	private int totalcharacters = 0;
	public Font(String filename, boolean pixelated)
	{
        this.characters = new HashMap<Character, Region>();
        // Format of the .font file: a count line, then five lines per glyph giving the character,
        // x, y, width and height.
        this.atlas = TripleGame.CreateAtlas(filename, pixelated);
        //read the glyph table from <filename>.font
        BufferedReader br = null;
        try
        {

            // The UTF-8 charset is given only on desktop; elsewhere the reader uses the platform
            // default charset.
            if (!TripleGame.IsDesktop()) {
                br = new BufferedReader(new InputStreamReader(Gdx.files.internal(filename + ".font").read()));
            } else {
                br = new BufferedReader(new InputStreamReader(Gdx.files.internal(filename + ".font").read(), "utf-8"));
            }
            int totalread = Integer.parseInt(br.readLine());
            for (int i = 0; i < totalread; i++) {
                String read = br.readLine();
                int charx = Integer.parseInt(br.readLine());
                int chary = Integer.parseInt(br.readLine());
                int charw = Integer.parseInt(br.readLine());
                int charh = Integer.parseInt(br.readLine());
                //the first glyph's height is used as the text height
                if (i == 0) {
                    this.texth = charh;
                }
                //the first character of the line is the glyph's character
                if (!characters.containsKey(read.charAt(0))) {
                    characters.put(read.charAt(0), this.atlas.CreateRegion(charx, chary, charw, charh));
                }
            }
        }catch(Exception e){e.printStackTrace();}
        finally{StreamUtils.closeQuietly(br);}
	}
	
	public Font(Region region)
	{
		this.characters = new HashMap<>();
		this.CreateFromRegion(region);
	}
	
	public Atlas GetAtlas()
	{
		return this.atlas;
	}
	
	public Region GetChar(Character c)
	{
		return this.characters.get(c);
	}
	
	public int TotalCharacters()
	{
		// totalcharacters is never assigned and always returns 0.
		return this.totalcharacters;
	}

	/**
	 * Spacing is added before every glyph found except the one at index 0 and one after a space,
	 * as drawing does, even when the first character has no glyph. The float spacing is truncated
	 * into the int total at each add.
	 */
	public int MeasureText(CharSequence text,float spacing)
	{
		int length = text.length();
		int width = 0;
		for(int i = 0;i<length;i++)
		{
			Region region = this.GetChar(text.charAt(i));
			if (null != region)
			{
				width+=region.W();
				if(i!=0 && !IsSpace(text.charAt(i-1)))
				{
					width+= spacing;
				}
			}
		}
		return width;
	}
	/*
	 * If this character isn't whitespace, return false, otherwise return true
	 */
	public boolean IsSpace(Character c)
	{
		return Character.isWhitespace(c);
	}
	
	public int MeasureText(CharSequence text,float scale,float spacing)
	{
		int length = text.length();
		float width = 0;
		for(int i = 0;i<length;i++)
		{
			Region region = this.GetChar(text.charAt(i));
			if (region != null)
			{
				width+=region.W()*scale;
				if(i!=0)
				{
					width+= spacing;
				}
			}
		}
		// The total is truncated, not rounded; 10.9 becomes 10.
		return (int)width;
	}
	
	/**
	 * Glyph coordinates in the file are relative to the region. y is offset by region.Y() minus
	 * region.H(), so the region's Y is taken as its bottom edge.
	 */
	private void CreateFromRegion(Region region)
	{
        this.atlas = region.atlas;
        String filename = region.name;
        BufferedReader br = null;
        try
        {

            if (!TripleGame.IsDesktop()) {
                br = new BufferedReader(new InputStreamReader(Gdx.files.internal(filename + ".font").read()));
            } else {
                br = new BufferedReader(new InputStreamReader(Gdx.files.internal(filename + ".font").read(), "utf-8"));
            }
            int totalread = Integer.parseInt(br.readLine());
            for (int i = 0; i < totalread; i++) {
                String read = br.readLine();
                int charx = Integer.parseInt(br.readLine());
                int chary = Integer.parseInt(br.readLine());
                int charw = Integer.parseInt(br.readLine());
                int charh = Integer.parseInt(br.readLine());
                //the first glyph's height is used as the text height
                if (i == 0) {
                    this.texth = charh;
                }
                if (!characters.containsKey(read.charAt(0))) {
                    characters.put(read.charAt(0), this.atlas.CreateRegion(region.X() + charx, region.Y() + chary - region.H(), charw, charh));
                }
            }
        }catch(Exception e){e.printStackTrace();}
        finally{StreamUtils.closeQuietly(br);}
	}
	public int GetH()
	{
		return this.texth;
	}
    
	public void Dispose(){
		this.atlas.Dispose();
	}
}
