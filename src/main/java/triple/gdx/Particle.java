/*
 * Base type for pooled particles run by a ParticleEngine. The engine ticks the timer and ready
 * flag of each registered template, clones templates through GetInstance or reuses pooled copies,
 * and calls Draw on every live copy each step. Remove hands a copy back to its engine's pool, and
 * the registered id ties a particle to one pool slot of that engine.
 */
package triple.gdx;

public abstract class Particle
{
    public ParticleEngine emitter;
    public float x=0f,y=0f;
    public boolean additive=true;
    private int registeredid=-1;
    protected float startxrnd =0f,startyrnd=0f;

    /**
     * SetDelay keeps delay at 0.01 or more, so readiness needs at least 0.01 of accumulated delta.
     */
    private float delay=0.01f,timer=0f;
    public boolean readyforshot =false;
    public float GetTimer(){return timer;}
    public void SetDelay(float delay) {if(delay < 0.01f)this.delay=0.01f;else
                                                         this.delay = delay;}
    public float GetDelay(){return delay;}
    public void SetTimer(float t) {timer=t;}
    public boolean GetReadyForShot(){return readyforshot;}
    public void SetReadyForShot(boolean value){readyforshot=value;}

    public abstract Particle GetInstance();
    public abstract void Reset();
    public abstract void Draw(Batch batch, float delta);
    /**
     * Requires the particle to have come from an engine; emitter is set by
     * ParticleEngine.RegisterParticle and GetFromPool.
     */
    public void Remove()
    {
        emitter.MoveToPool(this);
    }
    public void SetRegisteredID(int id){registeredid=id;}
    public int GetRegisteredID(){return registeredid;}
    public void SetPosition(float x, float y)
    {
        // The spawn point is jittered uniformly by up to half of startxrnd either way; e.g.
        // startxrnd 10 and x 100 give a value from 95 up to but not including 105.
        this.x=(float)(x + Math.random() * startxrnd - startxrnd/2);
        this.y=(float)(y + Math.random() * startyrnd - startyrnd/2);
    }
}
