/*
 * Lists points of interest passed as JSON in the "ADDR" extra and checks the row whose index
 * arrives in "LOCATION". Tapping a row returns that point's latitude, longitude, name and row
 * index with RESULT_OK, then finishes. The adapter reads dataList by position, and getItem returns
 * the position rather than the Poi.
 */
package com.solrario.android.bombvote.controller.square.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Poi;
import com.solrario.android.utils.JsonUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 位置选择页面
 */
public class LocationActivity extends BaseActivity {
    @FindViewById(id = R.id.list_view)
    private ListView listView;

    private List<Poi> dataList; //数据源
    /**
     * Defaults to 0 when the extra is absent, so the first row then shows as checked.
     */
    private int location;//传进来的位置
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        String addr = getIntent().getStringExtra("ADDR");
        this.location = getIntent().getIntExtra("LOCATION", 0);
        // Parsed into Poi objects; getCount and getView read this list directly.
        dataList = JsonUtils.getListObj(addr, Poi.class);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Poi poi = dataList.get(position);
                Intent intent = new Intent();
                intent.putExtra("LATITUDE", poi.getLatitude());
                intent.putExtra("LONGITUDE", poi.getLongitude());
                intent.putExtra("ADDR", poi.getName());
                // The index is written as a String, while onCreate reads LOCATION with
                // getIntExtra, so a caller passing it back must first convert it to an int.
                intent.putExtra("LOCATION", String.valueOf(position));
                setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Binds each Poi's name and address into a reused row and checks only the row at the incoming
     * location index.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HandleView handle;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_location, null);
                handle = new HandleView(convertView);
                convertView.setTag(handle);
            } else {
                handle = (HandleView) convertView.getTag();
            }
            Poi poi = dataList.get(position);
            handle.addrNameTv.setText(poi.getName());
            handle.addressTv.setText(poi.getAddress());
            // Set on every bind because a recycled row still carries the check state of the row it
            // last showed.
            handle.addrCb.setChecked(position == location ? true : false);
            return convertView;
        }

        private class HandleView {
            private CheckBox addrCb;
            private TextView addrNameTv;
            private TextView addressTv;

            public HandleView(View convertView) {
                addrCb = (CheckBox) convertView.findViewById(R.id.addr);
                addrNameTv = (TextView) convertView.findViewById(R.id.addr_name);
                addressTv = (TextView) convertView.findViewById(R.id.address);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the Poi; the click listener reads dataList itself.
            return position;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }
}
