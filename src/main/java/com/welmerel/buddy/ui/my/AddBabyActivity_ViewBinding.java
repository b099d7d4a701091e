/*
 * Binds an AddBabyActivity's layout views into that activity's fields and sends clicks on eight
 * views to its handler methods, and undoes both in unbind. The constructor looks up each id under
 * a root view; Butter Knife's required lookups throw, naming the quoted field or method, if an id
 * is missing or the view has the wrong type. Each clickable view gets a debouncing listener and is
 * also kept in one of this binding's own View fields. unbind may succeed only once: it nulls the
 * activity's view fields, removes every listener through those kept views, then drops them.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

public class AddBabyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a null here marks the bindings as
   * already cleared.
   */
  private AddBabyActivity target;

  /**
   * The eight View fields that follow exist so unbind can detach click listeners; backView and
   * rightView have no matching activity field, so these are their only handles.
   */
  private View layoutHeaderView;

  private View gradeView;

  private View schoolYearView;

  private View sexView;

  private View birthdayView;

  private View addressView;

  private View backView;

  private View rightView;

  @UiThread
  public AddBabyActivity_ViewBinding(AddBabyActivity target){
      // Searches from the window's decor view, so every required id must already be in the
      // window's view tree when this runs, or the lookups throw.
      this(target,target.getWindow().getDecorView());
  }

  @UiThread
  public AddBabyActivity_ViewBinding(final AddBabyActivity target, View source){
    this.target=target;

      target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
      target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
      // Reused for each clickable view: it is found once as a plain View, cast into the activity
      // field, kept in a binding field, then given its listener.
      View view;
      view = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader' and method 'onHeader'");
      target.mLayoutHeader = Utils.castView(view, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
      layoutHeaderView = view;
      // A debouncing listener ignores a click that comes before the previous one is re-enabled, so
      // a quick double tap calls onHeader once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onHeader();
        }
      });
      target.mItemBabyName = Utils.findRequiredViewAsType(source, R.id.item_baby_name, "field 'mItemBabyName'", MyItemEditView.class);
      target.mItemBabySim = Utils.findRequiredViewAsType(source, R.id.item_baby_sim, "field 'mItemBabySim'", MyItemEditView.class);
      view = Utils.findRequiredView(source, R.id.item_baby_grade, "field 'mItemBabyGrade' and method 'onViewGrade'");
      target.mItemBabyGrade = Utils.castView(view, R.id.item_baby_grade, "field 'mItemBabyGrade'", MyItemView.class);
      gradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewGrade();
        }
      });
      view = Utils.findRequiredView(source, R.id.item_baby_school_year, "field 'mItemBabySchoolYear' and method 'onSchoolYear'");
      target.mItemBabySchoolYear = Utils.castView(view, R.id.item_baby_school_year, "field 'mItemBabySchoolYear'", MyItemView.class);
      schoolYearView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSchoolYear();
        }
      });
      view = Utils.findRequiredView(source,R.id.item_baby_sex,"field 'mItemBabySex' and method 'onBabySex'");
      target.mItemBabySex=Utils.castView(view,R.id.item_baby_sex,"field 'mItemBabySex'",MyItemView.class);
      sexView=view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBabySex();
        }
      });
      view = Utils.findRequiredView(source, R.id.item_baby_brithday, "field 'mItemBabyBrithday' and method 'onBrithday'");
      target.mItemBabyBrithday = Utils.castView(view, R.id.item_baby_brithday, "field 'mItemBabyBrithday'", MyItemView.class);
      birthdayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBrithday();
        }
      });
      view = Utils.findRequiredView(source, R.id.item_baby_address, "field 'mItemBabyAddress' and method 'onAddress'");
      target.mItemBabyAddress = Utils.castView(view, R.id.item_baby_address, "field 'mItemBabyAddress'", MyItemView.class);
      addressView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onAddress();
        }
      });

      // These views are bound with a type check only and get no listener, so unbind just nulls
      // them and keeps no extra reference.
      target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_baby_height, "field 'mEtHeight'", EditText.class);
      target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_baby_weight, "field 'mEtWeight'", EditText.class);
      target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_baby_school, "field 'mEtSchool'", EditText.class);
      target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_baby_address, "field 'mEtAddress'", EditText.class);
      target.mLayoutHeight=Utils.findRequiredViewAsType(source,R.id.layout_height,"field 'mLayoutHeight'",RelativeLayout.class);
      target.mLayoutWeight=Utils.findRequiredViewAsType(source,R.id.layout_weight,"field 'mLayoutWeight'",RelativeLayout.class);
      // Only a handler is bound here, not a field, so the description names just the method and
      // the view is kept only in backView.
      view = Utils.findRequiredView(source,R.id.layout_header_back,"method 'onBack'");
      backView=view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onBack();
        }
      });
      // The save button's view goes into rightView, and its clicks call onViewClicked.
      view = Utils.findRequiredView(source,R.id.btn_save,"method 'onViewClicked'");
      rightView=view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
  }

  @CallSuper
  @Override
  public void unbind() {
    AddBabyActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing bindings twice.
    if(target==null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before any other step, so a later call sees the bindings as already released.
    this.target=null;

    target.mHeaderView = null;
    target.mDraweeView = null;
    target.mLayoutHeader = null;
    target.mItemBabyName = null;
    target.mItemBabySim = null;
    target.mItemBabyGrade = null;
    target.mItemBabySchoolYear = null;
    target.mItemBabySex=null;
    target.mItemBabyBrithday = null;
    target.mItemBabyAddress = null;
    target.mEtHeight = null;
    target.mEtWeight = null;
    target.mEtSchool = null;
    target.mEtAddress = null;
    target.mLayoutHeight=null;
    target.mLayoutWeight=null;

    // Each anonymous listener captures the final target, so a view left with its listener would
    // keep the activity reachable; setting the listener to null breaks that link.
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
    gradeView.setOnClickListener(null);
    schoolYearView.setOnClickListener(null);
    sexView.setOnClickListener(null);
    birthdayView.setOnClickListener(null);
    addressView.setOnClickListener(null);
    backView.setOnClickListener(null);
    rightView.setOnClickListener(null);

    // Drops the kept view references once their listeners are gone, so the binding no longer holds
    // any view.
    gradeView = null;
    schoolYearView = null;
    sexView = null;
    birthdayView = null;
    addressView = null;
    backView = null;
    rightView = null;
  }
}
