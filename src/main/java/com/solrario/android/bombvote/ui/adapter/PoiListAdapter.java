/*
 * Shows a list of Poi entries as checkable rows labelled with each entry's name, and tracks one
 * selected name. getView recycles rows through ViewHolder, and setViewHold rebinds each checkbox's
 * text, checked state and trailing check icon from mSelectName. Checking a row stores its name in
 * mSelectName and reports it through onCheckListener. setSelectName presets the selection before
 * rows are bound.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.Poi;
import com.solrario.android.bombvote.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表的adapter
 */
public class PoiListAdapter extends BaseAdapter{

    private List<Poi> mDataList=new ArrayList<>();

    private Context mCtx;
    /**
     * Selection is held by name, not position, so it survives setDataList; two entries with the
     * same name both show as checked.
     */
    private String mSelectName;
    private PoiListAdapter.onCheckListener onCheckListener;
    private Drawable checkic;

    public PoiListAdapter(Context ctx) {
        mCtx=ctx;
        checkic= ContextCompat.getDrawable(ctx,R.drawable.ic_black_checkic);
        // setCompoundDrawables draws a drawable at its own bounds, so the icon needs bounds set
        // here to appear at its minimum size.
        checkic.setBounds(0, 0, checkic.getMinimumWidth(), checkic.getMinimumHeight());
    }
    public void setDataList(List<Poi> list){
        mDataList=list;
        notifyDataSetChanged();
    }
   @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PoiListAdapter.ViewHolder viewHolder = null;
        if(convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_location, parent, false);
            viewHolder = new PoiListAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(PoiListAdapter.ViewHolder) convertView.getTag();
        }
        Poi poi=mDataList.get(position);
        setViewHold(viewHolder,poi);
        return convertView;
    }
    private void setViewHold(PoiListAdapter.ViewHolder viewHolder,Poi poi){
        String poiName=poi.getName();
       viewHolder.locationCheck.setText(poiName);
        // The listener is removed first so that setChecked below cannot fire a listener left by
        // the row's earlier entry, which would overwrite mSelectName.
        viewHolder.locationCheck.setOnCheckedChangeListener(null);
        boolean selected = mSelectName != null && mSelectName.equals(poiName);
        viewHolder.locationCheck.setChecked(selected);
        viewHolder.locationCheck.setCompoundDrawables(null,null,selected?checkic:null,null);
        viewHolder.locationCheck.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
            // Unchecking only hides the icon; mSelectName keeps the last checked name.
            if (isChecked){
                viewHolder.locationCheck.setCompoundDrawables(null,null,checkic,null);
                mSelectName = poi.getName();
                if (onCheckListener!=null) {
                    onCheckListener.onCheck(poi.getName());
                }
            }else {
                viewHolder.locationCheck.setCompoundDrawables(null,null,null,null);
            }
        });
    }
    public void setOnCheckListener(onCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    /**
     * Does not refresh rows; the new name applies as each row is next bound.
     */
    public void setSelectName(String mSelectName) {
        this.mSelectName = mSelectName;
    }

    class ViewHolder {
        @Bind(R.id.location_check)
        CheckBox locationCheck;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
    public interface onCheckListener{
        void onCheck(String locationName);
    }
}
