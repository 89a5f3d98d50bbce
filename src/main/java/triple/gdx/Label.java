package triple.gdx;

import java.util.ArrayList;

/**
 * Text label
 *
 */
public class Label {
	private Font font;
	private String text;
	private int x;
	private int y;
	private int w;
	private int hspacing;
	private int spacing;
	private int tempx=0;
	private int tempy=0;
	public enum Align {LEFT,CENTER,RIGHT};
	private Align align;
	
	/**
	 * Creates new text label
	 * @param font - label font
	 * @param spacing - label letters spacing
	 * @param x - x position 
	 * @param y - y position
	 * @param lwidth - line width
	 * @param linesspacing - spacing between lines
	 * @param align - alignment
	 */
	public Label(Font font ,int spacing, int x, int y, int lwidth,int  linesspacing,Align align)
	{
		this.font = font;
		this.spacing = spacing;
		this.x = x;
		this.y = y;
		this.w = lwidth;
		this.align = align;
		this.hspacing = linesspacing;
		// Centre alignment uses half the line width, computed once here, so width changes need a
		// new Label.
		halfw = w/2;
		
	}
	
	private int halfw;
	private ArrayList<String > lines = new ArrayList<String>();
	private ArrayList<Integer> linesize = new ArrayList<Integer>();
	
	/**
	 * Returns count of total lines
	 * @return
	 */
	public int LinesCount()
	{
		return lines.size();
	}
	
	public void SetX(int newx)
	{
		x = newx;
	}
	
	public void SetY(int newy)
	{
		y = newy;
	}
	
	public int X() {
		return x;
	}
	
	public int Y() {
		return y;
	}
	
	public String GetText()
	{
		return this.text;
	}
	
	/**
	 * Sets current label text and splits it into lines
	 * @param text - text
	 */
	public void SetText(String text)
	{
		this.text = text;
		lines = new ArrayList<String>();
		linesize = new ArrayList<Integer>();
		
		
		ArrayList<String> splitlines = new ArrayList<String>();
		String cur="";
		String t;
		for (int i=0;i<text.length();i++)
		{
			// The text is split into words that each keep their trailing whitespace character, and
			// the final word is added after the last character. Empty text yields no lines.
			t=text.substring(i,i+1);
			
			if (!Character.isWhitespace(t.charAt(0))) {
				cur+=t;
			} else {
				splitlines.add(cur+t);
				cur="";
			}
			
			if (i == text.length()-1) {
				splitlines.add(cur);
			}
			
			
		}
		
		int curw=0;
		int classicw;

		cur="";
		
		
		
		for (int j=0;j<splitlines.size();j++)
		{
			classicw = font.MeasureText(splitlines.get(j),spacing);
			// A word is only placed on the current line while the total width stays strictly below
			// the line width. A single word wider than the line still gets its own line, and the
			// first word always starts the first line.
			if (j == 0 || curw + classicw < this.w) {
				curw+=classicw;
				cur+=splitlines.get(j);
			} else {
				linesize.add(curw);
				// Wrapped lines are trimmed, but the stored width still includes the trailing
				// space, so right and centre alignment include it. The last line is left
				// untrimmed.
				lines.add(cur.trim());
				
				curw=classicw;
				cur=splitlines.get(j);
			}
			if (j == splitlines.size()-1) {
				linesize.add(curw);
				// Add this only on the final word, so every lines entry has a matching linesize
				// entry at the same index.
				lines.add(cur);
			}
			
			
		}
		
		
		
		
	}
	
	
	
	
	/**
	 * Draws current label
	 * @param gc - Batch
	 */
	public void Draw(Batch gc)
	{
		if (this.align == Align.LEFT)
		{
			tempx = x;
			tempy=y;
			for (int i=0;i<lines.size();i++)
			{
				
				gc.DrawTextLeft(font, lines.get(i), tempx, tempy, spacing);
				tempy+=hspacing;
			}
			
		} else 
		
		if (this.align == Align.RIGHT)
		{
			
			tempx = x;
			tempy=y;
			for (int i=0;i<lines.size();i++)
			{
				
				gc.DrawTextLeft(font, lines.get(i), (tempx+w)-linesize.get(i), tempy, spacing);
				tempy+=hspacing;
			}
		}
		else

if (this.align == Align.CENTER)
{
tempx = x;
tempy=y;
for (int i=0;i<lines.size();i++)
{

	gc.DrawTextLeft(font, lines.get(i), tempx+halfw-(linesize.get(i)/2), tempy, spacing);
	tempy+=hspacing;
}
}

		
	}
	
	
	
}
