/*
 * Shows the event-by-event detail of one match, using the link, title and date put into the
 * starting intent by the home list. Both onCreate and the refresh button go through
 * requestMatchDetails, which checks connectivity, shows a progress dialog and starts
 * GetMatchDetails. That task posts the link to the server off the UI thread and parses the JSON
 * reply into mGameDetails, with one MatchInfo per event. Back on the UI thread, showIntoView draws
 * the header scores and one inflated row per event. mGameDetails is the only state shared between
 * the two threads, and it is null when the last fetch or parse failed.
 */
package com.zalvetor.footylightx.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.element.GameDetails;
import com.zalvetor.footylightx.element.MatchInfo;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.FootyLightUtils;
import com.zalvetor.footylightx.util.WebServerOperation;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class LiveScoreDetailsActivity extends ActivitySuperBase {
    
    /**
     * Written by the background task and read in onPostExecute on the UI thread; null means no
     * request has succeeded yet or the latest one threw.
     */
    private GameDetails mGameDetails;
    /**
     * Only mLink is sent to the server; the title and date are shown as given and never refreshed.
     */
    private String mLink, mTitle, mDate;
    private LinearLayout mContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras, or getExtras() returns null and this line throws; the home
        // list puts exactly these three keys.
        mLink = getIntent().getExtras().getString("link");
        mTitle = getIntent().getExtras().getString("title");
        mDate = getIntent().getExtras().getString("date");
        
        setContentView(R.layout.livescore_details);
        
        mContainer = (LinearLayout) findViewById(R.id.container);
        
        TextView titleView = (TextView) findViewById(R.id.titleTV);
        TextView dateView = (TextView) findViewById(R.id.timeTV);
        ImageButton refresh = (ImageButton) findViewById(R.id.refreshBtn);
        titleView.setText(mTitle);
        dateView.setText(mDate);
        
        // Each press starts a new task with its own progress dialog, and the new result replaces
        // the drawn rows.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               requestMatchDetails();
            }
        });
        // Loads once at start, so the screen fills without a press of refresh.
        requestMatchDetails();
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
     * Offline, only a toast is shown and no task or dialog is started, so whatever was drawn
     * before stays on screen.
     */
    private void requestMatchDetails() {
        // If we have internet, go to server to get data
        if (FootyLightUtils.isOnline(this)) {
            // Shown here and dismissed in onPostExecute, so the dialog lasts exactly as long as
            // the task.
            showProgressDialog(R.string.loading_text);
            new GetMatchDetails().execute();
        } else {
            showToastMessage(this, R.string.connetc_to_internet,
                    Toast.LENGTH_SHORT);
        }
    }
    
    /**
     * doInBackground runs the network call off the UI thread, and onPostExecute runs on the UI
     * thread, where views may be touched.
     */
    private class GetMatchDetails extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            getMatchDetailsJson();
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            
            // After a failure, the dialog is still dismissed but nothing is redrawn, so rows from
            // an earlier successful load remain.
            if (mGameDetails != null) {
                showIntoView();
            }
        }
    }

    /**
     * Sends a form body with the single pair link=mLink; the list is sized 1 for that one pair.
     */
    private void getMatchDetailsJson() {
        String urlPath = Constants.BASE_URL + "GetLiveScoreDetails";
        List<NameValuePair> postData = new ArrayList<NameValuePair>(
                1);

        postData.add(new BasicNameValuePair("link", mLink));
        try {
            String serverResonse = WebServerOperation.sendHTTPPostRequest(
                    urlPath, postData,true);
            parseMatchJSON(serverResonse);
        } catch (Exception e) {
            mGameDetails = null;
        }
    }

    /**
     * Expects an object holding an "events" array and top-level tick, team1, scorecard and team2.
     * getString throws on any missing key except the two optional team actions.
     */
    private void parseMatchJSON(String serverResonse) throws Exception {
        JSONObject jsonObject = new JSONObject(serverResonse);
        JSONArray eventsArray = jsonObject.getJSONArray("events");
        // This is assigned before parsing finishes; if a later getString throws, the caller's
        // catch resets it to null, so a partial object is never kept.
        mGameDetails = new GameDetails();
        
        ArrayList<MatchInfo> matchInfoVector = new ArrayList<MatchInfo>();
        
        for (int j = 0; j < eventsArray.length(); j++) {
            JSONObject matchJsonObject = eventsArray.getJSONObject(j);
            
            MatchInfo matchInfo = new MatchInfo();
            matchInfo.setTeam1_Player(matchJsonObject.getString("team1_player"));
            
            // A missing action becomes "", which matches no icon name in showIntoView, so that
            // side's image is left as the layout defines it.
            if(matchJsonObject.has("team1_action")){
                matchInfo.setTeam1_Action(matchJsonObject.getString("team1_action"));
            }
            else{
                matchInfo.setTeam1_Action("");
            }
            
            matchInfo.setScorecard(matchJsonObject.getString("scorecard"));
            matchInfo.setTick(matchJsonObject.getString("tick"));
            
            matchInfo.setTeam2_Player(matchJsonObject.getString("team2_player"));
            
            if(matchJsonObject.has("team2_action")){
                matchInfo.setTeam2_Action(matchJsonObject.getString("team2_action"));
            }
            else{
                matchInfo.setTeam2_Action("");
            }
            
            matchInfoVector.add(matchInfo);
        }
        
        // These are read after the events loop, so a reply with valid events but no "team2" still
        // throws and is discarded.
        mGameDetails.setTick(jsonObject.getString("tick"));
        mGameDetails.setTeam1(jsonObject.getString("team1"));
        mGameDetails.setScorecard(jsonObject.getString("scorecard"));
        mGameDetails.setTeam2(jsonObject.getString("team2"));
        
        mGameDetails.setGameInfo(matchInfoVector);
    }
    
    /**
     * Clearing the container first makes a refresh replace the event rows instead of appending to
     * them. The header views lie outside the container and are overwritten in place.
     */
    private void showIntoView(){
        mContainer.removeAllViews();
        
        // Title
        TextView team1 = (TextView)findViewById(R.id.game_team1);
        team1.setText(mGameDetails.getTeam1());
        
        TextView team2 = (TextView)findViewById(R.id.game_team2);
        team2.setText(mGameDetails.getTeam2());
        
        TextView tick = (TextView)findViewById(R.id.game_tick);
        tick.setText(mGameDetails.getTick());
        
        TextView scoreTeam1 = (TextView)findViewById(R.id.game_score1);
        // The scorecard is expected as "home-away", e.g. "2-1" gives "2" and "1". One without a
        // '-', such as "vs" before kick-off, shows "?" on both sides.
        String[] scores = mGameDetails.getScorecard().split("-");
        scoreTeam1.setText(scores.length > 1 ? scores[0] : "?");
        
        TextView scoreTeam2 = (TextView)findViewById(R.id.game_score2);
        scoreTeam2.setText(scores.length > 1 ? scores[1] : "?");
        
        ArrayList<MatchInfo> matchInfoList = mGameDetails.getGameInfo();
        for(int no = 0; no < matchInfoList.size(); no ++){
            MatchInfo matchInfo = matchInfoList.get(no);
            
            // Inflated with a null parent, so the row's root layout attributes are not applied,
            // and addView later gives it the container's default parameters.
            LinearLayout gameLinearLayout = (LinearLayout) LayoutInflater.from(getBaseContext()).inflate(
                    R.layout.livescore_details_single, null);
            
            ImageView leftImageView = (ImageView) gameLinearLayout.findViewById(R.id.left_image);
            // The match is case-insensitive, so "Goal" and "GOAL" both show the goal icon. Any
            // other text leaves the image unchanged.
            if(matchInfo.getTeam1_Action() != null){
                if(matchInfo.getTeam1_Action().equalsIgnoreCase("goal")){
                    leftImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_goal));
                }
                else if(matchInfo.getTeam1_Action().equalsIgnoreCase("nogoal")){
                    leftImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_nogoal));;
                }
                else if(matchInfo.getTeam1_Action().equalsIgnoreCase("yellow")){
                    leftImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_yellow));
                }
                else if(matchInfo.getTeam1_Action().equalsIgnoreCase("red")){
                    leftImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_red));
                }
                else if(matchInfo.getTeam1_Action().equalsIgnoreCase("yellowred")){
                    leftImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_yellowred));
                }
            }
            
            TextView player1 = (TextView)gameLinearLayout.findViewById(R.id.player_1);
            player1.setText(matchInfo.getTeam1_Player());
            
            TextView value1 = (TextView)gameLinearLayout.findViewById(R.id.value1);
            // value1 holds the event's own tick and value2 holds the event's scorecard, not the
            // match header values.
            value1.setText(matchInfo.getTick());
            
            TextView value2 = (TextView)gameLinearLayout.findViewById(R.id.value2);
            value2.setText(matchInfo.getScorecard());
            
            TextView player2 = (TextView)gameLinearLayout.findViewById(R.id.player_2);
            player2.setText(matchInfo.getTeam2_player());
            
            // This mirrors the team 1 mapping for the right-hand icon, using the same five action
            // names.
            ImageView rightImageView = (ImageView) gameLinearLayout.findViewById(R.id.right_image);
            if(matchInfo.getTeam2_Action() != null){
                if(matchInfo.getTeam2_Action().equalsIgnoreCase("goal")){
                    rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_goal));
                }
                else if(matchInfo.getTeam2_Action().equalsIgnoreCase("nogoal")){
                    rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_nogoal));;
                }
                else if(matchInfo.getTeam2_Action().equalsIgnoreCase("yellow")){
                    rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_yellow));
                }
                else if(matchInfo.getTeam2_Action().equalsIgnoreCase("red")){
                    rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_red));
                }
                else if(matchInfo.getTeam2_Action().equalsIgnoreCase("yellowred")){
                    rightImageView.setImageDrawable(getResources().getDrawable(R.drawable.livescore_yellowred));
                }
            }
            
            // Rows are appended in the order of the server's "events" array.
            mContainer.addView(gameLinearLayout);
        }
    }

    @Override
    public void setTopView() {
        getSupportActionBar().setTitle(R.string.livescore);
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
