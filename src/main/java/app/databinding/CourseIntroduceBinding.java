/*
 * Binds the fragment_course_introduce layout, a ScrollView root around a LinearLayout that holds a
 * no-data view and an info block of course text views. bind verifies the root tag. The constructor
 * then gathers the nine views through one mapBindings pass, clears the tags on the two container
 * views and requests a first rebind. No values are bound to the text views here; mDirtyFlags alone
 * records pending work and is read and written under the instance lock.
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

public class CourseIntroduceBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Ids fill slots 2 to 8. Slot 0 (the ScrollView root) and slot 1 (the inner LinearLayout) are
   * absent and are found through their tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.no_data_layout, 2);
    sViewsWithIds.put(R.id.ll_info, 3);
    sViewsWithIds.put(R.id.tv_course_name, 4);
    sViewsWithIds.put(R.id.tv_course_hour, 5);
    sViewsWithIds.put(R.id.tv_course_introduce_fit_person, 6);
    sViewsWithIds.put(R.id.tv_course_introduce_des, 7);
    sViewsWithIds.put(R.id.tv_course_introduce_target, 8);
  }
  // views
  @NonNull
  public final android.widget.LinearLayout infoLayout;
  @NonNull
  private final android.widget.ScrollView scrollView;
  @NonNull
  private final android.widget.LinearLayout containerLayout;
  @Nullable
  public final android.view.View noDataLayout;
  @NonNull
  public final android.widget.TextView courseHourText;
  @NonNull
  public final android.widget.TextView introduceDesText;
  @NonNull
  public final android.widget.TextView fitPersonText;
  @NonNull
  public final android.widget.TextView introduceTargetText;
  @NonNull
  public final android.widget.TextView courseNameText;

  /**
   * Holds -1L until the constructor's invalidateAll writes 0x1L.
   */
  private long mDirtyFlags = -1L;

  public CourseIntroduceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields, matching onFieldChange returning false.
    super(bindingComponent, root, 0);
    // Nine slots, 0 to 8: tv_course_introduce_target is mapped to 8 and read from bindings[8] as
    // introduceTargetText. A view whose type differs from its cast fails here with
    // ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.infoLayout = (android.widget.LinearLayout) bindings[3];
    this.scrollView = (android.widget.ScrollView) bindings[0];
    // The root's layout marker has already passed bind's check, so it is cleared.
    this.scrollView.setTag(null);
    this.containerLayout = (android.widget.LinearLayout) bindings[1];
    // Clears the tag by which mapBindings located this unlisted LinearLayout.
    this.containerLayout.setTag(null);
    this.noDataLayout = (android.view.View) bindings[2];
    this.courseHourText = (android.widget.TextView) bindings[5];
    this.introduceDesText = (android.widget.TextView) bindings[7];
    this.fitPersonText = (android.widget.TextView) bindings[6];
    this.introduceTargetText = (android.widget.TextView) bindings[8];
    this.courseNameText = (android.widget.TextView) bindings[4];
    // Stores this binding on the root view for later lookup.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Queues executeBindings rather than running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero from construction until executeBindings, for example 0x1L right after
      // invalidateAll.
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
  public static CourseIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<CourseIntroduceBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_course_introduce, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static CourseIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflated with a null parent and not attached, so the ScrollView's layout_ attributes produce
    // no LayoutParams until a caller adds it somewhere.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_course_introduce, null, false), bindingComponent);
  }
  @NonNull
  public static CourseIntroduceBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static CourseIntroduceBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The literal comes first so a null tag fails the check instead of throwing
    // NullPointerException; the exception message shows the tag found.
    if (!"layout/fragment_course_introduce_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new CourseIntroduceBinding(bindingComponent, view);
  }
}
