/*
 * Shows poses as RecyclerView rows, each with a Glide-loaded image and a localized name. Each
 * holder wires its buttons once, and binding fills the row again for each reused position. Taps on
 * the image or play button, and taps on the info button, reach one OnItemClickListener as adapter
 * positions that index into getPoses. Unlike the category rows, there is no pro badge and no
 * choice between loaded and unloaded image URLs.
 */
package com.ixlelin.buttlegsthighsworkout.main.pose_selection;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlelin.buttlegsthighsworkout.R;
import com.ixlelin.buttlegsthighsworkout.model.entity.Pose;

import java.util.ArrayList;
import java.util.List;

public class PoseSelectionAdapter extends RecyclerView.Adapter<PoseSelectionAdapter.PoseViewHolder> {

    /**
     * Held by reference, so outside changes appear only after setPoses or a notify call.
     */
    private List<Pose> poses;
    private OnItemClickListener itemClickListener;

    public PoseSelectionAdapter() {
        poses = new ArrayList<>();
    }

    /**
     * There is no null fallback here, so a null list fails at the first getItemCount.
     */
    public PoseSelectionAdapter(@NonNull List<Pose> poses) {
        this.poses = poses;
    }

    @Override
    public PoseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pose_selection, parent, false);
        return new PoseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PoseViewHolder holder, int position) {
        Pose pose = poses.get(position);

        // The placeholder covers the gap while a reused row's new image loads.
        Glide.with(holder.itemView.getContext())
                .load(pose.getImageUrl())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder))
                .into(holder.imageView);

        holder.nameTextView.setText(pose.getName().getLocalized());
    }

    @Override
    public int getItemCount() {
        return poses.size();
    }

    public void setItemClickListener(@NonNull OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setPoses(@NonNull List<Pose> poses) {
        this.poses = poses;
        notifyDataSetChanged();
    }

    @NonNull
    public List<Pose> getPoses() {
        return poses;
    }

    public class PoseViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameTextView;
        public ImageButton infoImageButton;
        public ImageButton playImageButton;

        public PoseViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image_view);
            // The image and the play button share one handler, so both report an item click.
            imageView.setOnClickListener(view -> itemClick());
            nameTextView = itemView.findViewById(R.id.text_view_name);
            infoImageButton = itemView.findViewById(R.id.image_button_info);
            infoImageButton.setOnClickListener(view -> infoClick());
            playImageButton = itemView.findViewById(R.id.image_button_play);
            playImageButton.setOnClickListener(view -> itemClick());
        }

        private void itemClick() {
            // Clicks before setItemClickListener are dropped.
            // The position is NO_POSITION (-1) during layout changes, and such a click is dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }

        private void infoClick() {
            // Uses the same guards as itemClick: no listener, or a position lost during a layout
            // change, drops the tap.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onInfoClick(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the screen that owns the list, and positions index into getPoses.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onInfoClick(int position);
    }
}
