/*
 * Shows a bottom sheet where a SeekBar with stops at 0, 25, 50, 75 and 100 picks one of five font
 * size levels, 0 to 4, each with its own label. Moving the thumb highlights the label for the
 * current band. Releasing it snaps the thumb to that band's stop, stores the level in the private
 * preferences file detail_font_size under fontSizeGrade, and calls the listener's onSure. On
 * creation the stored level, or 2 when none is stored, sets the starting position and highlight.
 * The close image calls onCancel and saves nothing.
 */
package com.calnolor.framework.core.business.diaolog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.calnolor.framework.core.business.listener.OnBtnClickListener;

/**
 * 描述: 调整字体大小dialog
 */

public class ModifyFontSizeDialog extends Dialog {

    private static final String TAG = ModifyFontSizeDialog.class.getSimpleName();
    private Context mContext;
    private OnBtnClickListener mOnBtnClickListener;

    private TextView smallerV;
    private TextView smallV;
    private TextView middleV;
    private TextView bigV;
    private TextView biggerV;

    private ImageView imgCancel;
    private SeekBar modifySeekBar;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;


    /**
     * The listener is required: the SeekBar release and the close image both call it without a
     * null check.
     */
    public ModifyFontSizeDialog(Context context, OnBtnClickListener listener) {
        super(context, R.style.MyDetailDialog);
        this.mContext = context;
        mOnBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because its findViewById calls read it.
        setContentView(R.layout.dialog_modify_font_size);
        initDialogStyle();
        initView();
    }

    private void initDialogStyle() {
        Window window = getWindow();
        // Anchors the dialog to the bottom of the screen at full width, sized to its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        smallerV = (TextView) findViewById(R.id.smaller);
        smallV = (TextView) findViewById(R.id.small);
        middleV = (TextView) findViewById(R.id.middle);
        bigV = (TextView) findViewById(R.id.big);
        biggerV = (TextView) findViewById(R.id.bigger);
        modifySeekBar = (SeekBar)findViewById(R.id.modify_seekbar);
        modifySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Band edges sit halfway between the stops, so each value maps to its nearest
                // stop. For example, 13 highlights the smallest label, 14 to 38 the small one, and
                // 89 and up the biggest.
                if (progress <= 13){
                    reSetColorSize(smallerV);
                } else if (progress>13 && progress <= 38){
                    reSetColorSize(smallV);
                } else if (progress>38 && progress <= 63){
                    reSetColorSize(middleV);
                } else if (progress>63 && progress <= 88){
                    reSetColorSize(bigV);
                } else {
                    reSetColorSize(biggerV);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps to the stop of the band the thumb was released in. For example, a release
                // at 40 falls in 39 to 63, which gives level 2 and progress 50. Each setProgress
                // comes back through onProgressChanged, which keeps the same label because every
                // stop lies inside its own band.
                int level = 0;
                if (seekBar.getProgress() <= 13){
                    seekBar.setProgress(0);
                } else if (seekBar.getProgress()>13 && seekBar.getProgress() <= 38){
                    level = 1;
                    seekBar.setProgress(25);
                } else if (seekBar.getProgress()>38 && seekBar.getProgress() <= 63){
                    level = 2;
                    seekBar.setProgress(50);
                } else if (seekBar.getProgress()>63 && seekBar.getProgress() <= 88){
                    level = 3;
                    seekBar.setProgress(75);
                } else {
                    level = 4;
                    seekBar.setProgress(100);
                }
                // The level is written with a synchronous commit before onSure, so a listener that
                // reads the preference sees the new level. onSure receives null.
                saveFontSize2Local(level);
                mOnBtnClickListener.onSure(null);
            }
        });

        imgCancel = (ImageView) findViewById(R.id.cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnBtnClickListener.onCancel();
            }
        });

        // The preferences must be loaded before initSeekbarProgress reads them and before any
        // release writes to them.
        mSharedPreferences = mContext.getSharedPreferences("detail_font_size", Context.MODE_PRIVATE);
        initSeekbarProgress();

    }

    /**
     * 设置字体大小
     * @param level
     */
    private void saveFontSize2Local(int level) {
        mEditor = mSharedPreferences.edit();
        mEditor.putInt("fontSizeGrade",level);
        mEditor.commit();
    }

    /**
     * Resets all five labels to 13 sp in the secondary colour, then gives the chosen one 15 sp in
     * the primary colour, so exactly one label ends up highlighted.
     */
    private void reSetColorSize(TextView view) {
        smallerV.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        smallerV.setTextSize(13);
        smallV.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        smallV.setTextSize(13);
        middleV.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        middleV.setTextSize(13);
        bigV.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        bigV.setTextSize(13);
        biggerV.setTextColor(mContext.getResources().getColor(R.color.textColorSecondPrimary));
        biggerV.setTextSize(13);
        view.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
        view.setTextSize(15);
    }

    private void initSeekbarProgress() {
        int progress = 0;
        // A missing key gives level 2, the middle stop at 50. A stored value outside 0 to 4
        // matches no case, which leaves progress at 0 with no label chosen here.
        int level = mSharedPreferences.getInt("fontSizeGrade",2);
        switch (level){
            case 0:
                progress = 0;
                reSetColorSize(smallerV);
                break;
            case 1:
                progress = 25;
                reSetColorSize(smallV);
                break;
            case 2:
                progress = 50;
                reSetColorSize(middleV);
                break;
            case 3:
                progress = 75;
                reSetColorSize(bigV);
                break;
            case 4:
                progress =100;
                reSetColorSize(biggerV);
                break;
        }
        // The change listener is already attached, so moving the thumb here also runs
        // onProgressChanged.
        modifySeekBar.setProgress(progress);

    }

}
