/*
 * Runs a scene that checks GPGS sign-in and opens a leaderboard. The constructor starts loginGPGS
 * and queues a font, an atlas and a sound. Init fetches those assets and builds the button, so
 * Init must run before Draw, which dereferences them. Each Draw clears the screen, shows the
 * signed-in state and plays a click when the button is pressed.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Scene;
import triple.gdx.TripleManager;
import triple.gdx.TripleSound;

public class TestScene extends Scene {
private Game game;
private Font font;

private Button leader;

private TripleSound click;

public TestScene(Game _game) {
	game=_game;
	
	game.MainActivity().loginGPGS();
	
	Assets().PreloadFont("font_menu");
	Assets().PreloadAtlas("menu");
	Assets().PreloadSound("click");
}

@Override
public void Back() {
	// Back leaves the whole game.
	game.Exit();
}

@Override
public void Dispose() {
}

@Override
public void Draw(Batch batch,float dt) {
	batch.Begin();
	
	batch.ClearColor(1.0f,0.2f,0.3f,1);
	batch.DrawTextLeft(font,"SignedIn:"+game.MainActivity().getSignedInGPGS(),0,0,-10);
	
	leader.Draw(batch);
	// The click plays with no check of the sound setting.
	if (leader.IsClicked()) {
		click.Play();
		game.MainActivity().getLeaderboardGPGS();
	}
	
	batch.End();
}

@Override
public void Init(TripleManager assets) {
	font = assets.GetFont("font_menu");
	// Button sits 100 pixels above the client height at x 0.
	leader = new Button(0,Game.ClientH()-100,assets.GetAtlas("menu").GetRegionByName("credits"));
	
	click = assets.GetSound("click");
}

@Override
public void Loading(Batch batch, float delta, int percent) {
}

@Override
public void Menu() {
}

}
