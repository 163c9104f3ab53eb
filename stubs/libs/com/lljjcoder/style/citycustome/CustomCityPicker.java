// Stand-in for the city picker library's CustomCityPicker (com.lljjcoder citypickerview, not served by any
// registry): shows the areas the caller hands it in CustomConfig and reports the chosen ones.
package com.lljjcoder.style.citycustome;

import android.content.Context;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.CityListDialog;

public class CustomCityPicker {
    private final Context mContext;
    private CustomConfig mConfig;
    private OnCustomCityPickerItemClickListener mListener;

    public CustomCityPicker(Context context) {
        mContext = context;
    }

    public void setCustomConfig(CustomConfig config) {
        mConfig = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        if (mConfig == null || mConfig.getCityData() == null || mConfig.getCityData().isEmpty()) return;
        CityListDialog.show(mContext, mConfig.getTitle(), "确定", "取消", mConfig.getCityData(), null, new CityListDialog.Result() {
            @Override
            public void onPicked(CustomCityData[] picked) {
                if (mListener != null) mListener.onSelected(picked[0], picked[1], picked[2]);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
