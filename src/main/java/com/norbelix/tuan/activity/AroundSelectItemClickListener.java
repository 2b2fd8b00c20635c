/*
 * Single-choice handler for a grid in the filter popup: a tap highlights that cell and stores the
 * tapped reservation's id in filterParams under its getValue key.
 */
package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.adapter.FilterGridAdapter;
import com.norbelix.tuan.model.Reservation;

import java.util.ArrayList;

class AroundSelectItemClickListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;
    private final ArrayList reservations;
    private final FilterGridAdapter gridAdapter;

    AroundSelectItemClickListener(final AroundActivity activity, final ArrayList reservations, final FilterGridAdapter gridAdapter) {
        this.activity = activity;
        this.reservations = reservations;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // position indexes the raw reservations list and each element is cast to Reservation, so
        // the grid rows must follow that list's order.
        final Reservation reservation = (Reservation) reservations.get(position);
        gridAdapter.setSelectedPosition(position);
        gridAdapter.notifyDataSetChanged();
        // put replaces any earlier entry with the same key, so choosing another cell with the same
        // value key overwrites the previous choice; nothing is removed here.
        activity.filterParams.put(reservation.getValue(), "" + reservation.getId());
    }
}
