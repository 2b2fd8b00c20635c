/*
 * Records the activity's goods in the browsing-history store. An entry with the same id is deleted
 * first so it is inserted again. Once 30 or more entries exist, deleteOldGoods is given the full
 * list before the insert.
 */
package com.norbelix.tuan.activity;

class DetailCacheRunnable implements Runnable {
   final DetailActivity activity;

   DetailCacheRunnable(DetailActivity activity) {
      this.activity = activity;
   }

   public void run() {
      try {
         if(this.activity.historyStore.queryGoodsDetail(this.activity.goods.getId()) != null) {
            this.activity.historyStore.deleteGoodsById(this.activity.goods.getId());
         }

         this.activity.historyList = this.activity.historyStore.queryGoodsList("");
         if(this.activity.historyList != null && this.activity.historyList.size() >= 30) {
            this.activity.historyStore.deleteOldGoods(this.activity.historyList);
         }

         this.activity.historyStore.insertGoodsDetail(this.activity.goods);
      } catch (Exception e) {
         // A failing step skips all later ones and is only printed.
         e.printStackTrace();
      }

   }
}
