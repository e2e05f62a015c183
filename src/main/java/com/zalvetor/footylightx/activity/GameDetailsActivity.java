/*
 * Loads one match's details from the web service, shows them in tabbed lists and starts or stops
 * audio commentary through RadioPlayerService. onCreate binds the views, wraps five empty lists in
 * adapters and calls refreshData, which shows a progress dialog and runs GameDetailTask. In the
 * background the task fetches facts first, which can update the team names, then uses those names
 * to pick the matching text and audio commentary. onPostExecute dismisses the dialog, and
 * updateView fills the header and opens the facts tab. Audio taps store the chosen stream in
 * GeneralSetting and send START or PAUSE actions to the service.
 */
package com.zalvetor.footylightx.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;
import com.zalvetor.footylightx.application.RadioPlayerService;
import com.zalvetor.footylightx.base.ActivitySuperBase;
import com.zalvetor.footylightx.sharedpreference.GeneralSetting;
import com.zalvetor.footylightx.ui.adapter.AdapterAudioStream;
import com.zalvetor.footylightx.ui.adapter.AdapterFacts;
import com.zalvetor.footylightx.ui.adapter.AdapterLineups;
import com.zalvetor.footylightx.ui.adapter.AdapterStats;
import com.zalvetor.footylightx.ui.adapter.AdapterTextCommentary;
import com.zalvetor.footylightx.util.Constants;
import com.zalvetor.footylightx.util.WebServerOperation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one match in five tabs: facts, stats, lineups, audio and text commentary. The tabs share
 * one empty-state label. All data is fetched on a background thread by GameDetailTask and handed,
 * on the UI thread, into the lists the adapters already hold.
 */
public class GameDetailsActivity extends ActivitySuperBase implements View.OnClickListener {
    TextView lblEmpty, lblTeam1, lblTeam2, lblScore1, lblScore2;
    /**
     * These start from the intent extras; team1, team2, scorecard and tick are overwritten on the
     * background thread when the facts response carries them, and link is appended to the facts
     * request.
     */
    String team1, team2, scorecard, link, tick, league;
    ListView lvFacts, lvStats, lvLineups, lvAudio, lvTextCommentary;
    Button btnRefresh, btnFacts, btnStats, btnLineups, btnAudio, btnText;

    /**
     * Each list is created once in onCreate and handed to its adapter; it is later changed only in
     * place by replaceRows, so the adapter keeps seeing the same object.
     */
    ArrayList<JSONObject> factsData, statsData, lineupsData, audioCommentaryData, textCommentaryData;
    AdapterFacts factsAdapter;
    AdapterStats statsAdapter;
    AdapterLineups lineupsAdapter;
    AdapterAudioStream audioCommentaryAdapter;
    AdapterTextCommentary textCommentaryAdapter;

    /**
     * Position in audioCommentaryData of the stream chosen to play, or -1 when none is chosen;
     * onAudioItemClick sets it before playback starts or stops.
     */
    public int audioPlayingIndex = -1;

    /**
     * Stays null until the commentary list yields a match for these teams; once set, it is kept
     * for later refreshes, so the list lookup is skipped.
     */
    String textMatchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContent(R.layout.activity_game_details, this);

        lblEmpty = (TextView)findViewById(R.id.lblEmpty);

        // getExtras() must be non-null here, so the activity has to be started with an intent that
        // carries these extras.
        team1 = getIntent().getExtras().getString("team1");
        team2 = getIntent().getExtras().getString("team2");
        scorecard = getIntent().getExtras().getString("scorecard");
        link = getIntent().getExtras().getString("link");
        tick = getIntent().getExtras().getString("tick");
        league = getIntent().getExtras().getString("league");

        lblTeam1 = (TextView)findViewById(R.id.lblTeam1);
        lblTeam2 = (TextView)findViewById(R.id.lblTeam2);
        lblScore1 = (TextView)findViewById(R.id.lblScore1);
        lblScore2 = (TextView)findViewById(R.id.lblScore2);

