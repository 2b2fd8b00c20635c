/*
 * A vertical index bar of 27 keys, the hot-city key and A to Z, that maps the y position of a
 * touch to a key and reports it to an ItemSelectionListener. Each key is a TextView one cell high
 * inside container, and the cell height is the bar's height divided by 27, cached on first use. A
 * down touch highlights the bar and selects a key, each move selects again, and an up clears the
 * highlight and reports onPositionChanged. Touches are ignored while touchEnabled is false.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbelix.tuan.R;

import java.util.ArrayList;

public class JumpListBar extends LinearLayout implements View.OnTouchListener {
    private LinearLayout container;
    boolean keysAdded;
    private int cellHeight;
    private ItemSelectionListener listener;
    /**
     * Key strings in display order; a key's index is the touched row number and is the position
     * passed to the listener.
     */
    private ArrayList keys = new ArrayList();
    private boolean pressed;
    /**
     * Starts false and is not set in this class, so onTouch ignores every touch until other code
     * in the package turns it on.
     */
    boolean touchEnabled;

    public JumpListBar(Context context) {
        super(context);

        this.initView(context);
    }

    public JumpListBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initView(context);
    }

    /**
     * Adds the hot-city key first, then the letters 'A' to 'Z' by char code (65 to 90). That gives
     * 27 keys whose indexes match the section order CityJumpList builds.
     */
    final void addAllKeys() {
        this.addKey("热门");

        for (int i = 'A'; i <= 'Z'; i++) {
            this.addKey(String.valueOf((char) i));
        }
    }

    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.jumplist_bar, this);
        this.container = (LinearLayout) this.findViewById(R.id.container);

        this.container.setOnTouchListener(this);
        this.getViewTreeObserver().addOnPreDrawListener(
                new JumpListBarPreDrawListener(this));
    }

    /**
     * The pressed flag keeps the drawable from being loaded again on every event of a gesture.
     */
    private void setPressedBackground() {
        if (!this.pressed) {
            this.container
                    .setBackgroundDrawable(getResources().getDrawable(
                            R.drawable.jumplist_bar_press_background));
            this.pressed = true;
        }
    }

    /**
     * Only resets to maskColor if the bar is currently highlighted.
     */
    private void clearPressedBackground() {
        if (this.pressed) {
            this.container.setBackgroundColor(getResources().getColor(
                    R.color.maskColor));
            this.pressed = false;
        }
    }

    /**
     * Returns height / 27; for example, 540 px gives 20 px per key. While the bar is unmeasured
     * the height is 0, so 0 is returned and not cached. Once a nonzero value is cached, it is not
     * recomputed if the bar later changes size.
     */
    private int getCellHeight() {
        if (this.cellHeight == 0) {
            // the bar holds 27 keys: the hot-city key and A to Z
            this.cellHeight = this.getHeight() / 27;
        }

        return this.cellHeight;
    }

    public void addKey(String key) {
        this.keys.add(key);

        TextView cell = new TextView(this.getContext());
        cell.setText(key);

        // Every key gets the same fixed height, so key i spans y from i * cellHeight to (i + 1) *
        // cellHeight. onTouch relies on this.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, this.getCellHeight());
        params.gravity = Gravity.CENTER_HORIZONTAL;

        cell.setLayoutParams(params);

        // Bars shorter than 450 px get 10sp text and bars shorter than 600 px get 12sp; taller
        // bars keep the layout's default size.
        if (this.getHeight() < 450) {
            cell.setTextSize(10.0F);
        } else if (this.getHeight() < 600) {
            cell.setTextSize(12.0F);
        }

        this.container.addView(cell);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!this.touchEnabled) {
            return false;
        } else {
            // Rows are counted from the top of the container. With 20 px rows, y = 65 gives
            // floor(3.25) = 3, the fourth key.
            int position = (int) FloatMath.floor(event.getY() / this.getCellHeight());

            // A touch above the first row or below the last row gives a position outside 0 to size
            // - 1, and that event is ignored whatever its action.
            if (position >= 0 && position <= this.keys.size() - 1) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.setPressedBackground();
                    this.listener.onItemSelected((String) this.keys.get(position),
                            position);

                    // Returning true on down claims the gesture, so the later move and up events
                    // reach this listener.
                    return true;
                }

                // Every move event is reported, even while the finger stays on the same key, so
                // the listener can receive repeats.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    this.listener.onItemSelected((String) this.keys.get(position),
                            position);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.clearPressedBackground();
                    this.listener.onPositionChanged(position);
                } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    this.clearPressedBackground();
                }

                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * onTouch calls the listener without a null check, so it has to be set before touches are
     * enabled.
     */
    public void setListener(ItemSelectionListener listener) {
        this.listener = listener;
    }
}
