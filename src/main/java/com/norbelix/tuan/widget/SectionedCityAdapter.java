/*
 * Flattens section titles and HighlightView items into one list of rows, with each String title
 * followed by the items whose initial equals it. The first section also collects every item whose
 * hot rank is above 0. sectionPositions records the row where each title lands, so callers can
 * jump to a section. The row type, title or item, decides which view class is built or reused.
 */
package com.norbelix.tuan.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.norbelix.tuan.model.HighlightView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 城市列表
 */
public class SectionedCityAdapter extends BaseAdapter {
	/**
	 * Entry i is the row of section i's title, and one extra final entry equals the total row
	 * count.
	 */
	private ArrayList sectionPositions = new ArrayList();
	
	private ArrayList items = new ArrayList();

	private void bindCell(CityCell aCell, Object aItem) {
		aCell.bind(aItem);
	}

	public SectionedCityAdapter(ArrayList aSections, ArrayList aItems) {
		sectionPositions.add(Integer.valueOf(0));

		int offset = 0;
		for (int i = 0; i <= aSections.size() - 1; i++) {
			String section = (String)aSections.get(i);
			items.add(section);
			offset++;

			// 第一个分组额外收录所有 level 大于 0 的项
			Iterator<HighlightView> iterator = aItems.iterator();
			while(iterator.hasNext()) {
				HighlightView view = iterator.next();
				// Because && binds tighter than ||, an item with rank above 0 can appear twice:
				// in the first section and under its own initial.
				if (( view.initial).equals(section) || i == 0 && view.city.getHotRank() > 0) {
					items.add(view);
					offset++;
				}
			}

			// Example: sections A and B; x has initial A and rank 0; y has initial B and rank 2.
			// Section A gives rows 0–2 (A, x, y), section B gives rows 3–4 (B, y), so the
			// positions are 0, 3, 5.
			sectionPositions.add(Integer.valueOf(offset));
		}
	}

	public int getSectionPosition(int index) {
		return ((Integer)sectionPositions.get(index)).intValue();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public int getItemViewType(int position) {
		byte viewType;
		if (items.get(position).getClass().equals(String.class)) {
			viewType = 0;
		} else {
			viewType = 1;
		}

		return viewType;
	}

	public View getView(int position, View view, ViewGroup group) {
		Object item = items.get(position);

		if (view == null) {
			if (getItemViewType(position) == 0) {
				SectionHeader sectionHeader = new SectionHeader(group.getContext());
				view = sectionHeader;
				sectionHeader.bind(item);
				view.setEnabled(false);
			} else {
				CityCell cell = new CityCell(group.getContext());
				view = cell;
				bindCell(cell, item);
			}
		} else if (getItemViewType(position) == 0) {
			((SectionHeader)view).bind(item);
		} else {
			bindCell((CityCell)view, item);
		}

		return view;
	}

	public int getViewTypeCount() {
		return 2;
	}
}
