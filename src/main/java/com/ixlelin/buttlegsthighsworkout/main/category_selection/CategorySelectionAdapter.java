/*
 * Shows a list of categories as RecyclerView rows, each with a Glide-loaded image, a localized
 * name and a pro badge. onCreateViewHolder inflates a row and wires its buttons once, and
 * onBindViewHolder fills that row again for whatever position it is reused at. Taps on the image
 * or play button, and taps on the info button, reach one OnItemClickListener as adapter positions,
 * which index into getCategories. The list is held by reference, so changes made to it elsewhere
 * show only after a notify call.
 */
package com.ixlelin.buttlegsthighsworkout.main.category_selection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.ixlelin.buttlegsthighsworkout.model.entity.Category;

import java.util.ArrayList;
import java.util.List;

public class CategorySelectionAdapter extends RecyclerView.Adapter<CategorySelectionAdapter.CategoryViewHolder> {

    /**
     * Never null: both constructors and setCategories store a list, and a null constructor
     * argument falls back to an empty one.
     */
    private List<Category> categories;

    private OnItemClickListener itemClickListener;

    public CategorySelectionAdapter() {
        this.categories = new ArrayList<>();
    }

    /**
     * A null list gives an empty adapter, so getItemCount returns 0 instead of throwing.
     */
    public CategorySelectionAdapter(@Nullable List<Category> categories) {
        if (categories != null) {
            this.categories = categories;
        } else {
            this.categories = new ArrayList<>();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_selection, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);

        // Until the category's files are marked loaded, the row shows the unloaded image URL, and
        // once the flag flips a rebind switches it to getImageUrl.
        String imageUrl = category.isFilesLoaded() ? category.getImageUrl() : category.getImageUrlUnloaded();

        // The placeholder shows until the image arrives, and loading into a reused ImageView
        // replaces whatever that view was loading for its previous position.
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.image_placeholder))
                .into(holder.imageView);

        // Both branches must set visibility because holders are reused, and INVISIBLE keeps the
        // badge's space so names line up across rows.
        holder.proImageView.setVisibility(category.isPro() ? View.VISIBLE : View.INVISIBLE);
        holder.nameTextView.setText(category.getName().getLocalized());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setItemClickListener(@NonNull OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the list reference and redraws every row, with no per-item change animations.
     */
    public void setCategories(@NonNull List<Category> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @NonNull
    public List<Category> getCategories() {
        return categories;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameTextView;
        public ImageView imageView;
        public ImageView proImageView;
        public ImageButton infoImageButton;
        public ImageButton playImageButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            nameTextView = itemView.findViewById(R.id.text_view_name);
            imageView = itemView.findViewById(R.id.image_view);
            // The image and the play button both trigger the same item click, and only the info
            // button differs.
            imageView.setOnClickListener(view -> itemClick());
            proImageView = itemView.findViewById(R.id.image_view_pro);
            infoImageButton = itemView.findViewById(R.id.image_button_info);
            infoImageButton.setOnClickListener(view -> infoClick());
            playImageButton = itemView.findViewById(R.id.image_button_play);
            playImageButton.setOnClickListener(view -> itemClick());
        }

        private void itemClick() {
            // getAdapterPosition is NO_POSITION (-1) while the adapter is updating, and such a
            // click is dropped.
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }

        private void infoClick() {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onInfoClick(getAdapterPosition());
            }
        }

    }

    /**
     * Positions are taken when the tap happens and are never NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onInfoClick(int position);
    }
}
