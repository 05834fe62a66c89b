/*
 * Fills a dialog-style screen from the INTROOBJECT extra. The name becomes the title, a summary
 * line is chosen by MCHANNEL, and the description is rendered from HTML. If the extra is not JSON,
 * or parsing hits a null, the raw extra goes into the content view instead. The close button just
 * finishes the activity.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;

import cn.pririrex.www.utils.JsonUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;

import org.json.JSONException;
import org.json.JSONObject;

// The synopsis of a game (MCHANNEL 0) or a site (1) from the detail JSON in INTROOBJECT; any other text is shown as it is.
public class SynopsisDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synopsis_dialog);
        AQuery query = new AQuery(this);
        String intro = getIntent().getStringExtra("INTROOBJECT");
        try {
            JSONObject json = new JSONObject(intro);
            query.id(R.id.synopsisTitle).text(JsonUtils.optString(json, "name", ""));
            // For channel 1, the summary is the site-detail label plus the overall value of the
            // nested score object. For any other channel it joins feature and cycle. trim drops
            // the separating space when one part is empty.
            String summary = getIntent().getIntExtra("MCHANNEL", 0) == 1
                    ? getString(R.string.WebsiteDetail) + " " + JsonUtils.optString(JsonUtils.optJSONObject(json, "score", null), "overall", "")
                    : JsonUtils.optString(json, "feature", "") + " " + JsonUtils.optString(json, "cycle", "");
            query.id(R.id.synopsisSummary).text(summary.trim());
            query.id(R.id.synopsisContent).text(Html.fromHtml(JsonUtils.optString(json, "description", "")));
        } catch (JSONException | NullPointerException e) {
            query.id(R.id.synopsisContent).text(intro);
        }
        query.id(R.id.synopsisClose).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
