/*
 * Keeps particle templates, one free list per template, and the live particles. RegisterParticle
 * gives each template the next pool index, so maxpools in the constructor bounds how many
 * templates fit. Step advances each template's shot timer and draws every live particle. Sprey and
 * Shot take copies from the matching PoolSimple, or create new ones, into the active list, and
 * MoveToPool, reached from Particle.Remove, puts them back. A template must be registered before
 * Prepare, Shot or GetFromPool is called with it, because each of these indexes the pool array by
 * registered id.
 */
package triple.gdx;

import com.badlogic.gdx.utils.Array;

public class ParticleEngine
{
    private int poolcount = 0;
    /**
     * activecount rises in GetFromPool and falls in MoveToPool, so it matches active.size as long
     * as every removal goes through MoveToPool.
     */
    private Array<Particle> active = new Array<Particle>(); private int activecount = 0;
    private Array<Particle> registered = new Array<Particle>();
    private PoolSimple [] pool;

    public ParticleEngine(int maxpools)
    {
        pool = new PoolSimple [maxpools];
    }

    public void Step(Batch batch, float delta)
    {
        for(Particle p : registered)
        {
            // When the timer reaches the delay it resets to zero and marks the template ready for
            // this step only; e.g. delay 0.1 with steps of 0.016 gives readiness on the seventh
            // step (0.112).
            p.SetTimer(p.GetTimer() + delta);
            if(p.GetTimer() >= p.GetDelay())
            {
                p.SetTimer(0f);
                p.SetReadyForShot(true);
            }
            else p.SetReadyForShot(false);
        }


        for(int i = 0; i < active.size; i++)
        {
            Particle p = active.get(i);
            p.Draw(batch, delta);
            // A particle that removed itself while drawn hands its slot to the next one.
            if(i < active.size && active.get(i) != p) i--;
        }
    }
    public Particle GetParticle(int number)
    {
        return active.get(number);
    }
    public void Sprey(Particle particle, float x, float y)
    {
        if(particle.GetReadyForShot()) Shot(particle, x,y, 1);
    }
    public void Shot(final Particle particle, float x, float y, int amount)
    {
        for(int i=0; i<amount; i++)
        {
            Particle p = GetFromPool(particle);
            p.SetPosition(x, y);
        }
    }
    public Particle GetFromPool(Particle original)
    {
        activecount ++;
        Particle p;
        // A pooled copy is Reset before reuse; a freshly created one is not.
        if(pool[original.GetRegisteredID()].GetPoolCount() > 0)
        {
            p = (Particle)pool[original.GetRegisteredID()].GetInstance();
            p.Reset();
            p.SetRegisteredID(original.GetRegisteredID());
            active.add(p);
        }
        else
        {
            p = original.GetInstance();
            p.SetRegisteredID(original.GetRegisteredID());
            active.add(p);
        }
        // Set on both branches so that Remove on the copy reaches this engine.
        p.emitter = this;
        return p;
    }
    public void MoveToPool(Particle p)
    {
        activecount--;
        pool[p.GetRegisteredID()].AddToPool(p);
        active.removeValue(p, false);
    }

    public int GetRegisteredParticlesCount() {return registered.size;}
    public void RegisterParticle(Particle particle)
    {
        registered.add(particle);
        particle.emitter = this;
        particle.SetRegisteredID(poolcount);

        pool[poolcount] = new PoolSimple();
        poolcount ++;
    }
    public int GetParticlesCount() {return activecount;}
    public int GetPoolCount() {return poolcount;}
    public int GetInstanceCount(int poolnumber) {return  pool[poolnumber].GetPoolCount();}

    public void Prepare(Particle p, int count)
    {
        // The particle must be registered first, because its registered id picks the pool.
        for(int i=0; i<count; i++) pool[p.GetRegisteredID()].AddToPool(p.GetInstance());
    }
    public void Clear()
    {
        registered.clear();
        activecount = 0;
        active.clear();
        for(int i=0; i<poolcount; i++) pool[i].ClearPool();
    }
}
