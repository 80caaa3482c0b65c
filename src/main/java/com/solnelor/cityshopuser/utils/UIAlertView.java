/*
 * Lays out dialog_alert with the given texts and forwards each button tap to a
 * ClickListenerInterface. The buttons never dismiss the dialog themselves, so the listener decides
 * whether it closes.
 */
package com.solnelor.cityshopuser.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.solnelor.cityshopuser.R;

/**
 * A dialog with a title, a message and two buttons.
 */
public class UIAlertView extends Dialog {

    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    /**
     * Called without a null check, so it must be set before either button can be tapped.
     */
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        void doLeft();

        void doRight();
    }

    public UIAlertView(Context context, String title, String message, String leftText, String rightText) {
        super(context);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alert);
        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title);
        // A null or empty title hides the view, leaving the message alone at the top.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        TextView leftView = findViewById(R.id.tv_left);
        leftView.setText(leftText);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doLeft();
            }
        });
        TextView rightView = findViewById(R.id.tv_right);
        rightView.setText(rightText);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.doRight();
            }
        });
    }

    /**
     * Can be called before or after show, because the click handlers read the field only when
     * tapped.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }
}
