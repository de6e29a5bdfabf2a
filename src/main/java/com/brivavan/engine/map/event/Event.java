/*
 * Describes a map trigger: a pixel rectangle tied to a script name and an optional NPC. Its type
 * decides when checkEvent loads the script and registers it with ScInterPreter. Auto and monitor
 * events fire on their first check and then remove themselves from the map's event list. Map
 * events fire once, when the hero stands inside the rectangle, and are then removed. Drama events
 * fire each time the hero enters a new tile inside the rectangle, and they stay. setLocation must
 * run before a drama or map event is checked, because checkEvent reads rect for those types.
 */
package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScInterPreter;
import com.brivavan.engine.script.Script;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

public class Event {
	public static final int DRAMA_EVENT = 0;
	public static final int AUTO_EVENT = 1;
	public static final int NPC_EVENT = 2;
	public static final int MONITOR_EVENT = 3;
	public static final int MAP_EVENT = 4;

	// 触发事件的矩形. 此矩形的单位是像素
	public Rectangle rect;
	// 事件对应的script名称
	public String scriptName;
	// 此事件涉及的NPC
	public Role npc;

	public int type;

	public boolean passable;

	boolean isQuick;

	/**
	 * @param passable
	 *            事件触发区域是否可穿越
	 */
	public Event(boolean passable, Role npc) {
		this.passable = passable;
		this.npc = npc;
	}

	/**
	 * Returns true only when a drama or map event fires. Auto and monitor events register their
	 * script but still return false, and an NPC event does nothing.
	 */
	public boolean checkEvent(MapManager mm) {
		Role hero = mm.getHero();
		PMap map = mm.map;
		if (type == AUTO_EVENT) {
			ScInterPreter.regScript(ScInterPreter
					.LoadScript(scriptName, npc, isQuick));
			releaseEvent(map);
		} else if (type == DRAMA_EVENT) {// 剧情片断事件
			// Drama events also need the hero to have just changed tile, so a hero standing still
			// inside the rectangle does not register the script again on every check.
			if (hero.notifyChangedTile) {
				if (rect.inside(hero.x, hero.y)) {
					ScInterPreter.regScript(ScInterPreter.LoadScript(scriptName,
							npc, isQuick));
					return true;
				}
			}
		} else if (type == MAP_EVENT) {
			if (rect.inside(hero.x, hero.y)) {
				ScInterPreter.regScript(ScInterPreter
						.LoadScript(scriptName, npc, isQuick));
				releaseEvent(map);
				return true;
			}
		} else if (type == NPC_EVENT) {

		} else if (type == MONITOR_EVENT) {
			Script s = ScInterPreter.LoadScript(scriptName, npc, isQuick);
			s.isMonitorScript = true;
			ScInterPreter.regScript(s);
			releaseEvent(map);
		}
		return false;
	}

	public void paint(Graphics g, int mapX, int mapY) {
		g.setRenderColor(0x880000ff);
		g.drawRect(rect.x - mapX, rect.y - mapY, rect.width, rect.height);
	}

	/**
	 * 去除该事件
	 */
	public synchronized void releaseEvent(PMap map) {
		map.evtList.removeElement(this);
	}

	public void setEventStyle(MapManager mm, int eventStyleType) {
		this.type = eventStyleType;
	}

	/**
	 * 设置事件的触发区域
	 * 
	 * @param x
	 *            触发区域的x坐标,单位为像素
	 * @param y
	 *            触发区域的y坐标,单位为像素
	 * @param width
	 *            触发区域的宽,单位为像素
	 * @param height
	 *            触发区域的高,单位为像素
	 */
	public void setLocation(PMap map, int x, int y, int width, int height) {
		rect = new Rectangle(x, y, width, height);
	}

	public void setQuick(boolean b) {
		isQuick = b;
	}

	public String toString(){
		return "event[script="+scriptName+" npc="+npc.id+" rect="+rect+" stype="+type+"]";
	}

}
