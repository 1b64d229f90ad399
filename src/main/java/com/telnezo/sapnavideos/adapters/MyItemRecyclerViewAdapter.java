/*
 * Binds each Vidtable to a fragment_item row showing the title, the date and a Picasso-loaded
 * thumbnail. A row click takes the YouTube video id from the stored URL and starts
 * YouTubePlayerActivity. The intent carries player style, orientation, audio UI and animation
 * options, fixed in the constructor. The list is kept as passed in, and its size is the item
 * count.
 */
package com.telnezo.sapnavideos.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayer;
import com.squareup.picasso.Picasso;
import com.thefinestartist.ytpa.YouTubePlayerActivity;
import com.thefinestartist.ytpa.enums.Orientation;
import com.telnezo.sapnavideos.R;
import com.telnezo.sapnavideos.Vidtable;

import java.util.List;

public class MyItemRecyclerViewAdapter extends RecyclerView.Adapter<MyItemRecyclerViewAdapter.ViewHolder> {

    private final List<Vidtable> mValues;
    Activity context;

    /**
     * These four options are set once in the constructor and read only when a click builds the
     * player intent.
     */
    YouTubePlayer.PlayerStyle playerStyle;
    Orientation orientation;
    boolean showAudioUi;
    boolean showFadeAnim;

    public MyItemRecyclerViewAdapter(List<Vidtable> items, Activity context) {
        mValues = items;
        this.context = context;
        playerStyle = YouTubePlayer.PlayerStyle.DEFAULT;
        orientation = Orientation.AUTO;
        showAudioUi = true;
        showFadeAnim = true;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound item is kept on the holder so the click listener reads the item shown at click
        // time.
        holder.mItem = mValues.get(position);

        holder.videotext.setText(mValues.get(position).getTitle());
        holder.date.setText(mValues.get(position).getDatess());

        // blankicon is shown while the image loads and also if loading fails.
        Picasso.with(context).load(mValues.get(position).getImageurl())
                .placeholder(context.getResources().getDrawable(R.drawable.blankicon))
                .error(context.getResources().getDrawable(R.drawable.blankicon))
                .into(holder.video_icon);


        // The listener is replaced on every bind, so a recycled holder never launches a previous
        // item's video.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {


                    // The video id is the part after the first '=', cut at any following '&'
                    String VIDEO_ID = holder.mItem.getVideourl().split("=")[1];


                    // For example, a URL ending "watch?v=abc&t=5" splits on '=' into three parts.
                    // Part [1] is "abc&t", which is then cut to "abc".
                    if (VIDEO_ID.contains("&")) {
                        VIDEO_ID = VIDEO_ID.split("&")[0];
                    }

                    Intent intent = new Intent(context, YouTubePlayerActivity.class);
                    intent.putExtra("video_id", VIDEO_ID);
                    intent.putExtra("player_style", playerStyle);
                    intent.putExtra("orientation", orientation);
                    intent.putExtra("show_audio_ui", showAudioUi);
                    intent.putExtra("handle_error", true);

                    // With the constructor setting showFadeAnim to true, the fade pair is what
                    // gets sent.
                    if (showFadeAnim) {
                        intent.putExtra("anim_enter", R.anim.fade_in);
                        intent.putExtra("anim_exit", R.anim.fade_out);
                    } else {
                        intent.putExtra("anim_enter", R.anim.modal_close_enter);
                        intent.putExtra("anim_exit", R.anim.modal_close_exit);
                    }

                    context.startActivity(intent);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Looks up the three child views once per inflated row so binding avoids repeated findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public final ImageView video_icon;
        public final TextView videotext;
        public final TextView date;
        public Vidtable mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;

            video_icon= view.findViewById(R.id.video_icon);
            videotext= view.findViewById(R.id.videotext);
            date= view.findViewById(R.id.date);

        }

        @Override
        public String toString() {
            return super.toString() + "'";
        }
    }
}
