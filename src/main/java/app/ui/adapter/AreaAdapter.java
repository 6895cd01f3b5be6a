/*
 * Feeds a sticky-header RecyclerView for choosing an area: three fixed rows come first, then one
 * row per entry of areas, so list position p maps to areas index p - 3. Row 0 shows currentArea
 * with an expandable district grid, row 1 the location state, and row 2 a grid of hotAreas.
 * getItemViewType gives types 0 to 3, and onCreateViewHolder picks the matching holder and layout.
 * Header ids group the rows: row 0 has a hidden header, rows 1 and 2 have fixed titles, and later
 * rows use their area's first letter. Every area and location tap goes to the listener field,
 * which is read at tap time.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.CommonUtilsKt;
import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.bean.Area;
import com.cyrivel.lmps.driver.customview.ScrollGridView;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

/**
 * The sticky headers library asks getHeaderId for each position and draws one header over each run
 * of consecutive rows that share an id. onCreateHeaderViewHolder and onBindHeaderViewHolder build
 * and fill that header.
 */
public final class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Used only to read the screen density when sizing the location box in row 1.
     */
    public final Context context;
    /**
     * Entries shown from position 3 on; null counts as no entries. Assigning this, hotAreas or
     * districts refreshes nothing by itself, because no method here calls notifyDataSetChanged.
     */
    public List<Area> areas;
    /**
     * Rebound into row 2's grid every time that row is bound.
     */
    public List<Area> hotAreas;
    /**
     * Shown in row 0's grid only while expanded is true.
     */
    public List<Area> districts;
    /**
     * While null, row 0 is not bound at all and keeps the defaults of its inflated layout.
     */
    public Area currentArea;
    /**
     * Read once at construction, so a later change of screen width doesn't reach the location box
     * size.
     */
    public final int screenWidth;
    /**
     * A non-empty value wins over locationFailed when row 1 is bound.
     */
    public String locationText;
    /**
     * May stay null; every click handler here checks it before calling.
     */
    public OnAreaClickListener listener;
    /**
     * Shows the failure text in row 1 only while locationText is empty.
     */
    public boolean locationFailed;
    /**
     * Starts false, so row 0's district grid stays collapsed until the first tap on its selector.
     */
    public boolean expanded;

    /**
     * Kotlin's null checks throw NullPointerException for a null context here instead of failing
     * later.
     */
    public AreaAdapter(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Resources res = mContext.getResources();
        Intrinsics.checkNotNullExpressionValue(res, "mContext.resources");
        screenWidth = res.getDisplayMetrics().widthPixels;
        this.context = mContext;
    }

    /**
     * Every header is inflated from item_area_header. onBindHeaderViewHolder decides per position whether it shows a
     * title and what that title is.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return new HeaderHolder(CommonUtilsKt.inflateView(parent, R.layout.item_area_header, parent, false,
                "LayoutInflater.from(pare\u2026ea_header, parent, false)"));
    }

    /**
     * The cast holds because onCreateHeaderViewHolder only makes HeaderHolder. Non-zero positions
     * set the title visible again, so a holder that was hidden for row 0 shows its title when it
     * is reused.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder v, int position) {
        HeaderHolder holder = (HeaderHolder) v;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Row 0's header is hidden, so the current area row has no title.
        if (position == 0) {
            TextView txtHead = (TextView) holder.findCachedView(R.id.txtHead);
            Intrinsics.checkNotNullExpressionValue(txtHead, "holder.txtHead");
            txtHead.setVisibility(View.GONE);
        } else {
            TextView txtHead2 = (TextView) holder.findCachedView(R.id.txtHead);
            Intrinsics.checkNotNullExpressionValue(txtHead2, "holder.txtHead");
            txtHead2.setVisibility(View.VISIBLE);
            // Positions 1 and 2 get fixed literal titles; only later positions read areas.
            if (position != 1) {
                if (position != 2) {
                    TextView txtHead = (TextView) holder.findCachedView(R.id.txtHead);
                    Intrinsics.checkNotNullExpressionValue(txtHead, "holder.txtHead");
                    List<Area> list = areas;
                    Area area;
                    String firstLetter;
                    // Position 5 reads areas.get(2). A null list or null entry sets a null text,
                    // which shows as empty.
                    if (list != null && (area = list.get(position - 3)) != null) {
                        firstLetter = String.valueOf(area.getFirstLetter());
                    } else {
                        firstLetter = null;
                    }
                    txtHead.setText(firstLetter);
                } else {
                    TextView txtHead3 = (TextView) holder.findCachedView(R.id.txtHead);
                    Intrinsics.checkNotNullExpressionValue(txtHead3, "holder.txtHead");
                    txtHead3.setText("最近访问城市");
                }
            } else {
                TextView txtHead3 = (TextView) holder.findCachedView(R.id.txtHead);
                Intrinsics.checkNotNullExpressionValue(txtHead3, "holder.txtHead");
                txtHead3.setText("定位城市");
            }
        }
    }

    @Override
    public long getHeaderId(int position) {
        // 前三项为固定分组，其余按首字母分组
        if (position == 0) {
            return 1000L;
        }
        if (position == 1) {
            return 1001L;
        }
        if (position == 2) {
            return 1002L;
        }
        // If areas 0 and 1 start with the same letter and area 2 starts with another, rows 3 and 4
        // sit under one header and row 5 starts a new one.
        List<Area> list = areas;
        if (list != null) {
            Area area = list.get(position - 3);
            if (area != null) {
                return area.getFirstLetter();
            }
        }
        // Rows with a null list or null entry all get 0 and so group together.
        return 0L;
    }

    /**
     * Stores the location state and rebinds only row 1. Non-empty text is shown as is; empty text
     * with locationFailed true shows the failure string; empty text with false shows the spinner.
     */
    public final void setLocation(boolean locationFailed, String locationText) {
        this.locationFailed = locationFailed;
        this.locationText = locationText;
        notifyItemChanged(1);
    }
    /**
     * 定位与区域点击回调
     */
    public interface OnAreaClickListener {
        /**
         * Receives the tapped Area from the districts grid, the hotAreas grid or a letter-grouped
         * row.
         */
        void onAreaClick(Area area);
        /**
         * Called on any tap of row 1's location box, whatever state the box shows.
         */
        void onLocationClick();
    }

    @Override
    public int getItemCount() {
        // For example, 20 areas give 23 rows, while null or empty areas still give the 3 fixed
        // rows.
        return ((areas == null) ? 0 : areas.size()) + 3;
    }

    /**
     * The branch is picked by holder class, which follows from the view type of the position. Each
     * branch looks its views up with findViewById on every bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof CurrentAreaHolder) {
            if (currentArea != null) {
                CurrentAreaHolder currentLocHolder = (CurrentAreaHolder) holder;
                TextView txtCurrentArea = (TextView) currentLocHolder.getContainerView().findViewById(R.id.txtCurrentArea);
                Intrinsics.checkNotNullExpressionValue(txtCurrentArea, "holder.txtCurrentArea");
                txtCurrentArea.setText(currentArea.getName());
                LinearLayout lytSelect = (LinearLayout) currentLocHolder.getContainerView().findViewById(R.id.lytSelect);
                // A new click handler is set on each bind. It flips expanded and rebinds row 0,
                // which swaps the arrow and the grid content through the branch below.
                lytSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        expanded = !expanded;
                        notifyItemChanged(0);
                    }
                });
                // Expanded shows the up arrow and the district grid with its item click handler;
                // collapsed shows the down arrow.
                if (expanded) {
                    ImageView imgSelect = (ImageView) currentLocHolder.getContainerView().findViewById(R.id.imgSelect);
                    imgSelect.setImageResource(R.drawable.arrows_up);
                    ScrollGridView gridViewDistrict = (ScrollGridView) currentLocHolder.getContainerView().findViewById(R.id.gridViewDistrict);
                    Intrinsics.checkNotNullExpressionValue(gridViewDistrict, "holder.gridViewDistrict");
                    // A new grid adapter over districts is built on each expanded bind.
                    gridViewDistrict.setAdapter(new AreaGridAdapter(districts));
                    ScrollGridView gridViewDistrict2 = (ScrollGridView) currentLocHolder.getContainerView().findViewById(R.id.gridViewDistrict);
                    Intrinsics.checkNotNullExpressionValue(gridViewDistrict2, "holder.gridViewDistrict");
                    gridViewDistrict2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public final void onItemClick(AdapterView<?> adp, View view, int index, long l) {
                            List<Area> list = districts;
                            // The grid's index maps directly into districts, because the grid
                            // adapter is built on that list.
                            Area area = list != null ? list.get(index) : null;
                            if (area != null && listener != null) {
                                listener.onAreaClick(area);
                            }
                        }
                    });
                } else {
                    ImageView imgSelect2 = (ImageView) currentLocHolder.getContainerView().findViewById(R.id.imgSelect);
                    imgSelect2.setImageResource(R.drawable.arrows_down);
                    ScrollGridView gridViewDistrict3 = (ScrollGridView) currentLocHolder.getContainerView().findViewById(R.id.gridViewDistrict);
                    Intrinsics.checkNotNullExpressionValue(gridViewDistrict3, "holder.gridViewDistrict");
                    // When collapsed, the grid gets an adapter over null instead of districts.
                    gridViewDistrict3.setAdapter(new AreaGridAdapter(null));
                }
            }
        } else if (holder instanceof LocationHolder) {
            LocationHolder locationHolder = (LocationHolder) holder;
            RelativeLayout lytLocation = (RelativeLayout) locationHolder.getContainerView().findViewById(R.id.lytLocation);
            Intrinsics.checkNotNullExpressionValue(lytLocation, "holder.lytLocation");
            ViewGroup.LayoutParams params = lytLocation.getLayoutParams();
            int i = screenWidth;
            Context context2 = this.context;
            Intrinsics.checkNotNullParameter(context2, "context");
            Resources res = context2.getResources();
            Intrinsics.checkNotNullExpressionValue(res, "context.resources");
            // The box takes a third of the screen width minus 70dp, rounded to pixels. For
            // example, width 1080 and density 3 give (1080 - 210) / 3 = 290 pixels.
            params.width = (i - ((int) ((70.0F * res.getDisplayMetrics().density) + 0.5F))) / 3;
            RelativeLayout lytLocation2 = (RelativeLayout) locationHolder.getContainerView().findViewById(R.id.lytLocation);
            lytLocation2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    OnAreaClickListener listener2 = listener;
                    if (listener2 != null) {
                        listener2.onLocationClick();
                    }
                }
            });
            // Order matters: known text comes first, then the failure text, else the spinner with
            // empty text so that text from an earlier bind doesn't stay beside it.
            if (!TextUtils.isEmpty(locationText)) {
                ProgressBar progressbarLocation = (ProgressBar) locationHolder.getContainerView().findViewById(R.id.progressbarLocation);
                Intrinsics.checkNotNullExpressionValue(progressbarLocation, "holder.progressbarLocation");
                progressbarLocation.setVisibility(View.GONE);
                TextView txtLocationCity = (TextView) locationHolder.getContainerView().findViewById(R.id.txtLocationCity);
                Intrinsics.checkNotNullExpressionValue(txtLocationCity, "holder.txtLocationCity");
                txtLocationCity.setText(locationText);
            } else if (locationFailed) {
                ProgressBar progressbarLocation2 = (ProgressBar) locationHolder.getContainerView().findViewById(R.id.progressbarLocation);
                Intrinsics.checkNotNullExpressionValue(progressbarLocation2, "holder.progressbarLocation");
                progressbarLocation2.setVisibility(View.GONE);
                TextView txtLocationCity2 = (TextView) locationHolder.getContainerView().findViewById(R.id.txtLocationCity);
                // The failure text comes from a string resource, not from locationText.
                txtLocationCity2.setText(R.string.location_fail);
            } else {
                ProgressBar progressbarLocation3 = (ProgressBar) locationHolder.getContainerView().findViewById(R.id.progressbarLocation);
                Intrinsics.checkNotNullExpressionValue(progressbarLocation3, "holder.progressbarLocation");
                progressbarLocation3.setVisibility(View.VISIBLE);
                TextView txtLocationCity3 = (TextView) locationHolder.getContainerView().findViewById(R.id.txtLocationCity);
                Intrinsics.checkNotNullExpressionValue(txtLocationCity3, "holder.txtLocationCity");
                txtLocationCity3.setText("");
            }
        } else if (holder instanceof HotAreaHolder) {
            HotAreaHolder hotAreaHolder = (HotAreaHolder) holder;
            ScrollGridView gridViewAreaList = (ScrollGridView) hotAreaHolder.getContainerView().findViewById(R.id.gridViewAreaList);
            Intrinsics.checkNotNullExpressionValue(gridViewAreaList, "holder.gridViewAreaList");
            // The hot areas grid gets a new adapter on every bind of row 2.
            gridViewAreaList.setAdapter(new AreaGridAdapter(hotAreas));
            ScrollGridView gridViewAreaList2 = (ScrollGridView) hotAreaHolder.getContainerView().findViewById(R.id.gridViewAreaList);
            Intrinsics.checkNotNullExpressionValue(gridViewAreaList2, "holder.gridViewAreaList");
            gridViewAreaList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> adp, View view, int index, long l) {
                    List<Area> list = hotAreas;
                    // The grid index maps directly into hotAreas, which is read at tap time.
                    Area area = list != null ? list.get(index) : null;
                    if (area != null && listener != null) {
                        listener.onAreaClick(area);
                    }
                }
            });
        } else if (holder instanceof AreaHolder) {
            AreaHolder areaHolder = (AreaHolder) holder;
            TextView txtName = (TextView) areaHolder.getContainerView().findViewById(R.id.txtName);
            Intrinsics.checkNotNullExpressionValue(txtName, "holder.txtName");
            String name = null;
            List<Area> areaList = areas;
            if (areaList != null) {
                // Position 7 reads areas.get(4); a null list or null entry shows empty text.
                Area area = areaList.get(position - 3);
                if (area != null) {
                    name = area.getName();
                }
            }
            txtName.setText(name);
            TextView txtName2 = (TextView) areaHolder.getContainerView().findViewById(R.id.txtName);
            txtName2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The entry is looked up at tap time in whatever list areas holds then, at
                    // this bind's position - 3.
                    List<Area> list = areas;
                    Area area = list != null ? list.get(position - 3) : null;
                    if (area != null && listener != null) {
                        listener.onAreaClick(area);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Types come from getItemViewType; 3 and any other value get an AreaHolder.
        if (viewType == 0) {
            return new CurrentAreaHolder(CommonUtilsKt.inflateView(parent, R.layout.item_area_current, parent, false,
                    "LayoutInflater.from(pare\u2026a_current, parent, false)"));
        }
        if (viewType == 1) {
            return new LocationHolder(CommonUtilsKt.inflateView(parent, R.layout.item_area_location, parent, false,
                    "LayoutInflater.from(pare\u2026_location, parent, false)"));
        }
        if (viewType == 2) {
            return new HotAreaHolder(CommonUtilsKt.inflateView(parent, R.layout.item_area_visited_hot, parent, false,
                    "LayoutInflater.from(pare\u2026sited_hot, parent, false)"));
        }
        return new AreaHolder(CommonUtilsKt.inflateView(parent, R.layout.item_area, parent, false,
                "LayoutInflater.from(pare\u2026item_area, parent, false)"));
    }

    @Override
    public int getItemViewType(int position) {
        // Maps positions 0, 1 and 2 to types 0, 1 and 2 and every later position to 3; for
        // example, position 9 gives 3.
        if (position == 0) {
            return 0;
        }
        if (position != 1) {
            return position != 2 ? 3 : 2;
        } else {
            return 1;
        }
    }

    /**
     * 当前城市区列表Holder
     */
    public static final class CurrentAreaHolder extends RecyclerView.ViewHolder
            implements kotlinx.android.extensions.LayoutContainer {
        public final View containerView;

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        /**
         * Keeps the inflated row so the bind code can look its views up through getContainerView.
         */
        public CurrentAreaHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
        }
    }

    /**
     * 定位功能Holder
     */
    public static final class LocationHolder extends RecyclerView.ViewHolder
            implements kotlinx.android.extensions.LayoutContainer {
        public final View containerView;

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        public LocationHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
        }
    }

    /**
     * 热门和最近访问城市Holder
     */
    public static final class HotAreaHolder extends RecyclerView.ViewHolder
            implements kotlinx.android.extensions.LayoutContainer {
        public final View containerView;

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        public HotAreaHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
        }
    }

    /**
     * 分组标题Holder
     */
    public static final class HeaderHolder extends RecyclerView.ViewHolder
            implements kotlinx.android.extensions.LayoutContainer {
        /**
         * Created on the first lookup and keyed by view id.
         */
        public HashMap _$_findViewCache;
        public final View containerView;

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        public HeaderHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
        }

        /**
         * The first call for an id searches the container with findViewById and stores the result;
         * later calls return the stored view. A view that isn't found is stored as null and
         * searched for again on the next call.
         */
        public View findCachedView(int i) {
            if (this._$_findViewCache == null) {
                this._$_findViewCache = new HashMap();
            }
            View view = (View) this._$_findViewCache.get(i);
            if (view == null) {
                View containerView = getContainerView();
                if (containerView == null) {
                    return null;
                }
                view = containerView.findViewById(i);
                this._$_findViewCache.put(i, view);
            }
            return view;
        }
    }

    /**
     * 区域Holder
     */
    public static final class AreaHolder extends RecyclerView.ViewHolder
            implements kotlinx.android.extensions.LayoutContainer {
        public final View containerView;

        @Override
        public View getContainerView() {
            return this.containerView;
        }

        public AreaHolder(View containerView) {
            super(containerView);
            Intrinsics.checkNotNullParameter(containerView, "containerView");
            this.containerView = containerView;
        }
    }
}
