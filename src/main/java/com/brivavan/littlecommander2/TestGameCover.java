/*
 * Holds the skeleton of a two-state screen. logic(), paint() and paintHUD() each switch on state
 * and call the matching per-state method, and those methods have empty bodies, as do the
 * lifecycle, save, load and pointer handlers. Since state starts at 0, the screen begins in
 * STATE1, and any value other than STATE1 or STATE2 makes all three dispatchers do nothing.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.BaseSystem;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

public class TestGameCover extends BaseSystem {
    public SimpleGame game;
    /**
     * Selects which per-state methods run; nothing in this class changes it, so it is only set
     * from outside through the public field.
     */
    public int state;
    public static final int STATE1 = 0;
    public static final int STATE2 = 1;

    public TestGameCover(SimpleGame game) {
        this.game = game;
    }


    @Override
    public void init() {

    }

    @Override
    public void clear() {

    }

    @Override
    public void save(DataBase db) {
    }

    @Override
    public void logic() {
        switch (state) {
            case STATE1:
                case_state1();
                break;
            case STATE2:
                case_state2();
                break;
        }
    }

    private void case_state1(){

    }

    private void case_state2(){

    }

    @Override
    public void load(DataInputStream dis) throws IOException {

    }

    /**
     * Handles world drawing for the current state, while HUD drawing goes through paintHUD() with
     * the same dispatch.
     */
    @Override
    public void paint(Graphics g, float deltaPixelsX, float deltaPixelsY) {
        switch (state) {
            case STATE1:
                draw_state1(g, deltaPixelsX, deltaPixelsY);
                break;
            case STATE2:
                draw_state2(g, deltaPixelsX, deltaPixelsY);
                break;
        }
    }
    private void draw_state1(Graphics g, float deltaPixelsX, float deltaPixelsY) {
        
    }
    
    private void draw_state1HUD(Graphics g, float deltaPixelsX, float deltaPixelsY) {
        
    }

    private void draw_state2(Graphics g, float deltaPixelsX, float deltaPixelsY) {

    }
    private void draw_state2HUD(Graphics g, float deltaPixelsX, float deltaPixelsY) {

    }

    public void paintHUD(Graphics g, float deltaPixelsX, float deltaPixelsY) {
        switch (state) {
            case STATE1:
                draw_state1HUD(g, deltaPixelsX, deltaPixelsY);
                break;
            case STATE2:
                draw_state2HUD(g, deltaPixelsX, deltaPixelsY);
                break;
        }
    }

    @Override
    public void pointerPressed(float x, float y, int type) {

    }

    @Override
    public void pointerDragged(float x, float y, int type) {

    }

    @Override
    public void pointerReleased(float x, float y, int type) {

    }
    @Override
    public void HUDPointerPressed(float x, float y, int type) {
        
    }
    @Override
    public void HUDPointerDragged(float x, float y, int type) {
        
    }
    @Override
    public void HUDPointerReleased(float x, float y, int type) {
    }
}
