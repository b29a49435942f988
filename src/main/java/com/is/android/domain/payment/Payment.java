/*
 * Holds a request's price, currency, payment mode and wallet and refunded flags, and sends them
 * through a Parcel with writeValue and readValue in one fixed order.
 */
package com.is.android.domain.payment;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a ride-sharing request is paid.
 */
public class Payment implements Parcelable {
    /**
     * Boxed, so an unknown price stays null rather than becoming zero.
     */
    private Integer price;
    private String currency;
    private PaymentMode paymentmode;
    private boolean wallet;
    private boolean refunded;

    public Payment() {
    }

    protected Payment(Parcel in) {
        price = (Integer) in.readValue(getClass().getClassLoader());
        currency = (String) in.readValue(getClass().getClassLoader());
        // writeValue stores the PaymentMode with its class name, so PaymentMode's own CREATOR
        // rebuilds it on read.
        paymentmode = (PaymentMode) in.readValue(getClass().getClassLoader());
        // The flags were written boxed as Boolean, and the cast unboxes them.
        wallet = (boolean) in.readValue(getClass().getClassLoader());
        refunded = (boolean) in.readValue(getClass().getClassLoader());
    }

    public Integer getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public PaymentMode getPaymentmode() {
        return paymentmode;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean paidWithWallet() {
        return wallet;
    }

    public boolean isRefunded() {
        return refunded;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly: price, currency, mode, wallet,
        // refunded. A new field goes at the same place in both.
        dest.writeValue(price);
        dest.writeValue(currency);
        dest.writeValue(paymentmode);
        dest.writeValue(wallet);
        dest.writeValue(refunded);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
