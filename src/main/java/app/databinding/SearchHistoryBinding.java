/*
 * Exposes the views of fragment_search_history as fields: a clear-history LinearLayout, a
 * FlowLayout and a no-data view, all under a LinearLayout root. Both inflate and bind reach the
 * constructor only after the root's layout tag has been checked. mapBindings then fills four
 * slots, one for the root and one for each id, and each slot is cast into its field. There are no
 * bound expressions, so a rebind only resets the dirty flags.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;

import com.ixleria.kouyu.R;

/**
 * View holder for fragment_search_history: the keyword tags, the clear button and the no-data view.
 */
public class SearchHistoryBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // A null includes value means that no slot comes from an included layout.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root is slot 0, so the ids take slots 1 to 3.
    sViewsWithIds.put(R.id.clear_history_layout, 1);
    sViewsWithIds.put(R.id.flowLayout, 2);
    sViewsWithIds.put(R.id.no_data_layout, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.widget.LinearLayout clearHistoryLayout;
  @NonNull
  public final com.ixleria.kouyu.widget.FlowLayout flowLayout;
  @NonNull
  public final android.view.View noDataLayout;

  private long mDirtyFlags = -1L;

  public SearchHistoryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Four slots: root 0, clear_history_layout 1, flowLayout 2 and no_data_layout 3.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // mapBindings has already used the layout tag, so it is cleared here; a second bind on this
    // root would then fail the tag check.
    this.rootLayout.setTag(null);
    this.clearHistoryLayout = (android.widget.LinearLayout) bindings[1];
    // Cast to the app's FlowLayout class, so the layout must use that class for the flowLayout id
    // or this cast throws.
    this.flowLayout = (com.ixleria.kouyu.widget.FlowLayout) bindings[2];
    this.noDataLayout = (android.view.View) bindings[3];
    setRootTag(root);
    // Replaces the initial all-ones flags with 1 and asks for the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0 is used, because the layout has no variables that need separate bits.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Reads the flags under the lock that invalidateAll and executeBindings also take.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every id is reported as set, although nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so false leaves the binding clean.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Resetting to 0 is what makes hasPendingBindings return false after a rebind.
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates fragment_search_history and returns the binding for its root,
    // whether or not the root is attached to the parent.
    return android.databinding.DataBindingUtil.<SearchHistoryBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_search_history, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null parent means the root's layout attributes are not turned into params and the view is
    // left detached.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_search_history, null, false), bindingComponent);
  }
  @NonNull
  public static SearchHistoryBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SearchHistoryBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only an untouched root of fragment_search_history passes; a view from another layout or one
    // already bound throws.
    if (!"layout/fragment_search_history_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SearchHistoryBinding(bindingComponent, view);
  }
}
