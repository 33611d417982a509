/*
 * Binds the fragment_common_course_list_view layout, whose root is a refresh layout wrapping a
 * LinearLayout that holds a no-data view, a top gap view and a swipe-menu RecyclerView. bind
 * checks the root's layout tag, and the constructor collects the five views into fields through
 * one mapBindings pass, then marks the binding dirty. mDirtyFlags is the only mutable state:
 * invalidateAll sets it, executeBindings clears it and hasPendingBindings tests it, each under the
 * instance lock.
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

public class CommonCourseListViewBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Only slots 2 to 4 are listed by id. Slot 0 is the root and slot 1 the inner LinearLayout; they
   * have no entry here and are reached through their tags.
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

  private long mDirtyFlags = -1L;

  public CommonCourseListViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Five slots, 0 to 4: course_recyclerview is mapped to 4 and ends up in bindings[4], the last
    // index, so an id at slot 5 would need this count raised to 6.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.courseRecyclerview = (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[4];
    this.containerLayout = (android.widget.LinearLayout) bindings[1];
    // Clears the tag mapBindings used to find this view, so no binding marker remains on it.
    this.containerLayout.setTag(null);
    this.noDataLayout = (android.view.View) bindings[2];
    this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[0];
    this.refreshLayout.setTag(null);
    this.viewGapTop = (android.view.View) bindings[3];
    // Attaches this binding to the root view for later lookup from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses the same lock as hasPendingBindings and executeBindings, so the flag is read and
    // written consistently across threads.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later instead of running it now.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CommonCourseListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CommonCourseListViewBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_common_course_list_view, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommonCourseListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The inflated root has no parent, so its layout_ attributes are not applied as LayoutParams;
    // bind then checks its tag.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_common_course_list_view, null, false), bindingComponent);
  }
  @NonNull
  public static CommonCourseListViewBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseListViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // A null tag makes equals return false rather than throw, so any untagged or foreign view
    // reaches the RuntimeException, whose message shows the tag found.
    if (!"layout/fragment_common_course_list_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonCourseListViewBinding(bindingComponent, view);
  }
}
