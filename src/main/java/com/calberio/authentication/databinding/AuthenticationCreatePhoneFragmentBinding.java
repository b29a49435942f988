/*
 * Keeps the country-code text view of the phone registration layout in step with the country
 * chosen in a RegistrationViewModel's form. setViewModel (or setVariable) stores the model and
 * marks a dirty bit. executeBindings later snapshots the bits, reads viewModel.form.phone.country,
 * registers that observable field as local field 0 and writes the country's label. When the
 * field's value changes, onFieldChange sets another dirty bit so the next pass reads it again. All
 * dirty-bit access is guarded by the binding's own monitor.
 */
package com.calberio.authentication.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.calberio.authentication.R;
import com.calberio.authentication.ui.common.views.CountryCode;
import com.calberio.authentication.ui.register.RegistrationViewModel;
import com.is.android.BR;

public class AuthenticationCreatePhoneFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView countryCodeInput;

  @Nullable
  protected RegistrationViewModel mViewModel;

  protected AuthenticationCreatePhoneFragmentBinding(@NonNull LinearLayout root, @NonNull TextView countryCodeInput) {
    // 1 observable field: viewModel.form.phone.country.
    super(null, root, 1);
    this.countryCodeInput = countryCodeInput;
    setRootTag(root);
    invalidateAll();
  }

  @NonNull
  public static AuthenticationCreatePhoneFragmentBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new AuthenticationCreatePhoneFragmentBinding((LinearLayout) rootView, rootView.findViewById(R.id.country_code_input));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces all bits with flag 2, which the 0x7 mask in executeBindings still accepts, so
        // the next pass re-reads the whole chain.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    if (BR.viewModel == variableId) {
      setViewModel((RegistrationViewModel) variable);
      return true;
    }
    return false;
  }

  @Nullable
  public RegistrationViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable RegistrationViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only the country field registered as local field 0 and a whole-object change are handled;
    // returning true lets the base class schedule the rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    RegistrationViewModel viewModel = mViewModel;
    ObservableField<CountryCode> country = null;
    CountryCode countryGet = null;
    if ((dirtyFlags & 0x7L) != 0) {
      if (viewModel != null) {
        // read viewModel.form.phone.country
        country = viewModel.getForm().getPhone().getCountry();
      }
      // Runs even when the model is null, so a field from a replaced model stops triggering
      // rebinds.
      updateRegistration(0, country);
      if (country != null) {
        // read viewModel.form.phone.country.get()
        countryGet = country.get();
      }
      if (countryGet != null) {
        // read viewModel.form.phone.country.get().getLabel(context)
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryCodeInput, countryGet.getLabel(getRoot().getContext()));
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.form.phone.country
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
