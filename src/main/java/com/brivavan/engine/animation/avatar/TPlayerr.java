/*
 * Plays one animation from an action group loaded from a ".tim" file and shared by every player of
 * that path. Static parallel vectors cache each group with a reference count: construction either
 * bumps the count or loads the group, and clearing lowers it, freeing the group when the last
 * holder goes. playAction advances a per-frame tick counter playSpeed times per call, saving a
 * snapshot first so playBack can undo the last step. Because modules live in the shared group,
 * paint writes this player's scheme choices into them just before drawing the frame and any
 * attached images.
 */
package com.brivavan.engine.animation.avatar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.PlayerCallback;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class TPlayerr {
	public static interface ActionChangeListener {
		public void actionChanged(int newaction);
	}
	/**
	 * These start true, so a new player reads as finished until an action is set.
	 */
	public boolean isEnd = true;
	public boolean isCurrEnd = true;
	public boolean isLastFrame = true;
	public int currActionId, currentFrameID, currLast, playCount=0;
	public boolean cleared;

	/**
	 * Snapshot taken at the start of each step of playAction and restored by playBack; it holds
	 * only one step.
	 */
	private int ls_playCount;
	private int ls_currentFrameID;
	private int ls_currLast;
	private int ls_currActionId;
	
	private boolean ls_isEnd;
	private boolean ls_isCurrEnd;
	private boolean ls_isLastFrame;


	/**
	 * The three vectors are kept index-aligned (path, group, holder count); every add or removal
	 * touches all three together, under the class lock.
	 */
	public static Vector<String> loadedActionFile = new Vector<String>();
	public static Vector<TActionGroup> loadedActionGroup = new Vector<TActionGroup>();
	public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();
	/**
	 * Applied to TextureManager only while a new group is being loaded in init.
	 */
	public static boolean useRGBA4444 = false;
	public TActionGroup ag;// actionGroup

	/**
	 * When true, clear() does nothing and the release runs from finalize instead.
	 */
	public static boolean autoRelease = false;
	public TPlayerr(String path) {

		synchronized (TPlayerr.class) {
			init(path);
		}
	} 

	/**
	 * Clears every cached group whatever its count; players built earlier keep their ag reference
	 * and are not marked cleared.
	 */
	public static synchronized void clearAll(){
		for (int i = 0; i < loadedActionGroup.size(); i++) {
			loadedActionGroup.get(i).clear();
		}
		loadedActionFile.removeAllElements();
		loadedActionGroup.removeAllElements();
		loadedActionFileSum.removeAllElements();
	}
	/**
	 * Five parallel lists, one slot per attachment: attach appends to all of them and deattach
	 * removes the same index from all.
	 */
	public ArrayList<TextureRegion> attachedImg = new ArrayList<TextureRegion>();
	public ArrayList<Integer> attachToModule = new ArrayList<Integer>();
	public ArrayList<Float> attachOffX = new ArrayList<Float>();
	public ArrayList<Float> attachOffY = new ArrayList<Float>();
	public ArrayList<Float> attachRotation = new ArrayList<Float>();

	/**
	 * One entry per module of the group, sized in init and all zero at first; it is copied into
	 * the shared modules on each paint, where -1 hides a base module.
	 */
	public int[] currScheme;
	private float rotateAngle;
	private boolean centerRotate = false;
	public float scaleX = 1, scaleY = 1;
	
	private Object userData;

	/**
	 * Number of frame steps per playAction call; it divides getActionTime and drops back to 1 when
	 * an action ends.
	 */
	private int playSpeed = 1;
	
	public boolean isCurrEnd() {
		return isCurrEnd;
	}

	public boolean isEnd() {
		return isEnd;
	}
	public boolean isFirstFrame() {
		return (currLast == Sys.FRAME_PER_MM);
	}
	public boolean isLastFrame() {
		return isLastFrame;
	}

	public void addActionChangeListener(ActionChangeListener l) {
		// Only one listener is held; this replaces the default no-op one.
		listener = l;
	}

	public void attach(TextureRegion r, int module, float offX, float offY, float rotation) {
		attachedImg.add(r);
		attachToModule.add(Integer.valueOf(module));
		attachOffX.add(Float.valueOf(offX));
		attachOffY.add(Float.valueOf(offY));
		attachRotation.add(Float.valueOf(rotation));
	}

	/**
	 * Same release as clear() but ignores autoRelease, so finalize can still free the group.
	 */
	private synchronized void _clear(){
		if(cleared)return;
		cleared = true;
		int i = loadedActionFile.indexOf(ag.path);
		if (i != -1) {
			int sum = loadedActionFileSum.elementAt(i);
			// With a count of 3 it becomes 2 and the group stays; with a count of 1 the entry is
			// dropped and the group is cleared.
			if (sum > 1) {
				loadedActionFileSum.setElementAt(new Integer(sum - 1), i);
			} else {

				loadedActionFile.removeElementAt(i);
				loadedActionGroup.removeElementAt(i);
				ag.clear();
				loadedActionFileSum.removeElementAt(i);
			}
			ag.removePlayer(this);
		} else {
			// Reached when the path is no longer cached, for example after clearAll.
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr["+ag.path+"]");
		}
	}
	public synchronized void clear() {
		if (cleared)
			return;
		if (autoRelease)return;
		
		cleared = true;
		int i = loadedActionFile.indexOf(ag.path);
		if (i != -1) {
			int sum = loadedActionFileSum.elementAt(i);
			if (sum > 1) {
				loadedActionFileSum.setElementAt(new Integer(sum - 1), i);
			} else {

				loadedActionFile.removeElementAt(i);
				loadedActionGroup.removeElementAt(i);
				ag.clear();
				loadedActionFileSum.removeElementAt(i);
			}
			ag.removePlayer(this);
		} else {
			Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr["+ag.path+"]");
		}
	}

	/**
	 * Only overwrites slots whose scheme value is not -1, so parts the scheme leaves unset keep
	 * their current choice; sex -1 changes nothing.
	 */
	public void coverScheme(int role, int sex) {
		if (sex == -1)
			return;
		int[] s = ag.getScheme(role, sex);
		for (int i = 0; i < s.length; i++) {
			if (s[i] != -1)
				currScheme[i] = s[i];
		}
	}

	public void coverScheme(String schemeName) {
		int[] s = ag.getScheme(schemeName);
		for (int i = 0; i < s.length; i++) {
			if (s[i] != -1)
				currScheme[i] = s[i];
		}
	}

	/**
	 * Removes only the first attachment equal to r.
	 */
	public void deattach(TextureRegion r) {
		for (int i = 0; i < attachedImg.size(); i++) {
			TextureRegion _r = attachedImg.get(i);
			if (_r.equals(r)) {
				attachedImg.remove(i);
				attachToModule.remove(i);
				attachOffX.remove(i);
				attachOffY.remove(i);
				attachRotation.remove(i);
				break;
			}
		}

	}
	public void endAction(){
	}
	/**
	 * With autoRelease on, the release is queued for the app's runnable queue under the class
	 * lock.
	 */
	protected void finalize() throws Throwable {
		if(autoRelease){
			// The release disposes textures, so it runs on the render thread.
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					synchronized (TPlayerr.class) {
						_clear();
					}
				}
			});
		}
		super.finalize();
	}
	public TAction getAction(int id) {
		return ag.actions[id];
	}

	public int getActionSum() {
		return ag.actions.length;
	}

	/**
	 * Integer division: lastTime {3,3,4} at playSpeed 3 gives 10/3 = 3.
	 */
	public int getActionTime() {
		int ret = 0;
		for (int i = 0; i < ag.actions[currActionId].lastTime.length; i++) {
			ret += ag.actions[currActionId].lastTime[i];
		}
		return ret/playSpeed;
	}
	public TAction getCurrAction() {
		return ag.actions[currActionId];
	}

	public int getCurrActionFrameSum() {
		return ag.actions[currActionId].frames.length;
	}

	public TFrame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	public TFrame getFrame(int i) {
		return ag.frames[i];
	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	/**
	 * Returns the previous frame of the current action, clamped to frame 0.
	 */
	public TFrame getLastFrame() {
		int index = 0;
		if (currentFrameID == 0) {
			index = 0;
		} else {
			index = currentFrameID - 1;
		}

		return ag.actions[currActionId].frames[index];
	}

	public float getRotateAngle() {
		return rotateAngle;
	}

	public Object getUserData() {
		return userData;
	}

	/**
	 * Appending ".tim" makes "hero" and "hero.tim" share one cache entry.
	 */
	private void init(String path) {
		if (!path.endsWith(".tim"))
			path += ".tim";

		int i = loadedActionFile.indexOf(path);
		if (i != -1) {
			TActionGroup __ag = loadedActionGroup.elementAt(i);
			int sum = loadedActionFileSum.elementAt(i);
			loadedActionFileSum.setElementAt(new Integer(sum + 1), i);
			ag = __ag;
		} else {
			// The global texture format is swapped in only for this load and then restored.
			boolean format = TextureManager.useRGBA4444;
			TextureManager.useRGBA4444 = useRGBA4444;
			TActionGroup __ag = new TActionGroup(path);
			TextureManager.useRGBA4444 = format;

			ag = __ag;
			loadedActionFile.addElement(path);
			loadedActionGroup.addElement(__ag);
			loadedActionFileSum.addElement(new Integer(1));
			// The linear filter is applied only when a group is first loaded, not on later cache
			// hits.
			if(Global.avatarAntiAlias){
				for (int j = 0; j < __ag.imgSource.length; j++) {
					__ag.imgSource[j].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
				}
			}
		}
		ag.addPlayer(this);
		currScheme = new int[ag.modules.length];
	}

	/**
	 * Returns true at the first pair of areas, of types type1 and type2, whose rectangles
	 * intersect after being shifted by their offsets; a null array gives false.
	 */
	@SuppressWarnings("unused")
	public static boolean isCollision(CollisionArea[] temp_collideM, float x1_, float y1_, int type1,
			CollisionArea[] temp_collideM1, float x2_, float y2_, int type2) {
		if (!(temp_collideM != null && temp_collideM1 != null))
			return false;

		for (int j = 0; j < temp_collideM.length; j++) {
			CollisionArea ca = temp_collideM[j];
			if (ca.type != type1)
				continue;
			for (int k = 0; k < temp_collideM1.length; k++) {
				CollisionArea ca1 = temp_collideM1[k];
				if (ca1.type != type2)
					continue;
				if (Tool.intersects(ca.x + x1_, ca.y + y1_, ca.width, ca.height, ca1.x + x2_, ca1.y + y2_,
						ca1.width, ca1.height))
					return true;
			}
		}
		return false;
	}
	/**
	 * Same test as above but checks every area whatever its type.
	 */
	public static boolean isCollision(CollisionArea[] temp_collideM, int x1_, int y1_,
			CollisionArea[] temp_collideM1, int x2_, int y2_) {

		if (!(temp_collideM != null && temp_collideM1 != null))
			return false;

		for (int j = 0; j < temp_collideM.length; j++) {
			CollisionArea ca = temp_collideM[j];
			for (int k = 0; k < temp_collideM1.length; k++) {
				CollisionArea ca1 = temp_collideM1[k];
				if (Tool.intersects(ca.x + x1_, ca.y + y1_, ca.width, ca.height, ca1.x + x2_, ca1.y + y2_,
						ca1.width, ca1.height))
					return true;
			}
		}
		return false;
	}

	/**
	 * Reads in the order save writes: four shorts, then two booleans; isCurrEnd and the scheme are
	 * not stored.
	 */
	public void load(DataInputStream dis) throws IOException {
		currActionId = dis.readShort();
		currentFrameID = dis.readShort();
		currLast = dis.readShort();
		playCount = dis.readShort();
		isEnd = dis.readBoolean();
		isLastFrame = dis.readBoolean();
	}
	private ActionChangeListener listener = new ActionChangeListener(){
		public void actionChanged(int newaction) {
		}
	};

	private PlayerCallback callback;
	private boolean colorFilter;
	private boolean oneTimeCallback;
	/**
	 * The callback is read into a local and, if one-time, nulled before it runs, so a callback
	 * that sets a new callback keeps it.
	 */
	public void notifyFinish(){
		PlayerCallback cb = callback;
		if(cb!=null){
			if(oneTimeCallback)callback = null;
			cb.callback();
		}
	}

	public void paint(Graphics g, float offX, float offY) {
		TFrame frame = ag.actions[currActionId].frames[currentFrameID];
		// A destination factor of 1 (GL_ONE) gives additive blending; the usual alpha blend is set
		// again after the frame.
		if(colorFilter)g.setBlendFunction(GL20.GL_SRC_ALPHA, 1);
		for (int i = 0; i < ag.modules.length; i++) {
			ag.modules[i].currScheme = currScheme[i];
		}
		frame.paintFrame(g, offX, offY, rotateAngle, centerRotate,scaleX,scaleY);
		if(colorFilter)g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			// An attachment is centred on its module's position in this frame plus its offset and
			// rotated by the module's rotation plus its own; it ignores player scale, and it is
			// skipped if its module is not in the frame.
			for (int i = 0; i < attachedImg.size(); i++) {
				TextureRegion t = attachedImg.get(i);
				int module = attachToModule.get(i).intValue();
				for (int j = 0; j < frame.modules.length; j++) {
					if (frame.modules[j].id == module) {
						float drawX = frame.locx[j] + attachOffX.get(i).floatValue();
						float drawY = frame.locy[j] + attachOffY.get(i).floatValue();
						float rotate = frame.moduleFreeRotate[j]
								+ attachRotation.get(i).floatValue();
						float width = t.getRegionWidth();
						float height = t.getRegionHeight();
						float halfW = width*0.5f;
						float halfH = height*0.5f;
						g.draw(t, offX  + drawX- halfW, offY + drawY - halfH, halfW, halfH, width, height, 1, 1, rotate);
						break;
					}
				}
			}
	}
	public void paint(Graphics g) {
		paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
	}
	public void paint(Graphics g, CollisionArea ca) {
		paint(g, ca.centerX(), ca.centerY());
	}
	/**
	 * Mirrors paint: the module x is negated, the attachment drawn with x scale -1 and its
	 * rotation subtracted.
	 */
	public void paintFlipX(Graphics g, float offX, float offY) {
		TFrame frame = ag.actions[currActionId].frames[currentFrameID];
		if(colorFilter)g.setBlendFunction(GL20.GL_SRC_ALPHA, 1);
		for (int i = 0; i < ag.modules.length; i++) {
			ag.modules[i].currScheme = currScheme[i];
		}
		frame.paintFrameFlipX(g, offX, offY, rotateAngle, centerRotate,scaleX,scaleY);
		if(colorFilter)g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		for (int i = 0; i < attachedImg.size(); i++) {
			TextureRegion t = attachedImg.get(i);
			int module = attachToModule.get(i).intValue();
			for (int j = 0; j < frame.modules.length; j++) {
				if (frame.modules[j].id == module) {
					float drawX = frame.locx[j] + attachOffX.get(i).floatValue();
					float drawY = frame.locy[j] + attachOffY.get(i).floatValue();
					float rotate = frame.moduleFreeRotate[j]
							- attachRotation.get(i).floatValue();
					float width = t.getRegionWidth();
					float height = t.getRegionHeight();
					float halfW = width*0.5f;
					float halfH = height*0.5f;
					g.draw(t, offX -drawX - halfW, offY + drawY - halfH, halfW, halfH, width, height, -1, 1, rotate);
					break;
				}
			}
		}
	}
	public void playAction() {
		playAction(currActionId, playCount);
	}

	public void playAction(int  loopCount) {
		playAction(currActionId, loopCount);
	}
	/**
	 * Switching to a different action i restarts it at frame 0 with count __playCount. Example:
	 * count 2, three frames with lastTime {2,2,2}: each frame holds for 2 calls, then the count
	 * drops to 1 and the frame returns to 0; after the second pass it hits 0, isEnd is set and the
	 * finish callback fires.
	 */
	public void playAction(int i, int __playCount) {
		for (int times = 0; times < playSpeed; times++) {
			
			ls_isEnd=isEnd;
			ls_isCurrEnd=isCurrEnd;
			ls_isLastFrame=isLastFrame;
			ls_currActionId = currActionId;
			ls_currentFrameID = currentFrameID;
			ls_currLast = currLast;
			ls_playCount = playCount;
			
			
			isEnd = false;
			isCurrEnd = false;

			// An unknown action id marks the end and leaves state unchanged.
			if (i >= ag.actions.length) {
				isEnd = true;
				isCurrEnd = true;
				return;
			}

			// A frame index beyond the current action, possible after setAction(i, false), is also
			// treated as the end.
			if (ag.actions[currActionId].frames.length <= currentFrameID) {
				isEnd = true;
				isCurrEnd = true;
				return;
			}
			if (currActionId != i) {
				currActionId = i;
				currentFrameID = 0;
				currLast = 0;
				playCount = __playCount;
			}
			// A count of 0 is refilled from the argument; if that is also 0, the count goes
			// negative and never reaches 0, so the action loops.
			if(playCount == 0)playCount = __playCount;
			if (!isEnd) {

				if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
					currLast = 0;
					
					if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
						currentFrameID++;
						isLastFrame = false;
					} else {
						isLastFrame = true;
						playCount--;
						if(playCount == 0)isEnd = true;
						else currentFrameID =0;
						isCurrEnd = true;
					}
				}
				currLast++;
				if(isEnd){
					notifyFinish();
					// Setting speed to 1 also ends the outer loop, since its bound reads playSpeed
					// each pass.
					setPlaySpeed(1);
				}
			}
		}
	}
	/**
	 * 回退一帧
	 *  
	 */
	public void playBack() {
		// Restores the snapshot from the last step only, so with playSpeed above 1 earlier steps
		// of that call stay applied.
		isEnd = ls_isEnd;
		isCurrEnd = ls_isCurrEnd;
		isLastFrame = ls_isLastFrame;
		currActionId  = ls_currActionId;
		currentFrameID = ls_currentFrameID;
		currLast = ls_currLast;
		playCount = ls_playCount;
	}
	public void reload() {
		
	}
	/**
	 * playCount 0 lets the next playAction take its count from the argument.
	 */
	public void reset() {
		currentFrameID = 0;
		currLast = 0;
		currActionId = 0;

		isEnd = true;
		isCurrEnd = true;
		isLastFrame = true;
		playCount = 0;
	}
	/**
	 * The order must match load; the DataBasePhone overload below writes the same fields.
	 */
	public void save(DataBase db) {
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(playCount);
		db.putBool(isEnd);
		db.putBool(isLastFrame);
	}
	public void save(DataBasePhone db) {
		db.putShort(currActionId);
		db.putShort(currentFrameID);
		db.putShort(currLast);
		db.putShort(playCount);
		db.putBool(isEnd);
		db.putBool(isLastFrame);
	}
	/**
	 * Keeps playCount and isLastFrame; every setAction form notifies the listener.
	 */
	public void setAction(int i) {
		currActionId = i;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(i);
	}
	
	public void setAction(int i, int playcount) {
		currActionId = i;
		playCount = playcount;
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		listener.actionChanged(i);
	}

	/**
	 * With reset false only the id changes, so the frame index and timer carry over into the new
	 * action.
	 */
	public void setAction(int i, boolean reset) {
		currActionId = i;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
			isLastFrame = false;
			
		}
		listener.actionChanged(i);
	}

	public void setAction(int i, int playcount, boolean reset) {
		currActionId = i;
		playCount = playcount;
		if (reset) {
			currentFrameID = 0;
			currLast = 0;
			isEnd = false;
			isCurrEnd = false;
		}
		listener.actionChanged(i);
	}
	/**
	 * Same as setAction(i, playcount) but also clears isLastFrame.
	 */
	public void setAction1(int i, int time) {
		currActionId = i;
		playCount = time;
		
		currentFrameID = 0;
		currLast = 0;
		isEnd = false;
		isCurrEnd = false;
		isLastFrame = false;
		listener.actionChanged(i);
	}
	public void setCenterRotateMode(boolean centerRotate) {
		this.centerRotate = centerRotate;
	}

	public void setColorFilterDraw(boolean o){
		this.colorFilter = o;
	}
	/**
	 * Copies every entry, -1 included, unlike coverScheme.
	 */
	public void setCurrScheme(int role, int sex) {
		if (sex == -1)
			return;
		int[] s = ag.getScheme(role, sex);
		for (int i = 0; i < s.length; i++) {
			currScheme[i] = s[i];
		}
	}

	public void setCurrScheme(String schemeName) {
		int[] s = ag.getScheme(schemeName);
		for (int i = 0; i < s.length; i++) {
			currScheme[i] = s[i];
		}
	}

	public void setEnd(boolean end) {
		isEnd = end;
	}

	/**
	 * Textures belong to the shared group, so the filter changes every player of this path.
	 */
	public void setFilter(TextureFilter minFilter, TextureFilter magFilter){
		for (int i = 0; i < ag.imgSource.length; i++) {
			ag.imgSource[i].texture.setFilter(minFilter, magFilter);
		}
	}
	/**
	 * 设置该动画播放完毕回调
	 * @param callback
	 */
	public void setFinishCallback(PlayerCallback callback) {
		// This form makes the callback one-time.
		this.callback = callback;
		oneTimeCallback = true;
	}
	
	public void setFinishCallback( PlayerCallback callback, boolean oneTime) {
		this.callback = callback;
		oneTimeCallback = oneTime;
	}
	public TPlayerr setLinear(){
		for (int i = 0; i < ag.imgSource.length; i++) {
			ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		return this;
	}
	public TPlayerr setLinear(boolean linear){
		for (int i = 0; i < ag.imgSource.length; i++) {
			if(linear)ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			else ag.imgSource[i].texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
		return this;
	}
	public void setLoopCount(int loopCount){
		playCount = loopCount;
	}
	public void setModuleVisible( String moduleName,
			boolean visible) {
	}
	
	public void setPlaySpeed(int i){
		playSpeed = i;
	}

	public void setRotate(float angle) {
		this.rotateAngle = angle;
	}

	public void setScale(float s){
		scaleX = s;
		scaleY = s;
	}

	public void setScale(float x,float y){
		scaleX = x;
		scaleY = y;
	}

	public void setUserData(Object obj){
		this.userData = obj;
	}
	/**
	 * True if any frame of the action has an area of type 0; withHurtBlock does the same for type
	 * 1.
	 */
	public boolean withCollisionBlock(int actionId) {
		TAction a = ag.actions[actionId];
		for (int i = 0; i < a.frames.length; i++) {
			TFrame f = a.frames[i];
			for (int j = 0; j < f.collides.length; j++) {
				CollisionArea temp = f.collides[j];
				if (temp.type == 0)
					return true;
			}
		}
		return false;
	}
	public boolean withHurtBlock(int actionId) {
		TAction a = ag.actions[actionId];
		for (int i = 0; i < a.frames.length; i++) {
			TFrame f = a.frames[i];
			for (int j = 0; j < f.collides.length; j++) {
				CollisionArea temp = f.collides[j];
				if (temp.type == 1)
					return true;
			}
		}
		return false;
	}
}
