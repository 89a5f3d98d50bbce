/*
 * Tags game objects and ragdoll parts; collision handlers compare contact types against these
 * values.
 */
package com.pelrenor.ninjazombiegame2;

public enum ObjectType {

    Piranha, Meteor, Heart, Surprize, Bat,
    Rocket, Block,
    Fonar, Stolb, Arrow,
    Coin, Island, Kruk, Saw, Suriken,
    Head, UparmL, UparmR, Torso, LowarmL, LowarmR,
    UplegL, UplegR, LowlegL, LowlegR, Rope, RopeEnd, None
}
