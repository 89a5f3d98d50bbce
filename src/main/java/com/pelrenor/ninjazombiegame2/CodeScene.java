/*
 * Shows an on-screen keyboard that builds an e-mail string and turns it into a code. The
 * constructor preloads the atlases and the click sound, and Init later fetches them and lays out
 * every button. Draw runs each frame: it renders the field, the code and the keys, then polls each
 * button and edits email through AddChar and DeleteChar. On getcode a valid email is passed to
 * game.GetMD5 and the result is stored in code. Back ends the batch and swaps in a MenuScene.
 */
package com.pelrenor.ninjazombiegame2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import triple.gdx.Atlas;
import triple.gdx.Batch;
import triple.gdx.Button;
import triple.gdx.Font;
import triple.gdx.Region;
import triple.gdx.Scene;
import triple.gdx.TripleManager;
import triple.gdx.TripleSound;

public class CodeScene extends Scene {

	private Region background,emailregion;

	private Button back,folovv,getcode;

	private Button b_dog;
    private Button keyA,keyB,keyC,keyD,keyE;
    private Button keyF,keyG,keyH,keyI,keyJ;
    private Button keyK,keyL,keyM,keyN,keyO;
    private Button keyP,keyQ,keyR,keyS,keyT;
    private Button keyU,keyV,keyW,keyX,keyY;
    private Button keyZ,key1,key2,key3,key4;
    private Button key5,key6,key7,key8,key9,key0;
    private Button bfullstop,bbottom,btire,b_delete;

	private Game game;
	private Font font;
	
	/**
	 * An empty code draws nothing. The literal "INVALID E-MAIL !!!" is stored in code as an error
	 * flag, and Draw checks for it to choose the red message.
	 */
	private String email="",code="";
	
	private TripleSound click;
	
	public CodeScene(Game game)
	{
		this.game = game;
		// Init asks for these atlas and sound names, so they must be preloaded here under the same
		// names.
		Assets().PreloadAtlas("codescene").PreloadAtlas("menu");
		Assets().PreloadSound("click");
	}
		
	@Override
	public void Back() {
		
	}

	@Override
	public void Dispose() {
		
	}

