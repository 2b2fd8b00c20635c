/*
 * Opens PhotoViewPagerActivity for the current goods, passing DetailActivity's goods object in the
 * intent under the key goodsdetail.
 */
package com.norbelix.tuan.activity;

import android.content.Intent;
import android.view.View;

class PhotoViewClickListener implements View.OnClickListener {
    final DetailActivity activity;

    PhotoViewClickListener(DetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent(this.activity, PhotoViewPagerActivity.class);
        intent.putExtra("goodsdetail", this.activity.goods);
        this.activity.startActivity(intent);
    }
}
