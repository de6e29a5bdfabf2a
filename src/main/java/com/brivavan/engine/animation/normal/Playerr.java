/*
 * Plays frame animations from a ".bin" action file and draws the current frame through a Graphics
 * wrapper. Loaded ActionGroup objects are shared between players through three parallel static
 * vectors (file name, group, reference count) that init fills and clear or the finalizer drains. A
 * caller picks an action with setAction, calls playAction once per tick to advance timing, and
 * then draws with one of the paint methods. playBack can undo the most recent playAction call, and
 * save and load write and read the playback position in a fixed order.
 */
package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.brivavan.android.resource.TextureManager;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.storage.DataBasePhone;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.gdx.scenes.scene2d.Actor;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Playerr extends Actor {

    /**
     * The three static vectors share one index: entry i of each holds the file name, its loaded
     * group and how many live players use it. Every add and remove must touch all three together,
     * or the indices drift apart.
     */
    public static Vector<String> loadedActionFile = new Vector<String>();
    public static Vector<ActionGroup> loadedActionGroup = new Vector<ActionGroup>();
    public static Vector<Integer> loadedActionFileSum = new Vector<Integer>();
    /**
     * When true, clear does nothing and release waits for finalize, which runs _clear on the
     * render thread.
     */
    public static boolean autoRelease = false;

    public interface ActionChangeListener {
        void actionChanged(int actionID);
    }

    public ActionGroup ag;
    private Object userData;
    /**
     * Guards against releasing the shared group twice; both clear and _clear set it before
     * touching the registry.
     */
    public boolean cleared;
    /**
     * isEnd turns true only when the loop count runs out. isCurrEnd turns true each time the
     * action wraps past its last frame, and also on the early exits in playAction.
     */
    public boolean isEnd = true;
    public boolean isCurrEnd = true;
    public boolean isLastFrame = true;
    public int playCount = 0;

    public int currActionId;
    public int currentFrameID;
    /**
     * Time spent in the current frame, in the same units as frame_per_mm and the action's lastTime
     * entries.
     */
    public int currLast;

    private boolean flip;
    private float rotateAngle;

    /**
     * Added to currLast on every playAction call, so it is the time one tick represents; setFps
     * replaces it.
     */
    private int frame_per_mm = Sys.FRAME_PER_MM;

    /**
     * Snapshot of the playback state, taken at the start of each playAction call so playBack can
     * restore it.
     */
    private int ls_currActionId;
    private int ls_currentFrameID;
    private int ls_currLast;
    private int ls_playCount;
    private boolean ls_isEnd;
    private boolean ls_isCurrEnd;
    private boolean ls_isLastFrame;

    /**
     * When set, the paint methods draw with additive blending and then switch back to normal alpha
     * blending.
     */
    private boolean colorFilter;

    private PlayerCallback callback;

    private boolean centerRotate = false;
    /**
     * These fields hide Actor's own scaleX and scaleY; the setScale overrides write only these,
     * and paintActor multiplies both pairs.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;

    private ActionChangeListener listener;

    public Playerr(String fileName) {
        // Starts with a listener that does nothing, so setAction can call it without a null check.
        listener = new ActionChangeListener() {
            @Override
            public void actionChanged(int actionID) {

            }
        };
        // The sprite antialias setting is passed as the linear flag, so it decides whether
        // setLinear runs on the shared textures.
        init(fileName, false, false, Global.spriteAntiAlias, TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
    }

    @Deprecated
    public Playerr(String fileName, boolean centerRotate) {
        listener = new ActionChangeListener() {
            @Override
            public void actionChanged(int actionID) {

            }
        };
        init(fileName, false, false, Global.spriteAntiAlias, TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
        setCenterRotateMode(centerRotate);
    }

    public Playerr(String fileName, boolean centerRotate, boolean linesWithAntiAlias) {
        listener = new ActionChangeListener() {
            @Override
            public void actionChanged(int actionID) {

            }
        };
        init(fileName, linesWithAntiAlias, false, Global.spriteAntiAlias, TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
        // Center rotation is switched on only when both linesWithAntiAlias and centerRotate are
        // true.
        setCenterRotateMode(linesWithAntiAlias && centerRotate);
    }

    public Playerr(String fileName, boolean centerRotate, boolean linesWithAntiAlias, boolean linear) {
        listener = new ActionChangeListener() {
            @Override
            public void actionChanged(int actionID) {

            }
        };
        init(fileName, linesWithAntiAlias, false, linear, TextureManager.useRGBA4444 ? Format.RGBA4444 : Format.RGBA8888);
        setCenterRotateMode(linesWithAntiAlias && centerRotate);
    }

    public Playerr(String fileName, boolean centerRotate, boolean linesWithAntiAlias, boolean linear, Format format) {
        listener = new ActionChangeListener() {
            @Override
            public void actionChanged(int actionID) {

            }
        };
        init(fileName, linesWithAntiAlias, false, linear, format);
        setCenterRotateMode(linesWithAntiAlias && centerRotate);
    }

    /**
     * Same release as clear but without the autoRelease check, so the finalizer can release
     * players that clear skipped. The finalizer calls it while holding the Playerr.class lock.
     */
    private synchronized void _clear() {
        if (cleared) {
            return;
        }
        cleared = true;
        int i = loadedActionFile.indexOf(ag.path);
        if (i == -1) {
            Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
            return;
        }
        int n = loadedActionFileSum.elementAt(i).intValue();
        // Other players still use the group, so only the count drops. The group is cleared and
        // removed only when the last user leaves.
        if (n > 1) {
            loadedActionFileSum.setElementAt(new Integer(n - 1), i);
        } else {
            loadedActionFile.removeElementAt(i);
            loadedActionGroup.removeElementAt(i);

            ag.clear();
            loadedActionFileSum.removeElementAt(i);
        }
        ag.removePlayer(this);
    }

    /**
     * Clears every loaded group and empties the registry whatever the counts are. Players that
     * still hold an ag reference keep pointing at cleared groups.
     */
    public static synchronized void clearAll() {
        for (int i = 0; i < loadedActionGroup.size(); i++) {
            ActionGroup ag = loadedActionGroup.get(i);
            ag.clear();
        }
        loadedActionFile.removeAllElements();
        loadedActionGroup.removeAllElements();
        loadedActionFileSum.removeAllElements();
    }

    // Action groups are shared by file name and reference counted.
    private void init(String fileName, boolean linesWithAntiAlias, boolean spriteWithAntiAlias, boolean linear, Format format) {
        if (!fileName.endsWith(".bin")) {
            fileName += ".bin";
        }
        // The class lock keeps the lookup, the count update and the append together, so two
        // players can't load the same file twice.
        synchronized (Playerr.class) {
            int i = loadedActionFile.indexOf(fileName);
            if (i != -1) {
                ActionGroup ag = loadedActionGroup.elementAt(i);
                int n = loadedActionFileSum.elementAt(i).intValue();
                loadedActionFileSum.setElementAt(new Integer(n + 1), i);
                this.ag = ag;
            } else {
                // The requested texture format only matters when the group is created here. The
                // global flag is switched around the ActionGroup constructor and then put back. A
                // reused group keeps the format it was first loaded with.
                boolean oldFormat = TextureManager.useRGBA4444;
                if (format == Format.RGBA4444) {
                    TextureManager.useRGBA4444 = true;
                } else {
                    TextureManager.useRGBA4444 = false;
                }

                ActionGroup ag = new ActionGroup(fileName, linesWithAntiAlias, spriteWithAntiAlias);
                TextureManager.useRGBA4444 = oldFormat;

                this.ag = ag;
                loadedActionFile.addElement(fileName);
                loadedActionGroup.addElement(ag);
                loadedActionFileSum.addElement(new Integer(1));
            }
            // The filter is set on the shared textures, so it also changes how every other player
            // of the same file draws.
            if (linear) {
                setLinear();
            }
            ag.addPlayer(this);
        }
    }

    /**
     * Replaces the single listener; no list of listeners is kept.
     */
    public void addActionChangeListener(ActionChangeListener li) {
        listener = li;
    }

    public void clear() {
        // With autoRelease on, this returns at once and the count is dropped only when the object
        // is finalized.
        if (cleared || autoRelease) {
            return;
        }
        cleared = true;
        int i = loadedActionFile.indexOf(ag.path);
        if (i == -1) {
            Gdx.app.error("cat-engine", "===================================error occurs when clear the Playerr[" + ag.path + "]");
            return;
        }
        int n = loadedActionFileSum.elementAt(i).intValue();
        if (n > 1) {
            loadedActionFileSum.setElementAt(new Integer(n - 1), i);
        } else {
            loadedActionFile.removeElementAt(i);
            loadedActionGroup.removeElementAt(i);

            ag.clear();
            loadedActionFileSum.removeElementAt(i);
        }
        ag.removePlayer(this);
    }

    public boolean cleared() {
        return cleared;
    }

    /**
     * Only boxes whose type equals type1 in the first set and type2 in the second are tested. Each
     * box is shifted by its own offset pair before the overlap test with Tool.intersects. Returns
     * true on the first overlapping pair, and false for null or empty arrays.
     */
    public static boolean isCollision(CollisionArea[] ca1, float d1, float d2, int type1, CollisionArea[] ca2, float d3, float d4, int type2) {
        if (ca1 == null || ca2 == null) {
            return false;
        }
        CollisionArea c1;
        CollisionArea c2;
        for (int i = 0; i < ca1.length; i++) {
            c1 = ca1[i];
            if (c1.type != type1) {
                continue;
            }
            for (int j = 0; j < ca2.length; j++) {
                c2 = ca2[j];
                if (c2.type != type2) {
                    continue;
                }
                if (Tool.intersects(c1.x + d1, c1.y + d2, c1.width, c1.height, c2.x + d3, c2.y + d4, c2.width, c2.height)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same pairwise test as above but with integer offsets and no type filter, so every box in one
     * set is tested against every box in the other.
     */
    public static boolean isCollision(CollisionArea[] ca1, int x1, int y1, CollisionArea[] ca2, int x2, int y2) {
        if (ca1 == null || ca2 == null) {
            return false;
        }
        CollisionArea c1;
        CollisionArea c2;
        for (int i = 0; i < ca1.length; i++) {
            c1 = ca1[i];
            for (int j = 0; j < ca2.length; j++) {
                c2 = ca2[j];
                if (Tool.intersects(c1.x + x1, y1 + c1.y, c1.width, c1.height, x2 + c2.x, y2 + c2.y, c2.width, c2.height)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drawing goes through the paint methods with a Graphics object, so the scene-graph draw is
     * left empty; hit returns null for the same reason.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    @Override
    protected void finalize() throws Throwable {
        // The Playerr.class lock is taken inside the posted task, so the release can't run while
        // init is changing the same static vectors.
        if (autoRelease) {
            // The release disposes textures, so it runs on the render thread.
            Gdx.app.postRunnable(new Runnable() {
                public void run() {
                    synchronized (Playerr.class) {
                        _clear();
                    }
                }
            });
        }
        super.finalize();
    }

    public Action getAction(int n) {
        return ag.actions[n];
    }

    public int getActionSum() {
        return ag.actions.length;
    }

    public Action getCurrAction() {
        return ag.actions[currActionId];
    }

    public int getCurrActionFrameSum() {
        return ag.actions[currActionId].frames.length;
    }

    public Frame getCurrFrame() {
        return ag.actions[currActionId].frames[currentFrameID];
    }

    /**
     * Indexes the group's flat frame table, not the frames of the current action.
     */
    public Frame getFrame(int n) {
        return ag.frames[n];
    }

    public int getFrameSum() {
        return ag.frames.length;
    }

    /**
     * Returns the frame before the current one in the current action, held at zero rather than
     * wrapping. For example, frame 3 gives 2, and frame 0 gives 0.
     */
    public Frame getLastFrame() {
        int lastFrameID;
        if (currentFrameID == 0) {
            lastFrameID = 0;
        } else {
            lastFrameID = currentFrameID - 1;
        }
        return ag.actions[currActionId].frames[lastFrameID];
    }

    public Rectangle getRectangle(int n) {
        return ag.actions[currActionId].frames[n].getRectangle();
    }

    public float getRotateAngle() {
        return rotateAngle;
    }

    public Object getUserData() {
        return userData;
    }

    public boolean isCurrEnd() {
        return isCurrEnd;
    }

    public boolean isEnd() {
        return isEnd;
    }

    /**
     * True only right after currLast was reset and one tick added. That only happens if
     * frame_per_mm still equals Sys.FRAME_PER_MM, so after setFps with another value this is never
     * true.
     */
    public boolean isFirstFrame() {
        return currLast == Sys.FRAME_PER_MM;
    }

    public boolean isLastFrame() {
        return isLastFrame;
    }

    /**
     * Reads in the same order save writes: action, frame, elapsed time and loop count as shorts,
     * then isEnd and isLastFrame. isCurrEnd is not stored and keeps its current value.
     */
    public void load(DataInputStream dis) throws IOException {
        currActionId = dis.readShort();
        currentFrameID = dis.readShort();
        currLast = dis.readShort();
        playCount = dis.readShort();
        isEnd = dis.readBoolean();
        isLastFrame = dis.readBoolean();
    }

    public void notifyFinish() {
        if (callback != null) {
            callback.callback();
        }
    }

    public void paint(Graphics g) {
        // Draws at the midpoint of the HUD size.
        paint(g, Global.HUDWidth / 2, Global.HUDHeight / 2);
    }

    public void paint(Graphics g, CollisionArea ca) {
        paint(g, ca.centerX(), ca.centerY());
    }

    public void paint(Graphics g, float x, float y) {
        Frame f = ag.actions[currActionId].frames[currentFrameID];
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        // The flipped path takes no rotation or center-rotate mode, so setRotate has no effect
        // while flip is on.
        if (flip) {
            f.paintFrameFlipX(g, x, y, scaleX, scaleY);
        } else {
            f.paintFrame(g, x, y, rotateAngle, centerRotate, scaleX, scaleY);
        }
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return null;
    }

    /**
     * Adds the actor's position to the parent offset, adds the actor's rotation to rotateAngle,
     * and multiplies both scale pairs. This path ignores flip.
     */
    public void paintActor(Graphics g, float parentX, float parentY) {
        Frame f = ag.actions[currActionId].frames[currentFrameID];
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }

        // Tints the frame with the actor color, then resets to opaque white so later draws through
        // the same Graphics are not tinted.
        g.setColor(color.r, color.g, color.b, color.a);

        f.paintFrame(g, parentX + x, parentY + y, rotateAngle + this.rotation, centerRotate, scaleX * super.scaleX, scaleY * super.scaleY);

        g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void paintFlipX(Graphics g, float x, float y) {
        Frame f = ag.actions[currActionId].frames[currentFrameID];
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        }
        f.paintFrameFlipX(g, x, y, scaleX, scaleY);
        if (colorFilter) {
            g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        }
    }

    public void playAction() {
        playAction(currActionId, playCount);
    }

    public void playAction(int pCnt) {
        playAction(currActionId, pCnt);
    }

    public void playAction(int actionId, int pCnt) {
        // The snapshot is taken before any check, so playBack restores the old state even after an
        // early return.
        ls_isEnd = isEnd;
        ls_isCurrEnd = isCurrEnd;
        ls_isLastFrame = isLastFrame;
        ls_currActionId = currActionId;
        ls_currentFrameID = currentFrameID;
        ls_currLast = currLast;
        ls_playCount = playCount;

        boolean notifyFinish = false;
        isEnd = false;
        isCurrEnd = false;
        // An action id at or past the action count marks the playback ended and leaves the
        // position unchanged.
        if (actionId >= ag.actions.length) {
            isEnd = true;
            isCurrEnd = true;
            return;
        }
        // This check uses the current action, not the requested one, and catches a frame index
        // left out of range, for example by setAction with reset false.
        if (ag.actions[currActionId].frames.length <= currentFrameID) {
            isEnd = true;
            isCurrEnd = true;
            return;
        }
        if (currActionId != actionId) {
            currActionId = actionId;
            currentFrameID = 0;
            currLast = 0;
            playCount = pCnt;
        }
        // A count of zero takes pCnt. If pCnt is zero or negative, the decrement below never
        // reaches zero and the action loops without ending.
        if (playCount == 0) {
            playCount = pCnt;
        }
        // A frame moves on once its elapsed time reaches its lastTime. Example: lastTime 100 with
        // 40 per tick gives currLast 40, 80 and 120 over three calls, and the fourth call moves to
        // the next frame and sets currLast to 40.
        if (currLast >= ag.actions[currActionId].lastTime[currentFrameID]) {
            currLast = 0;
            if (currentFrameID < ag.actions[currActionId].frames.length - 1) {
                currentFrameID++;
                isLastFrame = false;
            } else {
                // Passing the last frame wraps to frame 0 and uses up one loop. When the count
                // reaches zero, the end flag is set and the callback runs.
                isLastFrame = true;
                currentFrameID = 0;
                playCount--;
                if (playCount == 0) {
                    isEnd = true;
                    notifyFinish = true;
                }
                isCurrEnd = true;
            }
        }
        currLast += frame_per_mm;
        // The finish callback runs only after currLast is updated, so it sees the finished state.
        if (notifyFinish) {
            notifyFinish();
        }
    }

    /**
     * Restores the state saved at the start of the most recent playAction call. Calling it twice
     * does not step back further.
     */
    public void playBack() {
        isEnd = ls_isEnd;
        isCurrEnd = ls_isCurrEnd;
        isLastFrame = ls_isLastFrame;
        currActionId = ls_currActionId;
        currentFrameID = ls_currentFrameID;
        currLast = ls_currLast;
        playCount = ls_playCount;
    }

    public void reload() {
        ag.reload();
    }

    public void reset() {
        currentFrameID = 0;
        currLast = 0;
        currActionId = 0;
        isEnd = true;
        isCurrEnd = true;
        isLastFrame = true;
        playCount = 0;
    }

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
     * Restarts the new action at frame 0 but keeps playCount and isLastFrame as they were.
     */
    public void setAction(int i) {
        currActionId = i;
        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        listener.actionChanged(i);
    }

    public void setAction(int i, int count) {
        currActionId = i;
        playCount = count;

        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        listener.actionChanged(i);
    }

    /**
     * With reset false, the frame index and elapsed time carry over to the new action. If the
     * index is past the new action's frames, the next playAction marks the playback ended.
     */
    public void setAction(int i, int count, boolean reset) {
        currActionId = i;
        playCount = count;
        if (reset) {
            currentFrameID = 0;
            currLast = 0;
            isEnd = false;
            isCurrEnd = false;
        }
        listener.actionChanged(i);
    }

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

    /**
     * Like setAction(int, int), but it also clears isLastFrame.
     */
    public void setAction1(int i, int count) {
        currActionId = i;
        playCount = count;

        currentFrameID = 0;
        currLast = 0;
        isEnd = false;
        isCurrEnd = false;
        isLastFrame = false;
        listener.actionChanged(i);
    }

    public void setCenterRotateMode(boolean b) {
        centerRotate = b;
    }

    public void setColorFilterDraw(boolean b) {
        colorFilter = b;
    }

    public void setEnd(boolean b) {
        isEnd = b;
    }

    /**
     * Only a Linear/Linear pair has any effect, and textures that TextureManager.cantAntiAlias
     * names are skipped; every other combination changes nothing.
     */
    public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
        for (int i = 0; i < ag.imgSource.length; i++) {
            if (minFilter.equals(TextureFilter.Linear) && magFilter.equals(TextureFilter.Linear)
                    && !TextureManager.cantAntiAlias(ag.imgSource[i].path)) {
                ag.imgSource[i].texture.setFilter(minFilter, magFilter);
            }
        }
    }

    public void setFinishCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setFlip(boolean flip) {
        this.flip = flip;
    }

    /**
     * Converts a rate to a per-tick time with integer division: 25 gives 40 and 30 gives 33. A
     * value of zero throws ArithmeticException.
     */
    public void setFps(int fps) {
        this.frame_per_mm = 1000 / fps;
    }

    public Playerr setLinear() { // with AA
        for (int i = 0; i < ag.imgSource.length; i++) {
            if (!TextureManager.cantAntiAlias(ag.imgSource[i].path)) {
                ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            }
        }
        return this;
    }

    /**
     * Unlike setLinear(), this applies to every texture without the cantAntiAlias check, and false
     * sets Nearest filtering.
     */
    public Playerr setLinear(boolean b) {
        for (int i = 0; i < ag.imgSource.length; i++) {
            if (b) {
                ag.imgSource[i].texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            } else {
                ag.imgSource[i].texture.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
            }
        }
        return this;
    }

    /**
     * Only sets playCount. Because playAction reloads a zero count from its argument, a zero value
     * here is replaced on the next tick.
     */
    public void setLoopCount(int times) {
        playCount = times;
    }

    public void setRotate(float angle) {
        this.rotateAngle = angle;
    }

    @Override
    public void setScale(float scale) {
        this.scaleX = scale;
        this.scaleY = scale;
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setUserData(Object userdata) {
        userData = userdata;
    }

    /**
     * Scans every frame of the given action and returns true at the first collision box of type 0.
     */
    public boolean withCollisionBlock(int action) {
        Action a = ag.actions[action];
        for (int i = 0; i < a.frames.length; i++) {
            Frame f = a.frames[i];
            for (int j = 0; j < f.collides.length; j++) {
                if (f.collides[j].type == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as withCollisionBlock, but it looks for boxes of type 1.
     */
    public boolean withHurtBlock(int action) {
        Action a = ag.actions[action];
        for (int i = 0; i < a.frames.length; i++) {
            Frame f = a.frames[i];
            for (int j = 0; j < f.collides.length; j++) {
                if (f.collides[j].type == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
