/*
 * Clickable rectangle with optional images and a text label, polled once per frame through Draw.
 * Draw reads the touch state and fires OnTouch while a touch is inside. It fires OnMouseOver while
 * the pointer is inside without touching, and OnClick on the first such frame after a touch. It
 * then draws the pushed, hover or normal image and the label in its own colour. Width and height
 * come from the normal image when one is given.
 */
package triple.gdx;

public abstract class TextButton
{
    private Region normalimage = null, pushedimage = null,mouseoverimage = null;
    private boolean istouched = false;
    private Label textlabel = null;
    private boolean hastext = false;
    private boolean mouseover = false;
    private float r=1,sr=1,g=1,sg=1,b=1,sb=1,a=1,sa=1;
    private int x,y,w,h;

    public TextButton(int x, int y, int w, int h) {this.x=x; this.y=y; this.w=w; this.h=h;}
    public TextButton(Region normalimage)
    {
        this.normalimage = normalimage;
        this.pushedimage = null;
        this.x = 0; this.y=0;
        this.w = normalimage.W();
        this.h = normalimage.H();
    }
    public TextButton(Region normalimage, int x, int y)
    {
        this.normalimage = normalimage;
        this.x = x; this.y=y;
        this.w = normalimage.W();
        this.h = normalimage.H();
    }
    public TextButton(Region normalimage, Region pushedimage, Region mouseoverimage, int x, int y)
    {
        this.normalimage = normalimage;
        this.pushedimage = pushedimage;
        this.mouseoverimage = mouseoverimage;
        this.x = x; this.y=y;
        this.w = normalimage.W();
        this.h = normalimage.H();
    }

    public abstract void OnClick();
    public abstract void OnTouch();
    public abstract void OnMouseOver();
    public void SetTextColor(float r, float g, float b, float a){this.r =r; this.g=g; this.b=b; this.a=a;}
    public void Draw(Batch batch, float delta)
    {
        mouseover = false;
        // IsRectangleTouched returns -1 when no touch is inside; any other value counts as
        // pressed.
        if(Touch.IsRectangleTouched(x,y,w,h) > -1)
        {
            istouched = true;
            OnTouch();
        }
        else
        {
            if(Touch.X()>= x && Touch.X()<x + w && Touch.Y()>= y && Touch.Y()<y + h)
            {
                mouseover = true;
                OnMouseOver();
                // A click is a release inside the button: istouched still holds last frame's press
                // here and is cleared right after.
                if(istouched) OnClick();
            }
            istouched = false;
        }
        if(!istouched)
        {
            // A missing image falls back to the normal one; with no images nothing is drawn.
            if(mouseover && mouseoverimage != null) batch.DrawRegion(mouseoverimage, x, y);
            else if(normalimage!=null) batch.DrawRegion(normalimage, x,y);
        }
        else
        {
            if(pushedimage != null) batch.DrawRegion(pushedimage, x,y);
            else if(normalimage!=null) batch.DrawRegion(normalimage, x,y);
        }
        if(hastext) if(textlabel != null)
        {
            // The batch colour is saved and restored around the label, so the text colour does not
            // carry over to later draws.
            sr = batch.R();
            sg = batch.G();
            sb = batch.B();
            sa = batch.A();
            batch.SetColor(r,g,b,a);
            textlabel.Draw(batch);
            batch.SetColor(sr,sg,sb,sa);
        }
    }

    public void SetText(Font font, String text, int wspacing, int hspacing, Label.Align align)
    {
        // The label is built once, with the button's position and width at that moment; later SetX
        // or SetY calls do not move it.
        if(textlabel == null) textlabel = new Label(font, wspacing, x, y, w, hspacing, align);
        // An empty string drops the label, and the next SetText builds a new one.
        if("".equals(text))
        {
            textlabel = null;
            hastext = false;
        }
        else
        {
            textlabel.SetText(text);
            hastext = true;
        }
        // Centres the text block vertically; e.g. y 100, h 40, two lines of hspacing 20 and font
        // height 16 give 100+20-20-4 = 96.
        if(textlabel != null) textlabel.SetY(y + h/2 - textlabel.LinesCount()*hspacing/2 - font.GetH()/4);
    }
    public void SetImage(Region normalimage, Region pushedimage, Region mouseoverimage)
    {
        this.mouseoverimage = mouseoverimage;
        this.normalimage = normalimage;
        this.pushedimage = pushedimage;
        this.w = normalimage.W(); this.h = normalimage.H();
    }
    public boolean IsTouched() {return istouched;}
    public void SetX(int x) {this.x = x;}
    public void SetY(int y) {this.y = y;}
    public int X() {return x;}
    public int Y() {return y;}
}
