/*
 * Three linked wheels let the user pick a province, a city and a district from a CityEntity tree,
 * and the choice is reported through SelectAddressInterface. The constructor inflates the layout
 * and makes this class the change listener of all three wheels. It then calls setUpData, which
 * fills the province wheel and the wheels below it. A province change rebuilds the cities through
 * updateCities, which in turn rebuilds the districts through updateAreas, while a city change
 * rebuilds only the districts. childsBeanXes and childsBeens hold the lists shown on the city and
 * district wheels, and the confirm button indexes them with each wheel's current item.
 */
package com.elvera.yunlianshangjia.popuwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ShowAreaPopu extends BasePopuWindow implements OnWheelChangedListener {
    List<CityEntity> cityEntities = new ArrayList<>();
    /**
     * Children of the selected province, replaced by updateCities and read by updateAreas and the
     * confirm handler; it may become null when a province has no child list.
     */
    List<CityEntity.ChildsBeanX> childsBeanXes = new ArrayList<>();
    /**
     * Children of the selected city; updateAreas sets it to null when there are no cities, and the
     * confirm handler checks for that.
     */
    List<CityEntity.ChildsBeanX.ChildsBean> childsBeens = new ArrayList<>();
    protected TextView tvCanle;
    protected TextView tvSend;
    protected String[] aryProvince;
    protected String[] aryCtiy;
    protected String[] aryDistrict;
    /**
     * Called directly by the confirm handler, so it must be non-null by the time the user
     * confirms.
     */
    public SelectAddressInterface selectAddress = null;
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;
    private Context mContext;

    /**
     * Receives the three picked levels (any of them may be null), their names joined together, and
     * the id of the most specific level picked, or 0 when none is picked.
     */
    public interface SelectAddressInterface {
        void setOnSelectAddress(CityEntity provice, CityEntity.ChildsBeanX city, CityEntity.ChildsBeanX.ChildsBean district, String are, long areaId);
    }

    public ShowAreaPopu(Context context, List<CityEntity> provinces, SelectAddressInterface selectAddress) {
        this.mContext = context;
        this.cityEntities = provinces;
        this.selectAddress = selectAddress;

        // WRAP_CONTENT keeps the panel only as tall as the wheel layout, so it sits at the bottom
        // of the screen instead of covering it.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Replaces the animation style set in BasePopuWindow's constructor.
        setAnimationStyle(R.style.PopuButtonAnimation);

        View inflate = LayoutInflater.from(context).inflate(R.layout.view_selectcity, null);
        tvCanle = (TextView) inflate.findViewById(R.id.tvCanle);
        tvCanle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSend = (TextView) inflate.findViewById(R.id.tvSend);
        tvSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                CityEntity selectedProvince = null;
                // Each level is read only when its list is non-empty, so a missing level yields
                // null instead of an index error on an empty list.
                if (cityEntities != null && cityEntities.size() > 0) {
                    selectedProvince = cityEntities.get(mViewProvince.getCurrentItem());
                }
                CityEntity.ChildsBeanX childsBeanX = null;
                if (childsBeanXes != null && childsBeanXes.size() > 0) {
                    childsBeanX = childsBeanXes.get(mViewCity.getCurrentItem());
                }
                CityEntity.ChildsBeanX.ChildsBean childsBean = null;
                if (childsBeens != null && childsBeens.size() > 0) {
                    childsBean = childsBeens.get(mViewDistrict.getCurrentItem());
                }
                String are = getAre(selectedProvince, childsBeanX, childsBean);
                // the most specific selected level decides the area id
                long uuid = 0;
                if (childsBean != null) {
                    uuid = childsBean.getUuid();
                } else if (childsBeanX != null) {
                    uuid = childsBeanX.getUuid();
                } else if (selectedProvince != null) {
                    uuid = selectedProvince.getUuid();
                }
                selectAddress.setOnSelectAddress(selectedProvince, childsBeanX, childsBean, are, uuid);
            }

        });

        mViewProvince = (WheelView) inflate.findViewById(R.id.id_province);
        mViewCity = (WheelView) inflate.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) inflate.findViewById(R.id.id_district);
        mViewProvince.setVisibleItems(7);
        mViewCity.setVisibleItems(7);
        mViewDistrict.setVisibleItems(7);
        mViewProvince.addChangingListener(this);
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        setUpData();
        setContentView(inflate);
    }

    /**
     * With a null or empty province list it returns before setting any adapter. Confirming then
     * yields three nulls, an empty name and id 0.
     */
    private void setUpData() {
        if (cityEntities != null && cityEntities.size() > 0) {
            aryProvince = new String[cityEntities.size()];
        } else {
            return;
        }
        for (int i = 0; i < cityEntities.size(); i++) {
            aryProvince[i] = cityEntities.get(i).getName();
        }
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, aryProvince));
        updateCities();
        updateAreas();
    }

    private void updateCities() {
        // Reads the children of the province under the province wheel's current item, so the
        // province list must be non-empty here.
        childsBeanXes = cityEntities.get(mViewProvince.getCurrentItem()).getChilds();
        if (childsBeanXes != null && childsBeanXes.size() > 0) {
            aryCtiy = new String[childsBeanXes.size()];
        } else {
            // A province without cities clears both lower wheels and resets the district list, so
            // confirming reports only the province and its id.
            mViewCity.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
            childsBeens = new ArrayList<>();
            return;
        }
        for (int i = 0; i < childsBeanXes.size(); i++) {
            aryCtiy[i] = childsBeanXes.get(i).getName();
        }
        if (aryCtiy == null || aryCtiy.length <= 0) return;
        mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext, aryCtiy));
        // Moves back to the first city, so the wheel index fits the new, possibly shorter list.
        // For example, row 4 chosen earlier would be past the end of a three-city province.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }

    private void updateAreas() {
        // No cities means no districts; null here is handled both below and by the confirm
        // handler.
        if (childsBeanXes == null || childsBeanXes.size() < 1) {
            childsBeens = null;
        } else {
            childsBeens = childsBeanXes.get(mViewCity.getCurrentItem()).getChilds();
        }
        if (childsBeens == null || childsBeens.size() <= 0) {
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<>(mContext, new String[]{}));
            return;
        }
        aryDistrict = new String[childsBeens.size()];
        for (int i = 0; i < childsBeens.size(); i++) {
            aryDistrict[i] = childsBeens.get(i).getName();
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(mContext, aryDistrict);
        mViewDistrict.setViewAdapter(adapter);
        if (aryDistrict == null || aryDistrict.length <= 0) return;
        // Moves back to the first district for the same reason as the reset of the city wheel.
        mViewDistrict.setCurrentItem(0);
    }

    /**
     * A district change needs no work, because the district is read only when the user confirms.
     */
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == mViewProvince) {
            updateCities();
        } else if (wheel == mViewCity) {
            updateAreas();
        } else if (wheel == mViewDistrict) {

        }
    }


    /**
     * Joins the non-null level names with no separator. For example, province "P", city "C" and no
     * district give "PC".
     */
    private String getAre(CityEntity provice, CityEntity.ChildsBeanX city, CityEntity.ChildsBeanX.ChildsBean district) {
        StringBuffer stringBuffer = new StringBuffer();
        if (provice != null) {
            stringBuffer.append(provice.getName());
        }
        if (city != null) {
            stringBuffer.append(city.getName());
        }
        if (district != null) {
            stringBuffer.append(district.getName());
        }
        return stringBuffer.toString();
    }
}
