/*
 * Finds the eleven views of fragment_tab_course once and keeps them as fields, so callers reach
 * them without looking each one up. The static inflate and bind methods create an instance; the
 * constructor maps the view tree into slots through sViewsWithIds, tags the root with the binding
 * and marks it dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under the object's lock: invalidateAll sets it and requests a rebind, and executeBindings clears
 * it. With no variables or expressions to bind, clearing the flags is all a rebind does.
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
 * View holder for fragment_tab_course: search bar, category strip, the title that moves to the pinned container, and the subject list.
 */
public class TabCourseBinding extends ViewDataBinding {

  /**
   * No included layouts, so mapBindings gets null and fills no include slots.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps a view id to its index in the array that mapBindings returns.
    sViewsWithIds = new SparseIntArray();
    // The root is slot 0, so the ids take slots 1 to 10.
    sViewsWithIds.put(R.id.top_default_title2, 1);
    sViewsWithIds.put(R.id.refreshLayout, 2);
    sViewsWithIds.put(R.id.scroll_view, 3);
    sViewsWithIds.put(R.id.ll_search, 4);
    sViewsWithIds.put(R.id.course_recycler_view, 5);
    sViewsWithIds.put(R.id.title_wrapper, 6);
    sViewsWithIds.put(R.id.top_default_title, 7);
    sViewsWithIds.put(R.id.view_gap_top, 8);
    sViewsWithIds.put(R.id.no_data_layout, 9);
    sViewsWithIds.put(R.id.recycler_view, 10);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView courseRecyclerView;
  @NonNull
  public final android.view.View noDataLayout;
  @NonNull
  public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView recyclerView;
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
  @NonNull
  public final com.ixleria.kouyu.widget.ObservableScrollView scrollView;
  @NonNull
  public final android.widget.LinearLayout searchLayout;
  @NonNull
  public final android.widget.FrameLayout titleWrapper;
  @NonNull
  public final android.widget.LinearLayout topDefaultTitle;
  @NonNull
  public final android.widget.FrameLayout topDefaultTitle2;
  @NonNull
  public final android.view.View viewGapTop;

  /**
   * Starts at -1 (all bits set), so hasPendingBindings reports true until the first
   * executeBindings clears it; read and written only under this object's lock.
   */
  private long mDirtyFlags = -1L;

  public TabCourseBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observable fields this binding tracks.
    super(bindingComponent, root, 0);
    // 11 is the slot count: the root plus the ten ids above, so R.id.refreshLayout, for example,
    // lands in bindings[2].
    final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag that bind() checked on the root; setRootTag then stores this binding
    // on the root view.
    this.rootLayout.setTag(null);
    this.topDefaultTitle2 = (android.widget.FrameLayout) bindings[1];
    this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2];
    this.scrollView = (com.ixleria.kouyu.widget.ObservableScrollView) bindings[3];
    this.searchLayout = (android.widget.LinearLayout) bindings[4];
    this.courseRecyclerView = (android.support.v7.widget.RecyclerView) bindings[5];
    this.titleWrapper = (android.widget.FrameLayout) bindings[6];
    this.topDefaultTitle = (android.widget.LinearLayout) bindings[7];
    this.viewGapTop = (android.view.View) bindings[8];
    this.noDataLayout = (android.view.View) bindings[9];
    this.recyclerView = (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[10];
    setRootTag(root);
    // Marks everything dirty and schedules executeBindings, which here only clears the flags.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Uses the same lock as executeBindings, so this write cannot interleave with its
    // read-and-clear.
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any flag bit is set, that is, after construction or invalidateAll and before
      // executeBindings runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for any variableId.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are bound, so a field change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and resets the flags in one locked step, so an invalidateAll that arrives afterwards
    // is kept for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static TabCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TabCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout under root and returns its binding; it attaches the view
    // only when attachToRoot is true.
    return android.databinding.DataBindingUtil.<TabCourseBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_tab_course, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static TabCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TabCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching it; bind then checks the root's tag.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_tab_course, null, false), bindingComponent);
  }
  @NonNull
  public static TabCourseBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static TabCourseBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only the root of fragment_tab_course carries this tag, so a view from another layout fails
    // here, as does this same view once an earlier binding has cleared its tag.
    if (!"layout/fragment_tab_course_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new TabCourseBinding(bindingComponent, view);
  }
}
