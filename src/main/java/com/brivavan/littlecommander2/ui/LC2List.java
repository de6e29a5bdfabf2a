/*
 * Draws a vertically scrolling, clipped column of LC2Item rows and turns pointer press, drag and
 * release into scrolling, flick inertia and item taps. listPosY is the shared scroll offset. The
 * pointer methods move it or set speedY, and each paint call applies and decays that speed, then
 * clamps or eases listPosY back into the range from 0 down to listArea.height minus the total item
 * height. setListItems must run before painting or touching, since it supplies the items, their
 * height and the vertical origin listY. Pointer events go to the item picked at press, and
 * selectedItem is cleared on every release.
 */
package com.brivavan.littlecommander2.ui;

import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.Graphics;

public class LC2List {

    private boolean          scrollable;

    /** 根据 CollisionArea 来确定位置和大小 */
    public CollisionArea     listArea;

    /**
     * Vertical origin of item 0, copied from listArea.y in setListItems and not changed by
     * setLocation.
     */
    public float             listY         = 0;

    private LC2Item[]        item;

    /** 滚动的速度 */
    private float            speedY        = 0;

    /** 当前选中项 点击时记录，拖动时无需记录 */
    private int              selectedItem  = -1;
    public int               itemSum       = 0;
    public int               itemHeight    = 0;                          // 每项高度，乘以项数即列表总高度

    private boolean          clipRectX     = true;
    private boolean          clipRectY     = true;

    /**
     * When true the list can be pulled past either end at half rate and eases back after release;
     * when false listPosY is hard-clamped.
     */
    private boolean          scrollBack    = false;

    /**
     * Scroll offset added to every item's y; 0 shows the first item at the top, negative values
     * move the content upward.
     */
    public float             listPosY      = 0;

    // 临时缓存，当手指按下时会记录当时的列表位置
    private float            tempBufferPosY;

    // 将内部滚动时的一些状态记录下，便于控制
    private float            pressY;
    private float            dragY;
    private float            releaseY;
    private long             pressDownTime = 0;
    private long             pressUpTime   = 0;

    /** 滑动是否已经释放 */
    private boolean          released;

    public LC2List(CollisionArea listArea) {
        this.listArea = listArea;
    }

    public LC2Item[] getListItems() {
        return item;
    }

