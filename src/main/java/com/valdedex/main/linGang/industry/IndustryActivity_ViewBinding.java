/*
 * Wires fifty views of an IndustryActivity to its fields and to one click handler, and undoes that
 * wiring. A constructor looks up each id under a root view, casts it to the field's widget type
 * and stores it on the activity. It also keeps a private copy of the view and sets a debouncing
 * listener that passes the tapped view to target.onViewClicked. unbind may run once; it clears the
 * fifty activity fields, then removes every listener through the private copies. Because all fifty
 * listeners call one method, the activity can tell taps apart only by the View argument it
 * receives.
 */
package com.valdedex.main.linGang.industry;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdedex.R;

public class IndustryActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, so a second unbind call finds it null and
   * throws.
   */
  private IndustryActivity target;

  /**
   * This and the View fields below hold the bound views themselves, one per lookup, so unbind can
   * still reach them after the activity's fields are nulled. Their suffixes do not follow binding
   * order: view2131362036 is filled second, before view2131362030.
   */
  private View view2131362029;

  private View view2131362036;

  private View view2131362030;

  private View view2131362031;

  private View view2131362032;

  private View view2131362055;

  private View view2131362081;

  private View view2131362082;

  private View view2131362083;

  private View view2131362084;

  private View view2131362085;

  private View view2131362086;

  private View view2131362087;

  private View view2131362088;

  private View view2131362089;

  private View view2131362090;

  private View view2131362091;

  private View view2131362092;

  private View view2131362093;

  private View view2131362094;

  private View view2131362095;

  private View view2131362096;

  private View view2131362097;

  private View view2131362098;

  private View view2131362099;

  private View view2131362100;

  private View view2131362101;

  private View view2131362102;

  private View view2131362103;

  private View view2131362104;

  private View view2131362105;

  private View view2131362106;

  private View view2131362107;

  private View view2131362108;

  private View view2131362109;

  private View view2131362110;

  private View view2131362111;

  private View view2131362112;

  private View view2131362113;

  private View view2131362114;

  private View view2131362115;

  private View view2131362116;

  private View view2131362117;

  private View view2131362118;

  private View view2131362119;

  private View view2131362120;

  private View view2131362121;

  private View view2131362122;

  private View view2131362123;

  private View view2131362124;

  /**
   * Binds against the window's decor view, so every required id must be in the activity's window.
   * Call it only after the content view is set, or the first lookup throws.
   */
  public IndustryActivity_ViewBinding(IndustryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main binding path. The final target is captured by every listener below, so the activity stays
   * reachable from these views until unbind removes the listeners. One local view variable is
   * reused for all fifty lookups.
   */
  public IndustryActivity_ViewBinding(final IndustryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, with a message naming the field and
    // onViewClicked. castView then throws if the view found is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_custom_left_arrow, "field 'ivCustomLeftArrow' and method 'onViewClicked'");
    target.ivCustomLeftArrow = Utils.castView(view, R.id.iv_custom_left_arrow, "field 'ivCustomLeftArrow'", ImageView.class);
    // Kept in view2131362029 so unbind can remove this listener; the activity field alone will not
    // do, because unbind nulls it first.
    view2131362029 = view;
    // The debouncing listener ignores a click that comes before its posted re-enable step has run
    // on the main thread. That state is shared by every such listener, so two near-simultaneous
    // taps on different views here give one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped view, passed on unchanged; onViewClicked has to branch on it.
        target.onViewClicked(p0);
      }
    });
    // The share icon is cast to ImageView. Its copy, view2131362036, is the second listener
    // removed in unbind, matching this binding order.
    view = Utils.findRequiredView(source, R.id.iv_custom_right_share, "field 'ivCustomRightShare' and method 'onViewClicked'");
    target.ivCustomRightShare = Utils.castView(view, R.id.iv_custom_right_share, "field 'ivCustomRightShare'", ImageView.class);
    view2131362036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The right header action is bound twice, as this ImageView and the TextView below. Both call
    // the same handler, each with its own View argument.
    view = Utils.findRequiredView(source, R.id.iv_custom_right_certain, "field 'ivCustomRightCertain' and method 'onViewClicked'");
    target.ivCustomRightCertain = Utils.castView(view, R.id.iv_custom_right_certain, "field 'ivCustomRightCertain'", ImageView.class);
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A failed cast here throws out of the constructor after four views are already wired; their
    // listeners stay set and no binding object is returned to unbind them.
    view = Utils.findRequiredView(source, R.id.tv_custom_right_certain, "field 'tvCustomRightCertain' and method 'onViewClicked'");
    target.tvCustomRightCertain = Utils.castView(view, R.id.tv_custom_right_certain, "field 'tvCustomRightCertain'", TextView.class);
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Setting a click listener makes even the title TextView clickable, so taps on the title reach
    // onViewClicked like taps on any button.
    view = Utils.findRequiredView(source, R.id.tv_custom_title, "field 'tvCustomTitle' and method 'onViewClicked'");
    target.tvCustomTitle = Utils.castView(view, R.id.tv_custom_title, "field 'tvCustomTitle'", TextView.class);
    view2131362032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewStatus skips castView because the field is a plain View, so any widget type with this id
    // is accepted. It still gets a listener.
    view = Utils.findRequiredView(source, R.id.view_status, "field 'viewStatus' and method 'onViewClicked'");
    target.viewStatus = view;
    view2131362055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The seven CardViews are bound out of numeric order (One, Three, Four, Five, Seven, Six,
    // Two). When several ids are missing, the first one met in this order is the one reported.
    view = Utils.findRequiredView(source, R.id.industry_cardview_one, "field 'industryCardviewOne' and method 'onViewClicked'");
    // castView checks against the imported support-library CardView, so the layout must use that
    // class or a subclass of it.
    target.industryCardviewOne = Utils.castView(view, R.id.industry_cardview_one, "field 'industryCardviewOne'", CardView.class);
    view2131362081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Images One to Four are bound one after another, into view2131362082 to view2131362085.
    view = Utils.findRequiredView(source, R.id.iv_industry_one, "field 'ivIndustryOne' and method 'onViewClicked'");
    target.ivIndustryOne = Utils.castView(view, R.id.iv_industry_one, "field 'ivIndustryOne'", ImageView.class);
    view2131362082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // As with the header views, a wrong type for this id throws here and leaves the earlier views
    // wired.
    view = Utils.findRequiredView(source, R.id.iv_industry_two, "field 'ivIndustryTwo' and method 'onViewClicked'");
    target.ivIndustryTwo = Utils.castView(view, R.id.iv_industry_two, "field 'ivIndustryTwo'", ImageView.class);
    view2131362083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_industry_three, "field 'ivIndustryThree' and method 'onViewClicked'");
    target.ivIndustryThree = Utils.castView(view, R.id.iv_industry_three, "field 'ivIndustryThree'", ImageView.class);
    view2131362084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_industry_four, "field 'ivIndustryFour' and method 'onViewClicked'");
    target.ivIndustryFour = Utils.castView(view, R.id.iv_industry_four, "field 'ivIndustryFour'", ImageView.class);
    view2131362085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Card Three comes straight after image Four, and card Two is bound last among the cards, just
    // after image Eight.
    view = Utils.findRequiredView(source, R.id.industry_cardview_three, "field 'industryCardviewThree' and method 'onViewClicked'");
    target.industryCardviewThree = Utils.castView(view, R.id.industry_cardview_three, "field 'industryCardviewThree'", CardView.class);
    view2131362086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_cardview_four, "field 'industryCardviewFour' and method 'onViewClicked'");
    target.industryCardviewFour = Utils.castView(view, R.id.industry_cardview_four, "field 'industryCardviewFour'", CardView.class);
    view2131362087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Image Five falls between cards Four and Five. unbind nulls ivIndustryFive in the same place,
    // so the two lists line up one for one.
    view = Utils.findRequiredView(source, R.id.iv_industry_five, "field 'ivIndustryFive' and method 'onViewClicked'");
    target.ivIndustryFive = Utils.castView(view, R.id.iv_industry_five, "field 'ivIndustryFive'", ImageView.class);
    view2131362088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_cardview_five, "field 'industryCardviewFive' and method 'onViewClicked'");
    target.industryCardviewFive = Utils.castView(view, R.id.industry_cardview_five, "field 'industryCardviewFive'", CardView.class);
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Images Six and Seven are bound back to back, into view2131362090 and view2131362091.
    view = Utils.findRequiredView(source, R.id.iv_industry_six, "field 'ivIndustrySix' and method 'onViewClicked'");
    target.ivIndustrySix = Utils.castView(view, R.id.iv_industry_six, "field 'ivIndustrySix'", ImageView.class);
    view2131362090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_industry_seven, "field 'ivIndustrySeven' and method 'onViewClicked'");
    target.ivIndustrySeven = Utils.castView(view, R.id.iv_industry_seven, "field 'ivIndustrySeven'", ImageView.class);
    view2131362091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Card Seven is bound before card Six, so their holders view2131362092 and view2131362093 are
    // in the reverse of their names' order.
    view = Utils.findRequiredView(source, R.id.industry_cardview_seven, "field 'industryCardviewSeven' and method 'onViewClicked'");
    target.industryCardviewSeven = Utils.castView(view, R.id.industry_cardview_seven, "field 'industryCardviewSeven'", CardView.class);
    view2131362092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_cardview_six, "field 'industryCardviewSix' and method 'onViewClicked'");
    target.industryCardviewSix = Utils.castView(view, R.id.industry_cardview_six, "field 'industryCardviewSix'", CardView.class);
    view2131362093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Image Eight is the last image bound before the row layouts; images Nine and Ten wait until
    // the end.
    view = Utils.findRequiredView(source, R.id.iv_industry_eight, "field 'ivIndustryEight' and method 'onViewClicked'");
    target.ivIndustryEight = Utils.castView(view, R.id.iv_industry_eight, "field 'ivIndustryEight'", ImageView.class);
    view2131362094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.industry_cardview_two, "field 'industryCardviewTwo' and method 'onViewClicked'");
    target.industryCardviewTwo = Utils.castView(view, R.id.industry_cardview_two, "field 'industryCardviewTwo'", CardView.class);
    view2131362095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The LinearLayout rows start here: seven top-level rows, llIndustryOne to llIndustrySeven,
    // stored in view2131362096 to view2131362102.
    view = Utils.findRequiredView(source, R.id.ll_industry_one, "field 'llIndustryOne' and method 'onViewClicked'");
    target.llIndustryOne = Utils.castView(view, R.id.ll_industry_one, "field 'llIndustryOne'", LinearLayout.class);
    view2131362096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_two, "field 'llIndustryTwo' and method 'onViewClicked'");
    target.llIndustryTwo = Utils.castView(view, R.id.ll_industry_two, "field 'llIndustryTwo'", LinearLayout.class);
    view2131362097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_three, "field 'llIndustryThree' and method 'onViewClicked'");
    target.llIndustryThree = Utils.castView(view, R.id.ll_industry_three, "field 'llIndustryThree'", LinearLayout.class);
    view2131362098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_four, "field 'llIndustryFour' and method 'onViewClicked'");
    target.llIndustryFour = Utils.castView(view, R.id.ll_industry_four, "field 'llIndustryFour'", LinearLayout.class);
    view2131362099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_five, "field 'llIndustryFive' and method 'onViewClicked'");
    target.llIndustryFive = Utils.castView(view, R.id.ll_industry_five, "field 'llIndustryFive'", LinearLayout.class);
    view2131362100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_six, "field 'llIndustrySix' and method 'onViewClicked'");
    target.llIndustrySix = Utils.castView(view, R.id.ll_industry_six, "field 'llIndustrySix'", LinearLayout.class);
    view2131362101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_seven, "field 'llIndustrySeven' and method 'onViewClicked'");
    target.llIndustrySeven = Utils.castView(view, R.id.ll_industry_seven, "field 'llIndustrySeven'", LinearLayout.class);
    view2131362102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Eighteen sub-rows follow, named by row and position: three each under One to Four and two
    // each under Five to Seven. They are held in view2131362103 to view2131362120.
    view = Utils.findRequiredView(source, R.id.ll_industry_one_one, "field 'llIndustryOneOne' and method 'onViewClicked'");
    target.llIndustryOneOne = Utils.castView(view, R.id.ll_industry_one_one, "field 'llIndustryOneOne'", LinearLayout.class);
    view2131362103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_one_two, "field 'llIndustryOneTwo' and method 'onViewClicked'");
    target.llIndustryOneTwo = Utils.castView(view, R.id.ll_industry_one_two, "field 'llIndustryOneTwo'", LinearLayout.class);
    view2131362104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_one_three, "field 'llIndustryOneThree' and method 'onViewClicked'");
    target.llIndustryOneThree = Utils.castView(view, R.id.ll_industry_one_three, "field 'llIndustryOneThree'", LinearLayout.class);
    view2131362105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_two_one, "field 'llIndustryTwoOne' and method 'onViewClicked'");
    target.llIndustryTwoOne = Utils.castView(view, R.id.ll_industry_two_one, "field 'llIndustryTwoOne'", LinearLayout.class);
    view2131362106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_two_two, "field 'llIndustryTwoTwo' and method 'onViewClicked'");
    target.llIndustryTwoTwo = Utils.castView(view, R.id.ll_industry_two_two, "field 'llIndustryTwoTwo'", LinearLayout.class);
    view2131362107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_two_three, "field 'llIndustryTwoThree' and method 'onViewClicked'");
    target.llIndustryTwoThree = Utils.castView(view, R.id.ll_industry_two_three, "field 'llIndustryTwoThree'", LinearLayout.class);
    view2131362108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Sub-rows share the handler with their parent rows. If a sub-row sits inside a row, a tap is
    // handled by the sub-row's listener, since a view handles its own clicks.
    view = Utils.findRequiredView(source, R.id.ll_industry_three_one, "field 'llIndustryThreeOne' and method 'onViewClicked'");
    target.llIndustryThreeOne = Utils.castView(view, R.id.ll_industry_three_one, "field 'llIndustryThreeOne'", LinearLayout.class);
    view2131362109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_three_two, "field 'llIndustryThreeTwo' and method 'onViewClicked'");
    target.llIndustryThreeTwo = Utils.castView(view, R.id.ll_industry_three_two, "field 'llIndustryThreeTwo'", LinearLayout.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_three_three, "field 'llIndustryThreeThree' and method 'onViewClicked'");
    target.llIndustryThreeThree = Utils.castView(view, R.id.ll_industry_three_three, "field 'llIndustryThreeThree'", LinearLayout.class);
    view2131362111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_four_one, "field 'llIndustryFourOne' and method 'onViewClicked'");
    target.llIndustryFourOne = Utils.castView(view, R.id.ll_industry_four_one, "field 'llIndustryFourOne'", LinearLayout.class);
    view2131362112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_four_two, "field 'llIndustryFourTwo' and method 'onViewClicked'");
    target.llIndustryFourTwo = Utils.castView(view, R.id.ll_industry_four_two, "field 'llIndustryFourTwo'", LinearLayout.class);
    view2131362113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_four_three, "field 'llIndustryFourThree' and method 'onViewClicked'");
    target.llIndustryFourThree = Utils.castView(view, R.id.ll_industry_four_three, "field 'llIndustryFourThree'", LinearLayout.class);
    view2131362114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From row Five on, each group has two sub-rows rather than three, so rows Five to Seven
    // contribute six bindings in all.
    view = Utils.findRequiredView(source, R.id.ll_industry_five_one, "field 'llIndustryFiveOne' and method 'onViewClicked'");
    target.llIndustryFiveOne = Utils.castView(view, R.id.ll_industry_five_one, "field 'llIndustryFiveOne'", LinearLayout.class);
    view2131362115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_five_two, "field 'llIndustryFiveTwo' and method 'onViewClicked'");
    target.llIndustryFiveTwo = Utils.castView(view, R.id.ll_industry_five_two, "field 'llIndustryFiveTwo'", LinearLayout.class);
    view2131362116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_six_one, "field 'llIndustrySixOne' and method 'onViewClicked'");
    target.llIndustrySixOne = Utils.castView(view, R.id.ll_industry_six_one, "field 'llIndustrySixOne'", LinearLayout.class);
    view2131362117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_six_two, "field 'llIndustrySixTwo' and method 'onViewClicked'");
    target.llIndustrySixTwo = Utils.castView(view, R.id.ll_industry_six_two, "field 'llIndustrySixTwo'", LinearLayout.class);
    view2131362118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_seven_one, "field 'llIndustrySevenOne' and method 'onViewClicked'");
    target.llIndustrySevenOne = Utils.castView(view, R.id.ll_industry_seven_one, "field 'llIndustrySevenOne'", LinearLayout.class);
    view2131362119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_industry_seven_two, "field 'llIndustrySevenTwo' and method 'onViewClicked'");
    target.llIndustrySevenTwo = Utils.castView(view, R.id.ll_industry_seven_two, "field 'llIndustrySevenTwo'", LinearLayout.class);
    view2131362120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llLastOne and llLastTwo close the row layouts and are held in view2131362121 and
    // view2131362122.
    view = Utils.findRequiredView(source, R.id.ll_last_one, "field 'llLastOne' and method 'onViewClicked'");
    target.llLastOne = Utils.castView(view, R.id.ll_last_one, "field 'llLastOne'", LinearLayout.class);
    view2131362121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_two, "field 'llLastTwo' and method 'onViewClicked'");
    target.llLastTwo = Utils.castView(view, R.id.ll_last_two, "field 'llLastTwo'", LinearLayout.class);
    view2131362122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Images Nine and Ten are bound after every row, though they are named with the other images.
    // Their copies are the last two fields, view2131362123 and view2131362124.
    view = Utils.findRequiredView(source, R.id.iv_industry_nine, "field 'ivIndustryNine' and method 'onViewClicked'");
    target.ivIndustryNine = Utils.castView(view, R.id.iv_industry_nine, "field 'ivIndustryNine'", ImageView.class);
    view2131362123 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup. Only once it succeeds does the constructor return, with all fifty listeners in
    // place.
    view = Utils.findRequiredView(source, R.id.iv_industry_ten, "field 'ivIndustryTen' and method 'onViewClicked'");
    target.ivIndustryTen = Utils.castView(view, R.id.iv_industry_ten, "field 'ivIndustryTen'", ImageView.class);
    view2131362124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the activity in two passes: first the fifty activity fields, then the fifty listeners
   * through the private copies. Both passes follow the binding order above.
   */
  @Override
  public void unbind() {
    IndustryActivity target = this.target;
    // A second call throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so any later unbind call hits the guard above.
    this.target = null;

    // After this pass, reading any of these activity fields gives null.
    target.ivCustomLeftArrow = null;
    target.ivCustomRightShare = null;
    target.ivCustomRightCertain = null;
    target.tvCustomRightCertain = null;
    target.tvCustomTitle = null;
    // viewStatus is nulled like the rest even though it was never cast.
    target.viewStatus = null;
    target.industryCardviewOne = null;
    target.ivIndustryOne = null;
    target.ivIndustryTwo = null;
    target.ivIndustryThree = null;
    target.ivIndustryFour = null;
    target.industryCardviewThree = null;
    target.industryCardviewFour = null;
    target.ivIndustryFive = null;
    target.industryCardviewFive = null;
    target.ivIndustrySix = null;
    target.ivIndustrySeven = null;
    target.industryCardviewSeven = null;
    target.industryCardviewSix = null;
    target.ivIndustryEight = null;
    target.industryCardviewTwo = null;
    target.llIndustryOne = null;
    target.llIndustryTwo = null;
    target.llIndustryThree = null;
    target.llIndustryFour = null;
    target.llIndustryFive = null;
    target.llIndustrySix = null;
    target.llIndustrySeven = null;
    // The eighteen sub-row fields are cleared in the same grouped order in which they were bound.
    target.llIndustryOneOne = null;
    target.llIndustryOneTwo = null;
    target.llIndustryOneThree = null;
    target.llIndustryTwoOne = null;
    target.llIndustryTwoTwo = null;
    target.llIndustryTwoThree = null;
    target.llIndustryThreeOne = null;
    target.llIndustryThreeTwo = null;
    target.llIndustryThreeThree = null;
    target.llIndustryFourOne = null;
    target.llIndustryFourTwo = null;
    target.llIndustryFourThree = null;
    target.llIndustryFiveOne = null;
    target.llIndustryFiveTwo = null;
    target.llIndustrySixOne = null;
    target.llIndustrySixTwo = null;
    target.llIndustrySevenOne = null;
    target.llIndustrySevenTwo = null;
    target.llLastOne = null;
    target.llLastTwo = null;
    target.ivIndustryNine = null;
    target.ivIndustryTen = null;

    // The second pass uses the private copies because the activity fields are already null.
    // Removing each listener drops that view's reference to the captured activity.
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362036.setOnClickListener(null);
    view2131362036 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    // view2131362055 holds viewStatus; its listener goes like any other.
    view2131362055.setOnClickListener(null);
    view2131362055 = null;
    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131362082.setOnClickListener(null);
    view2131362082 = null;
    view2131362083.setOnClickListener(null);
    view2131362083 = null;
    view2131362084.setOnClickListener(null);
    view2131362084 = null;
    view2131362085.setOnClickListener(null);
    view2131362085 = null;
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131362087.setOnClickListener(null);
    view2131362087 = null;
    view2131362088.setOnClickListener(null);
    view2131362088 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362090.setOnClickListener(null);
    view2131362090 = null;
    view2131362091.setOnClickListener(null);
    view2131362091 = null;
    view2131362092.setOnClickListener(null);
    view2131362092 = null;
    view2131362093.setOnClickListener(null);
    view2131362093 = null;
    view2131362094.setOnClickListener(null);
    view2131362094 = null;
    view2131362095.setOnClickListener(null);
    view2131362095 = null;
    // The row layouts' listeners are removed here, starting with view2131362096 for llIndustryOne.
    view2131362096.setOnClickListener(null);
    view2131362096 = null;
    view2131362097.setOnClickListener(null);
    view2131362097 = null;
    view2131362098.setOnClickListener(null);
    view2131362098 = null;
    view2131362099.setOnClickListener(null);
    view2131362099 = null;
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362102.setOnClickListener(null);
    view2131362102 = null;
    view2131362103.setOnClickListener(null);
    view2131362103 = null;
    view2131362104.setOnClickListener(null);
    view2131362104 = null;
    view2131362105.setOnClickListener(null);
    view2131362105 = null;
    view2131362106.setOnClickListener(null);
    view2131362106 = null;
    view2131362107.setOnClickListener(null);
    view2131362107 = null;
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131362109.setOnClickListener(null);
    view2131362109 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
    view2131362111.setOnClickListener(null);
    view2131362111 = null;
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
    view2131362114.setOnClickListener(null);
    view2131362114 = null;
    view2131362115.setOnClickListener(null);
    view2131362115 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
    view2131362117.setOnClickListener(null);
    view2131362117 = null;
    view2131362118.setOnClickListener(null);
    view2131362118 = null;
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
    view2131362121.setOnClickListener(null);
    view2131362121 = null;
    // view2131362122 holds llLastTwo; the two removals after it are for images Nine and Ten.
    view2131362122.setOnClickListener(null);
    view2131362122 = null;
    view2131362123.setOnClickListener(null);
    view2131362123 = null;
    view2131362124.setOnClickListener(null);
    // Once this field is null, the binding holds no view and no activity.
    view2131362124 = null;
  }
}
