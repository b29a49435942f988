/*
 * Holds one trip search setting of type T and a flag marking it pinned to the subclass default.
 * setToDefaultValue sets the flag, setManualValue clears it, and subclasses read the flag to tell
 * user choices apart.
 */
package com.is.android.domain.trip.tripparameteroption;

public abstract class BaseTripParameterOption<T> {

    boolean fixedOnDefaultValue;
    protected T value;

    public BaseTripParameterOption() {
    }

    public abstract T getDefaultValue();

    public void setToDefaultValue() {
        this.value = getDefaultValue();
        fixedOnDefaultValue = true;
    }

    public T getValue() {
        return value;
    }

    public void setManualValue(T value) {
        this.value = value;
        fixedOnDefaultValue = false;
    }

    /**
     * An equal value keeps both the value and the pin unchanged.
     */
    public void setManualValueIfChanged(T value) {
        if (!this.value.equals(value)) {
            this.setManualValue(value);
        }
    }

    public boolean isDefaultValue() {
        return fixedOnDefaultValue || (value != null && value.equals(getDefaultValue()));
    }

    boolean isNotFixedOnDefaultValue() {
        return !fixedOnDefaultValue;
    }
}
