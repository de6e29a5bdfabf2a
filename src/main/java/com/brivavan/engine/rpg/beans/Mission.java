/*
 * Mission record with an id, type, name, description and a state among the four state constants,
 * starting at NEW as the int default 0. Each state change sets state first and, for main missions
 * only, queues an InfoNotify on Global.notify carrying the mission name.
 */
package com.brivavan.engine.rpg.beans;

import com.brivavan.engine.Global;
import com.brivavan.engine.notifier.InfoNotify;

public class Mission {
	public static final int NEW = 0;
	public static final int GET = 1;
	public static final int FINISH = 2;
	public static final int DROP = 3;
	
	public static final int MAIN_MISSION = 0;
	
	public int id;
	public String name;
	public String descript;
	public int type;
	public int state;
	
	public Mission(int id,int type,String name,String descript){
		this.id = id;
		this.type = type;
		this.name = name;
		this.descript = descript;
	}
	
	public void dropMission(){
		state = DROP;
		if(type==MAIN_MISSION){
			Global.notify.addElement(new InfoNotify("\u653e\u5f03\u4efb\u52a1\uff1a"+name));
		}
	}
	
	public void finishMission(){
		state = FINISH;
		if(type==MAIN_MISSION){
			Global.notify.addElement(new InfoNotify("\u4efb\u52a1"+name+"\u5b8c\u6210"));
		}
	}
	
	public void putMission(){
		state = GET;
		if(type==MAIN_MISSION){
			Global.notify.addElement(new InfoNotify("\u9886\u53d6\u4efb\u52a1\uff1a"+name));
		}
	}
	
	@Override
	public String toString() {
		return name;
	}
}
