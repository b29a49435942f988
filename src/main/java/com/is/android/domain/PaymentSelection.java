/*
 * A class with no state, built only through its empty constructor.
 */
package com.is.android.domain;

/**
 * The ways of payment an ad accepts.
 */
public class PaymentSelection {
    public PaymentSelection() {
    }
}
