/*
 * Wraps the app's local SQLite store behind one shared instance that reads and writes users,
 * cached input entries, upload-image categories and uploaded images. Each data method first checks
 * isUseDB and returns at once, or returns null, while it is false. Otherwise a method takes a
 * writable database from the shared MyDbHelper, runs its statements and in most cases closes the
 * database before returning. insertUser ties the tables together: for an id not yet stored, it
 * creates the categories in strs and links them through user_category to the application's current
 * user, and queryAllUpLoadImgCategories later walks those links.
 */
package com.quavalor.p2papp.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quavalor.p2papp.model.Model_cacheInputUserName;
import com.quavalor.p2papp.model.Model_upLoadImg;
import com.quavalor.p2papp.model.Model_upLoadImgCategory;
import com.quavalor.p2papp.model.UserP2P;
import com.quavalor.p2papp.system.ZKBCApplication;
import com.quavalor.p2papp.util.StringUtil;

import java.util.ArrayList;

public class MyDbDao {

	/**
	 * Category names seeded by initUserTables; each entry becomes one t_category row plus one
	 * user_category link, in array order.
	 */
	public static String[] strs = { "身份证明", "信用报告", "收入证明", "居住地证明", "工作及职务证明" };

	/**
	 * Created on the first getInstance call and shared after that.
	 */
	private static MyDbDao dao;
	private MyDbHelper helper;
	private Context context;
	/**
	 * Checked at the top of every data method; while false, writes do nothing and queries return
	 * null.
	 */
	boolean isUseDB = false;

	private MyDbDao(Context con) {
		this.context = con;
		// The helper is built once here and reused by every method of the shared instance.
		this.helper = new MyDbHelper(context);
	}

	/**
	 * Lazily creates the instance from the Context that ZKBCApplication.getInstance() returns;
	 * later calls get the same object.
	 */
	public static MyDbDao getInstance() {
		if (dao == null) {
			dao = new MyDbDao(ZKBCApplication.getInstance());
		}
		return dao;
	}

