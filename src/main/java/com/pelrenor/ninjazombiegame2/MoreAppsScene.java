/*
 * Shows a fixed screen with three store-link buttons and an exit button. The constructor queues
 * the "more" atlas; Init then reads regions from it and builds the buttons, so Init must run
 * before Draw, which uses them. Each frame Draw renders the background and buttons and then checks
 * for clicks. Any click closes the batch and exits the game; a game button first opens its store
 * page through a VIEW intent, except on desktop. With no click, the title and exit caption are
 * drawn and the batch is closed.
 */
package com.pelrenor.ninjazombiegame2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Region;
import triple.gdx.Scene;
import triple.gdx.TripleManager;

public class MoreAppsScene extends Scene {

    private Button g1,g2,g3;
    private Button ex;

    private Region back;
    private Region game1, game2, game3;
    private Region exit;
    private Region more;

    private Game game;
    public MoreAppsScene(Game game) {
        this.game = game;
        // Init later fetches this same atlas by the name "more", so the two names must stay equal.
        Assets().PreloadAtlas("more");
    }

    @Override
    public void Draw(Batch spritebatch, float dt) {
        spritebatch.ClearColor(1,1,1);
        spritebatch.Begin();

        spritebatch.DrawRegionFullScreen(back);

        g1.Draw(spritebatch);
        g2.Draw(spritebatch);
        g3.Draw(spritebatch);
        ex.Draw(spritebatch);
        // Only one click is handled per frame, checked in the order exit, g1, g2, g3.
        if(ex.IsClicked())
        {
            // Each click branch closes the batch itself, because the else branch that normally
            // calls End is skipped.
            spritebatch.End();
            game.Exit();
        }else
        if (g1.IsClicked()) {
            // Opens the store page for the app id through the Android VIEW action; a device with
            // nothing to open it leaves the game all the same.
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.firstgame"));
            // NO_HISTORY keeps the store screen off the back stack, NEW_TASK starts it in its own
            // task, and CLEAR_WHEN_TASK_RESET drops it when the task is reset.
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // Game.IsDesktop() skips the Android call, so on desktop this button only exits.
            if (!Game.IsDesktop()) try { game.Activity().startActivity(viewIntent); } catch (ActivityNotFoundException e) {}
            spritebatch.End();
            game.Exit();
        }else
        if (g2.IsClicked()) {
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.secondgame"));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            if (!Game.IsDesktop()) try { game.Activity().startActivity(viewIntent); } catch (ActivityNotFoundException e) {}
            spritebatch.End();
            game.Exit();
        }
        else
        if (g3.IsClicked()) {
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.example.thirdgame"));
            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            if (!Game.IsDesktop()) try { game.Activity().startActivity(viewIntent); } catch (ActivityNotFoundException e) {}
            spritebatch.End();
            game.Exit();
        }

        else
        {
            //Draw title and exit caption
            spritebatch.DrawRegionCentered(more,Game.ClientW2(),50);
            // Centres the caption horizontally with its bottom 10 px above the screen's bottom
            // edge: x = ClientW2 - W2, y = ClientH - H - 10.
            spritebatch.DrawRegion(exit, Game.ClientW2()-exit.W2(), Game.ClientH()-exit.H()-10);
            spritebatch.End();
        }

    }

    @Override
    public void Menu() {

    }

    @Override
    public void Dispose() {

    }

    @Override
    public void Back() {

    }

    @Override
    public void Init(TripleManager assets) {
        Atlas atlas = assets.GetAtlas("more");
        // A 200x100 area centred horizontally along the bottom 100 px, lying over the exit caption
        // drawn in Draw.
        ex = new Button(Game.ClientW2()-100, Game.ClientH()-100, 200, 100);
        this.game1 = atlas.GetRegionByName("homepony");
        this.game2 = atlas.GetRegionByName("jump");
        this.game3 = atlas.GetRegionByName("bunker");
        // g1's right edge sits 50 px left of centre and g2's left edge 50 px right of it, both 270
        // px above the vertical middle. For example, ClientW2 = 400 and width 200 give x = 150. g3
        // is centred horizontally 50 px above the middle.
        this.g1 = new Button(Game.ClientW2()-50-game1.W(), Game.ClientH2()-270, this.game1);
        this.g2 = new Button(Game.ClientW2()+50, Game.ClientH2()-270, this.game2);
        this.g3 = new Button((int)(Game.ClientW2()-game3.W2()), Game.ClientH2()-50, this.game3);


        // These three regions are only drawn and are never made into buttons.
        this.back = atlas.GetRegionByName("back");
        this.more = atlas.GetRegionByName("more");
        this.exit = atlas.GetRegionByName("exit");
    }

    @Override
    public void Loading(Batch batch, float delta, int percent) {

    }
}
