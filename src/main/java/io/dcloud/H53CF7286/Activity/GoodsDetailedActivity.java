/*
 * Shows one product that the launching intent passes in as JSON, and lets the user choose a
 * quantity and add it to the shopping cart. onCreate parses the product into myGoods, splits its
 * comma-separated image lists, starts a brand lookup, binds the views and creates the carousel
 * lists. onStart then fills ADinfos from cached or downloading carousel images and builds the
 * carousel, and each finished download rebuilds it. Detail images first get placeholder ImageViews
 * in gd_ll_goodsdetails and are later decoded from external storage, downsampled to the window
 * size. The quantity in myGoods is shared state: the plus and minus buttons and the text watcher
 * change it, and it is reset to the step value after each add to cart.
 */
package io.dcloud.H53CF7286.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Model.Interface.QueryBrandRequest;
import io.dcloud.H53CF7286.Model.Interface.TurnImgResult;
import io.dcloud.H53CF7286.Model.SmMsg;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListener;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.Net.OnLoadResultListener;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.FileUtils;
import io.dcloud.H53CF7286.Utils.JsonUtils;
import io.dcloud.H53CF7286.Utils.MoneyUtils;
import io.dcloud.H53CF7286.View.Cycle.CycleViewPager;
import io.dcloud.H53CF7286.View.Cycle.ViewFactory;
import io.dcloud.H53CF7286.View.MyScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Also listens to the two tab radio buttons, so that onCheckedChanged can switch between the
 * detail-image panel and the other panel.
 */
