/*
 * A frame layout that inflates the shared top bar layout into itself, binds its views, and offers
 * setters and getters for the title, the right text, and the left and centre images. Every
 * constructor runs init, which binds the views before wiring the left image to finish the hosting
 * activity.
 */
package com.pribenix.carmaster.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pribenix.carmaster.R;

public class TopBarView extends FrameLayout {
    /**
     * Fields are not private because the binder in this package assigns them directly.
     */
    @Bind(R.id.iv_left)
    public ImageView ivLeft;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_cent)
    public ImageView ivCent;
    @Bind(R.id.ll_centerlinear)
    LinearLayout llCenterlinear;

    public ImageView getIvLeft() {
        return ivLeft;
    }

    public void setIvLeft(ImageView ivLeft) {
        this.ivLeft = ivLeft;
    }

    public TopBarView(Context context) {
        super(context);
        init();
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    /**
     * Binding must come before the listener, since ivLeft stays null until bind runs.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.top_bar, this);
        ButterKnife.bind(this, view);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitleTextView(String title) {
        // A null or empty title leaves the current text in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setRightTextView(String title) {
        // Null or empty text hides the right label entirely; any other text shows it.
        if (!TextUtils.isEmpty(title)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(title);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    public void setLeftImageView(int imageId) {
        // Zero is ignored, so this can show the left image but never hide it.
        if (imageId != 0) {
            this.ivLeft.setVisibility(View.VISIBLE);
            this.ivLeft.setImageResource(imageId);
        }
    }

    public void setCentImageView(int imageId) {
        if (imageId != 0) {
            // Sets the background of the centre image, not its image source.
            this.ivCent.setBackgroundResource(imageId);
        }
    }


    public View getRightTextView() {
        return tvRight;
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    public View getLeftImageView() {
        return ivLeft;
    }

    public LinearLayout getCenterLinear() {
        return llCenterlinear;
    }

    public ImageView getCentImageView() {
        return ivCent;
    }

    public void setTitleOnClickListener(OnClickListener listener) {
        tvTitle.setOnClickListener(listener);
    }
}
