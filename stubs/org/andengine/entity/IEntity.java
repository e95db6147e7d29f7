// Stands in for AndEngine: a node of the entity tree.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Holds far fewer members than AndEngine's IEntity: no modifiers, tags or culling.
 */
public interface IEntity extends IUpdateHandler {
	void attachChild(IEntity pEntity);
	boolean detachChild(IEntity pEntity);
	void detachChildren();
	int getChildCount();
	IEntity getChildByIndex(int pIndex);
	IEntity getParent();
	void setParent(IEntity pEntity);
	boolean hasParent();
	float getX();
	float getY();
	void setX(float pX);
	void setY(float pY);
	void setPosition(float pX, float pY);
	float getRotation();
	void setRotation(float pRotation);
	void setColor(float pRed, float pGreen, float pBlue);
	float getAlpha();
	void setAlpha(float pAlpha);
	boolean isVisible();
	void setVisible(boolean pVisible);
	boolean isIgnoreUpdate();
	void setIgnoreUpdate(boolean pIgnoreUpdate);
	void onDraw();
}
