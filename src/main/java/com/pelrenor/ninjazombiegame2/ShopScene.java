/*
 * Runs a cosmetics shop screen with three rows (masks, hats, belts), each showing three catalog
 * items per page, plus an animated zombie wearing whichever items are currently equipped. The
 * constructor only queues the shop atlas and two sounds for preloading; Init then pulls the
 * regions, builds every button and the three catalogs, and calls Update to rebuild the ownership
 * flags from saved storage. Draw runs each frame and both renders and handles input: it selects,
 * equips or unequips items, pages the rows, and buys the selected item. Selection, equipped
 * indices, ownership flags and coins are shared by all of these and persisted under keys prefixed
 * with the account name.
 */
package com.pelrenor.ninjazombiegame2;

import triple.gdx.Animation;
import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Label;
import triple.gdx.Region;
import triple.gdx.Scene;
import triple.gdx.TripleGame;
import triple.gdx.TripleManager;
import triple.gdx.TripleMath;
import triple.gdx.TripleSound;

public class ShopScene
    extends Scene
{

  private Font smallfont;

  /**
   * Nine lights share the one light region; Init gives each a starting angle, and Draw draws them
   * all every frame before anything else.
   */
  private Light lights[] = new Light[9];

  private Region light;

  /**
   * Overlay drawn on top of the icon of the selected item only.
   */
  private Region active;

  public Button backbutton;

  private Game game;

  /**
   * Mark drawn at the icon centre of whichever item in each row matches that row's equipped index.
   */
  private Region activecheck;

  /**
   * Drives the bobbing of the selected item's price label. It is reset to 0 whenever a different
   * item gets selected, so the bob restarts from its rest position.
   */
  private float timer = 0;

  /**
   * Never reset here; drives the zombie's sway and the wobble of the lock icons.
   */
  private float zombietimer = 0;

  private Button BUY;

  private Region back;

  private Region dot0;

  private Region dot1;

  /**
   * Centre x of the page-dot rows. It is static, so it is evaluated once, when the class is first
   * initialised, from ClientW2() at that moment.
   */
  private static final float dotstart = Game.ClientW2() * 1.5f - 15;

  private Region hatstore;

  private Region maskstore;

  private Region beltstore;

  private Font font;

  private Label label;

  private Animation headanimation;

  private Animation coinanimation;

  private Region house;

  private Region hand1;

  private Region hand0;

  private Region hand1r;

  private Region hand0r;

  private Region leg1;

  private Region leg1r;

  private Region leg0;

  private Region leg0r;

  private Region body;

  private Region lock;

  private TripleSound click;

  private TripleSound shopsound;

  /**
   * Equipped indices per row, loaded at construction and reloaded by Update. The value -1 means
   * nothing is equipped: Draw writes -1 to unequip, and DrawZombie only draws a row's item when
   * its value is above -1.
   */
  private int ACTIVEHAT = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEHAT");

  private int ACTIVEMASK = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK");

  private int ACTIVEBELT = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEBELT");

  /**
   * Page index of each row. The item shown in column i is index page * 3 + i, so page 2 of hats
   * shows HATS[6..8].
   */
  private int CURRENTHATSLOT = 0;

  private int CURRENTBELTSLOT = 0;

  private int CURRENTMASKSLOT = 0;

  /**
   * The item whose description, price bob and BUY state are shown. It is compared by reference
   * against catalog entries to decide whether a tap is a new selection.
   */
  private ShopItem CURRENTITEM = null;

  /**
   * Invisible 105x105 hit areas, one per column per row, placed by Init at the same positions
   * DrawItem uses for the icons.
   */
  private Button maskbuttons[] = new Button[3];

  private Button hatbuttons[] = new Button[3];

  private Button belbuttons[] = new Button[3];

  /**
   * Catalog sizes fix the page counts below. The entries are filled in Init, so they are null
   * until Init runs.
   */
  private ShopItem HATS[] = new ShopItem[12];

  private ShopItem MASKS[] = new ShopItem[13];

  private ShopItem BELTS[] = new ShopItem[9];

  /**
   * Ownership flags indexed by item id. They are sized 20, but Update only fills indices below
   * each catalog's length.
   */
  private boolean HASMASK[] = new boolean[20];

  private boolean HASHAT[] = new boolean[20];

  private boolean HASBELT[] = new boolean[20];

  /**
   * Pages per row, rounded up. Hats: ceil(12 / 3) = 4 pages. Belts: ceil(9 / 3) = 3. Masks:
   * ceil(13 / 3) = 5, where the last page holds only MASKS[12] and the bounds checks skip its
   * other two columns.
   */
  private int MAXHATSLOT = TripleMath.Ceil(HATS.length / 3f);

  private int MAXBELTSLOT = TripleMath.Ceil(BELTS.length / 3f);

  private int MAXMASKSLOT = TripleMath.Ceil(MASKS.length / 3f);

  private Button hatsleft;

  private Button beltsleft;

  private Button maskleft;

  private Button hatsright;

  private Button beltsright;

  private Button maskright;

  /**
   * Vertical spacing between the three rows. With ClientH() = 720, yoff = 140, so the mask, hat
   * and belt rows start at y = 40, 180 and 320.
   */
  private float yoff = (Game.ClientH() - 300) / 3f;

  /**
   * Horizontal spacing between the three item columns. Init's right-arrow x uses xoff * 4, which
   * equals ClientW2().
   */
  private float xoff = (Game.ClientW2() / 4f);

  /**
   * Only queues assets. Regions, buttons and catalogs do not exist until Init runs, so Draw must
   * not be called before Init.
   */
  public ShopScene(Game g)
  {
    game = g;
    Assets().PreloadAtlas("shop");
    Assets().PreloadSound("click");
    Assets().PreloadSound("shopsound");
  }

  /**
   * Re-reads the equipped indices, then rebuilds each ownership flag from storage. A catalog entry
   * with cost 0 that IsLimited reports false for is first saved as owned, so the load that follows
   * returns true for it. The loop runs to 20 but guards each array by its catalog length.
   */
  public void Update()
  {
    ACTIVEHAT = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEHAT");
    ACTIVEMASK = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK");
    ACTIVEBELT = Game.LoadInt(MainActivity.ACCOUNT_NAME + "ACTIVEBELT");

    for (int i = 0; i < 20; i++) {
      if (i < BELTS.length) {
        if (BELTS[i] != null) {
          // The grant is saved before the load on the next line, so the saved value is the one
          // that ends up in the array.
          if (BELTS[i].cost == 0 && BELTS[i].IsLimited() == false) {
            HASBELT[i] = true;
            Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASBELT" + i, true);
          }
        }
        // This load overwrites the in-memory write just above, so the flag always ends as whatever
        // storage holds.
        HASBELT[i] = TripleGame.LoadBoolean(MainActivity.ACCOUNT_NAME + "HASBELT" + i);
      }

      if (i < MASKS.length) {
        if (MASKS[i] != null) {
          if (MASKS[i].cost == 0 && MASKS[i].IsLimited() == false) {
            HASMASK[i] = true;
            Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASMASK" + i, true);
          }
        }
        HASMASK[i] = TripleGame.LoadBoolean(MainActivity.ACCOUNT_NAME + "HASMASK" + i);
      }

      if (i < HATS.length) {
        if (HATS[i] != null) {
          if (HATS[i].cost == 0 && HATS[i].IsLimited() == false) {
            HASHAT[i] = true;
            Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASHAT" + i, true);
          }
        }
        HASHAT[i] = TripleGame.LoadBoolean(MainActivity.ACCOUNT_NAME + "HASHAT" + i);
      }
    }

  }

  @Override
  public void Back()
  {

  }

  @Override
  public void Dispose()
  {

  }

  /**
   * Draws the current mask page in the top row at y = 40. Example: on page 4, indices 12, 13 and
   * 14 are tried, and only 12 passes the length check of 13.
   */
  private void DrawMasks(Batch batch, float delta)
  {
    for (int i = 0; i < 3; i++) {
      int curmask = CURRENTMASKSLOT * 3 + i;
      if (curmask < MASKS.length) {
        DrawItem(MASKS[curmask], batch, delta, Game.ClientW2() + 90 + i * xoff, 40);
      }
    }
  }

  /**
   * Same as DrawMasks, for the current hat page one row spacing lower, at 40 + yoff.
   */
  private void DrawHats(Batch batch, float delta)
  {
    for (int i = 0; i < 3; i++) {
      int curhat = CURRENTHATSLOT * 3 + i;
      if (curhat < HATS.length) {
        DrawItem(HATS[curhat], batch, delta, Game.ClientW2() + 90 + i * xoff, 40
                 + yoff);
      }
    }
  }

  /**
   * Same as DrawMasks, for the current belt page two row spacings lower, at 40 + yoff * 2.
   */
  private void DrawBelts(Batch batch, float delta)
  {
    for (int i = 0; i < 3; i++) {
      int curbelt = CURRENTBELTSLOT * 3 + i;
      if (curbelt < BELTS.length) {
        DrawItem(BELTS[curbelt], batch, delta, Game.ClientW2() + 90 + i * xoff, 40
                 + yoff * 2);
      }
    }
  }

  /**
   * Draws one 105x105 cell whose top-left corner is x, y; icons are centred at +52 on each axis.
   * Layers are drawn in this order: the icon, the selection overlay if the item is selected, the
   * price if the item is unowned and costs more than 0, the lock, and finally the equipped mark.
   */
  private void DrawItem(ShopItem item, Batch batch, float delta, float x, float y)
  {
    float scale = 1f;

    if (item != null) {
      if (CURRENTITEM == item) {
        batch.DrawRegionCentered(item.ico, x + 52, y + 52, scale, scale, 0);
        batch.DrawRegionCentered(active, x + 52, y + 52, scale, scale, 0);

        if (item.cost > 0) {
          if ((item.type == ItemType.Mask && HASMASK[item.id] == false)
              ||
              (item.type == ItemType.Hat && HASHAT[item.id] == false)
              ||
              (item.type == ItemType.Belt && HASBELT[item.id] == false)) {
            // The selected item's price moves up and down by up to 8 px at Sin(timer * 8). The
            // unselected branch below draws the same label without moving it.
            batch.DrawTextLeft(smallfont, Integer.toString(item.cost), x, y - 10 +
                                                                          TripleMath
                                                                              .Sin(timer *
                                                                                   8)
                                                                          *
                                                                          8, -10);
          }
        }
      }
      else {
        if (item.ico != null) {
          batch.DrawRegionCentered(item.ico, x + 52, y + 52, scale, scale, 0);
        }

        if (item.cost > 0) {
          if ((item.type == ItemType.Mask && HASMASK[item.id] == false)
              ||
              (item.type == ItemType.Hat && HASHAT[item.id] == false)
              ||
              (item.type == ItemType.Belt && HASBELT[item.id] == false)) {
            batch.DrawTextLeft(smallfont, Integer.toString(item.cost), x, y - 10, -10);
          }
        }
      }

      // The lock shows for any limited item, even an owned one, and for any item not yet owned.
      if (item.IsLimited() || (item.type == ItemType.Mask && HASMASK[item.id] == false)
          ||
          (item.type == ItemType.Hat && HASHAT[item.id] == false)
          ||
          (item.type == ItemType.Belt && HASBELT[item.id] == false)) {
        batch.DrawRegion(lock, x + 100, y + 50,
                         lock.W2(), 0,
                         1, 1,
                         TripleMath.Sin(zombietimer * 2) * 4);
      }

      // Matches on item.id, which Init sets equal to each entry's array index, so the equipped
      // index and the id refer to the same item.
      if (item.type == ItemType.Belt) {
        if (ACTIVEBELT == item.id) {
          batch.DrawRegion(activecheck, 52 + x, 52 + y);
        }
      }

      if (item.type == ItemType.Hat) {
        if (ACTIVEHAT == item.id) {
          batch.DrawRegion(activecheck, 52 + x, 52 + y);
        }
      }

      if (item.type == ItemType.Mask) {
        if (ACTIVEMASK == item.id) {
          batch.DrawRegion(activecheck, 52 + x, 52 + y);
        }
      }

    }

  }

  /**
   * Advances the timers, draws the whole screen and then handles every tap. Button visibility is
   * set before each button is drawn, and the BUY click is read only after the selection changes of
   * this frame.
   */
  @Override
  public void Draw(Batch batch, float delta)
  {
    timer += delta;
    zombietimer += delta;

    batch.Begin();

    // Fills the background orange (RGB 0.94, 0.54, 0.05) before the lights are drawn.
    batch.ClearColor(0.94f, 0.54f, 0.05f);

    for (int i = 0; i < 9; i++) {
      lights[i].Draw(light, batch, delta);
    }

    coinanimation.Update(delta);
    headanimation.Update(delta);

    // Coin icon at the top-left, with the current coin count beside it.
    batch.DrawRegionCentered(coinanimation.Region(), 30, 34);
    batch.DrawTextLeft(font, Integer.toString(Game.COINS), 50, 8, -20);

    // The house is stretched into a 600x363 rectangle along the left edge, flush with the bottom
    // of the screen.
    batch.DrawRegionInRectangle(house, 20, Game.ClientH() - 363, 600, 363);

    backbutton.Draw(batch);

    DrawZombie(batch);

    // BUY shows only when a selected item reports CanBuy, is not limited and is not yet owned in
    // its row. CanEffordCurrentItem uses the same test.
    if (CURRENTITEM != null) {
      if (CURRENTITEM.CanBuy()
          &&
          CURRENTITEM.IsLimited() == false
          &&
          ((CURRENTITEM.type == ItemType.Mask && HASMASK[CURRENTITEM.id] == false)
           ||
           (CURRENTITEM.type == ItemType.Hat && HASHAT[CURRENTITEM.id] == false)
           ||
           (CURRENTITEM.type == ItemType.Belt && HASBELT[CURRENTITEM.id] == false))) {
        BUY.SetVisible(true);
      }
      else {
        BUY.SetVisible(false);
      }

    }
    else {
      BUY.SetVisible(false);
    }

    batch.DrawRegion(maskstore, Game.ClientW2() - 160, 40);
    batch.DrawRegion(hatstore, Game.ClientW2() - 160, 40 + yoff);
    batch.DrawRegion(beltstore, Game.ClientW2() - 160, 40 + yoff * 2);

    DrawMasks(batch, delta);
    DrawHats(batch, delta);
    DrawBelts(batch, delta);

    // The info panel sits flush with the bottom-right corner, 6 px in, and shows the selected
    // item's description only while an item is selected.
    if (CURRENTITEM != null) {
      batch.DrawRegion(back, Game.ClientW() - back.W() - 6, Game.ClientH() - back.H() -
                                                            6);
      label.Draw(batch);
    }

    BUY.Draw(batch);

    // Arrow visibility follows the page range 0 .. MAX - 1. For hats (4 pages), left hides on page
    // 0 and right hides on page 3.
    if (CURRENTHATSLOT > 0) {
      hatsleft.SetVisible(true);
    }
    else
      hatsleft.SetVisible(false);

    if (CURRENTBELTSLOT > 0) {
      beltsleft.SetVisible(true);
    }
    else
      beltsleft.SetVisible(false);

    if (CURRENTMASKSLOT > 0) {
      maskleft.SetVisible(true);
    }
    else
      maskleft.SetVisible(false);

    if (CURRENTHATSLOT < MAXHATSLOT - 1) {
      hatsright.SetVisible(true);
    }
    else
      hatsright.SetVisible(false);

    if (CURRENTBELTSLOT < MAXBELTSLOT - 1) {
      beltsright.SetVisible(true);
    }
    else
      beltsright.SetVisible(false);

    if (CURRENTMASKSLOT < MAXMASKSLOT - 1) {
      maskright.SetVisible(true);
    }
    else
      maskright.SetVisible(false);

    hatsleft.Draw(batch);
    beltsleft.Draw(batch);
    maskleft.Draw(batch);

    hatsright.Draw(batch);
    beltsright.Draw(batch);
    maskright.Draw(batch);

    // Each column's three buttons are drawn and then checked for clicks in the same pass. Item
    // index = page * 3 + column.
    for (int i = 0; i < 3; i++) {
      maskbuttons[i].Draw(batch);
      hatbuttons[i].Draw(batch);
      belbuttons[i].Draw(batch);

      // Tapping the equipped mask unequips it and saves -1, without changing the selection.
      // Tapping any other mask selects it and also equips it, but only if it is owned.
      if (maskbuttons[i].IsClicked()) {
        Play(click);

        int curmask = CURRENTMASKSLOT * 3 + i;

        if (curmask < MASKS.length && MASKS[curmask] != null) {
          if (ACTIVEMASK != curmask) {

            if (HASMASK[curmask]) {
              ACTIVEMASK = curmask;
              Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK", curmask);
            }
            if (CURRENTITEM != MASKS[curmask]) {
              timer = 0;
            }

            CURRENTITEM = MASKS[curmask];
            label.SetText(CURRENTITEM.GetDescription());

          }
          else {
            ACTIVEMASK = -1;
            Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEMASK", -1);
          }
        }
      }

      // Same as masks: tapping the equipped hat saves -1. The null check sits inside, so a tap on
      // an empty slot does nothing.
      if (hatbuttons[i].IsClicked()) {
        Play(click);

        int curhat = CURRENTHATSLOT * 3 + i;

        if (curhat < HATS.length) {
          if (ACTIVEHAT != curhat) {

            if (HATS[curhat] != null) {

              if (HASHAT[curhat]) {
                ACTIVEHAT = curhat;
                Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEHAT", curhat);
              }

              if (CURRENTITEM != HATS[curhat]) {
                timer = 0;
              }

              CURRENTITEM = HATS[curhat];
              label.SetText(CURRENTITEM.GetDescription());

            }

          }
          else {
            ACTIVEHAT = -1;
            Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEHAT", -1);
          }
        }
      }

      // Belts have no unequip step. Tapping the equipped belt just selects it again, and tapping
      // another owned belt equips it.
      if (belbuttons[i].IsClicked()) {
        Play(click);
        int curbelt = CURRENTBELTSLOT * 3 + i;
        if (curbelt < BELTS.length && BELTS[curbelt] != null) {
          if (HASBELT[curbelt] && ACTIVEBELT != curbelt) {
            ACTIVEBELT = curbelt;
            Game.SaveInt(MainActivity.ACCOUNT_NAME + "ACTIVEBELT", curbelt);
          }

          if (CURRENTITEM != BELTS[curbelt]) {
            timer = 0;
          }

          CURRENTITEM = BELTS[curbelt];
          label.SetText(CURRENTITEM.GetDescription());

        }
      }

    }

    // Changing a page drops the selection if the selected item is in that row, so BUY and the
    // description never refer to an item that is off screen.
    if (hatsleft.IsClicked()) {
      CURRENTHATSLOT--;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Hat) {
        CURRENTITEM = null;
      }
    }
    if (beltsleft.IsClicked()) {
      CURRENTBELTSLOT--;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Belt) {
        CURRENTITEM = null;
      }
    }
    if (maskleft.IsClicked()) {
      CURRENTMASKSLOT--;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Mask) {
        CURRENTITEM = null;
      }
    }
    if (hatsright.IsClicked()) {
      CURRENTHATSLOT++;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Hat) {
        CURRENTITEM = null;
      }
    }
    if (beltsright.IsClicked()) {
      CURRENTBELTSLOT++;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Belt) {
        CURRENTITEM = null;
      }
    }
    if (maskright.IsClicked()) {
      CURRENTMASKSLOT++;
      if (CURRENTITEM != null && CURRENTITEM.type == ItemType.Mask) {
        CURRENTITEM = null;
      }
    }

    DrawDots(batch);

    // BuyItem tests only the coin balance. The ownership and limit tests live in the BUY
    // visibility condition above.
    if (BUY.IsClicked()) {
      BuyItem(batch, delta);
    }

    batch.End();
  }

  /**
   * Deducts the cost, then saves both the new coin total and the ownership flag. Example: with
   * 1200 coins, buying a 1000-coin hat leaves and saves 200. Buying does not equip the item; a
   * later tap on it does.
   */
  private void BuyItem(Batch batch, float delta)
  {
    if (CURRENTITEM != null) {
      if (Game.COINS >= CURRENTITEM.cost) {
        Play(shopsound);
        Game.COINS -= CURRENTITEM.cost;
        Game.SaveInt(MainActivity.ACCOUNT_NAME + "COINS", Game.COINS);

        if (CURRENTITEM.type == ItemType.Mask) {
          Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASMASK" + CURRENTITEM.id, true);
          HASMASK[CURRENTITEM.id] = true;
        }

        if (CURRENTITEM.type == ItemType.Hat) {
          Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASHAT" + CURRENTITEM.id, true);
          HASHAT[CURRENTITEM.id] = true;
        }

        if (CURRENTITEM.type == ItemType.Belt) {
          Game.SaveBoolean(MainActivity.ACCOUNT_NAME + "HASBELT" + CURRENTITEM.id, true);
          HASBELT[CURRENTITEM.id] = true;
        }

      }
    }

  }

  /**
   * Returns true when nothing is selected. Otherwise it applies the same test that decides BUY's
   * visibility in Draw.
   */
  public boolean CanEffordCurrentItem()
  {
    if (CURRENTITEM == null) {
      return true;
    }
    if (CURRENTITEM.CanBuy()
        &&
        CURRENTITEM.IsLimited() == false
        &&
        ((CURRENTITEM.type == ItemType.Mask && HASMASK[CURRENTITEM.id] == false)
         ||
         (CURRENTITEM.type == ItemType.Hat && HASHAT[CURRENTITEM.id] == false)
         ||
         (CURRENTITEM.type == ItemType.Belt && HASBELT[CURRENTITEM.id] == false))) {
      return true;
    }
    else
      return false;
  }

  /**
   * Every shop sound goes through this gate, so none plays while Game.SOUNDON is false.
   */
  private void Play(TripleSound sound)
  {
    if (Game.SOUNDON) {
      sound.Play();
    }
  }

  /**
   * Draws one dot per page under each row, with dot1 marking the current page. The rows sit at y =
   * 160 (masks), yoff + 160 (hats) and yoff * 2 + 160 (belts).
   */
  private void DrawDots(Batch batch)
  {
    float dist = 40;
    for (int i = 0; i < MAXHATSLOT; i++) {

      // halfrow is half the width of the dot row, which centres the row on dotstart. For example, with
      // 4 hat pages and dist = 40, halfrow = 60 and the dots sit at dotstart - 60, - 20, + 20 and + 60.
      float halfrow = dist / 2 * (MAXHATSLOT - 1);
      if (CURRENTHATSLOT == i) {
        batch.DrawRegionCentered(dot1, dotstart - halfrow + i * dist, yoff + 160);
      }
      else {
        batch.DrawRegionCentered(dot0, dotstart - halfrow + i * dist, yoff + 160);
      }
    }

    for (int i = 0; i < MAXMASKSLOT; i++) {

      // With 5 mask pages, halfrow = 80, so the dots sit at dotstart - 80, -40, 0, +40 and +80.
      float halfrow = dist / 2 * (MAXMASKSLOT - 1);
      if (CURRENTMASKSLOT == i) {
        batch.DrawRegionCentered(dot1, dotstart - halfrow + i * dist, 160);
      }
      else {
        batch.DrawRegionCentered(dot0, dotstart - halfrow + i * dist, 160);
      }
    }

    for (int i = 0; i < MAXBELTSLOT; i++) {

      // With 3 belt pages, halfrow = 40, so the dots sit at dotstart - 40, dotstart and dotstart +
      // 40.
      float halfrow = dist / 2 * (MAXBELTSLOT - 1);
      if (CURRENTBELTSLOT == i) {
        batch.DrawRegionCentered(dot1, dotstart - halfrow + i * dist, yoff * 2 + 160);
      }
      else {
        batch.DrawRegionCentered(dot0, dotstart - halfrow + i * dist, yoff * 2 + 160);
      }
    }
  }

  /**
   * Draws the zombie at zoom 0.8. Later draws cover earlier ones, so the order is the layering:
   * body, belt, legs, head, hands, then mask and hat on top. Every part moves with
   * Sin(zombietimer) at its own amplitude, so the whole figure sways together.
   */
  private void DrawZombie(Batch batch)
  {
    batch.Zoom(0.8f);

    float x = 190;

    float y = Game.ClientH() - 290;

    // Body (1)
    batch.DrawRegion(body, x + 50, y - 350 - TripleMath.Sin(zombietimer) * 8,
                     body.W2(), 0,
                     1, 1,
                     0);

    // Indexes BELTS with the equipped index, which is only done while it is above -1.
    if (ACTIVEBELT > -1) {
      batch.DrawRegion(BELTS[ACTIVEBELT].region, x + 50, y - 206 - TripleMath.Sin(zombietimer) * 10,
                       BELTS[ACTIVEBELT].region.W2(),
                       0,
                       1, 1,
                       0);
    }

    // Leg (2)
    batch.DrawRegion(leg0, x, y - 180 - TripleMath.Sin(zombietimer) * 8,
                     35, 0,
                     1, 1,
                     -TripleMath.Sin(zombietimer) * 10 - 20);

    // Leg right (2)
    batch.DrawRegion(leg0r, x + 80, y - 180 - TripleMath.Sin(zombietimer) * 8,
                     35, 0,
                     1, 1,
                     -TripleMath.Sin(zombietimer) * 4 - 30);

    // Leg (2)
    batch.DrawRegion(leg1, x + 50, y,
                     35, 120,
                     1, 1,
                     TripleMath.Sin(zombietimer) * 10 - 20);

    // Leg right (2)
    batch.DrawRegion(leg1r, x + 160 + TripleMath.Sin(zombietimer) * 8, y - 100 - TripleMath.Sin(zombietimer) *
                                                                          8,
                     35, 0,
                     1, 1,
                     -TripleMath.Sin(zombietimer) * 4 + 90);

    // Head (3)
    batch.DrawRegion(headanimation.Region(), x + 50, y - 440 - TripleMath.Sin(zombietimer) * 10,
                     headanimation.Region().W2(), 0,
                     1, 1,
                     0);

    // Hands (4)
    batch.DrawRegion(hand0, x - 30, y - 330 - TripleMath.Sin(zombietimer) * 8,
                     35, 0,
                     1, 1,
                     4 * -TripleMath.Sin(zombietimer));

    // Hands (4)
    batch.DrawRegion(hand1, x - 60 + TripleMath.Sin(zombietimer) * 4, y - 240 - TripleMath.Sin(zombietimer) *
                                                                      8,
                     35, 0,
                     1, 1,
                     -TripleMath.Sin(zombietimer) * 4 - 80);

    // Hands (4)
    batch.DrawRegion(hand0r, x + 130, y - 330 - TripleMath.Sin(zombietimer) * 8,
                     35, 0,
                     1, 1,
                     4 * TripleMath.Sin(zombietimer));

    // Hands (4)
    batch.DrawRegion(hand1r, x + 160 - TripleMath.Sin(zombietimer) * 4, y - 240 - TripleMath.Sin(zombietimer) *
                                                                        8,
                     35, 0,
                     1, 1,
                     80 + -TripleMath.Sin(zombietimer) * 2);

    // The mask is drawn after the head and hands so that it covers them.
    if (ACTIVEMASK > -1) {
      batch.DrawRegionCentered(MASKS[ACTIVEMASK].region, x + 50, y - 370 - TripleMath.Sin(
          zombietimer) * 10);
    }

    // The hat is drawn last, centred at the same x as the head and mask.
    if (ACTIVEHAT > -1) {
      batch.DrawRegionCentered(HATS[ACTIVEHAT].region, x + 50, y - 420 - TripleMath.Sin(zombietimer) *
                                                                         10);
    }

    // Restores normal zoom. Draw keeps drawing in the same batch after this call, and those draws
    // need zoom 1.
    batch.Zoom(1);

  }

  /**
   * Receives the loaded assets, builds every region, font, animation, button and catalog entry,
   * and only then calls Update, because Update reads each entry's cost and IsLimited.
   */
  @Override
  public void Init(TripleManager assets)
  {
    click = assets.GetSound("click");
    shopsound = assets.GetSound("shopsound");

    Atlas atlas = assets.GetAtlas("shop");

    // The back button sits 20 px in from the left and bottom edges, measured with its own height.
    backbutton = new Button(20, Game.ClientH() - atlas.GetRegionByName("back_1").H() -
                                20,
                            atlas.GetRegionByName("back_1"),
                            atlas.GetRegionByName("back_2"));

    lock = atlas.GetRegionByName("lock");
    light = atlas.GetRegionByName("light");
    // The starting angles step by 24: light 0 gets 160 and light 8 gets 160 + 8 * 24 = 352.
    for (int i = 0; i < 9; i++) {
      lights[i] = new Light();
      lights[i].angle = i * 24 + 160;
    }

    font = TripleGame.CreateFontFromRegion(atlas.GetRegionByName("font"));
    smallfont = TripleGame.CreateFontFromRegion(atlas.GetRegionByName("smallfont"));

    active = atlas.GetRegionByName("active");
    activecheck = atlas.GetRegionByName("activecheck");

    // Eight coin frames; Draw advances the animation by delta every frame.
    coinanimation = new Animation(0.1f);
    coinanimation.Add(atlas.GetRegionByName("coin1"));
    coinanimation.Add(atlas.GetRegionByName("coin2"));
    coinanimation.Add(atlas.GetRegionByName("coin3"));
    coinanimation.Add(atlas.GetRegionByName("coin4"));
    coinanimation.Add(atlas.GetRegionByName("coin5"));
    coinanimation.Add(atlas.GetRegionByName("coin6"));
    coinanimation.Add(atlas.GetRegionByName("coin7"));
    coinanimation.Add(atlas.GetRegionByName("coin8"));

    house = atlas.GetRegionByName("house");

    // head0 is added twice, so it takes two of the three frame slots.
    headanimation = new Animation(0.8f);
    headanimation.Add(atlas.GetRegionByName("head0"));
    headanimation.Add(atlas.GetRegionByName("head0"));
    headanimation.Add(atlas.GetRegionByName("head1"));

    leg1 = atlas.GetRegionByName("leg1");
    leg1r = atlas.GetRegionByName("leg1r");
    leg0 = atlas.GetRegionByName("leg0");
    leg0r = atlas.GetRegionByName("leg0r");

    hand0 = atlas.GetRegionByName("hand0");
    hand1 = atlas.GetRegionByName("hand1");
    hand0r = atlas.GetRegionByName("hand0r");
    hand1r = atlas.GetRegionByName("hand1r");

    body = atlas.GetRegionByName("body");

    // The BUY button sits 10 px from the left edge, vertically centred on the screen and then
    // shifted by 100 px.
    BUY = new Button(10, (int) (Game.ClientH2() - atlas.GetRegionByName("buy_1").H2() -
                                100),
                     atlas.GetRegionByName("buy_1"),
                     atlas.GetRegionByName("buy_2"));

    back = atlas.GetRegionByName("store_info");
    dot0 = atlas.GetRegionByName("choosing_dot_1");
    dot1 = atlas.GetRegionByName("choosing_dot_2");

    // The label spans the store_info panel's width at the same x the panel is drawn at in Draw, so
    // the description sits inside it.
    label = new Label(font, -16, Game.ClientW() - back.W() - 6,
                      Game.ClientH() - back.H() + 10, back.W(), 50, Label.Align.CENTER);

    hatstore = atlas.GetRegionByName("store_hats");
    beltstore = atlas.GetRegionByName("store_belts");
    maskstore = atlas.GetRegionByName("store_masks");

    // Left arrows sit at ClientW2() - 14, aligned with each row's y plus 14.
    hatsleft = new Button(Game.ClientW2() - 14, (int) (54 + yoff),
                          atlas.GetRegionByName("left0"),
                          atlas.GetRegionByName("left1"));

    maskleft = new Button(Game.ClientW2() - 14, 54,
                          atlas.GetRegionByName("left0"),
                          atlas.GetRegionByName("left1"));

    beltsleft = new Button(Game.ClientW2() - 14, (int) (54 + yoff * 2),
                           atlas.GetRegionByName("left0"),
                           atlas.GetRegionByName("left1"));

    // Since xoff * 4 = ClientW2(), the right arrows sit at 2 * ClientW2() - 90.
    hatsright = new Button((int) (Game.ClientW2() - 90 + xoff * 4), (int) (54 + yoff),
                           atlas.GetRegionByName("right0"),
                           atlas.GetRegionByName("right1"));

    maskright = new Button((int) (Game.ClientW2() - 90 + xoff * 4), 54,
                           atlas.GetRegionByName("right0"),
                           atlas.GetRegionByName("right1"));

    beltsright = new Button((int) (Game.ClientW2() - 90 + xoff * 4), (int) (54 + yoff *
                                                                                 2),
                            atlas.GetRegionByName("right0"),
                            atlas.GetRegionByName("right1"));

    // These hit areas use the same x = ClientW2() + 90 + i * xoff and row y values as DrawItem, so
    // each tap lands on the icon it covers.
    for (int i = 0; i < 3; i++) {
      maskbuttons[i] = new Button((int) (Game.ClientW2() + 90 + i * xoff), 40, 105, 105);
      hatbuttons[i] = new Button((int) (Game.ClientW2() + 90 + i * xoff), (int) (40 +
                                                                                 yoff),
                                 105, 105);
      belbuttons[i] = new Button((int) (Game.ClientW2() + 90 + i * xoff), (int) (40 +
                                                                                 yoff *
                                                                                 2),
                                 105, 105);
    }

    // Each id equals its array index. Ownership flags, saved keys, equipped indices and equipped
    // checks all use the id and the index interchangeably.
    MASKS[0] = new ShopItem(0, "Ninja",
                            atlas.GetRegionByName("ninja"),
                            atlas.GetRegionByName("ninja_mask"),
                            ItemType.Mask, 0, "A ninja mask to be more cool!..",
                            LimitType.MaxDistance, 1000);

    MASKS[1] = new ShopItem(1, "Moustage",
                            atlas.GetRegionByName("moustache_"),
                            atlas.GetRegionByName("moustache"),
                            ItemType.Mask, 500,
                            "Will make you look way more handsome than you are.",
                            LimitType.None,
                            0);

    MASKS[2] = new ShopItem(2, "Moustage2",
                            atlas.GetRegionByName("moustache_2"),
                            atlas.GetRegionByName("moustache_2ico"),
                            ItemType.Mask, 500,
                            "Will make you look way more BRUTAL than you are!",
                            LimitType.None,
                            0);
    MASKS[3] = new ShopItem(3, "Hipster",
                            atlas.GetRegionByName("glasses_1"),
                            atlas.GetRegionByName("glasses_mask"),
                            ItemType.Mask, 500, "Cool hipster glasses for you.",
                            LimitType.None,
                            0);
    MASKS[4] = new ShopItem(4, "Googles",
                            atlas.GetRegionByName("googles"),
                            atlas.GetRegionByName("googles_mask"),
                            ItemType.Mask, 1000, "Do you like to swim?",
                            LimitType.None,
                            0);
    MASKS[5] = new ShopItem(5, "Black glasses",
                            atlas.GetRegionByName("sunglasses"),
                            atlas.GetRegionByName("black_glasses"),
                            ItemType.Mask, 2000,
                            "Every hero have to has these glasses!", LimitType.None,
                            0);
    // Entries with cost 0 never show a price. Whether Update grants them for free depends on what
    // IsLimited reports for their limit type.
    MASKS[6] = new ShopItem(6, "Facebook mask",
                            atlas.GetRegionByName("facebook"),
                            atlas.GetRegionByName("facebook_mask"),
                            ItemType.Mask, 0,
                            "..!", LimitType.AdClick,
                            0);
    MASKS[7] = new ShopItem(7, "Pumkin",
                            atlas.GetRegionByName("pumpkin_mask"),
                            atlas.GetRegionByName("pumpkin"),
                            ItemType.Mask, 3000,
                            "Scare your enemies..!", LimitType.None,
                            0);
    MASKS[8] = new ShopItem(8, "Rooster",
                            atlas.GetRegionByName("rooster"),
                            atlas.GetRegionByName("rooster_mask"),
                            ItemType.Mask, 0,
                            "Scare your enemies..!", LimitType.KillEnemies,
                            100);
    MASKS[9] = new ShopItem(9, "Skeleton",
                            atlas.GetRegionByName("skeleton"),
                            atlas.GetRegionByName("skeleton_ico"),
                            ItemType.Mask, 5000,
                            "Now this is getting more serious. If you don\u0432\u0402\u2122t feel yourself undead enough then get this one for sure!",
                            LimitType.None,
                            0);
    MASKS[10] = new ShopItem(10, "Knight",
                             atlas.GetRegionByName("knight"),
                             atlas.GetRegionByName("knight_ico"),
                             ItemType.Mask, 7000,
                             "You will be more cool than ever wearing this mask!",
                             LimitType.None,
                             0);
    MASKS[11] = new ShopItem(11, "Spartan",
                             atlas.GetRegionByName("spartan"),
                             atlas.GetRegionByName("spartan_ico"),
                             ItemType.Mask, 8000,
                             "This is SPARTA!!!",
                             LimitType.None,
                             0);
    MASKS[12] = new ShopItem(12, "Batman",
                             atlas.GetRegionByName("batmask"),
                             atlas.GetRegionByName("batmask_ico"),
                             ItemType.Mask, 0,
                             "The master of bats.",
                             LimitType.KillBats,
                             100);

    // Hat prices range from 100 to 30000 coins, and every hat uses LimitType.None with a 0 limit
    // value.
    HATS[0] = new ShopItem(0, "Heli hat",
                           atlas.GetRegionByName("heli_hat"),
                           atlas.GetRegionByName("heli_hat_ico"),
                           ItemType.Hat, 100, "A propeller hat was made special for YOU!",
                           LimitType.None,
                           0);
    HATS[1] = new ShopItem(1, "Chicken",
                           atlas.GetRegionByName("chicken"),
                           atlas.GetRegionByName("chicken_ico"),
                           ItemType.Hat, 299,
                           "Everyone love fried chicken! So why not use it as a HAT?!)",
                           LimitType.None, 0);
    HATS[2] = new ShopItem(2, "Boy hair",
                           atlas.GetRegionByName("boy_hair_1big"),
                           atlas.GetRegionByName("boy_hair_1"),
                           ItemType.Hat, 500, "An awesome hairstyle for your zombie!)",
                           LimitType.None, 0);
    HATS[3] = new ShopItem(3, "Boy hair",
                           atlas.GetRegionByName("boy_hair_big"),
                           atlas.GetRegionByName("boy_hair_2"),
                           ItemType.Hat, 500, "An awesome hairstyle for your zombie!)",
                           LimitType.None, 0);
    HATS[4] = new ShopItem(4, "Girl hair",
                           atlas.GetRegionByName("girl_hair"),
                           atlas.GetRegionByName("girl_hair_1"),
                           ItemType.Hat, 500,
                           "An awesome hairstyle for your zombie!)", LimitType.None,
                           0);
    HATS[5] = new ShopItem(5, "Frozen",
                           atlas.GetRegionByName("frozen"),
                           atlas.GetRegionByName("frozen_"),
                           ItemType.Hat, 500, "Let it go hair.)", LimitType.None,
                           0);
    HATS[6] = new ShopItem(6, "Mohawk",
                           atlas.GetRegionByName("mohawk"),
                           atlas.GetRegionByName("mohawk_ico"),
                           ItemType.Hat, 1000, "Punk rock is my religion!", LimitType.None,
                           0);
    HATS[7] = new ShopItem(7, "Cowboy",
                           atlas.GetRegionByName("cowboy"),
                           atlas.GetRegionByName("cowboy_ico"),
                           ItemType.Hat, 2000, "Eeeeehaaa!", LimitType.None, 0);
    HATS[8] = new ShopItem(8, "Headphones",
                           atlas.GetRegionByName("headphones"),
                           atlas.GetRegionByName("headphones_ico"),
                           ItemType.Hat, 3000,
                           "Bleeds by Dr.Zombie",
                           LimitType.None,
                           0);
    HATS[9] = new ShopItem(9, "Rus",
                           atlas.GetRegionByName("rus"),
                           atlas.GetRegionByName("rus_ico"),
                           ItemType.Hat, 5000,
                           "DO SVIDANYA, COMRADE!",
                           LimitType.None,
                           0);
    HATS[10] = new ShopItem(10, "Viking",
                            atlas.GetRegionByName("viking"),
                            atlas.GetRegionByName("viking_ico"),
                            ItemType.Hat, 20000,
                            "May Odin and Thor bless you. Gives you an ability to survive one hit in the head!",
                            LimitType.None,
                            0);
    HATS[11] = new ShopItem(11, "Helmet",
                            atlas.GetRegionByName("helmet"),
                            atlas.GetRegionByName("helmet_ico"),
                            ItemType.Hat, 30000,
                            "Gives you an ability to survive two hits in the head!",
                            LimitType.None,
                            0);

    // BELTS[0] is the only belt with LimitType.None. All the others cost 0 and carry rising
    // MaxDistance values, from 10000 up to 200000.
    BELTS[0] = new ShopItem(0, "White",
                            atlas.GetRegionByName("belt0"),
                            atlas.GetRegionByName("belt_ico0"),
                            ItemType.Belt, 0,
                            "White belt.", LimitType.None,
                            0);
    BELTS[1] = new ShopItem(1, "Yellow",
                            atlas.GetRegionByName("belt1"),
                            atlas.GetRegionByName("belt_ico1"),
                            ItemType.Belt, 0,
                            "Yellow belt.", LimitType.MaxDistance,
                            10000);
    BELTS[2] = new ShopItem(2, "Orange",
                            atlas.GetRegionByName("belt2"),
                            atlas.GetRegionByName("belt_ico2"),
                            ItemType.Belt, 0, "Orange belt.", LimitType.MaxDistance,
                            30000);
    BELTS[3] = new ShopItem(3, "Green",
                            atlas.GetRegionByName("belt3"),
                            atlas.GetRegionByName("belt_ico3"),
                            ItemType.Belt, 0, "Green belt.", LimitType.MaxDistance,
                            50000);
    BELTS[4] = new ShopItem(4, "Red",
                            atlas.GetRegionByName("belt4"),
                            atlas.GetRegionByName("belt_ico4"),
                            ItemType.Belt, 0, "Red belt.", LimitType.MaxDistance,
                            80000);
    BELTS[5] = new ShopItem(5, "Violet",
                            atlas.GetRegionByName("belt5"),
                            atlas.GetRegionByName("belt_ico5"),
                            ItemType.Belt, 0, "Violet belt.", LimitType.MaxDistance,
                            100000);
    BELTS[6] = new ShopItem(6, "Brown",
                            atlas.GetRegionByName("belt6"),
                            atlas.GetRegionByName("belt_ico6"),
                            ItemType.Belt, 0, "Brown belt.", LimitType.MaxDistance,
                            130000);
    BELTS[7] = new ShopItem(7, "Dark brown",
                            atlas.GetRegionByName("belt7"),
                            atlas.GetRegionByName("belt_ico7"),
                            ItemType.Belt, 0, "Dark brown belt.", LimitType.MaxDistance,
                            150000);
    BELTS[8] = new ShopItem(8, "Black",
                            atlas.GetRegionByName("belt8"),
                            atlas.GetRegionByName("belt_ico8"),
                            ItemType.Belt, 0, "Black belt. For a real NINJA!",
                            LimitType.MaxDistance, 200000);

    // Syncs the equipped indices and ownership flags now that the catalogs exist.
    Update();

  }

  @Override
  public void Loading(Batch batch, float delta, int percent)
  {

  }

  @Override
  public void Menu()
  {

  }

}
