/*
 * Builds a jointed Box2D ragdoll with a head, a torso and two-part arms and legs. It also loads
 * the face animations, sounds and saved hat, mask and belt choices, and each frame queues sprites
 * for every part the scene's player still flags as intact. Pixel coordinates are divided by scale
 * (100) to get world meters when bodies are made, and world positions are multiplied by 100 when
 * drawn. ApplyImpulse adds to and clamps the shared FORCE vector, and UpdateForce decays it and
 * pushes the torso with it. SetFaceState starts a 2 s expression that DrawFace counts down before
 * falling back to Fine, and Draw, which calls DrawFace, also runs the fall-out death check.
 */
package com.pelrenor.ninjazombiegame2;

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

import triple.gdx.Animation;
import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

/**
 * Everything is set up in the constructor, and draw calls and limb getters read the limb flags on
 * gamescene.player each time, so that field must be non-null before any of them runs.
 */
public class Ragdoll {

	DistanceJointDef distanceJoint;
	/**
	 * Scratch holder for the fixture just made in CreateBody; once building ends it refers to the
	 * right lower leg's fixture.
	 */
	Fixture fixture;
	/**
	 * One shape reused for every box part: each setAsBox call reshapes it before the next fixture
	 * is created, and CreateBody disposes it afterwards.
	 */
	PolygonShape box = new PolygonShape();
	private Body upperArmL;
	private Body lowerArmL;
	private Body upperArmR;
	private Body lowerArmR;

	private Body torso;
	private Body head;

	private Body upperLegL;
	private Body lowerLegL;
	private Body upperLegR;
	private Body lowerLegR;

	private World world;
	private GameScene gamescene;

	/**
	 * These definitions are reused for every part, so a setting made for one body (density,
	 * damping) carries over to all later ones unless overwritten.
	 */
	private CircleShape circleshape = new CircleShape();
	private BodyDef bodydef = new BodyDef();
	private RevoluteJointDef revolutejointdef = new RevoluteJointDef();
	private FixtureDef fixturedef = new FixtureDef();
	/**
	 * Pixels per world meter; CreateBody and ApplyImpulse use it, while the draw methods multiply
	 * by a literal 100 instead.
	 */
	private float scale = 100;
	/**
	 * Persists between frames: ApplyImpulse adds to it, and UpdateForce shrinks it and applies it
	 * to the torso.
	 */
	private Vector2 FORCE = new Vector2(0, 0);
	private FaceState FACESTATE = FaceState.Fine;
	/**
	 * Seconds left for the current expression; at 0 the state is Fine and a new Happy may start.
	 */
	private float facetimer = 0;
	/**
	 * Point in the head's local frame, 0.2 m (20 px) from its center, where face, mask and hat are
	 * placed.
	 */
	private Vector2 headoffset = new Vector2(0f, 0.2f);

	// Animation

	private Animation head_fine;
	private Animation head_smile;
	private Animation head_wow;
	private Animation head_normal;
	private Animation head_sad;
	private Animation head_happy;

	/**
	 * Animation being played; starts as head_fine and DrawFace swaps it according to FACESTATE.
	 */
	private Animation HEAD_ANIMATION;

	// Body

	private Region bodyRegion;

	private Region uplegRegionL;

	private Region uplegRegionR;

	private Region uparmRegionL;

	private Region uparmRegionR;

	private Region lowarmRegionL;

	private Region lowarmRegionR;

	private Region lowlegRegionL;

	private Region lowlegRegionR;

	private TripleSound happy_1;
	private TripleSound happy_2;

	private TripleSound hit_1;
	private TripleSound hit_2;
	private TripleSound hit_3;

	private TripleSound wow_1;
	private TripleSound wow_2;

	/**
	 * Saved hat index; becomes -1 after RemoveHat.
	 */
	private int activehat;

	private Region hat;

	private Region mask;

	private Region belt;

