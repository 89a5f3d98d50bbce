/*
 * Base for a screen that loads its own assets before it runs. While loading, each OnDraw advances
 * the TripleManager and shows Loading with the percent. Once the update reports 100 or more it
 * calls Init once, and from then on calls Draw.
 */
package triple.gdx;

public abstract class Scene
{
    private boolean isloading = true;
    private TripleManager assets = new TripleManager();

    public TripleManager Assets() {return assets;}
    public abstract void Init(TripleManager assets);
    public abstract void Draw(Batch batch, float delta);
    public abstract void Loading(Batch batch, float delta, int percent);
    public abstract void Back();
    public abstract void Menu();
    public abstract void Dispose();

    /**
     * Assets are disposed before the subclass's own Dispose runs.
     */
    public void OnDispose()
    {
        assets.Dispose();
        Dispose();
    }

    public boolean IsLoading()
    {
        return isloading;
    }

    public void OnDraw(Batch batch, float delta)
    {
        if(isloading)
        {
            int percent = assets.Update();
            if(percent < 100)
            {
                Loading(batch, delta, percent);
            }
            else
            {
                Init(assets);
                isloading = false;
            }
        }
        else
        {
            Draw(batch, delta);
        }
    }
}
