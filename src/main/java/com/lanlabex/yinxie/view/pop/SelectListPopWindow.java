/*
 * Shows a vertical list of choices in a popup and reports the tapped item. initView builds
 * PopListAdapter with a click handler that forwards the item to ICallBack and dismisses, then
 * attaches the adapter to the RecyclerView. Data comes either as ready PopListBean objects or as
 * plain strings, which are wrapped with their array index as id.
 */
package com.lanlabex.yinxie.view.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.PopListAdapter;
import com.lanlabex.yinxie.bean.PopListBean;

import java.util.ArrayList;
import java.util.List;

public class SelectListPopWindow extends BasePopWindow {

    @BindView(R.id.rv)
    RecyclerView rv;

    private ICallBack mCallBack;
    PopListAdapter mPopListAdapter;

    public SelectListPopWindow(Activity context) {
        super(context);
        initView();
    }

    @Override
    protected View setContentView(Activity context) {
        return LayoutInflater.from(context).inflate(R.layout.pop_select_list, null);
    }

    @Override
    public void initView() {
        super.initView();

        // Tapping a row dismisses the popup even when no callback has been set.
        mPopListAdapter = new PopListAdapter(mContext, new PopListAdapter.OnItemClickCallBack() {
            @Override
            public void onClick(PopListBean bean) {
                if (mCallBack != null) {
                    mCallBack.onClick(bean);
                }
                dismiss();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(mPopListAdapter);
    }

    public void setData(List<PopListBean> list) {
        mPopListAdapter.setData(list);
    }

    /**
     * A null array returns without touching the adapter; otherwise each string becomes a bean
     * whose id is its position, e.g. {"a","b"} gives ids "0" and "1".
     */
    public void setData(String[] arr) {
        if (arr == null) return;
        List<PopListBean> list = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            PopListBean bean = new PopListBean();
            bean.setName(arr[i]);
            bean.setId("" + i);
            list.add(bean);
        }
        mPopListAdapter.setData(list);
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Only the cancel id is bound here, and its click just dismisses the popup.
     */
    @OnClick(R.id.cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel: {

                break;
            }
        }
        dismiss();
    }

    public interface ICallBack {
        void onClick(PopListBean bean);
    }
}
