/*
 * Wraps the inflated view tree of R.layout.fragment_hrv_report_detail in one object that holds a
 * typed, non-null reference to each required chart, container, text view and plain view, so
 * callers reach them without repeated lookups. Callers start either with inflate, which inflates
 * the layout and can add it to a parent, or with bind when the tree already exists; inflate always
 * ends in bind. bind looks up every required id beneath the root in the alphabetical order of the
 * field names and casts each result to its declared type. Only when all are found does it call the
 * private constructor, which stores the references in final fields; getRoot then returns the root
 * ConstraintLayout. If any id is absent, bind throws a NullPointerException naming the first
 * absent id in that order.
 */
package com.mitetro.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.mitetro.bhealth.widgets.TitleBar;
import com.mitetro.ring.R;

/**
 * Holds one final reference per required view of R.layout.fragment_hrv_report_detail plus the
 * root, and implements ViewBinding so code written against that interface can call getRoot on it.
 * Instances come only from bind, because the constructor is private, and both inflate overloads
 * end in bind. The class keeps no other state and does no work after construction, so every field
 * reflects the tree exactly as it was when bind ran.
 */
public final class FragmentHrvReportDetailBinding implements ViewBinding {
    /**
     * Bound from R.id.bar_chart_rr and cast to the charting library's BarChart, so the element
     * under that id must be a BarChart or a subclass or bind throws ClassCastException. It is the
     * first id bind checks, so when several ids are absent at once the exception names this one.
     */
    @NonNull
    public final BarChart barChartRr;
    /**
     * Bound from R.id.line with no cast, so any View class in the layout satisfies it and only its
     * presence is enforced. bind checks it second, right after R.id.bar_chart_rr.
     */
    @NonNull
    public final View line;
    /**
     * Bound from R.id.line_chart_sequence. The cast to LineChart means that a different chart
     * class under this id, such as a BarChart, makes bind throw even though the id itself is
     * found.
     */
    @NonNull
    public final LineChart lineChartSequence;
    /**
     * Bound from R.id.line_chart_spectrum with the same LineChart cast as lineChartSequence; the
     * two fields share a type but come from distinct ids and are looked up one after the other.
     */
    @NonNull
    public final LineChart lineChartSpectrum;
    /**
     * Bound from R.id.ll_hr and cast to LinearLayout, which any LinearLayout subclass also passes;
     * replacing the element with another ViewGroup, such as a FrameLayout, makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout llHr;
    /**
     * Bound from R.id.ll_hr_variability, looked up immediately after R.id.ll_hr. Like the other
     * LinearLayout fields it is a plain reference, so changing its children through this field
     * changes the live tree.
     */
    @NonNull
    public final LinearLayout llHrVariability;
    /**
     * Bound from R.id.ll_hrv, a different id from R.id.ll_hr_variability although the field names
     * are close; it is looked up after it because an upper-case V sorts before a lower-case v.
     */
    @NonNull
    public final LinearLayout llHrv;
    /**
     * Bound from R.id.ll_rr_distribution; bind reaches this lookup only after the chart ids and
     * the three preceding LinearLayout ids were all found.
     */
    @NonNull
    public final LinearLayout llRrDistribution;
    /**
     * Bound from R.id.ll_rr_scatter_plot_diagram and held for the life of this binding object,
     * which keeps the view reachable for as long as the binding itself is reachable.
     */
    @NonNull
    public final LinearLayout llRrScatterPlotDiagram;
    /**
     * Bound from R.id.ll_sequence_diagram. Because the reference is final and taken once in bind,
     * removing this view from the tree and adding a new one with the same id later leaves this
     * field on the old view.
     */
    @NonNull
    public final LinearLayout llSequenceDiagram;
    /**
     * Bound from R.id.ll_spectrum_diagram, the last LinearLayout lookup in bind; the lookups that
     * follow move on to the scatter chart and the scroll container.
     */
    @NonNull
    public final LinearLayout llSpectrumDiagram;
    /**
     * Bound from R.id.scatter_plot_chart and cast to ScatterChart from the same charting library
     * as barChartRr and the two line charts, so the element must be that class or a subclass.
     */
    @NonNull
    public final ScatterChart scatterPlotChart;
    /**
     * Bound from R.id.scrollView, an id spelled in camel case unlike most ids here, so the layout
     * entry must keep exactly that spelling to be found. The cast requires androidx
     * NestedScrollView or a subclass; a plain ScrollView under this id would fail the cast.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * The same view object passed to bind, stored after being cast to ConstraintLayout. It is
     * private and leaves the object only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Bound from R.id.titleBar, the other camel-case id, and typed as the TitleBar widget from
     * com.mitetro.bhealth.widgets; it is the last lookup before the TextView fields.
     */
    @NonNull
    public final TitleBar titleBar;
    /**
     * Bound from R.id.tv_duration, the first TextView lookup in bind. It and every TextView field
     * below are cast to TextView, which also admits platform subclasses such as Button or
     * EditText.
     */
    @NonNull
    public final TextView tvDuration;
    /**
     * Bound from R.id.tv_duration_value, checked right after R.id.tv_duration; if both are absent
     * the exception names tv_duration because that check fails first.
     */
    @NonNull
    public final TextView tvDurationValue;
    /**
     * Bound from R.id.tv_end. The field is final, so code that wants different content here calls
     * methods on this TextView rather than replacing the reference.
     */
    @NonNull
    public final TextView tvEnd;
    /**
     * Bound from R.id.tv_end_value. Nothing in this class sets text on it; what it shows is
     * whatever the layout inflated plus whatever callers set through this field.
     */
    @NonNull
    public final TextView tvEndValue;
    /**
     * Bound from R.id.tv_fastest_count, the first of eight tv_fastest ids that bind checks as an
     * unbroken run.
     */
    @NonNull
    public final TextView tvFastestCount;
    /**
     * Bound from R.id.tv_fastest_count_value. The matching field on the slowest side is spelled
     * tvSlowCountValue, so a search for a tvSlowestCountValue field finds nothing.
     */
    @NonNull
    public final TextView tvFastestCountValue;
    /**
     * Bound from R.id.tv_fastest_hr. Because the lookups follow field-name order, bind checks both
     * tv_fastest_hr_time ids before tv_fastest_hr_value; this only matters for which absent id the
     * exception reports.
     */
    @NonNull
    public final TextView tvFastestHr;
    /**
     * Bound from R.id.tv_fastest_hr_time; its _value companion is looked up next, still ahead of
     * R.id.tv_fastest_hr_value.
     */
    @NonNull
    public final TextView tvFastestHrTime;
    /**
     * Bound from R.id.tv_fastest_hr_time_value. Like every field here it is non-null once the
     * object exists, so callers need no null check before using it.
     */
    @NonNull
    public final TextView tvFastestHrTimeValue;
    /**
     * Bound from R.id.tv_fastest_hr_value, looked up after both tv_fastest_hr_time ids even though
     * its name is shorter.
     */
    @NonNull
    public final TextView tvFastestHrValue;
    /**
     * Bound from R.id.tv_fastest_percent; bind reaches it only once the six tv_fastest ids before
     * it are present.
     */
    @NonNull
    public final TextView tvFastestPercent;
    /**
     * Bound from R.id.tv_fastest_percent_value, the last tv_fastest lookup; R.id.tv_hfp follows
     * it.
     */
    @NonNull
    public final TextView tvFastestPercentValue;
    /**
     * Bound from R.id.tv_hfp. tvHfp, tvLfp and tvVlfp have names of the same shape but sit far
     * apart in the lookup order, because bind sorts by field name.
     */
    @NonNull
    public final TextView tvHfp;
    /**
     * Bound from R.id.tv_hfp_value. If the tree passed to bind lacks this id, bind throws at this
     * point and none of the later ids are looked up at all.
     */
    @NonNull
    public final TextView tvHfpValue;
    /**
     * Bound from R.id.tv_hr; a separate element from tvHrTag and tvHrValue, which are checked in
     * turn right after it.
     */
    @NonNull
    public final TextView tvHr;
    /**
     * Bound from R.id.tv_hr_tag, checked between R.id.tv_hr and R.id.tv_hr_value.
     */
    @NonNull
    public final TextView tvHrTag;
    /**
     * Bound from R.id.tv_hr_value. Its field name sorts before tvHrVariabilityTag because l comes
     * before r, so the two lookups run in that order.
     */
    @NonNull
    public final TextView tvHrValue;
    /**
     * Bound from R.id.tv_hr_variability_tag. It shares part of its id with llHrVariability and
     * viewHrVariability, but it is located on its own, and bind does not check that it lies inside
     * either of them.
     */
    @NonNull
    public final TextView tvHrVariabilityTag;
    /**
     * Bound from R.id.tv_lfp. Like every lookup here it searches the whole tree beneath the root
     * rather than one container, so the element may sit anywhere below the root.
     */
    @NonNull
    public final TextView tvLfp;
    /**
     * Bound from R.id.tv_lfp_value, checked immediately after R.id.tv_lfp and before
     * R.id.tv_max_rr.
     */
    @NonNull
    public final TextView tvLfpValue;
    /**
     * Bound from R.id.tv_max_rr. The rr in its name also appears in the tv_rr ids, but those are
     * looked up much later, after the tv_rmssd pair.
     */
    @NonNull
    public final TextView tvMaxRr;
    /**
     * Bound from R.id.tv_max_rr_value and cast to TextView like the fields around it; bind checks
     * it right after R.id.tv_max_rr.
     */
    @NonNull
    public final TextView tvMaxRrValue;
    /**
     * Bound from R.id.tv_nn50_value. It is checked before R.id.tv_nns0 because the character 5
     * sorts before s in the field names.
     */
    @NonNull
    public final TextView tvNn50Value;
    /**
     * Bound from R.id.tv_nns0. The name and id are used exactly as spelled, and an element under
     * any other id is not matched by this lookup.
     */
    @NonNull
    public final TextView tvNns0;
    /**
     * Bound from R.id.tv_place_view and typed as TextView, so the element under this id has to be
     * a TextView or a subclass, even though the name ends in View.
     */
    @NonNull
    public final TextView tvPlaceView;
    /**
     * Bound from R.id.tv_pnn50, which comes after tv_place_view in the lookups because n sorts
     * after l.
     */
    @NonNull
    public final TextView tvPnn50;
    /**
     * Bound from R.id.tv_pnn50_value. It is a separate element from tvNn50Value and tvNns0, each
     * of which comes from its own id.
     */
    @NonNull
    public final TextView tvPnn50Value;
    /**
     * Bound from R.id.tv_pulse_count; bind reaches it only after the tv_pnn50 pair is found.
     */
    @NonNull
    public final TextView tvPulseCount;
    /**
     * Bound from R.id.tv_pulse_count_value, checked right after R.id.tv_pulse_count.
     */
    @NonNull
    public final TextView tvPulseCountValue;
    /**
     * Bound from R.id.tv_rmssd. It comes before every tv_rr id in the lookups because m sorts
     * before r.
     */
    @NonNull
    public final TextView tvRmssd;
    /**
     * Bound from R.id.tv_rmssd_value; if it is absent, none of the tv_rr, tv_sd, tv_s or view ids
     * are checked.
     */
    @NonNull
    public final TextView tvRmssdValue;
    /**
     * Bound from R.id.tv_rr_chart_unit. Nothing here links it to barChartRr, so the two are
     * located separately and each can be absent on its own.
     */
    @NonNull
    public final TextView tvRrChartUnit;
    /**
     * Bound from R.id.tv_rr_distribution_tag. Its id shares a part with llRrDistribution and
     * viewRrDistribution, yet all three are found independently.
     */
    @NonNull
    public final TextView tvRrDistributionTag;
    /**
     * Bound from R.id.tv_rr_scatter_plot_diagram_tag. It is not tied to scatterPlotChart in this
     * code, and the two come from different ids.
     */
    @NonNull
    public final TextView tvRrScatterPlotDiagramTag;
    /**
     * Bound from R.id.tv_rr_time, looked up after the tag ids because T follows S in the field
     * names.
     */
    @NonNull
    public final TextView tvRrTime;
    /**
     * Bound from R.id.tv_rr_time_value, the last tv_rr lookup before the tv_sdann pair.
     */
    @NonNull
    public final TextView tvRrTimeValue;
    /**
     * Bound from R.id.tv_sdann, checked before R.id.tv_sdnn because a sorts before n.
     */
    @NonNull
    public final TextView tvSdann;
    /**
     * Bound from R.id.tv_sdann_value, checked right after R.id.tv_sdann.
     */
    @NonNull
    public final TextView tvSdannValue;
    /**
     * Bound from R.id.tv_sdnn, a distinct id from tv_sdann; if the layout gives an element the
     * wrong one of the two, bind fails on whichever id then has no element.
     */
    @NonNull
    public final TextView tvSdnn;
    /**
     * Bound from R.id.tv_sdnn_value, the last of the tv_sd lookups.
     */
    @NonNull
    public final TextView tvSdnnValue;
    /**
     * Bound from R.id.tv_sequence_chart_unit, located on its own rather than through
     * lineChartSequence or llSequenceDiagram.
     */
    @NonNull
    public final TextView tvSequenceChartUnit;
    /**
     * Bound from R.id.tv_sequence_diagram_tag; its lookup runs right after
     * R.id.tv_sequence_chart_unit, since C sorts before D.
     */
    @NonNull
    public final TextView tvSequenceDiagramTag;
    /**
     * Bound from R.id.tv_slow_count_value, spelled slow rather than slowest. It is checked before
     * every tv_slowest id because upper-case C sorts before lower-case e in the field names.
     */
    @NonNull
    public final TextView tvSlowCountValue;
    /**
     * Bound from R.id.tv_slowest_count, the first of seven tv_slowest ids checked in a row.
     */
    @NonNull
    public final TextView tvSlowestCount;
    /**
     * Bound from R.id.tv_slowest_hr. As on the fastest side, both tv_slowest_hr_time ids are
     * looked up before tv_slowest_hr_value.
     */
    @NonNull
    public final TextView tvSlowestHr;
    /**
     * Bound from R.id.tv_slowest_hr_time; its _value companion is checked next.
     */
    @NonNull
    public final TextView tvSlowestHrTime;
    /**
     * Bound from R.id.tv_slowest_hr_time_value, cast to TextView like the other slowest-side
     * fields.
     */
    @NonNull
    public final TextView tvSlowestHrTimeValue;
    /**
     * Bound from R.id.tv_slowest_hr_value, looked up after both tv_slowest_hr_time ids.
     */
    @NonNull
    public final TextView tvSlowestHrValue;
    /**
     * Bound from R.id.tv_slowest_percent; bind reaches it only once every id from
     * tv_slow_count_value onward is present.
     */
    @NonNull
    public final TextView tvSlowestPercent;
    /**
     * Bound from R.id.tv_slowest_percent_value, the last tv_slowest lookup.
     */
    @NonNull
    public final TextView tvSlowestPercentValue;
    /**
     * Bound from R.id.tv_spectrum_diagram_tag. Like the other diagram tags it is found
     * independently of the matching container and chart.
     */
    @NonNull
    public final TextView tvSpectrumDiagramTag;
    /**
     * Bound from R.id.tv_start, looked up after the tv_spectrum tag because t sorts after p.
     */
    @NonNull
    public final TextView tvStart;
    /**
     * Bound from R.id.tv_start_value, checked right after R.id.tv_start.
     */
    @NonNull
    public final TextView tvStartValue;
    /**
     * Bound from R.id.tv_triangle_idx; used with its name exactly as spelled.
     */
    @NonNull
    public final TextView tvTriangleIdx;
    /**
     * Bound from R.id.tv_triangle_idx_value, checked right after R.id.tv_triangle_idx.
     */
    @NonNull
    public final TextView tvTriangleIdxValue;
    /**
     * Bound from R.id.tv_vlfp, which comes well after tv_hfp and tv_lfp in the lookups because of
     * its leading v.
     */
    @NonNull
    public final TextView tvVlfp;
    /**
     * Bound from R.id.tv_vlfp_value, the last TextView lookup; only the six plain View ids follow.
     */
    @NonNull
    public final TextView tvVlfpValue;
    /**
     * Bound from R.id.view_hr without a cast, so any View subclass satisfies it and it can only
     * fail by being absent.
     */
    @NonNull
    public final View viewHr;
    /**
     * Bound from R.id.view_hr_variability as a plain View, with no check that it relates to
     * llHrVariability or tvHrVariabilityTag.
     */
    @NonNull
    public final View viewHrVariability;
    /**
     * Bound from R.id.view_rr_distribution as a plain View; a caller that needs a narrower type
     * has to cast it.
     */
    @NonNull
    public final View viewRrDistribution;
    /**
     * Bound from R.id.view_rr_scatter_plot_diagram; like the other view fields its declared type
     * is View, so callers get only View methods without a cast.
     */
    @NonNull
    public final View viewRrScatterPlotDiagram;
    /**
     * Bound from R.id.view_sequence_diagram, the second-to-last lookup in bind.
     */
    @NonNull
    public final View viewSequenceDiagram;
    /**
     * Bound from R.id.view_spectrum_diagram, the last lookup in bind; once it is found, bind calls
     * the constructor.
     */
    @NonNull
    public final View viewSpectrumDiagram;

