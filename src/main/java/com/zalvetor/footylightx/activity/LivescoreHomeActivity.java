/*
 * Lists live-score categories for one country, each a header followed by its games. onResume
 * fetches only when nothing is cached: GetLiveScoreList sends a GET to GetLiveScores with the
 * country and parses the reply into mInformation off the UI thread. onPostExecute then runs
 * showLiveScoreList, which rebuilds the category container from that list. Games that carry a link
 * open LiveScoreDetailsActivity, passing the link and their category's title and date. The first
 * header's refresh button reruns the same fetch.
 */
package com.zalvetor.footylightx.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.Game;
import com.zalvetor.footylightx.element.LivescoreCategory;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LivescoreHomeActivity extends ActivitySuperBase {

    /**
     * Taken from the "category" extra and URL-encoded into the query string.
     */
    private String mCountryName;

    /**
     * Cached across resumes. It is null until the first successful parse and set back to null when
     * a fetch or parse fails.
     */
    private ArrayList<LivescoreCategory> mInformation = null;

    /**
     * Cleared and looked up again on each render; it is null only before the first successful
     * render.
     */
    private LinearLayout mainContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCountryName = getIntent().getExtras().getString("category");
        setContent(R.layout.activity_livescore, this);

    }

    @Override
    protected void onStart() {
        super.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop(this);
    }

    /**
     * Runs on every return to the foreground, but fetches only when no list is cached; otherwise
     * it just redraws. Offline, it only shows a toast.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (FootyLightUtils.isOnline(this)) {
            if (mInformation == null) {
                showProgressDialog(R.string.loading_text);
                new GetLiveScoreList().execute();
            } else {
                showLiveScoreList();
            }
        } else {
            showToastMessage(this, R.string.connetc_to_internet,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setTopView() {
        getSupportActionBar().setTitle(R.string.livescore);
    }

    /**
     * With no data, nothing is cleared or drawn, so a failed refresh leaves the previous list
     * visible.
     */
    private void showLiveScoreList() {

        if (mInformation != null) {
            if (mainContainer != null) {
                // Removing old views first keeps a resume or refresh from duplicating every header
                // and game row.
                mainContainer.removeAllViews();
                mainContainer = null;
            }

            // Margin between each game
            int margin = (int) getResources().getDimension(
                    R.dimen.game_item_padding);

            // Height of top bar
            int titleItemHeight = (int) getResources().getDimension(
                    R.dimen.topbar_height);

            // Add space between gameitems
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Game rows are inset by twice the margin on each side with no vertical gap. For
            // example, a margin of 8 px gives 16 px at left and right.
            params.setMargins(margin * 2, 0, margin * 2, 0);

            LinearLayout.LayoutParams gameItemLastParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last game of a category gets a bottom margin, one margin deep, which
            // separates it from the next header.
            gameItemLastParams.setMargins(margin * 2, 0, margin * 2, margin);

            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, titleItemHeight);
            // Headers are inset by a single margin, so they stand wider than their games, and they
            // take the fixed top-bar height.
            titleParams.setMargins(margin, 0, margin, 0);

            // Now set games to follow item after item
            mainContainer = (LinearLayout) findViewById(R.id.livescore_category);

            for (int item = 0; item < mInformation.size(); item++) {

                // Top title first
                RelativeLayout titleLayout = (RelativeLayout) LayoutInflater
                        .from(getBaseContext()).inflate(
                                R.layout.livescore_category_single, null);
                TextView titleView = (TextView) titleLayout
                        .findViewById(R.id.titleTV);
                titleView.setText(mInformation.get(item).getTitle());
                TextView dateView = (TextView) titleLayout
                        .findViewById(R.id.dateTV);
                dateView.setText(mInformation.get(item).getDate());
                TextView timeView = (TextView) titleLayout
                        .findViewById(R.id.timeTV);
                timeView.setText(mInformation.get(item).getTime());
                ImageButton refreshBtn = (ImageButton) titleLayout
                        .findViewById(R.id.refreshBtn);
                // Only the first header has a working refresh button. INVISIBLE keeps the button's
                // space on the other headers, so all headers line up.
                if (item != 0) {
                    refreshBtn.setVisibility(View.INVISIBLE);
                } else {
                    refreshBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pressing refresh offline does nothing, not even a toast; online, it
                            // refetches and redraws every category.
                            if (FootyLightUtils.isOnline(LivescoreHomeActivity.this)) {
                                showProgressDialog(R.string.loading_text);
                                new GetLiveScoreList().execute();
                            }
                        }
                    });
                }
                titleLayout.setFocusable(true);
                titleLayout.setLayoutParams(titleParams);
                mainContainer.addView(titleLayout);

                // Now set up for game list
                final ArrayList<Game> gameList = mInformation.get(item)
                        .getGameList();

                for (int gameNo = 0; gameNo < gameList.size(); gameNo++) {
                    LinearLayout gameLinearLayout = (LinearLayout) LayoutInflater
                            .from(getBaseContext()).inflate(
                                    R.layout.game_single, null);
                    LinearLayout gameContainer = (LinearLayout) gameLinearLayout
                            .findViewById(R.id.gameContainer);

                    TextView team1 = (TextView) gameLinearLayout
                            .findViewById(R.id.game_team1);
                    team1.setText(gameList.get(gameNo).getTeam1());

                    TextView team2 = (TextView) gameLinearLayout
                            .findViewById(R.id.game_team2);
                    team2.setText(gameList.get(gameNo).getTeam2());

                    TextView tick = (TextView) gameLinearLayout
                            .findViewById(R.id.game_tick);
                    tick.setText(gameList.get(gameNo).getTick());

                    // A scorecard without "-", such as "vs" before kick-off, shows "?" on both sides.
                    String[] scores = gameList.get(gameNo).getScorecard().split("-");
                    TextView scoreTeam1 = (TextView) gameLinearLayout
                            .findViewById(R.id.game_score1);
                    scoreTeam1.setText(scores.length > 1 ? scores[0] : "?");

                    TextView scoreTeam2 = (TextView) gameLinearLayout
                            .findViewById(R.id.game_score2);
                    scoreTeam2.setText(scores.length > 1 ? scores[1] : "?");

                    // Games without a link get no click listener, so tapping them does nothing.
                    if (gameList.get(gameNo).getLink() != null) {
                        // Final copies of the game index and the category, so the listener keeps
                        // them even after a failed refresh clears mInformation.
                        final int selectedNo = gameNo;
                        final LivescoreCategory catedFinal = mInformation.get(item);

                        // The listener reads gameList, which was captured when the row was built,
                        // so it opens the game as it was drawn.
                        gameLinearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        LivescoreHomeActivity.this,
                                        LiveScoreDetailsActivity.class);
                                intent.putExtra("link",
                                        gameList.get(selectedNo).getLink());
                                intent.putExtra("title", catedFinal.getTitle());
                                intent.putExtra("date", catedFinal.getDate());
                                startActivity(intent);
                            }
                        });
                    }

                    // For example, in a category with three games, rows 0 and 1 get params and row
                    // 2 gets gameItemLastParams.
                    if (gameNo == gameList.size() - 1) {
                        gameContainer.setLayoutParams(gameItemLastParams);
                    } else {
                        gameContainer.setLayoutParams(params);
                    }
                    mainContainer.addView(gameLinearLayout);
                }
            }
        }
    }

    // ******************* Live List Info **********************
    private class GetLiveScoreList extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            getLiveScoreListJson();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            showLiveScoreList();
        }
    }

    /**
     * Uri.encode percent-encodes the country, so "South Africa" is sent as "South%20Africa".
     */
    private void getLiveScoreListJson() {
        String urlPath = Constants.BASE_URL + "GetLiveScores?country="
                + Uri.encode(mCountryName);

        try {
            String serverResonse = WebServerOperation
                    .sendHTTPGetPrequest(urlPath);

            parseLivesocreListJSON(serverResonse);
        } catch (Exception e) {
            // Any network or JSON failure clears the cache, so the next resume tries the fetch
            // again.
            mInformation = null;
        }
    }

    /**
     * Expects an object with a "categories" array; each category needs date, time, title and a
     * "games" array. Each game needs tick, team1, scorecard and team2, while link is optional.
     */
    private void parseLivesocreListJSON(String serverResonse) throws Exception {
        JSONObject jsonObject = new JSONObject(serverResonse);
        JSONArray categoriesArray = jsonObject.getJSONArray("categories");
        // Filled here and assigned whole at the end, so the list is never read half filled.
        ArrayList<LivescoreCategory> information = new ArrayList<LivescoreCategory>();

        for (int j = 0; j < categoriesArray.length(); j++) {
            JSONObject liveScoreJson = categoriesArray.getJSONObject(j);
            LivescoreCategory data = new LivescoreCategory();

            data.setDate(liveScoreJson.getString("date"));
            data.setTime(liveScoreJson.getString("time"));
            data.setTitle(liveScoreJson.getString("title"));

            // Now get game list
            JSONArray gameJsonArr = liveScoreJson.getJSONArray("games");
            ArrayList<Game> gameList = new ArrayList<Game>();

            for (int i = 0; i < gameJsonArr.length(); i++) {
                Game game = new Game();
                game.setTick(gameJsonArr.getJSONObject(i).getString("tick"));
                game.setTeam1(gameJsonArr.getJSONObject(i).getString("team1"));
                game.setScorecard(gameJsonArr.getJSONObject(i).getString(
                        "scorecard"));

                if (gameJsonArr.getJSONObject(i).has("link")) {
                    game.setLink(gameJsonArr.getJSONObject(i).getString("link"));
                } else {
                    // A null link is what showLiveScoreList checks to leave the row unclickable.
                    game.setLink(null);
                }
                game.setTeam2(gameJsonArr.getJSONObject(i).getString("team2"));
                gameList.add(game);
            }

            // Add game list
            data.setGameList(gameList);

            // Add all data to list
            information.add(data);
        }
        // This is reached only when every category parsed without throwing.
        mInformation = information;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
