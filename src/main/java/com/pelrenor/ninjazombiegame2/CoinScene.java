/*
 * Shows a coin-shop panel that slides vertically in while active and back out while inactive, over
 * a dimmed full-screen backdrop. The constructor loads the "coinscene" atlas and builds the
 * buttons. Each frame, Draw moves the shared offset, draws the six packs in two columns of three,
 * and draws a back button. It then sets every button's Y from that offset before drawing it and
 * polling clicks. Draw returns false when back is clicked and true otherwise; Dispose frees the
 * atlas.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Region;
import triple.gdx.TripleGame;

public class CoinScene {

	private Game game;
	private Atlas atlas;
	private Region back;
	private Region back2;
	private Region empty;
	private Region buycoins;
	private Region coin;

	private Button backbutton;
	private Button pack099Button;
	private Button pack199Button;
	private Button pack299Button;
	private Button pack499Button;
	private Button pack599Button;
	private Button pack999Button;

	/**
	 * Distance the whole panel is shifted from its resting place. 0 means fully shown. It starts
	 * at ClientH2 + 404, the upper clamp Draw uses, so the panel begins fully out.
	 */
	private float offset = Game.ClientH2() + 254 + 150;

	/**
	 * Y of the top row of packs. The other rows sit at +150 and +300, and every panel background,
	 * coin icon, label and button is placed at a fixed offset from it.
	 */
	private final int rowBaseY = Game.ClientH2() - 230;
	private Font font;

	public CoinScene(Game game, Font font) {
		this.game = game;
		this.font = font;
		atlas = TripleGame.CreateAtlasFromFile("coinscene", false);
		back = atlas.GetRegionByName("money_back");
		back2 = atlas.GetRegionByName("money_back2");
		empty = atlas.GetRegionByName("empty");
		buycoins = atlas.GetRegionByName("buycoins");
		coin = atlas.GetRegionByName("coin3");

		// Only X matters here: Draw replaces Y every frame, using -60 rather than -40 and
		// subtracting offset.
		backbutton = new Button(Game.ClientW2() - 460, (int) (Game.ClientH2() + back2.H2() - 40), //
				atlas.GetRegionByName("back_1"), //
				atlas.GetRegionByName("back_2"));

		// X of the left column of buttons; the right column uses ClientW2 + 315.
		int pos1 = Game.ClientW2() - 160;

		// Y of 0 is a placeholder for all six pack buttons; Draw sets the real row Y each frame.
		pack099Button = new Button(pos1, 0, //
				atlas.GetRegionByName("coin099"), //
				atlas.GetRegionByName("coin099-2"));

		pack199Button = new Button(pos1, 0, //
				atlas.GetRegionByName("coin199"), //
				atlas.GetRegionByName("coin199_2"));

		pack299Button = new Button(pos1, 0, //
				atlas.GetRegionByName("coin299"), //
				atlas.GetRegionByName("coin299_2"));

		pack499Button = new Button(Game.ClientW2() + 315, 0, //
				atlas.GetRegionByName("coin499"), //
				atlas.GetRegionByName("coin499_2"));

		pack599Button = new Button(Game.ClientW2() + 315, 0, //
				atlas.GetRegionByName("coin599"), //
				atlas.GetRegionByName("coin599_2"));

		pack999Button = new Button(Game.ClientW2() + 315, 0, //
				atlas.GetRegionByName("coin999"), //
				atlas.GetRegionByName("coin999_2"));

	}

	/**
	 * Returns whether the scene should stay open. The panel is drawn even while inactive so that
	 * it can slide out.
	 */
	public boolean Draw(Batch batch, float delta, boolean active) {

		if (active) {
			// Offset moves 2000 units per second toward 0 when active, or toward the clamp when
			// not. At delta 0.016 that is 32 per frame; with ClientH2 = 360 the range is 764, so a
			// full slide takes about 0.38 s.
			offset -= 2000 * delta;
			if (offset < 0)
				offset = 0;
		} else {
			offset += 2000 * delta;
			if (offset > Game.ClientH2() + 150 + 254)
				offset = Game.ClientH2() + 150 + 254;
		}

		// Backdrop alpha falls linearly from 0.5 at offset 0 to 0 at the maximum offset. Halfway
		// (382 of 764) gives 0.25. The colour is reset to white afterwards so later regions are
		// not tinted.
		batch.SetColor(0, 0, 0, 0.5f - offset / (Game.ClientH2() + 150 + 254) / 2f);
		batch.DrawRegionFullScreen(empty);
		batch.SetColor(1, 1, 1, 1);

		batch.DrawRegionCentered(back2, Game.ClientW2(), Game.ClientH2() - offset);

		// Column x starts at ClientW2 - back.W() - 10 and steps by back.W() + 20, so the two
		// columns straddle the centre with a 20-unit gap. Each coin icon sits 10 right and 25 down
		// inside its background.
		for (int x = 0; x < 2; x++) {
			for (int y = 0; y < 3; y++) {
				batch.DrawRegion(back, Game.ClientW2() - back.W() - 10 + back.W() * x + x * 20, rowBaseY - offset + y * 150);
				batch.DrawRegion(coin, Game.ClientW2() - back.W() - 10 + back.W() * x + x * 20 + 10, rowBaseY - offset + y * 150 + 25);
			}
		}

		// Label amounts line up row by row with the BuyCoins amounts below: 1000/3000/5000 on the
		// left, 10000/20000/50000 on the right.
		batch.DrawTextLeft(font, "x1000", Game.ClientW2() - 380, rowBaseY - offset + 40, -12);
		batch.DrawTextLeft(font, "x3000", Game.ClientW2() - 380, rowBaseY - offset + 40 + 150, -12);
		batch.DrawTextLeft(font, "x5000", Game.ClientW2() - 380, rowBaseY - offset + 40 + 300, -12);
		batch.DrawTextLeft(font, "x10000", Game.ClientW2() + 100, rowBaseY - offset + 40, -12);
		batch.DrawTextLeft(font, "x20000", Game.ClientW2() + 100, rowBaseY - offset + 40 + 150, -12);
		batch.DrawTextLeft(font, "x50000", Game.ClientW2() + 100, rowBaseY - offset + 40 + 300, -12);

		// Each button's Y is set before it is drawn and clicked, so it tracks the slide and its
		// row (+15 inside the row).
		pack099Button.Y(rowBaseY + 15 - offset);
		pack099Button.Draw(batch);
		pack199Button.Y(rowBaseY + 15 + 150 - offset);
		pack199Button.Draw(batch);
		pack299Button.Y(rowBaseY + 15 + 300 - offset);
		pack299Button.Draw(batch);
		pack499Button.Y(rowBaseY + 15 - offset);
		pack499Button.Draw(batch);
		pack599Button.Y(rowBaseY + 15 + 150 - offset);
		pack599Button.Draw(batch);
		pack999Button.Y(rowBaseY + 15 + 300 - offset);
		pack999Button.Draw(batch);

		batch.DrawRegionCentered(buycoins, Game.ClientW2(), Game.ClientH2() - back2.H2() - 12 - offset);

		backbutton.Y((int) (Game.ClientH2() + back2.H2() - 60) - offset);

		backbutton.Draw(batch);

		// Returning here skips the pack checks, so a pack click on the same frame as back does
		// nothing.
		if (backbutton.IsClicked()) {
			return false;
		}

		// Each pack calls MainActivity.BuyCoins with its coin count. On desktop, clicks are
		// ignored.
		if (pack099Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(1000);

		if (pack199Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(3000);

		if (pack299Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(5000);

		if (pack499Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(10000);

		if (pack599Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(20000);

		if (pack999Button.IsClicked() && !Game.IsDesktop())
			((MainActivity) game.Activity()).BuyCoins(50000);

		return true;
	}

	public void Dispose() {
		atlas.Dispose();
	}
}
