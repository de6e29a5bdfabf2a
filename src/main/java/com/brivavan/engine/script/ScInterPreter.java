/*
 * Runs the game's compiled script files: loads each file's commands, arguments, method table and
 * variables into a Script, caches it by path, and steps registered scripts one command per call.
 * The main loop calls run(), which gives every script in the shared list a turn through runScript.
 * runScript dispatches each command number to a handler, and most handlers read their arguments
 * and pass them to ScFuncLib. Jumps, pauses, waits for movies, walking roles and camera moves, and
 * a shared integer stack for method calls steer which line runs next. Monitor scripts are written
 * out and read back by save and load.
 */
package com.brivavan.engine.script;

import com.badlogic.gdx.Gdx;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.rpg.beans.Item;
import com.brivavan.engine.rpg.beans.Mission;
import com.brivavan.engine.script.bean.Calcable;
import com.brivavan.engine.script.bean.Const;
import com.brivavan.engine.script.bean.Method;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.Saveable;
import com.brivavan.engine.trailer.Movie;
import com.brivavan.engine.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * The single interpreter bound to a SimpleGame; the last constructed one becomes the static
 * instance that regScript uses.
 */
public class ScInterPreter implements ScCmdList, Saveable {
	/**
	 * Every registered script; run() walks this list in order, and the list is static, so all
	 * interpreters share it.
	 */
	public static Vector<Script> scriptList = new Vector<Script>();
	/**
	 * Role most recently targeted by a move or walk command; in single mode runScript holds the
	 * script while this role is still on a path.
	 */
	public Role currOwner;
	private SimpleGame game;
	/**
	 * Integer stack shared by every script this interpreter runs; commands 61 and 62 push and pop
	 * argument values, and command 63 pops a return line.
	 */
	private Stack<Integer> stack = new Stack<Integer>();
	/**
	 * Movie started by the trailer command; single-mode scripts wait until it stops playing, and
	 * then the field is cleared.
	 */
	public Movie movie;
	public int lastCmd;
	/**
	 * Loaded scripts keyed by path with the ".sc" suffix, so loading the same path again returns
	 * the same Script object, including its current line and variables.
	 */
	private static Hashtable<String, Script> bufScript = new Hashtable<String, Script>();
	private ExtendScInterface extend;
	private static ScInterPreter instance;

	/**
	 * Global default variables are created before the instance is published, so scripts registered
	 * afterwards can read them.
	 */
	public ScInterPreter(SimpleGame game) {
		super();
		this.game = game;
		loadDefaultVars();
		instance = this;
	}

	/**
	 * Eleven integer arguments, in order: start x, y and height; target x, y and height; velocity,
	 * angle, z delta, and two nonzero-means-true flags. The string argument is a sprite path under
	 * Sys.spriteRoot.
	 */
	private void AddBullet(Script script) {
		// 发射位置
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		int h = script.getIntValue(2);
		// 目的地
		int dx = script.getIntValue(3);
		int dy = script.getIntValue(4);
		int dh = script.getIntValue(5);
		int getVelocity = script.getIntValue(6);
		int getAngle = script.getIntValue(7);
		int deltaZ = script.getIntValue(8);
		boolean isBoom = script.getIntValue(9) != 0;
		boolean soundPlay = script.getIntValue(10) != 0;

		String fileAndAction = script.getStrValue(0);

		ScFuncLib.addBullet(game.mm, x, y, h, dx, dy, dh, getVelocity,
				getAngle, deltaZ, isBoom, soundPlay, new Playerr(
						Sys.spriteRoot + fileAndAction), 0);
	}

	private void AddTeam(Script script) {
		int groupId = script.getIntValue(0);
		ScFuncLib.addTeam(game, groupId);
	}

	/**
	 * The whole string row of the line is the postfix expression, with the target name first.
	 */
	private void Calc(Script script) {
		doEval(script, script.strScript[script.currentScriptLine]);
	}

	/**
	 * 定义常量
	 */
	private void DefConst(Script script) {
		String constName = script.getStrValue(0);
		int value = script.getIntValue(0);

		// If the name already resolves, that existing variable is overwritten in place; only an
		// unknown name creates a new entry in Global.sconst.
		Const varTemp = ScFuncLib.getVar(script, constName);
		if (varTemp == null) {
			varTemp = new Const(constName, value);
			Global.sconst.put(constName, varTemp);
		} else {
			varTemp.setValue(value);
		}
		Gdx.app.debug("cat-engine", "def " + constName + " " + value);
	}

	/**
	 * 定义局部常量
	 */
	private void DefInt(Script script) {
		String constName = script.getStrValue(0);
		int value = script.getIntValue(0);

		// Local variables live in the script's tempVar list, so a second definition of the same
		// name overwrites the value instead of adding a duplicate.
		Const tempVar = script.getTempVar(constName);

		if (tempVar == null) {
			tempVar = new Const(constName, value);
			script.tempVar.addElement(tempVar);
		} else {
			tempVar.setValue(value);
		}
		Gdx.app.debug("cat-engine", "def local " + constName + " " + value);

	}

