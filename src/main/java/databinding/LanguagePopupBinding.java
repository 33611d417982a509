/*
 * Holds the three choice rows of language_popup, one each for Chinese, English and both languages,
 * plus the LinearLayout root, all set once at construction from the id-to-slot table. Every
 * instance comes from an inflate overload or from bind, each of which reaches the constructor
 * either through the platform binding utility or after a check of the root tag. No values are
 * bound from variables, so the dirty flag, guarded by this object's lock, only marks that a rebind
 * is pending until executeBindings clears it.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.ixleria.kouyu.R;

/**
 * Holds the views of language_popup (Chinese, English, both). It has no variables.
 */
public class LanguagePopupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The slot numbers 1 to 3 are the indexes the constructor reads, and the array size of 4
        // counts them plus the root.
        sViewsWithIds.put(R.id.layout_chinese, 1);
        sViewsWithIds.put(R.id.layout_english, 2);
        sViewsWithIds.put(R.id.layout_double_language, 3);
    }
    // views
    @NonNull
    public final LinearLayout layoutChinese;
    @NonNull
    public final LinearLayout layoutEnglish;
    @NonNull
    public final LinearLayout layoutDoubleLanguage;
    @NonNull
    private final LinearLayout rootLayout;

    public LanguagePopupBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the inflated tree once; each view whose id is listed above lands at its slot, the
        // root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutChinese = (LinearLayout) bindings[1];
        this.layoutEnglish = (LinearLayout) bindings[2];
        this.layoutDoubleLanguage = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, and setRootTag then ties this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Shares this binding's monitor with the writers of mDirtyFlags so a rebind in progress is
        // seen correctly.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 0, the one flag in use, then asks for a rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id returns true and the value is dropped, since no variables exist.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * All bits start set; the constructor's invalidateAll cuts this to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Resets the flag only, because there is nothing to copy into the views.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LanguagePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LanguagePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The utility inflates language_popup and creates the binding registered for it, so the
        // cast depends on that mapping.
        return (LanguagePopupBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.language_popup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LanguagePopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LanguagePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent before the tag check in bind.
        return bind(inflater.inflate(R.layout.language_popup, null, false), bindingComponent);
    }

    @NonNull
    public static LanguagePopupBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LanguagePopupBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag found when the root is not marked as this
        // layout's root, null included.
        if (!"layout/language_popup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LanguagePopupBinding(bindingComponent, view);
    }
}
