/*
 * Connects MessageOpenActivity to its six disclosure rows. The constructor finds each required
 * view, casts it into the activity's matching field, and attaches a debouncing click listener that
 * forwards to onViewClicked. It also keeps each view so that unbind can later detach the listener.
 * unbind can run only once; it clears both the activity's fields and the listeners.
 */
package com.valdedex.main.business.messageOpen;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdedex.R;

public class MessageOpenActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; that null value is how a second unbind call is
   * detected.
   */
  private MessageOpenActivity target;

  /**
   * One field is kept per row, used only so unbind can remove that row's listener.
   */
  private View view2131296894;

  private View view2131296961;

  private View view2131296948;

  private View view2131296893;

  private View view2131296897;

  private View view2131296929;

  /**
   * Searches the whole window, so the activity's content view must already be set.
   */
  public MessageOpenActivity_ViewBinding(MessageOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageOpenActivity_ViewBinding(final MessageOpenActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent. Its message names both the field and the
    // click method that needed the id.
    view = Utils.findRequiredView(source, R.id.ll_gongkaizhinan, "field 'llGongkaizhinan' and method 'onViewClicked'");
    target.llGongkaizhinan = Utils.castView(view, R.id.ll_gongkaizhinan, "field 'llGongkaizhinan'", LinearLayout.class);
    view2131296894 = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been reset,
    // so a quick double tap navigates only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked can tell the six rows apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhudonggongkai, "field 'llZhudonggongkai' and method 'onViewClicked'");
    target.llZhudonggongkai = Utils.castView(view, R.id.ll_zhudonggongkai, "field 'llZhudonggongkai'", LinearLayout.class);
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shenqinggongkai, "field 'llShenqinggongkai' and method 'onViewClicked'");
    target.llShenqinggongkai = Utils.castView(view, R.id.ll_shenqinggongkai, "field 'llShenqinggongkai'", LinearLayout.class);
    view2131296948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gonggaogongshi, "field 'llGonggaogongshi' and method 'onViewClicked'");
    target.llGonggaogongshi = Utils.castView(view, R.id.ll_gonggaogongshi, "field 'llGonggaogongshi'", LinearLayout.class);
    view2131296893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_huanpinggongshi, "field 'llHuanpinggongshi' and method 'onViewClicked'");
    target.llHuanpinggongshi = Utils.castView(view, R.id.ll_huanpinggongshi, "field 'llHuanpinggongshi'", LinearLayout.class);
    view2131296897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lianghuibanli, "field 'llLianghuibanli' and method 'onViewClicked'");
    target.llLianghuibanli = Utils.castView(view, R.id.ll_lianghuibanli, "field 'llLianghuibanli'", LinearLayout.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessageOpenActivity target = this.target;
    // Calling unbind a second time is an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails on the check above.
    this.target = null;

    // Nulls the activity's row fields so that it stops holding the views.
    target.llGongkaizhinan = null;
    target.llZhudonggongkai = null;
    target.llShenqinggongkai = null;
    target.llGonggaogongshi = null;
    target.llHuanpinggongshi = null;
    target.llLianghuibanli = null;

    // Each anonymous listener captures the target activity; removing it stops the view from
    // referencing the activity after unbind.
    view2131296894.setOnClickListener(null);
    view2131296894 = null;
    view2131296961.setOnClickListener(null);
    view2131296961 = null;
    view2131296948.setOnClickListener(null);
    view2131296948 = null;
    view2131296893.setOnClickListener(null);
    view2131296893 = null;
    view2131296897.setOnClickListener(null);
    view2131296897 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
  }
}
