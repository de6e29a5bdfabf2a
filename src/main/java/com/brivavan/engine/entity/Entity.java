/*
 * Finds tile paths on the map held by the MapManager with an A* search: the request methods turn
 * pixel positions into tile coordinates and call one of the search variants. Each search keeps its
 * open and closed sets as singly linked lists behind two static sentinel nodes and takes its nodes
 * from NodePool. Node.set reads the static endx and endy, so the goal must be stored before any
 * node of a search is created. The result is rebuilt by following fatherNode links from the goal
 * back to the start, either packed as one int per tile or as pixel centers. The lists, goal and
 * moveList buffer are all static, so only one search may run at a time.
 */
package com.brivavan.engine.entity;

import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

import java.lang.reflect.Array;

public class Entity {
   /**
    * Goal tile of the current search; Node.set reads these for its distance estimate, so they must
    * hold the goal before any node of that search is set.
    */
   protected static int endx;
   protected static int endy;
   public static Entity instance;
   /**
    * Equal to the size given to moveList, which bounds how many tiles a packed path can hold.
    */
   private static final int maxStep = 2048;
   /**
    * Neighbour offsets, paired by index with offsety and chosen in the static block.
    */
   private static int[] offsetx;
   private static int[] offsety;
   private static final int dirCount;
   /**
    * Sentinel heads of the open and closed lists; real entries start at nextNode and are appended
    * at the tail.
    */
   private static Node openHead;
   private static Node closedHead;
   /**
    * Scratch buffer holding packed tiles from goal to start before they are copied out in reverse.
    */
   private static final int[] moveList;
   private MapManager norm;

   public Entity(MapManager norm) {
      this.norm = norm;
      instance = this;
   }

   /**
    * Checks passability per role through canPass, writes the start-to-goal packed tiles into
    * role.tempPath and sets role.pIndex to 0; when the goal can't be reached it clears role.path
    * instead.
    */
   private final int[] AStar(int startx, int starty, int endx, int endy, Role role, int passType) {
      Entity.endx = endx;
      Entity.endy = endy;
      openHead.nextNode = null;
      closedHead.nextNode = null;
      AddList(openHead, NodePool.newObject().set(startx, starty, (Node)null));

      Node _close;
      // Each pass takes the cheapest open node; the update clause moves it to the closed list, but
      // the goal break skips that, so the goal stays in the open list.
      for(_close = null; openHead.nextNode != null; AddList(closedHead, _close)) {
         _close = getMiniCostList();
         if(_close.x == endx && _close.y == endy) {
            break;
         }

         removeList(openHead, _close);

         for(int i = 0; i < dirCount; ++i) {
            int _x = _close.x + offsetx[i];
            int _y = _close.y + offsety[i];
            // A tile already in either list is skipped, so a queued tile keeps the parent that
            // first reached it and its cost is never lowered.
            if(_x >= 0 && _x < this.norm.map.tileXSum && _y >= 0 && _y < this.norm.map.tileYSum && !checkNodeInOneList(_x, _y, openHead) && !checkNodeInOneList(_x, _y, closedHead)) {
               // True only for diagonal offsets such as (-1, -1); a diagonal also needs both
               // orthogonal tiles it passes between to be passable, so the path never cuts a
               // blocked corner.
               if(Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                  if(this.norm.map.canPass(role, _x, _y, passType) && this.norm.map.canPass(role, _close.x + offsetx[i], _close.y, passType) && this.norm.map.canPass(role, _close.x, _close.y + offsety[i], passType)) {
                     AddList(openHead, NodePool.newObject().set(_x, _y, _close));
                  }
               } else if(this.norm.map.canPass(role, _x, _y, passType)) {
                  AddList(openHead, NodePool.newObject().set(_x, _y, _close));
               }
            }
         }
      }

      // The loop ends either through the goal break, which leaves the goal in the open list, or by
      // emptying the open list; only the goal break makes this true.
      if(openHead.nextNode != null || _close.x == endx && _close.y == endy) {
         int count = 0;
         Node node = _close;

         // Walks from the goal back to the start; for example tile (3, 5) is stored as (5 << 16) +
         // 3 = 327683.
         while(node != null) {
            // tile coordinates packed as (y << 16) + x
            moveList[count] = (node.y << 16) + node.x;
            node = node.fatherNode;
            ++count;
         }

         role.tempPath = new int[count];

         // Reverses the buffer so index 0 is the start tile and the last entry the goal.
         for(int i = 0; i < count; ++i) {
            role.tempPath[count - i - 1] = moveList[i];
         }

         role.pIndex = 0;
      } else {
         role.path = (float[][])null;
      }

      // Empties both lists and marks every pool node free, so the next search starts from nothing
      // and reuses the same nodes.
      openHead.nextNode = null;
      closedHead.nextNode = null;
      NodePool.reset();
      return role.tempPath;
   }

