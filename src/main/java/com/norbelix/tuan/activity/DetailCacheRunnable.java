package com.norbelix.tuan.activity;

class DetailCacheRunnable implements Runnable {
   final DetailActivity activity;

   DetailCacheRunnable(DetailActivity activity) {
      this.activity = activity;
   }

   /**
    * Keeps history unique and bounded: removes any old copy, trims once 30 or more entries exist,
    * then saves this goods last.
    */
   public void run() {
      try {
         if(this.activity.favoriteHelper.findGoods(this.activity.goods.getId()) != null) {
            this.activity.favoriteHelper.deleteGoods(this.activity.goods.getId());
         }

         this.activity.goodsList = this.activity.favoriteHelper.listGoods("");
         if(this.activity.goodsList != null && this.activity.goodsList.size() >= 30) {
            this.activity.favoriteHelper.trimHistory(this.activity.goodsList);
         }

         this.activity.favoriteHelper.saveGoods(this.activity.goods);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
