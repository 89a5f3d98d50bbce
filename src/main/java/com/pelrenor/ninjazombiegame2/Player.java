/*
 * Holds the player's ragdoll and its two hand ropes, turns taps into rope actions, tests circle
 * objects against individual limbs and removes limbs and the head when they are hit. Init must run
 * before any other method that reaches RAGDOLL or the ropes, since it creates them and loads the
 * sounds and the radar icon. Each frame, Draw reads input, draws both ropes and the ragdoll, then
 * the off-screen marker. Removing a limb clears its OK flag, so later collision checks skip that
 * part, and losing a forearm also damages the rope on that side.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

import triple.gdx.Batch;
import triple.gdx.Collision;
import triple.gdx.Region;
import triple.gdx.Touch;
import triple.gdx.TripleManager;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Player {

    public Ragdoll RAGDOLL;
    private Rope LEFTROPE, RIGHTROPE;
    /**
     * Pixels per physics unit: body centres are multiplied by it to compare them with object
     * coordinates; the removal methods use the literal 100 for the same conversion.
     */
    private float scale = 100;
    /**
     * Side used by the next alternating action; it starts false and is flipped before a fresh
     * grow, so the first tap with both ropes idle grows the right rope.
     */
    private boolean right = false;
    private TripleSound[] ropesounds = new TripleSound[3];
    /**
     * True while an already handled touch is still held, so one press triggers one action.
     */
    private boolean prevtouched;
    public ObjectManager manager;
    private TripleSound hit, facehit;
    private Region radar;
    private World world;
    private GameScene gamescene;
    /**
     * Head hits the hat can absorb; Init sets it only for hats 10 and 11, otherwise it keeps the
     * default 0 and the first head hit loses the head.
     */
    public int HP;
    public boolean ISRIGHTARMOK = true;
    public boolean ISLEFTARMOK = true;
    public boolean ISLEFTLEGOK = true;
    public boolean ISRIGHTLEGOK = true;
    public boolean ISRIGHTUPLEGOK = true;
    public boolean ISLEFTUPLEGOK = true;
    public boolean ISRIGHTUPARMOK = true;
    public boolean ISLEFTUPARMOK = true;
    public boolean ISHEADOK = true;
    /**
     * Set by every hit method, even when the part was already gone; nothing shown here clears it.
     */
    public boolean ISDAMAGED = false;

    public Player(World world, GameScene gs, ObjectManager manager) {
        this.manager = manager;
        this.world = world;
        this.gamescene = gs;
    }

    public float GetWorldCenterX() {
        return RAGDOLL.GetWorldCenterX();
    }

    public float GetWorldCenterY() {
        return RAGDOLL.GetWorldCenterY();
    }

    /**
     * Acts once per press: a release clears prevtouched, and a held touch returns early. Touch x
     * minus offsetx gives the world x that the ropes use, while touch y is passed unchanged.
     */
    private void UpdateTouch(float delta, float offsetx) {
        if (gamescene.STATE == GameState.Game) {
            if (!Touch.IsTouched()) {
                prevtouched = false;
                return;
            }
            if (prevtouched) {
                return;
            }
            prevtouched = true;

            if (LEFTROPE.GetState() == HandState.NONE
                    && RIGHTROPE.GetState() == HandState.NONE) {
                // With both ropes idle the side alternates, so successive taps go right, left,
                // right and so on.
                right = !right;
                MakeGrow(right, offsetx);
            } else {
                // Otherwise a free rope is sent toward the touch, the right one before the left.
                if (RIGHTROPE.GetState() == HandState.NONE) {
                    RIGHTROPE.MakeGrow(Touch.X(0) - offsetx, Touch.Y(0));
                } else {
                    if (LEFTROPE.GetState() == HandState.NONE) {
                        LEFTROPE.MakeGrow(Touch.X(0) - offsetx, Touch.Y(0));
                    } else if (RIGHTROPE.GetState() == HandState.CONNECTED
                            && LEFTROPE.GetState() == HandState.CONNECTED) {
						// Переконнект
                        MakeReconnect(right, Touch.X(0) - offsetx, Touch.Y(0), offsetx);
                        // Both hands hold, so the hand named by right reconnects and right then
                        // flips, and the next tap moves the other hand.
                        right = !right;
                    } else if (RIGHTROPE.GetState() == HandState.DAMAGED) {
                        if (LEFTROPE.GetState() == HandState.CONNECTED) {
                            MakeReconnect(false, Touch.X(0) - offsetx, Touch.Y(0), offsetx);
                        }
                        if (LEFTROPE.GetState() == HandState.NONE) {
                            MakeGrow(false, offsetx);
                        }
                    } else if (LEFTROPE.GetState() == HandState.DAMAGED) {
                        if (RIGHTROPE.GetState() == HandState.CONNECTED) {
                            MakeReconnect(true, Touch.X(0) - offsetx, Touch.Y(0), offsetx);
                        }
                        if (RIGHTROPE.GetState() == HandState.NONE) {
                            MakeGrow(true, offsetx);
                        }
                    }
                }
            }
        }
    }

    /**
     * Tests only Circle objects: the object's centre and radius in pixels, against the forearm's
     * HandW by HandH rectangle centred on its world centre times scale and turned by its angle.
     * The OK flag is cleared when the part is removed, so a lost part is never tested.
     */
    public boolean CheckLeftArmCollision(GameObject obj) {
        if (gamescene.player.ISLEFTARMOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetArm(false);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.HandW(), RAGDOLL.HandH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Mirror of CheckLeftArmCollision for the right forearm.
     */
    public boolean CheckRightArmCollision(GameObject obj) {
        if (gamescene.player.ISRIGHTARMOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetArm(true);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.HandW(), RAGDOLL.HandH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same test as the arm checks, but legs use the LegW by LegH rectangle.
     */
    public boolean CheckLeftUpLegCollision(GameObject obj) {
        if (gamescene.player.ISLEFTUPLEGOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetUpLeg(false);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.LegW(), RAGDOLL.LegH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Upper arms reuse the forearm size, HandW by HandH.
     */
    public boolean CheckLeftUpArmCollision(GameObject obj) {
        if (gamescene.player.ISLEFTUPARMOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetUpArm(false);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.HandW(), RAGDOLL.HandH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean CheckRightUpArmCollision(GameObject obj) {
        if (gamescene.player.ISRIGHTUPARMOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetUpArm(true);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.HandW(), RAGDOLL.HandH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean CheckRightUpLegCollision(GameObject obj) {
        if (gamescene.player.ISRIGHTUPLEGOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetUpLeg(true);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.LegW(), RAGDOLL.LegH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lower legs use the same LegW by LegH size as upper legs.
     */
    public boolean CheckLeftLegCollision(GameObject obj) {
        if (gamescene.player.ISLEFTLEGOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetLeg(false);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.LegW(), RAGDOLL.LegH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean CheckRightLegCollision(GameObject obj) {
        if (gamescene.player.ISRIGHTLEGOK) {
            if (obj.colistype == CollisionType.Circle) {
                Body body = RAGDOLL.GetLeg(true);

                boolean is = Collision.IsCircleCollideWithRectangle(obj.x, obj.y, obj.radius,
                        body.getWorldCenter().x * scale, body.getWorldCenter().y * scale,
                        RAGDOLL.LegW(), RAGDOLL.LegH(), body.getAngle());
                if (is) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Plays the hit sound and marks damage even if the leg is already gone; only a present leg
     * gets the sad face, a detached copy from the manager, blood and destruction.
     */
    public void RemoveLeg(boolean right) {
        if (Game.SOUNDON) {
            hit.Play();
        }
        ISDAMAGED = true;

        if (RAGDOLL.GetLeg(right) != null) {
            this.SetFaceState(FaceState.Sad);
            manager.AddLeg(right);
            // blood
            manager.AddBlood(RAGDOLL.GetLeg(right).getWorldCenter().x * 100,
                    RAGDOLL.GetLeg(right).getWorldCenter().y * 100, 10);

            // Blood is placed from the body's centre before this call, while the body still
            // exists.
            gamescene.DestroyBody(RAGDOLL.GetLeg(right));
            if (right) {
                // With the flag cleared, the leg collision check for this side stops testing it.
                ISRIGHTLEGOK = false;
            } else {
                ISLEFTLEGOK = false;
            }
        }
    }

    /**
     * Each rope is built on the forearm body of its side (see Init), so losing the forearm also
     * damages that rope.
     */
    public void RemoveArm(boolean right) {
        if (Game.SOUNDON) {
            hit.Play();
        }
        ISDAMAGED = true;
        if (RAGDOLL.GetArm(right) != null) {
            this.SetFaceState(FaceState.Sad);

            // blood
            manager.AddBlood(RAGDOLL.GetArm(right).getWorldCenter().x * 100,
                    RAGDOLL.GetArm(right).getWorldCenter().y * 100, 10);

            manager.AddArm(right);
            gamescene.DestroyBody(RAGDOLL.GetArm(right));
            if (right) {

                ISRIGHTARMOK = false;
                RIGHTROPE.DamageRope();
            } else {

                ISLEFTARMOK = false;
                LEFTROPE.DamageRope();
            }
        }
    }

    public void SetFaceState(FaceState facestate) {
        RAGDOLL.SetFaceState(facestate);
    }

    public void RemoveUpArm(boolean right) {
        if (Game.SOUNDON) {
            hit.Play();
        }
        ISDAMAGED = true;
        // An upper arm can only be lost after its forearm: while GetArm still returns a body, the
        // hit takes the forearm instead.
        if (RAGDOLL.GetArm(right) != null) {
            // сначала отрывается предплечье
            this.RemoveArm(right);
        } else {
            if (RAGDOLL.GetUpArm(right) != null) {
                this.SetFaceState(FaceState.Sad);
                manager.AddUpArm(right);
                // blood
                manager.AddBlood(RAGDOLL.GetUpArm(right).getWorldCenter().x * 100,
                        RAGDOLL.GetUpArm(right).getWorldCenter().y * 100, 10);

                gamescene.DestroyBody(RAGDOLL.GetUpArm(right));
                if (right) {
                    ISRIGHTUPARMOK = false;

                } else {
                    ISLEFTUPARMOK = false;

                }
            }
        }
    }

    public void RemoveUpLeg(boolean right) {
        if (Game.SOUNDON) {
            hit.Play();
        }
        ISDAMAGED = true;

        // Unlike RemoveUpArm, the upper leg goes at once, whether or not the lower leg is still
        // attached.
        if (RAGDOLL.GetUpLeg(right) != null) {
            this.SetFaceState(FaceState.Sad);
            manager.AddUpLeg(right);
            // blood
            manager.AddBlood(RAGDOLL.GetUpLeg(right).getWorldCenter().x * 100,
                    RAGDOLL.GetUpLeg(right).getWorldCenter().y * 100, 10);
            gamescene.DestroyBody(RAGDOLL.GetUpLeg(right));
            if (right) {
                ISRIGHTUPLEGOK = false;
            } else {
                ISLEFTUPLEGOK = false;
            }
        }
    }

    /**
     * Each hit lowers HP by one. With hat 11, HP goes 2 → 1 (nothing falls), 1 → 0 (the hat
     * drops), 0 → -1 (the head is lost); with hat 10, it goes 1 → 0 → -1; with any other hat, 0 →
     * -1 on the first hit.
     */
    public void RemoveHead() {

        ISDAMAGED = true;
        if (ISHEADOK) {
            this.SetFaceState(FaceState.Sad);
            if (Game.SOUNDON) {
                facehit.Play();
            }
            manager.AddBlood(RAGDOLL.GetHead().getWorldCenter().x * 100, RAGDOLL.GetHead().getWorldCenter().y * 100, 10);

            HP--;
            // At zero the hat falls off as a free object and is taken off the ragdoll.
            if (HP == 0 && RAGDOLL.GetHatRegion() != null) {
                manager.AddDynamicObject(RAGDOLL.GetHead().getWorldCenter().x * 100,
                        RAGDOLL.GetHead().getWorldCenter().y * 100, 0.47f, RAGDOLL.GetHatRegion());
                RAGDOLL.RemoveHat();

            }
            // Below zero the hat and mask drop if present, then the head itself. ISHEADOK false
            // then blocks further head hits and, through Draw, MakeGrow and MakeReconnect, all
            // rope input.
            if (HP < 0) {

                if (RAGDOLL.GetHatRegion() != null) {
                    manager.AddDynamicObject(RAGDOLL.GetHead().getWorldCenter().x * 100,
                            RAGDOLL.GetHead().getWorldCenter().y * 100, 0.47f, RAGDOLL.GetHatRegion());
                }

                if (RAGDOLL.GetMaskRegion() != null) {
                    manager.AddDynamicObject(RAGDOLL.GetHead().getWorldCenter().x * 100,
                            RAGDOLL.GetHead().getWorldCenter().y * 100, 0.47f, RAGDOLL.GetMaskRegion());
                }
                RAGDOLL.RemoveHat();
                manager.AddDynamicObject(RAGDOLL.GetHead().getWorldCenter().x * 100,
                        RAGDOLL.GetHead().getWorldCenter().y * 100, RAGDOLL.GetHeadRegion());
                ISHEADOK = false;
            }
        }
    }

    /**
     * Sends the chosen rope toward the current touch, shifted into world x; does nothing once the
     * head is lost.
     */
    private void MakeGrow(boolean right, float offsetx) {

        if (ISHEADOK) {
            if (right == false) {
                LEFTROPE.MakeGrow(Touch.X(0) - offsetx, Touch.Y(0));
            } else {
                RIGHTROPE.MakeGrow(Touch.X(0) - offsetx, Touch.Y(0));
            }
        }
    }

    /**
     * x and y arrive already shifted by offsetx; nothing happens once the head is lost.
     */
    private void MakeReconnect(boolean right, float x, float y, float offsetx) {

        if (ISHEADOK) {
            if (right == false) {
                LEFTROPE.MakeReconnect(x, y);
            } else {
                RIGHTROPE.MakeReconnect(x, y);
            }
        }
    }

    public void PlayRopeSound() {
        if (Game.SOUNDON) {

            ropesounds[TripleMath.RandomInt(2)].Play();
        }
    }

    public void PlayConnectSound() {
    }

    /**
     * Input is read only in Game state, while the pause control is not touched and the head is
     * intact. The ropes are drawn before the ragdoll, and the radar marker last.
     */
    public void Draw(Batch spritebatch, float delta, float offsetx) {
        if (gamescene.STATE == GameState.Game) {
            if (!gamescene.pause.IsTouched() && ISHEADOK) {
                this.UpdateTouch(delta, offsetx);
            }
        }

        LEFTROPE.Draw(spritebatch, delta, offsetx);
        RIGHTROPE.Draw(spritebatch, delta, offsetx);
        RAGDOLL.Draw(spritebatch, delta, offsetx);

        DrawRadar(spritebatch, delta, offsetx);
    }

    /**
     * Adding offsetx turns the ragdoll centre into screen x for the bounds test. For example, a
     * centre at x = -250 with offsetx 0 is below -100, so the icon is pinned at x 0. Past ClientW
     * it is pinned at ClientW minus the icon width, so the whole icon stays visible; y is clamped
     * the same way.
     */
    private void DrawRadar(Batch spritebatch, float delta, float offsetx) {


        float xx = RAGDOLL.GetWorldCenterX() * 100 + offsetx;
        float yy = RAGDOLL.GetWorldCenterY() * 100;

        // Отрисовка иконки на радаре, Если игрок вышел за границы
        if (xx < -100 || xx > Game.ClientW()
                || yy < -100 || yy > Game.ClientH()) {

            if (xx < -100) {
                xx = 0;
            }

            if (xx > Game.ClientW()) {
                xx = Game.ClientW() - radar.W();
            }

            if (yy < -100) {
                yy = 0;
            }

            if (yy > Game.ClientH()) {
                yy = Game.ClientH() - radar.H();
            }

            spritebatch.DrawRegion(radar,xx-offsetx, yy);
        }
    }

    /**
     * Must run before Draw or any hit or collision method. Each rope is bound to the forearm body
     * of its side, and both start as VeryStrong.
     */
    public void Init(TripleManager assets, float playerx, float playery) {
        
        RAGDOLL = new Ragdoll(world, gamescene, playerx, playery);
        LEFTROPE = new Rope(manager, world, this, RAGDOLL.GetArm(false), gamescene, false);
        RIGHTROPE = new Rope(manager, world, this, RAGDOLL.GetArm(true), gamescene, true);
        RIGHTROPE.SetRopeType(RopeType.VeryStrong);
        LEFTROPE.SetRopeType(RopeType.VeryStrong);
        
        ropesounds[0] = assets.GetSound("whip0");
        ropesounds[1] = assets.GetSound("whip1");
        ropesounds[2] = assets.GetSound("whip2");
        radar = assets.GetAtlas("gamescene").GetRegionByName("radar");
        
        hit = assets.GetSound("hit");
        facehit = assets.GetSound("facehit");
        // количество хп
        if (RAGDOLL.GetActiveHat() == 10) {
            HP = 1;
        }
        if (RAGDOLL.GetActiveHat() == 11) {
            HP = 2;
        }
    }
}