   /**
    * Same search, but passability comes only from isPassType with no role; returns count-by-2
    * pixel coordinates from start to goal, or null when the goal can't be reached.
    */
   private final int[][] AStar(int startx, int starty, int endx, int endy, int passType) {
      Entity.endx = endx;
      Entity.endy = endy;
      openHead.nextNode = null;
      closedHead.nextNode = null;
      int[][] path = null;
      AddList(openHead, NodePool.newObject().set(startx, starty, (Node)null));

      Node _close;
      for(_close = null; openHead.nextNode != null; AddList(closedHead, _close)) {
         _close = getMiniCostList();
         if(_close.x == endx && _close.y == endy) {
            break;
         }

         removeList(openHead, _close);

         for(int i = 0; i < dirCount; ++i) {
            int _x = _close.x + offsetx[i];
            int _y = _close.y + offsety[i];
            if(_x >= 0 && _x < this.norm.map.tileXSum && _y >= 0 && _y < this.norm.map.tileYSum && !checkNodeInOneList(_x, _y, openHead) && !checkNodeInOneList(_x, _y, closedHead)) {
               if(Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                  if(this.norm.map.isPassType(_x, _y, passType) && this.norm.map.isPassType(_close.x + offsetx[i], _close.y, passType) && this.norm.map.isPassType(_close.x, _close.y + offsety[i], passType)) {
                     AddList(openHead, NodePool.newObject().set(_x, _y, _close));
                  }
               } else if(this.norm.map.isPassType(_x, _y, passType)) {
                  AddList(openHead, NodePool.newObject().set(_x, _y, _close));
               }
            }
         }
      }

      if(openHead.nextNode != null || _close.x == endx && _close.y == endy) {
         Node node = _close;
         int count = 0;

         // This pass only counts the tiles on the chain so the array can be sized.
         while(node != null) {
            node = node.fatherNode;
            ++count;
         }

         int[] dims = new int[]{count, 2};
         // Equivalent to new int[count][2].
         path = (int[][])Array.newInstance(Integer.TYPE, dims);

         // pixel coordinates of each tile's center
         for(int i = 0; i < count; ++i) {
            // Filled back to front while walking from the goal; with a tileWH of 32, tile x 3
            // gives 3 * 32 + 16 = 112.
            path[count - i - 1][0] = _close.x * PMap.tileWH + PMap.tileWH / 2;
            path[count - i - 1][1] = _close.y * PMap.tileWH + PMap.tileWH / 2;
            _close = _close.fatherNode;
         }
      }

      openHead.nextNode = null;
      closedHead.nextNode = null;
      NodePool.reset();
      return path;
   }

