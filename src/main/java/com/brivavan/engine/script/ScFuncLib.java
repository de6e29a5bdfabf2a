/*
 * Static functions that act on the running game: moving the camera, loading maps, events and
 * monitor scripts, queuing info notifies, playing animations and movies, setting screen shake and
 * splash, and reading or writing variables. Variable lookup goes from global constants in
 * Global.sconst to a script's local and then temporary variables, and parseParamInMsg uses it to
 * fill bracketed names in message text. getMsgColor and parseBoxMsg write their results to the
 * shared static textMsg, colorArray and colorLoc, so each call replaces the previous message.
 */
package com.brivavan.engine.script;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.notifier.InfoNotify;
import com.brivavan.engine.rpg.beans.Item;
import com.brivavan.engine.rpg.beans.Mission;
import com.brivavan.engine.script.bean.Calcable;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.script.bean.Msg;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.Tool;

public class ScFuncLib {
	
	public static final int shockType_I=0;
	public static final int shockType_V=1;
	public static final int shockType_Hor=2;
	public static final int shockType_Ran=3;
	
	public static long notifyStartTime;
	public static String[] textMsg;// lines of the parsed message box text
	
	public static int[] colorArray;
	public static int[] colorLoc;
	
	public static void NpcPlayAction(Role r,int id,int c){
		
	}
	
	public static void SetCameraLoc(SimpleGame sg,int x,int y){
		// Centers the view on (x, y): with a screen 480 wide, x = 600 gives viewX = 360;
		// adjustViewPort runs only after both view fields are set.
		sg.mm.map.viewX = x - (Global.scrWidth >> 1);
		sg.mm.map.viewY = y - (Global.scrHeight >> 1);
		sg.mm.map.adjustViewPort();
	}
	
	public static void SetSceneSize(SimpleGame sg,int x,int y,int w,int h){
	}
	
	public static void addBullet(MapManager mm,int id,int x,int y,int speed,int att,int damage,int lifeTime,int target,int radius,boolean bright,boolean rote,Playerr master,int skill){
	}
	
	public static void addPickItems(int x,int y,Item[] items){
	}
	
	public static void addTeam(SimpleGame sg,int id){
		Gdx.app.debug("cat-engine", "尚未编写");
	}
	
	public static void blackScreen(SimpleGame sg,boolean b){
		
	}
	
	public static void clearEnemy(SimpleGame sg){

	}
	
	public static void enterShop(SimpleGame sg,int id,int[] items){
		Global.notify.addElement(new InfoNotify("进入商店！", true));
	}
	
	public static void gameFinish(SimpleGame sg){
	}
	
	public static void gameOver(SimpleGame sg){
	}
	
	/**
	 * Falls back to getItem when varName names no constant or script variable.
	 */
	public static Calcable getCalcable(Script sc,String varName){
		Calcable c = getVar(sc, varName);
		if(c==null){
			c = getItem(varName);
		}
		return c;
	}
	
	public static Const getConst(String name){
		return (Const) Global.sconst.get(name);
	}
	
	public static Item getItem(String id){
		return null;
	}
	
	// looks the name up in the script's local variables first, then in its temporary ones
	protected static Const getLocalVar(Script script, String str) {
		// The first entry with a matching name wins, so a local variable hides a temporary one of
		// the same name.
		for(int i=0;i<script.localVar.size();i++){
			if(((Const) script.localVar.elementAt(i)).name.equals(str)){
				return (Const) script.localVar.elementAt(i);
			}
		}
		
		for(int i=0;i<script.tempVar.size();i++){
			if(((Const) script.tempVar.elementAt(i)).name.equals(str)){
				return (Const) script.tempVar.elementAt(i);
			}
		}
		
		return null;
	}
	
	public static Mission getMission(int id){
		return null;
	}
	
	public static Mission getMission(String id){
		return null;
	}
	
