/*
 * An EditText that tells a listener when Back is released while the field has focus, before the
 * input method handles the key.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class MyEdittext extends EditText {
    private EditTextCallback callback;

    public MyEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIMEDisapearListener(EditTextCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the ACTION_UP half of the press fires, so one Back press calls the callback once.
        // The event is still passed to super, so the normal handling is unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callback != null) {
            callback.onBackPressed();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface EditTextCallback {
        void onBackPressed();
    }
}
