/*
 * Stores and reads favourited goods as Merchant objects in the GoodsCollectTable SQLite table.
 * Each method opens the database through its own TuanDatabaseHelper and closes it in a finally
 * block, so calls share no open connection. insertGoods flattens the photo URLs into one
 * '|'-joined string and the shop into one '#'-joined string, and queryGoods splits them back
 * apart. Exceptions are printed and swallowed, so a failed write gives the caller no signal.
 */
package com.norbelix.tuan.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norbelix.tuan.util.StringUtils;
import com.norbelix.tuan.model.Account;
import com.norbelix.tuan.model.Merchant;

import java.util.ArrayList;

/*
 * 商品收藏表
 * (id varchar(30),
 *	title varchar(200),sale_price varchar(30),original_price varchar(30),
 *	rebate varchar(30),close_time varchar(30),sale_num varchar(30),
 *	lat varchar(30),lng varchar(30),desc varchar(1000),
 *	sitename varchar(30),out_url varchar(300),buy_url varchar(300),
 *	shop_count varchar(30),goods_count varchar(30),tip varchar(3000),
 *	wap_url varchar(300),detail_url varchar(300),hotline varchar(30),
 *	imgs varchar(1000),shop varchar(300),has_remote integer)
 */
public class GoodsCollectDao {
	/**
	 * Created once per DAO; every method asks it for a fresh database handle and closes that
	 * handle before returning.
	 */
	private TuanDatabaseHelper dbHelper;
	private Context context;
	private String tableName = "GoodsCollectTable";
	
	public GoodsCollectDao(Context context){
		this.context = context;
		this.dbHelper = new TuanDatabaseHelper(context);
	}
	