	// strips the color characters from the message, records the colors and their positions, and splits the rest into lines
	public static String[] getMsgColor(String msg,int maxWidth){
		int length = 0;
		for (int i = 0; i < msg.length(); i++) {
			if(Msg.getColorId(msg.charAt(i))!=-1){
				length++;
			}
		}
		
		colorArray = new int[length];
		colorLoc = new int[length];
		int colorIndex = 0;
		StringBuffer sb = new StringBuffer();
		for (int j = 0; j < msg.length(); j++) {
			char cc = msg.charAt(j);
			int cid = Msg.getColorId(cc);
			if(cid!=-1){
				colorArray[colorIndex] = Msg.COLORS[cid];
				colorLoc[colorIndex] = j - colorIndex;
				colorIndex++;
			}else{
				sb.append(cc);
			}
		}
		return Tool.cutString(Sys.fontFree, sb.toString(), maxWidth);
	}
	
	/**
	 * A global constant hides a script variable of the same name, and sc is only read when no
	 * constant matches.
	 */
	protected static Const getVar(Script sc,String varName){
		Const c = getConst(varName);
		if(c==null){
			c = getLocalVar(sc,varName);
		}
		return c;
	}
	
	public static void loadEnemy(MapManager mm,int id,int x,int y,int time){
		Global.notify.addElement(new InfoNotify("战斗！"));
	}
	
	public static void loadEvent(PMap map,int x,int y,int w,int h,int type,boolean auto,String script,int roleId,boolean multi){
		// The role is looked up by id in the map's role list, the script is loaded with that role,
		// and the event is positioned, styled and appended to map.evtList.
		Role r = map.roleList.getRole(roleId);
		ScInterPreter.LoadScript(script,r,multi);
		Gdx.app.debug("cat-engine", "find role "+r.id);
		Event evt = new Event(auto,r);
		evt.scriptName = script;
		evt.setLocation(map,x,y,w,h);
		evt.setQuick(multi);
		evt.setEventStyle(map.mm, type);
		map.evtList.addElement(evt);
	}
	
	public static void loadGame(SimpleGame sg,int id){
	}
	
	
	
	public static void loadMap(SimpleGame sg,String map,int entry,int lock){
		sg.mm.map.loadMap(map,entry,lock, false,true);
	}
	
	public static void loadMonitorScript(String fileName){
		// The file name is resolved under Sys.scriptRoot, and the script is flagged as a monitor
		// script before it is registered.
		Script s = ScInterPreter.LoadScript(Sys.scriptRoot+fileName,null,false);
		s.isMonitorScript=true;
		ScInterPreter.regScript(s);
	}

	public static void lockHero(boolean b){
		
	}
	
	public static void moveFocus(SimpleGame sg,int x,int y){
		// Offset from the current view to the point that would center (x, y), counting half a
		// cell: screen 480, cell 32, x = 600 and viewX = 100 give 600 - 256 - 100 = 244.
		Global.focusMoveX = x - ((Global.scrWidth +sg.mm.map.getCellWidth())>>1) -sg.mm.map.viewX;
		Global.focusMoveY = y -( (Global.scrHeight+sg.mm.map.getCellHeight())>>1) -sg.mm.map.viewY;
	}
	
	public static void parseBoxMsg(Script sc,String str,int maxWidth){
		
		textMsg = getMsgColor(parseParamInMsg(sc, str),maxWidth);//这里处理好文字的各个具体信息（比如颜色）
		
		for(int i=0;i<textMsg.length;i++){
			Gdx.app.debug("cat-engine", textMsg[i]);
		}
	}
	
	/**
	 * Each [name] is replaced by its variable's value: with hp = 5 and max = 9, "HP:[hp]/[max]"
	 * becomes "HP:5/9"; text with no '[' is returned as is.
	 */
	public static String parseParamInMsg(Script sc,String str){
		int k=0,k2=0;
		StringBuffer sb = new StringBuffer();
		if(str.indexOf('[')==-1){
			return str;
		}else{
			k = str.indexOf('[');
			sb.append(str.substring(0, k));
		}
		for(int i=k+1;i<str.length();i++){
			if(str.charAt(i)==']'){
				sb.append(getVar(sc,str.substring(k+1, i)).getValue());
				// k2 marks the last ']', so the text between it and the next '[' is copied when
				// that '[' is reached, and text after the final ']' is added after the loop.
				k2 = i;
			}
			if(str.charAt(i)=='['){
				sb.append(str.substring(k2+1, i));
				k = i;
			}
		}
		sb.append(str.substring(str.lastIndexOf(']')+1));
		
		return sb.toString();
	}
	
