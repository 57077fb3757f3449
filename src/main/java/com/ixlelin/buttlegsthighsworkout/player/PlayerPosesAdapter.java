/*
 * Shows a RecyclerView list of pose images, each labelled with its one-based number, and marks one
 * row as current. The row at currentPosition is drawn in colour with the active badge, and every
 * other row is greyscale with the plain badge. setCurrentPosition moves that mark and rebinds all
 * rows. A tap on a row's image passes the row's adapter position to the listener given to
 * setItemClickListener.
 */
package com.ixlelin.buttlegsthighsworkout.player;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;
import com.ixlelin.buttlegsthighsworkout.utils.ViewUtils;

import java.util.List;

public class PlayerPosesAdapter extends RecyclerView.Adapter<PlayerPosesAdapter.PlayerPosesViewHolder>{
    private List<Pose> poses;
    private OnItemClickListener itemClickListener;
    /**
     * Index into poses of the highlighted row; a value outside the list, such as -1, leaves every
     * row grey.
     */
    private int currentPosition;

    public PlayerPosesAdapter(@NonNull List<Pose> poses, int currentPosition) {
        this.poses = poses;
        this.currentPosition = currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Rebinds every row, not just the old and new ones, so the row that was highlighted before
        // is redrawn grey in the same pass.
        notifyDataSetChanged();
    }

    @Override
    public PlayerPosesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_player_pose, parent, false);
        return new PlayerPosesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerPosesViewHolder holder, int position) {
        Pose pose = poses.get(position);
        Glide.with(holder.itemView.getContext())
                .load(pose.getImageUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder))
                .into(holder.imageView);
        // Shown numbers start at 1, so position 0 reads "1".
        holder.positionTextView.setText(String.valueOf(position + 1));
        // Both branches set greyscale, badge and text colour because holders are reused; without
        // that, a recycled row would keep the previous row's look.
        if (currentPosition == position) {
            ViewUtils.setGreyScale(holder.itemView, false);
            holder.positionTextView.setBackgroundResource(R.drawable.ic_active_position_bg);
            holder.positionTextView.setTextColor(Color.WHITE);
        } else {
            ViewUtils.setGreyScale(holder.itemView, true);
            holder.positionTextView.setBackgroundResource(R.drawable.ic_position_bg);
            holder.positionTextView.setTextColor(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
        }
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list given at construction on each call, so the count follows that
        // list as it changes.
        return poses.size();
    }

    public void setItemClickListener(@NonNull OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Not static, so the click handler reads the adapter's listener at tap time, and a listener
     * set after rows exist still gets clicks.
     */
    public class PlayerPosesViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView positionTextView;

        public PlayerPosesViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            // Taps are ignored until a listener has been set.
            imageView.setOnClickListener(v -> {
                // getAdapterPosition() is NO_POSITION (-1) while the list is being laid out, and
                // such a click is dropped.
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            });
            positionTextView = itemView.findViewById(R.id.text_view_position);
        }
    }
}
