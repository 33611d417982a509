/*
 * Binds the fragment_course_detail_teacher_list layout, a LinearLayout root with a no-data view
 * and a RecyclerView. Inflation or bind leads to the constructor, which fills a three-slot array
 * through mapBindings, assigns the fields and requests a first rebind. The binding carries no
 * variables, so its only state is mDirtyFlags, which changes under the instance lock in
 * invalidateAll and executeBindings.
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

public class CourseDetailTeacherListBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * no_data_layout goes to slot 1 and recycler_view to slot 2; slot 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_data_layout, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;
  @Nullable
  public final android.view.View noDataLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;

  /**
   * Nonzero means a rebind is pending; -1L is overwritten with 0x1L before the constructor
   * returns.
   */
  private long mDirtyFlags = -1L;

  public CourseDetailTeacherListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Count 3 covers slots 0 to 2. For example, recycler_view is mapped to 2, read from
    // bindings[2] and cast to RecyclerView.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Removes the layout marker that bind already checked.
    this.rootLayout.setTag(null);
    this.noDataLayout = (android.view.View) bindings[1];
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Defers executeBindings to a scheduled pass instead of running it inline.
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
        // Swapping the flags out under the lock means a concurrent invalidateAll is either
        // consumed here or left for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static CourseDetailTeacherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseDetailTeacherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Hands inflation to DataBindingUtil, which builds this binding for the inflated root and
    // attaches it to root when attachToRoot is true.
    return android.databinding.DataBindingUtil.<CourseDetailTeacherListBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_course_detail_teacher_list, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CourseDetailTeacherListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseDetailTeacherListBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_course_detail_teacher_list, null, false), bindingComponent);
  }
  @NonNull
  public static CourseDetailTeacherListBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseDetailTeacherListBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Only a view whose tag is this layout's marker passes; a null tag or another layout's tag
    // throws RuntimeException.
    if (!"layout/fragment_course_detail_teacher_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CourseDetailTeacherListBinding(bindingComponent, view);
  }
}