    /**
     * Stores the references bind collected. It is private, so bind is the only way to create an
     * instance. Parameters take the root first and then the child views in the same alphabetical
     * order bind uses; the call in bind must match this order exactly, because many parameters
     * share a type and a swapped pair would still compile.
     */
    private FragmentHrvReportDetailBinding(@NonNull ConstraintLayout rootView, @NonNull BarChart barChartRr, @NonNull View line, @NonNull LineChart lineChartSequence, @NonNull LineChart lineChartSpectrum, @NonNull LinearLayout llHr, @NonNull LinearLayout llHrVariability, @NonNull LinearLayout llHrv, @NonNull LinearLayout llRrDistribution, @NonNull LinearLayout llRrScatterPlotDiagram, @NonNull LinearLayout llSequenceDiagram, @NonNull LinearLayout llSpectrumDiagram, @NonNull ScatterChart scatterPlotChart, @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar, @NonNull TextView tvDuration, @NonNull TextView tvDurationValue, @NonNull TextView tvEnd, @NonNull TextView tvEndValue, @NonNull TextView tvFastestCount, @NonNull TextView tvFastestCountValue, @NonNull TextView tvFastestHr, @NonNull TextView tvFastestHrTime, @NonNull TextView tvFastestHrTimeValue, @NonNull TextView tvFastestHrValue, @NonNull TextView tvFastestPercent, @NonNull TextView tvFastestPercentValue, @NonNull TextView tvHfp, @NonNull TextView tvHfpValue, @NonNull TextView tvHr, @NonNull TextView tvHrTag, @NonNull TextView tvHrValue, @NonNull TextView tvHrVariabilityTag, @NonNull TextView tvLfp, @NonNull TextView tvLfpValue, @NonNull TextView tvMaxRr, @NonNull TextView tvMaxRrValue, @NonNull TextView tvNn50Value, @NonNull TextView tvNns0, @NonNull TextView tvPlaceView, @NonNull TextView tvPnn50, @NonNull TextView tvPnn50Value, @NonNull TextView tvPulseCount, @NonNull TextView tvPulseCountValue, @NonNull TextView tvRmssd, @NonNull TextView tvRmssdValue, @NonNull TextView tvRrChartUnit, @NonNull TextView tvRrDistributionTag, @NonNull TextView tvRrScatterPlotDiagramTag, @NonNull TextView tvRrTime, @NonNull TextView tvRrTimeValue, @NonNull TextView tvSdann, @NonNull TextView tvSdannValue, @NonNull TextView tvSdnn, @NonNull TextView tvSdnnValue, @NonNull TextView tvSequenceChartUnit, @NonNull TextView tvSequenceDiagramTag, @NonNull TextView tvSlowCountValue, @NonNull TextView tvSlowestCount, @NonNull TextView tvSlowestHr, @NonNull TextView tvSlowestHrTime, @NonNull TextView tvSlowestHrTimeValue, @NonNull TextView tvSlowestHrValue, @NonNull TextView tvSlowestPercent, @NonNull TextView tvSlowestPercentValue, @NonNull TextView tvSpectrumDiagramTag, @NonNull TextView tvStart, @NonNull TextView tvStartValue, @NonNull TextView tvTriangleIdx, @NonNull TextView tvTriangleIdxValue, @NonNull TextView tvVlfp, @NonNull TextView tvVlfpValue, @NonNull View viewHr, @NonNull View viewHrVariability, @NonNull View viewRrDistribution, @NonNull View viewRrScatterPlotDiagram, @NonNull View viewSequenceDiagram, @NonNull View viewSpectrumDiagram) {
        // rootView is assigned first even though its field is declared among the others; the order
        // of these assignments has no effect, since each only copies a reference.
        this.rootView = rootView;
        // Each assignment copies one reference. The views are not copied or detached, so the
        // fields and the tree share the same objects.
        this.barChartRr = barChartRr;
        this.line = line;
        this.lineChartSequence = lineChartSequence;
        this.lineChartSpectrum = lineChartSpectrum;
        this.llHr = llHr;
        this.llHrVariability = llHrVariability;
        this.llHrv = llHrv;
        this.llRrDistribution = llRrDistribution;
        this.llRrScatterPlotDiagram = llRrScatterPlotDiagram;
        this.llSequenceDiagram = llSequenceDiagram;
        this.llSpectrumDiagram = llSpectrumDiagram;
        this.scatterPlotChart = scatterPlotChart;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.tvDuration = tvDuration;
        this.tvDurationValue = tvDurationValue;
        this.tvEnd = tvEnd;
        this.tvEndValue = tvEndValue;
        this.tvFastestCount = tvFastestCount;
        this.tvFastestCountValue = tvFastestCountValue;
        this.tvFastestHr = tvFastestHr;
        this.tvFastestHrTime = tvFastestHrTime;
        this.tvFastestHrTimeValue = tvFastestHrTimeValue;
        this.tvFastestHrValue = tvFastestHrValue;
        this.tvFastestPercent = tvFastestPercent;
        this.tvFastestPercentValue = tvFastestPercentValue;
        this.tvHfp = tvHfp;
        this.tvHfpValue = tvHfpValue;
        this.tvHr = tvHr;
        this.tvHrTag = tvHrTag;
        this.tvHrValue = tvHrValue;
        this.tvHrVariabilityTag = tvHrVariabilityTag;
        this.tvLfp = tvLfp;
        this.tvLfpValue = tvLfpValue;
        this.tvMaxRr = tvMaxRr;
        this.tvMaxRrValue = tvMaxRrValue;
        this.tvNn50Value = tvNn50Value;
        this.tvNns0 = tvNns0;
        this.tvPlaceView = tvPlaceView;
        this.tvPnn50 = tvPnn50;
        this.tvPnn50Value = tvPnn50Value;
        this.tvPulseCount = tvPulseCount;
        this.tvPulseCountValue = tvPulseCountValue;
        this.tvRmssd = tvRmssd;
        this.tvRmssdValue = tvRmssdValue;
        this.tvRrChartUnit = tvRrChartUnit;
        this.tvRrDistributionTag = tvRrDistributionTag;
        this.tvRrScatterPlotDiagramTag = tvRrScatterPlotDiagramTag;
        this.tvRrTime = tvRrTime;
        this.tvRrTimeValue = tvRrTimeValue;
        this.tvSdann = tvSdann;
        this.tvSdannValue = tvSdannValue;
        this.tvSdnn = tvSdnn;
        this.tvSdnnValue = tvSdnnValue;
        this.tvSequenceChartUnit = tvSequenceChartUnit;
        this.tvSequenceDiagramTag = tvSequenceDiagramTag;
        this.tvSlowCountValue = tvSlowCountValue;
        this.tvSlowestCount = tvSlowestCount;
        this.tvSlowestHr = tvSlowestHr;
        this.tvSlowestHrTime = tvSlowestHrTime;
        this.tvSlowestHrTimeValue = tvSlowestHrTimeValue;
        this.tvSlowestHrValue = tvSlowestHrValue;
        this.tvSlowestPercent = tvSlowestPercent;
        this.tvSlowestPercentValue = tvSlowestPercentValue;
        this.tvSpectrumDiagramTag = tvSpectrumDiagramTag;
        this.tvStart = tvStart;
        this.tvStartValue = tvStartValue;
        this.tvTriangleIdx = tvTriangleIdx;
        this.tvTriangleIdxValue = tvTriangleIdxValue;
        this.tvVlfp = tvVlfp;
        this.tvVlfpValue = tvVlfpValue;
        this.viewHr = viewHr;
        this.viewHrVariability = viewHrVariability;
        this.viewRrDistribution = viewRrDistribution;
        this.viewRrScatterPlotDiagram = viewRrScatterPlotDiagram;
        this.viewSequenceDiagram = viewSequenceDiagram;
        // After this last assignment every final field is set, which Java requires before the
        // constructor returns.
        this.viewSpectrumDiagram = viewSpectrumDiagram;
    }