	/**
	 * Reads every sprite from the scene's "gamescene" atlas, loads the sounds and the current
	 * account's saved cosmetic indices, then builds the physics bodies.
	 */
	public Ragdoll(World world, GameScene gamescene, float x, float y) {
		this.gamescene = gamescene;
		this.world = world;

		Atlas atlas = gamescene.Assets().GetAtlas("gamescene");
		// Each face animation lists its base frame twice before the variant, so the base pose
		// fills two of the three steps.
		head_fine = new Animation(0.5f);
		head_fine.Add(atlas.GetRegionByName("head_normal"));
		head_fine.Add(atlas.GetRegionByName("head_normal"));
		head_fine.Add(atlas.GetRegionByName("head_normal_2"));

		head_smile = new Animation(0.5f);
		head_smile.Add(atlas.GetRegionByName("head_laugh"));
		head_smile.Add(atlas.GetRegionByName("head_laugh"));
		head_smile.Add(atlas.GetRegionByName("head_laugh_2"));

		head_wow = new Animation(0.5f);
		head_wow.Add(atlas.GetRegionByName("head_wow"));
		head_wow.Add(atlas.GetRegionByName("head_wow"));
		head_wow.Add(atlas.GetRegionByName("head_wow_2"));

		head_normal = new Animation(0.5f);
		head_normal.Add(atlas.GetRegionByName("head_normal"));
		head_normal.Add(atlas.GetRegionByName("head_normal"));
		head_normal.Add(atlas.GetRegionByName("head_normal_2"));

		head_sad = new Animation(0.5f);
		head_sad.Add(atlas.GetRegionByName("head_sad"));
		head_sad.Add(atlas.GetRegionByName("head_sad"));
		head_sad.Add(atlas.GetRegionByName("head_sad_2"));

		head_happy = new Animation(0.5f);
		head_happy.Add(atlas.GetRegionByName("head_happy"));
		head_happy.Add(atlas.GetRegionByName("head_happy"));
		head_happy.Add(atlas.GetRegionByName("head_happy_2"));

		HEAD_ANIMATION = head_fine;

		bodyRegion = atlas.GetRegionByName("body");

		uplegRegionL = atlas.GetRegionByName("leg_l");
		uplegRegionR = atlas.GetRegionByName("leg_r");
		uparmRegionL = atlas.GetRegionByName("hand_l");
		uparmRegionR = atlas.GetRegionByName("hand_r");

		lowarmRegionL = atlas.GetRegionByName("hand_l_2");
		lowarmRegionR = atlas.GetRegionByName("hand_r_2");

		lowlegRegionL = atlas.GetRegionByName("foot_l");
		lowlegRegionR = atlas.GetRegionByName("foot_r");

		happy_1 = gamescene.Assets().GetSound("happy_1");
		happy_2 = gamescene.Assets().GetSound("happy_2");
		hit_1 = gamescene.Assets().GetSound("hit_1");
		hit_2 = gamescene.Assets().GetSound("hit_2");
		hit_3 = gamescene.Assets().GetSound("hit_3");

		wow_1 = gamescene.Assets().GetSound("wow_1");
		wow_2 = gamescene.Assets().GetSound("wow_2");

		// Indices 0 to 11 each pick a hat; any other value leaves hat null and DrawFace then draws
		// no hat.
		activehat = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEHAT");

		if (activehat == 0) {
			hat = atlas.GetRegionByName("heli_hat");
		}
		if (activehat == 1) {
			hat = atlas.GetRegionByName("chicken");
		}
		if (activehat == 2) {
			hat = atlas.GetRegionByName("boy_hair_1big");
		}
		if (activehat == 3) {
			hat = atlas.GetRegionByName("boy_hair_big");
		}
		if (activehat == 4) {
			hat = atlas.GetRegionByName("girl_hair");
		}
		if (activehat == 5) {
			hat = atlas.GetRegionByName("frozen");
		}
		if (activehat == 6) {
			hat = atlas.GetRegionByName("mohawk");
		}
		if (activehat == 7) {
			hat = atlas.GetRegionByName("cowboy");
		}
		if (activehat == 8) {
			hat = atlas.GetRegionByName("headphones");
		}
		if (activehat == 9) {
			hat = atlas.GetRegionByName("rus");
		}
		if (activehat == 10) {
			hat = atlas.GetRegionByName("viking");
		}
		if (activehat == 11) {
			hat = atlas.GetRegionByName("helmet");
		}

		// Indices 0 to 12 each pick a mask; any other value leaves mask null and no mask is drawn.
		int activemask = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK");
		if (activemask == 0) {
			mask = atlas.GetRegionByName("ninja");
		}
		if (activemask == 1) {
			mask = atlas.GetRegionByName("moustache_");
		}
		if (activemask == 2) {
			mask = atlas.GetRegionByName("moustache_2");
		}
		if (activemask == 3) {
			mask = atlas.GetRegionByName("glasses_1");
		}
		if (activemask == 4) {
			mask = atlas.GetRegionByName("googles");
		}
		if (activemask == 5) {
			mask = atlas.GetRegionByName("sunglasses");
		}
		if (activemask == 6) {
			mask = atlas.GetRegionByName("facebook");
		}
		if (activemask == 7) {
			mask = atlas.GetRegionByName("pumpkin_mask");
		}
		if (activemask == 8) {
			mask = atlas.GetRegionByName("rooster");
		}
		if (activemask == 9) {
			mask = atlas.GetRegionByName("skeleton");
		}
		if (activemask == 10) {
			mask = atlas.GetRegionByName("knight");
		}
		if (activemask == 11) {
			mask = atlas.GetRegionByName("spartan");
		}
		if (activemask == 12) {
			mask = atlas.GetRegionByName("batmask");
		}

		int activebelt = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEBELT");
		// Any non-negative index names the region "belt" plus the number, e.g. 3 gives "belt3"; -1
		// or lower leaves belt null.
		if (activebelt > -1) {
			belt = atlas.GetRegionByName("belt" + activebelt);
		}

		// The ragdoll is built around a point shifted by (+100, +50) px from the given position.
		CreateBody(x + 100, 50 + y);
	}

