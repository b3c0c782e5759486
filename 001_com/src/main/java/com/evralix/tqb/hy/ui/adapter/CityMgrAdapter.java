/*
 * The adapter works on its own copy of the list: setNewData copies what it is given, drags and
 * deletes change only that copy, and getData hands the edited list back. Turning manage mode on
 * takes a snapshot that resetFromCache can restore. The bound rows read managerStatus to show or
 * hide the delete and drag controls.
 */
package com.evralix.tqb.hy.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.tqb.hy.R;
import com.evralix.tqb.hy.model.domain.CityData;
import com.evralix.tqb.hy.model.domain.WeatherNow;
import com.evralix.tqb.hy.ui.adapter.drag.OnStartDragListener;
import com.evralix.tqb.hy.utils.WeatherResUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The saved cities with their current weather. In manage mode each row offers delete and a drag
 * handle; the list as it was on entering manage mode can be restored.
 */
public class CityMgrAdapter extends RecyclerView.Adapter<CityMgrAdapter.CityHolder> {
    private final LayoutInflater inflater;
    private final OnStartDragListener dragListener;
    /**
     * The live list that the rows show.
     */
    private List<CityData> data = new ArrayList<>();
    /**
     * The snapshot from the last time manage mode was turned on; it stays empty until then.
     */
    private List<CityData> cache = new ArrayList<>();
    private boolean managerStatus;

    public CityMgrAdapter(Context context, OnStartDragListener dragListener) {
        this.inflater = LayoutInflater.from(context);
        this.dragListener = dragListener;
    }

    /** Shows a copy of the list, so edits stay here until getData() is taken. */
    public void setNewData(List<CityData> list) {
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so outside changes to it bypass the notify calls.
     */
    public List<CityData> getData() {
        return data;
    }

    /** Entering manage mode keeps a copy of the list for resetFromCache. */
    public void setManagerStatus(boolean managerStatus) {
        // The snapshot is taken only when manage mode goes from off to on, so setting it to true
        // again does not overwrite the snapshot with an edited list.
        if (managerStatus && !this.managerStatus) {
            cache = new ArrayList<>(data);
        }
        this.managerStatus = managerStatus;
        notifyDataSetChanged();
    }

    public boolean getManagerStatus() {
        return managerStatus;
    }

    /**
     * Copies the snapshot, so later edits leave it intact and a reset can be repeated. Before
     * manage mode was ever turned on, the snapshot is empty and this clears the list.
     */
    public void resetFromCache() {
        data = new ArrayList<>(cache);
        notifyDataSetChanged();
    }

    /** Redraws the row of the same city with the new data. */
    public void updateItem(CityData cityData) {
        // Matches by city name and replaces only the first match. A null name never matches, and a
        // city that is not in the list changes nothing.
        if (cityData == null) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (cityData.getCityName() != null && cityData.getCityName().equals(data.get(i).getCityName())) {
                data.set(i, cityData);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void onItemMove(int from, int to) {
        // Negative positions such as NO_POSITION are ignored. Moving 0 to 1 in A, B, C gives B, A,
        // C.
        if (from < 0 || to < 0) {
            return;
        }
        Collections.swap(data, from, to);
        notifyItemMoved(from, to);
    }

    public void onItemDismiss(int position) {
        // Also rejects NO_POSITION from a row whose removal is still animating.
        if (position < 0 || position >= data.size()) {
            return;
        }
        data.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(inflater.inflate(R.layout.city_mgr_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final CityHolder holder, int position) {
        CityData city = data.get(position);
        // The located city gets a fixed suffix after its name.
        holder.name.setText(city.isLocate() ? city.getCityName() + " (定位)" : city.getCityName());
        WeatherNow weatherNow = city.getWeatherNow();
        if (weatherNow != null && weatherNow.getNow() != null) {
            holder.icon.setImageResource(WeatherResUtil.getBlackBigIcon(weatherNow.getNow().getCode()));
            // Shows the weather text and the temperature, for example "晴 20°C".
            holder.weather.setText(weatherNow.getNow().getText() + " " + weatherNow.getNow().getTemperature() + "°C");
        } else {
            // Cleared because held views are recycled and could still show another city's weather.
            holder.icon.setImageDrawable(null);
            holder.weather.setText("");
        }
        holder.delete.setVisibility(managerStatus ? View.VISIBLE : View.GONE);
        holder.drag.setVisibility(managerStatus ? View.VISIBLE : View.GONE);
        // The position is read at click time, since drags and deletes move a row after it was
        // bound.
        holder.delete.setOnClickListener(v -> onItemDismiss(holder.getAdapterPosition()));
        holder.drag.setOnTouchListener((v, event) -> {
            // The drag starts on touch-down, with no long press. Returning false leaves the touch
            // unconsumed.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(holder);
            }
            return false;
        });
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        final TextView delete;
        final ImageView icon;
        final TextView name;
        final TextView weather;
        final TextView drag;

        CityHolder(View itemView) {
            super(itemView);
            delete = itemView.findViewById(R.id.city_mgr_delete);
            icon = itemView.findViewById(R.id.city_mgr_icon);
            name = itemView.findViewById(R.id.city_mgr_name);
            weather = itemView.findViewById(R.id.city_mgr_weather);
            drag = itemView.findViewById(R.id.city_mgr_drag);
        }
    }
}
