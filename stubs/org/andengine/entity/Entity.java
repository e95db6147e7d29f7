// Stands in for AndEngine: entity tree with position, rotation, scale, colour and update handlers; draws nothing.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Keeps the tree in plain volatile fields; unlike AndEngine's Entity it has no entity modifiers,
 * culling, skew, tags or z-index, and attaching or detaching calls no onAttached or onDetached.
 */
public class Entity implements IEntity {
	protected volatile float mX;
	protected volatile float mY;
	protected volatile float mRotation;
	private volatile float mRotationCenterX, mRotationCenterY;
	private volatile float mScaleX = 1, mScaleY = 1;
	private volatile float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private volatile boolean mVisible = true;
	private volatile boolean mIgnoreUpdate;
	private volatile IEntity mParent;
	// Other threads attach, detach and move while the engine thread iterates.
	private final List<IEntity> mChildren = new CopyOnWriteArrayList<IEntity>();
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void attachChild(final IEntity pEntity) {
		if (pEntity.hasParent()) {
			throw new IllegalStateException("The entity already has a parent: " + pEntity);
		}
		pEntity.setParent(this);
		mChildren.add(pEntity);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (!mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	public void detachChildren() {
		for (final IEntity child : mChildren) {
			detachChild(child);
		}
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChildByIndex(final int pIndex) {
		return mChildren.get(pIndex);
	}

	public IEntity getParent() {
		return mParent;
	}

	public void setParent(final IEntity pEntity) {
		mParent = pEntity;
	}

	public boolean hasParent() {
		return mParent != null;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public void setX(final float pX) {
		mX = pX;
	}

	public void setY(final float pY) {
		mY = pY;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getRed() {
		return mRed;
	}

	public float getGreen() {
		return mGreen;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(final float pAlpha) {
		mAlpha = pAlpha;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public boolean isIgnoreUpdate() {
		return mIgnoreUpdate;
	}

	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		mIgnoreUpdate = pIgnoreUpdate;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		return mUpdateHandlers.remove(pUpdateHandler);
	}

	public int getUpdateHandlerCount() {
		return mUpdateHandlers.size();
	}

	public void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (final IUpdateHandler handler : mUpdateHandlers) {
			handler.onUpdate(pSecondsElapsed);
		}
		for (final IEntity child : mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Nothing is drawn: a pass only reaches the visible entities, so sprite batches can record. */
	public void onDraw() {
		if (mVisible) {
			onManagedDraw();
		}
	}

	protected void onManagedDraw() {
		for (final IEntity child : mChildren) {
			child.onDraw();
		}
	}

	/**
	 * Makes a pooled entity live again: visible, updating, white, opaque, unrotated, unscaled.
	 * Position and size stay.
	 */
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mRed = mGreen = mBlue = mAlpha = 1;
		mRotation = 0;
		mScaleX = mScaleY = 1;
	}
}
