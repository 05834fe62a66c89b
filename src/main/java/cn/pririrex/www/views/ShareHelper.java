/*
 * Builds a bottom popup with three buttons once, in the constructor. The share and copy handlers
 * read shareInfo when tapped, so the content can change between showings without rebuilding the
 * popup. show(ShareInfo) stores the content and then anchors the popup to the activity's content
 * view.
 */
package cn.pririrex.www.views;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.pririrex.www.entities.ShareInfo;

import com.app.qqzb.R;

/** The share panel: hands the page to the system share sheet or copies its link. */
public class ShareHelper {
    private final Activity activity;
    private final PopupWindow popup;
    /**
     * Must be set before either share button is tapped; both handlers dereference it.
     */
    private ShareInfo shareInfo;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_share, null);
        // A focusable popup takes key input while shown, so Back can close it.
        popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background; the popup's own layout supplies the visible panel.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        content.findViewById(R.id.shareSystem).setOnClickListener(v -> {
            popup.dismiss();
            // Plain-text share: the subject is the title, and the text is the title and link
            // separated by one space.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, shareInfo.getmTitle())
                    .putExtra(Intent.EXTRA_TEXT, shareInfo.getmTitle() + " " + shareInfo.getPutUrl());
            activity.startActivity(Intent.createChooser(intent, shareInfo.getmTitle()));
        });
        content.findViewById(R.id.shareCopyLink).setOnClickListener(v -> {
            popup.dismiss();
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(shareInfo.getmTitle(), shareInfo.getPutUrl()));
            Toast.makeText(activity, R.string.share_link_copied, Toast.LENGTH_SHORT).show();
        });
        content.findViewById(R.id.shareCancel).setOnClickListener(v -> popup.dismiss());
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void show(int rootViewId) {
        // Bottom gravity with zero offsets places the popup along the bottom of the window that
        // holds the given view.
        popup.showAtLocation((View) activity.findViewById(rootViewId), Gravity.BOTTOM, 0, 0);
    }

    public void show(ShareInfo shareInfo) {
        setShareInfo(shareInfo);
        show(android.R.id.content);
    }
}