	@Override
	public void Draw(Batch batch,float delta) {
		
		batch.ClearColor(1,1,1);
		batch.Begin();
		
		batch.DrawRegionFullScreen(background);
		batch.DrawRegionCentered(emailregion,Game.ClientW2(),Game.ClientH2()-300);
		
		if(email.equals("") ) {
		batch.SetColor(1,1,1,0.5f);
		batch.DrawTextCentered(font,"Enter your e-mail",Game.ClientW2()-16,Game.ClientH2()-330,-10); 
		batch.SetColor(1,1,1,1);
		}else
		{
			// The last text argument grows more negative as the address gets longer. A
			// 12-character email gives -12/1.2 = -10, and from 36 characters on (36/1.2 = 30) it
			// is clamped at -30.
			float pos = -email.length()/1.2f;
			if(pos <-30) pos=-30;
			// The same text is drawn twice, 2 pixels apart horizontally.
			batch.DrawTextCentered(font,email,Game.ClientW2()-16,Game.ClientH2()-330,pos);
			batch.DrawTextCentered(font,email,Game.ClientW2()-18,Game.ClientH2()-330,pos); 
		}
		
		if(!code.equals(""))
		{
		batch.SetColor(1,1,0.0f,1);
			
		// Any code other than the error sentinel is a real result, shown with a label and a hint.
		if(!code.equals("INVALID E-MAIL !!!"))
		{
			batch.SetColor(1,1,1,1);
			float of = 130;
		batch.DrawTextCentered(font,"Your code:",Game.ClientW2()-300+of,Game.ClientH2()-240,-10); 
		batch.SetColor(1,1,0.0f,1);
		batch.DrawTextCentered(font,code, Game.ClientW2()-300+of,Game.ClientH2()-185,-10); 
		batch.DrawTextCentered(font,code,Game.ClientW2()-300+of+2,Game.ClientH2()-185,-10); 
		batch.SetColor(1,1,1,0.5f);
		// The hint is drawn at 0.8 scale, and the zoom is reset to 1 so later drawing is not
		// shrunk.
		batch.Zoom(0.8f);
		batch.DrawTextCentered(font,"( code is copied to clipboard )",Game.ClientW2()-40-300+of,Game.ClientH2()-160,-10);
		batch.Zoom(1);
		}else
		{
			batch.SetColor(1,0.0f,0.0f,1);
			batch.DrawTextCentered(font,"INVALID E-MAIL !!!",Game.ClientW2()-200,Game.ClientH2()-180,-10); 
		}	
			
		}
		
		batch.SetColor(1,1,1,1);
		
		b_dog.Draw(batch);
		keyA.Draw(batch);
		keyB.Draw(batch);
		keyC.Draw(batch);
		keyD.Draw(batch);
		keyE.Draw(batch);
		keyF.Draw(batch);
		keyG.Draw(batch);
		keyH.Draw(batch);
		keyI.Draw(batch);
		keyJ.Draw(batch);
		keyK.Draw(batch);
		keyL.Draw(batch);
		keyM.Draw(batch);
		keyN.Draw(batch);
		keyO.Draw(batch);
		keyP.Draw(batch);
		keyQ.Draw(batch);
		keyR.Draw(batch);
		keyS.Draw(batch);
		keyT.Draw(batch);
		keyU.Draw(batch);
		keyV.Draw(batch);
		keyW.Draw(batch);
		keyX.Draw(batch);
		keyY.Draw(batch);
		keyZ.Draw(batch);
		key1.Draw(batch);
		key2.Draw(batch);
		key3.Draw(batch);
		key4.Draw(batch);
		key5.Draw(batch);
		key6.Draw(batch);
		key7.Draw(batch);
		key8.Draw(batch);
		key9.Draw(batch);
		key0.Draw(batch);
		bfullstop.Draw(batch);
		bbottom.Draw(batch);
		btire.Draw(batch);
		b_delete.Draw(batch);
		getcode.Draw(batch);
		
		back.Draw(batch);
		
		// Only one "@" is allowed. A second press plays the click but adds nothing.
		if(b_dog.IsClicked())
		{
			if(email.contains("@"))PlayClick(); else
			AddChar("@");	
		}
		
		// Each key goes through AddChar, which enforces the 40-character limit.
		if(keyA.IsClicked()) AddChar("a");
		if(keyB.IsClicked()) AddChar("b");
		if(keyC.IsClicked()) AddChar("c");
		if(keyD.IsClicked()) AddChar("d");
		if(keyE.IsClicked()) AddChar("e");
		if(keyF.IsClicked()) AddChar("f");
		if(keyG.IsClicked()) AddChar("g");
		if(keyH.IsClicked()) AddChar("h");
		if(keyI.IsClicked()) AddChar("i");
		if(keyJ.IsClicked()) AddChar("j");
		if(keyK.IsClicked()) AddChar("k");
		if(keyL.IsClicked()) AddChar("l");
		if(keyM.IsClicked()) AddChar("m");
		if(keyN.IsClicked()) AddChar("n");
		if(keyO.IsClicked()) AddChar("o");
		if(keyP.IsClicked()) AddChar("p");
		if(keyQ.IsClicked()) AddChar("q");
		if(keyR.IsClicked()) AddChar("r");
		if(keyS.IsClicked()) AddChar("s");
		if(keyT.IsClicked()) AddChar("t");
		if(keyU.IsClicked()) AddChar("u");
		if(keyV.IsClicked()) AddChar("v");
		if(keyW.IsClicked()) AddChar("w");
		if(keyX.IsClicked()) AddChar("x");
		if(keyY.IsClicked()) AddChar("y");
		if(keyZ.IsClicked()) AddChar("z");
		
		if(b_delete.IsClicked()) DeleteChar();
		
		if(key1.IsClicked()) AddChar("1");
		if(key2.IsClicked()) AddChar("2");
		if(key3.IsClicked()) AddChar("3");
		if(key4.IsClicked()) AddChar("4");
		if(key5.IsClicked()) AddChar("5");
		if(key6.IsClicked()) AddChar("6");
		if(key7.IsClicked()) AddChar("7");
		if(key8.IsClicked()) AddChar("8");
		if(key9.IsClicked()) AddChar("9");
		if(key0.IsClicked()) AddChar("0");
		
		if(bbottom.IsClicked()) AddChar("_");
		if(bfullstop.IsClicked()) AddChar(".");
		if(btire.IsClicked()) AddChar("-");

		// Clicks are polled after the keys are drawn. On back the batch is ended here and the else
		// branch is skipped, so End runs once per frame on either path.
		if(back.IsClicked())
		{
			PlayClick();
			batch.End();
			batch.ClearColor(0, 0, 0,1);
			// The clear colour is set back to black before the menu scene takes over.
			Game.SetScene(new MenuScene(game,true));
		}else
		{
		
		folovv.Draw(batch);
		
		if(folovv.IsClicked())
		{
			PlayClick();
			Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://promo.example"));
			// The intent is only started off desktop. A missing handler throws
			// ActivityNotFoundException, which is swallowed so the click does nothing.
			if (!Game.IsDesktop()) try { game.MainActivity().startActivity(browserIntent); } catch (ActivityNotFoundException e) {}
		}
		
		if(getcode.IsClicked())
		{
			PlayClick();
			if(email.contains("@") && email.length()>5 && email.contains("."))
			{
				code = game.GetMD5(email);
				// The result is handed to game.Copy only when not on desktop, so the hint text is
				// still drawn on desktop.
				if(!Game.IsDesktop()) game.Copy(code);
			}else code = "INVALID E-MAIL !!!";
		}
		
		batch.End();
		}
	}
	
