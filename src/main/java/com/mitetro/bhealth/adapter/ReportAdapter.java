/*
 * Builds a two-level expandable report list of month header rows, each holding entries for HRV,
 * temperature, daytime, blood-pressure, workout or sleep records. addData turns a map of month
 * keys to RingSportEntity lists into MonthNode parents with typed leaf nodes. getItemType maps
 * each node class to a number, and the provider registered with that number supplies the layout,
 * binds the row and handles its clicks. Tapping a month toggles its children. Tapping a leaf's
 * content or delete view closes its swipe menu and reports the node and its position to the
 * listener given to the constructor.
 */
package com.mitetro.bhealth.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mitetro.bhealth.bean.server.RingSportEntity;
import com.mitetro.bhealth.utils.DateUtils;
import com.mitetro.bhealth.utils.StrategyUtil;
import com.mitetro.bhealth.widgets.EasySwipeMenuLayout;
import com.mitetro.ring.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class ReportAdapter extends BaseNodeAdapter {

    /**
     * Read by the leaf providers on each child click; it may be null, in which case a click only
     * closes the swipe menu.
     */
    private OnReportItemClickListener listener;

    /**
     * Starts from an empty list, so rows appear only after addData. Each provider's
     * getItemViewType must equal the number getItemType returns for its node class, or that node's
     * rows find no matching provider.
     */
    public ReportAdapter(OnReportItemClickListener listener) {
        super(new ArrayList<>());
        this.listener = listener;
        addItemProvider(new MonthNodeProvider());
        addItemProvider(new ReportAdapter.DaytimeNodeProvider());
        addItemProvider(new ReportAdapter.SleepNodeProvider());
        addItemProvider(new ReportAdapter.WorkoutNodeProvider());
        addItemProvider(new ReportAdapter.TemperatureNodeProvider());
        addItemProvider(new ReportAdapter.BpNodeProvider());
        addItemProvider(new ReportAdapter.HRVNodeProvider());
    }

    /**
     * Returns 0 for MonthNode and any unlisted node, 1 for daytime, 2 for sleep, 3 for workout, 4
     * for temperature, 5 for blood pressure and 6 for HRV. The order of the instanceof checks does
     * not matter, because none of these node classes extends another.
     */
    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode item = data.get(position);
        if (item instanceof DaytimeNode) {
            return 1;
        } else if (item instanceof SleepNode) {
            return 2;
        } else if (item instanceof WorkoutNode) {
            return 3;
        } else if (item instanceof TemperatureNode) {
            return 4;
        } else if (item instanceof BpNode) {
            return 5;
        } else if (item instanceof HRVNode) {
            return 6;
        }
        return 0;
    }


    /**
     * Replaces the whole list. It clears the current data, then for each map key builds one
     * MonthNode whose children are that key's entities in list order, and adds it through the
     * library's single-node addData. Months appear in the map's key iteration order, so a sorted
     * map gives sorted months. A key mapped to null is skipped and gets no header, while an empty
     * list still yields a header with a count of zero.
     */
    public void addData(Map<Long, List<RingSportEntity>> dataList) {
        getData().clear();
        for (Long key : dataList.keySet()) {
            if (dataList.get(key) == null) {
                continue;
            }
            ArrayList<BaseNode> baseNodes = new ArrayList<>();
            for (RingSportEntity child : dataList.get(key)) {
                // Maps dataType to a node: 10 to HRV, 7 to temperature, 6 to daytime, 5 to blood
                // pressure and 2 to workout. Every other value, for example 3 or 0, becomes a
                // SleepNode and is drawn with the sleep layout.
                if (child.dataType == 10) {
                    baseNodes.add(new HRVNode(child));
                } else if (child.dataType == 7) {
                    baseNodes.add(new TemperatureNode(child));
                } else if (child.dataType == 6) {
                    baseNodes.add(new DaytimeNode(child));
                } else if (child.dataType == 5) {
                    baseNodes.add(new BpNode(child));
                } else if (child.dataType == 2) {
                    baseNodes.add(new WorkoutNode(child));
                } else {
                    baseNodes.add(new SleepNode(child));
                }
            }
            // Resolves to the library overload that takes one node, not to this method, since
            // MonthNode is not a Map.
            addData(new MonthNode(key, baseNodes));
        }
    }

    /**
     * Both callbacks receive the leaf node and its position in the flattened adapter list, which
     * counts the month headers and expanded children above it.
     */
    public interface OnReportItemClickListener {
        void onItemClick(BaseNode node, int pos);

        void onItemDelete(BaseNode node, int pos);
    }

    /**
     * Parent row. month is passed to new Date, so it is a time in milliseconds, and monthList is
     * returned directly as the children the library expands or collapses.
     */
    public class MonthNode extends BaseExpandNode {
        public long month;
        public List<BaseNode> monthList;

        public MonthNode(long t, List<BaseNode> baseNodes) {
            this.month = t;
            this.monthList = baseNodes;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return monthList;
        }

    }

    /**
     * Leaf wrapper for a daytime record; like the other leaf nodes, it returns a new empty list as
     * its children, so it never expands. These are non-static inner classes, so nodes are created
     * through a ReportAdapter instance, as addData does.
     */
    public class DaytimeNode extends BaseNode {
        public RingSportEntity entity;

        public DaytimeNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    public class SleepNode extends BaseNode {
        public RingSportEntity entity;

        public SleepNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    public class WorkoutNode extends BaseNode {
        public RingSportEntity entity;

        public WorkoutNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    public class TemperatureNode extends BaseNode {
        public RingSportEntity entity;

        public TemperatureNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    public class BpNode extends BaseNode {
        public RingSportEntity entity;

        public BpNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    public class HRVNode extends BaseNode {
        public RingSportEntity entity;

        public HRVNode(RingSportEntity entity) {
            this.entity = entity;
        }

        @Override
        public List<BaseNode> getChildNode() {
            return new ArrayList<BaseNode>();
        }

    }

    /**
     * Draws the month header for type 0 and toggles it on tap.
     */
    public class MonthNodeProvider extends BaseNodeProvider {

        @Override
        public int getItemViewType() {
            return 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_item;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            // The arrow points at -90 degrees when expanded and 90 when collapsed; both cases are
            // set because the holder may be reused.
            if (((MonthNode) data).isExpanded()) {
                helper.getView(R.id.iv_arrow).setRotation(-90f);
            } else {
                helper.getView(R.id.iv_arrow).setRotation(90f);
            }
            // The count is the month's number of children, filled into the report_count string
            // with English-locale digits.
            helper.setText(R.id.tv_count, String.format(Locale.ENGLISH,
                    helper.itemView.getContext().getString(R.string.report_count), data.getChildNode().size()));
            helper.setText(R.id.tv_month, DateUtils.getYM(new Date(((MonthNode) data).month)));
        }

        @Override
        public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // expandOrCollapse flips the month's state, and the library inserts or removes its
            // child rows at that position.
            getAdapter().expandOrCollapse(position);
        }

    }

    /**
     * Type 1 rows show date, duration, start-end span, SpO2 and pulse figures.
     */
    public class DaytimeNodeProvider extends BaseNodeProvider {
        public DaytimeNodeProvider() {
            //子布局内的所有的子view的点击事件都需要添加
            addChildClickViewIds(R.id.content, R.id.tv_delete);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_daytime;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            DaytimeNode entity = (DaytimeNode) data;
            // startAt and endAt are multiplied by 1000L because the formatters take milliseconds.
            // The long literal keeps the product from overflowing an int, for example
            // 1,600,000,000 s becomes 1,600,000,000,000 ms.
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_duration, DateUtils.formatDuration(entity.entity.duration))
                    .setText(R.id.tv_start_end, String.format("%s-%s", DateUtils.formatTimestampToEnHm(entity.entity.startAt * 1000L),
                            DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L)));
            // An average SpO2 of zero blanks both SpO2 fields with "- -"; minO2 is not checked on
            // its own.
            if (entity.entity.avgO2 == 0) {
                helper.setText(R.id.tv_min_spo2, "- -").setText(R.id.tv_avg_spo2, "- -");
            } else {
                helper.setText(R.id.tv_min_spo2, String.format(Locale.ENGLISH, "%.1f", entity.entity.minO2))
                        .setText(R.id.tv_avg_spo2, String.format(Locale.ENGLISH, "%.1f", entity.entity.avgO2));
            }
            // Max and average pulse are checked separately, so one can show "- -" while the other
            // shows a number.
            if (entity.entity.maxPr == 0) {
                helper.setText(R.id.tv_max_pr, "- -");
            } else {
                helper.setText(R.id.tv_max_pr, String.format(Locale.ENGLISH, "%d", entity.entity.maxPr));
            }
            if (entity.entity.avgPr == 0) {
                helper.setText(R.id.tv_avg_pr, "- -");
            } else {
                helper.setText(R.id.tv_avg_pr, String.format(Locale.ENGLISH, "%d", entity.entity.avgPr));
            }
        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            // Closes the swipe menu on either tap before notifying, so a row whose delete was
            // tapped is not left swiped open.
            EasySwipeMenuLayout swipe = helper.getView(R.id.swipe_layout);
            swipe.closeMenu();
            // A click on any other id falls through with no callback.
            if (view.getId() == R.id.content) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            } else if (view.getId() == R.id.tv_delete) {
                if (listener != null) {
                    listener.onItemDelete(data, position);
                }
            }
        }

    }

    /**
     * Type 2 rows, also used for every unrecognised dataType; besides the shared fields, they add
     * downIndex with one decimal.
     */
    public class SleepNodeProvider extends BaseNodeProvider {
        public SleepNodeProvider() {
            //子布局内的所有的子view的点击事件都需要添加
            addChildClickViewIds(R.id.content, R.id.tv_delete);
        }

        @Override
        public int getItemViewType() {
            return 2;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_sleep;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            SleepNode entity = (SleepNode) data;
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_start_end, String.format("%s-%s", DateUtils.formatTimestampToEnHm(entity.entity.startAt * 1000L),
                            DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L)))
                    .setText(R.id.tv_duration, DateUtils.formatDuration(entity.entity.duration))
                    .setText(R.id.tv_down_index, String.format(Locale.ENGLISH, "%.1f", entity.entity.downIndex));

            // Same zero rule as daytime rows: an avgO2 of 0 blanks both SpO2 fields, and only
            // average pulse is shown here.
            if (entity.entity.avgO2 == 0) {
                helper.setText(R.id.tv_min_spo2, "- -").setText(R.id.tv_avg_spo2, "- -");
            } else {
                helper.setText(R.id.tv_min_spo2, String.format(Locale.ENGLISH, "%.1f", entity.entity.minO2))
                        .setText(R.id.tv_avg_spo2, String.format(Locale.ENGLISH, "%.1f", entity.entity.avgO2));
            }
            if (entity.entity.avgPr == 0) {
                helper.setText(R.id.tv_avg_pr, "- -");
            } else {
                helper.setText(R.id.tv_avg_pr, String.format(Locale.ENGLISH, "%d", entity.entity.avgPr));
            }
        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            EasySwipeMenuLayout swipe = helper.getView(R.id.swipe_layout);
            swipe.closeMenu();
            if (view.getId() == R.id.content) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            } else if (view.getId() == R.id.tv_delete) {
                if (listener != null) {
                    listener.onItemDelete(data, position);
                }
            }
        }

    }

    /**
     * Type 3 rows, drawn with the sport layout.
     */
    public class WorkoutNodeProvider extends BaseNodeProvider {
        public WorkoutNodeProvider() {
            //子布局内的所有的子view的点击事件都需要添加
            addChildClickViewIds(R.id.content, R.id.tv_delete);
        }

        @Override
        public int getItemViewType() {
            return 3;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_sport;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            WorkoutNode entity = (WorkoutNode) data;
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_duration, DateUtils.formatDuration(entity.entity.duration))
                    .setText(R.id.tv_start_end, String.format("%s-%s", DateUtils.formatTimestampToEnHm(entity.entity.startAt * 1000L),
                            DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L)));

            // A zero average pulse blanks min, max and average together, so a non-zero min or max
            // is hidden in that case.
            if (entity.entity.avgPr == 0) {
                helper.setText(R.id.tv_min_pr, "- -").setText(R.id.tv_max_pr, "- -").setText(R.id.tv_avg_pr, "- -");
            } else {
                helper.setText(R.id.tv_min_pr, String.format(Locale.ENGLISH, "%d", entity.entity.minPr))
                        .setText(R.id.tv_max_pr, String.format(Locale.ENGLISH, "%d", entity.entity.maxPr))
                        .setText(R.id.tv_avg_pr, String.format(Locale.ENGLISH, "%d", entity.entity.avgPr));
            }
        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            EasySwipeMenuLayout swipe = helper.getView(R.id.swipe_layout);
            swipe.closeMenu();
            if (view.getId() == R.id.content) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            } else if (view.getId() == R.id.tv_delete) {
                if (listener != null) {
                    listener.onItemDelete(data, position);
                }
            }
        }

    }

    /**
     * Type 4 rows. This provider registers no child click ids and overrides no click handler, so
     * it never calls the listener.
     */
    public class TemperatureNodeProvider extends BaseNodeProvider {

        public TemperatureNodeProvider() {
        }

        @Override
        public int getItemViewType() {
            return 4;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_temperature;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            TemperatureNode entity = (TemperatureNode) data;
            // Only the end time is shown in the time field. temp is in tenths of a degree: 365
            // gives 365 * 1.0f / 10.0f = 36.5, shown as "36.5℃", and the same Celsius value goes
            // to centigradeToFahrenheit for the second field. The 1.0f keeps the division in
            // float, so 365 does not truncate to 36.
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_start_end, DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L))
                    .setText(R.id.tv_temp_centigrade, String.format(Locale.ENGLISH, "%.1f℃", entity.entity.temp * 1.0f / 10.0f))
                    .setText(R.id.tv_temp_fahrenheit, String.format(Locale.ENGLISH, "%.1f℉",
                            StrategyUtil.centigradeToFahrenheit(entity.entity.temp * 1.0f / 10.0f)));

        }

    }

    /**
     * Type 5 rows show systolic and diastolic values with one decimal and the average pulse.
     */
    public class BpNodeProvider extends BaseNodeProvider {

        public BpNodeProvider() {
            //子布局内的所有的子view的点击事件都需要添加
            addChildClickViewIds(R.id.content, R.id.tv_delete);
        }

        @Override
        public int getItemViewType() {
            return 5;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_bp;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            BpNode entity = (BpNode) data;
            // Like temperature rows, only the end time is shown. There is no zero check here, so
            // zero values are shown as 0.0 and 0 rather than a dash.
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_start_end, DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L))
                    .setText(R.id.tv_bp_sbp, String.format(Locale.ENGLISH, "%.1f", entity.entity.SBP))
                    .setText(R.id.tv_bp_dbp, String.format(Locale.ENGLISH, "%.1f", entity.entity.DBP))
                    .setText(R.id.tv_bp_pr, String.format(Locale.ENGLISH, "%d", entity.entity.avgPr));

        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            EasySwipeMenuLayout swipe = helper.getView(R.id.swipe_layout);
            swipe.closeMenu();
            if (view.getId() == R.id.content) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            } else if (view.getId() == R.id.tv_delete) {
                if (listener != null) {
                    listener.onItemDelete(data, position);
                }
            }
        }

    }

    /**
     * Type 6 rows show duration, time span and SDNN.
     */
    public class HRVNodeProvider extends BaseNodeProvider {
        public HRVNodeProvider() {
            //子布局内的所有的子view的点击事件都需要添加
            addChildClickViewIds(R.id.content, R.id.tv_delete);
        }

        @Override
        public int getItemViewType() {
            return 6;
        }

        @Override
        public int getLayoutId() {
            return R.layout.view_report_list_subitem_hrv;
        }

        @Override
        public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
            HRVNode entity = (HRVNode) data;
            helper.setText(R.id.tv_date, DateUtils.getMD(entity.entity.startAt * 1000L))
                    .setText(R.id.tv_duration, DateUtils.formatDuration(entity.entity.duration))
                    .setText(R.id.tv_start_end, String.format("%s-%s", DateUtils.formatTimestampToEnHm(entity.entity.startAt * 1000L),
                            DateUtils.formatTimestampToEnHm(entity.entity.endAt * 1000L)));

            // An SDNN of exactly zero shows "- -"; otherwise it is rounded to two decimals, for
            // example 42.456 becomes "42.46".
            if (entity.entity.SDNN == 0) {
                helper.setText(R.id.tv_sdnn, "- -");
            } else {
                helper.setText(R.id.tv_sdnn, String.format(Locale.ENGLISH, "%.2f", entity.entity.SDNN));
            }
        }

        @Override
        public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
            EasySwipeMenuLayout swipe = helper.getView(R.id.swipe_layout);
            swipe.closeMenu();
            if (view.getId() == R.id.content) {
                if (listener != null) {
                    listener.onItemClick(data, position);
                }
            } else if (view.getId() == R.id.tv_delete) {
                if (listener != null) {
                    listener.onItemDelete(data, position);
                }
            }
        }

    }

}
