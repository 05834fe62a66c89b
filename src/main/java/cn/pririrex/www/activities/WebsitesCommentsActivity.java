/*
 * Shows a form where a logged-in user rates a site on three star bars and writes a comment, then
 * posts them to the server. The site id and screen title come from the launching intent's extras,
 * read in initViews. Each bar's listener swaps a caption beside it to match the chosen star count.
 * The send item in the options menu calls submitComment, which reads all three ratings and the
 * text, builds a JSON body and closes the screen once the request succeeds.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RatingBar;

import api.ApiClient;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.google.gson.JsonObject;

import retrofit2.Response;

public class WebsitesCommentsActivity extends BaseActivity {

    /**
     * Every view lookup and caption update goes through this AQuery, so it is created in initViews
     * before any rating listener is registered.
     */
    private AQuery aq;
    /**
     * Taken from the channel_id extra and sent as siteId inside the nested _id object of the
     * posted score.
     */
    private String channelId;

    public WebsitesCommentsActivity() {}

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_website_comments);
        // initData runs first and does nothing here; initViews needs the layout set above, because
        // AQuery finds its views in the content view.
        this.initData();
        this.initViews();
    }

    public void initData() {
    }

    public void initViews() {

        this.aq = new AQuery(this);
        Intent intent = this.getIntent();
        // Both extras are read through getExtras(), so the launching intent must carry channel_id
        // and real_name.
        this.channelId = intent.getExtras().getString("channel_id");
        String realName = intent.getExtras().getString("real_name");
        this.getSupportActionBar().setTitle(realName);//设置title
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回箭头
        this.aq.id(R.id.rbWebsiteExpRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // A rating of 0 shares the one-star caption. Only whole values match a branch, so
                // a half-step value such as 2.5 leaves the caption as it was.
                if (rating == 0.0F || rating == 1.0F) {
                    aq.id(R.id.tvExpText).text(R.string.WebsiteExpOne);
                }

                if (rating == 2.0F) {
                    aq.id(R.id.tvExpText).text(R.string.WebsiteExpTwo);
                }

                if (rating == 3.0F) {
                    aq.id(R.id.tvExpText).text(R.string.WebsiteExpThree);
                }

                if (rating == 4.0F) {
                    aq.id(R.id.tvExpText).text(R.string.WebsiteExpFour);
                }

                if (rating == 5.0F) {
                    aq.id(R.id.tvExpText).text(R.string.WebsiteExpFive);
                }

            }
        });
        // Same star-to-caption mapping as above, for the data-analysis bar and its caption.
        this.aq.id(R.id.rbDataAnaRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0.0F || rating == 1.0F) {
                    aq.id(R.id.tvDataText).text(R.string.DataAnaOne);
                }

                if (rating == 2.0F) {
                    aq.id(R.id.tvDataText).text(R.string.DataAnaTwo);
                }

                if (rating == 3.0F) {
                    aq.id(R.id.tvDataText).text(R.string.DataAnaThree);
                }

                if (rating == 4.0F) {
                    aq.id(R.id.tvDataText).text(R.string.DataAnaFour);
                }

                if (rating == 5.0F) {
                    aq.id(R.id.tvDataText).text(R.string.DataAnaFive);
                }

            }
        });
        // Same mapping again, for the withdrawal bar and its caption.
        this.aq.id(R.id.rbWithdrawRatingbar).getRatingBar().setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (rating == 0.0F || rating == 1.0F) {
                    aq.id(R.id.tvWithdrawText).text(R.string.WithdrawOne);
                }

                if (rating == 2.0F) {
                    aq.id(R.id.tvWithdrawText).text(R.string.WithdrawTwo);
                }

                if (rating == 3.0F) {
                    aq.id(R.id.tvWithdrawText).text(R.string.WithdrawThree);
                }

                if (rating == 4.0F) {
                    aq.id(R.id.tvWithdrawText).text(R.string.WithdrawFour);
                }

                if (rating == 5.0F) {
                    aq.id(R.id.tvWithdrawText).text(R.string.WithdrawFive);
                }

            }
        });
    }

    public void submitComment() {

        // With no logged-in user the method returns without any message or request.
        if(UserManager.getInstance().isLogin()){

            UserInfo user = UserManager.getInstance().getUserInfo();
            String content = this.aq.id(R.id.etComments).getEditText().getText().toString();
            // Only the comment text is checked for emptiness; ratings of 0 are still sent.
            if (content.length() == 0) {
                ToastUtils.show(this.getApplicationContext(), getString(R.string.SendWebsiteCommentEmpty));
            } else {
                String commentUrl = ApiUrls.MAIN_SERVER + "sites/scores/";
                float exp = this.aq.id(R.id.rbWebsiteExpRatingbar).getRatingBar().getRating();
                float ana = this.aq.id(R.id.rbDataAnaRatingbar).getRatingBar().getRating();
                float wid = this.aq.id(R.id.rbWithdrawRatingbar).getRatingBar().getRating();
                String token = user.getToken();
                String userId = user.get_id();
                // Body shape: uid, utk, exp, ana, wid and comment at the top level, plus _id
                // holding siteId and userId, so the user id is sent twice.
                JsonObject params = new JsonObject();
                JsonObject idParams = new JsonObject();
                idParams.addProperty("siteId", this.channelId);
                idParams.addProperty("userId", userId);
                params.addProperty("uid", userId);
                params.addProperty("utk", token);
                params.addProperty("exp", exp);
                params.addProperty("ana", ana);
                params.addProperty("wid", wid);
                params.addProperty("comment", content);
                params.add("_id", idParams);
                // The request runs asynchronously; only this onSuccess override shows the success
                // toast and finishes the activity, and other outcomes are left to
                // ResponseCallback.
                ApiClient.getInstance().getAdService().postSiteScore(params).enqueue(new ResponseCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(Response<JsonObject> response) {
                        super.onSuccess(response);
                        ToastUtils.show(getApplicationContext(), getString(R.string.SendWebsiteCommentSuccess));
                        finish();
                    }
                });
            }

        }

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // No return follows submitComment, so the send item continues into the default branch
            // and returns the superclass result.
            case R.id.send:
                this.submitComment();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_action, menu);
        // The first item inflated from menu_send_action gets the send icon, so that menu must
        // define at least one item.
        menu.getItem(0).setIcon(R.drawable.send);
        return true;
    }
}