	public FaceState GetFaceState() {
		return FACESTATE;
	}

	/**
	 * Only the branch for the requested state runs. Happy starts only when no expression is active
	 * (timer at 0), so it never cuts another one short. Sad, Smile, Damaged and Wow start whenever
	 * they aren't already current and replace whatever is running. Each start resets the timer to
	 * 2 s, and a request for the state already shown is ignored rather than extending it.
	 */
	public void SetFaceState(FaceState facestate) {
		if (facestate == FaceState.Happy) {
			if (facetimer <= 0) {
				FACESTATE = FaceState.Happy;
				facetimer = 2.0f;
				// 0 picks happy_1, any larger value happy_2; the sound plays only while
				// Game.SOUNDON is set, but the state changes either way.
				int i = TripleMath.RandomInt(2);
				if (Game.SOUNDON) {
					if (i == 0) {
						happy_1.Play();
					}
					if (i > 0) {
						happy_2.Play();
					}
				}
			}
		}

		if (facestate == FaceState.Sad) {
			if (FACESTATE != FaceState.Sad) {
				FACESTATE = FaceState.Sad;
				facetimer = 2.0f;
				// 0 picks hit_1, 1 picks hit_2, and anything from 2 up picks hit_3.
				int i = TripleMath.RandomInt(3);
				if (Game.SOUNDON) {
					if (i == 0) {
						hit_1.Play();
					}
					if (i == 1) {
						hit_2.Play();
					}
					if (i >= 2) {
						hit_3.Play();
					}
				}
			}
		}
		// Smile and Damaged only set state and timer; they play no sound.
		if (facestate == FaceState.Smile) {
			if (FACESTATE != FaceState.Smile) {
				FACESTATE = FaceState.Smile;
				facetimer = 2.0f;
			}
		}

		if (facestate == FaceState.Damaged) {
			if (FACESTATE != FaceState.Damaged) {
				FACESTATE = FaceState.Damaged;
				facetimer = 2.0f;
			}
		}
		if (facestate == FaceState.Wow) {
			if (FACESTATE != FaceState.Wow) {
				FACESTATE = FaceState.Wow;
				facetimer = 2.0f;
				int i = TripleMath.RandomInt(2);
				if (Game.SOUNDON) {
					if (i == 0) {
						wow_1.Play();
					}
					if (i >= 1) {
						wow_2.Play();
					}
				}
			}
		}
	}