public class GoodsDetailedActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	// 品牌
	public GoodsNew brandgood;
	/**
	 * Passes the current loop index from setImg to each anonymous download task, which copies it
	 * when the task is created.
	 */
	public int imageIndex;
	private LinearLayout gd_ll_goodsdetails;
	/**
	 * The ImageView that showDetailImage draws into. It points to the placeholder added most
	 * recently, so a late download must set it back to its own slot before drawing.
	 */
	ImageView detailImageView;
	private TextView i_sc_textview_goodsnum;
	private EditText gd_edittext_goodsnum;
	private ImageButton gd_imagebutton_top;

	private TextView i_sc_textview_goodprise;

	TextView detail_guige_tv;
	TextView gd_textview_pp;
	private TextView gd_textview_newtip;
	private MyScrollView gd_ScrollView;
	private LinearLayout gd_linearlayout_twxq;

	/**
	 * Index 0 is the image-detail tab and index 1 is the spec tab. Both are wired to
	 * onCheckedChanged.
	 */
	private RadioButton rbtns[];

	private CycleViewPager myCycleViewPager;
	private View gd_include, gd_rl_prise;
	/**
	 * Carousel pages, built by initCarousel with one extra copy at each end, so its size is
	 * ADinfos.size() + 2.
	 */
	private List<ImageView> ADviews;
	/**
	 * One entry per carousel image, in image order. An empty url means the file is still
	 * downloading.
	 */
	private List<TurnImgResult> ADinfos;
	/**
	 * Relative image paths split from the product's comma lists. They stay null when the product
	 * has none, which onStart and initView check.
	 */
	private String imageUrls[], describeImgUrls[];

	private GoodsNew myGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_goods_detailed);

		// The launching intent must carry a bundle under "goosd" whose "goodslist" string is the
		// product JSON.
		Bundle bundle = getIntent().getBundleExtra("goosd");
		Gson gson = new Gson();
		String msg = bundle.getString("goodslist");
		myGoods = gson.fromJson(msg, new TypeToken<GoodsNew>() {
		}.getType());
		// num不可以为0
		myGoods.setNumber(myGoods.getStep());

		// Splitting on commas, for example "a.png,b.png", gives two paths, and each index later
		// names a cached file.
		if (myGoods.getDetailedImg() != null)
			imageUrls = myGoods.getDetailedImg().split(",");
		if (myGoods.getDescribeImg() != null)
			describeImgUrls = myGoods.getDescribeImg().split(",");

		// The brand callback writes to gd_textview_pp, which initView assigns.
		getBrand(myGoods.getId());
		initView();
		// The lists must exist before onStart, which runs after onCreate, fills them.
		initAD();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果没有登录或登录了却没有推广验证 推广员信息
		if (MyApp.getMyUser() != null
				&& MyApp.getMyUser().getPushStatus()
						.intValue() == 1) {
			gd_rl_prise.setVisibility(View.VISIBLE);
			gd_include.setVisibility(View.VISIBLE);
		} else {
			gd_rl_prise.setVisibility(View.GONE);
			gd_include.setVisibility(View.GONE);
		}
	}

	// 查询品牌
	private void getBrand(int goodId) {
		// 连接网络
		HTTPConnection conn = new HTTPConnection();
		// Sends the goods id as a string. The reply is handled by the listener registered below.
		conn.doPOST("/goods/queryById", new QueryBrandRequest()
				.setGoodsId(goodId + ""), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {

			@Override
			public void reDraw(int status, String result) {
				// On status 200 the JSON is read into a map and only brandName is kept. A null
				// name shows "---". Any other status shows the reply text as a toast.
				if (status == 200) {
					try {
						Map<String, Object> valueMap = JsonUtils.<GoodsNew> getMap(
								result,new GoodsNew());
						brandgood = new GoodsNew().setBrandName((String) valueMap.get("brandName"));
						gd_textview_pp.setText(brandgood.getBrandName() == null ? "---"
								: brandgood.getBrandName());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					showToast(result);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();

	
		// GetImage must run before initCarousel so ADinfos holds entries. It relies on imageUrls
		// having been set in onCreate.
		if (imageUrls == null) return; // goods without carousel images: nothing to show
		GetImage();

		initCarousel();

	}

	/**
	 * Creates the empty carousel lists that GetImage and initCarousel fill.
	 */
	private void initAD() {
		ADviews = new ArrayList<ImageView>();
		ADinfos = new ArrayList<TurnImgResult>();

	}

	/**
	 * Sets up the ImageLoader singleton with stub, empty-URI and failure drawables, memory and
	 * disk caching, MD5 cache file names and last-in-first-out task order.
	 */
	private void configImageLoader() {

		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_stub)
				.showImageForEmptyUri(R.drawable.icon2_small_default)
				.showImageOnFail(R.drawable.icon_error).cacheInMemory(true)
				.cacheOnDisc(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				act)
				.defaultDisplayImageOptions(options)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);

	}

	// 加载大图
	protected class getImageAsync extends AsyncTask<String, String, Boolean> {
		// 传进来的imageViews的位置
		private int num;

		// 构造函数
		public getImageAsync(int num) {
			// The index in ADinfos and in imageUrls that this task fills. It is also the suffix of
			// the saved file name.
			this.num = num;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			HTTPConnection conn = new HTTPConnection();
			// The file is saved as the product code followed by the index, so code "A1" with index
			// 2 gives "A12.png".
			conn.doDownload(params[0], Environment.getExternalStorageDirectory()
					+ "/DemoMartApp/picture/", myGoods.getCode() + num + ".png");
			conn.setOnResultListener(new OnGetResultListener() {

				@Override
				public void reDraw(String info) {
					Log.i("GoodsDetailedActivity", info);
					Gson gson = new Gson();
					SmMsg smsg = gson.fromJson(info,
							new TypeToken<SmMsg>() {
							}.getType());
					// A "true" message means the file was saved. Entry num then swaps its empty
					// url for the local path, and the whole carousel is rebuilt. This relies on
					// GetImage having added the entries in index order.
					if ("true".equals(smsg.getMessage())) {
						ADinfos.get(num).setUrl(
								Environment.getExternalStorageDirectory()
										+ "/DemoMartApp/picture/"
										+ myGoods.getCode() + num + ".png");
						initCarousel();
					}

				}
			});
			// The Boolean result is not used; onPostExecute does nothing with it.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

		}
	}

	// 调用获取图片方法
	private void GetImage() {
		ADinfos.clear(); // onStart runs again on every return to this screen

		// 获取大图
		for (int i = 0; i < imageUrls.length; i++) {
			// For each carousel image, an existing cached file gives a local path right away.
			// Otherwise an entry with an empty url is added and a download starts, and that
			// download fills the url in later.
			if (!FileUtils.isExists("/DemoMartApp/picture/" + myGoods.getCode()
					+ i + ".png")) {
				TurnImgResult info = new TurnImgResult();
				info.setUrl("");
				// The jump label is "图片-->" followed by the product code and the index, the same
				// in both branches.
				info.setJump("图片-->" + myGoods.getCode() + i);
				ADinfos.add(info);
				new getImageAsync(i).execute(MyApp.getBaseImgUrl() + imageUrls[i]);
			} else {
				TurnImgResult info = new TurnImgResult();
				info.setUrl(Environment.getExternalStorageDirectory()
						+ "/DemoMartApp/picture/" + myGoods.getCode() + i
						+ ".png");
				info.setJump("图片-->" + myGoods.getCode() + i);
				ADinfos.add(info);
			}
		}
	}

	// 初始化轮播图
	private void initCarousel() {
		try {
			// The fragment is looked up again on each call, because download callbacks also call
			// this method.
			myCycleViewPager = (CycleViewPager) act.getFragmentManager()
					.findFragmentById(R.id.gd_cycle_viewpager);
			
			// Cleared first, so a rebuild after a download replaces the pages instead of adding to
			// them.
			ADviews.clear();
			
			// Puts the last image first, then every image, then the first image again, for
			// wrap-around paging. Images A, B, C give the pages C, A, B, C, A. An empty url shows
			// the default drawable.
			if (ADinfos.get(ADinfos.size() - 1).getUrl().equals("")) {
				ADviews.add(ViewFactory.getDrawableImageView(act,
						R.drawable.icon2_big_default));
			} else {
				ADviews.add(ViewFactory.getLocalImageView(act, ADinfos
						.get(ADinfos.size() - 1).getUrl()));
			}
			for (int i = 0; i < ADinfos.size(); i++) {
				if (ADinfos.get(i).getUrl().trim().equals("")) {
					ADviews.add(ViewFactory.getDrawableImageView(act,
							R.drawable.icon2_big_default));
				} else {
					ADviews.add(ViewFactory.getLocalImageView(act,
							ADinfos.get(i).getUrl()));
				}
			}
			// This trailing copy passes the first url straight to getLocalImageView without the
			// empty-url check used above.
			ADviews.add(ViewFactory.getLocalImageView(act, ADinfos.get(0)
					.getUrl()));
			// Paging wraps around, automatic wheel scrolling is off, the interval is set to 3000
			// and the indicator is centred.
			myCycleViewPager.setCycle(true);
			myCycleViewPager.setData(ADviews, ADinfos, null);
			myCycleViewPager.setWheel(false);
			myCycleViewPager.setTime(3000);
			myCycleViewPager.setIndicatorCenter();
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Binds every product field to its view, falls back to "---" or a default text where a value
	 * is missing, and wires the tabs, the quantity box and the scroll listener.
	 */
	private void initView() {
		((TextView) this.findViewById(R.id.tv_biaoti)).setText("商品详情");

		detail_guige_tv = (TextView) this.findViewById(R.id.detail_guige);
		gd_rl_prise = this.findViewById(R.id.gd_rl_prise);
		gd_include = this.findViewById(R.id.gd_include);
		TextView gd_textview_goodsname = (TextView) this
				.findViewById(R.id.gd_textview_goodsname);
		gd_textview_goodsname.setText(myGoods.getName());
		TextView gd_textview_spbm = (TextView) this
				.findViewById(R.id.gd_textview_spbm);
		gd_textview_spbm.setText(myGoods.getCode());
		detail_guige_tv.setText(myGoods.getSalesSpec());
		String code = myGoods.getCode();
		// A fixed set of three product codes gets an extra promotion line. Other codes leave that
		// view as it is.
		if (code.equals("04048") || code.equals("1020004992")
				|| code.equals("1020005011")) {
			((TextView) this.findViewById(R.id.gd_textview_cx))
					.setText("本商品支持和发券");
		}
		TextView gd_textview_prise = (TextView) this
				.findViewById(R.id.gd_textview_prise);
		// 显示
		gd_textview_prise.setText("" + myGoods.getSalesPrice());
		// 底部购物车添加价格
		i_sc_textview_goodprise = (TextView) this
				.findViewById(R.id.i_sc_textview_goodprise);
		i_sc_textview_goodprise.setText("" + myGoods.getSalesPrice());
		// 底部购物车添加数量
		i_sc_textview_goodsnum = (TextView) this
				.findViewById(R.id.i_sc_textview_goodsnum);
		// The cart summary starts at a quantity of 1, placed between two string resources.
		i_sc_textview_goodsnum.setText(this.act.getResources().getString(
				R.string.dqg)
				+ 1 + this.act.getResources().getString(R.string.jian));

		TextView gd_textview_inventory = (TextView) this
				.findViewById(R.id.gd_textview_inventory);
		gd_textview_inventory.setText("" + myGoods.getInventoryNumber());

		TextView gd_textview_spgg = (TextView) this
				.findViewById(R.id.gd_textview_spgg);
		gd_textview_spgg.setText(myGoods.getSalesSpec() == null ? "---"
				: myGoods.getSalesSpec());

		TextView gd_textview_spcd = (TextView) this
				.findViewById(R.id.gd_textview_spcd);
		gd_textview_spcd
				.setText(myGoods.getYieldly() == null ? "---" : myGoods
						.getYieldly());

		// 品牌
		TextView gd_textview_spmz = (TextView) this
				.findViewById(R.id.gd_textview_spmz);

		gd_textview_pp = (TextView) this.findViewById(R.id.gd_textview_pp);

		TextView gd_textview_tip = (TextView) this.findViewById(R.id.gd_textview_tip);
		gd_textview_tip.setSelected(true);
		// An empty or null remark falls back to the built-in delivery text. The distribution text
		// below works the same way.
		if (TextUtils.isEmpty(myGoods.getRemark())) {
			gd_textview_tip.setText("由优达配送，24小时送达");
		} else {
			gd_textview_tip.setText(myGoods.getRemark());
		}

		// 配送提示 动态获取
		TextView gd_textview_tip2 = (TextView) this
				.findViewById(R.id.gd_textview_newtip);
		gd_textview_tip2.setSelected(true);
		if (TextUtils.isEmpty(myGoods.getDistribution())) {
			gd_textview_tip2.setText("由优达配送，24小时送达");
		} else {
			gd_textview_tip2.setText(myGoods.getDistribution());
		}

		rbtns = new RadioButton[2];
		rbtns[0] = (RadioButton) this.findViewById(R.id.gd_radio_twxq);
		rbtns[1] = (RadioButton) this.findViewById(R.id.gd_radio_csgg);

		rbtns[0].setOnCheckedChangeListener(this);
		rbtns[1].setOnCheckedChangeListener(this);

		// 图文详情
		gd_ll_goodsdetails = (LinearLayout) this
				.findViewById(R.id.gd_ll_goodsdetails);

		
		// setImg needs gd_ll_goodsdetails, so it must come after the lookup above.
		if (myGoods.getDescribeImg() != null) {
			setImg();
		}

		gd_linearlayout_twxq = (LinearLayout) this
				.findViewById(R.id.gd_linearlayout_twxq);
		gd_edittext_goodsnum = (EditText) this
				.findViewById(R.id.gd_edittext_goodsnum);
		// With stock of zero or less, the box shows 0. Otherwise it shows the step value, which
		// matches the number set in onCreate.
		if (myGoods.getInventoryNumber() <= 0) {
			gd_edittext_goodsnum.setText("0");
		} else {
			gd_edittext_goodsnum.setText("" + myGoods.getStep());
		}
		// 监听
		gd_edittext_goodsnum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Text that is not a number, such as an empty box, is caught by the outer catch and
			// leaves the stored number unchanged.
			@Override
			public void afterTextChanged(Editable s) {
				try {
					int num = Integer.valueOf(gd_edittext_goodsnum.getText()
							.toString().trim());
					try {
						// For HOT goods, a value above either the stock or the limit is clamped to
						// the limit. With limit 5 and stock 10, typing 8 stores 5 and shows a
						// toast.
						if ("HOT".equals(myGoods.getType())) {
							if (num > myGoods.getInventoryNumber()
									|| num > myGoods.getLimitNum()) {
								num = myGoods.getLimitNum();
								showToast(GoodsDetailedActivity.this.act
										.getResources().getString(R.string.xgsp));
							}
						} else {
							// For other goods, a value above stock goes back to the previous
							// number only when the stock is at least the step. With stock below
							// the step, the typed value is kept.
							if (num > myGoods.getInventoryNumber()) {
								if (myGoods.getInventoryNumber() >= myGoods
										.getStep()) {
									num = myGoods.getNumber();
									showToast(GoodsDetailedActivity.this.act
											.getResources().getString(
													R.string.kcbz));
								}

							}
						}

						// Only myGoods is updated here. The box text and the cart summary are not
						// rewritten.
						myGoods.setNumber(num);

					} catch (NumberFormatException e) {
						// 只有是0的时候才设置起送量 小于起送量是可以的情况
						if (myGoods.getNumber() == 0) {
							myGoods.setNumber(myGoods.getStep());
						}
					} catch (NullPointerException e) {
						// Reached when a stock, limit or number field is null. The stored number
						// is left unchanged.
						showToast(GoodsDetailedActivity.this.act
								.getResources().getString(
										R.string.kcbz));

					}
				} catch (NumberFormatException e) {
				}
			}
		});

		gd_imagebutton_top = (ImageButton) this
				.findViewById(R.id.gd_imagebutton_top);
		gd_imagebutton_top.setVisibility(View.GONE);

		gd_ScrollView = (MyScrollView) this.findViewById(R.id.gd_ScrollView);

		// The back-to-top button appears once the view has scrolled 200 px or more, and hides
		// again above that.
		gd_ScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				// 回到顶端的浮标按钮
				if (gd_ScrollView.getScrollY() < 200) {
					gd_imagebutton_top.setVisibility(View.GONE);
				} else {
					gd_imagebutton_top.setVisibility(View.VISIBLE);
				}
			}

		});

	}

	/**
	 * Adds one placeholder per detail image, in order, then either draws the cached file "code" +
	 * "d" + index + ".png" at once or downloads it and draws it when the download finishes.
	 */
	private void setImg() throws NullPointerException {

		for (int i = 0; i < describeImgUrls.length; i++) {
			addDetailImagePlaceholder();
			// The loop goes on before the downloads finish, so each task copies this index and the
			// current placeholder into its own fields when it is created.
			imageIndex = i;

			if (!FileUtils.isExists("/DemoMartApp/picture/" + myGoods.getCode()
					+ "d" + i + ".png")) {
				new AsyncTask<String, String, String>() {
					// The task's own copy of the index, which picks both the URL and the file
					// name.
					int index=imageIndex;
					ImageView slot = detailImageView; // this image's placeholder, added just before
					@Override
					protected String doInBackground(String... params) {
						// 连接网络
						HTTPConnection conn = new HTTPConnection();
						conn.doDownload(MyApp.getBaseImgUrl()
								+ describeImgUrls[index],
								Environment.getExternalStorageDirectory()
										+ "/DemoMartApp/picture/", myGoods
										.getCode()
										+ "d"
										+ index
										+ ".png");
						Log.i("logining img", "url:http://203.0.113.10:8080/shop_web" +describeImgUrls[index]);
						conn.setOnLoadResultListener(new OnLoadResultListener() {
							@Override
							public void reDraw(String result) {
								
							}
						});

						conn.setOnResultListener(new OnGetResultListener() {
							@Override
							public void reDraw(String result) {
								Log.i("GoodsDetailedActivity", result);
								Gson gson = new Gson();
								SmMsg smsg = gson.fromJson(result,new TypeToken<SmMsg>() {
										}.getType());
								if ("true".equals(smsg.getMessage())) {
									// By the time this callback runs, detailImageView points to
									// the last placeholder, so it is set back to this task's slot
									// before drawing.
									detailImageView = slot;
									showDetailImage(myGoods
											.getCode()
											+ "d"
											+ index
											+ ".png");
								}
							}
						});
						return null;
					}
				}.execute();

			} else {
				// Cached case: detailImageView is still the placeholder added just above, so the
				// image lands in the right slot.
				showDetailImage(myGoods.getCode() + "d" + i + ".png");
			}
		}
	}

	/**
	 * Each placeholder is full width with wrapped height and shows the default drawable until its
	 * image is drawn. Placeholders are appended in the order of describeImgUrls.
	 */
	private void addDetailImagePlaceholder() {
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		detailImageView = new ImageView(act);
		detailImageView.setLayoutParams(linearParams);
		detailImageView.setImageResource(R.drawable.icon2_big_default);
		gd_ll_goodsdetails.addView(detailImageView);
	}

	private void showDetailImage(String imgName) {
		// 获取图片长宽
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass reads only the image size, without decoding pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
				+ "/DemoMartApp/picture/" + imgName, options);

		int imgWidth = options.outWidth;
		int imgHeight = options.outHeight;

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int windowWidth = wm.getDefaultDisplay().getWidth();
		int windowHeight = wm.getDefaultDisplay().getHeight();

		int scale = 1;
		// Integer division gives the sample factor. For example, a 2160x3000 image on a 1080x1920
		// window gives scaleX 2 and scaleY 1, so scale is 2 and each dimension is halved. When
		// scaleX and scaleY are equal, the first branch takes that factor.
		int scaleX = imgWidth / windowWidth;
		int scaleY = imgHeight / windowHeight;
		if (scaleX > 1 && scaleX >= scaleY) {
			scale = scaleX;
		}
		if (scaleY > 1 && scaleY > scaleX) {
			scale = scaleY;
		}
		// The second decode uses the sample factor worked out above to shrink the bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;

		// With several images, new params are set and the height is capped at 4096, so a 1080x5000
		// image gets a 1080x4096 view. With a single image, the existing params are reused and
		// there is no cap. Both branches size the view from the original dimensions, not the
		// sampled ones.
		if (describeImgUrls.length > 1) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (imgHeight > 4096)
				imgHeight = 4096;
			linearParams.height = imgHeight;
			linearParams.width = imgWidth;
			detailImageView.setLayoutParams(linearParams);

			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/DemoMartApp/picture/"
					+ imgName, options);
			detailImageView.setImageBitmap(bitmap);

		} else if (describeImgUrls.length == 1) {
			LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) detailImageView
					.getLayoutParams();
			linearParams.height = imgHeight;
			linearParams.width = imgWidth;
			detailImageView.setLayoutParams(linearParams);

			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory()
					+ "/DemoMartApp/picture/"
					+ imgName, options);
			detailImageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Click handler for the minus, plus and back-to-top buttons. Minus and plus go through
	 * setGoodsNum, and the top button scrolls up and hides itself.
	 */
	public void gd_onclick(View v) {
		switch (v.getId()) {
		case R.id.gd_imagebutton_del:
			setGoodsNum(false);
			break;
		case R.id.gd_imagebutton_add:
			setGoodsNum(true);
			break;
		case R.id.gd_imagebutton_top:
			gd_ScrollView.fullScroll(ScrollView.FOCUS_UP);
			gd_imagebutton_top.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Closes this screen.
	 */
	public void h6_onclick(View v) {
		act.finish();
	}

	/**
	 * Adding to the cart needs a logged-in user, or the login screen opens, and push status 1, or
	 * the verification screen opens with a toast. A quantity above stock is refused with the stock
	 * toast.
	 */
	public void i_sc_onclick(View v) {
		switch (v.getId()) {
		case R.id.i_sc_button_jrgwc:
			if (MyApp.getMyUser() == null) {
				startActivity(new Intent(act, LoginActivity.class));
			} else {
				if (MyApp.getMyUser().getPushStatus()
						.intValue() == 1) {
					try {
							if (myGoods.getNumber() > myGoods
									.getInventoryNumber() ) {
								showToast(GoodsDetailedActivity.this.act
										.getResources().getString(
												R.string.kcbz));
								return;
							}
						addShoppingCars(myGoods, myGoods.getNumber());// 把num=0传进去自动加最少起送
						// After a successful add, the quantity goes back to the step value and the
						// box and the summary are refreshed.
						myGoods.setNumber(myGoods.getStep());
						gd_edittext_goodsnum.setText("" + myGoods.getStep());

						i_sc_textview_goodsnum.setText(this.act.getResources()
								.getString(R.string.dqg)
								+ myGoods.getNumber()
								+ this.act.getResources().getString(
										R.string.jian));
						// Shows the currency string followed by the unit price, not quantity times
						// price.
						i_sc_textview_goodprise.setText(this.act
								.getResources().getString(R.string.rmb)
								+ myGoods.getSalesPrice() + "");
					} catch (NullPointerException e) {
						
						showToast(GoodsDetailedActivity.this.act
								.getResources().getString(
										R.string.kcbz));
					}
				} else {
					showToast("请完成地推验证");
					startActivity(new Intent(act, DataActivity.class));
				}
			}
			break;
		}
	}

	/**
	 * @param add
	 *            true 则为添加 false则为删减
	 */
	private void setGoodsNum(Boolean add) {
		// AddNum or DelNum changes the stored number. Then the box, the quantity summary and the
		// price summary are all redrawn from it.
		try {
			if (add) {
				myGoods.AddNum();
			} else {
				myGoods.DelNum();
			}
			gd_edittext_goodsnum.setText("" + myGoods.getNumber());

			i_sc_textview_goodsnum.setText(this.act.getResources().getString(
					R.string.dqg)
					+ myGoods.getNumber()
					+ this.act.getResources().getString(R.string.jian));
			// Passes the quantity and the unit price to MoneyUtils.mul and shows its result. A
			// null field throws here and leaves the views already updated as they are.
			i_sc_textview_goodprise.setText(MoneyUtils.mul(
					myGoods.getNumber().intValue(), myGoods.getSalesPrice().doubleValue())
					+ "");
		} catch (NullPointerException e) {
		}
	}

	/**
	 * A quantity of zero or less becomes the step value. The request then sends myGoods's id and
	 * the current user's id, so a user must be logged in.
	 */
	private void addShoppingCars(GoodsNew good, int num) {
		// 设定数量 0是 实际的系统值 不是0值传进来的量
		if (num <= 0) {
			num = good.getStep();
		}
		ShoppingCarCommand.addGoods(myGoods.getId(), this.act, MyApp
				.getMyUser().getId(), num);
	}

	/**
	 * Acts only on the button that became checked. The image-detail tab shows gd_ll_goodsdetails
	 * and hides gd_linearlayout_twxq, and the spec tab does the reverse.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.gd_radio_twxq:
			if (isChecked) {
				gd_ll_goodsdetails.setVisibility(View.VISIBLE);
				gd_linearlayout_twxq.setVisibility(View.GONE);
			}
			break;
		case R.id.gd_radio_csgg:
			if (isChecked) {
				gd_ll_goodsdetails.setVisibility(View.GONE);
				gd_linearlayout_twxq.setVisibility(View.VISIBLE);
			}
			break;
		}

	}
}
