// Stand-in for the city picker library's CityPickerView (com.lljjcoder citypickerview, not served by any
// registry). The library ships the country's full area list; this stand-in holds a small sample of provinces,
// cities and districts (with their administrative codes as ids) and shows them as plain list dialogs.
package com.lljjcoder.style.citypickerview;

import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.CityListDialog;

import java.util.ArrayList;
import java.util.List;

public class CityPickerView {
    // province/city:district,district/city:... ; each entry "name code"
    private static final String[] AREAS = {
            "北京市 110000/北京市 110100:东城区 110101,西城区 110102,朝阳区 110105",
            "上海市 310000/上海市 310100:黄浦区 310101,徐汇区 310104,浦东新区 310115",
            "江苏省 320000/南京市 320100:玄武区 320102,秦淮区 320104,鼓楼区 320106/苏州市 320500:吴中区 320506,姑苏区 320508",
            "广东省 440000/广州市 440100:越秀区 440104,天河区 440106/深圳市 440300:福田区 440304,南山区 440305",
    };

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;

    public void init(Context context) {
        mContext = context;
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public void showCityPicker() {
        CityListDialog.show(mContext, mConfig.getTitle(), mConfig.getConfirmText(), mConfig.getCancelText(), areas(),
                mConfig.getDefaults(), new CityListDialog.Result() {
                    @Override
                    public void onPicked(CustomCityData[] p) {
                        if (mListener != null) {
                            // The province code in p[0].getId() is dropped because this stub's
                            // ProvinceBean holds only a name; the library's ProvinceBean also
                            // carries an id.
                            mListener.onSelected(new ProvinceBean(p[0].getName()),
                                    new CityBean(p[1].getId(), p[1].getName()), new DistrictBean(p[2].getId(), p[2].getName()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mListener != null) mListener.onCancel();
                    }
                });
    }

    private static List<CustomCityData> areas() {
        List<CustomCityData> provinces = new ArrayList<>();
        for (String province : AREAS) {
            String[] cities = province.split("/");
            CustomCityData p = area(cities[0]);
            p.setList(new ArrayList<>());
            for (int i = 1; i < cities.length; i++) {
                String[] cityAndDistricts = cities[i].split(":");
                CustomCityData c = area(cityAndDistricts[0]);
                c.setList(new ArrayList<>());
                for (String district : cityAndDistricts[1].split(",")) {
                    c.getList().add(area(district));
                }
                p.getList().add(c);
            }
            provinces.add(p);
        }
        return provinces;
    }

    private static CustomCityData area(String nameAndCode) {
        String[] parts = nameAndCode.split(" ");
        return new CustomCityData(parts[1], parts[0]);
    }
}
