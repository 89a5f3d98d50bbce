package com.pelrenor.ninjazombiegame2;

/**
 * Switches enemies on once the run reaches a meter mark (see GameScene.CheckModifiers). The
 * switches follow the order in which InitLevels sets them: bat, rocket, saw, meteor, shuriken,
 * piranha, then the rock. Timers start at GameScene's starting periods and the rock at its
 * starting speed; the Set* calls change them and return this, so they can be chained.
 */
class Modifier {
/**
 * The run's meter mark at which GameScene applies this modifier.
 */
public int meters;
public boolean ENABLE_BAT,ENABLE_ROCKET,ENABLE_SAW,ENABLE_METEOR,ENABLE_SHURIKEN,ENABLE_PIRANHA,ENABLE_ROCK;
/**
 * Only the piranha, meteor, rocket and saw periods have setters; SHURIKENTIMER and ROCKSPEED keep
 * these values unless written directly.
 */
public float SHURIKENTIMER=8;
public float ROCKETTIMER=8;
public float METEORTIMER=8;
public float SAWTIMER=4000;
public float PIRANHATIMER=10;
public float ROCKSPEED=100;

public Modifier(int meters,boolean bat,boolean rocket,boolean saw,boolean meteor,boolean shuriken,boolean piranha,boolean rock) {
	this.meters=meters;
	ENABLE_BAT=bat;
	ENABLE_ROCKET=rocket;
	ENABLE_SAW=saw;
	ENABLE_METEOR=meteor;
	ENABLE_SHURIKEN=shuriken;
	ENABLE_PIRANHA=piranha;
	ENABLE_ROCK=rock;
}

/**
 * Returns this, so calls chain, as in new Modifier(...).SetPiranhaTimer(6).SetSawTimer(3000).
 */
public Modifier SetPiranhaTimer(float timer) {
	PIRANHATIMER=timer;
	return this;
}

public Modifier SetMeteorTimer(float timer) {
	METEORTIMER=timer;
	return this;
}

public Modifier SetRocketTimer(float timer) {
	ROCKETTIMER=timer;
	return this;
}

public Modifier SetSawTimer(float timer) {
	SAWTIMER=timer;
	return this;
}
}
