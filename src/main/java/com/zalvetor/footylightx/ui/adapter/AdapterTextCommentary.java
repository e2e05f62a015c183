/*
 * Lists match commentary events, each a JSON object with a "minute" and either a free "comment" or
 * a "typeName" with a "players" array. getView builds the comment cell's text by precedence: the
 * comment first, then a substitution layout, then the type name followed by every player. It
 * paints the two cells and the row in alternating greens by position.
 */
package com.zalvetor.footylightx.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvetor.footylightx.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdapterTextCommentary extends BaseAdapter {
    private ArrayList<JSONObject> data;
    private LayoutInflater layoutInflater;

    public AdapterTextCommentary(Context context, ArrayList<JSONObject> data) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    @Override
    public JSONObject getItem(int position) {
        if(data!=null && data.size()>position)
        {
            try
            {
                return data.get(position);
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_row_text_commentary, null);

            ViewHolder holder = new ViewHolder();
            holder.lblTick = (TextView) convertView.findViewById(R.id.lblTick);
            holder.lblComment = (TextView) convertView.findViewById(R.id.lblComment);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        int color1 = position%2 == 1 ? Color.rgb(215, 228, 189) : Color.rgb(195, 214, 155);
        int color2 = position%2 == 1 ? Color.rgb(195, 214, 155) : Color.rgb(215, 228, 189);

        JSONObject jo = getItem(position);
        try {
            holder.lblTick.setText(jo.getString("minute"));


            // isNull is true both for a missing key and for a JSON null, so an event with
            // "comment": null falls through to the type-based text.
            if(!jo.isNull("comment"))
                holder.lblComment.setText(jo.getString("comment"));
            else if(!jo.isNull("typeName") && jo.getString("typeName").equalsIgnoreCase("SUBSTITUTION")) {
                // The first player is shown under a down arrow as going off and the second under
                // an up arrow as coming on. Fewer than two players throws, and the row keeps its
                // earlier comment.
                holder.lblComment.setText(String.format("SUBSTITUTION:\n\u2193 %s\n\u2191 %s", jo.getJSONArray("players").getString(0), jo.getJSONArray("players").getString(1)));
            }
            else
            {
                // Produces the type name and then each player on its own line, ending with a
                // trailing newline. A missing typeName or players array throws before setText.
                StringBuffer sb = new StringBuffer();
                sb.append(jo.getString("typeName")).append("\n");
                JSONArray players = jo.getJSONArray("players");
                for(int i=0; i<players.length(); i++)
                {
                    sb.append(players.getString(i)).append("\n");
                }

                holder.lblComment.setText(sb.toString());
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        // Set after the try, so the colours apply even when the event data fails; the row
        // background matches the minute cell.
        holder.lblTick.setBackgroundColor(color1);
        holder.lblComment.setBackgroundColor(color2);
        convertView.setBackgroundColor(color1);

        return convertView;
    }

    private class ViewHolder {
        TextView lblTick,lblComment;
    }


}