    public void paint(Graphics g, float offx, float offy) {
        boolean scroll = false;
        // Content shorter than the area never scrolls, whatever scrollable says.
        if (listArea.height > itemSum * itemHeight)
            scroll = false;
        else
            scroll = scrollable;
        // Only once the finger is up and inertia has stopped: without scrollBack snap listPosY
        // into range, with it close 20% of the overshoot per frame, e.g. 50, 40, 32 toward 0.
        if (released && speedY == 0) {
            if (!scrollBack) {
                if (listPosY > 0) {
                    listPosY = 0;
                } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                    listPosY = -itemSum * itemHeight + listArea.height;
                }
            } else {
                if (listPosY > 0) {
                    listPosY -= (listPosY) * 0.2f;
                    if (listPosY < 0) listPosY = 0;
                } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                    float dy = listPosY - (-itemSum * itemHeight + listArea.height);
                    listPosY -= dy * 0.2f;
                }
            }
        }
        if (listArea.height > itemSum * itemHeight) listPosY = 0;
        paint(g, scroll, offx, offy);
    }

    public void paint(Graphics g, boolean scroll, float offx, float offy) {
        if (clipRectX && clipRectY) {
            g.setClipF(listArea.x + offx, listArea.y + offy, listArea.width, listArea.height);
        } else if (clipRectX) {
            g.setClipF(listArea.x + offx, 0, listArea.width, Global.scrHeight);
        } else if (clipRectY) {
            g.setClipF(0, listArea.y + offy, Global.scrWidth, listArea.height);
        }

        for (int i = itemSum - 1; i >= 0; i--) {
            // Top edge of item i, e.g. listY 100, height 40, i 2 and listPosY -30 give 150.
            float yy = listY + itemHeight * i + (scroll ? listPosY : 0);
            if (yy + itemHeight < listArea.y || yy > listArea.bottom() ) continue;
            item[i].drawItem(g, listArea.centerX() + offx, yy + offy);
        }
        if (clipRectX || clipRectY) {
            g.resetClip();
        }

        // Inertia decays each paint: above 3 in size it keeps 90%, otherwise 80% and it becomes 0
        // below 1.
        if (scroll) {
            if (speedY != 0) {
                if (speedY > 3) {
                    speedY *= 0.9f;
                } else if (speedY < -3) {
                    speedY *= 0.9f;
                } else {
                    speedY *= 0.8f;
                    if (Math.abs(speedY) < 1) speedY = 0;
                }

                // In overscroll a flick moves at half speed and stops once the list is more than
                // half the area height past an end.
                if (scrollBack) {
                    if (listPosY > 0) {
                        listPosY += speedY * 0.5f;
                        if (listPosY > listArea.height * 0.5f) {
                            speedY = 0;
                        }
                    } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                        listPosY += speedY * 0.5f;
                        if (listPosY < -itemSum * itemHeight + listArea.height - listArea.height * 0.5f) {
                            speedY = 0;
                        }
                    } else
                        listPosY += speedY;
                } else {
                    listPosY += speedY;
                    if (listPosY > 0) {
                        listPosY = 0;
                    } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                        listPosY = -itemSum * itemHeight + listArea.height;
                    }
                }
            }
        }
    }

    public void pointerDragged(float xf, float yf) {
        if (scrollable) {
            // A per-event delta that shadows the inertia field; the finger moves the list
            // directly, and inertia is only set on release.
            float speedY = yf - dragY;
            dragY = yf;

            if (scrollBack) {
                if (listPosY > 0) {
                    listPosY += speedY / 2f;
                } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                    listPosY += speedY / 2f;
                } else
                    listPosY += speedY;
            } else {
                listPosY += speedY;
                if (listPosY > 0) {
                    listPosY = 0;
                } else if (listPosY < -itemSum * itemHeight + listArea.height) {
                    listPosY = -itemSum * itemHeight + listArea.height;
                }
            }
        }
        if (selectedItem >= 0 && selectedItem < itemSum) item[selectedItem].pointerDragged(xf, yf);
    }

    public void pointerPressed(float xf, float yf) {
        released = false;
        pressY = yf;
        speedY = 0;
        if (scrollable) {
            dragY = yf;
            tempBufferPosY = listPosY;
        }
        pressDownTime = System.currentTimeMillis();
        // Only touches inside the area, excluding its rightmost 20 px, pick an item.
        if (xf > listArea.x && xf < listArea.right() - 20 && yf > listArea.y && yf < listArea.bottom() ) {
            // The cast applies to the float offset before integer division: yf 175, listY 100,
            // listPosY -30 give 105 / 40 = item 2.
            int index = (int) (yf - listY - listPosY) / itemHeight;
            if (index < itemSum) {
                selectedItem = index;
                if (selectedItem >= 0 ) item[selectedItem].pointerPressed(xf, yf);
            }
        }
    }

    public void pointerReleased(float xf, float yf) {
        released = true;
        pressUpTime = System.currentTimeMillis();
        releaseY = yf;
        float diffY = (releaseY - pressY);
        int time = (int) (pressUpTime - pressDownTime);
        float diffT = diffY / time;

        // Moves over 10 px are swipes; one faster than 0.8 px per ms and shorter than 1.8 s
        // becomes a flick.
        if (Math.abs((diffY)) > 10) {
            // Uses integer 1000 / (time + 1): a 120 px swipe in 99 ms gives 120 / 28 × 10 ≈ 42.9
            // per paint.
            if (Math.abs(diffT) > 0.8f && time < 1800) {
                // 快速滑动，按滑动距离和时间换算惯性速度
                speedY = (diffY / 28f * (1000 / (time + 1)));
                if (selectedItem >= 0 && selectedItem < itemSum) item[selectedItem].pointerReleased(xf, yf, false);
            } else {
                speedY = 0;
                if (selectedItem >= 0 && selectedItem < itemSum) item[selectedItem].pointerReleased(xf, yf, false);
            }
        } else {
            // A move under 10 px, pressed and released inside the list, counts as a tap. The index
            // is recomputed from the release point, and the item gets pointerReleased(..., true).
            if (Math.abs((pressY - releaseY)) < 10 && selectedItem >= 0
                    && xf > listArea.x && xf < listArea.right() - 20 && yf > listArea.y && yf < listArea.bottom()) {
                selectedItem = (int) (yf - listY - listPosY) / itemHeight;
                if (selectedItem >= 0 && selectedItem < itemSum) item[selectedItem].pointerReleased(xf, yf, true);
            }
        }
        selectedItem = -1;
    }

    public void setClipRect(boolean can) {
        clipRectX = can;
        clipRectY = can;
    }

    public void setClipRect(boolean canX, boolean canY) {
        clipRectX = canX;
        clipRectY = canY;
    }

    /**
     * Replaces the items and resets the origin to the current area top; listPosY is kept as it
     * was.
     */
    public void setListItems(LC2Item[] items, int itemH, boolean scrollable) {
        item = items;
        itemSum = items.length;
        itemHeight = itemH;
        listY = listArea.y;
        this.scrollable = scrollable;
    }

    public void setLocation(CollisionArea area) {
        this.listArea = area;
    }

    public void toBegin() {
        listPosY = 0;
        tempBufferPosY = 0;
    }

    public void toEnd() {
        listPosY = -itemSum * itemHeight + listArea.height;
        tempBufferPosY = 0;
    }

}
