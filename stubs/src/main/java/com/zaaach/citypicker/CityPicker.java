package com.zaaach.citypicker;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Small replacement for zaaach's CityPicker (not served): a dialog, built in code, that shows the located
 * city and the hot cities it is given (some big cities when given none). Tapping one reports it to the {@link OnPickListener} (position 0 is
 * the located city, hot city i is i + 1) and closes the dialog; with no located city it asks for one
 * ({@code onLocate}) and shows it once {@link #locateComplete} brings it.
 */
public class CityPicker {

    /** The state {@link #locateComplete} takes for a successful location. */
    public static final int LOCATE_SUCCESS = 132;
    private static final String TAG = "CityPicker";

    private final WeakReference<FragmentActivity> activity;
    private boolean enableAnim;
    private int animStyle;
    private List<HotCity> hotCities;
    private LocatedCity locatedCity;
    private OnPickListener listener;

    private CityPicker(FragmentActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        this.enableAnim = enable;
        return this;
    }

    public CityPicker setAnimationStyle(int style) {
        this.animStyle = style;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> hotCities) {
        this.hotCities = hotCities;
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity locatedCity) {
        this.locatedCity = locatedCity;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        FragmentActivity act = activity.get();
        if (act == null) {
            return;
        }
        FragmentManager fm = act.getSupportFragmentManager();
        PickerDialog old = (PickerDialog) fm.findFragmentByTag(TAG);
        if (old != null) {
            old.dismissAllowingStateLoss();
        }
        PickerDialog dialog = new PickerDialog();
        dialog.hotCities = hotCities != null ? hotCities : new ArrayList<>(java.util.Arrays.asList(
                new HotCity("北京", "北京", ""), new HotCity("上海", "上海", ""), new HotCity("广州", "广东", ""),
                new HotCity("深圳", "广东", ""), new HotCity("杭州", "浙江", ""), new HotCity("南京", "江苏", ""),
                new HotCity("成都", "四川", ""), new HotCity("武汉", "湖北", "")));
        dialog.locatedCity = locatedCity;
        dialog.listener = listener;
        // With animation enabled but no style, this stub shows none; the real picker then falls
        // back to its default animation.
        dialog.animStyle = enableAnim ? animStyle : 0;
        dialog.show(fm, TAG);
    }

    /** Hands the shown picker the result of the location it asked for. */
    public void locateComplete(LocatedCity city, int state) {
        FragmentActivity act = activity.get();
        if (act == null) {
            return;
        }
        PickerDialog dialog = (PickerDialog) act.getSupportFragmentManager().findFragmentByTag(TAG);
        if (dialog != null) {
            dialog.setLocated(state == LOCATE_SUCCESS ? city : null, state == LOCATE_SUCCESS);
        }
    }

    /** The picker's dialog. */
    public static class PickerDialog extends DialogFragment {
        List<HotCity> hotCities = new ArrayList<>();
        LocatedCity locatedCity;
        OnPickListener listener;
        int animStyle;
        private Button locatedButton;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Holds only the located and hot cities; the real picker also lists every city, with
            // search and an index bar.
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar);
            LinearLayout root = new LinearLayout(getActivity());
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            root.setPadding(pad, pad, pad, pad);

            Button cancel = new Button(getActivity());
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().cancel();
                }
            });
            root.addView(cancel, wrap());

            root.addView(label("当前定位"));
            locatedButton = new Button(getActivity());
            locatedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locatedCity != null) {
                        pick(0, locatedCity);
                    } else {
                        locate();
                    }
                }
            });
            root.addView(locatedButton, wrap());

            if (!hotCities.isEmpty()) {
                root.addView(label("热门城市"));
            }
            for (int i = 0; i < hotCities.size(); i++) {
                final int position = i + 1;
                final HotCity city = hotCities.get(i);
                Button button = new Button(getActivity());
                button.setText(city.getName());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pick(position, city);
                    }
                });
                root.addView(button, wrap());
            }
            ScrollView scroll = new ScrollView(getActivity());
            scroll.addView(root);
            dialog.setContentView(scroll);
            if (animStyle != 0 && dialog.getWindow() != null) {
                dialog.getWindow().setWindowAnimations(animStyle);
            }
            if (locatedCity != null) {
                locatedButton.setText(locatedCity.getName());
            } else {
                locate();
            }
            return dialog;
        }

        private TextView label(String text) {
            TextView view = new TextView(getActivity());
            view.setText(text);
            return view;
        }

        private LinearLayout.LayoutParams wrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        private void locate() {
            locatedButton.setText("正在定位…");
            if (listener != null) {
                listener.onLocate();
            }
        }

        void setLocated(LocatedCity city, boolean success) {
            locatedCity = city;
            if (locatedButton != null) {
                locatedButton.setText(success ? city.getName() : "定位失败,点击重试");
            }
        }

        private void pick(int position, City city) {
            if (listener != null) {
                listener.onPick(position, city);
            }
            dismissAllowingStateLoss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
