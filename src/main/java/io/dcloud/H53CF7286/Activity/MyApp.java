/*
 * Application object that keeps process-wide state in static fields: screen size, the preferences
 * file, the database helper, the signed-in user, and server values cached in memory with
 * SharedPreferences as a fallback. onCreate sets myApp, which the key getters, setters and
 * favourites methods use as their context, so those calls need the application to have started.
 * Favourites are loaded lazily from a JSON string in preferences, edited in place and rewritten
 * whole after each change. addGoods allows cart additions only for a signed-in user whose
 * pushStatus is 1.
 */
package io.dcloud.H53CF7286.Activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.dcloud.H53CF7286.Model.Goods;
import io.dcloud.H53CF7286.Model.Interface.User;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Utils.OaDatabaseHelper;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
	public static SharedPreferences sp;
	public static int screenWidth;

	public static int screenHeight;
	// 缓存文件保存的路径
	public static String cachePath;

	private static ContextWrapper conText;

	public static MyApp myApp;

	/**
	 * Null when nobody is signed in; set after login and cleared by cleanUser.
	 */
	private static User myUser;
	@Override
	public void onCreate() {
		super.onCreate();
		myApp = this;
		getScreenSize();
		sp = getSharedPreferences("meiya",
				Context.MODE_PRIVATE);
		oaDatabaseHelper = OaDatabaseHelper.getDatabaseHelper(this);
	}

	/**
	 * 所有已开启的Activity
	 */
	private static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 获取所有已开启的Activity
	 */
	public static List<Activity> getActivities() {
		return activities;
	}

	/**
	 * 保存已开启的Activity
	 * 
	 * @param activities
	 */
	public static void setActivities(List<Activity> activities) {
		MyApp.activities = activities;
	}

	/**
	 * 将开启的Activity添加进列表保存
	 * 
	 * @param activity
	 */
	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * 关闭APP所有界面
	 */
	public static void stopAPP() {
		for (Activity activity : activities) {
			activity.finish();
		}
	}

	public static User getMyUser() {
		return myUser;
	}

	/**
	 * 清空全局中的用户数据和购物车
	 */
	public static void cleanUser(){
		myUser = null;
		// Also empties the cart list held by ShoppingCarCommand, so no goods of the cleared user
		// remain.
		ShoppingCarCommand.getMyShopingCar().clear();
	}

	/**
	 * 将信息存入全局中
	 * @param myUser
     */
	public static void setMyUser(User myUser) {
		MyApp.myUser = myUser;
	}

	/* 获取接口验证值 */
	private static String MD5_KEY;
	/* 资源地址的服务器Ip */
	private static String ResourceServerIp;

	/**
	 * 获取MD5，未设置时读取本地保存的值
	 */
	public static String getMD5_KEY() {
		// The in-memory value wins; after a process restart the field is null, so the value saved
		// by setMD5Key is returned, or an empty string if none was ever saved.
		return TextUtils.isEmpty(MD5_KEY)
				? (String) SharedPreferencesUtils.get(myApp, "MD5", "")
				: MD5_KEY;
	}

	public static void setMD5Key(String md5) {
		MD5_KEY = md5;
		// Written through to preferences so getMD5_KEY still finds it after a restart.
		SharedPreferencesUtils.put(myApp, "MD5", md5);
	}

	public static void setResourceServerIp(String resourceServerIp) {
		ResourceServerIp = resourceServerIp;
		SharedPreferencesUtils.put(myApp, "ResourceServerIp", resourceServerIp);
	}


	/* 资源服务器的图片基础地址 */
	private static String BaseImgUrl;

	/**
	 * 获取 资源服务器地址，未设置时读取本地保存的值
	 */

	public static String getBaseImgUrl() {
		// Same fallback as getMD5_KEY, under the preferences key getImgBasisPath.
		return TextUtils.isEmpty(BaseImgUrl)
				? (String) SharedPreferencesUtils.get(myApp,
						"getImgBasisPath", "")
				: BaseImgUrl;
	}

	public static void setBaseImgUrl(String baseImgUrl) {
		BaseImgUrl = baseImgUrl;
		SharedPreferencesUtils.put(myApp, "getImgBasisPath", BaseImgUrl);
	}

	public static String getCachePath() {
		return cachePath;
	}

	public static Context getContext() {
		return myApp;
	}

	private void getScreenSize() {
		DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	private static OaDatabaseHelper oaDatabaseHelper;
	public static OaDatabaseHelper getOaDatabaseHelper() {
		return oaDatabaseHelper;
	}

	public static void setOaDatabaseHelper(
			OaDatabaseHelper oaDatabaseHelper) {
		MyApp.oaDatabaseHelper = oaDatabaseHelper;
	}

	/* 收藏夹：保存在本机（SharedPreferences 中的 JSON），键 COLLECTION */
	private static final String COLLECTION = "collection";
	private static List<Goods> myCollection;

	/**
	 * The live list of favourites (screens hold it and change quantities and choices in it); read
	 * from the device on first use.
	 */
	public static List<Goods> getMyCollection() {
		if (myCollection == null) {
			setCollection(myApp);
		}
		return myCollection;
	}

	/**
	 * Reads the kept favourites into the live list.
	 */
	public static void setCollection(Context context) {
		// With nothing saved, the default "[]" parses to an empty list.
		List<Goods> kept = new Gson().fromJson((String) SharedPreferencesUtils.get(context, COLLECTION, "[]"),
				new TypeToken<List<Goods>>() {
				}.getType());
		// The existing list object is refilled rather than replaced, so screens already holding it
		// see the reloaded contents.
		if (myCollection == null) {
			myCollection = new ArrayList<Goods>();
		}
		myCollection.clear();
		myCollection.addAll(kept);
	}

	/**
	 * Keeps a copy of the goods with its chosen quantity, unchosen; goods already kept (same
	 * goods coding) get the new quantity.
	 */
	public static void addCollection(Goods goods, Context context) {
		List<Goods> list = getMyCollection();
		Goods copy;
		try {
			// Cloning keeps later edits to the caller's goods out of the stored entry; a clone
			// failure is rethrown unchecked.
			copy = ((Goods) goods.clone()).setChoose(false);
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
		for (int i = 0; i < list.size(); i++) {
			// Matching is by goods coding: adding coding 1024 twice leaves one entry, with the
			// second copy replacing the first in the same position.
			if (list.get(i).getGoodsCoding().equals(goods.getGoodsCoding())) {
				list.set(i, copy);
				saveCollection(context);
				return;
			}
		}
		list.add(copy);
		saveCollection(context);
	}

	public static void delCollection(int index, Context context) {
		// index refers to the live list; a value outside 0 to size-1 throws before anything is
		// saved.
		getMyCollection().remove(index);
		saveCollection(context);
	}

	private static void saveCollection(Context context) {
		SharedPreferencesUtils.put(context, COLLECTION, new Gson().toJson(getMyCollection()));
	}

	/**
	 * Puts goods of the goods-coding lists (their coding is the goods id) into the user's cart on
	 * the server, in their chosen quantity: the same add as the goods list, for a logged-in,
	 * verified user.
	 */
	public static void addGoods(Goods goods, Context context) {
		if (myUser == null) {
			ToastUtil.showToast(context, "请先登录");
		} else if (myUser.getPushStatus() == null || myUser.getPushStatus() != 1) {
			ToastUtil.showToast(context, "请完成地推验证");
		} else {
			// The coding must be numeric text because it is parsed as the goods id, so "1024"
			// becomes 1024.
			ShoppingCarCommand.addGoods(Integer.valueOf(goods.getGoodsCoding()), context, myUser.getId(), goods.getNum());
		}
	}

}
