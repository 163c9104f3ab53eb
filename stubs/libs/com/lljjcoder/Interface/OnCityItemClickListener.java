// Stand-in for the city picker library's OnCityItemClickListener (com.lljjcoder citypickerview, not served by
// any registry); callers call super, so both methods have (empty) bodies.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
