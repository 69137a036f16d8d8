/*
 * Seven-slot strip where each slot has a clickable layout, status image, day label, receive image
 * and coin label. Each constructor stores the context and calls init, which inflates
 * layout_sign_progress, replaces any children with it and hands it to bindViews. bindViews looks
 * up all seven slots' views by id, gives the day labels a shared DIN Pro Medium typeface and makes
 * every slot report clicks to one SignListener. Callers fill in the public views and set listener
 * after construction; this class sets no text or images itself.
 */
package com.lanvelia.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvelia.R;
import com.lanvelia.utils.FontUtil;

public class SignProgressView  extends FrameLayout {
    /**
     * Coin labels for slots 1 to 7, bound from tv_sign_coin_1 to _7; like every view field here
     * they stay null until init has run bindViews.
     */
    public TextView coinText1;
    public TextView coinText2;
    public TextView coinText3;
    public TextView coinText4;
    public TextView coinText5;
    public TextView coinText6;
    public TextView coinText7;
    public ObjectAnimator animator;
    public Context context;
    /**
     * Day labels for slots 1 to 7; only these receive the DIN Pro Medium typeface.
     */
    public TextView dayText1;
    public TextView dayText2;
    public TextView dayText3;
    public TextView dayText4;
    public TextView dayText5;
    public TextView dayText6;
    public TextView dayText7;
    /**
     * Receive images for slots 1 to 7, bound from im_receive_1 to _7.
     */
    public ImageView receiveImage1;
    public ImageView receiveImage2;
    public ImageView receiveImage3;
    public ImageView receiveImage4;
    public ImageView receiveImage5;
    public ImageView receiveImage6;
    public ImageView receiveImage7;

    /**
     * Public and unset by default; clicks on any slot are dropped while it is null.
     */
    public SignListener listener;
    /**
     * Clickable containers for slots 1 to 7; all seven forward to the same callback.
     */
    public RelativeLayout signLayout1;
    public RelativeLayout signLayout2;
    public RelativeLayout signLayout3;
    public RelativeLayout signLayout4;
    public RelativeLayout signLayout5;
    public RelativeLayout signLayout6;
    public RelativeLayout signLayout7;
    /**
     * Status images for slots 1 to 7, bound from im_statu_01 to _07.
     */
    public ImageView statusImage1;
    public ImageView statusImage2;
    public ImageView statusImage3;
    public ImageView statusImage4;
    public ImageView statusImage5;
    public ImageView statusImage6;
    public ImageView statusImage7;

    /**
     * Gets no slot index, so a receiver cannot tell which of the seven slots was tapped.
     */
    public interface SignListener {
        void onSignClick();
    }

    /**
     * All three constructors store context and call init; the two-argument one is used when the
     * view is inflated from XML.
     */
    public SignProgressView(@NonNull Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public SignProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public SignProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.init();
    }

    // Floats the given view up and down endlessly, replacing any running animation.
    private void setAnimator(View view) {
        ObjectAnimator current = this.animator;
        if (current != null && current.isRunning()) {
            this.animator.cancel();
        }
        this.animator = ObjectAnimator.ofFloat(view, "translationY", -5.0F, 5.0F);
        this.animator.setRepeatCount(ObjectAnimator.INFINITE);
        this.animator.setRepeatMode(ObjectAnimator.REVERSE);
        this.animator.setDuration(500L);
        this.animator.start();
    }

