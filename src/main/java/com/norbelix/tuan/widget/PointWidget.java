/*
 * A horizontal row of page-indicator dots drawn with point_selector, in which the enabled dot
 * marks the current page. setPointCount appends the given number of dots and then enables only the
 * first one; setPoint enables the dot at index and disables all the others.
 */
package com.norbelix.tuan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norbelix.tuan.R;

import java.util.ArrayList;

public class PointWidget extends LinearLayout {

  Context context;
  LinearLayout.LayoutParams pointParams;
  /**
   * Holds the dot views in the order they were added; an index into this list is the page index
   * used by setPoint.
   */
  ArrayList points;
  ImageView pointView;

  public PointWidget(Context context){
    super(context);
    this.context = context;
    initFields();
    setOrientation(LinearLayout.HORIZONTAL);
  }

  public PointWidget(Context context,AttributeSet attrs){
    super(context,attrs);
    this.context = context;
    initFields();
    setOrientation(LinearLayout.HORIZONTAL);
  }

  private void initFields(){
    pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);;
    points = new ArrayList();
  }

  public void setPoint(int index) {

    // An index outside 0 to size - 1 matches no dot, so every dot ends up disabled.
    for(int c=0; c < points.size(); c++) {
      if (c == index){
        ((View)points.get(index)).setEnabled(true);
      }else{
        ((View)points.get(c)).setEnabled(false);
      }
    }

  }
  public void setPointCount(int count){
    // Dots are appended, so a second call adds to the existing row instead of replacing it.
    for(int i = 0; i < count; i++){

      pointView = new ImageView(context);
      pointView.setImageResource(R.drawable.point_selector);
      pointView.setPadding(5, 0, 5, 0);
      pointView.setEnabled(false);
      // All dots share one LayoutParams object with 5 px of padding on each side.
      pointView.setLayoutParams(pointParams);

      if(points.size() ==0){
        pointView.setEnabled(true);
      }else{
        ((View)points.get(0)).setEnabled(true);
      }


      points.add(pointView);
      addView(pointView);
    }
    // With a count of 0 and no earlier dots, setPoint(0) has nothing to change.
    setPoint(0);


  }
}
