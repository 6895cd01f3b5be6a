/*
 * Builds Android picker views and action sheets. The picker helpers inflate a layout of up to
 * three WheelView columns and give each column an adapter. They attach change listeners that
 * rebuild the columns to the right and pass the new index to a caller-supplied callback interface.
 * The caller gets back the inflated View and places it in its own dialog. The action-sheet helpers
 * instead build and show an ActionSheetDialog themselves, reporting the chosen row through
 * OnDialogItemClick. Nothing is stored between calls: all state lives in the returned views and in
 * the arguments the listeners capture.
 */
package com.cyrivel.lmps.driver.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.custom.ActionSheetDialog;
import com.cyrivel.lmps.driver.task.protocol.vo.ProAllConfig;
import com.cyrivel.lmps.driver.view.wheelcity.OnWheelChangedListener;
import com.cyrivel.lmps.driver.view.wheelcity.WheelView;
import com.cyrivel.lmps.driver.view.wheelcity.adapters.CityAdapter;
import com.cyrivel.lmps.driver.view.wheelcity.adapters.DataArrayAdapter;
import com.cyrivel.lmps.driver.view.wheelcity.adapters.LoadAdapter;
import com.cyrivel.lmps.driver.view.wheelcity.adapters.ProvinceAdapter;
import com.cyrivel.lmps.driver.view.wheelcity.adapters.TruckLengthAdapter;

import java.util.ArrayList;

public class DialogUtil {

    /**
     * Plain holder of a province index, a city index and a from value; nothing in this class reads
     * or writes it.
     */
    public static class CitySelectEvent {
        public int province;
        public int city;
        public int from;
    }

    public interface OnDialogItemClick {
        void onItemClicked(int position);
    }

    /**
     * Callbacks for the location picker: the first gets the new left-column index, the second the
     * new right-column index.
     */
    public interface OnCityItemClick {
        void onCountryItemClicked(int position);

        void onCityItemClicked(int position);
    }

    /**
     * Two-column picker callbacks; each receives the new index of the left or right wheel as the
     * wheel reports it.
     */
    public interface OnCarTypeItemClick {
        void onItemLeftClicked(int position);

        void onItemRightClicked(int position);
    }

    /**
     * Three-column variant, used by both the truck-length picker and the time picker.
     */
    public interface OnCarThreeItemClick {
        void onItemLeftClicked(int position);

        void onItemMiddleClicked(int position);

        void onItemRightClicked(int position);
    }