    /**
     * Meets ViewBinding.getRoot with the narrower return type ConstraintLayout, so callers can use
     * ConstraintLayout methods without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same object bind received, so repeated calls give the same instance.
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached anywhere and gets no LayoutParams
     * derived from a parent; callers add it themselves.
     */
    @NonNull
    public static FragmentHrvReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with parent null and attachToParent false, which keeps the parent.addView call
        // in the other overload from running.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates R.layout.fragment_hrv_report_detail and builds the binding from the result. When
     * attachToParent is true, parent must be non-null, since parent.addView is called on it
     * directly.
     */
    @NonNull
    public static FragmentHrvReportDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false, so inflate returns the layout's own root rather than
        // the parent. When parent is non-null the inflater still uses it to create matching
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.fragment_hrv_report_detail, parent, false);
        // Attaching here, instead of letting the inflater do it, keeps root as the inflated view,
        // which bind needs in order to search beneath it.
        if (attachToParent) {
            // addView with one argument appends root at the end of parent's children and uses the
            // LayoutParams already set on root during inflation.
            parent.addView(root);
        }
        // Root is attached before bind runs, so if bind throws, the inflated view stays in parent.
        return bind(root);
    }

    /**
     * Builds the binding from an already inflated tree by looking up each required id beneath
     * rootView, in the alphabetical order of the field names. It either returns a fully populated
     * binding or throws, and never returns null. Calling it twice on one tree gives two separate
     * binding objects that hold the same views.
     */
    @NonNull
    public static FragmentHrvReportDetailBinding bind(@NonNull View rootView) {
        // id is set before each lookup and kept in one variable, so that when a lookup returns
        // null and the nesting is left, id still holds that absent view's resource id for the
        // message built at the end.
        int id = R.id.bar_chart_rr;
        // ViewBindings.findChildViewById searches the children of rootView and their descendants,
        // not rootView itself, and returns null when nothing matches; if several descendants carry
        // the same id, the first one the search meets is used.
        BarChart barChartRr = (BarChart) ViewBindings.findChildViewById(rootView, id);
        // Each null check nests the rest of the method, so the first null skips every later lookup
        // and falls through to the exception at the end.
        if (barChartRr != null) {
            id = R.id.line;
            // No cast here, so any view type under R.id.line is accepted.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {
                id = R.id.line_chart_sequence;
                // A ClassCastException from any of these casts leaves bind directly, without the
                // resource-name message, so a wrong element type and an absent id produce
                // different exceptions.
                LineChart lineChartSequence = (LineChart) ViewBindings.findChildViewById(rootView, id);
                if (lineChartSequence != null) {
                    id = R.id.line_chart_spectrum;
                    LineChart lineChartSpectrum = (LineChart) ViewBindings.findChildViewById(rootView, id);
                    if (lineChartSpectrum != null) {
                        id = R.id.ll_hr;
                        // The LinearLayout lookups run in field-name order: ll_hr,
                        // ll_hr_variability, ll_hrv, then the rr, sequence and spectrum
                        // containers.
                        LinearLayout llHr = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llHr != null) {
                            id = R.id.ll_hr_variability;
                            LinearLayout llHrVariability = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (llHrVariability != null) {
                                id = R.id.ll_hrv;
                                LinearLayout llHrv = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llHrv != null) {
                                    id = R.id.ll_rr_distribution;
                                    LinearLayout llRrDistribution = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (llRrDistribution != null) {
                                        id = R.id.ll_rr_scatter_plot_diagram;
                                        LinearLayout llRrScatterPlotDiagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llRrScatterPlotDiagram != null) {
                                            id = R.id.ll_sequence_diagram;
                                            LinearLayout llSequenceDiagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (llSequenceDiagram != null) {
                                                id = R.id.ll_spectrum_diagram;
                                                LinearLayout llSpectrumDiagram = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llSpectrumDiagram != null) {
                                                    id = R.id.scatter_plot_chart;
                                                    ScatterChart scatterPlotChart = (ScatterChart) ViewBindings.findChildViewById(rootView, id);
                                                    if (scatterPlotChart != null) {
                                                        id = R.id.scrollView;
                                                        // The scroll container is found like any other
                                                        // descendant. The other views do not have to lie
                                                        // inside it, because every lookup starts from
                                                        // rootView.
                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                        if (scrollView != null) {
                                                            id = R.id.titleBar;
                                                            // The element at R.id.titleBar must be this TitleBar
                                                            // class from com.mitetro.bhealth.widgets, or a
                                                            // subclass of it, or the cast fails.
                                                            TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(rootView, id);
                                                            if (titleBar != null) {
                                                                id = R.id.tv_duration;
                                                                // From here on, fifty-seven TextView lookups follow
                                                                // the same pattern, each cast to TextView and each
                                                                // checked before the next id is assigned.
                                                                TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvDuration != null) {
                                                                    id = R.id.tv_duration_value;
                                                                    TextView tvDurationValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvDurationValue != null) {
                                                                        id = R.id.tv_end;
                                                                        TextView tvEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvEnd != null) {
                                                                            id = R.id.tv_end_value;
                                                                            TextView tvEndValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvEndValue != null) {
                                                                                // If tv_fastest_count is absent, id holds
                                                                                // R.id.tv_fastest_count when control leaves this
                                                                                // block, and every id assigned before it was found.
                                                                                id = R.id.tv_fastest_count;
                                                                                TextView tvFastestCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvFastestCount != null) {
                                                                                    id = R.id.tv_fastest_count_value;
                                                                                    TextView tvFastestCountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvFastestCountValue != null) {
                                                                                        id = R.id.tv_fastest_hr;
                                                                                        TextView tvFastestHr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvFastestHr != null) {
                                                                                            id = R.id.tv_fastest_hr_time;
                                                                                            TextView tvFastestHrTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvFastestHrTime != null) {
                                                                                                id = R.id.tv_fastest_hr_time_value;
                                                                                                TextView tvFastestHrTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvFastestHrTimeValue != null) {
                                                                                                    id = R.id.tv_fastest_hr_value;
                                                                                                    TextView tvFastestHrValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvFastestHrValue != null) {
                                                                                                        id = R.id.tv_fastest_percent;
                                                                                                        TextView tvFastestPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvFastestPercent != null) {
                                                                                                            id = R.id.tv_fastest_percent_value;
                                                                                                            TextView tvFastestPercentValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvFastestPercentValue != null) {
                                                                                                                id = R.id.tv_hfp;
                                                                                                                // For example, with every id so far present but
                                                                                                                // tv_hfp absent, this lookup returns null, the check
                                                                                                                // below fails, and control drops straight to the
                                                                                                                // exception with id still set to R.id.tv_hfp.
                                                                                                                TextView tvHfp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvHfp != null) {
                                                                                                                    id = R.id.tv_hfp_value;
                                                                                                                    TextView tvHfpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (tvHfpValue != null) {
                                                                                                                        id = R.id.tv_hr;
                                                                                                                        TextView tvHr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (tvHr != null) {
                                                                                                                            id = R.id.tv_hr_tag;
                                                                                                                            TextView tvHrTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (tvHrTag != null) {
                                                                                                                                id = R.id.tv_hr_value;
                                                                                                                                TextView tvHrValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (tvHrValue != null) {
                                                                                                                                    id = R.id.tv_hr_variability_tag;
                                                                                                                                    TextView tvHrVariabilityTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (tvHrVariabilityTag != null) {
                                                                                                                                        id = R.id.tv_lfp;
                                                                                                                                        TextView tvLfp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (tvLfp != null) {
                                                                                                                                            id = R.id.tv_lfp_value;
                                                                                                                                            TextView tvLfpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (tvLfpValue != null) {
                                                                                                                                                id = R.id.tv_max_rr;
                                                                                                                                                TextView tvMaxRr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (tvMaxRr != null) {
                                                                                                                                                    id = R.id.tv_max_rr_value;
                                                                                                                                                    TextView tvMaxRrValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (tvMaxRrValue != null) {
                                                                                                                                                        id = R.id.tv_nn50_value;
                                                                                                                                                        TextView tvNn50Value = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (tvNn50Value != null) {
                                                                                                                                                            id = R.id.tv_nns0;
                                                                                                                                                            // The lookup for tv_nns0 runs only after
                                                                                                                                                            // tv_nn50_value has been found, matching the
                                                                                                                                                            // field-name order.
                                                                                                                                                            TextView tvNns0 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (tvNns0 != null) {
                                                                                                                                                                id = R.id.tv_place_view;
                                                                                                                                                                TextView tvPlaceView = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (tvPlaceView != null) {
                                                                                                                                                                    id = R.id.tv_pnn50;
                                                                                                                                                                    TextView tvPnn50 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (tvPnn50 != null) {
                                                                                                                                                                        id = R.id.tv_pnn50_value;
                                                                                                                                                                        TextView tvPnn50Value = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                        if (tvPnn50Value != null) {
                                                                                                                                                                            id = R.id.tv_pulse_count;
                                                                                                                                                                            TextView tvPulseCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                            if (tvPulseCount != null) {
                                                                                                                                                                                id = R.id.tv_pulse_count_value;
                                                                                                                                                                                TextView tvPulseCountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                if (tvPulseCountValue != null) {
                                                                                                                                                                                    id = R.id.tv_rmssd;
                                                                                                                                                                                    TextView tvRmssd = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                    if (tvRmssd != null) {
                                                                                                                                                                                        id = R.id.tv_rmssd_value;
                                                                                                                                                                                        TextView tvRmssdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                        if (tvRmssdValue != null) {
                                                                                                                                                                                            id = R.id.tv_rr_chart_unit;
                                                                                                                                                                                            TextView tvRrChartUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                            if (tvRrChartUnit != null) {
                                                                                                                                                                                                id = R.id.tv_rr_distribution_tag;
                                                                                                                                                                                                TextView tvRrDistributionTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                if (tvRrDistributionTag != null) {
                                                                                                                                                                                                    id = R.id.tv_rr_scatter_plot_diagram_tag;
                                                                                                                                                                                                    TextView tvRrScatterPlotDiagramTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                    if (tvRrScatterPlotDiagramTag != null) {
                                                                                                                                                                                                        id = R.id.tv_rr_time;
                                                                                                                                                                                                        TextView tvRrTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                        if (tvRrTime != null) {
                                                                                                                                                                                                            id = R.id.tv_rr_time_value;
                                                                                                                                                                                                            TextView tvRrTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                            if (tvRrTimeValue != null) {
                                                                                                                                                                                                                id = R.id.tv_sdann;
                                                                                                                                                                                                                TextView tvSdann = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                if (tvSdann != null) {
                                                                                                                                                                                                                    id = R.id.tv_sdann_value;
                                                                                                                                                                                                                    TextView tvSdannValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                    if (tvSdannValue != null) {
                                                                                                                                                                                                                        id = R.id.tv_sdnn;
                                                                                                                                                                                                                        TextView tvSdnn = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                        if (tvSdnn != null) {
                                                                                                                                                                                                                            id = R.id.tv_sdnn_value;
                                                                                                                                                                                                                            TextView tvSdnnValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                            if (tvSdnnValue != null) {
                                                                                                                                                                                                                                id = R.id.tv_sequence_chart_unit;
                                                                                                                                                                                                                                TextView tvSequenceChartUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                if (tvSequenceChartUnit != null) {
                                                                                                                                                                                                                                    id = R.id.tv_sequence_diagram_tag;
                                                                                                                                                                                                                                    TextView tvSequenceDiagramTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                    if (tvSequenceDiagramTag != null) {
                                                                                                                                                                                                                                        id = R.id.tv_slow_count_value;
                                                                                                                                                                                                                                        // tv_slow_count_value is checked before the
                                                                                                                                                                                                                                        // tv_slowest ids, so it is the one reported when it
                                                                                                                                                                                                                                        // and some tv_slowest views are absent together.
                                                                                                                                                                                                                                        TextView tvSlowCountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                        if (tvSlowCountValue != null) {
                                                                                                                                                                                                                                            id = R.id.tv_slowest_count;
                                                                                                                                                                                                                                            TextView tvSlowestCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                            if (tvSlowestCount != null) {
                                                                                                                                                                                                                                                id = R.id.tv_slowest_hr;
                                                                                                                                                                                                                                                TextView tvSlowestHr = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                if (tvSlowestHr != null) {
                                                                                                                                                                                                                                                    id = R.id.tv_slowest_hr_time;
                                                                                                                                                                                                                                                    TextView tvSlowestHrTime = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                    if (tvSlowestHrTime != null) {
                                                                                                                                                                                                                                                        id = R.id.tv_slowest_hr_time_value;
                                                                                                                                                                                                                                                        TextView tvSlowestHrTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                        if (tvSlowestHrTimeValue != null) {
                                                                                                                                                                                                                                                            id = R.id.tv_slowest_hr_value;
                                                                                                                                                                                                                                                            TextView tvSlowestHrValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                            if (tvSlowestHrValue != null) {
                                                                                                                                                                                                                                                                id = R.id.tv_slowest_percent;
                                                                                                                                                                                                                                                                TextView tvSlowestPercent = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                if (tvSlowestPercent != null) {
                                                                                                                                                                                                                                                                    id = R.id.tv_slowest_percent_value;
                                                                                                                                                                                                                                                                    TextView tvSlowestPercentValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                    if (tvSlowestPercentValue != null) {
                                                                                                                                                                                                                                                                        id = R.id.tv_spectrum_diagram_tag;
                                                                                                                                                                                                                                                                        TextView tvSpectrumDiagramTag = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                        if (tvSpectrumDiagramTag != null) {
                                                                                                                                                                                                                                                                            id = R.id.tv_start;
                                                                                                                                                                                                                                                                            TextView tvStart = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                            if (tvStart != null) {
                                                                                                                                                                                                                                                                                id = R.id.tv_start_value;
                                                                                                                                                                                                                                                                                TextView tvStartValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                if (tvStartValue != null) {
                                                                                                                                                                                                                                                                                    id = R.id.tv_triangle_idx;
                                                                                                                                                                                                                                                                                    TextView tvTriangleIdx = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                    if (tvTriangleIdx != null) {
                                                                                                                                                                                                                                                                                        id = R.id.tv_triangle_idx_value;
                                                                                                                                                                                                                                                                                        TextView tvTriangleIdxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                        if (tvTriangleIdxValue != null) {
                                                                                                                                                                                                                                                                                            id = R.id.tv_vlfp;
                                                                                                                                                                                                                                                                                            TextView tvVlfp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                            if (tvVlfp != null) {
                                                                                                                                                                                                                                                                                                id = R.id.tv_vlfp_value;
                                                                                                                                                                                                                                                                                                TextView tvVlfpValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                if (tvVlfpValue != null) {
                                                                                                                                                                                                                                                                                                    id = R.id.view_hr;
                                                                                                                                                                                                                                                                                                    // The six View lookups at the end take no cast, so
                                                                                                                                                                                                                                                                                                    // they can only fail by being absent.
                                                                                                                                                                                                                                                                                                    View viewHr = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                    if (viewHr != null) {
                                                                                                                                                                                                                                                                                                        id = R.id.view_hr_variability;
                                                                                                                                                                                                                                                                                                        View viewHrVariability = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                        if (viewHrVariability != null) {
                                                                                                                                                                                                                                                                                                            id = R.id.view_rr_distribution;
                                                                                                                                                                                                                                                                                                            View viewRrDistribution = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                            if (viewRrDistribution != null) {
                                                                                                                                                                                                                                                                                                                id = R.id.view_rr_scatter_plot_diagram;
                                                                                                                                                                                                                                                                                                                View viewRrScatterPlotDiagram = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                if (viewRrScatterPlotDiagram != null) {
                                                                                                                                                                                                                                                                                                                    id = R.id.view_sequence_diagram;
                                                                                                                                                                                                                                                                                                                    View viewSequenceDiagram = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                    if (viewSequenceDiagram != null) {
                                                                                                                                                                                                                                                                                                                        id = R.id.view_spectrum_diagram;
                                                                                                                                                                                                                                                                                                                        View viewSpectrumDiagram = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                                                                                                                                                                        if (viewSpectrumDiagram != null) {
                                                                                                                                                                                                                                                                                                                            // Reached only when every lookup succeeded. rootView
                                                                                                                                                                                                                                                                                                                            // is cast to ConstraintLayout here, after all child
                                                                                                                                                                                                                                                                                                                            // lookups, so a tree with the right children but a
                                                                                                                                                                                                                                                                                                                            // different root class fails only at this point,
                                                                                                                                                                                                                                                                                                                            // with a ClassCastException. The argument order must
                                                                                                                                                                                                                                                                                                                            // match the constructor's parameters.
                                                                                                                                                                                                                                                                                                                            return new FragmentHrvReportDetailBinding((ConstraintLayout) rootView, barChartRr, line, lineChartSequence, lineChartSpectrum, llHr, llHrVariability, llHrv, llRrDistribution, llRrScatterPlotDiagram, llSequenceDiagram, llSpectrumDiagram, scatterPlotChart, scrollView, titleBar, tvDuration, tvDurationValue, tvEnd, tvEndValue, tvFastestCount, tvFastestCountValue, tvFastestHr, tvFastestHrTime, tvFastestHrTimeValue, tvFastestHrValue, tvFastestPercent, tvFastestPercentValue, tvHfp, tvHfpValue, tvHr, tvHrTag, tvHrValue, tvHrVariabilityTag, tvLfp, tvLfpValue, tvMaxRr, tvMaxRrValue, tvNn50Value, tvNns0, tvPlaceView, tvPnn50, tvPnn50Value, tvPulseCount, tvPulseCountValue, tvRmssd, tvRmssdValue, tvRrChartUnit, tvRrDistributionTag, tvRrScatterPlotDiagramTag, tvRrTime, tvRrTimeValue, tvSdann, tvSdannValue, tvSdnn, tvSdnnValue, tvSequenceChartUnit, tvSequenceDiagramTag, tvSlowCountValue, tvSlowestCount, tvSlowestHr, tvSlowestHrTime, tvSlowestHrTimeValue, tvSlowestHrValue, tvSlowestPercent, tvSlowestPercentValue, tvSpectrumDiagramTag, tvStart, tvStartValue, tvTriangleIdx, tvTriangleIdxValue, tvVlfp, tvVlfpValue, viewHr, viewHrVariability, viewRrDistribution, viewRrScatterPlotDiagram, viewSequenceDiagram, viewSpectrumDiagram);
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, and id then holds the resource id of the
        // first absent view in lookup order. getResourceName turns it into a name of the form
        // package:id/entry; a tree without R.id.tv_hfp, for example, gives a message ending in
        // id/tv_hfp, and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null is what lets every field be declared @NonNull;
        // callers that may pass a tree from another layout must expect this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
