/*
 * Joins the SubSys frame and input hooks with Saveable persistence, so one subclass object both
 * runs a game state and stores it. Each hook here does nothing, so an event that a subclass does
 * not override is silently ignored.
 */
package com.brivavan.engine;

import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.Saveable;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A subsystem with empty defaults: subclasses give init, clear and logic and override only the
 * hooks they use.
 */
public abstract class BaseSystem implements SubSys, Saveable {

	public void loadResource(int progress) {
	}

	public void paint(Graphics g, float dx, float dy) {
	}

	public void paintHUD(Graphics g) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void keyDown(int keyCode) {
	}

	public void keyUp(int keyCode) {
	}

	public void keyTyped(char c) {
	}

	/**
	 * Nothing is read and nothing is written by default. A subclass that overrides load must also
	 * override save and read its fields back in the same order.
	 */
	public void load(DataInputStream in) throws IOException {
	}

	public void save(DataBase db) {
	}
}
