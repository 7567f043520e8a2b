/*
 * Keeps a local SQLite cache of goods categories and two activity lists, head_activity and
 * event_activity, and turns rows back into model objects. One helper instance and one static
 * database handle are shared: getDatabaseHelper creates the instance on first use and refreshes
 * db, which the clear, create and insert methods write through, while the cursor methods reassign
 * db from MyApp.getOaDatabaseHelper(). A table dropped by a clear method must be recreated by its
 * create method before it is queried or written, since only getHeadActCursor checks that its table
 * exists.
 */
package io.dcloud.H53CF7286.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.ActResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OaDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHelper";
	private static final String HEAD_ACT = "head_activity";
	private static final String EVENT_ACT = "event_activity";
	private static final String GOODS_TYPE = "goods_type";
	/**
	 * Shared handle used by the clear, create and insert methods; it holds whichever database the
	 * last getDatabaseHelper, onCreate or cursor call assigned.
	 */
	private static SQLiteDatabase db;
	/**
	 * Name of the integer primary key column that each create method puts first in its table.
	 */
	public static String TAG_ID = "_id";

	
	/**
	 * Created on the first getDatabaseHelper call with that call's context and reused afterwards,
	 * so contexts passed later are ignored.
	 */
	private static OaDatabaseHelper mDatabaseHelper = null;
	private static final String DATABASE_NAME = "oa.db";

	private static final int DATABASE_VERSION = 2;

	private Context mContext;

	/**
	 * Private, so instances come only from getDatabaseHelper.
	 */
	private OaDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

	/**
	 * Opens the database for writing on every call, which runs onCreate when the file is first
	 * created, then stores the handle in db before returning the helper.
	 */
	public static OaDatabaseHelper getDatabaseHelper(Context context) {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new OaDatabaseHelper(context);
		}
		db = mDatabaseHelper.getWritableDatabase();
		return mDatabaseHelper;
	}
	
	
	/**
	 * Returns true when sqlite_master has at least one row whose name equals table exactly.
	 */
	public boolean existsTable(SQLiteDatabase database,String table){
		boolean exists = false;
				String sql="select * from sqlite_master where name='" + table +"'";

			Cursor cursor=database.rawQuery(sql, null);
			if(cursor.getCount()!=0)
			{
			exists=true;
			}
		return exists;
	}

	// 将值转为带引号的SQL字面量，并转义其中的单引号
	private static String sqlValue(Object value) {
		// String.valueOf turns null into the text null, so sqlValue(null) gives 'null' and
		// sqlValue(12) gives '12'. In the lookups below, a NULL column does not equal 'null',
		// while an integer id stored in a TEXT column as '12' does equal '12'.
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	/**
	 * Drops goods_type through the static db and swallows any error, including a db that was never
	 * assigned; createType must run before goods_type is read or written again.
	 */
	public void clearType(){
		try {
			db.execSQL("DROP TABLE IF EXISTS " + GOODS_TYPE);

		} catch (Exception e) {

		}
	}
	/**
	 * Same as clearType for head_activity; after this, getHeadActCursor returns null until
	 * createAct runs.
	 */
	public void clearHead(){
		try {
			db.execSQL("DROP TABLE IF EXISTS " + HEAD_ACT);
		} catch (Exception e) {

		}
	}
	/**
	 * Same as clearType for event_activity, which must be recreated with createEvent before its
	 * next query.
	 */
	public void clearEvent(){
		try {
			db.execSQL("DROP TABLE IF EXISTS " + EVENT_ACT);

		} catch (Exception e) {

		}
	}
	//建立数据表
	public void createType(){
		// Plain CREATE TABLE without IF NOT EXISTS, so it throws while goods_type still exists;
		// every data column is TEXT, so numbers and JSON arrays are stored as text.
		db.execSQL("CREATE TABLE "+GOODS_TYPE+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,createId TEXT,createTime TEXT,parentId TEXT,updateTime TEXT,status TEXT,name TEXT," +
				"updateId TEXT,goodsChild TEXT,brandChild TEXT,imgUrl TEXT"+" );");
	}
	public void createAct(){
		// head_activity and event_activity share this layout, including the titile column name
		// that the insert code must match.
		db.execSQL("CREATE TABLE "+HEAD_ACT+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,titile TEXT,url TEXT,jump TEXT,jumpType TEXT,type TEXT,status TEXT" + " );");
	}
	public void createEvent(){
		db.execSQL("CREATE TABLE "+EVENT_ACT+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,titile TEXT,url TEXT,jump TEXT,jumpType TEXT,type TEXT,status TEXT" + " );");
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// The create methods write through the static db, and getDatabaseHelper has not assigned
		// it yet during this first open, so it is pointed at the database being created before
		// they run.
		OaDatabaseHelper.db = db;
		createType();
		createAct();
		createEvent();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public List<TurnImgResult> showTurnAct() {
		List<TurnImgResult> turnlist = new ArrayList<TurnImgResult>();
		// Gives an empty list when head_activity does not exist. A row with no type is skipped,
		// and id must parse as an integer.
		Cursor cursor = MyApp.getOaDatabaseHelper().getHeadActCursor(null);
		if (cursor != null) {
			cursor.requery();
			while (cursor.moveToNext()) {
				int jumpColumnIndex = cursor
						.getColumnIndex("jump");
				int idColumnIndex = cursor.getColumnIndex("id");
				int urlColumnIndex = cursor
						.getColumnIndex("url");
				int typeColumnIndex = cursor
						.getColumnIndex("type");
				int jumptypeColumnIndex = cursor
						.getColumnIndex("jumpType");
				String id = cursor.getString(idColumnIndex);
				String jump = cursor.getString(jumpColumnIndex);
				String url = cursor.getString(urlColumnIndex);
				String type = cursor.getString(typeColumnIndex);
				String jumptype = cursor.getString(jumptypeColumnIndex);
				// Rows are kept only when type is exactly HOMETOP; the titile and status columns
				// are never read, so those fields are not set on the result.
				if (!"HOMETOP".equals(type)) {
					continue;
				}
				TurnImgResult info = new TurnImgResult();

				if (jump != null)
					info.setJump(jump);
				if (jumptype != null)
					info.setJumpType(jumptype);
				if (id != null)
					info.setId(Integer.valueOf(id));
				if (url != null)
					info.setUrl(url);
				if (type != null)
					info.setType(type);
				turnlist.add(info);

			}
			return turnlist;
		} else {
			return turnlist;
		}
	}
	
	
	/**
	 * Rebuilds one QueryResult per goods_type row with no filtering. A null column leaves its
	 * setter uncalled; id, createId, parentId, status and updateId must be integer text, so "3"
	 * gives 3, and goodsChild and brandChild are parsed back from the JSON array text that
	 * insertGoodsType stored, with a parse failure only logged and that field left unset.
	 */
	public List<QueryResult> showGoodsType() {
		List<QueryResult> typeDatas = new ArrayList<QueryResult>();
		// getGoodsTypeCursor queries without checking that the table exists, so goods_type must
		// already be there.
		Cursor cursor = MyApp.getOaDatabaseHelper().getGoodsTypeCursor(null);
		if (cursor != null) {
			typeDatas.clear();
			cursor.requery();
			while (cursor.moveToNext()) {
				int nameColumnIndex = cursor
						.getColumnIndex("name");
				int imgUrlColumnIndex = cursor
						.getColumnIndex("imgUrl");
				int idColumnIndex = cursor.getColumnIndex("id");
				int createIdColumnIndex = cursor
						.getColumnIndex("createId");
				int createTimeColumnIndex = cursor
						.getColumnIndex("createTime");
				int parentIdColumnIndex = cursor
						.getColumnIndex("parentId");
				int statusColumnIndex = cursor
						.getColumnIndex("status");
				int brandChildColumnIndex = cursor
						.getColumnIndex("brandChild");
				int updateIdColumnIndex = cursor
						.getColumnIndex("updateId");
				int goodsChildColumnIndex = cursor
						.getColumnIndex("goodsChild");
				int updateTimeColumnIndex = cursor
						.getColumnIndex("updateTime");

				String imgUrl = cursor.getString(imgUrlColumnIndex);
				String id = cursor.getString(idColumnIndex);
				String createId = cursor.getString(createIdColumnIndex);
				String parentId = cursor.getString(parentIdColumnIndex);
				String status = cursor.getString(statusColumnIndex);

				String createTime = cursor.getString(createTimeColumnIndex);
				String name = cursor.getString(nameColumnIndex);
				String updateId = cursor.getString(updateIdColumnIndex);

				String goodsChild = cursor.getString(goodsChildColumnIndex);
				String brandChild = cursor.getString(brandChildColumnIndex);

				String updateTime = cursor.getString(updateTimeColumnIndex);

				QueryResult goodsType = new QueryResult();

				if (brandChild != null)
					try {
						goodsType.setBrandChild(new JSONArray(brandChild));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				if (createId != null)
					goodsType.setCreateId(Integer.valueOf(createId));
				if (createTime != null)
					goodsType.setCreateTime(createTime);
				if (goodsChild != null)
					try {
						goodsType.setGoodsChild(new JSONArray(goodsChild));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				if (id != null)
					goodsType.setId(Integer.valueOf(id));
				if (imgUrl != null)
					goodsType.setImgUrl(imgUrl);
				if (name != null)
					goodsType.setName(name);
				if (parentId != null)
					goodsType.setParentId(Integer.valueOf(parentId));
				if (status != null)
					goodsType.setStatus(Integer.valueOf(status));
				if (updateId != null)
					goodsType.setUpdateId(Integer.valueOf(updateId));
				if (updateTime != null)
					goodsType.setUpdateTime(updateTime);

				typeDatas.add(goodsType);
			}
			return typeDatas;
		} else {
			return typeDatas;
		}
	}

	/**
	 * Adds the category only when no row already matches it on every data column. A match runs an
	 * update that writes the same values back, so the row count stays the same, while a category
	 * that differs in any field, even updateTime, is inserted as a new row beside the old one.
	 */
	public void insertGoodsType(QueryResult goodsType) {
		ContentValues cv = new ContentValues();
		cv.put("name", goodsType.getName());
		cv.put("imgUrl", goodsType.getImgUrl());
		cv.put("id", goodsType.getId());
		cv.put("createId", goodsType.getCreateId());
		cv.put("parentId", goodsType.getParentId());
		cv.put("createTime", goodsType.getCreateTime());
		cv.put("status", goodsType.getStatus());
		cv.put("updateId", goodsType.getUpdateId());
		cv.put("updateTime", goodsType.getUpdateTime());
		// The child arrays are stored as their JSON text, which showGoodsType parses back with new
		// JSONArray; getJsonGoodsChild and getJsonBrandChild must not return null here.
		cv.put("goodsChild", goodsType.getJsonGoodsChild().toString());
		cv.put("brandChild", goodsType.getJsonBrandChild().toString());
		// This local handle performs the write; getGoodsTypeCursor below separately reassigns the
		// static db.
		SQLiteDatabase db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		Cursor cursor = getGoodsTypeCursor("name=" + sqlValue(goodsType.getName())
											+ " and  imgUrl=" + sqlValue(goodsType.getImgUrl())
											+ " and  id=" + sqlValue(goodsType.getId())
											+ " and  createId=" + sqlValue(goodsType.getCreateId())
											+ " and  parentId=" + sqlValue(goodsType.getParentId())
											+ " and  createTime=" + sqlValue(goodsType.getCreateTime())
											+ " and  status=" + sqlValue(goodsType.getStatus())
											+ " and  goodsChild=" + sqlValue(goodsType.getJsonGoodsChild().toString())
											+ " and  brandChild=" + sqlValue(goodsType.getJsonBrandChild().toString())
											+ " and  updateTime=" + sqlValue(goodsType.getUpdateTime())
											+ " and  updateId=" + sqlValue(goodsType.getUpdateId()));
		if (cursor.getCount() == 0) {
			db.insert(GOODS_TYPE, null, cv);
		} else {
			db.update(GOODS_TYPE,
					cv,
					"name=" + sqlValue(goodsType.getName())
					+ " and  imgUrl=" + sqlValue(goodsType.getImgUrl())
					+ " and  id=" + sqlValue(goodsType.getId())
					+ " and  createId=" + sqlValue(goodsType.getCreateId())
					+ " and  parentId=" + sqlValue(goodsType.getParentId())
					+ " and  createTime=" + sqlValue(goodsType.getCreateTime())
					+ " and  status=" + sqlValue(goodsType.getStatus())
					+ " and  goodsChild=" + sqlValue(goodsType.getJsonGoodsChild().toString())
					+ " and  brandChild=" + sqlValue(goodsType.getJsonBrandChild().toString())
					+ " and  updateTime=" + sqlValue(goodsType.getUpdateTime())
					+ " and  updateId=" + sqlValue(goodsType.getUpdateId()),null);
		}
	}

	/**
	 * selections is a raw WHERE clause with no bound arguments, or null for every row; each call
	 * replaces the static db with the readable database.
	 */
	public Cursor getGoodsTypeCursor(String selections) {
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		return db.query(GOODS_TYPE, null, selections, null, null,
				null, null);
	}

	/**
	 * Returns null instead of querying when head_activity is absent, so callers must check the
	 * result.
	 */
	public Cursor getHeadActCursor(String selections) {
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		Cursor cursor =null;
		if(existsTable(db, HEAD_ACT)){
			cursor = db.query(HEAD_ACT, null, selections, null, null,
				null, null);
		}
		return cursor;
	}

	/**
	 * Like getGoodsTypeCursor, but for event_activity, again with no check that the table exists.
	 */
	public Cursor getEventActCursor(String selections) {
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		return db.query(EVENT_ACT, null, selections, null, null,
				null, null);
	}
	
	
	/**
	 * Uses the same insert-unless-identical logic as insertGoodsType, matched on all seven data
	 * columns. head_activity must exist, because getHeadActCursor otherwise returns null and
	 * getCount is called on that result.
	 */
	public void insertHeadAct(TurnImgResult headAct) {
		ContentValues cv = new ContentValues();
		cv.put("titile", headAct.getTitile());
		cv.put("url", headAct.getUrl());
		cv.put("id", headAct.getId());
		cv.put("jump", headAct.getJump());
		cv.put("jumpType", headAct.getJumpType());
		cv.put("type", headAct.getType());
		cv.put("status", headAct.getStatus());


		// getHeadActCursor reassigns the static db to the readable database right after this, so
		// the insert or update below goes through the handle that call set.
		db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		Cursor cursor = getHeadActCursor("titile=" + sqlValue(headAct.getTitile())
											+ " and  url=" + sqlValue(headAct.getUrl())
											+ " and  id=" + sqlValue(headAct.getId())
											+ " and  jump=" + sqlValue(headAct.getJump())
											+ " and  jumpType=" + sqlValue(headAct.getJumpType())
											+ " and  type=" + sqlValue(headAct.getType())
											+ " and  status=" + sqlValue(headAct.getStatus()));
		if (cursor.getCount() == 0) {
			db.insert(HEAD_ACT, null, cv);
		} else {
			db.update(HEAD_ACT,
					cv,
					"titile=" + sqlValue(headAct.getTitile())
					+ " and  url=" + sqlValue(headAct.getUrl())
					+ " and  id=" + sqlValue(headAct.getId())
					+ " and  jump=" + sqlValue(headAct.getJump())
					+ " and  jumpType=" + sqlValue(headAct.getJumpType())
					+ " and  type=" + sqlValue(headAct.getType())
					+ " and  status=" + sqlValue(headAct.getStatus()),null);
		}
	}
	
	/**
	 * Mirrors insertHeadAct for event_activity; the lookup goes through getEventActCursor, which
	 * does not check that the table exists.
	 */
	public void insertEventAct(ActResult eventAct) {
		ContentValues cv = new ContentValues();
		cv.put("titile", eventAct.getTitile());
		cv.put("url", eventAct.getUrl());
		cv.put("id", eventAct.getId());
		cv.put("jump", eventAct.getJump());
		cv.put("jumpType", eventAct.getJumpType());
		cv.put("type", eventAct.getType());
		cv.put("status", eventAct.getStatus());


		db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		Cursor cursor = getEventActCursor("titile=" + sqlValue(eventAct.getTitile())
											+ " and  url=" + sqlValue(eventAct.getUrl())
											+ " and  id=" + sqlValue(eventAct.getId())
											+ " and  jump=" + sqlValue(eventAct.getJump())
											+ " and  jumpType=" + sqlValue(eventAct.getJumpType())
											+ " and  type=" + sqlValue(eventAct.getType())
											+ " and  status=" + sqlValue(eventAct.getStatus()));
		if (cursor.getCount() == 0) {
			db.insert(EVENT_ACT, null, cv);
		} else {
			db.update(EVENT_ACT,
					cv,
					"titile=" + sqlValue(eventAct.getTitile())
					+ " and  url=" + sqlValue(eventAct.getUrl())
					+ " and  id=" + sqlValue(eventAct.getId())
					+ " and  jump=" + sqlValue(eventAct.getJump())
					+ " and  jumpType=" + sqlValue(eventAct.getJumpType())
					+ " and  type=" + sqlValue(eventAct.getType())
					+ " and  status=" + sqlValue(eventAct.getStatus()),null);
		}
	}
	
	public List<ActResult> showEventAct() {
		List<ActResult> eventlist = new ArrayList<ActResult>();
		// This reads event_activity and, as in showTurnAct, keeps only HOMETOP rows.
		Cursor cursor = MyApp.getOaDatabaseHelper().getEventActCursor(null);
		if (cursor != null) {
			cursor.requery();
			while (cursor.moveToNext()) {
				int jumpColumnIndex = cursor
						.getColumnIndex("jump");
				int idColumnIndex = cursor.getColumnIndex("id");
				int urlColumnIndex = cursor
						.getColumnIndex("url");
				int typeColumnIndex = cursor
						.getColumnIndex("type");
				int jumptypeColumnIndex = cursor
						.getColumnIndex("jumpType");
				String id = cursor.getString(idColumnIndex);
				String jump = cursor.getString(jumpColumnIndex);
				String url = cursor.getString(urlColumnIndex);
				String type = cursor.getString(typeColumnIndex);
				String jumptype = cursor.getString(jumptypeColumnIndex);
				// As in showTurnAct, only jump, jumpType, id, url and type are copied, and id must
				// be integer text.
				if (!"HOMETOP".equals(type)) {
					continue;
				}
				ActResult info = new ActResult();

				if (jump != null)
					info.setJump(jump);
				if (jumptype != null)
					info.setJumpType(jumptype);
				if (id != null)
					info.setId(Integer.valueOf(id));
				if (url != null)
					info.setUrl(url);
				if (type != null)
					info.setType(type);
				eventlist.add(info);

			}
			return eventlist;
		} else {
			return eventlist;
		}
	}
}
