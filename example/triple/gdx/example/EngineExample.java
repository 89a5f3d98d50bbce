/*
 * Builds every demo once in Init and then, on each Draw call, advances the ones that move and
 * draws them all. Init must run first: it waits for the atlas and font, and everything else reads
 * from them. The 3D pass runs before the 2D batch, and the 2D drawing all happens between one
 * Begin and End. The public fields carry the live state: the falling box's CollisionResult, the
 * side the crate hit, the click count and the slider value.
 */
package triple.gdx.example;

import com.badlogic.gdx.backends.lwjgl.LwjglNativesLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Batch3D;
import triple.gdx.Camera3D;
import triple.gdx.CollisionResult;
import triple.gdx.Font;
import triple.gdx.GameObject;
import triple.gdx.HSlider;
import triple.gdx.Label;
import triple.gdx.Lights;
import triple.gdx.ObjectManager;
import triple.gdx.Particle;
import triple.gdx.ParticleEngine;
import triple.gdx.Region;
import triple.gdx.Side;
import triple.gdx.Skeleton;
import triple.gdx.TextButton;
import triple.gdx.Tile;
import triple.gdx.TileLevel;
import triple.gdx.TripleGame;
import triple.gdx.TripleInstance;
import triple.gdx.TripleJApplication;
import triple.gdx.TripleManager;
import triple.gdx.TripleModel;

/**
 * Runs the engine parts the game does not use, each once, in one window started through
 * TripleJApplication: a 3D box, a tile level with a falling box, two colliding objects in the grid
 * object manager, a skeleton read from engineexample.ani, sprayed particles, a TextButton and an
 * HSlider. Its art and data are in example/data.
 */
public class EngineExample extends TripleGame {
	public TripleInstance cube;
	public Vector2 cubeonscreen;
	public TileLevel level;
	/**
	 * Check gets this object and its position each frame; Draw reads its Bottom flag as resting on
	 * the floor.
	 */
	public CollisionResult box = new CollisionResult();
	public Crate mover, wall;
	/**
	 * Set by Crate.OnCollision, which reaches the enclosing instance.
	 */
	public Side hitside;
	public Skeleton skeleton;
	public ParticleEngine particles;
	public Spark spark;
	public TextButton button;
	public HSlider slider;
	/**
	 * clicks is counted by the button's OnClick; slidervalue holds the value at the last edit
	 * stop, so the slider prints only when the value changes.
	 */
	public int clicks, slidervalue;

	private Batch3D batch3d;
	private Camera3D camera3d;
	private Lights lights;
	private ObjectManager<Crate> objects;
	private Atlas atlas;
	/**
	 * Grows 45 per second in Draw and turns the skeleton; at 60 frames per second each frame adds
	 * 0.75.
	 */
	private float angle;

	public static void main(String[] args) {
		// LWJGL2 has no Arm natives in its jars; Debian's liblwjgl-java-jni is used instead.
		if ("aarch64".equals(System.getProperty("os.arch")))
			LwjglNativesLoader.load = false;
		new TripleJApplication(new EngineExample());
	}

	public EngineExample() {
		super("Engine example", 640, 480);
	}