	/**
	 * Plays the click even on an empty email. It removes nothing then, and email never goes below
	 * length 0.
	 */
	private void DeleteChar()
	{
		PlayClick();
		if(email.length()>0) email = email.substring(0,email.length()-1);
	}
	
	/**
	 * At 40 characters the input is ignored silently, with no click, so email never exceeds 40.
	 */
	private void AddChar(String chartoadd)
	{
		if(email.length()<40)
		{
			PlayClick();
			email+=chartoadd;
		}
	}
	
	/**
	 * Every click sound on this screen goes through here so that it respects Game.SOUNDON.
	 */
	private void PlayClick()
	{
		if(Game.SOUNDON) click.Play();
	}
	
	@Override
	public void Init(TripleManager assets) {
		
		Atlas codescene = assets.GetAtlas("codescene");
		Atlas menu = assets.GetAtlas("menu");
		
		folovv = new Button(Game.ClientW2()+160,Game.ClientH2()-247,codescene.GetRegionByName("folovv"));
	
		background = codescene.GetRegionByName("back");
		font =  Game.CreateFontFromRegion(menu.GetRegionByName("bigfont"));

		back = new Button(10,10,menu.GetRegionByName("back_1"),menu.GetRegionByName("back_2"));
		emailregion = codescene.GetRegionByName("email");
		
		click = assets.GetSound("click");
		
		// The keyboard is a grid of 110-pixel cells with column 0 at ClientW2()-50. Rows 0 to 3
		// sit at ystart plus 0, 110, 220 and 330.
		int ystart = Game.ClientH2()-80;
		int xoff = 110,yoff = 110;
				
		// The "@" key's -550 equals column -5 (5*110), so it is the leftmost cell of row 0, before
		// A to J in columns -4 to +5.
		b_dog = new Button(Game.ClientW2()-50-550,ystart,codescene.GetRegionByName("bdog"));
	    keyA = new Button(Game.ClientW2()-50-xoff*4,ystart,codescene.GetRegionByName("buttona"));
	    keyB = new Button(Game.ClientW2()-50-xoff*3,ystart,codescene.GetRegionByName("buttonb"));
	    keyC = new Button(Game.ClientW2()-50-xoff*2,ystart,codescene.GetRegionByName("buttonc"));
	    keyD = new Button(Game.ClientW2()-50-xoff*1,ystart,codescene.GetRegionByName("buttond"));
	    keyE = new Button(Game.ClientW2()-50,ystart,codescene.GetRegionByName("buttone"));
	    keyF = new Button(Game.ClientW2()-50+xoff*1,ystart,codescene.GetRegionByName("buttonf"));
	    keyG = new Button(Game.ClientW2()-50+xoff*2,ystart,codescene.GetRegionByName("buttong"));
	    keyH = new Button(Game.ClientW2()-50+xoff*3,ystart,codescene.GetRegionByName("buttonh"));
	    keyI = new Button(Game.ClientW2()-50+xoff*4,ystart,codescene.GetRegionByName("buttoni"));
	    keyJ = new Button(Game.ClientW2()-50+xoff*5,ystart,codescene.GetRegionByName("buttonj"));
	    // Row 1 holds K to U in columns -5 to +5.
	    keyK = new Button(Game.ClientW2()-50-xoff*5,ystart+yoff,codescene.GetRegionByName("buttonk"));
	    keyL = new Button(Game.ClientW2()-50-xoff*4,ystart+yoff,codescene.GetRegionByName("buttonl"));
	    keyM = new Button(Game.ClientW2()-50-xoff*3,ystart+yoff,codescene.GetRegionByName("buttonm"));
	    keyN = new Button(Game.ClientW2()-50-xoff*2,ystart+yoff,codescene.GetRegionByName("buttonn"));
	    keyO = new Button(Game.ClientW2()-50-xoff*1,ystart+yoff,codescene.GetRegionByName("buttono"));
	    keyP = new Button(Game.ClientW2()-50,ystart+yoff,codescene.GetRegionByName("buttonp"));
	    keyQ = new Button(Game.ClientW2()-50+xoff*1,ystart+yoff,codescene.GetRegionByName("buttonq"));
	    keyR = new Button(Game.ClientW2()-50+xoff*2,ystart+yoff,codescene.GetRegionByName("buttonr"));
	    keyS = new Button(Game.ClientW2()-50+xoff*3,ystart+yoff,codescene.GetRegionByName("buttons"));
	    keyT = new Button(Game.ClientW2()-50+xoff*4,ystart+yoff,codescene.GetRegionByName("buttont"));
	    keyU = new Button(Game.ClientW2()-50+xoff*5,ystart+yoff,codescene.GetRegionByName("buttonu"));
	    // Row 2 holds V to Z, then 1 to 6, in columns -5 to +5.
	    keyV = new Button(Game.ClientW2()-50-xoff*5,ystart+yoff*2,codescene.GetRegionByName("buttonv"));
	    keyW = new Button(Game.ClientW2()-50-xoff*4,ystart+yoff*2,codescene.GetRegionByName("buttonw"));
	    keyX = new Button(Game.ClientW2()-50-xoff*3,ystart+yoff*2,codescene.GetRegionByName("buttonx"));
	    keyY = new Button(Game.ClientW2()-50-xoff*2,ystart+yoff*2,codescene.GetRegionByName("buttony"));
	    keyZ = new Button(Game.ClientW2()-50-xoff*1,ystart+yoff*2,codescene.GetRegionByName("buttonz"));
	    key1 = new Button(Game.ClientW2()-50,ystart+yoff*2,codescene.GetRegionByName("button1"));
	    key2 = new Button(Game.ClientW2()-50+xoff*1,ystart+yoff*2,codescene.GetRegionByName("button2"));
	    key3 = new Button(Game.ClientW2()-50+xoff*2,ystart+yoff*2,codescene.GetRegionByName("button3"));
	    key4 = new Button(Game.ClientW2()-50+xoff*3,ystart+yoff*2,codescene.GetRegionByName("button4"));
	    key5 = new Button(Game.ClientW2()-50+xoff*4,ystart+yoff*2,codescene.GetRegionByName("button5"));
	    key6 = new Button(Game.ClientW2()-50+xoff*5,ystart+yoff*2,codescene.GetRegionByName("button6"));
	    // Row 3 starts at column -3 with 7, 8, 9 and 0. The punctuation keys and getcode fill
	    // columns +1 to +4.
	    key7 = new Button(Game.ClientW2()-50-xoff*3,ystart+yoff*3,codescene.GetRegionByName("button7"));
	    key8 = new Button(Game.ClientW2()-50-xoff*2,ystart+yoff*3,codescene.GetRegionByName("button8"));
	    key9 = new Button(Game.ClientW2()-50-xoff*1,ystart+yoff*3,codescene.GetRegionByName("button9"));
	    key0 = new Button(Game.ClientW2()-50,ystart+yoff*3,codescene.GetRegionByName("button0"));	
	    
	    // Delete sits beside the e-mail field rather than in the key grid.
	    b_delete = new Button(Game.ClientW2()+320,Game.ClientH2()-352,codescene.GetRegionByName("b_delete"));
	    
	    bfullstop = new Button(Game.ClientW2()-50+xoff*1,ystart+yoff*3,codescene.GetRegionByName("b_fullstop"));
	    bbottom = new Button(Game.ClientW2()-50+xoff*2,ystart+yoff*3,codescene.GetRegionByName("bbottom"));
	    btire = new Button(Game.ClientW2()-50+xoff*3,ystart+yoff*3,codescene.GetRegionByName("btire"));
	                                           
	    getcode = new Button(Game.ClientW2()-50+xoff*4,ystart+yoff*3,codescene.GetRegionByName("getcode"));
		
	}

	@Override
	public void Loading(Batch batch,float delta,int percent) {
		
	}

	@Override
	public void Menu() {
		
		
	}

}
