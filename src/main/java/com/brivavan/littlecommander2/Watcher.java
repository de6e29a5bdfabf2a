/*
 * Acts as an invisible, non-colliding camera role. Each move method shifts the map view by 5
 * pixels and puts the role at the screen's center in map coordinates, while drawing, animation and
 * init do nothing.
 */
package com.brivavan.littlecommander2;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role {
    public Watcher(int mID, Role master, Entity entity, PMap map) {
        super(mID, master, entity, map);
        this.setCollidable(false);
    }

    protected boolean extraMove(PMap map) {
        return true;
    }

    public void moveUp(PMap map, boolean b) {
        map.setMapOffset(map.viewX, map.viewY - 5);
        // Reads viewX and viewY after setMapOffset, so the center reflects any change setMapOffset
        // makes to the view. With a 240-pixel-wide screen, the role sits at viewX + 120.
        this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
    }

    public void moveDown(PMap map, boolean b) {
        map.setMapOffset(map.viewX, map.viewY + 5);
        this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
    }

    public void moveLeft(PMap map, boolean b) {
        map.setMapOffset(map.viewX - 5, map.viewY);
        this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
    }

    public void moveRight(PMap map, boolean b) {
        map.setMapOffset(map.viewX + 5, map.viewY);
        this.setLocation(map.viewX + Global.scrWidth / 2, map.viewY + Global.scrHeight / 2);
    }

    protected void playAniState(PMap map) {
    }

    @Override
    public void init() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void drawBody(Graphics g, float offX, float offY) {
    }
}
