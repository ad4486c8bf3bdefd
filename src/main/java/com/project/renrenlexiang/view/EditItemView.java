/*
 * A form row whose label and hint come from the editDes and editHint attributes. The layout is
 * inflated into this view, the two children are found by id, and getEditContent returns the
 * trimmed input.
 */
package com.project.renrenlexiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.renrenlexiang.R;

/**
 * 表单的一行: 左边是说明文字, 右边是输入框 (属性editDes, editHint)
 */
public class EditItemView extends LinearLayout {
    private final TextView mDes;
    private final EditText mEdit;

    public EditItemView(Context context) {
        this(context, null);
    }

    public EditItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_edit_item, this);
        mDes = findViewById(R.id.view_edit_item_des);
        mEdit = findViewById(R.id.view_edit_item_edit);
        // When attrs is null, as from the one-argument constructor, both attributes read as null
        // and the label and hint stay empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditItemView);
        mDes.setText(a.getString(R.styleable.EditItemView_editDes));
        mEdit.setHint(a.getString(R.styleable.EditItemView_editHint));
        // Recycling returns the TypedArray to the shared pool, so it must not be read after this
        // line.
        a.recycle();
    }

    public void setEditDes(String des) {
        mDes.setText(des);
    }

    public void setEditHint(String hint) {
        mEdit.setHint(hint);
    }

    public String getEditContent() {
        // Trimming makes input of only spaces come back as an empty string.
        return mEdit.getText().toString().trim();
    }
}
