/*
 * Resolves images for Html text by reading each image source as a drawable resource id and giving
 * the drawable its intrinsic size as bounds.
 */
package com.norbelix.tuan.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

class FeedbackImageGetter implements Html.ImageGetter {
    final FankuiActivity activity;

    FeedbackImageGetter(FankuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String imageId) {
        // A source that is not a decimal int makes parseInt throw.
        Drawable drawable = activity.getResources().getDrawable(Integer.parseInt(imageId));
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