	@SuppressWarnings("unchecked")
	public ArrayList queryGoods(String selection, String orderBy){
		SQLiteDatabase db = null;
		ArrayList goodsList = null;
		Cursor cursor = null;
		
		try{
			db = dbHelper.getReadableDatabase();
			// "desc" is shorthand for newest-first: it becomes " order by _id desc", and _id is
			// the table's autoincrement key, so later inserts come first. Any other non-empty
			// orderBy is appended unchanged.
			if ("desc".equals(orderBy)){
				orderBy = " order by _id desc";
			}
			
			String sql = "select id,title,sale_price,original_price," +
				"rebate,close_time,sale_num,lat,lng,desc," +
				"sitename,out_url,buy_url,shop_count,goods_count,tip," +
				"wap_url,detail_url,hotline,imgs,shop" +
				" from " + tableName;
			
			if (StringUtils.isNotEmpty(selection)){
				sql += selection;
			}
			if (StringUtils.isNotEmpty(orderBy)){
				sql += orderBy;
			}
			// No selection arguments are passed because the built SQL has no placeholders.
			cursor = db.rawQuery(sql, null);
			if (cursor != null){
				goodsList = new ArrayList();
				while (cursor.moveToNext()) {
					Merchant merchant = new Merchant();
					// Columns are read by position, so these indexes must follow the select list
					// above.
					merchant.setId(cursor.getString(0)); // id
					merchant.setTitle(cursor.getString(1)); // title
					merchant.setSalePrice(cursor.getString(2)); // sale_price
					merchant.setOriginalPrice(cursor.getString(3)); // original_price
					merchant.setRebate(cursor.getString(4)); // rebate
					merchant.setCloseTime(cursor.getString(5)); // close_time
					merchant.setSaleNum(cursor.getString(6));// sale_num
					merchant.setLat(cursor.getString(7));
					merchant.setLng(cursor.getString(8));
					merchant.setDescription(cursor.getString(9)); // desc
					merchant.setSiteName(cursor.getString(10));
					merchant.setOutUrl(cursor.getString(11));
					merchant.setBuyUrl(cursor.getString(12));
					merchant.setShopCount(cursor.getString(13));
					merchant.setGoodsCount(cursor.getString(14));
					merchant.setTip(cursor.getString(15));
					merchant.setWapUrl(cursor.getString(16));
					merchant.setDetailUrl(cursor.getString(17));
					merchant.setHotline(cursor.getString(18));

					ArrayList photos = new ArrayList();
					String imgs = cursor.getString(19);
					// The bar is escaped because split takes a regex. insertGoods leaves a
					// trailing '|' and split drops trailing empty strings, so "a|b|" gives
					// ["a","b"], but an empty column gives one empty entry.
					String[] imgArr = imgs.split("\\|");
					for (int i = 0; i < imgArr.length; i++) {
						photos.add(imgArr[i]);
					}
					merchant.setPhotos(photos);

					Account shop = new Account();
					String shopStr = cursor.getString(20);
					String[] shopArr = shopStr.split("#");
					// A stored shop string has six fields and a trailing '#'. If it has fewer than
					// six pieces, the Account is left with no fields set but is still attached.
					if (shopArr.length >= 6) {
						shop.setId(shopArr[0]);
						shop.setName(shopArr[1]);
						shop.setTel(shopArr[2]);
						shop.setAddress(shopArr[3]);
						shop.setLat(shopArr[4]);
						shop.setLng(shopArr[5]);
					}
					merchant.setShop(shop);
					
					goodsList.add(merchant);
				}
				cursor.close();
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
		finally{
			if (db != null){
				db.close();
			}
		}
		
		return goodsList;
	}
	
	/**
	 * Adds a row without checking for an existing id, so saving the same goods twice gives two
	 * rows. has_remote is always written as 0.
	 */
	public void insertGoods(Merchant goods){
		SQLiteDatabase db = null;
		try {
			String imgs = "";
			for(int i = 0; i < goods.getPhotos().size(); i++) {
				String url = goods.getPhotos().get(i);
				// Each URL is followed by '|', so ["a","b"] becomes "a|b|", which queryGoods
				// splits back into two entries.
				imgs += (url + "|");
			}
			
			String shopInfo = "";
			// String concatenation turns a null shop field into the text "null". A '#' inside any
			// field shifts the pieces that queryGoods reads back.
			shopInfo += (goods.getShop().getId() + "#");
			shopInfo += (goods.getShop().getName() + "#");
			shopInfo += (goods.getShop().getTel() + "#");
			shopInfo += (goods.getShop().getAddress() + "#");
			shopInfo += (goods.getShop().getLat() + "#");
			shopInfo += (goods.getShop().getLng() + "#");
			
			db = dbHelper.getWritableDatabase();
			// The 21 placeholders bind the 21 array values in column order, so a column added here
			// needs a matching value at the same position.
			db.execSQL("Insert into " + tableName
					+ "(id,title,sale_price,original_price,"
					+ "rebate,close_time,sale_num,lat,lng,desc,"
					+ "sitename,out_url,buy_url,shop_count,goods_count,tip,"
					+ "wap_url,detail_url,hotline,imgs,shop,has_remote)"
					+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,0)",
					new Object[] { goods.getId(),goods.getTitle(),goods.getSalePrice(),goods.getOriginalPrice(),
						goods.getRebate(),goods.getCloseTime(),goods.getSaleNum(),goods.getLat(),goods.getLng(),goods.getDescription(),
						goods.getSiteName(),goods.getOutUrl(),goods.getBuyUrl(),goods.getShopCount(),goods.getGoodsCount(),goods.getTip(),
						goods.getWapUrl(),goods.getDetailUrl(),goods.getHotline(),imgs,shopInfo});
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (db != null){
				db.close();
			}
		}
	}
	
	/**
	 * Removes every row with this id, duplicates included. An id with no match deletes nothing.
	 */
	public void deleteGoods(String goodsId){
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.execSQL("delete from " + tableName + " where id=?",
					new String[] { goodsId });
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (db != null){
				db.close();
			}
		}
	}
	
	/**
	 * A null list returns at once, and null entries are skipped. The casts assume every non-null
	 * element is a Merchant.
	 */
	public void deleteGoodsList(ArrayList goodsList){
		if (goodsList == null){
			return;
		}
		
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// One transaction groups all the deletes, so they are committed together instead of
			// one write per row.
			db.beginTransaction();
			
			int len = goodsList.size();
			if (len > 0){
				for (int i=0; i<len; i++ ){
					Merchant goods = (Merchant) goodsList.get(i);
					if (goods == null){
						continue;
					}
					
					db.execSQL("delete from " + tableName + " where id=?",
							new String[] { goods.getId()});
				}
			}
			
			// The deletes are committed only if they are marked successful before endTransaction.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			if (db != null){
				db.close();
			}
		}
	}
}