	private void DropMission(Script script) {
		Mission mission = ScFuncLib.getMission(script.getIntValue(0));
		if (mission != null) {
			mission.dropMission();
		} else {
			Gdx.app.debug("cat-engine", "脚本逻辑错误：未领取此任务！");
		}

	}

	private void EnterShop(Script script) {
		int shopId = script.getIntValue(0);
		// Every integer after the shop id is forwarded as extra arguments; for integer arguments
		// 5, 1, 2 the shop id is 5 and arg is {1, 2}.
		int[] arg = new int[script.intScript[script.currentScriptLine].length - 1];
		for (int i = 0; i < arg.length; i++) {
			arg[i] = script.getIntValue(i + 1);
		}

		ScFuncLib.enterShop(game, shopId, arg);

	}

	/**
	 * Command 71 is handed to the registered extension; with none set, the line is only logged and
	 * skipped.
	 */
	private void ExtendCmd(Script script) {
		if (extend != null) {
			extend.execute(script);
		} else {
			Gdx.app.debug("cat-engine", "无扩展接口！");
		}

	}

	private void FinishMission(Script script) {
		Mission mission = ScFuncLib.getMission(script.getIntValue(0));
		if (mission != null) {
			mission.finishMission();
		} else {
			Gdx.app.debug("cat-engine", "脚本逻辑错误：未领取此任务！");
		}
	}

	private void GetAttr(Script script) {

	}

	private void GetHeroAttr(Script script) {
		int index = script.getIntValue(0);
		String attrName = script.getStrValue(0);

	}

	/**
	 * Target line numbers are zero-based indexes into the command arrays.
	 */
	private void Goto(Script script) {
		GotoLine(script, script.getIntValue(0));
	}

	private void GotoLine(Script script, int line) {
		// runScript adds one after every command, so storing line - 1 makes the next call run the
		// target line itself; a jump to 10 stores 9, and the increment moves it to 10.
		script.currentScriptLine = line - 1;
	}

	/**
	 * jump when varName <= valueArg
	 */
	private void JMB(Script script) {
		// The name is resolved first as a variable, then as an item, then as a mission state, and
		// the first match decides the comparison.
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			if (constVar.getValue() <= value) {
				GotoLine(script, line);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() <= value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state <= value) {
				GotoLine(script, line);
			}
			return;
		}

