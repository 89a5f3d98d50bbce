/*
 * Owns the list of live game objects, a pool for each object kind, and the per-frame draw queue.
 * Add* methods take an instance from a pool, place it, give some of them a static Box2D circle,
 * and append it to OBJECTS. Draw calls every object's Draw from last to first, then sorts the
 * queued draw records by z and draws them. AddDrawable* calls fill those records, and the queue
 * empties after each Draw. Overlap queries write into one shared COLLIDERS array and set
 * TOTALCOLLIDERS. Positions are pixels; Box2D gets them divided by 100.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import triple.gdx.Animation;
import triple.gdx.Batch;
import triple.gdx.Collision;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class ObjectManager {

    /**
     * Number of valid entries in COLLIDERS after the last query; entries beyond it are left from
     * earlier queries.
     */
    public int TOTALCOLLIDERS = 0;      // Total Colliders Count


    public GameScene gamescene;         // GameScene Pointer
    public World world;                 // Box2D world


    private FixtureDef fixturedef;             // Box2D FixtureDef
    private BodyDef bodydef = new BodyDef();   // Box2D BodyDef
    private CircleShape circle;                // Circle Shape used to create circles
    private Fixture fixture;                   // Box2D Fixture used to create Circles
    private Filter filtercolide = new Filter();
    private Filter filternotcolide = new Filter();

    /**
     * Live objects in insertion order; Draw walks it from the end.
     */
    private Array<GameObject> OBJECTS = new Array<GameObject>();
    /**
     * Capacity 1000; the queries write without a bound check, so a 1001st match raises
     * ArrayIndexOutOfBoundsException.
     */
    private GameObject[] COLLIDERS = new GameObject[1000];

    /**
     * Reused draw records; entries 0 to totaldrawables-1 are the ones queued this frame.
     */
    private ObjectToDraw[] DRAWABLES = new ObjectToDraw[1000];
    /**
     * After sorting, holds indexes into DRAWABLES in ascending z order.
     */
    private int[] OBJECTSTOCOPY = new int[1000];
    private int totaldrawables;
    private int tempdrawables;
    /**
     * Loop counters kept as fields: GetSortID uses index and shiftIndex, while the insertion loop
     * that calls it uses iter, so these must not be shared.
     */
    private int index;
    private int shiftIndex;
    private int iter;


    private SawPool sawpool;
    private StolbPool stolbpool;
    private IslandPool islandpool;
    private ShurikenPool shurikenpool;
    private KrukPool krukpool;

    private BodyPool bodypool;

    private DynamicPool dynamicPool;

    private FonarPool fonarpool;
    private RocketPool rocketpool;
    private PrizeBoxPool prizepool;

    public HeartPool heartpool;
    private ConnectorPool connectorpool;
    private BatPool batpool;
    public CoinPool coinpool;

    private MeteorPool meteorpool;
    private PiranhaPool piranhapool;

    public ObjectManager(GameScene gamescene, World world) {
        this.world = world;
        this.gamescene = gamescene;

        fixturedef = new FixtureDef();
        circle = new CircleShape();
        // With category and mask both 0x0002, a fixture collides only with fixtures whose category
        // has bit 0x0002 and whose mask accepts it.
        filtercolide.categoryBits = 0x0002;
        filtercolide.maskBits =0x0002;
        filternotcolide.categoryBits = 0x0002;
        filternotcolide.maskBits = 0x0002;

        // Pools are pre-filled with the given counts here; BodyPool gets the world instead and no
        // FillPool call.
        sawpool = new SawPool(this); sawpool.FillPool(3);
        stolbpool = new StolbPool(this); stolbpool.FillPool(10);
        islandpool = new IslandPool(this);islandpool.FillPool(10);
        shurikenpool = new ShurikenPool(this);shurikenpool.FillPool(10);
        krukpool = new KrukPool(this);krukpool.FillPool(10);

        bodypool = new BodyPool(this,world);

        dynamicPool = new DynamicPool(gamescene,this);
        fonarpool = new FonarPool(this); fonarpool.FillPool(8);
        rocketpool = new RocketPool(this); rocketpool.FillPool(1);
        prizepool = new PrizeBoxPool(this); prizepool.FillPool(1);
        heartpool = new HeartPool(this); heartpool.FillPool(1);
        connectorpool = new ConnectorPool(this); connectorpool.FillPool(4);
        batpool = new BatPool(this); batpool.FillPool(3);

        coinpool = new CoinPool(this); coinpool.FillPool(10);
        meteorpool = new MeteorPool(this); meteorpool.FillPool(1);
        piranhapool = new PiranhaPool(this); piranhapool.FillPool(1);

        // Creating every record up front lets AddDrawable* reuse them each frame without
        // allocating.
        for(int i=0;i<1000;i++)
        {
            DRAWABLES[i] = new ObjectToDraw();
            OBJECTSTOCOPY[i] = 0;
        }

    }

    public int GetObjectsCount()
    {
        return OBJECTS.size;
    }

    public void DisposeBodies()
    {
        bodypool.ClearPool();
    }

    /**
     * Finds where z belongs among the tempdrawables entries already sorted and opens that slot by
     * shifting the tail right. It stops at the first entry with z <= existing, so a later record
     * with equal z goes before earlier ones and is drawn beneath them. Example: sorted z [1,3,5],
     * insert 3 → returns 1 and slots become [1,_,3,5].
     */
    private int GetSortID(int z)
    {
        for(index = 0;index<tempdrawables;index++)
        {
            if(z <= DRAWABLES[OBJECTSTOCOPY[index]].z)
            {
                // Shift elements Right starting from index
                for(shiftIndex=tempdrawables-1;shiftIndex>=index;shiftIndex--)
                    OBJECTSTOCOPY[shiftIndex+1] = OBJECTSTOCOPY[shiftIndex];
                return index;
            }
        }
        // No entry has a z at or above the new one, so it is appended without shifting.
        return tempdrawables;//return last index
    }

    /**
     * Insertion sort, O(n²) in the queue size; lower z is drawn first and so ends up under higher
     * z.
     */
    private void SortAndDrawDrawables(Batch spritebatch)
    {
        tempdrawables = 0;

        for(iter=0;iter<totaldrawables;iter++)
        {//insert sorted indexes
            int sortID = GetSortID(DRAWABLES[iter].z);
            OBJECTSTOCOPY[sortID] = iter; tempdrawables++;
        }

        for(index=0;index<totaldrawables;index++)//Render objects in order
            DRAWABLES[OBJECTSTOCOPY[index]].Draw(spritebatch);

        // Emptying the queue means every drawable must be queued again each frame.
        totaldrawables = 0;
    }

    /**
     * Each AddDrawable* sets only the fields its DrawType reads; other fields keep values from
     * earlier frames, which ObjectToDraw.Draw ignores for that type. More than 1000 calls in a
     * frame overflow DRAWABLES.
     */
    public void AddDrawableNormal(Region region, float x, float y, int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.z=z; d.region = region;d.type = DrawType.Normal;
        totaldrawables++;
    }

    public void AddDrawableRectangle(Region region, float x, float y,float w, float h, int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.sx = w;d.sy = h;d.z=z; d.region = region;d.type = DrawType.Rectangle;
        totaldrawables++;
    }

    public void AddDrawableCentered(Region region, float x, float y ,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.z=z; d.region = region;d.type = DrawType.Centered;
        totaldrawables++;
    }


    public void AddDrawableCenteredAndFlipped(Region region, float x, float y ,boolean flipped,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.z=z;d.flipped = flipped; d.region = region;d.type = DrawType.CenteredAndFlipped;
        totaldrawables++;
    }

    public void AddDrawableCentered(Region region, float x, float y, float sx,float sy ,float r,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.sx = sx; d.sy = sy;d.r = r;d.z = z; d.region = region;d.type = DrawType.CenteredRotatedAndScaled;
        totaldrawables++;
    }

    public void AddDrawableCentered(Region region, float x, float y, float r,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.r = r;d.z = z; d.region = region;d.type = DrawType.CenteredAndRotated;
        totaldrawables++;
    }

    public void AddDrawableText(String text, float x, float y, int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        // The font is taken from the scene when queued; region is cleared because Text records
        // draw no region.
        d.x = x; d.y = y;d.z = z;d.text = text; d.font = this.gamescene.font; d.region = null;d.type = DrawType.Text;
        totaldrawables++;
    }

    public void AddDrawableCenteredWithAlpha(Region region, float x, float y, float sx,float sy ,float r,float alpha,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.r = r;d.z = z; d.sx = sx;d.sy = sy; d.alpha = alpha;d.region = region;d.type = DrawType.CenteredWithAlpha;
        totaldrawables++;
    }

    public void AddDrawableOrigin(Region region, float x, float y, float ox,float oy, float sx,float sy ,float r,int z)
    {
        ObjectToDraw d = DRAWABLES[totaldrawables];
        d.x = x; d.y = y;d.ox = ox;d.oy = oy;d.sx = sx;d.sy=sy;d.r = r;d.z = z; d.region = region;d.type = DrawType.OriginAndScale;
        totaldrawables++;
    }


    /**
     * Builds a static circle body in meters: x = 250 px becomes 2.5. bodydef, fixturedef and
     * circle are reused for every call; Box2D copies the shape into the fixture, so later calls
     * don't alter earlier bodies.
     */
    public Body CreateCircle(float x, float y,
                             float radius, boolean collider, ContactInfo obj) {
        bodydef.type = BodyDef.BodyType.StaticBody;
        circle.setRadius(radius / 100.0f);
        fixturedef.shape = circle;
        bodydef.position.set(x / 100.0f, y / 100.0f);
        bodydef.linearDamping = 0.90f;
        fixturedef.friction = 100f;
        Body b = world.createBody(bodydef);
        fixture = b.createFixture(fixturedef);
        // The ContactInfo user data lets code holding the fixture recover the game object, its
        // type and its category.
        fixture.setUserData(obj);

        if(collider)
        fixture.setFilterData(filtercolide);else
        fixture.setFilterData(filternotcolide);

        return b;
    }

    public void AddObject(GameObject object) {
        OBJECTS.add(object);
    }

    public void AddArm(boolean right)
    {
        // Ragdoll centres are in meters, so ×100 converts them back to pixels for the detached
        // limb.
        dynamicPool.AddArm(gamescene.player.RAGDOLL.GetArm(right).getWorldCenter().x*100,
                gamescene.player.RAGDOLL.GetArm(right).getWorldCenter().y*100);
    }

    public void AddUpArm(boolean right)
    {
        dynamicPool.AddUpArm(gamescene.player.RAGDOLL.GetUpArm(right).getWorldCenter().x*100,
                gamescene.player.RAGDOLL.GetUpArm(right).getWorldCenter().y*100);
    }

    public void AddLeg(boolean right)
    {
        dynamicPool.AddLeg(gamescene.player.RAGDOLL.GetLeg(right).getWorldCenter().x*100,
                gamescene.player.RAGDOLL.GetLeg(right).getWorldCenter().y*100);
    }

    public void AddUpLeg(boolean right)
    {
        dynamicPool.AddUpLeg(gamescene.player.RAGDOLL.GetUpLeg(right).getWorldCenter().x*100,
                gamescene.player.RAGDOLL.GetUpLeg(right).getWorldCenter().y*100);
    }

    /**
     * Spawns one drop per loop pass while i < amount, so amount 2.5 gives 3 drops. Each drop is
     * offset by Random()*50-25, within 25 px either way when Random() returns a value in [0,1).
     */
    public void AddBlood(float x, float y,float amount)
    {
        for(int i=0;i<amount;i++)
            dynamicPool.AddBlood(TripleMath.Random()*50+x-25,TripleMath.Random()*50+y-25);
    }

    public void AddDynamicObject(float x, float y, Region r)
    {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(r,x,y);
    }

    public void AddDynamicObject(float x, float y,float scale, Region r)
    {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(r,x,y,scale);
    }

    public void AddCheckPoint(float x, float y) {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(x,y, 3);
    }


    public void AddDynamicText(float x, float y, String text)
    {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(text,x,y);
    }

    public void AddSmoke(float x, float y,Region r) {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(r,x,y, 1);
    }

    public void AddBlow(float x, float y,Animation r,float scale) {
        DynamicObject d = dynamicPool.GetInstance();
        d.Set(r,x,y, scale);
    }

    /**
     * The returned array is shared; only the first TOTALCOLLIDERS entries belong to this call, and
     * the next query overwrites them.
     */
    public GameObject[] GetCollidingObjects(GameObject object) {
        TOTALCOLLIDERS = 0;
        int size = OBJECTS.size;
        for (int i = 0; i < size; i++) {
            // IsObjectsColliding reports true for every pair except a mismatched Point and
            // Rectangle, so such pairs always land in the results, including the object itself if
            // it is in OBJECTS.
            if (IsObjectsColliding(object, OBJECTS.get(i))) {
                COLLIDERS[TOTALCOLLIDERS] = OBJECTS.get(i);
                TOTALCOLLIDERS++;
            }
        }

        return COLLIDERS;
    }

    public GameObject[] GetCollidingObjects(float px, float py) {
        TOTALCOLLIDERS = 0;
        int size = OBJECTS.size;
        for (int i = 0; i < size; i++) {
            if (IsPointCollidingWithObject(px, py, OBJECTS.get(i))) {
                COLLIDERS[TOTALCOLLIDERS] = OBJECTS.get(i);
                TOTALCOLLIDERS++;
            }
        }

        return COLLIDERS;
    }

    /**
     * Tests only Stolb objects, each against a box from x - w/2 to x - w/2 + w*scale, and from y -
     * 2h down a height of 4h. Scale widens the box only to the right. Example: x=500, w=40,
     * scale=2 gives 480–560.
     */
    public GameObject[] GetCollidingObjects(float px, float py, float scale) {
        TOTALCOLLIDERS = 0;
        int size = OBJECTS.size;
        for (int i = 0; i < size; i++) {
            if(OBJECTS.get(i).type == ObjectType.Stolb)
            if (Collision.IspointInRectangle(px,py,
                    OBJECTS.get(i).x - OBJECTS.get(i).w / 2, OBJECTS.get(i).y - OBJECTS.get(i).h*2,
                    OBJECTS.get(i).w*scale, OBJECTS.get(i).h*4)) {
                COLLIDERS[TOTALCOLLIDERS] = OBJECTS.get(i);
                TOTALCOLLIDERS++;
            }
        }

        return COLLIDERS;
    }

    /**
     * Point objects, and any type not listed, never match.
     */
    private boolean IsPointCollidingWithObject(float px, float py, GameObject object)
    {
        boolean colide = false;

        if (object.colistype == CollisionType.Rectangle) {
            // The rectangle helper takes a top-left corner, so the centred object is shifted by
            // half its size.
            colide = Collision.IspointInRectangle(px, py, object.x - object.w / 2, object.y - object.h / 2, object.w, object.h);
        } else if (object.colistype == CollisionType.Circle) {
            // Inclusive: a point exactly radius away counts as a hit.
            if (TripleMath.Distance(px, py, object.x, object.y) <= object.radius) colide = true;
        }else if (object.colistype == CollisionType.RotatedRectangle) {
            // Unlike the Rectangle branch, the rotated test receives the centre directly.
            colide = Collision.IsPointInRotatedRectangle(px,py,object.x,object.y,object.w,object.h,object.angle);
        }

        return colide;
    }

    public boolean IsObjectsColliding(GameObject obj1, GameObject obj2) {
        boolean colide = true;
        if (obj1.colistype == CollisionType.Point && obj2.colistype == CollisionType.Rectangle) {
            colide = Collision.IspointInRectangle(obj1.x, obj1.y, obj2.x - obj2.w / 2, obj2.y - obj2.h / 2, obj2.w, obj2.h);
        } else if (obj1.colistype == CollisionType.Rectangle && obj2.colistype == CollisionType.Point) {
            colide = Collision.IspointInRectangle(obj2.x, obj2.y, obj1.x - obj1.w / 2, obj1.y - obj1.h / 2, obj1.w, obj1.h);
        }
        return colide;
    }

    /**
     * Walking backwards means an object removed from OBJECTS during its own Draw does not make the
     * loop skip the next one. The queued drawables are drawn only after every object has had the
     * chance to add to the queue.
     */
    public void Draw(Batch spritebatch, float dt, float offsetx) {
        for (int i = OBJECTS.size - 1; i >= 0; i--) {
            OBJECTS.get(i).Draw(spritebatch, dt, offsetx);
        }
        SortAndDrawDrawables(spritebatch);
    }

    public void DrawDynamicObjects(Batch spritebatch,float dt, float offsetx) {
        dynamicPool.Draw(spritebatch,dt,offsetx);
    }

    public void RemoveObject(GameObject object) {
        // Identity comparison; removes the first occurrence only. The object's Box2D body is left
        // as is.
        OBJECTS.removeValue(object,true);
    }

    public Stolb AddStolb(float x, float y) {
        Stolb s = stolbpool.GetInstance();
        s.x = x;
        s.y = y;
        AddObject(s);
        return s;
    }

    public Connector AddConnector(float x, float y,float w,float h)
    {
        Connector s = connectorpool.GetInstance();
        s.x = x;
        s.y = y;
        s.w = w;
        s.h = h;
        AddObject(s);
        return s;
    }

    public Island AddBricks(float x, float y) {
        Island s = islandpool.GetInstance();
        s.Set(s.pool.bricks[TripleMath.RandomInt(1)],x,y);
        AddObject(s);
        return s;
    }

    public Kruk AddKruk(float x, float y) {
        Kruk s = krukpool.GetInstance();
        s.x = x;
        s.y = y;
        AddObject(s);
        return s;
    }

    public Fonar AddFonar(float x, float y) {
        Fonar s = fonarpool.GetInstance();
        s.x = x;
        s.y = y;
        AddObject(s);
        return s;
    }

    public Island AddIsland(float x, float y) {
        Island s = islandpool.GetInstance();
        s.Set(s.pool.island[TripleMath.RandomInt(2)],x,y);
        AddObject(s);
        return s;
    }

    public Island AddNightIsland(float x, float y) {
        Island s = islandpool.GetInstance();
        s.Set(s.pool.nightisland[TripleMath.RandomInt(2)],x,y);
        AddObject(s);
        return s;
    }

    public Island AddCemIsland(float x, float y) {
        Island s = islandpool.GetInstance();
        // Uses the same island array as AddIsland, with the random index shifted by 3.
        s.Set(s.pool.island[TripleMath.RandomInt(2)+3],x,y);
        AddObject(s);
        return s;
    }

    public Shuriken AddShuriken(float x, float y) {
        Shuriken s = shurikenpool.GetInstance();
        s.x = x;
        s.y = y;
        // Gets a body with the pooled shuriken's own radius; each spawn allocates a new
        // ContactInfo.
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Suriken,s, Category.Enemy));
        AddObject(s);
        return s;
    }

    public PrizeBox AddPrizeBox(float x, float y) {
        PrizeBox s = prizepool.GetInstance();
        s.x = x;
        s.y = y;
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Surprize,s, Category.None));
        AddObject(s);
        return s;
    }

    public Rocket AddRocket(float x, float y) {
        Rocket s = rocketpool.GetInstance();
        s.x = x;
        s.y = y;
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Rocket,s, Category.Enemy));
        // Reset runs after x, y and body are assigned.
        s.Reset();
        AddObject(s);
        return s;
    }

    public Meteor AddMeteor(float x, float y) {
        Meteor s = meteorpool.GetInstance();
        s.x = x;
        s.y = y;
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Meteor,s, Category.Enemy));
        s.Reset();
        AddObject(s);
        return s;
    }

    public Piranha AddPiranha(float x, float y) {
        Piranha s = piranhapool.GetInstance();
        s.x = x;
        s.y = y;
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Piranha,s, Category.Enemy));
        s.Reset();
        AddObject(s);
        return s;
    }

    public Bat AddBat(float x, float y) {
        Bat s = batpool.GetInstance();
        s.x = x;
        s.y = y;
        s.body = CreateCircle(x,y,s.radius,false,new ContactInfo(ObjectType.Bat,s, Category.Enemy));
        s.Reset();
        AddObject(s);
        return s;
    }

    public Saw AddSaw(float x, float y) {
        Saw s = sawpool.GetInstance();
        s.x = x;
        s.y = y;
        // Saw, coin and heart bodies use a fixed 60 px radius rather than a per-object one.
        s.body = CreateCircle(x,y,60,false,new ContactInfo(ObjectType.Saw,s, Category.Enemy));
        s.isactive = true;
        AddObject(s);
        return s;
    }

    public Coin AddCoin(float x, float y, boolean extra) {
        Coin s = coinpool.GetInstance();
        s.x = x;
        s.y = y;
        s.extra = extra;
        // Coins and hearts both start with vy = -900.
        s.vy = -900;
        s.body = CreateCircle(x,y,60,false,new ContactInfo(ObjectType.Coin,s, Category.None));
        AddObject(s);
        return s;
    }

    public Heart AddHeart(float x, float y) {
        Heart s = heartpool.GetInstance();
        s.x = x;
        s.y = y;
        s.vy = -900;
        s.body = CreateCircle(x,y,60,false,new ContactInfo(ObjectType.Heart,s, Category.None));
        AddObject(s);
        return s;
    }

    /**
     * Wraps a body the caller already created; no Box2D call is made here.
     */
    public BodyObject AddBody(Body body, Region region) {
        BodyObject s = bodypool.GetInstance();
        s.body = body;
        s.region = region;
        AddObject(s);
        return s;
    }
}