	/**
	 * Counts the expression timer down and, when the head is intact, chooses the animation for
	 * FACESTATE and queues face, mask, hat and belt. Smile and Damaged have no branch here, so the
	 * animation picked earlier keeps playing until the timer expires.
	 */
	public void DrawFace(Batch batch, float delta) {
		facetimer -= delta;
		// Clamped to 0 so SetFaceState's Happy check (timer <= 0) passes as soon as an expression
		// ends.
		if (facetimer <= 0) {
			facetimer = 0;
			FACESTATE = FaceState.Fine;
		}
		// With the head lost nothing below is queued, not even the belt, but the timer above still
		// runs.
		if (gamescene.player.ISHEADOK) {
			if (FACESTATE == FaceState.Fine) {
				HEAD_ANIMATION = head_fine;
			}
			if (FACESTATE == FaceState.Normal) {
				HEAD_ANIMATION = head_normal;
			}
			if (FACESTATE == FaceState.Happy) {
				HEAD_ANIMATION = head_happy;
			}
			if (FACESTATE == FaceState.Sad) {
				HEAD_ANIMATION = head_sad;
			}
			if (FACESTATE == FaceState.Wow) {
				HEAD_ANIMATION = head_wow;
			}
			HEAD_ANIMATION.Update(delta);

			// Face, mask and hat all use the head's offset point times 100 and the head angle in
			// degrees. They differ only in the origin's extra y offset (30, 70, 124) and scale
			// (0.92 for the face, 0.44 for mask and hat).
			gamescene.MANAGER.AddDrawableOrigin(
					HEAD_ANIMATION.Region(),
					head.getWorldPoint(headoffset).x * 100,
					head.getWorldPoint(headoffset).y * 100,
					HEAD_ANIMATION.Region().W2(),
					HEAD_ANIMATION.Region().H2() + 30,
					0.92f,
					0.92f,
					head.getAngle() * TripleMath.RadToDeg,
					210);

			if (mask != null) {
				gamescene.MANAGER.AddDrawableOrigin(mask,
						head.getWorldPoint(headoffset).x * 100,
						head.getWorldPoint(headoffset).y * 100, mask.W2(),
						mask.H2() + 70, 0.44f, 0.44f, head.getAngle()
								* TripleMath.RadToDeg, 211);
			}
			if (hat != null) {
				gamescene.MANAGER.AddDrawableOrigin(hat, head.getWorldPoint(
						headoffset).x * 100, head.getWorldPoint(headoffset).y * 100,
						hat.W2(), hat.H2() + 124, 0.44f, 0.44f,
						head.getAngle() * TripleMath.RadToDeg, 212);
			}
			// The belt follows the torso's center and angle rather than the head.
			if (belt != null) {
				gamescene.MANAGER.AddDrawableOrigin(belt,
						torso.getPosition().x * 100,
						torso.getPosition().y * 100, belt.W2(),
						belt.H2() - 60, 0.47f, 0.47f,
						torso.getAngle() * TripleMath.RadToDeg, 201);

			}
		}
	}

	/**
	 * Fixed pixel sizes: 10 by 20 matches the half-extents CreateBody gives each leg box, 25 is an
	 * upper arm's half-length and 30 a forearm's.
	 */
	public float LegW() {
		return 10;
	}

	public float LegH() {
		return 20;
	}

	public float HandW() {
		return 25;
	}

	public float HandH() {
		return 30;
	}

	public int GetActiveHat() {
		return this.activehat;
	}

	/**
	 * Returns the forearm on the chosen side, or null when the player flags it as lost, so callers
	 * must handle null.
	 */
	public Body GetArm(boolean right) {
		Body arm = null;
		if (right == true) {
			if (gamescene.player.ISRIGHTARMOK) {
				arm = lowerArmR;
			}
		} else {
			if (gamescene.player.ISLEFTARMOK) {
				arm = lowerArmL;
			}
		}
		return arm;
	}

	public Region GetHatRegion() {
		return this.hat;
	}

	public Region GetMaskRegion() {
		return this.mask;
	}

	/**
	 * Returns the upper arm on the chosen side, or null when the player flags it as lost.
	 */
	public Body GetUpArm(boolean right) {
		Body arm = null;
		if (right == true) {
			if (gamescene.player.ISRIGHTUPARMOK) {
				arm = upperArmR;
			}
		} else {
			if (gamescene.player.ISLEFTUPARMOK) {
				arm = upperArmL;
			}
		}
		return arm;
	}

	/**
	 * Torso center in world meters, not pixels; Draw multiplies it by 100 for its death check.
	 */
	public float GetWorldCenterX() {
		return torso.getWorldCenter().x;
	}

	public float GetWorldCenterY() {
		return torso.getWorldCenter().y;
	}

