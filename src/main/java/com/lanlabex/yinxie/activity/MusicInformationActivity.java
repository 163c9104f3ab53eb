/*
 * Shows a four-tab news screen in which each tab title is a custom view and each page is a
 * MusicInformationFragment. initTabLayout must run before initViewPager, because the pager builds
 * one fragment per title in mList. Tab clicks move the pager and page swipes select the tab.
 * setStatus bolds the chosen title and shows its underline while resetting all other tabs.
 */
package com.lanlabex.yinxie.activity;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.CommonPagerAdapter;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.fragment.MusicInformationFragment;
import com.lanlabex.yinxie.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐资讯 - 都是展示4个tablayout 新闻中心 考试信息 通知公告 其他
 */
public class MusicInformationActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;

    /**
     * Tab titles; their count also sets the number of pages and the offscreen limit.
     */
    private List<String> mList = new ArrayList<>(); //vp数据
    private List<Fragment> mFragments = new ArrayList<>();  //vp 数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_information;
    }

    @Override
    public void initView() {
        setTitle(UiUtils.getString(R.string.title_music_information));
        initTabLayout();
        initViewPager();
    }

    @Override
    public void initData() {

    }

    private void initTabLayout() {
        mList.add("新闻中心");
        mList.add("考试信息");
        mList.add("通知公告");
        mList.add("其他");
        // Clears any existing tabs so the tab positions line up exactly with the mList indices.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < mList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab gets its own inflated view, because setStatus later looks up tab_title_tv
            // and view_underline inside every tab's custom view.
            View view = LayoutInflater.from(this).inflate(R.layout.view_tablayout_title, null);
            TextView tabTitleTv = view.findViewById(R.id.tab_title_tv);
            tabTitleTv.setText(mList.get(i));
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
    }

    private void initViewPager() {
        mFragments.clear();
        mFragments = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Every page is created with the same empty argument, so the four pages differ only by
            // position.
            mFragments.add(MusicInformationFragment.newInstance(""));
        }
        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(mFragments, mList, getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // With the limit equal to the page count (4), every page stays alive and switching tabs
        // does not recreate fragments.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection and page selection call each other, but selecting a tab that is
                // already selected only reaches onTabReselected, which does nothing, so the two
                // listeners do not loop.
                mViewPager.setCurrentItem(tab.getPosition());
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setStatus(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                mTabLayout.getTabAt(position).select();
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //初始化状态
        if (mList.size() > 0) {
            // The first tab was selected while tabs were added, before the listener existed, so
            // its bold title and underline have to be applied here by hand.
            setStatus(mTabLayout.getTabAt(0));
        }
    }

    /**
     * 设置状态
     */
    private void setStatus(TabLayout.Tab tab) {
        // Style 1 is bold and 0 is normal; every tab is visited, so exactly one tab ends up bold
        // and underlined.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                TextView mTabTitle = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title_tv);
                //选中为粗体
                mTabTitle.setTypeface(Typeface.defaultFromStyle(1));
                mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.view_underline).setVisibility(View.VISIBLE);
            } else {
                TextView mTabTitle = mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title_tv);
                mTabTitle.setTypeface(Typeface.defaultFromStyle(0));
                mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.view_underline).setVisibility(View.INVISIBLE);
            }
        }
    }
}
