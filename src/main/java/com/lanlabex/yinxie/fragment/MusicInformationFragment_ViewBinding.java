/*
 * Butter Knife binding for MusicInformationFragment: the constructor finds content_list_rv in the
 * source view and assigns it to mContentList_RV, failing if it is missing or is not a
 * RecyclerView. unbind nulls that field and the target, and a second call throws
 * IllegalStateException.
 */
package com.lanlabex.yinxie.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class MusicInformationFragment_ViewBinding implements Unbinder {
    private MusicInformationFragment target;

    public MusicInformationFragment_ViewBinding(MusicInformationFragment target, View source) {
        this.target = target;

        target.mContentList_RV = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'mContentList_RV'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MusicInformationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentList_RV = null;
    }
}
