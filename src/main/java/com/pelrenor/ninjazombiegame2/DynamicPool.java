/*
 * Pool of DynamicObjects, filled with 100 at construction, holding blood and limb regions from the
 * "gamescene" atlas. Each Add method takes an instance and sets it up as a style 0 falling piece
 * with one region. Draw walks the live instances, and each one moves, queues and removes itself.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Pool;
import triple.gdx.Region;
import triple.gdx.TripleMath;

public class DynamicPool extends Pool<DynamicObject> {

	private ObjectManager manager;
	private Region blood[] = new Region[3];
	private Region arm;
	private Region leg;
	private Region upleg;
	private Region uparm;

	public DynamicPool(GameScene gamescene, ObjectManager manager) {
		this.manager = manager;
		Atlas atlas = gamescene.Assets().GetAtlas("gamescene");
		blood[0] = atlas.GetRegionByName("blood0");
		blood[1] = atlas.GetRegionByName("blood1");
		blood[2] = atlas.GetRegionByName("blood2");

		arm = atlas.GetRegionByName("hand_l_2");
		uparm = atlas.GetRegionByName("hand_l");

		leg = atlas.GetRegionByName("foot_l");
		upleg = atlas.GetRegionByName("leg_l");

		FillPool(100);
	}

	@Override
	public void Dispose() {
	}

	/**
	 * Objects can remove themselves from this pool inside their own Draw during this walk.
	 */
	public void Draw(Batch batch, float delta, float offsetx) {

		ResetIterator();
		while (HasNext()) {
			DynamicObject d = GetNextFromIterator();
			d.Draw(batch, delta, offsetx);
		}

	}

	/**
	 * Blood uses one of the three blood regions, chosen by TripleMath.RandomInt(2).
	 */
	public void AddBlood(float x, float y) {
		DynamicObject b = GetInstance();
		b.Set(blood[TripleMath.RandomInt(2)], x, y);
	}

	public void AddArm(float x, float y) {
		DynamicObject b = GetInstance();
		b.Set(arm, x, y);
	}

	public void AddUpArm(float x, float y) {
		DynamicObject b = GetInstance();
		b.Set(uparm, x, y);
	}

	public void AddLeg(float x, float y) {
		DynamicObject b = GetInstance();
		b.Set(leg, x, y);
	}

	public void AddUpLeg(float x, float y) {
		DynamicObject b = GetInstance();
		b.Set(upleg, x, y);
	}

	@Override
	public DynamicObject GetNewInstance() {
		return new DynamicObject(this, manager);
	}

}