   /**
    * Same search as the pixel variant but returns packed tiles in start-to-goal order without
    * touching any Role, or null when the goal can't be reached.
    */
   private final int[] AStar_old(int startx, int starty, int endx, int endy, int passType) {
      Entity.endx = endx;
      Entity.endy = endy;
      openHead.nextNode = null;
      closedHead.nextNode = null;
      Node _close = null;
      AddList(openHead, NodePool.newObject().set(startx, starty, (Node)null));

      int[] path;
      while(openHead.nextNode != null) {
         _close = getMiniCostList();
         if(_close.x == endx && _close.y == endy) {
            break;
         }

         removeList(openHead, _close);

         for(int i = 0; i < dirCount; ++i) {
            int _x = _close.x + offsetx[i];
            int _y = _close.y + offsety[i];
            if(_x >= 0 && _x < this.norm.map.tileXSum && _y >= 0 && _y < this.norm.map.tileYSum && !checkNodeInOneList(_x, _y, openHead) && !checkNodeInOneList(_x, _y, closedHead)) {
               if(Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                  if(this.norm.map.isPassType(_x, _y, passType) && this.norm.map.isPassType(_close.x + offsetx[i], _close.y, passType) && this.norm.map.isPassType(_close.x, _close.y + offsety[i], passType)) {
                     AddList(openHead, NodePool.newObject().set(_x, _y, _close));
                  }
               } else if(this.norm.map.isPassType(_x, _y, passType)) {
                  AddList(openHead, NodePool.newObject().set(_x, _y, _close));
               }
            }
         }

         AddList(closedHead, _close);
      }

      if(openHead.nextNode == null && (_close.x != endx || _close.y != endy)) {
         path = null;
      } else {
         int count = 0;
         Node node = _close;

         while(node != null) {
            moveList[count] = (node.y << 16) + node.x;
            node = node.fatherNode;
            ++count;
         }

         path = new int[count];

         for(int i = 0; i < count; ++i) {
            path[count - i - 1] = moveList[i];
         }
      }

      openHead.nextNode = null;
      closedHead.nextNode = null;
      NodePool.reset();
      return path;
   }

   /**
    * Walks to the tail before linking, so lists keep insertion order; the appended node keeps its
    * own nextNode, so it must be null or whatever follows it is linked in too.
    */
   private static final void AddList(Node head, Node node) {
      while(head.nextNode != null) {
         head = head.nextNode;
      }

      head.nextNode = node;
   }

   /**
    * Linear scan matching by tile coordinates rather than identity; an empty list gives false.
    */
   private static final boolean checkNodeInOneList(int x, int y, Node head) {
      Node node = head.nextNode;

      do {
         if(node == null) {
            return false;
         }

         if(node.x == x && node.y == y) {
            return true;
         }
      } while((node = node.nextNode) != null);

      return false;
   }

   /**
    * Once an instance exists, norm is ignored; the constructor also stores itself here, so this
    * returns the most recently constructed Entity.
    */
   public static Entity getInstance(MapManager norm) {
      if(instance == null) {
         instance = new Entity(norm);
      }

      return instance;
   }

   /**
    * Expects a non-empty open list because it reads the first node's nextNode; the strict
    * comparison means the earliest added node wins among equal costs.
    */
   private static final Node getMiniCostList() {
      Node node = openHead.nextNode;
      Node head = node.nextNode;

      do {
         if(head == null) {
            return node;
         }

         if(head.c < node.c) {
            node = head;
         }
      } while((head = head.nextNode) != null);

      return node;
   }

   /**
    * Unlinks by identity; a node that isn't in the list leaves it unchanged.
    */
   private static final void removeList(Node head, Node node) {
      Node _father = head;
      head = head.nextNode;

      do {
         if(head == null) {
            return;
         }

         if(head == node) {
            _father.nextNode = head.nextNode;
            // The caller appends this node to the closed list next, and without this AddList would
            // chain the rest of the open list behind it.
            head.nextNode = null;
            return;
         }

         _father = head;
      } while((head = head.nextNode) != null);

   }

