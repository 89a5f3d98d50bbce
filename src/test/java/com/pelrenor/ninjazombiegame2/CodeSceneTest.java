package com.pelrenor.ninjazombiegame2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import triple.gdx.Desktop;

/** The desktop program's first screen, driven with the mouse. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CodeSceneTest {
	private static CodeScene scene;

	@BeforeClass
	public static void start() {
		Program.Start();
		scene = Program.WaitScene(CodeScene.class);
	}

	/**
	 * Each space-separated word is the name of one button to click.
	 */
	private static void Type(String keys) {
		for (String key : keys.split(" "))
			Program.Click(scene, key);
	}

	/**
	 * Deletes one character per click until the email field is empty.
	 */
	private static void Clear() {
		while (!Program.<String>Get(scene, "email").isEmpty())
			Program.Click(scene, "b_delete");
	}

	@Test
	public void typedEmailGivesTheFirstFiveHexDigitsOfItsMd5() throws Exception {
		Clear();
		// The closing b_delete takes back the second keyX, which gives the expected text.
		Type("keyA b_dog b_dog keyB key1 bfullstop keyC keyO bbottom btire keyX keyX b_delete");
		assertEquals("a@b1.co_-x", Program.Get(scene, "email"));
		Program.Click(scene, "getcode");
		// The %032x format keeps leading zeros, so the first five hex digits match the scene's
		// code.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("a@b1.co_-x".getBytes())));
		assertEquals(md5.substring(0, 5), Program.Get(scene, "code"));
	}

	@Test
	public void emailWithoutAtOrDotIsInvalid() {
		Clear();
		// Has a dot but no @; the next entry has an @ but no dot.
		Type("keyA keyB keyC bfullstop keyD keyE");
		Program.Click(scene, "getcode");
		assertEquals("INVALID E-MAIL !!!", Program.Get(scene, "code"));
		Clear();
		Type("keyA keyB b_dog keyC keyD keyE");
		Program.Click(scene, "getcode");
		assertEquals("INVALID E-MAIL !!!", Program.Get(scene, "code"));
	}

	@Test
	public void emailStopsAtFortyCharacters() {
		Clear();
		// Two clicks past the limit, which leave the length at 40.
		for (int i = 0; i < 42; i++)
			Program.Click(scene, "keyQ");
		assertEquals(40, Program.<String>Get(scene, "email").length());
	}

	@Test
	public void zzBackOpensTheMenu() {
		Program.Click(scene, "back");
		assertTrue(Program.WaitScene(MenuScene.class) != null);
		Desktop.Frames(5);
	}
}
