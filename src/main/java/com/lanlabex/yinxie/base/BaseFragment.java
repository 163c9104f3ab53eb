/*
 * Common base for fragments. onCreateView takes the root view from the subclass, binds it with
 * ButterKnife, registers with EventBus and then calls initView. onDestroyView unregisters and
 * unbinds, so each view creation is paired with exactly one registration. The title and back
 * helpers search the stored root view by id.
 */
package com.lanlabex.yinxie.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.common.dialog.NomalDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends BaseTakePhotoFragment {

    /**
     * Holds the context from getContext() at view creation, not necessarily an Activity.
     */
    public Context mActivity;
    private Unbinder unbinder;
    private View view;

    private NomalDialog mDialog;


    /**
     * Subclasses inflate and return the fragment's root view here. ButterKnife binds against it.
     */
    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getContext();
        view = setContentView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mDialog = new NomalDialog();
        // Runs after binding, so bound fields are ready inside initView.
        initView();
        return view;
    }

    public void showToast(String msg) {
        // mDialog is created in onCreateView, so call this only after the view exists.
        mDialog.showToastShort(getContext(), msg);
    }

    protected abstract void initView();


    public void setTitle(String text) {
        if (view == null) return;
        TextView titleT = view.findViewById(R.id.title);
        if (titleT != null) {
            titleT.setText(text);
        }
    }

    public void setBackIsVisible(boolean isVisible){
        // Unlike setTitle, this reads view without a null check, so call it only after
        // onCreateView.
        ImageView backIv = view.findViewById(R.id.back);
        if (backIv != null) {
            if (isVisible){
                backIv.setVisibility(View.VISIBLE);
            }else{
                backIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(BaseEvent msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy matches the register in onCreateView. A
        // fragment whose view is rebuilt, such as one returning from the back stack, registers
        // again without being registered twice.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

}