	public void inserrt(Model_cacheInputUserName model) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("uuid", model.getUuidString());
		values.put("content", model.getContentString());
		db.insert(MyDbHelper.TABLENAME1, null, values);
		db.close();
	}

	/**
	 * The model's uuid becomes the primary key _id, so a second insert with the same uuid fails
	 * and the first row stays unchanged.
	 */
	public void insertUploadImg(Model_upLoadImg model) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_id", model.getUuidString());
		values.put("url", model.getUrl());
		values.put("category_id", model.getCategoryIdString());
		values.put("status", model.getStatus());
		values.put("user_id", model.getUserId());
		db.insert(MyDbHelper.TABLENAME3, null, values);
		db.close();
	}

	public void insertUser(UserP2P model) {
		if (!isUseDB) {
			return;
		}
		// Existence check: the user row is written only when no row has this uuid, so repeated
		// calls for one id add nothing.
		UserP2P userInDb = queryUserById(model.getUuidString());
		if (userInDb == null) {
			// Seeds categories before the user row is written; it opens and closes its own
			// database, so this runs before db below is taken.
			initUserTables();
			SQLiteDatabase db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("_id", model.getUuidString());
			values.put("userName", model.getLoginname());
			values.put("status", model.getStatusString());
			db.insert(MyDbHelper.TABLENAME0, null, values);
			db.close();

		}
	}

	/**
	 * Links the categories to the application's current user, not to the model given to
	 * insertUser; with five names it writes five t_category rows and five user_category rows.
	 */
	private void initUserTables() {
		if (!isUseDB) {
			return;
		}
		UserP2P user = ZKBCApplication.getInstance().getP2pUser();
		SQLiteDatabase db = helper.getWritableDatabase();
		for (int i = 0; i < strs.length; i++) {
			// This id is both the category's _id and the link's category_id, which is how
			// queryAllUpLoadImgCategories finds the category again.
			String uuId = StringUtil.getUUId();
			// The positional values lists depend on the column order in MyDbHelper.onCreate:
			// t_category is (_id, categoryName) and user_category is (_id, user_id, category_id).
			db.execSQL("insert into " + MyDbHelper.TABLENAME2 + " values(?,?)",
					new Object[] { uuId, strs[i] });
			db.execSQL("insert into " + MyDbHelper.TABLENAME4 + " values(?,?,?)",
					new Object[] { StringUtil.getUUId(), user.getUuidString(),
							uuId });
		}
		db.close();
	}

	public void deleteUploadImg(String uuid) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(MyDbHelper.TABLENAME3, "_id=?", new String[] { uuid });
		db.close();
	}

	public void delete(String uuid) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		// Rows in this table are matched by the uuid column, not by _id.
		db.delete(MyDbHelper.TABLENAME1, "uuid=?", new String[] { uuid });
		db.close();
	}

	/**
	 * Overwrites only url and status; category_id and user_id keep their stored values, and an
	 * unknown uuid changes no row.
	 */
	public void updateUploadImg(Model_upLoadImg model) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("url", model.getUrl());
		values.put("status", model.getStatus());
		db.update(MyDbHelper.TABLENAME3, values, "_id=?",
				new String[] { model.getUuidString() });
		db.close();
	}

	public void updateUserStatus(UserP2P model) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("status", model.getStatusString());
		db.update(MyDbHelper.TABLENAME0, values, "_id=?",
				new String[] { model.getUuidString() });
		db.close();
	}

	public void update(Model_cacheInputUserName model) {
		if (!isUseDB) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("content", model.getContentString());
		db.update(MyDbHelper.TABLENAME1, values, "uuid=?",
				new String[] { model.getUuidString() });
		db.close();
	}

	/**
	 * Returns null rather than an empty list when the table has no rows, so callers must check for
	 * null.
	 */
	public ArrayList<Model_cacheInputUserName> queryAll() {
		if (!isUseDB) {
			return null;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyDbHelper.TABLENAME1, null, null, null, null,
				null, null);
		ArrayList<Model_cacheInputUserName> datas = null;
		if (cursor.getCount() > 0) {
			datas = new ArrayList<Model_cacheInputUserName>();
			while (cursor.moveToNext()) {
				Model_cacheInputUserName model = new Model_cacheInputUserName();
				String uuid = cursor.getString(cursor
						.getColumnIndex("uuid"));
				String content = cursor
						.getString(cursor
								.getColumnIndex("content"));
				model.setUuidString(uuid);
				model.setContentString(content);
				datas.add(model);
			}
		}
		cursor.close();
		db.close();
		return datas;
	}

	public String queryStatusByUserId(String userId) {
		if (!isUseDB) {
			return null;
		}
		String result = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyDbHelper.TABLENAME0,
				new String[] { "status" }, "_id=?", new String[] { userId },
				null, null, null);
		if (cursor.moveToFirst()) {
			// Index 0 is the status column, the only one in the projection; only the first
			// matching row is read.
			result = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * Returns null when no row has this _id; insertUser relies on that null as its not-yet-stored
	 * test.
	 */
	public UserP2P queryUserById(String userId) {
		if (!isUseDB) {
			return null;
		}
		UserP2P result = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyDbHelper.TABLENAME0, null, "_id=?",
				new String[] { userId }, null, null, null);
		if (cursor.moveToFirst()) {
			result = new UserP2P();
			String uuid = cursor.getString(cursor.getColumnIndex("_id"));
			String userName = cursor.getString(cursor
					.getColumnIndex("userName"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			result.setUuidString(uuid);
			result.setLoginname(userName);
			result.setStatusString(status);
		}
		cursor.close();
		return result;
	}

	public UserP2P queryUserByUserName(String userName) {
		if (!isUseDB) {
			return null;
		}
		UserP2P result = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyDbHelper.TABLENAME0, null, "userName=?",
				new String[] { userName }, null, null, null);
		if (cursor.moveToFirst()) {
			result = new UserP2P();
			String uuid = cursor.getString(cursor.getColumnIndex("_id"));
			String status = cursor.getString(cursor.getColumnIndex("status"));
			result.setUuidString(uuid);
			// The login name is the argument itself; only _id and status come from the first
			// matching row.
			result.setLoginname(userName);
			result.setStatusString(status);
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * For each user_category link of userId, looks up the t_category row with a second cursor;
	 * links without a category row are skipped, and the method returns null when the user has no
	 * links.
	 */
	public ArrayList<Model_upLoadImgCategory> queryAllUpLoadImgCategories(
			String userId) {
		if (!isUseDB) {
			return null;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query(MyDbHelper.TABLENAME4,
				new String[] { "category_id" }, "user_id=?",
				new String[] { userId }, null, null, null);
		ArrayList<Model_upLoadImgCategory> datas = null;
		if (cursor.getCount() > 0) {
			datas = new ArrayList<Model_upLoadImgCategory>();
			while (cursor.moveToNext()) {
				String category_id = cursor.getString(cursor
						.getColumnIndex("category_id"));
				Cursor tempCursor = db.query(MyDbHelper.TABLENAME2, null,
						"_id=?", new String[] { category_id }, null, null, null);
				Model_upLoadImgCategory model;
				if (tempCursor.moveToFirst()) {
					String uuid = tempCursor.getString(tempCursor
							.getColumnIndex("_id"));
					tempCursor.getString(tempCursor
							.getColumnIndex("categoryName"));
					// uuid comes from the row whose _id matched category_id, so both constructor
					// arguments hold the same id.
					model = new Model_upLoadImgCategory(uuid, category_id);
					datas.add(model);
				}
				// Closed inside the loop so each lookup releases its cursor before the next link
				// is read.
				tempCursor.close();
			}
		}
		cursor.close();
		db.close();
		return datas;
	}

	public ArrayList<Model_upLoadImg> queryAllUpLoadImgs(String userId,
			String categoryId) {
		if (!isUseDB) {
			return null;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		ArrayList<Model_upLoadImg> datas = null;
		Cursor cursor = db.query(MyDbHelper.TABLENAME3, null,
				"category_id=? and user_id=?", new String[] { categoryId,
						userId }, null, null, null);
		if (cursor.getCount() > 0) {
			datas = new ArrayList<Model_upLoadImg>();
			while (cursor.moveToNext()) {
				Model_upLoadImg model = new Model_upLoadImg();
				String uuid = cursor.getString(cursor.getColumnIndex("_id"));
				String url = cursor.getString(cursor.getColumnIndex("url"));
				String status = cursor.getString(cursor.getColumnIndex("status"));
				model.setUuidString(uuid);
				model.setUrl(url);
				// The category comes from the argument, which equals the stored value because of
				// the where clause.
				model.setCategoryIdString(categoryId);
				// Status is read as text and parsed with Integer.valueOf, so a null or non-numeric
				// value throws NumberFormatException.
				model.setStatus(Integer.valueOf(status));
				datas.add(model);
			}
		}
		cursor.close();
		db.close();
		return datas;
	}

}
