/*
 * Binds GetMedPointActivity's button and label fields to layout ids, and routes the okay and
 * cancel clicks to onClickOkay and onClickCancel through debouncing listeners. The clicked views
 * are kept in okayView and cancelView so that unbind can remove their listeners. A second unbind
 * throws.
 */
package com.brinetra.yiyi.modules.followup.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;

public class GetMedPointActivity_ViewBinding implements Unbinder {
    private GetMedPointActivity target;

    /**
     * Kept so unbind can detach the listeners; cancelView is needed because the cancel button has
     * no field on the activity, only a method.
     */
    private View okayView;
    private View cancelView;

    public GetMedPointActivity_ViewBinding(GetMedPointActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GetMedPointActivity_ViewBinding(final GetMedPointActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so a missing id reports every
        // binding that depends on it.
        view = Utils.findRequiredView(source, R.id.okay, "field 'okay' and method 'onClickOkay'");
        target.okay = Utils.castView(view, R.id.okay, "field 'okay'", Button.class);
        okayView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not post the MedPoint twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOkay(p0);
            }
        });
        target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", LabelTextView.class);
        target.addressLabel = Utils.findRequiredViewAsType(source, R.id.address_label, "field 'addressLabel'", LabelTextView.class);
        target.telephoneLabel = Utils.findRequiredViewAsType(source, R.id.telephone_label, "field 'telephoneLabel'", LabelTextView.class);
        target.descLabel = Utils.findRequiredViewAsType(source, R.id.desc_label, "field 'descLabel'", LabelTextView.class);
        target.dateLabel = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'dateLabel'", LabelTextView.class);
        // Cancel is bound for its click method only; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GetMedPointActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so the check above rejects any later call.
        this.target = null;

        target.okay = null;
        target.nameLabel = null;
        target.addressLabel = null;
        target.telephoneLabel = null;
        target.descLabel = null;
        target.dateLabel = null;

        // Removing the listeners matters because each anonymous listener captures the final
        // target, and the views would otherwise keep the activity reachable after unbind.
        okayView.setOnClickListener(null);
        okayView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
