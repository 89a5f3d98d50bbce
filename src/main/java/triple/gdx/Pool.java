/*
 * Generic object pool split into a free list and an active list. GetInstance takes the oldest free
 * object, or builds one through GetNewInstance, and Remove moves an object back. A backward
 * iterator over the active list lets callers walk it while removing the current element, since
 * removal shifts only elements already visited.
 */
package triple.gdx;

import java.util.ArrayList;

public abstract class Pool<T>
{
    private int iterator;
    private ArrayList<T> pool = new ArrayList<T>();
    private ArrayList<T> active = new ArrayList<T>();

    public int GetActiveSize() {return active.size();}
    public int GetPoolSize() {return pool.size();}

    public Pool()
    {

    }
    public abstract T GetNewInstance();
    public abstract void Dispose();

    public void FillPool(int count)
    {
        for(int i=0; i<count; i++) pool.add(GetNewInstance());
    }
    public void ClearPool()
    {
        pool.clear();
    }
    public void Remove(T instance)
    {
        active.remove(instance);
        pool.add(instance);
    }

    public T GetInstance()
    {
        T t;
        if(pool.size() == 0)
        {
            t = GetNewInstance();
            active.add(t);
        }
        else
        {
            t = pool.remove(0);
            active.add(t);
        }
        return t;
    }

    public ArrayList<T> GetActiveInstacnes() {return active;}
    public T GetInstanceAtIndex(int index)
    {
        return active.get(index);
    }

    /**
     * Starts at the last index, and HasNext is false once it drops below zero; an empty list gives
     * -1 at once.
     */
    public void ResetIterator() {iterator = active.size()-1;}
    public boolean HasNext()
    {
        return iterator >= 0;
    }
    public T GetNextFromIterator()
    {
        iterator--;
        return active.get(iterator+1);
    }
}
