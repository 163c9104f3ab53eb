/*
 * Exam-material screen: sets the title, fetches the category list through CatListPresenter, then
 * builds one custom tab and one MaterialContentFragment page per category. Control runs from
 * initView to initTabList, and on a successful fetch to initTabLayout, then initViewPager, then
 * setStatus. Tab i and page i both come from list index i, and two listeners keep tab and pager
 * selection in step. setStatus restyles every tab so that only the selected one is bold with a
 * visible underline.
 */
package com.lanlabex.yinxie.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.CommonPagerAdapter;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.bean.CatListBean;
import com.lanlabex.yinxie.presenter.CatListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendMaterialFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.content_vp)
    ViewPager mViewPager;
    @BindView(R.id.title_tv)
    TextView mTitleTv;

    /**
     * Overwritten on each newInstance call and reused by getInstance.
     */
    public static RecommendMaterialFragment fragment;
    private List<Fragment> mFragments = new ArrayList<>();

    public static RecommendMaterialFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new RecommendMaterialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static RecommendMaterialFragment getInstance() {
        if (fragment != null) {
            return fragment;
        } else {
            return newInstance();
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recommend_material, null);
    }

    @Override
    protected void initView() {
        mTitleTv.setText(UiUtils.getString(R.string.title_exam_material));
        initTabList();
    }

    private void initTabList() {
        // On error no tabs or pages are built and the screen shows only the title.
        CatListPresenter presenter = new CatListPresenter(mActivity, new ISimpleListCallBackView<CatListBean>() {
            @Override
            public void success(List<CatListBean> tList) {
                initTabLayout(tList);
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request();
    }

    private void initTabLayout(List<CatListBean> tList) {
        // Clearing first keeps repeated successful fetches from stacking duplicate tabs.
        mTabLayout.removeAllTabs();
        for (int i = 0; i < tList.size(); i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Each tab gets its own inflated view, and setStatus later finds tab_title_tv and
            // view_underline inside it by id.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_tablayout_title, null);
            TextView tabTitleTv = view.findViewById(R.id.tab_title_tv);
            tabTitleTv.setText(tList.get(i).getName());
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        initViewPager(tList);
    }

    private void initViewPager(List<CatListBean> tList) {
        mFragments.clear();
        mFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tList.size(); i++) {
            String catId = tList.get(i).getId();
            mFragments.add(MaterialContentFragment.newInstance(catId));
            titles.add(tList.get(i).getName());
        }
        // The pager uses the activity's fragment manager, not this fragment's child manager.
        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(mFragments, titles, getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The limit equals the page count, so all pages stay alive; for example, with 5 categories
        // the limit is 5, more than the 4 other pages, so none is destroyed while swiping.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Tapping tab 2 sets page 2, and onPageSelected then calls select on the already-selected
        // tab, which reaches the empty onTabReselected and ends the cycle.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
                setStatus(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // This styles the old tab as selected, but TabLayout reports an unselect before
                // the matching select, so the following onTabSelected restyles all tabs with the
                // new one bold.
                setStatus(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // getTabAt is non-null here because tabs and pages are built from the same list
                // and have the same count.
                mTabLayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The first tab is selected as soon as it is added, before the listener exists, so no
        // callback styled it; this does that by hand and is skipped for an empty list.
        if (tList.size() > 0) {
            setStatus(mTabLayout.getTabAt(0));
        }
    }

    /**
     * Uses INVISIBLE rather than GONE for the underline, so it keeps its space and tab sizes do
     * not shift on selection.
     */
    private void setStatus(TabLayout.Tab tab) {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (i == tab.getPosition()) {
                TextView mTabTitle = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title_tv);
                mTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.view_underline).setVisibility(View.VISIBLE);

            } else {
                TextView mTabTitle = (TextView) mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title_tv);
                mTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTabLayout.getTabAt(i).getCustomView().findViewById(R.id.view_underline).setVisibility(View.INVISIBLE);
            }
        }
    }
}
