/*
 * Shows a vertical list of HomeContentBean items in a RecyclerView through
 * MusicInformationAdapter, reading a "status" string from its arguments. getInstance keeps one
 * shared instance, created on first use with an empty status, and onDestroy drops it so the next
 * call builds a fresh one. initView needs mContentList_RV to be bound already, and it fills mList
 * through initData before the adapter is created.
 */
package com.lanlabex.yinxie.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.adapter.MusicInformationAdapter;
import com.lanlabex.yinxie.base.BaseFragment;
import com.lanlabex.yinxie.bean.HomeContentBean;

import java.util.ArrayList;
import java.util.List;

public class MusicInformationFragment extends BaseFragment {
    /**
     * Set from the "status" argument in initView.
     */
    private String mStatus;
    private MusicInformationAdapter mInfoAdapter;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.content_list_rv)
    RecyclerView mContentList_RV;
    /**
     * Created at field initialisation so it is never null when passed to the adapter.
     */
    private List<HomeContentBean> mList = new ArrayList<HomeContentBean>();

    /**
     * The first call creates an instance with status "" and caches it, and later calls return that
     * same object until onDestroy clears it.
     */
    public static MusicInformationFragment getInstance() {
        if (mInstance == null) {
            mInstance = newInstance("");
        }
        return mInstance;
    }

    private static MusicInformationFragment mInstance;

    /**
     * Putting status in the arguments Bundle lets it survive when the framework recreates the
     * fragment; instances made here are not cached in mInstance.
     */
    public static MusicInformationFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        MusicInformationFragment fragment = new MusicInformationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_music_information, null);
    }

    @Override
    protected void initView() {
        // getArguments is non-null only because newInstance always sets it; a fragment built
        // directly with the constructor would fail here.
        mStatus = getArguments().getString("status");
        // Runs before the adapter is built, so anything added to mList is shown on the first
        // layout.
        initData();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mInfoAdapter = new MusicInformationAdapter(getActivity(), R.layout.item_music_information, mList);
        mContentList_RV.setLayoutManager(mLayoutManager);
        mContentList_RV.setAdapter(mInfoAdapter);
        mInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    private void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is cleared only when it points at this object, so destroying an instance made
        // directly by newInstance leaves the shared one in place.
        if (mInstance == this) mInstance = null;
    }

}
