/*
 * Binds ExamVideoCollectActivity's view fields and click handlers to views found under a root
 * view, then releases them in unbind. The constructor looks up each required view by id, casts it
 * into the activity's field, and points the search and institution buttons at onViewClicked
 * through debouncing listeners. It keeps references to those two buttons so unbind can detach
 * their listeners and clear every field. Calling unbind a second time throws.
 */
package com.lanlabex.yinxie.activity.collection;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlabex.yinxie.R;

public class ExamVideoCollectActivity_ViewBinding implements Unbinder {
    private ExamVideoCollectActivity target;
    private View searchTvView;
    private View checkInstitutionsView;

    public ExamVideoCollectActivity_ViewBinding(ExamVideoCollectActivity target) {
        // With no root given, lookups start from the activity window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ExamVideoCollectActivity_ViewBinding(final ExamVideoCollectActivity target, View source) {
        this.target = target;

        target.mContent_RV = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContent_RV'", RecyclerView.class);
        // A single lookup serves both the field and the click handler; the description string
        // names both in any missing-view error.
        View view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onViewClicked'");
        target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
        this.searchTvView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so fast double taps give one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.bottom_bg, "field 'mBottomBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.check_institutions, "field 'mCheckInstitutions' and method 'onViewClicked'");
        target.mCheckInstitutions = Utils.castView(view, R.id.check_institutions, "field 'mCheckInstitutions'", TextView.class);
        this.checkInstitutionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    public void unbind() {
        ExamVideoCollectActivity target = this.target;
        // The target is nulled on the first call, so a second call is caught here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mContent_RV = null;
        target.mSearchTv = null;
        target.mSearchEt = null;
        target.mBottomBg = null;
        target.mCheckInstitutions = null;
        // Listeners are detached before the references are dropped, so the buttons no longer call
        // back into the finished activity.
        this.searchTvView.setOnClickListener(null);
        this.searchTvView = null;
        this.checkInstitutionsView.setOnClickListener(null);
        this.checkInstitutionsView = null;
    }
}
