/*
 * Lists promotion entries read from the app's database helper, each row showing one image loaded
 * from the item's URL. Tapping a row acts on its jump type: API starts a goods search by name, IMG
 * opens EventActivity with the row as JSON, and any other type does nothing.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;

import io.dcloud.H53CF7286.Activity.EventActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.ActResult;
import io.dcloud.H53CF7286.Model.Interface.QuaryGoods.NameGoodsRequest;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.View.Listview.CommonAdapter;
import io.dcloud.H53CF7286.View.Listview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SalesPromotionFragment extends BaseFragment {
	private ListView list_event;
	private CommonAdapter<ActResult> eAdapter;
	/**
	 * The adapter and the click handler both read this field, so it must stay the same list after
	 * the adapter is built.
	 */
	List<ActResult> eventlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_salespromotion,
				container, false);
		ViewUtils.inject(this, view);

		// Must run before the adapter is created, since the adapter receives eventlist as it is at
		// this point.
		loadEventList();
		eAdapter = new CommonAdapter<ActResult>(act, eventlist,
				R.layout.item_activitys) {

			@Override
			public void convert(ViewHolder helper, ActResult item) {
				// Each row shows only the item's image, with icon2_big_default given as the
				// placeholder.
				helper.setImageByUrl(act, item.getUrl(), R.id.img_acinfo,
						R.drawable.icon2_big_default);
			}
		};
		list_event = (ListView) view.findViewById(R.id.list_event);
		list_event.setAdapter(eAdapter);
		list_event.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The match is exact and case-sensitive: "API" matches and "api" does not.
				if (eventlist.get(position).getJumpType().equals("API")) {
					NameGoodsRequest request = new NameGoodsRequest();
					request.setName(eventlist.get(position).getJump());
					intentGoodsListActivity(request, "query_name");
				} else if (eventlist.get(position).getJumpType()
						.equals("IMG")) {
					Intent intent = new Intent(getActivity(),
							EventActivity.class);
					Bundle bundle = new Bundle();
					// Gson serializes the adapter's item at that position under event_key, and the
					// bundle is then put under the same key.
					bundle.putString("event_key", new Gson().toJson(parent
							.getItemAtPosition(position)));
					intent.putExtra("event_key", bundle);
					getActivity().startActivity(intent);
				}
			}
		});
		return view;
	}

	private void loadEventList() {
		// If showEventAct throws, the assignment below never happens and this empty list stays,
		// leaving the screen empty.
		eventlist = new ArrayList<ActResult>();
		try {
			eventlist = MyApp.getOaDatabaseHelper().showEventAct();
		} catch (Exception e) {

		}

	}
}
