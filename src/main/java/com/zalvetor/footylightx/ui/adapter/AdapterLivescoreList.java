/*
 * Turns a JSON array of leagues, each holding a "matches" array, into one flat list of rows and
 * shows it in a list view that uses a single row layout. The constructor calls flattenItems once.
 * That builds flattenedItems with a header object for each league, followed by that league's match
 * objects, and every row is tagged through the ITEM_TYPE key. getView reads the tag to show either
 * the league section or the match section of the same inflated row. It colours team names by the
 * parsed score and stripes match rows by their index within their league.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterLivescoreList extends BaseAdapter {

    LayoutInflater mInflater;
    JSONArray groupedItems;
    /**
     * Rebuilt only by flattenItems, so this order is exactly the row order: a header, its matches,
     * then the next header and so on.
     */
    public ArrayList<JSONObject> flattenedItems;
    /**
     * Key written into every row object; its value, LEAGUE or MATCH, decides which section getView
     * shows.
     */
    public static final String ITEM_TYPE = "ITEM_TYPE";
    public static final String LEAGUE = "LEAGUE";
    public static final String MATCH = "MATCH";

    private Context context;
    private class ViewHolder {
     
        RelativeLayout sectionLeague, sectionMatch;
        TextView lblLeague, lblTime, lblTeam1, lblTeam2, lblScore1, lblScore2;
    }

    public AdapterLivescoreList(Context context, JSONArray items) {
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupedItems = items;
        flattenItems();
    }

    /**
     * Only leagues with at least one match get a header, so a league whose array is empty produces
     * no rows at all. If nothing was added, the list holds a single header reading "No game
     * available", so the list always has at least one row. An exception stops the loop and skips
     * that fallback, which leaves whatever rows were added so far, possibly none.
     */
    private void flattenItems()
    {
        flattenedItems = new ArrayList<JSONObject>();
        try
        {
            for(int i=0;i<groupedItems.length();i++)
            {
                JSONObject league = groupedItems.getJSONObject(i); // LEAGUE

                JSONObject joLeague = new JSONObject();
                joLeague.put(ITEM_TYPE, LEAGUE);
                joLeague.put("league", league.getString("league"));

                JSONArray matches = league.getJSONArray("matches");
                if(matches != null && matches.length() > 0)
                {
                    flattenedItems.add(joLeague);
                    for(int j=0; j<matches.length(); j++)
                    {
                        JSONObject joMatch = matches.getJSONObject(j);
                        joMatch.put(ITEM_TYPE, MATCH);
                        joMatch.put("league", league.getString("league"));
                        // The index restarts at 0 for each league, so the striping in getView
                        // begins with the darker shade at the first match of every league.
                        joMatch.put("rownum", j);
                        flattenedItems.add(joMatch);
                    }
                }


            }

            if(flattenedItems.size()==0)
            {
                JSONObject joLeague = new JSONObject();
                joLeague.put(ITEM_TYPE, LEAGUE);
                joLeague.put("league", "No game available");
                flattenedItems.add(joLeague);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return flattenedItems!=null?flattenedItems.size():0;
    }

    @Override
    public JSONObject getItem(int position) {

        if(flattenedItems!=null && flattenedItems.size()>position)
            return flattenedItems.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = mInflater.inflate(R.layout.livescore_list_row, null);

            ViewHolder holder = new ViewHolder();
            holder.sectionLeague = (RelativeLayout)convertView.findViewById(R.id.sectionLeague);
            holder.lblLeague = (TextView) convertView.findViewById(R.id.lblLeague);

            holder.sectionMatch = (RelativeLayout)convertView.findViewById(R.id.sectionMatch);
            holder.lblTime = (TextView) convertView.findViewById(R.id.lblTime);
            holder.lblTeam1 = (TextView) convertView.findViewById(R.id.lblTeam1);
            holder.lblTeam2 = (TextView) convertView.findViewById(R.id.lblTeam2);
            holder.lblScore1 = (TextView) convertView.findViewById(R.id.lblScore1);
            holder.lblScore2 = (TextView) convertView.findViewById(R.id.lblScore2);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();
        JSONObject jo = getItem(position);
        try {
            // Both branches set the visibility of both sections because rows are recycled between
            // league and match positions. A null item from getItem ends in the catch, and the row
            // keeps its earlier content.
            if(LEAGUE.equals(jo.getString(ITEM_TYPE)))
            {
                holder.sectionLeague.setVisibility(View.VISIBLE);
                holder.sectionMatch.setVisibility(View.GONE);
                holder.lblLeague.setText(jo.getString("league"));
            }
            else if(MATCH.equals(jo.getString(ITEM_TYPE)))
            {
                holder.sectionLeague.setVisibility(View.GONE);
                holder.sectionMatch.setVisibility(View.VISIBLE);

                holder.lblTime.setText(jo.getString("tick"));
                holder.lblTeam1.setText(jo.getString("team1"));
                holder.lblTeam2.setText(jo.getString("team2"));

                String score = jo.getString("scorecard");
                // A score such as "2 - 1" splits into "2 " and " 1", which trim to 2 and 1. Team2
                // is then greyed and team1 stays white; at a draw both stay white.
                String arrScore[] = score.split("-");
                if(arrScore.length>1)
                {
                    holder.lblScore1.setText(arrScore[0].trim());
                    holder.lblScore2.setText(arrScore[1].trim());

                    int goal1 = 0;
                    int goal2 = 0;
                    // If a side is not a number, the goals keep 0 or the value parsed before the
                    // failure, so "3-x" greys team2 as if the score were 3-0.
                    try {
                        goal1 = Integer.parseInt(arrScore[0].trim());
                        goal2 = Integer.parseInt(arrScore[1].trim());
                    }
                    catch(Exception ex)
                    {}
                    holder.lblTeam1.setTextColor(goal1<goal2?context.getResources().getColor(R.color.text_grayish):context.getResources().getColor(R.color.text_white));
                    holder.lblTeam2.setTextColor(goal2<goal1?context.getResources().getColor(R.color.text_grayish):context.getResources().getColor(R.color.text_white));
                }
                else
                {
                    // A scorecard without "-" shows "?" for both sides and resets both names to
                    // white, so a recycled row loses any earlier greying.
                    holder.lblScore1.setText("?");
                    holder.lblScore2.setText("?");
                    holder.lblTeam1.setTextColor(context.getResources().getColor(R.color.text_white));
                    holder.lblTeam2.setTextColor(context.getResources().getColor(R.color.text_white));
                }

                int rownum = jo.getInt("rownum");
                // An even rownum gets the darker green and an odd one the lighter green. Only the
                // match section is painted, since league rows hide it.
                if(rownum%2==0)
                    holder.sectionMatch.setBackgroundColor(Color.rgb(25, 31, 24));
                else
                    holder.sectionMatch.setBackgroundColor(Color.rgb(35, 41, 34));

            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return convertView;
    }




}