    /**
     * Every id must exist in the inflated layout; a missing slot layout or day label makes the
     * setOnClickListener or setTypeface calls below throw a NullPointerException, while a missing
     * image or coin label only leaves that field null.
     */
    public final void bindViews(View rootView) {
        this.signLayout1 = rootView.findViewById(R.id.ll_sign_1);
        this.signLayout2 = rootView.findViewById(R.id.ll_sign_2);
        this.signLayout3 = rootView.findViewById(R.id.ll_sign_3);
        this.signLayout4 = rootView.findViewById(R.id.ll_sign_4);
        this.signLayout5 = rootView.findViewById(R.id.ll_sign_5);
        this.signLayout6 = rootView.findViewById(R.id.ll_sign_6);
        this.signLayout7 = rootView.findViewById(R.id.ll_sign_7);
        this.statusImage1 = rootView.findViewById(R.id.im_statu_01);
        this.statusImage2 = rootView.findViewById(R.id.im_statu_02);
        this.statusImage3 = rootView.findViewById(R.id.im_statu_03);
        this.statusImage4 = rootView.findViewById(R.id.im_statu_04);
        this.statusImage5 = rootView.findViewById(R.id.im_statu_05);
        this.statusImage6 = rootView.findViewById(R.id.im_statu_06);
        this.statusImage7 = rootView.findViewById(R.id.im_statu_07);
        this.dayText1 = rootView.findViewById(R.id.tv_sign_day_01);
        this.dayText2 = rootView.findViewById(R.id.tv_sign_day_02);
        this.dayText3 = rootView.findViewById(R.id.tv_sign_day_03);
        this.dayText4 = rootView.findViewById(R.id.tv_sign_day_04);
        this.dayText5 = rootView.findViewById(R.id.tv_sign_day_05);
        this.dayText6 = rootView.findViewById(R.id.tv_sign_day_06);
        this.dayText7 = rootView.findViewById(R.id.tv_sign_day_07);
        // Receive images are bound from 7 down to 1; the order does not matter because each lookup
        // is independent.
        this.receiveImage7 = rootView.findViewById(R.id.im_receive_7);
        this.receiveImage6 = rootView.findViewById(R.id.im_receive_6);
        this.receiveImage5 = rootView.findViewById(R.id.im_receive_5);
        this.receiveImage4 = rootView.findViewById(R.id.im_receive_4);
        this.receiveImage3 = rootView.findViewById(R.id.im_receive_3);
        this.receiveImage2 = rootView.findViewById(R.id.im_receive_2);
        this.receiveImage1 = rootView.findViewById(R.id.im_receive_1);
        this.coinText1 = rootView.findViewById(R.id.tv_sign_coin_1);
        this.coinText2 = rootView.findViewById(R.id.tv_sign_coin_2);
        this.coinText3 = rootView.findViewById(R.id.tv_sign_coin_3);
        this.coinText4 = rootView.findViewById(R.id.tv_sign_coin_4);
        this.coinText5 = rootView.findViewById(R.id.tv_sign_coin_5);
        this.coinText6 = rootView.findViewById(R.id.tv_sign_coin_6);
        this.coinText7 = rootView.findViewById(R.id.tv_sign_coin_7);
        // Loaded once here and shared, because FontUtil builds a new Typeface from assets on every
        // call.
        Typeface dinMediumTypeface = FontUtil.getDinProMediumTypeface();
        this.dayText1.setTypeface(dinMediumTypeface);
        this.dayText2.setTypeface(dinMediumTypeface);
        this.dayText3.setTypeface(dinMediumTypeface);
        this.dayText4.setTypeface(dinMediumTypeface);
        this.dayText5.setTypeface(dinMediumTypeface);
        this.dayText6.setTypeface(dinMediumTypeface);
        this.dayText7.setTypeface(dinMediumTypeface);
        // The listener field is read at click time, so a listener set after construction still
        // takes effect.
        this.signLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        // Same handler as slot 1; the seven anonymous listeners are identical.
        this.signLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        this.signLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        this.signLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        this.signLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        this.signLayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });
        this.signLayout7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SignProgressView.this.listener != null) {
                    SignProgressView.this.listener.onSignClick();
                }
            }
        });

    }


    public final void init() {
        // Inflated without a parent, so the root element's own layout width and height are dropped
        // and addView fills this FrameLayout with match_parent params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_sign_progress, null, false);
        // Clearing children first keeps a repeated init from stacking a second copy of the layout.
        removeAllViews();
        addView(rootView);
        // bindViews searches rootView directly, so it finds the views whether or not they are
        // attached yet.
        bindViews(rootView);
    }
}
