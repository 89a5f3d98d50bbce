/*
 * Runs one pooled hazard through three phases driven by Draw: a first warning icon near the y =
 * ClientH() edge for 2 seconds of game time, a second one for 1 second, then a ballistic flight
 * whose position is copied into its physics body every frame. Reset picks a fresh random velocity
 * and must run before each reuse, since state, timer and isactive are cleared only there. Contacts
 * from OnCollision(ContactInfo) either cost the player the touched body part or, for the rope end,
 * count as a kill. Both paths end in removal, which spawns blood, destroys the body and hands the
 * object back to its pool.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Animation;
import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class Piranha extends GameObject {

    /**
     * Assigned outside this class; Draw touches it only when it is non-null, and both removal
     * methods destroy it.
     */
    public Body body;
    private float vx, vy;
    /**
     * 0 shows the first warning, 1 the second and 2 is the flight; Draw advances it from timer.
     */
    private int state = 0;
    private float timer = 0;
    /**
     * False during the warnings; while false, Draw parks the body instead of moving it with the
     * sprite.
     */
    private boolean isactive = false;
    private PiranhaPool pool;
    private Animation alarm, alarm2, piranha;
    private TripleSound hit;

    /**
     * The xx and yy passed to the base class are replaced: y is set to ClientH() + 100, and
     * collision type None is fixed here. The piranha animation cycles through three frames and
     * back, at 0.06 s per frame.
     */
    public Piranha(PiranhaPool pool, ObjectManager m, float xx, float yy) {
        super(m, xx, yy, CollisionType.None);
        this.pool = pool;
        Atlas a = m.gamescene.Assets().GetAtlas("gamescene");
        alarm = new Animation(0.1f);
        alarm.Add(a.GetRegionByName("alarm_1")).Add(a.GetRegionByName("alarm_2"));
        alarm2 = new Animation(0.1f);
        alarm2.Add(a.GetRegionByName("alarm_3")).Add(a.GetRegionByName("alarm_4"));

        Atlas a1 = m.gamescene.Assets().GetAtlas("gamescene2");
        piranha = new Animation(0.06f);
        piranha.Add(a1.GetRegionByName("piranha"))
                .Add(a1.GetRegionByName("piranha2"))
                .Add(a1.GetRegionByName("piranha3"))
                .Add(a1.GetRegionByName("piranha2"));

        hit = m.gamescene.Assets().GetSound("pir");
        type = ObjectType.Piranha;
        radius = 60;
        y = Game.ClientH() + 100;
    }

    /**
     * Same steps as Remove plus the hit sound; the blood position is taken before the body is
     * destroyed and the object leaves the pool and the manager.
     */
    public void RemoveWithImpulse() {
        manager.AddBlood(x, y, 8.0f);

        manager.gamescene.DestroyBody(body);
        pool.Remove(this);
        manager.RemoveObject(this);
        if (Game.SOUNDON) {
            hit.Play();
        }
    }

    public void Remove() {
        manager.AddBlood(x, y, 8.0f);

        manager.gamescene.DestroyBody(body);
        pool.Remove(this);
        manager.RemoveObject(this);
    }

    public void Reset() {
        // If Random yields values in [0, 1), vx falls in -400..400 and vy in -800..-720, so every
        // flight starts moving toward smaller y.
        this.vx = TripleMath.Random() * 800 - 400;
        this.vy = TripleMath.Random() * 80 - 800;
        state = 0;
        timer = 0;
        isactive = false;
    }

    @Override
    public void Draw(Batch spritebatch, float delta, float offsetx) {
        // Animations advance only in Game state, so they freeze while the scene is in any other
        // state.
        if (manager.gamescene.STATE == GameState.Game) {
            alarm.Update(delta);
            alarm2.Update(delta);
            piranha.Update(delta);
        }
        
        if (state == 0) {
            manager.AddDrawableCentered(alarm.Region(), x-offsetx, Game.ClientH() - 40, 120);
            if (manager.gamescene.STATE == GameState.Game) {
                if (timer >= 2) {
                    state = 1;
                    // Subtracting instead of zeroing keeps any overshoot, so the next phase's 1
                    // second is counted from the exact 2-second mark.
                    timer -= 2;
                }
            }
        } 
        
        else if (state == 1) {
            manager.AddDrawableCentered(alarm2.Region(),  x-offsetx, Game.ClientH() - 40, 120);
            if (manager.gamescene.STATE == GameState.Game) {
                if (timer >= 1) {
                    state = 2;
                    timer -= 1;
                    // During the warnings the icon is drawn at x - offsetx, but the flight is
                    // drawn at plain x, so x is shifted once here to start the flight at the spot
                    // where the warning was.
                    x-=offsetx;
                }
            }
        } 
        
        else if (state == 2) {

            if (isactive == false) {

                // Set on the first state-2 frame; from then on the body block below tracks the
                // sprite instead of parking the body.
                isactive = true;
            }

            if (isactive == true) {
                if (manager.gamescene.STATE == GameState.Game) {
                    Update(delta, offsetx);
                }
                // Leaving past ClientH() + 200 means the arc has fallen back out of view, so the
                // piranha is removed without a kill.
                if (y > Game.ClientH() + 200) {
                    Remove();
                    return;
                }
            }
        }
        
        if (body != null) {
            // Bodies whose ContactInfo type is None are neither moved nor drawn.
            if (((ContactInfo) body.getFixtureList().get(0).getUserData()).type != ObjectType.None) {
                if (!isactive) {

                    if (manager.gamescene.STATE == GameState.Game) {
                        // Before the flight the body is held at physics y = -1, and y is reset to
                        // ClientH() each frame, so the flight actually starts from ClientH().
                        body.setTransform(x / 100, -1, 0);
                        y = Game.ClientH();
                    }
                } else {

                    if (manager.gamescene.STATE == GameState.Game) {
                        // Positions are in pixels and the body uses physics units, hence the
                        // division by 100.
                        this.body.setTransform(x / 100, y / 100, 0);
                    }

                    manager .AddDrawableCentered(piranha.Region(), x, y, angle, 120);
                }
            }

        }
        // Time counts only in Game state, so a pause also pauses the warnings.
        if (manager.gamescene.STATE == GameState.Game) timer += delta;
    }

    /**
     * Position moves first, then gravity of 580 per second squared is added. From vy = -800 the
     * piranha turns after about 800 / 580 ≈ 1.38 s and roughly 800² / (2·580) ≈ 552 pixels, then
     * falls back at no more than 800.
     */
    private void Update(float delta, float offsetx) {
        y += vy * delta;
        vy += 580 * delta;
        if (vy > 800) {
            vy = 800;
        }
        x += vx * delta;
        // The sprite is rotated to face along its velocity.
        angle = TripleMath.GetAngle(0, 0, vx, vy);
    }

    @Override
    public void OnCollision(GameObject collider) {
    }

    @Override
    public void OnConnect(boolean right) {
    }

    @Override
    public void OnCollision(ContactInfo info) {
        // Each limb contact costs the player the matching part on the matching side and removes
        // the piranha with the hit sound.
        if (info.type == ObjectType.LowlegL) {
            manager.gamescene.player.RemoveLeg(false);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.LowlegR) {
            manager.gamescene.player.RemoveLeg(true);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.UplegR) {
            manager.gamescene.player.RemoveUpLeg(true);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.UplegL) {
            manager.gamescene.player.RemoveUpLeg(false);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.LowarmL) {
            manager.gamescene.player.RemoveArm(false);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.LowarmR) {
            manager.gamescene.player.RemoveArm(true);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.UparmL) {
            manager.gamescene.player.RemoveUpArm(false);
            RemoveWithImpulse();
        }
        if (info.type == ObjectType.UparmR) {
            manager.gamescene.player.RemoveUpArm(true);
            RemoveWithImpulse();
        }
        // A head hit goes through RemoveHead, which lowers HP before the head itself can be lost.
        if (info.type == ObjectType.Head) {
            manager.gamescene.player.RemoveHead();
            Remove();
            if (Game.SOUNDON) {
                hit.Play();
            }
        }
        // Touching the rope end is a kill: 5 coins are added and the kill counters rise.
        if (info.type == ObjectType.RopeEnd) {
            Game.COINS += 5;
            // If RandomInt(10) returns 0..9, three of the ten values drop a prize, a 30% chance.
            if (TripleMath.RandomInt(10) < 3) {
                manager.gamescene.ProcessAddPrize(x, y);
            }

            Remove();
            if (Game.SOUNDON) {
                hit.Play();
            }
            Game.enemieskilled++;
            Game.TOTALENEMIESKILLED++;
            if (Game.enemieskilled > 8) {
                manager.gamescene.player.SetFaceState(FaceState.Wow);
                // The ninth kill triggers the Wow face. Resetting to 0, -1 or -2 then means the
                // next Wow needs 9 to 11 more kills.
                Game.enemieskilled = -TripleMath.RandomInt(3);
            }
        }
    }
}
