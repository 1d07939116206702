/*
 * Feeds museum items into a grid RecyclerView. Each card shows the item's name, introduction and
 * background colour. When the RecyclerView uses a GridLayoutManager, each item's getValue() sets
 * how many columns it spans. The holder captures the text colours from the layout once, so a
 * recycled card can go back to them after a dark card has changed them.
 */
package com.solrario.android.bombvote.ui.museum;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.MuseumItem;

import java.util.ArrayList;
import java.util.List;

public class MuseumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MuseumItem> museumItems;

    /**
     * The given list is kept by reference rather than copied, and every row is redrawn.
     */
    public void setData(List<MuseumItem> museumItems){
        this.museumItems = museumItems;
        notifyDataSetChanged();
    }

    private LayoutInflater inflater;

    public MuseumGridAdapter(Context context){
        inflater = LayoutInflater.from(context);
        // Starting with an empty list keeps getItemCount at zero until setData is called.
        museumItems = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_museum_grid , parent , false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindItem(museumItems.get(position));
    }

    @Override
    public int getItemCount() {
        return museumItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is only installed if a GridLayoutManager is already set when the adapter is
        // attached; MuseumFragment sets the layout manager before the adapter for this reason.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // On a three-span grid, a value of 3 fills a whole row and a value of 1 takes
                    // a third of it. The lookup reads the field at call time, so it follows later
                    // setData calls.
                    return museumItems.get(position).getValue();
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private View wholeView;

        private TextView titleView;

        private TextView descriptionView;

        private ColorStateList defaultTitleColors;

        private ColorStateList defaultDescriptionColors;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.mesuem_item_title);
            descriptionView = (TextView) itemView.findViewById(R.id.individuality_description);
            wholeView = itemView.findViewById(R.id.individuality_all);
            // These defaults are read before any binding, so they are the colours from the layout
            // file.
            defaultTitleColors = titleView.getTextColors();
            defaultDescriptionColors = descriptionView.getTextColors();
        }

        public void bindItem(MuseumItem item){
            titleView.setText(item.getName());
            descriptionView.setText(item.getIntroduce());
            // Color.parseColor throws IllegalArgumentException if the hex string can't be parsed.
            wholeView.setBackgroundColor(Color.parseColor(item.getColorHex()));
            // Only this exact dark grey switches the text to yellow, with a partly transparent
            // yellow for the description. The else branch is needed because holders are recycled:
            // without it, a card reused after a dark one would keep the yellow text.
            if (TextUtils.equals(item.getColorHex(), "#4A4A4A")){
                titleView.setTextColor(Color.parseColor("#FFDB00"));
                descriptionView.setTextColor(Color.parseColor("#7BFFDB00"));
            } else {
                titleView.setTextColor(defaultTitleColors);
                descriptionView.setTextColor(defaultDescriptionColors);
            }
        }
    }
}
