/*
 * Shows a course detail screen built from Intent extras: a title bar that is hidden when no title
 * is given, an optional footer with author, category, version and cover image, and HTML body
 * content rendered in a web view. getIntentMsg copies every extra into fields, and initData reads
 * those fields to fill the bound views, so the fields must be set before initData runs. The body
 * HTML is wrapped into a full page by getHtmlData before loading. onDestroy tears the web view
 * down before the base class runs its own teardown.
 */
package com.lanlabex.yinxie.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.utils.ImageLoadUtils;
import com.lanlabex.yinxie.utils.UiUtils;
import com.lanlabex.yinxie.view.CustomWebView;

public class CourseDetailsActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    View mTitleBar;//头部

    @BindView(R.id.content_wv)
    CustomWebView mContentWV;

    //底部购买视图
    @BindView(R.id.foot_view)
    LinearLayout mFootView;
    @BindView(R.id.buy_link_rl)
    RelativeLayout mBuyLink;

    @BindView(R.id.author_tv)
    TextView mAuthorTv;
    @BindView(R.id.category_type_tv)
    TextView mCategoryTypeTv;
    @BindView(R.id.version_tv)
    TextView mVersionTv;
    @BindView(R.id.course_cover_im)
    ImageView mCourseCoverIm;


    //跳转到课详页
    public static final String KEY_HAS_FOOT_VIEW = "KEY_HAS_FOOT_VIEW"; //是否显示底部视图
    public static final String KEY_TITLE = "KEY_TITLE";//标题
    public static final String KEY_AUTHOR = "KEY_AUTHOR";//作者
    public static final String KEY_URL = "KEY_URL";
    public static final String KEY_BUY_URL = "KEY_BUY_URL";//购买链接
    public static final String KEY_CONTENT = "KEY_CONTENT";//内容
    public static final String KEY_VERSION = "KEY_VERSION";//版本
    public static final String KEY_COURSE_COVER = "KEY_COURSE_COVER";//课程封面图
    public static final String KEY_CATEGORY_TYPE = "KEY_CATEGORY_TYPE";//课程类型


    /**
     * Set from the KEY_HAS_FOOT_VIEW extra, which defaults to false when absent, so the footer
     * stays hidden unless the caller asks for it.
     */
    private boolean mHasFooter;
    //头部
    private String mTitle = "";
    private String mAuthor = "";
    //底部
    private String mBuyUrl = "";
    private String mVersion = "";
    private String mContent = "";
    private String mCourseCover = "";
    private String mCategoryType = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    public void initView() {
        getIntentMsg();
    }

    /**
     * 读取Intent传入的参数
     */
    private void getIntentMsg() {

        // getStringExtra returns null for a missing key, which replaces the "" defaults above; a
        // null title counts as empty in initData and hides the title bar.
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        mAuthor = getIntent().getStringExtra(KEY_AUTHOR);
        mBuyUrl = getIntent().getStringExtra(KEY_BUY_URL);
        mVersion = getIntent().getStringExtra(KEY_VERSION);
        mContent = getIntent().getStringExtra(KEY_CONTENT);
        mCourseCover = getIntent().getStringExtra(KEY_COURSE_COVER);
        mCategoryType = getIntent().getStringExtra(KEY_CATEGORY_TYPE);
        mHasFooter = getIntent().getBooleanExtra(KEY_HAS_FOOT_VIEW, false);

    }

    @Override
    public void initData() {
        //默认放大比列25
        mContentWV.setInitialScale(25);

        //头布局
        // 如果title为空，隐藏顶部
        mTitleBar.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        setTitle(mTitle);


        //底部布局，根据是否有底部显示
        mFootView.setVisibility(mHasFooter ? View.VISIBLE : View.GONE);
        // The labels are filled even when the footer is hidden, each as a localized prefix, a
        // space, then the extra's value.
        mAuthorTv.setText(UiUtils.getString(R.string.text_author) + " " + mAuthor);
        mCategoryTypeTv.setText(UiUtils.getString(R.string.text_cat_type) + " " + mCategoryType);
        mVersionTv.setText(UiUtils.getString(R.string.text_version) + " " + mVersion);
        ImageLoadUtils.loadImage(mActivity, mCourseCoverIm, mCourseCover);
        //加载本身内容

        mContentWV.loadDataWithBaseURL(null, getHtmlData(mContent), "text/html", "utf-8", null);
    }


    /**
     * Wraps a body fragment in a full HTML page whose viewport meta fits the device width and
     * whose style caps images at the page width, e.g. "<p>Hi</p>" becomes
     * "<html><head>…</head><body><p>Hi</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * Receives clicks from both the buy button and the buy-link row, as wired by the view binding;
     * the clicked view is passed in.
     */
    @OnClick({R.id.buy_btn, R.id.buy_link_rl})
    public void onViewClicked(View view) {
        view.getId();
    }


    @Override
    protected void onDestroy() {
        // Clears the content and history, detaches the web view from its parent, then destroys it.
        // The view must still have a parent here, because the cast parent is used without a null
        // check. Setting the field to null makes any later pass skip this block.
        if (mContentWV != null) {
            mContentWV.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mContentWV.clearHistory();

            ((ViewGroup) mContentWV.getParent()).removeView(mContentWV);
            mContentWV.destroy();
            mContentWV = null;
        }
        super.onDestroy();
    }
}
