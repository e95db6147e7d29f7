/*
 * Builds a bare BaseScene and a bare BaseMenuScene, each holding one sprite, and prepares them the
 * way the menus do. It then runs their return slides and checks that both stop animating with the
 * sprite back at its start x of 10.
 */
package com.galsaro.game.base;

import static org.junit.Assert.assertEquals;

import com.galsaro.game.PlayerTest;
import com.galsaro.game.manager.ResourcesManager;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;

public class SlideTest extends PlayerTest {

	/** A sprite 101 px wide at x 10, set up as the menus set up theirs: its 10.1 px steps do not add up exactly. */
	private static Sprite sprite() {
		return new Sprite(10, 300, 101, 50, ResourcesManager.getInstance().buttonTexture, ResourcesManager.getInstance().vbom);
	}

	@Test
	public void scenesAndMenusSlideBackToTheirPlaceAndEndTheirAnimation() {
		startToMenu();
		BaseScene scene = new BaseScene() {
			{
				attachChild(sprite());
				setEposition();
				setEmaxPos();
				vE = (eMaxPos / 300) * 30;
				preAnimation();
			}

			@Override
			public void onBackKeyPressed() {
			}
		};
		BaseMenuScene menu = new BaseMenuScene() {
			{
				attachChild(sprite());
				setEposition();
				setEmaxPos();
				vE = (eMaxPos / 300) * 30;
				preAnimation();
			}
		};
		scene.animation(true, sm.menuScene);
		menu.animation(true);
		waitFor("both back", () -> !scene.isNowAnimation && !menu.isNowAnimation);
		// A delta of 0 demands an exact landing, so if rounding in the steps left the sprite even
		// a fraction away from its start, this check would fail.
		assertEquals(10, scene.getChildByIndex(0).getX(), 0);
		assertEquals(10, menu.getChildByIndex(0).getX(), 0);
	}
}
