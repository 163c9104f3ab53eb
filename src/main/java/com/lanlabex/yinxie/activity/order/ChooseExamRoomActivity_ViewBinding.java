/*
 * Stores the exam-room list's recycler view and its refresh layout in the activity; `unbind` sets
 * both back to null.
 */
package com.lanlabex.yinxie.activity.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChooseExamRoomActivity_ViewBinding implements Unbinder {
  private ChooseExamRoomActivity target;

  public ChooseExamRoomActivity_ViewBinding(ChooseExamRoomActivity target) {
    // The decor view is the search root, so the activity's layout has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseExamRoomActivity_ViewBinding(ChooseExamRoomActivity target, View source) {
    this.target = target;

    // The field `mRecyclerView` is filled from id `content_list_rv`, and the lookup throws if that
    // view is missing.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_list_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChooseExamRoomActivity target = this.target;
    // Throws on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
