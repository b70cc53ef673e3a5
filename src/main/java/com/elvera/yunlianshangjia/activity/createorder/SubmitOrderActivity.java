/*
 * Order confirmation screen: it receives the cart items, their total money and item count through
 * intent extras and shows them in a RecyclerView with an address header and a
 * remarks/invoice/shop-phone footer. Address and invoice choices come back from other screens as
 * RxBus events, and a default address is fetched when logged in. On submit, sendOrder splits the
 * items into one order per run of consecutive items with the same shop name and fills payInfo with
 * totals. httpAddOrder posts the orders and opens OrderPayActivity with payInfo and the original
 * list.
 */
package com.elvera.yunlianshangjia.activity.createorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elvera.yunlianshangjia.Constant;
import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.YunlianApp;
import com.elvera.yunlianshangjia.activity.mine.InvoiceInfoActivity;
import com.elvera.yunlianshangjia.activity.mine.ReceiptInfoActivity;
import com.elvera.yunlianshangjia.adapter.ShopSubmitAdpater;
import com.elvera.yunlianshangjia.base.BaseActivity;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.entity.GenerateOrderEntity;
import com.elvera.yunlianshangjia.entity.HttpOrderEntity;
import com.elvera.yunlianshangjia.entity.OrderPayInfo;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.event.AddressSelectEvent;
import com.elvera.yunlianshangjia.event.InvoiceSeceltEvent;
import com.elvera.yunlianshangjia.event.RxBus;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.popuwindow.ShowEditPopu;
import com.elvera.yunlianshangjia.utils.OrderMoneyUtil;
import com.elvera.yunlianshangjia.utils.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**提交订单
 * */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener,BaseQuickAdapter.OnItemChildLongClickListener{

    @BindView(R.id.rvGoods)
    RecyclerView rvGoods;


    @BindView(R.id.tvMonry)
    TextView tvMonry;
    @BindView(R.id.tvMaxGoodsNumber)
    TextView tvMaxGoodsNumber;
    @BindView(R.id.tvSend)
    TextView tvSend;

    ShopSubmitAdpater mAdpater;
    List<ShopCarEntity> mList = new ArrayList<>();

    private double mMoney = 0;
    private int mGoodsNumber = 0;


    /**
     * -1 means no address is chosen; onViewClicked refuses to submit while it stays -1.
     */
    int  mAddressID = -1;//地址ID
    /**
     * -1 means no invoice; sendOrder then sends a null invoice_id.
     */
    int mInvoiceID = -1;//发票ID
    /**
     * Accumulates the data the pay screen needs: items, address, goods count, pay and freight
     * totals, and later the server's order number.
     */
    OrderPayInfo payInfo = new OrderPayInfo();
    /**
     * Maps group number (1, 2, …) to the items of one shop run; both assembledData and sendOrder
     * fill it.
     */
    Map<Integer,List<ShopCarEntity>> orderMap = new HashMap<>();

    //头部
    RelativeLayout rvAddressSelect;
    TextView tvAddress;
    TextView tvUserInfo;
    TextView tvAddressNull;

    RelativeLayout rvRemarks;//底部
    TextView tvRemarks;


    RelativeLayout rvInvoice;
    TextView tvInvoice;
    TextView tvShopAllTel;

    private ClipData mClipData;
    private ClipboardManager mClipboardManager;
    private Subscription mAddressSubscription;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_order;
    }

    @Override
    public void initView() {
        setTitle("订单生成");

        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Unchecked cast of the serialized cart list; the same list backs the adapter, the
        // grouping and the extra passed to the pay screen.
        mList = (List<ShopCarEntity>) getIntent().getSerializableExtra("shop_car_data");
        payInfo.setEntityList(mList);

        // A selection event (seleteOrdelete true) fills the header and records the address; a
        // deletion event clears the header only when the deleted uuid matches the selected one.
        mAddressSubscription  = RxBus.getInstance().toObserverable(AddressSelectEvent.class).subscribe(new Action1<AddressSelectEvent>() {
            @Override
            public void call(AddressSelectEvent o) {
                if(o.seleteOrdelete){
                    tvAddressNull.setVisibility(View.GONE);
                    tvUserInfo.setText(o.entity.getConsignee()+"\t"+o.entity.getConsignee_tel());
                    tvAddress.setText(o.entity.getAddress());
                    mAddressID = o.entity.getUuid();
                    payInfo.setAddressEntity(o.entity);
                }else {
                    if(o.entity.getUuid() == mAddressID){
                        tvAddressNull.setVisibility(View.VISIBLE);
                        tvUserInfo.setText("");
                        tvAddress.setText("");
                        mAddressID = -1;
                    }
                }
            }
        });
        // Stored in the inherited mSubscription, unlike the address subscription that this class's
        // onDestroy releases.
        mSubscription = RxBus.getInstance().toObserverable(InvoiceSeceltEvent.class).subscribe(new Action1<InvoiceSeceltEvent>() {
            @Override
            public void call(InvoiceSeceltEvent o) {
               // A null entity leaves any earlier invoice choice unchanged.
               if(o.entity != null) {
                   // invoice_type 0 is shown as an ordinary invoice; every other value as a VAT
                   // invoice.
                   tvInvoice.setText((o.entity.getInvoice_type() == 0 ? "普通发票" : "增值税发票") + "\t" + o.entity.getInvoice_name());
                   mInvoiceID = o.entity.getUuid();
               }
            }
        });
        // initOrderList must run first: it creates the header and footer views that httpAddress's
        // callback writes into.
        initOrderList();
        httpAddress();
    }

    private void initOrderList(){
        // Both extras default to -1 when missing, and that value would then be displayed.
        mMoney = getIntent().getDoubleExtra("shop_car_money",-1);
        mGoodsNumber = getIntent().getIntExtra("shop_car_maxnumber",-1);
        // trim applies only to the empty string, so this is just the count as text, e.g. 3 gives
        // "3".
        payInfo.setGoodsNumber(mGoodsNumber+"".trim());
        tvMonry.setText("总价:"+ ViewUtil.noNullMoney(mMoney+""));
        tvMaxGoodsNumber.setText(mGoodsNumber+"件");

        mAdpater = new ShopSubmitAdpater(true);
        mAdpater.setOnItemChildLongClickListener(this);
        rvGoods.setLayoutManager(new LinearLayoutManager(mContext));
        // Header and footer must exist before assembledData, which writes the shop phone list into
        // the footer's tvShopAllTel.
        initHedaFooter();

        rvGoods.setAdapter(mAdpater);
        mAdpater.setNewData(mList);
        assembledData();
    }

    private void initHedaFooter(){
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_submit_order_head,null);
        tvUserInfo = (TextView) head.findViewById(R.id.tvUserInfo);
        tvAddress = (TextView) head.findViewById(R.id.tvAddress);
        rvAddressSelect = (RelativeLayout) head.findViewById(R.id.rvAddressSelect);
        rvAddressSelect.setOnClickListener(this);
        tvAddressNull = (TextView) head.findViewById(R.id.tvAddressNull);

        View footer = LayoutInflater.from(mContext).inflate(R.layout.view_submit_order_footer,null);
        rvRemarks = (RelativeLayout) footer.findViewById(R.id.rvRemarks);
        rvRemarks.setOnClickListener(this);
        tvRemarks = (TextView) footer.findViewById(R.id.tvRemarks);
        rvInvoice = (RelativeLayout) footer.findViewById(R.id.rvInvoice);
        tvInvoice = (TextView) footer.findViewById(R.id.tvInvoice);
        rvInvoice.setOnClickListener(this);
        tvShopAllTel = (TextView) footer.findViewById(R.id.tvShopAllTel);


        mAdpater.addHeaderView(head);
        mAdpater.addFooterView(footer);
    }

    @OnClick(R.id.tvSend)
    public void onViewClicked() {
        if(mAddressID == -1){
            showToast("请选择收货地址");
        }else {
            httpAddOrder();
        }
    }
    /**
     * Starts a new group whenever an item's shop name differs from the previous item's, so only
     * adjacent items merge: shops A, A, B, A give groups 1:[A,A], 2:[B], 3:[A], and A's phone is
     * listed twice.
     */
    private void assembledData(){
        int mOrderNumber = 0;
        List<ShopCarEntity> nowOrder = null;
        for (int i = 0; i < mList.size(); i++) {
            String currentShopName = mList.get(i).getShop_name();
            String previousShopName = i >= 1 ? mList.get(i - 1).getShop_name() : "";
            if (!TextUtils.equals(currentShopName, previousShopName)) {
                nowOrder = new ArrayList<>();
                mOrderNumber++;
            }
            // nowOrder is still null only if the first item's shop name equals the empty previous
            // name; such items are skipped until the name changes.
            if(nowOrder != null){
                nowOrder.add(mList.get(i));
                orderMap.put(mOrderNumber,nowOrder);

            }
        }
        // One line per group, built from the group's first item: its shop name and phone.
        StringBuffer allTel = new StringBuffer();
        for (Integer number:orderMap.keySet()) {
            allTel.append("\n"+orderMap.get(number).get(0).getShop_name()+" 电话:"+orderMap.get(number).get(0).getShop_tel()+"\n");
        }
        tvShopAllTel.setText(allTel.toString());
    }
    /**
     * Redoes the grouping of assembledData; since mList is unchanged and keys restart at 1, every
     * key is overwritten with an equal group rather than duplicated.
     */
    private List<HttpOrderEntity> sendOrder(){
        List<HttpOrderEntity> listOrder = new ArrayList<>();
        int mOrderNumber = 0;
        List<ShopCarEntity> nowOrder = null;
        double fareMoney = 0;
        double payMoney = 0;
        for (int i = 0; i < mList.size(); i++) {
            String currentShopName = mList.get(i).getShop_name();
            String previousShopName = i >= 1 ? mList.get(i - 1).getShop_name() : "";
            if (!TextUtils.equals(currentShopName, previousShopName)) {
                nowOrder = new ArrayList<>();
                mOrderNumber++;
            }
            if(nowOrder != null){
                nowOrder.add(mList.get(i));
                orderMap.put(mOrderNumber,nowOrder);

            }
        }

        for (Integer number:orderMap.keySet()) {
            HttpOrderEntity entity = new HttpOrderEntity();
            ShopCarEntity shopcar = orderMap.get(number).get(0);
            entity.setAddress_id(mAddressID);
            entity.setCoupons_money("0");
            // trim touches only the empty string, so the id is sent as its plain decimal text.
            entity.setInvoice_id(mInvoiceID == -1 ? null : mInvoiceID+"".trim());
            entity.setOrder_apptag("A");
            // The two getOrderMoney calls differ only in their boolean flag; the true result is
            // the payment money summed below.
            entity.setOrder_money(OrderMoneyUtil.getOrderMoney(orderMap.get(number),false));
            entity.setOrder_status(0);
            entity.setPayment("未支付");
            entity.setFreight_price(OrderMoneyUtil.getFreightMoney(orderMap.get(number))+"".trim());
            // Totals are parsed back from the strings; e.g. groups paying "10.0" and "5.5" give
            // payMoney 15.5, stored in payInfo as "15.5".
            fareMoney+= Double.parseDouble(entity.getFreight_price());
            entity.setPayment_money(OrderMoneyUtil.getOrderMoney(orderMap.get(number),true));
            payMoney += Double.parseDouble(entity.getPayment_money());
            entity.setPreferential_money("0");
            // Every group gets the same remark text.
            entity.setRemark(tvRemarks.getText().toString().trim());
            entity.setShop_id(shopcar.getShop_id());
            entity.setDeal_occurrence(JsonString.getLocation().getDistrict());

            List<HttpOrderEntity.ListBean> orderEntities = new ArrayList<>();
            // One line item per cart entry, priced by OrderMoneyUtil.getGoodsMoney.
            for (int i = 0; i < orderMap.get(number).size(); i++) {
                HttpOrderEntity.ListBean bean = new HttpOrderEntity.ListBean();
                bean.setGoods_id(orderMap.get(number).get(i).getGoods_id());
                bean.setGoods_name(orderMap.get(number).get(i).getGoods_name());
                bean.setGoods_num(orderMap.get(number).get(i).getGoods_num());
                bean.setGoods_price(orderMap.get(number).get(i).getGoods_price());
                bean.setGoods_payment_money(OrderMoneyUtil.getGoodsMoney(orderMap.get(number).get(i)));
                bean.setGoods_preferential_money("0");
                bean.setSku_id(orderMap.get(number).get(i).getSku_id());
                bean.setSnapshots(orderMap.get(number).get(i).getSnapshots());
                bean.setShare_no(orderMap.get(number).get(i).getShare_no());
                orderEntities.add(bean);
            }
            entity.setList(orderEntities);
            listOrder.add(entity);
        }
        // Side effect that httpAddOrder relies on: payInfo carries these totals to the pay screen.
        payInfo.setPayMoney(payMoney+"".trim());
        payInfo.setFareMoney(fareMoney+"".trim());
       return listOrder;
    }
    private void httpAddOrder(){
        // sendOrder runs before the request, so payInfo already holds the totals when onNext
        // forwards it.
        String data = JsonString.getMap("listYzxOrderInfo",sendOrder());
        RetrofitClient.getInstance().httpAddOrder(data,new ProgressSubscriber(mContext, true, new OnNextListener<GenerateOrderEntity>() {
            @Override
            public void onNext(GenerateOrderEntity o) {
                // Only the server's order number and ptype "1" are added here; everything else in
                // payInfo was set earlier.
                payInfo.setOrderNo(o.getOrder_no());
                payInfo.setPtype("1");
               Intent intent = new Intent(mContext,OrderPayActivity.class);
               intent.putExtra("order_payinfo",payInfo);
               intent.putExtra("shop_car_data", (Serializable) mList);
               startActivity(intent);
            }

            @Override
            public void onErro(Throwable e) {

            }
        }));
    }
    /**获取地址**/
    private void httpAddress(){
        // When not logged in no request is made, mAddressID stays -1 and submission stays blocked
        // until an address event arrives.
        if(YunlianApp.isLogin()) {
        RetrofitClient.getInstance().httpAddressList(JsonString.getMap("user_id",YunlianApp.getUser_Id()),new ProgressSubscriber(mContext, true, new OnNextListener<List<AddressEntity>>() {
            @Override
            public void onNext(List<AddressEntity> o) {
               // The first address returned is taken as the default; an empty list shows the
               // no-address prompt.
               if(o != null && o.size() > 0){
                   payInfo.setAddressEntity(o.get(0));
                   tvUserInfo.setText(o.get(0).getConsignee()+"\t"+o.get(0).getConsignee_tel());
                   tvAddress.setText(o.get(0).getAddress());
                   mAddressID = o.get(0).getUuid();
               }else {
                   tvAddressNull.setVisibility(View.VISIBLE);
               }
            }

            @Override
            public void onErro(Throwable e) {
                tvAddressNull.setVisibility(View.VISIBLE);
            }
        }));
         }
    }
    @Override
    public void onClick(View v) {
        // Stays null for the remarks row, so only the address and invoice rows start an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rvAddressSelect:
                intent =  new Intent(mContext,ReceiptInfoActivity.class);
                intent.putExtra("address_where_in", Constant.AddressKey.TYPE_IN_CREAE_ORDER);
                break;
            case R.id.rvInvoice:
                intent = new Intent(mContext, InvoiceInfoActivity.class);
                intent.putExtra("invoice_where_in", Constant.InvoiceKey.TYPE_IN_CRETE_ORDER);
                break;
            case R.id.rvRemarks:
                ShowEditPopu popu = new ShowEditPopu(mContext);
                // Passes the current remark and the TextView itself; sendOrder reads tvRemarks
                // when building each order.
                popu.setInfo("备注",tvRemarks.getText().toString(),tvRemarks);
                popu.showAtLocationButton(lvContentView);
                break;
            default:
                break;

        }
        if(intent != null){
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the address subscription is released here; the invoice one lives in the inherited
        // field.
        if (mAddressSubscription != null && !mAddressSubscription.isUnsubscribed()) {
            mAddressSubscription.unsubscribe();
        }
    }

    /**
     * Long-pressing an item child pastes the clipboard text into that view, which is cast to
     * TextView. Text longer than 64 characters is rejected, e.g. 65 characters gives the "share
     * code invalid" toast. Returning true consumes the long press.
     */
    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

        mClipData = mClipboardManager.getPrimaryClip();
        // A missing clip, first item or item text all count as an empty clipboard.
        if (mClipData == null || mClipData.getItemAt(0) == null || mClipData.getItemAt(0).getText() == null) {
            showToast("粘贴板没有内容");
        } else { //判断剪切板是否有内容
            ClipData.Item item = mClipData.getItemAt(0);  //此处是获取剪切板的内容
            String text = item.getText().toString();
            if(text.length()> 64){
                showToast("分享码不规范");
            }else {
                ((TextView)view).setText(text);
                showToast("粘贴成功");
            }
        }

        return true;
    }
}
