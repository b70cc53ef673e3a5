/*
 * Runs the first step of a shop application: it collects shop details, area, category and logo,
 * then posts them to the server. initView wires the click handlers and styles the agreement text.
 * It also loads the city tree on a background thread and subscribes to category-selection events
 * on RxBus. The logo goes from a single gallery pick through Luban compression to UplodPhotoUtil,
 * and onUplod keeps the returned id. The shared `entity` gathers values from the category event,
 * the area popup and the Next button before httpShopIn serializes it. initData reads `shop` only
 * during initView, so data passed to onShopInType later is not shown in the fields.
 */
package com.elvera.yunlianshangjia.activity.shopin;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.WebX5Activity;
import com.elvera.yunlianshangjia.base.BaseFragment;
import com.elvera.yunlianshangjia.entity.CityEntity;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.event.ShopInSendEvent;
import com.elvera.yunlianshangjia.event.ShopSortSelectEvent;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.interfaces.ShopSettledInterface;
import com.elvera.yunlianshangjia.popuwindow.ShowAreaPopu;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.UplodPhotoUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FirstInFragment extends BaseFragment implements View.OnClickListener, UplodPhotoUtil.UplodPhotoInterface, ShopSettledInterface {

    @BindView(R.id.evShopName)
    EditText evShopName;
    @BindView(R.id.evShopTel)
    EditText evShopTel;
    @BindView(R.id.evShopPeopleNumber)
    EditText evShopPeopleNumber;
    @BindView(R.id.tvShopAre)
    TextView tvShopAre;
    @BindView(R.id.evShopAddress)
    EditText evShopAddress;
    @BindView(R.id.evShopLegalperson)
    EditText evShopLegalperson;
    @BindView(R.id.evShopInMoney)
    EditText evShopInMoney;
    @BindView(R.id.evShopContactperson)
    EditText evShopContactperson;
    @BindView(R.id.evShopContactTel)
    EditText evShopContactTel;
    @BindView(R.id.svShopLogo)
    SimpleDraweeView svShopLogo;
    @BindView(R.id.evShopEml)
    EditText evShopEml;
    @BindView(R.id.evShopPeopleMoney)
    EditText evShopPeopleMoney;
    @BindView(R.id.tvShopSort)
    TextView tvShopSort;
    @BindView(R.id.radioYlhYes)
    RadioButton radioYlhYes;
    @BindView(R.id.radioYlhNo)
    RadioButton radioYlhNo;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    /**
     * Holds the latest gallery result; onUplod reads element 0 for the local preview path, so it
     * must be filled before an upload completes.
     */
    private ArrayList<PhotoInfo> photoInfoList = new ArrayList<PhotoInfo>();
    /**
     * -1 means no logo uploaded yet, and the Next button refuses to submit while it stays -1.
     */
    private int shopLogoID = -1;
    /**
     * Request body built up across callbacks: category ids and names from the RxBus event, area
     * from the popup, and the rest when Next is pressed.
     */
    ShopInEntity entity = new ShopInEntity();
    /**
     * City tree for the area popup; it stays empty until the background load finishes, and area
     * clicks until then only show a toast.
     */
    List<CityEntity> entities = new ArrayList<>();
    /**
     * Set by onShopInType and copied into `entity` on submit only when non-empty, so a fresh
     * application sends no uuid.
     */
    private String shopId;
    private int shop_step;//入驻步骤

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_in_first;
    }

    @Override
    protected void initView() {
        setVisibility(rvTitleFather, false);
        initData();
        tvShopAre.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        svShopLogo.setOnClickListener(this);
        svShopLogo.setImageResource(R.drawable.ic_camera);
        tvShopSort.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        // Lets a long joined category string scroll inside the label instead of being cut off.
        tvShopSort.setMovementMethod(new ScrollingMovementMethod());
        SpannableString spannableString = new SpannableString("点击下一步,即表示您同意云联商家服务协议");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ee7326"));
        // Both spans run from index 12 to the end, so only the agreement title after the fixed
        // 12-character lead-in is colored and underlined.
        spannableString.setSpan(colorSpan, 12, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 12, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvProtocol.setText(spannableString);
        // Reading the city data off the main thread keeps initView from blocking; `entities` is
        // swapped in whole when the read returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                entities = ViewUtil.getStates(mContext);
            }
        }).start();
        // Each selection event rebuilds the category fields from scratch. For uuids a, b and names
        // X, Y, the id becomes "a,b" and the name "X/Y" after the trailing separator is cut.
        mSubscription = RxBus.getInstance().toObserverable(ShopSortSelectEvent.class).subscribe(new Action1<ShopSortSelectEvent>() {
            @Override
            public void call(ShopSortSelectEvent sort) {
                StringBuffer sortID = new StringBuffer();
                StringBuffer sortName = new StringBuffer();
                for (int i = 0; i < sort.entities.size(); i++) {
                    sortID.append(sort.entities.get(i).getUuid() + ",");
                    sortName.append(sort.entities.get(i).getType_name() + "/");
                }
                // substring drops the single trailing "," or "/" that the loop appends after every
                // item.
                entity.setShop_main_type_id(sortID.toString().substring(0, sortID.length() - 1));
                entity.setShop_main_type_name(sortName.toString().substring(0, sortName.toString().length() - 1));
                tvShopSort.setText(sortName.toString().substring(0, sortName.toString().length() - 1));

            }
        });
    }

    private void initData() {
        // Prefill only happens when the supplied shop already has a name; otherwise the form
        // starts blank.
        if (shop != null) {
            if(shop.getShop_name()!=null){
                evShopName.setText(shop.getShop_name());
                evShopTel.setText(shop.getShop_tel());
                // An employee count of 0 is shown as an empty field rather than "0".
                evShopPeopleNumber.setText(shop.getEmployee_number() == 0 ? "" : String.valueOf(shop.getEmployee_number()));
                tvShopAre.setText(shop.getArea_name());
                evShopLegalperson.setText(shop.getShop_legalperson());
                evShopAddress.setText(shop.getShop_address());
                evShopContactperson.setText(shop.getShop_contact());
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvShopAre:
                // Hides the soft keyboard so it does not cover the area popup.
                InputMethodManager imm = (InputMethodManager) getActivity().
                        getSystemService(getActivity().INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
                if (entities != null && entities.size() > 0) {
                    showArea(entities);
                } else {
                    showToast("城市数据加载中,请稍后再试");
                }
                break;
            case R.id.svShopLogo:
                // Hands the current selection to the app-level gallery setup before opening
                // single-pick mode with request code 1001; the result arrives in
                // mOnHanlderResultCallback.
                YunlianApp.mApp.initGalleyy(photoInfoList);
                GalleryFinal.openGallerySingle(1001, mOnHanlderResultCallback);
                break;
            case R.id.tvShopSort:
                startActivity(new Intent(mContext, ShopSortActivity.class));
                break;
            case R.id.tvNext:
                // The employee count is checked separately because it is not among the fields
                // passed to inputCleck; either check failing blocks submission with a toast.
                if (ViewUtil.inputCleck(evShopContactperson, evShopContactTel,
                        evShopAddress, evShopEml,
                        evShopInMoney, evShopLegalperson,
                        evShopName, evShopPeopleMoney,
                        evShopTel, tvShopAre,
                        tvShopSort) || evShopPeopleNumber.getText().toString().trim().isEmpty()) {
                    showToast("请完善资料");
                } else {
                    if (shopLogoID == -1) {
                        showToast("请上传店铺Logo");
                    } else {
                        if (shopId != null && !shopId.isEmpty()) {
                            entity.setUuid(shopId);
                        }
                        entity.setUser_id(YunlianApp.getUser_Id());
                        entity.setShop_type(0);
                        entity.setShop_name(evShopName.getText().toString().trim());
                        entity.setShop_tel(evShopTel.getText().toString().trim());
                        // Employee count and capital are parsed with Integer.parseInt, so text
                        // that is not a plain int, such as "1.5", throws NumberFormatException
                        // here.
                        entity.setEmployee_number(Integer.parseInt(evShopPeopleNumber.getText().toString().trim()));
                        entity.setShop_address(evShopAddress.getText().toString().trim());
                        entity.setShop_legalperson(evShopLegalperson.getText().toString().trim());
                        entity.setShop_capital(Integer.parseInt(evShopInMoney.getText().toString().trim()));
                        entity.setShop_contact(evShopContactperson.getText().toString().trim());
                        entity.setShop_contact_tel(evShopContactTel.getText().toString().trim());
                        entity.setShop_logo(shopLogoID);
                        entity.setShop_step(shop_step);
                        entity.setShop_cpp(evShopPeopleMoney.getText().toString().trim());
                        // The flag is 1 when radioYlhNo is checked and 0 otherwise, including when
                        // neither button is checked.
                        entity.setIs_ylsj(radioYlhNo.isChecked() ? 1 : 0);
                        entity.setShop_email(evShopEml.getText().toString().trim());
                        entity.setShop_sincerity(0);
                        httpShopIn();
                    }
                }
                break;
            case R.id.tvProtocol:
                // Opens the agreement page in WebX5Activity, passing the page address and title as
                // extras.
                startActivity(new Intent(mContext, WebX5Activity.class).putExtra(
                        "web_url","http://app.shop-portal.example/public/scheme/shop.html").putExtra("web_title","店铺入驻协议"));
                break;
        }
    }

    /**
     * Serializes `entity` to a map for the request. A non-null response is broadcast as a
     * ShopInSendEvent carrying that response, and the error callback does nothing.
     */
    private void httpShopIn() {
        RetrofitClient.getInstance().httpShopIn(JsonString.getMap(entity),
                new ProgressSubscriber<ShopInEntity>(mContext, true, new OnNextListener<ShopInEntity>() {
                    @Override
                    public void onNext(ShopInEntity o) {
                        if (o != null) {
                            RxBus.getInstance().send(new ShopInSendEvent(2, 0, o));
                        }
                    }

                    @Override
                    public void onErro(Throwable e) {
                    }
                }));
    }

    /**
     * Stores the list, then opens the area popup anchored to lvContentView; a chosen area updates
     * both the label and `entity`.
     */
    private void showArea(List<CityEntity> data) {
        if (data != null) {
            entities = data;
            ShowAreaPopu popu = new ShowAreaPopu(mContext, entities, new ShowAreaPopu.SelectAddressInterface() {
                @Override
                public void setOnSelectAddress(CityEntity provice, CityEntity.ChildsBeanX city,
                                               CityEntity.ChildsBeanX.ChildsBean district, String are, long areaId) {
                    tvShopAre.setText(are);
                    entity.setArea_name(are);
                    // `"".trim()` applies only to the empty string, so this is plain
                    // concatenation: an areaId of 1203 becomes "1203".
                    entity.setArea_id(areaId + "".trim());
                }
            });
            popu.showAtLocationButton(lvContentView);
        } else {
            showToast("获取城市列表失败,请重新获取");
        }


    }

    /**
     * Replaces the stored pick with the new result, compresses its first photo with Luban, and
     * uploads the compressed file. The upload outcome returns through onUplod; a compression
     * failure only shows a toast.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                photoInfoList.clear();
                photoInfoList.addAll(resultList);
                Luban.with(mContext).load(new File(photoInfoList.get(0).getPhotoPath())).setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        new UplodPhotoUtil(mContext, FirstInFragment.this).setSingle(file).assembly();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("压缩失败");
                    }
                }).launch();

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * Joins the returned path ids with commas, drops the last comma and parses the rest as an int.
     * For a single id 57 this gives "57," then "57" then 57, so the parse only succeeds when
     * exactly one id comes back.
     */
    @Override
    public void onUplod(List<UploadPhotoEntity> data, int photoTag) {
        StringBuffer photos = new StringBuffer();
        for (int i = 0; i < data.size(); i++) {
            photos.append(data.get(i).getPath_id() + ",");
        }
        // The preview loads the original local file, not the compressed copy that was uploaded.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svShopLogo, "file://" + photoInfoList.get(0).getPhotoPath()).build();
        this.shopLogoID = Integer.parseInt(photos.toString().substring(0, photos.length() - 1));
    }

    /**
     * Callback that stores the step, uuid and existing shop data; initData applies the shop data
     * to the fields only if this runs before initView.
     */
    @Override
    public void onShopInType(int shop_step, int shop_status, ShopInEntity shop) {
        this.shop_step = shop_step;
        this.shopId = shop.getUuid();
        this.shop = shop;
    }

    /**
     * Starts non-null, so initData's null check always passes until onShopInType replaces it.
     */
    ShopInEntity shop = new ShopInEntity();
}
