package com.brivavan.engine.rpg.beans;

/**
 * An NPC template of Global.npcList: a map role with template id i takes its name and animation
 * from entry i.
 */
public class Npc {
	public String name;
	/**
	 * Sprite file, relative to Sys.spriteRoot.
	 */
	public String aniFile;
}
