/*
 * Shows a ranked list of MuseumUser entries, where the first three positions use a large top
 * layout and later positions use a compact row. The key given to the constructor is fixed for the
 * adapter's lifetime. It chooses the top layout, the labels, and which MuseumUser subtype each
 * entry is cast to. Rows are only appended, through setData. loadMore asks the presenter that was
 * bound in the constructor for more data, and loadFinish forwards to an optional listener.
 * itemClick opens the detail screen for the tapped user.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.MuseumFriend;
import com.solrario.android.bombvote.domain.pojo.MuseumKing;
import com.solrario.android.bombvote.domain.pojo.MuseumOprah;
import com.solrario.android.bombvote.domain.pojo.MuseumUser;
import com.solrario.android.bombvote.presenter.MuseumUserPresenter;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.view.MuseumRadarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list contents must match the key: MuseumKing entries for "king", MuseumOprah for
 * "presenter", and MuseumFriend for "friend" and "heresy". Otherwise the casts in the bind methods
 * throw ClassCastException.
 */
public class MuseumUserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String KEY_KING = "king";
    public static final String KEY_PRESENTER = "presenter";
    public static final String KEY_FRIEND = "friend";
    public static final String KEY_HERESY = "heresy";

    /**
     * Positions 0 to 2 get TYPE_TOP and every later position gets TYPE_ITEM, as computed by
     * getItemViewType.
     */
    public static final int TYPE_ITEM = 1000;
    public static final int TYPE_TOP = 2000;

    /**
     * setData only appends to this list, so entries from successive loads accumulate in order.
     */
    private List<MuseumUser> museumUsers;
    private String mKey;
    private MuseumUserPresenter mPresenter;

    /**
     * The presenter is created per adapter and given this adapter through toBind before any call
     * to loadMore.
     */
    public MuseumUserListAdapter(String key) {
        this.mKey = key;
        museumUsers = new ArrayList<>();
        mPresenter = new MuseumUserPresenter();
        mPresenter.toBind(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any key other than "king" or "presenter", including null, gets the TY top layout.
        // TextUtils.equals treats two nulls as equal and does not throw.
        if (TYPE_TOP == viewType) {
            if (TextUtils.equals(mKey, KEY_KING) || TextUtils.equals(mKey, KEY_PRESENTER)) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_museum_hm_top_user, parent, false);
                viewHolder = new HMTopViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_museum_ty_top_user, parent, false);
                viewHolder = new TYTopViewHolder(view);
            }
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_museum_user_list, parent, false);
            viewHolder = new HMItemViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The key and the holder type are checked again here, so each holder is bound only with
        // the entry type its layout was created for.
        if (getItemViewType(position) == TYPE_TOP) {
            if (TextUtils.equals(mKey, KEY_KING) || TextUtils.equals(mKey, KEY_PRESENTER)) {
                // isKing is true only for "king". "presenter" rows get the alternate labels,
                // badges and note text.
                if (holder instanceof HMTopViewHolder) {
                    ((HMTopViewHolder) holder).bindItem(museumUsers.get(position), position, TextUtils.equals(mKey, KEY_KING));
                }
            }
            if (TextUtils.equals(mKey, KEY_FRIEND) || TextUtils.equals(mKey, KEY_HERESY)) {
                if (holder instanceof TYTopViewHolder) {
                    ((TYTopViewHolder) holder).bindItem((MuseumFriend) museumUsers.get(position), position);
                }
            }
        } else {
            if (holder instanceof HMItemViewHolder) {
                ((HMItemViewHolder) holder).bindItem(museumUsers.get(position), mKey);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries, positions 0, 1 and 2 are TYPE_TOP and positions 3 and 4 are
        // TYPE_ITEM. With fewer than 3 entries, every row uses the top layout.
        return position < 3 ? TYPE_TOP : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return museumUsers.size();
    }

    public String getKey() {
        return mKey;
    }

    /**
     * Nothing is added here. New rows only appear when setData is later called with the loaded
     * users.
     */
    public void loadMore() {
        mPresenter.getMuseumUser();
    }

    /**
     * Does nothing when no listener has been set.
     */
    public void loadFinish() {
        if (onLoadFinishListener != null) {
            onLoadFinishListener.onLoadFinish();
        }
    }

    /**
     * Appends the users and redraws every row. Passing a null list throws a NullPointerException
     * from ArrayList.addAll.
     */
    public void setData(List<MuseumUser> users) {
        this.museumUsers.addAll(users);
        notifyDataSetChanged();
    }

    static class HMItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_head)
        ImageView itemHead;
        @Bind(R.id.item_nickname)
        TextView itemNickname;
        @Bind(R.id.item_content)
        TextView itemContent;


        public HMItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(MuseumUser muser, String key) {
            // The underline and anti-alias flags are set on the text paint at every bind, so
            // recycled rows keep the same style.
            itemContent.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            itemContent.getPaint().setAntiAlias(true);

            ImageLoaderUtil.loadSquareAvatar(muser.getHead(), itemHead);
            itemNickname.setText(muser.getNickname());

            // Stays empty for a key that matches no case. A null key throws a
            // NullPointerException, because a switch on a null String does that.
            String content = "";
            switch (key) {
                case KEY_KING:
                    content = "活跃度：" + ((MuseumKing) muser).getActivity();
                    break;
                case KEY_PRESENTER:
                    content = ((MuseumOprah) muser).getNote();
                    break;
                case KEY_FRIEND:
                    // Example: a MuseumFriend with similarity 87 shows "相似度：87%".
                    content = "相似度：" + ((MuseumFriend) muser).getSimilarity() + "%";
                    break;
                case KEY_HERESY:
                    content = "相似度：" + ((MuseumFriend) muser).getSimilarity() + "%";
                    break;
            }
            itemContent.setText(content);
        }
    }

    /**
     * Top-three row for the "friend" and "heresy" lists. It shows the avatar, nickname, a
     * similarity percentage and a radar chart of the user's dimensions.
     */
    static class TYTopViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.top_appellation)
        MuseumRadarView topAppellation;
        @Bind(R.id.top_descrip_layout)
        LinearLayout topDescripLayout;
        @Bind(R.id.top_nickname)
        TextView topNickname;
        @Bind(R.id.top_head)
        ImageView topHead;
        @Bind(R.id.item_activity)
        TextView itemActivity;


        public TYTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(MuseumFriend muser, int position) {

            // Only position 1 (second place) mirrors the row with the avatar on the right.
            // Positions 0 and 2 keep the avatar on the left.
            setHeadPosition(position == 1);
            itemActivity.setText(muser.getSimilarity()+"%");
            ImageLoaderUtil.loadSquareAvatar(muser.getHead(), topHead);
            topNickname.setText(muser.getNickname());
            // The radar view draws the user's dimension values.
            topAppellation.setMyWeight(muser.getDimension());

        }

        /**
         * 调整头像与描述的位置
         *
         * @param isLeft 为TRUE时头像靠右、描述在头像左侧；为FALSE时头像靠左、描述在头像右侧
         */
        @SuppressWarnings("deprecation")
        private void setHeadPosition(boolean isLeft) {
            // Both casts need the two views to sit directly inside a RelativeLayout. Any other
            // parent type throws a ClassCastException.
            RelativeLayout.LayoutParams desParams = (RelativeLayout.LayoutParams) topDescripLayout.getLayoutParams();
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) topHead.getLayoutParams();
            if (isLeft) {
                // addRule with 0 removes the opposite rule that an earlier binding of this
                // recycled holder may have set. Without this, the left and right alignment rules
                // would both stay active.
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                desParams.addRule(RelativeLayout.RIGHT_OF, 0);
                desParams.addRule(RelativeLayout.LEFT_OF, topHead.getId());
            } else {
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                desParams.addRule(RelativeLayout.LEFT_OF, 0);
                desParams.addRule(RelativeLayout.RIGHT_OF, topHead.getId());
            }
            // Setting the parameters again makes the changed rules take effect on the next layout
            // pass.
            topHead.setLayoutParams(imageParams);
            topDescripLayout.setLayoutParams(desParams);
        }

    }

    /**
     * Top-three row for the "king" and "presenter" lists. It has a rank badge, an avatar and two
     * labelled text lines whose content depends on isKing.
     */
    static class HMTopViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.top_head)
        ImageView topHead;
        @Bind(R.id.top_appellation)
        ImageView topAppellation;
        @Bind(R.id.top_one_type)
        TextView topOneType;
        @Bind(R.id.top_one_text)
        TextView topOneText;
        @Bind(R.id.top_two_type)
        TextView topTwoType;
        @Bind(R.id.top_two_text)
        TextView topTwoText;
        @Bind(R.id.top_descrip_layout)
        LinearLayout topDescripLayout;


        public HMTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(MuseumUser muser, int position, boolean isKing) {

            // As in the TY row, only second place puts the avatar on the right.
            setHeadPosition(1 == position);

            // The underline is applied only to presenter rows. Since the key is fixed per adapter,
            // one holder never switches between king and presenter rows.
            if (!isKing) {
                topTwoText.getPaint().setAntiAlias(true);
                topTwoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            }

            topOneType.setText(isKing ? "活跃度" : "江湖人称");
            topTwoType.setText(isKing ? "昵称" : "经典爆炸评");

            // Picks the badge for ranks 0, 1 and 2. Only those positions reach this holder,
            // because getItemViewType gives TYPE_TOP only below 3.
            switch (position) {
                case 0:
                    topAppellation.setImageResource(isKing ? R.drawable.ic_zhizun : R.drawable.ic_zhuangyuan);
                    break;
                case 1:
                    topAppellation.setImageResource(isKing ? R.drawable.ic_huangzhu : R.drawable.ic_bangyan);
                    break;
                case 2:
                    topAppellation.setImageResource(isKing ? R.drawable.ic_wangzhe : R.drawable.ic_tanhua);
                    break;
            }
            ImageLoaderUtil.loadSquareAvatar(muser.getHead(), topHead);
            // King rows show the activity value and then the nickname. Presenter rows show the
            // nickname and then the MuseumOprah note.
            topOneText.setText(isKing ? ((MuseumKing) muser).getActivity() : muser.getNickname());
            topTwoText.setText(isKing ? muser.getNickname() : ((MuseumOprah) muser).getNote());

        }


        /**
         * 调整头像与描述的位置
         *
         * @param isLeft 为TRUE时头像靠右、描述在头像左侧；为FALSE时头像靠左、描述在头像右侧
         */
        @SuppressWarnings("deprecation")
        private void setHeadPosition(boolean isLeft) {
            RelativeLayout.LayoutParams desParams = (RelativeLayout.LayoutParams) topDescripLayout.getLayoutParams();
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) topHead.getLayoutParams();
            if (isLeft) {
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                desParams.addRule(RelativeLayout.RIGHT_OF, 0);
                desParams.addRule(RelativeLayout.LEFT_OF, topHead.getId());
            } else {
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                desParams.addRule(RelativeLayout.LEFT_OF, 0);
                desParams.addRule(RelativeLayout.RIGHT_OF, topHead.getId());
            }
            topHead.setLayoutParams(imageParams);
            topDescripLayout.setLayoutParams(desParams);
        }
    }

    /**
     * Callback through which loadFinish tells the owner that loading has ended.
     */
    public interface onLoadFinishListener {
        void onLoadFinish();
    }

    /**
     * Null until setOnLoadFinishListener is called. loadFinish checks it before use.
     */
    private onLoadFinishListener onLoadFinishListener;

    public void setOnLoadFinishListener(MuseumUserListAdapter.onLoadFinishListener onLoadFinishListener) {
        this.onLoadFinishListener = onLoadFinishListener;
    }

    /**
     * The position must be a valid index into the list. The user's id is passed to
     * UserDetailActivity under the "OTHERID" extra.
     */
    public void itemClick(Context context, int position) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("OTHERID", museumUsers.get(position).getUserId());
        context.startActivity(intent);
    }


}
