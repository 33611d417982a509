/*
 * Gives typed, final references to the views of the activity_bind_phone layout, such as its two
 * input fields and its text buttons, with no bound expressions or variables. Every static inflate
 * or bind path ends in the constructor. There, mapBindings walks the view tree once and fills a
 * nine-slot array whose positions come from the id table and the root tag. The only mutable state
 * is mDirtyFlags: the constructor sets it through invalidateAll, executeBindings clears it and
 * hasPendingBindings reads it, all under the same lock.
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

public class ActivityBindPhoneBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each layout id to its slot in the array that mapBindings returns. The root is slot 0 and
   * needs no entry, so the ids at slots 1 to 8 plus the root give the nine slots the constructor
   * requests.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.commonTitlebar, 1);
    sViewsWithIds.put(R.id.phone_icon_ll, 2);
    sViewsWithIds.put(R.id.et_phone, 3);
    sViewsWithIds.put(R.id.divider_one, 4);
    sViewsWithIds.put(R.id.tv_sms_icon, 5);
    sViewsWithIds.put(R.id.tv_get_sms_code, 6);
    sViewsWithIds.put(R.id.et_sms_code, 7);
    sViewsWithIds.put(R.id.tv_next, 8);
  }
  // views
  @NonNull
  public final com.ixleria.kouyu.widget.CommonTitlebar commonTitlebar;
  @NonNull
  public final android.widget.TextView dividerOne;
  @NonNull
  public final android.widget.EditText phoneInput;
  @NonNull
  public final android.widget.LinearLayout phoneIconLayout;
  @NonNull
  public final android.widget.TextView getSmsCodeText;
  @NonNull
  public final android.widget.TextView nextText;
  @NonNull
  public final android.widget.EditText smsCodeInput;
  @NonNull
  public final android.widget.TextView smsIconText;
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  /**
   * Field initializers run right after super(), so the value is -1L (all bits set) only briefly;
   * invalidateAll in the constructor replaces it with 0x1L.
   */
  private long mDirtyFlags = -1L;

  public ActivityBindPhoneBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The count must exceed the highest slot in sViewsWithIds. For example, tv_next is mapped to 8
    // and lands in bindings[8], and each cast below throws ClassCastException if the layout's view
    // type changes.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    this.commonTitlebar = (com.ixleria.kouyu.widget.CommonTitlebar) bindings[1];
    this.dividerOne = (android.widget.TextView) bindings[4];
    this.phoneInput = (android.widget.EditText) bindings[3];
    this.smsCodeInput = (android.widget.EditText) bindings[7];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.phoneIconLayout = (android.widget.LinearLayout) bindings[2];
    this.getSmsCodeText = (android.widget.TextView) bindings[6];
    this.nextText = (android.widget.TextView) bindings[8];
    this.smsIconText = (android.widget.TextView) bindings[5];
    // Stores this binding on the root so it can be found again from that view.
    setRootTag(root);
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
    // Any nonzero value counts as pending, so a fresh binding holding 0x1L answers true until
    // executeBindings sets 0.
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
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityBindPhoneBinding>inflate(inflater, com.ixleria.kouyu.R.layout.activity_bind_phone, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the root's layout_ attributes get no LayoutParams, then goes
    // through bind for the tag check.
    return bind(inflater.inflate(com.ixleria.kouyu.R.layout.activity_bind_phone, null, false), bindingComponent);
  }
  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The literal is the receiver, so a view with a null tag fails the check instead of throwing
    // NullPointerException; that case and any other layout's tag end in the RuntimeException.
    if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityBindPhoneBinding(bindingComponent, view);
  }
}
