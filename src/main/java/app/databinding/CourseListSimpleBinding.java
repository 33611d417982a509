/*
 * Gives typed access to the title bar and the four course grids of the simple course-list layout,
 * each found once at construction rather than by repeated id lookups. mapBindings uses the static
 * id table to place each view at its slot in a six-element array, and the constructor casts slots
 * 1 to 5 into the public fields. The static factories either inflate through DataBindingUtil or
 * inflate without a parent and hand the view to bind, which checks the layout tag before
 * constructing. Nothing is bound from data, so mDirtyFlags only tells whether a rebind is still
 * queued.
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
 * View holder for activity_course_list_simple: the title bar and four course grids.
 */
public class CourseListSimpleBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Null means the layout has no include tags to map.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root is slot 0, so the ids take slots 1 to 5.
    sViewsWithIds.put(R.id.commonTitlebar, 1);
    // The grids keep their order: recycler_view1 at slot 2 through recycler_view4 at slot 5, which
    // matches recyclerView1 to recyclerView4 below.
    sViewsWithIds.put(R.id.recycler_view1, 2);
    sViewsWithIds.put(R.id.recycler_view2, 3);
    sViewsWithIds.put(R.id.recycler_view3, 4);
    sViewsWithIds.put(R.id.recycler_view4, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  public final com.ixleria.kouyu.widget.CommonTitlebar commonTitlebar;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView1;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView2;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView3;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView4;

  /**
   * All bits are set at first; the constructor's invalidateAll then leaves only bit 0 set until
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public CourseListSimpleBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Six slots: the root at 0 and five ids at 1 to 5. Adding an id to the table means raising
    // this count.
    final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Removes the layout tag now that bind has checked it and the views are mapped.
    this.rootLayout.setTag(null);
    this.commonTitlebar = (com.ixleria.kouyu.widget.CommonTitlebar) bindings[1];
    this.recyclerView1 = (android.support.v7.widget.RecyclerView) bindings[2];
    this.recyclerView2 = (android.support.v7.widget.RecyclerView) bindings[3];
    this.recyclerView3 = (android.support.v7.widget.RecyclerView) bindings[4];
    // If the layout has a view of a different type at one of these ids, the cast fails here with a
    // ClassCastException.
    this.recyclerView4 = (android.support.v7.widget.RecyclerView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 stands for the whole layout. The flag is written under this object's lock so that
        // hasPendingBindings, which takes the same lock, reads a current value.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the next executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so nothing is kept; the call still returns true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking the value and zeroing it under one lock keeps hasPendingBindings consistent; no
        // view is changed afterwards.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CourseListSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseListSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return android.databinding.DataBindingUtil.<CourseListSimpleBinding>inflate(inflater, com.ixleria.kouyu.R.layout.activity_course_list_simple, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CourseListSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseListSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The view is inflated with a null parent, so it is attached nowhere and bind receives its
    // root.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.activity_course_list_simple, null, false), bindingComponent);
  }
  @NonNull
  public static CourseListSimpleBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseListSimpleBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A view tagged for a different layout fails here, and the exception message names that tag.
    if (!"layout/activity_course_list_simple_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CourseListSimpleBinding(bindingComponent, view);
  }
}
