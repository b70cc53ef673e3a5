/*
 * Shows a full-width popup with three linked wheels for picking a province, city and district from
 * a nested list supplied by the caller. The constructor inflates the layout, wires the cancel and
 * confirm buttons and fills the wheels. Turning the province wheel reloads cities and districts,
 * and turning the city wheel reloads districts. childsBeanXes and childsBeens hold the lists
 * behind the city and district wheels, so the confirm handler can map wheel positions back to
 * entities. On confirm the popup closes and hands the chosen entities, their joined names and the
 * most specific id to the SelectAddressInterface.
 */
package com.elvera.yunlianshangjia.mrhuang.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.entity.AryEntity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ShowAreaPopu extends BasePopuWindow implements OnWheelChangedListener {


    // 省  数据
    protected String[] aryProvince;
    // 市  数据
    protected String[] aryCtiy;
    /**
     * Replaced by the constructor argument; the province wheel shows these names in the same
     * order.
     */
    List<AryEntity.CityBean> cityEntities = new ArrayList<>();
    /**
     * Cities of the selected province, which may be null or empty when the province has none.
     */
    List<AryEntity.CityBean.ChildsBeanX> childsBeanXes = new ArrayList<>();

    protected String[] aryDistrict;

    /**
     * Districts of the selected city, which are null or empty when there are none.
     */
    List<AryEntity.CityBean.ChildsBeanX.ChildsBean> childsBeens = new ArrayList<>();

    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    protected TextView tvCanle;
    protected TextView tvSend;

    private Context mContext;

    public ShowAreaPopu(Context mcontext, List<AryEntity.CityBean> mcityEntities, SelectAddressInterface mInterface) {
        this.mContext = mcontext;
        this.cityEntities = mcityEntities;
        // Confirm calls this without a null check, so callers must pass a non-null receiver.
        this.selectAddress = mInterface;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopuButtonAnimation);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_selectcity, null);
        tvCanle = (TextView) view.findViewById(R.id.tvCanle);
        tvCanle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSend = (TextView) view.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
                // City and district stay null when their lists are empty, so a province with no
                // cities reports only itself.
                AryEntity.CityBean provice = cityEntities.get(mViewProvince.getCurrentItem());
                AryEntity.CityBean.ChildsBeanX city = null;
                if (childsBeanXes != null && childsBeanXes.size() > 0) {
                    city = childsBeanXes.get(mViewCity.getCurrentItem());
                }
                AryEntity.CityBean.ChildsBeanX.ChildsBean district = null;
                if (childsBeens != null && childsBeens.size() > 0) {
                    district = childsBeens.get(mViewDistrict.getCurrentItem());
                }
                String are = getAre(provice, city, district);
                // Picks the deepest level chosen: with no district but a city, the city id is
                // sent; if every level is null, the empty string is kept.
                String areaId="";
                if(district!=null){
                    areaId=district.getId();
                }else if(city!=null){
                    areaId=city.getId();
                }else if(provice!=null){
                    areaId=provice.getId();
                }
                selectAddress.setOnSelectAddress(provice, city, district, are,areaId);
            }
        });
        mViewProvince = (WheelView) view.findViewById(R.id.id_province);
        mViewCity = (WheelView) view.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) view.findViewById(R.id.id_district);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);

        // All three wheels report to onChanged, which tells them apart by identity.
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);

        setUpData();
        setContentView(view);
    }

    /**
     * 将省市区数据填充到控件
     */
    private void setUpData() {
        // The wheels are filled only when provinces exist; the lower wheels are then loaded from
        // the province wheel's current row.
        if (cityEntities != null && cityEntities.size() > 0) {
            aryProvince = new String[cityEntities.size()];
            for (int i = 0; i < cityEntities.size(); i++) {
                aryProvince[i] = cityEntities.get(i).getName();
            }
            mViewProvince.setViewAdapter(new ArrayWheelAdapter<>(mContext, aryProvince));
            updateCities();
            updateAreas();
        }
    }

    /**
     * 根据省份 ，更改城市的数据
     */
    private void updateCities() {
        // Re-reads the cities of the selected province and resets the city wheel to its first row.
        // For example, moving to province 3 shows its cities from index 0 and then loads that
        // first city's districts.
        childsBeanXes = cityEntities.get(mViewProvince.getCurrentItem()).getChilds();
        if (childsBeanXes != null && childsBeanXes.size() > 0) {
            aryCtiy = new String[childsBeanXes.size()];
            for (int i = 0; i < childsBeanXes.size(); i++) {
                aryCtiy[i] = childsBeanXes.get(i).getName();
            }
            if (aryCtiy != null && aryCtiy.length > 0) {

                mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, aryCtiy));
                mViewCity.setCurrentItem(0);
                updateAreas();
            }
        } else {
            // No cities: both lower wheels are emptied and the district list is cleared, so
            // confirm sends null for city and district.
            mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
            childsBeens = new ArrayList<>();
        }

    }

    //根据城市 更新地区
    private void updateAreas() {
        // Without cities there are no districts; otherwise the districts come from the city at the
        // city wheel's current row.
        if (childsBeanXes == null || childsBeanXes.size() < 1) {
            childsBeens = null;
        } else {
            childsBeens = childsBeanXes.get(mViewCity.getCurrentItem()).getChilds();
        }
        if (childsBeens != null && childsBeens.size() > 0) {
            aryDistrict = new String[childsBeens.size()];
            for (int i = 0; i < childsBeens.size(); i++) {
                aryDistrict[i] = childsBeens.get(i).getName();
            }
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, aryDistrict));
            if (aryDistrict != null && aryDistrict.length > 0) {
                // Each reload starts the district wheel at its first row.
                mViewDistrict.setCurrentItem(0);
            }
        } else {
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
        }

    }


    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {

        // Province changes cascade through updateCities to districts, and city changes reload only
        // districts. District changes need no work because confirm reads that position directly.
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {
        }
    }

    /**
     * 获取 省市地区  数据 拼接起来
     *
     * @param city
     * @param province
     * @param area
     * @return
     */
    private String getAre(AryEntity.CityBean city, AryEntity.CityBean.ChildsBeanX province, AryEntity.CityBean.ChildsBeanX.ChildsBean area) {
        // Appends the non-null names in argument order with no separator: for names A, B and a
        // null district, the result is AB.
        StringBuffer are = new StringBuffer();
        if (city != null) {
            are.append(city.getName());
        }
        if (province != null) {
            are.append(province.getName());
        }
        if (area != null) {
            are.append(area.getName());
        }
        return are.toString();
    }

    public SelectAddressInterface selectAddress = null;

    public interface SelectAddressInterface {
        void setOnSelectAddress(AryEntity.CityBean provice, AryEntity.CityBean.ChildsBeanX city, AryEntity.CityBean.ChildsBeanX.ChildsBean district, String area,String areaId);
    }
}
