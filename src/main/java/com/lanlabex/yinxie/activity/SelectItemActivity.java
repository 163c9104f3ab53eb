/*
 * Single-choice list screen. The caller passes a Serializable list under KEY_DATA, and tapping an
 * item returns that bean under KEY_RESULT with RESULT_OK and closes the screen. When KEY_FROM
 * equals VALUE_FROM_POINT, the search bar is shown and the list is reloaded from PlacePresenter
 * using KEY_CITY_ID and the search text, both in initData and on each search tap. T only bounds
 * the element type; the adapter receives raw lists.
 */
package com.lanlabex.yinxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.SelectItemAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.BaseSelectBean;
import com.lanlabex.yinxie.presenter.PlacePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;

import java.util.List;

public class SelectItemActivity<T extends BaseSelectBean> extends BaseActivity {

    public static final String KEY_DATA = "data";
    public static final String KEY_FROM = "from";
    public static final String KEY_CITY_ID = "cityId";
    public static final String VALUE_FROM_POINT = "point";
    public static final String KEY_RESULT = "result";

    @BindView(R.id.rv)
    RecyclerView rv;

    @BindView(R.id.search_layout)
    LinearLayout mSearchLayout;

    @BindView(R.id.search_et)
    EditText mSearchEt;

    private String mCurrentFrom = "";

    private String mCityId = "";

    SelectItemAdapter mSelectItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_item;
    }

    @Override
    public void initView() {
        setTitle("请选择");

        // Missing extras leave these null; the comparisons below call equals on the constant, so a
        // null from-value simply means no search mode.
        mCurrentFrom = getIntent().getStringExtra(KEY_FROM);
        mCityId = getIntent().getStringExtra(KEY_CITY_ID);

        // Unchecked cast: the caller must send a list of BaseSelectBean subclasses under KEY_DATA.
        List<T> list = (List<T>) getIntent().getSerializableExtra(KEY_DATA);


        mSelectItemAdapter = new SelectItemAdapter(mActivity, new SelectItemAdapter.OnItemClickCallBack() {
            @Override
            public void onClick(BaseSelectBean bean) {
                Intent intent = new Intent();
                intent.putExtra(KEY_RESULT, bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mSelectItemAdapter);
        mSelectItemAdapter.setData((List) list);

        if (VALUE_FROM_POINT.equals(mCurrentFrom)) {
            mSearchLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        if (VALUE_FROM_POINT.equals(mCurrentFrom)) {
            getPlaceData();
        }
    }

    private void getPlaceData() {
        // Without a city id no request is made, and the list passed in by the caller stays shown.
        if (mCityId == null) return;
        // On the first load from initData the field is still untouched, so the search text is
        // whatever the layout starts with.
        String searchText = mSearchEt.getText().toString();
        PlacePresenter presenter = new PlacePresenter(mActivity, new ISimpleListCallBackView<T>() {
            @Override
            public void success(List<T> list) {
                // Success replaces the adapter's data; on error the previous items stay as they
                // were.
                mSelectItemAdapter.setData((List) list);
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request(mCityId, searchText);
    }

    @OnClick({R.id.search_tv})
    public void onViewClicked() {
        //搜索
        getPlaceData();
    }
}