	/**
	 * Queues the torso, then each limb still flagged intact, then the face. Every part is drawn at
	 * its body position times 100 and its angle in degrees, scaled by 0.92.
	 */
	public void Draw(Batch batch, float delta, float offsetx) {
		float postscale = 0.92f;
		// Draw Torso
		gamescene.MANAGER.AddDrawableCentered(bodyRegion, torso.getPosition().x * 100, torso
				.getPosition().y * 100, postscale, postscale, TripleMath.RadToDeg * torso
				.getAngle(), 198);

		// Draw Legs
		if (gamescene.player.ISLEFTUPLEGOK) {
			gamescene.MANAGER.AddDrawableOrigin(uplegRegionL,
					upperLegL.getPosition().x * 100, upperLegL.getPosition().y * 100,
					uplegRegionL.W2(), uplegRegionL.H2(), postscale, postscale, upperLegL
							.getAngle() * TripleMath.RadToDeg, 205);
		}
		if (gamescene.player.ISRIGHTUPLEGOK) {
			gamescene.MANAGER.AddDrawableOrigin(uplegRegionR,
					upperLegR.getPosition().x * 100, upperLegR.getPosition().y * 100,
					uplegRegionR.W2(), uplegRegionR.H2(), postscale, postscale, upperLegR
							.getAngle() * TripleMath.RadToDeg, 205);
		}
		if (gamescene.player.ISLEFTLEGOK) {
			// The lower-leg origins are shifted 5 px sideways in mirrored directions and 10 px on
			// y.
			gamescene.MANAGER.AddDrawableOrigin(lowlegRegionL,
					lowerLegL.getPosition().x * 100, lowerLegL.getPosition().y * 100,
					lowlegRegionL.W2() + 5, lowlegRegionL.H2() - 10, postscale,
					postscale, lowerLegL.getAngle() * TripleMath.RadToDeg, 206);
		}
		if (gamescene.player.ISRIGHTLEGOK) {
			gamescene.MANAGER.AddDrawableOrigin(
					lowlegRegionR,
					lowerLegR.getPosition().x * 100,
					lowerLegR.getPosition().y * 100,
					lowlegRegionR.W2() - 5,
					lowlegRegionR.H2() - 10,
					postscale,
					postscale,
					lowerLegR.getAngle() * TripleMath.RadToDeg,
					206);
		}

		// Draw Hands
		if (gamescene.player.ISLEFTUPARMOK) {
			// Arm sprites are turned by fixed offsets on top of the body angle: +80 and -80
			// degrees for the upper arms, +100 and -100 for the forearms, mirrored between sides.
			gamescene.MANAGER.AddDrawableOrigin(
					uparmRegionL,
					upperArmL.getPosition().x * 100,
					upperArmL.getPosition().y * 100,
					uparmRegionL.W2(),
					uparmRegionL.H2(),
					postscale,
					postscale,
					upperArmL.getAngle() * TripleMath.RadToDeg + 80,
					205);

		}
		if (gamescene.player.ISRIGHTUPARMOK) {
			gamescene.MANAGER.AddDrawableOrigin(
					uparmRegionR,
					upperArmR.getPosition().x * 100,
					upperArmR.getPosition().y * 100,
					uparmRegionR.W2(),
					uparmRegionR.H2(),
					postscale,
					postscale,
					upperArmR.getAngle() * TripleMath.RadToDeg - 80,
					205);
		}
		if (gamescene.player.ISLEFTARMOK) {
			gamescene.MANAGER.AddDrawableOrigin(
					lowarmRegionL,
					lowerArmL.getPosition().x * 100,
					lowerArmL.getPosition().y * 100,
					lowarmRegionL.W2(),
					lowarmRegionL.H2() + 10,
					postscale,
					postscale,
					lowerArmL.getAngle() * TripleMath.RadToDeg + 100,
					206);
		}
		if (gamescene.player.ISRIGHTARMOK) {
			gamescene.MANAGER.AddDrawableOrigin(
					lowarmRegionR,
					lowerArmR.getPosition().x * 100,
					lowerArmR.getPosition().y * 100,
					lowarmRegionR.W2(),
					lowarmRegionR.H2() + 10,
					postscale,
					postscale,
					lowerArmR.getAngle() * TripleMath.RadToDeg - 100,
					206);
		}

		// Draw Head
		DrawFace(batch, delta);

		// Once the torso center passes 1500 px (15 m) on y, MakeDeath is called, and this repeats
		// on every Draw while that holds.
		if (this.GetWorldCenterY() * 100 > 1500f) {
			gamescene.MakeDeath();
		}

	}

	/**
	 * Returns the lower leg on the chosen side, or null when the player flags it as lost.
	 */
	public Body GetLeg(boolean right) {
		Body leg = null;

		if (right == true) {
			if (gamescene.player.ISRIGHTLEGOK) {
				leg = lowerLegR;
			}
		} else {
			if (gamescene.player.ISLEFTLEGOK) {
				leg = lowerLegL;
			}
		}

		return leg;
	}

	public Body GetHead() {
		return head;
	}

