package com.brinetra.yiyi.modules.im.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.xlistview.NewXlistView;

/**
 * Binds ChatActivity's send button, text field and list by id, and routes clicks on the button to
 * onClickSendBtn. The single-argument constructor uses the window's decor view as the root to
 * search. The button view is kept in `sendBtnView` so unbind can remove its listener. unbind
 * clears the target's fields and throws if called twice.
 */
public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View sendBtnView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onClickSendBtn'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    sendBtnView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // sends only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendBtn(p0);
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mEditText'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.chatlist, "field 'list'", NewXlistView.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendBtn = null;
    target.mEditText = null;
    target.list = null;

    // Removing the listener frees the button's reference to the activity through the click
    // callback.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
  }
}