        btnRefresh = (Button)findViewById(R.id.btnRefresh);
        btnFacts = (Button)findViewById(R.id.btnFacts);
        btnStats = (Button)findViewById(R.id.btnStats);
        btnLineups = (Button)findViewById(R.id.btnLineups);
        btnAudio = (Button)findViewById(R.id.btnAudio);
        btnText = (Button)findViewById(R.id.btnText);

        btnRefresh.setOnClickListener(this);
        btnFacts.setOnClickListener(this);
        btnStats.setOnClickListener(this);
        btnLineups.setOnClickListener(this);
        btnAudio.setOnClickListener(this);
        btnText.setOnClickListener(this);

        lvFacts = (ListView)findViewById(R.id.lvFacts);
        lvStats = (ListView)findViewById(R.id.lvStats);
        lvLineups = (ListView)findViewById(R.id.lvLineups);
        lvAudio = (ListView)findViewById(R.id.lvAudio);
        lvTextCommentary = (ListView)findViewById(R.id.lvTextCommentary);

        audioCommentaryData = new ArrayList<JSONObject>();
        audioCommentaryAdapter = new AdapterAudioStream(this, audioCommentaryData);
        lvAudio.setAdapter(audioCommentaryAdapter);

        textCommentaryData = new ArrayList<JSONObject>();
        textCommentaryAdapter = new AdapterTextCommentary(this, textCommentaryData);
        lvTextCommentary.setAdapter(textCommentaryAdapter);

        factsData = new ArrayList<JSONObject>();
        factsAdapter = new AdapterFacts(this, factsData);
        lvFacts.setAdapter(factsAdapter);

        statsData = new ArrayList<JSONObject>();
        statsAdapter = new AdapterStats(this, statsData);
        lvStats.setAdapter(statsAdapter);

        lineupsData = new ArrayList<JSONObject>();
        lineupsAdapter = new AdapterLineups(this, lineupsData);
        lvLineups.setAdapter(lineupsAdapter);

