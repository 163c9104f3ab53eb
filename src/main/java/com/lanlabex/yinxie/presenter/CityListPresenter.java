/*
 * Builds a three-level region tree for a city picker: one fixed province root, the cities under it
 * and the areas under each city. The server's result array is read city by city, and each city's
 * children become its areas. The whole list is attached to the root, and the view then receives a
 * one-element list holding it.
 */
package com.lanlabex.yinxie.presenter;

import android.content.Context;

import com.lljjcoder.bean.CustomCityData;
import com.lzy.okgo.OkGo;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListPresenter {
    private static final String TAG         = CityListPresenter.class.getSimpleName();
    private ISimpleListCallBackView mCallBackView;

    public CityListPresenter(ISimpleListCallBackView callBackView) {
        mCallBackView = callBackView;
    }

    /**
     * 获取列表
     * @param context
     */
    public void request(Context context){
        // The root is created before the request with id "10000" and never comes from the server.
        // Every city returned is placed under it.
        CustomCityData jsPro = new CustomCityData("10000", "江苏省");
        OkGo.<String>get("https://app-server.example/api/app/sign/getCity").tag(this)
                .params("status","1")
                .execute(new NormalCallBack(context){

                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        if (response.isSuccess()) {
                            JSONObject json = response.getJSONResult();
                            try {
                                JSONArray jsa = json.getJSONArray("result");
                                // An empty result ends the callback with no view call at all.
                                if(jsa==null || jsa.length()==0){
                                    return;
                                }

                                List<CustomCityData> cityList = new ArrayList<>();
                                for (int i = 0; i < jsa.length(); i++) {
                                    JSONObject cityJo = jsa.getJSONObject(i);
                                    CustomCityData city = new CustomCityData(cityJo.getString("id"), cityJo.getString("name"));
                                    List<CustomCityData> areaList = new ArrayList<>();
                                    JSONArray childrenJsa = cityJo.getJSONArray("children");
                                    // A city with no areas is skipped and never reaches the
                                    // picker. Example: city A with areas [B] and city C with an
                                    // empty list give a root holding only A.
                                    if(childrenJsa==null || childrenJsa.length()==0){
                                        continue;
                                    }
                                    for(int j=0;j<childrenJsa.length();j++){
                                        JSONObject childJo = childrenJsa.getJSONObject(j);
                                        CustomCityData area = new CustomCityData(childJo.getString("id"), childJo.getString("name"));
                                        areaList.add(area);
                                    }
                                    city.setList(areaList);
                                    cityList.add(city);
                                }
                                jsPro.setList(cityList);


                            } catch (JSONException e) {
                                // Malformed JSON is logged and the callback returns, so the view
                                // sees nothing.
                                e.printStackTrace();
                                return;
                            }

                        }
                        // This is reached after a successful parse or when the reply was not a
                        // success. In the second case the root goes out without the city list
                        // being set.
                        if(mCallBackView != null){
                            List<CustomCityData> mProvinceListData = new ArrayList<>();
                            mProvinceListData.add(jsPro);
                            mCallBackView.success(mProvinceListData);
                        }


                    }
                });
    }
}