	/**
	 * Clears the hat sprite so DrawFace skips it, and GetActiveHat then reports -1; nothing is
	 * saved here.
	 */
	public void RemoveHat() {
		this.hat = null;
		activehat = -1;
	}

	/**
	 * Frame the current animation is showing, as last chosen by DrawFace.
	 */
	public Region GetHeadRegion() {
		return HEAD_ANIMATION.Region();
	}

	/**
	 * Returns the upper leg on the chosen side, or null when the player flags it as lost.
	 */
	public Body GetUpLeg(boolean right) {
		Body leg = null;

		if (right == true) {
			if (gamescene.player.ISRIGHTUPLEGOK) {
				leg = upperLegR;
			}
		} else {
			if (gamescene.player.ISLEFTUPLEGOK) {
				leg = upperLegL;
			}
		}

		return leg;
	}

	/**
	 * Zeroes only the torso's velocity; other parts keep moving, and FORCE is untouched, so the
	 * next UpdateForce pushes again.
	 */
	public void StopForces() {
		torso.setLinearVelocity(0, 0);
	}

	/**
	 * Meant to run once per step: dividing by 1 + delta/1.4 shrinks the force, e.g. at delta 0.014
	 * by 1.01, so 100 becomes about 99.0. Waking is off, so Box2D ignores the force while the
	 * torso sleeps.
	 */
	public void UpdateForce(float delta) {
		FORCE.x /= (1 + delta / 1.4f);
		FORCE.y /= (1 + delta / 1.4f);
		torso.applyForceToCenter(FORCE, false);
	}

	/**
	 * Adds to FORCE a push from the torso toward (wantx, wanty), given in pixels and scaled by
	 * power and by pixel distance, so farther targets pull harder. Nothing touches the body here;
	 * UpdateForce applies the result.
	 */
	public void ApplyImpulse(float power, float wantx, float wanty, float limit) {
		float angle = TripleMath.GetAngle(
				torso.getWorldCenter().x * scale,
				torso.getWorldCenter().y * scale,
				wantx,
				wanty);
		Vector2 direction = TripleMath.GetAngleDirection(angle);
		// Both ends are in pixels (world center times scale), so distance is in pixels too.
		float distance = TripleMath.Distance(torso.getWorldCenter().x * scale,
				torso.getWorldCenter().y * scale, wantx, wanty);
		FORCE.x += direction.x * power * distance;

		// The accumulated horizontal force is kept within ±limit.
		if (FORCE.x > limit) {
			FORCE.x = limit;
		}
		if (FORCE.x < -limit) {
			FORCE.x = -limit;
		}

		// A positive y direction is cut to a quarter and the positive y total is capped at
		// limit/4, while the negative side may reach -limit; e.g. limit 200 allows y from -200 to
		// 50.
		if (direction.y > 0) {
			direction.y /= 4;
		}
		FORCE.y += direction.y * power * distance;
		if (FORCE.y > limit / 4) {
			FORCE.y = limit / 4;
		}
		if (FORCE.y < -limit) {
			FORCE.y = -limit;
		}
	}

