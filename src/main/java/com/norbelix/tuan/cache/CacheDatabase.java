/*
 * Keeps the app's local cache in SQLite and reads it back. The cache holds hot and recorded search
 * keywords, one row of usage counters, pushed messages, offline goods details and the city list.
 * Every public method gets its own database handle from the helper, runs one statement or one
 * batch, and closes the handle in finally, so no connection is held between calls and the methods
 * can be called in any order. Errors are caught and printed, not thrown, so callers see a null
 * result or missing rows instead of an exception. Goods rows flatten the photo list and the shop
 * fields into delimited strings, and the two goods query methods split them back apart.
 */
package com.norbelix.tuan.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Counters;
import com.norbelix.tuan.model.Highlight;
import com.norbelix.tuan.model.Merchant;
import com.norbelix.tuan.model.Rating;
import com.norbelix.tuan.model.Voucher;

import java.util.ArrayList;
import java.util.List;

public class CacheDatabase {
    /**
     * Source of every SQLiteDatabase handle used below. It is created once in the constructor and
     * shared by all methods; each call opens and closes its own handle through it.
     */
    private TuanDatabaseHelper helper;
    private Context context;

    /**
     * Only stores the context and builds the helper. No database is opened until a method asks for
     * one.
     */
    public CacheDatabase(Context context) {
        this.context = context;
        helper = new TuanDatabaseHelper(this.context);
    }

