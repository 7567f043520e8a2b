/*
 * Keeps the user's cart in a static list that follows the server. Add and delete calls go through
 * updateGoods, which POSTs the matching request. On a 200 reply, updateGoods calls setMyShopingCar
 * for the logged-in user. That method POSTs a cart fetch, rebuilds the static list from the reply
 * and publishes it over EventBus with the order total. Any non-200 reply is shown as a toast with
 * the response text.
 */
package io.dcloud.H53CF7286.Net.Command;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.BaseActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.ShowErrorActivity;
import io.dcloud.H53CF7286.Model.Evenbus.ShopCarEvent;
import io.dcloud.H53CF7286.Model.Interface.GetMyCarResult;
import io.dcloud.H53CF7286.Model.Interface.ShappingCar.ShappingCarResult;
import io.dcloud.H53CF7286.Model.Interface.ShopCarAddRequest;
import io.dcloud.H53CF7286.Model.Interface.ShopCarLotsDelRequest;
import io.dcloud.H53CF7286.Model.Interface.ShowShopCarReuest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class ShoppingCarCommand extends BaseActivity {
	/**
	 * Cleared and refilled in place on each successful fetch, so a reference from getMyShopingCar
	 * sees later changes; the same list object travels in every posted ShopCarEvent.
	 */
	static List<ShappingCarResult> myShopingCar = new ArrayList<ShappingCarResult>();
	/**
	 * Reused for every non-"LOG" event, so a listener that keeps it sees its fields change on the
	 * next post.
	 */
	static ShopCarEvent cartEvent = new ShopCarEvent();

	public static List<ShappingCarResult> getMyShopingCar() {
		return myShopingCar;
	}

	public static void addGoods(int goodsId, Context context, int userId,
			int num) {
		// goodsId is sent as a string; userId and num are only used by the "add" type.
		updateGoods(goodsId + "", userId, num, context, "/orderCart/add", "add");
	}

	public static void delGoods(String orderCartId, Context context) {
		updateGoods(orderCartId, 0, 0, context, "/orderCart/delBatch",
				"delSingle");
	}

	/**
	 * delSingle and delLots build the same ShopCarLotsDelRequest for the same endpoint, so only
	 * the logged type string differs.
	 */
	public static void delLotsGoods(String orderCartIds, Context context) {
		updateGoods(orderCartIds, 0, 0, context, "/orderCart/delBatch",
				"delLots");
	}
	
	/**
	 * type selects the body. "add" sends goods id, user id and count as strings. "delSingle" and
	 * "delLots" send the ids as cart ids. Any other type issues no POST, yet a listener is still
	 * set.
	 */
	public static void updateGoods(String goodsOrCartIds, int userId, int num,
			Context context, String url, final String type) {
		HTTPConnection conn = new HTTPConnection();
		if (type.equals("delSingle")) {
			conn.doPOST(url,
					new ShopCarLotsDelRequest().setOrderCartIds(goodsOrCartIds), null);
		}
		if (type.equals("add")) {
			conn.doPOST(url, new ShopCarAddRequest().setGoodsId(goodsOrCartIds)
					.setUserId(userId + "").setNum(num + ""), null);
		}
		if (type.equals("delLots")) {
			conn.doPOST(url,
					new ShopCarLotsDelRequest().setOrderCartIds(goodsOrCartIds), null);
		}
		
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int code, String result) {
				Log.i("ShoppingCarCommand", "the " + type + "result is : " +result);
				if (code == 200) {
					if (type.equals("add")) {
						// Only an add shows a success toast; deletes stay silent and rely on the
						// refreshed cart.
						ToastUtil.showToast(context, "添加成功");
					}
					// On success the whole cart is refetched for the logged-in user, not for
					// userId. The empty type takes the plain event branch.
					setMyShopingCar(MyApp.getMyUser().getId(), context, "");
				} else {
					ToastUtil.showToast(context, result);
				}
			}
		});	
	}

	public static void setMyShopingCar(int userId, final Context context,
			final String type) {

		HTTPConnection conn = new HTTPConnection();
		conn.doPOST("/orderCart/getUserOrderCart", new ShowShopCarReuest()
				.setUserId(userId + ""), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int code, String result) {
				Gson gson = new Gson();
				if (code == 200) {
					try {
						Map<String, Object> cartMap = JsonUtils.getMap(
								result, new GetMyCarResult());
						// orderMoney must parse as an Integer; a decimal amount makes this cast
						// throw ClassCastException, which is not caught.
						int orderMoney = (Integer) cartMap
								.get("orderMoney");
						JSONArray ja = (JSONArray) cartMap.get("userCart");
						// The array is round-tripped through Gson: each element becomes a generic
						// object and is turned back into JSON before JsonUtils maps it. Gson reads
						// untyped numbers as Double, so 3 becomes 3.0, which is why most numeric
						// fields below use Double casts.
						List<Object> list = new Gson().fromJson(ja.toString(),
								new TypeToken<List<Object>>() {
								}.getType());
						// Cleared only after the reply has parsed this far, so a non-200 reply or
						// an earlier exception leaves the previous cart in place.
						myShopingCar.clear();
						for (int i = 0; i < list.size(); i++) {
							String jsData = gson.toJson(list.get(i));
							Map<String, Object> valueMap = JsonUtils.getMap(
									jsData, new ShappingCarResult());
							ShappingCarResult goods = new ShappingCarResult()
									.setActivityRemark(
											(String) valueMap
													.get("activityRemark"))
									.setBrandId(
											(Double) valueMap.get("brandId"))
									.setCityCode(
											(String) valueMap.get("cityCode"))
									.setCode((String) valueMap.get("code"))
									.setCouponId(
											(String) valueMap.get("couponId"))
									.setDescribeImg(
											(String) valueMap
													.get("describeImg"))
									.setDetailedImg(
											(String) valueMap
													.get("detailedImg"))
									.setDiscountPrice(
											(Double) valueMap
													.get("discountPrice"))
									.setId((Integer) valueMap.get("Id"))
									.setKeyword(
											(String) valueMap.get("keyword"))
									.setLogo((String) valueMap.get("logo"))
									.setName((String) valueMap.get("name"))
									.setNewGoods(
											(Double) valueMap.get("newGoods"))
									.setRemark(
											(String) valueMap.get("remark"))
									.setType((String) valueMap.get("type"))
									.setYieldly(
											(String) valueMap.get("yieldly"))
									.setOrderCartId(
											(Double) valueMap
													.get("orderCartId"))
									.setSalesPrice(
											(Double) valueMap.get("salesPrice"))
									.setNumber(
											(Double) valueMap.get("num"))
									.setInventoryNumber(
											(Double) valueMap.get("number"))
									.setStep((Double) valueMap.get("step"))
									.setLimitNum(
											(Double) valueMap.get("limitNum"));
							myShopingCar.add(goods);
						}
						// "LOG" sets MainFragmentActivity.canrefresh to 1 and posts a new event
						// with the message "DeleteTrade". Every other type, including the empty
						// one from updateGoods, reuses cartEvent without setting a message.
						if (type.equals("LOG")) {
							MainFragmentActivity.canrefresh=1;
							EventBus.getDefault()
							.post(new ShopCarEvent().setShopcar("myshopcar")
									.setList(myShopingCar)
									.setOrderMoney(orderMoney)
									.setMsg("DeleteTrade"));
						} else {
							EventBus.getDefault().post(
									cartEvent.setShopcar("myshopcar")
											.setList(myShopingCar)
											.setOrderMoney(orderMoney));
						}
						// The Integer 4 is posted after the cart event on every successful fetch.
						EventBus.getDefault().post(4);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showToast(context, result);
				}
			}

		});
	}

	/**
	 * Starts ShowErrorActivity with no animation, passing the code and response text under "code"
	 * and "rul", as OrderCommand.showError does.
	 */
	protected static void showError(int code, Context context, String result) {
		Intent errorIntent = new Intent(context, ShowErrorActivity.class);
		errorIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		errorIntent.putExtra("code", code);
		errorIntent.putExtra("rul", result);
		context.startActivity(errorIntent);
	}

}
