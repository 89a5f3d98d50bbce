package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Body;

import triple.gdx.Batch;
import triple.gdx.Region;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

/**
 * Pooled meteor that falls from above the screen at a slant, spinning, and cuts off whichever
 * ragdoll part it touches; a rope end smashes it for coins.
 */
public class Meteor extends GameObject {

    public Body body;
    private float vx, vy;
    private boolean isactive = false;
    private MeteorPool pool;
    private Region meteor;
    private TripleSound hit;

    public Meteor(MeteorPool pool, ObjectManager m, float xx, float yy) {
        // radius 50 is the size other code checks against; the drawn image is 120.
        super(m, xx, yy, CollisionType.None);
        this.pool = pool;
        meteor = m.gamescene.Assets().GetAtlas("gamescene2").GetRegionByName("meteor");
        hit = m.gamescene.Assets().GetSound("boom2");
        type = ObjectType.Meteor;
        radius = 50;
    }

    /**
     * Same as Remove but also plays the hit sound.
     */
    public void RemoveWithImpulse() {
        // Removes first, so the sound plays even though the meteor is already back in the pool.
        Remove();
        if (Game.SOUNDON) {
            hit.Play();
        }
    }

    /**
     * Destroys the body before returning to the pool and the manager; the order means a reused
     * instance never shares a live body.
     */
    public void Remove() {
        // Blood is left where the meteor ends, whatever removed it.
        manager.AddBlood(x, y, 8.0f);

        manager.gamescene.DestroyBody(body);
        pool.Remove(this);
        manager.RemoveObject(this);
    }

    /**
     * Must run before each reuse: a horizontal drift in -150..150 and a fall speed in 350..450.
     */
    public void Reset() {
        this.vx = TripleMath.Random() * 300 - 150;
        this.vy = TripleMath.Random() * 100 + 350;
        angle = 0;
        // Clears isactive, so the next Draw converts x to world space again.
        isactive = false;
    }

    /**
     * The spawn x is in screen space; on the first frame it becomes world x by removing the scroll
     * offset once, as the piranha does. It moves only in the Game state and is removed 200 units
     * below the bottom edge.
     */
    @Override
    public void Draw(Batch spritebatch, float delta, float offsetx) {
        if (!isactive) {
            isactive = true;
            x -= offsetx;
        }
        if (manager.gamescene.STATE == GameState.Game) {
            x += vx * delta;
            y += vy * delta;
            angle += 180 * delta;
            // With a 720 screen it is removed past y=920. The return keeps a pooled meteor from
            // being drawn.
            if (y > Game.ClientH() + 200) {
                Remove();
                return;
            }
            // The body follows only when its fixture type is not None. Pixels are divided by 100,
            // so x=250 sets 2.5, and the body keeps angle 0 while the image spins.
            if (body != null && ((ContactInfo) body.getFixtureList().get(0).getUserData()).type != ObjectType.None) {
                this.body.setTransform(x / 100, y / 100, 0);
            }
        }
        // Drawn outside the Game state too, so a paused meteor stays on screen without moving.
        manager.AddDrawableCentered(meteor, x, y, angle, 120);
    }

    @Override
    public void OnCollision(GameObject collider) {
    }

    @Override
    public void OnConnect(boolean right) {
    }

    /**
     * Each limb hit removes that part and then the meteor; only one type can match a single
     * contact.
     */
    @Override
    public void OnCollision(ContactInfo info) {
        // Every branch ends in RemoveWithImpulse, so the body is destroyed after the first part it
        // cuts.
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
        if (info.type == ObjectType.Head) {
            manager.gamescene.player.RemoveHead();
            RemoveWithImpulse();
        }
        // A rope end smashes the meteor: coins, a 3 in 10 chance of a prize, and a kill streak
        // counter, as for the other enemies.
        if (info.type == ObjectType.RopeEnd) {
            Game.COINS += 5;
            if (TripleMath.RandomInt(10) < 3) {
                manager.gamescene.ProcessAddPrize(x, y);
            }

            RemoveWithImpulse();
            Game.enemieskilled++;
            Game.TOTALENEMIESKILLED++;
            // The ninth kill in a row shows Wow. The counter then drops to 0 or below, so from -k
            // the next Wow takes 9 + k kills.
            if (Game.enemieskilled > 8) {
                manager.gamescene.player.SetFaceState(FaceState.Wow);
                Game.enemieskilled = -TripleMath.RandomInt(3);
            }
        }
    }
}