    /**
     * Two-column picker: the left wheel shows dataOne, the right wheel shows dataTwo, and the
     * third wheel in the shared layout is hidden. Moving the left wheel rebuilds the right one
     * from the same dataTwo and returns it to index 0 before reporting the left index, so the
     * right column's contents never depend on the left choice.
     */
    public static View showCarTypeDialog(final Context context, final String[] dataOne, final String[] dataTwo,
                                         final OnCarTypeItemClick cItemClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wheelcity_cities_layout, null);
        final WheelView country = (WheelView)contentView.findViewById(R.id.wheelcity_country);
        country.setViewAdapter(new DataArrayAdapter(context, dataOne));
        final WheelView city = (WheelView)contentView.findViewById(R.id.wheelcity_city);
        final WheelView ccity = (WheelView)contentView.findViewById(R.id.wheelcity_ccity);
        ccity.setVisibility(View.GONE);
        DataArrayAdapter mAdapter = new DataArrayAdapter(context, dataTwo);
        city.setViewAdapter(mAdapter);
        city.setCurrentItem(0);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DataArrayAdapter mAdapter = new DataArrayAdapter(context, dataTwo);
                city.setViewAdapter(mAdapter);
                city.setCurrentItem(0);
                cItemClick.onItemLeftClicked(newValue);
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cItemClick.onItemRightClicked(newValue);
            }
        });
        // Set only after both listeners are attached, so if this raises a change event the
        // callback sees it.
        country.setCurrentItem(0);
        return contentView;
    }

    /**
     * Three-column picker where the middle column lists truckLengths and the right column lists
     * the load values of the chosen length. truckLengths must hold at least one entry, because the
     * first right column is built from element 0 and get(0) throws on an empty list.
     */
    public static View showCarTypeThreeDialog(final Context context, final String[] dataOne,
                                              final ArrayList<ProAllConfig.TruckLength> truckLengths, final OnCarThreeItemClick cItemClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wheelcity_three_layout, null);
        final WheelView country = (WheelView)contentView.findViewById(R.id.wheelcity_country);
        country.setViewAdapter(new DataArrayAdapter(context, dataOne));
        final WheelView city = (WheelView)contentView.findViewById(R.id.wheelcity_city);
        final WheelView ccity = (WheelView)contentView.findViewById(R.id.wheelcity_ccity);
        TruckLengthAdapter mAdapter = new TruckLengthAdapter(context, truckLengths);
        city.setViewAdapter(mAdapter);
        city.setCurrentItem(0);
        LoadAdapter lAdapter = new LoadAdapter(context, truckLengths.get(0).load);
        ccity.setViewAdapter(lAdapter);
        ccity.setCurrentItem(0);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A left change only resets the middle column to the full length list at index 0;
                // the right column is not rebuilt here.
                TruckLengthAdapter mAdapter = new TruckLengthAdapter(context, truckLengths);
                city.setViewAdapter(mAdapter);
                city.setCurrentItem(0);
                cItemClick.onItemLeftClicked(newValue);
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The middle index doubles as the list index: choosing index 2 loads
                // truckLengths.get(2).load into the right column, reset to its first entry.
                LoadAdapter TAdapter = new LoadAdapter(context, truckLengths.get(newValue).load);
                ccity.setViewAdapter(TAdapter);
                ccity.setCurrentItem(0);
                cItemClick.onItemMiddleClicked(newValue);
            }
        });
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cItemClick.onItemRightClicked(newValue);
            }
        });
        country.setCurrentItem(0);
        return contentView;
    }

    /**
     * Three plain string columns for time selection, reusing the cities layout with the third
     * wheel left visible. Unlike the other pickers, every column defaults to index 1 rather than
     * 0, including the columns rebuilt by the listeners.
     */
    public static View showTimeDialog(final Context context, final String[] dataOne, final String[] dataTwo,
                                              final String[] dataThr, final OnCarThreeItemClick cItemClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wheelcity_cities_layout, null);
        final WheelView country = (WheelView)contentView.findViewById(R.id.wheelcity_country);
        country.setViewAdapter(new DataArrayAdapter(context, dataOne));
        final WheelView city = (WheelView)contentView.findViewById(R.id.wheelcity_city);
        final WheelView ccity = (WheelView)contentView.findViewById(R.id.wheelcity_ccity);
        DataArrayAdapter mAdapter = new DataArrayAdapter(context, dataTwo);
        city.setViewAdapter(mAdapter);
        city.setCurrentItem(1);
        DataArrayAdapter lAdapter = new DataArrayAdapter(context, dataThr);
        ccity.setViewAdapter(lAdapter);
        ccity.setCurrentItem(1);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                DataArrayAdapter mAdapter = new DataArrayAdapter(context, dataTwo);
                city.setViewAdapter(mAdapter);
                city.setCurrentItem(1);
                cItemClick.onItemLeftClicked(newValue);
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the right column from the same dataThr on each middle change and puts
                // it back at index 1, so a right-hand choice is replaced whenever the middle wheel
                // moves.
                DataArrayAdapter TAdapter = new DataArrayAdapter(context, dataThr);
                ccity.setViewAdapter(TAdapter);
                ccity.setCurrentItem(1);
                cItemClick.onItemMiddleClicked(newValue);
            }
        });
        ccity.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                cItemClick.onItemRightClicked(newValue);
            }
        });
        country.setCurrentItem(1);
        return contentView;
    }

    /**
     * Shows an action sheet with one blue row per entry of data and a fixed title, with cancel and
     * outside-touch dismissal turned off. The sheet's which value is reduced by one before it is
     * passed on, so which 1 is reported as position 0.
     */
    public static void showActionDialog(Context context, String[] data, final OnDialogItemClick click) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        for (int i = 0; i < data.length; i++) {
            dialog.builder().addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    click.onItemClicked(which - 1);
                }
            });
        }
        dialog.builder().setTitle("请选择操作").setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Same as the other overload, but with a caller-given title and black rows.
     */
    public static void showActionDialog(Context context, String[] data, String title, final OnDialogItemClick click) {
        ActionSheetDialog dialog = new ActionSheetDialog(context);
        for (int i = 0; i < data.length; i++) {
            dialog.builder().addSheetItem(data[i], ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    click.onItemClicked(which - 1);
                }
            });
        }
        dialog.builder().setTitle(title).setCancelable(false).setCanceledOnTouchOutside(false).show();
    }

    /**
     * Province/city picker: the left wheel uses ProvinceAdapter, the right wheel shows the cities
     * of the selected entry of location, and the third wheel is hidden. location must not be
     * empty, because the first city list comes from location.get(0). The left wheel's index is
     * used directly as an index into location.
     */
    public static View ShowCityDialog(final Context context, final ArrayList<AddressUtil.Province> location,
                                      final OnCityItemClick onClick) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wheelcity_cities_layout, null);
        final WheelView country = (WheelView)contentView.findViewById(R.id.wheelcity_country);
        country.setViewAdapter(new ProvinceAdapter(context));
        final WheelView city = (WheelView)contentView.findViewById(R.id.wheelcity_city);
        WheelView ccity = (WheelView)contentView.findViewById(R.id.wheelcity_ccity);
        ccity.setVisibility(View.GONE);
        CityAdapter cityAdapter = new CityAdapter(context, location.get(0).cities);
        cityAdapter.setTextSize(18);
        city.setViewAdapter(cityAdapter);
        country.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A new adapter is made on each change, so the text size of 18 has to be set again
                // every time.
                CityAdapter cityAdapter = new CityAdapter(context, location.get(newValue).cities);
                cityAdapter.setTextSize(18);
                city.setViewAdapter(cityAdapter);
                city.setCurrentItem(0);
                onClick.onCountryItemClicked(newValue);
            }
        });
        city.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                onClick.onCityItemClicked(newValue);
            }
        });
        // Both wheels start at 0 after the listeners are attached; the city list already matches
        // entry 0 from the setup above.
        country.setCurrentItem(0);
        city.setCurrentItem(0);
        return contentView;
    }
}
