/*
 * Binds the five label views and the Baidu MapView of a MapActivity from a root view. unbind nulls
 * them all and fails if called twice.
 */
package com.brinetra.yiyi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.brinetra.yiyi.custom.label.LabelTextView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails at bind time instead of
   * leaving a null field.
   */
  public MapActivity_ViewBinding(MapActivity target, View source) {
    this.target = target;

    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", LabelTextView.class);
    target.addressLabel = Utils.findRequiredViewAsType(source, R.id.address_label, "field 'addressLabel'", LabelTextView.class);
    target.telephoneLabel = Utils.findRequiredViewAsType(source, R.id.telephone_label, "field 'telephoneLabel'", LabelTextView.class);
    target.descLabel = Utils.findRequiredViewAsType(source, R.id.desc_label, "field 'descLabel'", LabelTextView.class);
    target.dateLabel = Utils.findRequiredViewAsType(source, R.id.date_label, "field 'dateLabel'", LabelTextView.class);
    // mapView is bound together with the labels, so MapActivity's initMap can use it straight away
    // in initAllMembersView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.nameLabel = null;
    target.addressLabel = null;
    target.telephoneLabel = null;
    target.descLabel = null;
    target.dateLabel = null;
    target.mapView = null;
  }
}
