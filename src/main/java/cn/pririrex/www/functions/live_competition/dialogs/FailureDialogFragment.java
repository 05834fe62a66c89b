/*
 * Shows the elimination dialog for a live quiz. initViews reads the question the player failed on
 * from the "questionBundle" argument, so that argument must be set before the dialog is shown. It
 * then displays the competition code from LiveCompetitionManager and the 1-based question number,
 * and loads the user's avatar when logged in. The share button reports through the
 * OnContinueListener that the caller registers with setContinueListener.
 */
package cn.pririrex.www.functions.live_competition.dialogs;

import android.view.View;

import cn.pririrex.www.entities.dati.QuestionModel;
import cn.pririrex.www.functions.live_competition.LiveCompetitionManager;
import cn.pririrex.www.views.CircleImageView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

public class FailureDialogFragment extends BaseDialogFragment {

    private OnContinueListener listener;

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_live_dati_failure;
    }

    @Override
    protected void initViews(View rootView) {
        QuestionModel question = (QuestionModel) getArguments().getSerializable("questionBundle");
        aq.id(R.id.continueWatching).clicked(this::dismissDialog);
        aq.id(R.id.share).clicked(this::onContinueClick);
        aq.id(R.id.codeTv).text(LiveCompetitionManager.getInstance().getInfo().getCode());
        // getIndex is zero-based, so index 4 is shown as question 5.
        aq.id(R.id.failAt).text("你败在了第" + (question.getIndex() + 1) + "题");
        CircleImageView avatarView = (CircleImageView) aq.id(R.id.personal_head_portrait).getView();
        //用户头像
        if (cn.pririrex.www.user.UserManager.getInstance().isLogin()) {
            Glide.with(getActivity())
                    .load(cn.pririrex.www.user.UserManager.getInstance().getUserInfo().getAvatar())
                    .dontAnimate()
                    .placeholder(R.drawable.new_avatar_place_holder)
                    .into(avatarView);

        }
    }

    final void dismissDialog(View view) {
        dismiss();
    }

    final void onContinueClick(View view) {
        // With no listener registered, the share tap does nothing and the dialog stays open.
        if (listener != null) {
            listener.onContinue();
            dismiss();
        }
    }

    public void setContinueListener(FailureDialogFragment.OnContinueListener listener) {
        this.listener = listener;
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
