/*
 * Pop-up menu for one placed tower, placed at the tower's centre, with a translucent circle
 * showing its range and two buttons to sell or upgrade it. createMenu picks button offsets
 * relative to that centre so that the buttons stay on screen near the edges. It then builds both
 * buttons, whose touch handlers change the shared level money and close the menu with back().
 */
package com.galsaro.game.m_interface;

import com.galsaro.game.manager.ResourcesManager;
import com.galsaro.game.manager.SceneManager;
import com.galsaro.game.towers.Tower;

import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;

public class TowerMenu extends MenuScene {
	private Tower tower; // башня для работы с ней

	public TowerMenu(Tower t) {
		super(ResourcesManager.getInstance().camera);
		tower = t;

		createMenu();
	}

	private void createMenu() {
		// Offsets are relative to the tower centre, because the menu scene itself is moved there;
		// by default the two 100-square buttons sit on opposite sides vertically.
		int deltaDeleteX = -50;
		int deltaDeleteY = 50;
		int deltaUpdateX = -50;
		int deltaUpdateY = -150;
		this.setX(tower.getXc());
		this.setY(tower.getYc());

		// Near either vertical limit, the button that would leave the screen moves to the side
		// instead, going left (-150) for x above 1130 and otherwise right (50); e.g. a tower at
		// (1200,600) ends with delete at (-150,-50) and upgrade at the default (-50,-150).
		if (this.getY() <= 220) {
			if (this.getX() > 1130) {
				deltaUpdateX = -150;
			} else {
				deltaUpdateX = 50;
			}
			deltaUpdateY = -50;
		} else if (this.getY() > 570) {
			if (this.getX() > 1130) {
				deltaDeleteX = -150;
			} else {
				deltaDeleteX = 50;
			}
			deltaDeleteY = -50;
		}
		// For y above 460 with x below 400 or above 980, the delete button is moved sideways
		// regardless of the previous choice.
		if (this.getY() > 460
				&& (this.getX() < 400 || this.getX() > 980)) {
			deltaDeleteX = 50;
			deltaDeleteY = -50;
			if (this.getX() > 1130) {
				deltaDeleteX = -150;
			}
		}

			// Centred on the tower: top-left at (-R,-R), size 2R.
			final Sprite background = new Sprite(-tower.getR(), -tower.getR(),
					ResourcesManager.getInstance().radiusTexture, ResourcesManager.getInstance().vbom);
			background.setColor(0, 0.3f, 0);
			background.setAlpha(0.3f);
			background.setSize(tower.getR() * 2, tower.getR() * 2);
			this.attachChild(background);
			
			//Создаём кнопку удаления
			final Sprite buttonDelete = new Sprite(deltaDeleteX, deltaDeleteY,
					ResourcesManager.getInstance().buttonNTexture, ResourcesManager.getInstance().vbom) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp()) {
						
						// Selling hides the tower and sets ignoreUpdate, which also makes
						// TowerCreateImage skip it in overlap checks, then unregisters its touch
						// area and refunds a third of its price.
						tower.setVisible(false);
						tower.setIgnoreUpdate(true);// включаем игнорирование обновлений
						SceneManager.getInstance().gameScene.unregisterTouchArea(tower);// убираем регистрацию
						SceneManager.getInstance().gameScene.level.money += tower.getPrice() / 3;
						SceneManager.getInstance().gameScene.level.moneyText.setText(String
								.valueOf(SceneManager.getInstance().gameScene.level.money));
						back();
						
					}
					// Returning true consumes every touch on the button, not only the release.
					return true;
				}
			};
			buttonDelete.setSize(100, 100);
			// The initial string gives the Text room for eleven characters, so later values such
			// as "MAX" or a price with " $" must fit in that.
			final Text priceUpdText = new Text(15, 30, ResourcesManager.getInstance().textFont36,
					"1234567890$", ResourcesManager.getInstance().vbom);
			//проверка максимального уровня
			if (tower.getLevel() != 3) {
				priceUpdText.setText(tower.getPrice() + " $");
			} else {
				priceUpdText.setText("MAX");
			}

			final Text priceDelText = new Text(15, 30, ResourcesManager.getInstance().textFont36,
					"1234567890$", ResourcesManager.getInstance().vbom);
			priceDelText.setText(tower.getPrice() / 3 + " $");

			final Sprite deleteSprite = new Sprite(
					(buttonDelete.getWidth() - ResourcesManager.getInstance().deleteTexture.getWidth()) / 2 + 5,
					5 + (buttonDelete.getWidth() - ResourcesManager.getInstance().deleteTexture.getWidth()) / 2,
					ResourcesManager.getInstance().deleteTexture, ResourcesManager.getInstance().vbom);
			deleteSprite.setSize(80, 80);
			buttonDelete.attachChild(deleteSprite);
			buttonDelete.attachChild(priceDelText);

			this.registerTouchArea(buttonDelete);
			this.attachChild(buttonDelete);
			

			final Sprite buttonUpdate = new Sprite(deltaUpdateX, deltaUpdateY, ResourcesManager
					.getInstance().buttonNTexture, ResourcesManager.getInstance().vbom) {
				
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionUp() == true) {
						// если кол-во денег больше цены или равно ей
						if (SceneManager.getInstance().gameScene.level.money >= tower.getPrice() && tower.getLevel() < 3) {
							SceneManager.getInstance().gameScene.level.money -= tower.getPrice();
							SceneManager.getInstance().gameScene.level.point -= tower.getPrice() ;
							SceneManager.getInstance().gameScene.level.moneyText.setText(String
									.valueOf(SceneManager.getInstance().gameScene.level.money));
							tower.update();
							// Labels and background are redrawn from the tower's values read after
							// update().
							priceDelText.setText(tower.getPrice() / 3 + " $");

							background.setPosition(-tower.getR(), -tower.getR());
							background.setSize(tower.getR() * 2, tower.getR() * 2);

							if (tower.getLevel() != 3) {
								priceUpdText.setText(tower.getPrice() + " $");
							} else {
								priceUpdText.setText("MAX");
							}
						}
						
						// The menu closes after any release, whether or not the upgrade happened.
						back();
					}
					return true;
				}
			};
			buttonUpdate.setSize(100, 100);
			final Sprite updateSprite = new Sprite(
					(buttonDelete.getWidth() - ResourcesManager.getInstance().updateTexture.getWidth()) / 2,
					(buttonDelete.getWidth() - ResourcesManager.getInstance().updateTexture.getWidth()) / 2,
					ResourcesManager.getInstance().updateTexture, ResourcesManager.getInstance().vbom);
			buttonUpdate.attachChild(updateSprite);
			buttonUpdate.attachChild(priceUpdText);

			this.registerTouchArea(buttonUpdate);
			this.attachChild(buttonUpdate);

			priceDelText.setColor(0, 0, 0);
			priceUpdText.setColor(0, 0, 0);
			// Disabling the background leaves the game scene visible behind the menu.
			this.setBackgroundEnabled(false);
		
	}

}
