/*
 * Wraps fragment_spoken_apply, binding only its LinearLayout root. No view is registered by id, so
 * mapBindings fills a one-slot array with the root alone. inflate and bind both check the root's
 * layout tag before the constructor runs. The dirty flag only records whether a requested rebind
 * has run, because nothing is written to the views.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.databinding.ViewDataBinding;


/**
 * View holder for fragment_spoken_apply: only the root.
 */
public class SpokenApplyBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the root is bound; no view is reached by id.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SpokenApplyBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Size 1 holds just slot 0; with a null id map and no includes, nothing else is placed.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the layout tag after mapping, which makes a later bind on this root throw.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The flags move from all ones to 1, and a rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, since there are no variables or expressions to track separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs, and again after each invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variable is stored; true comes back for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so false never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // This reset is the whole rebind, since the root has nothing bound.
        mDirtyFlags = 0;
    }
  }

  @NonNull
  public static SpokenApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SpokenApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // DataBindingUtil inflates fragment_spoken_apply into the given parent and returns the binding
    // for its root.
    return android.databinding.DataBindingUtil.<SpokenApplyBinding>inflate(inflater, com.ixleria.kouyu.R.layout.fragment_spoken_apply, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SpokenApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SpokenApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root is inflated with no parent and left detached, then passed to bind.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.fragment_spoken_apply, null, false), bindingComponent);
  }
  @NonNull
  public static SpokenApplyBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SpokenApplyBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Any view not inflated from fragment_spoken_apply, or one whose tag an earlier binding
    // cleared, throws here.
    if (!"layout/fragment_spoken_apply_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SpokenApplyBinding(bindingComponent, view);
  }
}