	public static AnimatedBlock playAnimation(SimpleGame sg,String name,int id,int x,int y,int script,int c){
		// The block is placed before insertion, and the script argument is passed on to
		// insertSprite.
		AnimatedBlock ab = new AnimatedBlock(name,c,id);
		ab.setLocation(x, y);
		sg.mm.map.insertSprite(ab,script);
		
		return ab;
	}
	
	public static Movie playMovie(SimpleGame sg,String fileName){
		// The game's single movie object is reused: the file is read into it and started, and the
		// same object is returned.
		sg.movie.read(fileName);
		sg.movie.start();
		return sg.movie;
	}
	
	public static void playSound(SimpleGame sg, String sound,int repeat){
	}
	
	public static void removeTeam(SimpleGame sg,int id){
		Gdx.app.debug("cat-engine", "尚未编写");
	}
	
	public static void revive(SimpleGame sg){
		Gdx.app.debug("cat-engine", "尚未编写");
	}
	
	public static void saveGame(SimpleGame sg,int id){
	}
	
	public static void setConst(String name,int value){
		// The constant must already exist in Global.sconst; no new one is created.
		Const c = getConst(name);
		c.setValue(value);
	}
	
	public static void setMainHero(MapManager mm,int id,Entity e){
		
	}

	public static void setMapSpriteVisible(SimpleGame sg,int n, int id, boolean b) {
		// n picks the layer: 0 is mapSprite_bottom, 1 mapSprite, 2 mapSprite_top; any other n does
		// nothing, and id must be a valid index in that layer.
		switch (n) {
			case 0:
				sg.mm.map.mapSprite_bottom[id].setVisible(b);
				break;
			case 1: {
				sg.mm.map.mapSprite[id].setVisible(b);
				break;
			}
			case 2: {
				sg.mm.map.mapSprite_top[id].setVisible(b);
				break;
			}
		}		
	}
	
	public static void setWeather(MapManager mm,int type, int count, int t){
		mm.setEffect(type, count, t);
	}
		
	public static void shock(int time){
		// Only the remaining time is set here, with no doubling; type and offsets keep their
		// earlier values.
		SimpleGame.shockRemain = time;
	}
	
	public static void shock(int time,int type){
		// The time is stored doubled, so 15 becomes 30, and the shake offsets restart at zero.
		SimpleGame.shockRemain = (time<<1);
		SimpleGame.shockType = (byte)type;
		SimpleGame.shockY=0;
		SimpleGame.shockX=0;
	}
	
	public static void shock(int time,int type,int max,int min){
		SimpleGame.shockRemain = (time<<1);
		SimpleGame.shockType = (byte)type;
		// type also indexes shockLimit, so it must fit that array.
		SimpleGame.shockLimit[type] = max;

		SimpleGame.shock_displace = min;
	}
	
	public static void showChoice(Script sc,String question,String yes,String no){
	}
	
	public static void showInfo(String info,boolean showTitle){
		Global.notify.addElement(new InfoNotify(info, showTitle));
	}
	
	public static void showListChoice(Script sc,String question,String[] items){
	}
	
	public static void showMsgBox(Script sc,int type,int n,String str){
	}
	
	public static void showNpcEmo(SimpleGame sg,int roleId,int emotion){
	}
	
	public static void showStory(SimpleGame sg,Script sc){
	}
	
	public static void shutDownMap(SimpleGame sg,boolean clearHeroes){
	}
	
	public static void splash(int time,int color,int color2){
		// As in shock, the time is stored doubled.
		SimpleGame.splashRemain = (time<<1);
		SimpleGame.splashColor = color;
		SimpleGame.splashColor2 = color2;
	}
	
	public static void startGame(SimpleGame sg){
		// The default start is set up before the default map is loaded.
		sg.mm.initDefaultStart();
		sg.mm.loadDefaultMap();
	}
	
	public static void stopAllScripts(){

		//清空脚本执行器
		ScInterPreter.scriptList.removeAllElements();
	}
	
	public static void stopSound(SimpleGame sg){
	}
	
	public static void walkNpc(Role r,int dir,int distance){
		
	}
}
