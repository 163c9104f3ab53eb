/*
 * Multi-choice list screen. Items arrive as a Serializable list under KEY_DATA, the adapter holds
 * each bean's selection flag, and the right-hand 确定 button returns the selected beans under
 * KEY_RESULT_LIST. The result is built only when the button is pressed, by filtering the adapter's
 * current data.
 */
package com.lanlabex.yinxie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.SelectMoreItemAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.bean.BaseSelectBean;
import com.lanlabex.yinxie.utils.ListUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectMoreItemActivity<T extends BaseSelectBean> extends BaseActivity {

    public static final String KEY_DATA = "data";
    public static final String KEY_RESULT_LIST = "list";
    public static final String KEY_RESULT_NAME = "name";
    public static final String KEY_RESULT_VALUE = "value";

    @BindView(R.id.rv)
    RecyclerView rv;

    SelectMoreItemAdapter mSelectItemAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_more_item;
    }


    @Override
    public void initView() {
        setTitle("请选择");
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter list is empty, no result is set and the caller gets the default
                // cancelled result. If the list has items but none are selected, RESULT_OK is
                // returned with an empty list. For example, 5 items with 2 ticked return a list of
                // those 2.
                List<BaseSelectBean> list = mSelectItemAdapter.getData();
                List<BaseSelectBean> selectList = new ArrayList<>();
                if (!ListUtil.isEmpty(list)) {
                    for (BaseSelectBean bean : list) {
                        if (bean.getIsSelect()) {
                            selectList.add(bean);
                        }
                    }
                    Intent intent = new Intent();
                    // The ArrayList is sent as Serializable, so every selected bean must be
                    // serializable too.
                    intent.putExtra(KEY_RESULT_LIST, (Serializable) selectList);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });


        // Unchecked cast: the caller must send BaseSelectBean subclasses, since the confirm
        // handler reads getIsSelect on each item.
        List<T> list = (List<T>) getIntent().getSerializableExtra(KEY_DATA);


        mSelectItemAdapter = new SelectMoreItemAdapter(mActivity, new SelectMoreItemAdapter.OnItemClickCallBack() {
            @Override
            public void onClick(BaseSelectBean bean) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mSelectItemAdapter);
        mSelectItemAdapter.setData((List) list);
    }

    @Override
    public void initData() {

    }

}
