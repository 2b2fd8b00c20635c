/*
 * Listener told of a selected name with its position, or of a new position alone.
 */
package com.norbelix.tuan.widget;

public interface ItemSelectionListener {
	public void onItemSelected(String name, int position);

	public void onPositionChanged(int position);
}
