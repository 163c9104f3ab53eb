/*
 * Builds the home screen: a pull-to-refresh RecyclerView of information items, with a header that
 * holds a two-way org switch over a two-page banner, an announcement strip, an icon grid and an
 * institution picker. initView inflates and wires that header, then calls initData, which fires
 * the announcement, list and icon requests and registers a refresh listener that repeats all
 * three. The selected org is kept in SharedPreferences under "org", defaulting to "1". The switch
 * buttons, the confirmation dialog and the HomeEvent handler all read or write that value, and
 * checkItem paints the buttons and banner page from it. A confirmed or received org change is
 * reported through OnCheckChangeListener.
 */
package com.lanlabex.yinxie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.WebActivity;
import com.lanlabex.yinxie.activity.login.LoginActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.adapter.BannerPictureAdapter;
import com.lanlabex.yinxie.adapter.HomeContentAdapter;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.base.CommonAdapter;
import com.lanlabex.yinxie.base.CommonViewHolder;
import com.lanlabex.yinxie.bean.GetAnnouncementBean;
import com.lanlabex.yinxie.bean.HomeInformationBean;
import com.lanlabex.yinxie.bean.IconBean;
import com.lanlabex.yinxie.bean.eventbus.HomeEvent;
import com.lanlabex.yinxie.presenter.GetAnnouncementPresenter;
import com.lanlabex.yinxie.presenter.HomeActionPresenter;
import com.lanlabex.yinxie.presenter.HomeInfoListPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.AppUtil;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomGridView;
import com.lanlabex.yinxie.view.CustomViewPager;
import com.lanlabex.yinxie.view.dialog.SimpleDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Holds the last fragment made by newInstance. getInstance hands this one back instead of
     * building another, and every newInstance call replaces it.
     */
    public static HomeFragment fragment;

    private LinearLayoutManager mLayoutManager;

    @BindView(R.id.content_list_rv)
    RecyclerView mContentList_RV;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    TextView mCheckInstitutions;

    private HomeContentAdapter mHomeAdapter;
    /**
     * Backing list for mHomeAdapter. The adapter is built over this same instance, so the list is
     * cleared and filled in place and never reassigned.
     */
    private List<HomeInformationBean> mHomeList = new ArrayList<>();

    private CustomViewPager vp;

    private TextView mChangeJiangsuRb;

    private TextView mChangeChinaRb;

    OnCheckChangeListener onCheckChangeListener;


    private View mAdvertView;
    private View mListTitleView;

    private TextView mAdvertTv;
    ImageView adverPic;

    CustomGridView grid_view;
    private CommonAdapter<IconBean> iconAdapter;
    /**
     * Backing list for iconAdapter and also the source that grid clicks index into, so it must
     * match what the grid shows.
     */
    private List<IconBean> iconList = new ArrayList<>();

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static HomeFragment getInstance() {
        return fragment != null ? fragment : newInstance();
    }


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, null);
    }

    @Override
    protected void initView() {

        mLayoutManager = new LinearLayoutManager(getActivity());
        mHomeAdapter = new HomeContentAdapter(getActivity(), R.layout.item_home_content, mHomeList);

        // The list is locked while refreshing or loading. Load-more is switched off because the
        // home list is fetched as a single page.
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        mRefreshLayout.setEnableOverScrollBounce(true);
        mRefreshLayout.setEnableLoadMore(false);

        // The header is inflated without a parent and handed to the adapter further down, so it
        // scrolls with the list. All header lookups therefore go through headerView rather than
        // the fragment root.
        View headerView = getLayoutInflater().inflate(R.layout.view_home_content_header, null);

        headerView.findViewById(R.id.click_more).setOnClickListener(this);
        mChangeJiangsuRb = headerView.findViewById(R.id.change_jiangsu_rb);
        mChangeChinaRb = headerView.findViewById(R.id.change_china_rb);

        grid_view = headerView.findViewById(R.id.grid_view);

        vp = headerView.findViewById(R.id.vp);
        vp.setScanScroll(false);
        // The banner has two pages in this order. checkItem selects index 0 for org "1" and index
        // 1 for any other org.
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner_jiangsu);
        list.add(R.drawable.banner_china);
        BannerPictureAdapter adapter = new BannerPictureAdapter(mActivity, list);
        vp.setAdapter(adapter);
        // The stored org, or "1" when none is saved, sets the first button and banner state.
        // checkItem needs mChangeJiangsuRb, mChangeChinaRb and vp, so it must run after all three
        // are found.
        String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        checkItem(orgId);


        headerView.findViewById(R.id.change_jiangsu_rb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The org is read at click time rather than captured, so a switch confirmed
                // earlier is seen. Tapping the org that is already selected does nothing; any
                // other tap asks for confirmation.
                String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                if (!"1".equals(orgId)) {
                    showTipDialog("1");
                }
            }
        });
        headerView.findViewById(R.id.change_china_rb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orgId = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
                if (!"2".equals(orgId)) {
                    showTipDialog("2");
                }
            }
        });

        mCheckInstitutions = headerView.findViewById(R.id.check_institutions);
        mCheckInstitutions.setOnClickListener(this);
        mCheckInstitutions.setText(AppUtil.getInstitutionsName(mActivity) + " >");

        mAdvertTv = headerView.findViewById(R.id.advert_title_tv);

        adverPic = headerView.findViewById(R.id.icon);

        headerView.findViewById(R.id.advert_view).setOnClickListener(this);
        mListTitleView = headerView.findViewById(R.id.list_title_view);
        mHomeAdapter.addHeaderView(headerView);
        mContentList_RV.setLayoutManager(mLayoutManager);
        mContentList_RV.setAdapter(mHomeAdapter);

        // Each grid cell gets its title, and its picture is loaded only when the picture link is
        // non-empty.
        iconAdapter = new CommonAdapter<IconBean>(getActivity(), iconList, R.layout.item_home_icon) {
            @Override
            protected void convertView(View item, IconBean itemBean, int position) {
                TextView titleTv = CommonViewHolder.get(item, R.id.title);
                ImageView coverIv = CommonViewHolder.get(item, R.id.icon);
                if (!TextUtils.isEmpty(itemBean.getPic()))
                    ImageLoadUtils.loadImage(getActivity(), coverIv, itemBean.getPic());
                titleTv.setText(itemBean.getTitle());
            }
        };
        grid_view.setAdapter(iconAdapter);
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes iconList directly because the grid has no header.
                IconBean iconBean = iconList.get(position);
                route(iconBean);
            }
        });
        // initData runs last, after both adapters exist, because its requests and refresh listener
        // fill mHomeList and iconList through those adapters.
        initData();
        addClick();

    }


    /**
     * Handles HomeEvent on the main thread. It re-reads the stored org, repaints the switch and
     * banner, and passes the change on to the listener. Unlike showTipDialog it writes nothing, so
     * it only reflects whichever org is already stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMatchReceiver(HomeEvent homeEvent) {
        String localOrg = (String) SharedPreferencesUtils.get(mActivity, "org", "1");
        checkItem(localOrg);
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onChange();
        }
    }

    /**
     * Opens a grid entry by checking three things in order. An empty Android link stops with a
     * toast. A login flag of "1" with no stored token opens LoginActivity instead. Otherwise,
     * route type "0" treats the link as an activity class name in this app, and any other route
     * type, null included, opens the link as a URL in NormalWebActivity.
     */
    private void route(IconBean iconBean) {
        if (TextUtils.isEmpty(iconBean.getAndroidLink())) {
            showToast("暂未开放");
            return;
        }

        String mToken = (String) SharedPreferencesUtils.get(mActivity, "token", "");
        if ("1".equals(iconBean.getLogin()) && TextUtils.isEmpty(mToken)) {
            Intent it = new Intent();
            it.setClass(mActivity, LoginActivity.class);
            startActivity(it);
            return;
        }
        Intent it;
        if ("0".equals(iconBean.getRouteType())) {
            it = new Intent();
            it.setClassName(getActivity(), iconBean.getAndroidLink());
            // The show_login extra is only passed on the class-name route.
            it.putExtra("show_login", false);
        } else {
            it = new Intent();
            it.setClass(mActivity, NormalWebActivity.class);
            it.putExtra("url", iconBean.getAndroidLink());
        }

        startActivity(it);
    }

    /**
     * Starts all three loads once and registers a refresh listener that repeats them. Only the
     * list request calls finishRefresh, so the refresh indicator ends when the list answers,
     * whatever the announcement and icon requests do.
     */
    public void initData() {
        getAnnouncement();
        getHomeListData();
        getHomeIconList();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                getAnnouncement();
                getHomeListData();
                getHomeIconList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getAnnouncement() {
        GetAnnouncementPresenter presenter = new GetAnnouncementPresenter(
                new ISimpleCallBackView<GetAnnouncementBean>() {
                    @Override
                    public void success(GetAnnouncementBean listBeans) {
                        // The announcement is applied only when it has content. An empty or failed
                        // answer leaves the header's previous text and picture.
                        if (listBeans != null && !TextUtils.isEmpty(listBeans.getContent())) {
                            mAdvertTv.setText(listBeans.getContent());
                            ImageLoadUtils.loadImage(getActivity(), adverPic, listBeans.getPic());

                        }
                    }

                    @Override
                    public void error(String msg) {
                    }
                }
        );
        presenter.request(mActivity);
    }

    private void getHomeListData() {
        // Cleared before the request so that a refresh replaces the items instead of appending to
        // them; the list is told at once, so a failed request leaves no stale rows.
        mHomeList.clear();
        mHomeAdapter.notifyDataSetChanged();
        HomeInfoListPresenter presenter = new HomeInfoListPresenter(
                new ISimpleListCallBackView<HomeInformationBean>() {
                    @Override
                    public void success(List<HomeInformationBean> listBeans) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                        mHomeList.addAll(listBeans);
                        mHomeAdapter.notifyDataSetChanged();
                        // The list title is shown after each successful load, and nothing in this
                        // class hides it again.
                        mListTitleView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void error(String msg) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }
        );
        presenter.request(mActivity);
    }

    private void getHomeIconList() {
        // The grid is cleared and redrawn before the request, as the home list is, so a failed
        // request leaves it empty.
        iconList.clear();
        iconAdapter.notifyDataSetChanged();
        HomeActionPresenter presenter = new HomeActionPresenter(
                new ISimpleListCallBackView<IconBean>() {
                    @Override
                    public void success(List<IconBean> listBeans) {
                        iconList.addAll(listBeans);
                        iconAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(String msg) {

                    }
                }
        );
        presenter.request(mActivity);
    }

    private void addClick() {
        // Only taps on a child view with id click_list react. The position indexes mHomeList to
        // get the item id, and that id is put into the detail page URL opened in
        // NormalWebActivity.
        mHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                if (i == R.id.click_list) {
                    String id = mHomeList.get(position).getId();
                    Intent intent = new Intent();
                    intent.setClass(mActivity, NormalWebActivity.class);
                    intent.putExtra("url", "https://portal.example/web/basic.html#/informationDetail?id=" + id + "&backType=close");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for confirmation before switching org. Only on confirm does it store the new org, push
     * it to AppApplication, repaint the switch, log the user out and notify the listener. The org
     * is stored first so that the click handlers and onMatchReceiver, which read the preference,
     * see the new value.
     */
    private void showTipDialog(String orgId) {
        SimpleDialog dialog = new SimpleDialog((Activity) mActivity, () -> {
            SharedPreferencesUtils.put(mActivity, "org", orgId);
            AppApplication.setInstitutionParms(orgId);
            checkItem(orgId);
            LoginUtils.logoutNoLogin(mActivity);
            if (onCheckChangeListener != null) {
                onCheckChangeListener.onChange();
            }
        });
        dialog.setTitle("您确认切换机构吗");
        dialog.showDialog();
    }

    /**
     * Paints the two-way switch. "1" gives the first button the golden background and white text
     * and shows banner page 0. Any other value, null included, swaps the colours and shows page 1;
     * for example, "2" selects the second button and page 1.
     */
    private void checkItem(String orgId) {
        if ("1".equals(orgId)) {
            mChangeJiangsuRb.setBackgroundResource(R.drawable.rb_left_radius_golden_bg);
            mChangeJiangsuRb.setTextColor(getResources().getColor(R.color.white));
            mChangeChinaRb.setBackgroundResource(R.drawable.rb_right_radius_white_bg);
            mChangeChinaRb.setTextColor(getResources().getColor(R.color.text_golden));
            vp.setCurrentItem(0, true);
        } else {
            mChangeJiangsuRb.setBackgroundResource(R.drawable.rb_left_radius_white_bg);
            mChangeJiangsuRb.setTextColor(getResources().getColor(R.color.text_golden));
            mChangeChinaRb.setBackgroundResource(R.drawable.rb_right_radius_golden_bg);
            mChangeChinaRb.setTextColor(getResources().getColor(R.color.white));
            vp.setCurrentItem(1, true);
        }
    }

    /**
     * Shared handler for three header views registered in initView. The institution picker only
     * updates the label with the chosen text plus " >". The other two open web pages, using
     * different activities and extra keys: url for NormalWebActivity, and KEY_TITLE and KEY_URL
     * for WebActivity.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.check_institutions:
                AppUtil.showInstitutionsPop((Activity) mActivity, (text, bean) -> mCheckInstitutions.setText(text + " >"));
                break;
            case R.id.click_more:
                intent = new Intent();
                intent.setClass(mActivity, NormalWebActivity.class);
                intent.putExtra("url", "https://portal.example/web/basic.html#/information?backType=close");
                startActivity(intent);
                break;
            case R.id.advert_view:
                intent = new Intent();
                intent.putExtra("KEY_TITLE", UiUtils.getString(R.string.title_exam_notice));
                intent.putExtra("KEY_URL", "https://portal.example/web/#/TestInstructions");
                intent.setClass(getActivity(), WebActivity.class);
                startActivity(intent);
                break;
        }
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    /**
     * There is a single listener slot: setting a new listener replaces the old one, and null turns
     * notifications off.
     */
    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    /**
     * Called after an org change is confirmed in the dialog or received as a HomeEvent.
     */
    public interface OnCheckChangeListener {
        void onChange();
    }


}
