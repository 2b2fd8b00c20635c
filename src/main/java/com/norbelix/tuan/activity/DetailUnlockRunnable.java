/*
 * Re-enables collecting on DetailActivity by setting collectEnabled to true; this class never
 * clears it.
 */
package com.norbelix.tuan.activity;

class DetailUnlockRunnable implements Runnable {
   final DetailActivity activity;

   DetailUnlockRunnable(DetailActivity activity) {
      this.activity = activity;
   }

   public void run() {
      this.activity.collectEnabled = true;
   }
}
