/*
 * Keeps the markers in the order added, so a tap index from the map resolves to its OverlayItem
 * and reaches the listener.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;
import com.amap.mapapi.map.Overlay;

import java.util.ArrayList;

/**
 * A layer of map markers sharing one icon; tells a listener when a marker is tapped.
 */
public class MarkerOverlay extends Overlay {

	public interface OnTapListener {
		void onTap(OverlayItem item);
	}

	final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	OnTapListener tapListener;

	/** The map (a stand-in) draws nothing, so the icon is not kept. */
	public MarkerOverlay(Drawable marker, Context context) {
	}

	public void addItem(OverlayItem item) {
		items.add(item);
	}

	public void setOnTapListener(OnTapListener tapListener) {
		this.tapListener = tapListener;
	}

	/** Called by the map when the marker at index is tapped. */
	protected boolean onTap(int index) {
		if (tapListener != null)
			tapListener.onTap(items.get(index));
		return true;
	}
}
