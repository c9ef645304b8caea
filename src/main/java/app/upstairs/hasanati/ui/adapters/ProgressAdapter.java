/*
 * Keeps one list row per title added with setItem, in the order they were added. Each row shows a
 * completion mark when complete[position] is true and a highlight background when position equals
 * current. Rows are recycled, and each view keeps its binding in its tag.
 */
package app.upstairs.hasanati.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import app.upstairs.hasanati.R;
import app.upstairs.hasanati.databinding.ProgressListItemBinding;

/**
 * Track titles of one skill, in order. Rows whose track is complete are marked completed and the
 * row at {@code current} (the next track after the latest completed one) is highlighted.
 */
public class ProgressAdapter extends ArrayAdapter<String> {
    /**
     * Index of the highlighted row. An index that matches no row, such as -1, highlights nothing.
     */
    private final int current;
    /**
     * Indexed by row position, so it must be at least as long as the number of titles added.
     */
    private final boolean[] complete;

    public ProgressAdapter(Context context, int current, boolean[] complete) {
        super(context, R.layout.progress_list_item);
        this.current = current;
        this.complete = complete;
    }

    /**
     * Appends, so the order of setItem calls is the row order.
     */
    public void setItem(String title) {
        add(title);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ProgressListItemBinding binding;
        // A new view inflates a binding and stores it in the tag, and a recycled view reuses that
        // binding instead of inflating again.
        if (convertView == null) {
            binding = ProgressListItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ProgressListItemBinding) convertView.getTag();
        }
        binding.lessonTitle.setText(getItem(position));
        // Resource 0 clears the drawable, because a recycled row may still carry the mark from
        // another position.
        binding.lessonTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, complete[position] ? R.drawable.ic_complete : 0, 0);
        // Background 0 likewise removes a highlight left on a recycled row.
        binding.listItem.setBackgroundResource(position == current ? R.drawable.highlight : 0);
        return convertView;
    }
}
