/*
 * A tappable cell with an icon over text. The constructor centers the inflated children
 * vertically, fills them from itemIcon and itemText, and registers itself as its own click
 * listener so each tap goes to OnItemClickListener with this view.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 图标加文字的条目: 图标和文字由布局属性itemIcon/itemText给出, 点击交给OnItemClickListener
 */
public class ImgAndTextItem extends LinearLayout implements View.OnClickListener {
    private OnItemClickListener mListener;

    public ImgAndTextItem(Context context) {
        this(context, null);
    }

    public ImgAndTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_img_and_text_item, this);
        // When itemIcon is missing, the resource id reads as 0, which setImageResource treats as
        // no image.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImgAndTextItem);
        ((ImageView) findViewById(R.id.view_img_and_text_icon))
                .setImageResource(ta.getResourceId(R.styleable.ImgAndTextItem_itemIcon, 0));
        ((TextView) findViewById(R.id.view_img_and_text_text)).setText(ta.getString(R.styleable.ImgAndTextItem_itemText));
        ta.recycle();
        setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            // Passes this item rather than a child, so one listener can tell several items apart
            // by view or id.
            mListener.onItemClick(this);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
