/*
 * Tree node with parent, two children and a next link, plus an index range, row and column span,
 * colour, depth and values.
 */
package unnamed;

import multime.MultiME;

public final class TreeNode {
	
	/**
	 * The index range starts at -1 rather than 0, as do the row and column fields.
	 */
	short minIndex = -1;
	short maxIndex = -1;
	TreeNode parent = null;
	TreeNode leftChild = null;
	TreeNode rightChild = null;
	TreeNode next = null;	
	String label = null;
	String tag = null;
	
	byte colour = -1;
	byte depth = -1;
	
	Object value = null;
	Object[] values = null;
	int count = 0;
	boolean leaf = true;
	
	short startRow = -1;
	short startCol = -1;
	short endRow = -1;
	short endCol = -1;

	static {
		MultiME.classLoaded("s");
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("s");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
