/*
 * Stack of spare objects with its own count. GetInstance pops the most recently added object, or
 * returns null when the count is zero, so callers check GetPoolCount first.
 */
package triple.gdx;

import com.badlogic.gdx.utils.Array;

public class PoolSimple<T>
{
    private Array<T> pool = new Array<T>();
    private int poolcount = 0;

    public PoolSimple()
    {

    }

    public int GetPoolCount() {return poolcount;}

    public Object GetInstance()
    {
        Object o;
        if(poolcount > 0)
        {
            poolcount --;
            o = pool.pop();
        }
        else o = null;
        return o;
    }

    public void AddToPool(T o)
    {
        poolcount ++;
        pool.add(o);
    }

    public void ClearPool()
    {
        pool.clear();
        poolcount = 0;
    }
}
