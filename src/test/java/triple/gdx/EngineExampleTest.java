/*
 * Starts the engine example once through its own main and puts the scripted mouse in place. The
 * tests then share that running example. Each test either reads the example's public fields,
 * waiting with Until where the example's state must advance first, or runs its own drawing,
 * loading or measuring on the render thread through Desktop.OnRender.
 */
package triple.gdx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.junit.BeforeClass;
import org.junit.Test;

import triple.gdx.example.EngineExample;

/** Starts the engine example the way its main does, through TripleJApplication, and checks each part. */
public class EngineExampleTest {
	private static EngineExample example;

	@BeforeClass
	public static void start() {
		EngineExample.main(new String[0]);
		Desktop.WaitScripted();
		example = (EngineExample) TripleJApplication.GetApplication().getApplicationListener();
	}

	@Test
	public void boxModelIsMovedByTranslateAndProjectedUpperLeftLeavingZeroAlone() {
		assertEquals(640, Gdx.graphics.getWidth());
		Vector3 centre = Desktop.OnRender(() -> example.cube.GetBoundingBox().getCenter(new Vector3()));
		assertEquals(new Vector3(-4, 2, 0), centre);
		// The projected cube must fall in the upper-left quarter of the 640-wide window, left of
		// 320 and above 240.
		assertTrue(example.cubeonscreen.x < 320 && example.cubeonscreen.y < 240);
		// The zero constants must be unchanged after the translate and the projection.
		assertEquals(new Vector3(0, 0, 0), Vector3.Zero);
		assertEquals(new Vector2(0, 0), Vector2.Zero);
	}

	@Test
	public void boxFallsOntoTheSolidFloorAndSlidesToTheWall() {
		Desktop.Until(() -> example.box.Right(), 60000);
		// The expected positions are tile counts times 16, less 12. For example, 29 * 16 - 12 =
		// 452 and 39 * 16 - 12 = 612.
		assertEquals(29 * 16 - 12, example.box.GetY(), 0);
		assertEquals(39 * 16 - 12, example.box.GetX(), 0);
	}

	@Test
	public void movingCrateStopsAtTheCrateOnItsRight() {
		Desktop.Until(() -> example.hitside != null, 60000);
		assertEquals(Side.Right, example.hitside);
		// The mover's x must end at 244, which is 16 short of 260.
		assertEquals(260 - 16, example.mover.x, 0);
	}

	@Test
	public void skeletonReadFromItsFileIsDrawn() {
		int[] pixel = Desktop.OnRender(() -> {
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			Batch batch = new Batch(10);
			batch.SetProjectionMatrix(example.camera.combined);
			batch.Begin();
			example.skeleton.DrawSkeleton(300, 300, 0, batch, 0);
			batch.End();
			ByteBuffer rgba = BufferUtils.newByteBuffer(4);
			// GL counts rows from the bottom, so y 300 in a 480-row window is read at row 480 -
			// 300 - 1 = 179. The x is 316, 16 right of the point the skeleton was drawn at.
			Gdx.gl.glReadPixels(316, 480 - 300 - 1, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, rgba);
			batch.Dispose();
			return new int[] { rgba.get(0) & 255, rgba.get(1) & 255, rgba.get(2) & 255 };
		});
		assertArrayEquals(new int[] { 235, 235, 220 }, pixel);
	}

	@Test
	public void sparksRemoveThemselvesBackIntoThePreparedPool() {
		Desktop.Frames(60);
		int[] counts = Desktop.OnRender(() -> new int[] { example.particles.GetParticlesCount(), example.particles.GetInstanceCount(0) });
		assertTrue(counts[0] > 0);
		// Live sparks plus pooled instances of type 0 must always add up to 20.
		assertEquals(20, counts[0] + counts[1]);
	}

	@Test
	public void buttonClickAndSliderDrag() {
		Desktop.Click(430, 70);
		assertEquals(1, example.clicks);
		// Pressing and releasing without moving puts the slider at 50.
		Desktop.Press(420 + 64, 144);
		Desktop.Frames(3);
		Desktop.Release();
		Desktop.Frames(3);
		assertEquals(50, example.slidervalue);
	}

	@Test
	public void loadingPercentIsTheShareLoaded() {
		int[] percents = Desktop.OnRender(() -> {
			// Each name is queued twice, so there are four entries and each Update loads one. That
			// gives 25, 50 and 75, then 99 for the last entry, and only the fifth call reports
			// 100.
			TripleManager manager = new TripleManager().PreloadAtlas("engineexample").PreloadFont("enginefont")
					.PreloadAtlas("engineexample").PreloadFont("enginefont");
			return new int[] { manager.Update(), manager.Update(), manager.Update(), manager.Update(), manager.Update() };
		});
		assertArrayEquals(new int[] { 25, 50, 75, 99, 100 }, percents);
	}

	@Test
	public void batchFlushesAtTheSizeItIsGiven() {
		int calls = Desktop.OnRender(() -> {
			Region spark = TripleGame.CreateAtlasFromFile("engineexample", false).GetRegionByName("spark");
			Batch batch = new Batch(10);
			batch.Begin();
			for (int i = 0; i < 11; i++)
				batch.DrawRegion(spark, 0, 0);
			batch.End();
			return batch.spritebatch.renderCalls;
		});
		// With room for 10, the eleventh region forces one flush, and End makes the second render
		// call.
		assertEquals(2, calls);
	}

	@Test
	public void textWithSpacesIsMeasuredAsDrawnAndTheFirstWordStartsTheFirstLine() {
		int[] results = Desktop.OnRender(() -> {
			Font font = TripleGame.CreateFont("enginefont", false);
			// The width expected for "A B" adds the spacing of 2 only once, after A.
			int drawn = font.GetChar('A').W() + 2 + font.GetChar(' ').W() + font.GetChar('B').W();
			// The label is as wide as "Hello " measures, so "Hello world" must break into two
			// lines, with Hello starting the first.
			Label label = new Label(font, 2, 0, 0, font.MeasureText("Hello ", 2), 16, Label.Align.CENTER);
			label.SetText("Hello world");
			return new int[] { drawn - font.MeasureText("A B", 2), label.LinesCount() };
		});
		assertArrayEquals(new int[] { 0, 2 }, results);
	}

	@Test
	public void zeroGameSizeKeepsTheWholeScreenAsClientArea() {
		int[] client = Desktop.OnRender(() -> {
			// Client size is set to 1 first, so a leftover 640x480 could not make the assertion
			// pass.
			TripleGame.SetClientW(1);
			TripleGame.SetClientH(1);
			new Desktop.Empty(0, 0).resize(640, 480);
			int[] size = { TripleGame.ClientW(), TripleGame.ClientH() };
			// Resizing a 640x480 game restores the client area the other tests expect.
			new Desktop.Empty(640, 480).resize(640, 480);
			return size;
		});
		assertArrayEquals(new int[] { 640, 480 }, client);
	}
}
