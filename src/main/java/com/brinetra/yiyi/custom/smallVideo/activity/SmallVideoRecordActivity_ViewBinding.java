/*
 * Connects the activity's view fields to views in its layout and wires its two click handlers. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument
 * constructor looks up each required view by id and casts it to the field's type. It keeps the
 * back and record views so that unbind can detach their listeners. Taps on those two views go
 * through DebouncingOnClickListener to onClickBack and onClickRecord. unbind clears every field
 * and listener once; a second call throws IllegalStateException.
 */
package com.brinetra.yiyi.custom.smallVideo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;

public class SmallVideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings are already cleared.
   */
  private SmallVideoRecordActivity target;

  /**
   * Holds the back view so unbind can remove its click listener.
   */
  private View view2131297253;

  /**
   * Holds the record-controller view so unbind can remove its click listener.
   */
  private View view2131297030;

  /**
   * The decor view is used as the root so ids are found anywhere in the window's content.
   */
  public SmallVideoRecordActivity_ViewBinding(SmallVideoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SmallVideoRecordActivity_ViewBinding(final SmallVideoRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the description string names the field and
    // method for that failure's message.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClickBack'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131297253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBack(clicked);
      }
    });
    target.recordCameraLed = Utils.findRequiredViewAsType(source, R.id.record_camera_led, "field 'recordCameraLed'", CheckBox.class);
    target.recordCameraSwitcher = Utils.findRequiredViewAsType(source, R.id.record_camera_switcher, "field 'recordCameraSwitcher'", CheckBox.class);
    target.titleNext = Utils.findRequiredViewAsType(source, R.id.title_next, "field 'titleNext'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The view with this id must be a MovieRecorderView, or the cast fails.
    target.movieView = Utils.findRequiredViewAsType(source, R.id.movie_view, "field 'movieView'", MovieRecorderView.class);
    target.recordFocusing = Utils.findRequiredViewAsType(source, R.id.record_focusing, "field 'recordFocusing'", ImageView.class);
    target.question = Utils.findRequiredViewAsType(source, R.id.question, "field 'question'", TextView.class);
    target.cameraLayout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'cameraLayout'", RelativeLayout.class);
    target.recordDelete = Utils.findRequiredViewAsType(source, R.id.record_delete, "field 'recordDelete'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.record_controller, "field 'recordController' and method 'onClickRecord'");
    target.recordController = Utils.castView(view, R.id.record_controller, "field 'recordController'", TextView.class);
    view2131297030 = view;
    // The debouncing listener stops a quick double tap from arriving as two toggles, which would
    // start and then at once stop recording.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRecord(clicked);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and nulled before any clearing, so a repeated call sees null and throws.
    SmallVideoRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.recordCameraLed = null;
    target.recordCameraSwitcher = null;
    target.titleNext = null;
    target.titleLayout = null;
    target.movieView = null;
    target.recordFocusing = null;
    target.question = null;
    target.cameraLayout = null;
    target.recordDelete = null;
    target.recordController = null;
    target.bottomLayout = null;

    // The listeners are removed so the views no longer hold handlers that call into the activity.
    view2131297253.setOnClickListener(null);
    view2131297253 = null;
    view2131297030.setOnClickListener(null);
    view2131297030 = null;
  }
}
