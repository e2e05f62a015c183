/*
 * Shows a list of one-entry JSON objects as name/value rows: each object's first key is the
 * statistic name and its value is the figure. getView reuses a holder kept in the row tag and
 * colours the two cells in a checkerboard by position.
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
import java.util.Iterator;

import org.json.JSONObject;

public class AdapterStats extends BaseAdapter {
    private ArrayList<JSONObject> data;
    private LayoutInflater layoutInflater;
    Context context;

    private class ViewHolder {
        TextView lblName,lblValue;
    }

    public AdapterStats(Context context,  ArrayList<JSONObject> data) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data!=null?data.size():0;
    }

    /**
     * Returns null for a position past the end. The try only catches what ArrayList.get itself
     * throws, such as for a negative index.
     */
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
            convertView = layoutInflater.inflate(R.layout.list_row_stats, null);

            ViewHolder holder = new ViewHolder();
            holder.lblName = (TextView) convertView.findViewById(R.id.lblName);
            holder.lblValue = (TextView) convertView.findViewById(R.id.lblValue);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder) convertView.getTag();

        // Odd rows get the light green on the name and the darker green on the value, and even
        // rows the reverse, so position 0 has a darker name cell and a lighter value cell. Colours
        // are set before the try, so they apply even if the data fails.
        int color1 = position%2 == 1 ? Color.rgb(215, 228, 189) : Color.rgb(195, 214, 155);
        int color2 = position%2 == 1 ? Color.rgb(195, 214, 155) : Color.rgb(215, 228, 189);

        holder.lblName.setBackgroundColor(color1);
        holder.lblValue.setBackgroundColor(color2);

        try
        {
            JSONObject jo = getItem(position);
            // Only the first key the iterator yields is shown. An empty object makes next() throw,
            // and the recycled labels then keep their earlier text.
            Iterator<String> itKeys = jo.keys();
            String statName = itKeys.next();
            String statValue = jo.getString(statName);

            holder.lblName.setText(statName);
            holder.lblValue.setText(statValue);

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return convertView;
    }






}
