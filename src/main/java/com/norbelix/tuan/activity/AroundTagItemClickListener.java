package com.norbelix.tuan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norbelix.tuan.adapter.FilterGridAdapter2;
import com.norbelix.tuan.model.Reservation;

import java.util.ArrayList;

/**
 * Multi-select tag grid where each tap toggles one tag on or off.
 */
class AroundTagItemClickListener implements AdapterView.OnItemClickListener {
    final AroundActivity activity;
    private final ArrayList reservations;
    private final FilterGridAdapter2 gridAdapter2;

    AroundTagItemClickListener(final AroundActivity activity, final ArrayList reservations, final FilterGridAdapter2 gridAdapter2) {
        this.activity = activity;
        this.reservations = reservations;
        this.gridAdapter2 = gridAdapter2;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        final Reservation reservation = (Reservation) reservations.get(position);
        ((Reservation) reservations.get(position)).setActive(!reservation.isActive());
        gridAdapter2.setItems(reservations);
        gridAdapter2.notifyDataSetChanged();
        // filterParams is keyed by getValue, with getId as the value. A tap removes the
        // key if it is present and adds it otherwise, so tags sharing a value share one entry.
        if (activity.filterParams.containsKey(reservation.getValue())) {
            activity.filterParams.remove(reservation.getValue());
        } else {
            activity.filterParams.put(reservation.getValue(), "" + reservation.getId());
        }
    }
}
