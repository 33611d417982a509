/*
 * Binds the fragment_consonant layout: a RelativeLayout root holding a no-content view and a
 * refresh layout around a RecyclerView. inflate and bind end in the constructor, which fills a
 * four-slot array through mapBindings and marks the binding dirty. Only a view carrying this
 * layout's root tag is accepted. mDirtyFlags is the only mutable state and is touched only inside
 * synchronized blocks.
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

public class FragmentConsonantBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * layout_no_content takes slot 1, refreshLayout slot 2 and recyclerView slot 3; slot 0 is the
   * root, giving four slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_no_content, 1);
    sViewsWithIds.put(R.id.refreshLayout, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }
  // views
  @Nullable
  public final android.view.View layoutNoContent;
  @NonNull
  private final android.widget.RelativeLayout rootLayout;
  @NonNull
  public final android.support.v7.widget.RecyclerView recyclerView;
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * All bits are set only until the constructor's invalidateAll narrows the value to 0x1L.
   */
  private long mDirtyFlags = -1L;

  public FragmentConsonantBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Count 4 covers slots 0 to 3. For example, recyclerView is mapped to 3 and comes from
    // bindings[3], and a changed view type in the layout makes its cast throw ClassCastException.
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.layoutNoContent = (android.view.View) bindings[1];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Only the root's tag is cleared; the other three views are located by id.
    this.rootLayout.setTag(null);
    this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[3];
    this.refreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2];
    // Attaches this binding to the root for later lookup from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Uses the same lock as hasPendingBindings and executeBindings, so readers on other
        // threads see the new value.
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
        // Reading and clearing in one locked block means an invalidateAll from another thread is
        // consumed here or left for the next pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static FragmentConsonantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentConsonantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates the layout and constructs the binding; attachToRoot decides whether
    // the view is also added to root.
    return android.databinding.DataBindingUtil.<FragmentConsonantBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_consonant, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static FragmentConsonantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentConsonantBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_consonant, null, false), bindingComponent);
  }
  @NonNull
  public static FragmentConsonantBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static FragmentConsonantBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any view whose tag is not this layout's marker, including one with no tag, ends in
    // RuntimeException.
    if (!"layout/fragment_consonant_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentConsonantBinding(bindingComponent, view);
  }
}
