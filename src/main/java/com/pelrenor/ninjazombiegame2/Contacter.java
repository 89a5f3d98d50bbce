/*
 * Box2D contact listener whose work is all in preSolve; the constructor ignores its arguments and
 * the other callbacks are empty. preSolve reads the ContactInfo of both fixtures and decides
 * whether the physical response is disabled. It also removes picked-up coins and hearts, crashes
 * prize boxes, and passes hits to objects' OnCollision. Every rule appears twice, with A and B
 * swapped, because either fixture of a pair can be A.
 */
package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

public class Contacter implements ContactListener {

	public Contacter(World world, GameScene gamescene) {
	}

	@Override
	public void beginContact(Contact contact) {

	}

	@Override
	public void endContact(Contact contact) {
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {

		// Contacts where either fixture has no ContactInfo are skipped, so they keep the normal
		// physical response.
		ContactInfo fixtureA = (ContactInfo) contact.getFixtureA().getUserData();
		ContactInfo fixtureB = (ContactInfo) contact.getFixtureB().getUserData();

		if (fixtureA == null || fixtureB == null)
			return;

		// A typed rope fixture passes through player, obstacle and enemy fixtures.
		if (fixtureA.type != ObjectType.None && fixtureA.category == Category.Rope)
			if (fixtureB.category == Category.Player || fixtureB.category == Category.Obstacles || fixtureB.category == Category.Enemy)
				contact.setEnabled(false);

		if (fixtureB.type != ObjectType.None && fixtureB.category == Category.Rope)
			if (fixtureA.category == Category.Player || fixtureA.category == Category.Obstacles || fixtureA.category == Category.Enemy)
				contact.setEnabled(false);

		// Coins never collide physically with anything. A player touch additionally removes the
		// coin through its owning object.
		if (fixtureA.type == ObjectType.Coin) {
			if (fixtureB.category == Category.Player) {
				contact.setEnabled(false);
				((Coin) fixtureA.object).Remove();
			} else
				contact.setEnabled(false);
		}

		if (fixtureB.type == ObjectType.Coin) {
			if (fixtureA.category == Category.Player) {
				contact.setEnabled(false);
				((Coin) fixtureB.object).Remove();
			} else
				contact.setEnabled(false);
		}

		// Hearts follow the same rule as coins: no physical response, and removal on player touch.
		if (fixtureA.type == ObjectType.Heart) {
			if (fixtureB.category == Category.Player) {
				contact.setEnabled(false);
				((Heart) fixtureA.object).Remove();
			} else
				contact.setEnabled(false);
		}

		if (fixtureB.type == ObjectType.Heart) {
			if (fixtureA.category == Category.Player) {
				contact.setEnabled(false);
				((Heart) fixtureB.object).Remove();
			} else
				contact.setEnabled(false);
		}

		// Shurikens pass through obstacles; hits may still be passed to the shuriken further down.
		if (fixtureA.type == ObjectType.Suriken && fixtureB.category == Category.Obstacles)
			contact.setEnabled(false);

		if (fixtureB.type == ObjectType.Suriken && fixtureA.category == Category.Obstacles)
			contact.setEnabled(false);

		// Prize boxes never collide physically. Only a rope end touching one makes it Crash.
		if (fixtureA.type == ObjectType.Surprize) {
			if (fixtureB.type == ObjectType.RopeEnd) {
				((PrizeBox) fixtureA.object).Crash();
				contact.setEnabled(false);
			} else {
				contact.setEnabled(false);
			}
		}

		if (fixtureB.type == ObjectType.Surprize) {
			if (fixtureA.type == ObjectType.RopeEnd) {
				((PrizeBox) fixtureB.object).Crash();
				contact.setEnabled(false);
			} else {
				contact.setEnabled(false);
			}
		}

		// Passes the contact to fixture A's object with B's tag, but only when B is typed too. A
		// Saw with an untyped partner gets no call.
		if (fixtureA.type != ObjectType.None) {

			if (fixtureA.type == ObjectType.Saw)
				if (fixtureB.type != ObjectType.None)
					((Saw) fixtureA.object).OnCollision(fixtureB);

			if (fixtureA.type == ObjectType.Suriken) {
				// A shuriken or meteor with y under 50 disables the contact and returns. This
				// skips its OnCollision and all of B's handling for this contact.
				if (((Shuriken) fixtureA.object).y < 50) {
					contact.setEnabled(false);
					return;
				}
				if (fixtureB.type != ObjectType.None)
					((Shuriken) fixtureA.object).OnCollision(fixtureB);
			}

			if (fixtureA.type == ObjectType.Rocket)
				if (fixtureB.type != ObjectType.None)
					((Rocket) fixtureA.object).OnCollision(fixtureB);

			if (fixtureA.type == ObjectType.Meteor) {
				if (((Meteor) fixtureA.object).y < 50) {
					contact.setEnabled(false);
					return;
				}
				if (fixtureB.type != ObjectType.None)
					((Meteor) fixtureA.object).OnCollision(fixtureB);
			}

			if (fixtureA.type == ObjectType.Piranha)
				if (fixtureB.type != ObjectType.None)
					((Piranha) fixtureA.object).OnCollision(fixtureB);

			if (fixtureA.type == ObjectType.Bat)
				if (fixtureB.type != ObjectType.None)
					((Bat) fixtureA.object).OnCollision(fixtureB);
		}

		// Mirror of A's dispatch. The early returns above can prevent it from running.
		if (fixtureB.type != ObjectType.None) {

			if (fixtureB.type == ObjectType.Saw)
				if (fixtureA.type != ObjectType.None)
					((Saw) fixtureB.object).OnCollision(fixtureA);

			if (fixtureB.type == ObjectType.Suriken) {
				if (((Shuriken) fixtureB.object).y < 50) {
					contact.setEnabled(false);
					return;
				}
				if (fixtureA.type != ObjectType.None)
					((Shuriken) fixtureB.object).OnCollision(fixtureA);
			}

			if (fixtureB.type == ObjectType.Rocket)
				if (fixtureA.type != ObjectType.None)
					((Rocket) fixtureB.object).OnCollision(fixtureA);

			if (fixtureB.type == ObjectType.Meteor) {
				if (((Meteor) fixtureB.object).y < 50) {
					contact.setEnabled(false);
					return;
				}
				if (fixtureA.type != ObjectType.None)
					((Meteor) fixtureB.object).OnCollision(fixtureA);
			}

			if (fixtureB.type == ObjectType.Piranha)
				if (fixtureA.type != ObjectType.None)
					((Piranha) fixtureB.object).OnCollision(fixtureA);

			if (fixtureB.type == ObjectType.Bat)
				if (fixtureA.type != ObjectType.None)
					((Bat) fixtureB.object).OnCollision(fixtureA);

		}
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
