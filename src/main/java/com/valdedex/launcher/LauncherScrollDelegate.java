/*
 * Runs a first-launch guide screen. onBindView builds a pager of three image pages, and also
 * inflates a fourth layout whose eight icons toggle channel codes. It then fetches a device id if
 * none is stored, refreshes the account sign-in flag from the server, and offers a settings
 * shortcut when notifications look disabled. Each icon toggle flips its own boolean, swaps its
 * image, and appends or removes a comma-terminated code in the shared channel string. Tapping any
 * image page posts those codes with the stored device id, then replaces this screen with
 * BusinessBottomDelegate.
 */
package com.valdedex.launcher;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.valdedex.R;
import com.valdedex.main.BusinessBottomDelegate;
import com.calnolor.framework.core.app.AccountManager;
import com.calnolor.framework.core.app.IUserChecker;
import com.calnolor.framework.core.business.appwidget.adpter.ViewpageAdapter;
import com.calnolor.framework.core.business.util.DialogUtils;
import com.calnolor.framework.core.business.util.Md5Util;
import com.calnolor.framework.core.delegates.FrameWorkDelegate;
import com.calnolor.framework.core.net.RestClient;
import com.calnolor.framework.core.net.callback.IError;
import com.calnolor.framework.core.net.callback.IFailure;
import com.calnolor.framework.core.net.callback.ISuccess;
import com.calnolor.framework.core.ui.launcher.ILauncherListener;
import com.calnolor.framework.core.ui.launcher.OnLauncherFinishTag;
import com.calnolor.framework.core.ui.launcher.ScrollLauncherTag;
import com.calnolor.framework.core.util.permission.PermissionUtils;
import com.calnolor.framework.core.util.storage.FrameWorkPreference;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LauncherScrollDelegate extends FrameWorkDelegate implements OnItemClickListener {

	
	private ConvenientBanner<Integer> mConvenientBanner = null;
	/**
	 * onItemClick treats a position equal to this list's last index as the final banner page.
	 */
	private final ArrayList<Integer> INTEGERS = new ArrayList<>();
	/**
	 * Set in onAttach only when the host implements ILauncherListener; while it is null,
	 * onItemClick's sign-in callbacks neither report nor navigate.
	 */
	private ILauncherListener mILauncherListener = null;
	private ViewPager viewpage;
	private ViewpageAdapter viewpageAdapter;
	/**
	 * Pages handed to ViewpageAdapter. The adapter receives this list before the pages are added,
	 * and is attached to the pager only after all three are in.
	 */
	private List<View> views = new ArrayList<>();
	private ImageView dw, kj, ny, sj, fw, sh, dj, ty,begin;
	/**
	 * Each flag records whether its icon is selected. dw, kj, ny, sj, fw, sh, dj and ty map to
	 * codes 101001, 101010, 101009, 101008, 101003, 101012, 101006 and 101012.
	 */
	private boolean dwif = false;
	private boolean kjif = false;
	private boolean nyif = false;
	private boolean sjif = false;
	private boolean fwif = false;
	private boolean shif = false;
	private boolean djif = false;
	private boolean tyif = false;
	/**
	 * Concatenation of the selected codes, each followed by a comma. For example, selecting dw
	 * then kj gives "101001,101010,".
	 */
	private String channel = "";

	/**
	 * Inflates four page layouts and loads static images into the first three with Glide. It wires
	 * the eight toggle icons from the fourth layout, then fills the pager with the first three
	 * pages.
	 */
	private void initBanner() {

	    viewpage = (ViewPager) mRootView.findViewById(R.id.viewpage);
        viewpageAdapter = new ViewpageAdapter(views);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.launcher_page1, null);
        View view2 = layoutInflater.inflate(R.layout.launcher_page2, null);
        View view3 = layoutInflater.inflate(R.layout.launcher_page3, null);
        View view4 = layoutInflater.inflate(R.layout.launcher_page4,null);
        Glide.with(getContext())
                .load(R.mipmap.page_static1)
                .into((ImageView) view.findViewById(R.id.iamge));
        Glide.with(getContext())
                .load(R.mipmap.page_static2)
                .into((ImageView) view2.findViewById(R.id.iamge));
        Glide.with(getContext())
                .load(R.mipmap.page_static3)
                .into((ImageView) view3.findViewById(R.id.iamge));


        dw = view4.findViewById(R.id.dw);
        kj = view4.findViewById(R.id.kj);
        ny = view4.findViewById(R.id.ny);
        sj = view4.findViewById(R.id.sj);
        fw = view4.findViewById(R.id.fw);
        sh = view4.findViewById(R.id.sh);
        dj = view4.findViewById(R.id.dj);
        ty = view4.findViewById(R.id.ty);
        begin = view4.findViewById(R.id.begin);


        // Marks the first launch as done as soon as the pages are built, so the flag is stored
        // even if the user never taps a page.
        FrameWorkPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);

        // Toggles code 101001. A second tap restores the plain icon and strips the code again.
        dw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dwif == true) {
                    dwif = false;
                    dw.setImageResource(R.mipmap.link_page_yw);

                    // replaceAll takes a regex, but the codes hold only digits and a comma, so
                    // they match literally. Removing "101001," from "101001,101010," leaves
                    // "101010,".
                    channel = channel.replaceAll("101001,", "");
                } else {
                    dwif = true;
                    dw.setImageResource(R.mipmap.link_page_yw_blue);

                    channel = channel + ("101001,");
                }
            }
        });
        kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kjif == true) {
                    kjif = false;
                    kj.setImageResource(R.mipmap.link_page_tj);

                    channel = channel.replaceAll("101010,", "");
                } else {
                    kjif = true;
                    kj.setImageResource(R.mipmap.link_page_tj_blue);

                    channel = channel + ("101010,");
                }

            }

        });
        ny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (nyif == true) {
                    nyif = false;
                    ny.setImageResource(R.mipmap.link_page_sp);

                    channel = channel.replaceAll("101009,", "");
                } else {
                    nyif = true;
                    ny.setImageResource(R.mipmap.link_page_sp_blue);

                    channel = channel + ("101009,");
                }
            }
        });
        sj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sjif == true) {
                    sjif = false;
                    sj.setImageResource(R.mipmap.link_page_zt);

                    channel = channel.replaceAll("101008,", "");
                } else {
                    sjif = true;
                    sj.setImageResource(R.mipmap.link_page_zt_blue);

                    channel = channel + ("101008,");
                }
            }
        });
        fw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fwif == true) {
                    fwif = false;
                    fw.setImageResource(R.mipmap.link_page_dw);

                    channel = channel.replaceAll("101003,", "");
                } else {
                    fwif = true;
                    fw.setImageResource(R.mipmap.link_page_dw_blue);

                    channel = channel + "101003,";
                }
            }
        });
        sh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shif == true) {
                    shif = false;
                    sh.setImageResource(R.mipmap.link_page_cj);

                    channel = channel.replaceAll("101012,", "");
                } else {
                    shif = true;
                    sh.setImageResource(R.mipmap.link_page_cj_blue);

                    channel = channel + "101012,";
                }
            }
        });
        dj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (djif == true) {
                    djif = false;
                    dj.setImageResource(R.mipmap.link_page_wh);

                    channel = channel.replaceAll("101006,", "");
                } else {
                    djif = true;
                    dj.setImageResource(R.mipmap.link_page_wh_blue);

                    channel = channel + "101006,";
                }
            }
        });
        ty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tyif == true) {
                    tyif = false;
                    ty.setImageResource(R.mipmap.link_page_rw);

                    // ty uses the same code as sh, and replaceAll removes every occurrence, so
                    // deselecting either icon drops the code even when the other one is still
                    // selected.
                    channel = channel.replaceAll("101012,", "");
                } else {
                    tyif = true;
                    ty.setImageResource(R.mipmap.link_page_rw_blue);

                    channel = channel + "101012,";
                }
            }
        });
        // Only the three image pages get the submit listener and go into views; view4 is not added
        // to the pager.
        view.setOnClickListener(mOnClickListener);
        view2.setOnClickListener(mOnClickListener);
        view3.setOnClickListener(mOnClickListener);
        views.add(view);
        views.add(view2);
        views.add(view3);
        viewpage.setAdapter(viewpageAdapter);

    }

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Without this cast, the listener stays null.
		if (context instanceof ILauncherListener) {
			mILauncherListener = (ILauncherListener) context;
		}

	}

	@Override
	public Object setLayout() {
		return R.layout.launcher_scroll_viewpage;
	}

	@Override
	public void onBindView(Bundle savedInstanceState, View rootView) {
		initBanner();
		// Requests a device id only when the stored profile value is null or empty, so a
		// successful earlier fetch is not repeated.
		if (FrameWorkPreference.getCustomAppProfile("deviceId") == null ||
				FrameWorkPreference.getCustomAppProfile("deviceId").length() < 1
				) {
			try {
				getdeviceId();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Runs on every bind, refreshing AccountManager's sign state from the server.
		setSignState();
		// When the check below reports notifications off, shows a yes/no dialog built by
		// DialogUtils.
		if(!isNotificationEnabled(getContext())){
			final Dialog dialog = DialogUtils.creatDialog(getContext(), "通知未开启，是否开启？");
			// The button with id confirm_button dismisses the dialog and opens the general system
			// settings screen, not the app's notification page.
			Button dialog_cancel = (Button) dialog.findViewById(R.id.confirm_button);
			dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					Intent localIntent = new Intent(Settings.ACTION_SETTINGS);
					startActivity(localIntent);

				}
			});
			// The button with id cancel_button only dismisses the dialog.
			Button dialog_ok = (Button) dialog.findViewById(R.id.cancel_button);
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
		}
	}

	@Override
	public void allowPermission() {
	}

	@Override
	public void denyPermission() {
		//显示提示
		PermissionUtils.showDenyPermissionDialog(this.getResources().getString(R.string.permission_advise_two),this.getActivity());
	}

	/**
	 * Posts to the device-id endpoint with a query signed by Md5Util from an empty params map.
	 * When the response's res field equals "9007", it stores the obj field as deviceId. Parse
	 * errors are only printed, and failure and error callbacks do nothing, so the stored id stays
	 * empty and the next bind tries again.
	 */
	private void getdeviceId() throws UnsupportedEncodingException {
		Map<String, String> params = new HashMap<>();
		RestClient.builder()
				.url("/portal/account/deviceId?"+Md5Util.getRequstSignUrl(params))
				.success(new ISuccess() {
					@Override
					public void onSuccess(String response) {

						JSONObject json = null;
						try {
							json = new JSONObject(response);
							if (json.optString("res").equals("9007")) {

								FrameWorkPreference.addCustomAppProfile("deviceId", json.optString("obj"));

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				})
				.failure(new IFailure() {
					@Override
					public void onFailure() {

					}
				}).error(new IError() {
			@Override
			public void onError(int code, String msg) {

			}
		})
				.build()
				.post();
	}

	/**
	 * Posts to the account detail endpoint with a signed query from an empty params map. A res of
	 * "9007" sets the sign state to true, and any other res sets it to false. An unparsable
	 * response leaves the state unchanged. An encoding error while building the URL means no
	 * request is sent.
	 */
	private void setSignState() {
		Map<String, String> params = new HashMap<>();
		try {
			RestClient.builder()
					.url("/portal/account/detail?"+Md5Util.getRequstSignUrl(params))
					.success(new ISuccess() {
						@Override
						public void onSuccess(String response) {
							JSONObject json = null;
							try {
								json = new JSONObject(response);
								if (json.optString("res").equals("9007")) {

									AccountManager.setSignState(true);
								} else {
									AccountManager.setSignState(false);

								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					})
					.build()
					.post();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles a click on the last banner position: it re-marks the first launch, asks
	 * AccountManager whether the user is signed in, reports the result and opens
	 * BusinessBottomDelegate.
	 */
	@Override
	public void onItemClick(int position) {
		if (position == INTEGERS.size() - 1) {
			FrameWorkPreference.setAppFlag(ScrollLauncherTag.HAS_FIRST_LAUNCHER_APP.name(), true);

			AccountManager.checkAccount(new IUserChecker() {
				@Override
				public void onSignIn() {
					// Both branches navigate only when a listener was attached.
					if (mILauncherListener != null) {
						mILauncherListener.onLauncherFinish(OnLauncherFinishTag.SIGNED);
						getSupportDelegate().startWithPop(new BusinessBottomDelegate());
					}
				}

				@Override
				public void onNotSignIn() {
					if (mILauncherListener != null) {
						mILauncherListener.onLauncherFinish(OnLauncherFinishTag.NOT_SIGNED);
						getSupportDelegate().startWithPop(new BusinessBottomDelegate());
					}
				}
			});
		}

	}

    /**
     * Shared by the three image pages. It submits the chosen channels and leaves the guide.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With nothing selected, the post is skipped but navigation still happens. Trimming
            // "101001,101010," gives "101001,101010".
            if (channel.length() > 0) {
                // drop the trailing comma before sending the selected channels
                channel = channel.substring(0, channel.length() - 1);
                RestClient.builder()
                        .url("/portal/logRecord/syncPerfer")
                        .params("imei", FrameWorkPreference.getCustomAppProfile("deviceId"))
                        .params("channel", channel)
                        .success(new ISuccess() {
                            @Override
                            public void onSuccess(String response) {
                            }
                        })
                        .build()
                        .post();
            }

            // Navigates at once without waiting for the post's response, which is ignored anyway.
            getSupportDelegate().startWithPop(new BusinessBottomDelegate());
        }
    };

	//判断通知是否开启
	public boolean isNotificationEnabled(Context context) {

		// On API 26 and later, an app-wide importance of IMPORTANCE_NONE means notifications are
		// blocked. Any other importance falls through to the AppOps check.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			int importance = mNotificationManager.getImportance();
			if (importance == NotificationManager.IMPORTANCE_NONE) {
				return false;
			}
		}

		String CHECK_OP_NO_THROW = "checkOpNoThrow";
		String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

		AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		ApplicationInfo appInfo = context.getApplicationInfo();
		String pkg = context.getApplicationContext().getPackageName();
		int uid = appInfo.uid;

		// Looks up checkOpNoThrow and the OP_POST_NOTIFICATION constant by reflection. Because the
		// field is static, the argument passed to get is ignored. Any exception, such as a missing
		// member, lands in the catch and yields false, which makes onBindView show the dialog.
		Class appOpsClass = null;
		try {
			appOpsClass = Class.forName(AppOpsManager.class.getName());
			Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
			Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

			int value = (Integer) opPostNotificationValue.get(Integer.class);
			// Notifications count as enabled only when the op mode is MODE_ALLOWED.
			return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
