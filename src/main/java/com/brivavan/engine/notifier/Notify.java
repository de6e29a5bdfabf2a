/*
 * Base for on-screen messages that strip inline color characters from their text, split it into
 * lines and draw it centered, one character at a time, switching color at recorded positions. A
 * notify becomes current through sendNotify, which restarts its clock, and isTimeout compares the
 * elapsed time against a limit that setTime can change; notifyClose hands control to the game's
 * next notify. Subclasses call splitMsg to fill info and the color arrays before paint runs.
 */
package com.brivavan.engine.notifier;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.script.bean.Msg;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Notify.java is the super class of the notifies that will be shown on the screen, such as
 * InfoNotify.
 */
public abstract class Notify {
	// colors of the notify text and the character positions where each color starts
	protected int[] colorArray;
	protected int[] colorLoc;
	public String[] info;
	
	public long notifyStartTime = 0;
	/**
	 * Display limit in milliseconds, 2000 by default.
	 */
	private int time = 2000;
	public boolean blocking = true;
	
	private String[] getMsgColor(String msg,int maxWidth){
		int length = 0;
		for (int i = 0; i < msg.length(); i++) {
			if(Msg.getColorId(msg.charAt(i))!=-1){
				length++;
			}
		}
		
		colorArray = new int[length];
		colorLoc = new int[length];
		int colorIndex = 0;
		StringBuffer sb = new StringBuffer();// the message without its color characters
		for (int j = 0; j < msg.length(); j++) {
			char cc = msg.charAt(j);
			int cid = Msg.getColorId(cc);
			if(cid!=-1){
				colorArray[colorIndex] = Msg.COLORS[cid];
				// Subtracting colorIndex gives the position in the stripped text: a color
				// character at index 3 after one earlier color character marks position 2.
				colorLoc[colorIndex] = j - colorIndex;
				colorIndex++;
			}else{
				sb.append(cc);
			}
		}
		return Tool.cutString(Sys.fontFree, sb.toString(), maxWidth);
	}
	
	public boolean isTimeout(){
		if(System.currentTimeMillis() - notifyStartTime > time){
			return true;
		}
		return false;
	}
	
	public void notifyClose(){
		SimpleGame.instance.nextNotify();
	}

	public Notify(){
		notifyStartTime = System.currentTimeMillis();
	}

	public void paint(Graphics g) {
		
		// Several lines start at one eighth of the screen width; a single line is centered
		// instead, and the block of lines is centered vertically.
		float x = Global.scrWidth>>3;
		
		x = info.length == 1 ? (Global.scrWidth - Sys.fontFree.stringWidth(info[0]))/2f : x;
		float y = (Global.scrHeight-info.length*Sys.fontFree.getHeight())/2f;
		
		g.setRenderColor(colorArray[0]);
		// locIndex counts characters across all lines as one run, so it is matched against
		// colorLoc, which counts in the stripped text rather than per line.
		int locIndex = 0;
		for (int i=0; i<info.length;i++) {
			float ix = x;
			for (int j = 0; j < info[i].length(); j++) {
				for(int k=0;k<colorLoc.length;k++){
					if(locIndex == colorLoc[k]){
						g.setRenderColor(colorArray[k]);
						break;
					}
				}
				char cc = info[i].charAt(j);
				g.drawString(cc+"", ix, y, 0x14);
				ix += g.getFont().charWidth(cc);
				locIndex++;
			}
			y += Sys.fontFree.getHeight();
		}
	}

	public void sendNotify() {
		Global.currNotify = this;
		// the time runs from when the notify is shown, not from when it was queued
		notifyStartTime = System.currentTimeMillis();
	}

	public void setTime(int t) {
		// -1 means no practical timeout: Integer.MAX_VALUE milliseconds is about 24.8 days.
		if (t == -1)
			time = Integer.MAX_VALUE;
		else
			time = t;
	}
	
	protected void splitMsg(String msg,int maxWidth){
		msg = ScFuncLib.parseParamInMsg(null, msg);
		info = getMsgColor(msg, maxWidth);
		
		boolean isCmd = true;
		for(int i=0;i<Msg.LABELS.length;i++){
			if(msg.charAt(0) == Msg.LABELS[i]){
				isCmd = false;
				break;
			}
		}
		if(isCmd){
			msg = "D" + msg;
		}
		Gdx.app.debug("cat-engine", msg);
		
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < msg.length(); j++) {
			boolean label = true;
			for(int i=0;i<Msg.LABELS.length;i++){
				if(msg.charAt(j) == Msg.LABELS[i]){
					label = false;
					break;
				}
			}
			if(label){
				sb.append(msg.charAt(j));
			}
		}
		
		int length = 0;
		for (int i = 0; i < msg.length(); i++) {
			if(Msg.getColorId(msg.charAt(i))!=-1){
				length++;
			}
		}
		
		// The color arrays are rebuilt from msg after the prefix step, replacing the ones
		// getMsgColor set.
		colorArray = new int[length];
		colorLoc = new int[length];
		int colorIndex = 0;
		StringBuffer sb2 = new StringBuffer();// the message without its color characters
		for (int j = 0; j < msg.length(); j++) {
			char cc = msg.charAt(j);
			int cid = Msg.getColorId(cc);
			if(cid!=-1){
				colorArray[colorIndex] = Msg.COLORS[cid];
				colorLoc[colorIndex] = j - colorIndex;
				colorIndex++;
			}else{
				sb2.append(cc);
			}
		}
	}
}
