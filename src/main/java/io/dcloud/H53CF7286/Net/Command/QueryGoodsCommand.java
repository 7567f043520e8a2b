/*
 * Builds paged goods queries and parses their replies. getQueryGoods picks an endpoint from the
 * request's exact class and fills page number and size as strings. It hands the request to a
 * private helper, which creates a fresh HTTPConnection, starts a POST to a fixed path and returns
 * that connection. getQueryGoodsResult turns a page reply into a QueryGoodsResult whose list is a
 * JSONArray. getGoodsList turns that array into GoodsNew objects.
 */
package io.dcloud.H53CF7286.Net.Command;

import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.ActivityGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.BrandGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.HotGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NewGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryGoodsResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.TypeGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QueryClearListRequest;
import io.dcloud.H53CF7286.Model.Interface.SpecialGoodsRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class QueryGoodsCommand {
	/**
	 * Overwritten by each helper call, so it only ever holds the most recently created connection.
	 */
	private HTTPConnection conn;

	/**
	 * Dispatches on the exact runtime class, because getClass() == does not match subclasses. Page
	 * number and size are sent as decimal strings, so pageNum 2 becomes "2". The id is used as the
	 * name for name and brand queries and as the goods type id for type queries. Hot, new and
	 * activity queries ignore it. Any other request type, including special and clearance, gets
	 * null. A null request throws at getClass().
	 */
	public HTTPConnection getQueryGoods(Object request, int pageNum, int pageSize,
			String id) {
		return (request.getClass() == HotGoodsRequest.class) ? getHot(((HotGoodsRequest) request)
				.setPageNum(pageNum + "").setPageSize(pageSize + ""))
				: (request.getClass() == NewGoodsRequest.class) ? getNew(((NewGoodsRequest) request)
						.setPageNum(pageNum + "").setPageSize(pageSize + ""))
						: (request.getClass() == NameGoodsRequest.class) ? getName(((NameGoodsRequest) request)
								.setPageNum(pageNum + "").setPageSize(
										pageSize + "").setName(id))
								: (request.getClass() == BrandGoodsRequest.class) ? getBrands(((BrandGoodsRequest) request)
										.setPageNum(pageNum + "")
										.setPageSize(pageSize + "")
										.setBrandId(id))
										: (request.getClass() == TypeGoodsRequest.class) ? getType(((TypeGoodsRequest) request)
												.setPageNum(pageNum + "")
												.setPageSize(
														pageSize + "")
												.setGoodsTypeId(id + ""))
												: (request.getClass() == ActivityGoodsRequest.class) ? getActivity(((ActivityGoodsRequest) request)
														.setPageNum(pageNum + "")
														.setPageSize(
																pageSize + ""))
														: null;
	}

	/**
	 * Same dispatch as the four-argument overload but with no id setters, so name, brand and type
	 * requests keep whatever filter they already carry. Unlike that overload, this one also routes
	 * SpecialGoodsRequest and QueryClearListRequest. Any other class returns null, and a null
	 * request throws at getClass().
	 */
	public HTTPConnection getQueryGoods(Object request, int pageNum, int pageSize) {
		return (request.getClass() == HotGoodsRequest.class) ? getHot(((HotGoodsRequest) request)
				.setPageNum(pageNum + "").setPageSize(pageSize + ""))
				: (request.getClass() == NewGoodsRequest.class) ? getNew(((NewGoodsRequest) request)
						.setPageNum(pageNum + "").setPageSize(pageSize + ""))
						: (request.getClass() == NameGoodsRequest.class) ? getName(((NameGoodsRequest) request)
								.setPageNum(pageNum + "").setPageSize(
										pageSize + ""))
								: (request.getClass() == BrandGoodsRequest.class) ? getBrands(((BrandGoodsRequest) request)
										.setPageNum(pageNum + "")
										.setPageSize(pageSize + ""))
										: (request.getClass() == TypeGoodsRequest.class) ? getType(((TypeGoodsRequest) request)
												.setPageNum(pageNum + "")
												.setPageSize(pageSize + ""))
												: (request.getClass() == ActivityGoodsRequest.class) ? getActivity(((ActivityGoodsRequest) request)
														.setPageNum(pageNum + "")
														.setPageSize(pageSize
																+ ""))
														: (request.getClass() == SpecialGoodsRequest.class) ? getSpecial(((SpecialGoodsRequest) request)
																.setPageNum(pageNum
																		+ "")
																.setPageSize(
																		pageSize
																				+ ""))
																: (request.getClass() == QueryClearListRequest.class) ? getClear(((QueryClearListRequest) request)
																		.setPageNum(pageNum
																				+ "")
																		.setPageSize(
																				pageSize
																						+ ""))
																		: null;
	}

	/**
	 * Every helper follows one pattern: new connection, POST of the request to a fixed path, then
	 * return. The POST has already been started when the caller receives the connection.
	 */
	private HTTPConnection getHot(HotGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByHot", request, null);
		return conn;
	}
	private HTTPConnection getClear(QueryClearListRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByClearance", request, null);
		return conn;
	}
	private HTTPConnection getName(NameGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByName", request, null);
		return conn;
	}

	private HTTPConnection getBrands(BrandGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByBrand", request, null);
		return conn;
	}

	private HTTPConnection getSpecial(SpecialGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageBySpecial", request, null);
		return conn;
	}

	private HTTPConnection getType(TypeGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByGoodsType", request, null);
		return conn;
	}

	private HTTPConnection getNew(NewGoodsRequest request) {
		conn = new HTTPConnection();
		conn.doPOST("/goods/queryListForPageByNew", request, null);
		return conn;
	}

	private HTTPConnection getActivity(ActivityGoodsRequest request) {
		conn = new HTTPConnection();
		// Activity goods go to a /public path, unlike the /goods paths of the other helpers.
		conn.doPOST("/public/getActivityGoodsPage", request, null);
		return conn;
	}

	public QueryGoodsResult getQueryGoodsResult(final int code,
			final String result) {
		// The result object is created before parsing, so a JSONException still returns an object,
		// with its fields left as the constructor set them, rather than null.
		QueryGoodsResult goodsResult = new QueryGoodsResult();
		try {
			Map<String, Object> valueMap = JsonUtils.getMap(result,
					new QueryGoodsResult());
			// Each value is cast to its expected type. A key holding another type, such as a
			// decimal pageSize, throws ClassCastException, which the catch below does not handle.
			goodsResult.setLastPage((Boolean) valueMap.get("lastPage"))
					.setPageSize((Integer) valueMap.get("pageSize"))
					.setPageNumber((Integer) valueMap.get("pageNumber"))
					.setList((JSONArray) valueMap.get("list"))
					.setFirstPage((Boolean) valueMap.get("firstPage"))
					.setTotalRow((Integer) valueMap.get("totalRow"))
					.setTotalPage((Integer) valueMap.get("totalPage"));
		} catch (JSONException e) {
			// Parse errors are only printed; the caller still receives goodsResult and cannot tell
			// it from a parsed page.
			e.printStackTrace();
		}
		return goodsResult;
	}

	/**
	 * @param ja
	 *            Put the result to LIST
	 * @return
	 */
	public List<GoodsNew> getGoodsList(JSONArray ja) {
		// Entries are converted in array order. An entry that throws JSONException is skipped, so
		// ten entries with one bad entry give a list of nine.
		List<GoodsNew> list = new ArrayList<GoodsNew>();
		for (int i = 0; i < ja.length(); i++) {
			try {
				// Each element is mapped with a blank GoodsNew as the template, then copied field
				// by field with casts. A ClassCastException is not caught and ends the whole loop.
				// The location number comes from the capitalized key "LocationNumber".
				Map valueMap = JsonUtils.getMap(ja.getJSONObject(i),
						new GoodsNew());
				// salesPrice goes through toString() and Double.valueOf, so integer and decimal
				// JSON values both work, e.g. 12 becomes 12.0. A missing salesPrice throws
				// NullPointerException. The JSON key "number" fills the inventory number; the
				// number to buy starts at 0.
				GoodsNew goods = new GoodsNew()
						.setId((Integer) valueMap.get("id"))
						.setType((String) valueMap.get("type"))
						.setTypeId((Integer) valueMap.get("typeId"))
						.setName((String) valueMap.get("name"))
						.setCode((String) valueMap.get("code"))
						.setRemark((String) valueMap.get("remark"))
						.setKeyword((String) valueMap.get("keyword"))
						.setBrandId((Integer) valueMap.get("brandId"))
						.setYieldly((String) valueMap.get("yieldly"))
						.setActivityRemark(
								(String) valueMap.get("activityRemark"))
						.setSalesSpec((String) valueMap.get("salesSpec"))
						.setSalesPrice(
								Double.valueOf(valueMap.get("salesPrice")
										.toString()))
						.setNewGoods((Integer) valueMap.get("newGoods"))
						.setInventoryNumber((Integer) valueMap.get("number"))
						.setNumber(0)
						.setStatus((Integer) valueMap.get("status"))
						.setLogo((String) valueMap.get("logo"))
						.setDescribeImg((String) valueMap.get("describeImg"))
						.setDetailedImg((String) valueMap.get("detailedImg"))
						.setMonthNum((Integer) valueMap.get("monthNum"))
						.setStep((Integer) valueMap.get("step"))
						.setDistribution(
								(String) valueMap.get("distribution"))
						.setProductionTime(
								(String) valueMap.get("productionTime"))
						.setDeadTime((String) valueMap.get("deadTime"))
						.setPrice((Integer) valueMap.get("price"))
						.setLocationNumber(
								(Integer) valueMap.get("LocationNumber"))
						.setDeadDays((Integer) valueMap.get("deadDays"))
						.setLimitNum((Integer) valueMap.get("limitNum"));
				list.add(goods);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// An empty array gives an empty list; a null ja throws at ja.length().
		return list;
	}

}
