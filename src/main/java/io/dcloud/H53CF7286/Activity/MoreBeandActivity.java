/*
 * Lists every brand found under every goods category in the local database in a four-column grid,
 * and opens the goods list filtered by the tapped brand. onCreate builds brandList before
 * initRecyclerview hands that same list to the adapter, so click positions index straight into it.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Model.Brand;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.BrandGoodsRequest;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.QueryResult;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.RecyclerView.BrandsRecyclerViewAdaper;
import io.dcloud.H53CF7286.View.RecyclerView.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreBeandActivity extends BaseActivity {
	private RecyclerView amb_recyclerview_brand;
	private BrandsRecyclerViewAdaper brandAdapter;
	private List<Brand> brandList = new ArrayList<Brand>();

	private TextView h7_textview_title ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activite_morebrand);
		h7_textview_title = (TextView)findViewById(R.id.h7_textview_title);
		h7_textview_title.setText(R.string.more_brand);
		// Every brand of every category, as the start page kept them.
		for (QueryResult type : MyApp.getOaDatabaseHelper().showGoodsType()) {
			JSONArray brands = type.getJsonBrandChild();
			for (int i = 0; i < brands.length(); i++) {
				JSONObject brand = brands.optJSONObject(i);
				// A brand's id is kept in the goodsSupplier field and read back as the brand id on
				// tap; optString gives an empty string when a key is missing.
				brandList.add(new Brand().setImgUrl(brand.optString("imgUrl")).setGoodsSupplier(brand.optString("id")));
			}
		}
		initRecyclerview();

	}

	/**
	 * 初始化品牌列表
	 */
	private void initRecyclerview() {
		amb_recyclerview_brand = (RecyclerView) act
				.findViewById(R.id.amb_recyclerview_brand);
		brandAdapter = new BrandsRecyclerViewAdaper(act, brandList, R.layout.item_brand2);
		// Four columns scrolling vertically; the staggered layout lets items of differing heights
		// pack without forcing equal rows.
		amb_recyclerview_brand.setLayoutManager(new StaggeredGridLayoutManager(4,
				StaggeredGridLayoutManager.VERTICAL));
		brandAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, String data, int position) {
				Intent intent = new Intent(act, GoodsListActivity.class);
				Bundle bundle = new Bundle();
				// The bundle carries the query kind and the brand request as Gson JSON text rather
				// than as an object, under the keys goosd_type and goodslist inside the goosd
				// extra.
				bundle.putString("goosd_type", "query_brand");
				bundle.putString("goodslist",
						new Gson().toJson(new BrandGoodsRequest().setBrandId(brandList
								.get(position).getGoodsSupplier())));
				intent.putExtra("goosd", bundle);
				act.startActivity(intent);
			}
		});
		amb_recyclerview_brand.setAdapter(brandAdapter);
	}

	/*
	  返回
	   */
	public void h7_onclick(View view){
		finish();
	}
}
