/*
 * Request body for publishing a ride-sharing ad. The start and end are stored as prefixed POI id
 * strings rather than POI objects, alongside day choices, a payment selection, a journey id and an
 * avoidTolls int. The fields are public and also have getters. Jackson maps the "journeyid" key
 * through setJourneyId.
 */
package com.is.android.domain.ridesharing;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.is.android.domain.PaymentSelection;
import com.is.android.domain.poi.POI;
import com.is.android.domain.ridesharing.ad.AdDayChoice;

import java.util.List;

public class RideSharingRequestAd {

    public String from;
    public String to;
    public String journeyid;
    public PaymentSelection payment;
    public List<AdDayChoice> choices;
    public int avoidTolls;


    /**
     * Both POIs are dereferenced immediately, so they must be non-null; journeyid is left unset by
     * this constructor.
     */
    public RideSharingRequestAd(POI from, POI to, List<AdDayChoice> choices, PaymentSelection payment, int avoidTolls) {
        this.payment = payment;
        this.from = from.getIdWithPrefix();
        this.to = to.getIdWithPrefix();
        this.choices = choices;
        this.avoidTolls = avoidTolls;
    }

    public RideSharingRequestAd() {
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * Accepts a POI but keeps only its prefixed id, so getFrom returns that string, not the POI.
     */
    public void setFrom(POI from) {
        this.from = from.getIdWithPrefix();
    }

    public void setTo(POI to) {
        this.to = to.getIdWithPrefix();
    }

    public void setChoices(List<AdDayChoice> choices) {
        this.choices = choices;
    }

    public void setPaymentMode(PaymentSelection paymentMode) {
        this.payment = paymentMode;
    }

    /**
     * Binds the lower-case "journeyid" JSON name to this differently cased setter.
     */
    @JsonProperty("journeyid")
    public void setJourneyId(String journeyId) {
        this.journeyid = journeyId;
    }

    public String getJourneyid() {
        return journeyid;
    }

    public List<AdDayChoice> getChoices() {
        return choices;
    }

    public PaymentSelection getPaymentSelection() {
        return payment;
    }

    public int getAvoidTolls() {
        return avoidTolls;
    }

    public void setAvoidTolls(int avoidTolls) {
        this.avoidTolls = avoidTolls;
    }
}
