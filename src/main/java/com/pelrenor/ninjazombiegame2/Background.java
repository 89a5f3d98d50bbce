package com.pelrenor.ninjazombiegame2;

import com.badlogic.gdx.graphics.Color;

import triple.gdx.Batch;
import triple.gdx.TripleManager;

/**
 * Base of the level backgrounds. The constructor of a subclass preloads its atlas and sets
 * BACKTYPE; Init reads the regions once the atlas has loaded. BackgroundManager draws the back
 * first, then the clouds, then layers 1 to 4, each layer with its own scroll offset.
 */
public abstract class Background {
	public BackgroundType BACKTYPE;
	protected GameScene gamescene;
	public abstract void Init(TripleManager assets);
	/**
	 * Colour for the cloud layer BackgroundManager draws between the back and layer 1.
	 */
	public abstract Color GetCloudAmount();
	public abstract void DrawBack(Batch batch,float delta,float transition);
	/**
	 * off is this layer's scroll offset; transition is passed through from BackgroundManager.
	 */
	public abstract void DrawLayer1(Batch batch,float delta,float off,float transition);
	public abstract void DrawLayer2(Batch batch,float delta,float off,float transition);
	public abstract void DrawLayer3(Batch batch,float delta,float off,float transition);
	public abstract void DrawLayer4(Batch batch,float delta,float off,float transition);
}
