/*
 * Binds each view field of FollowListLiverDetailsActivity to its layout id and clears them again
 * on unbind. The one-argument constructor binds against the window's decor view, so the content
 * view must already be set. The two-argument constructor does the lookups, and each lookup throws
 * if the id is missing from the layout or the view has another type. unbind clears target first,
 * so a second call throws; it then nulls every field it set.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.ImageTextView.TImageBTextView;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.modules.myinfor.view.CircleImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class FollowListLiverDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here marks the bindings as already cleared.
     */
    private FollowListLiverDetailsActivity target;

    public FollowListLiverDetailsActivity_ViewBinding(FollowListLiverDetailsActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // layout can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public FollowListLiverDetailsActivity_ViewBinding(FollowListLiverDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException that quotes the given description
        // when the id is absent or the view is not of the requested class, so a layout change
        // shows up at bind time and not later as a null field.
        target.head = Utils.findRequiredViewAsType(source, R.id.my_photo_iv, "field 'head'", CircleImageView.class);
        target.patientName = Utils.findRequiredViewAsType(source, R.id.patien_name_tv, "field 'patientName'", TextView.class);
        target.patientNumber = Utils.findRequiredViewAsType(source, R.id.patien_number_tv, "field 'patientNumber'", TextView.class);
        target.patientProjectName = Utils.findRequiredViewAsType(source, R.id.patien_project_tv, "field 'patientProjectName'", TextView.class);
        target.patientAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'patientAge'", TextView.class);
        target.patientPhone = Utils.findRequiredViewAsType(source, R.id.patien_phone_tv, "field 'patientPhone'", TImageBTextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.patien_location_tv, "field 'location'", TImageBTextView.class);
        target.ctCheckTime = Utils.findRequiredViewAsType(source, R.id.liver_imaging_check_time, "field 'ctCheckTime'", TextView.class);
        target.liverCheckTime = Utils.findRequiredViewAsType(source, R.id.liver_tests_time, "field 'liverCheckTime'", TextView.class);
        // Field names and ids do not match one to one. suggest is bound to liver_suggest_time,
        // while confirmSuggest is bound to R.id.suggest.
        target.suggest = Utils.findRequiredViewAsType(source, R.id.liver_suggest_time, "field 'suggest'", TextView.class);
        target.ctState = Utils.findRequiredViewAsType(source, R.id.ct_state, "field 'ctState'", TextView.class);
        target.ctStateIcon = Utils.findRequiredViewAsType(source, R.id.ct_state_icon, "field 'ctStateIcon'", ImageView.class);
        target.ctListView = Utils.findRequiredViewAsType(source, R.id.ct_list, "field 'ctListView'", RecyclerView.class);
        target.liverState = Utils.findRequiredViewAsType(source, R.id.liver_state, "field 'liverState'", TextView.class);
        target.liverStateIcon = Utils.findRequiredViewAsType(source, R.id.liver_state_icon, "field 'liverStateIcon'", ImageView.class);
        target.liverListView = Utils.findRequiredViewAsType(source, R.id.rv_liver_list, "field 'liverListView'", RecyclerView.class);
        target.videoState = Utils.findRequiredViewAsType(source, R.id.video_state, "field 'videoState'", TextView.class);
        target.videoStateIcon = Utils.findRequiredViewAsType(source, R.id.video_state_icon, "field 'videoStateIcon'", ImageView.class);
        target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", LabelTextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", LabelTextView.class);
        // Only the field is bound here; its click behaviour is attached by the activity through
        // videoClick once data has loaded.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_btn, "field 'videoView'", RoundedImageView.class);
        target.confirmStateView = Utils.findRequiredViewAsType(source, R.id.confirm_state, "field 'confirmStateView'", TextView.class);
        target.confirmSuggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'confirmSuggest'", TextView.class);
        target.ctBg = Utils.findRequiredViewAsType(source, R.id.ct_bg, "field 'ctBg'", RelativeLayout.class);
        target.liverBg = Utils.findRequiredViewAsType(source, R.id.liver_bg, "field 'liverBg'", RelativeLayout.class);
        target.videoBg = Utils.findRequiredViewAsType(source, R.id.video_bg, "field 'videoBg'", RelativeLayout.class);
        // No type is given because splitLine is declared as a plain View, so no cast check is
        // needed.
        target.splitLine = Utils.findRequiredView(source, R.id.split_line, "field 'splitLine'");
        target.liverTextLayout = Utils.findRequiredViewAsType(source, R.id.liver_tests_ll, "field 'liverTextLayout'", LinearLayout.class);
        target.doctorComment = Utils.findRequiredViewAsType(source, R.id.doctor_comment, "field 'doctorComment'", TextView.class);
    }

    @Override
    public void unbind() {
        FollowListLiverDetailsActivity target = this.target;
        // A second unbind fails loudly instead of silently nulling an activity that is already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the null check above catches any later call.
        this.target = null;

        // Only the activity's references are dropped; no listeners were set in this binding, so
        // there are none to remove.
        target.head = null;
        target.patientName = null;
        target.patientNumber = null;
        target.patientProjectName = null;
        target.patientAge = null;
        target.patientPhone = null;
        target.location = null;
        target.ctCheckTime = null;
        target.liverCheckTime = null;
        target.suggest = null;
        target.ctState = null;
        target.ctStateIcon = null;
        target.ctListView = null;
        target.liverState = null;
        target.liverStateIcon = null;
        target.liverListView = null;
        target.videoState = null;
        target.videoStateIcon = null;
        target.question = null;
        target.time = null;
        target.videoView = null;
        target.confirmStateView = null;
        target.confirmSuggest = null;
        target.ctBg = null;
        target.liverBg = null;
        target.videoBg = null;
        target.splitLine = null;
        target.liverTextLayout = null;
        target.doctorComment = null;
    }
}
