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
         if(this.activity.favoriteHelper.queryGoodsDetail(this.activity.goods.getName()) != null) {
            this.activity.favoriteHelper.deleteGoodsById(this.activity.goods.getName());
         }

         this.activity.goodsList = this.activity.favoriteHelper.queryGoodsList("");
         if(this.activity.goodsList != null && this.activity.goodsList.size() >= 30) {
            this.activity.favoriteHelper.deleteOldGoods(this.activity.goodsList);
         }

         this.activity.favoriteHelper.insertGoodsDetail(this.activity.goods);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
