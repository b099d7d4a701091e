/*
 * Connects views inside a SelectPictureDialog's window to its fields and sends clicks on the pick,
 * take and cancel views to onViewClicked. unbind reverses this and may run only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class SelectPictureDialog_ViewBinding implements Unbinder {
  private SelectPictureDialog target;

  private View viewPickPhoto;

  private View viewTakePhoto;

  private View viewCancel;

  @UiThread
  public SelectPictureDialog_ViewBinding(SelectPictureDialog target) {
    // With no source given, views are searched in the dialog window's decor view, so the dialog's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPictureDialog_ViewBinding(final SelectPictureDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception naming the field or method when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.linear_dialog_pick_photo, "field 'mLinearDialogPickPhoto' and method 'onViewClicked'");
    target.mLinearDialogPickPhoto = Utils.castView(view, R.id.linear_dialog_pick_photo, "field 'mLinearDialogPickPhoto'", LinearLayout.class);
    viewPickPhoto = view;
    // Each listener filters rapid repeated clicks before forwarding the view to onViewClicked,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_dialog_take_photo, "field 'mLinearDialogTakePhoto' and method 'onViewClicked'");
    target.mLinearDialogTakePhoto = Utils.castView(view, R.id.linear_dialog_take_photo, "field 'mLinearDialogTakePhoto'", LinearLayout.class);
    viewTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cancel view has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching already nulled views.
    SelectPictureDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearDialogPickPhoto = null;
    target.mLinearDialogTakePhoto = null;

    // Listeners are removed so the views no longer reach the dialog.
    viewPickPhoto.setOnClickListener(null);
    viewPickPhoto = null;
    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
