/*
 * Shows saved keyword strings in a RecyclerView and narrows them by case-insensitive prefix
 * through getFilter. A tapped entry is lowercased, several spoken forms are rewritten into command
 * words, and the result is passed to VoiceInputActivity.processTextToCommand. The activity given
 * must therefore be that type.
 */
package com.lorrotec.smartremote.voicesearchmodule.Ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.voicesearchmodule.Ui.VoiceInputActivity;

import java.util.ArrayList;
import java.util.List;

public class RecentHistoryAdapter extends RecyclerView.Adapter<RecentHistoryAdapter.MyViewHolder> implements Filterable {
    /**
     * Starts as the very list passed in, the same reference as items. Every filter run scans this
     * list.
     */
    public List<String> unfilteredItems;
    /**
     * The list currently shown. publishResults replaces it with the filter's result list.
     */
    public List<String> items;
    public Activity mActivity;

    public RecentHistoryAdapter(Activity mActivity, List<String> items) {
        this.items = items;
        this.unfilteredItems = items;
        this.mActivity = mActivity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<String> filters = new ArrayList<>();
                // Every run filters the list given to the constructor, which the activity refills
                // with the saved keywords.
                // Matching is a case-insensitive prefix test. A null or empty constraint restores
                // the whole list.
                if (constraint != null && constraint.length() != 0) {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < unfilteredItems.size(); i++) {
                        final String data = unfilteredItems.get(i);
                        if (data.toLowerCase().startsWith(constraint.toString())) {
                            filters.add(data);
                        }
                    }
                    result.count = filters.size();
                    result.values = filters;
                } else {
                    result.count = unfilteredItems.size();
                    result.values = unfilteredItems;
                }
                return result;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                // items becomes the result list itself, which after an empty constraint is the
                // full list.
                items = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The listener below reads items at the bind-time position, so it sends whatever entry
        // sits there when tapped, even after a filter run has replaced items.
        holder.title.setText(items.get(position));
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String command = items.get(position).toString().toLowerCase();
                if (command.contains("enter 10")) {
                    command = command.replace("enter 10", "enter-ten");
                }
                // "colours" is tested before "colour" so the plural becomes "colors" once.
                // Checking "colour" first would turn "colours" into "colorss".
                if (command.contains("colours")) {
                    command = command.replace("colours", "colors");
                } else if (command.contains("colour")) {
                    command = command.replace("colour", "colors");
                }
                // Numbers after "ten" become hyphenated words, so "ten 2" becomes "ten-two".
                if (command.contains("ten 1")) {
                    command = command.replace("ten 1", "ten-one");
                }
                if (command.contains("ten 2")) {
                    command = command.replace("ten 2", "ten-two");
                }
                if (command.contains("ten 3")) {
                    command = command.replace("ten 3", "ten-three");
                }
                if (command.contains("enter 10")) {
                    command = command.replace("enter 10", "enter-ten");
                }
                if (command.contains("fuck")) {
                    command = command.replace("fuck", "fakt");
                }
                // A command that contains both "*" and "marathi" is replaced whole by a fixed
                // command, and its other words are dropped.
                if (command.contains("*")
                        && command.contains("marathi")) {
                    command = "fakt marathi";
                }
                // "d2h home" finishes the activity. The command is still passed on below, because
                // it is not "+".
                if (command.equalsIgnoreCase("d2h home")) {
                    getActivity().finish();
                }
                // A lone "+" is the only command not forwarded.
                if (!command.equalsIgnoreCase("+")) {
                    ((VoiceInputActivity) getActivity()).processTextToCommand(getActivity(), command);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_text_view, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Holds the single TextView of the inflate_text_view layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_history);

        }
    }

    public Activity getActivity() {
        return mActivity;
    }

}
