/*
 * Lets the user change a stored address as a province/city/district area plus a free-text detail
 * line. setData splits an existing full address into those two parts. The area row opens a city
 * picker that is built on first use, and the next button checks both parts before sending them
 * with the record id through ChangeAddressPresenter. On success the popup shows a toast, passes
 * the presenter's returned string to ICallBack and dismisses; on error it stays open.
 */
package com.lanlabex.yinxie.view.pop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.presenter.ChangeAddressPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.view.text.MenuTextView;

public class EditAddressPopWindow extends BasePopWindow {

    @BindView(R.id.current_location_view)
    MenuTextView mCurrentLocationView;
    @BindView(R.id.location_detail_et)
    EditText mLocationDetailEt;

    private ICallBack mCallBack;
    /**
     * Area from setData in "province/city/district" form; used only to preselect the picker and
     * not updated when the picker's selection changes.
     */
    private String area;
    /**
     * Id of the address record, forwarded unchanged to the presenter request.
     */
    private String mId;
    /**
     * Created on the first picker open and reused afterwards, so its config, including the initial
     * selection, is fixed by the area at that first open.
     */
    private CityPickerView mCurrentPicker;

    public EditAddressPopWindow(Activity context, String id, ICallBack callBack) {
        super(context);
        mCallBack = callBack;
        mId = id;
        initView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_edit_address, null);
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void setData(String area, String address) {
        this.area = area;
        mCurrentLocationView.setText(area);
        // The detail field gets the address with every occurrence of area removed, e.g. area
        // "A/B/C" and address "A/B/C 5 Road" leave " 5 Road".
        mLocationDetailEt.setText(address.replace(area, ""));
    }

    @OnClick({R.id.current_location_view, R.id.next})
    public void onViewClicked(View view) {
        // No default case: clicks from any other id do nothing and the popup stays open.
        switch (view.getId()) {
            case R.id.current_location_view: {
                getCurrentAddress(area);
                break;
            }
            case R.id.next: {
                submit();
                break;
            }
        }
    }

    private void submit() {
        // Validation runs in order, empty area first, then empty detail; each failure shows a
        // toast and returns without sending a request.
        if (mCurrentLocationView.isTextEmpty()) {
            showToast("请选择地址");
            return;
        }
        String detailAddress = mLocationDetailEt.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("请填写详细地址");
            return;
        }
        // A new presenter is created for each submit; only success acts, so after an error the
        // user can correct the input and submit again.
        ChangeAddressPresenter presenter = new ChangeAddressPresenter(mContext, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                showToast("修改成功");
                if (mCallBack != null) {
                    mCallBack.onClick(bean);
                }
                dismiss();
            }

            @Override
            public void error(String msg) {
            }
        });
        // The area sent is the text shown in the location view, i.e. the names joined by the
        // picker or the area from setData, not the city id kept in the tag.
        presenter.request(mId, detailAddress, mCurrentLocationView.getText());
    }

    public interface ICallBack {
        void onClick(String address);
    }

    private void getCurrentAddress(String area) {
        if (mCurrentPicker == null) {
            CityConfig cityConfig;
            mCurrentPicker = new CityPickerView();
            mCurrentPicker.init(mContext);
            String province = "";
            String city = "";
            String dist = "";
            // Preselection happens only when area contains a slash; the first three parts are
            // taken in order as province, city and district, otherwise all three stay empty.
            if (!TextUtils.isEmpty(area)) {
                if (area.contains("/")) {
                    province = area.split("/")[0];
                    city = area.split("/")[1];
                    dist = area.split("/")[2];
                }
            }
            cityConfig = new CityConfig.Builder()
                    .title("选择城市")//标题
                    .titleTextSize(18)//标题文字大小
                    .titleTextColor("#585858")//标题文字颜色
                    .titleBackgroundColor("#E9E9E9")//标题栏背景色
                    .confirTextColor("#585858")//确认按钮文字颜色
                    .confirmText("确定")//确认按钮文字
                    .confirmTextSize(16)//确认按钮文字大小
                    .cancelTextColor("#585858")//取消按钮文字颜色
                    .cancelText("取消")//取消按钮文字
                    .cancelTextSize(16)//取消按钮文字大小
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)//显示省市区三级
                    .showBackground(true)//是否显示半透明背景
                    .visibleItemsCount(7)//显示item的数量
                    .province(province)//默认显示的省份
                    .city(city)//默认显示省份下面的城市
                    .district(dist)//默认显示省市下面的区县数据
                    .provinceCyclic(false)//省份滚轮是否可以循环滚动
                    .cityCyclic(false)//城市滚轮是否可以循环滚动
                    .districtCyclic(false)//区县滚轮是否循环滚动
                    .drawShadows(false)//滚轮不显示模糊效果
                    .setLineColor("#03a9f4")//中间横线的颜色
                    .setLineHeigh(5)//中间横线的高度
                    .setShowGAT(true)//显示港澳台数据
                    .build();
            mCurrentPicker.setConfig(cityConfig);
            // On selection the area label becomes the three names joined with "/", the city id
            // goes into the view tag, and the detail field is cleared, so a new detail must be
            // typed before submit passes.
            mCurrentPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    super.onSelected(province, city, district);
                    mCurrentLocationView.setText(province.getName() + "/" + city.getName() + "/" + district.getName());
                    mCurrentLocationView.setTag(city.getId());
                    mLocationDetailEt.setText("");
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        }
        // Shown on every click, whether the picker was just built or reused.
        mCurrentPicker.showCityPicker();
    }
}
