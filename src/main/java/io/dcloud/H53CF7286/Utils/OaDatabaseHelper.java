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

/**
 * Tables are created and dropped only through the explicit create and clear methods, because
 * onCreate and onUpgrade do nothing.
 */
public class OaDatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHelper";
	private static final String HEAD_ACT = "head_activity";
	private static final String EVENT_ACT = "event_activity";
	private static final String GOODS_TYPE = "goods_type";
	private static SQLiteDatabase db;
	public static String TAG_ID = "_id";

	
	private static OaDatabaseHelper mDatabaseHelper = null;
	private static final String DATABASE_NAME = "oa.db";

	private static final int DATABASE_VERSION = 2;

	private Context mContext;

	private OaDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.mContext = context;
	}

	public static OaDatabaseHelper getDatabaseHelper(Context context) {
		// The first context passed is the one the helper keeps. Every call resets the shared db
		// handle to a writable database.
		if (mDatabaseHelper == null) {
			mDatabaseHelper = new OaDatabaseHelper(context);
		}
		db = mDatabaseHelper.getWritableDatabase();
		return mDatabaseHelper;
	}
	
	
	public boolean exitsTable(SQLiteDatabase db_sqlite,String table){
		boolean exits = false;
				// The name is placed directly in the query, and it matches any schema object with
				// that name, not only tables.
				String sql="select * from sqlite_master where name='" + table +"'";

			Cursor cursor=db_sqlite.rawQuery(sql, null);
			if(cursor.getCount()!=0)
			{
			exits=true;
			}
		return exits;
	}

	// 将值转为带引号的SQL字面量，并转义其中的单引号
	private static String sqlValue(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	
	public void clearType(){
		try {
			// The clear methods drop the whole table and ignore errors. The matching create method
			// must run before the next insert.
			db.execSQL("DROP TABLE IF EXISTS " + GOODS_TYPE);

		} catch (Exception e) {

		}
	}
	public void clearHead(){
		try {
			db.execSQL("DROP TABLE IF EXISTS " + HEAD_ACT);
		} catch (Exception e) {

		}
	}
	public void clearEvent(){
		try {
			db.execSQL("DROP TABLE IF EXISTS " + EVENT_ACT);

		} catch (Exception e) {

		}
	}
	//建立数据表
	public void createType(){
		// Without IF NOT EXISTS this fails when the table exists, so clearType must run first. _id
		// is assigned automatically, and every other column is TEXT, so numbers are stored as
		// text.
		db.execSQL("CREATE TABLE "+GOODS_TYPE+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,createId TEXT,createTime TEXT,parentId TEXT,updateTime TEXT,status TEXT,name TEXT," +
				"updateId TEXT,goodsChild TEXT,brandChild TEXT,imgUrl TEXT"+" );");
	}
	public void createAct(){
		// The column spelling "titile" must match the insert code exactly.
		db.execSQL("CREATE TABLE "+HEAD_ACT+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,titile TEXT,url TEXT,jump TEXT,jumpType TEXT,type TEXT,status TEXT" + " );");
	}
	public void createEvent(){
		db.execSQL("CREATE TABLE "+EVENT_ACT+" ("+TAG_ID+" INTEGER PRIMARY KEY,"
				+"id TEXT,titile TEXT,url TEXT,jump TEXT,jumpType TEXT,type TEXT,status TEXT" + " );");
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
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
				// Only rows whose type is HOMETOP are returned.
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
	 * Numeric columns are parsed with Integer.valueOf, so the stored text must be whole numbers.
	 * When a child column holds invalid JSON, the error is logged and that setter is skipped.
	 */
	public List<QueryResult> showGoodsType() {
		List<QueryResult> typeDatas = new ArrayList<QueryResult>();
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

				QueryResult QR = new QueryResult();

				if (brandChild != null)
					try {
						QR.setBrandChild(new JSONArray(brandChild));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				if (createId != null)
					QR.setCreateId(Integer.valueOf(createId));
				if (createTime != null)
					QR.setCreateTime(createTime);
				if (goodsChild != null)
					try {
						QR.setGoodsChild(new JSONArray(goodsChild));

					} catch (JSONException e) {
						e.printStackTrace();
					}
				if (id != null)
					QR.setId(Integer.valueOf(id));
				if (imgUrl != null)
					QR.setImgUrl(imgUrl);
				if (name != null)
					QR.setName(name);
				if (parentId != null)
					QR.setParentId(Integer.valueOf(parentId));
				if (status != null)
					QR.setStatus(Integer.valueOf(status));
				if (updateId != null)
					QR.setUpdateId(Integer.valueOf(updateId));
				if (updateTime != null)
					QR.setUpdateTime(updateTime);

				typeDatas.add(QR);
			}
			return typeDatas;
		} else {
			return typeDatas;
		}
	}

	/**
	 * This is an upsert matched on every column. A row that is identical in all fields is
	 * rewritten with the same values. Any change adds a new row; for example, the same id with a
	 * new name gives a second row.
	 */
	public void insertGoodsType(QueryResult QR) {
		ContentValues cv = new ContentValues();
		cv.put("name", QR.getName());
		cv.put("imgUrl", QR.getImgUrl());
		cv.put("id", QR.getId());
		cv.put("createId", QR.getCreateId());
		cv.put("parentId", QR.getParentId());
		cv.put("createTime", QR.getCreateTime());
		cv.put("status", QR.getStatus());
		cv.put("updateId", QR.getUpdateId());
		cv.put("updateTime", QR.getUpdateTime());
		// getJsonGoodsChild and getJsonBrandChild must not return null.
		cv.put("goodsChild", QR.getJsonGoodsChild().toString());
		cv.put("brandChild", QR.getJsonBrandChild().toString());
		SQLiteDatabase db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		// sqlValue quotes every value, so numbers compare as text, which matches the TEXT columns.
		// A null field becomes the text 'null', which never equals a stored NULL, so such rows are
		// inserted again.
		Cursor cursor = getGoodsTypeCursor("name=" + sqlValue(QR.getName())
											+ " and  imgUrl=" + sqlValue(QR.getImgUrl())
											+ " and  id=" + sqlValue(QR.getId())
											+ " and  createId=" + sqlValue(QR.getCreateId())
											+ " and  parentId=" + sqlValue(QR.getParentId())
											+ " and  createTime=" + sqlValue(QR.getCreateTime())
											+ " and  status=" + sqlValue(QR.getStatus())
											+ " and  goodsChild=" + sqlValue(QR.getJsonGoodsChild().toString())
											+ " and  brandChild=" + sqlValue(QR.getJsonBrandChild().toString())
											+ " and  updateTime=" + sqlValue(QR.getUpdateTime())
											+ " and  updateId=" + sqlValue(QR.getUpdateId()));
		int count = cursor.getCount();
		if (count == 0) {
			db.insert(GOODS_TYPE, null, cv);
		} else {
			db.update(GOODS_TYPE,
					cv,
					"name=" + sqlValue(QR.getName())
					+ " and  imgUrl=" + sqlValue(QR.getImgUrl())
					+ " and  id=" + sqlValue(QR.getId())
					+ " and  createId=" + sqlValue(QR.getCreateId())
					+ " and  parentId=" + sqlValue(QR.getParentId())
					+ " and  createTime=" + sqlValue(QR.getCreateTime())
					+ " and  status=" + sqlValue(QR.getStatus())
					+ " and  goodsChild=" + sqlValue(QR.getJsonGoodsChild().toString())
					+ " and  brandChild=" + sqlValue(QR.getJsonBrandChild().toString())
					+ " and  updateTime=" + sqlValue(QR.getUpdateTime())
					+ " and  updateId=" + sqlValue(QR.getUpdateId()),null);
		}
	}

	public Cursor getGoodsTypeCursor(String selections) {
		// This replaces the shared db with a readable handle. Passing null selections returns all
		// rows.
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		Cursor cursor = db.query(GOODS_TYPE, null, selections, null, null,
				null, null);
		return cursor;
	}

	public Cursor getHeadActCursor(String selections) {
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		Cursor cursor =null;
		// Returns null when the table is missing, so callers must check for null.
		if(exitsTable(db, HEAD_ACT)){
			cursor = db.query(HEAD_ACT, null, selections, null, null,
				null, null);
		}
		return cursor;
	}

	public Cursor getEventActCursor(String selections) {
		db = MyApp.getOaDatabaseHelper().getReadableDatabase();
		// There is no existence check, so querying a missing table throws.
		Cursor cursor = db.query(EVENT_ACT, null, selections, null, null,
				null, null);
		return cursor;
	}
	
	
	public void insertHeadAct(TurnImgResult TIR) {
		ContentValues cv = new ContentValues();
		cv.put("titile", TIR.getTitile());
		cv.put("url", TIR.getUrl());
		cv.put("id", TIR.getId());
		cv.put("jump", TIR.getJump());
		cv.put("jumpType", TIR.getJumpType());
		cv.put("type", TIR.getType());
		cv.put("status", TIR.getStatus());


		db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		// getHeadActCursor returns null when the table is missing, so createAct must have run
		// before this call. Matching works the same way as insertGoodsType.
		Cursor cursor = getHeadActCursor("titile=" + sqlValue(TIR.getTitile())
											+ " and  url=" + sqlValue(TIR.getUrl())
											+ " and  id=" + sqlValue(TIR.getId())
											+ " and  jump=" + sqlValue(TIR.getJump())
											+ " and  jumpType=" + sqlValue(TIR.getJumpType())
											+ " and  type=" + sqlValue(TIR.getType())
											+ " and  status=" + sqlValue(TIR.getStatus()));
		int count = cursor.getCount();
		if (count == 0) {
			db.insert(HEAD_ACT, null, cv);
		} else {
			db.update(HEAD_ACT,
					cv,
					"titile=" + sqlValue(TIR.getTitile())
					+ " and  url=" + sqlValue(TIR.getUrl())
					+ " and  id=" + sqlValue(TIR.getId())
					+ " and  jump=" + sqlValue(TIR.getJump())
					+ " and  jumpType=" + sqlValue(TIR.getJumpType())
					+ " and  type=" + sqlValue(TIR.getType())
					+ " and  status=" + sqlValue(TIR.getStatus()),null);
		}
	}
	
	public void insertEventAct(ActResult AR) {
		ContentValues cv = new ContentValues();
		cv.put("titile", AR.getTitile());
		cv.put("url", AR.getUrl());
		cv.put("id", AR.getId());
		cv.put("jump", AR.getJump());
		cv.put("jumpType", AR.getJumpType());
		cv.put("type", AR.getType());
		cv.put("status", AR.getStatus());


		db = MyApp.getOaDatabaseHelper().getWritableDatabase();
		// Same all-column upsert as insertHeadAct, applied to event_activity.
		Cursor cursor = getEventActCursor("titile=" + sqlValue(AR.getTitile())
											+ " and  url=" + sqlValue(AR.getUrl())
											+ " and  id=" + sqlValue(AR.getId())
											+ " and  jump=" + sqlValue(AR.getJump())
											+ " and  jumpType=" + sqlValue(AR.getJumpType())
											+ " and  type=" + sqlValue(AR.getType())
											+ " and  status=" + sqlValue(AR.getStatus()));
		int count = cursor.getCount();
		if (count == 0) {
			db.insert(EVENT_ACT, null, cv);
		} else {
			db.update(EVENT_ACT,
					cv,
					"titile=" + sqlValue(AR.getTitile())
					+ " and  url=" + sqlValue(AR.getUrl())
					+ " and  id=" + sqlValue(AR.getId())
					+ " and  jump=" + sqlValue(AR.getJump())
					+ " and  jumpType=" + sqlValue(AR.getJumpType())
					+ " and  type=" + sqlValue(AR.getType())
					+ " and  status=" + sqlValue(AR.getStatus()),null);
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
