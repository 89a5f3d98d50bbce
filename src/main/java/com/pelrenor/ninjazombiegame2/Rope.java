/*
 * Builds, retracts and draws a Box2D chain of small circular links that runs from a hand body
 * towards a target point given in pixels. MakeGrow or MakeReconnect picks the target and sets the
 * state. Update, called from Draw each frame, then runs the state machine. GrowHand adds links
 * through MakeNewChain until the rope ends or connects, GrabHand removes them one at a time, and
 * while the rope is CONNECTED, MakeCloser shortens it until a one-second timer starts the
 * retraction. Links live in structure[0..lenght-1], each joined to the one before it, and physics
 * positions are pixels divided by 100.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class Rope
{
	/**
	 * Drives Update: GROWING adds links, GRABBING and WANTRECONNECT remove them, CONNECTED runs
	 * timers, and NONE and DAMAGED do nothing there.
	 */
	private HandState STATE = HandState.NONE;
	private ObjectManager manager;
	private World world;

	/**
	 * Count of live links; only indices below this in structure are in use.
	 */
	private int lenght = 0;
	private final float maxchainlenght = 40f;
	/**
	 * MakeNewChain stops once lenght reaches maxlenght-1, so with 25 at most 24 links are made.
	 */
	private int maxlenght = 25;
	private Body[] structure = new Body[maxlenght ];
	/**
	 * Target point in pixels, not physics units.
	 */
	private Vector2 wantposition = new Vector2(0,0);
	private BodyDef bodydef = new BodyDef();
	PolygonShape box = new PolygonShape();
	private CircleShape circleshape = new CircleShape();
	private FixtureDef fixturedef = new FixtureDef();
	Fixture fixture;
	Filter filter2 = new Filter();
	Filter filter = new Filter();
	RevoluteJointDef revolutejointdef = new RevoluteJointDef();
	/**
	 * Seconds per added link; a 1/60 s frame adds one link and carries about 0.0067 s over.
	 */
	private static final float GROWSPEED = 0.01f;
	private static final float GRABSPEED = 0.014f;

	private GameScene gamescene;
	private Body starthandbody;
	private Region rope;
	private Region ropenormal;
	private Region ropestrong;
	private Region arrow;
	private float scale = 1;
	private Region arrow_normal;
	private Region arrow_normal_connected;
	private Region arrow_connected;
	private Color color = new Color(1,1,1,1);

	private RopeType type = RopeType.Normal;

	/**
	 * Degrees of the last placement direction, used to rotate the connected arrow.
	 */
	private float connectedangle = 0;
	private float connecttimer = 0;
	private float closertimer = 0;

	private boolean right;

	private DistanceJointDef dd;

	public Rope(ObjectManager manager, World world, Player player, Body starthandbody,GameScene gamescene,boolean right) 
	{
		this.right = right;
		this.manager = manager;
		this.world = world;
		this.gamescene = gamescene;
		this.starthandbody = starthandbody;

		Atlas atlas = gamescene.Assets().GetAtlas("gamescene");
		ropenormal = atlas.GetRegionByName("rope");
		ropestrong = atlas.GetRegionByName("ropestrong");
		arrow_normal = atlas.GetRegionByName("arrow_normal");
		arrow_normal_connected = atlas.GetRegionByName("arrow_normal_connected");

		// One joint definition reused for every link, with the spring settings applied to each
		// joint.
		dd = new DistanceJointDef();
		dd.dampingRatio = 20f;
		dd.frequencyHz=10;
		circleshape.setRadius(0.06f);
		fixturedef.shape = circleshape;
		fixturedef.density = 111.0001f;
		filter2.categoryBits = 1;
		filter2.maskBits = 0;
		filter.categoryBits = 2;
		// Category 2 with mask 2: link fixtures only collide with fixtures in category 2 that also
		// accept category 2.
		filter.maskBits = 2;
		bodydef.type = BodyDef.BodyType.DynamicBody;

		// Overrides the Normal default, so every new rope starts as VeryStrong.
		SetRopeType(RopeType.VeryStrong);
	}

	public RopeType GetRopeType()
	{
		return type;
	}

	/**
	 * Picks the tint, the segment texture and the segment width scale; all three types share the
	 * same arrow regions.
	 */
	public void SetRopeType(RopeType type)
	{
		this.type = type;

		if(type == RopeType.Normal)
		{	
			SetColor(1, 1, 1);
			rope = ropenormal;
			scale = 0.9f;
			arrow = arrow_normal;
			arrow_connected = arrow_normal_connected;
		}
		else if(type == RopeType.Strong)
		{
			SetColor(0, 0, 0);
			rope = ropenormal;
			scale = 1.4f;
			arrow = arrow_normal;
			arrow_connected = arrow_normal_connected;
		}
		else if(type == RopeType.VeryStrong)
		{
			SetColor(1, 0.4f, 1);
			rope = ropestrong;
			scale = 1.6f;
			arrow = arrow_normal;
			arrow_connected = arrow_normal_connected;
		}	
	}

	/**
	 * Destroys only link 0, the one jointed to the hand, which detaches the chain; DAMAGED then
	 * stops Update and makes Draw skip that link.
	 */
	public void DamageRope()
	{
		if(lenght > 0)
		{
			gamescene.DestroyBody(structure[0]);
			if(STATE == HandState.CONNECTED) structure[lenght-1].setFixedRotation(true);
		}
		STATE = HandState.DAMAGED;
	}

	public void RemoveRope()
	{
		// A damaged rope's first link is already queued for destruction.
		for(int i=0;i<lenght;i++)
			if(STATE != HandState.DAMAGED || i != 0)
			{
				// Deactivating takes the link out of the simulation right away, while its
				// destruction is queued.
				structure[i].setActive(false);
				gamescene.DestroyBody(structure[i]);
			}
		// Array slots are left as they are; lenght alone marks them unused.
		lenght = 0;

		STATE = HandState.NONE;
	}

	private void SetColor(float r,float g,float b)
	{
		color.r = r;
		color.b = b;
		color.g = g;
		color.a = 1;
	}

	public void SetScale(float scale)
	{
		this.scale = scale;
	}

	/**
	 * Snaps the target. A Stolb clamps it into a box 115 px to each side and 15 px up and down of
	 * its centre, so Stolb (500,300) with a target of (700,290) gives (615,290). An Island, Kruk
	 * or Fonar moves it to that object's centre. Later matches in the array override earlier ones.
	 */
	public void MakeGrow(float wantx, float wanty)
	{
		gamescene.player.PlayRopeSound();

		GameObject[] objects = manager.GetCollidingObjects(wantx,wanty);

		for(int i=0; i<manager.TOTALCOLLIDERS;i++)
		{
			if(objects[i].type == ObjectType.Stolb)
			{
				gamescene.player.PlayConnectSound();

				if(wantx < objects[i].x - 115) wantx = objects[i].x - 114;
				if(wantx > objects[i].x + 115) wantx = objects[i].x + 115;
				if(wanty < objects[i].y - 15) wanty = objects[i].y - 15;
				if(wanty > objects[i].y + 15) wanty = objects[i].y + 15;
			}

			if(objects[i].type == ObjectType.Island || objects[i].type == ObjectType.Kruk || objects[i].type == ObjectType.Fonar)
			{
				wantx = objects[i].x;
				wanty = objects[i].y;
			}
		}

		wantposition.x = wantx;
		wantposition.y = wanty;
		STATE = HandState.GROWING;
		// Restarting the timer means the first link appears after one GROWSPEED.
		growtimer = 0;
	}

	public void MakeGrab()
	{
		STATE = HandState.GRABBING;
		grabtimer = 0;
	}

	/**
	 * Same snapping as MakeGrow, but GrabHand first removes every link and then switches to
	 * GROWING, so the rope regrows from the hand towards the new point.
	 */
	public void MakeReconnect(float wantx, float wanty)
	{
		connecttimer = 0;
		gamescene.player.PlayRopeSound();

		STATE = HandState.WANTRECONNECT;

		GameObject[] objects = manager.GetCollidingObjects(wantx,wanty);

		for(int i=0; i<manager.TOTALCOLLIDERS;i++)
		{
			if(objects[i].type == ObjectType.Stolb)
			{
				gamescene.player.PlayConnectSound();

				if(wantx < objects[i].x - 115) wantx = objects[i].x - 114;
				if(wantx > objects[i].x + 115) wantx = objects[i].x + 115;
				if(wanty < objects[i].y - 15) wanty = objects[i].y - 15;
				if(wanty > objects[i].y + 15) wanty = objects[i].y + 15;
			}

			if(objects[i].type == ObjectType.Island || objects[i].type == ObjectType.Kruk || objects[i].type == ObjectType.Fonar)
			{
				wantx = objects[i].x;
				wanty = objects[i].y;
			}
		}

		wantposition.x = wantx;
		wantposition.y = wanty;
		grabtimer = 0;
	}

	public void SetWantPosition(float wantx, float wanty)
	{
		wantposition.x = wantx;
		wantposition.y = wanty;
	}

	public Body GetLastBody()
	{
		// An empty rope returns the hand, so the first link is jointed straight to it.
		return (lenght == 0) ? starthandbody : structure[lenght-1];
	}

	public int GetChainCount()
	{
		return lenght;
	}

	public Body GetParentHand()
	{
		return starthandbody;
	}

	public int GetMaxLength()
	{
		return maxlenght;
	}

	public void SetMaxLength(int max)
	{
		maxlenght = max;
	}

	public HandState GetState()
	{
		return STATE;
	}

	public float GetGrowTimer()
	{
		return growtimer;
	}

	// Adds one chain link towards the target; returns true when the rope stops growing
	private boolean MakeNewChain(float delta,Vector2 target)
	{
		boolean finished;
		Body b = GetLastBody();
		// The previous end may be static from an earlier finished growth, so it is made dynamic
		// before a new link hangs from it.
		b.setType(BodyDef.BodyType.DynamicBody);

		if(lenght >= maxlenght-1 )
		{

			MakeGrab();
			// A negative timer ends GrowHand's loop this frame, and because the state is now
			// GRABBING, GrowHand skips the connect check.
			growtimer = -1;
			finished = true;
		}
		else if(b == null || lenght >= maxlenght)
		{
			MakeGrab();
			finished = true;
		}
		else
		{
			// physics units are pixels / 100
			Vector2 startpos = b.getWorldCenter();
			startpos.x *= 100;
			startpos.y *= 100;

			float distance = TripleMath.Distance(startpos.x, startpos.y, target.x, target.y);
			// Steps are capped at 40 px. With the hand at (0,0) and the target at (100,0), the
			// links land at (0,0), (40,0), (80,0) and then (100,0), where the short last step ends
			// growth.
			if(distance >= 40) distance = 40;
			// GetAngle works in degrees; it is converted for the trig calls and converted back for
			// the arrow.
			float angle = TripleMath.GetAngle(startpos.x, startpos.y, target.x, target.y) * TripleMath.DegToRad;

			connectedangle = angle / TripleMath.DegToRad;

			float newx = startpos.x + TripleMath.Cos(angle) * distance;
			float newy = startpos.y + TripleMath.Sin(angle) * distance;

			// Recorded even for link 0, which itself is placed on the hand; GrowHand tests
			// colliders at this point.
			connectorx = newx;
			connectory = newy;

			bodydef.type = BodyDef.BodyType.DynamicBody;

			if(lenght == 0) 
			{
				// The first link sits on the hand's centre; later links sit at the stepped point.
				bodydef.position.x = startpos.x/100;
				bodydef.position.y = startpos.y/100;
			}
			else 
			{
				bodydef.position.x = newx/100;
				bodydef.position.y = newy/100;
			}

			bodydef.active = true;
			bodydef.fixedRotation = false;
			Body body = world.createBody(bodydef);
			fixturedef.shape = circleshape;
			fixture = body.createFixture(fixturedef);
			fixture.setUserData(new ContactInfo(ObjectType.Rope,body,Category.Rope));

			if(distance < 40) 
			{
				// A link that reached the target is made static, pinning the rope end there;
				// full-step links stay dynamic.
				body.setType(BodyDef.BodyType.StaticBody);
				fixture.setFilterData(filter);
			}
			else
			{
				body.setType(BodyDef.BodyType.DynamicBody);
				fixture.setFilterData(filter);
			}

			// Near-zero rest length, so the spring pulls each new link towards the body before it.
			dd.length = 0.01f;

			dd.bodyA = b;
			dd.bodyB = body;
			world.createJoint(dd);

			// The previous end is retagged as plain Rope so that only the newest link reports
			// RopeEnd in contacts.
			if(lenght > 0)
				((ContactInfo)(structure[lenght-1].getFixtureList().get(0).getUserData())).type = ObjectType.Rope;

			structure[lenght] = body;
			((ContactInfo)(structure[lenght].getFixtureList().get(0).getUserData())).type = ObjectType.RopeEnd;
			lenght++;

			finished = distance < 40 ? true : false;
		}

		return finished;
	}

	public float GetDistanceFromBodyToTarget(Body b)
	{
		return 0;
	}

	private float grabtimer;

	/**
	 * Removes one link per GRABSPEED. Once RemoveLastChain reports the rope empty, GRABBING
	 * becomes NONE and WANTRECONNECT becomes GROWING.
	 */
	private void GrabHand(float delta)
	{
		grabtimer += delta;
		connecttimer = 0;
		while(grabtimer >= GRABSPEED)
		{
			grabtimer -= GRABSPEED;
			boolean last = RemoveLastChain();
			if(last)
			{ 
				if(STATE == HandState.GRABBING)	STATE = HandState.NONE;
				if(STATE == HandState.WANTRECONNECT) 
				{
					STATE = HandState.GROWING; 
				} 
				break;
			}
		}
	}

	private float growtimer;

	/**
	 * When the final link is placed, the first connectable object at the connector point gets
	 * OnConnect, the rope becomes CONNECTED and the player's ragdoll is pushed towards that point.
	 * With no such object, the rope retracts.
	 */
	private void GrowHand(float delta)
	{
		growtimer += delta;
		while(growtimer >= GROWSPEED)
		{
			growtimer -= GROWSPEED;
			boolean last = MakeNewChain(delta,wantposition);
			if(last && STATE == HandState.GROWING)
			{
				GameObject[] objects = manager.GetCollidingObjects(connectorx, connectory);
				for(int i=0;i<manager.TOTALCOLLIDERS;i++)
				{

					if(objects[i].type == ObjectType.Stolb || objects[i].type == ObjectType.Island  || objects[i].type == ObjectType.Kruk || objects[i].type == ObjectType.Fonar)
					{
						gamescene.player.PlayConnectSound();

						objects[i].OnConnect(right);
						STATE = HandState.CONNECTED;

						gamescene.player.RAGDOLL.ApplyImpulse(1.8f,connectorx,connectory,300);
						closertimer = 0;

						// Returning skips the MakeGrab below.
						return;
					}
				}

				MakeGrab();
				break;
			}
		}
	}

	/**
	 * Returns true only when called with no links, so an emptying rope needs one more tick after
	 * its last removal to finish.
	 */
	private boolean RemoveLastChain()
	{
		boolean empty = false;
		if(lenght > 0)
		{
			structure[lenght-1].setActive(false);
			world.destroyBody(structure[lenght-1]);
			lenght--;
		}
		else
		{
			empty = true;
		}
		return empty;
	}

	private float connectorx;
	private float connectory;

	private void Update(float delta)
	{
		// Nothing advances outside the Game state or while the pause control is touched.
		if(gamescene.STATE != GameState.Game || gamescene.pause.IsTouched()) return;
	
		if(STATE == HandState.GROWING)
		{
			GrowHand(delta);
		}
		else if(STATE == HandState.GRABBING || STATE == HandState.WANTRECONNECT)
		{
			GrabHand(delta);
		}
		else if(STATE == HandState.CONNECTED)
		{
			connecttimer += delta;
			closertimer += delta;
			// After one second connected, the rope starts retracting.
			if(connecttimer > 1)
			{
				connecttimer = 0;
				MakeGrab();
			}
			else if(closertimer > 0.12f/(lenght/20f) ) 
			{
				closertimer -= 0.12f/(lenght/20f);
				MakeCloser(delta); 
			}
		}
	}

	/**
	 * Moves the second-to-last link onto the last link's position, makes it static and destroys
	 * the last link, so the rope gets shorter while its end stays put. This needs more than two
	 * links.
	 */
	private void MakeCloser(float delta) 
	{ 
		if(lenght > 2)
		{
		structure[lenght-2].setType(BodyDef.BodyType.StaticBody);
		structure[lenght-2].setTransform(structure[lenght-1].getWorldCenter().x, structure[lenght-1].getWorldCenter().y, structure[lenght-2].getAngle());
		world.destroyBody(structure[lenght-1]);
		lenght--;
		}
	}

	/**
	 * Runs Update, then queues the segment from the hand to link 0, the segments between
	 * consecutive links and the end arrow. Each segment's length scale is distance/40, so a 40 px
	 * gap draws at 1.
	 */
	public void Draw(Batch batch,float delta,float offsetx)
	{
		Update(delta);

		Vector2 start = starthandbody.getWorldCenter();
		if(lenght > 0 && STATE != HandState.DAMAGED) 
			manager.AddDrawableOrigin(rope,start.x*100,start.y*100,1,1,TripleMath.Distance(start.x*100, start.y*100, structure[0].getWorldCenter().x*100,structure[0].getWorldCenter().y*100)/40,scale,TripleMath.GetAngle(start.x*100, start.y*100, structure[0].getWorldCenter().x*100,structure[0].getWorldCenter().y*100),150);

		// Carries the last segment's angle to orient the unconnected arrow; with a single link it
		// stays 0.
		float ang = 0;
		for(int i =0;i<lenght-1;i++)
		{
			if(STATE != HandState.DAMAGED || i != 0)
			{
			float rope1x = structure[i].getWorldCenter().x*100;
			float rope2x = structure[i+1].getWorldCenter().x*100;
			float rope1y = structure[i].getWorldCenter().y*100;
			float rope2y = structure[i+1].getWorldCenter().y*100;
			ang = TripleMath.GetAngle(rope1x, rope1y,rope2x,rope2y);

			manager.AddDrawableOrigin(rope,rope1x,rope1y,1,1,TripleMath.Distance(rope1x, rope1y,rope2x,rope2y)/40,scale,ang,150);
			}
		}

		if(lenght > 0)
		{
			batch.SetColor(1,1,1,1);
			Body b = structure[lenght-1];
			if(b != null) 
			{
				float rope1x = structure[lenght-1].getWorldCenter().x*100;
				float rope1y = structure[lenght-1].getWorldCenter().y*100;

				if(GetState() == HandState.CONNECTED) 
				{
					ang = connectedangle;
					manager.AddDrawableCentered(arrow_connected, rope1x, rope1y,ang,249);
				}
				else
				{
					manager.AddDrawableCentered(arrow, rope1x, rope1y,ang,249);
				}
			}
		}
	}
}
