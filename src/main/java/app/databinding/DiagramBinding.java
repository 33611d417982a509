/*
 * Exposes the title bar, three captions and three line charts of the diagram layout as typed
 * fields, so callers can fill the charts without searching the view tree. The static table pairs
 * each id with a slot. mapBindings returns an eight-slot array, and the constructor casts slots 1
 * to 7, clears the root tag and registers the binding on the root. mDirtyFlags is declared among
 * the methods but, as an instance initializer, still runs before the constructor body, so the
 * invalidateAll there leaves it at 1. executeBindings only zeroes it, because the layout binds no
 * values.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.LineChart;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;

/**
 * Holds the views of activity_diagram (volume, tone and speed charts). It has no variables.
 */
public class DiagramBinding extends ViewDataBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each caption takes the slot just before its chart: volume 2 and 3, tone 4 and 5, speed 6
        // and 7.
        sViewsWithIds.put(R.id.commonTitlebar, 1);
        sViewsWithIds.put(R.id.tv_volume, 2);
        sViewsWithIds.put(R.id.lineChart1, 3);
        sViewsWithIds.put(R.id.tv_tone, 4);
        sViewsWithIds.put(R.id.lineChart2, 5);
        sViewsWithIds.put(R.id.tv_speed, 6);
        sViewsWithIds.put(R.id.lineChart3, 7);
    }
    // views
    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final TextView tvVolume;
    @NonNull
    public final LineChart lineChart1;
    @NonNull
    public final TextView tvTone;
    @NonNull
    public final LineChart lineChart2;
    @NonNull
    public final TextView tvSpeed;
    @NonNull
    public final LineChart lineChart3;
    @NonNull
    private final LinearLayout rootLayout;

    public DiagramBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 8 is the root plus seven ids, the highest slot being 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[1];
        this.tvVolume = (TextView) bindings[2];
        this.lineChart1 = (LineChart) bindings[3];
        this.tvTone = (TextView) bindings[4];
        this.lineChart2 = (LineChart) bindings[5];
        this.tvSpeed = (TextView) bindings[6];
        this.lineChart3 = (LineChart) bindings[7];
        // The root is read last here but still comes from slot 0. Its tag is cleared after bind
        // has checked it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view once every field is set.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returning inside the lock keeps the read from interleaving with the writes in
            // invalidateAll or executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the layout dirty.
            mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are declared, so nothing is stored; the result is true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so no change triggers a rebind.
        return false;
    }

    /**
     * All 64 bits are set until the constructor's invalidateAll replaces them with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DiagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The explicit cast narrows the return value of DataBindingUtil.inflate to this class.
        return (DiagramBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_diagram, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DiagramBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagramBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and not attached, then checked by bind.
        return bind(inflater.inflate(R.layout.activity_diagram, null, false), bindingComponent);
    }

    @NonNull
    public static DiagramBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DiagramBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one for another layout, throws with that tag in the message.
        if (!"layout/activity_diagram_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DiagramBinding(bindingComponent, view);
    }
}
