/*
 * Binds the views of a UserInformationActivity to its fields and sends taps on five rows to its
 * onViewClicked, then undoes all of it in unbind. The constructor looks up six required views by
 * id under the source view and stores them on the target. It also finds five row views, gives each
 * a debouncing listener that calls target.onViewClicked with the tapped view, and keeps them in
 * fields here so unbind can detach them. unbind may run only once after binding, because a second
 * call throws once target has been cleared.
 */
package com.valdedex.main.mine.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdedex.R;

public class UserInformationActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private UserInformationActivity target;

  /**
   * Row views that hold click listeners, kept only so unbind can remove the listeners and drop the
   * references.
   */
  private View viewRlUserInformationLogo;

  private View viewRlUserInformationUserName;

  private View viewRlUserInformationGender;

  private View viewRlUserInformationEmail;

  private View viewRlUserInformationArea;

  public UserInformationActivity_ViewBinding(UserInformationActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInformationActivity_ViewBinding(final UserInformationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given type;
    // the quoted text names the field in that error.
    target.mMineIcon = Utils.findRequiredViewAsType(source, R.id.mine_icon, "field 'mMineIcon'", ImageView.class);
    target.mTvUserInformationUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_information_user_name, "field 'mTvUserInformationUserName'", TextView.class);
    target.mTvUserInformationGender = Utils.findRequiredViewAsType(source, R.id.tv_user_information_gender, "field 'mTvUserInformationGender'", TextView.class);
    target.mTvUserInformationPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_information_phone, "field 'mTvUserInformationPhone'", TextView.class);
    target.mTvUserInformationEmail = Utils.findRequiredViewAsType(source, R.id.tv_user_information_email, "field 'mTvUserInformationEmail'", TextView.class);
    target.mTvUserInformationArea = Utils.findRequiredViewAsType(source, R.id.tv_user_information_area, "field 'mTvUserInformationArea'", TextView.class);
    // Rows only carry click handlers, so they are found as plain View; all five share
    // onViewClicked, which must tell them apart by the passed view's id.
    view = Utils.findRequiredView(source, R.id.rl_user_information_logo, "method 'onViewClicked'");
    viewRlUserInformationLogo = view;
    // The debouncing listener ignores taps that come before the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_information_user_name, "method 'onViewClicked'");
    viewRlUserInformationUserName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_information_gender, "method 'onViewClicked'");
    viewRlUserInformationGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_information_email, "method 'onViewClicked'");
    viewRlUserInformationEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_information_area, "method 'onViewClicked'");
    viewRlUserInformationArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInformationActivity target = this.target;
    // Fails at once on a second unbind instead of reaching the row fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these target fields read as null, so the activity must not touch its bound
    // views past this point.
    target.mMineIcon = null;
    target.mTvUserInformationUserName = null;
    target.mTvUserInformationGender = null;
    target.mTvUserInformationPhone = null;
    target.mTvUserInformationEmail = null;
    target.mTvUserInformationArea = null;

    // Removing each listener drops the anonymous listener's reference from the view back to the
    // target activity.
    viewRlUserInformationLogo.setOnClickListener(null);
    viewRlUserInformationLogo = null;
    viewRlUserInformationUserName.setOnClickListener(null);
    viewRlUserInformationUserName = null;
    viewRlUserInformationGender.setOnClickListener(null);
    viewRlUserInformationGender = null;
    viewRlUserInformationEmail.setOnClickListener(null);
    viewRlUserInformationEmail = null;
    viewRlUserInformationArea.setOnClickListener(null);
    viewRlUserInformationArea = null;
  }
}
