/*
 * Pooled circular game object of type Fonar with radius 80, drawn from the "fonar" region. Draw
 * queues the image each frame and frees the object once it has scrolled 200 past the left edge.
 * Its collision callbacks do nothing.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Region;

public class Fonar extends GameObject {

	private FonarPool pool;
	private Region region;

	public void Remove() {
		pool.Remove(this);
		manager.RemoveObject(this);
	}

	public Fonar(FonarPool pool, ObjectManager manager, float x, float y) {
		super(manager, x, y, CollisionType.Circle);
		this.pool = pool;

		// The region is looked up on every construction, so each new pooled instance reads the
		// atlas.
		region = manager.gamescene.Assets().GetAtlas("gamescene").GetRegionByName("fonar");

		radius = 80;

		type = ObjectType.Fonar;
	}

	@Override
	public void Draw(Batch batch, float delta, float offsetx) {
		// Drawn horizontally centred on x, with its top 70 above y, on layer 90.
		manager.AddDrawableNormal(region, x - region.W2(), y - 70, 90);

		// Freed when the screen x drops below −200.
		if (x + offsetx < -200)
			Remove();
	}

	@Override
	public void OnCollision(GameObject collider) {
	}

	@Override
	public void OnConnect(boolean right) {

	}

	@Override
	public void OnCollision(ContactInfo contacter) {
	}

}
