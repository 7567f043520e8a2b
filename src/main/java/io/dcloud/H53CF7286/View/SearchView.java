/*
 * A compound view built from layout_search, with one tips list that switches between two adapters.
 * The hint adapter is shown while the input is empty, and the autocomplete adapter while it has
 * text. Each non-empty change asks the listener to refresh the autocomplete data. Every path to a
 * search first hides the tips, then passes the raw input text to onSearch.
 */
package io.dcloud.H53CF7286.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

/**
 * 搜索框 (layout layout_search): 输入时显示自动补全并通知刷新, 清空时显示提示;
 * 搜索按钮、键盘搜索键或点击提示项时回调 onSearch.
 */
public class SearchView extends LinearLayout {

	private EditText etInput;
	private ListView lvTips;
	private ArrayAdapter<String> mHintAdapter;
	private ArrayAdapter<String> mAutoCompleteAdapter;
	private SearchViewListener mListener;

	/**
	 * Only the XML constructor exists, so the view is meant to be declared in a layout.
	 */
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.layout_search, this);
		etInput = (EditText) findViewById(R.id.search_et_input);
		lvTips = (ListView) findViewById(R.id.search_lv_tips);
		Button btnSearch = (Button) findViewById(R.id.search_btn_search);

		lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setText triggers the text watcher, which shows the tips again. Calling search
				// afterwards leaves them hidden.
				String text = String.valueOf(parent.getItemAtPosition(position));
				etInput.setText(text);
				etInput.setSelection(text.length());
				search();
			}
		});
		etInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					// The adapter is swapped only when it is not already active, so typing does
					// not reset the list on each keystroke.
					if (mAutoCompleteAdapter != null && lvTips.getAdapter() != mAutoCompleteAdapter) {
						lvTips.setAdapter(mAutoCompleteAdapter);
					}
					if (mListener != null) {
						mListener.onRefreshAutoComplete(s.toString());
					}
				} else if (mHintAdapter != null) {
					lvTips.setAdapter(mHintAdapter);
				}
				// The tips stay visible whenever any adapter is attached, even one with no items.
				lvTips.setVisibility(lvTips.getAdapter() == null ? View.GONE : View.VISIBLE);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				// Returning false for other actions lets the editor handle them as usual.
				return false;
			}
		});
		btnSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	private void search() {
		lvTips.setVisibility(View.GONE);
		if (mListener != null) {
			// The text is passed untrimmed and may be empty.
			mListener.onSearch(etInput.getText().toString());
		}
	}

	public void setSearchViewListener(SearchViewListener listener) {
		mListener = listener;
	}

	public void setTipsHintAdapter(ArrayAdapter<String> adapter) {
		mHintAdapter = adapter;
		// A hint adapter set later than the first becomes visible the next time the input is
		// emptied.
		if (lvTips.getAdapter() == null) {
			lvTips.setAdapter(adapter);
		}
	}

	public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
		// The new adapter only takes effect at the next non-empty text change.
		mAutoCompleteAdapter = adapter;
	}

	public interface SearchViewListener {
		/** 输入变化时更新自动补全数据 */
		void onRefreshAutoComplete(String text);

		/** 开始搜索 */
		void onSearch(String text);
	}
}
