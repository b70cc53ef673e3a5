/*
 * Wraps one Retrofit-generated RetrofitService behind a lazily built singleton, turning each
 * endpoint into a call that takes a Subscriber and returns nothing. Most wrappers forward their
 * arguments to the service and map the AbsObject envelope through ResultHead or ResultFunc.
 * ResultHead checks succ only, and the subscriber gets the envelope; ResultFunc checks succ and
 * code "200", and the subscriber gets result. The chain then goes to toSubscribe, which runs it on
 * the IO scheduler and delivers on the Android main thread. A failed check throws HttpOnError
 * inside map, which RxJava routes to the subscriber's onError. httpWuliuInfo, the pay-key,
 * pay-back and integral-pay calls and httpWithdrawAnnal skip the envelope check entirely.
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
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitClient {

    /**
     * Retrofit requires the base URL to end in "/". Relative paths in RetrofitService resolve
     * against it. The system property yunlian.server.url points the app at another server.
     */
    private String HEAD_URL = System.getProperty("yunlian.server.url", "https://app.mall-backend.example/");

    /**
     * Set once in the constructor and never reassigned. mYulianService is the proxy it creates,
     * and every wrapper below goes through that proxy.
     */
    private Retrofit retrofit;
    private RetrofitService mYulianService;


    /**
     * Private, so the only instance is the one SingletonHolder builds; the HTTP client, converters
     * and service proxy are each set up here exactly once.
     */
    private RetrofitClient(){



        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order added. AddCookiesInterceptor sees each
        // request before ReceivedCookiesInterceptor, and the response passes back through them in
        // reverse order.
        httpClientBuilder.addInterceptor(new AddCookiesInterceptor());

        httpClientBuilder.addInterceptor(new ReceivedCookiesInterceptor());

        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        // DEFAULT_TIMEOUT is declared further down, but as a static compile-time constant it
        // already holds 999 when this runs.
        httpClientBuilder
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);


        // Retrofit asks converter factories in the order they were added. The scalars factory
        // claims String and primitive values first, and Gson, which accepts any type, handles the
        // rest; swapping them would let Gson take String values as JSON. The RxJava adapter is
        // what lets service methods return Observable.
        retrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HEAD_URL)
                .build();

        // Retrofit generates the implementation from RetrofitService's annotations. Each call on
        // it returns an Observable that sends nothing until toSubscribe subscribes to it.
        mYulianService = retrofit.create(RetrofitService.class);
    }
    /**
     * The first call loads SingletonHolder, whose static initializer runs the constructor. The JVM
     * runs class initialization once, so concurrent first callers all receive the same instance.
     */
    public static RetrofitClient getInstance(){

        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder{
        private static final RetrofitClient INSTANCE = new RetrofitClient();
    }



    /**
     * The unit is seconds (TimeUnit.SECONDS in the constructor), so a connection attempt may wait
     * up to 999 s, over 16 minutes, before failing.
     */
    private static final int DEFAULT_TIMEOUT = 999;
    /**
     * subscribeOn(io) runs the HTTP call and the map step on an IO thread, and
     * observeOn(mainThread) delivers onNext, onError and onCompleted on the Android main thread.
     * unsubscribeOn(io) keeps unsubscription, which cancels the underlying call, off the main
     * thread. ResultHead and ResultFunc run before observeOn, so their HttpOnError also reaches s
     * on the main thread. The returned Subscription is not kept, so cancelling goes through s
     * itself.
     */
    private <T>void toSubscribe (Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Endpoints that only report success map through ResultHead. onNext receives the whole
     * AbsObject envelope, and a failure with no msg is reported as "操作失败".
     */
    public void httpSMS(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postSMS(cipherText)
                .map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    /**
     * Data endpoints map through ResultFunc, so onNext gets only the result, typed as
     * RegisterEntity. A response with succ false or a code other than "200" goes to onError
     * instead.
     */
    public void httpRegister(String cipherText,Subscriber<RegisterEntity> subscriber){
        Observable observable = mYulianService.postRegister(cipherText).map(new ResultFunc<RegisterEntity>());
        toSubscribe(observable,subscriber);
    }

    /**
     * With the raw Observable type, the compiler does not check that the mapped value matches
     * Subscriber<UserEntity>. The actual element comes from how RetrofitService declares its
     * return type, which is the type Gson uses to parse result.
     */
    public void httpLogin(String cipherText,Subscriber<UserEntity> subscriber){
        Observable observable = mYulianService.postLogin(cipherText).map(new ResultFunc<UserEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpCompile(String cipherText, Subscriber<CompileUserEntity> subscriber){
        Observable observable = mYulianService.postCompileUser(cipherText).map(new ResultFunc<CompileUserEntity>());
        toSubscribe(observable,subscriber);
    }

    /**
     * A list endpoint: an empty list arrives through onNext like any other result, while a failed
     * envelope arrives through onError.
     */
    public void httpAddressList(String cipherText,Subscriber<List<AddressEntity>> subscriber){
        Observable observable = mYulianService.postAddressList(cipherText).map(new ResultFunc<List<AddressEntity>>());
        toSubscribe(observable,subscriber);
    }

    /**
     * Create, update and delete calls such as this one use ResultHead and ignore code, so a body
     * with succ true counts as success whatever its code.
     */
    public void httpAddArea(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postAddArea(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpDelAddress(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postDelAddress(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }
    public void httpUpdAddress(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postUpdAddress(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpUserKeywords(String cipherText,Subscriber<List<UserkeyworEntity>> subscrriber){
        Observable observable = mYulianService.postUserKeywords(cipherText).map(new ResultFunc<List<UserkeyworEntity>>());
        toSubscribe(observable,subscrriber);
    }

    /**
     * Every wrapper subscribes immediately, so calling one twice sends two requests; nothing is
     * cached or de-duplicated here.
     */
    public void httpUserAllKeywords(String cipherText,Subscriber<List<UserkeyworEntity>> subscriber){
        Observable observable = mYulianService.postAllKeywords(cipherText).map(new ResultFunc<List<UserkeyworEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpAddKeywords(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postAddKeywords(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpAddinvoice(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postAddinvoice(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpUserInvoice(String cipherText,Subscriber<List<InvoiceEntity>> subscriber){
        Observable observable = mYulianService.postUserInvoice(cipherText).map(new ResultFunc<List<InvoiceEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpUpdInvoice(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postUpdInvoice(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpDelInvoice(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postDelInvoice(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpCtiySelect(String cipherText,Subscriber<List<CitySelectEntity>> subscriber){
        Observable observable = mYulianService.postCitySelect(cipherText).map(new ResultFunc<List<CitySelectEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpBrolerage(String cipherText,Subscriber<BrokerageEntity> subscriber){
        Observable observable = mYulianService.postBrokerage(cipherText).map(new ResultFunc<BrokerageEntity>());
        toSubscribe(observable,subscriber);
    }



    /**
     * Single-object queries like this hand onNext the parsed result object; on success the
     * envelope's msg is dropped.
     */
    public void httpGoodsKeep(String cipherText,Subscriber<GoodsKeepEntity> subscriber){
        Observable observable = mYulianService.postGoodsKeep(cipherText).map(new ResultFunc<GoodsKeepEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpDeleteGoodsKeep(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postDeleteGoodsKeep(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpIntergral(String cipherText,Subscriber<IntegralEntity> subscriber){
        Observable observable = mYulianService.postIntegral(cipherText).map(new ResultFunc<IntegralEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpCoupon(String cipherText,Subscriber<CouponEntity> subscriber){
        Observable observable = mYulianService.postCoupon(cipherText).map(new ResultFunc<CouponEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpOrderList(String cipherText,Subscriber<UserOrderEntity> subscriber){
        Observable observable = mYulianService.postOrderList(cipherText).map(new ResultFunc<UserOrderEntity>());
        toSubscribe(observable,subscriber);
    }

    /**
     * Cart contents go through ResultFunc and clearing goes through ResultHead. A failure with an
     * empty msg therefore reports "" here but "操作失败" from httpClearShopCar.
     */
    public void httpShopCar(String cipherText,Subscriber<List<ShopCarEntity>> subscriber){
        Observable observable = mYulianService.postShopCar(cipherText).map(new ResultFunc<List<ShopCarEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpClearShopCar(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postClearShopcar(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    /**
     * Multipart upload: the three strings are passed as separate arguments and parts carries the
     * file bodies, so this call takes no cipherText. The reply's result list goes through
     * ResultFunc.
     */
    public void httpUplodfile(String fileBzType,String serviceType,String service_desc ,List<MultipartBody.Part> parts,Subscriber<List<UploadPhotoEntity>> subrscriber){
        Observable observable = mYulianService.postUploadfile(fileBzType, serviceType, service_desc,parts).map(new ResultFunc<List<UploadPhotoEntity>>());
        toSubscribe(observable,subrscriber);
    }

    public void httpPositionStore(String cipherText,Subscriber<ShopEntity> subscriber){
        Observable observable = mYulianService.postPositionStore(cipherText).map(new ResultFunc<ShopEntity>());
        toSubscribe(observable,subscriber);
    }


    public void httpAreShop(String cipherText,Subscriber<ShopEntity> subscriber){
        Observable observable = mYulianService.postAreShop(cipherText).map(new ResultFunc<ShopEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpGoods(String cipherText,Subscriber<GoodsEntity> subscriber){
        Observable observable = mYulianService.postGoods(cipherText).map(new ResultFunc<GoodsEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpShopInfo(String cipherText,Subscriber<ShopInfoDataEntity> subscriber){
        Observable observable = mYulianService.postShopInfo(cipherText).map(new ResultFunc<ShopInfoDataEntity>());
        toSubscribe(observable,subscriber);
    }



    public void httpDelicacyGodds(String cipherText,Subscriber<GoodsEntity> subscriber){
        Observable observable = mYulianService.postDelicacyGoods(cipherText).map(new ResultFunc<GoodsEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpGoodsInfo(String cipherText,Subscriber<GoodsInfoEntity> subscriber){
        Observable observable = mYulianService.postGoodsInfo(cipherText).map(new ResultFunc<GoodsInfoEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpAddShopCar(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postAddShopCar(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpHotGoods(String cipherText,Subscriber<GoodsEntity> subscriber){
        Observable observable = mYulianService.postShopHotGoods(cipherText).map(new ResultFunc<GoodsEntity>());
        toSubscribe(observable,subscriber);
    }




    public void httpShopAllGoods(String cipherText,Subscriber<GoodsEntity> subscriber){
        Observable observable = mYulianService.postShopAllGoods(cipherText).map(new ResultFunc<GoodsEntity>());
        toSubscribe(observable,subscriber);
    }


    public void httpKeepGoods(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postKeepGoods(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    /**
     * Order creation returns GenerateOrderEntity through ResultFunc. A refused order arrives in
     * onError as HttpOnError carrying msg, or an empty message when msg is null or empty.
     */
    public void httpAddOrder(String cipherText,Subscriber<GenerateOrderEntity> subscriber){
        Observable observable = mYulianService.postAddOreder(cipherText).map(new ResultFunc<GenerateOrderEntity>());
        toSubscribe(observable,subscriber);
    }

    /**
     * Here result is parsed as a list of UserOrderEntity.ListBean, not as a whole UserOrderEntity
     * as in httpOrderList.
     */
    public void httpSubmitOrder(String cipherText,Subscriber<List<UserOrderEntity.ListBean>> subscriber){
        Observable observable = mYulianService.postSubmitOrder(cipherText).map(new ResultFunc<List<UserOrderEntity.ListBean>>());
        toSubscribe(observable,subscriber);
    }

    public void httpUpdOrder(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postUpdOrder(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpForgetPwdMsm(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postForgetPwdMsm(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpForgetPwd(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postForgetPwd(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpChangePwd(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postChangePwd(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    /**
     * There is no map step: the service's value goes to the subscriber as is, so neither succ nor
     * code is checked and only network or parse failures reach onError. The subscriber must
     * inspect the LogisticsEntity itself.
     */
    public void httpWuliuInfo(String cipherText,Subscriber<LogisticsEntity> subscriber){
        Observable observable = mYulianService.postWuliuInfo(cipherText);

        toSubscribe(observable,subscriber);
    }

    /**
     * Reading comments uses ResultFunc, whereas posting one (httpAddComment) uses ResultHead and
     * hands back the envelope.
     */
    public void httpComment(String cipherText,Subscriber<CommentEntity> subscriber){
        Observable observable = mYulianService.postComment(cipherText).map(new ResultFunc<CommentEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpAddComment(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postAddComment(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpShopGoodsComment(String cipherText,Subscriber<CommentEntity> subscriber){
        Observable observable = mYulianService.postShopGoodsComment(cipherText).map(new ResultFunc<CommentEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpCommentNumber(String cipherText,Subscriber<CommentNumberEntity> subscriber){
        Observable observable = mYulianService.postCommentNumber(cipherText).map(new ResultFunc<CommentNumberEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpAdvertising(String cipherText,Subscriber<List<AdvertisingEntity>> subscriber){
        Observable observable = mYulianService.postAdvertising(cipherText).map(new ResultFunc<List<AdvertisingEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpShopBulletin(String cipherText,Subscriber<List<ShopBulletinEntity>> subscriber){
        Observable observable = mYulianService.postShopBulletin(cipherText).map(new ResultFunc<List<ShopBulletinEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpUserInfo(String cipherText,Subscriber<UserInfoEntity> subscriber){
        Observable observable = mYulianService.postUserInfo(cipherText).map(new ResultFunc<UserInfoEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpShopSort(String cipherText,Subscriber<List<ShopSortEntity>> subscriber){
        Observable observable = mYulianService.postShopSort(cipherText).map(new ResultFunc<List<ShopSortEntity>>());
        toSubscribe(observable,subscriber);
    }

    public void httpShopIn(String cipherText,Subscriber<ShopInEntity> subscriber){
        Observable observable = mYulianService.postShopIn(cipherText).map(new ResultFunc<ShopInEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpCreateShopInfo(String cipherText,Subscriber<ShopInEntity> subscriber){
        Observable observable = mYulianService.postCreateShopInfo(cipherText).map(new ResultFunc<ShopInEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpUpdatMessage(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postUpdatMessage(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpUpdateApp(String cipherText, Subscriber<UpdateAppEntity>  subscriber){
        Observable observable = mYulianService.postUpdateApp(cipherText).map(new ResultFunc<UpdateAppEntity>());
        toSubscribe(observable,subscriber);
    }

    /**
     * As with the other payment calls below, no envelope check runs. order_no, ptype and post go
     * to postPayKey as their own arguments beside cipherText, so a server-side refusal reaches
     * onNext, not onError.
     */
    public void httpPayKey(String cipherText,String order_no,String ptype,String post,Subscriber<PayKeyEntity> subscriber){
        Observable observable = mYulianService.postPayKey(cipherText,order_no,ptype,post);
        toSubscribe(observable,subscriber);
    }
    /**
     * The pay-back calls emit PayBackEntity unchecked; the subscriber must read success from the
     * entity.
     */
    public void httpAliPayBack(String cipherText,Subscriber<PayBackEntity> subscriber){
        Observable observable = mYulianService.postAliPayBack(cipherText);
        toSubscribe(observable,subscriber);
    }
    public void httpCombinAliPayBack(String cipherText,Subscriber<PayBackEntity> subscriber){
        Observable observable = mYulianService.postCombinAliPayBack(cipherText);
        toSubscribe(observable,subscriber);
    }

    /**
     * order_or is passed as its own argument, and the IntegralPayEntity is emitted without a succ
     * or code check.
     */
    public void httpIntergralPay(String cipherText,String order_or,Subscriber<IntegralPayEntity> subscriber){
        Observable observable = mYulianService.postIntergralPay(cipherText,order_or);
        toSubscribe(observable,subscriber);
    }
    public void httpWxBack(String cipherText,Subscriber<PayBackEntity> subscriber){
        Observable observable = mYulianService.postWxBack(cipherText);
        toSubscribe(observable,subscriber);
    }
    public void httpCombinWxBack(String cipherText,Subscriber<PayBackEntity> subscriber){
        Observable observable = mYulianService.postCombinWxBack(cipherText);
        toSubscribe(observable,subscriber);
    }

    /**
     * Withdrawal requests go through ResultHead, so only succ decides success.
     */
    public void httpSendWithdraw(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postSendWithdraw(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpGoodsSort(String cipherText,Subscriber<GoodsEntity> subscriber){
        Observable observable = mYulianService.postGoodsSort(cipherText).map(new ResultFunc<GoodsEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpRefund(String cipherText, Subscriber<UserOrderEntity> subscriber){
        Observable observable = mYulianService.postRefund(cipherText).map(new ResultFunc<UserOrderEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpCompileRefund(String cipherText, Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postCompileRefund(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpSendLogistics(String cipherText, Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postSendLogistics(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    /**
     * Search reuses ShopEntity, the same result type as the position and area shop queries.
     */
    public void httpSearchShop(String cipherText,Subscriber<ShopEntity> subscriber){
        Observable observable = mYulianService.postSearchShop(cipherText).map(new ResultFunc<ShopEntity>());
        toSubscribe(observable,subscriber);
    }

    public void httpNewTop(String cipherText,Subscriber<List<NewTopEntity>> subscriber){
        Observable observable = mYulianService.postNewTop(cipherText).map(new ResultFunc<List<NewTopEntity>>());
        toSubscribe(observable,subscriber);
    }
    public void httpCleanKeepGoods(String cipherText,Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postCleanGoodsKeep(cipherText).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }

    public void httpTecommend(String cipherText,Subscriber<TecommendEntity> subscriber){
        Observable observable = mYulianService.postTecommend(cipherText).map(new ResultFunc<TecommendEntity>());
        toSubscribe(observable,subscriber);
    }
    /**
     * Unlike most calls, count, bank, bank_name and sms_veri are separate arguments beside
     * cipherText. The reply is checked with ResultHead only.
     */
    public void httpWithdraw(String cipherText,String count,String bank,String bank_name,String sms_veri, Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postWithdraw(cipherText,count,bank,bank_name,sms_veri).map(new ResultHead());
        toSubscribe(observable,subscriber);
    }
    /**
     * Sends no request arguments at all; the reply is checked with ResultHead.
     */
    public void httpWithdrawSMS(Subscriber<AbsObject> subscriber){
        Observable observable = mYulianService.postWithdrawSMS().map(new ResultHead());
        toSubscribe(observable,subscriber);
    }
    /**
     * pageNumber and pageSize are plain ints passed straight through with no range check. There is
     * no map step, so the WithdrawAnnalEntity arrives unchecked.
     */
    public void httpWithdrawAnnal(int pageNumber,int pageSize, Subscriber<WithdrawAnnalEntity> subscriber){
        Observable observable = mYulianService.postWithdrawAnnal(pageNumber,pageSize);
        toSubscribe(observable,subscriber);
    }

    /**
     * Wallet brokerage data goes through ResultFunc, unlike httpWithdrawAnnal, which emits its
     * entity unchecked.
     */
    public void httpBrokergeInWallet(String cipherText, Subscriber<BrokergeInWalletEntity> subscriber){
        Observable observable = mYulianService.postBrokergeInWallet(cipherText).map(new ResultFunc<BrokergeInWalletEntity>());
        toSubscribe(observable,subscriber);
    }

    // 只校验succ，失败时抛出服务端信息
    private class ResultHead implements Func1<AbsObject,AbsObject>{
        @Override
        public AbsObject call(AbsObject absObject) {
            // A false succ becomes HttpOnError. Because it is thrown inside map, RxJava catches it
            // and calls the subscriber's onError, so it never reaches the caller of the http
            // method. Example: succ false with msg "" gives "操作失败", and with msg "bad phone" gives
            // "bad phone".
            if (!absObject.succ){
                throw new HttpOnError(absObject.msg == null|| absObject.msg.isEmpty()?"操作失败":absObject.msg);
            }
            // On success the envelope passes on unchanged and code is not read, so succ true with
            // code "500" still reaches onNext.
            return absObject;
        }
    }

    // 校验succ和code，成功时取出result
    private class ResultFunc<T> implements Func1<AbsObject<T>,T> {
        @Override
        public T call(AbsObject<T> absObject) {
            // The || short-circuits, so code is never read when succ is false. When succ is true,
            // code must be non-null, or equals throws NullPointerException, which also ends in
            // onError. Example: succ true with code "200" passes; succ true with code "401" throws
            // HttpOnError with msg, or with an empty message if msg is null or empty.
            if (!absObject.succ||!absObject.code.equals("200")){
                throw new HttpOnError(absObject.msg == null|| absObject.msg.isEmpty()?"":absObject.msg);
            }else{
                // result is returned as is, so a missing result is emitted as a null onNext value.
                return absObject.result;
            }
        }
    }
}