    /**
     * 将热门关键词保存到数据库中
     * 
     * @param keywords
     */
    public void insertHotKeywords(List<Rating> keywords) {
        // A null list returns at once without opening the database. An empty list still opens the
        // database and commits an empty transaction.
        if (keywords != null) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                // Grouping the inserts in one transaction makes them commit together at
                // endTransaction rather than one by one.
                db.beginTransaction();
                for (int i = 0; i < keywords.size(); i++) {
                    Rating rating = keywords.get(i);
                    // Null is bound for _id, so the table definition decides the row id. Rows are
                    // only appended here, and clearHotKeywords is the only method in this class
                    // that empties the table.
                    db.execSQL("Insert into HotKeywordTable(_id,name,type,url) values(?,?,?,?)",
                            new Object[] { null, rating.getKeyword(), rating.getType(), rating.getUrl() });
                }
                db.setTransactionSuccessful();
                db.endTransaction();

            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 根据关键词获取数量
     * 
     * @param key
     * @return
     */
    public Rating queryKeyword(String key) {
        SQLiteDatabase db = null;
        // Stays null when no row has this name or when any step throws. Callers use a null result
        // to mean "not recorded yet".
        Rating rating = null;
        try {
            db = helper.getReadableDatabase();
            // The key is bound as a parameter, so quotes in it do not change the statement.
            Cursor cur = db.rawQuery("select _id,name,count from KeywordRecordTable where name = ?", new String[] { key });
            if (cur != null) {
                // If several rows share the name, each pass replaces rating, so the last row
                // returned wins.
                while (cur.moveToNext()) {
                    rating = new Rating();
                    rating.setId(cur.getInt(0));
                    rating.setKeyword(cur.getString(1));
                    rating.setCount(cur.getInt(2));
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return rating;
    }

    /**
     * 插入关键词
     * 
     * @param rating
     */
    public void insertKeyword(Rating rating) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // rating must be non-null. Otherwise the getters throw, the exception is printed, and
            // nothing is inserted.
            db.execSQL("Insert into KeywordRecordTable(_id,name,count) values(?,?,?)", new Object[] { null, rating.getKeyword(), rating.getCount() });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 更新关键词
     * 
     * @param count
     */
    public void updateKeywordCount(int count, String key) {
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Writes the given count as the new absolute value for every row with this name; it
            // does not add to the old value. To bump a count, a caller first reads it with
            // queryKeyword and passes the count plus one. When queryKeyword gave null,
            // insertKeyword adds the row instead.
            db.execSQL("update KeywordRecordTable set count = ? where name = ?", new Object[] { count, key });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取热门关键词
     * 
     * @return
     */
    public ArrayList<Rating> getHotKeywords() {
        SQLiteDatabase db = null;
        // Stays null if opening the database or the query throws. An empty table gives an empty
        // list, not null.
        ArrayList<Rating> keywords = null;
        try {
            db = helper.getReadableDatabase();
            Cursor cur = db.rawQuery("select _id,name,type,url from HotKeywordTable", null);
            if (cur != null) {
                keywords = new ArrayList<Rating>();
                int index = 0;
                // Returns at most 9 rows, in whatever order the query returns them, because the
                // SQL has no ORDER BY. moveToNext is checked before the cap. With 12 stored rows
                // the loop adds 9, then moves the cursor once more and stops when index reaches 9.
                while (cur.moveToNext() && index < 9) {
                    Rating keyword = new Rating();
                    keyword.setId(cur.getInt(0));
                    keyword.setKeyword(cur.getString(1));
                    keyword.setType(cur.getInt(2));
                    keyword.setUrl(cur.getString(3));

                    keywords.add(keyword);
                    index++;
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return keywords;
    }

    /**
     * 获取历史搜索关键词
     * 
     * @return
     */
    public ArrayList<Rating> getTopKeywords() {
        SQLiteDatabase db = null;
        ArrayList<Rating> keywords = null;
        try {
            db = helper.getReadableDatabase();
            // Highest count first, and for equal counts the larger _id first. Example: rows (_id
            // 1, count 3), (_id 2, count 3), (_id 3, count 1) come back as _id 2, then 1, then 3.
            Cursor cur = db.rawQuery("select _id,name,count from KeywordRecordTable order by count desc,_id desc", null);
            if (cur != null) {
                keywords = new ArrayList<Rating>();
                int index = 0;
                // Keeps only the first 5 rows of that ordering, so at most five history entries
                // are returned.
                while (cur.moveToNext() && index < 5) {
                    Rating keyword = new Rating();
                    keyword.setId(cur.getInt(0));
                    keyword.setKeyword(cur.getString(1));
                    keyword.setCount(cur.getInt(2));

                    keywords.add(keyword);
                    index++;
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return keywords;
    }

    public void clearKeywords() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Removes every search-history row, so queryKeyword returns null for any name
            // afterwards and getTopKeywords returns an empty list.
            db.execSQL("delete from KeywordRecordTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    public void clearHotKeywords() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Empties the hot keyword table. insertHotKeywords only appends, so clearing first is
            // how the stored list gets replaced.
            db.execSQL("delete from HotKeywordTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 保存日志数据到数据库
     * 
     * @param counter
     */
    public void insertLog(Counters counter) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // The 28 values are bound in the same order as the 28 listed columns. queryLog reads
            // them back by position 1 to 28, so adding or reordering a counter means changing the
            // column list, this argument array and the getInt indices together.
            db.execSQL(
                    "Insert into LogTable(c1,c2,c3,c4,c5,c6,c7,c8,zt,i1,i2,i3,i4,i5,i6,i7,l1,l2,l3,s1,s2,a1,a2,a3,m1,m2,m3,ct) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { counter.getCategory1Count(), counter.getCategory2Count(), counter.getCategory203Count(),
                            counter.getCategory501Count(), counter.getShenghuoCount(), counter.getJiudianCount(), counter.getWanggouCount(),
                            counter.getCollectNum(), counter.getAdDetailCount(), counter.getDetailCount(), counter.getBrowseCount(), counter.getViewCount(),
                            counter.getWebCount(), counter.getHistoryEntryCount(), counter.getHistoryItemClickCount(), counter.getRegisterClickCount(),
                            counter.getCateClickCount(), counter.getAreaClickCount(), counter.getSortClickCount(), counter.getSearchCount(),
                            counter.getShareCount(), counter.getCatePopupCount(), counter.getDistancePopupCount(), counter.getSortPopupCount(),
                            counter.getMapOpenCount(), counter.getMapCount(), counter.getRouteClickCount(), counter.getCityClickCount() });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns null when the table is empty or on error. Otherwise it returns one Counters object
     * built from the first row only.
     */
    public Counters queryLog() {
        SQLiteDatabase db = null;
        Counters counters = null;
        try {
            db = helper.getReadableDatabase();
            // select * returns columns in table order. The reads below start at index 1 and skip
            // index 0, so they depend on the table having one column before c1 and then the 28
            // counter columns in insertLog's order.
            Cursor cursor = db.rawQuery("select * from LogTable", null);
            if (cursor != null) {
                // moveToNext is called once, not looped. If insertLog ran several times without
                // clearLog, only the first row returned is read and the rest are ignored.
                if (cursor.moveToNext()) {
                    counters = new Counters();
                    counters.setCategory1Count(cursor.getInt(1));
                    counters.setCategory2Count(cursor.getInt(2));
                    counters.setCategory203Count(cursor.getInt(3));
                    counters.setCategory501Count(cursor.getInt(4));
                    counters.setShenghuoCount(cursor.getInt(5));
                    counters.setJiudianCount(cursor.getInt(6));
                    counters.setWanggouCount(cursor.getInt(7));
                    counters.setCollectNum(cursor.getInt(8));

                    counters.setAdDetailCount(cursor.getInt(9));

                    counters.setDetailCount(cursor.getInt(10));
                    counters.setBrowseCount(cursor.getInt(11));
                    counters.setViewCount(cursor.getInt(12));
                    counters.setWebCount(cursor.getInt(13));
                    counters.setHistoryEntryCount(cursor.getInt(14));
                    counters.setHistoryItemClickCount(cursor.getInt(15));
                    counters.setRegisterClickCount(cursor.getInt(16));

                    counters.setCateClickCount(cursor.getInt(17));
                    counters.setAreaClickCount(cursor.getInt(18));
                    counters.setSortClickCount(cursor.getInt(19));

                    counters.setSearchCount(cursor.getInt(20));
                    counters.setShareCount(cursor.getInt(21));

                    counters.setCatePopupCount(cursor.getInt(22));
                    counters.setDistancePopupCount(cursor.getInt(23));
                    counters.setSortPopupCount(cursor.getInt(24));

                    counters.setMapOpenCount(cursor.getInt(25));
                    counters.setMapCount(cursor.getInt(26));

                    counters.setRouteClickCount(cursor.getInt(27));
                    counters.setCityClickCount(cursor.getInt(28));
                }
                cursor.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return counters;
    }

    public void clearLog() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Deleting every row means the next insertLog's row is the one queryLog reads.
            db.execSQL("delete from LogTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 将拉取的新PUSH消息存到数据库
     * 
     * @param vouchers
     */
    public void insertPushes(List<Voucher> vouchers) {
        if (vouchers != null) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                for (int i = 0; i < vouchers.size(); i++) {
                    Voucher voucher = vouchers.get(i);
                    // isread is always stored as 0, so every newly inserted message is returned by
                    // getUnreadPushes until markPushRead is called with its id.
                    db.execSQL("Insert into PushTable(id,msg,typeid,url,begintime,endtime,isread) values(?,?,?,?,?,?,?)",
                            new Object[] { voucher.getId(), voucher.getMsg(), voucher.getTypeId(), voucher.getUrl(), voucher.getBeginTime(),
                                    voucher.getEndTime(), 0 });
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (db != null) {
                    // 插入出错时事务还开着：结束它（回滚）再关库
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                    db.close();
                }
            }
        }
    }

    /**
     * 删除全部本地存的推送通知
     */
    public void clearPushes() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Removes every stored push, read or unread.
            db.execSQL("delete from PushTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取本地存的推送信息
     */
    public ArrayList<Voucher> getAllPushes() {
        SQLiteDatabase db = null;
        // Stays null if opening the database or the query throws; an empty table gives an empty
        // list.
        ArrayList<Voucher> pushes = null;
        try {
            db = helper.getReadableDatabase();

            // Sorted by the message's own id column, largest first, not by insertion _id. Column 0
            // (_id) is selected but never read, so the getString indices start at 1.
            Cursor cur = db.rawQuery("select _id,id,msg,typeid,url,begintime,endtime,isread from PushTable order by id desc", null);
            if (cur != null) {
                pushes = new ArrayList<Voucher>();

                while (cur.moveToNext()) {
                    Voucher voucher = new Voucher();
                    voucher.setId(cur.getString(1));
                    voucher.setMsg(cur.getString(2));
                    voucher.setTypeId(cur.getString(3));
                    voucher.setUrl(cur.getString(4));
                    voucher.setBeginTime(cur.getString(5));
                    voucher.setEndTime(cur.getString(6));
                    voucher.setRead(cur.getInt(7));
                    pushes.add(voucher);

                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return pushes;
    }

    /**
     * 获取未读的推送信息
     */
    public ArrayList<Voucher> getUnreadPushes() {
        SQLiteDatabase db = null;
        ArrayList<Voucher> pushes = null;
        try {
            db = helper.getReadableDatabase();
            // Same columns and ordering as getAllPushes, but keeps only rows whose isread is still
            // 0.
            Cursor cur = db.rawQuery("select _id,id,msg,typeid,url,begintime,endtime,isread from PushTable where isread='0' order by id desc", null);
            if (cur != null) {
                pushes = new ArrayList<Voucher>();
                while (cur.moveToNext()) {
                    Voucher voucher = new Voucher();
                    voucher.setId(cur.getString(1));
                    voucher.setMsg(cur.getString(2));
                    voucher.setTypeId(cur.getString(3));
                    voucher.setUrl(cur.getString(4));
                    voucher.setBeginTime(cur.getString(5));
                    voucher.setEndTime(cur.getString(6));
                    voucher.setRead(cur.getInt(7));
                    pushes.add(voucher);

                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return pushes;
    }

    /**
     * 将指定id的推送更新为已读
     * 
     * @param id
     */
    public void markPushRead(String id) {
        SQLiteDatabase db = null;
        try {
            db = helper.getReadableDatabase();
            // Sets isread to 1 on every row with this id. After that, getUnreadPushes leaves them
            // out, while getAllPushes still returns them.
            db.execSQL("update PushTable set isread=1 where id=? ", new Object[] { id });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 将拉取的新商品存到数据库
     * 
     * @param deal
     */
    public void insertGoodsDetail(Merchant deal) {
        SQLiteDatabase db = null;
        try {
            // 图片列表以 | 分隔
            String imgs = "";
            // Each photo is followed by "|". For example, [a.jpg, b.jpg] becomes "a.jpg|b.jpg|".
            // The readers split on "|" and Java drops trailing empty strings, so two photos come
            // back. An empty photo list is stored as "", which reads back as a one-element list
            // holding an empty string.
            for (int i = 0; i < deal.getPhotos().size(); i++) {
                imgs += deal.getPhotos().get(i) + "|";
            }

            // 商家信息以 # 分隔
            String shopInfo = "";

            // deal.getShop() must be non-null. Its six fields are joined in a fixed order with a
            // "#" after each; for example, "7#Shop#123#Road#30.1#120.2#". A null field becomes the
            // text "null". A value containing "#" would shift the later fields when the readers
            // split the string.
            Account shop = deal.getShop();
            shopInfo += shop.getId() + "#";
            shopInfo += shop.getName() + "#";
            shopInfo += shop.getTel() + "#";
            shopInfo += shop.getAddress() + "#";
            shopInfo += shop.getLat() + "#";
            shopInfo += shop.getLng() + "#";

            // The database is opened only after both strings are built. A failure above, such as a
            // null photo list or shop, leaves db null, and finally has nothing to close.
            db = helper.getWritableDatabase();
            // The 21 columns here match, in the same order, the select lists of queryGoodsList and
            // queryGoodsDetail. Those methods read by positions 0 to 20, so a column change must
            // be made in all three places.
            db.execSQL(
                    "Insert into GoodsDetailTable(id,title,sale_price,original_price,rebate,close_time,sale_num,lat,lng,desc,sitename,out_url,buy_url,shop_count,goods_count,tip,wap_url,detail_url,hotline,imgs,shop) values"
                            + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[] { deal.getId(), deal.getTitle(), deal.getSalePrice(), deal.getOriginalPrice(), deal.getRebate(), deal.getCloseTime(), deal.getSaleNum(), deal.getLat(),
                            deal.getLng(), deal.getDescription(), deal.getSiteName(), deal.getOutUrl(), deal.getBuyUrl(), deal.getShopCount(), deal.getGoodsCount(),
                            deal.getTip(), deal.getWapUrl(), deal.getDetailUrl(), deal.getHotline(), imgs, shopInfo });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * 删除指定商品详情的离线数据
     * 
     * @param id
     */
    public void deleteGoodsById(String id) {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Removes every row with this id; an id with no row changes nothing.
            db.execSQL("delete from GoodsDetailTable where id=?", new String[] { id });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除列表中较早的商品离线数据，只保留列表最后29条
     * 
     * @param goods
     */
    public void deleteOldGoods(ArrayList<Merchant> goods) {
        if (goods != null) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                // Deletes list entries from index 0 through size minus 30, leaving the last 29
                // list entries stored. Example: 35 goods gives i = 0..5, so 6 rows are deleted.
                // With 29 or fewer goods the loop does not run and only an empty transaction is
                // committed.
                for (int i = 0; i <= goods.size() - 30; i++) {
                    Merchant deal = goods.get(i);
                    if (deal == null) {
                        // A null entry ends the pass at that point, before
                        // setTransactionSuccessful is reached. The finally block still closes the
                        // database.
                        return;
                    }
                    db.execSQL("delete from GoodsDetailTable where id=?", new String[] { deal.getId() });
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

    /**
     * 删除全部本地存的商品
     */
    public void clearGoods() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Removes every offline goods row.
            db.execSQL("delete from GoodsDetailTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取本地存的商品列表
     * 
     * @param order
     *            为"desc"时按插入顺序倒序，否则直接拼接到查询语句后
     */
    public ArrayList<Merchant> queryGoodsList(String order) {
        SQLiteDatabase db = null;
        ArrayList<Merchant> goodsList = null;
        try {
            db = helper.getReadableDatabase();
            // "desc" becomes an ORDER BY on insertion _id, newest first. Any other string is
            // appended to the SQL unchanged, so an empty string gives the table's default order.
            if ("desc".equals(order)) {
                order = " order by _id desc";
            }
            String sql = "select id,title,sale_price,original_price,rebate,close_time,sale_num,lat,lng,desc,sitename,out_url,buy_url,shop_count,goods_count,tip,wap_url,detail_url,hotline,imgs,shop from GoodsDetailTable " + order;
            Cursor cur = db.rawQuery(sql, null);
            if (cur != null) {
                // Stays null if the query throws, including when the appended order text is not
                // valid SQL. An empty table gives an empty list.
                goodsList = new ArrayList<Merchant>();
                while (cur.moveToNext()) {
                    Merchant goods = new Merchant();
                    goods.setId(cur.getString(0));
                    goods.setTitle(cur.getString(1));
                    goods.setSalePrice(cur.getString(2));
                    goods.setOriginalPrice(cur.getString(3));
                    goods.setRebate(cur.getString(4));
                    goods.setCloseTime(cur.getString(5));
                    goods.setSaleNum(cur.getString(6));
                    goods.setLat(cur.getString(7));
                    goods.setLng(cur.getString(8));
                    goods.setDescription(cur.getString(9));
                    goods.setSiteName(cur.getString(10));
                    goods.setOutUrl(cur.getString(11));
                    goods.setBuyUrl(cur.getString(12));
                    goods.setShopCount(cur.getString(13));
                    goods.setGoodsCount(cur.getString(14));
                    goods.setTip(cur.getString(15));
                    goods.setWapUrl(cur.getString(16));
                    goods.setDetailUrl(cur.getString(17));
                    goods.setHotline(cur.getString(18));
                    // album
                    ArrayList<String> photos = new ArrayList<String>();
                    // This reverses the "|" joining done in insertGoodsDetail. A stored null imgs
                    // value would throw here, and the whole list is then lost to the catch.
                    String[] imgArr = cur.getString(19).split("\\|");
                    for (int i = 0; i < imgArr.length; i++) {
                        photos.add(imgArr[i]);
                    }
                    goods.setPhotos(photos);

                    Account shop = new Account();
                    String shopStr = cur.getString(20);
                    String[] shopArr = shopStr.split("#");
                    // "7#Shop#123#Road#30.1#120.2#" splits into six parts, since the trailing
                    // empty part is dropped. With fewer than six parts, the Account is attached
                    // with none of these setters called, rather than failing the row.
                    if (shopArr.length >= 6) {
                        shop.setId(shopArr[0]);
                        shop.setName(shopArr[1]);
                        shop.setTel(shopArr[2]);
                        shop.setAddress(shopArr[3]);
                        shop.setLat(shopArr[4]);
                        shop.setLng(shopArr[5]);
                    }

                    goods.setShop(shop);

                    goodsList.add(goods);
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return goodsList;
    }

    /**
     * 获取指定商品详情的离线数据
     * 
     * @param id
     */
    public Merchant queryGoodsDetail(String id) {
        SQLiteDatabase db = null;
        // Stays null when no row has this id or on error. If several rows share the id, the last
        // one read replaces the earlier ones.
        Merchant deal = null;
        try {
            db = helper.getReadableDatabase();

            Cursor cur = db.rawQuery("select id,title,sale_price,original_price,rebate,close_time,sale_num,lat,lng,desc,sitename,out_url,buy_url,shop_count,goods_count,tip,wap_url,detail_url,hotline,imgs,shop from GoodsDetailTable where id=?", new String[] { id });
            if (cur != null) {

                while (cur.moveToNext()) {
                    deal = new Merchant();
                    deal.setId(cur.getString(0));
                    deal.setTitle(cur.getString(1));
                    deal.setSalePrice(cur.getString(2));
                    deal.setOriginalPrice(cur.getString(3));
                    deal.setRebate(cur.getString(4));
                    deal.setCloseTime(cur.getString(5));
                    deal.setSaleNum(cur.getString(6));
                    deal.setLat(cur.getString(7));
                    deal.setLng(cur.getString(8));
                    deal.setDescription(cur.getString(9));
                    deal.setSiteName(cur.getString(10));
                    deal.setOutUrl(cur.getString(11));
                    deal.setBuyUrl(cur.getString(12));
                    deal.setShopCount(cur.getString(13));
                    deal.setGoodsCount(cur.getString(14));
                    deal.setTip(cur.getString(15));
                    deal.setWapUrl(cur.getString(16));
                    deal.setDetailUrl(cur.getString(17));
                    deal.setHotline(cur.getString(18));
                    // album
                    ArrayList<String> photos = new ArrayList<String>();
                    // Same "|" splitting as in queryGoodsList, so a goods item reads back
                    // identically through either method.
                    String[] imgArr = cur.getString(19).split("\\|");
                    for (int i = 0; i < imgArr.length; i++) {
                        photos.add(imgArr[i]);
                    }
                    deal.setPhotos(photos);

                    Account shop = new Account();
                    String shopStr = cur.getString(20);
                    String[] shopArr = shopStr.split("#");
                    // Same six-part rule as in queryGoodsList: a shorter shop string gives an
                    // Account with none of these fields set.
                    if (shopArr.length >= 6) {
                        shop.setId(shopArr[0]);
                        shop.setName(shopArr[1]);
                        shop.setTel(shopArr[2]);
                        shop.setAddress(shopArr[3]);
                        shop.setLat(shopArr[4]);
                        shop.setLng(shopArr[5]);
                    }

                    deal.setShop(shop);

                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return deal;
    }

    /**
     * 将城市列表存到数据库
     * 
     * @param cities
     */
    public void insertCities(List<Highlight> cities) {
        // A null list returns at once without opening the database. All rows of one call are
        // inserted in a single transaction.
        if (cities != null) {
            SQLiteDatabase db = null;
            try {
                db = helper.getWritableDatabase();
                db.beginTransaction();
                for (int i = 0; i < cities.size(); i++) {
                    Highlight city = cities.get(i);
                    // Only name, code, pinyin and rank are stored, and no id is supplied.
                    // getAllCities sorts on the hotcity value stored here.
                    db.execSQL("Insert into CityTable(name,code,pinyin,hotcity) values(?,?,?,?)", new Object[] { city.getName(), city.getCode(), city.getPinyin(),
                            city.getHotRank() });

                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }

            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (db != null) {
                    db.close();
                }
            }

        }
    }

    /**
     * 根据名称获取指定城市数据
     * 
     * @param name
     */
    public Highlight queryCity(String name) {
        SQLiteDatabase db = null;
        // Stays null when no city has this name or on error. With duplicate names, the last row
        // read wins.
        Highlight city = null;
        try {
            db = helper.getReadableDatabase();
            Cursor cur = db.rawQuery("select _id,name,code,pinyin,hotcity from CityTable where name=?", new String[] { name });
            if (cur != null) {
                while (cur.moveToNext()) {
                    city = new Highlight();
                    city.setCode(cur.getString(2));
                    city.setName(cur.getString(1));
                    // The summary is copied from the name because the table has no separate
                    // summary column. getAllCities does the same, so both readers build Highlight
                    // the same way.
                    city.setSummary(city.getName());
                    city.setPinyin(cur.getString(3));
                    city.setHotRank(cur.getInt(4));
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return city;
    }

    /**
     * 获取所有城市
     * 
     */
    public ArrayList<Highlight> getAllCities() {
        SQLiteDatabase db = null;
        ArrayList<Highlight> cities = null;
        try {
            db = helper.getReadableDatabase();

            // Ascending hotcity first, then alphabetical by pinyin within the same rank. Example:
            // (rank 1, "shanghai"), (rank 0, "wuhan"), (rank 0, "beijing") come back as beijing,
            // wuhan, shanghai.
            Cursor cur = db.rawQuery("select _id,name,code,pinyin,hotcity from CityTable order by hotcity asc,pinyin asc", null);
            if (cur != null) {
                // Stays null if the query throws; an empty table gives an empty list.
                cities = new ArrayList<Highlight>();
                while (cur.moveToNext()) {
                    Highlight city = new Highlight();
                    city.setCode(cur.getString(2));
                    city.setName(cur.getString(1));
                    city.setSummary(city.getName());
                    city.setPinyin(cur.getString(3));
                    city.setHotRank(cur.getInt(4));
                    cities.add(city);
                }
                cur.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return cities;
    }

    /**
     * 删除全部本地存的城市
     */
    public void clearCities() {
        SQLiteDatabase db = null;
        try {
            db = helper.getWritableDatabase();
            // Empties the city table. insertCities only appends, so clearing first is what
            // replaces the stored list.
            db.execSQL("delete from CityTable");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
