/*
 * Feeds a RecyclerView of editing tool buttons from a list of ToolModel, setting each tool's icon
 * as the row background. Disabled tools get a disable tint and no click listener. Enabled tools
 * get a selected tint when marked selected, and they report clicks to the hosting activity, which
 * the constructor casts to OnToolSelected. The list setter only replaces the reference.
 */
package de.brivolia.ngop.android.ui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.brivolia.ngop.android.R;
import de.brivolia.ngop.android.ToolModel;

import java.util.List;

public class EditingToolsAdapter extends RecyclerView.Adapter<EditingToolsAdapter.ViewHolder> {

    private List<ToolModel> mToolList;
    OnToolSelected callback;
    Context context;

    public EditingToolsAdapter(List<ToolModel> tools, Activity context) {
        mToolList = tools;
        // The cast throws ClassCastException if the activity does not implement OnToolSelected.
        this.callback = (OnToolSelected) context;
        this.context = context;

    }


    @Override
    public EditingToolsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ToolModel tool = getItem(position);
        // Disabling the container also stops its clicks from being delivered.
        holder.llTool.setEnabled(tool.ismToolEnable());

        // mutate() gives this row its own drawable state, so the color filter set below does not
        // tint other uses of the same icon resource.
        Drawable drawable = ContextCompat.getDrawable(context, tool.getmToolIcon()).mutate();

        // change color of drawable
        if (!tool.ismToolEnable()) {
            // MULTIPLY mixes the tint color with the icon's own pixels, keeping the icon's shape.
            drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.tool_disable), PorterDuff.Mode.MULTIPLY));
        }
        else {
            // An enabled but unselected tool keeps its drawable untinted.
            if (tool.isMtoolSelected()) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context, R.color.tool_selected), PorterDuff.Mode.MULTIPLY));
            }
            // The listener captures this bind's tool, so a click reports the tool shown in this
            // row.
            holder.llTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onToolSelected(tool);
                }
            });
        }
        // set it as image background
        holder.imgToolIcon.setBackground(drawable);

    }

    private ToolModel getItem(int position) {
        return mToolList.get(position);
    }

    public List<ToolModel> getmToolList() {
        return mToolList;
    }

    public void setmToolList(List<ToolModel> mToolList) {
        this.mToolList = mToolList;
    }


    @Override
    public int getItemCount() {
        return mToolList.size();
    }

    /**
     * Looks up the icon and container views once per holder, which RecyclerView then reuses across
     * binds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgToolIcon;
        LinearLayout llTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = (ImageView) itemView.findViewById(R.id.imgToolIcon);
            llTool = (LinearLayout) itemView.findViewById(R.id.row_editing);
        }

    }

    public interface OnToolSelected {
        void onToolSelected(ToolModel tool);
    }

}
