/*
 * Binds the fragment_common_course_progress_list_view layout: a LinearLayout root holding one
 * RecyclerView, exposed as courseRecyclerview. The static inflate and bind methods check the root
 * tag and then construct the binding. The constructor maps the two views in one mapBindings pass
 * and schedules a first rebind. mDirtyFlags is the only shared state, and every access to it is
 * synchronized on the instance.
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

public class CommonCourseProgressListViewBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Has one id entry, the RecyclerView at slot 1; slot 0 is the root, so the constructor asks
   * mapBindings for two slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.course_recyclerview, 1);
  }
  // views
  @NonNull
  public final android.support.v7.widget.RecyclerView courseRecyclerview;
  @NonNull
  private final android.widget.LinearLayout containerLayout;

  /**
   * Starts as -1L, becomes 0x1L in the constructor, then 0 after executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CommonCourseProgressListViewBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // With count 2 the array holds indexes 0 and 1 only: the root LinearLayout is at 0 and the
    // RecyclerView at 1.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.courseRecyclerview = (android.support.v7.widget.RecyclerView) bindings[1];
    this.containerLayout = (android.widget.LinearLayout) bindings[0];
    // The root's layout marker has served bind's check and is removed from the view.
    this.containerLayout.setTag(null);
    // Records the binding on the root so it can be fetched from that view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the lock so hasPendingBindings on another thread sees the change.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings, since invalidateAll leaves
      // 0x1L.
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
  public static CommonCourseProgressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseProgressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CommonCourseProgressListViewBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_common_course_progress_list_view, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CommonCourseProgressListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseProgressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated with no parent and attachToRoot false, so the view is left detached and its layout_
    // attributes unused.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_common_course_progress_list_view, null, false), bindingComponent);
  }
  @NonNull
  public static CommonCourseProgressListViewBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CommonCourseProgressListViewBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The constant string is the receiver, so a missing tag fails the comparison instead of
    // throwing; the thrown message includes whatever tag was found.
    if (!"layout/fragment_common_course_progress_list_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CommonCourseProgressListViewBinding(bindingComponent, view);
  }
}
