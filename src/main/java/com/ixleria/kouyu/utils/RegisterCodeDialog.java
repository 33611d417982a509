/*
 * Builds the whole dialog in the constructor, so it is ready to show as soon as it is created, and
 * it needs no onCreate.
 */
package com.ixleria.kouyu.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixleria.kouyu.R;

/**
 * Help shown from the registration screen: where a registration code comes from. Its button
 * closes it.
 */
public class RegisterCodeDialog extends Dialog {

    public RegisterCodeDialog(Context context) {
        super(context);
        // The no-title request has to come before setContentView, because Android throws once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With a null parent, the layout params on the root of the layout file are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.register_code_dialog, null);
        view.findViewById(R.id.tv_register_code_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        // The transparent window background lets the layout's own shape show in place of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