   /**
    * Runs the role-based search but returns a new packed array, leaving role unchanged; null when
    * the goal can't be reached.
    */
   private final int[] testAStar(int startx, int starty, int endx, int endy, Role role, int passType) {
      Entity.endx = endx;
      Entity.endy = endy;
      openHead.nextNode = null;
      closedHead.nextNode = null;
      AddList(openHead, NodePool.newObject().set(startx, starty, (Node)null));

      Node _close;
      for(_close = null; openHead.nextNode != null; AddList(closedHead, _close)) {
         _close = getMiniCostList();
         if(_close.x == endx && _close.y == endy) {
            break;
         }

         removeList(openHead, _close);

         for(int i = 0; i < dirCount; ++i) {
            int _x = _close.x + offsetx[i];
            int _y = _close.y + offsety[i];
            if(_x >= 0 && _x < this.norm.map.tileXSum && _y >= 0 && _y < this.norm.map.tileYSum && !checkNodeInOneList(_x, _y, openHead) && !checkNodeInOneList(_x, _y, closedHead)) {
               if(Math.abs(offsetx[i]) - Math.abs(offsety[i]) == 0) {
                  if(this.norm.map.canPass(role, _x, _y, passType) && this.norm.map.canPass(role, _close.x + offsetx[i], _close.y, passType) && this.norm.map.canPass(role, _close.x, _close.y + offsety[i], passType)) {
                     AddList(openHead, NodePool.newObject().set(_x, _y, _close));
                  }
               } else if(this.norm.map.canPass(role, _x, _y, passType)) {
                  AddList(openHead, NodePool.newObject().set(_x, _y, _close));
               }
            }
         }
      }

      int[] path;
      if(openHead.nextNode == null && (_close.x != endx || _close.y != endy)) {
         path = null;
      } else {
         int count = 0;
         Node node = _close;

         while(node != null) {
            moveList[count] = (node.y << 16) + node.x;
            node = node.fatherNode;
            ++count;
         }

         path = new int[count];

         for(int i = 0; i < count; ++i) {
            path[count - i - 1] = moveList[i];
         }
      }

      openHead.nextNode = null;
      closedHead.nextNode = null;
      return path;
   }

   /**
    * Turns the role's position and its target's position from pixels into tiles by truncating and
    * dividing by PMap.tileWH, then searches with pass type 0.
    */
   public final int[] request(Role npc) {
      int X = (int)npc.x / PMap.tileWH;
      int Y = (int)npc.y / PMap.tileWH;
      int toX = (int)npc.target.x / PMap.tileWH;
      int toY = (int)npc.target.y / PMap.tileWH;
      return this.AStar(X, Y, toX, toY, npc, 0);
   }

   public final int[] request(Role npc, int x, int y) {
      int X = (int)npc.x / PMap.tileWH;
      int Y = (int)npc.y / PMap.tileWH;
      int toX = x / PMap.tileWH;
      int toY = y / PMap.tileWH;
      return this.AStar(X, Y, toX, toY, npc, 0);
   }

   /**
    * Takes the goal in pixels and passes the given pass type on to canPass.
    */
   public final int[] request(Role npc, int x, int y, int getPassType) {
      int X = (int)npc.x / PMap.tileWH;
      int Y = (int)npc.y / PMap.tileWH;
      int toX = x / PMap.tileWH;
      int toY = y / PMap.tileWH;
      return this.AStar(X, Y, toX, toY, npc, getPassType);
   }

   /**
    * The start pixel position gives the start tile and endX/endY the goal tile; returns pixel
    * centers from the search without a role.
    */
   public final int[][] request(float startX, float startY, int endX, int endY, int getPassType) {
      int toX = (int)startX / PMap.tileWH;
      int toY = (int)startY / PMap.tileWH;
      int fromX = endX / PMap.tileWH;
      int fromY = endY / PMap.tileWH;
      return this.AStar(toX, toY, fromX, fromY, getPassType);
   }

   public final int[] testRequest(Role npc, int endX, int endY) {
      int toX = (int)npc.x / PMap.tileWH;
      int toY = (int)npc.y / PMap.tileWH;
      int fromX = endX / PMap.tileWH;
      int fromY = endY / PMap.tileWH;
      return this.testAStar(toX, toY, fromX, fromY, npc, 0);
   }

   static {
      // 1 selects all eight neighbours, 0 the four orthogonal ones, and any other value only left
      // and right moves.
      if(Sys.ASTAR_DIRECT == 1) {
         offsetx = new int[]{-1, -1, -1, 0, 1, 1, 1, 0};
         offsety = new int[]{-1, 0, 1, 1, 1, 0, -1, -1};
      } else if(Sys.ASTAR_DIRECT == 0) {
         offsetx = new int[]{1, -1, 0, 0};
         offsety = new int[]{0, 0, 1, -1};
      } else {
         offsetx = new int[]{1, -1};
         offsety = new int[]{0, 0};
      }

      dirCount = offsetx.length;
      openHead = new Node();
      closedHead = new Node();
      moveList = new int[2048];
   }
}
