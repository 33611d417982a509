/*
 * Binds the fragment_common_course_list_view_of_mycourse layout to typed fields. It has the same
 * five-slot shape as the plain course list: a refresh-layout root, an inner LinearLayout, a
 * no-data view, a top gap and a swipe-menu RecyclerView. Callers reach the constructor through
 * inflate or bind, where the root's layout tag is checked first. No variables or expressions are
 * bound; mDirtyFlags only records whether a rebind is pending and is guarded by the instance lock.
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

public class CommonCourseListViewOfMycourseBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Ids fill slots 2, 3 and 4. Slot 0 (the root) and slot 1 (the inner LinearLayout) have no entry
   * and are found through their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_data_layout, 2);
    sViewsWithIds.put(R.id.view_gap_top, 3);
    sViewsWithIds.put(R.id.course_recyclerview, 4);
  }
  // views
  @NonNull
  public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView courseRecyclerview;
  @NonNull
  private final android.widget.LinearLayout containerLayout;
  @Nullable
  public final android.view.View noDataLayout;
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final android.view.View viewGapTop;

  /**
   * -1L holds only until the constructor's invalidateAll sets 0x1L.
   */
  private long mDirtyFlags = -1L;

  public CommonCourseListViewOfMycourseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields, so onFieldChange returns false for any call.
    super(bindingComponent, root, 0);
    // bindings has length 5. A cast below that meets a different view type in the layout, for
    // example slot 0 not being a refresh layout, throws ClassCastException during construction.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.courseRecyclerview = (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[4];
    this.containerLayout = (android.widget.LinearLayout) bindings[1];
    this.containerLayout.setTag(null);
    this.noDataLayout = (android.view.View) bindings[2];
    this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
    // The root's layout tag was already verified by bind, so it can be cleared here.
    this.refreshLayout.setTag(null);
    this.viewGapTop = (android.view.View) bindings[3];
    setRootTag(root);
    // Forces a first pass: after this, mDirtyFlags is 0x1L and hasPendingBindings reports true.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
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
    // no expressions are bound here, the dirty flags are only cleared
    synchronized(this) {
      // Copy and reset happen in one locked step, so an invalidateAll from another thread lands
      // either before it or in the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CommonCourseListViewOfMycourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewOfMycourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and returns the binding built for its root; attachToRoot
    // also adds the view to root.
    return android.databinding.DataBindingUtil.<CommonCourseListViewOfMycourseBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_common_course_list_view_of_mycourse, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommonCourseListViewOfMycourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewOfMycourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_common_course_list_view_of_mycourse, null, false), bindingComponent);
  }
  @NonNull
  public static CommonCourseListViewOfMycourseBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewOfMycourseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Rejects any view not inflated from this layout, including one from the plain course-list
    // layout that carries the same ids.
    if (!"layout/fragment_common_course_list_view_of_mycourse_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonCourseListViewOfMycourseBinding(bindingComponent, view);
  }
}