		// A name that matches none of the three lookups jumps anyway, as do the other conditional
		// jumps below.
		GotoLine(script, line);

	}

	/**
	 * Jumps when the value differs from the argument; for variable x = 3 and argument 3 execution
	 * falls through to the next line.
	 */
	private void JME(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			if (constVar.getValue() != value) {
				GotoLine(script, line);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() != value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state != value) {
				GotoLine(script, line);
			}
			return;
		}

		GotoLine(script, line);

	}

	/**
	 * jump when varName > valueArg
	 */
	private void JMNB(Script script) {
		// Same lookup order as JMB; with variable x = 5 and argument 4 the test 5 > 4 passes and
		// the script jumps.
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + line);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			Gdx.app.debug("cat-engine", constVar.name + "=" + constVar.getValue()
					+ "?" + value);
			if (constVar.getValue() > value) {
				GotoLine(script, line);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() > value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state > value) {
				GotoLine(script, line);
			}
			return;
		}

		GotoLine(script, line);

	}

	/**
	 * Jumps when the value equals the argument, the opposite test to JME.
	 */
	private void JMNE(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + line);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			Gdx.app.debug("cat-engine", constVar.name + "=" + constVar.getValue()
					+ "?" + value);
			if (constVar.getValue() == value) {
				GotoLine(script, line);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() == value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state == value) {
				GotoLine(script, line);
			}
			return;
		}

		GotoLine(script, line);

	}

	/**
	 * Jumps when the value is strictly less than the argument; a value equal to the argument falls
	 * through.
	 */
	private void JMNS(Script script) {
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + line);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			Gdx.app.debug("cat-engine", constVar.name + "=" + constVar.getValue()
					+ "?" + value);
			if (constVar.getValue() < value) {
				GotoLine(script, line);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() < value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state < value) {
				GotoLine(script, line);
			}
			return;
		}

		GotoLine(script, line);

	}

	/**
	 * jump when varName >= valueArg
	 */
	private void JMS(Script script) {
		// Jumps when the value is greater than or equal to the argument; with x = 4 and argument 4
		// the script jumps.
		String varName = script.getStrValue(0);
		int value = script.getIntValue(0);
		int line = script.getIntValue(1);

		Gdx.app.debug("cat-engine", "jms " + varName + " " + value + " " + line);

		Const constVar = ScFuncLib.getVar(script, varName);
		if (constVar != null) {
			Gdx.app.debug("cat-engine", constVar.name + "=" + constVar.getValue()
					+ "?" + value);
			if (constVar.getValue() >= value) {
				GotoLine(script, line);
				Gdx.app.debug("cat-engine", "jump to line " + script.currentScriptLine);
			}
			return;
		}

		Item item = ScFuncLib.getItem(varName);
		if (item != null) {
			if (item.getValue() >= value) {
				GotoLine(script, line);
			}
			return;
		}

		Mission mission = ScFuncLib.getMission(varName);
		if (mission != null) {
			if (mission.state >= value) {
				GotoLine(script, line);
			}
			return;
		}

		GotoLine(script, line);

	}

	private void LoadEnemy(Script script) {
		int index = script.getIntValue(0);
		int rate = script.getIntValue(1);
		int num = script.getIntValue(2);

		ScFuncLib.loadEnemy(game.mm, index, rate, num, 0);

	}

	/**
	 * Integer arguments in order: attack value, map x, map y, the two direction flags, auto-remove
	 * on death, event id and repeat flag; the string argument is a script path under
	 * Sys.scriptRoot.
	 */
	private void LoadEvent(Role currOwner, Script script) {
		int atkValue = script.getIntValue(0);
		int mapX = script.getIntValue(1);
		int mapY = script.getIntValue(2);
		int toMid = script.getIntValue(3);
		int toLeft = script.getIntValue(4);

		// Either coordinate set to -1 asks for a random position, and both coordinates are then
		// replaced.
		if (mapX == -1 || mapY == -1) {
			// Random values are reduced modulo half the tile count; with tileXSum 40 the x
			// coordinate is taken modulo 20.
			mapX = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
			mapY = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
			// Draws again until the pass grid holds 0 at the chosen cell, so the event lands on a
			// cell whose pass value is zero.
			while (game.mm.map.pass[mapY][mapX] != 0) {
				mapX = Tool.getRandom() % (game.mm.map.tileXSum >> 1);
				mapY = Tool.getRandom() % (game.mm.map.tileYSum >> 1);
			}
			Gdx.app.debug("cat-engine", "x=" + mapX + " y=" + mapY);
		}

		String scriptPath = Sys.scriptRoot + script.getStrValue(0);
		boolean dieAutoRemove = script.getIntValue(5) != 0;
		int id = script.getIntValue(6);
		boolean usedRepeat = script.getIntValue(7) != 0;

		ScFuncLib.loadEvent(game.mm.map, mapX, mapY, toMid, toLeft, atkValue,
				dieAutoRemove, scriptPath, id, usedRepeat);
		Gdx.app.debug("cat-engine", scriptPath);

	}

	private void LoadMap(Script script) {
		String mapPath = script.getStrValue(0);
		// The string argument is the map path, and the two integers select the role index and
		// facing direction.
		int roleIndex = script.getIntValue(0);
		int dir = script.getIntValue(1);
		ScFuncLib.loadMap(game, mapPath, roleIndex, dir);

	}

	private void LoadMonitorScript(Script script) {
		ScFuncLib.loadMonitorScript(script.getStrValue(0));
	}

	/**
	 * 
	 * @param scriptPathName
	 *            relative path name of the script
	 */
	public static Script LoadScript(String scriptPathName, Role owner,
			boolean isQuickScript) {
		// A missing ".sc" is appended before the cache lookup, so "intro" and "intro.sc" share one
		// cached entry.
		if (!scriptPathName.endsWith(".sc")) {
			scriptPathName += ".sc";
		}
		// A cached script is returned as is; the owner and quick flag passed in are ignored on
		// this path.
		if (bufScript.containsKey(scriptPathName)) {
			return bufScript.get(scriptPathName);
		}

		Script s = null;
		try {
			s = new Script(owner);
			s.name = scriptPathName;
			s.isQuickScript = isQuickScript;
			Gdx.app.debug("cat-engine", scriptPathName);
			DataInputStream in = Tool.getDataInputStream(scriptPathName);

			// File layout: a short line count, then for each line a short command code followed by
			// its string and integer arguments.
			s.scriptSize = in.readShort();
			s.cmdScript = new short[s.scriptSize];
			s.intScript = new int[s.scriptSize][];
			s.strScript = new String[s.scriptSize][];
			for (int i = 0; i < s.scriptSize; i++) {
				short cmd = in.readShort();
				Gdx.app.debug("cat-engine", "line=" + i + " " + ScCmdList.host[cmd]);
				s.cmdScript[i] = cmd;

				// Argument counts come from per-command tables indexed by the command code.
				int strVarCount = strVarSum[cmd];
				int intVarCount = intVarSum[cmd];

				Gdx.app.debug(
						"cat-engine",
						" cmd var " + Integer.toString(strVarCount) + " "
								+ Integer.toString(intVarCount));
				// A table count of -1 means the command takes a variable number of arguments, and
				// the real count is read from the stream as an int just before the values.
				if (strVarCount == -1) {
					strVarCount = in.readInt();
				}
				s.strScript[i] = new String[strVarCount];

				if (intVarCount == -1) {
					intVarCount = in.readInt();
				}
				s.intScript[i] = new int[intVarCount];

				readCmdVars(s, i, in);
			}

			// The method table maps each name to its argument count and the line where it is
			// defined.
			int methodSum = in.readShort();
			for (int i = 0; i < methodSum; i++) {
				String methodName = in.readUTF();
				byte argsum = in.readByte();
				short defLine = in.readShort();
				s.method.put(methodName, new Method(methodName, argsum, defLine));
			}

			// Constants from the file are written into the global table, replacing any existing
			// entry with the same name, and are also kept in the script's local list.
			int constSum = in.readShort();
			for (int i = 0; i < constSum; i++) {
				String varName = in.readUTF();
				int value = in.readInt();
				Const var = new Const(varName, value);
				Global.sconst.put(varName, var);
				s.localVar.addElement(var);
			}

			// Plain variables go only to the script's local list.
			int varSum = in.readShort();
			for (int i = 0; i < varSum; i++) {
				String name = in.readUTF();
				int value = in.readInt();
				s.localVar.addElement(new Const(name, value));
			}

			in.close();
			// The script is cached only after the whole file is read without error.
			bufScript.put(scriptPathName, s);

		} catch (IOException e) {
			e.printStackTrace();
		}

		return s;
	}

	private void LockHero(Script script) {

	}

	private void MoveChr(Script script) {
		int index = script.getIntValue(0);
		// Only retargets currOwner; a single-mode script then waits while that role is on a path.
		currOwner = game.mm.map.roleList.getRole(index);
	}

	private void MoveFocus(Script script) {
		ScFuncLib.moveFocus(game, script.getIntValue(0), script.getIntValue(1));
		Gdx.app.debug("cat-engine", "Global.focusMoveX=" + Global.focusMoveX);
		Gdx.app.debug("cat-engine", "Global.focusMoveY=" + Global.focusMoveY);
	}

	private void NpcPlayAction(Script script) {
		int npcId = script.getIntValue(0);
		int actionId = script.getIntValue(1);
		int mode = script.getIntValue(2);

		Role role = game.mm.map.roleList.getRole(npcId);
		if (role != null) {
			ScFuncLib.NpcPlayAction(role, actionId, mode);
		}

	}

	private void Pause(Script script) {
		// The duration is counted down in runScript; the command also stops a quick script's chain
		// of commands.
		int timeMM = script.getIntValue(0);
		script.isPaused = true;
		script.pauseTime = timeMM;
	}

	private void PlayAnim(Script script) {
		String path = script.getStrValue(0);
		int type = script.getIntValue(0);
		int x = script.getIntValue(1);
		int y = script.getIntValue(2);
		int action = script.getIntValue(3);
		int dir = script.getIntValue(4);
		int time = script.getIntValue(5);
		ScFuncLib.playAnimation(game, path, type, x, y, action, dir);
	}

	private void PlaySound(Script script) {
		Gdx.app.debug("cat-engine", "ScInterPreter.PlaySound()");
		String filePathName = script.getStrValue(0);
		int id = script.getIntValue(0);
		ScFuncLib.playSound(game, filePathName, id);
	}

	private void PlayUIAnim(Script script) {
		String path = script.getStrValue(0);
		String id = script.getStrValue(1);
		int type = script.getIntValue(0);
		int index = script.getIntValue(1);
		int x = script.getIntValue(2);
		int y = script.getIntValue(3);
		int time = script.getIntValue(4);

	}

	private void PutMission(Script script) {
		Mission mission = ScFuncLib.getMission(script.getIntValue(0));
		// A mission is taken only while its state is 0; any other state only logs a message.
		if (mission.state == 0) {
			mission.putMission();
		} else {
			Gdx.app.debug("cat-engine", "脚本逻辑错误：已经领取任务！");
		}

	}

	private void Random(Script script) {
		String constName = script.getStrValue(0);
		int randomA = script.getIntValue(0);
		int randomB = script.getIntValue(1);

		// A name that does not resolve creates a new global variable before the random value is
		// stored in it.
		Const var = ScFuncLib.getVar(script, constName);

		if (var == null) {
			var = new Const(constName, 0);
			Global.sconst.put(constName, var);
		}
		var.setValue(Tool.getRandomIn(randomA, randomB));

		Gdx.app.debug("cat-engine", "random " + var.getValue());

	}

	private void RemoveTeam(Script script) {
		int groupId = script.getIntValue(0);
		ScFuncLib.removeTeam(game, groupId);
	}

	private void Scan(Script script) {
	}

	private void SetCameraLoc(Script script) {
		int x = script.getIntValue(0);
		int y = script.getIntValue(1);
		ScFuncLib.SetCameraLoc(game, x, y);
	}

	private void SetCharLoc(Script script) {

	}

	private void SetGameState(Script script) {
		int id = script.getIntValue(0);
		// The integer argument indexes game.subSys directly.
		game.setCurrSys((SubSys) game.subSys.elementAt(id), true, true);

		Gdx.app.debug("cat-engine", "不建议使用!");
	}

	private void SetMapSpriteVisible(Script script) {
		int value = script.getIntValue(0);
		int index = script.getIntValue(1);
		boolean visible = script.getIntValue(2) != 0;

		ScFuncLib.setMapSpriteVisible(game, value, index, visible);

	}

	private void SetNpcDir(Script script) {

	}

	private void SetNpcEmo(Script script) {
		int npcId = script.getIntValue(0);
		int emoIndex = script.getIntValue(1);
		ScFuncLib.showNpcEmo(game, npcId, emoIndex);
	}

	private void SetNpcPos(Script script) {
		int index = script.getIntValue(0);

		// The role found here becomes currOwner, so later waits in single mode track this role.
		currOwner = game.mm.map.roleList.getRole(index);
		if (currOwner == null) {
			return;
		}
		float lastY = currOwner.y;

		Gdx.app.debug("cat-engine", "setpos owner=" + currOwner.id);
		// Script coordinates mark the corner of a cell, and half a cell is added to center the
		// role; with 32-pixel cells, x 64 becomes 80.
		currOwner.x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
		currOwner.y = script.getIntValue(2) + (game.mm.map.getCellHeight() >> 1);

		// The flag passed to sortSpr tells whether the role moved down the screen, so draw order
		// can be updated.
		game.mm.map.sortSpr(currOwner, lastY < currOwner.y);
		game.mm.map.needResetOffset = true;

		Gdx.app.debug("cat-engine", "setpos loc=" + currOwner.x + " " + currOwner.y);

	}

	private void SetNpcStatus(Script script) {

	}

	private void SetSceneSize(Script script) {
		int beginRow = script.getIntValue(0);
		int startCol = script.getIntValue(1);
		int endRow = script.getIntValue(2);
		int endCol = script.getIntValue(3);

		ScFuncLib.SetSceneSize(game, beginRow, startCol, endRow, endCol);
	}

	private void SetWeather(Script script) {
		int type = script.getIntValue(0);
		int density = script.getIntValue(1);
		int layer = script.getIntValue(2);
		ScFuncLib.setWeather(game.mm, type, density, layer);
	}

	private void ShowBoxMsg(Script script) {
		String msg = script.getStrValue(0);
		int imageIndex = script.getIntValue(0);
		int eid = script.getIntValue(1);

		// The first integer indexes Global.npcList for the speaker's name, which is put before the
		// message text.
		String str = "D" + Global.npcList[imageIndex].name + "：" + msg;
		ScFuncLib.showMsgBox(script, imageIndex, eid, str);

	}

	private void ShowChoice(Script script) {
		ScFuncLib.showChoice(script, script.getStrValue(0), script.getStrValue(1),
				script.getStrValue(2));

	}

	private void ShowInfo(Script script) {
		ScFuncLib.showInfo(script.getStrValue(0), script.getIntValue(0) != 0);

	}

	private void ShowList(Script script) {
		String title = script.getStrValue(0);
		// The first string is the title, and every string after it becomes one list entry.
		String[] list = new String[script.strScript[script.currentScriptLine].length - 1];
		for (int i = 0; i < list.length; i++) {
			list[i] = script.getStrValue(i + 1);
		}
		ScFuncLib.showListChoice(script, title, list);

	}

	private void ShowStory(Script script) {
		ScFuncLib.showStory(game, script);

	}

	private void StopSound(Script script) {
		ScFuncLib.stopSound(game);

	}

	private void StopUIAnim(Script script) {
		String type = script.getStrValue(0);

	}

	private void SwitchHero(Script script) {
		int heroId = script.getIntValue(0);
		ScFuncLib.setMainHero(game.mm, heroId, game.mm.entity);

	}

	private void Trailer(Script script) {
		String movieFileName = script.getStrValue(0);
		movie = ScFuncLib.playMovie(game, movieFileName);
	}

	private void WalkNPC(Script script) {
		int npcId = script.getIntValue(0);
		// Like SetNpcPos, this sets currOwner, so a single-mode script waits until the walk ends.
		currOwner = game.mm.map.roleList.getRole(npcId);
		if (currOwner == null) {
			return;
		}

		// Walk targets are shifted to cell centers in the same way as SetNpcPos.
		int x = script.getIntValue(1) + (game.mm.map.getCellWidth() >> 1);
		int y = script.getIntValue(2) + (game.mm.map.getCellHeight() >> 1);

		ScFuncLib.walkNpc(currOwner, x, y);
	}

	public static void clearBufScript() {
		// The next LoadScript for any path reads the file again and returns a new Script.
		bufScript.clear();
	}

	public static void clearScript() {
		scriptList.removeAllElements();
	}

	private static void doEval(Script script, String[] str) {

		// Evaluates the postfix tokens in str[1..] and stores the result in the target named by
		// str[0].
		Stack<String> stack = new Stack<String>();
		Calcable calcVarA = ScFuncLib.getCalcable(script, str[0]);
		// Operands are pushed as strings; an operator pops the right operand, then the left, and
		// pushes the result. For ["hp", "hp", "5", "+"] with hp = 7, the push and pop steps leave
		// "12", and hp becomes 12.
		for (int i = 1; i < str.length; i++) {
			String string = str[i];
			if (isOperator(string)) {
				int rightValue = parseInt(script, stack.pop());
				int leftValue = parseInt(script, stack.pop());
				int result = doOperate(leftValue, rightValue, string);
				stack.push(new Integer(result).toString());
				continue;
			}
			stack.push(string);
		}
		// The last value left on the stack is resolved and written to the target.
		calcVarA.setValue(parseInt(script, stack.pop()));
	}

	/**
	 * Any operator other than +, - and * falls through to integer division, which truncates toward
	 * zero, so 7 / 2 gives 3.
	 */
	private static int doOperate(int paramInt1, int paramInt2, String paramString) {
		if (paramString.equals("+"))
			return paramInt1 + paramInt2;
		if (paramString.equals("-"))
			return paramInt1 - paramInt2;
		if (paramString.equals("*"))
			return paramInt1 * paramInt2;
		return paramInt1 / paramInt2;
	}

	private static boolean isOperator(String paramString) {
		return (paramString.equals("+")) || (paramString.equals("-"))
				|| (paramString.equals("*")) || (paramString.equals("/"));
	}

	private static int parseInt(Script script, String paramString) {
		// A token is a number literal if it starts with a digit, or with '-' followed by a digit;
		// a lone "-" therefore goes to the name lookups.
		if (Character.isDigit(paramString.charAt(0))
				|| (paramString.charAt(0) == '-' && paramString.length() > 1
						&& Character.isDigit(paramString.charAt(1)))) {
			return Integer.parseInt(paramString);
		}
		// Names resolve as a variable first, then as an item's value, and otherwise yield 0.
		Const constVar = ScFuncLib.getVar(script, paramString);
		if (constVar != null) {
			return constVar.getValue();
		}

		Item item = ScFuncLib.getItem(paramString);
		if (item != null) {
			return item.getValue();
		}
		Gdx.app.debug("cat-engine", "get null of calc var");

		return 0;
	}

	private static void readCmdVars(Script s, int lineIndex, DataInputStream in)
			throws IOException {
		// Strings are read before integers, which matches the order used when the file was
		// written.
		for (int i = 0; i < s.strScript[lineIndex].length; i++) {
			s.strScript[lineIndex][i] = in.readUTF();
			Gdx.app.debug("cat-engine", new StringBuilder().append(s.strScript[lineIndex][i]).append(" ").toString());
		}

		for (int i = 0; i < s.intScript[lineIndex].length; i++) {
			s.intScript[lineIndex][i] = in.readInt();
			Gdx.app.debug("cat-engine", new StringBuilder().append(s.intScript[lineIndex][i]).append(" ").toString());
		}

		Gdx.app.debug("cat-engine", "");
	}

	public static void regScript(Script script) {
		// Registering a script that is already listed is ignored and does not restart it.
		if (scriptList.contains(script)) {
			Gdx.app.debug("cat-engine", "script have been reg-ed already");
			return;
		}
		// The script is marked alive and reset before it is added, so it starts fresh.
		script.alive = true;
		script.resetScript();
		scriptList.addElement(script);
		Gdx.app.debug("cat-engine", "===================reg================");
		for (int i = 0; i < script.cmdScript.length; i++) {
			Gdx.app.debug("cat-engine", i + " "
					+ ScCmdList.host[script.cmdScript[i]]);
		}
		// Runs the first step at once through the static instance, so an interpreter must have
		// been constructed before this call.
		instance.runScript(script);
		// After that first step, any live script in the list marks the global state as having an
		// active script.
		for (int i = 0; i < ScInterPreter.scriptList.size(); i++) {
			Script s = ScInterPreter.scriptList.elementAt(i);
			if (s.alive) {
				Global.noneActiveScript = false;
				break;
			}
		}
	}

	public static void removeScript(Script current) {
		// Local variables are cleared and the cache entry is dropped, so loading the path again
		// rebuilds the script from its file.
		scriptList.removeElement(current);
		current.localVar.removeAllElements();
		bufScript.values().remove(current);
	}

	private void runScript(Script script) {
		// Scripts marked dead are only removed on their next turn.
		if (!script.alive) {
			ScInterPreter.removeScript(script);
			return;
		}
		// Monitor scripts do not count as active, so they never clear the flag that run() sets at
		// the start of each pass.
		if (!script.isMonitorScript) {
			Global.noneActiveScript = false;
		}
		// The script is treated as finished once the line index reaches scriptSize - 1.
		if (script.currentScriptLine >= script.scriptSize - 1) {
			script.alive = false;
			Gdx.app.debug("cat-engine", "脚本结束");
			return;
		}
		script.alive = true;
		if (script.isPaused) {
			// Each call takes Sys.FRAME_PER_MM off the remaining time; with 100 left and a step of
			// 40 the values go 60, 20, -20, and the command on the next line runs on that third
			// call.
			script.pauseTime -= Sys.FRAME_PER_MM;
			if (script.pauseTime >= 0) {
				return;
			}
			script.isPaused = false;
		}

		// in single mode, wait for movies, walking NPCs and camera moves to finish
		if (!script.multiMode) {
			// In single mode each wait returns before a command runs, so the line does not advance
			// until the movie, the walk and the camera move have all finished.
			if (movie != null) {
				if (movie.playing) {
					return;
				}
				movie = null;
			}
			if (currOwner != null) {
				if (currOwner.inPath()) {
					return;
				}
			}
			if (Global.focusMoveX != 0 || Global.focusMoveY != 0) {
				PMap map = game.mm.map;
				// Each call moves the view by up to Sys.cameraMoveStep pixels on each axis and
				// uses up the pending counters by the same amount.
				for (int i = 0; i < Sys.cameraMoveStep; i++) {
					if (Global.focusMoveX > 0) {
						Global.focusMoveX--;
						// The view is clamped to the map, from 0 to the map size minus the screen
						// size; the counter still decreases when the view is at an edge.
						if (map.viewX < map.mapRealWidth - Global.scrWidth) {
							map.viewX++;
						}
					} else if (Global.focusMoveX < 0) {
						Global.focusMoveX++;
						if (map.viewX > 0) {
							map.viewX--;
						}
					}
					if (Global.focusMoveY > 0) {
						Global.focusMoveY--;
						if (map.viewY < map.mapRealHeight - Global.scrHeight) {
							map.viewY++;
						}
					} else if (Global.focusMoveY < 0) {
						Global.focusMoveY++;
						if (map.viewY > 0) {
							map.viewY--;
						}
					}
				}
				// The camera step ends this call, so commands resume only after both counters
				// reach zero.
				map.needResetOffset = false;
				return;
			}
		}

		// A command number with no matching case runs nothing, and the line still advances.
		short cmd = script.cmdScript[script.currentScriptLine];
		Gdx.app.debug("cat-engine", "run. cmd " + script.currentScriptLine + " "
				+ ScCmdList.host[cmd] + " " + script.toString());

		switch (cmd) {
		case 0:
			DefConst(script);
			break;

		case 1:
			JME(script);
			break;

		case 2:
			JMB(script);
			break;

		case 3:
			JMS(script);
			break;

		case 4:
			Calc(script);
			break;

		case 5:
			SetNpcPos(script);
			break;
		case 6:
			MoveChr(script);
			break;
		case 7:
			SetNpcDir(script);
			break;
		case 8:
			SetCharLoc(script);
			break;

		case 9:
			ShowBoxMsg(script);
			break;
		case 11:
			ShowStory(script);
			break;
		case 13:
			Pause(script);
			break;

		case 14:
			Goto(script);
			break;
		case 15:
			ShowList(script);
			break;
		case 17:
			ShowChoice(script);
			break;
		case 19:
			Scan(script);
			break;
		case 20:
			PutMission(script);
			break;
		case 21:
			FinishMission(script);
			break;
		case 22:
			SetGameState(script);
			break;
		case 23:
			LoadEnemy(script);
			break;
		case 24:
			LoadEvent(currOwner, script);
			break;
		case 26:
			MoveFocus(script);
			break;

		case 27:
			// After a map change the script stops and leaves the list and cache at once.
			LoadMap(script);
			script.alive = false;
			removeScript(script);
			break;
		case 28:
			SetNpcStatus(script);
			break;

		case 30:
			Random(script);
			break;
		case 31:
			AddTeam(script);
			break;
		case 32:
			RemoveTeam(script);
			break;
		case 33:
			ScFuncLib.saveGame(game, -1);
			break;
		case 34:
			int index = script.getIntValue(0);
			ScFuncLib.loadGame(game, index);
			break;
		case 35:
			ShowInfo(script);
			break;
		case 36:
			game.nextNotify();
			Gdx.app.debug("cat-engine", "不建议使用");
			break;
		case 37:
			EnterShop(script);
			break;
		case 38:
			PlayAnim(script);
			break;
		case 39:
			SetMapSpriteVisible(script);
			break;
		case 40:
			PlaySound(script);
			break;
		case 41:
			StopSound(script);
			break;
		case 42:
			index = script.getIntValue(0);
			boolean visible = script.getIntValue(1) != 0;
			Role role = game.mm.map.roleList.getRole(index);
			if (role != null) {
				role.setVisible(visible);
			}
			break;
		case 43:
			int npcId = script.getIntValue(0);
			Global.focusNpc = npcId;
			game.mm.map.needResetOffset = true;
			break;
		case 44:
			SetNpcEmo(script);
			break;
		case 45:
			int key = script.getIntValue(0);
			Gdx.app.debug("cat-engine", "press " + key);
			game.checkLogic();
			break;
		case 46:
			WalkNPC(script);
			break;
		case 47:
			DropMission(script);
			break;

		case 48:
			SwitchHero(script);
			break;
		case 49:
			int type = script.getIntValue(0);
			// One flag sets both modes: quick mode runs commands in a chain, and multi mode skips
			// the waits for movies, walks and camera moves.
			boolean isMulti = type != 0;
			script.isQuickScript = isMulti;
			script.multiMode = isMulti;
			break;
		case 50:
			SetWeather(script);
			break;
		case 51:
			Trailer(script);
			break;
		case 52:
			// Returns before the line advances, and the script is removed on its next turn.
			script.alive = false;
			return;
		case 53:
			setNpcAI(script);
			break;
		case 54:
			ScFuncLib.gameFinish(game);
			break;
		case 55:
			ScFuncLib.revive(game);
			break;
		case 56:
			ScFuncLib.gameOver(game);
			break;
		case 57:
			AddBullet(script);
			break;

		case 58:
			int b = script.getIntValue(0);
			boolean isBlack = b != 0;
			ScFuncLib.blackScreen(game, isBlack);
			break;
		case 59:
			PlayUIAnim(script);
			break;

		case 60:
			DefInt(script);
			break;

		case 61:
			// The pushed value is a literal integer if the string parses as one, and otherwise the
			// value of the variable with that name.
			String str = script.getStrValue(0);
			int value;
			try {
				value = Integer.parseInt(str);
			} catch (Exception e) {
				value = ScFuncLib.getVar(script, str).getValue();
			}
			stack.push(new Integer(value));
			break;
		case 62:
			// Pops one stack value and binds it to a new variable, which is added to both the
			// temporary and the local lists of the script.
			String name = script.getStrValue(0);
			value = stack.pop();
			Const var = new Const(name, value);
			script.tempVar.addElement(var);
			script.localVar.addElement(var);
			break;
		case 63:
			// A return with nothing on the stack ends the script.
			if (stack.isEmpty()) {
				script.alive = false;
				Gdx.app.debug("cat-engine", "script end!");
				break;
			}
			// The method scope is left first, then execution jumps to the line popped from the
			// stack, so that line must be on top when this command runs.
			script.outMethod();
			GotoLine(script, stack.pop());
			break;
		case 64:
			GetAttr(script);
			break;
		case 65:
			GetHeroAttr(script);
			break;
		case 66:
			script.inMethod();
			break;
		case 67:
			String constName = script.getStrValue(0);
			Global.sconst.remove(constName);
			break;
		case 68:
			ScFuncLib.shock(script.getIntValue(0), script.getIntValue(1));
			break;
		case 69:
			// The two string arguments are parsed as hexadecimal, so "FF0000" becomes 16711680.
			ScFuncLib.splash(script.getIntValue(0),
					Integer.parseInt(script.getStrValue(0), 16),
					Integer.parseInt(script.getStrValue(1), 16));
			break;
		case 70:
			boolean shutDown = script.getBoolValue(0);
			ScFuncLib.shutDownMap(game, shutDown);
			break;
		case 71:
			ExtendCmd(script);
			break;
		case 72:
			SetSceneSize(script);
			break;
		case 73:
			JMNE(script);
			break;
		case 74:
			StopUIAnim(script);
			break;
		case 75:
			SetCameraLoc(script);
			break;
		case 76:
			JMNS(script);
			break;
		case 77:
			JMNB(script);
			break;
		case 78:
			LoadMonitorScript(script);
			break;
		case 79:
			LockHero(script);
			break;
		case 80:
			NpcPlayAction(script);
			break;
		}// end switch
		// The increment after the switch is what GotoLine's line - 1 relies on.
		lastCmd = cmd;
		script.currentScriptLine++;
		// quick scripts keep running until a pause command
		if (script.isQuickScript && cmd != 13) {
			runScript(script);
		}

	}

	private void setNpcAI(Script script) {
		int npcId = script.getIntValue(0);
		int ai = script.getIntValue(1);

		game.mm.map.roleList.getRole(npcId).setMoveStyle(ai);

	}

	@Override
	public void load(DataInputStream dis) throws IOException {
		// Reads the records in the order save writes them: a byte count, then a script name, owner
		// id and line for each script.
		byte size = dis.readByte();
		for (int i = 0; i < size; i++) {
			// read in the order save writes: script name, owner id, line
			String scriptPathName = dis.readUTF();
			short roleId = dis.readShort();
			// The owner is looked up by id in the current map's role list.
			Role role = game.mm.map.roleList.getRole(roleId);
			short lineNo = dis.readShort();
			// Loads through the cache, so a script that is already loaded is reused, moved to the
			// saved line and not added to the list twice.
			Script script = LoadScript(scriptPathName, role, false);
			script.currentScriptLine = lineNo;
			// Every restored script is marked as a monitor script, because save writes only
			// monitor scripts.
			script.isMonitorScript = true;
			script.alive = true;
			if (!scriptList.contains(script)) {
				scriptList.addElement(script);
			}
		}
	}

	public void loadDefaultVars() {
		// Makes sure every name in ScGlobalVars.vars has a global entry, starting at 0; existing
		// values are kept.
		for (int i = 0; i < ScGlobalVars.vars.length; i++) {
			String name = ScGlobalVars.vars[i];
			Const var = ScFuncLib.getConst(name);
			if (var == null) {
				var = new Const(name, 0);
				Global.sconst.put(name, var);
			}
		}

	}

	public void run() {
		// Set before the loop and cleared by any non-monitor script that takes a turn, so after
		// the loop it tells whether such a script ran.
		Global.noneActiveScript = true;

		for (int i = 0; i < scriptList.size(); i++) {
			Script script = scriptList.elementAt(i);
			runScript(script);
		}
	}

	@Override
	public void save(DataBase db) {
		// Monitor scripts are counted first because the count is written before the records.
		int size = 0;
		for (int i = 0; i < scriptList.size(); i++) {
			Script script = scriptList.elementAt(i);
			if (script.isMonitorScript) {
				size++;
			}
		}

		// The count is stored in one byte, followed by name, owner id and line for each monitor
		// script.
		db.putByte((byte) size);
		for (int i = 0; i < scriptList.size(); i++) {
			Script script = scriptList.elementAt(i);
			if (script.isMonitorScript) {
				db.putUTF(script.name);
				db.putShort(script.owner.id);
				db.putShort(script.currentScriptLine);
			}
		}

	}

	/**
	 * The handler receives the raw Script for command 71.
	 */
	public void setExtendScInterface(ExtendScInterface extend) {
		this.extend = extend;
	}

}
