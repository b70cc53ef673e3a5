/*
 * Binds shop records to rows of a list: name, price per person, shortened distance, address, star
 * rating, two badges, main business type and a logo. The adapter starts with an empty list and the
 * caller supplies data later. Each bind fills the row's views from one ShopEntity.ListBean and
 * starts a logo load that falls back to a default shop icon.
 */
package com.elvera.yunlianshangjia.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.utils.ImageLoadFresco;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.util.ArrayList;

public class ShopAdater extends BaseQuickAdapter<ShopEntity.ListBean,BaseViewHolder> {
    public ShopAdater() {
        super(R.layout.item_shop,new ArrayList<ShopEntity.ListBean>());
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopEntity.ListBean item) {
        // Distance strings shorter than 4 characters show nothing; longer ones are cut to two
        // decimals and get "Km": "1234.5678" has its dot at 4, min(7, 9) = 7 gives "1234.56Km",
        // and "12.3" gives "12.3Km". A null or empty grade gives 3 stars; any other grade must
        // parse as a float or the bind throws.
        helper.setText(R.id.tvShopName, item.getShop_name())
                .setText(R.id.tvPeopleMoney,"￥"+item.getShop_cpp()+"/人")
                .setText(R.id.tvJuliNumber,(item.getDistance()!=null&&item.getDistance().length()>=4)?item.getDistance().substring(0,item.getDistance().indexOf(".")<0?item.getDistance().length():Math.min(item.getDistance().indexOf(".")+3,item.getDistance().length()))+"Km":"")
                .setText(R.id.tvShopAddress,item.getShop_address()+"  |  ")
                .setRating(R.id.ratingBar,(item.getShop_grade()!=null&&!item.getShop_grade().isEmpty())?Float.parseFloat(item.getShop_grade()):3)
                .setVisible(R.id.tvShopYlh,(item.getIs_ylsj()==1))
                .setVisible(R.id.tvChengxin,item.getShop_sincerity()==1)
                .setText(R.id.tvShopInfo,"主营:"+ViewUtil.noNullString(item.getShop_main_type_name()));
        SimpleDraweeView svStoreIcon = (SimpleDraweeView) helper.getView(R.id.svStoreIcon);

        // If the logo cannot be loaded, ic_default_shop_icon is shown instead.
        new ImageLoadFresco.LoadImageFrescoBuilder(mContext, svStoreIcon, "http://app.example/file/path/" + item.getShop_logo())
                .setFailureImage(mContext.getResources().getDrawable(R.drawable.ic_default_shop_icon)).build();
    }
}
