/*
 * An Entity that keeps ordered children in a Vector. update and paint work on a snapshot array, so
 * children can be removed while the list is being updated. Any child that is not visible after its
 * own update is dropped, which is how a child that has left goes away. Children paint in insertion
 * order, so later ones draw over earlier ones. The scroll value is only stored here.
 */
package main.b;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// 有序的对象列表，也是一个组合对象
public class EntityList extends Entity {
	private Vector items = new Vector();
	private int scrollY;

	public void clear() {
		items.removeAllElements();
	}

	public void addAll(EntityList list) {
		// Adds the same objects, not copies, so both lists then share them.
		for (int i = 0; i < list.getChildCount(); i++) {
			addChild(list.getChild(i));
		}
	}

	public void addChild(Entity e) {
		items.addElement(e);
	}

	public void remove(Entity e) {
		// addChild allows duplicates; this removes only the first occurrence.
		items.removeElement(e);
	}

	public Entity getChild(int i) {
		return (Entity) items.elementAt(i);
	}

	public int getChildCount() {
		return items.size();
	}

	public Entity[] getChildren() {
		Entity[] all = new Entity[items.size()];
		items.copyInto(all);
		return all;
	}

	// children that have folded away drop out of the list
	public void update() {
		// A snapshot, because remove inside this loop would otherwise shift the indices of the
		// live Vector.
		Entity[] all = getChildren();
		for (int i = 0; i < all.length; i++) {
			all[i].update();
			if (!all[i].isVisible()) {
				remove(all[i]);
			}
		}
	}

	public void paint(Graphics g) {
		Entity[] all = getChildren();
		for (int i = 0; i < all.length; i++) {
			all[i].paint(g);
		}
	}

	public void keyPressed(int keyCode) {
	}

	public void keyReleased(int keyCode) {
	}

	public void keyRepeated(int keyCode) {
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollY(int y) {
		scrollY = y;
	}

	public void scrollBy(int dy) {
		scrollY += dy;
	}
}
