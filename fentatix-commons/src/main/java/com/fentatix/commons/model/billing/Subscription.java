/*
 * Holds a billing subscription whose date fields are counts of seconds. The Date getters multiply
 * by MULTIPLIER to get milliseconds and return null for zero or negative values, while the Long
 * getters give the raw seconds. The title falls back to serviceName. The period unit, read from
 * the JSON key periodUnit, maps to a short French label.
 */
package com.fentatix.commons.model.billing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Subscription implements Serializable {

    /**
     * Seconds-to-milliseconds factor for java.util.Date, so a stored 1500 becomes a Date at
     * 1500000 ms.
     */
    private static final long MULTIPLIER = 1000;

    private String id;
    private String status;
    private Integer offerId;
    private String serviceName;
    private String title;
    @SerializedName("periodUnit")
    private String period;
    private long startDate;
    private long endDate;
    private long accessUntil;
    private float price;
    private long nextPaymentDate;
    private long nextRenewDate;
    private String currency;


    /**
     * Always false, whatever the price or status.
     */
    public boolean isFree() {
        return false;
    }

    public String getTitle() {
        // A null title falls back to serviceName. An empty title is still returned as is.
        return title != null ? title : serviceName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getStartDate() {
        return startDate <= 0 ? null : new Date(startDate * MULTIPLIER);
    }

    public Date getRenewDate() {
        return nextRenewDate <= 0 ? null : new Date(nextRenewDate * MULTIPLIER);
    }

    public Date getEndDate() {
        return endDate <= 0 ? null : new Date(endDate * MULTIPLIER);
    }

    public Date getAccessUntil() {
        return accessUntil <= 0 ? null : new Date(accessUntil * MULTIPLIER);
    }

    /**
     * Raw seconds, without the rule in getStartDate that turns 0 into null.
     */
    public long getStartDateLong() {
        return startDate;
    }

    public long getRenewDateLong() {
        return nextRenewDate;
    }


    /**
     * Matching ignores case: year gives an, month gives mois and week gives sem. Any other
     * non-null unit, such as day, gives jour. A null period returns the text null, not a null
     * reference.
     */
    public String getPeriodFr() {

        if (period == null) {
            return "null";
        }

        if (period.equalsIgnoreCase("year")) {
            return "an";
        } else if (period.equalsIgnoreCase("month")) {
            return "mois";
        } else if (period.equalsIgnoreCase("week")) {
            return "sem";
        } else {
            return "jour";
        }
    }

    public float getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getOfferId() {
        return offerId;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Takes raw seconds. getAccessUntil converts them and treats 0 or a negative value as no date.
     */
    public void setAccessUntil(long accessUntil) {
        this.accessUntil = accessUntil;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
