/*
 * Builds a dialog from a caller-supplied layout, finds a title, a message and two buttons by fixed
 * view IDs, and dims what lies behind it. Both constructors run the same setup. The text setters
 * and the title styler are meant to be called after that setup. Each button first dismisses the
 * dialog and then, if a listener has been set, reports which button was pressed.
 */
package cn.pririrex.www.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.app.qqzb.R;

public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context, int layoutResource) {
        super(context);
        setup(context, layoutResource);
    }

    public ConfirmDialog(Context context, int layoutResource, int theme) {
        super(context, theme);
        setup(context, layoutResource);
    }

    private Context context;
    private void setup(Context context, int layoutResource) {
        this.context = context;
        // Without a window the method returns early, which leaves every view field null, so the
        // setters below work only on a dialog that has a window.
        if (null == this.getWindow()) {
            return;
        }

        setContentView(layoutResource);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dims the background to 0.8 and makes the dialog itself 95 percent opaque; the dim takes
        // effect through the FLAG_DIM_BEHIND flag added just below.
        lp.dimAmount = 0.8f;
        lp.alpha = 0.95f;
        this.getWindow().setAttributes(lp);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);
        positiveButton = findViewById(R.id.btPositiveButton);
        // The layout may leave out either button, in which case no click listener is attached;
        // setPositiveText and setNegativeText still expect the button to be there.
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before the callback, so the listener always runs with the dialog
                    // already closed.
                    dismiss();
                    if (listener != null) {
                        listener.onPositiveClick();
                    }
                }
            });
        }
        negativeButton = findViewById(R.id.btNegativeButton);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        listener.onNegativeClick();
                    }
                }
            });
        }
    }

    private TextView titleView;

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private TextView messageView;

    public void setMessage(String message) {
        messageView.setText(message);
    }

    private Button positiveButton;

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    private Button negativeButton;

    public void setNegativeText(String text) {
        negativeButton.setText(text);
    }

    private ConfirmListener listener;

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Both arguments are resource IDs. The drawable is given bounds from its minimum size because
     * setCompoundDrawables draws nothing without bounds, and it is placed to the left of the title
     * text.
     */
    public void setTitleStyle(int colorRes, int iconRes) {
        titleView.setTextColor(context.getResources().getColor(colorRes));
        Drawable drawable = context.getResources().getDrawable(iconRes);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

}
