/*
 * Profile screen: shows the app version, loads the user's avatar and account name through
 * UserInfoPresenter, and sends taps on six views to notice, score, certificate and web pages, or
 * to logout. The static fragment field holds the most recently created instance, and getInstance
 * reuses it. Logout fires a server request, clears local login state and finishes the host
 * activity without waiting for the reply.
 */
package com.lanlabex.yinxie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.ScoreQueryActivity;
import com.lanlabex.yinxie.activity.my.MyCertificateActivity;
import com.lanlabex.yinxie.activity.my.NoticeListActivity;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.bean.UserInfoBean;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;
import com.lanlabex.yinxie.presenter.UserInfoPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.ImageLoader;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;

import okhttp3.Call;

public class MyFragment extends BaseFragment {
    @BindView(R.id.version)
    TextView versionT;
    /**
     * Overwritten by every newInstance call, so it always refers to the latest instance.
     */
    public static MyFragment fragment;
    @BindView(R.id.head_iv)
    CustomRoundImageView mHeadIv;
    @BindView(R.id.name_tv)
    TextView mNameTv;

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns the cached instance if there is one; otherwise it creates one and caches it through
     * newInstance.
     */
    public static MyFragment getInstance() {
        if (fragment != null) {
            return fragment;
        } else {
            return newInstance();
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my, null);
    }

    @Override
    protected void initView() {
        // Shows the version name held by the application object, with a "V" prefix.
        versionT.setText("V" + AppApplication.mContext.mVersionName);
        getUserData();
    }

    private void getUserData() {
        // Only success touches the views, so on error the header image and name keep their layout
        // defaults.
        UserInfoPresenter presenter = new UserInfoPresenter(mActivity, new ISimpleCallBackView<UserInfoBean>() {
            @Override
            public void success(UserInfoBean userInfoBean) {
                ImageLoader.loadImage(mHeadIv,userInfoBean.getAvatarPic());
                mNameTv.setText(userInfoBean.getAccount());
            }

            @Override
            public void error(String msg) {

            }
        });
        presenter.request();
    }

    /**
     * One handler for all six ids; the switch selects the target screen or action by the clicked
     * view's id.
     */
    @OnClick({R.id.achievement_view, R.id.certificate_view, R.id.msg_view,  R.id.contact_us_view, R.id.enrol_view,R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.msg_view:
                Intent it2 = new Intent(mActivity, NoticeListActivity.class);
                startActivity(it2);
                break;
            case R.id.achievement_view:
                Intent it6 = new Intent(getActivity(), ScoreQueryActivity.class);
                it6.putExtra("","");
                startActivity(it6);
                break;
            case R.id.certificate_view:
                Intent it = new Intent(mActivity, MyCertificateActivity.class);
                startActivity(it);
                break;
            case R.id.contact_us_view:
                Intent it4 = new Intent();
                it4.setClass(mActivity, NormalWebActivity.class);
                // NormalWebActivity reads the page address from the "url" extra.
                it4.putExtra("url", "https://sign.example/web/basic.html#/ContactUs");
                startActivity(it4);
                break;
            case R.id.enrol_view:
                Intent it5 = new Intent(mActivity, NormalWebActivity.class);
                it5.putExtra("url", "https://sign.example/web/sign.html#/signInfo/list?backType=close");
                startActivity(it5);
                break;
            // logout only starts the request, then LoginUtils clears local state at once and the
            // activity is closed.
            case R.id.logout:
                logout();
                LoginUtils.logout(mActivity);
                ((Activity) mActivity).finish();
                break;
        }
    }

    private void logout() {
        // Tagging the request with this fragment lets OkGo find or cancel it by that tag.
        PostRequest postRequest = OkGo.post("https://sign.example/api/app/loginOut")
                .tag(this);
        postRequest.execute(new NormalCallBack(getActivity()) {
            @Override
            public void onSuccessUI(DResponse response, Call call) {
                response.isSuccess();
            }
        });
    }
}