	/**
	 * Builds ten bodies from pixel coordinates around (x, y), divided by scale for meters, joins
	 * them with limited revolute joints, then moves arms and legs into a starting pose. Joint
	 * anchors are computed from the layout before those final setTransform calls.
	 */
	private void CreateBody(float x, float y) {

		// Create Head
		bodydef.type = BodyDef.BodyType.DynamicBody;
		// With category and mask both 2, these fixtures collide only with fixtures that carry bit
		// 2 and accept it, which includes one another. Parts joined directly don't collide, since
		// the joint def keeps Box2D's default collideConnected of false.
		Filter filter = new Filter();
		filter.categoryBits = 2;
		filter.maskBits = 2;

		// Head circle of radius 40 px centered at (x, y-20), because y/scale - 0.2 equals
		// (y-20)/100. Density 12.2 is set once and shared by every part through the reused
		// fixturedef.
		circleshape.setRadius((float) 40 / scale);
		fixturedef.shape = circleshape;
		fixturedef.density = 12.2f;
		bodydef.position.set(x / scale, y / scale - 0.2f);
		// Only the head gets 0.1; every body after it inherits the 0.9 set next.
		bodydef.linearDamping = 0.1f;
		head = world.createBody(bodydef);
		fixture = head.createFixture(fixturedef);
		fixture.setUserData(new ContactInfo(ObjectType.Head, head, Category.Player));
		fixture.setFilterData(filter);

		// Create Torso
		bodydef.linearDamping = 0.9f;
		// Half-extents 35 by 45 px around center (x, y+30), so the torso spans x±35 and y-15 to
		// y+75.
		box.setAsBox((float) 35 / scale, (float) 45 / scale);
		fixturedef.shape = box;
		bodydef.position.set(x / scale, (y + 30) / scale);
		torso = world.createBody(bodydef);
		fixture = torso.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.Torso, torso, Category.Player));

		// Create Upperleft Arm
		box.setAsBox((float) 25 / scale, (float) 8 / scale);
		fixturedef.shape = box;
		// Center 50 px from x (35 + 25 - 10); with half-length 25 the upper arm spans x-75 to
		// x-25.
		bodydef.position.set((x - 35 - 25 + 10) / scale, y / scale);
		upperArmL = world.createBody(bodydef);
		fixture = upperArmL.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.UparmL, upperArmL, Category.Player));

		// Create Upperright Arm
		box.setAsBox((float) 25 / scale, (float) 8 / scale);
		fixturedef.shape = box;
		bodydef.position.set((x + 35 + 25 - 10) / scale, y / scale);
		upperArmR = world.createBody(bodydef);
		fixture = upperArmR.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.UparmR, upperArmR, Category.Player));

		// Create Lowerleft Arm
		box.setAsBox((float) 30 / scale, (float) 8 / scale);
		fixturedef.shape = box;
		// Center x-100 with half-length 30, spanning x-130 to x-70 and overlapping the upper arm
		// around the elbow anchor at x-75.
		bodydef.position.set(
				(x - 25 - 35 - 10 - 30) / scale,
				y / scale);
		lowerArmL = world.createBody(bodydef);
		fixture = lowerArmL.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.LowarmL, lowerArmL, Category.Player));

		// Create Lowerright Arm
		box.setAsBox((float) 30 / scale, (float) 8 / scale);
		fixturedef.shape = box;
		bodydef.position.set(
				(x + 35 + 25 + 30 + 10) / scale,
				y / scale);
		lowerArmR = world.createBody(bodydef);
		fixture = lowerArmR.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.LowarmR, lowerArmR, Category.Player));
		// Create Upperleft Leg
		box.setAsBox((float) 10 / scale, (float) 20 / scale);
		fixturedef.shape = box;
		// Upper legs are centered 25 px either side of x at y+115 (30 + 45 - 10 + 20).
		bodydef.position.set((x - 35 + 10) / scale, (y + 30 + 45 - 10 + 20) / scale);
		upperLegL = world.createBody(bodydef);
		fixture = upperLegL.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.UplegL, upperLegL, Category.Player));

		// Create Upperright Leg
		box.setAsBox((float) 10 / scale, (float) 20 / scale);
		fixturedef.shape = box;
		bodydef.position.set((x + 35 - 10) / scale, (y + 30 + 45 - 10 + 20) / scale);
		upperLegR = world.createBody(bodydef);
		fixture = upperLegR.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.UplegR, upperLegR, Category.Player));

		// Create Lowerleft Leg
		box.setAsBox((float) 10 / scale, (float) 20 / scale);
		fixturedef.shape = box;
		// Lower legs begin at the same center, y+115 (30 + 45 + 40), as the upper legs; the knee
		// joints then hold them together.
		bodydef.position.set((x - 35 + 10) / scale, (y + 30 + 45 + 40) / scale);
		lowerLegL = world.createBody(bodydef);
		fixture = lowerLegL.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.LowlegL, lowerLegL, Category.Player));

		// Create Lowerright Leg
		box.setAsBox((float) 10 / scale, (float) 20 / scale);
		fixturedef.shape = box;
		bodydef.position.set((x + 35 - 10) / scale, (y + 30 + 45 + 40) / scale);
		lowerLegR = world.createBody(bodydef);
		fixture = lowerLegR.createFixture(fixturedef);
		fixture.setFilterData(filter);
		fixture.setUserData(new ContactInfo(ObjectType.LowlegR, lowerLegR, Category.Player));
		// Each fixture holds its own copy of its shape, so the shapes are freed once all are made.
		box.dispose(); circleshape.dispose();

		// Every joint below is limited, and each one sets both angles because the def is reused.
		revolutejointdef.enableLimit = true;

		// Create Torso - Head Joint
		revolutejointdef.lowerAngle = -0.69813170f;
		revolutejointdef.upperAngle = 0.69813170f;
		revolutejointdef.initialize(torso, head, new Vector2(x / scale, y / scale));
		world.createJoint(revolutejointdef);

		// Create Torso - Upperleft Arm Joint
		revolutejointdef.lowerAngle = -6.283186f;
		revolutejointdef.upperAngle = 6.283186f;
		revolutejointdef.initialize(torso, upperArmL, new Vector2((x - 35 + 10) / scale, y / scale));
		world.createJoint(revolutejointdef);

		// Create Torso - Upperright Arm Joint
		revolutejointdef.lowerAngle = -6.283186f;
		revolutejointdef.upperAngle = 6.283186f;
		revolutejointdef.initialize(torso, upperArmR, new Vector2((x + 35 - 10) / scale, y / scale));
		world.createJoint(revolutejointdef);

		// Create Upperleft - Lowerleft Arm Joint
		revolutejointdef.lowerAngle = -2.268928f;
		revolutejointdef.upperAngle = 0.1745329f;
		revolutejointdef.initialize(
				upperArmL,
				lowerArmL,
				new Vector2((x - 25 - 35 - 15) / scale, y / scale));
		world.createJoint(revolutejointdef);

		// Create Upperright - Lowerright Arm Joint
		revolutejointdef.lowerAngle = -0.1745329f;
		revolutejointdef.upperAngle = 2.268928f;
		revolutejointdef.initialize(
				upperArmR,
				lowerArmR,
				new Vector2((25 + x + 35 + 15) / scale, y / scale));
		world.createJoint(revolutejointdef);

		// Create Torso - Upperleft Leg Joint
		revolutejointdef.lowerAngle = -0.6108652f;
		revolutejointdef.upperAngle = 1.48353f;
		revolutejointdef.initialize(torso, upperLegL, new Vector2((x - 35 + 10) / scale,
				(y + 30 + 45 - 10) / scale));
		world.createJoint(revolutejointdef);

		// Create Torso - Upperright Leg Joint
		revolutejointdef.lowerAngle = -1.48353f;
		revolutejointdef.upperAngle = 0.6108652f;
		revolutejointdef.initialize(torso, upperLegR, new Vector2((x + 35 - 10) / scale,
				(y + 30 + 45 - 10) / scale));
		world.createJoint(revolutejointdef);

		// Create Upperleft - Lowerleft Leg Joint
		revolutejointdef.lowerAngle = -1.570796f;
		revolutejointdef.upperAngle = 0.4363323f;
		revolutejointdef.initialize(
				upperLegL,
				lowerLegL,
				new Vector2((x - 35 + 10) / scale, (y + 30 + 45 + 20 + 10) / scale));
		world.createJoint(revolutejointdef);

		// Create Upperright - Lowerright Leg Joint
		revolutejointdef.lowerAngle = -0.4363323f;
		revolutejointdef.upperAngle = 1.570796f;
		revolutejointdef.initialize(
				upperLegR,
				lowerLegR,
				new Vector2((x + 35 - 10) / scale, (y + 30 + 45 + 20 + 10) / scale));
		world.createJoint(revolutejointdef);

		// The start pose is applied after all joints exist. Each forearm is placed from its
		// already moved upper arm, so each pair's order matters, and it gets twice that arm's
		// angle (±2.8 rad).
		this.upperArmL.setTransform(this.upperArmL.getPosition().x + 0.09f,
				this.upperArmL.getPosition().y + 0.17f, -1.4f);
		this.lowerArmL.setTransform(this.upperArmL.getPosition().x + 0.2f,
				this.upperArmL.getPosition().y + 0.22f, -1.4f * 2);

		this.upperArmR.setTransform(this.upperArmR.getPosition().x - 0.09f,
				this.upperArmR.getPosition().y + 0.17f, 1.4f);
		this.lowerArmR.setTransform(this.upperArmR.getPosition().x - 0.2f,
				this.upperArmR.getPosition().y + 0.22f, 1.4f * 2);

		// Only the right lower leg and both left leg parts are moved; the right upper leg keeps
		// its built position.
		this.lowerLegR.setTransform(this.lowerLegR.getPosition().x,
				this.lowerLegR.getPosition().y - 0.1f, 0.4f * 4);
		this.upperLegL.setTransform(this.upperLegL.getPosition().x + 0.1f,
				this.upperLegL.getPosition().y, -0.3f);
		this.lowerLegL.setTransform(this.lowerLegL.getPosition().x + 0.2f,
				this.lowerLegL.getPosition().y, -0.3f);

	}

}
