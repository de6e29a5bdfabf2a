package com.brivavan.engine.map.sprite;

import com.brivavan.engine.map.perspective.PMap;

/**
 * The RoleList.java manages the sprites in a map as a linked list. When a
 * sprite is added to the map, it is appended to this list and the map's sprites
 * are sorted by their "y axis value". When a sprite is removed from the list, the
 * pre cursor and the next cursor of its neighbours are changed. This class is
 * used by PMap.java.
 */
public class RoleList {
	
	/** PMap */
	private PMap map;
	/** Role list start */
	public Role start;
	/** Sprite quantity */
	public int size;
	
	public RoleList(PMap map){
		this.map=map;
	}

	/**
	 * Starts a one-element list; map stays null, so add and remove must not be called on a list
	 * built this way.
	 */
	public RoleList(Role start) {
		this.start = start;
		++size;
	}

	/**
	 * Precondition: start is non-null, since start.next is read before any check.
	 */
	private Role getTail() {
		Role p = start;
		if (p.next == null)
			return p;
		while (p.next != null)
			p = p.next;
		return p;
	}

	public void add(Role x) {
		if (start == null) {
			start = x;
		} else {
			// Only non-negative ids are unique; a role whose id is already listed is dropped
			// without changing size, while negative ids may repeat.
			if(x.id>=0){
				if(this.getRole(x.id)!=null) return;
			}
			
			Role tail = getTail();
			tail.next = x;
			x.pre = tail;
		}
		++size;
		// Every successful add re-sorts the whole map, so a newly appended sprite does not stay at
		// the tail.
		map.sortAllSpr();
	}

	/**
	 * Returns the first role with this id, or null when none matches.
	 */
	public Role getRole(int idx) {
		Role p = start;
		while (p != null) {
			if (p.id == idx)
				return p;
			p = p.next;
		}
		return null;
	}

	public void remove(Role x) {
		if(x==null)
			return;
		
		boolean failed = false;
		// The role is hidden and cleared even when it is not in this list.
		x.setVisible(false);
		x.clear();
		if(start==null)
			return;
		// the first sprite to remove
		if (start.equals(x)) {
			start = start.next;
            if(start!=null) start.pre = null;
			x.next = null;
			--size;
		} else {
			boolean noPre = false;
			if (x.pre != null) {
				x.pre.next = x.next;
			}
			else noPre=true;
			if (x.next != null) {
				x.next.pre = x.pre;
			}
			// a role linked on neither side is not in this list
			else failed=noPre;
			if (!failed) {
				x.pre = x.next = null;
				--size;
			}

		}
		// The map is re-sorted after every remove.
		map.sortAllSpr();
	}
	
	public void removeAll(){
		if(size==0)
			return;
		if(start==null)
			return;
		// Unlinks every node so no role keeps references into the dropped chain.
		Role p = start;
		while (p != null) {
			Role tmp = p.next;
			p.pre = null;
			p.next = null;
			p = tmp;
		}
		start.pre = null;
		start.next = null;
		start = null;
		size = 0;
	}
	
	/**
	 * Sorts the sprites in ascending order of their bottom y axis value, so a
	 * sprite with a larger value is located after one with a smaller value.
	 */
	public void sort() {
		if (start == null)
			return;
		// Selection sort on the next links only: each pass moves the smallest bottom y to just
		// after last, then pre links are rebuilt at the end.
		Role p1 = start, pre;
		Role minRole = null;
		// node directly before minRole
		Role beforeMin = null;
		// node placed in the previous pass
		Role last = null;
		while (p1.next != null) {
			pre = p1;
			minRole = p1;
			while (pre.next != null) {
				// Strict greater-than keeps equal bottom y values in their current order.
				if (minRole.getBottomY() > pre.next.getBottomY()) {
					minRole = pre.next;
					beforeMin = pre;
				}
				pre = pre.next;
			}
			if (p1 != minRole) {
				if (p1 == start) {
					start = minRole;
				} else {
					last.next = minRole;
				}
				Role tmp = minRole.next;
				if (p1.next == minRole) {
					minRole.next = p1;
					p1.next = tmp;
				} else {
					minRole.next = p1.next;
					beforeMin.next = p1;
					p1.next = tmp;
				}
			}
			p1 = minRole.next;
			last = minRole;
		}
		// The passes above only rewrite next links, so every pre link is repaired here.
		p1 = start;
		start.pre = null;
		while (true) {
			if (p1 == null || p1.next == null)
				break;
			p1.next.pre = p1;
			p1 = p1.next;
		}
	}

	/**
	 * Moves s at most one place toward its new position; a fast mover needs several calls or a
	 * full sort.
	 */
	public void sort(Role s, boolean trendDown) {
		if (trendDown) { // sprite movements trend to its next
			if (s.next == null)
				return;
			if (s.getBottomY() > s.next.getBottomY()) {
				swap(s, s.next);
			}
		} else { // sprite movements trend to its previous
			if (s.pre == null)
				return;
			if (s.getBottomY()<s.pre.getBottomY()) {
				swap(s.pre, s);
			}
		}
	}

	/**
	 * Swaps neighbours i then j, where j must be i.next; next and pre links are updated and start
	 * moves to j when i is the head.
	 */
	public void swap(Role i, Role j) {
		Role tmp = i.pre;
		i.next = j.next;
		j.next = i;
		if (tmp != null) {
			tmp.next = j;
		}
		if (start == i) {
			start = j;
		}
		j.pre = tmp;
		i.pre = j;
		if (i.next != null) {
			i.next.pre = i;
		}
	}
}
