/*
 * Shows one product's detail page inside HomeActivity and handles adding it to the cart or buying
 * it. onCreateView reads goods_id from the arguments and sends POST requests for the goods data,
 * cash-on-delivery support, spec options, cart count and related goods, then loads an HTML
 * introduction into a WebView; each response fills in its part of the page. In the spec drawer,
 * map2 holds the chosen value for each spec group. Every change of value or quantity calls
 * setSpec, whose response sets the stock, prices and cartprice. The cart and buy actions
 * (addToCart, F_addToCart, easybuy) read the shared fields goods_count, cartgsp, cartprice and
 * price, so they use whatever the latest setSpec response left there. User credentials are read
 * from the "user" SharedPreferences on each request.
 */
package com.elvera.yunlianshangjia.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.adapter.CycleAdapter;
import com.elvera.yunlianshangjia.adapter.ViewPagerAdapter;
import com.elvera.yunlianshangjia.layout.BadgeView;
import com.elvera.yunlianshangjia.layout.HorizontalListView;
import com.elvera.yunlianshangjia.layout.MyWebViewClient;
import com.elvera.yunlianshangjia.mrhuang.utils.ShareUtils;
import com.elvera.yunlianshangjia.mrhuang.view.LoadingDialog;
import com.elvera.yunlianshangjia.tools.CustomData;
import com.elvera.yunlianshangjia.volley.AuthFailureError;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.Request;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a HomeActivity, because onCreateView casts getActivity() to it and nearly every
 * method calls it for the server address, login state, image loading, progress dialog and
 * navigation. Click handlers see the field defaults (goods_count 1, f_code 0, an empty cartgsp)
 * until the matching network responses have arrived.
 */
public class GoodsFragment extends Fragment{
	private CycleAdapter adapter;
	private View rootView;
	private TextView textview;
	private String goods_id;
	private List<String> imglist;
	private DrawerLayout mDrawerLayout;
	private HorizontalListView hlistview;
	private HomeActivity homeActivity;
	private View barge;
	private TextView goods_price;
	private TextView goods_number;
	private TextView distributionTo;
	private List<String> namelist;
	/**
	 * Integer area ids, matched by index to namelist. Both lists are rebuilt on each area_load
	 * response, so an index chosen in the dialog points to the same place in both.
	 */
	private List idlist;
	private Map<String, String> specsmap = new HashMap<String, String>();
	/**
	 * Area names picked so far, each followed by ">", e.g. "A>B>". getArea counts the segments to
	 * tell which level was just picked, and a call with a null id clears it.
	 */
	private String deliverstr = "";
	/**
	 * Quantity chosen in the spec drawer. The quantity watcher keeps it between 1 and the stock of
	 * the chosen spec, and every cart and buy request sends it as "count".
	 */
	private int goods_count = 1;
	/**
	 * Becomes 1 when the goods response has status "F码". Both bottom buttons then open the F-code
	 * prompt instead of the spec drawer.
	 */
	private int f_code = 0;

	private RelativeLayout addtocart;
	/**
	 * Chosen spec value ids, each followed by a comma, e.g. "12,34,". The specs response seeds it
	 * with the first value of each group, and setSpec rebuilds it from map2.
	 */
	private String cartgsp;
	private RelativeLayout addToPay;
	/**
	 * Unit price sent by addToCart, by F_addToCart and to the combination view. setSpec sets it to
	 * the spec price, or to act_price when that is above zero.
	 */
	private double cartprice;
	/**
	 * Plain spec price from the last setSpec response; easybuy sends this value instead of
	 * cartprice.
	 */
	double price;
	/**
	 * Related goods for the horizontal list; a tapped position is mapped back into this array with
	 * a modulo.
	 */
	private CustomData[] mCustomData;
	
