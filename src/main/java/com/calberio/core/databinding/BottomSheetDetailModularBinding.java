/*
 * Binds a transport detail bottom sheet's views to one DetailViewInfo. The constructor finds every
 * view by id and schedules a full pass, and setData stores the model and marks its dirty bit.
 * executeBindings snapshots and clears the bits under the binding's monitor. It then writes the
 * mode name, operator, address, distance and fare, hiding the address and fare when they are
 * absent. No observable fields are registered, so the texts change only when setData or
 * invalidateAll runs again.
 */
package com.calberio.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calberio.core.ui.DetailViewInfo;
import com.calberio.core.ui.ModeIconView;
import com.calberio.core.util.R;
import com.is.android.BR;

public class BottomSheetDetailModularBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout flowLayoutBlocks;
    @NonNull
    public final LinearLayout flowLayoutLines;
    @NonNull
    public final ImageView addAsFavoriteButton;
    @NonNull
    public final TextView address;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final TextView distance;
    @NonNull
    public final TextView fare;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final ModeIconView icon;
    @NonNull
    public final RecyclerView lineDetailRecycler;
    @NonNull
    public final TextView modeName;
    @NonNull
    public final ImageView moreInfoButton;
    @NonNull
    public final View moreInfoClickZone;
    @NonNull
    public final TextView operatorName;
    /**
     * May be null, unlike the other views, so callers must check it before use.
     */
    @Nullable
    public final ProgressBar progress;
    @NonNull
    public final LinearLayout secondaryButtonsLayout;
    @NonNull
    public final View secondaryButtonsDivider;
    @Nullable
    protected DetailViewInfo mData;

    protected BottomSheetDetailModularBinding(@NonNull View root) {
        // Registers zero observable fields, which is why onFieldChange always returns false.
        super(null, root, 0);
        this.flowLayoutBlocks = root.findViewById(R.id.flowLayoutBlocks);
        this.flowLayoutLines = root.findViewById(R.id.flowLayoutLines);
        this.addAsFavoriteButton = root.findViewById(R.id.addAsFavoriteButton);
        this.address = root.findViewById(R.id.address);
        this.cardView = root.findViewById(R.id.cardView);
        this.constraintLayout = root.findViewById(R.id.constraintLayout);
        this.distance = root.findViewById(R.id.distance);
        this.fare = root.findViewById(R.id.fare);
        this.headerDivider = root.findViewById(R.id.headerDivider);
        this.icon = root.findViewById(R.id.icon);
        this.lineDetailRecycler = root.findViewById(R.id.lineDetailRecycler);
        this.modeName = root.findViewById(R.id.modeName);
        this.moreInfoButton = root.findViewById(R.id.moreInfoButton);
        this.moreInfoClickZone = root.findViewById(R.id.moreInfoClickZone);
        this.operatorName = root.findViewById(R.id.operatorName);
        this.progress = root.findViewById(R.id.progress);
        this.secondaryButtonsLayout = root.findViewById(R.id.secondaryButtonsLayout);
        this.secondaryButtonsDivider = root.findViewById(R.id.secondaryButtonsDivider);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static BottomSheetDetailModularBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout_ parameters are not applied until it is
        // added to one.
        return new BottomSheetDetailModularBinding(inflater.inflate(R.layout.bottom_sheet_detail_modular, null, false));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with flag 1, which is inside the 0x3 mask in executeBindings,
                // so a full pass runs even with no data set.
                mDirtyFlags = 0x2L;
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
        // Only the data variable is accepted; a value of the wrong type throws ClassCastException
        // in the cast.
        if (BR.data == variableId) {
            setData((DetailViewInfo) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public DetailViewInfo getData() {
        return mData;
    }

    public void setData(@Nullable DetailViewInfo Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        // Rebinds even when the same object is set again, picking up changes made inside it.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock before reading, so a setData during the pass sets a fresh bit
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one model even if setData runs meanwhile.
        DetailViewInfo data = mData;
        java.lang.String dataModeName = null;
        java.lang.String dataOperatorName = null;
        java.lang.String dataAddress = null;
        java.lang.String dataDistance = null;
        java.lang.String dataFare = null;
        // Bit 0x1 from setData or 0x2 from invalidateAll lets the pass in; with both bits clear,
        // nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                // read data.modeName, data.operatorName, data.address, data.distance, data.fare
                dataModeName = data.getModeName().getString(getRoot().getContext());
                dataOperatorName = data.getOperatorName();
                dataAddress = data.getAddress();
                // A null distance gives null text; otherwise the distance is formatted into
                // detail_distance.
                dataDistance = data.getDistance() == null ? null : getRoot().getContext().getString(R.string.detail_distance, data.getDistance());
                dataFare = data.getFare();
            }
            // With null data, every text is set to null, clearing the sheet, and the address and
            // fare are hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modeName, dataModeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.operatorName, dataOperatorName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.address, dataAddress);
            // Only null hides the address; an empty string leaves it visible and blank.
            this.address.setVisibility(dataAddress == null ? View.GONE : View.VISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.distance, dataDistance);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fare, dataFare);
            // The same rule applies to the fare; the mode name, operator and distance are never
            // hidden here.
            this.fare.setVisibility(dataFare == null ? View.GONE : View.VISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
