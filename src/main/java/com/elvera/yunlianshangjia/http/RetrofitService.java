/*
 * Declares the app's HTTP API as a Retrofit service interface, where each abstract method maps to
 * one relative POST path and Retrofit builds the working implementation at runtime from the
 * annotations. Almost every call form-encodes a single requestText string, so what the server
 * actually receives is decided by whoever builds that string, not by this interface. Results come
 * back as RxJava 1 Observables. Most wrap their payload type in AbsObject, while the payment,
 * logistics and usercash/get calls are decoded straight into their own entity types. The file
 * upload is the one multipart call, mixing URL query parameters with body parts.
 */
package com.elvera.yunlianshangjia.http;

import com.elvera.yunlianshangjia.entity.AbsObject;
import com.elvera.yunlianshangjia.entity.AddressEntity;
import com.elvera.yunlianshangjia.entity.AdvertisingEntity;
import com.elvera.yunlianshangjia.entity.BrokerageEntity;
import com.elvera.yunlianshangjia.entity.BrokergeInWalletEntity;
import com.elvera.yunlianshangjia.entity.CitySelectEntity;
import com.elvera.yunlianshangjia.entity.CommentEntity;
import com.elvera.yunlianshangjia.entity.CommentNumberEntity;
import com.elvera.yunlianshangjia.entity.CompileUserEntity;
import com.elvera.yunlianshangjia.entity.CouponEntity;
import com.elvera.yunlianshangjia.entity.GenerateOrderEntity;
import com.elvera.yunlianshangjia.entity.GoodsEntity;
import com.elvera.yunlianshangjia.entity.GoodsInfoEntity;
import com.elvera.yunlianshangjia.entity.GoodsKeepEntity;
import com.elvera.yunlianshangjia.entity.IntegralEntity;
import com.elvera.yunlianshangjia.entity.InvoiceEntity;
import com.elvera.yunlianshangjia.entity.LogisticsEntity;
import com.elvera.yunlianshangjia.entity.NewTopEntity;
import com.elvera.yunlianshangjia.entity.RegisterEntity;
import com.elvera.yunlianshangjia.entity.ShopBulletinEntity;
import com.elvera.yunlianshangjia.entity.ShopCarEntity;
import com.elvera.yunlianshangjia.entity.ShopEntity;
import com.elvera.yunlianshangjia.entity.ShopInEntity;
import com.elvera.yunlianshangjia.entity.ShopInfoDataEntity;
import com.elvera.yunlianshangjia.entity.ShopSortEntity;
import com.elvera.yunlianshangjia.entity.TecommendEntity;
import com.elvera.yunlianshangjia.entity.UpdateAppEntity;
import com.elvera.yunlianshangjia.entity.UploadPhotoEntity;
import com.elvera.yunlianshangjia.entity.UserEntity;
import com.elvera.yunlianshangjia.entity.UserInfoEntity;
import com.elvera.yunlianshangjia.entity.UserOrderEntity;
import com.elvera.yunlianshangjia.entity.UserkeyworEntity;
import com.elvera.yunlianshangjia.entity.WithdrawAnnalEntity;
import com.elvera.yunlianshangjia.pay.IntegralPayEntity;
import com.elvera.yunlianshangjia.pay.PayBackEntity;
import com.elvera.yunlianshangjia.pay.PayKeyEntity;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface RetrofitService {


    //重命名用户信息
    @FormUrlEncoded
    @POST("user/userupdate")
    Observable<AbsObject<CompileUserEntity>> postCompileUser(@Field("requestText") String requestText);



    //更新App
    @FormUrlEncoded
    @POST("update/check")
    Observable<AbsObject<UpdateAppEntity>> postUpdateApp(@Field("requestText") String requestText);





    /**
     * 首页广告
     */
    @FormUrlEncoded
    @POST("ad/showadlist")
    Observable<AbsObject<List<AdvertisingEntity>>> postAdvertising(@Field("requestText") String requestText);


    /*********************************************我的地址************************************************/
    //获取我的地址列表
    @FormUrlEncoded
    @POST("user/getuseraddr")
    Observable<AbsObject<List<AddressEntity>>> postAddressList(@Field("requestText") String requestText);

    //删除用户地址
    @FormUrlEncoded
    @POST("user/deluseraddr")
    Observable<AbsObject> postDelAddress(@Field("requestText") String requestText);

    //修改用户地址
    @FormUrlEncoded
    @POST("user/updateuseraddr")
    Observable<AbsObject> postUpdAddress(@Field("requestText") String requestText);

    //创建用户地址信息
    @FormUrlEncoded
    @POST("user/adduseraddr")
    Observable<AbsObject> postAddArea(@Field("requestText") String requestText);


    /*********************************************订单************************************************/
    //获取我的订单列表
    @FormUrlEncoded
    @POST("order/user/showorder")
    Observable<AbsObject<UserOrderEntity>> postOrderList(@Field("requestText") String requestText);

    //获取退款列表
    @FormUrlEncoded
    @POST("order/user/refundlist")
    Observable<AbsObject<UserOrderEntity>> postRefund(@Field("requestText") String requestText);

    //商家同意，拒绝订单
    @FormUrlEncoded
    @POST("order/user/updatestatus")
    Observable<AbsObject> postUpdOrder(@Field("requestText") String requestText);

    //填写物流信息
    @FormUrlEncoded
    @POST("order/user/writelogistics")
    Observable<AbsObject> postSendLogistics(@Field("requestText") String requestText);

    //查看物流信息
    @FormUrlEncoded
    @POST("logistic/getlogistic")
    Observable<LogisticsEntity> postWuliuInfo(@Field("requestText") String requestText);


    //取消退款申请
    @FormUrlEncoded
    @POST("order/user/canclerefund")
    Observable<AbsObject> postCompileRefund(@Field("requestText") String requestText);

    /*********************************************关键词************************************************/
    //新增关键字
    @FormUrlEncoded
    @POST("user/keywords/add")
    Observable<AbsObject> postAddKeywords(@Field("requestText") String requestText);

    //获取所有关键字
    @FormUrlEncoded
    @POST("user/allkeywords")
    Observable<AbsObject<List<UserkeyworEntity>>> postAllKeywords(@Field("requestText") String requestText);

    //获取用户关键字
    @FormUrlEncoded
    @POST("user/userkeywords")
    Observable<AbsObject<List<UserkeyworEntity>>> postUserKeywords(@Field("requestText") String requestText);

    /*********************************************购物车************************************************/
    //添加到购物车
    @FormUrlEncoded
    @POST("shoppingcart/user/addcart")
    Observable<AbsObject> postAddShopCar(@Field("requestText") String requestText);


    //根据用户ID查询用户购物车列表
    @FormUrlEncoded
    @POST("shoppingcart/user/getcartlist")
    Observable<AbsObject<List<ShopCarEntity>>> postShopCar(@Field("requestText") String requestText);


    //清理购物车
    @FormUrlEncoded
    @POST("shoppingcart/user/cleancart")
    Observable<AbsObject> postClearShopcar(@Field("requestText") String requestText);

    /*********************************************店铺信息************************************************/

    //入驻
    @FormUrlEncoded
    @POST("shop/entershop")
    Observable<AbsObject<ShopInEntity>> postShopIn(@Field("requestText") String requestText);




    //创建商家,修改商家,查询商家
    @FormUrlEncoded
    @POST("shop/shopentity")
    Observable<AbsObject<ShopInEntity>> postCreateShopInfo(@Field("requestText") String requestText);

    //搜索商品
    @FormUrlEncoded
    @POST("search/selectgoods")
    Observable<AbsObject<GoodsEntity>> postGoods(@Field("requestText") String requestText);

    //查询当前商家的新品，推荐，热销商品
    @FormUrlEncoded
    @POST("search/selectgoodsbyshoprecommend")
    Observable<AbsObject<GoodsEntity>> postShopHotGoods(@Field("requestText") String requestText);

    //查询当前商家的精品商品
    @FormUrlEncoded
    @POST("search/selectgoodsexcellent")
    Observable<AbsObject<GoodsEntity>> postDelicacyGoods(@Field("requestText") String requestText);

    //根据商家id搜索商品
    @FormUrlEncoded
    @POST("search/selectgoodsbyshop")
    Observable<AbsObject<GoodsEntity>> postShopAllGoods(@Field("requestText") String requestText);

    //商品类型-顶级目录
    @FormUrlEncoded
    @POST("search/selectgoodsbytoptype")
    Observable<AbsObject<GoodsEntity>> postGoodsSort(@Field("requestText") String requestText);

    //根据地区id筛选店铺
    @FormUrlEncoded
    @POST("search/selectshopbyareaid")
    Observable<AbsObject<ShopEntity>> postAreShop(@Field("requestText") String requestText);

    //根据传入的经纬度，返回周围地区店铺
    @FormUrlEncoded
    @POST("search/selectshopbylongitude")
    Observable<AbsObject<ShopEntity>> postPositionStore(@Field("requestText") String requestText);

    //根据传入的条件，返回周围地区店铺
    @FormUrlEncoded
    @POST("search/selectshopbycondition")
    Observable<AbsObject<ShopEntity>> postSearchShop(@Field("requestText") String requestText);

    /*********************************************首页top************************************************/

    //首页top新闻
    @FormUrlEncoded
    @POST("news/list/top")
    Observable<AbsObject<List<NewTopEntity>>> postNewTop(@Field("requestText") String requestText);


    /*********************************************地区选择************************************************/

    //地区选择
    @FormUrlEncoded
    @POST("public/getareaextens")
    Observable<AbsObject<List<CitySelectEntity>>> postCitySelect(@Field("requestText") String requestText);


    /*********************************************商家信息************************************************/
    //获取商家信息
    @FormUrlEncoded
    @POST("shop/info")
    Observable<AbsObject<ShopInfoDataEntity>> postShopInfo(@Field("requestText") String requestText);

    //获取商家公告
    @FormUrlEncoded
    @POST("shop/announcement")
    Observable<AbsObject<List<ShopBulletinEntity>>> postShopBulletin(@Field("requestText") String requestText);




    /*********************************************商品信息************************************************/
    //获取商品详情
    @FormUrlEncoded
    @POST("goods/getgoodsinfo")
    Observable<AbsObject<GoodsInfoEntity>> postGoodsInfo(@Field("requestText") String requestText);



    /*********************************************推荐************************************************/

    //返回下级人员特征码
    @FormUrlEncoded
    @POST("user/myextension")
    Observable<AbsObject<TecommendEntity>> postTecommend(@Field("requestText") String requestText);

    /*********************************************商店分类************************************************/

    //获取店铺商品类型
    @FormUrlEncoded
    @POST("goods/getgoodstype")
    Observable<AbsObject<List<ShopSortEntity>>> postShopSort(@Field("requestText") String requestText);

    /*********************************************我的钱包************************************************/

    //获取基本钱包信息
    @FormUrlEncoded
    @POST("useraccount/getuseraccount")
    Observable<AbsObject<UserInfoEntity>> postUserInfo(@Field("requestText") String requestText);

    //获取积分记录
    @FormUrlEncoded
    @POST("integrallog/getIntegrallog")
    Observable<AbsObject<IntegralEntity>> postIntegral(@Field("requestText") String requestText);

    //获取佣金列表
    @FormUrlEncoded
    @POST("useraccount/getbrokeragedetail")
    Observable<AbsObject<BrokerageEntity>> postBrokerage(@Field("requestText") String requestText);

    //提现(提现时先发送验证码，然后传入验证码提现)
    @FormUrlEncoded
    @POST("usercash/post")
    Observable<AbsObject>postWithdraw(@Field("money")String money, @Field("count")String count, @Field("bank")String bank, @Field("bank_name") String bank_name, @Field("sms_veri") String sms_veri);

    //发送提现短信
    @POST("usercash/cashmessage")
    Observable<AbsObject>postWithdrawSMS();

    //佣金转入余额
    @FormUrlEncoded
    @POST("usercash/commission_to_balance")
    Observable<AbsObject<BrokergeInWalletEntity>>postBrokergeInWallet(@Field("requestText")String requestText);

    /*********************************************我的优惠券************************************************/
    //获取优惠券列表
    @FormUrlEncoded
    @POST("useraccount/getcouponsrel")
    Observable<AbsObject<CouponEntity>> postCoupon(@Field("requestText") String requestText);

    /*********************************************发票************************************************/

    //获取发票列表
    @FormUrlEncoded
    @POST("useraccount/getuserinvoice")
    Observable<AbsObject<List<InvoiceEntity>>> postUserInvoice(@Field("requestText") String requestText);

    //创建发票
    @FormUrlEncoded
    @POST("useraccount/adduserinvoice")
    Observable<AbsObject> postAddinvoice(@Field("requestText") String requestText);

    //删除发票
    @FormUrlEncoded
    @POST("useraccount/deluserinvoice")
    Observable<AbsObject> postDelInvoice(@Field("requestText") String requestText);

    //更改发票
    @FormUrlEncoded
    @POST("useraccount/updateuserinvoice")
    Observable<AbsObject> postUpdInvoice(@Field("requestText") String requestText);



    /*****************************************我的收藏******************************************************/

    //获取收藏列表
    @FormUrlEncoded
    @POST("useraccount/getusercollect")
    Observable<AbsObject<GoodsKeepEntity>> postGoodsKeep(@Field("requestText") String requestText);

    //删除收藏列表
    @FormUrlEncoded
    @POST("useraccount/delusercollect")
    Observable<AbsObject> postDeleteGoodsKeep(@Field("requestText") String requestText);

    //清空收藏列表
    @FormUrlEncoded
    @POST("useraccount/cleanusercollect")
    Observable<AbsObject> postCleanGoodsKeep(@Field("requestText") String requestText);

    //添加收藏
    @FormUrlEncoded
    @POST("useraccount/addusercollect")
    Observable<AbsObject> postKeepGoods(@Field("requestText") String requestText);


    /*****************************************添加评论******************************************************/
    //添加评论
    @FormUrlEncoded
    @POST("goods/addusergoodscomment")
    Observable<AbsObject> postAddComment(@Field("requestText") String requestText);

    //查询相关订单的评论状态
    @FormUrlEncoded
    @POST("goods/getgoodscommentstatus")
    Observable<AbsObject<CommentNumberEntity>> postCommentNumber(@Field("requestText") String requestText);


    //查询用户评论
    @FormUrlEncoded
    @POST("goods/selectusergoodscomment")
    Observable<AbsObject<CommentEntity>> postComment(@Field("requestText") String requestText);

    //查询商品评论
    @FormUrlEncoded
    @POST("goods/getgoodscommentlist")
    Observable<AbsObject<CommentEntity>> postShopGoodsComment(@Field("requestText") String requestText);

    /*****************************************生成订单******************************************************/

    //生成订单
    @FormUrlEncoded
    @POST("order/user/addorder")
    Observable<AbsObject<GenerateOrderEntity>> postAddOreder(@Field("requestText") String requestText);

    //提交订单
    @FormUrlEncoded
    @POST("usergoods/queryorderlist")
    Observable<AbsObject<List<UserOrderEntity.ListBean>>> postSubmitOrder(@Field("requestText") String requestText);


    /*****************************************用户申请退款******************************************************/

    //用户申请退款
    @FormUrlEncoded
    @POST("order/user/applyrefund")
    Observable<AbsObject> postSendWithdraw(@Field("requestText") String requestText);



   /*****************************************修改密码******************************************************/

    //修改密码
    @FormUrlEncoded
    @POST("userpassword/changepassword")
    Observable<AbsObject> postChangePwd(@Field("requestText") String requestText);

    /**
     * Has the same form shape as the calls above: the only field is requestText, which Retrofit
     * URL-encodes into the body as requestText=value. The reply is declared as a raw AbsObject, so
     * callers get no typed payload and can act only on what AbsObject itself exposes. Nothing in
     * this interface ties this call to postForgetPwd below, even though both sit under the
     * userpassword path. Any required order between them, and any data one needs from the other,
     * has to be carried by the caller inside requestText.
     */
    @FormUrlEncoded
    @POST("userpassword/forgetpwdmsm")
    Observable<AbsObject> postForgetPwdMsm(@Field("requestText") String requestText);

    /**
     * Takes the same single requestText field and gives the same raw AbsObject reply as
     * postForgetPwdMsm; the two differ only in path. Passing the string built for one to the other
     * therefore compiles and sends without complaint, and only the server's reply shows the
     * mix-up. Everything the server needs for this request must already be inside requestText,
     * because no other field, header or query parameter is declared. This leaves the shape and
     * encoding of that string to the caller.
     */
    @FormUrlEncoded
    @POST("userpassword/forgetuserpwd")
    Observable<AbsObject> postForgetPwd(@Field("requestText") String requestText);

    /**************************************充值页面相关********************************************************/


    //获取充值的apikey
    @FormUrlEncoded
    @POST("payment/query_one_payment_online")
    Observable<PayKeyEntity> postPayKey(@Field("mark") String mark,@Field("order_no") String order_no,@Field("ptype") String ptype,@Field("payType") String payType);

    //检查支付返回状态
    @FormUrlEncoded
    @POST("payment/wxpay_return")
    Observable<PayBackEntity> postWxBack(@Field("order_no") String order_no);

    //检查支付返回状态
    @FormUrlEncoded
    @POST("payment/combin_alipay_return")
    Observable<PayBackEntity> postCombinAliPayBack(@Field("order_no") String order_no);

    //检查支付返回状态
    @FormUrlEncoded
    @POST("payment/combin_wxpay_return")
    Observable<PayBackEntity> postCombinWxBack(@Field("order_no") String order_no);

    //检查支付返回状态
    @FormUrlEncoded
    @POST("payment/alipay_return")
    Observable<PayBackEntity> postAliPayBack(@Field("order_no") String order_no);

    //积分支付
    @FormUrlEncoded
    @POST("payment/query_ylb_payment_online")
    Observable<IntegralPayEntity> postIntergralPay(@Field("order_no") String order_no,@Field("ptype") String ptype);

    /**************************************公用接口********************************************************/
    //上传文件
    @Multipart
    @POST("appfile/touploadflie")
    Observable<AbsObject<List<UploadPhotoEntity>>> postUploadfile(@Query("fileBzType") String fileBzType, @Query("serviceType") String serviceType, @Query("service_desc") String service_desc, @Part List<MultipartBody.Part> list);

    //更改昵称头像等信息
    @FormUrlEncoded
    @POST("updatemsg")
    Observable<AbsObject> postUpdatMessage(@Field("requestText") String requestText);

    //提现明细
    @FormUrlEncoded
    @POST("usercash/get")
    Observable<WithdrawAnnalEntity> postWithdrawAnnal(@Field("pageNum") int pageNum, @Field("pageSize") int pageSize);



    /**************************************登录注册********************************************************/
    @FormUrlEncoded
    @POST("user/usermessage")
    Observable<AbsObject> postSMS(@Field("requestText") String requestText);

    /**
     * Unlike the untyped calls above, the reply here is typed. Retrofit's converter reads the body
     * into AbsObject<UserEntity>, so a body that cannot be decoded into that shape fails inside
     * the converter and arrives as an error on the Observable rather than through onNext. The
     * login data travels only inside requestText in the form body, never in the URL, so it does
     * not appear in the request line. A non-2xx status also reaches subscribers as an error, not
     * as a value.
     */
    @FormUrlEncoded
    @POST("user/userlogin")
    Observable<AbsObject<UserEntity>> postLogin(@Field("requestText") String requestText);

    /**
     * Uses the same single-field form as postLogin, but the reply is decoded into
     * AbsObject<RegisterEntity> instead. Success and failure therefore reach subscribers
     * separately: a decoded reply through onNext, and a non-2xx status or a conversion failure
     * through onError, as an HttpException for the former. Because the request is only built and
     * sent on subscription, a caller that retries by resubscribing posts the registration again
     * each time. Any guard against duplicate accounts must come from the server or from the
     * caller's own control flow.
     */
    @FormUrlEncoded
    @POST("user/userregister")
    Observable<AbsObject<RegisterEntity>> postRegister(@Field("requestText") String requestText);
}