	public void Init() {
		TripleManager assets = new TripleManager().PreloadAtlas("engineexample").PreloadFont("enginefont");
		while (assets.Update() < 100);
		atlas = assets.GetAtlas("engineexample");
		Font font = assets.GetFont("enginefont");

		// 3D: a box from libGDX's ModelBuilder, moved by Translate and drawn with lights.
		TripleModel model = new TripleModel(new ModelBuilder().createBox(2, 2, 2,
				new Material(ColorAttribute.createDiffuse(Color.ORANGE)), Usage.Position | Usage.Normal));
		cube = model.GetInstance();
		cube.Translate(new Vector3(-4, 2, 0));
		camera3d = new Camera3D();
		camera3d.Position(0, 0, 10);
		camera3d.LookAt(0, 0, 0);
		camera3d.Update();
		lights = new Lights(0.4f, 0.4f, 0.4f, 1f);
		lights.Add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -1f, -0.8f, -0.2f));
		batch3d = new Batch3D();
		// Runs after camera3d.Update so the placed camera is used; it projects the same point the
		// cube was translated to.
		cubeonscreen = new Vector2(camera3d.Project(-4, 2, 0));
		System.out.println("3D: box at " + cube.Position() + ", on screen at " + cubeonscreen);

		// Tile level: a solid border, with a box falling and sliding through Check.
		final Region tile = atlas.GetRegionByName("tile");
		final Tile solid = new Tile() {};
		final Tile empty = new Tile() {};
		solid.IsPassable(false);
		// 40 by 30 cells of 16 px make 640 by 480, the window size given to the constructor.
		level = new TileLevel(40, 30, 16) {
			public Tile GetTileAtIndex(int index) {
				// Only cell value 1 maps to the impassable tile; any other value is empty.
				return Get(index) == 1 ? solid : empty;
			}
			public void DrawTile(Batch batch, float delta, int value, float x, float y) {
				if (value == 1)
					batch.DrawRegion(tile, x, y);
			}
		};
		// Uses 1, the value the two methods above treat as solid and drawn.
		level.FillBorder(1);
		box.SetX(300);
		box.SetY(300);

		// Grid object manager: one crate moving right into a standing one.
		objects = new ObjectManager<Crate>(4, 40, 30, 16, 1, 16, 8);
		// The mover runs at 80 px per second toward the wall 60 px to its right, less its own
		// width, so they meet within 0.75 s.
		mover = new Crate(objects, atlas.GetRegionByName("cratea"), 200, 200, 80);
		wall = new Crate(objects, atlas.GetRegionByName("crateb"), 260, 200, 0);

		skeleton = new Skeleton(this, "engineexample");

		particles = new ParticleEngine(1);
		spark = new Spark(atlas.GetRegionByName("spark"));
		particles.RegisterParticle(spark);
		particles.Prepare(spark, 20);
		spark.SetDelay(0.05f);

		button = new TextButton(atlas.GetRegionByName("button"), atlas.GetRegionByName("buttonpushed"),
				atlas.GetRegionByName("buttonover"), 420, 60) {
			public void OnClick() {
				clicks++;
				System.out.println("Widgets: button clicked " + clicks + " time(s)");
			}
			public void OnTouch() {}
			public void OnMouseOver() {}
		};
		button.SetText(font, "Press me", 1, 16, Label.Align.CENTER);
		slider = new HSlider(atlas.GetRegionByName("knob"), atlas.GetRegionByName("sliderback"), 100) {
			public void OnEditStop() {
				// Compared before the store below, so an edit that ends on the same value prints
				// nothing.
				if (GetValue() != slidervalue)
					System.out.println("Widgets: slider set to " + GetValue());
				slidervalue = GetValue();
			}
		};
	}

	public void Draw(Batch b, float delta) {
		angle += 45 * delta;
		// The 3D pass finishes before b.Begin, so the 2D drawing lands on top of the box.
		batch3d.Begin(camera3d);
		batch3d.Render(cube, lights);
		batch3d.End();

		// The box falls straight until it rests, then slides 2 px per frame; wasdown is taken
		// before Check so the message prints only on the landing frame.
		float vx = box.Bottom() ? 2 : 0;
		boolean wasdown = box.Bottom();
		level.Check(box, box.GetX(), box.GetY(), 12, 12, vx, 3);
		if (box.Bottom() && !wasdown)
			System.out.println("Tiles: box stopped on the floor at y=" + box.GetY());

		// Neighbours first, then the collision test, which may snap x and zero vx, then the move,
		// then the manager learns the new position; after a hit vx stays 0, so the mover stops.
		mover.GetNearestObjects();
		mover.CheckCollision(delta);
		mover.x += mover.vx * delta;
		objects.UpdateStartColliderSection(mover);

		particles.Sprey(spark, 120, 400);

		b.Begin();
		level.Draw(b, delta, 0, 0);
		b.DrawRegion(atlas.GetRegionByName("box"), box.GetX(), box.GetY());
		mover.Draw(b, 0, 0, 0);
		wall.Draw(b, 0, 0, 0);
		skeleton.DrawSkeleton(300, 340, angle, b, delta);
		particles.Step(b, delta);
		button.Draw(b, delta);
		slider.Draw(b, 420, 140);
		b.End();
	}

	public void Dispose() {}
	public void OnPause() {}
	public void OnResume() {}
	public void Back() {}
	public void Menu() {}

	/** A crate in the grid object manager; it stops where it meets another one. */
	public class Crate extends GameObject {
		private Region region;

		/**
		 * AddObject comes last, after position, speed and size are set from the region.
		 */
		Crate(ObjectManager<Crate> manager, Region region, float x, float y, float vx) {
			super(manager);
			this.region = region;
			this.x = x;
			this.y = y;
			this.vx = vx;
			w = region.W();
			h = region.H();
			manager.AddObject(this);
		}

		public void Draw(Batch b, float px, float py, float p) {
			b.DrawRegion(region, x + px, y + py);
		}

		/**
		 * Takes the manager's newx as its position and drops vx to 0, so the following moves in
		 * Draw add nothing.
		 */
		public void OnCollision(GameObject other, Side side, int newx, int newy) {
			x = newx;
			vx = 0;
			hitside = side;
			System.out.println("Objects: crate " + ID() + " hit crate " + other.ID() + " on the " + side + " side at x=" + newx);
		}
	}

	/** A spark that falls for half a second and then puts itself back in the engine's pool. */
	public static class Spark extends Particle {
		private Region region;
		private float life, vx, vy;

		Spark(Region region) {
			this.region = region;
			startxrnd = 8;
			// Called here so a new spark already has a life and a speed before its first Draw.
			Reset();
		}

		public Particle GetInstance() {
			return new Spark(region);
		}

		public void Reset() {
			life = 0.5f;
			vx = (float) (Math.random() * 120 - 60);
			// vy starts at -120 and Draw adds 300 per second, so it reaches 0 at 0.4 s and 30 at
			// 0.5 s, when life runs out.
			vy = -120;
		}

		public void Draw(Batch batch, float delta) {
			x += vx * delta;
			y += vy * delta;
			vy += 300 * delta;
			batch.DrawRegion(region, x, y);
			life -= delta;
			// Puts the spark back in the engine's pool once its half second has passed.
			if (life <= 0)
				Remove();
		}
	}
}
