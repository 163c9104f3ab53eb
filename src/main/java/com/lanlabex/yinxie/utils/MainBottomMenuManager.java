/*
 * Ties a RadioGroup of tabs to a list of Fragments that share one container, where the button at
 * position i selects fragment i. The constructor first clears fragments restored into the
 * container, then checks and shows index 0, and only after that registers itself as the listener,
 * so the initial check fires no callback. Each switch runs one transaction that adds the chosen
 * fragment on first use, shows it and hides every other added fragment, so fragments stay alive
 * between switches.
 */
package com.lanlabex.yinxie.utils;

import android.app.Activity;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 底部菜单：RadioGroup 的第 i 个按钮对应第 i 个 Fragment，选中时显示该 Fragment、隐藏其它，并回调下标
 */
public class MainBottomMenuManager implements RadioGroup.OnCheckedChangeListener {

    private List<Fragment> mFragments;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private OnBottomTabSelectListener mListener;

    public MainBottomMenuManager(Activity activity, List<Fragment> fragments, RadioGroup radioGroup,
                                 FragmentManager fragmentManager, int containerId, OnBottomTabSelectListener listener) {
        mFragments = fragments;
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
        mListener = listener;
        // 重建的界面里系统恢复的旧 Fragment 先移除，只显示这里的
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment old : fragmentManager.getFragments()) {
            // Matching on the container id removes only fragments that sit in this container.
            if (old.getId() == containerId) ft.remove(old);
        }
        // Runs synchronously, so the removals finish before the first fragment is added below.
        ft.commitNowAllowingStateLoss();
        // 默认显示第一个
        radioGroup.check(radioGroup.getChildAt(0).getId());
        showFragment(0);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked id back to its child position, so the group should hold only the tab
        // buttons, in fragment order.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).getId() == checkedId) {
                showFragment(i);
                if (mListener != null) {
                    mListener.onBottomTabSelectListener(group, checkedId, i);
                }
                return;
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    ft.add(mContainerId, fragment);
                }
                ft.show(fragment);
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
        }
        // Allowing state loss keeps a switch made after onSaveInstanceState from throwing.
        ft.commitNowAllowingStateLoss();
    }

    public interface OnBottomTabSelectListener {
        void onBottomTabSelectListener(RadioGroup radioGroup, int checkedId, int index);
    }
}
