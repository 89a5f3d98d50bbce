/*
 * Loads a test atlas through TripleManager on the render thread of an empty engine window, then
 * checks its regions' sizes and positions by name.
 */
package triple.gdx;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AtlasLoadTest {
	@Test
	public void atlasLoadsThroughTheManagerWithItsRegions() {
		Desktop.Start(new Desktop.Empty(320, 240));
		Region[] regions = Desktop.OnRender(() -> {
			TripleManager manager = new TripleManager().PreloadAtlas("testatlas");
			while (manager.Update() < 100);
			Atlas atlas = manager.GetAtlas("testatlas");
			return new Region[] { atlas.GetRegionByName("red"), atlas.GetRegionByName("blue") };
		});
		assertEquals(16, regions[0].W());
		assertEquals(8, regions[1].X());
		assertEquals(4, regions[1].H());
	}
}
