// Stand-in for the city picker library's OnCustomCityPickerItemClickListener (com.lljjcoder citypickerview, not
// served by any registry). A level that has no entries is handed over as null.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CustomCityData;

public interface OnCustomCityPickerItemClickListener {
    void onSelected(CustomCityData province, CustomCityData city, CustomCityData district);
}
