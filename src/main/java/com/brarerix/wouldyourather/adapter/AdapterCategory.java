/*
 * Binds each Category in categoryList to an item_category row. onCreateViewHolder inflates the
 * row, and its ViewHolder looks up the name and image views once. onBindViewHolder fills those
 * views from the category at that position and tints the row with the category's colour resource.
 * A tap starts CardActivity with the Category as a Serializable extra, then applies the fade
 * transition.
 */
package com.brarerix.wouldyourather.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarerix.wouldyourather.R;
import com.brarerix.wouldyourather.activity.CardActivity;
import com.brarerix.wouldyourather.model.Category;

import java.util.ArrayList;

import unnamed.AppHelper;

/**
 * Rows of the category list. Tapping a row opens CardActivity with its Category under "OBJECT".
 */
public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {

    /**
     * Used for inflating rows, resolving colours and starting CardActivity, so it must be an
     * Activity (see the cast in the click listener).
     */
    public Context context;
    /**
     * Read on every bind and count and never copied, so the list's size and order are what the
     * rows show.
     */
    public ArrayList<Category> categoryList;

    public AdapterCategory(Context context, ArrayList<Category> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row gets layout params from it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.txtName.setText(category.name);
        holder.imgCategory.setImageResource(category.res);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(context, category.color));
        // The listener is set again on every bind, so a recycled row always opens the category it
        // currently shows.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, CardActivity.class);
            intent.putExtra("OBJECT", category);
            context.startActivity(intent);
            // Runs right after startActivity, as overridePendingTransition needs. The cast throws
            // ClassCastException if the adapter was given a non-Activity context.
            AppHelper.applyEnterTransition((Activity) context);
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtName;
        public ImageView imgCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            imgCategory = itemView.findViewById(R.id.imgCategory);
        }
    }
}
