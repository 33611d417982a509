/*
 * Holds the course tree list and its empty-state view for the course-table fragment layout, each
 * located once by id when the binding is built. mapBindings reads the two-entry id table and
 * returns a three-slot array with the root first, and the constructor casts the fields from it.
 * The factories either inflate through DataBindingUtil or inflate and pass the view to bind, whose
 * tag check guards the constructor. No data is bound, so the dirty flag only marks a pending
 * rebind, which executeBindings clears.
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
 * View holder for fragment_course_table: the course tree list and its no-data view.
 */
public class CourseTableBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts are declared.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root is slot 0, so the ids take slots 1 to 2.
    sViewsWithIds.put(R.id.no_data_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.view.View noDataLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;

  /**
   * Starts with all bits set, which counts as pending until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CourseTableBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count 3 is the root plus the two ids; a slot of 3 or more in the table would not fit.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The tag that bind relied on is cleared once the views are mapped.
    this.rootLayout.setTag(null);
    // noDataLayout is typed as a plain View, so any view at that id casts without error.
    this.noDataLayout = (android.view.View) bindings[1];
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
    setRootTag(root);
    // Sets bit 0 and queues a rebind, so construction ends with a binding pending.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // A single bit is enough for a layout with no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Read under the same lock that invalidateAll and executeBindings use to write the flag.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Holds no state and returns true whatever id is passed.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields exist, so a change never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Zeroing the flag is the whole effect; no view is updated.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CourseTableBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_course_table, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the result is a detached view before bind checks its tag.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_course_table, null, false), bindingComponent);
  }
  @NonNull
  public static CourseTableBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseTableBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null or different tag throws instead of building a binding over the wrong views.
    if (!"layout/fragment_course_table_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CourseTableBinding(bindingComponent, view);
  }
}