	private BadgeView badge;
	/**
	 * Promotion label from the goods response. An empty value hides the promotion row.
	 */
	private String status;
	ImageView ivGoodsSpecImage;
	/**
	 * Text for the specification row, built by setSpec from the chosen value names plus the
	 * quantity, e.g. "Red  L  2件".
	 */
	String spec_detail;
	/**
	 * Sent as "type" by favourite(). It is "add" while the goods is not a favourite and "del" once
	 * it is; it is set from the goods response and switched by favourite response codes 200 and
	 * 300.
	 */
	private String favourite_statue;
	/**
	 * Stock of the chosen spec from the last setSpec response. It stays 0 until one arrives, and
	 * the quantity watcher ignores edits while it is not above 0.
	 */
	int count;
	protected LoadingDialog dialog;
	EditText et;
	ImageButton pikerMinus;
	ImageButton pickerPlus;
	Button spec_add_to_car;
	Button buy_now;
	/**
	 * Member or activity price of the chosen spec. A value above zero replaces price in the shown
	 * prices and in cartprice.
	 */
	double act_price;
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.activity_goods, container, false);
		homeActivity = ((HomeActivity) getActivity());
		dialog=new LoadingDialog(getActivity());
		// The arguments bundle also carries data onward. The goods response adds goods_name, photo
		// and goods_img to it, and the same object is handed to go_chat and go_goods_combine.
		final Bundle bundle=this.getArguments();
		this.goods_id = bundle.getString("goods_id");
		this.mDrawerLayout = ((DrawerLayout) this.rootView.findViewById(R.id.drawer_layout));
		this.mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, 8388611);
		this.mDrawerLayout.setDrawerLockMode(1);
        this.addtocart = ((RelativeLayout) this.rootView.findViewById(R.id.add_to_car));
        this.addToPay = ((RelativeLayout) this.rootView.findViewById(R.id.add_to_pay));
		this.barge = this.rootView.findViewById(R.id.goto_car_barge);
		this.goods_price = ((TextView) this.rootView.findViewById(R.id.goods_price));
		this.goods_number = ((TextView) this.rootView.findViewById(R.id.tvGoodsNumber));
		this.distributionTo = ((TextView) this.rootView.findViewById(R.id.distributionTo));
		this.ivGoodsSpecImage =((ImageView) this.rootView.findViewById(R.id.spec_goods_img));
		// This badge sits on the cart icon and is filled in by cartSum.
		this.badge = new BadgeView(this.homeActivity, this.barge);
		this.imglist = new ArrayList();
		
		this.rootView.findViewById(R.id.tvShare).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Sharing needs a login and a loaded goods response. goods_name and imglist are
				// only filled after /app/goods.htm answers, so a tap before that does nothing.
				if (GoodsFragment.this.homeActivity.islogin()) {
					if ((GoodsFragment.this.goods_name!=null)&&(!GoodsFragment.this.goods_name.isEmpty())&&(GoodsFragment.this.imglist!=null)&&GoodsFragment.this.imglist.size()>0) {
						SharedPreferences preferences = GoodsFragment.this.getActivity().getSharedPreferences("user", 0);
						String userName = preferences.getString("userName", "");
						// The shared link carries the goods id and the stored user name. The first
						// gallery photo becomes the share image.
						new ShareUtils(GoodsFragment.this.getActivity(),GoodsFragment.this.getString(R.string.http_url)+"/app/sharegoods.htm?id="+GoodsFragment.this.goods_id+"&username="+userName,"云品购",GoodsFragment.this.goods_name,GoodsFragment.this.dialog).setImagePath(GoodsFragment.this.imglist.get(0)).startShare();
					}
				} else {
					Intent intent = new Intent(GoodsFragment.this.getActivity(), LoginActivity.class);
					GoodsFragment.this.startActivity(intent);
				}
			}
		});
		// This map (id, user_id, token) is sent both by the goods request and by the specs request
		// further down.
		final SharedPreferences preferences = this.homeActivity.getSharedPreferences("user", 0);
		String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		Map Paramap = new HashMap();
		Paramap.put("id", this.goods_id);
		Paramap.put("user_id", user_id);
		Paramap.put("token", token);

		// The goods, pay-after and specs requests share this queue, and their responses may arrive
		// in any order. The goods response, setActivityWord and setSpec all write the
		// current_Price view, so whichever answers last decides the price shown.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress()+"/app/goods.htm",new Response.Listener<JSONObject>() {
			public void onResponse(final JSONObject result) {
				try {
					GoodsFragment.this.textview = ((TextView) GoodsFragment.this.rootView.findViewById(R.id.goods_name));
					// goods_name is kept in a field for sharing and also copied into the bundle.
					goods_name=result.get("goods_name").toString();
					goods_price.setText("分佣:￥"+result.getDouble("goods_price"));
					goods_number.setText("销量:"+result.getInt("goods_salenum"));
					bundle.putString("goods_name", goods_name);
					// goods_type 0 hides the store row and adds a small red label to the title.
					// Any other type shows the store row with its name, rating hearts and a tap
					// target that opens the store.
					if (Integer.parseInt(result.get("goods_type").toString())==0) {
						rootView.findViewById(R.id.store).setVisibility(View.GONE);//隐藏
						// Example: for the name "Tea", the label starts at index 5 (after two
						// spaces) and ends at 9 (after the four characters of " 自营 "). All three
						// spans cover exactly [5, 9).
						goods_name = goods_name + "  ";
						int start = goods_name.length();
						goods_name = goods_name + " 自营 ";
						int end = goods_name.length();
						SpannableStringBuilder style = new SpannableStringBuilder(goods_name);
						style.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new AbsoluteSizeSpan(12, true), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						textview.setText(style);
					}else {
						JSONObject store_info=result.getJSONObject("store_info");
						textview.setText(goods_name);
						(GoodsFragment.this.rootView.findViewById(R.id.store)).setVisibility(View.VISIBLE);
						final String store_id = store_info.get("store_id").toString();
						rootView.findViewById(R.id.store).setOnClickListener(new OnClickListener() {
							public void onClick(View v) {
								homeActivity.go_store_index(store_id);
							}
						});
						textview = ((TextView) rootView.findViewById(R.id.store_name));
						textview.setText(store_info.get("store_name").toString());
						// The rating becomes one to five hearts using strict thresholds. For
						// example, 4.5 gives five hearts, exactly 4 gives four, and any rate of 1
						// or less gives one.
						double store_rate = Double.parseDouble(store_info.get("store_rate").toString());
						ImageView imageview = ((ImageView) rootView.findViewById(R.id.store_rate));
						if (store_rate>4) {
							imageview.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.heart_5));
						}else if (store_rate>3) {
							imageview.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.heart_4));
						}else if (store_rate>2) {
							imageview.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.heart_3));
						}else if (store_rate>1) {
							imageview.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.heart_2));
						}else {
							imageview.setImageDrawable(homeActivity.getResources().getDrawable(R.drawable.heart_1));
						}
					}
					
					textview = ((TextView) rootView.findViewById(R.id.favourite_word));
					if (Boolean.parseBoolean(result.get("favorite").toString())) {
						favourite_statue = "del";
						textview.setText("已收藏");
					}else {
						favourite_statue = "add";
						textview.setText("收藏");
					}
					
					// goods_choice_type 1 hides the delivery area, freight and pay-after rows.
					if (Integer.parseInt(result.get("goods_choice_type").toString())==1) {
						GoodsFragment.this.rootView.findViewById(R.id.distributionTo_tag).setVisibility(View.GONE);
						GoodsFragment.this.rootView.findViewById(R.id.distributionTo).setVisibility(View.GONE);
						GoodsFragment.this.rootView.findViewById(R.id.payafter).setVisibility(View.GONE);
						GoodsFragment.this.rootView.findViewById(R.id.distributionFee).setVisibility(View.GONE);
					}
					textview =  ((TextView) rootView.findViewById(R.id.current_Price));
					textview.setText("¥"+ result.getString("goods_current_price"));
					textview =  ((TextView) rootView.findViewById(R.id.evaluation_people));
					textview.setText("（"+ result.get("evaluate_count") + "人评论）");
					textview =  ((TextView) rootView.findViewById(R.id.evaluation_rate));
					textview.setText(result.get("goods_well_evaluate").toString());
					int goods_inventory = result.getInt("goods_inventory");
					textview =  ((TextView) rootView.findViewById(R.id.inventory));
					// Zero or negative stock shows the out-of-stock text instead of a count.
					if (goods_inventory>0) {
						textview.setText("商品库存：" + goods_inventory + "件");
					}else {
						textview.setText("商品库存：缺货");
					}
					textview =  ((TextView) rootView.findViewById(R.id.distributionFee));
					textview.setText("配送运费：" + result.get("trans_information"));
					textview =  ((TextView) rootView.findViewById(R.id.consult));
					textview.setText("（" + result.get("consult_count") + "）");
					textview =  ((TextView) rootView.findViewById(R.id.distributionTo));
					textview.setText(result.getString("current_city"));
					// Photo URLs are added to imglist, which feeds the gallery, the share image
					// and the first spec image. The first URL is also stored in the bundle as
					// "photo".
					JSONArray nameList = result.getJSONArray("goods_photos");
					int length = nameList.length();
					for (int i = 0; i < length; i++) {
						imglist.add(nameList.getString(i));
					}
					if (imglist.size()>0) {
						bundle.putString("photo", imglist.get(0));
					}
					textview =  ((TextView) rootView.findViewById(R.id.youhui));
					status = (String)result.get("status");
					// A non-empty status shows the promotion row with status_info. "促销" then asks
					// the server for the member price, "F码" switches both bottom buttons to the
					// F-code flow, and "组合" makes the row open the combination view.
					if ((status!=null)&&!status.equals("")) {
						textview.setText(status);
						TextView activity = (TextView) rootView.findViewById(R.id.youhuiinfo);
						activity.setText(result.get("status_info").toString());
						if (status.equals("团购")) {
						}else if (status.equals("促销")) {
							setActivityWord();
						}else if (status.equals("F码")) {
							f_code = 1;
							TextView add_to_car_text = (TextView) rootView.findViewById(R.id.add_to_car_text);
							add_to_car_text.setText("F码购买");
						}else if (status.equals("组合")) {
							if (imglist.size()>0) {
								bundle.putString("goods_img", imglist.get(0));
							}
							rootView.findViewById(R.id.promotionalInfoTag).setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// cartprice is read at tap time, so it holds the price of
									// whatever spec is chosen then.
									bundle.putDouble("goods_price", cartprice);
									homeActivity.go_goods_combine(bundle);
								}
							});
						}
					}else {
						rootView.findViewById(R.id.promotionalInfoTag).setVisibility(View.GONE);
					}
					GoodsFragment.this.rootView.findViewById(R.id.goods_detialview).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent =new Intent();
							try {
								intent.putExtra("title", (String)result.get("goods_name"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							intent.putExtra("id", ""+goods_id);
							intent.setClass(GoodsFragment.this.homeActivity, GoodsDetailActivity.class);
							startActivity(intent);
						}
					});
					GoodsFragment.this.rootView.findViewById(R.id.evaluation1_tag).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent =new Intent();
							intent.putExtra("id", goods_id);
							intent.setClass(GoodsFragment.this.homeActivity, EvaluateListActivity.class);
							startActivity(intent);
						}
					});
					GoodsFragment.this.rootView.findViewById(R.id.purchaseConsulting_layout).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							Intent intent =new Intent();
							try {
								intent.putExtra("title", (String)result.get("goods_name"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							intent.putExtra("id", goods_id);
							intent.setClass(GoodsFragment.this.homeActivity, ConsulListActivity.class);
							startActivity(intent);
						}
					});
					// Tapping the delivery area restarts the area picker from the top level.
					rootView.findViewById(R.id.distributionTo).setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							getArea(null);
						}
					});
					final ViewPager mViewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
					ViewPagerAdapter mViewPagerAdapter = new ViewPagerAdapter(homeActivity, imglist);
					mViewPager.setAdapter(mViewPagerAdapter);
					final TextView viewPager_mark = (TextView) rootView.findViewById(R.id.viewpager_mark);
					// The label reads position plus one over the photo count, e.g. "3/5" on the
					// third of five photos.
					viewPager_mark.setText("1/"+imglist.size());
					mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
						public void onPageSelected(int position) {
							viewPager_mark.setText((position+1)+"/"+imglist.size());
						}
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
						public void onPageScrollStateChanged(int state) {}
					});
					if (imglist.size()>0) {
						homeActivity.displayImage(imglist.get(0), ivGoodsSpecImage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					
				}
				homeActivity.hideProcessDialog(0);
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, Paramap);
		mRequestQueue.add(request);
		
		// Asks whether cash on delivery is allowed for this goods; the answer only changes the
		// payafter text.
		Map payafter_map = new HashMap();
		payafter_map.put("goods_ids", goods_id);
        Request<JSONObject> request11 = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress()+"/app/query_payment_payafter.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				TextView payafter = (TextView) GoodsFragment.this.rootView.findViewById(R.id.payafter);
				try {
					if (result.getBoolean("can_pay")) {
						payafter.setText("货到付款：支持");
					}else {
						payafter.setText("货到付款：不支持");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, payafter_map);
        mRequestQueue.add(request11);
		
		// The gallery container gets a height equal to the screen width, so the image area is as
		// tall as the screen is wide.
		this.rootView.findViewById(R.id.goods_img_container).setLayoutParams(new LinearLayout.LayoutParams(-1, this.homeActivity.getScreenWidth()));
		this.rootView.findViewById(R.id.favourite).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (GoodsFragment.this.homeActivity.islogin()) {
					favourite();
				}else{
					Intent intent = new Intent();
					intent.setClass(GoodsFragment.this.homeActivity, LoginActivity.class);
					GoodsFragment.this.startActivity(intent);
				}
			}
		});
		// Without an F code, this button only opens the spec drawer; the actual cart request is
		// sent from the drawer's own button.
		this.addtocart.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (f_code==1) {
					F_addToCart();
				}else {
					mDrawerLayout.openDrawer(8388613);
				}
			}
		});
		this.addToPay.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (f_code==1) {
					F_addToCart();
				}else {
					mDrawerLayout.openDrawer(8388613);
				}
			}
		});
		this.rootView.findViewById(R.id.goto_car).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Passes the arguments bundle, including the fields the goods response put into
				// it, to go_chat.
				GoodsFragment.this.homeActivity.go_chat(bundle);
			}
		});
		// Reset before the specs response appends to them, so cartgsp holds only the default ids
		// of this goods.
		cartgsp="";
		goods_count = 1;
		
		Request<JSONObject> request21 = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress()+"/app/goods_specs.htm", new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject specsobj) {
				String spec_str="";
				try {
					// First pass over the spec groups: picks the first value of each group as the
					// default and builds the summary text and the id list. For example, two groups
					// whose first ids are 12 and 34 give "12,34,".
					JSONArray specsList = specsobj.getJSONArray("spec_list");
					int specslength = specsList.length();
					for (int i = 0; i < specslength; i++) {
						JSONObject oj = specsList.getJSONObject(i);
						oj.getString("spec_key");
						JSONArray valueList = oj.getJSONArray("spec_values");
						JSONObject myobj = valueList.getJSONObject(0);
						spec_str = spec_str + myobj.getString("val") + "  ";
						cartgsp = cartgsp + myobj.getInt("id") + ",";
					}
					spec_str = spec_str + "1件";
					textview = ((TextView) rootView.findViewById(R.id.specification));
					textview.setText(spec_str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Default ids as strings, so a button can be matched by its tag text. split drops
				// the empty piece after the trailing comma.
				final List spec_list = Arrays.asList(cartgsp.split(","));
				// The response to setSpec also uses these two buttons, so they must be looked up
				// before setSpec is first called at the end of this method.
				spec_add_to_car = ((Button) rootView.findViewById(R.id.spec_add_to_car));
				buy_now = ((Button) rootView.findViewById(R.id.spec_buy_now));
				spec_add_to_car.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						addToCart();
					}
				});
				buy_now.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						easybuy();
					}
				});
				// Second pass: builds one row block per spec group with a button for each value.
				LinearLayout.LayoutParams lp = null;
				LinearLayout mylayout = ((LinearLayout) rootView.findViewById(R.id.specs_layout));
				try {
					JSONArray specsList = specsobj.getJSONArray("spec_list");
					int specslength = specsList.length();
					for (int i = 0; i < specslength; i++) {
						JSONObject oj = specsList.getJSONObject(i);
						View myview = inflater.inflate(R.layout.specs_item, null);
						RelativeLayout relativeLayout = (RelativeLayout) myview.findViewById(R.id.specs_item);
						TextView tv = (TextView) relativeLayout.findViewById(R.id.specs_name);
						LinearLayout layout = (LinearLayout) relativeLayout.findViewById(R.id.specs_list);
						String specskey = oj.getString("spec_key");
						tv.setText(specskey);
						JSONArray valueList = oj.getJSONArray("spec_values");
						View liview = inflater.inflate(R.layout.spec_linearlayout, null);
						LinearLayout line = (LinearLayout) liview.findViewById(R.id.mylinearlayout);
						int valuelength = valueList.length();
						for (int j = 0; j < valuelength; j++) {
							// Values are laid out two per row. When j reaches 2, 4 and so on, the
							// full row is attached and a new one is inflated.
							if ((j > 0) && (j % 2 == 0)) {
								layout.addView(line);
								liview = inflater.inflate(R.layout.spec_linearlayout, null);
								line = (LinearLayout) liview.findViewById(R.id.mylinearlayout);
							}
							View bview = inflater.inflate(R.layout.spec_button, null);
							final Button bu = (Button) bview.findViewById(R.id.mybutton);
							// Zero width with weight 1 makes the buttons in a row share its width
							// equally.
							lp = new LinearLayout.LayoutParams(0, -2, 1.0F);
							lp.setMargins(8, 4, 8, 4);
							bu.setLayoutParams(lp);
							// map3 records each button's group index, map1 maps a value id to its
							// text, and map2 starts with each group's default id.
							map3.put(bu, i);
							JSONObject myobj = valueList.getJSONObject(j);
							map1.put(myobj.getInt("id"), myobj.getString("val"));
							bu.setText(myobj.getString("val"));
							bu.setTag("" + myobj.getInt("id"));
							if (spec_list.contains("" + myobj.getInt("id"))) {
								map2.put(i, myobj.getInt("id"));
								bu.setBackgroundResource(R.drawable.txt_sharp_round_red);
							}
							// Clears the mark on the button whose tag matches the group's current
							// choice in map2, stores and marks the tapped button, then
							// recalculates through setSpec. The search is by tag across the whole
							// view, so value ids must differ between groups.
							bu.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									String tag = v.getTag().toString();
									String tag2 = map2.get(map3.get(v)).toString();
									rootView.findViewWithTag(tag2).setBackgroundResource(R.drawable.txt_sharp);
									map2.put(map3.get(v), tag);
									v.setBackgroundResource(R.drawable.txt_sharp_round_red);
									setSpec(tag);
								}
							});
							line.addView(bu);
						}
						// An odd number of values leaves one empty slot in the last row. bi is 2 -
						// 1 = 1, so one invisible button fills it and keeps the last visible
						// button at half width. Three values give rows [v0 v1] and [v2 pad].
						if (valuelength % 2 != 0) {
							int bi = 2 - valuelength % 2;
							while (bi > 0) {
								bi--;
								View bview = inflater.inflate(R.layout.spec_button, null);
								Button bu = (Button) bview.findViewById(R.id.mybutton);
								lp = new LinearLayout.LayoutParams(0, -2, 1.0F);
								lp.setMargins(10, 5, 10, 5);
								bu.setLayoutParams(lp);
								bu.setVisibility(View.INVISIBLE);
								line.addView(bu);
							}
						}
						layout.addView(line);
						mylayout.addView(relativeLayout);
					}
					// Loads stock and price for the default choice. cartgsp is passed as the tag,
					// so setSpec sends it as propertyid with the commas removed.
					setSpec(cartgsp);
					View countview = inflater.inflate(R.layout.specs_count, null);
					RelativeLayout countLayout = (RelativeLayout) countview.findViewById(R.id.count_layout);
					pikerMinus = ((ImageButton) countLayout.findViewById(R.id.pikerMinus));
					pickerPlus = ((ImageButton) countLayout.findViewById(R.id.pickerPlus));
					et = ((EditText) countLayout.findViewById(R.id.editCount));
					et.addTextChangedListener(new TextWatcher() {
						
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							
						}
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
						 
						// count here is the field holding the spec stock, not a parameter. Edits
						// therefore do nothing until a setSpec response has reported stock above
						// zero.
						public void afterTextChanged(Editable s) {
							if (count > 0) {
								// Empty text leaves goods_count at its previous value before the
								// range checks.
								if (s.toString().length() > 0) {
									try {
										goods_count = Integer.parseInt(s.toString());
									} catch (NumberFormatException e) {
										// Non-numeric input is replaced with the last valid
										// quantity.
										et.setText("" + goods_count);
										return;
									}
								}
								// Keeps the quantity between 1 and the stock. Each setText runs
								// this watcher again with the corrected value. Example: with stock
								// 5, typing 9 sets goods_count to 5 and the text to "5".
								if (goods_count < 1) {
									goods_count = 1;
									et.setText("" + goods_count);
								}
								if (goods_count > count) {
									goods_count = count;
									et.setText("" + goods_count);
								}
								// At either limit, the matching button becomes unclickable and
								// turns grey.
								if (goods_count == 1) {
									pikerMinus.setClickable(false);
									pikerMinus.setImageResource(R.drawable.minusgray);
								} else {
									pikerMinus.setClickable(true);
									pikerMinus.setImageResource(R.drawable.minus);
								}
								if (goods_count == count) {
									pickerPlus.setClickable(false);
									pickerPlus.setImageResource(R.drawable.plusgray);
								} else {
									pickerPlus.setClickable(true);
									pickerPlus.setImageResource(R.drawable.plus);
								}
								// Each accepted quantity is recalculated through setSpec, which
								// also rebuilds the summary with the new count.
								setSpec(cartgsp);
							}
						}
					});
					pikerMinus.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							if (goods_count > 1) {
								goods_count--;
								et.setText("" + goods_count);
							}
						}
					});
					pickerPlus.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {
							// This handler has no upper check; the watcher run by setText lowers
							// the value to the stock.
							goods_count++;
							et.setText("" + goods_count);
						}
					});
					// The initial text runs the watcher once, which does nothing while count is
					// still 0.
					et.setText("" + goods_count);
					mylayout.addView(countLayout);
				} catch (JSONException e) {
					e.printStackTrace();
					System.out.println(e.toString());
				}
			}
		}, new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		}, Paramap){
			// The specs request also sends the stored "verify" value as a header.
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				String verify = preferences.getString("verify", "");
				map.put("verify", verify);
                return map;
            }
		};
		mRequestQueue.add(request21);
		this.rootView.findViewById(R.id.spec_tag).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDrawerLayout.openDrawer(8388613);
			}
		});
		// 购物车数目
		
		cartSum();
		youmaylike(this.goods_id);
		// The product introduction is an HTML page loaded with the goods id and user id.
		WebView webview = (WebView) this.rootView.findViewById(R.id.webDetail);
		webview.setWebViewClient(new MyWebViewClient());
		webview.getSettings().setSupportZoom(true);
		webview.loadUrl(this.homeActivity.getAddress()+"/app/goods_introduce.htm?id=" + this.goods_id + "&user_id=" + user_id);
		return this.rootView;
	}

	/**
	 * Asks for an F code in a dialog. When OK is tapped, it posts the code with the current
	 * goods_count, cartprice and cartgsp to the F-code cart endpoint. If "ret" is true, it
	 * refreshes the badge and offers to open the cart; otherwise it shows a toast saying the code
	 * is wrong or used.
	 */
	protected void F_addToCart() {
		if (f_code==1) {
			final EditText f_et = new EditText(homeActivity);
			new AlertDialog.Builder(homeActivity).setTitle("请输入F码").setIcon(android.R.drawable.ic_dialog_info).setView(f_et).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					final String f_string = f_et.getText().toString();
					Map paramap = new HashMap();
					final SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
					final String user_id = preferences.getString("user_id", "");
					String token = preferences.getString("token", "");
					final String cart_mobile_ids = preferences.getString("cart_mobile_ids", "");
					paramap.put("user_id", user_id);
					paramap.put("token", token);
					paramap.put("cart_mobile_ids", cart_mobile_ids);
					paramap.put("goods_id", goods_id);
					paramap.put("count", "" + goods_count);
					paramap.put("price", cartprice+"");
					paramap.put("gsp", cartgsp);
					paramap.put("f_code", f_string);

					RequestQueue mRequestQueue = Volley.newRequestQueue(homeActivity);
					Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress()+"/app/add_f_code_goods_cart.htm",new Response.Listener<JSONObject>() {
						public void onResponse(JSONObject result) {
							try {
								if (result.getBoolean("ret")) {
									// A visitor without a user_id is tracked by cart_mobile_ids.
									// The returned id is appended to that stored comma list, which
									// cartSum and the cart requests send back.
									if ("".equals(user_id)) {
										String cart_mobile_id = result.getString("cart_mobile_id");
										if (!cart_mobile_id.equals("")) {
											SharedPreferences.Editor editor = preferences.edit();
											editor.putString("cart_mobile_ids", cart_mobile_ids + cart_mobile_id + ",");
											editor.commit();
										}
									}
									cartSum();
									AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity).setTitle("添加成功！").setMessage("商品已成功加入购物车").setPositiveButton("去购物车", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
											homeActivity.go_cart1();
										}
									}).setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
									builder.create().show();
								} else {
									Toast.makeText(homeActivity, "F码错误或已被使用", 1).show();
								}
							} catch (Exception e) {
							}
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError error) {
							homeActivity.hideProcessDialog(1);
							
						}
					}, paramap);
					mRequestQueue.add(request);
				}
			}).setNegativeButton("取消", null).show();;
		}
		
	}

	@SuppressLint("CommitPrefEdits")
	protected void addToCart() {
		Map paramap = new HashMap();
		final SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
		final String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		final String cart_mobile_ids = preferences.getString("cart_mobile_ids", "");
		paramap.put("user_id", user_id);
		paramap.put("token", token);
		paramap.put("cart_mobile_ids", cart_mobile_ids);
		paramap.put("goods_id", this.goods_id);
		paramap.put("count", "" + this.goods_count);
		paramap.put("price", this.cartprice+"");
		paramap.put("gsp", this.cartgsp);

		RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/add_goods_cart.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					int code = result.getInt("code");
					if (code==100) {
						// A visitor's new cart id is appended to the stored comma list so later
						// requests can include it.
						if ("".equals(user_id)) {
							String cart_mobile_id = result.getString("cart_mobile_id");
							if (!cart_mobile_id.equals("")) {
								SharedPreferences.Editor editor = preferences.edit();
								editor.putString("cart_mobile_ids", cart_mobile_ids + cart_mobile_id + ",");
								editor.commit();
							}
						}
						cartSum();
						android.app.AlertDialog.Builder builder = new AlertDialog.Builder(homeActivity).setTitle("添加成功！").setMessage("商品已成功加入购物车").setPositiveButton("去购物车", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
				                dialog.dismiss();
				                homeActivity.go_cart1();
							}
						}).setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});;
						builder.create().show();
					}
					if (code==-100) {
						Toast.makeText(homeActivity, "添加失败，请稍后重试", 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paramap);
		mRequestQueue.add(request);
	}
	
	/**
	 * Asks the server for the number of cart items for this user, or for the stored visitor cart
	 * ids, and shows it on the badge. A count of 0 leaves the badge unchanged.
	 */
	void cartSum() {
		SharedPreferences preferences = this.homeActivity.getSharedPreferences("user", 0);
		String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		String cart_mobile_ids = preferences.getString("cart_mobile_ids", "");
		Map paramap = new HashMap();
		paramap.put("user_id", user_id);
		paramap.put("token", token);
		paramap.put("cart_mobile_ids", cart_mobile_ids);
		RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/goods_cart_count.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					int count = result.getInt("count");
					if(count > 0) {
						// A badge that is showing is hidden first, so toggle always starts from
						// the hidden state with the new text.
						if(badge.isShown()) {
							badge.hide();
						}
						badge.setText("" + count);
						badge.setBadgePosition(2);
						badge.toggle();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paramap);
		mRequestQueue.add(request);
	}

	/**
	 * Fills in the promotion row for a "促销" goods. Without a stored user_id it shows a prompt to
	 * log in; otherwise it fetches the user's level and member price.
	 */
	private void setActivityWord() {
		final TextView activity = (TextView) rootView.findViewById(R.id.youhuiinfo);
		Map paramap = new HashMap();
		final SharedPreferences preferences = homeActivity.getSharedPreferences("user", 0);
		final String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		if ("".equals(user_id)) {
			activity.setText("当前商品为促销商品，用户登录后方可享受促销价格！");
		}else {
			paramap.put("goods_id", this.goods_id);
			paramap.put("user_id", user_id);
			paramap.put("token", token);
			RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
			Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/query_goodsActivity_price.htm",new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject result) {
					try {
						// act_rate is multiplied by ten for the discount wording, e.g. 0.8 shows
						// as "8.0折". The member price then replaces the current price text.
						activity.setText("您当前为" + result.getString("level_name") + "，享受商城价格" + result.getDouble("act_rate")*10 + "折的优惠");
						textview =  ((TextView) rootView.findViewById(R.id.current_Price));
						textview.setText("¥"+result.getDouble("act_price"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					homeActivity.hideProcessDialog(1);
				}
			}, paramap);
			mRequestQueue.add(request);
		}
	}

	/**
	 * Adds or removes the favourite, depending on favourite_statue. Codes 200 and 300 flip the
	 * state and its label, while 100, -300, -400 and -500 only show a toast.
	 */
	private void favourite() {
		Map paramap = new HashMap();
		SharedPreferences preferences = this.homeActivity.getSharedPreferences("user", 0);
		String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		paramap.put("goods_id", this.goods_id);
		paramap.put("user_id", user_id);
		paramap.put("token", token);
		paramap.put("type", this.favourite_statue);
		RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/goods_favorite_save.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					int resultint = result.getInt("code");
					if (resultint==200) {
						favourite_statue = "del";
						textview = ((TextView) rootView.findViewById(R.id.favourite_word));
						textview.setText("已收藏");;
					}
					if (resultint==300) {
						favourite_statue = "add";
						textview = ((TextView) rootView.findViewById(R.id.favourite_word));
						textview.setText("收藏");;
					}
					if (resultint==100) {
						Toast.makeText(homeActivity, "收藏成功", 0).show();
					}
					if (resultint==-500) {
						Toast.makeText(homeActivity, "请求错误", 0).show();
					}
					if (resultint==-400) {
						Toast.makeText(homeActivity, "用户信息错误", 0).show();
					}
					if (resultint==-300) {
						Toast.makeText(homeActivity, "已经收藏过该商品", 0).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paramap);
		mRequestQueue.add(request);
	}

	/**
	 * Shows a three-level area picker by calling itself: a null id loads the top level and clears
	 * deliverstr, and each choice loads the next level under the chosen id. After the third
	 * choice, it shows the full path and asks for the freight to the second-level area.
	 */
	void getArea(String id) {
		Map paraMap = new HashMap();
		if (id!=null) {
			paraMap.put("id", id);
		}else {
			deliverstr = "";
			
		}
		final RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress()+"/app/area_load.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					JSONArray nameList = result.getJSONArray("area_list");
					int length = nameList.length();
					namelist = new ArrayList();
					idlist = new ArrayList();
					for (int i = 0; i < length; i++) {
						JSONObject oj = nameList.getJSONObject(i);
						namelist.add(oj.getString("name"));
						idlist.add(Integer.valueOf(oj.getInt("id")));
					}
					// setItems needs an array, so the names are copied from namelist.
					final String[] delivername1 = new String[namelist.size()];
					int i=0;
					for (int j = namelist.size(); i < j; i++) {
						delivername1[i] = ((String)namelist.get(i));
					}
					new AlertDialog.Builder(homeActivity).setItems(delivername1, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							deliverstr = deliverstr + delivername1[item] + ">";
							// Trace: the first pick gives "A>" (one segment) and recurses. The
							// second gives "A>B>" (two segments), stores B's id in feestr and
							// recurses. The third gives "A>B>C>" (three segments) and sends the
							// freight query.
							if (deliverstr.split(">").length==2) {
								feestr = idlist.get(item).toString();
							}
							if (deliverstr.split(">").length==3) {
								distributionTo.setText(deliverstr);
								//3级配送地址
								Map para = new HashMap();
								para.put("goods_id", goods_id);
								// The freight query uses the second-level id saved in feestr, not
								// the final choice.
								para.put("current_city", feestr);
								
								Request<JSONObject> request = new NormalPostRequest(homeActivity, homeActivity.getAddress()+"/app/goods_trans_fee.htm",new Response.Listener<JSONObject>() {
									public void onResponse(JSONObject result) {
										textview =  ((TextView) rootView.findViewById(R.id.distributionFee));
										try {
											textview.setText("运费："+ result.getString("trans_information"));
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}, new Response.ErrorListener() {
									public void onErrorResponse(VolleyError error) {
										homeActivity.hideProcessDialog(1);
									}
								}, para){
									// Like the specs request, this one sends the stored "verify"
									// value as a header.
									public Map<String, String> getHeaders() throws AuthFailureError {
										Map<String, String> map = new HashMap<String, String>();
										String verify = homeActivity.getSharedPreferences("user", 0).getString("verify", "");
										map.put("verify", verify);
						                return map;
						            }
								};
								mRequestQueue.add(request);
							}else {
								getArea(idlist.get(item).toString());
							}
						}
					}).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paraMap);
		mRequestQueue.add(request);
	}
	/**
	 * Loads related goods for the horizontal list. An empty list hides the whole section and sets
	 * no adapter.
	 */
	private void youmaylike(String id) {
		Map paramap = new HashMap();
		paramap.put("id", id);
		RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/like_goods_list.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					JSONArray nameList = result.getJSONArray("goods_list");
					int length = nameList.length();
					if (length==0) {
						rootView.findViewById(R.id.youmaylike).setVisibility(View.GONE);
					}
					mCustomData = new CustomData[length];
					for (int i = 0; i < length; i++) {
						JSONObject oj = nameList.getJSONObject(i);
						mCustomData[i] = new CustomData(oj.getInt("id"), oj.getString("name"), oj.getString("goods_main_photo"));
					}
					hlistview = (HorizontalListView) rootView.findViewById(R.id.HorizontalListView);
					if (mCustomData.length > 0) {
						adapter = new CycleAdapter(homeActivity, mCustomData);
						hlistview.setAdapter(adapter);
						// The list starts at a large position, and taps reduce the position modulo
						// the array length. Example: with 5 items, position 1073741824 maps to
						// index 4.
						hlistview.setSelection(1073741824);
						hlistview.setOnItemClickListener(new OnItemClickListener() {
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								int newid = mCustomData[(position %mCustomData.length)].getId();
								homeActivity.go_goods("" + newid);
							}
						});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
				
			}
		}, paramap);
		mRequestQueue.add(request);
	}

	/**
	 * Buy now: a logged-in user posts the quantity, price and gsp to /app/goods_cart0.htm and,
	 * when cart_ids come back, goes on to go_cart2 with them. A user who is not logged in is sent
	 * to the login screen.
	 */
	public void easybuy() {
		if (this.homeActivity.islogin()) {
			Map paramap = new HashMap();
			SharedPreferences preferences = this.homeActivity.getSharedPreferences("user", 0);
			String user_id = preferences.getString("user_id", "");
			String token = preferences.getString("token", "");
			String cart_mobile_ids = preferences.getString("cart_mobile_ids", "");
			paramap.put("user_id", user_id);
			paramap.put("token", token);
			paramap.put("cart_mobile_ids", cart_mobile_ids);
			paramap.put("goods_id", this.goods_id);
			paramap.put("count", "" + this.goods_count);
			paramap.put("price", this.price);
			String cartgsp = "";
			// gsp is rebuilt from the current map2 choices, in the map's key order, each followed
			// by a comma.
			for (Object key : this.map2.keySet()) {
				cartgsp = cartgsp + this.map2.get(key) + ",";
			}
			paramap.put("gsp", cartgsp);
			RequestQueue mRequestQueue = Volley.newRequestQueue(this.homeActivity);
			Request<JSONObject> request = new NormalPostRequest(homeActivity, this.homeActivity.getAddress()+"/app/goods_cart0.htm",new Response.Listener<JSONObject>() {
				public void onResponse(JSONObject result) {
					if (result.has("cart_ids")) {
						try {
							homeActivity.go_cart2(result.getString("cart_ids"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {
					homeActivity.hideProcessDialog(1);
				}
			}, paramap);
			mRequestQueue.add(request);
		} else {
			startActivity(new Intent(this.homeActivity, LoginActivity.class));
		}
	}

	/**
	 * Spec value id (Integer) to value text; filled while the spec buttons are built and read by
	 * setSpec for the summary.
	 */
	Map map1 = new HashMap();
	/**
	 * Spec group index to the chosen value id. It starts with each group's default and is updated
	 * by button taps; setSpec and easybuy build the gsp list from its values.
	 */
	Map map2 = new HashMap();
	/**
	 * Spec button to its group index, so a tapped button knows which group's choice to replace.
	 */
	Map map3 = new HashMap();
	String goods_name;
	/**
	 * Id of the second-level area picked in getArea, sent as current_city in the freight query.
	 */
	String feestr = "";
	/**
	 * Queue shared by all setSpec calls; created on first use and stopped in onDestroy.
	 */
	private RequestQueue specQueue;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the setSpec queue and clears the field, so any later setSpec would create a new
		// queue.
		if (this.specQueue != null) {
			this.specQueue.stop();
			this.specQueue = null;
		}
	}

	/**
	 * Rebuilds cartgsp and the value-name summary from map2, then posts the goods id, the login if
	 * there is one, the gsp list and propertyid to get stock, price, member price and image for
	 * that choice. The response updates the drawer (price, stock, button states) and the main page
	 * (specification row, current price, inventory, add-to-cart state). It also sets count, price,
	 * act_price and cartprice, which the quantity watcher and the cart actions read.
	 */
	private void setSpec(String tag) {
		this.cartgsp = "";
		this.spec_detail = "";
		Map paramap = new HashMap();
		for (Object key : this.map2.keySet()) {
			this.cartgsp = this.cartgsp + this.map2.get(key) + ",";
			// map1 is keyed by Integer while map2 may hold an id as an Integer or as a tag String,
			// so the id is parsed back, e.g. "34" becomes 34.
			this.spec_detail = this.spec_detail + this.map1.get(Integer.parseInt(this.map2.get(key).toString())) +"  ";
		}
		paramap.put("id", this.goods_id);
		SharedPreferences preferences = this.homeActivity.getSharedPreferences("user", 0);
		String user_id = preferences.getString("user_id", "");
		String token = preferences.getString("token", "");
		// Credentials are only sent when a user_id is stored.
		if (!"".equals(user_id)) {
			paramap.put("user_id", user_id);
			paramap.put("token", token);
		}
		if (this.cartgsp != "") {
			paramap.put("gsp", this.cartgsp);
		}
		// A comma list loses its commas, e.g. "12,34," becomes "1234"; a single tag such as "56"
		// is sent unchanged.
		paramap.put("propertyid", tag.contains(",") ? tag.replace(",", "").trim() : tag);
		if (this.specQueue == null) {
			this.specQueue = Volley.newRequestQueue(this.homeActivity);
		}
		RequestQueue mRequestQueue = this.specQueue;
		Request<JSONObject> request = new NormalPostRequest(this.homeActivity, this.homeActivity.getAddress() + "/app/load_goods_gsp.htm",new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject result) {
				try {
					count = result.getInt("count");
					price = result.getDouble("price");
					act_price = result.getDouble("act_price");
					homeActivity.displayImage(result.getString("imgPath"), ivGoodsSpecImage);
					TextView textview = ((TextView) rootView.findViewById(R.id.spec_price));
					textview.setText("￥"+price);
					// A member price above zero replaces the plain price in the drawer.
					if (act_price>0){
						textview.setText("￥"+act_price);
					}
					textview = ((TextView) rootView.findViewById(R.id.spec_inventory));
					if (count > 0) {
						textview.setText("库存：" + count + "件");
						spec_add_to_car.setClickable(true);
						spec_add_to_car.setBackgroundResource(R.color.red);
						spec_add_to_car.setTextColor(homeActivity.getResources().getColor(R.color.white));
						buy_now.setClickable(true);
						buy_now.setBackgroundResource(R.color.light_yellow);
						buy_now.setTextColor(homeActivity.getResources().getColor(R.color.white));
						// If the new stock is below the chosen quantity, setting the text runs the
						// quantity watcher, which lowers goods_count to the stock.
						if (count < goods_count) {
							et.setText("" + count);
						}
					} else {
						textview.setText("缺货");
						spec_add_to_car.setClickable(false);
						spec_add_to_car.setBackgroundResource(R.color.dark_grey);
						spec_add_to_car.setTextColor(getResources().getColor(R.color.white));
						buy_now.setClickable(false);
						buy_now.setBackgroundResource(R.color.dark_grey);
						buy_now.setTextColor(getResources().getColor(R.color.white));
					}
					// Adds the quantity to the summary, e.g. "Red  L  " becomes "Red  L  2件".
					spec_detail = spec_detail + goods_count + "件";
					goods_count = goods_count;
					cartgsp = cartgsp;
					textview = ((TextView) rootView.findViewById(R.id.specification));
					textview.setText(spec_detail);
					
					// cartprice is the price that addToCart and F_addToCart send; a member price
					// above zero replaces it here.
					cartprice = result.getDouble("price");
					textview = ((TextView) rootView.findViewById(R.id.current_Price));
					textview.setText("￥"+cartprice);
					if (act_price>0){
						textview.setText("￥"+act_price);
						cartprice=act_price;
					}
					textview = ((TextView) rootView.findViewById(R.id.inventory));
					// Stock also controls the main page's add-to-cart row, which greys out and
					// stops taking taps when the stock is zero.
					if (count > 0) {
						textview.setText("商品库存：" + count + "件");
						addtocart.setClickable(true);
						addtocart.setBackgroundResource(R.color.red);
					} else {
						textview.setText("商品库存：缺货");
						addtocart.setClickable(false);
						addtocart.setBackgroundResource(R.color.dark_grey);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				homeActivity.hideProcessDialog(1);
			}
		}, paramap);
		mRequestQueue.add(request);
	}
}