        // The first load runs as soon as the adapters exist, so replaceRows always has a list and
        // adapter to fill.
        refreshData();
    }

    /**
     * A selected tab gets white text and the selected background; every other tab gets yellow text
     * and the unselected background.
     */
    void setSelected(boolean selected, Button button) {
        button.setTextColor(selected ? getResources().getColor(R.color.text_white) : getResources().getColor(R.color.text_yellow));
        button.setBackgroundResource(selected ? R.drawable.flat_tab_selected : R.drawable.flat_tab_unselected);
    }

    /**
     * Each activate method shows one list, hides the other four and reuses lblEmpty with a
     * tab-specific message. notifyDataSetChanged redraws the shown list from the rows that
     * replaceRows last handed into its backing list.
     */
    void activateFacts() {
        setSelected(true, btnFacts);
        setSelected(false, btnStats);
        setSelected(false, btnLineups);
        setSelected(false, btnAudio);
        setSelected(false, btnText);
        lvFacts.setVisibility(View.VISIBLE);
        lvStats.setVisibility(View.GONE);
        lvLineups.setVisibility(View.GONE);
        lvAudio.setVisibility(View.GONE);
        lvTextCommentary.setVisibility(View.GONE);
        factsAdapter.notifyDataSetChanged();
        if (factsAdapter.getCount() > 0) {
            lblEmpty.setVisibility(View.GONE);
        } else {
            lblEmpty.setText("Match facts not available");
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    void activateStats() {
        setSelected(false, btnFacts);
        setSelected(true, btnStats);
        setSelected(false, btnLineups);
        setSelected(false, btnAudio);
        setSelected(false, btnText);
        lvFacts.setVisibility(View.GONE);
        lvStats.setVisibility(View.VISIBLE);
        lvLineups.setVisibility(View.GONE);
        lvAudio.setVisibility(View.GONE);
        lvTextCommentary.setVisibility(View.GONE);
        statsAdapter.notifyDataSetChanged();
        if (statsAdapter.getCount() > 0) {
            lblEmpty.setVisibility(View.GONE);
        } else {
            lblEmpty.setText("Match statistics not available");
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    void activateLineups() {
        setSelected(false, btnFacts);
        setSelected(false, btnStats);
        setSelected(true, btnLineups);
        setSelected(false, btnAudio);
        setSelected(false, btnText);
        lvFacts.setVisibility(View.GONE);
        lvStats.setVisibility(View.GONE);
        lvLineups.setVisibility(View.VISIBLE);
        lvAudio.setVisibility(View.GONE);
        lvTextCommentary.setVisibility(View.GONE);
        lineupsAdapter.notifyDataSetChanged();
        if (lineupsAdapter.getCount() > 0) {
            lblEmpty.setVisibility(View.GONE);
        } else {
            lblEmpty.setText("Match lineup not available");
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    void activateAudio() {
        setSelected(false, btnFacts);
        setSelected(false, btnStats);
        setSelected(false, btnLineups);
        setSelected(true, btnAudio);
        setSelected(false, btnText);
        lvFacts.setVisibility(View.GONE);
        lvStats.setVisibility(View.GONE);
        lvLineups.setVisibility(View.GONE);
        lvAudio.setVisibility(View.VISIBLE);
        lvTextCommentary.setVisibility(View.GONE);
        audioCommentaryAdapter.notifyDataSetChanged();
        if (audioCommentaryAdapter.getCount() > 0) {
            lblEmpty.setVisibility(View.GONE);
        } else {
            lblEmpty.setText("Audio commentary not available");
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    void activateText() {
        setSelected(false, btnFacts);
        setSelected(false, btnStats);
        setSelected(false, btnLineups);
        setSelected(false, btnAudio);
        setSelected(true, btnText);
        lvFacts.setVisibility(View.GONE);
        lvStats.setVisibility(View.GONE);
        lvLineups.setVisibility(View.GONE);
        lvAudio.setVisibility(View.GONE);
        lvTextCommentary.setVisibility(View.VISIBLE);
        textCommentaryAdapter.notifyDataSetChanged();
        if (textCommentaryAdapter.getCount() > 0) {
            lblEmpty.setVisibility(View.GONE);
        } else {
            lblEmpty.setText("Text commentary not available");
            lblEmpty.setVisibility(View.VISIBLE);
        }
    }

    void refreshData() {
        // The empty label is hidden while loading so an old message does not show under the
        // progress dialog.
        lblEmpty.setVisibility(View.GONE);
        showProgressDialog(R.string.loading_text);
        // Each call starts a new task; the dialog is dismissed only in that task's onPostExecute.
        new GameDetailTask().execute();
    }

    void updateView() {
        lblTeam1.setText(team1);
        lblTeam2.setText(team2);

        // The score is split on a dash and the sides trimmed, e.g. "2 - 1" gives "2 " and " 1",
        // shown as 2 and 1; text with no dash gives one part and both sides show "?". Extra parts,
        // as in "1-2-3", are ignored.
        String[] scores = scorecard.split("-");
        if (scores != null && scores.length > 1) {
            lblScore1.setText(scores[0].trim());
            lblScore2.setText(scores[1].trim());
        } else {
            lblScore1.setText("?");
            lblScore2.setText("?");
        }

        // Every completed refresh returns the user to the facts tab, whatever tab was open before.
        activateFacts();
    }

    @Override
    protected void onStart() {
        super.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop(this);
    }

    @Override
    public void setTopView() {
        // The title is read from the intent extra each time, not from the league field.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("league"));
    }

    /**
     * Replaces an adapter's rows on the UI thread, where list changes must happen, and tells the
     * adapter.
     */
    void replaceRows(final BaseAdapter adapter, final ArrayList<JSONObject> rows, final ArrayList<JSONObject> newRows) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rows.clear();
                rows.addAll(newRows);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the background thread. Any failure stops the rest of the parsing. Each list is
     * handed over only once it is whole, so a list whose part fails to parse keeps its previous
     * rows.
     */
    void processFacts() {
        try {
            // The link is inserted as is after url=, so the server gets the value exactly as it
            // came in the intent.
            String url = String.format("%sGetMatchFactsV3?url=%s", Constants.BASE_URL, link);
            String resp = WebServerOperation.sendHTTPGetPrequest(url);
            JSONObject newData = new JSONObject(resp);
            // Header values are replaced only when the response has a non-null value; otherwise
            // the intent values stay in place.
            if (!newData.isNull("tick")) {
                tick = newData.getString("tick");
            }
            if (!newData.isNull("team1")) {
                team1 = newData.getString("team1");
            }
            if (!newData.isNull("team2")) {
                team2 = newData.getString("team2");
            }
            if (!newData.isNull("scorecard")) {
                scorecard = newData.getString("scorecard");
            }
            ArrayList<JSONObject> facts = new ArrayList<JSONObject>();
            // Each element of events becomes one fact row, unchanged; a missing or null events key
            // hands an empty list, which clears the facts tab.
            if (!newData.isNull("events")) {
                JSONArray eventsArray = newData.getJSONArray("events");
                for (int ei=0; ei<eventsArray.length(); ei++) {
                    facts.add(eventsArray.getJSONObject(ei));
                }
            }
            replaceRows(factsAdapter, factsData, facts);

            ArrayList<JSONObject> stats = new ArrayList<JSONObject>();
            if (!newData.isNull("stats")) {
                JSONArray statsArray = newData.getJSONArray("stats");
                for (int ei=0; ei<statsArray.length(); ei++) {
                    stats.add(statsArray.getJSONObject(ei));
                }
            }
            replaceRows(statsAdapter, statsData, stats);

            ArrayList<JSONObject> lineupRows = new ArrayList<JSONObject>();
            // Lineup rows all share getLineupObject's shape: a heading row, then rows with a tick
            // and player for each team, side by side.
            if (!newData.isNull("people")) {
                JSONObject people = newData.getJSONObject("people");
                if (!people.isNull("formations")) {
                    lineupRows.add(getLineupObject(true, "", "Formations", "", ""));
                    JSONObject formations = people.getJSONObject("formations");
                    // The formations row leaves the tick columns empty and puts each team's
                    // formation in the player columns.
                    lineupRows.add(getLineupObject(false, "", formations.getString("team1"), "", formations.getString("team2")));
                }
                if (!people.isNull("lineups")) {
                    lineupRows.add(getLineupObject(true, "", "Lineups", "", ""));
                    JSONArray lineups = people.getJSONArray("lineups");
                    for (int ei=0; ei<lineups.length(); ei++) {
                        JSONObject lu = lineups.getJSONObject(ei);
                        lineupRows.add(getLineupObject(false, lu.getString("tick1"), lu.getString("player1"), lu.getString("tick2"), lu.getString("player2")));
                    }
                }
                if (!people.isNull("substitutions")) {
                    lineupRows.add(getLineupObject(true, "", "Substitutions", "", ""));
                    JSONArray substitutions = people.getJSONArray("substitutions");
                    for (int ei=0; ei<substitutions.length(); ei++) {
                        JSONObject s = substitutions.getJSONObject(ei);
                        String player1 = "";
                        // A team's substitution cell is filled only when both in1 and out1 are
                        // non-empty, as two lines: "↓ " plus in1, then "↑ " plus out1; otherwise
                        // that side of the row is an empty string.
                        if (s.getString("in1").length() > 0 && s.getString("out1").length() > 0) {
                            player1 = String.format("↓ %s\n↑ %s", s.get("in1"), s.get("out1"));
                        }
                        String player2 = "";
                        if (s.getString("in2").length() > 0 && s.getString("out2").length() > 0) {
                            player2 = String.format("↓ %s\n↑ %s", s.get("in2"), s.get("out2"));
                        }
                        lineupRows.add(getLineupObject(false, s.getString("tick1"), player1, s.getString("tick2"), player2));
                    }
                }
            }
            replaceRows(lineupsAdapter, lineupsData, lineupRows);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one row for the lineups adapter; heading rows carry only a title in player1 and empty
     * strings elsewhere.
     */
    JSONObject getLineupObject(boolean heading, String tick1, String player1, String tick2, String player2) {
        JSONObject lineup = new JSONObject();
        try {
            lineup.put("heading", heading);
            lineup.put("tick1", tick1);
            lineup.put("player1", player1);
            lineup.put("tick2", tick2);
            lineup.put("player2", player2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return lineup;
    }

    void processAudioCommentary() {
        try {
            String url = String.format("%sGetAudioCommentaries", Constants.BASE_URL);
            String resp = WebServerOperation.sendHTTPGetPrequest(url);
            // The response must be a JSON array of commentary objects; any parse or network
            // failure leaves the previous audio rows as they were.
            JSONArray newData = new JSONArray(resp);
            ArrayList<JSONObject> audio = new ArrayList<JSONObject>();
            for (int i = 0; i < newData.length(); i++) {
                JSONObject c = newData.getJSONObject(i);
                // Entries missing either team name are skipped instead of failing the whole list.
                if (c!=null && !c.isNull("homeTeam") && !c.isNull("awayTeam")) {
                    String homeTeam = c.getString("homeTeam").toLowerCase();
                    String awayTeam = c.getString("awayTeam").toLowerCase();
                    // team1 and team2 here are the names processFacts may just have replaced,
                    // which is why facts are fetched first.
                    if (isSameGame(team1, team2, homeTeam, awayTeam)) {
                        audio.add(c);
                    }
                }
            }
            replaceRows(audioCommentaryAdapter, audioCommentaryData, audio);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void processTextCommentary() {
        if (textMatchId == null) {
            try {
                // The lookup always asks for the list under the id "common"; it runs only while no
                // match id is known.
                String url = String.format("%sGetTextCommentaryList?id=%s", Constants.BASE_URL, "common");
                String resp = WebServerOperation.sendHTTPGetPrequest(url);
                JSONArray list = new JSONArray(resp);
                if (list!=null) {
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject c = list.getJSONObject(i);
                        // The first team in the teams array is treated as home and the second as
                        // away; an entry with fewer than two teams throws and ends the lookup,
                        // leaving textMatchId null.
                        String homeTeam = c.getJSONArray("teams").getJSONObject(0).getString("name").toLowerCase();
                        String awayTeam = c.getJSONArray("teams").getJSONObject(1).getString("name").toLowerCase();
                        if (isSameGame(team1, team2, homeTeam, awayTeam)) {
                            // The first matching entry wins; its numeric matchId is kept as a
                            // string for the data request.
                            textMatchId = "" + c.getLong("matchId");
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // If no match was found, the text rows are left unchanged, which is empty until a match is
        // first found.
        if (textMatchId != null) {
            try {
                String url = String.format("%sGetTextCommentaryData?id=%s", Constants.BASE_URL, textMatchId);
                String resp = WebServerOperation.sendHTTPGetPrequest(url);
                JSONArray newData = new JSONArray(resp);
                ArrayList<JSONObject> text = new ArrayList<JSONObject>();
                for (int i = 0; i < newData.length(); i++) {
                    text.add(newData.getJSONObject(i));
                }
                replaceRows(textCommentaryAdapter, textCommentaryData, text);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    boolean isSameGame(String t1, String t2, String homeTeam, String awayTeam) {
        // Matches in either order, since && binds tighter than ||: (t1 is home and t2 away) or (t1
        // is away and t2 home).
        return isSameTeam(t1, homeTeam) && isSameTeam(t2, awayTeam) || isSameTeam(t1, awayTeam) && isSameTeam(t2, homeTeam);
    }

    // Loose match: names are equal or one contains the other
    boolean isSameTeam(String t1, String t2) {
        t1 = t1.toLowerCase().trim();
        t2 = t2.toLowerCase().trim();
        // For example, "Arsenal FC" and "arsenal" match because "arsenal fc" contains "arsenal".
        // An empty name matches any team, since every string contains the empty string.
        return t1.equals(t2) || t1.contains(t2) || t2.contains(t1);
    }

    @Override
    public void onClick(View sender) {
        if (sender == btnRefresh) {
            refreshData();
        } else if (sender == btnFacts) {
            activateFacts();
        } else if (sender == btnStats) {
            activateStats();
        } else if (sender == btnLineups) {
            activateLineups();
        } else if (sender == btnAudio) {
            activateAudio();
        } else if (sender == btnText) {
            activateText();
        }
    }

    /**
     * The three fetches run one after another on one background thread; facts come first so the
     * team names used for commentary matching are the server's.
     */
    class GameDetailTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            processFacts();
            processTextCommentary();
            processAudioCommentary();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the UI thread after all fetches, so the header and tab state read the values
            // the background work stored.
            dismissProgressDialog();
            updateView();
        }
    }

    /**
     * Clears the stored stream URL, name and playing flag before sending PAUSE, so a later tap on
     * any item no longer counts as the playing stream.
     */
    void stopAudioPlay() {
        Intent svcIntent = new Intent(this, RadioPlayerService.class);
        GeneralSetting.putString(getApplicationContext(), Constants.RADIO_CHANNEL_URL, null);
        GeneralSetting.putString(getApplicationContext(), Constants.RADIO_CHANNEL_NAME, null);
        GeneralSetting.putBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, false);
        svcIntent.setAction("com.zalvetor.footylightx.android.action.PAUSE");
        startService(svcIntent);
        audioCommentaryAdapter.notifyDataSetChanged();
    }

    void initAudioPlay() {
        // Stopping first clears the old stream's settings and pauses the service, then the new
        // stream's settings are written and START is sent.
        stopAudioPlay();
        startAudioPlay();
    }

    void startAudioPlay() {
        audioCommentaryAdapter.notifyDataSetChanged();
        try {
            // audioPlayingIndex must point into audioCommentaryData; a stale or -1 index throws
            // here, and the exception is caught, so nothing is started.
            JSONObject commentary = audioCommentaryData.get(audioPlayingIndex);
            GeneralSetting.putString(getApplicationContext(), Constants.RADIO_CHANNEL_URL, commentary.getString("audioStream"));
            // The name shown for the stream is built as "home vs away", e.g. "Leeds vs Derby".
            GeneralSetting.putString(getApplicationContext(), Constants.RADIO_CHANNEL_NAME, String.format("%s vs %s", commentary.get("homeTeam"), commentary.get("awayTeam")));
            GeneralSetting.putBool(getApplicationContext(), Constants.RADIO_CHANNEL_PLAYING, true);

            Intent svcIntent = new Intent(this, RadioPlayerService.class);
            svcIntent.setAction("com.zalvetor.footylightx.android.action.START");
            startService(svcIntent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onAudioItemClick(int position) {
        try {
            JSONObject audioItem = audioCommentaryData.get(position);
            // Only items whose upcoming flag is present and false can play; a missing or true flag
            // shows the not-live dialog.
            if (!audioItem.isNull("upcoming") && !audioItem.getBoolean("upcoming")) {
                String now_playing_url = GeneralSetting.getString(getApplicationContext(), Constants.RADIO_CHANNEL_URL, null);
                String audioStream = audioItem.getString("audioStream");
                // Tapping the stream whose URL is stored as now playing toggles it off; tapping
                // any other live item switches playback to it.
                if (now_playing_url != null && now_playing_url.equals(audioStream)) {
                    audioPlayingIndex = -1;
                    stopAudioPlay();
                } else {
                    audioPlayingIndex = position;
                    initAudioPlay();
                }
            } else {
                AlertDialog dlgInfo = new AlertDialog.Builder(this).setTitle("FootyLight")
                        .setMessage("This game is not live yet. If the game is running, refresh this screen and then try to play again.")
                        .setPositiveButton("OK", null).create();
                dlgInfo.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
