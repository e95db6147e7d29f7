/*
 * Starts the game to its main menu and reads each menu button's first child as Text, in child
 * order, to check every label. It also checks that the main theme is playing once the menu is in.
 */
package com.galsaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;

public class StartTest extends PlayerTest {

	@Test
	public void preloadThenMenuSlidesInWithItsButtonsAndTheme() {
		startToMenu();
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < sm.menuScene.getChildCount(); i++)
			labels.append(((Text) ((ButtonSprite) sm.menuScene.getChildByIndex(i)).getChildByIndex(0)).getText()).append('|');
		assertEquals("Continue|Tower Defense 2|New game|About|Settings|More games|Exit|", labels.toString());
		assertTrue(ResourcesManager.getInstance().mainTheme.isPlaying());
	}
}
