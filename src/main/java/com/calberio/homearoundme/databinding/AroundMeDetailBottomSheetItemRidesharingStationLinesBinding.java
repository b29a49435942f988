/*
 * Binds a ridesharing station's line chip with the same logic as
 * AroundMeDetailBottomSheetItemLineStopPointLinesBinding, but inflates the ridesharing layout. The
 * root TextView shows the line number, its background tint comes from the line colour and its text
 * colour from the line's text colour. setLine and invalidateAll set dirty bits 0x1 and 0x2 and
 * request a rebind. executeBindings clears them and rewrites all three values. Example: a line set
 * before the first frame gives flags 0x2 | 0x1 = 0x3, and one pass applies it.
 */
package com.calberio.homearoundme.databinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calberio.homearoundme.R;
import com.calberio.homearoundme.data.model.aroundme.list.proximity.Transport;
import com.is.android.BR;
import com.is.android.sharedextensions.StringsKt;

public class AroundMeDetailBottomSheetItemRidesharingStationLinesBinding extends ViewDataBinding {
    @NonNull
    public final TextView lineNumber;
    @Nullable
    protected Transport.Line mLine;

    protected AroundMeDetailBottomSheetItemRidesharingStationLinesBinding(@NonNull TextView root) {
        // Passes no component and no observable fields, which is why onFieldChange always returns
        // false.
        super(null, root, 0);
        this.lineNumber = root;
        setRootTag(root);
        // The first rebind request comes from here, so an unbound chip still gets cleared text and
        // the resource colours.
        invalidateAll();
    }

    @NonNull
    public static AroundMeDetailBottomSheetItemRidesharingStationLinesBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's root to be a TextView. Inflating without a parent leaves the
        // root's layout_ attributes unapplied.
        return new AroundMeDetailBottomSheetItemRidesharingStationLinesBinding((TextView) inflater.inflate(R.layout.around_me_detail_bottom_sheet_item_ridesharing_station_lines, null, false));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial mask with just 0x2, the bit that forces a full
                // rebind.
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
        // Only BR.line is accepted; any other id returns false and is ignored.
        if (BR.line == variableId) {
            setLine((Transport.Line) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public Transport.Line getLine() {
        return mLine;
    }

    public void setLine(@Nullable Transport.Line Line) {
        this.mLine = Line;
        synchronized(this) {
            // Flags the line as changed under the lock shared with executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding hear about the line change before the rebind runs.
        notifyPropertyChanged(BR.line);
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
            // Reads and resets the flags in one locked step, so a change made during this pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Transport.Line line = mLine;
        java.lang.String lineNumber = null;
        java.lang.String lineColor = null;
        java.lang.String lineTextColor = null;
        // Runs only when one of the two bits is set; otherwise the chip keeps its last values.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no line, the number and both colours stay null and the chip's text is cleared.
            if (line != null) {
                // read line.number, line.line.color, line.line.textColor
                lineNumber = line.getNumber();
                lineColor = line.getLine().getColor();
                lineTextColor = line.getLine().getTextColor();
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lineNumber, lineNumber);
            // The tint goes in a ColorStateList, so every view state shares the same background
            // colour.
            this.lineNumber.setBackgroundTintList(ColorStateList.valueOf(StringsKt.parseColor(lineColor, getColorFromResource(this.lineNumber, R.color.black))));
            this.lineNumber.setTextColor(StringsKt.parseColor(lineTextColor, getColorFromResource(this.lineNumber, R.color.white)));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): line
        flag 1 (0x2L): null
    flag mapping end*/
}
