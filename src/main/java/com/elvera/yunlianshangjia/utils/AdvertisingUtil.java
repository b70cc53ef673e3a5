/*
 * Loads the advertisements for one position code as soon as the object is constructed, filtered by
 * the area id of the currently selected city. It hands them to the listener together with a list
 * of image URLs built from their image ids.
 */
package com.elvera.yunlianshangjia.utils;

import android.content.Context;

import com.elvera.yunlianshangjia.entity.AdvertisingEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingUtil {


    private OnAdvertisingLisenr lisenr;

    public AdvertisingUtil(Context context, String position_code, OnAdvertisingLisenr lisenr) {
        this.lisenr = lisenr;
        String aryid="";
        // With no city selected, the area id stays empty and is sent as it is.
        if (JsonString.getCitySelect()!=null){
            aryid=JsonString.getCitySelect().getAredID();
        }
        RetrofitClient.getInstance().httpAdvertising(JsonString.getMap("area_id", aryid, "position_code", position_code),
                new ProgressSubscriber<>(context, false, new OnNextListener<List<AdvertisingEntity>>() {
                    @Override
                    public void onNext(List<AdvertisingEntity> o) {
                        // An empty result makes no callback, and onErro below does nothing, so
                        // callers hear nothing when there are no ads or the request fails.
                        if (o.size() > 0) {
                            List<String> url = new ArrayList<>();
                            for (int i = 0; i < o.size(); i++) {
                                // URLs are added in the same order as the entities, so imglist
                                // index i belongs to advertisings index i.
                                url.add( "http://app.mall.example/file/path/" + o.get(i).getImage_id());
                            }

                            if (lisenr != null)
                                lisenr.onCallBack(url, o);
                        }

                    }

                    @Override
                    public void onErro(Throwable e) {

                    }
                }));
    }

    public interface OnAdvertisingLisenr {
        void onCallBack(List<String> imglist, List<AdvertisingEntity> advertisings);
    }
}
