/*
 * Fills a socket row from a DockItem.Socket: a description text, an icon and a title. setData
 * stores the model and marks flag 0x1 dirty, and invalidateAll marks 0x2. Either flag makes
 * executeBindings reread the model and push the values into the views. mDirtyFlags is shared
 * between these methods. It is only read or written inside synchronized(this) blocks, so a flag
 * set during a rebind is not lost.
 */
package com.is.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.is.android.BR;

public class ChargingStationDockSocketItemBindingImpl extends ChargingStationDockSocketItemBinding
{

    /**
     * Both are null: there are no included layouts and no views looked up by id. All four views
     * are therefore located by mapBindings through their tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static
    {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ChargingStationDockSocketItemBindingImpl(@Nullable final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        // Asks mapBindings for four slots. The private constructor then takes the root container
        // from index 0, the icon from 1, the title from 2 and the description from 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChargingStationDockSocketItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to find these views, so they do not remain on the
        // views after binding.
        this.description.setTag(null);
        this.icon.setTag(null);
        this.root.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value with just the invalidate bit. That bit
                // alone is enough to pass the 0x3 check in executeBindings.
                mDirtyFlags = 0x2L;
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
        if (BR.data == variableId) {
            setData((com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one step, so any setData call that arrives during this
        // pass sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDescription = null;
        com.calberio.model.core.data.serveractionsviews.chargingstationdetail.DockItem.Socket data = mData;
        int dataPower = 0;
        int dataTitle = 0;
        int dataPowerType = 0;
        int dataIcon = 0;

        // Builds the description as power, then "kW / ", then the string resource given by
        // powerType. For example, power 22 gives "22kW / " followed by that string.
        if ((dirtyFlags & 0x3L) != 0) {



                if (data != null) {
                    // read data.power
                    dataPower = data.getPower();
                    // read data.title
                    dataTitle = data.getTitle();
                    // read data.powerType
                    dataPowerType = data.getPowerType();
                    // read data.icon
                    dataIcon = data.getIcon();
                }


                // read (data.power) + ("kW / ")
                dataDescription = (dataPower) + ("kW / ");
                // read (data.power) + ("kW / ") + (getRoot().getContext().getString(data.powerType))
                dataDescription = dataDescription + (getRoot().getContext().getString(dataPowerType));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, dataDescription);
            // dataIcon and dataTitle are resource ids read from the model. They stay 0 when data
            // is null.
            com.calberio.core.util.DataBindingAdapters.setImageResource(this.icon, dataIcon);
            this.title.setText(dataTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
