/*
 * Shows a full-width popup card for one shop from a ShopEntity.ListBean. The constructor inflates
 * the layout and lets ButterKnife fill the annotated view fields. It then copies the bean's values
 * into those views and installs the layout as the popup content. Tapping the store icon closes the
 * popup and opens ShopInfoActivity for that shop.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.activity.shop.ShopInfoActivity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.utils.ViewUtil;

public class ShowShopDataPopu extends BasePopuWindow {

    @BindView(R.id.tvShopName)
    TextView tvShopName;
    @BindView(R.id.tvChengxin)
    TextView tvChengxin;
    @BindView(R.id.tvPeopleMoney)
    TextView tvPeopleMoney;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvShopInfo)
    TextView tvShopInfo;
    @BindView(R.id.tvShopAddress)
    TextView tvShopAddress;
    @BindView(R.id.tvJuliNumber)
    TextView tvJuliNumber;
    @BindView(R.id.svStoreIcon)
    ImageView svStoreIcon;

    public ShowShopDataPopu(final Context context, final ShopEntity.ListBean bean ) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_location_shop, null);
        // This must run before any field below is touched, because ButterKnife builds
        // ShowShopDataPopu_ViewBinding, which assigns every @BindView field from this inflated
        // view.
        ButterKnife.bind(this, view);
        tvShopName.setText(bean.getShop_name());
        // Only a sincerity value of exactly 1 shows the badge; any other value removes it from the
        // layout with GONE.
        tvChengxin.setVisibility(bean.getShop_sincerity() == 1 ? View.VISIBLE : View.GONE);
        tvPeopleMoney.setText("￥" + bean.getShop_cpp() + "/人");
        // A null or empty grade falls back to 3 stars; any other text must parse as a float or
        // this line throws.
        ratingBar.setRating(bean.getShop_grade() == null || bean.getShop_grade().isEmpty() ? 3 : Float.parseFloat(bean.getShop_grade()));
        tvShopInfo.setText("主营:" + ViewUtil.noNullString(bean.getShop_main_type_name()));
        tvShopAddress.setText(bean.getShop_address());
        // Keeps at most one digit after the dot. For "12.345" the dot is at 2, so substring(0,
        // min(4, 6)) gives "12.3Km"; "5" has no dot and gives "5Km". An empty distance shows
        // nothing, because the Km suffix belongs only to the non-empty branch.
        tvJuliNumber.setText(bean.getDistance().isEmpty() ? "" : (bean.getDistance().indexOf(".") < 0 ? bean.getDistance() : bean.getDistance().substring(0, Math.min(bean.getDistance().indexOf(".") + 2, bean.getDistance().length()))) + "Km");
        svStoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(context, ShopInfoActivity.class);
                // The uuid is sent as a string under the shop_uuid key.
                intent.putExtra("shop_uuid", bean.getUuid() + "".trim());
                context.startActivity(intent);
            }
        });
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(view);
    }


}
