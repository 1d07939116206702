/*
 * Shows a list of forest images fetched from the server and opens a tab screen for the tapped
 * forest. onCreate clears the "FOREST" count and attaches the adapter to an empty list. getData
 * then asks LabelBo for the forests, and on success the parsed rows replace dataList and the
 * adapter is told to redraw. ListAdapter reads the dataList field on every call, so swapping the
 * list object is enough to update the screen.
 */
package com.solrario.android.bombvote.controller.label;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.LabelBo;
import com.solrario.android.bombvote.controller.square.TabActivity;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class ForestActivity extends BaseActivity {

	@FindViewById(id = R.id.forest_Rl)
	private RelativeLayout forestRl;
	@FindViewById(id = R.id.list_view)
	private ListView listView;
	@FindViewById(id = R.id.back)
	private Button back;
	private ListAdapter adapter;

	/**
	 * Rows parsed from the server reply, each read by its "forest_name", "id" and "forest_pic"
	 * keys. It starts empty, so getCount returns 0 until the first reply arrives.
	 */
	private List<Map<String, String>> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forest);
		// 清除订阅的动态
		ContactManager.clearCount("FOREST");
		dataList = new ArrayList<Map<String, String>>();
		adapter = new ListAdapter();
		listView.setAdapter(adapter);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				mActivity.finish();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the row's name as the title, a fixed type "4" and the row's id as
				// "forestid" to TabActivity.
				Intent intent = new Intent(mActivity, TabActivity.class);
				intent.putExtra("TITLE", dataList.get(position).get("forest_name"));
				intent.putExtra("type", "4");
				intent.putExtra("forestid", dataList.get(position).get("id"));
				startActivity(intent);
			}

		});
		getData();
	}

	public void getData() {
		LabelBo.findBombForest(new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = JsonUtils.getListMapStr(result.getData());
					adapter.notifyDataSetChanged();
				} else {
					PrintUtils.HintToastMakeText(result);
				}
			}
		});
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageIv;
			// The ImageView is stored as the row's tag on first inflation, so recycled rows reuse
			// it without calling findViewById again.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_forest, null);
				imageIv = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(imageIv);
			} else {
				imageIv = (ImageView) convertView.getTag();
			}
			// Each row shows only the image found under its "forest_pic" key.
			SUtils.loadImage(dataList.get(position).get("forest_pic"), SUtils.getSlOption(), imageIv);
			return convertView;
		}
	}
}
