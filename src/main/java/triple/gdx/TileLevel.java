/*
 * Grid level stored as a flat int array, row by row, at index levelw*y + x, with a Collision
 * helper that asks the subclass for Tile objects by index. Draw turns a pixel camera position into
 * a starting tile and a sub-tile offset. It then calls DrawTile for a screen-sized block of
 * indices. The size of that block and the scroll limits are computed once from the client size in
 * the constructor.
 */
package triple.gdx;

public abstract class TileLevel
{
    private int w=0,h=0,levelw=0,levelh=0, wend=0,hend=0,tilesize=0, capacity,maxw,maxh;
    private int [] map;
    private Collision colission;
    private float prevy;
    private int screenw, screenh;

    public TileLevel(int w, int h, int tilesize)
    {
        this.levelw = w;
        this.levelh = h;
        this.capacity = w*h;
        // The largest camera position that keeps the view inside the level; e.g. 100 tiles of 32
        // on a 640-wide client give 3200-640-1 = 2559.
        this.maxw = w*tilesize-TripleGame.ClientW() -1;
        this.maxh = h*tilesize-TripleGame.ClientH()-1;
        this.map = new int [capacity];
        this.tilesize = tilesize;
        this.hend = tilesize*h;
        this.wend = tilesize*w;
        // Two extra tiles per axis cover the partial tiles at both edges while scrolling; e.g.
        // 640/32 + 2 = 22 columns.
        screenw = (int)Math.floor(TripleGame.ClientW()/tilesize)+2;
        screenh = (int)Math.floor(TripleGame.ClientH()/tilesize)+2;

        colission = new Collision(this)
        {
            @Override
            public Tile GetTile(int tileindex)
            {
                return TileLevel.this.GetTileAtIndex(tileindex);
            }
        };
    }
    public int GetScreenW() {return screenw;}
    public int GetScreenH() {return screenh;}

    public int Capacity() {return capacity;}
    public int GetW() {return levelw;}
    public int GetH() {return levelh;}
    public int GetMaxW() {return maxw;}
    public int GetMaxH() {return maxh;}
    public void SetW(int w) {this.levelw = w;}
    public void SetH(int h) {this.levelh = h;}

    public int GetTileSize() {return tilesize;}
    public void SetTileSize(int value) {tilesize = value;}
    public boolean IsPassable(int xindex, int yindex)
    {
        return GetTileAtIndex(levelw*yindex+xindex).IsPassable();
    }
    public boolean IsIndexInBorder(int index)
    {
        // Border indices are those in the first or last column, in the first row (index 0 is
        // already caught by the column test) or in the last row.
        return (index % levelw == 0 || index % levelw == levelw - 1 || (index > 0 && index < levelw) || (index > (levelh-1)*levelw && index < capacity));
    }
    public abstract Tile GetTileAtIndex(int tileindex);
    public CollisionResult Check(CollisionResult result, float x, float y, int w, int h, float vx, float vy)
    {
        return colission.Check(result, x, y, w, h, vx,vy);
    }
    public int GetXFromTileIndex(int tileindex)
    {
        // Column times tile size; e.g. levelw 10, index 23 and tilesize 32 give column 3, so x 96.
        return (tileindex-(tileindex/levelw)*levelw)*tilesize;
    }
    public int GetYFromTileIndex(int tileindex)
    {
        return (tileindex/levelw)*tilesize;
    }

    public void Set(int index, int value)
    {
        map [index] = value;
    }
    public void Set(int x, int y, int value)
    {
        map [levelw*y+x] = value;
    }
    public int Get(int index)
    {
        return map [index];
    }
    public int Get(int xindex, int yindex)
    {
        return map [levelw*yindex+xindex];
    }

    public void Fill(int value)
    {
        for(int i=0; i<capacity; i++) map [i] = value;
    }
    public void FillBorder(int value)
    {
        for(int i=0; i<capacity; i++) if(IsIndexInBorder(i)) map[i] = value;
    }
    public void FillLeftColumn(int value)
    {
        for(int i=0; i<levelh; i++) map[levelw*i] = value;
    }
    public void FillRightColumn(int value)
    {
        for(int i=0; i<levelh; i++) map[(i+1)*levelw-1] = value;
    }
    public void FillTopRow(int value)
    {
        for(int i=0; i<levelw; i++) map[i] = value;
    }
    public void FillBottomRow(int value)
    {
        for(int i=0; i<levelw; i++) map[(levelh-1)*levelw+i] = value;
    }

    public abstract void DrawTile(Batch batch, float delta, int tileindex, float x, float y);
    public void Draw(Batch batch, float delta, float x, float y)
    {
        int currenttile;
        float tileox = (float)((x/GetTileSize() - Math.floor(x/GetTileSize())) * GetTileSize());
        float tileoy = (float)((y/GetTileSize() - Math.floor(y/GetTileSize())) * GetTileSize());
        // Floor, rather than a cast, keeps negative positions on the correct tile; e.g. x -10 with
        // tilesize 32 gives column -1 and offset 22.
        int starttile = (int)(Math.floor(y/GetTileSize()) * GetW() + (int)Math.floor(x/GetTileSize()));
        for(int xx=0; xx<GetScreenW(); xx++)
        {
            for(int yy=0; yy<GetScreenH(); yy++)
            {
                currenttile = starttile + xx + GetW() * yy;
                // Only indices inside the map array are drawn, so a view that hangs over the top
                // or bottom leaves those rows empty.
                if(currenttile < Capacity() && currenttile > -1)
                {
                    DrawTile(batch,delta,Get(currenttile),-tileox+GetTileSize()*xx,-tileoy+GetTileSize()*yy);
                }
            }
        }
    }
}
