/*
 * Shows a box image with a countdown while time remains, then swaps to an animation container once
 * it reaches zero. setBoxProgress is the entry point and switches between the two states through
 * setReceivable.
 */
package com.lanvelia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvelia.R;
import com.lanvelia.global.util.DateUtil;

public class BoxFloatView extends ConstraintLayout  {

    public Context context;
    public ImageView boxImage;
    public TextView timeView;
    public ViewGroup animContainer;

    public BoxFloatView(Context context) {
        this(context, null);
    }

    public BoxFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here; context is stored before initViews because inflation
     * needs it.
     */
    public BoxFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void setReceivable(boolean receivable) {
        // Receivable: countdown removed from layout, image cleared, animation shown; otherwise the
        // animation is only INVISIBLE, so it keeps its space.
        if (receivable) {
            timeView.setVisibility(View.GONE);
            boxImage.setImageDrawable(null);
            animContainer.setVisibility(View.VISIBLE);
        } else {
            boxImage.setImageResource(R.drawable.money_sdk_btn_treasure);
            timeView.setVisibility(View.VISIBLE);
            animContainer.setVisibility(View.INVISIBLE);
        }
    }

    public final void initViews() {
        // Inflating with this as root attaches the layout inside the view, so the lookups search
        // its children.
        View view = LayoutInflater.from(context).inflate(R.layout.money_sdk_layout_box, this);
        timeView = view.findViewById(R.id.time);
        boxImage = view.findViewById(R.id.img);
        animContainer = view.findViewById(R.id.containerAnimBox);
    }

    public void setBoxProgress(long progress) {
        // progress is read as milliseconds: 65000 passes 65 to the formatter; zero or negative
        // shows the receivable state.
        if (progress > 0) {
            setReceivable(false);
            timeView.setText(DateUtil.formatCountdown(progress / 1000));
        } else {
            setReceivable(true);
        }
    }
}
